/*
 * Base RecyclerView adapter that keeps the last position for a footer view and turns horizontal
 * drags on the list into calls on that footer. getItemViewType sends the last position to the
 * footer type. onCreateViewHolder inflates the footer, and its holder stores the drawn view in
 * horizontalView. The touch listener set on attach passes drag distance to that view, and on lift
 * it may fire the jump listener before calling release. Subclasses supply every other view type
 * and holder.
 */
package com.dalvoza.star.ui.view.horizontal_refresh;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvoza.star.R;

public abstract class HorizontalMoreBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HorizontalMoreDataView horizontalView;
    private float x1;
    private float x2;
    private float y1;
    private float y2;
    RelaseJumpActivityListener relaseJumpActivityListener;

    public static int MOREDATAVIEWTYPE = 9000;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 9000 matches MOREDATAVIEWTYPE, so subclass view types must avoid it or those rows get
        // the footer.
        if (viewType == 9000) {
            View   moreDateView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_more_view_footer, null);
            return new HorizontalMoreDataViewViewHolder(moreDateView);
        }
        return HorizontalMoreOnCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is always the footer, so a subclass's getItemCount must count one extra
        // item: for example, 5 data rows need a count of 6, which makes position 5 the footer.
        if (position == getItemCount() - 1) {
            return MOREDATAVIEWTYPE;
        }
        return HorizontalMoreGetItemViewType(position);
    }


    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This replaces any touch listener already set on the RecyclerView. Returning false lets
        // the list still handle the same events, so it keeps scrolling while the footer stretches.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // Only a drag of more than 50 px that is more horizontal than vertical counts.
                    // For example, moving from x 400 to 250 with 20 px of vertical movement gives
                    // setSlipDistance(150).
                    if (Math.abs(x2 - x1) > 50 && Math.abs(x2 - x1) > Math.abs(y2 - y1) && horizontalView != null) {
                        horizontalView.setSlipDistance((int) Math.abs(x1 - x2));
                    }
                    if (Math.abs(y2 - y1) > 50) {
                        int y = (int) Math.abs(y2 - y1);
                        int x = (int) Math.abs(x2 - x1);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x1 = 0;
                    x2 = 0;
                    if (horizontalView != null) {
                        // getCanJump is read before release(), because release clears scrollX and
                        // getCanJump would then return false.
                        if (horizontalView.getCanJump() && relaseJumpActivityListener != null) {
                            relaseJumpActivityListener.relaseJump();
                        }
                        horizontalView.release();
                    }
                }
                return false;
            }
        });


    }

    public abstract int HorizontalMoreGetItemViewType(int position);

    public abstract RecyclerView.ViewHolder HorizontalMoreOnCreateViewHolder(ViewGroup parent, int viewType);


    class HorizontalMoreDataViewViewHolder extends RecyclerView.ViewHolder {
        public HorizontalMoreDataViewViewHolder(View itemView) {
            super(itemView);
            // Each footer holder overwrites the adapter's shared horizontalView, so the touch
            // listener drives the footer created most recently.
            horizontalView = itemView.findViewById(R.id.horzonView);
        }
    }


    public void setRelaseJumpActivityListener(RelaseJumpActivityListener relaseJumpActivityListener) {
        this.relaseJumpActivityListener = relaseJumpActivityListener;
    }

    public interface RelaseJumpActivityListener {
        void relaseJump();
    }
}
