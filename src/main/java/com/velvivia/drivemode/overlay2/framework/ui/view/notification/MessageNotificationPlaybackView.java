/*
 * Screen view for message playback. It gets its presenter and view helper from the Mortar object
 * graph, inflates its layout into itself and binds the child views with ButterKnife. On attach it
 * registers with the presenter and fills in the command hint and the sender's contact. On detach
 * it drops the presenter and unbinds. The negative container starts playback, while the positive
 * container and a click anywhere else end it. Key-up and touch events are decided by the view
 * helper.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationPlaybackScreen;
import com.dravero.presenters.transition.view.HandlesTransition;

import javax.inject.Inject;

public class MessageNotificationPlaybackView extends RelativeLayout implements HandlesTransition {

    /**
     * Package-visible so the generated inject adapter can assign these fields.
     */
    @Inject MessageNotificationPlaybackScreen.Presenter presenter;
    @Inject MessageNotificationViewHelper viewHelper;

    /**
     * Filled by MessageNotificationPlaybackView_ViewBinding and nulled again by its unbind.
     */
    @BindView(R.id.icon_positive) View mPositiveIcon;
    @BindView(R.id.icon_negative) View mNegativeIcon;
    @BindView(R.id.incoming_message_info_container) View mInfoContainer;
    @BindView(R.id.message_playing_view) MessagePlayingView mPlayingView;
    @BindView(R.id.voice_command_text_1) TextView mVoiceCommandText1;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.user_image) ImageView mUserImage;

    /**
     * Non-null while the views are bound; null after a detach, which tells the next attach to bind
     * again.
     */
    private Unbinder unbinder;

    public MessageNotificationPlaybackView(Context context) {
        super(context);

        initView();
    }

    public MessageNotificationPlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        // In the layout editor injection is skipped, so presenter and viewHelper stay null there.
        if (!isInEditMode()) {
            mortar.dagger1support.ObjectGraphService.inject(getContext(), this);
        }

        // Inflation has to come before bind, because bind looks up the child ids inside this view.
        inflate(getContext(), R.layout.view_message_notification_playback, this);
        unbinder = ButterKnife.bind(this, this);
        // Lets the view take focus in touch mode so it can receive the key events handled in
        // onKeyUp.
        setFocusableInTouchMode(true);
    }

    @Override
    public void transitionIn() {
        // Hides the playing view, command text, info block and both icons as the transition
        // starts; this class never makes them visible again itself.
        mPlayingView.setVisibility(GONE);
        mVoiceCommandText1.setVisibility(GONE);
        mInfoContainer.setVisibility(GONE);
        mPositiveIcon.setVisibility(GONE);
        mNegativeIcon.setVisibility(GONE);
    }

    @Override
    public void transitionOut() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the binding from initView is still live; only after a detach is
        // unbinder null, and binding again restores the fields and container listeners.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
        presenter.takeView(this);

        mVoiceCommandText1.setText(
                Html.fromHtml(getContext().getString(R.string.incoming_message_reading_v2)));
        // The sender is read only after takeView has registered this view with the presenter.
        viewHelper.bindContact(presenter.getSender(), mUserImage, mUserName);
        // A click on the view that no child consumes is handled like the positive container.
        setOnClickListener((v) -> onPressedpositive());
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // unbind nulls every bound field until onAttachedToWindow binds them again. Bound views
        // must not be used in between.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper's return value tells Android whether the key-up was consumed.
        return viewHelper.handleKey(this, keyCode, event);
    }

    @OnClick(R.id.negative_container)
    public void onPressedNegative() {
        presenter.startPlayback();
    }

    @OnClick(R.id.positive_container)
    public void onPressedpositive() {
        presenter.onPlaybackFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first and performs the view's own click handling; its result is
        // passed to the helper, which decides the final return.
        return viewHelper.handleTouch(event, super.onTouchEvent(event));
    }
}
