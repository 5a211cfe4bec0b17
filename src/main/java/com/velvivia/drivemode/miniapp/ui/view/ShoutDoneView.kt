/*
 * Shows the confirmation layout once a shout is finished, and links it to its injected presenter
 * only while the view is attached to a window. Detaching drops the view from the presenter and
 * releases the ButterKnife binding, in the reverse order of attaching.
 */
package com.velvivia.drivemode.miniapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import butterknife.ButterKnife
import butterknife.Unbinder
import com.velvivia.drivemode.R
import com.velvivia.drivemode.miniapp.ui.screen.ShoutDoneScreen
import javax.inject.Inject
import mortar.dagger1support.ObjectGraphService

class ShoutDoneView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var presenter: ShoutDoneScreen.Presenter

    private lateinit var unbinder: Unbinder

    init {
        // Injection runs only outside the layout editor preview, but the layout is inflated in
        // both cases.
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_shout_done, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        presenter!!.takeView(this)
    }

    override fun onDetachedFromWindow() {
        presenter!!.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

}
