/*
 * Runs a pet home screen. On load it asks PetViewModel for the pet's info: a null result opens a
 * sex-selection dialog so a pet can be created, and a real result loads the pet image from the CDN
 * base plus the model's image path. Tool and score buttons open dialogs; the dress-up and backpack
 * dialogs shrink the pet image, hide the side panels and grow a placeholder view, and all of this
 * is reversed when the dialog is dismissed. A bus listener, added in initView and removed in
 * onDestroy, reloads the info or swaps the image on events. Two chained timers alternate a random
 * wait with a 10-second speech bubble.
 */
package com.dalvoza.pet.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.statusbar.StatusBarUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.BusEvent
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.ExchangeEvent
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.bus.event.RefreshEvent
import com.dalvoza.pet.dialog.BackPackDialog
import com.dalvoza.pet.dialog.DressUpDialog
import com.dalvoza.pet.dialog.ScoreTaskDialog
import com.dalvoza.pet.dialog.SelectSexDialog
import com.dalvoza.pet.dialog.TrendsDialog
import com.dalvoza.pet.network.SexResq
import com.dalvoza.pet.util.PetUserInfoUtil
import com.dalvoza.pet.util.RealManager
import com.dalvoza.pet.view.PetContributeView
import com.dalvoza.pet.view.PetInfoScoreView
import com.dalvoza.pet.view.PetInfoToolView
import com.dalvoza.pet.view.UserPetInfoView
import com.dalvoza.pet.viewmodel.PetViewModel
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class PetMainActivity : BaseMvvmActivity<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var toolView: PetInfoToolView? = null
    private var layoutRoot: ConstraintLayout? = null
    private var ivBg: ImageView? = null
    private var ivDoor: ImageView? = null
    private var viewPlace: View? = null
    private var topPlace: View? = null
    private var scoreView: PetInfoScoreView? = null
    private var ivPerson: ImageView? = null
    private var infoView: UserPetInfoView? = null
    private var llOuter: LinearLayout? = null
    private var tvContent: TextView? = null
    private var ivLocationTop: ImageView? = null
    private var ivLocationBottom: ImageView? = null
    private var contributeView: PetContributeView? = null

    /**
     * Reassigned to a new instance each time the dress-up dialog opens.
     */
    private var dressUpDialog: DressUpDialog? = null
    /**
     * Kept in a field so the createInfoResult observer can dismiss this dialog once the pet has
     * been created.
     */
    private var sexDialog: SelectSexDialog? = null

    //不规律出现的固定话术
    private var randomConversation = arrayOf(
            "主人，点我可以聊天哦",
            "主人，我想要一套新衣服",
            "主人，我可以帮你看天气",
            "主人，每天来看我可以领积分哦")

    // 随机的计时器和展示的计时器，方便取消
    private var conversationTimer: Timer? = null
    /**
     * Drives the bubble countdown; both timer fields are replaced each cycle, so cancel only
     * reaches the latest Timer.
     */
    private var showConversationTimer: Timer? = null

    //滑到顶部的距离
    private var scrollDistance: Int = (DipUtil.getScreenHeight().toFloat() * 3 / 5).toInt()

    /**
     * Starts at -1 and is then overwritten with the model's sex, which may be null; it becomes a
     * path segment in the ExchangeEvent image URL.
     */
    private var sex: Int? = -1

    /**
     * Stored as one instance so that the same reference passed to addListener can be removed in
     * onDestroy.
     */
    private val function = IBusListener { event -> functionHandle(event) }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PetMainActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_main
    }

    override fun initView() {
        setStatusBar(false)

        // The listener is registered before initViews binds the views; any event handled earlier
        // hits null views, and the ?. calls skip them.
        Bus.getInstance().addListener(function)
        initViews()
        infoView?.setUserHead()
    }

    private fun initViews() {
        ivClose = findViewById(R.id.iv_close)
        toolView = findViewById(R.id.toolView)
        layoutRoot = findViewById(R.id.layout_root)
        ivBg = findViewById(R.id.iv_bg)
        ivDoor = findViewById(R.id.iv_door)
        viewPlace = findViewById(R.id.view_place)
        topPlace = findViewById(R.id.view_top_place)
        scoreView = findViewById(R.id.scoreView)
        ivPerson = findViewById(R.id.iv_person)
        infoView = findViewById(R.id.infoView)
        llOuter = findViewById(R.id.ll_outer)
        tvContent = findViewById(R.id.tv_content)
        ivLocationTop = findViewById(R.id.iv_location_top)
        ivLocationBottom = findViewById(R.id.iv_location_bottom)
        contributeView = findViewById(R.id.contributeView)
        //设置关闭按钮边距
        val layoutParams = ivClose?.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the close button down by the status bar height, because isSetFitSystemWindow
        // returns false and the layout is drawn under the status bar.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(mContext)

        ivClose?.setOnClickListener { finish() }
        toolView?.onClickDressUpListener = { showDressUpDialog() }
        toolView?.onClickKnapsackListener = { showBackPackDialog() }
        toolView?.onClickPropListener = { ToastUtils.normal("功能暂未开放") }
        toolView?.onClickDynamicListener = { showDynamicDialog() }
        toolView?.onClickFriendListener = { FriendListActivity.start(mContext) }
        scoreView?.onClickGetListener = { showScoreTaskDialog() }
        scoreView?.onClickDonateListener = { ToastUtils.normal("功能暂未开放") }

        ivPerson?.setOnClickListener {
            if (sex == 1) {
            } else {
            }
        }
    }

    private fun getUserInfo() {
        mViewModel?.getPetInfo()
    }

    private fun getBindStatusInfo() {
        mViewModel?.getUserBindStatus()
    }

    override fun initData() {
        getUserInfo()
    }

    override fun initObserver() {
        // A null result opens the sex dialog, while a non-null one fills the image, info and
        // contribute views and caches the model; sex is assigned after either branch, so a null
        // result leaves it null.
        mViewModel?.getPetInfoResult?.observe(this, Observer { userInfoModel ->
            if (userInfoModel == null) {
                //没有宠物时选择性别创建
                showSexDialog()
            } else {
                // Plain concatenation with no separator added: base "B/" plus imgPoolUrl "a.png"
                // gives "B/a.png".
                val url = LocalCacheUtil.getCdnUrl() + userInfoModel.imgPoolUrl
                LogUtil.i("getPetInfoResult:$url")
                ImageManager.getInstance().load(url, ivPerson)
                infoView?.setUserInfo(userInfoModel)
                contributeView?.setInfoData(userInfoModel)
                PetUserInfoUtil.setPetUserInfo(userInfoModel)
            }
            sex = userInfoModel?.sex
        })

        // After creation only the image and the cached model are updated; infoView and
        // contributeView are not filled here.
        mViewModel?.createInfoResult?.observe(this, Observer { userInfoModel ->
            //生成宠物信息后，加载形象并关闭性别弹窗
            val url = LocalCacheUtil.getCdnUrl() + userInfoModel.imgPoolUrl
            LogUtil.i("createInfoResult:$url")
            ImageManager.getInstance().load(url, ivPerson)

            sexDialog?.dismiss()
            PetUserInfoUtil.setPetUserInfo(userInfoModel)
            sex = userInfoModel.sex
        })

        // Each flag is forwarded only when non-null, so a missing flag leaves that RealManager
        // state unchanged.
        mViewModel?.getUserBindStatusResult?.observe(this, Observer { userBindStatusModel ->
            if (userBindStatusModel != null) {
                val realManager = RealManager.getInstance()
                userBindStatusModel.isRealName?.let { realManager.isReal(it) }
                userBindStatusModel.isAuthWx?.let { realManager.setVxReal(it) }
                userBindStatusModel.isAuthZfb?.let { realManager.isAliReal(it) }
            }
        })
    }

    private fun showDressUpDialog() {
        dressUpDialog = DressUpDialog.newInstance()
        // On dismiss, scaleView with false restores the scale, shows the panels again and shrinks
        // the placeholder.
        dressUpDialog?.onDismissListener = { scaleView(ivPerson, false) }
        // Sets dimAmount on this activity window's attributes before the dialog is shown.
        window.attributes.dimAmount = 1f
        dressUpDialog?.show(supportFragmentManager, "")
        scaleView(ivPerson, true)
    }

    private fun showBackPackDialog() {
        val dialog = BackPackDialog.newInstance()
        dialog.OnDismissListener = { scaleView(ivPerson, false) }
        window.attributes.dimAmount = 1f
        dialog.show(supportFragmentManager, "")
        scaleView(ivPerson, true)
    }

    private fun showDynamicDialog() {
        // showNow commits the fragment transaction synchronously instead of queueing it.
        TrendsDialog.newInstance().showNow(supportFragmentManager, "")
    }

    /**
     * 选择性别弹窗
     */
    private fun showSexDialog() {
        sexDialog = SelectSexDialog()
        // Choosing a sex sends SexResq to createInfo; the answer arrives through createInfoResult,
        // which dismisses this dialog.
        sexDialog!!.onSexSelectListener = { sex ->
            val data = SexResq()
            data.sex = sex
            mViewModel?.createInfo(data)
        }
        // Closing the dialog without choosing ends the activity, so the screen is never shown
        // without a pet.
        sexDialog?.onClickCloseListener = { finish() }
        sexDialog?.showNow(supportFragmentManager, "")
    }

    private fun showScoreTaskDialog() {
        ScoreTaskDialog.newInstance().showNow(supportFragmentManager, "")
    }

    /**
     * 滚动到底部/顶部，实际是控制底部view的布局高度
     */
    private fun scrollToBottom(isBottom: Boolean) {
        // scrollDistance is 3/5 of the screen height. With a 2000 px screen and density 3, that
        // gives 1200 minus 150 = 1050, so the placeholder animates between heights 1 and 1050 over
        // 500 ms.
        val difValue = scrollDistance - DipUtil.dp2px(mContext, 50f)
        val start = if (isBottom) 1 else difValue
        val end = if (isBottom) difValue else 1
        //属性动画
        val valueAnimator = ValueAnimator.ofInt(start, end)
        valueAnimator.duration = 500
        valueAnimator.interpolator = LinearInterpolator()
        //添加监听
        valueAnimator.addUpdateListener { animation ->
            // 获取当前动画的进度值。
            val curValue = animation?.animatedValue
            if (curValue != null) {
                // 更新高度。
                val layoutParams = viewPlace?.layoutParams as ConstraintLayout.LayoutParams
                // Width is reset to the screen width on every frame along with the height.
                layoutParams.width = DipUtil.getScreenWidth()
                layoutParams.height = curValue as Int
                viewPlace?.layoutParams = layoutParams
            }
        }
        //开始
        valueAnimator.start()
    }

    /**
     * 缩小/还原
     */
    private fun scaleView(view: View?, isReduce: Boolean) {
        if (view != null) {
            //基准点为底部
            view.pivotX = view.width / 2.toFloat()
            view.pivotY = view.height.toFloat()

            //缩小/放大动画
            val f1 = ObjectAnimator.ofFloat(view, "scaleX", if (isReduce) 0.7f else 1.0f)
            val f2 = ObjectAnimator.ofFloat(view, "scaleY", if (isReduce) 0.7f else 1.0f)

            //时长
            f1.duration = 500
            f2.duration = 500

            //变化规则
            f1.interpolator = LinearInterpolator()

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(f1, f2)
            animatorSet.start()
        }

        // Panel visibility changes at once, while the scale and placeholder changes are animated.
        if (isReduce) {
            scoreView?.visibility = View.GONE
            toolView?.visibility = View.GONE
            infoView?.visibility = View.GONE
            contributeView?.visibility = View.GONE
        } else {
            scoreView?.visibility = View.VISIBLE
            toolView?.visibility = View.VISIBLE
            infoView?.visibility = View.VISIBLE
            contributeView?.visibility = View.VISIBLE
        }

        // The placeholder animation runs even when view is null.
        scrollToBottom(isReduce)
    }

    private fun functionHandle(event: BusEvent) {
        if (event is RefreshEvent) {
            getUserInfo()
        } else if (event is ExchangeEvent) {
            val model = event.model
            // With sex 1, id 7 and suffix ".png", the result is base + "digital/1/7.png"; a sex of
            // -1 or null goes into the path as "-1" or "null".
            val url = LocalCacheUtil.getCdnUrl() + "digital/" + sex + "/" + model.id + model?.suffix
            ImageManager.getInstance().load(url, ivPerson)
        } else if (event is PetEvent) {
            when (event.type) {
                // Only these three event types reload the pet info; every other type is ignored.
                PetEvent.EventTypeEnum.Dynamic_Update_Success, PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success, PetEvent.EventTypeEnum.Dynamic_Give_Success -> getUserInfo()
                else -> {                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each onStart begins a fresh random countdown before the bubble appears.
        startConversationTimer()
    }

    override fun onPause() {
        super.onPause()
        // Both conversation timers stop when the page is paused; onStart starts them again.
        conversationTimer?.cancel()
        showConversationTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal must use the same function reference that was added in initView.
        Bus.getInstance().removeListener(function)
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /****************************以下是不规律固定对话相关逻辑  ********************************/
    private fun startConversationTimer() {
        //初始设定随机时间
        var second: Int = getRandomSecond()
        // A new Timer is created on every start and replaces the field, so earlier Timer objects
        // are no longer reachable through it.
        conversationTimer = Timer()
        val task: TimerTask = object : TimerTask() {
            // TimerTask runs on the Timer's background thread; runOnUiThread moves both the
            // counter change and the view changes onto the main thread.
            override fun run() {
                runOnUiThread {
                    // Ticks start at time 0 and then come once per second. With second = 15, the
                    // counter reaches 0 on the tick at 14 s, so the waits range from about 14 to
                    // 18 s.
                    second--
                    if (second <= 0) {
                        // Cancelling inside its own task stops further ticks before the bubble
                        // phase begins.
                        conversationTimer?.cancel()
                        showConversationTimer()
                    }
                }
            }
        }
        conversationTimer?.schedule(task, 0, 1000)
    }

    private fun getRandomSecond(): Int {
        val random = Random()
        // nextInt(5) returns a value from 0 to 4, so the result is 15 to 19.
        return random.nextInt(5) + 15 //15~19s
    }

    private fun showConversationTimer() {
        showConversationTimer = Timer()
        // The index is picked uniformly from 0 to size-1, so each of the four lines is equally
        // likely.
        val nextInt = Random().nextInt(randomConversation.size)
        tvContent?.text = randomConversation[nextInt]
        llOuter?.visibility = View.VISIBLE
        // Counting down from 10 with a tick at time 0 hides the bubble on the tick at 9 s.
        var second = 10
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    second--
                    if (second <= 0) {
                        showConversationTimer?.cancel()
                        llOuter?.visibility = View.GONE
                        //继续开始随机
                        startConversationTimer()
                    }
                }
            }
        }
        showConversationTimer?.schedule(task, 0, 1000)
    }
}
