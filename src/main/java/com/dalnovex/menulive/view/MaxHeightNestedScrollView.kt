/*
 * Caps this scroll view's height at maxHeight pixels, so it grows with its content up to that
 * limit. A non-positive value leaves the parent's measure spec unchanged.
 */
package com.dalnovex.menulive.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * A value of −1 or any value ≤ 0 means there is no cap.
     */
    private var maxHeight = -1

    /**
     * requestLayout makes the new cap take effect on the next measure pass.
     */
    fun setMaxHeight(height: Int) {
        this.maxHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view grows with its content up to maxHeight, or up to the parent's height when the
        // parent offers less.
        val newHeightMeasureSpec = if (maxHeight > 0) {
            val parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
            val limited = View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED
            // The result is always AT_MOST, even for an EXACTLY parent spec; with maxHeight 600
            // and a parent size of 400 the spec becomes AT_MOST 400.
            View.MeasureSpec.makeMeasureSpec(if (limited) minOf(maxHeight, parentHeight) else maxHeight, View.MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
