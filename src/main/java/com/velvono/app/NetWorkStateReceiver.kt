/*
 * Broadcast callback that logs the type and connected state of every network the
 * ConnectivityManager reports; the intent's contents are never read.
 */
package com.velvono.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.velvono.common.BroadcastRegister
import com.velvono.util.LogUtils

class NetWorkStateReceiver : BroadcastRegister.Callback {
    private fun onReceiveNetWorkState(context: Context?, intent: Intent?) {
        try {
            LogUtils.DEBUG.d("监测网络状态", "网络状态发生变化")
            // A null context, or a service that is not a ConnectivityManager, gives a null
            // manager, so only the first log line is written.
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val sb = StringBuilder()
            manager?.let {
                val allNetworks = it.allNetworks
                for (network in allNetworks) {
                    val networkInfo = it.getNetworkInfo(network)
                    if (networkInfo != null) {
                        // Each network adds an entry such as "WIFI connect is true " to the logged
                        // summary.
                        sb.append(networkInfo.typeName + " connect is " + networkInfo.isConnected + " ")
                    }
                }
                LogUtils.DEBUG.d("监测网络状态", "当前网络:$sb")
            }
        } catch (e: Exception) {
            // Any failure is printed and logged here, so it never leaves onReceive.
            e.printStackTrace()
            LogUtils.DEBUG.d("监测网络状态", "网络状态发生变化", e)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        onReceiveNetWorkState(context, intent)
    }
}
