package com.dz.app.entity

//启动页
data class StartupPictureItem(
        val id: Int = 0,                 //id
        val name: String = "",             //名称
        val switchMode: Int = 0,         //切换方式
        val residenceTime: Int = 0,      //停留时间
        val startTime: String = "",        //开始时间
        val endTime: String = "",          //结束时间
        val status: Int = 0,             //状态
        val operator: String = "",         //操作人
        val operatorId: Int = 0,         //操作工号
        val enableMode: Int = 0,         //启用模式
        val isDelete: Int = 0,           //是否删除
        val createTime: String = "",       //创建时间
        val updateTime: String = "",       //修改时间
        val modules: List<StartupModule>? = arrayListOf()
)
