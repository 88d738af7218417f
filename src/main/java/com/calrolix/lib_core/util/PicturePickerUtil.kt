/*
 * Opens a one-image gallery picker for the given activity. The picker can also take a photo with
 * the camera, crops the image to a square and compresses it. The result goes back to the
 * activity's onActivityResult under REQUEST_AVATAR.
 */
package com.calrolix.lib_core.util

import android.app.Activity
import android.content.pm.ActivityInfo

import com.calrolix.lib_core.common.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine

class PicturePickerUtil {
    companion object {
        /**
         * pickerCreate passes this code to forResult, so the calling activity must check for this
         * value to read the picked image.
         */
        const val REQUEST_AVATAR = 1022
        const val REQUEST_CROP_AVATAR = 1202
        const val REQUEST_COVER = 1011

        /**
         * Creates a new Glide-backed engine on every call. minSelectNum and maxSelectNum are both
         * 1, with selectionMode 1 and isSingleDirectReturn set, so the picker returns as soon as
         * one image is picked and goes through the 1:1 crop.
         */
        fun pickerCreate(activity: Activity) {
            // The cast below throws ClassCastException if the engine created here does not
            // implement ImageEngine.
            val glideEngine = GlideEngine.createGlideEngine()
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 图片
                .imageEngine(glideEngine as ImageEngine)
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)//是否使用自定义相机
                .isWithVideoImage(true)// 图片和视频是否可以同选
                .maxSelectNum(1)// 最大图片选择数量 int类型
                .minSelectNum(1)// 最小选择数量 int类型
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数 int类型
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isAndroidQTransform(true)// Android Q版本下是否需要拷贝文件至应用沙盒内
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置方向类型
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true)//单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(60)// 图片压缩后输出质量 int类型
                .synOrAsy(false)//同步false或异步true 压缩
                .queryMaxFileSize(5f)// 只查多少M以内的图片、视频、音频
                .withAspectRatio(1, 1)//裁切比例 1：1
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .isWebp(false) //是否显示webp图片
                .cutOutQuality(50)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true) // 裁剪是否可放大缩小图片
                .forResult(REQUEST_AVATAR)//结果回调onActivityResult code

        }

        fun pickerCover(activity: Activity){

        }

    }
}
