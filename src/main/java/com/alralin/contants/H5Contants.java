/*
 * Holds the web page addresses the app opens in its H5 views. Most end in a query key such as
 * "sessionId=" or "vid=", so callers append the value straight onto the constant. The early
 * entries point at one fixed host. The withdrawal and mall entries instead prepend the base URL
 * returned by MyContants.Companion.getUrlBase().
 */
package com.alralin.contants;

public class H5Contants {

    /**
     * Ends in "vid=", so the caller appends a video id directly to this string.
     */
    public static final String URL_DETAILS = "https://cdn.app.example/res/#/pages/index/videoPage/videoPage3?vid=" ;

    public static final String URL_HOME_ZUNXING = "https://cdn.app.example/res/#/pages/index/synthesis/synthesis?isFromApp=true" ;

    public static final String URL_THEATRE_ZUNXIANG = "https://cdn.app.example/res/#?isFromApp=true" ;

    /**
     * No separator or encoding is added here, so the caller's session id is concatenated exactly
     * as given.
     */
    public static final String URL_JI ="https://cdn.app.example/res/mfh5kd/#/?sessionId=" ;//寄快递H5地址


    public static final String URL_RECHARGE = "https://cdn.app.example/res/#/pages/index/my/rechargeBalance" ;//充值H5地址

    /**
     * Holds the same string as URL_RECHARGE, so both constants open the same page.
     */
    public static final String URL_VIP = "https://cdn.app.example/res/#/pages/index/my/rechargeBalance" ;//充值VIP地址

    public static final String URL_FULI = "https://cdn.app.example/res/mfh5/index.html#/?sessionId=" ;// 福利中心

    public static final String URL_KAI ="https://cdn.app.example/res/mfh5kd/#/pages/send/fastCreateReceipt?sessionId=" ;// 快递开包


    public static final String URL_CHA = "https://cdn.app.example/res/mfh5kd/#/pages/send/expressList?sessionId=" ;  //快递查询


    public static final String URL_DRAW ="https://cdn.app.example/res/mfh5/#/pages/lottery/lottery?sessionId=";

    //   隐私政策
    public static String URL_XIEYI_USER = "https://cdn.app.example/res/2024/08/30/20240830151329701.html" ;//用户协议
    /**
     * Unlike the other fields, this field and URL_XIEYI_USER are not final, so other code may
     * reassign them at run time.
     */
    public static String URL_XIEYI_YINSI = "https://cdn.app.example/res/2024/08/30/20240830152051020.html" ;//隐私协议


    public static final String  URL_INVITE_FRIENDS = "https://cdn.app.example/res/mfh5/#/pages/inviteFriends/inviteFriends?sessionId=";
    /**
     * The base URL is read once, when the class is initialized. A later change to what getUrlBase
     * returns does not alter these constants.
     */
    public static final String  URL_Star_Push_Withdraw = MyContants.Companion.getUrlBase()+"mfh5/#/pages/withdraw2/withdraw2?sessionId=";

    public static final String URL_Welfare_Mall_Home = MyContants.Companion.getUrlBase()+"h5/exchangeMall/#/?sessionId=";

    public static final String URL_Welfare_Mall_VirtualGoods = MyContants.Companion.getUrlBase()+"h5/exchangeMall/#/pages/virtualGoods/virtualGoods?sessionId=";

    public static final String URL_Welfare_Mall_Detail = MyContants.Companion.getUrlBase()+"h5/exchangeMall/#/pages/goodsDetail/goodsDetail?sessionId=";

    public static final String URL_Welfare_Mall_Order = MyContants.Companion.getUrlBase()+"h5/exchangeMall/#/pages/orderList/orderList?sessionId=";


    /**
     * Each _Test constant matches its counterpart above, except that its path lacks the leading
     * "h5/" segment.
     */
    public static final String URL_Welfare_Mall_Home_Test = MyContants.Companion.getUrlBase()+"exchangeMall/#/?sessionId=";

    public static final String URL_Welfare_Mall_VirtualGoods_Test = MyContants.Companion.getUrlBase()+"exchangeMall/#/pages/virtualGoods/virtualGoods?sessionId=";

    public static final String URL_Welfare_Mall_Detail_Test = MyContants.Companion.getUrlBase()+"exchangeMall/#/pages/goodsDetail/goodsDetail?sessionId=";

    public static final String URL_Welfare_Mall_Order_Test = MyContants.Companion.getUrlBase()+"exchangeMall/#/pages/orderList/orderList?sessionId=";

}
