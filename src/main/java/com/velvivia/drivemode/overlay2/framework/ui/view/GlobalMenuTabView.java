/*
 * A tab view on top of GlobalMenuBallView that hands its state to the injected TabPresenter.
 * Attaching and detaching give the view to the presenter and take it back through takeView and
 * dropView. Hiding and the translation animator slide the view left by the BallConfig right value,
 * and mode changes are forwarded as a has-current-mode flag. Events pushed through sendEvent reach
 * subscribers of getEvents.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public class GlobalMenuTabView extends GlobalMenuBallView {

    /**
     * Set by the inject adapter. It is null until injection, and onAttachedToWindow uses it, so
     * injection must happen before the view is attached.
     */
    @Inject
    TabPresenter tabPresenter;

    public enum Event {
        OPEN_MENU,
        CURRENT_MODE,
        LONG_PRESS
    }

    private final Subject<Event> eventSubject = PublishSubject.<Event>create().toSerialized();

    public GlobalMenuTabView(Context context) {
        super(context);
    }

    /**
     * First cancels any ViewPropertyAnimator animation so the two do not fight over translation.
     * For example, with a right value of 120, open animates translationX from 0 to -120 and close
     * from -120 to 0, over 100 ms. The animator is returned unstarted, so the caller must start
     * it.
     */
    public Animator createTranslationAnimator(boolean open) {
        ThreadUtils.assertMainThread();
        animate().cancel();
        GlobalMenuScreen.BallConfig ballConfig = tabPresenter.getBallConfig();
        final ObjectAnimator animator = open
                ? ObjectAnimator.ofFloat(this, "translationX", 0, -ballConfig.getRight())
                : ObjectAnimator.ofFloat(this, "translationX", -ballConfig.getRight(), 0f);
        return animator.setDuration(100L);
    }

    public void sendEvent(Event event) {
        ThreadUtils.assertMainThread();
        eventSubject.onNext(event);
    }

    public void resetPresenter() {
        ThreadUtils.assertMainThread();
        tabPresenter.cancelScheduledHide();
    }

    public void registerView() {
        ThreadUtils.assertMainThread();
        tabPresenter.addView((View) this);
    }

    public void unregisterView() {
        ThreadUtils.assertMainThread();
        tabPresenter.removeView(this);
    }

    public Observable<Event> getEvents() {
        ThreadUtils.assertMainThread();
        return eventSubject;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tabPresenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the presenter's scheduled hide, then drops the view, both before super detaches.
        resetPresenter();
        tabPresenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Jumps to the same end offsets the translation animator uses, without animating.
     */
    public void setHide(boolean hide) {
        ThreadUtils.assertMainThread();
        if (hide) {
            setTranslationX(-tabPresenter.getBallConfig().getRight());
        } else {
            setTranslationX(0);
        }
    }

    public void setInputDisabled(boolean disabled) {
        ThreadUtils.assertMainThread();
        tabPresenter.setInputDisabled(disabled);
    }

    @Override
    public void setMode(TabStateBroker.Mode mode) {
        super.setMode(mode);
        // Any mode other than DEFAULT counts as having a current mode.
        tabPresenter.setHasCurrentMode(mode != TabStateBroker.Mode.DEFAULT);
    }
}
