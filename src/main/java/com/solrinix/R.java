package com.solrinix;

public final class R {
    private R() {
    }

    public static final class anim {
        /**
         * 动画效果: 保持显示
         */
        public static int activity_keep_show = 2130771980;
        /**
         * dialog弹窗 - 打开时的动画效果
         */
        public static int dialog_activity_in = 2130771998;
        /**
         * dialog弹窗 - 关闭时的动画效果
         */
        public static int dialog_activity_out = 2130771999;
        /**
         * 右侧滑入过渡动画
         */
        public static int slide_in_from_right2 = 2130772016;
        /**
         * 右侧滑出过渡动画
         */
        public static int slide_out_from_right2 = 2130772017;
        /**
         * 主题切换显示动画
         */
        public static int theme_switch_show = 2130772019;
        /**
         * 主题切换隐藏动画
         */
        public static int theme_switch_hide = 2130772018;

        private anim() {
        }
    }

    public static final class attr {
        /**
         * 设置加载进度按钮的背景
         */
        public static int llButtonBackground = 2130969790;
        /**
         * 设置加载进度按钮文本的颜色
         */
        public static int llButtonTextColor = 2130969791;
        /**
         * 设置加载进度按钮文本的大小
         */
        public static int llButtonTextSize = 2130969792;
        /**
         * 设置空数据显示的图标
         */
        public static int llEmptyImage = 2130969793;
        /**
         * 设置空数据显示的布局
         */
        public static int llEmptyResId = 2130969794;
        /**
         * 设置空数据显示的文本
         */
        public static int llEmptyText = 2130969795;
        /**
         * 设置加载出错显示的图标
         */
        public static int llErrorImage = 2130969796;
        /**
         * 设置加载出错显示的布局
         */
        public static int llErrorResId = 2130969797;
        /**
         * 设置加载出错显示的文本
         */
        public static int llErrorText = 2130969798;
        /**
         * 自定义加载中显示的布局
         */
        public static int llLoadingResId = 2130969799;
        /**
         * 设置重试按钮的文本
         */
        public static int llRetryText = 2130969800;
        /**
         * 设置加载进度文本的颜色
         */
        public static int llTextColor = 2130969801;
        /**
         * 设置加载进度文本的大小
         */
        public static int llTextSize = 2130969802;
        /**
         * 设置LoadingLayout主题样式
         */
        public static int styleLoadingLayout = 2130971153;

        private attr() {
        }
    }

    public static final class color {
        /**
         * 白色
         */
        public static int white = 2131100627;
        /**
         * 灰色
         */
        public static int gray_cancel_button = 2131099866;
        /**
         * 黑色
         */
        public static int black = 2131099750;
        /**
         * 内容文字色
         */
        public static int text_content = 2131100608;
        public static int green = 2131099867;
        /**
         * 浅绿色
         */
        public static int green_l = 2131099868;
        /**
         * 中绿色
         */
        public static int green_m = 2131099869;
        /**
         * 深绿色
         */
        public static int green_s = 2131099870;
        /**
         * 更深的绿色
         */
        public static int green_xl = 2131099871;
        public static int red_button = 2131100568;
        /**
         * 红色
         */
        public static int red = 2131100567;
        /**
         * 浅红色
         */
        public static int red_l = 2131100569;
        /**
         * 中红色
         */
        public static int red_m = 2131100570;
        /**
         * 深红色
         */
        public static int red_s = 2131100571;
        /**
         * 更深的红色
         */
        public static int red_xl = 2131100572;
        /**
         * 深蓝色
         */
        public static int blue_FF2758D1 = 2131099757;
        /**
         * 透明
         */
        public static int transparent = 2131100626;
        /**
         * 股票涨跌颜色
         */
        public static int stock_gray = 2131100597;
        public static int stock_green = 2131100598;
        public static int stock_red = 2131100599;
        public static int tab_text_selected = 2131100607;
        /**
         * 列表顶部提示背景
         */
        public static int list_top_hint_back = 2131099880;

        /**
         * 市场标识: 沪A
         */
        public static int mark_sh = 2131100325;
        /**
         * 市场标识: 深A
         */
        public static int mark_sz = 2131100328;
        /**
         * 市场标识: 港股
         */
        public static int mark_hk = 2131100318;
        /**
         * 市场标识: 美股
         */
        public static int mark_us = 2131100331;
        /**
         * 市场标识: CAS
         */
        public static int mark_cas = 2131100316;
        /**
         * 市场标识: 无
         */
        public static int mark_none = 2131100321;

        public static int dark_main_ee = 2131099812;
        public static int dark_main_dd = 2131099811;
        public static int light_main_ee = 2131099878;
        public static int light_main_dd = 2131099877;

        public static int black_DBDBDB = 2131099754;
        public static int black_666666 = 2131099753;
        public static int black_161A2C = 2131099751;
        public static int light_button_gradient_start = 2131099876;
        public static int light_button_gradient_end = 2131099875;

        // 深色模式相关色值
        public static int dark_button_gradient_start = 2131099810;
        public static int dark_button_gradient_end = 2131099809;

        public static int light_theme_main = 2131099879;
        public static int dark_theme_main = 2131099813;
        public static int blue_E8F3FF = 2131099756;
        public static int blue_35C5EA = 2131099755;
        public static int gray_F0F0F5 = 2131099865;
        public static int gray_EDEDED = 2131099864;
        /**
         * 橙色
         */
        public static int orange_FF9800 = 2131100557;
        public static int black_232841 = 2131099752;
        public static int selector_text_index_item_cb = 2131100587;
        public static int selector_text_index_item_cb_special = 2131100588;
        public static int selector_text_optional_title = 2131100592;
        public static int selector_text_modify_group_stocks = 2131100591;
        public static int selector_text_all_group_item = 2131100584;
        public static int selector_text_home_info_tab = 2131100586;
        /**
         * Tab文字选择器
         */
        public static int selector_text_info_tab = 2131100589;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_bg4620 = 2131230844;
        public static int app_bg5625 = 2131230845;
        public static int icon_user_form_user = 2131231081;
        public static int bg_one_key_login_light = 2131230904;
        public static int bg_one_key_login_back = 2131230903;

        private drawable() {
        }
    }

    public static final class id {
        /**
         * 空数据图片
         */
        public static int empty_image = 2131296812;
        /**
         * 空数据提示语
         */
        public static int empty_text = 2131296814;
        /**
         * 加载失败图片提示
         */
        public static int error_image = 2131296837;
        /**
         * 加载失败文本提示
         */
        public static int error_text = 2131296838;
        /**
         * 重试按钮
         */
        public static int retry_button = 2131297859;

        private id() {
        }
    }

    public static final class mipmap {
        public static int ic_open_bankcard = 2131624120;
        public static int ic_open_network = 2131624128;
        public static int ic_open_idno = 2131624124;
        public static int ic_launcher_round = 2131624094;

        /**
         * 股票降序图标
         */
        public static int sort_down = 2131624463;
        /**
         * 股票非排序图标
         */
        public static int sort_none = 2131624464;
        /**
         * 股票升序图标
         */
        public static int sort_up = 2131624465;

        public static int ic_user_top_background_dark = 2131624203;
        public static int icon_login_logo_dark = 2131624311;
        public static int icon_login_logo = 2131624310;

        /**
         * 选中的tab图标
         */
        public static int tab_bartech_selection_checked = 2131624469;

        public static int tab_optional_icon_checked = 2131624487;
        public static int tab_features_icon_checked = 2131624475;
        public static int tab_user_icon_checked = 2131624493;

        public static int icon_cb2_checked = 2131624245;

        public static int ic_launcher = 2131624093;

        private mipmap() {
        }
    }

    public static final class string {
        /**
         * 应用名称
         */
        public static int app_name = 2131820588;
        /**
         * 应用名称[PRE]
         */
        public static int app_name_pre = 2131820590;

        /**
         * 应用名称[SIT]
         */
        public static int app_name_sit = 2131820591;
        /**
         * 应用名称[UAT]
         */
        public static int app_name_uat = 2131820592;

        /**
         * 应用名称[UAT2]
         */
        public static int app_name_uat2 = 2131820593;

        /**
         * 应用名称[DEV]
         */
        public static int app_name_dev = 2131820589;

        public static int test_base_server = 2131821704;
        public static int sit_base_server = 2131821606;

        public static int uat_base_server = 2131821789;

        public static int uat2_base_server = 2131821788;
        /**
         * 开发环境主线路地址
         */
        public static int dev_base_server = 2131820779;
        /**
         * 生产环境主线路地址
         */
        public static int release_base_server = 2131821498;
        /**
         * 生产环境备用线路地址
         */
        public static int release_alt_server = 2131821497;

        public static int trade_route = 2131821765;

        private string() {
        }
    }

    public static final class style {
        /**
         * [通用]应用基础状态栏
         */
        public static int AppBaseStatus = 2131886091;
        /**
         * 应用主题样式
         */
        public static int AppTheme = 2131886093;
        public static int LoadingLayout = 2131886403;
        public static int LoadingLayout_Style = 2131886404;

        /**
         * 启动页样式
         */
        public static int Splash = 2131886533;

        public static int noAnimation = 2131887283;

        private style() {
        }
    }

    public static final class xml {
        public static int dz_keyboard_letter = 2132017152;
        public static int dz_keyboard_numbers = 2132017153;
        public static int dz_keyboard_numbers2 = 2132017154;
        public static int filepaths = 2132017155;
        public static int network_security_config = 2132017156;
        public static int network_security_config_uncheck = 2132017157;

        private xml() {
        }
    }

    public static final class styleable {
        public static int[] StateLayout = {2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795,
                2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802};

        /**
         * 设置加载进度按钮的背景
         */
        public static int StateLayout_llButtonBackground = 0;
        /**
         * 设置加载进度按钮文本的颜色
         */
        public static int StateLayout_llButtonTextColor = 1;
        /**
         * 设置加载进度按钮文本的大小
         */
        public static int StateLayout_llButtonTextSize = 2;
        /**
         * 设置空数据显示的图标
         */
        public static int StateLayout_llEmptyImage = 3;
        /**
         * 设置空数据显示的布局
         */
        public static int StateLayout_llEmptyResId = 4;
        /**
         * 设置空数据显示的文本
         */
        public static int StateLayout_llEmptyText = 5;
        /**
         * 设置加载出错显示的图标
         */
        public static int StateLayout_llErrorImage = 6;
        /**
         * 设置加载出错显示的布局
         */
        public static int StateLayout_llErrorResId = 7;
        /**
         * 设置加载出错显示的文本
         */
        public static int StateLayout_llErrorText = 8;
        /**
         * 自定义加载中显示的布局
         */
        public static int StateLayout_llLoadingResId = 9;
        /**
         * 设置重试按钮的文本
         */
        public static int StateLayout_llRetryText = 10;
        /**
         * 设置加载进度文本的颜色
         */
        public static int StateLayout_llTextColor = 11;
        /**
         * 设置加载进度文本的大小
         */
        public static int StateLayout_llTextSize = 12;

        private styleable() {
        }
    }
}
