/*
 * Shared dialog base: after the framework onCreate it hides the system title divider, blocks
 * dismissal by outside touches, and gives the window a transparent background and the app's
 * animation style, so subclasses call super.onCreate before setting content.
 */
package com.ralrano.stickers.live.heart.gif.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.ralrano.stickers.live.heart.gif.R

open class BaseDialog : Dialog {

    constructor(context: Context) : super(context)

    /**
     * The double-bang means a null context throws at construction time despite the nullable
     * parameter type.
     */
    constructor(context: Context?, themeResId: Int) : super(context!!, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // hide the system title divider
        val alertTitle = context.resources.getIdentifier("android:id/titleDivider", null, null)
        findViewById<View>(alertTitle)?.setBackgroundColor(Color.TRANSPARENT)

        setCanceledOnTouchOutside(false)

        window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // transparent background

            setWindowAnimations(R.style.center_dialog_anim_style)
        }
    }
}
