package com.ralrano.stickers.live.heart.gif

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralrano.stickers.live.heart.gif.activity.MainActivity
import com.ralrano.stickers.live.heart.gif.network.entity.ItemBean
import com.ralrano.stickers.live.heart.gif.utils.SPManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Walks the app as a user does: from the launcher, through the screens that each tap starts.
 */
object Screens {

    /**
     * Runs only the tasks due now; delayed ones wait for idleFor.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the looper clock forward and runs the delayed tasks falling due, such as the splash
     * timer.
     */
    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Builds the activity that an intent names, as the system would start it. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // what they posted.
        return Robolectric.buildActivity(activityClass, intent).setup().get().also { idle() }
    }

    fun <T : Activity> launch(): T {
        val app = RuntimeEnvironment.getApplication()
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The home screen, opened by the splash after its 8 s. */
    fun home(): MainActivity {
        val splash = launch<Activity>()
        // The splash opens home at 8 s, not at 7.
        idleFor(8)
        return open(shadowOf(splash).nextStartedActivity)
    }

    /** Taps the view and returns what the screen starts once the posted callbacks have run. */
    fun tap(activity: Activity, view: View): Intent? {
        view.performClick()
        // Click handlers that post their work have run before the intent is read.
        idle()
        // Reading the intent consumes it; the next read gives a later one or null.
        return shadowOf(activity).nextStartedActivity
    }

    fun tap(activity: Activity, id: Int): Intent? = tap(activity, activity.findViewById<View>(id))

    fun tapItem(activity: Activity, position: Int, id: Int): Intent? {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // Only laid-out rows have a holder; an off-screen position fails here.
        return tap(activity, recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id))
    }

    fun item(intent: Intent?): ItemBean = intent!!.getParcelableExtra("item_key")!!

    /**
     * The singletons outlive a test's app: forget the stored values (unlocks, purchases) and
     * Glide, whose disk cache lies in that app's cache folder.
     */
    fun forgetAppState() {
        SPManager.init().clear()
        // Glide builds itself again on the next use.
        Glide.tearDown()
    }
}
