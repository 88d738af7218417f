/*
 * Hosts a record screen with two tabs, 积分 and 钻石, each backed by a RecordFragment created with the
 * tab position as its index. The layout draws under the status bar, so initView pushes the title
 * row down by the status bar height before building the pager. Pages come from a
 * FragmentStatePagerAdapter over a fixed fragment list, and the TabLayout is bound to the
 * ViewPager so tabs and pages stay in step.
 */
package com.dalvoza.pet.ui

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.google.android.material.tabs.TabLayout
import com.dalvoza.pet.R
import com.dalvoza.pet.viewmodel.PetViewModel

class RecordListActivity : BaseMvvmActivity<PetViewModel>() {

  private var ivClose: ImageView? = null
  private var mTabLayout: TabLayout? = null
  private var mViewPager: ViewPager? = null
  private var llTitle: LinearLayout? = null

  override fun initObserver() {

  }

  override fun isSetFitSystemWindow(): Boolean {
    return false
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_record_list
  }

  override fun isShowTitleBar(): Boolean {
    return false
  }

  override fun initView() {
    setStatusBar(true)
    ivClose = findViewById(R.id.iv_close)

    mTabLayout = findViewById(R.id.tabLayout)
    mViewPager = findViewById(R.id.view_pager)
    llTitle = findViewById(R.id.ll_title)
    // The cast assumes the title row sits directly in a ConstraintLayout. The top margin stops it
    // from being drawn under the status bar, since system window fitting is turned off.
    val layoutParams = llTitle?.layoutParams as ConstraintLayout.LayoutParams
    layoutParams.topMargin = statusBarHeight
    initViewPager()
    ivClose?.setOnClickListener {
      finish()
    }
  }

  override fun initData() {

  }

  fun initViewPager() {
    val fragments = ArrayList<Fragment>()
    val titles = arrayOf("积分", "钻石")
    // The tab position becomes the fragment's index, so tab 0 is points and tab 1 is diamonds.
    titles.forEachIndexed { index, _ ->
      mTabLayout?.newTab()?.let {
        it.text = titles[index]
        mTabLayout?.addTab(it)
      }
      fragments.add(RecordFragment.newInstance(index))
    }
    mViewPager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
      override fun getItem(position: Int): Fragment {
        return fragments[position]
      }

      override fun getCount(): Int {
        return fragments.size
      }

      // setupWithViewPager fills the tab labels from these titles.
      override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
      }

      // Returning null means the adapter saves no page state when the activity's state is saved.
      override fun saveState(): Parcelable? {
        return null
      }
    }
    // Keeps one page on each side alive, which with two tabs means both fragments stay loaded.
    mViewPager?.offscreenPageLimit = 1
    mTabLayout?.setupWithViewPager(mViewPager)
  }

  companion object {
    @JvmStatic
    fun start(context: Context) {
      val intent = Intent(context, RecordListActivity::class.java)
      context.startActivity(intent)
    }
  }
}
