/*
 * Base for kiosk popups: each dialog gets a title-less, transparent-backed window, centred over a
 * heavily dimmed screen. Every touch is first reported to an optional callback and then dispatched
 * as normal. Subclasses must call super.onCreate before setContentView, because
 * requestWindowFeature only works before content is set.
 */
package com.dalnovex.menulive.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager
import com.dalnovex.menulive.R

/**
 * ══════════════════════════════════════════════════════════════════
 *  MenuLive — Kiosk Base Dialog
 * ══════════════════════════════════════════════════════════════════
 *
 * Centrally manages:
 *  - CENTER_GRAVITY thin popup attributes
 *  - Premium semi-transparent background dimming
 *  - Global touch tracker reporting user interaction
 */
open class KioskBaseDialog(
    context: Context,
    themeResId: Int = R.style.KioskDialogTheme
) : Dialog(context, themeResId) {

    /**
     * Null means no listener. When set, it runs for every touch event, not just taps.
     */
    var onUserInteraction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Applied on each start, so the gravity and dim are set again every time the dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            setGravity(Gravity.CENTER)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.82f) // Beautiful smooth dim
        }
    }

    /**
     * The callback fires before views see the event, whether or not they consume it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        onUserInteraction?.invoke()
        return super.dispatchTouchEvent(ev)
    }
}
