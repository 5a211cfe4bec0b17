/*
 * Shows three gesture indicators (tap, vertical swipe, horizontal swipe) and a headline counting
 * how many are still untried. showGestureCompleted records each gesture with the injected manager,
 * colours its indicator green and queues a message 1.5 s later on a main-looper handler. That
 * message switches the indicator to a checked icon and then tries to schedule the completion
 * callback. The callback is posted 3 s later once all three are done. Detaching cancels the
 * callback and unbinds the views, and the null views then make later messages and gesture calls
 * return early.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

public class MusicControlTutorialView extends FrameLayout {

    @Inject
    MusicControlTutorialManager tutorialManager;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tap_indicator)
    ImageView mTap;

    @BindView(R.id.vertical_indicator)
    ImageView mVertical;

    @BindView(R.id.horizontal_indicator)
    ImageView mHorizontal;

    @BindView(R.id.tap_text)
    TextView mTapText;

    @BindView(R.id.vertical_text)
    TextView mVerticalText;

    @BindView(R.id.horizontal_text)
    TextView mHorizontalText;

    /**
     * Held so onDetachedFromWindow can clear the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * These three flags make a repeated gesture of the same kind count only once toward
     * remainingCount.
     */
    private boolean tapCompleted = false;

    private boolean verticalCompleted = false;

    private boolean horizontalCompleted = false;

    /**
     * Starts at 3 and goes down once per distinct gesture type, reaching 0 when all three have
     * been done.
     */
    private int remainingCount = 3;

    private Runnable completedCallback;
    /**
     * Created on the constructing thread's looper, and it only ever runs completedCallback.
     */
    private Handler handler = new Handler();

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages already queued before detaching are still delivered, and the null fields
            // send them back here.
            if (isViewUnbound()) {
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
            }
            // Runs after every message, so the 3 s completion timer is armed by whichever delayed
            // check arrives after the last distinct gesture.
            scheduleCompletedCallback();
        }
    };

    public MusicControlTutorialView(Context context) {
        super(context);
        initView(context);
    }

    public MusicControlTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicControlTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MusicControlTutorialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Posts the completion callback 3 seconds later, but only if one is set, all three gestures
     * are done and the tutorial manager reports it is running.
     */
    private void scheduleCompletedCallback() {
        if (completedCallback != null && remainingCount == 0 && tutorialManager.isRunning()) {
            // Removing first keeps at most one pending callback, and each later qualifying message
            // restarts the 3 s wait.
            handler.removeCallbacks(completedCallback);
            handler.postDelayed(completedCallback, 3000L);
        }
    }

    private void initView(Context context) {
        // The layout editor has no object graph, so injection is skipped there and tutorialManager
        // stays null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_tutorial_assistant_music_3, this);
        // Binding has to follow inflation because ButterKnife looks the fields up among the
        // freshly inflated children.
        unbinder = ButterKnife.bind(this, this);

        // Lets the three gesture labels shrink their text to fit their bounds.
        AutofitHelper.create(mTapText);
        AutofitHelper.create(mHorizontalText);
        AutofitHelper.create(mVerticalText);
    }

    private boolean isViewUnbound() {
        // ButterKnife's unbind sets mTap to null, so null means the view has been torn down.
        return mTap == null;
    }

    /**
     * Example: tap, tap, vertical swipe. The first tap takes the count from 3 to 2. The second tap
     * leaves it at 2 but restarts tap's 1.5 s timer. The vertical swipe takes it to 1, and the
     * headline ends on the count_1 string.
     */
    public void showGestureCompleted(MusicControlTutorialManager.Type type) {
        if (isViewUnbound()) {
            return;
        }
        tutorialManager.recordGesture(type);
        switch (type) {
            case TAP: {
                mTap.setImageResource(R.drawable.ic_music_tutorial_tap_green);
                mTapText.setTextColor(getContext().getResources().getColor(R.color.music_tutorial_gesture_green));
                // Dropping the pending message first means fast repeats turn the indicator to the
                // checked icon 1.5 s after the latest gesture, not the first.
                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessageDelayed(1, 1500);
                if (!tapCompleted) {
                    tapCompleted = true;
                    remainingCount--;
                }
                break;
            }
            case VERTICAL_SWIPE: {
                mVertical.setImageResource(R.drawable.ic_music_tutorial_vswipe_green);
                mVerticalText.setTextColor(getContext().getResources().getColor(R.color.music_tutorial_gesture_green));
                messageHandler.removeMessages(2);
                messageHandler.sendEmptyMessageDelayed(2, 1500);
                if (!verticalCompleted) {
                    verticalCompleted = true;
                    remainingCount--;
                }
                break;
            }
            case HORIZONTAL_SWIPE: {
                mHorizontal.setImageResource(R.drawable.ic_music_tutorial_hswipe_green);
                mHorizontalText.setTextColor(getContext().getResources().getColor(R.color.music_tutorial_gesture_green));
                messageHandler.removeMessages(3);
                messageHandler.sendEmptyMessageDelayed(3, 1500);
                if (!horizontalCompleted) {
                    horizontalCompleted = true;
                    remainingCount--;
                }
                break;
            }
        }

        // The headline is refreshed on every call from the current count, with 0 showing the
        // praise message.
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

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending completion so it cannot run against a detached view.
        if (handler != null && completedCallback != null) {
            handler.removeCallbacks(completedCallback);
        }
        completedCallback = null;
        if (unbinder != null) {
            // Nulling the bound fields is what makes isViewUnbound true for any message or call
            // that arrives later.
            unbinder.unbind();
            unbinder = null;
        }
        messageHandler = null;
        super.onDetachedFromWindow();
    }

    /**
     * The callback is only considered when a gesture message is handled, so setting it after the
     * last message does not post it on its own.
     */
    public void setOnCompletedCallback(Runnable completedCallback) {
        this.completedCallback = completedCallback;
    }
}
