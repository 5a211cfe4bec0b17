package com.velvivia.drivemode.miniapp.ui.screen

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.velvivia.drivemode.R
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.miniapp.model.TwitterUploader
import com.velvivia.drivemode.miniapp.ui.view.ShoutPreviewView
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter
import com.dravero.presenters.mortar.screen.Screen
import com.dravero.presenters.transition.container.TransitionHolder
import com.dravero.presenters.transition.container.TransitionPathContainer
import com.dravero.presenters.ui.transition.NoAnimationTransition
import dagger.Provides
import flow.Flow
import flow.path.Path
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Shows the recognized text before it is posted. The text is the screen's only state and is
 * written to the parcel.
 */
class ShoutPreviewScreen(val text: String) : Path(), Parcelable, Screen, TransitionHolder {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "")

    override fun getModuleClass(): Class<*> = Module::class.java

    override fun getTransitionFactoryClass(): Class<out com.dravero.presenters.transition.container.TransitionFactory> =
            TransitionFactory::class.java

    override fun getLayoutId(): Int = R.layout.screen_shout_preview

    /**
     * Built with this screen, so the presenter reads the text of the screen it shows.
     */
    @dagger.Module(complete = false, injects = arrayOf(ShoutPreviewView::class, TransitionFactory::class))
    inner class Module {
        @Provides
        fun provideScreen(): ShoutPreviewScreen = this@ShoutPreviewScreen
    }

    class TransitionFactory @Inject constructor(private val noAnimationTransition: NoAnimationTransition) : com.dravero.presenters.transition.container.TransitionFactory {
        override fun createTransition(from: Path, to: Path, direction: Flow.Direction): TransitionPathContainer.Transition {
            return noAnimationTransition
        }
    }

    class Presenter @Inject constructor(
            private val activity: Activity,
            private val screen: ShoutPreviewScreen,
            private val twitterUploader: TwitterUploader,
            private val feedbackManager: FeedbackManager
    ) : ActivityLifecycleViewPresenter<ShoutPreviewView>() {
        private val disposables = CompositeDisposable()

        fun getActivity(): Activity = activity

        fun getText(): String = screen.text

        /**
         * Posts the text. A posted status moves on to ShoutDoneScreen; a failure is shown as a
         * toast and closes the activity. The uploader keeps its last outcome, so an outcome that
         * was there before this post is skipped.
         */
        fun post() {
            val subject = twitterUploader.resultSubject
            disposables.add(subject
                    .skip(if (subject.hasValue()) 1L else 0L)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        if (!hasView()) return@subscribe
                        result.fold({ Flow.get(view).set(ShoutDoneScreen()) }, { error ->
                            feedbackManager.showToastResource(R.string.home_widget_shout_login_error, false)
                            activity.finish()
                        })
                    })
            twitterUploader.composeAndPost(screen.text)
        }

        /**
         * Back to the recognition screen for another try.
         */
        fun retry() {
            if (!hasView()) return
            Flow.get(view).goBack()
        }

        override fun dropView(view: ShoutPreviewView) {
            disposables.clear()
            super.dropView(view)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShoutPreviewScreen> {
            override fun createFromParcel(parcel: Parcel) = ShoutPreviewScreen(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ShoutPreviewScreen?>(size)
        }
    }
}
