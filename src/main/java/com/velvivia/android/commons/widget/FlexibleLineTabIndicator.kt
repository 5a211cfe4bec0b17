/*
 * Draws a rounded bar under a TabLayout that follows ViewPager scrolling, sliding and resizing
 * between the text views of adjacent tabs. setupTabs must run first: it collects one text view per
 * tab and registers this view as a page change listener. Each onPageScrolled call stores the page
 * and fraction and invalidates, and onDraw reads them through lineLeft and lineWidth to place the
 * bar. Color and corner radius come from styled attributes and can be changed later.
 */
package com.velvivia.android.commons.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.velvivia.android.commons.R
import com.velvivia.android.commons.findChildrenByType
import com.google.android.material.tabs.TabLayout

class FlexibleLineTabIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle), ViewPager.OnPageChangeListener {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Holds one text view per tab, in tab order, indexed by the pager position.
     */
    private var tabViews: MutableList<TextView> = ArrayList()

    var cornerRadius = 0

    private var position: Int = 0

    private var positionOffset: Float = 0f

    init {
        val attributes = context.obtainStyledAttributes(attrs,
            R.styleable.FlexibleLineTabIndicator, 0, defStyle)
        try {
            cornerRadius = attributes.getDimensionPixelSize(
                R.styleable.FlexibleLineTabIndicator_lineCornerRadius, 0)
            paint.color = attributes.getColor(R.styleable.FlexibleLineTabIndicator_lineColor, Color.WHITE)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Horizontal start of the bar, interpolated from the current tab's left to the next tab's;
     * each text view's x is offset by its parent's x to measure within the tab strip. For example,
     * lefts of 0 and 100 with offset 0.25 give 25, and a missing tab counts as 0.
     */
    private val lineLeft: Float
        get() {
            val current = tabViews.getOrNull(position)
            val next = tabViews.getOrNull(position + 1)

            val currentLeft = if (current != null) current.x + (current.parent as View).x else 0f
            val nextLeft = if (next != null) next.x + (next.parent as View).x else 0f

            return currentLeft + (nextLeft - currentLeft) * positionOffset
        }

    /**
     * Width blends the two tab widths by the same fraction, so widths 80 and 120 at offset 0.5
     * give 100; with no next tab the current width is used, and with no current tab the bar has
     * zero width.
     */
    private val lineWidth: Float
        get() {
            val current = tabViews.getOrNull(position)?.width
            val next = tabViews.getOrNull(position + 1)?.width

            return when {
                current == null -> 0f
                next == null -> current.toFloat()
                else -> current * (1 - positionOffset) + next * positionOffset
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val left = lineLeft

        if (canvas != null) {
            val right = left + lineWidth
            val top = 0f
            val bottom = height.toFloat()
            val rx = cornerRadius.toFloat()
            val ry = cornerRadius.toFloat()
            canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset

        invalidate()
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    fun setupTabs(tabs: TabLayout, viewPager: ViewPager, @IdRes actionViewRes: Int) {
        val tabStrip = tabs.getChildAt(0) as? ViewGroup ?: return

        tabViews.clear()
        val count = tabStrip.childCount
        for (i in 0 until count) {
            val tabView = tabStrip.getChildAt(i) as? ViewGroup ?: return
            var textView: TextView = findChildrenByType(tabView, TextView::class.java).get(0)
            // Fall back to the view with the given id when the first text view is empty
            if (TextUtils.isEmpty(textView.text)) {
                textView = tabView.findViewById<TextView>(actionViewRes)
                        ?: throw IllegalStateException("no text found with the id")
            }
            tabViews.add(textView)
        }

        // Removing before adding keeps repeated setup calls from registering this listener twice.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)

        // Starts at the pager's current page so the bar is placed before any scroll event arrives.
        position = viewPager.currentItem
        invalidate()
    }

    fun detachViewPager(viewPager: ViewPager) {
        viewPager.removeOnPageChangeListener(this)
    }

    fun setLineColorResource(@ColorRes colorRes: Int) {
        setLineColor(ContextCompat.getColor(context, colorRes))
    }

    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    companion object
}
