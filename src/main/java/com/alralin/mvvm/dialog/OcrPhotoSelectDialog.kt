/*
 * Offers a bottom sheet of media actions: take a photo, pick an image, record, pick a video, or
 * cancel. Each button has a repeat-tap guard, runs the matching callback property and then
 * dismisses the sheet. The caller assigns the callbacks after newInstance; if a callback is left
 * null, tapping its button only closes the sheet. The close icon is hidden and the sheet is made
 * non-cancelable, so these buttons are the ways out offered here.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

class OcrPhotoSelectDialog :BaseMvvmBottomSheetDialog<MyViewModel>(){
        override fun getLayoutId(): Int {
            return R.layout.dialog_ocr_photo_select
        }

        companion object{
            @JvmStatic
            fun newInstance():OcrPhotoSelectDialog{
                // The Bundle is empty, so the sheet's content never depends on arguments.
                val bundle = Bundle()
                val fragment = OcrPhotoSelectDialog()
                fragment.arguments = bundle
                return fragment
            }
        }



        override fun getHeight(): Int {
            return ViewGroup.LayoutParams.WRAP_CONTENT
        }


        override fun initData() {
        }

        override fun initAction() {
        }

        /**
         * The names do not match their buttons one to one: recordImgListener belongs to tv_camera,
         * recordListener to tv_record, pickerImgListener to tv_photo and pickerVideoListener to
         * tv_select_video.
         */
        var recordListener: (()->Unit)?=null
        var recordImgListener: (()->Unit)?=null
        var pickerVideoListener: (()->Unit)?=null
        var pickerImgListener: (()->Unit)?=null
        /**
         * This fires only from tv_cancel, not from other dismissals such as an action button.
         */
        var onCancelListener: (()->Unit)?=null


        override fun initObserver() {
            mViewModel?.apply {
            }
        }

        override fun initView(view: View) {
            // Hiding iv_close and setting isCancelable to false means back presses and outside
            // touches do not dismiss the sheet, leaving the five buttons as the exits.
            requireView().findViewById<ImageView>(R.id.iv_close)?.apply {
                visibility=View.GONE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_photo)?.apply {
                visibility=View.VISIBLE
            }
            isCancelable=false
            initPhotoView()
        }

        private fun initPhotoView(){
            requireView().findViewById<TextView>(R.id.tv_camera)?.apply {
                setOnClickListener {
                    // A repeat tap that DoubleCLickUtils flags with the 1000 threshold returns
                    // early, so the callback and the dismiss run once per burst of taps.
                    if (DoubleCLickUtils.isFastDoubleClick(it,1000)){
                        return@setOnClickListener
                    }
                    // The callback runs before the dismiss, so it executes while the dialog is
                    // still attached.
                    recordImgListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_photo)?.apply {
                setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it,1000)){
                        return@setOnClickListener
                    }
                    pickerImgListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_record)?.apply {
                setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it,1000)){
                        return@setOnClickListener
                    }
                    recordListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_select_video)?.apply {
                setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it,1000)){
                        return@setOnClickListener
                    }
                    pickerVideoListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_cancel)?.apply {
                setOnClickListener {
                    if (DoubleCLickUtils.isFastDoubleClick(it,1000)){
                        return@setOnClickListener
                    }
                    onCancelListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }
    }
