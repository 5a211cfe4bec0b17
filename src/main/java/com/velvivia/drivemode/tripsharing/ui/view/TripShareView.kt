/*
 * View for sharing a finished trip. It inflates the share layout, shows the destination, distance,
 * duration, attribution and trip image that the presenter pushes in, and passes share,
 * Facebook-share and back actions to TripShareScreen.Presenter. Dependencies are injected in init,
 * except in the layout editor. onAttachedToWindow binds the click handlers, builds the progress
 * popup from the presenter's activity and hands both views to their presenters.
 * onDetachedFromWindow drops them and unbinds, so the popup view and unbinder exist only between
 * attach and detach.
 */
package com.velvivia.drivemode.tripsharing.ui.view

import android.content.Context
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.velvivia.android.commons.compat.HtmlCompat
import com.velvivia.drivemode.R
import com.velvivia.drivemode.commons.entity.Progress
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.commons.ui.view.ProgressPopup
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView
import com.velvivia.drivemode.tripsharing.ui.screen.TripShareScreen
import com.facebook.share.widget.ShareButton
import com.squareup.picasso.Picasso

import javax.inject.Inject

import kotterknife.bindView

import mortar.dagger1support.ObjectGraphService

class TripShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups that resolve on first access, so they work only after the layout is inflated in
     * init.
     */
    private val shareOnFacebookButton: ShareButton by bindView(R.id.shareOnFacebookButton)
    private val attributionText: TextView by bindView(R.id.attributiontext)
    private val arrivedAtText: TextView by bindView(R.id.arrivallocationtext)
    private val header: NavigationHeaderView by bindView(R.id.header)
    private val distanceText: TextView by bindView(R.id.distancetext)
    private val durationText: TextView by bindView(R.id.drivingtimetext)
    private val imageView: ImageView by bindView(R.id.imageView)
    /**
     * Created by the view itself rather than injected, so each TripShareView has its own popup
     * presenter.
     */
    private val progressPopupPresenter = ProgressPopupPresenter()

    @Inject lateinit var presenter: TripShareScreen.Presenter
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var feedbackManager: FeedbackManager

    lateinit var progressPopup: ProgressPopup

    lateinit var unbinder: Unbinder

    init {
        // In the layout editor the object graph is unavailable, so injection is skipped and the
        // lateinit dependencies stay unset.
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        // Must come before the attributionText access below, or the lazy lookup finds no child
        // view.
        inflate(context, R.layout.view_trip_share, this)
        // Lets links in the HTML attribution respond to taps.
        attributionText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun showProgress() {
        progressPopupPresenter.show(Progress(context.getString(R.string.generic_dialog_title_progress_loading)))
    }

    fun showImage(uri: Uri) {
        picasso.load(uri).into(imageView)
    }

    fun hideProgress() {
        progressPopupPresenter.dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The returned unbinder is kept so that detach can release the click bindings.
        unbinder = ButterKnife.bind(this, this)

        val activity = presenter.getActivity()
        // The popup needs the presenter's activity rather than this view's context, so it is built
        // here once the presenter is injected.
        progressPopup = ProgressPopup(activity)
        progressPopupPresenter.takeView(progressPopup)

        presenter.takeView(this)
        presenter.onViewAttached()
        // Re-enabled on every attach, so the button is usable again each time the screen returns.
        shareOnFacebookButton.isEnabled = true

        header.setOnBackClickListener(object : NavigationHeaderView.OnBackClickListener {
            override fun onBack() {
                presenter.goBack()
            }
        })
    }

    @OnClick
    fun onClickShareButton() {
        presenter.share()
    }

    @OnClick
    fun onClickShareOnFacebookButton() {
        feedbackManager.playSelectSmall()
        presenter.shareOnFacebook()
    }

    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        // The view presenter is dropped before the popup, which reverses the order in which they
        // were taken on attach.
        progressPopupPresenter.dropView(progressPopup)
        // unbinder is lateinit and is set only in onAttachedToWindow, so a detach without an
        // earlier attach throws.
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

    fun setArrivedAtText(destinationName: String) {
        arrivedAtText.text = destinationName
    }

    fun setAttributionText(text: String) {
        // The text is parsed as HTML, so markup such as links is rendered rather than shown
        // literally.
        attributionText.text = HtmlCompat.fromHtml(text)
    }

    fun setDistanceText(distance: String) {
        distanceText.text = distance
    }

    /**
     * The parameter shadows the field, hence the explicit this.
     */
    fun setDurationText(durationText: String) {
        this.durationText.text = durationText
    }
}
