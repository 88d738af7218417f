package com.calrolix.lib_core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.LoadingDialogHolder;
import com.calrolix.lib_core.base.ViewModelClass;
import com.calrolix.lib_core.base.mvvm.BaseViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet of the layout {@link #getLayoutId()} with a view model of the class named by the
 * type argument (scoped to the sheet). Once the view is created: initView → initData → initAction
 * → initObserver. When shown the sheet is {@link #getHeight()} tall and fully expanded.
 */
public abstract class BaseMvvmBottomSheetDialog<VM extends BaseViewModel> extends BottomSheetDialogFragment {

    protected VM mViewModel;
    protected Context mContext;
    private boolean mBgTransparent;
    private final LoadingDialogHolder mLoadingDialog = new LoadingDialogHolder();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initAction();

    protected abstract void initObserver();

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public Context getMContext() {
        return mContext;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.SheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_base_bottom_sheet_config, container, false);
        inflater.inflate(getLayoutId(), root, true);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(ViewModelClass.<VM>of(getClass()));
        mViewModel.loadingLiveData.observe(getViewLifecycleOwner(), show -> {
            if (Boolean.TRUE.equals(show)) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
        mViewModel.errorLiveData.observe(getViewLifecycleOwner(), e -> {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        initView(view);
        initData();
        initAction();
        initObserver();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        boolean cancelable = isCancelable();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = getHeight();
            sheet.setLayoutParams(params);
            if (mBgTransparent) {
                sheet.setBackgroundColor(Color.TRANSPARENT);
            }
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onDestroyView() {
        mLoadingDialog.hide();
        super.onDestroyView();
    }

    /** Clears the sheet's own background, for layouts that draw their own (rounded) one. */
    public void setLayoutBgTransparent() {
        mBgTransparent = true;
        Dialog dialog = getDialog();
        View sheet = dialog != null ? dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet) : null;
        if (sheet != null) {
            sheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void showLoadingDialog() {
        if (isAdded()) {
            mLoadingDialog.show(getChildFragmentManager());
        }
    }

    public void hideLoadingDialog() {
        mLoadingDialog.hide();
    }
}
