// Stand-in for the Shanyan (Chuanglan) one-key login SDK's com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig (not served
// by any registry): how the auth page looks. Sizes and offsets are in dp, as in the SDK; the stand-in's auth page
// (OneKeyLoginManager) lays itself out from these values.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShanYanUIConfig {
    /** A view the app added to the page; relative ones carry their own margins (dp), the others keep their own layout params. */
    public static class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final boolean onNavigationBar;
        public final boolean relative;
        public final int left, top, right, bottom;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean finishOnClick, boolean onNavigationBar, boolean relative,
                   int left, int top, int right, int bottom, ShanYanCustomInterface listener) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.onNavigationBar = onNavigationBar;
            this.relative = relative;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.listener = listener;
        }
    }

    private String activityInAnim;
    private String activityOutAnim;
    private boolean dialogTheme;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogX;
    private int dialogY;
    private boolean dialogBottom;
    private Drawable authBGImgPath;
    private String navText = "";
    private Drawable navReturnImgPath;
    private int navReturnBtnOffsetRightX;
    private int navReturnBtnOffsetX;
    private int navReturnBtnWidth = 24;
    private int navReturnBtnHeight = 24;
    private boolean lightColor;
    private boolean logoHidden;
    private int numFieldOffsetY = 170;
    private boolean numberBold;
    private int numberSize = 18;
    private int numberColor = 0xFF333333;
    private int sloganOffsetY = 210;
    private int sloganTextColor = 0xFF999999;
    private int sloganTextSize = 12;
    private int logBtnOffsetY = 250;
    private String logBtnText = "本机号码一键登录";
    private int logBtnTextSize = 16;
    private Drawable logBtnImgPath;
    private Drawable checkedImgPath;
    private Drawable uncheckedImgPath;
    private int checkBoxWidth = 16;
    private int checkBoxHeight = 16;
    private int privacyOffsetX;
    private int privacyOffsetBottomY = 30;
    private int privacyWidth;
    private boolean privacyGravityHorizontalCenter;
    private boolean privacyOffsetGravityLeft;
    private int privacyTextSize = 12;
    private boolean operatorPrivacyAtLast;
    private boolean privacySmhHidden;
    private boolean privacyState;
    private int privacyBaseColor = 0xFF999999;
    private int privacyColor = 0xFF1966CC;
    private String appPrivacyOneName;
    private String appPrivacyOneUrl;
    private String appPrivacyTwoName;
    private String appPrivacyTwoUrl;
    private String privacyTextStart = "登录即同意", privacyTextSep1 = "、", privacyTextSep2 = "和", privacyTextSep3 = "", privacyTextEnd = "";
    private final List<CustomView> customViews = new ArrayList<>();

    private ShanYanUIConfig() {
    }

    public String getActivityInAnim() { return activityInAnim; }
    public String getActivityOutAnim() { return activityOutAnim; }
    public boolean isDialogTheme() { return dialogTheme; }
    public int getDialogWidth() { return dialogWidth; }
    public int getDialogHeight() { return dialogHeight; }
    public int getDialogX() { return dialogX; }
    public int getDialogY() { return dialogY; }
    public boolean isDialogBottom() { return dialogBottom; }
    public Drawable getAuthBGImgPath() { return authBGImgPath; }
    public String getNavText() { return navText; }
    public Drawable getNavReturnImgPath() { return navReturnImgPath; }
    public int getNavReturnBtnOffsetRightX() { return navReturnBtnOffsetRightX; }
    public int getNavReturnBtnOffsetX() { return navReturnBtnOffsetX; }
    public int getNavReturnBtnWidth() { return navReturnBtnWidth; }
    public int getNavReturnBtnHeight() { return navReturnBtnHeight; }
    public boolean isLightColor() { return lightColor; }
    public boolean isLogoHidden() { return logoHidden; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public boolean isNumberBold() { return numberBold; }
    public int getNumberSize() { return numberSize; }
    public int getNumberColor() { return numberColor; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getSloganTextColor() { return sloganTextColor; }
    public int getSloganTextSize() { return sloganTextSize; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public String getLogBtnText() { return logBtnText; }
    public int getLogBtnTextSize() { return logBtnTextSize; }
    public Drawable getLogBtnImgPath() { return logBtnImgPath; }
    public Drawable getCheckedImgPath() { return checkedImgPath; }
    public Drawable getUncheckedImgPath() { return uncheckedImgPath; }
    public int getCheckBoxWidth() { return checkBoxWidth; }
    public int getCheckBoxHeight() { return checkBoxHeight; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public int getPrivacyOffsetBottomY() { return privacyOffsetBottomY; }
    public int getPrivacyWidth() { return privacyWidth; }
    public boolean isPrivacyGravityHorizontalCenter() { return privacyGravityHorizontalCenter; }
    public boolean isPrivacyOffsetGravityLeft() { return privacyOffsetGravityLeft; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public boolean isOperatorPrivacyAtLast() { return operatorPrivacyAtLast; }
    public boolean isPrivacySmhHidden() { return privacySmhHidden; }
    public boolean isPrivacyState() { return privacyState; }
    public int getPrivacyBaseColor() { return privacyBaseColor; }
    public int getPrivacyColor() { return privacyColor; }
    public String getAppPrivacyOneName() { return appPrivacyOneName; }
    public String getAppPrivacyOneUrl() { return appPrivacyOneUrl; }
    public String getAppPrivacyTwoName() { return appPrivacyTwoName; }
    public String getAppPrivacyTwoUrl() { return appPrivacyTwoUrl; }
    public String[] getPrivacyText() { return new String[]{privacyTextStart, privacyTextSep1, privacyTextSep2, privacyTextSep3, privacyTextEnd}; }
    public List<CustomView> getCustomViews() { return Collections.unmodifiableList(customViews); }

    public static class Builder {
        private final ShanYanUIConfig c = new ShanYanUIConfig();

        public Builder setAuthBGImgPath(Drawable v) { c.authBGImgPath = v; return this; }
        public Builder setNavText(String v) { c.navText = v; return this; }
        public Builder setNavReturnImgPath(Drawable v) { c.navReturnImgPath = v; return this; }
        public Builder setNavReturnBtnOffsetRightX(int v) { c.navReturnBtnOffsetRightX = v; return this; }
        public Builder setNavReturnBtnOffsetX(int v) { c.navReturnBtnOffsetX = v; return this; }
        public Builder setNavReturnBtnWidth(int v) { c.navReturnBtnWidth = v; return this; }
        public Builder setNavReturnBtnHeight(int v) { c.navReturnBtnHeight = v; return this; }
        public Builder setLightColor(boolean v) { c.lightColor = v; return this; }
        public Builder setLogoHidden(boolean v) { c.logoHidden = v; return this; }
        public Builder setNumFieldOffsetY(int v) { c.numFieldOffsetY = v; return this; }
        public Builder setNumberBold(boolean v) { c.numberBold = v; return this; }
        public Builder setNumberSize(int v) { c.numberSize = v; return this; }
        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        public Builder setSloganOffsetY(int v) { c.sloganOffsetY = v; return this; }
        public Builder setSloganTextColor(int v) { c.sloganTextColor = v; return this; }
        public Builder setSloganTextSize(int v) { c.sloganTextSize = v; return this; }
        public Builder setLogBtnOffsetY(int v) { c.logBtnOffsetY = v; return this; }
        public Builder setLogBtnText(String v) { c.logBtnText = v; return this; }
        public Builder setLogBtnTextSize(int v) { c.logBtnTextSize = v; return this; }
        public Builder setLogBtnImgPath(Drawable v) { c.logBtnImgPath = v; return this; }
        public Builder setCheckedImgPath(Drawable v) { c.checkedImgPath = v; return this; }
        public Builder setUncheckedImgPath(Drawable v) { c.uncheckedImgPath = v; return this; }
        public Builder setPrivacyOffsetX(int v) { c.privacyOffsetX = v; return this; }
        public Builder setPrivacyOffsetBottomY(int v) { c.privacyOffsetBottomY = v; return this; }
        public Builder setPrivacyWidth(int v) { c.privacyWidth = v; return this; }
        public Builder setPrivacyGravityHorizontalCenter(boolean v) { c.privacyGravityHorizontalCenter = v; return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean v) { c.privacyOffsetGravityLeft = v; return this; }
        public Builder setPrivacyTextSize(int v) { c.privacyTextSize = v; return this; }
        public Builder setOperatorPrivacyAtLast(boolean v) { c.operatorPrivacyAtLast = v; return this; }
        public Builder setPrivacySmhHidden(boolean v) { c.privacySmhHidden = v; return this; }
        public Builder setPrivacyState(boolean v) { c.privacyState = v; return this; }

        public Builder setActivityTranslateAnim(String in, String out) { c.activityInAnim = in; c.activityOutAnim = out; return this; }

        /** isDialog, width/height (dp), x/y offsets (dp), and whether the dialog sits at the bottom. */
        public Builder setDialogTheme(boolean isDialog, int width, int height, int x, int y, boolean bottom) {
            c.dialogTheme = isDialog; c.dialogWidth = width; c.dialogHeight = height; c.dialogX = x; c.dialogY = y; c.dialogBottom = bottom;
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) { c.checkBoxWidth = width; c.checkBoxHeight = height; return this; }

        public Builder setAppPrivacyColor(int baseColor, int color) { c.privacyBaseColor = baseColor; c.privacyColor = color; return this; }

        public Builder setAppPrivacyOne(String name, String url) { c.appPrivacyOneName = name; c.appPrivacyOneUrl = url; return this; }

        public Builder setAppPrivacyTwo(String name, String url) { c.appPrivacyTwoName = name; c.appPrivacyTwoUrl = url; return this; }

        public Builder setPrivacyText(String start, String sep1, String sep2, String sep3, String end) {
            c.privacyTextStart = start; c.privacyTextSep1 = sep1; c.privacyTextSep2 = sep2; c.privacyTextSep3 = sep3; c.privacyTextEnd = end;
            return this;
        }

        public Builder addCustomView(View view, boolean finishOnClick, boolean onNavigationBar, ShanYanCustomInterface listener) {
            if (view != null) c.customViews.add(new CustomView(view, finishOnClick, onNavigationBar, false, 0, 0, 0, 0, listener));
            return this;
        }

        /** A view placed below the login button with margins left/top/right/bottom (dp). */
        public Builder setRelativeCustomView(View view, boolean finishOnClick, int left, int top, int right, int bottom,
                                             ShanYanCustomInterface listener) {
            if (view != null) c.customViews.add(new CustomView(view, finishOnClick, false, true, left, top, right, bottom, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            return c;
        }
    }
}
