/*
 * Displays a three-column grid of widget choices with a preview image and a progress bar, driven
 * by an injected presenter. The presenter is bound to this view while it is attached to a window
 * and released on detach. It provides the image loader, the sound feedback and the selection
 * state. Tapping a tile plays a sound, previews the tile and reports it to the presenter.
 * updateItems swaps the list contents and previews the first selected entry.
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
import com.velvivia.drivemode.dashboard.adapter.CustomizationItemAdapter
import com.velvivia.drivemode.dashboard.entity.CustomizationItem
import com.velvivia.drivemode.dashboard.screen.WidgetCustomizationPresenter
import javax.inject.Inject
import kotterknife.bindView
import mortar.dagger1support.ObjectGraphService

class WidgetCustomizationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ClickableRecyclerView.OnItemClickListener {

    @Inject
    lateinit var presenter: WidgetCustomizationPresenter
    val grid: ClickableRecyclerView by bindView(R.id.widget_grid)
    val preview: ImageView by bindView(R.id.widget_preview)
    val progress: ProgressBar by bindView(R.id.widget_grid_progress)
    lateinit var unbinder: Unbinder
    var adapter: CustomizationItemAdapter? = null

    init {
        // The layout editor sets isInEditMode and has no object graph, so injection happens only
        // at runtime while inflation always happens.
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_customization_widgets, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        presenter.takeView(this)
        (grid.layoutManager as GridLayoutManager).spanCount = 3
        // A new adapter with an empty list is created on every attach. Its highlight state comes
        // from presenter.isSelected, so a change of selection needs refreshAdapter to show.
        adapter = object : CustomizationItemAdapter(getContext(), presenter.picasso, mutableListOf()) {
            override fun isSelected(item: CustomizationItem): Boolean = presenter.isSelected(item)
        }
        grid.adapter = adapter
        grid.itemClickListener = this
    }

    /**
     * The presenter is released before the ButterKnife bindings are undone and before the
     * superclass detaches.
     */
    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

    override fun onItemClick(view: RecyclerView, position: Int) {
        presenter.feedback.playSelectSmall()
        // Nothing happens while adapter is null.
        adapter?.items?.get(position)?.let {
            showPreview(it)
            presenter.select(it)
        }
    }

    /**
     * Clears and refills the adapter's own list rather than replacing it, then notifies. For
     * example, with [X, Y] where X is selected, X is previewed. With no selected entry,
     * showPreview receives null and returns without loading anything.
     */
    fun updateItems(items: List<CustomizationItem>) {
        adapter?.items?.clear()
        adapter?.items?.addAll(items)
        adapter?.notifyDataSetChanged()
        // Preview the first selected item, if any
        items.firstOrNull { presenter.isSelected(it) }
                .let { showPreview(it) }
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * An early return on null lets callers pass the result of firstOrNull without checking it.
     */
    fun showPreview(item: CustomizationItem?) {
        item ?: return
        presenter.picasso
                .load(item.imageUrl)
                .into(preview)
    }

    fun showLoadError() {
        presenter.feedback.playAlertError()
        Toast.makeText(context.applicationContext, R.string.customization_toast_load_error, Toast.LENGTH_SHORT)
                .show()
    }

    fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progress.visibility = View.GONE
    }

    companion object
}
