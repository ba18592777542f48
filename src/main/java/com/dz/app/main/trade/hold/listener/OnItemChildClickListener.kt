/*
 * A callback that receives only the position of a clicked child item.
 */
package com.dz.app.main.trade.hold.listener

interface OnItemChildClickListener {

    fun onChildItemClick(position: Int)

}
