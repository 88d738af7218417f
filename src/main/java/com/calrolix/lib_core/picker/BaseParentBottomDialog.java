/*
 * Provides an abstract bottom dialog frame with a title, cancel, confirm and close controls.
 * Subclasses supply the title text and a content layout id. The constructor looks up the frame's
 * views, wires the buttons and sets the title. It then inflates the subclass layout into the
 * frame. Button taps dismiss the dialog and then report to an optional CallBack.
 */
package com.calrolix.lib_core.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrolix.lib_core.R;

public abstract class BaseParentBottomDialog extends BaseBottomDialog {
    private CallBack callBack;

    public BaseParentBottomDialog(Context context) {
        super(context);
        // Views must be found before listeners are attached and before the title and content are
        // set below.
        initView();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and close behave the same: dismiss, then onCancel. Confirm dismisses,
                // then calls onConfirm. A null callback only skips the notification.
                if (v == tvCancel) {
                    dismiss();
                    if (callBack != null) {
                        callBack.onCancel();
                    }
                } else if (v == tvConfirm) {
                    dismiss();
                    if (callBack != null) {
                        callBack.onConfirm();
                    }
                } else if (v == ivClose) {
                    dismiss();
                    if (callBack != null) {
                        callBack.onCancel();
                    }
                }
            }
        };
        tvCancel.setOnClickListener(onClickListener);
        tvConfirm.setOnClickListener(onClickListener);
        ivClose.setOnClickListener(onClickListener);
        // title() and contentView() are called from this constructor, before any subclass field
        // initializers have run, so overrides must not depend on subclass fields.
        tvTitle.setText(title());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The id returned by contentView is inflated with the frame as parent and attached to it.
        mContentView = LayoutInflater.from(mContext).inflate(contentView(layoutParams),frame,true);
    }

    private int mContentViewId;
    private View mContentView;
    TextView tvTitle;
    TextView tvCancel;
    TextView tvConfirm;
    ImageView ivClose;
    FrameLayout frame;

    private void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        tvTitle = findViewById(R.id.tvTitle);
        tvConfirm = findViewById(R.id.tvConfirm);
        ivClose = findViewById(R.id.iv_close);
        frame = findViewById(R.id.frame);
    }


    public abstract int contentView(FrameLayout.LayoutParams layoutParams);

    @Override
    public final int layout() {
        return R.layout.dialog_base_parent_bottom;
    }

    public abstract String title();

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onConfirm();
        void onCancel();
    }
}
