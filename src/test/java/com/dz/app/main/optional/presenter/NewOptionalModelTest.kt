package com.dz.app.main.optional.presenter

import com.dz.app.base.SimpleStock
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.service.remote.RetrofitBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInSession.pumpUntil
import standin.server.StandInServerTest

/** The watchlist as the optional page reads and edits it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NewOptionalModelTest : StandInServerTest() {

    /** Runs [start] and pumps the main looper until its callback has fired. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // The one-slot box carries the reply out of the callback. `done`, not the box, marks that
        // a reply arrived, so a reply of null still counts as an answer.
        val box = arrayOfNulls<Any>(1)
        var done = false
        start { box[0] = it; done = true }
        pumpUntil { done }
        // `pumpUntil` can return with the flag still unset; this turns a silent server into a
        // clear failure instead of a cast of null.
        assertTrue("no reply from the server", done)
        @Suppress("UNCHECKED_CAST")
        return box[0] as T
    }

    private fun model(session: String) =
        NewOptionalModel(RuntimeEnvironment.getApplication(), session, "zh-CN")

    @Test
    fun addedStockShowsInTheDefaultGroup() {
        val login = runBlocking {
            RetrofitBuilder.apiService.loginByPwd(identity = "51234567", areaCode = "852", identityType = "MOBILE", pwd = "Passw0rd")
        }
        assertEquals(login.message, 0, login.code)
        val model = model(login.data.code)

        // Checking first that 09988 is absent from the default group makes the later presence
        // check prove that the add did it.
        val group = await { done -> model.queryGroup { groups, _, _ -> done(groups) } }.first { it.isFirstDefaultGroup }
        assertTrue(group.stocks.none { it.stockCode == "09988" })

        val addCode = await { done ->
            model.addStock(listOf(AddOptionalParam(group.id, "2002", "09988")), intArrayOf(group.id)) { _, code, _ -> done(code) }
        }
        assertEquals(0, addCode)

        val after = await { done -> model.queryGroup { groups, _, _ -> done(groups) } }.first { it.id == group.id }
        assertTrue(after.stocks.any { it.marketCode == "2002" && it.stockCode == "09988" })
        // `exist` answers with the id of the group that holds the stock, so it must match the
        // group the stock was added to.
        val groupId = await { done -> model.exist(SimpleStock(2002, "09988")) { id, _, _ -> done(id) } }
        assertEquals(group.id, groupId)
    }

    @Test
    fun unknownSessionIsRefused() {
        // With a session the server does not know, `exist` answers -1 as the group id and a
        // nonzero code.
        val reply = await { done -> model("no-such-session").exist(SimpleStock(2002, "00700")) { id, code, _ -> done(id to code) } }
        assertEquals(-1, reply.first)
        assertNotEquals(0, reply.second)
    }
}
