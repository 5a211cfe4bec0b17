/*
 * ViewPager adapter whose pages are the Page enum values in declared order. Each page inflates its
 * own layout and is tagged with its Page so that its position can be found again. When the primary
 * page changes, a screen view is logged once for the new page. Positions map to pages one to one
 * through the enum ordinal.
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

/**
 * The shop's two pages, wallpapers and widgets, in that order. Each page's root view is its shop
 * page view.
 */
class ShopPagerAdapter(
        private val context: Context,
        private val analyticsManager: AnalyticsManager
) : PagerAdapter() {

    /**
     * -1 matches no page, so the first setPrimaryItem always logs.
     */
    private var currentPosition: Int = -1

    enum class Page(@StringRes val labelRes: Int, @LayoutRes val layoutRes: Int, val screenName: String) {
        WALLPAPERS(R.string.customization_tab_wallpapers, R.layout.screen_shop_wallpapers, "Wallpaper Shop"),
        WIDGETS(R.string.customization_tab_widgets, R.layout.screen_shop_widgets, "Widget Shop"),
    }

    override fun getPageTitle(position: Int): CharSequence = context.getString(getPage(position).labelRes)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = getPage(position)
        val view = LayoutInflater.from(context).inflate(page.layoutRes, container, false)
        view.tag = page
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = Page.values().size

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // The pager calls this repeatedly for the same page, so repeats are skipped and each visit
        // is logged once.
        if (currentPosition == position) {
            return
        }
        analyticsManager.logScreenView(getPage(position).screenName)
        currentPosition = position
    }

    override fun getItemPosition(obj: Any): Int {
        // A view tagged WIDGETS keeps position 1; an untagged object returns POSITION_NONE and is
        // dropped.
        val page = (obj as? View)?.tag as? Page ?: return POSITION_NONE
        return page.ordinal
    }

    /**
     * Throws for any position outside 0 to 1.
     */
    fun getPage(position: Int): Page = Page.values()[position]

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
