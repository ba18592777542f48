package com.dz.app;

public final class R {

    public static final class drawable {
        public static int anpan_line_state_default=0x7f080077;

        public static int anpan_line_state_progress=0x7f080078;

        public static int anpan_line_state_ready=0x7f080079;

        public static int anpan_state_default=0x7f08007a;

        public static int anpan_state_ready=0x7f08007b;

        public static int app_bg4620=0x7f08007c;

        public static int app_bg5625=0x7f08007d;

        public static int bg_add_edit_optional=0x7f08008c;

        public static int bg_app_login=0x7f08008d;

        public static int bg_black_normal_popup_all_group_item=0x7f08008e;

        public static int bg_black_popup_all_group_item=0x7f08008f;

        public static int bg_btn_round_13=0x7f080090;

        public static int bg_btn_solid_blue_r22=0x7f080091;

        public static int bg_btn_solid_white_stroke_blue_r22=0x7f080092;

        public static int bg_cancel_button_22dp=0x7f080093;

        public static int bg_cbbc_tab_layout_item=0x7f080094;

        public static int bg_custom_snack_bar=0x7f080095;

        public static int bg_dialog_background_6dp=0x7f080096;

        public static int bg_dialog_btn_background_6dp=0x7f080097;

        public static int bg_dropdown_popup=0x7f080098;

        public static int bg_entrust_item_more=0x7f080099;

        public static int bg_et_search=0x7f08009a;

        public static int bg_fund_buy_btn=0x7f08009b;

        public static int bg_gradient_bottom_6dp=0x7f08009c;

        public static int bg_gradient_bottom_right_8dp=0x7f08009d;

        public static int bg_gradient_button_22dp=0x7f08009e;

        public static int bg_gradient_buy_btn=0x7f08009f;

        public static int bg_gradient_line=0x7f0800a0;

        public static int bg_gradient_new_stock_banner=0x7f0800a1;

        public static int bg_gradient_new_stock_subtitle_13dp=0x7f0800a2;

        public static int bg_gradient_sell_btn=0x7f0800a3;

        public static int bg_hkidr_sign_btn=0x7f0800a4;

        public static int bg_hshk_list_sub_tab1_ll_id=0x7f0800a5;

        public static int bg_item_login_history_tag_round_black=0x7f0800a6;

        public static int bg_item_login_history_tag_round_white=0x7f0800a7;

        public static int bg_login_btn=0x7f0800a8;

        public static int bg_login_et_round_24=0x7f0800a9;

        public static int bg_login_new_old_tag=0x7f0800aa;

        public static int bg_login_one_key_black=0x7f0800ab;

        public static int bg_login_one_key_white=0x7f0800ac;

        public static int bg_login_reminder=0x7f0800ad;

        public static int bg_login_reminder1=0x7f0800ae;

        public static int bg_login_set_pw=0x7f0800af;

        public static int bg_login_third_party=0x7f0800b0;

        public static int bg_market_notice=0x7f0800b1;

        public static int bg_market_option_title=0x7f0800b2;

        public static int bg_my_asset=0x7f0800b3;

        public static int bg_new_stock_deadline=0x7f0800b4;

        public static int bg_new_stock_item_8dp=0x7f0800b5;

        public static int bg_normal_button_radius_19dp=0x7f0800b6;

        public static int bg_one_key_login_back=0x7f0800b7;

        public static int bg_one_key_login_other=0x7f0800b9;

        public static int bg_open_account_item=0x7f0800ba;

        public static int bg_optional_tab=0x7f0800bb;

        public static int bg_optional_tab_item_checked=0x7f0800bc;

        public static int bg_optional_tab_item_default=0x7f0800bd;

        public static int bg_optional_trade_login_btn=0x7f0800be;

        public static int bg_popup_top_round=0x7f0800bf;

        public static int bg_rect_corner_frame_gray_fill_white=0x7f0800c0;

        public static int bg_rect_corner_gray=0x7f0800c1;

        public static int bg_rect_corner_green=0x7f0800c2;

        public static int bg_rect_corner_red=0x7f0800c3;

        public static int bg_round_13dp=0x7f0800c4;

        public static int bg_round_8dp=0x7f0800c5;

        public static int bg_round_bottom_8dp=0x7f0800c6;

        public static int bg_round_fourth_8dp=0x7f0800c7;

        public static int bg_round_third_12dp=0x7f0800c8;

        public static int bg_round_top_8dp=0x7f0800c9;

        public static int bg_shape_black_hshk_new_fund_mark1=0x7f0800ca;

        public static int bg_shape_black_hshk_new_fund_mark2=0x7f0800cb;

        public static int bg_shape_circle_gray=0x7f0800cc;

        public static int bg_shape_circle_spinner=0x7f0800cd;

        public static int bg_shape_circle_white=0x7f0800ce;

        public static int bg_shape_conner_r4=0x7f0800cf;

        public static int bg_shape_contract_us=0x7f0800d0;

        public static int bg_shape_corner_r8_tip_dialog=0x7f0800d1;

        public static int bg_shape_edit_r2=0x7f0800d2;

        public static int bg_shape_hshk_new_chart_mark1=0x7f0800d3;

        public static int bg_shape_hshk_new_chart_mark2=0x7f0800d4;

        public static int bg_shape_item_hshk_detail=0x7f0800d5;

        public static int bg_shape_launcher_jump=0x7f0800d6;

        public static int bg_shape_launcher_to_detail=0x7f0800d7;

        public static int bg_shape_r4_gray=0x7f0800d8;

        public static int bg_shape_r4_green=0x7f0800d9;

        public static int bg_shape_r4_optional_list_green=0x7f0800da;

        public static int bg_shape_r4_optional_list_red=0x7f0800db;

        public static int bg_shape_r4_quote_list_gray=0x7f0800dc;

        public static int bg_shape_r4_quote_list_green=0x7f0800dd;

        public static int bg_shape_r4_quote_list_red=0x7f0800de;

        public static int bg_shape_r4_red=0x7f0800df;

        public static int bg_shape_trade_button=0x7f0800e0;

        public static int bg_shape_trade_withdraw_dialog_confirm=0x7f0800e1;

        public static int bg_shape_underline_checked=0x7f0800e2;

        public static int bg_shape_warrant_cbbc_ok=0x7f0800e3;

        public static int bg_shape_white_hshk_new_fund_mark1=0x7f0800e4;

        public static int bg_shape_white_hshk_new_fund_mark2=0x7f0800e5;

        public static int bg_stroke_button_22dp=0x7f0800e6;

        public static int bg_stroke_down_gray_selector=0x7f0800e7;

        public static int bg_tab_item_checked=0x7f0800e8;

        public static int bg_tab_item_default=0x7f0800e9;

        public static int bg_top_corner_6dp=0x7f0800ea;

        public static int bg_trade_country_list=0x7f0800eb;

        public static int bg_trade_mark=0x7f0800ec;

        public static int bg_transparent_title=0x7f0800ed;

        public static int bg_us_pre_post=0x7f0800ee;

        public static int bg_user_btn=0x7f0800ef;

        public static int bg_user_btn_border_blue=0x7f0800f0;

        public static int bg_user_from_bottom=0x7f0800f1;

        public static int bg_user_from_defalut=0x7f0800f2;

        public static int bg_user_from_left=0x7f0800f3;

        public static int bg_user_from_right=0x7f0800f4;

        public static int bg_user_from_top=0x7f0800f5;

        public static int bg_user_layout_fragment_item=0x7f0800f6;

        public static int bg_white_normal_popup_all_group_item=0x7f0800f7;

        public static int bg_white_popup_all_group_item=0x7f0800f8;

        public static int bg_with_focus_view=0x7f0800f9;

        public static int blue_bg_user_login_et=0x7f0800fb;

        public static int blue_thumb=0x7f0800fc;

        public static int blue_track=0x7f0800fd;

        public static int dz_no_permission_quote_button=0x7f08013e;

        public static int dz_selector_group_item_r13=0x7f080140;

        public static int footprint_date_bg=0x7f080146;

        public static int gray_track=0x7f08014a;

        public static int ic_dark_close=0x7f080154;

        public static int ic_light_close=0x7f080156;

        public static int ic_white_check=0x7f08015f;

        public static int ic_white_check_padding=0x7f080160;

        public static int ic_white_uncheck_padding=0x7f080161;

        public static int ic_white_unchecked=0x7f080162;

        public static int icon_one_key_back=0x7f080163;

        public static int icon_one_key_cb_checked=0x7f080164;

        public static int icon_one_key_cb_unchecked=0x7f080165;

        public static int icon_one_key_logo=0x7f080166;

        public static int icon_one_key_logo_dark=0x7f080167;

        public static int icon_one_key_white=0x7f080168;

        public static int icon_user_form_user=0x7f080169;

        public static int img_market_title_dark_bg=0x7f08016a;

        public static int img_market_title_light_bg=0x7f08016b;

        public static int layer_et_auth_code_num=0x7f08016d;

        public static int layer_list_webview_progress_bar=0x7f08016e;

        public static int layer_market_hot_bg=0x7f08016f;

        public static int layer_market_hot_item=0x7f080170;

        public static int layer_market_new_hot_item=0x7f080171;

        public static int layer_popup_bg=0x7f080172;

        public static int layer_shape_border_land_index=0x7f080173;

        public static int layer_shape_conner_r6_p10=0x7f080174;

        public static int loading_anim=0x7f080175;

        public static int login_top_round_20dp=0x7f080176;

        public static int new_stock_details_btn=0x7f0801bb;

        public static int progressbar_font_set_bg=0x7f0801ca;

        public static int progressbar_font_set_bg_dark=0x7f0801cb;

        public static int progressbar_font_set_pd=0x7f0801cc;

        public static int progressbar_font_set_track=0x7f0801cd;

        public static int progressbar_font_set_track_dark=0x7f0801ce;

        public static int quote_list_item_divide=0x7f0801d0;

        public static int rotate_loading=0x7f0801d1;

        public static int round_third_background_4dp=0x7f0801d2;

        public static int sdk_bg_keyboard_number=0x7f0801d3;

        public static int selector_all_group_item_r15=0x7f0801d4;

        public static int selector_black_all_group_item=0x7f0801d5;

        public static int selector_broker_analysis_rb=0x7f0801d6;

        public static int selector_btn_gradient_4dp=0x7f0801d7;

        public static int selector_cb_dark_background=0x7f0801d8;

        public static int selector_cb_dark_switch=0x7f0801d9;

        public static int selector_cb_frame_corner=0x7f0801da;

        public static int selector_cb_solid_dark=0x7f0801db;

        public static int selector_cb_white_background=0x7f0801dc;

        public static int selector_cb_white_blue=0x7f0801dd;

        public static int selector_cb_white_solid_blue=0x7f0801de;

        public static int selector_cb_white_switch=0x7f0801df;

        public static int selector_cbbc_tab_list=0x7f0801e0;

        public static int selector_cbbc_tab_list_normal=0x7f0801e1;

        public static int selector_login_cb_white_background=0x7f0801e2;

        public static int selector_login_trade_button=0x7f0801e3;

        public static int selector_ranking_field_item_bg=0x7f0801e4;

        public static int selector_rb_corner_r4_left=0x7f0801e5;

        public static int selector_rb_corner_r4_right=0x7f0801e6;

        public static int selector_rb_gray_purple_r2_2=0x7f0801e7;

        public static int selector_rb_new_hshk_list=0x7f0801e8;

        public static int selector_rb_text_lands_index=0x7f0801e9;

        public static int selector_selection_grid=0x7f0801ea;

        public static int selector_text_big_order_cycle_rb=0x7f0801eb;

        public static int selector_text_optional_edit_rb=0x7f0801ec;

        public static int selector_text_quotation_circle=0x7f0801ed;

        public static int selector_text_ranking_rb=0x7f0801ee;

        public static int selector_text_register_auth_code=0x7f0801ef;

        public static int selector_text_stock_detail_menu=0x7f0801f0;

        public static int selector_user_register_auth_code=0x7f0801f1;

        public static int selector_white_all_group_item=0x7f0801f2;

        public static int shape_border_tick_frame=0x7f0801f3;

        public static int shape_cb_frame_corner_checked=0x7f0801f4;

        public static int shape_cb_frame_corner_normal=0x7f0801f5;

        public static int shape_circle_font_set=0x7f0801f6;

        public static int shape_circle_index_modify=0x7f0801f7;

        public static int shape_circle_msg_badge=0x7f0801f8;

        public static int shape_news_num_bg=0x7f0801f9;

        public static int shape_progressbar_app_upgrade_blue=0x7f0801fa;

        public static int shape_progressbar_app_upgrade_blue_black=0x7f0801fb;

        public static int shape_progressbar_font_set=0x7f0801fc;

        public static int shape_progressbar_index_modify=0x7f0801fd;

        public static int shape_white_alpha_00_ff=0x7f0801fe;

        public static int shape_white_alpha_00_ff_index_setting=0x7f0801ff;

        public static int shape_white_alpha_ff_00=0x7f080200;

        public static int switch_thumb=0x7f080202;

        public static int switch_track=0x7f080203;

        public static int text_black_cursor=0x7f080205;

        public static int triangle_bottom=0x7f080208;

        public static int triangle_top=0x7f080209;

        public static int white_thumb=0x7f08020b;

        private drawable() {}
    }

    public static final class id {
        public static int about_privacy_protocol_id=0x7f090012;

        public static int about_service_protocol_id=0x7f090013;

        public static int about_us_privacy_policy_id=0x7f090014;

        public static int about_us_service_id=0x7f090015;

        public static int action_bar=0x7f090039;

        public static int activity_arrow_layout_id=0x7f09004b;

        public static int agreeToSign=0x7f090050;

        public static int ah_adr_layout_id=0x7f090051;

        public static int allHoldListLayout=0x7f090055;

        public static int als_120_minutes_rb_id=0x7f090056;

        public static int als_15_minutes_rb_id=0x7f090057;

        public static int als_30_minutes_rb_id=0x7f090058;

        public static int als_60_minutes_rb_id=0x7f090059;

        public static int als_background_set_layout_id=0x7f09005a;

        public static int als_period_group_id=0x7f09005b;

        public static int als_timeout_divider=0x7f09005c;

        public static int als_timeout_hint_tv_id=0x7f09005d;

        public static int als_timeout_title_tv_id=0x7f09005e;

        public static int amount_id=0x7f090060;

        public static int amount_title_id=0x7f090061;

        public static int anXinLoginUnderline=0x7f090062;

        public static int anpanMainLayout=0x7f090065;

        public static int anpanPrice=0x7f090066;

        public static int anpan_state_left_layout=0x7f090067;

        public static int anpan_state_right_layout=0x7f090068;

        public static int appBarLayout=0x7f090069;

        public static int app_base_content_layout_id=0x7f09006a;

        public static int app_base_title=0x7f09006b;

        public static int app_base_title_layout_id=0x7f09006c;

        public static int app_info_content_id=0x7f09006d;

        public static int app_search_title=0x7f09006e;

        public static int arrow_device_iv_id=0x7f090070;

        public static int arrow_history_iv_id=0x7f090071;

        public static int arrow_mobile_iv_id=0x7f090072;

        public static int arrow_security_iv_id=0x7f090073;

        public static int arrow_service_pwd_iv_id=0x7f090074;

        public static int arrow_third_iv_id=0x7f090075;

        public static int arrow_trade_pwd_iv_id=0x7f090076;

        public static int arrow_unregister_iv_id=0x7f090077;

        public static int arrow_verify_iv_id=0x7f090078;

        public static int assetAmount=0x7f09007a;

        public static int assetCardImg=0x7f09007b;

        public static int assetCardPagImg=0x7f09007c;

        public static int assetCardUnfoldFoldIcon=0x7f09007d;

        public static int assetCardViewFragment=0x7f09007e;

        public static int assetCartQuestion=0x7f09007f;

        public static int assetTipShowImg=0x7f090080;

        public static int assetTipText=0x7f090081;

        public static int auto_login_hint_tv_id=0x7f090099;

        public static int auto_login_switch_id=0x7f09009a;

        public static int back_icon_id=0x7f09009c;

        public static int back_icon_layout_id=0x7f09009d;

        public static int back_text_id=0x7f09009e;

        public static int banner_close_id=0x7f0900a3;

        public static int banner_layout_id=0x7f0900a4;

        public static int banner_text_id=0x7f0900a5;

        public static int baseRankingHeaderLayoutId=0x7f0900a7;

        public static int baseRankingLoadingMoreDivideId=0x7f0900a8;

        public static int baseRankingLoadingMoreId=0x7f0900a9;

        public static int baseRankingMoreScrollTabViewId=0x7f0900aa;

        public static int baseRankingMoreViewPagerId=0x7f0900ab;

        public static int baseRankingRecyclerViewId=0x7f0900ac;

        public static int baseRankingScrollTabViewId=0x7f0900ad;

        public static int baseRankingSectionViewId=0x7f0900ae;

        public static int baseRankingTabDivideId=0x7f0900af;

        public static int baseRankingViewPagerId=0x7f0900b0;

        public static int baseRootLayoutId=0x7f0900b1;

        public static int baseScrollTabId=0x7f0900b2;

        public static int baseScrollTabLayoutId=0x7f0900b3;

        public static int baseTabDivideId=0x7f0900b4;

        public static int baseViewPagerId=0x7f0900b5;

        public static int base_ranking_header=0x7f0900b6;

        public static int base_title_divider=0x7f0900b7;

        public static int base_title_extra_id=0x7f0900b8;

        public static int base_view_pager=0x7f0900b9;

        public static int bic_amount_title_tv_id=0x7f0900bd;

        public static int bic_amount_tv_id=0x7f0900be;

        public static int bic_down_title_tv_id=0x7f0900bf;

        public static int bic_down_tv_id=0x7f0900c0;

        public static int bic_even_title_tv_id=0x7f0900c1;

        public static int bic_even_tv_id=0x7f0900c2;

        public static int bic_high_title_tv_id=0x7f0900c3;

        public static int bic_high_tv_id=0x7f0900c4;

        public static int bic_index_info_layout_id=0x7f0900c5;

        public static int bic_low_title_tv_id=0x7f0900c6;

        public static int bic_low_tv_id=0x7f0900c7;

        public static int bic_trend_chart_id=0x7f0900c8;

        public static int bic_up_title_tv_id=0x7f0900c9;

        public static int bic_up_tv_id=0x7f0900ca;

        public static int blockContentFirst=0x7f0900cb;

        public static int blockContentSecond=0x7f0900cc;

        public static int blockContentView=0x7f0900cd;

        public static int blockFragmentLayout=0x7f0900ce;

        public static int blockTitle=0x7f0900cf;

        public static int block_recycler_Layout=0x7f0900d0;

        public static int block_recycler_view_id=0x7f0900d1;

        public static int block_section_view_id=0x7f0900d2;

        public static int bottomShadowScrollTabLayoutId=0x7f0900d6;

        public static int bottom_child_layout_id=0x7f0900d7;

        public static int bottom_divide_id=0x7f0900d8;

        public static int bottom_layout_bg=0x7f0900d9;

        public static int bottom_layout_id=0x7f0900da;

        public static int bottom_level_tip_id=0x7f0900db;

        public static int bottom_level_tip_layout_id=0x7f0900dc;

        public static int bottom_view_id=0x7f0900dd;

        public static int brokerAnalysisEmpty=0x7f0900e0;

        public static int brokerAnalysisNetBuyId=0x7f0900e1;

        public static int brokerAnalysisNetSellId=0x7f0900e2;

        public static int brokerAnalysisRB1Id=0x7f0900e3;

        public static int brokerAnalysisRB20Id=0x7f0900e4;

        public static int brokerAnalysisRB5Id=0x7f0900e5;

        public static int brokerAnalysisRB60Id=0x7f0900e6;

        public static int brokerAnalysisRadioGroupId=0x7f0900e7;

        public static int brokerAnalysisRecyclerViewId=0x7f0900e8;

        public static int brokerAnalysisRootLayoutId=0x7f0900e9;

        public static int brokerAnalysisSectionId=0x7f0900ea;

        public static int brokerAnalysisTip1Id=0x7f0900eb;

        public static int brokerAnalysisTip2Id=0x7f0900ec;

        public static int brokerAnalysisTitleLayoutId=0x7f0900ed;

        public static int brokerDivideId=0x7f0900f3;

        public static int brokerRecyclerViewId=0x7f0900f4;

        public static int brokerSimpleStockBarId=0x7f0900f5;

        public static int brokerSwipeRefreshLayoutId=0x7f0900f6;

        public static int brokerUpdateTimeId=0x7f0900f7;

        public static int broker_layout_id=0x7f0900f8;

        public static int bt_check_broker_seat_detail_layout_id=0x7f0900fe;

        public static int bt_check_stock_seat_detail_layout_id=0x7f0900ff;

        public static int bt_phase_broker_rank_layout_id=0x7f090100;

        public static int bt_phase_stock_rank_layout_id=0x7f090101;

        public static int btmLayout=0x7f090102;

        public static int btnInputDialogCancel=0x7f090103;

        public static int btnInputDialogConfirm=0x7f090104;

        public static int btnMarginBottom=0x7f090105;

        public static int btn_agreement=0x7f090106;

        public static int btn_back=0x7f090107;

        public static int btn_back_id=0x7f090108;

        public static int btn_cancel=0x7f090109;

        public static int btn_cancel_font_set=0x7f09010a;

        public static int btn_more_action=0x7f09010b;

        public static int btn_right=0x7f09010c;

        public static int btn_start=0x7f09010d;

        public static int btn_submit=0x7f09010e;

        public static int buy_broker_container_id=0x7f090116;

        public static int buy_sell_broker_content_layout_id=0x7f090117;

        public static int buy_sell_broker_section_id=0x7f090118;

        public static int buy_sell_line_layout_id=0x7f090119;

        public static int buy_sell_price_section_id=0x7f09011a;

        public static int call_phone_layout_id=0x7f09011c;

        public static int call_phone_title=0x7f09011d;

        public static int call_popup_cancel_id=0x7f09011e;

        public static int call_popup_divider=0x7f09011f;

        public static int call_popup_phone_id=0x7f090120;

        public static int cancel=0x7f090121;

        public static int cancel_layout_id=0x7f090124;

        public static int cardLayoutMarginBottomView=0x7f090125;

        public static int cardViewAsset=0x7f090126;

        public static int cas_bs_taxis_balance_direction_id=0x7f090127;

        public static int cas_bs_taxis_balance_id=0x7f090128;

        public static int cas_content_layout_id=0x7f090129;

        public static int cas_high_price_id=0x7f09012a;

        public static int cas_high_price_title_id=0x7f09012b;

        public static int cas_low_price_id=0x7f09012c;

        public static int cas_low_price_title_id=0x7f09012d;

        public static int cas_mark_id=0x7f09012e;

        public static int cas_price_id=0x7f09012f;

        public static int cb_qcs_buy_sell=0x7f090130;

        public static int center_divider=0x7f090137;

        public static int center_id=0x7f090139;

        public static int center_title_id=0x7f09013b;

        public static int chart_120minute_k=0x7f09013f;

        public static int chart_120minute_k_layout=0x7f090140;

        public static int chart_120minute_k_mark=0x7f090141;

        public static int chart_15minute_k=0x7f090142;

        public static int chart_15minute_k_layout=0x7f090143;

        public static int chart_15minute_k_mark=0x7f090144;

        public static int chart_1minute_k=0x7f090145;

        public static int chart_1minute_k_layout=0x7f090146;

        public static int chart_1minute_k_mark=0x7f090147;

        public static int chart_30minute_k=0x7f090148;

        public static int chart_30minute_k_layout=0x7f090149;

        public static int chart_30minute_k_mark=0x7f09014a;

        public static int chart_3minute_k=0x7f09014b;

        public static int chart_3minute_k_layout=0x7f09014c;

        public static int chart_3minute_k_mark=0x7f09014d;

        public static int chart_5minute_k=0x7f09014e;

        public static int chart_5minute_k_layout=0x7f09014f;

        public static int chart_5minute_k_mark=0x7f090150;

        public static int chart_60minute_k=0x7f090151;

        public static int chart_60minute_k_layout=0x7f090152;
    }

}
