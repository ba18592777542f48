/*
 * Holds the server's reply for a newly created group, with Gson mapping the JSON keys id and name
 * onto groupId and groupName, and turns it into a NewOptionalGroup.
 */
package com.dz.app.main.optional.entity

import com.google.gson.annotations.SerializedName

data class AddGroupResult(
    @SerializedName("id") var groupId: Int = 0,
    var customerId: Int,
    @SerializedName("name") var groupName: String? = "",
    var orderNo: Int = 0,
    var createTime: String = "",
    var isDefault: Int = 0
) {
    override fun toString(): String =
        "AddGroupResult(groupId=$groupId, customerId=$customerId, groupName=$groupName, orderNo=$orderNo, createTime=$createTime, isDefault=$isDefault)"

    /**
     * 将接口返回的新建分组转换为 NewOptionalGroup。
     * @param name 当 groupName 为空时使用的组名。
     */
    fun toNewOptionalGroup(name: String?): NewOptionalGroup {
        // Uses name when groupName is null or empty, and an empty string if name is also null; for
        // example, groupName "" with name "A" gives "A".
        val displayName = groupName.let { if (it.isNullOrEmpty()) (name ?: "") else it }
        // groupId and displayName each fill two positions of this constructor.
        return NewOptionalGroup(
            groupId,
            displayName,
            0,
            groupId,
            0,
            0,
            displayName,
            1,
            1,
            true,
            ArrayList()
        )
    }
}
