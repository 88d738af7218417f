package com.melnerio.mhxq;

public final class R {

    public static final class id {
        public static final int banner = 2131362419;

        public static final int btnIntegral = 2131362543;

        public static final int btn_drama = 2131362563;

        public static final int btn_go_msec = 2131362590;

        public static final int btn_news = 2131362616;

        public static final int btn_video = 2131362680;

        public static final int cb_enable_custom_report = 2131362724;

        public static final int cb_enable_infinite_scroll = 2131362725;

        public static final int cb_hide_left_top_tips = 2131362727;

        public static final int cb_order = 2131362729;

        public static final int check_code = 2131362746;

        public static final int check_delete = 2131362747;

        public static final int check_password = 2131362748;

        public static final int clTitleLayout = 2131362764;

        public static final int clUserInfo = 2131362765;

        public static final int cl_draw = 2131362775;

        public static final int cl_linqu = 2131362777;

        public static final int cl_tab = 2131362785;

        public static final int et_aliCount = 2131362979;

        public static final int et_ali_id = 2131362980;

        public static final int et_ali_name = 2131362981;

        public static final int et_code = 2131362989;

        public static final int et_count = 2131362991;

        public static final int et_drama_detail_duration = 2131362995;

        public static final int et_drama_free_set = 2131363001;

        public static final int et_drama_lock_set = 2131363004;

        public static final int et_drama_msec = 2131363006;

        public static final int et_img_code = 2131363013;

        public static final int et_inviter_code = 2131363016;

        public static final int et_nickname = 2131363019;

        public static final int et_phone = 2131363022;

        public static final int et_pwd = 2131363028;

        public static final int et_pwd_2 = 2131363029;

        public static final int et_realName = 2131363030;

        public static final int et_reason = 2131363032;

        public static final int et_withdraw_money = 2131363040;

        public static final int et_yanzhengma_code = 2131363042;

        public static final int et_yanzhengma_phone = 2131363043;

        public static final int et_zhanghao_phone = 2131363044;

        public static final int et_zhanghao_pwd = 2131363045;

        public static final int fl_main = 2131363130;

        public static final int gl_mn = 2131363156;

        public static final int head_second_view = 2131363172;

        public static final int home_tab = 2131363180;

        public static final int ivClose = 2131363263;

        public static final int ivTitleRightIcon = 2131363272;

        public static final int ivUser = 2131363273;

        public static final int ivYaoQing = 2131363274;

        public static final int iv_aplipay_head = 2131363279;

        public static final int iv_back = 2131363287;

        public static final int iv_bank_logo = 2131363290;

        public static final int iv_close = 2131363311;

        public static final int iv_collect = 2131363317;

        public static final int iv_collect_receive = 2131363318;

        public static final int iv_copyright_cover = 2131363321;

        public static final int iv_cover = 2131363322;

        public static final int iv_coverImg = 2131363323;

        public static final int iv_everyday = 2131363343;

        public static final int iv_fengmian = 2131363345;

        public static final int iv_free_icon = 2131363347;

        public static final int iv_gold_label = 2131363352;

        public static final int iv_icon = 2131363361;

        public static final int iv_img_code = 2131363365;

        public static final int iv_left_icon = 2131363373;

        public static final int iv_open = 2131363395;

        public static final int iv_order_cover = 2131363396;

        public static final int iv_privilege = 2131363413;

        public static final int iv_prize = 2131363414;

        public static final int iv_wx_head = 2131363448;

        public static final int iv_xingzuan_label = 2131363449;

        public static final int layout_home_top = 2131364188;

        public static final int layout_mi = 2131364208;

        public static final int layout_nan = 2131364226;

        public static final int layout_new_list = 2131364234;

        public static final int layout_nv = 2131364239;

        public static final int layout_playlet = 2131364255;

        public static final int layout_random_list = 2131364262;

        public static final int layout_rank_list = 2131364263;

        public static final int layout_title = 2131364292;

        public static final int layout_top_view = 2131364296;

        public static final int line_bottom = 2131364337;

        public static final int ll_ali = 2131364351;

        public static final int ll_aplipay_info = 2131364352;

        public static final int ll_contract_kefu = 2131364365;

        public static final int ll_delete_account = 2131364370;

        public static final int ll_fenxiang = 2131364376;

        public static final int ll_go_quanju = 2131364378;

        public static final int ll_history = 2131364382;

        public static final int ll_juming = 2131364386;

        public static final int ll_kefu = 2131364387;

        public static final int ll_login_code = 2131364398;

        public static final int ll_login_password = 2131364399;

        public static final int ll_logout = 2131364400;

        public static final int ll_main = 2131364401;

        public static final int ll_nickname = 2131364404;

        public static final int ll_password = 2131364409;

        public static final int ll_personal_info = 2131364411;

        public static final int ll_photo = 2131364413;

        public static final int ll_play = 2131364415;

        public static final int ll_sex = 2131364427;

        public static final int ll_unbind = 2131364441;

        public static final int ll_wx = 2131364445;

        public static final int ll_wx_info = 2131364446;

        public static final int ll_xieyi = 2131364447;

        public static final int ll_xuanji = 2131364448;

        public static final int ll_yaoqingren = 2131364449;

        public static final int ll_yinsi = 2131364451;

        public static final int ll_zhuiju = 2131364458;

        public static final int progress = 2131364889;

        public static final int progress_bar = 2131364892;

        public static final int rb_mode_common = 2131364904;

        public static final int rb_mode_specific = 2131364905;

        public static final int rl_item = 2131364951;

        public static final int rlv_cash_list = 2131364962;

        public static final int rlv_money_list = 2131364963;

        public static final int rv_child = 2131364980;

        public static final int rv_draw_prize = 2131364989;

        public static final int rv_gold = 2131364994;

        public static final int rv_guess = 2131364996;

        public static final int rv_recharge = 2131365013;

        public static final int rv_unlock_config = 2131365027;

        public static final int rv_vip = 2131365028;

        public static final int rv_vip_list = 2131365029;

        public static final int rv_vip_privilege = 2131365030;

        public static final int rv_withdraw_list = 2131365031;

        public static final int tab_drama_layout = 2131365303;

        public static final int theatre_tab = 2131365362;

        public static final int tvCenterTitleText = 2131366149;

        public static final int tvIntegral = 2131366159;

        public static final int tvLingQu = 2131366160;

        public static final int tvName = 2131366161;

        public static final int tvUserNum = 2131366166;

        public static final int tv_ad_tag = 2131366178;

        public static final int tv_add_qq = 2131366181;

        public static final int tv_agree = 2131366182;

        public static final int tv_agreement = 2131366183;

        public static final int tv_agreement1 = 2131366184;

        public static final int tv_alipay_authorize = 2131366188;

        public static final int tv_alipay_empower_status = 2131366189;

        public static final int tv_aplipay_name = 2131366193;

        public static final int tv_aplipay_update = 2131366194;

        public static final int tv_app_version_name = 2131366203;

        public static final int tv_apply_money = 2131366204;

        public static final int tv_back = 2131366208;

        public static final int tv_back_home = 2131366209;

        public static final int tv_balance = 2131366211;

        public static final int tv_bank_name = 2131366214;

        public static final int tv_bank_no = 2131366215;

        public static final int tv_bind_time = 2131366219;

        public static final int tv_record = 2131366512;

        public static final int tv_refund = 2131366513;

        public static final int tv_refund_apply = 2131366514;

        public static final int tv_register = 2131366515;

        public static final int tv_renew_vip = 2131366516;

        public static final int tv_save = 2131366521;

        public static final int tv_save_nickname = 2131366522;

        public static final int tv_save_qrcode = 2131366523;

        public static final int tv_save_sex = 2131366524;

        public static final int tv_search = 2131366528;

        public static final int tv_search_history = 2131366529;

        public static final int tv_select_video = 2131366530;

        public static final int tv_serviceChargeMoney = 2131366533;

        public static final int tv_setting_info = 2131366535;

        public static final int tv_sex = 2131366536;

        public static final int tv_sex_tx = 2131366537;

        public static final int tv_share = 2131366538;

        public static final int tv_share_app = 2131366539;

        public static final int tv_sign = 2131366542;

        public static final int tv_skip = 2131366547;

        public static final int tv_starFreeze_balance = 2131366552;

        public static final int tv_starFreeze_desc = 2131366553;

        public static final int tv_status = 2131366560;

        public static final int tv_sucai_count = 2131366564;

        public static final int tv_sucai_desc = 2131366565;

        public static final int tv_tab = 2131366567;

        public static final int tv_tab_app = 2131366568;

        public static final int tv_tab_applet = 2131366569;

        public static final int tv_tag = 2131366580;

        public static final int tv_tips = 2131366590;

        public static final int tv_tips1 = 2131366591;

        public static final int tv_tips3 = 2131366592;

        public static final int tv_title = 2131366594;

        public static final int tv_title_center = 2131366595;

        public static final int tv_title_draw = 2131366596;

        public static final int tv_title_left = 2131366597;

        public static final int tv_title_right = 2131366598;

        public static final int tv_today_balance = 2131366600;

        public static final int tv_total = 2131366604;

        public static final int tv_total_balance = 2131366607;

        public static final int tv_total_income = 2131366609;

        public static final int tv_unbind = 2131366610;

        public static final int tv_unit = 2131366611;

        public static final int tv_unlock_all = 2131366612;

        public static final int tv_unlock_play = 2131366613;

        public static final int tv_unlock_single = 2131366614;

        public static final int tv_up_count = 2131366615;

        public static final int tv_user_desc = 2131366619;

        public static final int tv_user_id = 2131366620;

        public static final int tv_version = 2131366621;

        public static final int tv_version_code = 2131366622;

        public static final int tv_version_content = 2131366623;

        public static final int tv_version_update = 2131366624;

        public static final int tv_vip = 2131366629;

        public static final int tv_vipExpiresTime = 2131366630;

        public static final int tv_vip_counts = 2131366631;

        public static final int tv_vip_desc = 2131366632;

        public static final int tv_vip_expires_time = 2131366633;

        public static final int tv_vip_name = 2131366634;

        public static final int tv_vip_title = 2131366635;

        public static final int tv_watch_count = 2131366638;

        public static final int tv_welfare = 2131366639;

        public static final int tv_withdraw = 2131366640;

        public static final int tv_withdraw_all = 2131366641;

        public static final int tv_withdraw_balance = 2131366642;

        public static final int tv_withdraw_log = 2131366643;

        public static final int tv_withdraw_method = 2131366644;

        public static final int tv_withdraw_title = 2131366645;

        public static final int tv_wx = 2131366646;

        public static final int tv_wx_authorize = 2131366647;

        public static final int tv_wx_empower_status = 2131366648;

        public static final int tv_wx_name = 2131366649;

        public static final int tv_wx_status = 2131366650;

        public static final int tv_wx_update = 2131366651;

        public static final int tv_xieyi_user = 2131366652;

        public static final int tv_xieyi_user_2 = 2131366653;

        public static final int tv_xieyi_yinsi = 2131366654;

        public static final int tv_xieyi_yinsi_2 = 2131366655;

        public static final int tv_yanzhengma = 2131366657;

        public static final int tv_yanzhengma_get = 2131366658;

        public static final int tv_yanzhengma_login = 2131366659;

        public static final int tv_yanzhengma_timer = 2131366660;

        public static final int tv_yaoqingren = 2131366661;

        public static final int tv_zhanghao_login = 2131366686;

        public static final int tv_zhanghaomima = 2131366687;

        public static final int tv_zhuiju = 2131366688;

        public static final int txtPreloadVideoTip = 2131366690;

        public static final int txtRefreshTip = 2131366691;

        public static final int ui_ll_root = 2131366695;

        public static final int unlock = 2131366700;

        public static final int update_txt = 2131366702;

        public static final int update_txt_ll = 2131366703;

        public static final int user_info = 2131366705;

        public static final int v_TitleBarBottomLine = 2131366710;

        public static final int version_rv = 2131366717;

        public static final int videoListHeight = 2131366720;

        public static final int videoListWidth = 2131366721;

        public static final int videoToolView = 2131366722;

        public static final int video_bottom_tool = 2131366723;

        public static final int video_btns_container = 2131366724;

        public static final int video_card_item = 2131366725;

        public static final int video_card_rv = 2131366726;

        public static final int video_container = 2131366727;

        public static final int video_coverImg = 2131366729;

        public static final int video_left_bar_container = 2131366733;

        public static final int video_line = 2131366734;

        public static final int video_player = 2131366736;

        public static final int video_right_tool = 2131366738;

        public static final int video_single_card_layout = 2131366739;

        public static final int video_single_card_news_layout = 2131366740;

        public static final int video_sound_switch = 2131366741;

        public static final int video_thumb = 2131366742;

        public static final int video_view = 2131366743;

        public static final int view_agreement = 2131366747;

        public static final int view_code = 2131366754;

        public static final int view_head_space1 = 2131366757;

        public static final int view_head_space2 = 2131366758;

        public static final int view_line = 2131366761;

        public static final int view_line1 = 2131366762;

        public static final int view_line2 = 2131366763;

        public static final int view_my_category2 = 2131366766;

        public static final int view_pager2 = 2131366770;

        public static final int view_space = 2131366772;

        public static final int view_task_normal = 2131366778;

        public static final int view_top = 2131366779;

        public static final int view_userInfo = 2131366784;

        public static final int vipView = 2131366785;

        public static final int vip_center_bg = 2131366786;

        public static final int vip_privilege = 2131366787;

        public static final int vip_privilege_is_vip = 2131366788;

        public static final int vip_privilege_normal = 2131366789;

        public static final int volume_on_checkbox = 2131366793;

        public static final int vp_body = 2131366795;

        public static final int vp_main = 2131366796;

        public static final int watch_video_reward = 2131366798;

        public static final int webView = 2131366799;

        public static final int webViewContainer = 2131366800;

        public static final int web_view = 2131366802;

        public static final int webview = 2131366804;

        public static final int welfare_mall_head = 2131366805;

        public static final int wifi_api_bottom_tab = 2131366813;

        public static final int wifi_api_pager = 2131366814;

        public static final int withdraw_view = 2131366816;

        public static final int wv_theatre = 2131366829;

        public static final int wv_welfare = 2131366830;

        static {
            tv_camera = 2131366225;
            tv_cancel = 2131366226;
            tv_cancel_delete = 2131366227;
            tv_cash_ali = 2131366229;
            tv_cash_date = 2131366230;
            tv_cash_his = 2131366231;
            tv_cash_status = 2131366232;
            tv_cash_user_name = 2131366233;
            tv_click = 2131366237;
            tv_config_name = 2131366250;
            tv_confirm = 2131366251;
            tv_continue = 2131366253;
            tv_copy = 2131366254;
            tv_copy_email = 2131366257;
            tv_copy_phone = 2131366260;
            tv_copy_wx = 2131366263;
            tv_create_time = 2131366270;
            tv_current_num = 2131366276;
            tv_desc = 2131366281;
            tv_disagree = 2131366288;
            tv_email = 2131366308;
            tv_exchange = 2131366313;
            tv_get_code = 2131366323;
            tv_get_img = 2131366324;
            tv_go_details = 2131366331;
            tv_go_draw = 2131366332;
            tv_goods_integral = 2131366341;
            tv_goods_integral_history = 2131366342;
            tv_goods_integral_trans = 2131366343;
            tv_hot_count = 2131366352;
            tv_index = 2131366360;
            tv_info = 2131366361;
            tv_inviter_bind = 2131366367;
            tv_juming = 2131366372;
            tv_label = 2131366375;
            tv_log = 2131366382;
            tv_money = 2131366393;
            tv_money_des = 2131366394;
            tv_name = 2131366405;
            tv_name1 = 2131366406;
            tv_name2 = 2131366407;
            tv_name3 = 2131366408;
            tv_obtain = 2131366423;
            tv_obtain_des = 2131366424;
            tv_ok = 2131366425;
            tv_old_price = 2131366426;
            tv_orderNo = 2131366431;
            tv_order_money = 2131366434;
            tv_order_num = 2131366436;
            tv_order_status = 2131366438;
            tv_order_title = 2131366441;
            tv_page_title = 2131366443;
            tv_pay = 2131366446;
            tv_pay_method = 2131366448;
            tv_pay_money = 2131366449;
            tv_pay_orderNo = 2131366450;
            tv_pay_time = 2131366451;
            tv_phone = 2131366460;
            tv_photo = 2131366462;
            tv_progress = 2131366485;
            tv_qq = 2131366497;
            tv_qq_group = 2131366498;
            tv_ranking = 2131366501;
            tv_recharge_log = 2131366507;
        }

        private id() {}
    }
}
