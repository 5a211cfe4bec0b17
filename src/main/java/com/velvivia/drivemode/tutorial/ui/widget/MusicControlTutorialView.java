/*
 * A frame layout that tracks three music-control gestures: tap, vertical swipe and horizontal
 * swipe. Each onGesturePerformed call records the gesture with the injected manager, turns that
 * gesture's icon and label green, updates the headline from how many distinct gestures are left,
 * and queues a main-looper message that 1.5 seconds later shows a checked icon with white text.
 * Each such message also asks the manager whether the tutorial is complete and, if so, posts the
 * completed callback 3 seconds later. Detaching cancels that callback and unbinds the views, after
 * which updates are ignored.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;
import com.dravero.android.R;

import javax.inject.Inject;

public class MusicControlTutorialView extends FrameLayout {

    /**
     * Filled by Dagger in init; in the layout editor injection is skipped, so it stays null there.
     */
    @Inject
    MusicControlTutorialManager tutorialManager;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tap_indicator)
    ImageView mTap;

    @BindView(R.id.vertical_indicator) ImageView mVertical;
    @BindView(R.id.horizontal_indicator) ImageView mHorizontal;
    @BindView(R.id.tap_text) TextView mTapText;
    @BindView(R.id.vertical_text) TextView mVerticalText;
    @BindView(R.id.horizontal_text) TextView mHorizontalText;

    /**
     * Set through setOnCompletedCallback and posted on handler once the manager reports
     * completion.
     */
    private Runnable completedCallback;
    /**
     * Each flag stays true once set, so repeating a gesture decrements remainingCount only the
     * first time.
     */
    private boolean tapCompleted = false;
    private boolean verticalCompleted = false;
    private boolean horizontalCompleted = false;
    /**
     * Distinct gestures not yet done, kept in 0..3. Example: tap, tap, vertical swipe gives 2, 2,
     * 1.
     */
    private int remainingCount = 3;
    /**
     * Bound to the looper of the thread that builds the view; used only for the delayed completed
     * callback.
     */
    private Handler handler = new Handler();

    /**
     * Message what values 1, 2 and 3 stand for tap, vertical swipe and horizontal swipe, as sent
     * by onGesturePerformed.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages queued before detach still arrive here; with the views unbound they are
            // dropped.
            if (isViewDetached()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    mTap.setImageResource(R.drawable.ic_music_tutorial_tap_green_check);
                    mTapText.setTextColor(getContext().getResources().getColor(R.color.pure_white));
                    break;
                case 2:
                    mVertical.setImageResource(R.drawable.ic_music_tutorial_vswipe_green_check);
                    mVerticalText.setTextColor(getContext().getResources().getColor(R.color.pure_white));
                    break;
                case 3:
                    mHorizontal.setImageResource(R.drawable.ic_music_tutorial_hswipe_green_check);
                    mHorizontalText.setTextColor(getContext().getResources().getColor(R.color.pure_white));
                    break;
                default:
                    break;
            }
            // Runs for every message, so completion is rechecked after each check-mark update.
            scheduleCompletedCallback();
        }
    };
    /**
     * Kept so that unbind runs once on detach; a second unbind would throw.
     */
    private Unbinder unbinder;

    public MusicControlTutorialView(Context context) {
        super(context);
        init(context);
    }

    public MusicControlTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicControlTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public MusicControlTutorialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Injection comes before inflate and bind so tutorialManager is ready for gestures; bind needs
     * the inflated children to find its required views.
     */
    private void init(final Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_tutorial_assistant_music_3, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending callback keeps it from firing after the view is gone; clearing it
        // stops scheduleCompletedCallback from posting it again.
        if (handler != null && completedCallback != null) {
            handler.removeCallbacks(completedCallback);
        }
        completedCallback = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Nulling the field does not remove queued messages, which handleMessage drops;
        // onGesturePerformed returns before touching it once detached.
        messageHandler = null;
        super.onDetachedFromWindow();
    }

    public void setOnCompletedCallback(Runnable callback) {
        this.completedCallback = callback;
    }

    /**
     * Repeating a gesture restarts its timer: removeMessages drops the pending message of that
     * kind first, so the check mark shows 1.5 s after the last repeat.
     */
    public void onGesturePerformed(MusicControlTutorialManager.Type type) {
        if (isViewDetached()) {
            // any updates after onDetached do not take place.
            return;
        }
        // The manager is told on every call, repeats included; its isCompleted later decides
        // whether the callback runs.
        tutorialManager.markPerformed(type);
        switch (type) {
            case TAP:
                mTap.setImageResource(R.drawable.ic_music_tutorial_tap_green);
                mTapText.setTextColor(getContext().getResources().getColor(R.color.music_tutorial_gesture_green));
                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessageDelayed(1, 1500);
                if (!tapCompleted) {
                    tapCompleted = true;
                    remainingCount--;
                }
                break;
            case VERTICAL_SWIPE:
                mVertical.setImageResource(R.drawable.ic_music_tutorial_vswipe_green);
                mVerticalText.setTextColor(getContext().getResources().getColor(R.color.music_tutorial_gesture_green));
                messageHandler.removeMessages(2);
                messageHandler.sendEmptyMessageDelayed(2, 1500);
                if (!verticalCompleted) {
                    verticalCompleted = true;
                    remainingCount--;
                }
                break;
            case HORIZONTAL_SWIPE:
                mHorizontal.setImageResource(R.drawable.ic_music_tutorial_hswipe_green);
                mHorizontalText.setTextColor(getContext().getResources().getColor(R.color.music_tutorial_gesture_green));
                messageHandler.removeMessages(3);
                messageHandler.sendEmptyMessageDelayed(3, 1500);
                if (!horizontalCompleted) {
                    horizontalCompleted = true;
                    remainingCount--;
                }
                break;
            default:
                break;
        }
        // Example: after tap and horizontal swipe the count is 1, so the one-remaining headline
        // shows; at 0 the praise message replaces it.
        if (remainingCount == 3) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_remaining_count_3));
        } else if (remainingCount == 2) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_remaining_count_2));
        } else if (remainingCount == 1) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_remaining_count_1));
        } else if (remainingCount == 0) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_praise_message));
        }
    }

    /**
     * Each call restarts the 3 s delay, so the callback runs 3 s after the last check-mark
     * message; without a callback nothing happens.
     */
    private void scheduleCompletedCallback() {
        if (completedCallback != null && tutorialManager.isCompleted()) {
            handler.removeCallbacks(completedCallback);
            handler.postDelayed(completedCallback, 3000);
        }
    }

    /**
     * bind sets mTap as a required view and only unbind clears it, so null marks the view as
     * detached.
     */
    private boolean isViewDetached() {
        return mTap == null;
    }
}
