/*
 * Runs a search screen where the user types a keyword or taps one from history. The keyword is
 * saved through UserInfoUtil, the history tags are redrawn, and StarPushSearchResultActivity opens
 * with the keyword and miniProgramType. History is read again in initData and in onRestart, so the
 * tag view shows stored history whenever the screen is shown.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R
import kotlin.jvm.JvmStatic

class StarPushSearchActivity : BaseMvvmActivity<PlayletViewModel>() {
    /**
     * Starts at 1 and is replaced in initView by the intent extra, which also defaults to 1.
     */
    private var miniProgramType: Int? = 1
    private  var keyword: String = ""
    private var ivBack: ImageView? = null;
    private var  etSearchKeyword: AppCompatEditText? = null;
    private var  ivClearLog: ImageView? = null;
    private var  tagView: MyTagView? = null;
    private var  tvSearch: TextView? = null;

    companion object {
        @JvmStatic
        fun start(context: Context,type: Int) {
            val paramsBundle: Intent = Intent(context, StarPushSearchActivity::class.java)
            // This key must match the one read in initView.
            paramsBundle.putExtra("miniProgramType",type)
            context.startActivity(paramsBundle)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_search
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        miniProgramType = intent?.getIntExtra("miniProgramType",1)
        initDataView()
        initViewListener()
        // Type 1 gets the short-drama hint and type 2 the novel hint. Any other value keeps the
        // hint set in the layout.
        when (miniProgramType) {
            1 -> {
                etSearchKeyword?.hint = "输入短剧名称..."
            }
            2 -> {
                etSearchKeyword?.hint = "输入小说名称..."
            }
        }
    }

    override fun initData() {
        showSearchHistory()
    }

    override fun initObserver() {

    }
    private fun initDataView() {
        ivBack = findViewById(R.id.ivBack);
        etSearchKeyword = findViewById(R.id.etSearchKeyword);
        ivClearLog = findViewById(R.id.ivClearLog);
        tagView = findViewById(R.id.tagView);
        tvSearch = findViewById(R.id.tvSearch);
   }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        tvSearch?.setOnClickListener {
            keyword= etSearchKeyword?.text?.trim().toString()
            // A blank or whitespace-only entry is trimmed to empty and ignored, so nothing is
            // saved and no search starts.
            if (keyword.isNotEmpty()){
                UserInfoUtil.saveSearchHistory(keyword)
                showSearchHistory()
                StarPushSearchResultActivity.start(mContext,keyword,miniProgramType)
            }
        }

        ivClearLog?.setOnClickListener {
            UserInfoUtil.clearSearchHistory()
            // The tag view is given an empty list in the same style 3 that showSearchHistory uses,
            // so it clears without reading storage again.
            tagView?.setStyleType(3, ArrayList())
        }

        // A tapped tag is put back in the box and saved again, then the results open. A tag is
        // never empty, so no check is needed.
        tagView?.onClickTagListener = { tag ->
            keyword =tag
            etSearchKeyword?.setText(keyword)
            UserInfoUtil.saveSearchHistory(keyword)
            showSearchHistory()
            StarPushSearchResultActivity.start(mContext,keyword,miniProgramType)
        }
    }

    private fun  showSearchHistory() {
        val searchHistory: List<String> = UserInfoUtil.getSearchHistory()
        tagView?.setStyleType(3, searchHistory)
    }

    /**
     * Reloads history when the user comes back from another screen, such as the results page, so
     * the tags match what is stored.
     */
    override fun onRestart() {
        super.onRestart()
        showSearchHistory()
    }
}
