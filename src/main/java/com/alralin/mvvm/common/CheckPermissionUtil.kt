/*
 * Gates two features behind runtime permissions: downloads need both external storage permissions,
 * and picture picking needs the camera as well. Each public entry point first checks the grants
 * against the library context. If all are held it proceeds at once; otherwise it shows a notice
 * dialog and requests the permissions only after the user taps the dialog's right button. The
 * download path reports success through the shared onGrantedListener, which callers set before
 * calling, while the upload path opens the picture picker directly.
 */
package com.alralin.mvvm.common

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.PicturePickerUtil

class CheckPermissionUtil {

    companion object {

        private var mActivity : FragmentActivity ?= null
        private var mFragment : Fragment ?= null
        /**
         * Lives in the companion, so it is shared by every caller and the last assignment wins; it
         * runs both on the already-granted path and after a successful request.
         */
        var onGrantedListener : (() -> Unit)? = null

        // 下载权限
        fun showDownloadPermissionDialog(activity : AppCompatActivity) {
            if (checkDownloadPermission()) {
                onGrantedListener?.invoke()
            } else {
                val dialog = CommonNoticeDialog.newInstance()
                dialog.setTitleVisible(false)
                dialog.setContent("密盒星球申请获取手机存储相关权限，仅用于资源下载。")
                dialog.showNow(activity.supportFragmentManager,"")
                dialog.onClickRightBtn = {
                    getDownloadPermission(activity)
                }
            }
        }

        /**
         * Returns true only when READ and WRITE external storage are both granted; if either one
         * is missing it returns false.
         */
        private fun checkDownloadPermission() : Boolean{
            if (!PermissionUtil.isGranted(LibCore.mContext,android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                return false
            }
            if (!PermissionUtil.isGranted(LibCore.mContext,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                return false
            }
            return true
        }

        private fun getDownloadPermission(activity : AppCompatActivity) {
            PermissionUtil.requestPermission(
                activity, { allGranted, _, deniedList ->
                    if (allGranted) {
                        onGrantedListener?.invoke()
                    }
                },
                true,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }


        // 存储和相机
        fun showUploadPermissionDialog(activity : AppCompatActivity) {
            if (checkUploadImgPermission()) {
                PicturePickerUtil.pickerCreate(activity)
            } else {
                val dialog = CommonNoticeDialog.newInstance()
                dialog.setTitleVisible(false)
                dialog.setContent("密盒星球申请获取相机和手机存储相关权限，仅用于头像上传。")
                dialog.showNow(activity.supportFragmentManager,"")
                dialog.onClickRightBtn = {
                    getUploadImgPermission(activity)
                }
            }
        }

        /**
         * Same rule as the download check with CAMERA added: all three permissions must be
         * granted.
         */
        private fun checkUploadImgPermission() : Boolean{
            if (!PermissionUtil.isGranted(LibCore.mContext,android.Manifest.permission.CAMERA)){
                return false
            }
            if (!PermissionUtil.isGranted(LibCore.mContext,android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                return false
            }
            if (!PermissionUtil.isGranted(LibCore.mContext,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                return false
            }
            return true
        }

        private fun getUploadImgPermission(activity : AppCompatActivity) {
            PermissionUtil.requestPermission(
                activity, { allGranted, _, deniedList ->
                    if (allGranted) {
                        // After a full grant the picker opens directly, the same action the
                        // already-granted path takes.
                        PicturePickerUtil.pickerCreate(activity)
                    }
                },
                true,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }
}
