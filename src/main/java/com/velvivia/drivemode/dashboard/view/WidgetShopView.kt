/*
 * Lists widget shop items in a three-column grid with a preview image, with a presenter owning the
 * item list and the current selection. Construction injects the presenter outside the layout
 * editor and inflates the widget layout. Attaching to a window binds views, hands this view to the
 * presenter and installs a fresh adapter, and detaching reverses that. The presenter then calls
 * replaceItems, showShopItem, showProgress, hideProgress and showLoadError, and item clicks return
 * to it through selectItem.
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
import com.velvivia.drivemode.dashboard.screen.WidgetShopPresenter
import kotterknife.bindView
import mortar.dagger1support.ObjectGraphService
import javax.inject.Inject

class WidgetShopView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ClickableRecyclerView.OnItemClickListener, ShopPageView {

    val grid: ClickableRecyclerView by bindView(R.id.widget_grid)

    val preview: ImageView by bindView(R.id.widget_preview)

    val progress: ProgressBar by bindView(R.id.widget_grid_progress)

    @Inject
    lateinit var presenter: WidgetShopPresenter
    lateinit var unbinder: Unbinder
    var adapter: ShopItemAdapter? = null

    init {
        // isInEditMode is true only in layout previews, where no object graph is injected and
        // presenter is left uninitialized.
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_shop_widgets, this)
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(adapterView: RecyclerView, position: Int) {
        presenter.analytics.trackShopItemClicked()
        // The clicked position is looked up in the adapter's list, so it has to be within that
        // list's size. A null adapter means the click selects nothing.
        adapter?.shopItems?.let { presenter.selectItem((it[position])) }
    }

    override fun showShopItem(item: ShopItem) {
        loadPreview(item)
    }

    fun replaceItems(list: List<ShopItem>) {
        adapter?.shopItems?.clear()
        adapter?.shopItems?.addAll(list)
        adapter?.notifyDataSetChanged()
        // After the list is swapped and the grid notified, the first item the presenter reports as
        // selected becomes the preview. If none matches, the preview is left as it was.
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
        val picasso = presenter.picasso
        // The item list begins empty and is filled by replaceItems. Selection is never stored in
        // the adapter but asked of the presenter per item, which is why refreshAdapter only needs
        // to notify.
        adapter = object: ShopItemAdapter(context, picasso, mutableListOf<ShopItem>()) {
            override fun isItemSelected(item: ShopItem): Boolean {
                return presenter.isSelected(item)
            }
        }
        grid.adapter = adapter
        // Here the click listener is registered after the adapter is installed.
        grid.itemClickListener = this
    }

    override fun onDetachedFromWindow() {
        // Detach mirrors attach: the presenter releases this view first, then the bound views are
        // unbound, and super runs last.
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }
}
