/*
 * Shows a QR code image for the task passed in as a serialized StarMapTaskModel, and lets the user
 * save that image to the gallery. initView copies the model from the arguments into playletData,
 * playletId and taskId, and initData relies on those fields to pick one of three view-model
 * requests. initObserver draws whichever result arrives into ivQrcode. The applet-code result is
 * Base64 image data, while the other two results are image paths used as they are or prefixed with
 * the CDN base URL. Saving renders ivQrcode to a bitmap once storage permissions are granted.
 */
package com.dalvoza.star.dialog

import android.Manifest
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.PublicUtils
import com.dalvoza.star.R
import com.dalvoza.star.model.AppletQrcodeReq
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.model.StarQrcodeReq
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

class StarAppletQRcodeDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    private var ivClose: ImageView? = null
    private var ivQrcode: ImageView? = null
    private var tvCreateQrcode: TextView? = null
    private var tvSave: TextView? = null

    private var playletId: Long? = null
    private var taskId: String? = ""
    private var playletData: StarMapTaskModel? = null

    companion object {
        @JvmStatic
        fun newInstance(playletData: StarMapTaskModel?) =
            StarAppletQRcodeDialog().apply {
                // The model travels as a Serializable argument so that it comes back when the
                // fragment is recreated.
                arguments = Bundle().apply {
                    putSerializable("playletData", playletData)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_applet_qrcode
    }

    override fun initView(view: View?) {
        // The cast is to a nullable type, so a missing argument leaves playletData, playletId and
        // taskId null instead of throwing.
        playletData = arguments?.getSerializable("playletData") as StarMapTaskModel?
        playletId = playletData?.playletId
        taskId = playletData?.id


        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        ivQrcode = view?.findViewById(R.id.iv_qrcode)
        tvCreateQrcode = view?.findViewById(R.id.tv_create_qrcode)
        tvSave = view?.findViewById(R.id.tv_save)
    }

    private fun getAppletQrcode() {
        val req = AppletQrcodeReq()
        req.page = "pages/index/videoPage/videoPage3"
        // The scene embeds playletId and the current user id; for example, playletId 42 gives a
        // scene starting with vid=42&pt=0.
        req.scene = "vid=${playletId}&pt=0&starUserId=${UserInfoUtil.getUserId()}"
        mViewModel?.getAppletQrcode(req)
    }

    private fun getStarQrcode() {
        val req = StarQrcodeReq()
        req.taskId = taskId
        mViewModel?.getStarQrcode(req)
    }

    private fun getAppletLink() {
        val req = StarPushDouyinLinkReq()
        req.taskId = playletData?.id
        // Maps the model type to the request type: 1 stays 1, 2 becomes 3 and 3 becomes 2, while
        // any other value, including null, leaves req.type unset.
        when (playletData?.type) {
            1 -> {
                req.type = 1
            }

            2 -> {
                req.type = 3
            }

            3 -> {
                req.type = 2
            }
        }
        mViewModel?.getStarPushAppletLink(req)
    }

    override fun initData() {
        // A null model or source counts as 0. For example, source 3 with an empty taskId requests
        // the applet code, source 3 with a taskId requests the task QR code, and source 6 or more
        // requests the link image.
        val source = playletData?.source ?: 0
        if (source >= 6) {
            getAppletLink()
        } else {
            if (taskId.isNullOrEmpty()) {
                getAppletQrcode()
            } else {
                getStarQrcode()
            }
        }
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Requests the applet code no matter which request initData chose, and the image is
        // replaced when that result arrives.
        tvCreateQrcode?.setOnClickListener {
            getAppletQrcode()
        }
        tvSave?.setOnClickListener {
            //保存二维码图片
            getPermission()
        }
    }

    override fun initObserver() {
        mViewModel?.getAppletQrcodeResult?.observe(this) {
            if (!it.isNullOrEmpty()) {
                // The result is Base64 text of the image bytes, so it is decoded before loading; a
                // null or empty result leaves the image as it was.
                val byteArray = Base64.decode(it, Base64.DEFAULT)
                ImageManager.getInstance().load(mContext, byteArray, ivQrcode)
            }
        }
        mViewModel?.getStarQrcodeResult?.observe(this) {
            if (!it.isNullOrEmpty()) {
                if (it.startsWith("http")) {
                    ImageManager.getInstance().load(it, ivQrcode)
                } else {
                    // A path without an http prefix is appended directly to the CDN base URL, with
                    // no separator added.
                    val imageUrl = LocalCacheUtil.getCdnUrl() + it
                    ImageManager.getInstance().load(imageUrl, ivQrcode)
                }
            }
        }
        mViewModel?.getStarPushAppletLinkResult?.observe(this) {
            if (!it.isNullOrEmpty()) {
                if (it.startsWith("http")) {
                    ImageManager.getInstance().load(it, ivQrcode)
                } else {
                    val imageUrl = LocalCacheUtil.getCdnUrl() + it
                    ImageManager.getInstance().load(imageUrl, ivQrcode)
                }
            }
        }
    }

    private fun saveAppletQrcode() {
        ivQrcode?.let {
            // Captures whatever ivQrcode shows at that moment, so the loaded QR code is what gets
            // saved.
            val bitmap = PublicUtils.viewConversionBitmap(it)
            PublicUtils.saveImageToGallery(mContext, bitmap)
        }
    }

    //申请权限
    private fun getPermission() {
        // The image is saved only when every requested permission is granted; a partial grant does
        // nothing.
        val callback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                saveAppletQrcode()
            }
        }
        PermissionUtil.requestPermission(
            this, callback, true,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun isCancelable() = true
}
