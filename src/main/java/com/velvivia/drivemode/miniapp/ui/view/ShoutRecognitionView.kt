/*
 * Shows the voice input screen for a shout, with a pulsing circle, a mic icon and a cancel button.
 * startListening and stopListening switch the pulse animation and the mic icon together.
 * stopAnimation halts only the pulse. The injected presenter holds this view between attach and
 * detach. Cancelling plays negative feedback, tells the presenter and stops the animation.
 */
package com.velvivia.drivemode.miniapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.velvivia.android.commons.setDrawable
import com.velvivia.drivemode.R
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView
import com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen
import javax.inject.Inject
import kotterknife.bindView
import mortar.dagger1support.ObjectGraphService

class ShoutRecognitionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var presenter: ShoutRecognitionScreen.Presenter
    @Inject
    lateinit var feedbackManager : FeedbackManager

    private lateinit var unbinder: Unbinder

    private val micIcon: ImageView by bindView(R.id.message_action)
    private val cancel: View by bindView(R.id.button_cancel)
    private val inputAnimation: VoiceInputAnimationCircleView by bindView(R.id.voice_input_background_animation)

    init {
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_shout_recognition, this)
    }

    /**
     * This pairs with stopListening, which reverts both the animation and the icon.
     */
    fun startListening() {
        inputAnimation.startPulseAnimation()
        micIcon.setImageResource(R.drawable.ic_voice_reply_listening)
    }

    fun stopListening() {
        inputAnimation.stopAnimation()
        micIcon.setImageResource(R.drawable.ic_voice_reply_mic)
    }

    /**
     * Unlike stopListening, this leaves the mic icon as it is, so a listening icon stays on
     * screen.
     */
    fun stopAnimation() {
        inputAnimation.stopAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        presenter.takeView(this)

        // The cancel button background is set again on every attach, using a drawable and a colour
        // resource.
        cancel.setDrawable(R.drawable.background_shout_input_grey_bottom8corner, R.color.shout_gray_background)
    }

    @OnClick fun onCancel() {
        feedbackManager.playNegativeFeedback()
        presenter.cancelRecognition()
        // The icon is not changed here, the same as with stopAnimation.
        inputAnimation.stopAnimation()
    }

    override fun onDetachedFromWindow() {
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

}
