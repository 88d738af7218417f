/*
 * Shows a bottom-anchored task dialog: a header with the user's avatar, a diamond-task progress
 * bar and a sign-in task view, followed by a list of daily tasks. The type-1 task is taken out of
 * the fetched list and shown in the header, and the rest go to the adapter. Watching an ad opens a
 * reward route; the bus event that follows sets a flag, and onResume turns that flag into a signed
 * completion request. Every completion shows a reward dialog, broadcasts a RefreshEvent and hides
 * the progress bar behind a loading bar until fresh pet info returns a taskRate.
 */
package com.dalvoza.pet.dialog

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.Md5Util
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DailyTaskAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.BusEvent
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.bus.event.RefreshEvent
import com.dalvoza.pet.model.request.DoneTaskReq
import com.dalvoza.pet.model.response.TaskModel
import com.dalvoza.pet.model.response.UserInfoModel
import com.dalvoza.pet.util.PetUserInfoUtil
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.view.DailyTaskView
import com.dalvoza.pet.viewmodel.PetViewModel

/**
 * 描述: 积分任务弹框
 */
class ScoreTaskDialog : BaseMvvmDialogFragment<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null

    private var ivMiddle: ImageView? = null

    private var recyclerView: RecyclerView? = null
    private var headerView: View? = null
    private var taskView: DailyTaskView? = null
    private var mAdapter: DailyTaskAdapter? = null

    /** 任务头像 */
    private var taskRateHead: CircleImageView? = null

    /** 问号 */
    private var taskRateWenHao: ImageView? = null

    /** 进度文本 */
    private var taskRateProgress: TextView? = null

    /** 钻石任务进度 */
    private var taskRateSeekBar: SeekBar? = null

    /** 加载中进度 */
    private var taskRateLoadingSeekBar: SeekBar? = null

    /** loading */
    private var taskRateLayoutLoading: ConstraintLayout? = null

    /** 广告积分 */
    private var adRewardCount: String? = null

    /** 签到任务ID */
    private var signTaskId: String? = null

    private var isLookAdSuccess = false

    companion object {

        @JvmStatic
        fun newInstance(): ScoreTaskDialog {
            val args = Bundle()

            val fragment = ScoreTaskDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_score_task
    }

    override fun initView(view: View?) {
        // The listener is registered here and removed in onDestroy, so the two must stay paired.
        Bus.getInstance().addListener(listener)
        // The header is inflated without a parent, so its child views can be looked up here before
        // initRecycler adds it to the adapter as a header.
        headerView = View.inflate(mContext, R.layout.layout_task_header, null)

        ivClose = view?.findViewById(R.id.iv_close)
        ivTop = view?.findViewById(R.id.iv_top)
        ivMiddle = view?.findViewById(R.id.iv_middle)
        recyclerView = view?.findViewById(R.id.recyclerView)
        taskRateHead = headerView?.findViewById(R.id.iv_head)
        taskRateWenHao = headerView?.findViewById(R.id.iv_wenhao)
        taskRateProgress = headerView?.findViewById(R.id.tv_progress)
        taskRateSeekBar = headerView?.findViewById(R.id.seekBar)
        taskRateLoadingSeekBar = headerView?.findViewById(R.id.seekBar_loading)
        taskRateLayoutLoading = headerView?.findViewById(R.id.layout_seekBar_loading)

        // Progress is set only from code; disabling the bar and swallowing its touches keeps the
        // user from dragging it.
        taskRateSeekBar?.isEnabled = false

        taskRateSeekBar?.setOnTouchListener { _, _ ->
            // 返回 true 以拦截触摸事件，这样SeekBar不会响应触摸
            true
        }

        taskRateLoadingSeekBar?.isEnabled = false

        taskRateLoadingSeekBar?.setOnTouchListener { _, _ ->
            // 返回 true 以拦截触摸事件，这样SeekBar不会响应触摸
            true
        }

        ImageManager.getInstance().load(context, UserInfoUtil.getUserAvatarUrl(), taskRateHead)

        taskRateWenHao?.setOnClickListener {
            DiamondTaskDescDialog.newInstance().showNow(this@ScoreTaskDialog.parentFragmentManager, "")
        }

        initRecycler()
    }

    override fun initData() {
        mViewModel?.getTaskList()
        getUserPetInfo()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismiss()
        }

    }

    /** 完成广告任务 */
    private fun toDoneAdTask() {
        val req = DoneTaskReq()
        req.timestamp = System.currentTimeMillis()
        // The same timestamp is written to the request and used in the signature, so the sign is
        // the MD5 of that timestamp, the session id and a constant suffix joined in that order.
        req.sign = Md5Util.md5(req.timestamp.toString() + UserInfoUtil.getSessionId() + "YOUR_SIGN_SALT")
        mViewModel?.doneAdTask(req)
    }

    /** 获取用户信息 */
    private fun getUserPetInfo() {
        mViewModel?.getPetInfo()
    }

    override fun initObserver() {
        mViewModel?.let {
            it.taskListResult.observe(this@ScoreTaskDialog) {
                list ->
                if (list != null) {
                    // Holds the index of the type-1 entry. With several type-1 entries, only the
                    // last is removed and its id and data are the ones kept.
                    var type1Index = -1
                    list.forEachIndexed { index, taskModel ->
                        if (taskModel.type == 1) {
                            // 签到类型
                            signTaskId = taskModel.id
                            type1Index = index
                            taskView?.setSignData(taskModel)
                        }
                    }
                    if (type1Index != -1) {
                        // The removal comes after forEachIndexed because removing during that
                        // iteration would disturb it. The observed list itself is changed before
                        // it goes to the adapter.
                        list.removeAt(type1Index)
                    }
                    mAdapter?.setList(list)
                }
            }

            it.doneTaskResult.observe(this@ScoreTaskDialog) {
                taskView?.taskComplete()
                // The reward amount comes from the header's sign data, which setSignData filled
                // when the list loaded.
                ScoreGetDialog.newInstance(taskView?.getSignData()?.amount, it)
                    .show(this@ScoreTaskDialog.parentFragmentManager)
                Bus.getInstance().sendEvent(RefreshEvent())
                // The loading bar replaces the progress bar until getPetInfoResult carries a
                // taskRate and swaps them back.
                taskRateLayoutLoading?.visibility = View.VISIBLE
                taskRateSeekBar?.visibility = View.GONE
                getUserPetInfo()
            }

            it.doneAdTaskResult.observe(this@ScoreTaskDialog) {
                // The list is fetched again so the ad task row reflects the completion.
                mViewModel?.getTaskList()
                // adRewardCount was saved when the ad was opened.
                ScoreGetDialog.newInstance(adRewardCount, it)
                    .show(this@ScoreTaskDialog.parentFragmentManager)

                Bus.getInstance().sendEvent(RefreshEvent())

                taskRateLayoutLoading?.visibility = View.VISIBLE
                taskRateSeekBar?.visibility = View.GONE
                getUserPetInfo()
            }

            it.getPetInfoResult.observe(this@ScoreTaskDialog) { model ->
                model?.run {
                    this.taskRate?.let {
                        taskRateLayoutLoading?.visibility = View.GONE
                        taskRateSeekBar?.visibility = View.VISIBLE
                        // The rate is truncated, not rounded, so 42.7 sets progress to 42 and
                        // shows 42%. When taskRate is null, the loading bar stays visible.
                        val rate = it.toFloat()
                        taskRateSeekBar?.progress = rate.toInt()
                        taskRateProgress?.text = "钻石任务完成${rate.toInt()}%"
                    }
                }
            }
        }
    }

    /**
     * Only the Pet_Ad_Task PetEvent does anything here. It just raises the flag, and onResume
     * sends the actual request.
     */
    private val listener: (BusEvent) -> Unit = {
        when (it) {
            is PetEvent -> {
                when (it.type) {
                    PetEvent.EventTypeEnum.Pet_Ad_Task -> {
                        LogUtil.e("请求--宠物广告任务完成")
                        isLookAdSuccess = true
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(context)
        recyclerView?.layoutManager = manager
        // The adapter starts with no data. The taskListResult observer fills it.
        mAdapter = DailyTaskAdapter(null)
        recyclerView?.adapter = mAdapter

        val tv_title = headerView?.findViewById<TextView>(R.id.tv_title)
        taskView = headerView?.findViewById(R.id.taskView)

        val colors =
            intArrayOf(
                ColorUtils.parseColors("#4DB4FFFF"),
                ColorUtils.parseColors("#1AFFFFFF"),
                ColorUtils.parseColors("#4DDCD3FF")
            )

        tv_title?.background =
            ShapeUtils.commonShadeShape(
                mContext,
                GradientDrawable.Orientation.LEFT_RIGHT,
                colors,
                6f,
                0.5f,
                ColorUtils.parseColors("#FFFFFF")
            )

        headerView?.let {
            mAdapter?.addHeaderView(it)
        }

        // Signing in needs a parent user id on the stored pet user; without one, only a toast is
        // shown and no request is sent.
        taskView?.onSignListener = {
            val user = PetUserInfoUtil.getPetUser()
            val parentId = user?.parentUserId

            if (parentId.isNullOrEmpty()) {
                ToastUtils.normal("请先绑定上级")
            } else {
                val req = DoneTaskReq()
                req.taskId = signTaskId
                mViewModel.toDoneTask(req)
            }
        }

        mAdapter?.onClickLookAd = {
            val user = PetUserInfoUtil.getPetUser()
            val parentId = user?.parentUserId

            if (parentId.isNullOrEmpty()) {
                ToastUtils.normal("请先绑定上级")
            } else {
                // The amount is stored before navigating because the reward result arrives later,
                // through doneAdTaskResult.
                adRewardCount = it?.amount
                ARouter.getInstance().build("/ad/reward")
                    .withInt("showType", 4).navigation()
            }
        }

        mAdapter?.onClickTaskWenHao = {
            InviteTaskDescDialog.newInstance(it?.value?.safeGet(0)).showNow(this@ScoreTaskDialog.parentFragmentManager, "")
        }
    }


    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * The height is three quarters of the screen, for example 1800 px on a 2400 px screen.
     */
    override fun getHeight(): Int = DipUtil.getScreenHeight() * 3 / 4

    override fun getWidth(): Int = DipUtil.getScreenWidth()

    override fun onResume() {
        super.onResume()
        // The check waits 300 ms after resume. Clearing the flag before the request means each ad
        // completion is sent only once.
        MainThread.postDelayed({
            if (isLookAdSuccess) {
                isLookAdSuccess = false
                toDoneAdTask()
            }
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(listener)
    }
}
