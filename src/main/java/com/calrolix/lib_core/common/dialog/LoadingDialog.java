/*
 * Shows a fixed-size loading dialog built on BaseDialogFragment that the user cannot dismiss by
 * tapping outside it.
 */
package com.calrolix.lib_core.common.dialog;

import android.app.Dialog;
import android.view.View;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.dialog.BaseDialogFragment;
import com.calrolix.lib_core.util.DipUtil;

public class LoadingDialog extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can return null, so the outside-touch setting is applied only when a dialog
        // exists.
        Dialog mDialog=getDialog();
        if (mDialog!=null){
            //点击外面不可取消
            mDialog.setCanceledOnTouchOutside(false);
        }

    }

    @Override
    protected int getWidth() {
        // Width 180 and height 190 both go through DipUtil.getIntDip.
        return DipUtil.getIntDip(180);
    }

    @Override
    protected int getHeight() {
        return DipUtil.getIntDip(190);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading_new;
    }

    /**
     * The three setup hooks are left empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initAction() {

    }
}
