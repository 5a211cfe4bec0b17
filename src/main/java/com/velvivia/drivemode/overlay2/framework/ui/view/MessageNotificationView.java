/*
 * Overlay view that shows an incoming message and steps the user through reading it, choosing an
 * action, replying, navigating and confirming a voice result, forwarding each choice to the
 * injected presenter. initView injects dependencies, inflates the layout and binds views.
 * onAttachedToWindow registers with the presenter and listens for menu-toggle broadcasts, and
 * onDetachedFromWindow undoes both, cancels animations and unbinds. setState rebuilds the texts,
 * icon and widget visibility for each State and starts that state's animation, while
 * transitionToState and hideMessage run the show and hide animations through BallAnimator. Every
 * running animator is kept in a field so cancelAllAnimations can stop it, and once unbinding nulls
 * the bound views, isViewDetached turns most public methods into no-ops.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator;
import com.dravero.android.R;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class MessageNotificationView extends FrameLayout {
    /**
     * Bound view fields are package-visible because the generated binder assigns them directly;
     * they all become null after unbind, which is why several methods null-check them.
     */
    @BindView(R.id.count_down)
    MessageCountDownView mCountDown;
    @BindView(R.id.voice_command_text_1)
    TypefaceTextView mVoiceCommandText1;
    @BindView(R.id.divider_between_command1_and_command2)
    View mDividerBetweenVoiceCommand1AndVoiceCommand2;
    @BindView(R.id.voice_command_text_2)
    TypefaceTextView mVoiceCommandText2;
    @BindView(R.id.other_response_type_text)
    TextView mOtherResponseTypeText;


    @BindView(R.id.incoming_message_info_container)
    View mIncomingMessageInfoContainer;

    @BindView(R.id.incoming_message_destination_info_container)
    View mIncomingMessageDestinationInfoContainer;
    @BindView(R.id.destination_address_text)
    TextView mIncomingMessageDestinationAddressText;

    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.voice_recognition_dialog)
    View mVoiceRecognitionDialog;
    @BindView(R.id.voice_recognition_result)
    TextView mVoiceRecognitionResult;
    @BindView(R.id.voice_recognition_confirm_text_container)
    TextView mVoiceRecognitionConfirmText;

    @BindView(R.id.side_circle)
    GlobalMenuBallView mBallView;
    @BindView(R.id.animate_circle)
    BallView mAnimateCircle;
    @BindView(R.id.voice_recognition_icon)
    VoiceInputWithAnimationOnDialogView mVoiceInputWithAnimationOnDialogView;
    @BindView(R.id.voice_input_background_animation)
    VoiceInputAnimationCircleView mVoiceInputAnimationCircleView;

    /**
     * Injected fields are set by the Dagger adapter, but initView skips injection in edit mode, so
     * there they stay null.
     */
    @Inject
    NotificationScreen.MessageNotificationPresenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    /**
     * Used twice: once in initView to configure the ball's layout params, and again to
     * parameterise every hide animation.
     */
    @Inject
    GlobalMenuScreen.BallConfig ballConfig;

    /**
     * Besides holding the tappable message area, this field doubles as the unbound marker read by
     * isViewDetached.
     */
    @BindView(R.id.message_container)
    View mMessageContainer;
    @BindView(R.id.message_action)
    ImageView mActionIcon;

    @Inject
    BallViewHelper ballViewHelper;

    @Inject
    BallAnimator ballAnimator;

    @Inject
    ApiActionsManager apiActionsManager;

    @Inject
    Payments payments;

    /**
     * Assigned in the animator's onAnimationStart rather than when it is built, so it stays null
     * (and getCurrentFraction returns NaN) until the countdown has actually started.
     * cancelAllAnimations clears it, but a countdown that ends normally stays referenced.
     */
    private Animator countDownAnimator;
    /**
     * True from the start of a show or hide animation until that animation ends or is cancelled.
     */
    private boolean transitioning;
    /**
     * Holds the current show or hide animator; cancelTransition cancels it before a new one is
     * started, so at most one is tracked.
     */
    private Animator transitionAnimator;
    private Unbinder unbinder;

    /**
     * Replaced by a fresh pulse each time the previous one ends while in PLAYING, so it always
     * refers to the latest pulse.
     */
    private Animator playingAnimator;
    /**
     * Set when the navigation-waiting set starts, and cleared when it is cancelled or finishes
     * normally.
     */
    private Animator navigationAnimator;

    /**
     * Starts as READY, so a tap before any state change plays the message.
     */
    private State state = State.READY;
    /**
     * Collects the broadcast subscription made on attach so onDetachedFromWindow can end it in one
     * call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public MessageNotificationView(Context context) {
        super(context);
        initView();
    }

    public MessageNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Order matters: injection must precede the ballConfig and ballAnimator calls, and
     * ButterKnife.bind must follow inflate because it looks the views up among the inflated
     * children; every later line uses bound fields.
     */
    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_message_notification, this);
        unbinder = ButterKnife.bind(this, this);

        // The confirm text is built once here from a Phrase pattern, with its send and retry
        // placeholders filled from other string resources; state changes do not rebuild it.
        mVoiceRecognitionConfirmText.setText(
                Phrase.from(this, R.string.voice_recognition_confirm_display_text)
                        .put("incoming_message_send_command", getResources().getString(R.string.incoming_message_send_command))
                        .put("incoming_message_retry_command", getResources().getString(R.string.incoming_message_retry_command))
                        .format()
        );

        // The cast assumes the ball's parent hands out FrameLayout params; ballConfig.apply
        // receives those params directly.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBallView.getLayoutParams();
        ballConfig.apply(layoutParams);

        // BallAnimator is given both ball views once here; the show and hide animations in
        // transitionToState and hideMessage go through the same animator.
        ballAnimator.attach(mBallView, mAnimateCircle);
        mMessageContainer.setOnClickListener(view -> onMessageClicked(view));
        mMessageContainer.setOnKeyListener((view, keyCode, event) -> onMessageKey(view, keyCode, event));
        // Being focusable in touch mode lets the container take focus after touches, so the key
        // listener keeps receiving D-pad and enter events.
        mMessageContainer.setFocusableInTouchMode(true);
    }

    @OnClick
    public void onOtherResponseTypesClicked() {
        presenter.onOtherResponseTypesClicked();
    }

    @OnClick
    public void onCloseButtonClicked() {
        // The presenter receives the state's enum name, e.g. "NAVIGATION_WAITING".
        if (state != null) {
            presenter.onCloseButtonClicked(state.toString());
        }
        // While navigation is pending, close falls back to the reply screen instead of dismissing.
        // setState(REPLY) cancels the waiting animation through cancelAllAnimations, so
        // onNavigationWaitingFinished is not reported.
        if (state == State.NAVIGATION_WAITING) {
            setState(State.REPLY);
            presenter.onReplyStateShown();
        } else {
            presenter.dismiss();
        }
    }

    /**
     * Maps a tap, or an enter key forwarded by onMessageKey, to the current state's action:
     * PLAYING notifies the presenter, the reply and navigation states pick that action, and the
     * listening states start playback. VOICE_RECOGNITION, VOICE_RECOGNITION_RESULT and
     * NAVIGATION_WAITING fall to default, where a tap only stops animations.
     */
    void onMessageClicked(View view) {
        switch (state) {
            case PLAYING:
                // A tap while a pulse is running is also reported as a tap on the animation; after
                // cancellation playingAnimator is null, so only onPlayingClicked is sent.
                if (playingAnimator != null && playingAnimator.isStarted()) {
                    presenter.onPlayingAnimationTapped();
                }
                presenter.onPlayingClicked();
                break;
            case REPLY:
            case REPLY_AFTER_VOICE_RECOGNITION:
                cancelAllAnimations();
                presenter.onReplyChosen(false);
                // Entering VOICE_RECOGNITION through setState also asks the presenter to start
                // recognition.
                setState(State.VOICE_RECOGNITION);
                break;
            case NAVIGATION:
            case NAVIGATION_AFTER_VOICE_RECOGNITION:
                cancelAllAnimations();
                presenter.onNavigationChosen(false);
                presenter.startNavigation();
                break;
            case ASKING:
            case READY:
            case ASKING_AFTER_VOICE_RECOGNITION:
                cancelAllAnimations();
                presenter.onListenChosen(false);
                presenter.play();
                break;
            default:
                cancelAllAnimations();
                break;
        }
    }

    /**
     * Only ACTION_UP is acted on, so a key press triggers once and the matching ACTION_DOWN
     * returns false. Enter keys confirm a shown recognition result or otherwise replay the click
     * path. Back in the result state returns to listening, which restarts recognition via
     * setState. Returning false lets back and other keys reach further handlers.
     */
    boolean onMessageKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    if (state == State.VOICE_RECOGNITION_RESULT) {
                        presenter.confirmVoiceRecognitionResult();
                        handled = true;
                    } else {
                        // callOnClick runs the container's click listener, i.e. onMessageClicked,
                        // and returns true as long as that listener is set (onDetachedFromWindow
                        // clears it).
                        handled = view.callOnClick();
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (state == State.VOICE_RECOGNITION_RESULT) {
                        setState(State.VOICE_RECOGNITION);
                        handled = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    /**
     * A null contact leaves image and name unchanged. Without a photo the unknown-sender drawable
     * is shown. Otherwise Picasso loads the photo asynchronously into mUserImage, showing the
     * placeholder until it arrives and applying ContactPhotoTransformation only when the contact
     * asks for it.
     */
    public void setIncomingMessageInfo(ContactUser contactFromPhoneNumber) {
        if (contactFromPhoneNumber != null) {
            if (contactFromPhoneNumber.getPhoto() == null) {
                mUserImage.setImageResource(R.drawable.ic_unknown_message);
            } else {
                RequestCreator creator = Picasso.with(getContext())
                        .load(contactFromPhoneNumber.getPhoto())
                        .placeholder(R.drawable.ic_contact_white_icon);

                if (contactFromPhoneNumber.shouldTransformPhoto()) {
                    creator.transform(new ContactPhotoTransformation());
                }

                creator.into(mUserImage);
            }
            mUserName.setText(contactFromPhoneNumber.getDisplayName(getContext()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView here pairs with dropView in onDetachedFromWindow.
        presenter.takeView(this);

        // Either menu-toggle action dismisses the notification, but only when the filter allows it
        // and the container is visible.
        subscriptions.add(apiActionsManager.observe("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                .filter(intent -> isMenuToggleEnabled(intent))
                .subscribe(intent -> onMenuToggle(intent)));
    }

    /**
     * The intent is not inspected: the toggle is allowed when the controller item is purchased or
     * either of two experiments is enabled, so one true condition suffices.
     */
    Boolean isMenuToggleEnabled(Intent intent) {
        return payments.isPurchased(Payments.Item.KKP_CONTROLLER) || Experiments.isEnabled(Experiments.Experiment.KKP_CONTROLLER) || Experiments.isEnabled(Experiments.Experiment.BROADCAST_APIS);
    }

    /**
     * A toggle while the container is invisible, e.g. after hideMessage has finished, is ignored.
     */
    void onMenuToggle(Intent intent) {
        if (mMessageContainer.getVisibility() == View.VISIBLE) {
            presenter.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribing first stops broadcasts from reaching a view being torn down. Animations
        // are cancelled while views are still bound; each cancel sets its listener's cancelled
        // flag, so the end callbacks that follow skip their completion steps. unbind comes last
        // because it nulls the bound fields the earlier steps use.
        subscriptions.unsubscribe();
        mMessageContainer.setOnClickListener(null);
        cancelAllAnimations();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Shows the notification for a target state. The field is set at once, so getState reports the
     * target during the animation, but the widgets are only rebuilt by setState when the show
     * animation ends. Any previous show or hide is cancelled first, and nothing happens once the
     * view is unbound.
     */
    public void transitionToState(final State state, int duration) {
        ThreadUtils.checkMainThread();
        if (!isViewDetached()) {
            this.state = state;
            feedbackManager.onMessageNotificationShown();
            cancelTransition();

            // animateShow returns its animator, which is tracked so cancelTransition and
            // cancelAllAnimations can stop it.
            transitionAnimator = ballAnimator.animateShow(this, animator -> onTransitionAlphaUpdate(animator), new SimpleAnimatorListener() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    transitioning = true;
                    // Alpha is zeroed before the container is made visible, so it does not flash
                    // at full opacity before the first update.
                    mMessageContainer.setAlpha(0.0f);
                    mMessageContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android calls onAnimationEnd after onAnimationCancel too; this flag keeps a
                    // cancelled show from applying its end state.
                    if (cancelled) {
                        return;
                    }
                    mMessageContainer.setAlpha(1.0f);
                    // The texts read the field, which a setState during the animation may have
                    // changed, whereas the switch and setState below use the state captured at
                    // call time.
                    mVoiceCommandText1.setText(Html.fromHtml(MessageNotificationView.this.state.getCommandText1(getContext())));
                    mVoiceCommandText2.setText(Html.fromHtml(MessageNotificationView.this.state.getCommandText2(getContext())));
                    // Cleared before setState so the cancelAllAnimations inside it does not cancel
                    // the animator that is finishing.
                    transitionAnimator = null;
                    switch (state) {
                        case PLAYING:
                            // For PLAYING, presenter.play() runs before setState(PLAYING) starts
                            // the pulse animation.
                            presenter.play();
                            break;
                        case ASKING:
                            presenter.onAskingShown();
                            break;
                        default:
                            break;
                    }
                    setState(state);
                    transitioning = false;
                    presenter.onTransitionFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                    transitionAnimator = null;
                    transitioning = false;
                }
            }, 550L);
        }
    }

    /**
     * The cast requires the animated value to be a Float, which becomes the container's alpha
     * unchanged.
     */
    void onTransitionAlphaUpdate(ValueAnimator animator) {
        float alpha = (float) animator.getAnimatedValue();
        mMessageContainer.setAlpha(alpha);
    }

    /**
     * Returns the ball to rest (hidden, unscaled, opaque) and shows the container fully opaque,
     * without animation.
     */
    public void resetVisibility() {
        ThreadUtils.checkMainThread();
        if (!isViewDetached()) {
            mBallView.setVisibility(View.INVISIBLE);
            mBallView.setScaleX(1.0f);
            mBallView.setScaleY(1.0f);
            mBallView.setAlpha(1.0f);
            mMessageContainer.setAlpha(1.0f);
            mMessageContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the full countdown: animateCountDown(0) animates progress from 1.0 to 0.0 over 7000 ms.
     */
    public void startCountDown() {
        animateCountDown(0.0f);
    }

    /**
     * Animates mCountDown progress from 1.0 down to cur, with a duration of 7000 ms scaled by 1 -
     * cur: cur = 0.4 runs 1.0 to 0.4 in 4200 ms, and cur = 1.0 gives a zero-length run. A cur
     * above 1.0 gives a negative duration, which ValueAnimator rejects with an exception. Every
     * other animation is cancelled first, and the presenter hears onCountDownFinished only when
     * the run was not cancelled.
     */
    public void animateCountDown(float cur) {
        ThreadUtils.checkMainThread();
        if (mCountDown != null) {
            cancelAllAnimations();
            // This local shadows the field; the field is assigned only when the animator starts.
            final ValueAnimator countDownAnimator = ValueAnimator.ofFloat(1.0f, cur);
            countDownAnimator.addUpdateListener(animation -> onCountDownUpdate(animation));
            countDownAnimator.addListener(new Animator.AnimatorListener() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    MessageNotificationView.this.countDownAnimator = animation;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        // Reports the view's state at the time the countdown ends, not when it
                        // began.
                        presenter.onCountDownFinished(state);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Linear interpolation keeps the bar's progress proportional to elapsed time.
            countDownAnimator.setInterpolator(new LinearInterpolator());
            countDownAnimator.setDuration((int) (7000.0 * (1.0 - cur))).start();
        }
    }

    /**
     * Guarded because an update can arrive after unbind has nulled mCountDown.
     */
    void onCountDownUpdate(ValueAnimator animation) {
        if (mCountDown != null) {
            mCountDown.setProgress((float) animation.getAnimatedValue());
        }
    }

    /**
     * Loops 1160 ms pulses of the action icon while the state is PLAYING. Each pulse's end starts
     * a new one with the same listener object, so the cancelled flag carries over and one
     * cancellation stops the whole chain. When the loop stops, because the state changed or it was
     * cancelled, the view's alpha is reset to 1 and the icon to 0.7 scale; after unbind nothing
     * runs.
     */
    private void startPlayingAnimation() {
        playingAnimator = createPulseAnimator();
        playingAnimator.addListener(new Animator.AnimatorListener() {
            boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isViewDetached()) {
                    if (state == State.PLAYING && !cancelled) {
                        playingAnimator = createPulseAnimator();
                        playingAnimator.addListener(this);
                        playingAnimator.start();
                    } else {
                        setAlpha(1.0F);
                        if (mActionIcon != null) {
                            mActionIcon.setScaleX(0.7F);
                            mActionIcon.setScaleY(0.7F);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        playingAnimator.start();
    }

    /**
     * Pulses the action icon for a fixed time, then falls back to REPLY unless cancelled first.
     * Each axis animator runs 1 + 25 repeats of 1000 ms, so the set ends after about 26000 ms.
     * onCloseButtonClicked or any cancelAllAnimations cuts it short and skips the REPLY switch.
     */
    private void startNavigationWaitingAnimation() {
        final ObjectAnimator objectAnimatorX =
                ObjectAnimator.ofFloat(mActionIcon, "scaleX", 1.0f, 0.75f, 1.0f);
        final ObjectAnimator objectAnimatorY =
                ObjectAnimator.ofFloat(mActionIcon, "scaleY", 1.0f, 0.75f, 1.0f);

        objectAnimatorX.setRepeatCount(25);
        objectAnimatorY.setRepeatCount(25);

        objectAnimatorX.setDuration(1000);
        objectAnimatorY.setDuration(1000);

        final AnimatorSet navigationWaitingAnimator = new AnimatorSet();
        navigationWaitingAnimator.playTogether(objectAnimatorX, objectAnimatorY);
        navigationWaitingAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                navigationAnimator = animation;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Finishing normally reports the end, restores the icon's resting 0.7 scale and
                // shows REPLY, as onCloseButtonClicked does on an early close.
                if (!isViewDetached() && !cancelled) {
                    presenter.onNavigationWaitingFinished();
                    setAlpha(1.0F);
                    if (mActionIcon != null) {
                        mActionIcon.setScaleX(0.7F);
                        mActionIcon.setScaleY(0.7F);
                    }
                    setState(State.REPLY);
                    navigationAnimator = null;
                    presenter.onReplyStateShown();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                navigationAnimator = null;
            }
        });
        navigationWaitingAnimator.start();
    }

    /**
     * One pulse: both icon scales go 1.0, 0.75, 1.0 together over 1160 ms.
     */
    private Animator createPulseAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mActionIcon, "scaleX", 1.0F, 0.75F, 1.0F), ObjectAnimator.ofFloat(mActionIcon, "scaleY", 1.0F, 0.75F, 1.0F));
        animatorSet.setDuration(1160);
        return animatorSet;
    }

    /**
     * Returns the started countdown's animated fraction, or NaN when none has started or it was
     * cancelled. For example, 2100 ms into a full 7000 ms linear countdown gives 0.3.
     */
    public float getCurrentFraction() {
        ThreadUtils.checkMainThread();
        return countDownAnimator != null && countDownAnimator instanceof ValueAnimator ? ((ValueAnimator) countDownAnimator).getAnimatedFraction() : Float.NaN;
    }

    public void setDestinationAddressText(String addressText) {
        mIncomingMessageDestinationAddressText.setText(addressText);
    }

    /**
     * Picks the filled microphone for the current orientation and hides the countdown. It then
     * restarts the background circle from the beginning by stopping it before starting it;
     * setState hides the circle again on any later state change.
     */
    public void showVoiceInputIndicator() {
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActionIcon.setImageResource(R.drawable.microphone_filled_portrait);
        } else {
            mActionIcon.setImageResource(R.drawable.microphone_filled_landscape);
        }
        mCountDown.setVisibility(INVISIBLE);
        mVoiceInputAnimationCircleView.setVisibility(VISIBLE);
        mVoiceInputAnimationCircleView.stopAnimating();
        mVoiceInputAnimationCircleView.startAnimating();
    }

    /**
     * Each constant carries portrait and landscape icon ids and two text resource ids, where 0
     * means none, giving a null icon or an empty text. landscapeText2Res is 0 for every constant,
     * so the second line is always empty in landscape, and only ASKING, REPLY and NAVIGATION have
     * a portrait second line. VOICE_RECOGNITION and VOICE_RECOGNITION_RESULT have no icon or text
     * at all.
     */
    public enum State {
        ASKING(
                R.drawable.microphone_portrait,
                R.drawable.microphone_landscape,
                R.string.incoming_message_listen_voice_command_1_port,
                R.string.incoming_message_listen_voice_command_2_port,
                R.string.incoming_message_listen_voice_command_1_land,
                0
        ),
        ASKING_AFTER_VOICE_RECOGNITION(
                R.drawable.play,
                R.drawable.play,
                R.string.incoming_message_tap_to_listen,
                0,
                R.string.incoming_message_tap_to_listen,
                0
        ),
        READY(
                R.drawable.play,
                R.drawable.play,
                R.string.incoming_message_reading,
                0,
                R.string.incoming_message_reading,
                0
        ),
        PLAYING(
                R.drawable.play,
                R.drawable.play,
                R.string.incoming_message_reading,
                0,
                R.string.incoming_message_reading,
                0
        ),
        NAVIGATION(
                R.drawable.microphone_portrait,
                R.drawable.microphone_landscape,
                R.string.incoming_message_navigation_voice_command_1_port,
                R.string.incoming_message_navigation_voice_command_2_port,
                R.string.incoming_message_navigation_voice_command_1_land,
                0
        ),
        NAVIGATION_AFTER_VOICE_RECOGNITION(
                R.drawable.incoming_destination_icon,
                R.drawable.incoming_destination_icon,
                R.string.incoming_message_tap_to_start_navigating,
                0,
                R.string.incoming_message_tap_to_start_navigating,
                0
        ),
        NAVIGATION_WAITING(
                R.drawable.incoming_destination_icon,
                R.drawable.incoming_destination_icon,
                R.string.incoming_message_starting_navigation,
                0,
                R.string.incoming_message_starting_navigation,
                0
        ),
        REPLY(
                R.drawable.microphone_portrait,
                R.drawable.microphone_landscape,
                R.string.incoming_message_reply_voice_command_1_port,
                R.string.incoming_message_reply_voice_command_2_port,
                R.string.incoming_message_reply_voice_command_1_land,
                0
        ),
        REPLY_AFTER_VOICE_RECOGNITION(
                R.drawable.reply,
                R.drawable.reply,
                R.string.incoming_message_tap_to_reply,
                0,
                R.string.incoming_message_tap_to_reply,
                0
        ),
        VOICE_RECOGNITION(0, 0, 0, 0, 0, 0),
        VOICE_RECOGNITION_RESULT(0, 0, 0, 0, 0, 0);

        private final int portraitIconRes;
        private final int landscapeIconRes;
        private final int portraitText1Res;
        private final int portraitText2Res;
        private final int landscapeText1Res;
        private final int landscapeText2Res;

        State(int portraitIconRes,
              int landscapeIconRes,
              int portraitText1Res,
              int portraitText2Res,
              int landscapeText1Res,
              int landscapeText2Res) {
            this.portraitIconRes = portraitIconRes;
            this.landscapeIconRes = landscapeIconRes;
            this.portraitText1Res = portraitText1Res;
            this.portraitText2Res = portraitText2Res;
            this.landscapeText1Res = landscapeText1Res;
            this.landscapeText2Res = landscapeText2Res;
        }

        /**
         * Any orientation other than portrait, including undefined, uses the landscape id; null is
         * returned when that id is 0.
         */
        public Drawable getIcon(Context context) {
            Drawable drawable = null;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitIconRes != 0) {
                    drawable = context.getResources().getDrawable(portraitIconRes);
                }
            } else if (landscapeIconRes != 0) {
                drawable = context.getResources().getDrawable(landscapeIconRes);
            }
            return drawable;
        }

        /**
         * Returns the first command line as a string that callers render as HTML. ASKING, REPLY
         * and NAVIGATION strings contain placeholders that Phrase fills with command words. Phrase
         * rejects a key the pattern lacks and fails to format when a placeholder is left unfilled,
         * so these put calls must match the string resources exactly. Landscape fills more keys
         * because its single line also carries the cancel command (and, for REPLY, listen-again)
         * that portrait shows on the second line.
         */
        public String getCommandText1(Context context) {
            String commandText1;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitText1Res == 0) {
                    commandText1 = "";
                } else {
                    switch (this) {
                        case ASKING:
                            commandText1 = Phrase.from(context, portraitText1Res).put("command_listen",
                                    context.getString(R.string.incoming_message_listen_command)).format().toString();
                            break;
                        case REPLY:
                            commandText1 = Phrase.from(context, portraitText1Res).put("command_reply",
                                    context.getString(R.string.incoming_message_reply_command)).format().toString();
                            break;
                        case NAVIGATION:
                            commandText1 = Phrase.from(context, portraitText1Res).put("command_navigation",
                                    context.getString(R.string.incoming_message_start_navigating_command)).format().toString();
                            break;
                        default:
                            commandText1 = context.getString(portraitText1Res);
                            break;
                    }
                }
            } else {
                if (landscapeText1Res == 0) {
                    commandText1 = "";
                } else {
                    switch (this) {
                        case ASKING:
                            commandText1 = Phrase.from(context, landscapeText1Res).put("command_listen",
                                    context.getString(R.string.incoming_message_listen_command))
                                    .put("command_cancel",
                                            context.getString(R.string.incoming_message_cancel_command))
                                    .format().toString();
                            break;
                        case REPLY:
                            commandText1 = Phrase.from(context, landscapeText1Res).put("command_reply",
                                    context.getString(R.string.incoming_message_reply_command))
                                    .put("command_cancel",
                                            context.getString(R.string.incoming_message_cancel_command))
                                    .put("command_listen_again",
                                            context.getString(R.string.incoming_message_listen_again_command))
                                    .format().toString();
                            break;
                        case NAVIGATION:
                            commandText1 = Phrase.from(context, landscapeText1Res).put("command_navigation",
                                    context.getString(R.string.incoming_message_start_navigating_command))
                                    .put("command_cancel",
                                            context.getString(R.string.incoming_message_cancel_command))
                                    .format().toString();
                            break;
                        default:
                            commandText1 = context.getString(landscapeText1Res);
                            break;
                    }
                }
            }

            return commandText1;
        }

        /**
         * In portrait, ASKING and NAVIGATION fill the cancel command, REPLY also fills
         * listen-again, and the other states use the plain string. In landscape the id is always
         * 0, so the result is "".
         */
        public String getCommandText2(Context context) {
            String commandText2;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitText2Res == 0) {
                    commandText2 = "";
                } else {
                    switch (this) {
                        case ASKING:
                            commandText2 = Phrase.from(context, portraitText2Res).put("command_cancel",
                                    context.getString(R.string.incoming_message_cancel_command)).format().toString();
                            break;
                        case REPLY:
                            commandText2 = Phrase.from(context, portraitText2Res).put("command_cancel",
                                    context.getString(R.string.incoming_message_cancel_command))
                                    .put("command_listen_again",
                                            context.getString(R.string.incoming_message_listen_again_command))
                                    .format().toString();
                            break;
                        case NAVIGATION:
                            commandText2 = Phrase.from(context, portraitText2Res).put("command_cancel",
                                    context.getString(R.string.incoming_message_cancel_command)).format().toString();
                            break;
                        default:
                            commandText2 = context.getString(portraitText2Res);
                            break;
                    }
                }
            } else {
                if (landscapeText2Res == 0) {
                    commandText2 = "";
                } else {
                    commandText2 = context.getString(landscapeText2Res);
                }
            }

            return commandText2;
        }
    }

    /**
     * Applies a state immediately: updates texts and icon and hides the voice-input circle. It
     * then sets every widget's visibility, scale and countdown progress for the state and starts
     * that state's side effect. Does nothing once unbound.
     */
    public void setState(State state) {
        ThreadUtils.checkMainThread();
        if (!isViewDetached()) {
            this.state = state;
            // The three AFTER_VOICE_RECOGNITION states keep running animations, such as a
            // countdown already started; every other state stops all of them, including a pending
            // show or hide transition.
            if (this.state != State.REPLY_AFTER_VOICE_RECOGNITION &&
                    this.state != State.ASKING_AFTER_VOICE_RECOGNITION &&
                    this.state != State.NAVIGATION_AFTER_VOICE_RECOGNITION) {
                cancelAllAnimations();
            }
            mVoiceCommandText1.setText(Html.fromHtml(this.state.getCommandText1(getContext())));
            mVoiceCommandText2.setText(Html.fromHtml(this.state.getCommandText2(getContext())));
            // A state without an icon (both voice-recognition states) keeps the previous drawable;
            // getIcon is called twice here, loading the drawable twice.
            if (this.state.getIcon(getContext()) != null) {
                mActionIcon.setImageDrawable(this.state.getIcon(getContext()));
            }
            mVoiceInputAnimationCircleView.setVisibility(View.GONE);

            // Only ASKING, REPLY and NAVIGATION use this: the divider between the two command
            // lines is shown only in portrait, the only orientation where those states have a
            // second line.
            boolean isPortraitMode = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            switch (this.state) {
                case PLAYING:
                    mActionIcon.setScaleX(1.0f);
                    mActionIcon.setScaleY(1.0f);
                    mActionIcon.setVisibility(VISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText1.setTypeface(mVoiceCommandText1.getTypeface(), Typeface.NORMAL);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(VISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    mCountDown.setVisibility(INVISIBLE);
                    mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    // Progress is set to 1.0 in PLAYING, ASKING, REPLY, NAVIGATION and
                    // NAVIGATION_WAITING, and to 0.0 in the other states.
                    mCountDown.setProgress(1.0f);
                    // Any earlier pulse loop was cancelled at the top of this method, so only this
                    // new loop runs, continuing while state stays PLAYING.
                    startPlayingAnimation();
                    break;
                case REPLY_AFTER_VOICE_RECOGNITION:
                    mActionIcon.setScaleX(0.7f);
                    mActionIcon.setScaleY(0.7f);
                    mActionIcon.setVisibility(VISIBLE);
                    mCountDown.setVisibility(VISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText1.setTypeface(mVoiceCommandText1.getTypeface(), Typeface.NORMAL);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(VISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    mCountDown.setProgress(0.0f);
                    break;
                case ASKING:
                    mActionIcon.setScaleX(1.0f);
                    mActionIcon.setScaleY(1.0f);
                    mActionIcon.setVisibility(VISIBLE);
                    mCountDown.setVisibility(VISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(VISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    if (isPortraitMode) {
                        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(View.VISIBLE);
                    } else {
                        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    }
                    mCountDown.setProgress(1.0f);
                    break;
                case READY:
                case ASKING_AFTER_VOICE_RECOGNITION:
                    mActionIcon.setScaleX(0.7f);
                    mActionIcon.setScaleY(0.7f);
                    mActionIcon.setVisibility(VISIBLE);
                    mCountDown.setVisibility(VISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText1.setTypeface(mVoiceCommandText1.getTypeface(), Typeface.NORMAL);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(VISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    mCountDown.setProgress(0.0f);
                    break;
                case REPLY:
                    mActionIcon.setScaleX(1.0f);
                    mActionIcon.setScaleY(1.0f);
                    mActionIcon.setVisibility(VISIBLE);
                    mCountDown.setVisibility(VISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(VISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    if (isPortraitMode) {
                        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(View.VISIBLE);
                    } else {
                        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    }
                    mCountDown.setProgress(1.0f);
                    break;
                case NAVIGATION:
                    mActionIcon.setScaleX(1.0f);
                    mActionIcon.setScaleY(1.0f);
                    mActionIcon.setVisibility(VISIBLE);
                    mCountDown.setVisibility(VISIBLE);
                    // The navigation states swap the sender info for the destination container.
                    mIncomingMessageDestinationInfoContainer.setVisibility(VISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(INVISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    if (isPortraitMode) {
                        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(View.VISIBLE);
                    } else {
                        mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    }
                    mCountDown.setProgress(1.0f);
                    break;
                case NAVIGATION_AFTER_VOICE_RECOGNITION:
                    mActionIcon.setScaleX(0.7f);
                    mActionIcon.setScaleY(0.7f);
                    mActionIcon.setVisibility(VISIBLE);
                    mCountDown.setVisibility(VISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(VISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText1.setTypeface(mVoiceCommandText1.getTypeface(), Typeface.NORMAL);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(INVISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    mCountDown.setProgress(0.0f);
                    break;
                case NAVIGATION_WAITING:
                    mActionIcon.setScaleX(1.0f);
                    mActionIcon.setScaleY(1.0f);
                    mActionIcon.setVisibility(VISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(VISIBLE);
                    mVoiceCommandText1.setVisibility(VISIBLE);
                    mVoiceCommandText1.setTypeface(mVoiceCommandText1.getTypeface(), Typeface.NORMAL);
                    mVoiceCommandText2.setVisibility(VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(INVISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    mCountDown.setVisibility(INVISIBLE);
                    mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    mCountDown.setProgress(1.0f);
                    // After about 26 s this animation switches to REPLY on its own unless it is
                    // cancelled.
                    startNavigationWaitingAnimation();
                    break;
                case VOICE_RECOGNITION:
                    mActionIcon.setVisibility(INVISIBLE);
                    mCountDown.setVisibility(INVISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setTypeface(mVoiceCommandText1.getTypeface(), Typeface.NORMAL);
                    mVoiceCommandText2.setVisibility(INVISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.VISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.GONE);
                    mVoiceRecognitionConfirmText.setVisibility(View.GONE);
                    mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    mCountDown.setProgress(0.0f);
                    // Entering this state is what starts recognition; onMessageKey's back handling
                    // relies on this to listen again.
                    presenter.startVoiceRecognition();
                    break;
                case VOICE_RECOGNITION_RESULT:
                    mActionIcon.setVisibility(INVISIBLE);
                    mCountDown.setVisibility(INVISIBLE);
                    mIncomingMessageDestinationInfoContainer.setVisibility(INVISIBLE);
                    mIncomingMessageInfoContainer.setVisibility(View.GONE);
                    mVoiceCommandText1.setVisibility(INVISIBLE);
                    mVoiceCommandText1.setTypeface(mVoiceCommandText1.getTypeface(), Typeface.NORMAL);
                    mVoiceCommandText2.setVisibility(INVISIBLE);
                    mVoiceRecognitionDialog.setVisibility(View.GONE);
                    mVoiceRecognitionResult.setVisibility(View.VISIBLE);
                    mVoiceRecognitionConfirmText.setVisibility(View.VISIBLE);
                    mDividerBetweenVoiceCommand1AndVoiceCommand2.setVisibility(INVISIBLE);
                    // Passes whatever text mVoiceRecognitionResult holds now, so
                    // setSpeechRecognitionResultText must run before switching to this state.
                    presenter.onVoiceRecognitionResultShown(mVoiceRecognitionResult.getText().toString());
                    mCountDown.setProgress(0.0f);
                    break;
            }
        }
    }

    /**
     * Restarts the dialog's voice animation from the beginning by stopping it before starting it.
     */
    public void restartVoiceInputAnimation() {
        ThreadUtils.checkMainThread();
        if (!isViewDetached()) {
            mVoiceInputWithAnimationOnDialogView.stopAnimating();
            mVoiceInputWithAnimationOnDialogView.startAnimating();
        }
    }

    public void setSpeechRecognitionResultText(String resultText) {
        ThreadUtils.checkMainThread();
        if (!isViewDetached()) {
            mVoiceRecognitionResult.setText(resultText);
        }
    }

    /**
     * Plays the hide animation, cancelling any show or hide in progress. On normal completion the
     * presenter is told through onHidden and the container is left INVISIBLE, which onMenuToggle
     * reads. Nothing happens once unbound.
     */
    public void hideMessage() {
        ThreadUtils.checkMainThread();
        if (!isViewDetached()) {
            cancelTransition();
            transitionAnimator = ballAnimator.animateHide(this, animator -> onHideAlphaUpdate(animator), new SimpleAnimatorListener() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {
                    transitioning = true;
                    mMessageContainer.setVisibility(View.VISIBLE);
                    // Hidden feedback is reported at the start of the animation, not at its end,
                    // so it is sent even if the hide is later cancelled.
                    feedbackManager.onMessageNotificationHidden();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isViewDetached() && !cancelled) {
                        transitionAnimator = null;
                        presenter.onHidden();
                        mMessageContainer.setVisibility(View.INVISIBLE);
                        transitioning = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // The flag stops the onAnimationEnd that follows a cancel from reporting
                    // onHidden.
                    cancelled = true;
                    if (!isViewDetached()) {
                        transitionAnimator = null;
                        transitioning = false;
                    }
                }
            }, null, ballConfig, 550L, false);
        }
    }

    /**
     * Clamps negative animated values to 0 (e.g. -0.1 becomes 0) and ignores updates after unbind.
     */
    void onHideAlphaUpdate(ValueAnimator animator) {
        if (!isViewDetached()) {
            float alpha = (float) animator.getAnimatedValue();
            if (alpha < 0) alpha = 0.0f;
            mMessageContainer.setAlpha(alpha);
        }
    }

    /**
     * cancel() runs the listener's onAnimationCancel, which also clears the field while bound;
     * clearing it here covers the unbound case.
     */
    private void cancelTransition() {
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
            transitionAnimator = null;
        }
    }

    /**
     * May differ from what is displayed while transitionToState is animating, since the field is
     * set before the widgets are.
     */
    public State getState() {
        ThreadUtils.checkMainThread();
        return state;
    }

    /**
     * Stops the dialog voice animation and cancels every tracked animator. Each cancel runs its
     * listener's onAnimationCancel, which flags it so the following onAnimationEnd skips its
     * normal completion steps. Only one bound view is touched and it is null-checked, so this can
     * be called after unbind. The background voice-input circle is not stopped here.
     */
    public void cancelAllAnimations() {
        if (mVoiceInputWithAnimationOnDialogView != null) {
            mVoiceInputWithAnimationOnDialogView.stopAnimating();
        }
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator = null;
        }
        if (playingAnimator != null) {
            playingAnimator.cancel();
            playingAnimator = null;
        }
        if (transitionAnimator != null) {
            transitionAnimator.cancel();
            transitionAnimator = null;
        }
        if (navigationAnimator != null) {
            navigationAnimator.cancel();
            navigationAnimator = null;
        }
    }

    // Bound views are cleared once the view has been unbound.
    private boolean isViewDetached() {
        return mMessageContainer == null;
    }

}
