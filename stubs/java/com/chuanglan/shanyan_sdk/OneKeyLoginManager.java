// Stand-in for the Shanyan (Chuanglan) one-key login SDK's com.chuanglan.shanyan_sdk.OneKeyLoginManager (not served
// by any registry). There is no carrier here: the stand-in holds the SIM's phone number and the token the carrier
// would issue for it (setSimCard; a test gives the token the backend registered for that phone). Without a SIM,
// pre-fetch and the auth page fail (1023) and the app falls back to its own login, as on a phone without SIM data.
// With one, openLoginAuth shows an auth page (a dialog over the app's top activity, else the activity the
// ShanYanUIConfig's views were made in, laid out from that config) with the masked number; the listeners are called in the SDK's order: the open listener (1000
// shown, else failure), then the login listener with the user's action (1000 + {"token"}, 1011 cancelled).
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class OneKeyLoginManager {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INIT_SUCCESS = 1022;
    public static final int CODE_FAIL = 1023;
    public static final int CODE_CANCEL = 1011;
    private static final String TAG = "ShanYanStandIn";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debug;
    private String appId;
    private Context appContext;
    private String simPhone;
    private String simToken;
    private ShanYanUIConfig portraitConfig;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private Dialog authPage;
    private ProgressBar authLoading;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The SIM in the device: its number and the token the carrier issues for it; null phone = no SIM. */
    public synchronized void setSimCard(String phone, String carrierToken) {
        simPhone = phone;
        simToken = carrierToken;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            post(() -> { if (listener != null) listener.getInitStatus(CODE_FAIL, result(CODE_FAIL, "appId or context missing")); });
            return;
        }
        this.appId = appId;
        Context app = context.getApplicationContext();
        if (appContext != app && app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new TopActivityTracker());
            topActivity = new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        }
        appContext = app;
        log("init " + appId);
        post(() -> { if (listener != null) listener.getInitStatus(CODE_INIT_SUCCESS, result(CODE_INIT_SUCCESS, "初始化成功")); });
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        post(() -> {
            int code;
            String msg;
            synchronized (this) {
                if (appId == null) {
                    code = CODE_FAIL;
                    msg = "未初始化";
                } else if (simPhone == null) {
                    code = CODE_FAIL;
                    msg = "未检测到sim卡";
                } else {
                    code = CODE_INIT_SUCCESS;
                    msg = "预取号成功";
                }
            }
            if (listener != null) listener.getPhoneInfoStatus(code, result(code, msg));
        });
    }

    /**
     * The landscape config is dropped here, so the page always uses the portrait config. The real
     * SDK switches to the landscape config when the screen is landscape.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.portraitConfig = portrait;
    }

    /**
     * Opens the auth page. openListener hears whether it is shown; loginListener hears the user's action.
     * isFinish: close the page once the login button delivered a token.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        post(() -> {
            Activity activity = topActivity.get() != null ? topActivity.get() : configActivity();
            String failure = null;
            synchronized (this) {
                if (appId == null) failure = "未初始化";
                else if (simPhone == null) failure = "未检测到sim卡";
                else if (activity == null || activity.isFinishing()) failure = "没有可展示授权页的界面";
            }
            if (failure != null) {
                if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_FAIL, result(CODE_FAIL, failure));
                return;
            }
            showAuthPage(activity, isFinish, loginListener);
            if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_SUCCESS, result(CODE_SUCCESS, "授权页拉起成功"));
        });
    }

    public void finishAuthActivity() {
        post(() -> {
            if (authPage != null) authPage.dismiss();
            authPage = null;
            authLoading = null;
        });
    }

    public void setLoadingVisibility(boolean visible) {
        post(() -> { if (authLoading != null) authLoading.setVisibility(visible ? View.VISIBLE : View.GONE); });
    }

    // ---- the auth page ----

    private void showAuthPage(Activity activity, boolean isFinish, OneKeyLoginListener listener) {
        if (authPage != null) authPage.dismiss();
        ShanYanUIConfig c = portraitConfig != null ? portraitConfig : new ShanYanUIConfig.Builder().build();
        final Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Here the back key does nothing while the page is open. On the real auth page the back
        // key closes the page and reports 1011 cancelled unless the config turns that off.
        dialog.setCancelable(false);

        RelativeLayout root = new RelativeLayout(activity);
        if (c.getAuthBGImgPath() != null) root.setBackground(c.getAuthBGImgPath());
        else root.setBackgroundColor(c.isLightColor() ? Color.BLACK : Color.WHITE);

        // navigation bar: return button, title, custom views placed on it
        RelativeLayout nav = new RelativeLayout(activity);
        nav.setId(View.generateViewId());
        root.addView(nav, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 49)));
        ImageView back = new ImageView(activity);
        if (c.getNavReturnImgPath() != null) back.setImageDrawable(c.getNavReturnImgPath());
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(dp(activity, c.getNavReturnBtnWidth()), dp(activity, c.getNavReturnBtnHeight()));
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        if (c.getNavReturnBtnOffsetRightX() > 0) {
            backLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            backLp.rightMargin = dp(activity, c.getNavReturnBtnOffsetRightX());
        } else {
            backLp.leftMargin = dp(activity, c.getNavReturnBtnOffsetX());
        }
        nav.addView(back, backLp);
        back.setOnClickListener(v -> {
            dialog.dismiss();
            authPage = null;
            if (listener != null) listener.getOneKeyLoginStatus(CODE_CANCEL, result(CODE_CANCEL, "用户取消登录"));
        });
        TextView navTitle = new TextView(activity);
        navTitle.setText(c.getNavText());
        RelativeLayout.LayoutParams navTitleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        navTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        nav.addView(navTitle, navTitleLp);

        // number, slogan, login button at their offsets from the top
        TextView number = new TextView(activity);
        number.setText(maskedPhone());
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.getNumberSize());
        number.setTextColor(c.getNumberColor());
        if (c.isNumberBold()) number.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(number, centeredAt(activity, c.getNumFieldOffsetY()));

        TextView slogan = new TextView(activity);
        slogan.setText("认证服务由" + operatorName() + "提供");
        slogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.getSloganTextSize());
        slogan.setTextColor(c.getSloganTextColor());
        root.addView(slogan, centeredAt(activity, c.getSloganOffsetY()));

        TextView loginButton = new TextView(activity);
        loginButton.setId(View.generateViewId());
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setText(c.getLogBtnText());
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.getLogBtnTextSize());
        loginButton.setTextColor(Color.WHITE);
        if (c.getLogBtnImgPath() != null) loginButton.setBackground(c.getLogBtnImgPath());
        RelativeLayout.LayoutParams btnLp = centeredAt(activity, c.getLogBtnOffsetY());
        btnLp.width = dp(activity, 280);
        btnLp.height = dp(activity, 45);
        root.addView(loginButton, btnLp);

        ProgressBar loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loadingLp = new RelativeLayout.LayoutParams(dp(activity, 36), dp(activity, 36));
        loadingLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loading, loadingLp);

        // privacy line at the bottom: checkbox + texts
        LinearLayout privacy = new LinearLayout(activity);
        privacy.setOrientation(LinearLayout.HORIZONTAL);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox check = new CheckBox(activity);
        check.setChecked(c.isPrivacyState());
        if (c.getCheckedImgPath() != null && c.getUncheckedImgPath() != null) {
            check.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            check.setBackground(c.isPrivacyState() ? c.getCheckedImgPath() : c.getUncheckedImgPath());
            check.setOnCheckedChangeListener((b, on) -> b.setBackground(on ? c.getCheckedImgPath() : c.getUncheckedImgPath()));
        }
        privacy.addView(check, new LinearLayout.LayoutParams(dp(activity, c.getCheckBoxWidth()), dp(activity, c.getCheckBoxHeight())));
        TextView privacyText = new TextView(activity);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, c.getPrivacyTextSize());
        privacyText.setTextColor(c.getPrivacyBaseColor());
        // The agreement names are joined as plain text here, so tapping them opens nothing. On the
        // real page they are links that open the agreement pages.
        privacyText.setText(privacyText(c));
        privacy.addView(privacyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams privacyLp = new RelativeLayout.LayoutParams(
                c.getPrivacyWidth() > 0 ? dp(activity, c.getPrivacyWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (c.isPrivacyGravityHorizontalCenter()) privacyLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        privacyLp.leftMargin = dp(activity, c.getPrivacyOffsetX());
        privacyLp.bottomMargin = dp(activity, c.getPrivacyOffsetBottomY());
        root.addView(privacy, privacyLp);

        for (ShanYanUIConfig.CustomView cv : c.getCustomViews()) {
            if (cv.view.getParent() instanceof ViewGroup) ((ViewGroup) cv.view.getParent()).removeView(cv.view);
            if (cv.relative) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, loginButton.getId());
                lp.setMargins(dp(activity, cv.left), dp(activity, cv.top), dp(activity, cv.right), dp(activity, cv.bottom));
                root.addView(cv.view, lp);
            } else if (cv.onNavigationBar) {
                nav.addView(cv.view);
            } else {
                root.addView(cv.view);
            }
            if (cv.listener != null || cv.finishOnClick) {
                cv.view.setOnClickListener(v -> {
                    if (cv.finishOnClick) {
                        dialog.dismiss();
                        authPage = null;
                    }
                    if (cv.listener != null) cv.listener.onClick(activity, v);
                });
            }
        }

        loginButton.setOnClickListener(v -> {
            if (!check.isChecked()) {
                Toast.makeText(activity, "请勾选协议", Toast.LENGTH_SHORT).show();
                return;
            }
            loading.setVisibility(View.VISIBLE);
            String token;
            synchronized (this) {
                token = simToken;
            }
            if (token == null) {
                loading.setVisibility(View.GONE);
                if (listener != null) listener.getOneKeyLoginStatus(CODE_FAIL, result(CODE_FAIL, "获取token失败"));
                return;
            }
            if (isFinish) {
                dialog.dismiss();
                authPage = null;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("token", token);
                if (listener != null) listener.getOneKeyLoginStatus(CODE_SUCCESS, json.toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            int width = c.isDialogTheme() && c.getDialogWidth() > 0 ? dp(activity, c.getDialogWidth()) : WindowManager.LayoutParams.MATCH_PARENT;
            int height = c.isDialogTheme() && c.getDialogHeight() > 0 ? dp(activity, c.getDialogHeight()) : WindowManager.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
            window.setGravity(c.isDialogTheme() && c.isDialogBottom() ? Gravity.BOTTOM : Gravity.CENTER);
        }
        authPage = dialog;
        authLoading = loading;
        dialog.show();
    }

    private String privacyText(ShanYanUIConfig c) {
        String[] t = c.getPrivacyText();
        StringBuilder app = new StringBuilder();
        if (c.getAppPrivacyOneName() != null) app.append(c.getAppPrivacyOneName());
        if (c.getAppPrivacyTwoName() != null) app.append(t[2]).append(c.getAppPrivacyTwoName());
        String operator = "《" + operatorName() + "认证服务条款》";
        StringBuilder s = new StringBuilder(t[0]);
        if (c.isOperatorPrivacyAtLast()) s.append(app).append(t[1]).append(operator);
        else s.append(operator).append(t[1]).append(app);
        return s.append(t[4]).toString();
    }

    /** The activity the app built its page config in (its custom views' context), when none was seen resuming. */
    private Activity configActivity() {
        if (portraitConfig == null) return null;
        for (ShanYanUIConfig.CustomView cv : portraitConfig.getCustomViews()) {
            Context c = cv.view.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) return (Activity) c;
        }
        return null;
    }

    private synchronized String maskedPhone() {
        if (simPhone == null || simPhone.length() < 7) return simPhone == null ? "" : simPhone;
        return simPhone.substring(0, 3) + "****" + simPhone.substring(simPhone.length() - 4);
    }

    /** The carrier by number prefix, as the slogan names it. */
    private synchronized String operatorName() {
        // The carrier is guessed from the number's first three digits, and any prefix not listed
        // falls to the default branch. The real SDK names the carrier whose network actually
        // issued the token.
        String p = simPhone == null || simPhone.length() < 3 ? "" : simPhone.substring(0, 3);
        switch (p) {
            case "130": case "131": case "132": case "145": case "155": case "156": case "166": case "175": case "176":
            case "185": case "186":
                return "中国联通";
            case "133": case "149": case "153": case "173": case "177": case "180": case "181": case "189": case "191":
            case "199":
                return "中国电信";
            default:
                return "中国移动";
        }
    }

    private static RelativeLayout.LayoutParams centeredAt(Context context, int offsetYdp) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = dp(context, offsetYdp);
        return lp;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String result(int code, String desc) {
        try {
            JSONObject json = new JSONObject();
            json.put("innerCode", code);
            json.put("innerDesc", desc);
            return json.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private void log(String s) {
        if (debug) Log.d(TAG, s);
    }

    private class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) { topActivity = new WeakReference<>(a); }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { topActivity = new WeakReference<>(a); }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) {
            if (topActivity.get() == a) topActivity = new WeakReference<>(null);
            if (authPage != null && authPage.getOwnerActivity() == a) authPage = null;
        }
    }
}
