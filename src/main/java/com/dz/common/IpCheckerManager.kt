/*
 * Finds the device's IP address as a string. getNetIp fetches JSON from ip-api.com through
 * ThreadUtils.requestSync and hands the parsed IpInfo to a TCallback, and check turns that result
 * into a plain string via deliverIp. When the lookup yields null, deliverIp falls back to
 * getLocalIp, which reads the mobile or Wi-Fi address from Android's connectivity services. No
 * state is kept between calls, so each check makes a fresh request.
 */
package com.dz.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.velvono.common.TCallback
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.ThreadUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.util.regex.Pattern
import org.json.JSONObject

object IpCheckerManager {
    /**
     * 获取用户的 ip 地址，优先通过 ip-api.com 获取外网 ip 地址，获取失败时返回本地网络的 ip 地址
     * */
    fun check(context: Context ,newIp: (String?) -> Unit) {
        // Code and msg come from fetchNetIp and are always 0 and empty, so only ipInfo decides the
        // branch.
        getNetIp(TCallback<IpInfo?> { ipInfo, code, msg ->
            deliverIp(newIp, context, ipInfo, code, msg)
        })
    }

    fun deliverIp(deliver: (String?) -> Unit, context: Context, ip: IpInfo?, code: Int, msg: String?) {
        if(ip != null){
            // query is whatever the JSON mapped into that field and is passed on unchanged, even
            // if null or empty.
            deliver.invoke(ip.query)
        }else{
            // Any failed remote lookup, such as a network error or a non-200 response, lands here
            // and uses the local address, which may also be null.
            deliver.invoke(getLocalIp(context))
        }
    }

    /**
     * Mobile is tested before Wi-Fi, so when both report connected the mobile branch wins; the
     * result is null when neither is connected.
     */
    fun getLocalIp(context: Context): String? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        if (mobileNetwork != null && mobileNetwork.isConnected) {
            return getLocalMobileIp()
        } else if (wifiNetwork != null && wifiNetwork.isConnected) {
            // WifiManager is taken from the application context, and its ipAddress int is
            // converted by intToIp.
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wi = wm.connectionInfo
            val ipAddress = wi.ipAddress
            return intToIp(ipAddress)
        }

        return null
    }

    /**
     * Walks every network interface and returns the first non-loopback address that passes isIpv4,
     * so IPv6 addresses are skipped; the result is null when none match or when enumeration throws
     * SocketException.
     */
    private fun getLocalMobileIp(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            for (intf in en) {
                val enumIpAddr = intf.inetAddresses
                for (inetAddress in enumIpAddr) {
                    if (!inetAddress.isLoopbackAddress) {
                        val ip = inetAddress.hostAddress

                        if(ip.isIpv4()) {
                            return ip
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            LogUtils.DEBUG.e("IpCheckerManager", ex.toString())
        }
        return null
    }

    /*
     * 将得到的int类型的IP转换为String类型
     */
    private fun intToIp(ip: Int): String {
        // The int stores the lowest byte as the first octet: 0x0100A8C0 gives C0=192, A8=168, 00=0
        // and 01=1, so the result is 192.168.0.1.
        return ((ip and 0xFF).toString() + "." + (ip shr 8 and 0xFF) + "."
                + (ip shr 16 and 0xFF) + "." + (ip shr 24 and 0xFF))
    }

    private fun CharSequence.isIpv4(): Boolean {
        val pattern: Pattern = Pattern.compile(
            "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$"
        )
        return pattern.matcher(this).matches()
    }

    @JvmStatic
    fun fetchNetIp(callback: TCallback<IpInfo?>?){
       // Runs the request on the calling thread and always reports code 0 with an empty message,
       // so a failure shows only as a null IpInfo.
       val netIp = getNetIpImpl()
       callback?.nextStep(netIp,0,"")
    }

    fun getNetIp(callback: TCallback<IpInfo?>?){
        // fetchNetIp runs inside ThreadUtils.requestSync rather than being called directly.
        ThreadUtils.requestSync{
            fetchNetIp(callback)
        }
    }

    /**
     * Returns null for any response code other than 200 and for malformed-URL or IO errors; the
     * finally block disconnects on every path once the connection is open.
     */
    private fun getNetIpImpl(): IpInfo? {
        try {
            val url = URL("http://ip-api.com/json/")
            val urlConnection = url.openConnection() as HttpURLConnection

            try {
            if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                val ins: InputStream = urlConnection.inputStream
                val inReader = InputStreamReader(ins, "utf-8")
                val bufReader = BufferedReader(inReader)
                val result = StringBuilder()
                var line: String? = ""


                // Each line is appended with a trailing newline, which the JSON parsers treat as
                // whitespace.
                while (bufReader.readLine().also { line = it } != null) {
                    result.append(line + "\n")
                }
                ins.close()

                // The body is parsed twice: JsonUtil fills the bean, while this JSONObject only
                // supplies the "as" field, which the bean stores as as_.
                val jsonObj: JSONObject = JSONObject(result.toString())
                val beanRet = JsonUtil.jsonToBean(result.toString(), IpInfo::class.java)
                // "as" json field is keyword in Kotlin. So have to parse it manually.
                beanRet.as_ = jsonObj.optString("as")
                return beanRet
            }
            } finally {
                urlConnection.disconnect()
            }

        } catch (malformedU: MalformedURLException) {
            malformedU.printStackTrace()
        } catch (io: IOException) {
            io.printStackTrace()
        }
        return null
    }

    /**
     * Every property has a default and is mutable, so a no-argument constructor exists and as_ can
     * be set after parsing.
     */
    data class IpInfo (
        var status: String? = "",
        var country: String? = "",
        var countryCode: String? = "",
        var region: String? = "",
        var regionName: String? = "",
        var city: String? = "",
        var zip: String? = "",
        var lat: Float = 0f,
        var lon: Float = 0f,
        var timezone: String? = "",
        var isp: String? = "",
        var org: String? = "",
        var as_: String? = "",
        var query: String? = ""
    )
}
