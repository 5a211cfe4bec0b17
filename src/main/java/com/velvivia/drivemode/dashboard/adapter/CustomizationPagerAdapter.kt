/*
 * Supplies one ViewPager page for each Page enum entry by inflating that entry's layout. Each view
 * is tagged with its Page so getItemPosition can map it back to an index. When a page becomes
 * primary, the adapter reports it to AnalyticsManager, and it does so only when the primary
 * position changes. currentPosition starts at -1, so the first page shown is always reported.
 */
package com.velvivia.drivemode.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.PagerAdapter
import com.velvivia.drivemode.R
import com.velvivia.drivemode.analytics.model.AnalyticsManager

class CustomizationPagerAdapter(
        private val context: Context,
        private val analyticsManager: AnalyticsManager
): PagerAdapter() {

    /**
     * -1 is never a valid page index, so the first setPrimaryItem call always counts as a change.
     */
    private var currentPosition: Int = -1

    /**
     * Declaration order sets the positions: WALLPAPERS is 0 and WIDGETS is 1. getCount is the
     * number of entries.
     */
    enum class Page(@StringRes val labelRes: Int, @LayoutRes val layoutRes: Int) {
        WALLPAPERS(R.string.customization_tab_wallpapers, R.layout.screen_customization_wallpapers),
        WIDGETS(R.string.customization_tab_widgets, R.layout.screen_customization_widgets),
    }

    override fun getPageTitle(position: Int): CharSequence {
        val page = getPage(position)
        return context.getString(page.labelRes)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val page = getPage(position)
        val view = inflater.inflate(page.layoutRes, container, false)
        // getItemPosition casts this tag back to Page, so every view held by the pager must carry
        // one.
        view.tag = page
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = Page.values().size

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // The same position may be reported repeatedly, so the page is tracked only when the shown page
        // changes.
        if (currentPosition == position) {
            return
        }
        val page = getPage(position)

        when (page) {
            Page.WALLPAPERS -> analyticsManager.trackWallpaperCustomizationShown()
            Page.WIDGETS -> analyticsManager.trackWidgetCustomizationShown()
            else -> { /* no-op */ }
        }
        currentPosition = position
    }

    /**
     * Returns the index of the page stored in the view's tag, or POSITION_NONE for non-view objects.
     */
    override fun getItemPosition(obj: Any): Int {
        if (obj !is View) {
            return POSITION_NONE
        }
        val page = obj.tag as Page
        // For example, a WIDGETS view returns 1, which tells the pager the page has not moved.
        return Page.values().indexOf(page)
    }

    /**
     * The position must be in 0 until getCount(), or the array access throws.
     */
    fun getPage(position: Int): Page {
        return Page.values()[position]
    }

    /**
     * instantiateItem returns the view itself as the key, so the key and the view are compared
     * directly.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
