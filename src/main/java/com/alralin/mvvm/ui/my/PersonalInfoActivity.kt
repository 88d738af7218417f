/*
 * Shows the signed-in user's profile and lets the user edit it, with all loading and saving done
 * through MhxqViewModel. Opening the screen requests the profile by the stored user id, and the
 * getUserInfoByIdResult observer fills the views and seeds the six pending fields. The avatar,
 * nickname and sex dialogs request the profile again when they finish. The address and birthday
 * pickers only change the pending fields and their views until the save button sends every pending
 * field in one update request.
 */
package com.alralin.mvvm.ui.my

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.picker.ChangeAddressDialog
import com.calrolix.lib_core.picker.ChangeBirthdayDialog
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.app.MyApplication
import com.alralin.mvvm.dialog.PhotoSelectDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

class PersonalInfoActivity: BaseMvvmActivity<MhxqViewModel>() {

    /**
     * Pending values for the update request; each profile fetch overwrites them, and the pickers
     * change them in between.
     */
    private var provinceStr:String? = null
    private var cityStr:String? = null
    private var areaStr:String? = null
    private var birthday:String? = null
    private var nickName:String? = null
    /**
     * Stays 0 only until the first fetch, which may set it to null if the profile has no gender.
     */
    private var sex:Int? = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info
    }

    /**
     * Requesting the profile here seeds the pending fields, so a save sends the stored values for
     * anything the user left untouched.
     */
    override fun initView() {
        setTitle("个人信息")
        initViewListener()
        getUserInfoById()
    }

    override fun initData() {

    }

    private fun initViewListener() {
        // Mode 1 opens the dialog for the avatar; when its listener fires, the profile is fetched
        // again so the new avatar is loaded.
        findViewById<SimpleDraweeView>(R.id.iv_user_head)?.setOnClickListener {
            // 1: avatar mode
            val dialog = PhotoSelectDialog.newInstance(1)
            dialog.showNow(supportFragmentManager, "")
            dialog.setUserHeadListener {
                getUserInfoById()
            }
        }
        findViewById<LinearLayout>(R.id.ll_nickname)?.setOnClickListener {
            // 2: nickname mode
            val dialog = PhotoSelectDialog.newInstance(2)
            dialog.showNow(supportFragmentManager, "")
            dialog.setNicknameListener {
                getUserInfoById()
            }
        }
        findViewById<LinearLayout>(R.id.ll_phone)?.setOnClickListener {
        }
        findViewById<LinearLayout>(R.id.ll_sex)?.setOnClickListener {
            // 3: gender mode
            val dialog = PhotoSelectDialog.newInstance(3)
            dialog.showNow(supportFragmentManager, "")
            dialog.setSexListener {
                // Shows the chosen text at once; the fetch that follows replaces it with the label
                // derived from the returned gender code.
                findViewById<TextView>(R.id.tv_sex)?.text = it
                getUserInfoById()
            }
        }
        findViewById<LinearLayout>(R.id.ll_area)?.setOnClickListener {
            val changeAddressDialog:ChangeAddressDialog = ChangeAddressDialog(this)
            // Nothing is sent here; the picked province, city and area wait in the pending fields
            // for the save button.
            changeAddressDialog.setAddresskListener { province, city, area ->
                LogUtil.e("请求地区---"+province + " " + city + " " + area)
                provinceStr = province
                cityStr = city
                areaStr = area
                findViewById<TextView>(R.id.tv_area)?.text = province + " " + city + " " + area
            }
            changeAddressDialog.showAddressDefault()
            changeAddressDialog.show()

        }
        findViewById<LinearLayout>(R.id.ll_birthday)?.setOnClickListener {
            val changeBirthdayDialog:ChangeBirthdayDialog = ChangeBirthdayDialog(this, "")
            changeBirthdayDialog.setOnchangeBirthdayListener(birthdayListener)
            changeBirthdayDialog.show()
        }
        findViewById<TextView>(R.id.tv_save)?.setOnClickListener {
            updateUserInfo()
        }
    }

    fun getUserInfoById() {
        val getUserInfoByIdReq = GetUserInfoByIdReq(userId = UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(getUserInfoByIdReq)
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * Unchanged fields keep their fetched values, e.g. if only the birthday was picked, nickName,
     * gender and area still go out as last loaded.
     */
    private fun updateUserInfo() {
        val updateUserInfoReq = UpdateUserInfoReq()
        updateUserInfoReq.nickName = nickName
        updateUserInfoReq.birthday = birthday
        updateUserInfoReq.gender = sex
        updateUserInfoReq.province = provinceStr
        updateUserInfoReq.city = cityStr
        updateUserInfoReq.area = areaStr
        mViewModel?.updateUserInfo(updateUserInfoReq)
    }

    /**
     * Turns the picker's timestamp into a string with DateUtil and keeps it both on screen and as
     * the pending birthday.
     */
    private val birthdayListener = ChangeBirthdayDialog.OnChangeBirthdayListener {timeStamp->
        val birthDayStr = DateUtil.getTime_y1M1d1h1(timeStamp)
        findViewById<TextView>(R.id.tv_birthday)?.text = birthDayStr
        birthday = birthDayStr
        LogUtil.e("请求生日---"+birthDayStr)
    }

    override fun initObserver() {
        // Each result overwrites every pending field, so an area or birthday picked but not yet
        // saved is lost once a dialog triggers a refetch.
        mViewModel?.getUserInfoByIdResult?.observe(this, Observer {
            handleUserInfo(it)
            findViewById<TextView>(R.id.tv_nickname)?.text = it?.nickName
            ImageManager.getInstance().loadForFresco(it?.avatarUrl, findViewById<SimpleDraweeView>(R.id.iv_user_head))
            findViewById<TextView>(R.id.tv_phone)?.text = it?.phone
            sex = it?.gender
            nickName = it?.nickName
            birthday = it?.birthday
            provinceStr = it?.province
            cityStr = it?.city
            areaStr = it?.area
            // Null parts become empty strings, e.g. province "A", city null and area "C" display
            // as "A  C".
            findViewById<TextView>(R.id.tv_area)?.text = (provinceStr?:"") + " " + (cityStr?:"") + " " + (areaStr?:"")
            findViewById<TextView>(R.id.tv_birthday)?.text = it?.birthday
            // Code 1 and code 2 each get their own label; any other value, null included, shows
            // the third label.
            if (it?.gender == 1) {
                findViewById<TextView>(R.id.tv_sex)?.text = "男"
            } else if (it?.gender == 2) {
                findViewById<TextView>(R.id.tv_sex)?.text = "女"
            }else {
                findViewById<TextView>(R.id.tv_sex)?.text = "保密"
            }
        })
        // Only a toast is shown; the views already hold the values that were sent, so no refetch
        // follows.
        mViewModel?.updateUserInfoResult?.observe(this, Observer {
            ToastUtils.normal("修改成功")
        })
    }

    /**
     * Only non-null results are handed to MyApplication.handleUserInfo.
     */
    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }

    companion object {
        @JvmStatic
        fun start(context:Context?) {
            val intent = Intent(context, PersonalInfoActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
