/*
 * Lets the user review the recognized shout text and then either post it or retry. On attach, the
 * view reads its text from the injected presenter and sets the backgrounds of both buttons. It
 * also builds a progress popup from the presenter's activity and binds it to a local popup
 * presenter. Detaching unbinds both presenters and ButterKnife. Posting plays positive feedback,
 * hands the request to the presenter and shows the progress popup.
 */
package com.velvivia.drivemode.miniapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.velvivia.android.commons.setDrawable
import com.velvivia.drivemode.R
import com.velvivia.drivemode.commons.entity.Progress
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.commons.ui.view.ProgressPopup
import com.velvivia.drivemode.miniapp.ui.screen.ShoutPreviewScreen
import javax.inject.Inject
import kotterknife.bindView
import mortar.PopupPresenter
import mortar.dagger1support.ObjectGraphService

class ShoutPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var presenter: ShoutPreviewScreen.Presenter
    @Inject lateinit var feedbackManager : FeedbackManager

    private lateinit var unbinder: Unbinder

    private val recognizedText: TextView by bindView(R.id.recognized_text)
    private val positive: View by bindView(R.id.button_post)
    private val negative: View by bindView(R.id.button_retry)

    private lateinit var progressPopup: ProgressPopup

    /**
     * This presenter is used only to show the progress popup, and it ignores the popup's result.
     */
    private val progressPopupPresenter = object : PopupPresenter<Progress, Unit>() {
        override fun onPopupResult(unit: Unit?) {
            // do nothing

        }
    }

    init {
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_shout_preview, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        val activity = presenter.getActivity()
        // The popup is rebuilt on every attach because it needs the activity the presenter
        // reports. It must exist before the popup presenter takes it as its view.
        progressPopup = ProgressPopup(activity)
        presenter.takeView(this)
        progressPopupPresenter.takeView(progressPopup)
        recognizedText.text = presenter.getText()

        positive.setDrawable(R.drawable.background_shout_review_positive, R.color.shout_positive_twitter_blue)
        negative.setDrawable(R.drawable.background_shout_review_negative, R.color.shout_gray_background)
    }

    override fun onDetachedFromWindow() {
        // The popup presenter is dropped first, which reverses the order used on attach.
        progressPopupPresenter.dropView(progressPopup)
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

    @OnClick fun onPostClick(){
        feedbackManager.playPositiveFeedback()
        presenter.post()
        // The progress popup appears only after the post request has gone to the presenter, and it
        // is titled with the posting string.
        progressPopupPresenter.show(Progress(resources.getString(R.string.generic_dialog_title_progress_posting)))
    }

    @OnClick fun onRetryClick(){
        feedbackManager.playNegativeFeedback()
        presenter.retry()
    }

}
