/*
 * Shows a self-run video ad. initData asks the view model for a CDN address and for the ad
 * details, and two LiveData observers join the results. The ad observer keeps type-1 materials,
 * picks one at random and plays it at once, or else re-requests the CDN address and leaves
 * playback to the CDN observer. Display (1) and an opened link (2) are reported through dspAdLog.
 */
package com.alralin.mvvm.dialog

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.LogUtil
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.MaterialsModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R
import kotlin.random.Random

class SelfAdDialog : BaseMvvmDialogFragment<MhxqViewModel>() {
    private var adInfo:GetSelfAdDetailModel?=null
    private var adItemInfo:MaterialsModel?=null
    var dialogDismiss: (() -> Unit)? = null
    private var unlockPayMoney: Double? = 0.0 //支付金额

    override fun getLayoutId(): Int {
        return R.layout.dialog_self_ad
    }

    override fun initView(view: View?) {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_click)?.setOnClickListener {
            // Without a jump link nothing happens. When no app handles the link, only an error is
            // logged and no click record is sent.
            val jumpLink = adInfo?.jumpLink
            if(jumpLink.isNullOrEmpty()) return@setOnClickListener
            var intent= Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(jumpLink))
            try {
                startActivity(intent)
                dspAdLog(2)
            } catch (e: ActivityNotFoundException) {
                LogUtil.e("请求---自营---"+jumpLink)
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, not only the close icon.
        dialogDismiss?.let { it() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SelfAdDialog {
            val args = Bundle()

            val fragment = SelfAdDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var cdnUrl:String?=""
    /**
     * Set false only when ad details arrive with no CDN address; while it is true, a CDN answer is
     * just stored.
     */
    private var isFirstRequestCdn=true
    override fun initData() {
        // The requests are unordered. If the CDN answer comes first, it is stored and the ad
        // observer plays the video. If the ad comes first, cdnUrl is still empty, so the flag
        // drops and the next CDN answer plays it.
        requestCdnUrl()
        mViewModel?.getSelfAdInfo()
    }
    private fun requestCdnUrl(){
        mViewModel?.getCdnUrl()
    }

    private fun dspAdLog(type:Int,){
        // Fields left null when adInfo or adItemInfo is missing.
        val req= DspLogInfoReq()
        req.mfAdvertisingId= adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
        req.mfAdvertisingCreativityId= adItemInfo?.mfAdvertisingCreativityId
        req.type=type
        req.tenantId= adInfo?.tenantId
        mViewModel?.dspLogInfo(req)
    }

    override fun initObserver() {
        mViewModel?.run {
            getSelfAdInfoResult.observe(this@SelfAdDialog, Observer {
                adInfo=it
                if(it!=null){
                    val materials = ArrayList<MaterialsModel>()
                    it.mfAdvertisingCreativity?.materials?.let {
                        for(item in it){
                            // Entries whose type is null are skipped.
                            if(item.type?.toInt()==1) materials.add(item)
                        }
                    }
                    // An empty range would make the random pick throw
                    adItemInfo=if(materials.isEmpty()) null else materials.safeGet(getRandomNumber(0,materials.size))
                    if(cdnUrl.isNullOrEmpty()){
                        isFirstRequestCdn=false
                        requestCdnUrl()
                    }else{
                        setVideoView()
                    }
                    // Sent for any non-null ad, even with no material picked.
                    dspAdLog(1)
                }

            })
            getCdnUrlResult.observe(this@SelfAdDialog, Observer {
                cdnUrl=it
                if(!isFirstRequestCdn){
                    setVideoView()
                }
            })
        }
    }

   private fun setVideoView(){
       // The path is cdnUrl followed by imageUrl; the prepared listener loops the video.
       if(adItemInfo==null) return
       requireView().findViewById<VideoView>(R.id.video_view)?.visibility=View.VISIBLE
       requireView().findViewById<VideoView>(R.id.video_view)?.setVideoPath(cdnUrl+adItemInfo?.imageUrl)
       requireView().findViewById<VideoView>(R.id.video_view)?.start()
        LogUtil.e("请求---自营---"+cdnUrl+adItemInfo?.imageUrl)
       requireView().findViewById<VideoView>(R.id.video_view)?.setOnPreparedListener {
           it?.setLooping(true)
           it?.start()
       }
   }
    private fun getRandomNumber(min: Int, max: Int): Int {

        // max is exclusive: three materials give 0, 1 or 2.
        return Random.nextInt(min, max)
    }

    override fun initAction() {

    }
}
