/*
 * Shows a reward dialog whose title and look-ad button depend on the type argument, and whose
 * amount line depends on a field set before it is shown. newInstance packs type into the
 * arguments, initView reads it together with rewardAmount, and initAction wires both buttons to
 * dismissal. Every dismissal then runs the host's onDismiss runnable.
 */
package com.alralin.mvvm.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrolix.lib_core.base.dialog.BaseDialogFragment;
import com.melnerio.mhxq.R;

/**
 * The reward dialog of the reward videos. Types 1 and 2 offer a reward video to watch (the login
 * red packet); 3 and 5 tell that a watched video's reward was collected (5 with its amount, from
 * the voice red packet).
 */
public class CollectRewardVideoDialog extends BaseDialogFragment {

    private int type;
    private int rewardAmount;
    private Runnable onDismiss;
    private Runnable onClickLookAdListener;

    public static CollectRewardVideoDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CollectRewardVideoDialog fragment = new CollectRewardVideoDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    public void setOnClickLookAdListener(Runnable onClickLookAdListener) {
        this.onClickLookAdListener = onClickLookAdListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_collect_reward_video;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, type becomes 0. That is neither 1 nor 2, so the dialog shows the
        // collected title and hides the look-ad button.
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        boolean offersVideo = type == 1 || type == 2;
        ((TextView) view.findViewById(R.id.tv_title)).setText(offersVideo ? "看视频领取奖励" : "奖励领取成功");
        TextView tvAmount = view.findViewById(R.id.tv_amount);
        // rewardAmount is read only here, so setRewardAmount must be called before the view is
        // built. An amount of 0 or less hides the line; 30 shows "+30".
        tvAmount.setText("+" + rewardAmount);
        tvAmount.setVisibility(rewardAmount > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_look_ad).setVisibility(offersVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAction() {
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        // The look-ad runnable runs before dismissal starts, so the onDismiss runnable always
        // comes after it.
        view.findViewById(R.id.tv_look_ad).setOnClickListener(v -> {
            if (onClickLookAdListener != null) {
                onClickLookAdListener.run();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for the close button, the look-ad button and any other dismissal alike, so it
        // cannot tell the host which way the dialog was closed.
        if (onDismiss != null) {
            onDismiss.run();
        }
    }
}
