/*
 * Hosts one home-screen widget inside a container and passes page visibility on to it. The view
 * gets its presenter from the context's object graph, hands itself to the presenter on attach and
 * drops itself on detach. The presenter's load then calls showWidget with the configured widget.
 */
package com.velvivia.drivemode.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import butterknife.ButterKnife
import butterknife.Unbinder
import com.velvivia.drivemode.R
import com.velvivia.drivemode.home.entity.HomeWidget
import com.velvivia.drivemode.home.ui.screen.WidgetContainerPresenter
import javax.inject.Inject
import kotterknife.bindView
import mortar.dagger1support.ObjectGraphService

class WidgetContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    val container: ViewGroup by bindView(R.id.container)
    @Inject lateinit var presenter: WidgetContainerPresenter
    lateinit var unbinder: Unbinder
    
    init {
        // Layout-editor previews have no object graph, so injection is skipped there and presenter
        // stays uninitialized.
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        RelativeLayout.inflate(context, R.layout.view_widget_container, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

    fun showWidget(widget: HomeWidget) {
        // Clearing the container first keeps at most one child, which the page callbacks read at
        // index 0.
        container.removeAllViews()
        container.addView(widget.inflate(context, container))
    }

    fun onPageShown() {
        // getChildAt returns null when the container is empty, and the is-check rejects null, so
        // nothing happens before a widget is shown.
        val childAt = container.getChildAt(0)
        if (childAt is ViewPagerContent) {
            childAt.onPageSelected()
        }
    }

    fun onPageHidden() {
        val childAt = container.getChildAt(0)
        if (childAt is ViewPagerContent) {
            childAt.onPageDeselected()
        }
    }
}
