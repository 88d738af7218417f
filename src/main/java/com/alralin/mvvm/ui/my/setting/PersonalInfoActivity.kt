/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex, birthday, region), and
 * routes the user into real-name verification or into binding alipay and wx accounts. On every
 * resume it asks the view model for user info, bind status and remaining real-name attempts. The
 * observers in initObserver paint the views and refill the private fields and status codes, and
 * the click listeners read them. Edit dialogs either trigger a user-info refetch or write the
 * fields directly. Save then packs the current fields into one UpdateUserInfoReq.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.image.load.HeadGlideBlurTransformation
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.picker.ChangeAddressDialog
import com.calrolix.lib_core.picker.ChangeBirthdayDialog
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.app.MyApplication
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.dialog.PhotoSelectDialog
import com.alralin.mvvm.dialog.RealNameNoticeDialog
import com.alralin.mvvm.dialog.my.AddressPickerDialog
import com.alralin.mvvm.dialog.my.BindWxAlipayDialog
import com.alralin.mvvm.dialog.my.ShowWxAlipayInfoDialog
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.model.response.UserBindStatusModel
import com.alralin.mvvm.ui.vip.VipCenterActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebOcrActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * Extends BaseMvvmActivity, which supplies mViewModel and mContext; initView, initObserver,
 * getLayoutId and initData override its hooks.
 */
class PersonalInfoActivity : BaseMvvmActivity<MhxqViewModel>() {


    private var ivBgPersonalHead: ImageView? = null
    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * Latest bind-status result, handed to ShowWxAlipayInfoDialog when an account is already
     * bound; it stays null until the first result arrives.
     */
    private var wxAlipayInfo: UserBindStatusModel? = null

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // Context is nullable: with null the intent is still built, but the safe call skips
            // startActivity, so nothing opens.
            val intent = Intent(context, PersonalInfoActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private var layoutRealName: LinearLayout? = null
    private var tvRealStatus: TextView? = null
    private var layoutBindAlipay: LinearLayout? = null
    private var tvAlipayStatus: TextView? = null
    private var layoutBindWx: LinearLayout? = null
    private var tvWxStatus: TextView? = null
    private var layoutNickname: LinearLayout? = null
    private var tvNickname: TextView? = null
    private var layoutSex: LinearLayout? = null
    var tvSex: TextView? = null
    private var layoutBirthday: LinearLayout? = null
    private var tvBirthday: TextView? = null
    private var layoutArea: LinearLayout? = null
    private var tvArea: TextView? = null
    private var ivHead: ImageView? = null
    private var tvSave: TextView? = null

    //手机号
    private var layoutPhone: LinearLayout? = null
    private var tvPhone: TextView? = null

    //individual information
    private var nickName : String? =null
    /**
     * Starts at 0 until user info arrives; the observer maps 1 to "男", 2 to "女" and anything else
     * to "保密".
     */
    private var sex: Int? = 0
    private var birthday : String? =null
    private var provinceStr : String? =null
    private var cityStr : String? =null
    private var areaStr :String? =null
    /**
     * The three region ids are set only by showAddressPicker and never from fetched user info, so
     * Save sends null ids unless the picker was used on this screen instance.
     */
    private var regionOneId :String? =null
    private var regionTwoId :String? =null
    private var regionThreeId :String? =null

    /**
     * -1 until realNameCount reports; the real-name click checks > 0, so -1 and 0 both fall
     * through to the notice dialog.
     */
    private var mRealNameCount = -1

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // 设置标题
        setTitle("个人信息")
        // 设置是否显示状态栏
        setStatusBar(false)
        // Views must be looked up before the refresh layout and listeners are set up, because
        // those steps use the nullable fields; in the other order every safe call would silently
        // do nothing.
        initDataView()
        initRefreshLayout()
        initViewListener()
    }

    private fun initDataView() {
        ivHead = findViewById<ImageView>(R.id.iv_user_head)
        layoutNickname = findViewById<LinearLayout>(R.id.layout_nickname)
        tvNickname = findViewById<TextView>(R.id.tv_nickname)

        layoutPhone = findViewById<LinearLayout>(R.id.ll_phone)
        tvPhone = findViewById<TextView>(R.id.tv_phone)

        layoutSex = findViewById<LinearLayout>(R.id.layout_sex)
        tvSex = findViewById<TextView>(R.id.tv_sex)
        layoutArea = findViewById<LinearLayout>(R.id.ll_area)
        tvArea = findViewById<TextView>(R.id.tv_area)
        layoutBirthday = findViewById<LinearLayout>(R.id.ll_birthday)
        tvBirthday = findViewById<TextView>(R.id.tv_birthday)
        tvSave = findViewById<TextView>(R.id.tv_save)

        layoutRealName = findViewById<LinearLayout>(R.id.layout_real_name)
        tvRealStatus = findViewById<TextView>(R.id.tv_real_status)
        layoutBindAlipay = findViewById<LinearLayout>(R.id.layout_bind_alipay)
        tvAlipayStatus = findViewById<TextView>(R.id.tv_alipay_status)
        layoutBindWx = findViewById<LinearLayout>(R.id.layout_bind_wx)
        tvWxStatus = findViewById<TextView>(R.id.tv_wx_status)
        ivBgPersonalHead = findViewById<ImageView>(R.id.iv_bg_personal_head)

        ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBgPersonalHead = findViewById<ImageView>(R.id.iv_bg_personal_head)
        layoutTopTitle = findViewById<ConstraintLayout>(R.id.layout_top_title)
        layoutRefresh = findViewById<CustomRefreshLayout>(R.id.layout_refresh)
        // This screen neither fits system windows nor shows the base title bar, so a top padding
        // of the status bar height pushes the custom title below the status bar.
        layoutTopTitle?.setPadding(0,getStatusBarHeight(),0,0)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Only pull-to-refresh is used; load-more stays off.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            getBindStatusInfo()
            getUserInfo()
            // Called right after the requests are sent, so the spinner stops before the results
            // arrive; the observers repaint later.
            layoutRefresh?.finishRefresh()
        }
    }

    private fun initViewListener() {
        ButtonChangeUtil.changeLongTextView(tvSave)

        ivBack?.setOnClickListener {
            finish()
        }
        ivHead?.setOnClickListener {
            // Avatar, nickname and sex all open PhotoSelectDialog, each with a different mode
            // argument; their callbacks refetch user info so the observer repaints from server
            // data.
            val headDialog = PhotoSelectDialog.newInstance(1)
            headDialog.showNow(supportFragmentManager,"")
            headDialog.setUserHeadListener {
                getUserInfo()
            }
        }
        layoutNickname?.setOnClickListener {
            val nickNameDialog = PhotoSelectDialog.newInstance(2)
            nickNameDialog.showNow(supportFragmentManager,"")
            nickNameDialog.setNicknameListener {
                getUserInfo()
            }
        }
        layoutSex?.setOnClickListener {
            val sexDialog = PhotoSelectDialog.newInstance(3)
            sexDialog.showNow(supportFragmentManager,"")
            sexDialog.setSexListener {
                // Shows the chosen text at once; the refetch that follows then replaces it with
                // the server's value.
                tvSex?.text =it
                getUserInfo()
            }
        }
        layoutArea?.setOnClickListener {
            showAddressPicker()
        }
        layoutBirthday?.setOnClickListener {
            // The birthday picker only sets the local field through birthdayListener; nothing is
            // sent until Save.
            val changeBirthday = ChangeBirthdayDialog(this, "")
            changeBirthday.setOnchangeBirthdayListener(birthdayListener)
            changeBirthday.show()

        }
        tvSave?.setOnClickListener {
            // Debounced so a fast double tap can't send two update requests.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            updateUserInfo()
        }

        // real name info
        layoutRealName?.setOnClickListener {
            // realStatus 1 means not yet verified; restartRealName 1 allows verifying again after
            // success. Both branches behave the same: with attempts left, go straight to OCR;
            // otherwise show the notice dialog, whose confirm fetches the wallet and leaves the
            // next screen to the getWalletInfoResult observer. Before bind status arrives, both
            // are 0 and a tap does nothing.
            if(realStatus == 1){
                if(mRealNameCount > 0){
                    WebOcrActivity.start(mContext,"实名认证")
                }
                else{
                    var realNameNoticeDialog  = RealNameNoticeDialog()
                    realNameNoticeDialog.showNow(supportFragmentManager,"")
                    realNameNoticeDialog.dialogConfirm = {
                        // 查询钱包余额，结果在 getWalletInfoResult 中决定跳转
                        mViewModel?.getWallet()
                    }
                }
            }else if(restartRealName == 1){
                if(mRealNameCount > 0){
                    WebOcrActivity.start(mContext,"实名认证")
                }
                else{
                    var realNameNoticeDialog  = RealNameNoticeDialog()
                    realNameNoticeDialog.showNow(supportFragmentManager,"")
                    realNameNoticeDialog.dialogConfirm = {
                        // 查询钱包余额，结果在 getWalletInfoResult 中决定跳转
                        mViewModel?.getWallet()
                    }
                }
            }
        }
        layoutBindAlipay?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // 1 = not bound: open the bind dialog and refetch status on success; 2 = bound: show
            // the stored details; 0 (no result yet): ignore the tap.
            if (alipayStatus == 1) {
                val bindWxAlipayDialog = BindWxAlipayDialog.newInstance(1)
                bindWxAlipayDialog.showNow(supportFragmentManager, "")
                bindWxAlipayDialog.onBindAlipaySuccess = {
                    getBindStatusInfo()
                }
            } else if (alipayStatus == 2) {
                ShowWxAlipayInfoDialog.newInstance(1,wxAlipayInfo).showNow(supportFragmentManager, "")
            }
        }
        layoutBindWx?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Same 0/1/2 scheme as alipay, using the wx fields and mode 2 of both dialogs.
            if (wxStatus == 1) {
                val bindWxAlipayDialog = BindWxAlipayDialog.newInstance(2)
                bindWxAlipayDialog.showNow(supportFragmentManager, "")
                bindWxAlipayDialog.onBindWxSuccess = {
                    getBindStatusInfo()
                }
            } else if (wxStatus == 2) {
                ShowWxAlipayInfoDialog.newInstance(2,wxAlipayInfo).showNow(supportFragmentManager, "")
            }
        }
        
    }

    private fun getBindStatusInfo() {
        mViewModel?.getUserBindStatus()
    }

    private fun showAddressSelected(){
        // Writes only the three names, not the region ids, so a save after this dialog keeps
        // whatever ids were stored before.
        var addressDialog = ChangeAddressDialog(this)
        addressDialog.setAddresskListener { province: String, city: String, area: String ->
            LogUtil.e("请求地区---$province $city $area")
            provinceStr = province
            cityStr = city
            areaStr = area
            tvArea?.text = "$province $city $area"
        }
        addressDialog.showAddressDefault()
        addressDialog.show()
    }

    private fun showAddressPicker(){
        var addressPickerDialog = AddressPickerDialog.newInstance()
        addressPickerDialog.showNow(supportFragmentManager,"")
        // Stores both names and region ids for the next Save; the label joins the three names with
        // spaces.
        addressPickerDialog.onCheckedAddressListener = { provinceBean, cityBean, countyBean ->
            tvArea?.text =provinceBean?.regionName +" " + cityBean?.regionName +" "+ countyBean?.regionName
            provinceStr = provinceBean?.regionName
            cityStr = cityBean?.regionName
            areaStr = countyBean?.regionName

            regionOneId = provinceBean?.regionId
            regionTwoId = cityBean?.regionId
            regionThreeId = countyBean?.regionId
        }
    }

    private val birthdayListener = ChangeBirthdayDialog.OnChangeBirthdayListener {
        // DateUtil turns the picked value into the string that is shown and later sent as birthday
        // on Save.
        val changeBirthdayStr = DateUtil.getTime_y1M1d1h1(it)
        tvBirthday?.text =changeBirthdayStr
        birthday =changeBirthdayStr
        LogUtil.e("请求生日---$changeBirthdayStr")
    }

    /**
     * The status fields hold 0 before the first bind-status result, 1 for not done and 2 for done;
     * only the bind-status observer sets them.
     */
    private var realStatus = 0
    private var restartRealName =0
    private var alipayStatus = 0
    private var wxStatus = 0

    override fun onResume() {
        super.onResume()
        // Refetching on every resume refreshes the screen after returning from OCR, the VIP center
        // or a bind flow.
        getUserInfo()
        getBindStatusInfo()
        getRealNameCount()
    }

    private fun getRealNameCount(){
        // 获取剩余实名认证次数
        mViewModel?.getRealNameCount_2()
    }


    override fun initObserver() {
        mViewModel?.apply {
            // Stores the result app-wide through handleUserInfo, then repaints the views and
            // reloads the editable fields, so any arriving refetch overwrites unsaved local edits
            // such as a picked birthday or region.
            getUserInfoResult.observe(this@PersonalInfoActivity) { data ->
                handleUserInfo(data)

                tvNickname?.text = data?.nickName
                ColorUtils.getColor(R.color.white)
                ImageManager.getInstance().loadCircle(data?.avatarUrl, ivHead)
                // phone
                tvPhone?.text =data?.phone

                sex = data?.gender
                nickName = data?.nickName
                birthday = data?.birthday
                provinceStr = data?.province
                cityStr = data?.city
                areaStr = data?.area
                // Missing parts become empty strings, so with all three null the label shows just
                // two spaces.
                tvArea?.text = "${provinceStr ?: ""} ${cityStr ?: ""} ${areaStr ?: ""}"
                tvBirthday?.text =data?.birthday
                if(data?.gender == 1){
                    tvSex?.text ="男"
                }else if(data?.gender == 2){
                    tvSex?.text ="女"
                }else{
                    tvSex?.text ="保密"
                }
                // 背景图
                val userCoverUrl = data?.avatarUrl
                // The avatar URL is reused as the header background through a blur transformation.
                ivBgPersonalHead?.let { headBg ->
                    Glide.with(mContext)
                        .load(userCoverUrl)
                        .apply(RequestOptions().transform(HeadGlideBlurTransformation(mContext)))
                        .into(headBg)
                }

            }

            updateUserInfoResult.observe(this@PersonalInfoActivity, Observer {
                ToastUtils.normal("修改成功")
            })

            // 绑定信息
            getUserBindStatusResult.observe(this@PersonalInfoActivity, Observer { data ->
                wxAlipayInfo = data

                // Updated only when the flag is present; a missing flag keeps the previous value.
                data?.isRestartRealName?.let {
                    restartRealName = it.toInt()
                }
                // The status label is written only in the verified case, as "重新认证" when
                // re-verification is allowed and "已认证" otherwise; the unverified case leaves the
                // existing text.
                if (data?.isRealName == 1) {
                    realStatus = 2
                    if(restartRealName == 1){
                        tvRealStatus?.text = "重新认证"
                    }else{
                        tvRealStatus?.text ="已认证"
                    }
                } else {
                    realStatus = 1
                }
                if (data?.isAuthZfb == 1) {
                    alipayStatus = 2
                    // As with wx below, the label is set only when bound; the unbound branch
                    // leaves the existing text.
                    tvAlipayStatus?.text ="已绑定"
                } else {
                    alipayStatus = 1
                }
                if (data?.isAuthWx == 1) {
                    wxStatus = 2
                    tvWxStatus?.text ="已绑定"
                } else {
                    wxStatus = 1
                }

            })
            realNameCount.observe(this@PersonalInfoActivity) {
                mRealNameCount = it
            }

            getWalletInfoResult.observe(this@PersonalInfoActivity) {
                // The balance string is parsed as a double: "1.5" opens OCR, while "1", "0.5" or
                // an empty or null balance opens the VIP center with argument 2.
                if(!it.mtdBalance.isNullOrEmpty()){
                    if(it.mtdBalance!!.toDouble() > 1){
                        WebOcrActivity.start(mContext,"实名认证")
                    }else{
                        VipCenterActivity.start(this@PersonalInfoActivity,2)
                    }
                }else{
                    VipCenterActivity.start(this@PersonalInfoActivity, 2)
                }
            }
        }
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun updateUserInfo() {
        // Sends every current field in one request, changed or not; success only shows a toast and
        // doesn't refetch.
        val updateUserInfoReq = UpdateUserInfoReq()
        updateUserInfoReq.nickName = nickName
        updateUserInfoReq.birthday = birthday
        updateUserInfoReq.gender = sex
        updateUserInfoReq.province = provinceStr
        updateUserInfoReq.city = cityStr
        updateUserInfoReq.area = areaStr
        updateUserInfoReq.regionOneId = regionOneId
        updateUserInfoReq.regionTwoId = regionTwoId
        updateUserInfoReq.regionThreeId = regionThreeId
        mViewModel?.updateUserInfo(updateUserInfoReq)
    }

    private fun handleUserInfo(data: UserInfo?) {
        // Null results are skipped, so the app-wide copy keeps its last value.
        data?.let { MyApplication.handleUserInfo(it) }
    }


    override fun getLayoutId(): Int = R.layout.activity_personal_info
    /**
     * Empty because loading happens in onResume, which also covers the first display.
     */
    override fun initData() {

    }

}
