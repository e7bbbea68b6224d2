package com.ralrano.stickers.live.heart.gif.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SPManagerTest {
    // SPManager keeps the preferences of the first MyApp it saw, but Robolectric makes a new MyApp
    // for each test: forget the earlier one so init() opens this test's file.
    @Before
    fun forgetEarlierApp() {
        // init() supplies the instance whose field is cleared; the next init() call then opens
        // preferences from this test's MyApp.
        SPManager::class.java.getDeclaredField("mSharedPreferences")
            .apply { isAccessible = true }.set(SPManager.init(), null)
    }

    @Test
    fun keepsValuesInPreferencesFileUntilCleared() {
        val sp = SPManager.init()
        sp.setBoolean("b", true)
        sp.setInt("i", 7)
        // 1 shl 40 does not fit an Int, so a long stored or read as an int would fail here.
        sp.setLong("l", 1L shl 40)
        sp.setString("s", "x")
        assertEquals(listOf(true, 7, 1L shl 40, "x"),
            listOf(sp.getBoolean("b", false), sp.getInt("i", 0), sp.getLong("l", 0), sp.getString("s")))
        assertNull(sp.getString("missing"))

        val app = RuntimeEnvironment.getApplication()
        // The default preferences file: package name plus "_preferences". Reading it directly
        // proves SPManager writes there.
        val file = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        assertEquals(mapOf("b" to true, "i" to 7, "l" to (1L shl 40), "s" to "x"), file.all)
        // clear() must empty the file itself, not only what SPManager holds.
        sp.clear()
        assertTrue(file.all.isEmpty())
    }
}
