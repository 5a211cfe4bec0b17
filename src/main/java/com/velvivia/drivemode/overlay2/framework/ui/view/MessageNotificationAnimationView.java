/*
 * Holds a notification ball in a frame and grows it with a timed scale animation. Construction
 * injects ballConfig, inflates the layout, binds mCircleTabView and lets ballConfig set the ball's
 * layout params. Detaching unbinds and nulls mCircleTabView, and attaching again rebinds it.
 * Because of this, the animation callbacks and resetScale check the field for null before they use
 * it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.dravero.android.R;

import javax.inject.Inject;

public class MessageNotificationAnimationView extends FrameLayout {

    @BindView(R.id.side_circle)
    MessageNotificationBall mCircleTabView;

    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    private Unbinder unbinder;

    public MessageNotificationAnimationView(Context context) {
        super(context);
        initView();
    }

    /**
     * Injection must run before ballConfig is read, and binding must run before mCircleTabView is
     * read; in edit mode injection is skipped.
     */
    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_message_notification_animation, this);
        unbinder = ButterKnife.bind(this, this);
        // LayoutParams here resolves to FrameLayout's, so the cast relies on the ball's params
        // being of that type.
        LayoutParams params = (LayoutParams) mCircleTabView.getLayoutParams();
        ballConfig.applyLayoutParams(params);
    }

    public void startScaleAnimation(final Animator.AnimatorListener listener) {
        ThreadUtils.ensureOnMainThread();
        // Cancelling first makes a new call restart the animation instead of running on top of one
        // already in progress.
        mCircleTabView.animate().cancel();
        mCircleTabView.animate()
                      .scaleX(calculateScale())
                      .scaleY(calculateScale())
                      .setListener(new Animator.AnimatorListener() {

                          @Override
                          public void onAnimationStart(Animator animation) {
                              if (mCircleTabView != null) {
                                  // Each run begins from normal size and then grows to the target
                                  // scale over 550 ms.
                                  ViewUtils.setScale(mCircleTabView, 1.0f);
                                  if (listener != null) {
                                      listener.onAnimationStart(animation);
                                  }
                              }
                          }

                          @Override
                          public void onAnimationEnd(Animator animation) {
                              // Callbacks reach the caller's listener only while the ball is still
                              // bound; after a detach they are dropped.
                              if (mCircleTabView != null) {
                                  if (listener != null) {
                                      listener.onAnimationEnd(animation);
                                  }
                              }
                          }

                          @Override
                          public void onAnimationCancel(Animator animation) {
                              if (mCircleTabView != null) {
                                  if (listener != null) {
                                      listener.onAnimationCancel(animation);
                                  }
                              }
                          }

                          @Override
                          public void onAnimationRepeat(Animator animation) {
                              if (mCircleTabView != null) {
                                  if (listener != null) {
                                      listener.onAnimationRepeat(animation);
                                  }
                              }

                          }
                      })
                      .setDuration(550)
                      .start();
    }

    public void resetScale() {
        if (mCircleTabView != null) {
            ViewUtils.setScale(mCircleTabView, 1.0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding is redone only after a detach has cleared it; otherwise the binding made in the
        // constructor is kept.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Angle pi/4 has a tangent of about 1, so xMax is a quarter of the ball's height after integer
     * division. The scale is the frame width plus the ball's horizontal offset, divided by xMax: a
     * 100 px ball gives 25, and a 300 px frame with no offset gives a scale of 12. The ball must
     * already be laid out, since a height under 4 px makes bH 0 and the scale non-finite.
     */
    private float calculateScale() {
        double circularAlpha = Math.PI / 4.0;
        float bH = (float) (mCircleTabView.getHeight() / 4);
        float xMax = bH / (float) Math.tan(circularAlpha);
        return (getWidth() + mCircleTabView.getTranslationX()) / xMax;
    }

}
