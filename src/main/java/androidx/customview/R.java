package androidx.customview;

public final class R {
    private R() { }

    public static final class attr {
        private attr() { }
        public static int alpha = 2130968623;
        public static int font = 2130969249;
        public static int fontProviderAuthority = 2130969251;
        public static int fontProviderCerts = 2130969252;
        public static int fontProviderFetchStrategy = 2130969254;
        public static int fontProviderFetchTimeout = 2130969255;
        public static int fontProviderPackage = 2130969256;
        public static int fontProviderQuery = 2130969257;
        public static int fontStyle = 2130969259;
        public static int fontVariationSettings = 2130969260;
        public static int fontWeight = 2130969261;
        public static int ttcIndex = 2130971475;
    }
    public static final class color {
        private color() { }
        public static int androidx_core_ripple_material_light = 2131099676;
        public static int androidx_core_secondary_text_default_material_light = 2131099677;
        public static int notification_action_color_filter = 2131100553;
        public static int notification_icon_bg_color = 2131100554;
    }
    public static final class dimen {
        private dimen() { }
        public static int compat_button_inset_horizontal_material = 2131165307;
        public static int compat_button_inset_vertical_material = 2131165308;
        public static int compat_button_padding_horizontal_material = 2131165309;
        public static int compat_button_padding_vertical_material = 2131165310;
        public static int compat_control_corner_material = 2131165311;
        public static int compat_notification_large_icon_max_height = 2131165312;
        public static int compat_notification_large_icon_max_width = 2131165313;
        public static int notification_action_icon_size = 2131166058;
        public static int notification_action_text_size = 2131166059;
        public static int notification_big_circle_margin = 2131166060;
        public static int notification_content_margin_start = 2131166061;
        public static int notification_large_icon_height = 2131166062;
        public static int notification_large_icon_width = 2131166063;
        public static int notification_main_column_padding_top = 2131166064;
        public static int notification_media_narrow_margin = 2131166065;
        public static int notification_right_icon_size = 2131166066;
        public static int notification_right_side_padding_top = 2131166067;
        public static int notification_small_icon_background_padding = 2131166068;
        public static int notification_small_icon_size_as_large = 2131166069;
        public static int notification_subtext_size = 2131166070;
        public static int notification_top_pad = 2131166071;
        public static int notification_top_pad_large_text = 2131166072;
    }
    public static final class drawable {
        private drawable() { }
        public static int notification_action_background = 2131231165;
        public static int notification_bg = 2131231166;
        public static int notification_bg_low = 2131231167;
        public static int notification_bg_low_normal = 2131231168;
        public static int notification_bg_low_pressed = 2131231169;
        public static int notification_bg_normal = 2131231170;
        public static int notification_bg_normal_pressed = 2131231171;
        public static int notification_icon_background = 2131231172;
        public static int notification_template_icon_bg = 2131231174;
        public static int notification_template_icon_low_bg = 2131231175;
        public static int notification_tile_bg = 2131231176;
        public static int notify_panel_notification_icon_bg = 2131231177;
    }
    public static final class id {
        private id() { }
        public static int accessibility_action_clickable_span = 2131296279;
        public static int accessibility_custom_action_0 = 2131296280;
        public static int accessibility_custom_action_1 = 2131296281;
        public static int accessibility_custom_action_10 = 2131296282;
        public static int accessibility_custom_action_11 = 2131296283;
        public static int accessibility_custom_action_12 = 2131296284;
        public static int accessibility_custom_action_13 = 2131296285;
        public static int accessibility_custom_action_14 = 2131296286;
        public static int accessibility_custom_action_15 = 2131296287;
        public static int accessibility_custom_action_16 = 2131296288;
        public static int accessibility_custom_action_17 = 2131296289;
        public static int accessibility_custom_action_18 = 2131296290;
        public static int accessibility_custom_action_19 = 2131296291;
        public static int accessibility_custom_action_2 = 2131296292;
        public static int accessibility_custom_action_20 = 2131296293;
        public static int accessibility_custom_action_21 = 2131296294;
        public static int accessibility_custom_action_22 = 2131296295;
        public static int accessibility_custom_action_23 = 2131296296;
        public static int accessibility_custom_action_24 = 2131296297;
        public static int accessibility_custom_action_25 = 2131296298;
        public static int accessibility_custom_action_26 = 2131296299;
        public static int accessibility_custom_action_27 = 2131296300;
        public static int accessibility_custom_action_28 = 2131296301;
        public static int accessibility_custom_action_29 = 2131296302;
        public static int accessibility_custom_action_3 = 2131296303;
        public static int accessibility_custom_action_30 = 2131296304;
        public static int accessibility_custom_action_31 = 2131296305;
        public static int accessibility_custom_action_4 = 2131296306;
        public static int accessibility_custom_action_5 = 2131296307;
        public static int accessibility_custom_action_6 = 2131296308;
        public static int accessibility_custom_action_7 = 2131296309;
        public static int accessibility_custom_action_8 = 2131296310;
        public static int accessibility_custom_action_9 = 2131296311;
        public static int action_container = 2131296320;
        public static int action_divider = 2131296322;
        public static int action_image = 2131296323;
        public static int action_text = 2131296329;
        public static int actions = 2131296330;
        public static int async = 2131296386;
        public static int blocking = 2131296467;
        public static int chronometer = 2131296669;
        public static int dialog_button = 2131296759;
        public static int forever = 2131296919;
        public static int icon = 2131297076;
        public static int icon_group = 2131297077;
        public static int info = 2131297139;
        public static int italic = 2131297191;
        public static int line1 = 2131297332;
        public static int line3 = 2131297334;
        public static int normal = 2131297563;
        public static int notification_background = 2131297564;
        public static int notification_main_column = 2131297565;
        public static int notification_main_column_container = 2131297566;
        public static int right_icon = 2131297873;
        public static int right_side = 2131297877;
        public static int tag_accessibility_actions = 2131298187;
        public static int tag_accessibility_clickable_spans = 2131298188;
        public static int tag_accessibility_heading = 2131298189;
        public static int tag_accessibility_pane_title = 2131298190;
        public static int tag_screen_reader_focusable = 2131298195;
        public static int tag_transition_group = 2131298198;
        public static int tag_unhandled_key_event_manager = 2131298199;
        public static int tag_unhandled_key_listeners = 2131298200;
        public static int text = 2131298218;
        public static int text2 = 2131298219;
        public static int time = 2131298243;
        public static int title = 2131298252;
    }
    public static final class integer {
        private integer() { }
        public static int status_bar_notification_info_maxnum = 2131361860;
    }
    public static final class layout {
        private layout() { }
        public static int custom_dialog = 2131492947;
        public static int notification_action = 2131493249;
        public static int notification_action_tombstone = 2131493250;
        public static int notification_template_custom_big = 2131493257;
        public static int notification_template_icon_group = 2131493258;
        public static int notification_template_part_chronometer = 2131493262;
        public static int notification_template_part_time = 2131493263;
    }
    public static final class string {
        private string() { }
        public static int status_bar_notification_info_overflow = 2131821611;
    }
    public static final class style {
        private style() { }
        public static int TextAppearance_Compat_Notification = 2131886585;
        public static int TextAppearance_Compat_Notification_Info = 2131886586;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886588;
        public static int TextAppearance_Compat_Notification_Time = 2131886591;
        public static int TextAppearance_Compat_Notification_Title = 2131886593;
        public static int Widget_Compat_NotificationActionContainer = 2131886959;
        public static int Widget_Compat_NotificationActionText = 2131886960;
    }
    public static final class styleable {
        private styleable() { }
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968623, 2130969663};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
                2130969257, 2130969258};
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969249, 2130969259,
                2130969260, 2130969261, 2130971475};
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
