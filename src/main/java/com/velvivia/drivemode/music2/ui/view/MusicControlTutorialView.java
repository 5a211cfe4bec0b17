/*
 * Tutorial panel that tracks three music-control gestures: tap, vertical swipe and horizontal
 * swipe. Each showGesture call records the gesture with the injected manager and paints it green.
 * It also queues a delayed message to messageHandler, which switches the gesture to its checked
 * look 1.5 s later. The title shows how many distinct gestures remain. After each checked update,
 * scheduleCallback re-arms the completion callback 3 s out once the manager reports everything
 * done. Detaching cancels that callback and unbinds the views, and from then on calls and messages
 * do nothing because mTap is null.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.tutorial.model.MusicControlTutorialManager;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class MusicControlTutorialView extends FrameLayout {

    @Inject
    MusicControlTutorialManager manager;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tap_indicator)
    ImageView mTap;
    @BindView(R.id.vertical_text)
    TextView mVerticalText;
    @BindView(R.id.horizontal_text)
    TextView mHorizontalText;
    @BindView(R.id.horizontal_indicator)
    ImageView mHorizontal;
    @BindView(R.id.tap_text)
    TextView mTapText;
    @BindView(R.id.vertical_indicator)
    ImageView mVertical;

    private Unbinder unbinder;
    /**
     * These per-gesture flags make remainingCount drop once per gesture type, however often the
     * same gesture is repeated.
     */
    private boolean tapDone = false;
    private boolean verticalDone = false;
    private boolean horizontalDone = false;
    /**
     * Counts the distinct gestures still unseen by this view instance, from 3 down to 0, and picks
     * the title text. It is kept locally and never read back from the manager.
     */
    private int remainingCount = 3;
    /**
     * Runs 3 s after the manager reports all gestures complete. It is null until
     * setOnCompletedCallback is called and again after detach, and scheduleCallback does nothing
     * while it is null.
     */
    private Runnable completedCallback;
    /**
     * new Handler() binds to the constructing thread's looper. This handler only times the
     * completion callback.
     */
    private Handler handler = new Handler();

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
     * Removing the callback before posting it makes repeated calls restart the 3 s delay instead
     * of queuing extra runs. For example, checked updates at 0 s and 1 s after completion fire the
     * callback once, at 4 s.
     */
    private void scheduleCallback() {
        if (completedCallback == null || !manager.isAllCompleted()) {
            return;
        }

        handler.removeCallbacks(completedCallback);
        handler.postDelayed(completedCallback, 3000);
    }

    private void initView(Context context) {
        // In edit mode injection is skipped, so manager stays null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_tutorial_assistant_music_2_3, this);

        // Binding has to follow inflate, because the ids it resolves belong to the inflated
        // layout. unbinder is kept so detach can clear the fields.
        unbinder = ButterKnife.bind(this, this);

        // Each gesture label shrinks its text size to fit its bounds.
        AutofitHelper.create(mTapText);
        AutofitHelper.create(mHorizontalText);
        AutofitHelper.create(mVerticalText);

    }

    // Message what: 1 tap, 2 vertical swipe, 3 horizontal swipe; switches the gesture to its checked look
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Without this check, a message delivered after detach would reach view fields that
            // the unbinder has already nulled.
            if (isViewDetached()) {
                return;
            }

            switch (msg.what) {
                case 1: {
                    mTap.setImageResource(R.drawable.ic_music_tutorial_tap_green_check);
                    mTapText.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
                }
                break;

                case 2: {
                    mVertical.setImageResource(R.drawable.ic_music_tutorial_vswipe_green_check);
                    mVerticalText.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
                }
                break;

                case 3: {
                    mHorizontal.setImageResource(R.drawable.ic_music_tutorial_hswipe_green_check);
                    mHorizontalText.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
                }
                break;
            }

            // This runs on every message. The completion countdown therefore starts 1.5 s after
            // the gesture that completes the set, and restarts after any later gesture.
            scheduleCallback();
        }
    };

    /**
     * mTap stands in for all bindings, because unbind clears every bound field together.
     */
    private boolean isViewDetached() {
        return mTap == null;
    }

    /**
     * The gesture is marked in the manager first, then shown in green. Its pending checked-look
     * message is replaced, so rapid repeats produce a single switch, 1.5 s after the last one. If
     * the view is detached, the gesture is not recorded at all. Example: a tap followed by a
     * vertical swipe leaves remainingCount at 1, and another tap keeps it at 1.
     */
    public void showGesture(MusicControlTutorialManager.Type type) {
        if (isViewDetached()) {
            return;
        }

        manager.markCompleted(type);

        switch (type) {
            case TAP: {
                mTap.setImageResource(R.drawable.ic_music_tutorial_tap_green);
                mTapText.setTextColor(ContextCompat.getColor(getContext(), R.color.music_tutorial_gesture_green));

                messageHandler.removeMessages(1);
                messageHandler.sendEmptyMessageDelayed(1, 1500);

                if (!tapDone) {
                    tapDone = true;
                    remainingCount--;
                }
            }
            break;

            case VERTICAL_SWIPE: {
                mVertical.setImageResource(R.drawable.ic_music_tutorial_vswipe_green);
                mVerticalText.setTextColor(ContextCompat.getColor(getContext(), R.color.music_tutorial_gesture_green));

                messageHandler.removeMessages(2);
                messageHandler.sendEmptyMessageDelayed(2, 1500);

                if (!verticalDone) {
                    verticalDone = true;
                    remainingCount--;
                }
            }
            break;

            case HORIZONTAL_SWIPE: {
                mHorizontal.setImageResource(R.drawable.ic_music_tutorial_hswipe_green);
                mHorizontalText.setTextColor(ContextCompat.getColor(getContext(), R.color.music_tutorial_gesture_green));

                messageHandler.removeMessages(3);
                messageHandler.sendEmptyMessageDelayed(3, 1500);

                if (!horizontalDone) {
                    horizontalDone = true;
                    remainingCount--;
                }
            }
            break;
        }

        // A count of 3 only remains if type matched none of the cases. A count of 0 shows the
        // praise message.
        if (remainingCount == 3) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_remaining_count_3));
        }
        else if (remainingCount == 2) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_remaining_count_2));
        }
        else if (remainingCount == 1) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_remaining_count_1));
        }
        else if (remainingCount == 0) {
            mTitle.setText(getContext().getString(R.string.tutorial_overlay_music_player_assistant_guide_headline_praise_message));
        }
    }

    /**
     * The completion callback is cancelled and cleared so that a late message cannot re-arm it.
     * Unbinding the views makes isViewDetached true for any remaining work.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (handler != null && completedCallback != null) {
            handler.removeCallbacks(completedCallback);
        }
        completedCallback = null;

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        messageHandler = null;

        super.onDetachedFromWindow();
    }

    /**
     * The callback only takes effect at the next scheduleCallback. Setting it after all gestures
     * are done does not start the timer by itself.
     */
    public void setOnCompletedCallback(Runnable callback) {
        completedCallback = callback;
    }

}
