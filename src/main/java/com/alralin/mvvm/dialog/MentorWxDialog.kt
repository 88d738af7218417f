/*
 * Shows a mentor's phone and wx contact in a bottom sheet and lets the user copy either value to
 * the clipboard. A request is sent through MhxqViewModel, and the observer on getMentorWxResult
 * writes the reply into tv_phone and tv_wx. The two copy handlers read those text views when
 * tapped, so they copy whatever the observer last wrote, or the layout's own text if no result has
 * arrived yet.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

class MentorWxDialog :BaseMvvmBottomSheetDialog<MhxqViewModel>(){
        override fun getLayoutId(): Int {
            return R.layout.dialog_mentor_wx
        }

        companion object{
            @JvmStatic
           fun newInstance():MentorWxDialog{
                val bundle = Bundle()
                val fragment = MentorWxDialog()
                fragment.arguments = bundle
                return fragment
            }
        }

        override fun initView(view: View) {
            // Only the two copy labels are underlined; their click handlers are attached in
            // initAction.
            TextUtil.setTextViewUnderLine(requireView().findViewById(R.id.tv_copy_phone))
            TextUtil.setTextViewUnderLine(requireView().findViewById(R.id.tv_copy_wx))
        }

        override fun getHeight(): Int {
            return ViewGroup.LayoutParams.WRAP_CONTENT
        }

        private fun getMentorWx(){
            // With a null mViewModel no request is sent, so both fields keep the text the layout
            // gives them.
            mViewModel?.getMentorWx()
        }

        override fun initData() {
            getMentorWx()
        }

        override fun initAction() {
            requireView().findViewById<ImageView>(R.id.iv_close)?.apply {
                setOnClickListener {
                    dismissAllowingStateLoss()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_copy_phone)?.apply {
                setOnClickListener {
                    // The text is read at click time rather than cached, so a later result changes
                    // what gets copied; if tv_phone is missing, null is passed to copyToClipboard.
                    TextUtil.copyToClipboard(mContext,requireView().findViewById<TextView>(R.id.tv_phone)?.text?.toString())
                }
            }
            requireView().findViewById<TextView>(R.id.tv_copy_wx)?.apply {
                setOnClickListener {
                    TextUtil.copyToClipboard(mContext,requireView().findViewById<TextView>(R.id.tv_wx)?.text?.toString())
                }
            }
        }

        override fun initObserver() {
            // The observer is bound to this dialog's lifecycle; a null emission sets both fields
            // to null text.
            mViewModel?.getMentorWxResult?.observe(this){
                requireView().findViewById<TextView>(R.id.tv_phone)?.text = it?.phone
                requireView().findViewById<TextView>(R.id.tv_wx)?.text = it?.wx
            }
        }
    }
