package com.dalvoza.pet;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int chat_hand_tips = 2130772000;
        public static final int dialog_new_user_in = 2130772016;
        public static final int dialog_new_user_out = 2130772017;
        public static final int slide_in = 2130772071;
        public static final int slide_out = 2130772072;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131099732;
        public static final int color_20p_277ef1 = 2131099778;
        public static final int color_20p_ffffff = 2131099783;
        public static final int color_277ef1 = 2131099788;
        public static final int color_30p_001aff = 2131099793;
        public static final int color_30p_8e00ff = 2131099794;
        public static final int color_30p_ff0000 = 2131099795;
        public static final int color_3p_277ef1 = 2131099802;
        public static final int color_50p_000000 = 2131099811;
        public static final int color_50p_ffffff = 2131099817;
        public static final int color_5p_000000 = 2131099824;
        public static final int color_60p_ffffff = 2131099830;
        public static final int color_666666 = 2131099833;
        public static final int color_70p_000000 = 2131099836;
        public static final int color_70p_ffffff = 2131099840;
        public static final int color_80p_ffffff = 2131099849;
        public static final int color_aaaaaa = 2131099871;
        public static final int color_b4ffff = 2131099875;
        public static final int color_e0e0e0 = 2131099890;
        public static final int color_ECECEC = 2131099861;
        public static final int color_F5333F = 2131099864;
        public static final int color_ffffff = 2131099980;
        public static final int color_333333 = 2131099797;
        public static final int purple_200 = 2131100330;
        public static final int purple_500 = 2131100331;
        public static final int purple_700 = 2131100332;
        public static final int teal_200 = 2131100355;
        public static final int teal_700 = 2131100356;
        public static final int white = 2131100497;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_ask_give_suit_text_bg = 2131231419;
        public static final int ic_btn_ad = 2131231436;
        public static final int ic_btn_invite = 2131231437;
        public static final int ic_btn_look_playet = 2131231438;
        public static final int ic_btn_unlock_playet = 2131231441;
        public static final int ic_chat_head_tips = 2131231447;
        public static final int ic_chat_tips_hand = 2131231448;
        public static final int ic_conversation_bg = 2131231464;
        public static final int ic_daily_tasks_ad = 2131231468;
        public static final int ic_daily_tasks_bottom_bg = 2131231469;
        public static final int ic_daily_tasks_invite = 2131231470;
        public static final int ic_daily_tasks_look_playet = 2131231471;
        public static final int ic_daily_tasks_playet = 2131231472;
        public static final int ic_daily_tasks_top_bg = 2131231473;
        public static final int ic_daily_tasks_unlock_playet = 2131231474;

        public static final int ic_default_pet_head = 2131231515;
        public static final int ic_dress_up = 2131231550;
        public static final int ic_dress_up_btn = 2131231551;
        public static final int ic_dress_up_dialog = 2131231552;
        public static final int ic_empty_my_video = 2131231556;
        public static final int ic_empty_playlet_search = 2131231557;
        public static final int ic_exchange_btn = 2131231561;
        public static final int ic_exchange_root = 2131231562;
        public static final int ic_exchange_skin_bg = 2131231563;
        public static final int ic_get_score_bg = 2131231569;
        public static final int ic_give_digital_show_checked_bg = 2131231570;
        public static final int ic_gold = 2131231574;
        public static final int ic_gold_get = 2131231578;
        public static final int ic_head_bg = 2131231580;
        public static final int ic_home_door_text_notice_bg = 2131231586;
        public static final int ic_knapsack = 2131231620;
        public static final int ic_launcher_background = 2131231626;
        public static final int ic_launcher_foreground = 2131231627;
        public static final int ic_list_shadow = 2131231628;
        public static final int ic_location_bottom = 2131231635;
        public static final int ic_location_top = 2131231636;
        public static final int ic_minus = 2131231661;
        public static final int ic_new_user_loading_1 = 2131231709;
        public static final int ic_new_user_loading_2 = 2131231710;
        public static final int ic_new_user_loading_3 = 2131231711;
        public static final int ic_new_user_loading_4 = 2131231712;
        public static final int ic_new_user_loading_5 = 2131231713;
        public static final int ic_new_user_loading_6 = 2131231714;
        public static final int ic_pet_bg = 2131231735;
        public static final int ic_pet_chat_send = 2131231736;
        public static final int ic_pet_coin_more_white = 2131231737;
        public static final int ic_pet_detail_bg = 2131231738;
        public static final int ic_pet_dialog_close = 2131231739;
        public static final int ic_pet_diamond_detail = 2131231740;
        public static final int ic_pet_donate_score = 2131231742;
        public static final int ic_pet_door = 2131231743;
        public static final int ic_pet_door_nan_left = 2131231744;
        public static final int ic_pet_door_nan_right = 2131231745;
        public static final int ic_pet_door_nv_left = 2131231746;
        public static final int ic_pet_door_nv_right = 2131231747;
        public static final int ic_pet_down_black = 2131231748;
        public static final int ic_pet_frame = 2131231750;
        public static final int ic_pet_friend = 2131231751;
        public static final int ic_pet_get_score = 2131231752;
        public static final int ic_pet_give_yes_icon = 2131231753;
        public static final int ic_pet_head_bg = 2131231754;
        public static final int ic_pet_merge_suit_bg_bottom = 2131231759;
        public static final int ic_pet_merge_suit_bg_center = 2131231760;
        public static final int ic_pet_merge_suit_bg_top = 2131231761;
        public static final int ic_pet_merge_suit_confirm_bg = 2131231762;
        public static final int ic_pet_merge_suit_person_bg_bottom = 2131231763;
        public static final int ic_pet_score_detail = 2131231764;
        public static final int ic_pet_score_donate = 2131231765;
        public static final int ic_pet_search_friend = 2131231767;
        public static final int ic_pet_select_show = 2131231768;
        public static final int ic_pet_task_invite_wenhao = 2131231772;
        public static final int ic_pet_wait_merge_suit_select_bg = 2131231773;
        public static final int ic_plus = 2131231803;
        public static final int ic_prop = 2131231804;
        public static final int ic_prop_bottom_text_bg = 2131231805;
        public static final int ic_prop_person = 2131231808;
        public static final int ic_prop_person_bg = 2131231809;
        public static final int ic_prop_tab_select = 2131231810;
        public static final int ic_prop_tab_select_indicator = 2131231811;
        public static final int ic_prop_tab_select_indicator_bg = 2131231812;
        public static final int ic_put_on = 2131231813;
        public static final int ic_select_ask_give_show_item_bg = 2131231845;
        public static final int ic_sex_dialog_bg = 2131231857;
        public static final int ic_sign_already = 2131231869;
        public static final int ic_skin_info_bg = 2131231870;
        public static final int ic_start_contribute = 2131231925;
        public static final int ic_tab_select = 2131231929;
        public static final int ic_task_rate_bg = 2131231930;
        public static final int ic_trends_bg_style = 2131231941;
        public static final int ic_trends_bg_style1 = 2131231942;
        public static final int ic_trends_bg_style2 = 2131231943;
        public static final int ic_trends_bg_style3 = 2131231944;
        public static final int ic_trends_bg_style4 = 2131231945;
        public static final int ic_trends_can_give_show_dialog_bg = 2131231947;
        public static final int ic_trends_can_give_show_show_bg = 2131231948;
        public static final int ic_trends_goods = 2131231951;
        public static final int ic_wait_merge_suit_icon = 2131232025;
        public static final int icon_back_w = 2131232061;
        public static final int seekbar_bg = 2131232816;
        public static final int seekbar_loading_bg = 2131232817;
        public static final int shape_btn_left_bg = 2131232901;
        public static final int shape_btn_right_bg = 2131232902;
        public static final int shape_digital_show_checked_bg = 2131232910;
        public static final int shape_ececec_ececec_3dp = 2131232926;
        public static final int shape_ffffff_20p_ffffff_12dp = 2131232980;
        public static final int shape_ffffff_50p_000000_6dp = 2131232981;
        public static final int shape_ffffff_ffffff_12dp = 2131232983;
        public static final int shape_ffffff_ffffff_12dp_top = 2131232985;
        public static final int shape_ffffff_ffffff_3dp = 2131232989;
        public static final int shape_ffffff_ffffff_3dp_bottom_border = 2131232990;
        public static final int shape_friend_task_status_filter_bg = 2131233002;
        public static final int shape_search_friend_bg = 2131233020;
        public static final int shape_sex_dialog_confirm = 2131233021;
        public static final int shape_talk_ai_bg = 2131233022;
        public static final int shape_talk_self_bg = 2131233023;
        public static final int shape_wallet_record_item_bg = 2131233038;
        public static final int animation_pet_door_nan = 2131230878;
        public static final int animation_pet_door_nv = 2131230879;
        public static final int animation_loading_new_user = 2131230877;
        public static final int shape_my_toast_bg = 2131233006;
        public static final int shape_invite_task_desc_dialog_bg = 2131233003;

        public static final int ic_area_active = 2131231417;
        public static final int ic_ask_give_suit_bg = 2131231418;
        public static final int ic_btn_score_get_already = 2131231440;
        public static final int ic_btn_score_get = 2131231439;
        public static final int ic_dialog_center = 2131231521;
        public static final int ic_dialog_lights = 2131231526;
        public static final int ic_dialog_middle_bg = 2131231527;
        public static final int ic_dialog_score_middle_bg = 2131231529;
        public static final int ic_dialog_top_bg = 2131231531;
        public static final int ic_diamond = 2131231532;
        public static final int ic_diamond_small = 2131231535;
        public static final int ic_digital_show_copy = 2131231536;
        public static final int ic_digital_show_detail_bg = 2131231537;
        public static final int ic_digital_show_next = 2131231538;
        public static final int ic_digital_show_previous = 2131231539;
        public static final int ic_dynamic = 2131231553;
        public static final int ic_gold_coin = 2131231575;
        public static final int ic_gold_coin_signed = 2131231577;
        public static final int ic_pet_area_detail = 2131231734;
        public static final int ic_pet_diamond_wallet_detail = 2131231741;
        public static final int ic_pet_empty_icon = 2131231749;
        public static final int ic_pet_level_four = 2131231755;
        public static final int ic_pet_level_one = 2131231756;
        public static final int ic_pet_level_three = 2131231757;
        public static final int ic_pet_level_two = 2131231758;
        public static final int ic_pet_score_wallet_detail = 2131231766;
        public static final int ic_pet_show_checked = 2131231769;
        public static final int ic_pet_show_unchecked = 2131231770;
        public static final int ic_pet_start_detail = 2131231771;
        public static final int ic_prop_desc_icon = 2131231806;
        public static final int ic_prop_normal_icon = 2131231807;
        public static final int ic_score_record_bg = 2131231841;
        public static final int ic_score_record_wallet_bg = 2131231842;

        public static final int ic_skin_to_get = 2131231871;
        public static final int ic_trends_button_bg = 2131231946;
        public static final int ic_trends_get_gift_bg = 2131231949;
        public static final int ic_trends_get_gift_bg_no = 2131231950;

        public static final int ic_dialog_bottom_bg = 2131231518;
        public static final int ic_dialog_middle_dynamic_bg = 2131231528;
        public static final int ic_diamond_record_walllet_bg = 2131231534;
        public static final int ic_diamond_record_bg = 2131231533;
        public static final int ic_dialog_boy = 2131231519;
        public static final int ic_dialog_girl = 2131231524;
        public static final int ic_dialog_girl_unselect = 2131231525;
        public static final int ic_dialog_boy_unselect = 2131231520;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cl_welfare = 2131362787;
        public static final int constraint_root = 2131362817;
        public static final int contributeView = 2131362850;
        public static final int et_coin_count = 2131362990;
        public static final int et_input = 2131363014;
        public static final int et_search_keyword = 2131363033;
        public static final int fl_main = 2131363130;
        public static final int footer_view = 2131363142;
        public static final int ic_give_status = 2131363188;
        public static final int infoView = 2131363216;
        public static final int ivEmpty = 2131363265;
        public static final int iv_area = 2131363283;
        public static final int iv_avatar = 2131363286;
        public static final int iv_back = 2131363287;
        public static final int iv_bg = 2131363291;
        public static final int iv_bg_bottom = 2131363292;
        public static final int iv_bg_center = 2131363293;
        public static final int iv_bg_top = 2131363296;
        public static final int iv_boy = 2131363298;
        public static final int iv_bottom_bg = 2131363297;
        public static final int iv_checked = 2131363306;
        public static final int iv_close = 2131363311;
        public static final int iv_coin = 2131363314;
        public static final int iv_copy = 2131363319;
        public static final int iv_cover = 2131363322;
        public static final int iv_default_sort = 2131363328;
        public static final int iv_diamond = 2131363332;
        public static final int iv_diamond2 = 2131363333;
        public static final int iv_donate_score = 2131363334;
        public static final int iv_door = 2131363335;
        public static final int iv_dress_up = 2131363339;
        public static final int iv_dynamic = 2131363340;
        public static final int iv_exchange_root = 2131363344;
        public static final int iv_friend = 2131363348;
        public static final int iv_get_score = 2131363349;
        public static final int iv_girl = 2131363350;
        public static final int iv_goods = 2131363353;
        public static final int iv_hand = 2131363354;
        public static final int iv_head = 2131363355;
        public static final int iv_knapsack = 2131363371;
        public static final int iv_level = 2131363374;
        public static final int iv_light = 2131363375;
        public static final int iv_location_bottom = 2131363377;
        public static final int iv_location_top = 2131363378;
        public static final int iv_middle = 2131363388;
        public static final int iv_minus = 2131363389;
        public static final int iv_next = 2131363394;
        public static final int iv_person = 2131363402;
        public static final int iv_person_bg = 2131363403;
        public static final int iv_pic = 2131363405;
        public static final int iv_plus = 2131363409;
        public static final int iv_previous = 2131363411;
        public static final int iv_prop = 2131363416;
        public static final int iv_search = 2131363420;
        public static final int iv_select = 2131363421;
        public static final int iv_send = 2131363422;
        public static final int iv_start = 2131363428;
        public static final int iv_switch = 2131363430;
        public static final int iv_top = 2131363434;
        public static final int iv_top_bg = 2131363435;
        public static final int iv_using = 2131363440;
        public static final int iv_wenhao = 2131363447;
        public static final int layout_ai = 2131364134;
        public static final int layout_balance = 2131364142;
        public static final int layout_button = 2131364150;
        public static final int layout_count = 2131364162;
        public static final int layout_desc = 2131364171;
        public static final int layout_digital_show = 2131364174;
        public static final int layout_exchange = 2131364177;
        public static final int layout_filter = 2131364178;
        public static final int layout_indicator = 2131364191;
        public static final int layout_mt_count = 2131364218;
        public static final int layout_normal = 2131364236;
        public static final int layout_refresh = 2131364271;
        public static final int layout_root = 2131364275;
        public static final int layout_search = 2131364278;
        public static final int layout_seekBar_loading = 2131364279;
        public static final int layout_self = 2131364281;

        public static final int layout_show = 2131364285;
        public static final int layout_status_select = 2131364287;
        public static final int layout_suit_show = 2131364289;
        public static final int layout_title = 2131364292;
        public static final int layout_top = 2131364293;
        public static final int ll_bg = 2131364356;
        public static final int ll_bottom = 2131364358;
        public static final int ll_count = 2131364366;
        public static final int ll_data = 2131364367;
        public static final int ll_diamond = 2131364371;
        public static final int ll_list = 2131364396;
        public static final int ll_name = 2131364402;
        public static final int ll_outer = 2131364407;
        public static final int ll_progress = 2131364419;
        public static final int ll_score = 2131364425;
        public static final int ll_status = 2131364431;
        public static final int ll_title = 2131364436;
        public static final int ll_to_name = 2131364437;
        public static final int mPager = 2131364482;
        public static final int recyclerView = 2131364910;
        public static final int recyclerView_tab = 2131364911;
        public static final int rl_cover = 2131364949;
        public static final int rv_chat_tips = 2131364979;
        public static final int rv_data = 2131364984;
        public static final int rv_digital_show = 2131364987;
        public static final int rv_suit = 2131365021;
        public static final int scoreView = 2131365078;
        public static final int seekBar = 2131365100;
        public static final int seekBar_loading = 2131365101;
        public static final int space_view = 2131365230;
        public static final int tabLayout = 2131365301;
        public static final int taskView = 2131365320;
        public static final int toast_view = 2131365563;
        public static final int toolView = 2131365565;
        public static final int tv_active_count = 2131366173;
        public static final int tv_activity = 2131366174;
        public static final int tv_add = 2131366180;
        public static final int tv_ai_content = 2131366185;
        public static final int tv_area_count = 2131366206;
        public static final int tv_bsn = 2131366222;
        public static final int tv_bsn_beian_no = 2131366223;
        public static final int tv_card_name = 2131366228;
        public static final int tv_checked_suit_name = 2131366235;
        public static final int tv_coin_count = 2131366241;
        public static final int tv_complete = 2131366247;
        public static final int tv_confirm = 2131366251;
        public static final int tv_content = 2131366252;
        public static final int tv_copy_phone = 2131366260;
        public static final int tv_count = 2131366264;
        public static final int tv_create_time = 2131366270;
        public static final int tv_desc = 2131366281;
        public static final int tv_detail = 2131366282;
        public static final int tv_diamond = 2131366283;
        public static final int tv_diamond_count = 2131366286;
        public static final int tv_diamond_count2 = 2131366287;
        public static final int tv_dress_up_tab = 2131366300;
        public static final int tv_effectiveDays = 2131366307;
        public static final int tv_exchange = 2131366313;
        public static final int tv_get = 2131366321;
        public static final int tv_get_mt_count = 2131366325;
        public static final int tv_give = 2131366327;
        public static final int tv_goods_desc = 2131366340;
        public static final int tv_has_count = 2131366347;
        public static final int tv_info = 2131366361;
        public static final int tv_left = 2131366377;
        public static final int tv_mt_count = 2131366401;
        public static final int tv_name = 2131366405;
        public static final int tv_nickname = 2131366410;
        public static final int tv_noData = 2131366412;
        public static final int tv_notice = 2131366415;
        public static final int tv_number = 2131366421;
        public static final int tv_phone = 2131366460;
        public static final int tv_point = 2131366480;
        public static final int tv_price = 2131366482;
        public static final int tv_privilege_desc = 2131366484;
        public static final int tv_progress = 2131366485;
        public static final int tv_put_bag = 2131366496;
        public static final int tv_recharge = 2131366504;
        public static final int tv_right = 2131366518;
        public static final int tv_score = 2131366525;
        public static final int tv_score_number = 2131366526;
        public static final int tv_score_status = 2131366527;
        public static final int tv_search = 2131366528;
        public static final int tv_self_content = 2131366532;
        public static final int tv_service_mt_count = 2131366534;
        public static final int tv_show_select = 2131366541;
        public static final int tv_skin_name = 2131366546;
        public static final int tv_star_contribution = 2131366554;
        public static final int tv_star_count = 2131366555;
        public static final int tv_start_count = 2131366558;
        public static final int tv_status = 2131366560;
        public static final int tv_status_all = 2131366561;
        public static final int tv_status_finish = 2131366562;
        public static final int tv_status_unfinish = 2131366563;
        public static final int tv_tab_name = 2131366574;
        public static final int tv_tab_status = 2131366577;
        public static final int tv_task_rate = 2131366587;
        public static final int tv_time = 2131366589;
        public static final int tv_title = 2131366594;
        public static final int tv_to_name = 2131366599;
        public static final int tv_top = 2131366603;
        public static final int tv_unit = 2131366611;
        public static final int tv_use = 2131366618;
        public static final int tv_xm_beian_no = 2131366656;
        public static final int view_back = 2131366748;
        public static final int view_bottom = 2131366750;
        public static final int view_circle = 2131366753;
        public static final int view_line = 2131366761;
        public static final int view_pager = 2131366769;
        public static final int view_place = 2131366771;
        public static final int status_filter_view = 2131365284;
        public static final int view_top = 2131366779;
        public static final int view_top_place = 2131366780;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_digital_show_detail = 2131558440;
        public static final int activity_friend_list = 2131558447;
        public static final int activity_merge_suit = 2131558465;
        public static final int activity_pet_chat = 2131558491;
        public static final int activity_pet_main = 2131558492;
        public static final int activity_record_list = 2131558500;
        public static final int activity_record_list_old = 2131558501;

        public static final int dialog_ask_give_suit = 2131558761;
        public static final int dialog_backpack = 2131558762;
        public static final int dialog_can_give_show = 2131558774;
        public static final int dialog_diamond_task_desc = 2131558782;
        public static final int dialog_digital_show_give_confrim = 2131558783;
        public static final int dialog_dress_up = 2131558785;
        public static final int dialog_dynamic = 2131558786;
        public static final int dialog_exchange_skin = 2131558787;
        public static final int dialog_exchange_skin_success = 2131558788;
        public static final int dialog_exchange_suit = 2131558789;
        public static final int dialog_get_score = 2131558792;
        public static final int dialog_invite_task_desc = 2131558797;
        public static final int dialog_merge_suit_success = 2131558802;
        public static final int dialog_pet_chat_count_buy = 2131558811;
        public static final int dialog_pet_new_user_show = 2131558812;
        public static final int dialog_prop = 2131558819;
        public static final int dialog_score_task = 2131558824;
        public static final int dialog_select_ask_give_show = 2131558825;
        public static final int dialog_select_sex = 2131558826;
        public static final int dialog_skin_info = 2131558829;
        public static final int dialog_trends = 2131558853;
        public static final int dialog_use_dress_up = 2131558857;
        public static final int fragment_backpack = 2131558903;
        public static final int fragment_backpack_item = 2131558904;
        public static final int fragment_dress_up = 2131558905;
        public static final int fragment_prop = 2131558932;
        public static final int fragment_record = 2131558936;
        public static final int fragment_record_old = 2131558937;
        public static final int fragment_trends = 2131558953;
        public static final int item_backpack_dressup = 2131558971;
        public static final int item_can_give_show = 2131558975;
        public static final int item_chat_count_buy_config = 2131558978;
        public static final int item_digital_show_detail = 2131558982;
        public static final int item_digital_show_in_merge_suit = 2131558983;
        public static final int item_dress_up = 2131558984;
        public static final int item_give_skin = 2131558986;
        public static final int item_pet_chat_content = 2131559027;
        public static final int item_pet_chat_tips = 2131559028;
        public static final int item_pet_dialog_tab = 2131559029;
        public static final int item_pet_friend = 2131559030;
        public static final int item_prop = 2131559043;
        public static final int item_prop_dialog_tab = 2131559044;
        public static final int item_record = 2131559052;
        public static final int item_record_old = 2131559053;
        public static final int item_select_ask_give_show = 2131559055;
        public static final int item_task = 2131559100;
        public static final int item_task_sign = 2131559101;
        public static final int item_trends = 2131559107;
        public static final int item_wait_merge_suit = 2131559121;
        public static final int layout_contribute = 2131559326;
        public static final int layout_friend_task_status_filter_view = 2131559330;
        public static final int layout_my_toast_view = 2131559357;
        public static final int layout_pet_chat_footer_view = 2131559368;
        public static final int layout_pet_chat_header_view = 2131559369;
        public static final int layout_pet_score = 2131559370;
        public static final int layout_pet_status_list_empty_data = 2131559371;
        public static final int layout_pet_tools = 2131559372;
        public static final int layout_place_footer = 2131559373;
        public static final int layout_task_header = 2131559424;
        public static final int layout_user_pet_info_view = 2131559431;
        public static final int view_day_sign = 2131559966;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689488;
        public static final int ic_launcher_round = 2131689489;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int welcome_new_user = 2131820548;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886272;
        public static final int pet_name = 2131886744;

        private string() {
        }
    }

    public static final class style {
        public static final int BasePetTheme = 2131951856;
        public static final int Theme_Mhxqmf = 2131952232;
        public static final int dialogAnimation = 2131952550;
        public static final int dialogStyle = 2131952551;
        public static final int newUserAnimation = 2131952571;

        private style() {
        }
    }
}
