/*
 * Probes two groups of servers by opening a TCP socket to each server on its own thread, then
 * reports one reachable server with the lowest measured connect time. checkHosts resets the shared
 * state and starts one ServerChecker per group. Each probe records its delay and reachability on
 * the Server itself, then passes through CallbackDispatcher into addServer. addServer appends the
 * server to that group's list and posts a delayed message to the main-looper Handler.
 * handleMessage then runs checkResult on the main thread, which picks a winner and invokes the
 * setResultCallback callback at most once per run.
 */
package com.velvono.http

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.velvono.common.TCallback
import com.velvono.util.LogUtils
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

object HostManager: android.os.Handler.Callback {
    /**
     * Probe results per group, in the order the probes finished; guarded by the HostManager
     * monitor in addServer and checkResult.
     */
    private val mFirstServerList: MutableList<Server> = mutableListOf()
    private val mSecondServerList:  MutableList<Server> = mutableListOf()

    private var mFirstTag: String? = "First"
    private var mSecondTag: String? = "Second"

    private var mFirstServerCallback: TCallback<Server>? = null

    /**
     * Expected probe counts per group, compared with the list sizes to tell when every probe of a
     * group has reported.
     */
    private var mFirstCount = 0
    private var mSecondCount = 0

    /**
     * Bound to the main looper, so checkResult always runs on the main thread, with this object
     * handling messages that carry no callback of their own.
     */
    private val mHandler = Handler(Looper.getMainLooper(), this)
    /**
     * Set once a winner has been reported, so later result checks in the same run skip selection.
     */
    private var isInvokedFirst = false
    /**
     * Become true when a group's list reaches its expected count, meaning every probe in it has
     * reported success or failure.
     */
    private var isFinishFirstChecker = false
    private var isFinishSecondChecker = false

    /**
     * Probe target: delayTime stays -1 until the server is probed, then holds the connect time in
     * ms, or 5000 on failure with isEnabled false.
     */
    class Server(
            var ip: String,
            var port: Int,
            var name: String? = "Server",
            var delayTime: Long = -1,
            var isEnabled: Boolean = true)

    /**
     * Runs a check with two built-in groups of two hosts each.
     */
    fun checkHosts() {
        checkHosts(firstTag = "深圳", firstServerList = arrayListOf(
                Server("10.10.11.82", 8080, name = "星辰服务器1"),
                Server("10.10.11.67", 6002, name = "星辰服务器2")),
                secondTag = "香港",
                secondServerList = arrayListOf(
                        Server("10.10.11.82", 8080, name = "星辰香港服务器1"),
                        Server("10.10.11.67", 6002, name = "星辰香港服务器2")))
    }

    fun checkHosts(firstTag: String? = "First", firstServerList: List<Server>,
                   secondTag: String? = "", secondServerList: List<Server>) {
        // Clearing the lists and flags first keeps a new run from reusing the previous run's
        // results or its already-reported state.
        mFirstServerList.clear()
        mSecondServerList.clear()
        isInvokedFirst = false
        isFinishFirstChecker = false
        isFinishSecondChecker = false

        mFirstTag = firstTag
        mSecondTag = secondTag

        // An empty group yields count 0, and its finish flag then never becomes true.
        mFirstCount = firstServerList.size
        mSecondCount = secondServerList.size

        // Each group gets its own dispatcher bound to its own result list, so both groups probe
        // concurrently but fill separate lists.
        HostManager.checkHostImpl(firstTag?: "First", firstServerList, mFirstServerList)
        HostManager.checkHostImpl(secondTag?: "Second", secondServerList, mSecondServerList)
    }

    fun setResultCallback(callback: TCallback<Server>?) {
        mFirstServerCallback = callback
    }

    private fun checkHostImpl(checker: String, servers: List<Server>, method: MutableList<Server>) {
        ServerChecker(checker, servers, CallbackDispatcher(method)).checkServers()
    }

    /**
     * Starts one thread per server and reports every outcome, success or failure, to callback
     * along with the server's index in the list.
     */
    class ServerChecker(var checker: String, private val servers: List<Server>,
                               val callback: TCallback<Server>?) {
        /**
         * Must be run in a Thread.
         */
        private fun checkServersImpl(server: Server, position: Int) {
            val name = Thread.currentThread().name
            val address = "[" + server.name + ", " + server.ip + ", " + server.port + "]"
            val socket = Socket()
            try {
                val startTime = System.currentTimeMillis()
                // Blocks for up to 5000 ms; the elapsed wall time becomes the server's delay, so a
                // connect finishing after 120 ms gives delayTime 120.
                socket.connect(InetSocketAddress(server.ip, server.port), 5000)
                server.delayTime = System.currentTimeMillis() - startTime
                server.isEnabled = true

                // Locks this checker so that its threads call the callback one at a time.
                synchronized(this) {
                    callback?.nextStep(server, position, "connect success")
                }
                LogUtils.DEBUG.i("HostManager", "当前线程=$name 连接指定地址成功$address，耗时：${server.delayTime}ms")
            } catch (e: Exception) {
                server.isEnabled = false
                // A failure gets the timeout value as its delay, so sorting by delay places it
                // behind any server that connected.
                server.delayTime = 5000

                synchronized(this) {
                    callback?.nextStep(server,
                            position, "connect failed")
                }
                LogUtils.DEBUG.e("HostManager", "当前线程=$name 连接指定地址失败$address：$e")
            } finally {
                // Closed on every path, so each probe releases its socket whether connect
                // succeeded or threw.
                try {
                    socket.close()
                } catch (e: IOException) {
                    LogUtils.DEBUG.e("HostManager", "当前线程=$name 关闭当前Socket失败$address：$e")
                }
            }
        }

        fun checkServers() {
            var i = 0
            val size = servers.size
            while (i < size) {
                val server = servers[i]
                val position = i
                // Each thread captures its own server and position values, so it reports its own
                // index rather than the changing loop counter.
                Thread({ checkServersImpl(server, position) }, checker + ": thread-host$i").start()
                i++
            }
        }
    }

    /**
     * Shares the HostManager monitor with addServer, so the lists don't change while they are
     * being sorted or read.
     */
    @Synchronized
    private fun checkResult() {
        // Only the first check that finds a working server reports it; later checks just update
        // the finish flags.
        if (!isInvokedFirst) {
            // Selection runs as soon as any probe has reported, without waiting for both groups;
            // if a check finds nothing enabled, isInvokedFirst stays false and a later message
            // retries.
            if (mFirstServerList.isNotEmpty() || mSecondServerList.isNotEmpty()) {
                // 至少一个有结果

                var finalServer: Server? = null

                if (mFirstServerList.isNotEmpty() && mSecondServerList.isNotEmpty()) {
                    // 两个都有结果，对比排序取低值
                    if (mFirstServerList.size > 1) {
                        // Sorts ascending by delayTime so index 0 is the fastest; failed entries,
                        // at 5000, sort last.
                        mFirstServerList.sortWith(Comparator { o1, o2 ->
                            if (o1.delayTime > o2.delayTime) {
                                return@Comparator 1
                            }
                            if (o1.delayTime < o2.delayTime) {
                                return@Comparator -1
                            }
                            0
                        })
                    }
                    if (mSecondServerList.size > 1) {
                        mSecondServerList.sortWith { o1, o2 ->
                            if (o1.delayTime > o2.delayTime) return@sortWith 1
                            if (o1.delayTime < o2.delayTime) return@sortWith -1
                            0
                        }
                    }
                    // Example: group one [120, 5000] and group two [80] give server1 = 120 and
                    // server2 = 80; since 120 > 80, server2 is picked. On a tie, server1 wins.
                    val server1 = mFirstServerList[0]
                    val server2 = mSecondServerList[0]
                    finalServer = when {
                        server1.delayTime > server2.delayTime -> {
                            server2
                        }
                        server1.delayTime == -1L -> {
                            server2
                        }
                        else -> {
                            server1
                        }
                    }

                } else if (mFirstServerList.isNotEmpty()) {
                    // 深圳有结果
                    finalServer = mFirstServerList.firstOrNull { it.isEnabled }
                } else if (mSecondServerList.isNotEmpty()) {
                    // 香港有结果
                    finalServer = mSecondServerList.firstOrNull { it.isEnabled }
                }

                // A disabled pick, possible when both groups' fastest entries failed, reports
                // nothing. isInvokedFirst is set even when no callback is registered, so a
                // callback registered later won't receive this run's result.
                if (finalServer != null && finalServer.isEnabled) {
                    isInvokedFirst = true
                    mFirstServerCallback?.nextStep(finalServer, 0, "success")
                }
            }
        }

        // A group counts as finished once its list holds one entry per server it probed.
        if (!isFinishFirstChecker && mFirstCount == mFirstServerList.size && mFirstCount != 0) {
            isFinishFirstChecker = true
        }
        if (!isFinishSecondChecker && mSecondCount == mSecondServerList.size && mSecondCount != 0) {
            isFinishSecondChecker = true
        }
    }

    /**
     * Each delayed message from addServer triggers one result check; returning true marks the
     * message handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        checkResult()
        return true
    }

    /**
     * Adapts a probe callback to addServer, tying each checker to the result list it fills.
     */
    internal class CallbackDispatcher(private val mServers: MutableList<Server>) : TCallback<Server> {
        override fun nextStep(props: Server?, index: Int, message: String?) {
            // Adds the checked server to its list and schedules a result check.
            HostManager.addServer(mServers, props, index, message)
        }
    }

    fun addServer(list: MutableList<Server>, server: Server?, index: Int, message: String?) {
        synchronized(this) {
            // Failed probes are added too, so a list's size reaches its group count once every
            // probe has reported; the !! throws if server is null.
            list.add(server!!)
        }
        // Each call posts its own message, and the 30 ms delay lets probes finishing close
        // together reach the lists before the check reads them.
        mHandler.sendMessageDelayed(Message.obtain(), 30)
    }
}
