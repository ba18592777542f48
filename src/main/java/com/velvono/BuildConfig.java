package com.velvono;

/**
 * 当前组件(相对于工程,可以看作子模块)BuildConfig.
 * 注意：基础组件属性如下，
 * 会随着工程定义属性而改变，
 * 若非必要，请勿手动更改.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.velvono";
    public static final String BUILD_TYPE = "release";
	// 是否打印日志
    public static final boolean IS_LOG = false;
    public static final boolean IS_LOG_PRINT = false;
	// 指定根目录名
    public static final String LOG_ROOT_DIR_NAME = "dzkj";
	// 指定输出路径
    public static final String LOG_OUTPUT_PATH = "essence/release/1.x";
}
