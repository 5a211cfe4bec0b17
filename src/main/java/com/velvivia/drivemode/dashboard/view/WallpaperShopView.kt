/*
 * Shows wallpaper shop items in a three-column grid next to a preview image, while a presenter
 * decides what is listed and which item is selected. The constructor injects the presenter from
 * the context's object graph and inflates the layout. onAttachedToWindow binds views, registers
 * with the presenter and builds the adapter, and onDetachedFromWindow undoes those steps. The
 * presenter pushes state back through replaceItems, showShopItem, the progress methods and
 * showLoadError, and grid clicks go to presenter.selectItem.
 */
package com.velvivia.drivemode.dashboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.velvivia.android.commons.widget.ClickableRecyclerView
import com.velvivia.drivemode.R
import com.velvivia.drivemode.dashboard.adapter.ShopItemAdapter
import com.velvivia.drivemode.dashboard.entity.ShopItem
import com.velvivia.drivemode.dashboard.screen.WallpaperShopPresenter
import kotterknife.bindView
import mortar.dagger1support.ObjectGraphService
import javax.inject.Inject

class WallpaperShopView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ClickableRecyclerView.OnItemClickListener, ShopPageView {

    val grid: ClickableRecyclerView by bindView(R.id.wallpaper_grid)

    val preview: ImageView by bindView(R.id.wallpaper_preview)

    val progress: ProgressBar by bindView(R.id.wallpaper_grid_progress)

    @Inject
    lateinit var presenter: WallpaperShopPresenter
    lateinit var unbinder: Unbinder
    var adapter: ShopItemAdapter? = null

    init {
        // In the layout editor isInEditMode is true, so injection is skipped there and presenter
        // stays unset.
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_shop_wallpaper, this)
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(adapterView: RecyclerView, position: Int) {
        presenter.analytics.trackShopItemClicked()
        // position indexes the adapter's own list, so it must fall inside that list's bounds.
        // Before the adapter exists, nothing is selected.
        adapter?.shopItems?.let { presenter.selectItem(it[position]) }
    }

    override fun showShopItem(item: ShopItem) {
        loadPreview(item)
    }

    fun replaceItems(list: List<ShopItem>) {
        adapter?.shopItems?.clear()
        adapter?.shopItems?.addAll(list)
        adapter?.notifyDataSetChanged()
        // The preview shows the first item the presenter reports as selected. With no match,
        // loadPreview returns early and the previous image stays.
        val item = list.firstOrNull { presenter.isSelected(it) }
        loadPreview(item)
    }

    fun showLoadError() {
        presenter.analytics.trackShopLoadError()
        Toast.makeText(context.applicationContext, R.string.shop_toast_load_error, Toast.LENGTH_SHORT).show()
    }

    fun loadPreview(item: ShopItem?) {
        item ?: return
        presenter.picasso.load(item.imageUrl)
                .into(preview)
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        presenter.takeView(this)
        (grid.layoutManager as GridLayoutManager).setSpanCount(3)
        grid.itemClickListener = this
        val picasso = presenter.picasso
        // The adapter starts with an empty list that replaceItems fills later. It asks the
        // presenter for each item's selection state, so refreshAdapter can make the grid re-query
        // selection after the presenter changes it.
        adapter = object: ShopItemAdapter(context, picasso, mutableListOf<ShopItem>()) {
            override fun isItemSelected(item: ShopItem): Boolean {
                return presenter.isSelected(item)
            }
        }
        grid.adapter = adapter
    }

    override fun onDetachedFromWindow() {
        // Teardown runs in reverse of attach: the presenter drops this view before the view
        // bindings are released and the superclass detaches.
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }
}
