/*
 * Shows a three-column grid of wallpaper choices with a preview image and a progress bar, acting
 * as the view side of a presenter pair. The presenter is injected at construction, taken in
 * onAttachedToWindow and dropped in onDetachedFromWindow. It supplies the image loader, the sound
 * feedback and the selection state the adapter asks about. Both clicks and updateItems load the
 * chosen image into the preview, and clicks also report the choice to the presenter.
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
import com.velvivia.drivemode.dashboard.screen.WallpaperCustomizationPresenter
import javax.inject.Inject
import kotterknife.bindView
import mortar.dagger1support.ObjectGraphService

class WallpaperCustomizationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), ClickableRecyclerView.OnItemClickListener {
    @Inject
    lateinit var presenter: WallpaperCustomizationPresenter
    lateinit var unbinder: Unbinder
    val grid: ClickableRecyclerView by bindView(R.id.wallpaper_grid)
    val preview: ImageView by bindView(R.id.wallpaper_preview)
    val progress: ProgressBar by bindView(R.id.wallpaper_grid_progress)
    var adapter: CustomizationItemAdapter? = null

    init {
        // isInEditMode is true in the layout editor, where there is no object graph, so injection
        // is skipped there and only the layout is inflated.
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_customization_wallpaper, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        presenter.takeView(this)
        (grid.layoutManager as GridLayoutManager).spanCount = 3
        grid.itemClickListener = this
        // Each attach builds a new adapter over an empty list, so items only appear after
        // updateItems, and the selection check is left to the presenter.
        adapter = object : CustomizationItemAdapter(context, presenter.picasso, mutableListOf()) {
            override fun isSelected(item: CustomizationItem): Boolean = presenter.isSelected(item)
        }
        grid.adapter = adapter
    }

    /**
     * Teardown runs in reverse of attach: the presenter is released first, then the ButterKnife
     * bindings, then the superclass.
     */
    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

    override fun onItemClick(adapterView: RecyclerView, position: Int) {
        presenter.feedback.playSelectSmall()
        // When adapter is null, both the preview and the selection are skipped.
        adapter?.items?.get(position)?.let {
            showPreview(it)
            presenter.select(it)
        }
    }

    /**
     * Replaces the adapter list's contents in place and redraws the grid. For items [A, B, C] with
     * only B selected, the preview shows B. If none is selected, showPreview gets null and the
     * preview is left unchanged. While adapter is null, only the preview step has an effect.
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
