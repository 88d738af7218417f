/*
 * Common screen setup. onCreate sets a shared base layout, inflates the title bar only when asked,
 * and puts the subclass layout into the content area. It then calls the hooks in a fixed order:
 * onBaseViewCreated, then initView, then initData. The class also adds and removes the activity in
 * ActivityStackManager and owns a loading dialog that is hidden on destroy. The status-bar helpers
 * act on the window, and the title helpers act on title views that may be null.
 */
package com.calrolix.lib_core.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.LoadingDialogHolder;

/**
 * Base of the screens: a root with an optional title bar (ViewStub) above the content of
 * {@link #getLayoutId()}. onCreate runs {@link #initView()} and then {@link #initData()}.
 */
public abstract class BaseConfigActivity extends AppCompatActivity {

    /**
     * The activity itself, kept under this name for subclasses.
     */
    protected AppCompatActivity mContext;
    /** The title bar; null when {@link #isShowTitleBar()} is false. */
    protected ConstraintLayout mClBaseTitleLayout;
    /**
     * Null without a title bar, like the other title views.
     */
    protected TextView mTvTitleRightText;
    private TextView mTvTitleText;
    private ImageView mIvTitleLeftIcon;
    /**
     * One holder per screen, so calling showLoadingDialog twice still shows a single dialog.
     */
    private final LoadingDialogHolder mLoadingDialog = new LoadingDialogHolder();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Override with false for screens that draw their own header; the title fields then stay null.
     */
    protected boolean isShowTitleBar() {
        return true;
    }

    /**
     * With false the layout draws under the status bar; screens then pad their title down by
     * {@link #getStatusBarHeight()}.
     */
    protected boolean isSetFitSystemWindow() {
        return true;
    }

    /** Click on the title's right text, shown by {@link #setRightText(String)}. */
    protected void onRightTextClickListener(View v) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStackManager.getInstance().addActivity(this);
        // The base layout holds the root, the title ViewStub and the content container that
        // receives getLayoutId().
        setContentView(R.layout.activity_base_config);
        View root = findViewById(R.id.ll_root);
        // Applied on the root, so system insets pad the title and the content together.
        root.setFitsSystemWindows(isSetFitSystemWindow());
        if (isShowTitleBar()) {
            ViewStub stub = findViewById(R.id.vs_newbase_title);
            // The stub is inflated only here. Without a title bar, all title views stay null and
            // the setters below skip them.
            stub.inflate();
            mClBaseTitleLayout = findViewById(R.id.clTitleLayout);
            mTvTitleText = findViewById(R.id.tvTitleText);
            mTvTitleRightText = findViewById(R.id.tvTitleRightText);
            mIvTitleLeftIcon = findViewById(R.id.ivTitleLeftIcon);
            // The left icon works as back and closes the screen.
            mIvTitleLeftIcon.setOnClickListener(v -> finish());
            mTvTitleRightText.setOnClickListener(this::onRightTextClickListener);
        }
        ViewGroup content = findViewById(R.id.ll_parent_content);
        // Attached to the content container at once, so views of the subclass layout can be found
        // from here on.
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        // The hook runs before initView, so bases such as BaseMvvmActivity have their view model
        // ready for initView and initData.
        onBaseViewCreated();
        initView();
        initData();
    }

    /**
     * Runs after the content view is in place and before {@link #initView()}; for the bases
     * below this one.
     */
    protected void onBaseViewCreated() {
    }

    @Override
    protected void onDestroy() {
        // Hidden before the screen goes, so the dialog does not outlive it.
        mLoadingDialog.hide();
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public TextView getTvTitleText() {
        return mTvTitleText;
    }

    public TextView getTvTitleRight() {
        return mTvTitleRightText;
    }

    public int getStatusBarHeight() {
        return statusBarHeight(this);
    }

    /**
     * Reads the system dimen status_bar_height in pixels; for example, 24dp at density 3.0 gives
     * 72. Returns 0 when the resource is missing. It is package-private and static so other
     * classes in this package can share it.
     */
    static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Transparent status bar with the layout drawn under it; true gives dark icons and text
     * (for light pages), false light ones.
     */
    public void setStatusBar(boolean isDarkFont) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content run under the status bar, and LAYOUT_STABLE keeps the
        // insets from changing as the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists from API 23; below that, the icons stay light even when
        // dark ones are asked for.
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces all visibility flags at once, so visibility flags set
        // earlier on the decor view are dropped here.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Only colors the bar; unlike setStatusBar, the layout stays below it.
     */
    public void setStatusColor(@ColorInt int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public void setFullScreen() {
        // Hides the status bar for this window; the splash screen uses it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view, the decor view's window token is used, which still hides the
        // keyboard.
        View target = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void showLoadingDialog() {
        // Goes through the holder, which skips the call when state is saved or the manager is
        // destroyed.
        mLoadingDialog.show(getSupportFragmentManager());
    }

    public void hideLoadingDialog() {
        mLoadingDialog.hide();
    }

    public void setTitle(String title) {
        if (mTvTitleText != null) {
            mTvTitleText.setText(title);
        }
    }

    /**
     * The size is given in sp, so it follows the user's font scale.
     */
    public void setTitle(String title, int textSizeSp) {
        setTitle(title);
        if (mTvTitleText != null) {
            mTvTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    public void setTitleBgColor(@ColorInt int color) {
        if (mClBaseTitleLayout != null) {
            mClBaseTitleLayout.setBackgroundColor(color);
        }
    }

    public void setTitleTextColor(@ColorInt int color) {
        if (mTvTitleText != null) {
            mTvTitleText.setTextColor(color);
        }
    }

    public void setLeftImage(@DrawableRes int res) {
        if (mIvTitleLeftIcon != null) {
            mIvTitleLeftIcon.setImageResource(res);
        }
    }

    public void setRightText(String text) {
        if (mTvTitleRightText != null) {
            mTvTitleRightText.setText(text);
            // The right text appears only once a text is set here.
            mTvTitleRightText.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextColor(@ColorInt int color) {
        if (mTvTitleRightText != null) {
            mTvTitleRightText.setTextColor(color);
        }
    }
}
