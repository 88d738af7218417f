/*
 * Defines the string keys under which the app's values are saved in an MMKV store, and holds no
 * logic. UserInfoUtil passes several of these keys to MMKVUtil, and those call sites fix the type
 * each value is written and read with. A key must keep the same type on both sides.
 */
package com.calrolix.lib_core.storage;

public class MMKVKeyConst {
    public static final String SPLASH = "splash";

    //第一次安装
    public static final String IS_First_Install = "is_first_install";

    // 搜索历史
    public static final String Search_History = "search_history";
    //直播间回话id
    public static final String Live_Room_Info = "Live_Room_Info";

    public static final String Cdn_Url = "cdn_url";
    public static final String Api_Url = "api_url";

    /**
     * Despite the name, UserInfoUtil.setUUID stores a long millisecond timestamp under this key,
     * and getUUID reads it back with getLong.
     */
    public static final String UUID = "uuid";
    /**
     * USER_INFO and USER_LOGIN_INFO hold two separate JSON-serialised UserInfo records. The user
     * id is taken from the login one, and logout blanks both.
     */
    public static final String USER_INFO = "userinfo";
    public static final String USER_LOGIN_INFO = "user_login_info";

    //SessionId
    public static final String LOGIN_TOKEN="LOGIN_TOKEN";
    public static final String LOGIN_TOKEN_TIME="LOGIN_TOKEN_TIME";

    // oaid
    public static final String OAID = "oaid";

    // 引导页广告时间
    public static final String SPLASH_AD_TIME = "splash_ad_time";

    //open_install
    public static final String OPEN_INSTALL_DID = "open_install_did";
    /**
     * OPEN_INSTALL_DID is written as a long, while OPEN_INSTALL_INVITE is written as a string and
     * read back with an empty-string default.
     */
    public static final String OPEN_INSTALL_INVITE = "open_install_invite";

    // 账户下乐币余额
    public static final String USER_MB_BALANCE = "mb_balance";
    //当前会员状态
    public static final String USER_VIP_STATUS = "vip_status";
    //电影票兑换率
    public static final String USER_MOVIE_RATE = "movie_ticket_rate";
    //短剧观看记录
    public static final String WATCH_PLAYLET_LIST = "watch_playlet_list";
    //短剧结束等待时间
    public static final String WATCH_WAIT_TIME = "watch_wait_time";
    //是否用户已经注册
    public static final String USER_IS_REGISTER = "user_is_register";
    //用户是否设置密码
    public static final String USER_IS_SET_PASSWORD = "user_is_set_password";
    //用户是否实名
    public static final String USER_IS_REAL_NAME = "user_is_real_name";
    //是否灰度模式
    public static final String IS_GRAY_COLOR = "IS_GRAY_COLOR";
    //帮助中心配置 HELPCONFIG
    public static final String HELPCONFIG = "help_config";
    //邀请好友规则
    public static final String INVITERULES = "inviterules";
    //隐私政策
    public static final String PRIVACYOLICY = "privacypolicy";
    //是否展示了宠物主页欢迎页
    public static final String IS_SHOW_PET_WELCOME = "is_show_pet_welcome";
    //送好友
    public static final String SENDGODD = "sendgood";
    //普通产品样式地址
    public static final String PRODUCTSTYLEURL = "productstyleurl";
    //绑定邮箱 EMAIL
    public static final String EMAIL = "email";
    //金币数量
    public static final String GOLDCONINS = " goldConins";

}
