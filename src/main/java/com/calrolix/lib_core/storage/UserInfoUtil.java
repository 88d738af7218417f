/*
 * Keeps the signed-in user's state in the "User_Info" MMKV store. This covers a cached profile
 * record and a separate login record, both saved as JSON, plus the session token via TokenUtils,
 * search history, and small values such as wait time and balance. The record getters load from
 * storage once, cache the result in a static field and fall back to an empty UserInfo, so they do
 * not return null. The update methods replace the cache and then write the JSON. Per-episode
 * playback times live in one JSON list that is read, changed and rewritten whole on each save, and
 * logout resets both caches and blanks the stored records, history and playback list.
 */
package com.calrolix.lib_core.storage;

import android.text.TextUtils;

import com.calrolix.lib_core.network.TokenUtils;
import com.calrolix.lib_core.util.JsonUtils;
import com.calrolix.lib_core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 获取存储用户数据
 * 提供获取用户信息，保存用户信息
 */
public class UserInfoUtil {

    private static UserInfo mUserInfo;
    private static UserInfo mUserLoginInfo;
    private static String withId = "User_Info";
    /**
     * Created at class load. Because MMKVUtil keeps one instance, this class uses whatever store
     * that instance was first opened with.
     */
    private static MMKVUtil mmKv = MMKVUtil.getInstance(withId);


    /**
     * Loads once from storage and caches the result. When nothing is stored or parsing gives null,
     * an empty UserInfo is cached but not saved.
     */
    public static synchronized UserInfo getUser() {
        if (mUserInfo == null) {
            mUserInfo = getUserInfoFromLocal();
        }
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        return mUserInfo;
    }

    /**
     * Updates the cache before writing, so getUser returns the new record without reading storage
     * again.
     */
    public static void updateUser(UserInfo userInfo) {
        mUserInfo = userInfo;
        saveUserInfoToLocal(userInfo);
    }


    private static void saveUserInfoToLocal(UserInfo userInfo) {
        mmKv.putString(MMKVKeyConst.USER_INFO, JsonUtils.toJson(userInfo));
    }

    private static UserInfo getUserInfoFromLocal() {
        String userInfo = mmKv.getString(MMKVKeyConst.USER_INFO);
        return JsonUtils.toObject(userInfo, UserInfo.class);
    }

    // 登录用
    public static synchronized UserInfo getLoginInfo() {
        if (mUserLoginInfo == null) {
            mUserLoginInfo = getUserLoginInfoFromLocal();
        }
        if (mUserLoginInfo == null) {
            mUserLoginInfo = new UserInfo();
        }
        return mUserLoginInfo;
    }

    public static void saveUserLoginInfo(UserInfo userInfo) {
        mUserLoginInfo = userInfo;
        mmKv.putString(MMKVKeyConst.USER_LOGIN_INFO, JsonUtils.toJson(mUserLoginInfo));
    }

    private static UserInfo getUserLoginInfoFromLocal() {
        String userInfo = mmKv.getString(MMKVKeyConst.USER_LOGIN_INFO);
        return JsonUtils.toObject(userInfo, UserInfo.class);
    }

    public static void updateToken(String token) {
        TokenUtils.saveToken(token);
    }

    /**
     * Checks only that a token exists. isNotLogin also needs a user id from the login record, so
     * with a token but no saved user id both methods return true.
     */
    public static boolean isLogin() {
        boolean flag = false;
        if (!TextUtils.isEmpty(TokenUtils.getToken())) {
            flag = true;
        }
        return flag;
    }

    public static boolean isNotLogin() {
        return TextUtils.isEmpty(TokenUtils.getToken()) || TextUtils.isEmpty(getUserId());
    }

    // 存储uuid
    public static void setUUID() {
        // Saves the current time in milliseconds, not a random id; getUUID returns 0 until this
        // has run.
        long start= System.currentTimeMillis();
        mmKv.putLong(MMKVKeyConst.UUID, start);
    }

    // 获取uuid
    public static Long getUUID() {
        return mmKv.getLong(MMKVKeyConst.UUID);
    }

    // 存储搜索历史
    public static void saveSearchHistory(String word) {
        mmKv.saveSearchWord(word);
    }

    public static List<String> getSearchHistory() {
        return mmKv.getSearchHistory();
    }

    public static void clearSearchHistory() {
        mmKv.clearSearchHistory();
    }


    public static void logout() {
        // Nulling the caches makes the next getUser or getLoginInfo reload from the just-blanked
        // storage instead of returning the old user.
        mUserInfo = null;
        mUserLoginInfo = null;
        TokenUtils.clearToken();
        mmKv.clear(MMKVKeyConst.USER_INFO);
        mmKv.clear(MMKVKeyConst.USER_LOGIN_INFO);
        mmKv.clear(MMKVKeyConst.UUID);
        mmKv.clearSearchHistory();
        //清除缓存的短剧播放时间信息
        clearPlayletTime();
    }

    // 保存sessionId
    public static void setSessionId(String sessionId) {
        // Writes the same token that updateToken writes; both go through TokenUtils.
        TokenUtils.saveToken(sessionId);
    }

    //获取SessionId
    public static String getSessionId() {
        return TokenUtils.getToken();
    }

    //获取UserId
    public static String getUserId() {
        // Reads the id from the login record, not from the profile that getUser returns.
        return getLoginInfo().getUserId();
    }


    // 持久化保存did
    public static void setOpenInstallDid(Long did) {
        mmKv.putLong(MMKVKeyConst.OPEN_INSTALL_DID, did);
    }

    // 获取已保存did
    public static Long getOpenInstallDid() {
        // Returns 0 when no did has been saved.
        return mmKv.getLong(MMKVKeyConst.OPEN_INSTALL_DID);
    }

    // 持久化保存邀请码
    public static void setOpenInstallInvite(String invite) {
        mmKv.putString(MMKVKeyConst.OPEN_INSTALL_INVITE, invite);
    }

    // 获取已保存邀请码
    public static String getOpenInstallInvite() {
        return mmKv.getString(MMKVKeyConst.OPEN_INSTALL_INVITE, "");
    }

    // ======================提供用户信息获取==================================================>>
    public static String getNickName() {
        return getUser().getNickName();
    }

    public static String getUserAvatarUrl() {
        return getUser().getAvatarUrl();
    }

    public static String getUserPhone() {
        return getUser().getPhone();
    }

    public static String getInviteCode() {
        return getUser().getInviteCode();
    }

    public static String getInvitePageUrl() {
        return getUser().getInvitePageUrl();
    }


    /**
     * <---------- 以下为提供工具集存储 --------------------------------------------
     */

    // 保存splashAd停留时间
    public static void setSplashAdTime(Long time) {
        mmKv.putLong(MMKVKeyConst.SPLASH_AD_TIME, time);
    }

    // 获取 splashAd停留时间
    public static Long getSplashAdTime() {
        return mmKv.getLong(MMKVKeyConst.SPLASH_AD_TIME);
    }


    /**
     * 最新乐币余额
     */
    public static void setMbBalance(double money) {
        mmKv.putDouble(MMKVKeyConst.USER_MB_BALANCE, money);
    }

    public static double getMbBalance() {
        // Unboxes the stored double; an unset balance reads as 0.
        return mmKv.getDouble(MMKVKeyConst.USER_MB_BALANCE);
    }


    /**
     * 当前会员状态
     */
    public static void setVipStatus(String vipStatus) {
        mmKv.putString(MMKVKeyConst.USER_VIP_STATUS, vipStatus);
    }

    public static String getVipStatus() {
        // Defaults to "0" when no status is saved.
        return mmKv.getString(MMKVKeyConst.USER_VIP_STATUS, "0");
    }


    /**
     * 电影票兑换率
     */
    public static void setMovieTicketRate(double movieTicketRate) {
        mmKv.putDouble(MMKVKeyConst.USER_MOVIE_RATE, movieTicketRate);
    }

    public static double getMovieTicketRate() {
        return mmKv.getDouble(MMKVKeyConst.USER_MOVIE_RATE);
    }


    /**
     * 默认等待看视频时长
     */
    public static void setWaitLookTime(long seconds) {
        mmKv.putLong(MMKVKeyConst.WATCH_WAIT_TIME, seconds);
    }

    public static Long getWaitLookTime() {
        // Values below 1, including 0 for an unset key, fall back to the default.
        long laseTime = mmKv.getLong(MMKVKeyConst.WATCH_WAIT_TIME);
        if (laseTime < 1) {
            return getDefaultWaitLookTime();
        } else {
            return laseTime;
        }
    }

    // 默认10分钟
    public static Long getDefaultWaitLookTime() {
        // 10 × 60 × 1000 = 600,000, which is ten minutes in milliseconds.
        return 10*60*1_000L;
    }


    /**
     * 当前短剧播放时间记录
     */
    public static void setCurrentVideoTime(PlayletTimeBean playletTimeBean) {
        // Matches entries by playlet id and episode number, replaces the match or appends a new
        // entry, then rewrites the whole list as JSON. For example, stored [(5, 2, 30)] with (5,
        // 2, 45) gives [(5, 2, 45)], while (5, 3, 10) gives two entries.
        PlayletTimeListBean watchVideoBean = getWatchVideoBean();
        // The list comes from a second parse of the same stored JSON and is put back into
        // watchVideoBean before saving.
        ArrayList<PlayletTimeBean> listTimeModel = getWatchVideoBean().getListTimeModel();
        if (listTimeModel != null && listTimeModel.size() > 0) {
            boolean flag = false;
            int position = 0;
            // The loop does not break, so when several entries match, the last matching index is
            // the one replaced.
            for (int i = 0; i < listTimeModel.size(); i++) {
                PlayletTimeBean model = listTimeModel.get(i);
                if (Objects.equals(model.getPlayletId(), playletTimeBean.getPlayletId())
                        && Objects.equals(model.getPlayletNum(), playletTimeBean.getPlayletNum())) {
                    flag = true;
                    position = i;
                }
            }
            if (flag) {
                listTimeModel.set(position, playletTimeBean);
            } else {
                listTimeModel.add(playletTimeBean);
            }
            watchVideoBean.setListTimeModel(listTimeModel);

            mmKv.putString(MMKVKeyConst.WATCH_PLAYLET_LIST, JsonUtils.toJson(watchVideoBean));
        } else {
            // With no saved list, a fresh record holding only this entry is written.
            PlayletTimeListBean bean = new PlayletTimeListBean();
            ArrayList<PlayletTimeBean> list = new ArrayList<>();
            list.add(playletTimeBean);
            bean.setListTimeModel(list);
            mmKv.putString(MMKVKeyConst.WATCH_PLAYLET_LIST, JsonUtils.toJson(bean));
        }
    }

    // 获取当前短剧播放时间记录
    public static Long getCurrentVideoTime(PlayletTimeBean playletTimeBean) {
        // Returns 0 when there is no list, no entry for this playlet id and episode, or a matching
        // entry with no time. With several matches, the last one's time wins.
        Long time = 0L;
        ArrayList<PlayletTimeBean> listTimeModel = getWatchVideoBean().getListTimeModel();
        if (listTimeModel != null && listTimeModel.size() > 0) {
            Long PlayletTime = 0L;
            for (int i = 0; i < listTimeModel.size(); i++) {
                PlayletTimeBean model = listTimeModel.get(i);
                if (Objects.equals(model.getPlayletId(), playletTimeBean.getPlayletId())
                        && Objects.equals(model.getPlayletNum(), playletTimeBean.getPlayletNum())) {
                    if (model.getPlayletTime() != null)
                        PlayletTime = model.getPlayletTime();
                }
            }
            time = PlayletTime;
        }
        LogUtil.e("请求当前集累计时长：PlayletId=" + playletTimeBean.getPlayletId() + "--PlayletNum=" + playletTimeBean.getPlayletNum() + "--PlayletTime=" + time);
        return time;
    }


    // 获取观看短剧记录
    public static PlayletTimeListBean getWatchVideoBean() {
        // An unset or unparsable value gives a new empty record; callers still check its list for
        // null.
        PlayletTimeListBean bean = JsonUtils.toObject(mmKv.getString(MMKVKeyConst.WATCH_PLAYLET_LIST), PlayletTimeListBean.class);
        if (bean == null) bean = new PlayletTimeListBean();
        return bean;
    }

    public static void clearPlayletTime() {
        // Overwrites the saved list with an empty string rather than removing the key.
        mmKv.clear(MMKVKeyConst.WATCH_PLAYLET_LIST);
    }
}
