package com.melnerio.mhxq;

public final class R {
    private R() {}

    public static final class anim {
        public static final int download_confirm_dialog_slide_right_in=0x7f010032;
        public static final int download_confirm_dialog_slide_up=0x7f010033;
        public static final int inner_push_in=0x7f010047;
        public static final int my_small_head_hide=0x7f010051;
        public static final int my_small_head_show=0x7f010052;

        private anim() {}
    }

    public static final class array {
        public static final int drama_click_event_planets_array=0x7f030002;
        public static final int native_ad_unified_ad=0x7f030005;
        public static final int native_ad_unified_ad_value=0x7f030006;
        public static final int native_express_video_ad=0x7f030007;
        public static final int native_express_video_ad_value=0x7f030008;
        public static final int play_video_mute=0x7f030009;
        public static final int play_video_network=0x7f03000a;
        public static final int reward_video=0x7f03000b;
        public static final int reward_video_value=0x7f03000c;
        public static final int select_config_feed_array=0x7f03000d;
        public static final int select_feed_array=0x7f03000e;
        public static final int splash_ad=0x7f03000f;
        public static final int splash_ad_value=0x7f030010;
        public static final int unified_banner=0x7f030011;
        public static final int unified_banner_value=0x7f030012;
        public static final int unified_interstitial=0x7f030013;
        public static final int unified_interstitial_value=0x7f030014;
        public static final int unified_interstitial_video=0x7f030015;
        public static final int unified_interstitial_video_value=0x7f030016;

        private array() {}
    }

    public static final class attr {
        public static final int inputBg=0x7f040234;
        public static final int inputNum=0x7f040235;
        public static final int inputPadding=0x7f040236;
        public static final int inputTxtColor=0x7f040237;
        public static final int inputTxtSize=0x7f040238;
        public static final int inputType=0x7f040239;
        public static final int inputWidth=0x7f04023a;
        public static final int isShowRightIcon=0x7f04023e;
        public static final int isShowRightIcon1=0x7f04023f;
        public static final int isShowRightSwitch=0x7f040240;
        public static final int isShowRightSwitch1=0x7f040241;
        public static final int isShowRightText=0x7f040242;
        public static final int isShowRightText1=0x7f040243;
        public static final int isShowTopLine=0x7f040244;
        public static final int isShowTopLine1=0x7f040245;
        public static final int isShowUnderLine=0x7f040246;
        public static final int isShowUnderLine1=0x7f040247;
        public static final int leftIcon=0x7f04032b;
        public static final int leftIcon1=0x7f04032c;
        public static final int leftText=0x7f04032d;
        public static final int leftText1=0x7f04032e;
        public static final int leftTextColor=0x7f04032f;
        public static final int leftTextColor1=0x7f040330;
        public static final int leftTextSize=0x7f040331;
        public static final int leftTextSize1=0x7f040332;
        public static final int rightIcon=0x7f040471;
        public static final int rightIcon1=0x7f040472;
        public static final int rightText=0x7f040473;
        public static final int rightText1=0x7f040474;
        public static final int rightTextColor=0x7f040475;
        public static final int rightTextColor1=0x7f040476;
        public static final int rightTextSize=0x7f040477;
        public static final int rightTextSize1=0x7f040478;

        private attr() {}
    }

    public static final class bool {
        public static final int leak_canary_allow_in_non_debuggable_build=0x7f050005;

        private bool() {}
    }

    public static final class color {
        public static final int bg=0x7f06004c;
        public static final int bg_black=0x7f06004d;
        public static final int bg_black_2=0x7f06004e;
        public static final int bg_border=0x7f06004f;
        public static final int bg_line=0x7f060050;
        public static final int bg_title=0x7f060051;
        public static final int bg_vip=0x7f060052;
        public static final int bg_white=0x7f060053;
        public static final int black=0x7f060054;
        public static final int btn_stroke_color=0x7f06005b;
        public static final int btn_stroke_color_a80=0x7f06005c;
        public static final int colorAccent=0x7f060065;
        public static final int colorPrimary=0x7f060067;
        public static final int colorPrimaryDark=0x7f060068;
        public static final int color_000000=0x7f06006c;
        public static final int color_00e083=0x7f06006e;
        public static final int color_100F1F=0x7f060070;
        public static final int color_10p_612c14=0x7f060073;
        public static final int color_10p_ed3921=0x7f060075;
        public static final int color_10p_ee48a9=0x7f060076;
        public static final int color_10p_ffffff=0x7f060077;
        public static final int color_11191f=0x7f060078;
        public static final int color_13p_ffffff=0x7f06007a;
        public static final int color_15p_ffffff=0x7f06007b;
        public static final int color_1be792=0x7f06007f;
        public static final int color_1d2328=0x7f060080;
        public static final int color_20p_000000=0x7f060081;
        public static final int color_20p_277ef1=0x7f060082;
        public static final int color_20p_333333=0x7f060083;
        public static final int color_20p_ed3921=0x7f060084;
        public static final int color_20p_f69d57=0x7f060085;
        public static final int color_20p_facbb0=0x7f060086;
        public static final int color_20p_ffffff=0x7f060087;
        public static final int color_21adf5=0x7f060088;
        public static final int color_222043=0x7f060089;
        public static final int color_252f36=0x7f06008b;
        public static final int color_277ef1=0x7f06008c;
        public static final int color_29b2ff=0x7f06008d;
        public static final int color_2c81ee=0x7f06008e;
        public static final int color_30p_ffffff=0x7f060094;
        public static final int color_333333=0x7f060095;
        public static final int color_3386e7=0x7f060096;
        public static final int color_3e3b5b=0x7f060098;
        public static final int color_3p_000000=0x7f060099;
        public static final int color_3p_277ef1=0x7f06009a;
        public static final int color_3p_333333=0x7f06009b;
        public static final int color_40p_ffffff=0x7f06009c;
        public static final int color_412608=0x7f06009d;
        public static final int color_4393fd=0x7f06009e;
        public static final int color_4738f7=0x7f06009f;
        public static final int color_4b2b94=0x7f0600a1;
        public static final int color_50p_000000=0x7f0600a3;
        public static final int color_50p_020202=0x7f0600a4;
        public static final int color_50p_277ef1=0x7f0600a5;
        public static final int color_50p_333333=0x7f0600a6;
        public static final int color_50p_b823ff=0x7f0600a7;
        public static final int color_50p_f9edcd=0x7f0600a8;
        public static final int color_50p_ffffff=0x7f0600a9;
        public static final int color_5c348c=0x7f0600aa;
        public static final int color_5d2b0e=0x7f0600ab;
        public static final int color_5d2d10=0x7f0600ac;
        public static final int color_5d9ef4=0x7f0600ad;
        public static final int color_5e290d=0x7f0600ae;
        public static final int color_5e4209=0x7f0600af;
        public static final int color_5p_000000=0x7f0600b0;
        public static final int color_5p_ed3921=0x7f0600b1;
        public static final int color_5p_f69d57=0x7f0600b3;
        public static final int color_5p_ffffff=0x7f0600b4;
        public static final int color_60p_e2cea=0x7f0600b5;
        public static final int color_60p_ffffff=0x7f0600b6;
        public static final int color_6339c4=0x7f0600b7;
        public static final int color_666666=0x7f0600b9;
        public static final int color_6aeb5f=0x7f0600ba;
        public static final int color_6d2c07=0x7f0600bb;
        public static final int color_70p_020202=0x7f0600bd;
        public static final int color_70p_ef3d26=0x7f0600be;
        public static final int color_70p_efa81e=0x7f0600bf;
        public static final int color_70p_ffffff=0x7f0600c0;
        public static final int color_72aeff=0x7f0600c1;
        public static final int color_777777=0x7f0600c2;
        public static final int color_777889=0x7f0600c3;
        public static final int color_7d17ff=0x7f0600c4;
        public static final int color_7f4a18=0x7f0600c5;
        public static final int color_80p_000000=0x7f0600c7;
        public static final int color_80p_333333=0x7f0600c8;
        public static final int color_80p_ffffff=0x7f0600c9;
        public static final int color_81b3ff=0x7f0600ca;
        public static final int color_89a2ff=0x7f0600cb;
        public static final int color_8d5827=0x7f0600cc;
        public static final int color_90p_ffffff=0x7f0600cd;
        public static final int color_97p_ffffff=0x7f0600cf;
        public static final int color_999999=0x7f0600d0;
        public static final int color_9d3600=0x7f0600d1;
        public static final int color_E9609C=0x7f0600d4;
        public static final int color_ECECEC=0x7f0600d5;
        public static final int color_F6F6F6=0x7f0600d9;
        public static final int color_FFE0D8=0x7f0600db;
        public static final int color_a683f8=0x7f0600dd;
        public static final int color_a6aeb6=0x7f0600de;
        public static final int color_aaaaaa=0x7f0600df;
        public static final int color_aed1ff=0x7f0600e0;
        public static final int color_b16824=0x7f0600e1;
        public static final int color_b2a1f7=0x7f0600e2;
        public static final int color_b7711e=0x7f0600e4;
        public static final int color_b823ff=0x7f0600e5;
        public static final int color_base_red_15=0x7f0600e6;
        public static final int color_base_red_19_a50=0x7f0600e7;
        public static final int color_c4d3fb=0x7f0600e8;
        public static final int color_cdaefc=0x7f0600e9;
        public static final int color_d1aa7f=0x7f0600ea;
        public static final int color_d5a221=0x7f0600eb;
        public static final int color_d64615=0x7f0600ec;
        public static final int color_d74d4d=0x7f0600ed;
        public static final int color_dc93ff=0x7f0600ee;
        public static final int color_dd700b=0x7f0600ef;
        public static final int color_de514e=0x7f0600f0;
        public static final int color_df4147=0x7f0600f1;
        public static final int color_e0e0e0=0x7f0600f2;
        public static final int color_e14c4c=0x7f0600f3;
        public static final int color_e2cea1=0x7f0600f4;
        public static final int color_e4d5ff=0x7f0600f5;
        public static final int color_e5b395=0x7f0600f6;
        public static final int color_e5dff9=0x7f0600f7;
        public static final int color_e7f2ff=0x7f0600f8;
        public static final int color_e9e9e9=0x7f0600f9;
        public static final int color_ea357f=0x7f0600fa;
        public static final int color_eaeaea=0x7f0600fb;
        public static final int color_eaedff=0x7f0600fc;
        public static final int color_eaf3ff=0x7f0600fd;
        public static final int color_eaf7ff=0x7f0600fe;
        public static final int color_eb384a=0x7f0600ff;
        public static final int color_eb705f=0x7f060100;
        public static final int color_ec5c6b=0x7f060101;
        public static final int color_ed3839=0x7f060102;
        public static final int color_ed3921=0x7f060103;
        public static final int color_edebfe=0x7f060104;
        public static final int color_ee48a9=0x7f060106;
        public static final int color_eea977=0x7f060107;
        public static final int color_efa81e=0x7f060108;
        public static final int color_efc31b=0x7f060109;
        public static final int color_f02828=0x7f06010a;
        public static final int color_f03837=0x7f06010b;
        public static final int color_f0a2a2=0x7f06010c;
        public static final int color_f0a781=0x7f06010d;
        public static final int color_f0ac28=0x7f06010e;
        public static final int color_f1d055=0x7f06010f;
        public static final int color_f1eefe=0x7f060110;
        public static final int color_f2b266=0x7f060111;
        public static final int color_f2db9a=0x7f060112;
        public static final int color_f2f3f7=0x7f060113;
        public static final int color_f38484=0x7f060114;
        public static final int color_f3f3f7=0x7f060115;
        public static final int color_f4e8ff=0x7f060116;
        public static final int color_f4f4f4=0x7f060117;
        public static final int color_f4f9fe=0x7f060118;
        public static final int color_f69d57=0x7f06011a;
        public static final int color_f6f6f6=0x7f06011b;
        public static final int color_f79898=0x7f06011c;
        public static final int color_f7f8fa=0x7f06011d;
        public static final int color_f7f8fe=0x7f06011e;
        public static final int color_f82d2d=0x7f06011f;
        public static final int color_f8e9ff=0x7f060120;
        public static final int color_f8f8f8=0x7f060121;
        public static final int color_f8f9ff=0x7f060122;
        public static final int color_facbb0=0x7f060123;
        public static final int color_fae6d4=0x7f060124;
        public static final int color_fbb559=0x7f060126;
        public static final int color_fbb62e=0x7f060127;
        public static final int color_fbbd46=0x7f060128;
        public static final int color_fcf5f1=0x7f060129;
        public static final int color_fcf6e6=0x7f06012a;
        public static final int color_fcf6e8=0x7f06012b;
        public static final int color_fd70d6=0x7f06012c;
        public static final int color_fe909b=0x7f06012d;
        public static final int color_fec585=0x7f06012e;
        public static final int color_feece9=0x7f06012f;
        public static final int color_fef5d7=0x7f060130;
        public static final int color_fef5f4=0x7f060131;
        public static final int color_ff0000=0x7f060132;
        public static final int color_ff4906=0x7f060133;
        public static final int color_ff56bb=0x7f060134;
        public static final int color_ff5859=0x7f060135;
        public static final int color_ff6161=0x7f060136;
        public static final int color_ff8080=0x7f060137;
        public static final int color_ff8282=0x7f060138;
        public static final int color_ff9246=0x7f060139;
        public static final int color_ff9695=0x7f06013a;
        public static final int color_ffb762=0x7f06013b;
        public static final int color_ffb76f=0x7f06013c;
        public static final int color_ffc842=0x7f06013d;
        public static final int color_ffd057=0x7f06013e;
        public static final int color_ffdcb4=0x7f06013f;
        public static final int color_ffdd87=0x7f060140;
        public static final int color_ffe38a=0x7f060141;
        public static final int color_ffe3c8=0x7f060142;
        public static final int color_ffe694=0x7f060143;
        public static final int color_ffe6a5=0x7f060144;
        public static final int color_ffe7d1=0x7f060145;
        public static final int color_ffeb4c=0x7f060146;
        public static final int color_ffecec=0x7f060147;
        public static final int color_fff0f0=0x7f060148;
        public static final int color_fff2e8=0x7f060149;
        public static final int color_fff6df=0x7f06014a;
        public static final int color_fff9ec=0x7f06014b;
        public static final int color_p10_fe8b0b=0x7f06014d;
        public static final int color_test=0x7f06014f;
        public static final int color_theme_dark_a594e4=0x7f060150;
        public static final int color_theme_dark_a594e4_20p=0x7f060151;
        public static final int color_theme_dark_a630f3=0x7f060152;
        public static final int color_theme_dark_a630f3_20p=0x7f060153;
        public static final int color_theme_dark_bg=0x7f060154;
        public static final int color_theme_dark_bg_70dp=0x7f060155;
        public static final int color_theme_dark_bg_80p=0x7f060156;
        public static final int color_theme_dark_ee48a9=0x7f060157;
        public static final int color_theme_dark_ffe38a=0x7f060158;
        public static final int color_tra=0x7f060159;
        public static final int color_transparent=0x7f06015a;
        public static final int common_half_alpha=0x7f06015e;
        public static final int common_white=0x7f06015f;
        public static final int default_window_bg=0x7f060169;
        public static final int default_window_bg_test=0x7f06016a;
        public static final int dialog_background_color=0x7f060191;
        public static final int dialog_content_color=0x7f060192;
        public static final int link_color=0x7f0601d6;
        public static final int purple_200=0x7f0602aa;
        public static final int purple_500=0x7f0602ab;
        public static final int purple_700=0x7f0602ac;
        public static final int splash_screen_navigationBarColor=0x7f0602b4;
        public static final int splash_screen_statusBarColor=0x7f0602b5;
        public static final int tabBackground=0x7f0602be;
        public static final int tabSelectedColor=0x7f0602bf;
        public static final int tabSelectedColor2=0x7f0602c0;
        public static final int tabUnselectedColor=0x7f0602c1;
        public static final int tabUnselectedColor2=0x7f0602c2;
        public static final int teal_200=0x7f0602c3;
        public static final int teal_700=0x7f0602c4;
        public static final int text_5p_000000=0x7f0602c9;
        public static final int text_black=0x7f0602ca;
        public static final int text_black_222=0x7f0602cb;
        public static final int text_black_222_a80=0x7f0602cc;
        public static final int text_click_color=0x7f0602cd;
        public static final int text_color_assistant=0x7f0602ce;
        public static final int tv_black=0x7f060323;
        public static final int tv_blue=0x7f060324;
        public static final int tv_gray=0x7f060325;
        public static final int tv_gray_2=0x7f060326;
        public static final int tv_gray_3=0x7f060327;
        public static final int tv_gray_4=0x7f060328;
        public static final int tv_red=0x7f060329;
        public static final int tv_red_2=0x7f06032a;
        public static final int tv_white=0x7f06032b;
        public static final int tv_white_2=0x7f06032c;
        public static final int tv_white_3=0x7f06032d;
        public static final int tv_white_4=0x7f06032e;
        public static final int white=0x7f060351;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070056;
        public static final int activity_vertical_margin=0x7f070057;
        public static final int item_spacing=0x7f0701ba;
        public static final int item_spacing10=0x7f0701bb;
        public static final int item_spacing3=0x7f0701bc;
        public static final int mediation_tool_layer=0x7f0702e1;
        public static final int mediation_tool_network=0x7f0702e2;
        public static final int rippleRadius=0x7f0703bc;
        public static final int rippleStrokeWidth=0x7f0703bd;
        public static final int splash_app_logo_width=0x7f0703dc;
        public static final int splash_button_txt=0x7f0703dd;
        public static final int splash_countdown_txt=0x7f0703de;
        public static final int splash_desc_txt=0x7f0703df;
        public static final int splash_holder_text_height=0x7f0703e0;
        public static final int splash_holder_text_top=0x7f0703e1;
        public static final int splash_holder_text_width=0x7f0703e2;
        public static final int splash_title_txt=0x7f0703e3;
        public static final int swipe_card_offset=0x7f0703ec;

        private dimen() {}
    }

    public static final class drawable {
        public static final int address_radiobutton_background=0x7f08005b;
        public static final int address_radiobutton_textcolor=0x7f08005c;
        public static final int all_selected=0x7f080097;
        public static final int all_unselected=0x7f080098;
        public static final int app_main_tab_home_select=0x7f080111;
        public static final int app_main_tab_home_unselect=0x7f080112;
        public static final int app_main_tab_my_select=0x7f080113;
        public static final int app_main_tab_my_unselect=0x7f080114;
        public static final int app_main_tab_tuiju_select=0x7f080115;
        public static final int app_main_tab_tuiju_unselect=0x7f080116;
        public static final int app_main_tab_zhuiju_select=0x7f080117;
        public static final int app_main_tab_zhuiju_unselect=0x7f080118;
        public static final int app_share_poster=0x7f080119;
        public static final int app_start_page_bg=0x7f08011a;
        public static final int back=0x7f08012b;
        public static final int back_1=0x7f08012c;
        public static final int back_test=0x7f08012d;
        public static final int background_button_gray_large=0x7f08012e;
        public static final int background_button_orange_large=0x7f08012f;
        public static final int background_circle=0x7f080130;
        public static final int bg_ad_default=0x7f08019f;
        public static final int bg_ad_selected=0x7f0801a0;
        public static final int bg_ad_unbind=0x7f0801a1;
        public static final int bg_alipay_grey=0x7f0801a2;
        public static final int bg_alipay_grey_label=0x7f0801a3;
        public static final int bg_app_share_tab=0x7f0801a4;
        public static final int bg_apply_cash=0x7f0801a5;
        public static final int bg_black_30=0x7f0801a6;
        public static final int bg_btn_agreement=0x7f0801a7;
        public static final int bg_btn_cash=0x7f0801a8;
        public static final int bg_btn_exchange_vip=0x7f0801a9;
        public static final int bg_btn_jifen_hongbao=0x7f0801aa;
        public static final int bg_btn_lingquhongbao=0x7f0801ab;
        public static final int bg_btn_meiridenglu=0x7f0801ac;
        public static final int bg_btn_task=0x7f0801ad;
        public static final int bg_btn_tixian=0x7f0801ae;
        public static final int bg_cash_gradient=0x7f0801af;
        public static final int bg_cash_info_item_active=0x7f0801b0;
        public static final int bg_cash_info_item_nomal=0x7f0801b1;
        public static final int bg_cash_list=0x7f0801b2;
        public static final int bg_category_default=0x7f0801b3;
        public static final int bg_collect_top=0x7f0801b4;
        public static final int bg_dengluhongbao=0x7f0801b5;
        public static final int bg_dialog=0x7f0801b6;
        public static final int bg_dialog_2=0x7f0801b7;
        public static final int bg_dialog_3=0x7f0801b8;
        public static final int bg_dialog_4=0x7f0801b9;
        public static final int bg_dialog_5=0x7f0801ba;
        public static final int bg_download_button_icon=0x7f0801bb;
        public static final int bg_download_progress_icon=0x7f0801bc;
        public static final int bg_download_top=0x7f0801bd;
        public static final int bg_download_top2=0x7f0801be;
        public static final int bg_download_update=0x7f0801bf;
        public static final int bg_drama_title_all=0x7f0801c0;
        public static final int bg_drama_title_select=0x7f0801c1;
        public static final int bg_et_pay_info=0x7f0801c2;
        public static final int bg_et_pay_info_active=0x7f0801c3;
        public static final int bg_get_alipaycount=0x7f0801c5;
        public static final int bg_gradient_cover_bottom_shadow=0x7f0801c6;
        public static final int bg_input=0x7f0801c7;
        public static final int bg_jifenhongbao=0x7f0801c8;
        public static final int bg_juming=0x7f0801c9;
        public static final int bg_juming_2=0x7f0801ca;
        public static final int bg_lingquhongbao=0x7f0801cb;
        public static final int bg_login_other_phone=0x7f0801cc;
        public static final int bg_my_top=0x7f0801cd;
        public static final int bg_open_welfare_bottom=0x7f0801ce;
        public static final int bg_open_welfare_top=0x7f0801cf;
        public static final int bg_open_welfare_top2=0x7f0801d0;
        public static final int bg_person_bottom=0x7f0801d1;
        public static final int bg_person_top=0x7f0801d2;
        public static final int bg_person_vip=0x7f0801d3;
        public static final int bg_quanji=0x7f0801d4;
        public static final int bg_red_16=0x7f0801d5;
        public static final int bg_self_ad_click=0x7f0801d6;
        public static final int bg_self_ad_time=0x7f0801d7;
    public static final int ic_playlet_unlock_item_normal_bottom=0x7f080436;
    public static final int ic_playlet_unlock_vip_bg=0x7f080437;
    public static final int ic_playlet_vip_recharge_bg=0x7f080438;
    public static final int ic_playlet_xuanji_lock=0x7f080439;
    public static final int ic_playlet_xuanji_playing=0x7f08043a;
    public static final int ic_qmyl_alipay=0x7f080449;
    public static final int ic_qmyl_wx=0x7f08044a;
    public static final int ic_real_name_confirm_bg=0x7f08044b;
    public static final int ic_real_name_shadow_bg=0x7f08044c;
    public static final int ic_recharge_ad_logo=0x7f08044d;
    public static final int ic_recharge_coin_gold_icon=0x7f08044e;
    public static final int ic_recharge_coin_mt_icon=0x7f08044f;
    public static final int ic_recharge_discount=0x7f080450;
    public static final int ic_recharge_discount_label=0x7f080451;
    public static final int ic_recharge_gold_coin_top_bg=0x7f080452;
    public static final int ic_recharge_gold_log=0x7f080453;
    public static final int ic_recharge_gold_logo=0x7f080454;
    public static final int ic_recharge_gold_tab=0x7f080455;
    public static final int ic_recharge_gold_tag=0x7f080456;
    public static final int ic_recharge_gold_top_icon=0x7f080457;
    public static final int ic_recharge_guess_like_label=0x7f080458;
    public static final int ic_recharge_item_label=0x7f080459;
    public static final int ic_recharge_mt_top_icon=0x7f08045a;
    public static final int ic_recharge_title_left=0x7f08045b;
    public static final int ic_recharge_title_right=0x7f08045c;
    public static final int ic_recharge_top_bg=0x7f08045d;
    public static final int ic_recharge_vip_tab=0x7f08045e;
    public static final int ic_recharge_vip_tag_open=0x7f08045f;
    public static final int ic_recharge_vip_tag_unopen=0x7f080460;
    public static final int ic_setting_black=0x7f080466;
    public static final int ic_setting_delete_account_icon=0x7f080467;
    public static final int ic_setting_invite_icon=0x7f080468;
    public static final int ic_setting_kefu_icon=0x7f080469;
    public static final int ic_setting_logout_icon=0x7f08046a;
    public static final int ic_setting_password_icon=0x7f08046b;
    public static final int ic_setting_personal_icon=0x7f08046c;
    public static final int ic_setting_user_xieyi_icon=0x7f08046d;
    public static final int ic_setting_version_icon=0x7f08046e;
    public static final int ic_setting_yinsi_icon=0x7f08046f;
    public static final int ic_settings=0x7f080470;
    public static final int ic_share_copy_link=0x7f080473;
    public static final int ic_share_download_applet=0x7f080474;
    public static final int ic_share_promotion=0x7f080476;
    public static final int ic_share_save_poster=0x7f080477;
    public static final int ic_share_wx=0x7f080479;
    public static final int ic_share_wx_applet=0x7f08047a;
    public static final int ic_share_wx_circle=0x7f08047b;
    public static final int ic_star_add_account=0x7f080480;
    public static final int ic_star_ai_material_bg=0x7f080481;
    public static final int ic_star_arrow_right_zise=0x7f080483;
    public static final int ic_star_category_course_bg=0x7f080484;
    public static final int ic_star_category_create=0x7f080485;
    public static final int ic_star_category_income_rank_list=0x7f080486;
    public static final int ic_star_category_invite=0x7f080487;
    public static final int ic_star_category_material_bg=0x7f080488;
    public static final int ic_star_category_novel_bg=0x7f080489;
    public static final int ic_star_category_playlet_bg=0x7f08048a;
    public static final int ic_star_category_realized=0x7f08048b;
    public static final int ic_star_category_realized_bg=0x7f08048c;
    public static final int ic_star_category_star_map_bg=0x7f08048d;
    public static final int ic_star_default_img=0x7f08048e;
    public static final int ic_star_douyin_number_add=0x7f08048f;
    public static final int ic_star_douyin_number_delete=0x7f080490;
    public static final int ic_star_dy_order_click=0x7f080491;
    public static final int ic_star_dy_order_comment=0x7f080492;
    public static final int ic_star_dy_order_like=0x7f080493;
    public static final int ic_star_dy_order_play=0x7f080494;
    public static final int ic_star_dy_order_share=0x7f080495;
    public static final int ic_star_main_tab_bg=0x7f080497;
    public static final int ic_star_main_task_top_bg=0x7f080499;
    public static final int ic_star_platform_select_down=0x7f08049b;
    public static final int ic_star_push_bind=0x7f08049c;
    public static final int ic_star_push_course=0x7f08049d;
    public static final int ic_star_push_create=0x7f08049e;
    public static final int ic_star_push_data=0x7f08049f;
    public static final int ic_star_push_download_cover_bg=0x7f0804a0;
    public static final int ic_star_push_income=0x7f0804a1;
    public static final int ic_star_push_invite=0x7f0804a2;
    public static final int ic_star_push_list=0x7f0804a3;
    public static final int ic_star_push_novel=0x7f0804a4;
    public static final int ic_star_push_playlet=0x7f0804a5;
    public static final int ic_star_push_store_baokuan=0x7f0804a6;
    public static final int ic_star_push_store_hot=0x7f0804a7;
    public static final int ic_star_push_store_update=0x7f0804a8;
    public static final int ic_star_push_tab_select_down_black=0x7f0804a9;
    public static final int ic_star_push_tab_select_up_theme_dark=0x7f0804aa;
    public static final int ic_star_push_task=0x7f0804ab;
    public static final int ic_star_push_top_title=0x7f0804ac;
    public static final int ic_star_search_blue=0x7f0804ad;
    public static final int ic_star_settle_tag=0x7f0804ae;
    public static final int ic_star_sort_select_down=0x7f0804af;
    public static final int ic_star_sort_select_up=0x7f0804b0;
    public static final int ic_star_sort_unselect_down=0x7f0804b1;
    public static final int ic_star_task_wenhao_gray=0x7f0804b2;
    public static final int ic_star_wenhao_red=0x7f0804b3;
    public static final int ic_start=0x7f0804b4;
    public static final int ic_theatre_collect_no=0x7f0804bb;
    public static final int ic_theatre_collect_yes=0x7f0804bc;
    public static final int ic_theatre_play=0x7f0804bd;
    public static final int ic_theatre_play_black=0x7f0804be;
    public static final int ic_theme_dark_home_free_tag_selected=0x7f0804bf;
    public static final int ic_theme_dark_home_free_tag_unselected=0x7f0804c0;
    public static final int ic_theme_dark_home_more=0x7f0804c1;
    public static final int ic_theme_dark_playlet_unlock_item_bg=0x7f0804c2;
    public static final int ic_theme_dark_recharge_discount=0x7f0804c3;
    public static final int ic_theme_dark_star_search=0x7f0804c4;
    public static final int ic_version_dot=0x7f0804d0;
    public static final int ic_video_tool_collect_checked=0x7f0804d1;
    public static final int ic_video_tool_collect_normal=0x7f0804d2;
    public static final int ic_video_tool_history=0x7f0804d3;
    public static final int ic_video_tool_promotion=0x7f0804d4;
    public static final int ic_video_tool_share=0x7f0804d5;
    public static final int ic_video_tool_zan_checked=0x7f0804d6;
    public static final int ic_video_tool_zan_normal=0x7f0804d7;
    public static final int ic_video_tool_zhuiju_checked=0x7f0804d8;
    public static final int ic_video_tool_zhuiju_normal=0x7f0804d9;
    public static final int ic_vip=0x7f0804da;
    public static final int ic_vip_2=0x7f0804db;
    public static final int ic_vip_3=0x7f0804dc;
    public static final int ic_vip_ai_privilege_fenfa=0x7f0804dd;
    public static final int ic_vip_ai_privilege_gongxiang=0x7f0804de;
    public static final int ic_vip_ai_privilege_tuiguang=0x7f0804df;
    public static final int ic_vip_ai_privilege_vip=0x7f0804e0;
    public static final int ic_vip_center_coin_log=0x7f0804e1;
    public static final int ic_vip_center_coin_title_left=0x7f0804e2;
    public static final int ic_vip_center_coin_title_right=0x7f0804e3;
    public static final int ic_vip_center_digital_bg=0x7f0804e4;
    public static final int ic_vip_center_gold_coin_top_bg=0x7f0804e5;
    public static final int ic_vip_center_gold_coint_bg=0x7f0804e6;
    public static final int ic_vip_center_logo_gold=0x7f0804e7;
    public static final int ic_vip_center_logo_vip_tiyan=0x7f0804e8;
    public static final int ic_vip_center_member_gold_door_bg=0x7f0804e9;
    public static final int ic_vip_center_member_mt_door_bg=0x7f0804ea;
    public static final int ic_vip_center_middle_banner=0x7f0804eb;
    public static final int ic_vip_center_month_welfare_bg=0x7f0804ec;
    public static final int ic_vip_center_month_welfare_bg_checked=0x7f0804ed;
    public static final int ic_vip_center_mt_coin_bg=0x7f0804ee;
    public static final int ic_vip_center_mt_coin_top_bg=0x7f0804ef;
    public static final int ic_vip_center_playlet_label_bg=0x7f0804f0;
    public static final int ic_vip_center_privilege_compare_left=0x7f0804f1;
    public static final int ic_vip_center_privilege_compare_right=0x7f0804f2;
    public static final int ic_vip_center_recharge_item_bg=0x7f0804f3;
    public static final int ic_vip_center_recharge_item_checked_bg1=0x7f0804f4;
    public static final int ic_vip_center_recharge_item_checked_bg2=0x7f0804f5;
    public static final int ic_vip_center_status_open_bg=0x7f0804f6;
    public static final int ic_vip_center_status_unopen_bg=0x7f0804f7;
    public static final int ic_vip_center_tab_tiyan_bg=0x7f0804f8;
    public static final int ic_vip_center_tab_year_bg=0x7f0804f9;
    public static final int ic_vip_center_tiyan_bg=0x7f0804fa;
    public static final int ic_vip_center_tiyan_bg2=0x7f0804fb;
    public static final int ic_vip_center_top_material_bg=0x7f0804fc;
    public static final int ic_vip_center_top_tiyan_bg=0x7f0804fd;
    public static final int ic_vip_center_top_year_bg=0x7f0804fe;
    public static final int ic_vip_center_unopen_tiyan_bg=0x7f0804ff;
    public static final int ic_vip_center_unopen_year_bg=0x7f080500;
    public static final int ic_vip_center_year_bg=0x7f080501;
    public static final int ic_vip_center_year_bg2=0x7f080502;
    public static final int ic_vip_privilege1=0x7f080503;
    public static final int ic_vip_privilege2=0x7f080504;
    public static final int ic_vip_privilege3=0x7f080505;
    public static final int ic_vip_privilege4=0x7f080506;
    public static final int ic_vip_privilege5=0x7f080507;
    public static final int ic_vip_privilege6=0x7f080508;
    public static final int ic_vip_privilege_fensi=0x7f080509;
    public static final int ic_vip_privilege_gift=0x7f08050a;
    public static final int ic_vip_privilege_jianji=0x7f08050b;
    public static final int ic_vip_privilege_wenyu=0x7f08050c;
    public static final int ic_vip_status_expires_icon=0x7f08050d;
    public static final int ic_vip_status_normal_icon=0x7f08050e;
    public static final int ic_vip_tab_gold_icon_checked=0x7f08050f;
    public static final int ic_vip_tab_gold_icon_normal=0x7f080510;
    public static final int ic_vip_tab_xingzuan_icon_checked=0x7f080511;
    public static final int ic_vip_tab_xingzuan_icon_normal=0x7f080512;
    public static final int ic_vip_top_gold_bg=0x7f080513;
    public static final int ic_vip_top_tab_gold_bg=0x7f080514;
    public static final int ic_vip_top_tab_xingzuan_bg=0x7f080515;
    public static final int ic_vip_top_xingzuan_bg=0x7f080516;
    public static final int ic_volume_mute=0x7f080517;
    public static final int ic_volume_normal=0x7f080518;
    public static final int ic_wallet_balance_info_bg=0x7f08051a;
    public static final int ic_wallet_diamond_coin_icon=0x7f08051b;
    public static final int ic_wallet_gold_icon=0x7f08051c;
    public static final int ic_wallet_integral_coin_icon=0x7f08051d;
    public static final int ic_wallet_mt_coin_icon=0x7f08051f;
    public static final int ic_web_order_desc_bg=0x7f080520;
    public static final int ic_web_order_door_icon=0x7f080521;
    public static final int ic_weixin=0x7f080522;
    public static final int ic_welfare_coin_logo=0x7f080523;
    public static final int ic_welfare_entrance=0x7f080524;
    public static final int ic_welfare_head_bg=0x7f080525;
    public static final int ic_welfare_mall_goods_exchange=0x7f080526;
    public static final int ic_welfare_task_signin=0x7f080527;
    public static final int ic_wenhao_lanse=0x7f080528;
    public static final int ic_withdraw_entrance_bg2=0x7f08052a;
    public static final int ic_withdraw_freeze_desc_bg=0x7f08052b;
    public static final int ic_withdraw_freeze_desc_bg_black=0x7f08052c;
    public static final int ic_withdraw_icon_alipay=0x7f08052d;
    public static final int ic_withdraw_wenhao=0x7f08052e;
    public static final int ic_xieyi=0x7f08052f;
    public static final int ic_xuanji=0x7f080530;
    public static final int ic_xuanji_1=0x7f080531;
    public static final int ic_yaoqingren=0x7f080532;
    public static final int ic_yinsi=0x7f080533;
    public static final int ic_zhuiju=0x7f080534;
    public static final int ic_zhuiju_2=0x7f080535;
    public static final int ic_zhuiju_selected=0x7f080536;
    public static final int ic_zhuiju_selected_2=0x7f080537;
    public static final int icon_ali=0x7f080538;
    public static final int icon_back_w=0x7f08053d;
    public static final int icon_douyin_promotion=0x7f080542;
    public static final int icon_douyin_promotion_go=0x7f080543;
    public static final int icon_douyin_promotion_load=0x7f080544;
    public static final int icon_star_main_tab_data_normal=0x7f080546;
    public static final int icon_star_main_tab_data_selected=0x7f080547;
    public static final int icon_star_main_tab_data_white=0x7f080548;
    public static final int icon_star_main_tab_pomotion_normal=0x7f080549;
    public static final int icon_star_main_tab_pomotion_selected=0x7f08054a;
    public static final int icon_star_main_tab_pomotion_white=0x7f08054b;
    public static final int icon_star_main_tab_task_normal=0x7f08054c;
    public static final int icon_star_main_tab_task_selected=0x7f08054d;
    public static final int icon_star_main_tab_task_white=0x7f08054e;
    public static final int icon_star_mian_promotion_bg=0x7f08054f;
    public static final int icon_star_push_applet_load=0x7f080550;
    public static final int icon_star_push_baidu_logo=0x7f080551;
    public static final int icon_star_push_banner_bg=0x7f080552;
    public static final int icon_star_push_data_tab=0x7f080553;
    public static final int icon_star_push_douyin_logo=0x7f080554;
    public static final int icon_star_push_down_load_res_bg=0x7f080555;
    public static final int icon_star_push_download_cover=0x7f080556;
    public static final int icon_star_push_home_tab=0x7f080557;
    public static final int icon_star_push_order_copy=0x7f080558;
    public static final int icon_star_push_perk_bg=0x7f080559;
    public static final int icon_star_push_playlet_detail_top=0x7f08055a;
    public static final int icon_star_push_playlet_income_bg=0x7f08055b;
    public static final int icon_star_push_playlet_upgrade_bg=0x7f08055c;
    public static final int icon_star_push_playlet_wenhao=0x7f08055d;
    public static final int icon_star_push_playlet_wenhao_black=0x7f08055e;
    public static final int icon_star_push_search_bg=0x7f08055f;
    public static final int icon_star_push_top_bg=0x7f080560;
    public static final int icon_wx=0x7f080562;
    public static final int img_code=0x7f080563;
    public static final int img_home_free_top_bg=0x7f080564;
    public static final int img_invite_friend_bg=0x7f080565;
    public static final int img_last_playlet_float_bg=0x7f080566;
    public static final int img_main_tab_dark_bg=0x7f080567;
    public static final int img_mhjc_bg=0x7f080568;
    public static final int item_recharge_welfare=0x7f08056a;
    public static final int item_vip_recharge_bg=0x7f08056b;
    public static final int iv_check_logo=0x7f08056c;
    public static final int iv_start_logo=0x7f08056d;
    public static final int ksad_back_black_icon=0x7f0805b9;
    public static final int ksad_main_item_bg=0x7f0805ff;
    public static final int ksad_main_list_divider_bg=0x7f080600;
    public static final int lcs_favor=0x7f080686;
    public static final int lcs_feed=0x7f080687;
    public static final int lcs_gridvideo=0x7f080688;
    public static final int lcs_like=0x7f080689;
    public static final int lcs_live=0x7f08068a;
    public static final int lcs_push=0x7f08068b;
    public static final int lcs_setting=0x7f08068c;
    public static final int lcs_video=0x7f08068d;
    public static final int lcs_video_card=0x7f08068e;
    public static final int live_selected=0x7f080694;
    public static final int live_unselected=0x7f080695;
    public static final int login_demo_auth_bt_cus_e=0x7f0806a2;
    public static final int login_demo_auth_loginbt_cus_g=0x7f0806a3;
    public static final int login_demo_check_cus=0x7f0806a4;
    public static final int login_demo_dialog_bg_one=0x7f0806a5;
    public static final int login_demo_return_bg=0x7f0806a6;
    public static final int login_demo_uncheck_cus=0x7f0806a7;
    public static final int logo=0x7f0806a8;
    public static final int luckycat_selected=0x7f0806aa;
    public static final int luckycat_unselected=0x7f0806ab;
    public static final int main_tab_bg=0x7f0806ac;
    public static final int main_tab_home_normal=0x7f0806ad;
    public static final int main_tab_home_selected=0x7f0806ae;
    public static final int main_tab_home_white=0x7f0806af;
    public static final int main_tab_my_normal=0x7f0806b0;
    public static final int main_tab_my_selected=0x7f0806b1;
    public static final int main_tab_my_white=0x7f0806b2;
    public static final int main_tab_promotion_normal=0x7f0806b3;
    public static final int main_tab_star_normal=0x7f0806b4;
    public static final int main_tab_star_selected=0x7f0806b5;
    public static final int main_tab_theatre_bg=0x7f0806b6;
    public static final int main_tab_theatre_normal=0x7f0806b7;
    public static final int main_tab_theatre_selected=0x7f0806b8;
    public static final int main_tab_vip_normal=0x7f0806b9;
    public static final int main_tab_vip_selected=0x7f0806ba;
    public static final int main_tab_vip_white=0x7f0806bb;
    public static final int main_tab_welfare_normal=0x7f0806bc;
    public static final int main_tab_welfare_selected=0x7f0806bd;
    public static final int main_tab_welfare_white=0x7f0806be;
    public static final int native_item_btn_bg=0x7f080774;
    public static final int native_item_single_image=0x7f080775;
    public static final int news_video_duration_bg=0x7f080777;
    public static final int normal_vip_level0=0x7f080778;
    public static final int normal_vip_level1=0x7f080779;
    public static final int normal_vip_level2=0x7f08077a;
    public static final int normal_vip_level3=0x7f08077b;
    public static final int normal_vip_level4=0x7f08077c;
    public static final int novel_selected=0x7f080789;
    public static final int novel_unselected=0x7f08078a;
    public static final int privacy_dialog_scrollbar_thumb=0x7f0807f6;
    public static final int progress_bar_custom=0x7f0807f8;
    public static final int progress_dot=0x7f0807f9;
    public static final int progress_horizontal=0x7f0807fa;
    public static final int receive_red=0x7f0807fc;
    public static final int right_arrow=0x7f08081b;
    public static final int right_arrow_1=0x7f08081c;
    public static final int right_arrow_test=0x7f08081d;
    public static final int selector_bg_edit=0x7f080832;
    public static final int selector_et_host=0x7f080833;
    public static final int selector_login_bg_edit=0x7f080834;
    public static final int selector_login_btn_ok=0x7f080835;
    public static final int selector_quiz_title=0x7f080837;
    public static final int selector_quzi_button_default=0x7f080838;
    public static final int selector_quzi_button_error=0x7f080839;
    public static final int selector_quzi_button_ok=0x7f08083a;
    public static final int selector_view_item_bg=0x7f08083b;
    public static final int selector_view_item_bg_1=0x7f08083c;
    public static final int selector_view_item_bg_test=0x7f08083d;
    public static final int shape_000000_000000_40dp=0x7f080844;
    public static final int shape_000000_000000_4dp=0x7f080845;
    public static final int shape_100f1f_100f1f_12dp=0x7f080846;
    public static final int shape_10p_000000_ffffff_4dp=0x7f080847;
    public static final int shape_10p_612c14_612c14_25dp=0x7f080848;
    public static final int shape_10p_ed3921_10p_ed3921_2dp=0x7f08084a;
    public static final int shape_10p_ee48af_r6=0x7f08084b;
    public static final int shape_10p_ffffff_ffffff_12dp=0x7f08084c;
    public static final int shape_10p_ffffff_ffffff_12dp_bottom=0x7f08084d;
    public static final int shape_10p_ffffff_ffffff_24dp=0x7f08084e;
    public static final int shape_10p_ffffff_ffffff_3dp=0x7f08084f;
    public static final int shape_10p_ffffff_ffffff_3dp_border=0x7f080850;
    public static final int shape_10p_ffffff_ffffff_4dp=0x7f080851;
    public static final int shape_10p_ffffff_ffffff_6dp=0x7f080852;
    public static final int shape_10p_ffffff_ffffff_6dp_border=0x7f080853;
    public static final int shape_11191f_11191f_20dp_top=0x7f080854;
    public static final int shape_13p_ffffff_ffffff_6dp=0x7f080855;
    public static final int shape_191919_191919_4dp=0x7f080859;
    public static final int shape_1d2328_1d2328_10dp=0x7f08085a;
    public static final int shape_1d2328_1d2328_26dp=0x7f08085b;
    public static final int shape_1d2328_1d2328_6dp=0x7f08085c;
    public static final int shape_1d2328_1d2328_8dp_top=0x7f08085d;
        public static final int shape_20p_000000_000000_6dp_bottom=0x7f08085e;
        public static final int shape_20p_333333_333333_4dp=0x7f08085f;
        public static final int shape_20p_ed3921_ffffff_4dp=0x7f080860;
        public static final int shape_20p_f69d57_5p_f69d57_44dp=0x7f080861;
        public static final int shape_20p_ffffff_ffffff_12dp=0x7f080862;
        public static final int shape_20p_ffffff_ffffff_30dp=0x7f080863;
        public static final int shape_20p_ffffff_ffffff_6dp=0x7f080864;
        public static final int shape_21adf5_21adf5_4dp=0x7f080865;
        public static final int shape_252f36_252f36_6dp=0x7f080866;
        public static final int shape_333333_333333_2dp=0x7f080867;
        public static final int shape_333333_333333_30dp=0x7f080868;
        public static final int shape_333333_333333_4dp=0x7f080869;
        public static final int shape_333333_ffffff_30dp=0x7f08086a;
        public static final int shape_333333_ffffff_6dp=0x7f08086b;
        public static final int shape_3e3b5b_3e3b5b_4dp=0x7f08086c;
        public static final int shape_3p_333333_333333_6dp=0x7f08086d;
        public static final int shape_4393fd_4393fd_8dp_bottom=0x7f08086e;
        public static final int shape_50p_000000_000000_6dp=0x7f08086f;
        public static final int shape_50p_ffffff_10p_ffffff_30dp_border=0x7f080871;
        public static final int shape_50p_ffffff_1d2328_4dp=0x7f080872;
        public static final int shape_50p_ffffff_20p_ffffff_30dp_border=0x7f080873;
        public static final int shape_50p_ffffff_ffffff_6dp=0x7f080874;
        public static final int shape_50p_ffffff_transparent_24dp=0x7f080875;
        public static final int shape_56a5ea_transparent_4dp_border=0x7f080877;
        public static final int shape_5p_000000_000000_50dp=0x7f080878;
        public static final int shape_5p_000000_000000_6dp=0x7f080879;
        public static final int shape_5p_ed3921_ed3921_4dp=0x7f08087a;
        public static final int shape_5p_ffffff_ffffff_50dp=0x7f08087b;
        public static final int shape_5p_ffffff_r6=0x7f08087c;
        public static final int shape_6339c4_e5dff9_6dp_border=0x7f08087d;
        public static final int shape_80p_dark_theme_12dp=0x7f080880;
        public static final int shape_80p_dark_theme_12dp_top=0x7f080881;
        public static final int shape_89a2ff_89a2ff_20dp=0x7f080882;
        public static final int shape_aaaaaa_transparent_2dp=0x7f080883;
        public static final int shape_bg=0x7f080884;
        public static final int shape_d8e4ff_d8e4ff_6dp=0x7f080887;
        public static final int shape_dark_bottom_dialog_bg=0x7f080888;
        public static final int shape_dark_center_dialog_bg=0x7f080889;
        public static final int shape_dbffff_12dp=0x7f08088b;
        public static final int shape_ddedfb_12dp=0x7f08088c;
        public static final int shape_df4147_df4147_5dp=0x7f08088d;
        public static final int shape_e0e0e0_e0e0e0_4dp=0x7f08088f;
        public static final int shape_e5b395_e5b395_8dp_bottom=0x7f080890;
        public static final int shape_e5b395_fcf5f1_8dp=0x7f080891;
        public static final int shape_e7f2ff_e7f2ff_4dp=0x7f080892;
        public static final int shape_e9609c_e9609c_25dp=0x7f080893;
        public static final int shape_e9f2fe_e9f2fe_30dp=0x7f080894;
        public static final int shape_ea357f_ea357f_8dp=0x7f080895;
        public static final int shape_eaeaea_eaeaea_22dp=0x7f080896;
        public static final int shape_eaf3ff_eaf3ff_6dp=0x7f080897;
        public static final int shape_ebe7ff_12dp=0x7f080898;
        public static final int shape_ec5c6b_ec5c6b_4dp=0x7f080899;
        public static final int shape_ec5c6b_ec5c6b_6dp=0x7f08089a;
        public static final int shape_ec5c6b_ec5c6b_8dp=0x7f08089b;
        public static final int shape_ec5c6b_ffffff_8dp=0x7f08089c;
        public static final int shape_ececec_ececec_2dp=0x7f08089d;
        public static final int shape_ececec_ececec_3dp=0x7f08089e;
        public static final int shape_ececec_ececec_4dp=0x7f08089f;
        public static final int shape_ececec_ececec_6dp=0x7f0808a0;
        public static final int shape_ed3921_ed3921_4dp=0x7f0808a1;
        public static final int shape_ed3921_ed3921_8dp=0x7f0808a2;
        public static final int shape_ed3921_feece9_4dp=0x7f0808a3;
        public static final int shape_ed3921_ffffff_4dp_w=0x7f0808a4;
        public static final int shape_ed3921_transparent_4dp=0x7f0808a5;
        public static final int shape_ee48a9_10p_ee48a9_6dp_border=0x7f0808a6;
        public static final int shape_ee48a9_f8f9ff_3dp=0x7f0808a7;
        public static final int shape_efa81e_efa81e_4dp=0x7f0808a8;
        public static final int shape_et_host_focus=0x7f0808a9;
        public static final int shape_et_host_normal=0x7f0808aa;
        public static final int shape_f02828_f02828_4dp=0x7f0808ab;
        public static final int shape_f0ac28_f0ac28_20dp_bottom=0x7f0808ac;
        public static final int shape_f1f1f1_f1f1f1_25dp=0x7f0808ad;
        public static final int shape_f2db9a_50p_f9edcd_8dp=0x7f0808ae;
        public static final int shape_f2db9a_f2db9a_8dp_bottom=0x7f0808af;
        public static final int shape_f4e8ff_f4e8f_6dp=0x7f0808b0;
        public static final int shape_f4e8ff_f4e8ff_4dp=0x7f0808b1;
        public static final int shape_f4f4f4_f4f4f4_2dp=0x7f0808b2;
        public static final int shape_f6f6f6_f6f6f6_25dp=0x7f0808b5;
        public static final int shape_f6f6f6_f6f6f6_6dp=0x7f0808b6;
        public static final int shape_f6f6f6_f6f6f6_6dp_bottom=0x7f0808b7;
        public static final int shape_f6f6f6_f6f6f6_8dp=0x7f0808b8;
        public static final int shape_f7f8fa_f7f8fa_6dp=0x7f0808b9;
        public static final int shape_f7f8fa_r3=0x7f0808ba;
        public static final int shape_f8f8f8_f8f8f8_4dp=0x7f0808bb;
        public static final int shape_f8f8f8_f8f8f8_8dp=0x7f0808bc;
        public static final int shape_f8f8f8_ffffff_3dp=0x7f0808bd;
        public static final int shape_f8f9ff_f8f9ff_12dp=0x7f0808be;
        public static final int shape_f8f9ff_f8f9ff_12dp_top=0x7f0808bf;
        public static final int shape_f8f9ff_f8f9ff_30dp=0x7f0808c0;
        public static final int shape_f8f9ff_f8f9ff_3dp=0x7f0808c1;
        public static final int shape_f8f9ff_f8f9ff_6dp=0x7f0808c2;
        public static final int shape_facbb0_20p_facbb0_6dp_border=0x7f0808c3;
        public static final int shape_fbb62e_fbb62e_40dp=0x7f0808c4;
        public static final int shape_fbb62e_fbb62e_8dp=0x7f0808c5;
        public static final int shape_fcf5f1_fcf5f1_8dp_bottom=0x7f0808c6;
        public static final int shape_fcf5f1_ffffff_8dp=0x7f0808c7;
        public static final int shape_fcf6e6_fcf6e6_8dp_bottom=0x7f0808c8;
        public static final int shape_fcf6e6_ffffff_8dp=0x7f0808c9;
        public static final int shape_fec585_ffffff_3dp=0x7f0808ca;
        public static final int shape_fef5f4_fef5f4_4dp=0x7f0808cb;
        public static final int shape_ff4906_ff4906_4dp=0x7f0808cc;
        public static final int shape_ffe0db_ffe0db_8dp=0x7f0808cd;
        public static final int shape_ffeb4c_ffeb4c_4dp=0x7f0808ce;
        public static final int shape_ffefd2_12dp=0x7f0808cf;
        public static final int shape_fff0f0_fff0f0_6dp=0x7f0808d0;
        public static final int shape_fff2e8_fff2e8_6dp=0x7f0808d1;
        public static final int shape_fff6df_fff6df_6dp=0x7f0808d2;
        public static final int shape_ffffff_10p_ffffff_6dp_border=0x7f0808d3;
        public static final int shape_ffffff_ffffff_12dp=0x7f0808d7;
        public static final int shape_ffffff_ffffff_12dp_bottom=0x7f0808d8;
        public static final int shape_ffffff_ffffff_12dp_top=0x7f0808d9;
        public static final int shape_ffffff_ffffff_16dp=0x7f0808da;
        public static final int shape_ffffff_ffffff_20dp_bottom=0x7f0808db;
        public static final int shape_ffffff_ffffff_25dp=0x7f0808dc;
        public static final int shape_ffffff_ffffff_4dp=0x7f0808df;
        public static final int shape_ffffff_ffffff_4dp_bottom=0x7f0808e0;
        public static final int shape_ffffff_ffffff_4dp_top=0x7f0808e1;
        public static final int shape_ffffff_ffffff_50dp=0x7f0808e2;
        public static final int shape_ffffff_ffffff_6dp=0x7f0808e3;
        public static final int shape_ffffff_ffffff_6dp_bottom=0x7f0808e4;
        public static final int shape_ffffff_ffffff_6dp_top=0x7f0808e5;
        public static final int shape_ffffff_ffffff_8dp=0x7f0808e6;
        public static final int shape_ffffff_ffffff_8dp_bottom=0x7f0808e7;
        public static final int shape_ffffff_ffffff_8dp_top=0x7f0808e8;
        public static final int shape_ffffff_transparent_6dp_border=0x7f0808e9;
        public static final int shape_login_bg_input_cursor=0x7f0808ec;
        public static final int shape_main_tab_bg=0x7f0808ed;
        public static final int shape_p10_fe8b0b_fe8b0b_8dp=0x7f0808f0;
        public static final int shape_real_name_cancel_bg=0x7f0808f1;
        public static final int shape_recharge_item_gold_bg_checked=0x7f0808f2;
        public static final int shape_recharge_item_gold_bg_normal=0x7f0808f3;
        public static final int shape_recharge_item_gold_bottom_checked=0x7f0808f4;
        public static final int shape_recharge_item_gold_bottom_normal=0x7f0808f5;
        public static final int shape_recharge_item_mt_bg_checked=0x7f0808f6;
        public static final int shape_recharge_item_mt_bg_normal=0x7f0808f7;
        public static final int shape_recharge_item_mt_bottom_checked=0x7f0808f8;
        public static final int shape_recharge_item_mt_bottom_normal=0x7f0808f9;
        public static final int shape_theatre_title_tab=0x7f080900;
        public static final int shape_theme_dark_12dp=0x7f080901;
        public static final int shape_theme_dark_btn_bg_r25=0x7f080902;
        public static final int shape_theme_dark_btn_bg_r30_a594e4_a630fe_20p=0x7f080903;
        public static final int shape_theme_dark_btn_bg_r6=0x7f080904;
        public static final int shape_theme_dark_home_bg=0x7f080905;
        public static final int shape_theme_dark_home_item_bg=0x7f080906;
        public static final int shape_theme_dark_top=0x7f080907;
        public static final int shape_top_transparent_btm_white=0x7f080908;
        public static final int shape_trans=0x7f080909;
        public static final int shape_transparent_14dp=0x7f08090c;
        public static final int shape_transparent_transparent_6dp=0x7f08090d;
        public static final int start_screen_window_bg=0x7f08092a;
        public static final int tab_background=0x7f08092b;
        public static final int tab_background_overlay=0x7f08092c;
        public static final int tab_background_theatre=0x7f08092d;
        public static final int test_app_default_icon=0x7f080932;
        public static final int test_dislike_gray=0x7f080934;
        public static final int test_draw_comment_icon=0x7f080935;
        public static final int test_draw_follow_icon=0x7f080936;
        public static final int test_draw_love_icon=0x7f080937;
        public static final int test_draw_share_icon=0x7f080938;
        public static final int test_ic_close=0x7f080939;
        public static final int test_ic_launcher=0x7f08093a;
        public static final int test_logo_gray=0x7f08093c;
        public static final int video_play=0x7f080ac3;
        public static final int video_selected=0x7f080ac4;
        public static final int video_unselected=0x7f080ac5;
        public static final int wx_auth_notice=0x7f080aca;
        public static final int yaoqing=0x7f080bdf;

        private drawable() {}
    }

    public static final class id {
        public static final int activity_native_express=0x7f0a0077;
        public static final int adView=0x7f0a0087;
        public static final int ad_actionBar_container=0x7f0a0089;
        public static final int ad_container=0x7f0a008c;
        public static final int ad_desc=0x7f0a008d;
        public static final int ad_dislike=0x7f0a008e;
        public static final int ad_image=0x7f0a008f;
        public static final int ad_info_container=0x7f0a0093;
        public static final int ad_view=0x7f0a009c;
        public static final int alive_sec_input_btn_input_layout=0x7f0a0165;
        public static final int allView=0x7f0a0167;
        public static final int api_jump_item_text_iv_img1=0x7f0a0252;
        public static final int api_jump_item_text_iv_img2=0x7f0a0253;
        public static final int api_jump_item_text_iv_img3=0x7f0a0254;
        public static final int api_jump_item_text_tv_others=0x7f0a0255;
        public static final int api_jump_item_text_tv_title=0x7f0a0256;
        public static final int api_jump_item_text_tv_type=0x7f0a0257;
        public static final int api_jump_recycler=0x7f0a0258;
        public static final int app_desc=0x7f0a0259;
        public static final int app_download_btn=0x7f0a025a;
        public static final int app_download_button=0x7f0a025b;
        public static final int app_icon=0x7f0a025c;
        public static final int app_logo=0x7f0a025d;
        public static final int app_title=0x7f0a025e;
        public static final int appbar=0x7f0a025f;
        public static final int atNativeView=0x7f0a0268;
        public static final int author_icon=0x7f0a026b;
        public static final int balance_vew=0x7f0a0272;
        public static final int bannerContainer=0x7f0a0274;
        public static final int banner_ad=0x7f0a0275;
        public static final int banner_middle=0x7f0a0278;
        public static final int block_view=0x7f0a02db;
        public static final int bottom_tool=0x7f0a02e7;
        public static final int bt_load=0x7f0a02ea;
        public static final int bt_show=0x7f0a02eb;
        public static final int btn_api_jump=0x7f0a02f3;
        public static final int btn_append=0x7f0a02f4;
        public static final int btn_appid=0x7f0a02f5;
        public static final int btn_appid_confirm=0x7f0a02f6;
        public static final int btn_cancel=0x7f0a02f7;
        public static final int btn_change_user=0x7f0a02f8;
        public static final int btn_change_user_2=0x7f0a02f9;
        public static final int btn_change_user_3=0x7f0a02fa;
        public static final int btn_clear_drama_history=0x7f0a02fb;
        public static final int btn_close=0x7f0a02fc;
        public static final int btn_comment=0x7f0a02fd;
        public static final int btn_confirm=0x7f0a02ff;
        public static final int btn_cta=0x7f0a0300;
        public static final int btn_detail_mute=0x7f0a0301;
        public static final int btn_download=0x7f0a0302;
        public static final int btn_drama_api=0x7f0a0304;
        public static final int btn_drama_api_log=0x7f0a0305;
        public static final int btn_drama_card=0x7f0a0306;
        public static final int btn_drama_draw=0x7f0a0307;
        public static final int btn_drama_history=0x7f0a0308;
        public static final int btn_drama_home=0x7f0a0309;
        public static final int btn_draw_bottom_tab=0x7f0a030a;
        public static final int btn_draw_frag=0x7f0a030b;
        public static final int btn_draw_full_screen=0x7f0a030c;
        public static final int btn_draw_full_screen_channel=0x7f0a030d;
        public static final int btn_draw_full_screen_drama=0x7f0a030e;
        public static final int btn_draw_full_screen_quiz=0x7f0a030f;
        public static final int btn_draw_refresh=0x7f0a0310;
        public static final int btn_draw_top_tab=0x7f0a0311;
        public static final int btn_draw_video=0x7f0a0312;
        public static final int btn_enable_anywheredoor=0x7f0a0313;
        public static final int btn_enter_detail=0x7f0a0314;
        public static final int btn_enter_drama_card=0x7f0a0315;
        public static final int btn_enter_history=0x7f0a0316;
        public static final int btn_enter_host=0x7f0a0317;
        public static final int btn_enter_mixed=0x7f0a0318;
        public static final int btn_enter_product_page=0x7f0a0319;
        public static final int btn_enter_user=0x7f0a031a;
        public static final int btn_favor_news=0x7f0a031b;
        public static final int btn_get_drama_history=0x7f0a031c;
        public static final int btn_go=0x7f0a031d;
        public static final int btn_grid_bottom_tab_style=0x7f0a031f;
        public static final int btn_grid_frag_style=0x7f0a0320;
        public static final int btn_grid_full_screen_style=0x7f0a0321;
        public static final int btn_grid_top_tab_style=0x7f0a0322;
        public static final int btn_grid_video=0x7f0a0323;
        public static final int btn_guide_card=0x7f0a0324;
        public static final int btn_home_page=0x7f0a0325;
        public static final int btn_home_page_business=0x7f0a0326;
        public static final int btn_home_page_with_drama=0x7f0a0327;
        public static final int btn_hot_widget_api=0x7f0a0328;
        public static final int btn_like_news=0x7f0a032a;
        public static final int btn_live=0x7f0a032b;
        public static final int btn_live_card=0x7f0a032c;
        public static final int btn_live_cps_product=0x7f0a032d;
        public static final int btn_live_personal_rec=0x7f0a032e;
        public static final int btn_load_cps_products=0x7f0a032f;
        public static final int btn_log_drama_home_activate=0x7f0a0330;
        public static final int btn_log_drama_home_enter=0x7f0a0331;
        public static final int btn_log_drama_home_item_show=0x7f0a0332;
        public static final int btn_log_drama_home_stay=0x7f0a0333;
        public static final int btn_login_sure=0x7f0a0334;
        public static final int btn_luckycat=0x7f0a0335;
        public static final int btn_media=0x7f0a0336;
        public static final int btn_mute=0x7f0a0337;
        public static final int btn_news_bottom_tab_style=0x7f0a0339;
        public static final int btn_news_full_screen_round_corner_style=0x7f0a033a;
        public static final int btn_news_full_screen_style=0x7f0a033b;
        public static final int btn_news_like=0x7f0a033c;
        public static final int btn_news_one_tab_bottom_tab_style=0x7f0a033d;
        public static final int btn_news_one_tab_full_screen_style=0x7f0a033e;
        public static final int btn_news_one_tab_full_screen_style_round_corner=0x7f0a033f;
        public static final int btn_news_one_tab_view_pager_bottom_tab_style=0x7f0a0340;
        public static final int btn_news_one_tab_view_pager_full_screen_style=0x7f0a0341;
        public static final int btn_news_stick_custom=0x7f0a0342;
        public static final int btn_news_v11_full_screen_style=0x7f0a0343;
        public static final int btn_news_v11_one_tab_full_screen_style=0x7f0a0344;
        public static final int btn_one_tab_news=0x7f0a0345;
        public static final int btn_onlylive=0x7f0a0346;
        public static final int btn_params_setting=0x7f0a0347;
        public static final int btn_pause=0x7f0a0348;
        public static final int btn_play=0x7f0a0349;
        public static final int btn_ppe_input_no=0x7f0a034a;
        public static final int btn_ppe_input_yes=0x7f0a034b;
        public static final int btn_progress_cancel=0x7f0a034c;
        public static final int btn_progress_confirm=0x7f0a034d;
        public static final int btn_push_news=0x7f0a034e;
        public static final int btn_push_send=0x7f0a034f;
        public static final int btn_push_video=0x7f0a0350;
        public static final int btn_refresh=0x7f0a0351;
        public static final int btn_request_all_drama=0x7f0a0352;
        public static final int btn_request_category_drama=0x7f0a0353;
        public static final int btn_request_category_list=0x7f0a0354;
        public static final int btn_request_id_drama=0x7f0a0355;
        public static final int btn_reward_load_vertical=0x7f0a0356;
        public static final int btn_reward_show=0x7f0a0357;
        public static final int btn_save=0x7f0a0359;
        public static final int btn_search_drama=0x7f0a035a;
        public static final int btn_setting=0x7f0a035b;
        public static final int btn_setting_alive_seconds=0x7f0a035c;
        public static final int btn_setting_api_encrypt=0x7f0a035d;
        public static final int btn_setting_api_host=0x7f0a035e;
        public static final int btn_setting_api_ppe=0x7f0a035f;
        public static final int btn_setting_applog_print=0x7f0a0360;
        public static final int btn_setting_clear_cache=0x7f0a0361;
        public static final int btn_setting_disable_abtest=0x7f0a0362;
        public static final int btn_setting_draw_debug_info=0x7f0a0363;
        public static final int btn_setting_host_save=0x7f0a0364;
        public static final int btn_setting_new_user=0x7f0a0365;
        public static final int btn_setting_ppe_input=0x7f0a0366;
        public static final int btn_setting_reset=0x7f0a0367;
        public static final int btn_setting_restart=0x7f0a0368;
        public static final int btn_setting_teen_mode=0x7f0a0369;
        public static final int btn_setting_webview_debug=0x7f0a036a;
        public static final int btn_setting_xl_font=0x7f0a036b;
        public static final int btn_siteid=0x7f0a036c;
        public static final int btn_siteid_confirm=0x7f0a036d;
        public static final int btn_small_refresh=0x7f0a036e;
        public static final int btn_small_refresh_custom=0x7f0a036f;
        public static final int btn_staggered_grid_full_screen_style=0x7f0a0370;
        public static final int btn_stop=0x7f0a0371;
        public static final int btn_tabs=0x7f0a0372;
        public static final int btn_tabs_drama_detail=0x7f0a0373;
        public static final int btn_tabs_news=0x7f0a0374;
        public static final int btn_test_like_favor_list=0x7f0a0375;
        public static final int btn_test_like_like_list=0x7f0a0376;
        public static final int btn_test_switch_personal_rec=0x7f0a0377;
        public static final int btn_video_card_14=0x7f0a0379;
        public static final int btn_video_card_24=0x7f0a037a;
        public static final int btn_video_card_custom=0x7f0a037b;
        public static final int btn_video_card_custom_dislike=0x7f0a037c;
        public static final int btn_video_card_dialog=0x7f0a037d;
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

        public static final int tv_camera;
        public static final int tv_cancel;
        public static final int tv_cancel_delete;
        public static final int tv_cash_ali;
        public static final int tv_cash_date;
        public static final int tv_cash_his;
        public static final int tv_cash_status;
        public static final int tv_cash_user_name;
        public static final int tv_click;
        public static final int tv_config_name;
        public static final int tv_confirm;
        public static final int tv_continue;
        public static final int tv_copy;
        public static final int tv_copy_email;
        public static final int tv_copy_phone;
        public static final int tv_copy_wx;
        public static final int tv_create_time;
        public static final int tv_current_num;
        public static final int tv_desc;
        public static final int tv_disagree;
        public static final int tv_email;
        public static final int tv_exchange;
        public static final int tv_get_code;
        public static final int tv_get_img;
        public static final int tv_go_details;
        public static final int tv_go_draw;
        public static final int tv_goods_integral;
        public static final int tv_goods_integral_history;
        public static final int tv_goods_integral_trans;
        public static final int tv_hot_count;
        public static final int tv_index;
        public static final int tv_info;
        public static final int tv_inviter_bind;
        public static final int tv_juming;
        public static final int tv_label;
        public static final int tv_log;
        public static final int tv_money;
        public static final int tv_money_des;
        public static final int tv_name;
        public static final int tv_name1;
        public static final int tv_name2;
        public static final int tv_name3;
        public static final int tv_obtain;
        public static final int tv_obtain_des;
        public static final int tv_ok;
        public static final int tv_old_price;
        public static final int tv_orderNo;
        public static final int tv_order_money;
        public static final int tv_order_num;
        public static final int tv_order_status;
        public static final int tv_order_title;
        public static final int tv_page_title;
        public static final int tv_pay;
        public static final int tv_pay_method;
        public static final int tv_pay_money;
        public static final int tv_pay_orderNo;
        public static final int tv_pay_time;
        public static final int tv_phone;
        public static final int tv_photo;
        public static final int tv_progress;
        public static final int tv_qq;
        public static final int tv_qq_group;
        public static final int tv_ranking;
        public static final int tv_recharge_log;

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
