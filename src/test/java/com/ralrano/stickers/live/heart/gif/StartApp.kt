/*
 * A manual run rather than an assertion test: it builds the launcher activity, lets eight seconds
 * of looper time pass, then builds whatever activity the splash started. For both screens it
 * prints the visible texts and writes a PNG of the window. NATIVE graphics mode makes Robolectric
 * draw real pixels, so the images show the layout as rendered at xxhdpi.
 */
package com.ralrano.stickers.live.heart.gif

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app from its launcher under Robolectric, prints what each screen shows and saves a
 * screenshot of each under target/. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(splashClass, launch).setup().get()
        // Idling runs the work posted during setup, so the first capture shows the splash after it
        // has settled.
        shadowOf(Looper.getMainLooper()).idle()
        show("splash", splash)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        // next is null if the splash started nothing, and the class lookup below then throws.
        val next = shadowOf(splash).nextStartedActivity
        println("splash finished: ${splash.isFinishing}, next: ${next?.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val homeClass = Class.forName(next!!.component!!.className) as Class<Activity>
        val home = Robolectric.buildActivity(homeClass, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        show("home", home)
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName}): ${texts(root).joinToString(" | ")}")
        // The bitmap takes the decor view's laid-out size; at 411 by 891 dp and xxhdpi (3x) that
        // is about 1233 by 2673 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and each run overwrites the previous
        // screenshot of that name.
        val file = File("target/screen-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE hides its whole subtree, and
     * views that are neither text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
