package com.dz.app.manager

/**
 * 服务器枚举
 */
enum class Server { DEV, TEST, UAT, RELEASE }
