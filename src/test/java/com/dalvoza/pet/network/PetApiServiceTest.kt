/*
 * Checks that the pet friend-list endpoint sends its request map as the query string. Two friends
 * register with the demo user's invite code, the demo user logs back in, and the list is fetched
 * first with no filter and then with a search filter. runBlocking calls the suspend service
 * directly, outside any screen.
 */
package com.dalvoza.pet.network

import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.pet.PetSupport
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class PetApiServiceTest {
    companion object {
        @ClassRule @JvmField val app = AppTest()
    }

    @Before
    fun setUp() = app.reset()

    /** The pet query-map endpoints send the request map as the query string: the backend filters by it. */
    @Test
    fun queryMapEndpointsSendTheirMap() {
        // Each loginFriend switches the session to that friend, and app.login() switches back to
        // the demo user, whose friends both are.
        PetSupport.loginFriend(app, "13900000001")
        PetSupport.loginFriend(app, "13900000002")
        app.login()

        val all = runBlocking { PerNetService.apiService.getFriendList(mapOf()) }
        val found = runBlocking { PerNetService.apiService.getFriendList(mapOf("search" to "13900000002")) }

        // The empty map gives both friends, while searching by the second phone gives exactly that
        // friend, which shows the map reached the server.
        assertEquals(2, all.data!!.size)
        assertEquals(listOf("13900000002"), found.data!!.map { it.phone })
        // The session used for the calls is a non-empty one.
        assertEquals(true, UserInfoUtil.getSessionId()?.isNotEmpty())
    }

    @After
    fun endScreens() = AppTest.endScreens()
}
