package com.dz.app;

public final class R {
    public static final class id {
        public static int trade_summary_default_fragment_id = 0x7f090840;
        public static int trade_summary_root_layout_id = 0x7f090841;

        public static int trade_summary_title_layout_id = 0x7f090842;

        public static int trade_summary_web_fragment_id = 0x7f090843;

        public static int transfer_id = 0x7f090844;
        public static int transfer_title_id = 0x7f090845;

        public static int tvAuthCodeDialogContent1 = 0x7f090851;
        public static int tvAuthCodeDialogContent2 = 0x7f090852;
        public static int tvAuthCodeDialogMore = 0x7f090853;

        public static int tvAuthCodeDialogTitle = 0x7f090854;
        public static int tvInputDialogContent1 = 0x7f090855;
        public static int tvInputDialogContent2 = 0x7f090856;

        public static int tvInputDialogErrorHint = 0x7f090857;
        public static int tvInputDialogForget = 0x7f090858;

        public static int tvInputDialogTitle = 0x7f090859;
        public static int tvInputErrorHint = 0x7f09085a;

        public static int tvOneClickAction = 0x7f09085b;
        public static int tvOneClickBiometric = 0x7f09085c;

        public static int tvPopMenu = 0x7f09085d;
        public static int tv_account = 0x7f09085e;

        public static int tv_app_name_id = 0x7f09085f;
        public static int tv_biometric_hint_tv_id = 0x7f090860;

        public static int tv_biometric_layout_id = 0x7f090861;
        public static int tv_biometric_protocol_tv_id = 0x7f090862;

        public static int tv_biometric_rg_id = 0x7f090863;
        public static int tv_bsp_buy = 0x7f090864;

        public static int tv_bsp_buy_amount = 0x7f090865;
        public static int tv_bsp_detail = 0x7f090866;

        public static int tv_bsp_sell = 0x7f090867;
        public static int tv_bsp_sell_amount = 0x7f090868;

        public static int tv_center_title = 0x7f090869;
        public static int tv_close_keyboard = 0x7f09086a;

        public static int tv_code_hint = 0x7f09086b;
        public static int tv_code_title = 0x7f09086c;

        public static int tv_color_title = 0x7f09086d;
        public static int tv_custom_tab = 0x7f09086e;

        public static int tv_customer_service_info = 0x7f09086f;
        public static int tv_delete_default = 0x7f090870;

        public static int tv_drag_default = 0x7f090871;
        public static int tv_face_rb_id = 0x7f090876;

        public static int tv_finger_id = 0x7f090877;
        public static int tv_finger_rb_id = 0x7f090878;

        public static int tv_font_medium = 0x7f090879;
        public static int tv_fund_title_mkt_value = 0x7f09087a;

        public static int tv_fund_title_net_value = 0x7f09087b;
        public static int tv_fund_title_number = 0x7f09087c;

        public static int tv_fund_title_pl = 0x7f09087d;
        public static int tv_hot_line = 0x7f09087e;

        public static int tv_input_hint_tv_id = 0x7f09087f;
        public static int tv_input_pwd_layout_id = 0x7f090880;

        public static int tv_language_title = 0x7f090881;
        public static int tv_loading_id = 0x7f090882;

        public static int tv_message_title = 0x7f090884;
        public static int tv_nickname = 0x7f090885;

        public static int tv_nickname_title = 0x7f090886;
        public static int tv_old_password_title1 = 0x7f090888;

        public static int tv_open_other_app_title = 0x7f090889;
        public static int tv_open_other_app_title_more = 0x7f09088a;

        public static int tv_open_url_title = 0x7f09088b;
        public static int tv_optional_popup_batch_edit = 0x7f09088c;

        public static int tv_optional_popup_delete = 0x7f09088d;
        public static int tv_optional_popup_top = 0x7f09088e;

        public static int tv_password_title1 = 0x7f09088f;
        public static int tv_password_title2 = 0x7f090890;

        public static int tv_phone = 0x7f090891;
        public static int tv_position_to_order = 0x7f090892;

        public static int tv_position_to_quote = 0x7f090893;
        public static int tv_qcs_buy_sell_preview = 0x7f090895;

        public static int tv_qcs_weight_hint = 0x7f090896;
        public static int tv_red_point_msg_hint = 0x7f090897;

        public static int tv_rename_default = 0x7f090898;
        public static int tv_result_id = 0x7f090899;

        public static int tv_set_current_env = 0x7f09089a;
        public static int tv_set_h5_env_id = 0x7f09089b;

        public static int tv_show_default = 0x7f09089c;
        public static int tv_switch_id = 0x7f09089d;

        public static int tv_sys_keyboard = 0x7f09089e;
        public static int tv_test_func_title = 0x7f09089f;

        public static int tv_theme_title = 0x7f0908a0;
        public static int tv_time_id = 0x7f0908a1;

        public static int tv_title = 0x7f0908a2;
        public static int tv_title_mkt_value = 0x7f0908a3;

        public static int tv_title_number = 0x7f0908a4;
        public static int tv_title_pl = 0x7f0908a5;

        public static int tv_title_position_ratio = 0x7f0908a6;
        public static int tv_title_price = 0x7f0908a7;

        public static int tv_title_today_pl = 0x7f0908a8;
        public static int txt_context = 0x7f0908a9;

        public static int txt_delete = 0x7f0908aa;
        public static int unregister_btn_id = 0x7f0908af;

        public static int unregister_cb_id = 0x7f0908b0;
        public static int unregister_cb_title_id = 0x7f0908b1;

        public static int unregister_content1_id = 0x7f0908b2;
        public static int unregister_content2_id = 0x7f0908b3;

        public static int unregister_content3_id = 0x7f0908b4;
        public static int unregister_content4_id = 0x7f0908b5;

        public static int unregister_content5_id = 0x7f0908b6;
        public static int unregister_content_layout_id = 0x7f0908b7;

        public static int unregister_mark_content_id = 0x7f0908b8;
        public static int unregister_mark_id = 0x7f0908b9;

        public static int unregister_tip1_id = 0x7f0908ba;
        public static int unregister_tip2_id = 0x7f0908bb;

        public static int unregister_title_id = 0x7f0908bc;
        public static int usCnConceptStockRankingFragmentId = 0x7f0908bf;

        public static int usETFFragmentId = 0x7f0908c0;
        public static int usExchangeRankingFragmentId = 0x7f0908c1;

        public static int usIndexCardFragmentId = 0x7f0908c2;
        public static int usMarketRankingFragmentId = 0x7f0908c3;

        public static int usPrevPosLayout = 0x7f0908c4;
        public static int usPrevPostDivideId = 0x7f0908c5;

        public static int usPrevPostLineLayoutId = 0x7f0908c6;
        public static int usPrevPostLineMoreId = 0x7f0908c7;

        public static int usPrevPostLineMoreSubLayoutId = 0x7f0908c8;
        public static int usPrevPostLineMoreSubLayoutId1 = 0x7f0908c9;

        public static int usPrevPostLineMoreSubLayoutId2 = 0x7f0908ca;
        public static int usPrevPostLinePriceId = 0x7f0908cb;

        public static int usPrevPostLinePriceRiseId = 0x7f0908cc;
        public static int usPrevPostLinePriceRisePctId = 0x7f0908cd;

        public static int usPrevPostLineTimeId = 0x7f0908ce;
        public static int usPrevPostLineTitleId = 0x7f0908cf;

        public static int usPrevPostRootLayoutId = 0x7f0908d0;
        public static int usPrevPostSubLineRootLayoutId = 0x7f0908d1;

        public static int usPrevPostSubLineTitleId1 = 0x7f0908d2;
        public static int usPrevPostSubLineTitleId2 = 0x7f0908d3;
        public static int usPrevPostSubLineValueId1 = 0x7f0908d4;
        public static int usPrevPostSubLineValueId2 = 0x7f0908d5;

        public static int usQuotationScrollViewId = 0x7f0908d6;
        public static int us_prev_post_layout_id = 0x7f0908d7;

        public static int us_quotation_up_down = 0x7f0908d8;
        public static int userFootprint = 0x7f0908da;

        public static int user_account_tv_id = 0x7f0908db;
        public static int user_asset_tv_id = 0x7f0908dc;

        public static int user_banner = 0x7f0908dd;
        public static int user_banner_root = 0x7f0908de;

        public static int user_exchange_tv_id = 0x7f0908df;
        public static int user_function_more = 0x7f0908e0;

        public static int user_info_root = 0x7f0908e1;
        public static int user_layout_id = 0x7f0908e2;

        public static int user_name_tv_id = 0x7f0908e3;
        public static int user_panel_layout_id = 0x7f0908e4;

        public static int user_quote_tv_id = 0x7f0908e5;
        public static int user_service_layout_id = 0x7f0908e6;

        public static int user_settlement_tv_id = 0x7f0908e7;
        public static int user_srf_id = 0x7f0908e8;

        public static int user_sv_id = 0x7f0908e9;
        public static int user_title_layout = 0x7f0908ea;

        public static int user_to_login_tv_id = 0x7f0908eb;
        public static int user_transfer_in_tv_id = 0x7f0908ec;

        public static int v_divider = 0x7f0908ed;
        public static int verify_2fa_switch_tv_id = 0x7f0908ee;

        public static int verify_code_clear_iv_id = 0x7f0908ef;
        public static int verify_code_cs = 0x7f0908f0;

        public static int verify_code_et_id = 0x7f0908f1;
        public static int verify_code_hint_tv_id = 0x7f0908f2;

        public static int verify_code_layout_id = 0x7f0908f3;
        public static int verify_extra_hint_tv_id = 0x7f0908f4;

        public static int verify_get_code_tv_id = 0x7f0908f5;
        public static int verify_hint_tv_id = 0x7f0908f6;

        public static int verify_input_title_id = 0x7f0908f7;
        public static int verify_send_to_phone = 0x7f0908f8;

        public static int verify_send_to_tv_id = 0x7f0908f9;
        public static int verify_submit_btn_id = 0x7f0908fa;

        public static int verify_title_tv_id = 0x7f0908fb;
        public static int view = 0x7f0908fc;

        public static int view_pager_id = 0x7f0908fe;
        public static int volume_id = 0x7f090906;

        public static int volume_title_id = 0x7f090907;
        public static int warrantContentRootLayoutId = 0x7f090908;

        public static int warrantDrawerChildRootLayoutId1 = 0x7f090909;
        public static int warrantDrawerChildRootLayoutId2 = 0x7f09090a;

        public static int warrantDrawerRootLayoutId = 0x7f09090b;
        public static int warrantFragmentId1 = 0x7f09090c;

        public static int warrantFragmentId2 = 0x7f09090d;
        public static int warrantFragmentId3 = 0x7f09090e;

        public static int warrantListDivideId = 0x7f09090f;
        public static int warrantListFragmentId = 0x7f090910;

        public static int warrantListFragmentParentId = 0x7f090911;
        public static int warrantParamsBtnLayoutId = 0x7f090912;

        public static int warrantParamsChangeStockRateId = 0x7f090913;
        public static int warrantParamsDivideId = 0x7f090914;

        public static int warrantParamsImpliedVolatilityId = 0x7f090915;
        public static int warrantParamsLayoutId = 0x7f090916;

        public static int warrantParamsOverdueId = 0x7f090917;
        public static int warrantParamsPremiumRateId = 0x7f090918;

        public static int warrantParamsPublisherId = 0x7f090919;
        public static int warrantParamsRatesId = 0x7f09091a;

        public static int warrantParamsRecyclePriceId = 0x7f09091b;
        public static int warrantParamsResetId = 0x7f09091c;

        public static int warrantParamsRootLayoutId = 0x7f09091d;
        public static int warrantParamsScrollViewId = 0x7f09091e;

        public static int warrantParamsStreetVolumeRateId = 0x7f09091f;
        public static int warrantParamsStrikeId = 0x7f090920;

        public static int warrantParamsSureId = 0x7f090921;
        public static int warrantParamsTypeId = 0x7f090922;

        public static int warrantRootId = 0x7f090923;
        public static int warrantScrollTabId = 0x7f090924;

        public static int warrantSearchInputBarId = 0x7f090925;
        public static int warrantSearchRootLayoutId = 0x7f090926;

        public static int warrantSimpleStockBarId = 0x7f090927;
        public static int warrantSpaceId = 0x7f090928;

        public static int warrantTabDivideId = 0x7f090929;
        public static int warrantTitleDivideId = 0x7f09092a;

        public static int warrantViewPagerId = 0x7f09092b;
        public static int warrantViewSwitcherId = 0x7f09092c;

        public static int warrant_params = 0x7f09092d;
        public static int warrant_title = 0x7f09092e;

        public static int wb = 0x7f09092f;
        public static int web_full_screen_back = 0x7f090930;

        public static int web_srf_id = 0x7f090931;
        public static int web_title_bg_iv = 0x7f090932;

        public static int web_title_layout_id = 0x7f090933;
        public static int web_view_progress_bar_id = 0x7f090934;

        public static int web_view_root_layout_id = 0x7f090935;
        public static int web_view_root_layout_parent_id = 0x7f090936;

        public static int web_view_shadow_id = 0x7f090937;
        public static int web_view_title_layout_id = 0x7f090938;

        public static int withdrawEntrustNum = 0x7f09093c;
        public static int withdrawEntrustPrice = 0x7f09093d;

        public static int withdrawStockCode = 0x7f09093e;
        public static int withdrawStockName = 0x7f09093f;

        public static int withdraw_entrust_num_id = 0x7f090940;
        public static int withdraw_entrust_price_id = 0x7f090941;

        public static int withdraw_stock_code_id = 0x7f090942;
        public static int withdraw_stock_name_id = 0x7f090943;

        public static int withdraw_title1_id = 0x7f090944;
        public static int withdraw_title2_id = 0x7f090945;

        public static int withdraw_title3_id = 0x7f090946;
        public static int work_time_id = 0x7f090948;

        private id() {}
    }
}
