/*
 * Bottom sheet that shows one of three panels chosen by the type argument and sends the matching
 * profile update through the view model. Avatar picks go through PictureSelector with a square
 * crop and compression, arrive in pickResult and are uploaded as a multipart part. The nickname
 * and gender go as request objects. initObserver watches the three result LiveData, and each
 * result runs the host listener and dismisses, so the host hears only about completed requests.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.common.GlideEngine
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.UpdateNicknameReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melnerio.mhxq.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The profile editor sheet of the personal info pages, by type: 1 the avatar (camera or album,
 * uploaded), 2 the nickname, 3 the gender. Each saves on the server and then tells the host
 * through its listener, so the host reloads the profile.
 */
class PhotoSelectDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(type: Int): PhotoSelectDialog {
            val fragment = PhotoSelectDialog()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    /**
     * Panel selector: 1 avatar, 2 nickname, 3 gender. Any other value hides all three panels.
     */
    private var type = 1
    private var userHeadListener: (() -> Unit)? = null
    private var nicknameListener: (() -> Unit)? = null
    private var sexListener: ((sex: String) -> Unit)? = null
    /**
     * Holds the label of the gender last tapped, because the result observer passes this label,
     * not the result, to sexListener.
     */
    private var sexName = ""

    private var etNickname: EditText? = null

    override fun getLayoutId(): Int = R.layout.dialog_photo_select

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    fun setUserHeadListener(listener: () -> Unit) {
        userHeadListener = listener
    }

    fun setNicknameListener(listener: () -> Unit) {
        nicknameListener = listener
    }

    fun setSexListener(listener: (sex: String) -> Unit) {
        sexListener = listener
    }

    override fun initView(view: View) {
        // Missing arguments and a missing key both fall back to 1.
        type = arguments?.getInt("type", 1) ?: 1
        view.findViewById<LinearLayout>(R.id.ll_photo)?.visibility = if (type == 1) View.VISIBLE else View.GONE
        view.findViewById<LinearLayout>(R.id.ll_nickname)?.visibility = if (type == 2) View.VISIBLE else View.GONE
        view.findViewById<LinearLayout>(R.id.ll_sex)?.visibility = if (type == 3) View.VISIBLE else View.GONE
        etNickname = view.findViewById(R.id.et_nickname)
    }

    override fun initData() {
    }

    override fun initAction() {
        view.findViewById<TextView>(R.id.tv_camera)?.setOnClickListener {
            // A repeat tap that isFastDoubleClick flags within its 1000 ms window is dropped.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) return@setOnClickListener
            // Camera shots are cropped to 1:1 and compressed, then land in the same pickResult as
            // album picks.
            PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine() as ImageEngine)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(pickResult)
        }
        view.findViewById<TextView>(R.id.tv_photo)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) return@setOnClickListener
            // One item in single mode with direct return hands back the first tap at once, still
            // through the 1:1 crop.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine() as ImageEngine)
                .maxSelectNum(1)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(pickResult)
        }
        view.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Trimmed first, so an entry of only spaces counts as empty.
            val name = etNickname?.text?.trim()?.toString()
            if (name.isNullOrEmpty()) {
                ToastUtils.normal("请输入昵称")
                return@setOnClickListener
            }
            // The outcome arrives through updateNicknameResult in initObserver, not here.
            mViewModel?.updateNickname(UpdateNicknameReq(nickName = name))
        }
        // 1 男, 2 女
        view.findViewById<TextView>(R.id.tv_male)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Set before the request so the observer can hand it to sexListener when the result
            // comes.
            sexName = "男"
            mViewModel?.updateUserInfo(UpdateUserInfoReq(gender = 1))
        }
        view.findViewById<TextView>(R.id.tv_female)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            sexName = "女"
            mViewModel?.updateUserInfo(UpdateUserInfoReq(gender = 2))
        }
        view.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private val pickResult = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>?) {
            // A null or empty result just returns and leaves the sheet open.
            val media = result?.firstOrNull() ?: return
            // The compressed, then the cropped, then the original file.
            val path = listOf(media.compressPath, media.cutPath, media.realPath, media.path)
                .firstOrNull { !it.isNullOrEmpty() && File(it).exists() } ?: return
            // Each candidate must be non-empty and exist on disk. For example, an empty
            // compressPath with an existing cutPath uploads the cropped file. If none exists,
            // nothing is uploaded.
            uploadAvatar(File(path))
        }

        override fun onCancel() {
        }
    }

    private fun uploadAvatar(file: File) {
        val part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("image/*".toMediaType())
        )
        // Sent as a one-element list; the outcome comes back through updateAvatarResult.
        mViewModel?.updateAvatar(listOf(part))
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Observing with this dialog as lifecycle owner stops delivery once the dialog is
            // destroyed.
            updateAvatarResult.observe(this@PhotoSelectDialog) {
                ToastUtils.normal("头像修改成功")
                userHeadListener?.invoke()
                dismissAllowingStateLoss()
            }
            updateNicknameResult.observe(this@PhotoSelectDialog) {
                ToastUtils.normal("昵称修改成功")
                nicknameListener?.invoke()
                dismissAllowingStateLoss()
            }
            // Unlike the other two, this shows no toast, and the host gets the label chosen at tap
            // time.
            updateUserInfoResult.observe(this@PhotoSelectDialog) {
                sexListener?.invoke(sexName)
                dismissAllowingStateLoss()
            }
        }
    }
}
