package com.dz.app.base.wrap

import com.velvono.app.WrapData

/**
 * @desciption H5网络title
 */
data class WebNavigationTitleWrapData(val title:String) : WrapData()
