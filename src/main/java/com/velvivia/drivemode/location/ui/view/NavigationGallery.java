/*
 * A horizontal latching gallery of Destination items that turns scroll, selection and latch events
 * from LatchableRecyclerView into sounds, spoken narration and calls to a single
 * OnSelectedDestinationListener. Each constructor injects its four collaborators from the Mortar
 * object graph, except in the layout editor. The private latchableListener is installed on attach
 * and removed on detach. Both the public setLatchableListener and the generic setAdapter throw, so
 * only a NavigationGalleryAdapter or a NavigationGalleryCursorAdapter can back the gallery, and
 * outside code cannot swap the listener. The adapter and listener setters must run on the main
 * thread.
 */
package com.velvivia.drivemode.location.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryAdapter;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryCursorAdapter;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.velvivia.drivemode.message.model.MessageSpeechFormatter;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

public class NavigationGallery extends LatchableRecyclerView {
    /**
     * onScrolled fires on every latchable scroll, while the two destination callbacks fire only
     * when a Destination could be resolved for the position.
     */
    public interface OnSelectedDestinationListener {
        void onScrolled(int dx, int dy);
        void onDestinationSelected(int position, Destination destination);
        void onDestinationLongPressed(int position, Destination destination);
    }

    @Inject
    MessageSpeechFormatter messageSpeechFormatter;
    @Inject
    FeedbackManager feedbackManager;
    @Inject
    TutorialFlowHistory tutorialFlowHistory;
    @Inject
    AnalyticsManager analyticsManager;

    // set once the scroll feedback sound has been played for the current scroll
    private boolean scrolling = false;
    /**
     * When null, selection and latch events do nothing at all; scroll sounds still play.
     */
    private OnSelectedDestinationListener onSelectedDestinationListener;
    /**
     * Installed only through super in onAttachedToWindow; the two scroll overrides still call
     * through to SimpleLatchableListener so its latching behaviour keeps running.
     */
    private final LatchableListener latchableListener = new SimpleLatchableListener(this){
        @Override
        public void onScrollStateChange(LatchableRecyclerView recyclerView, int newState) {
            // Clearing the flag on idle lets the next gesture play its direction sound again.
            if (newState == SCROLL_STATE_IDLE) {
                scrolling = false;
            }
            super.onScrollStateChange(recyclerView, newState);
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView recyclerView, int dx, int dy) {
            // One sound per gesture: the flag stays set until idle, an empty view type or a latch.
            // A negative dx sounds only when the selected position is above 0, and a positive dx
            // only below the last index. Example: with 5 items at position 4, a positive dx plays
            // nothing but still sets the flag, and so does a dx of 0.
            if(!scrolling) {
                if (dx < 0) {
                    if(getSelectedItemPosition()>0) {
                        feedbackManager.playScrollRight();
                    }
                } else if(dx > 0){
                    if(getSelectedItemPosition()<getItemCount()-1) {
                        feedbackManager.playScrollLeft();
                    }
                }
                scrolling=true;
            }

            if (onSelectedDestinationListener != null) {
                onSelectedDestinationListener.onScrolled(dx, dy);
            }
            super.onLatchableScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onEmptyViewType() {
            feedbackManager.playScrollEnd();
            scrolling=false;
        }

        @Override
        public void onItemSelected(int position, boolean fromUser) {
            // Resolved destinations from this path are reported through onDestinationLongPressed,
            // after a short select sound. The add-more entry instead opens the place search
            // settings screen and logs it.
            if (onSelectedDestinationListener != null) {
                feedbackManager.playSelectSmall();

                Destination destination = null;
                // getAdapterWithValidation throws IllegalStateException when no adapter is set;
                // any other adapter type leaves destination null, and nothing further happens.
                if(getAdapterWithValidation() instanceof NavigationGalleryAdapter) {
                    destination = ((NavigationGalleryAdapter) getAdapterWithValidation()).getDestination(position, getContext());
                }else if(getAdapterWithValidation() instanceof NavigationGalleryCursorAdapter) {
                    destination = ((NavigationGalleryCursorAdapter) getAdapterWithValidation()).getDestination(position, getContext());
                }

                if (destination != null) {
                    if (NavigationUtils.isAddMore(destination)) {
                        Intent intent = SettingActivity.createIntent(getContext(), SettingActivity.From.NAVIGATION, SettingActivity.RequestedSub.SEARCH_PLACES_SCREEN, false);
                        // NEW_TASK is required because getContext() need not be an Activity;
                        // MULTIPLE_TASK is combined with it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        getContext().startActivity(intent);
                        analyticsManager.logSearchPlacesOpened("overlay");
                    } else {
                        onSelectedDestinationListener.onDestinationLongPressed(position, destination);
                    }
                }
            }
        }

        @Override
        public void onItemLatched(int position, View selectedView) {
            if(onSelectedDestinationListener != null){
                // A latch ends the gesture, so the scroll-sound flag is reset here as well.
                scrolling=false;

                Destination destination = null;
                if(getAdapterWithValidation() instanceof NavigationGalleryAdapter){
                    destination = ((NavigationGalleryAdapter)getAdapterWithValidation()).getDestination(position, getContext());
                }else if(getAdapterWithValidation() instanceof NavigationGalleryCursorAdapter){
                    destination = ((NavigationGalleryCursorAdapter)getAdapterWithValidation()).getDestination(position, getContext());
                }

                if(destination != null) {
                    onSelectedDestinationListener.onDestinationSelected(position, destination);

                    // 0 means no fixed phrase. Home, work and voice search each map to one string
                    // resource, while a navigation-app entry returns before any narration.
                    int voiceId = 0;
                    if (destination.isHome()) {
                        voiceId = R.string.voice_narration_navigation_home_menu_item;
                    } else if (destination.isWork()) {
                        voiceId = R.string.voice_narration_navigation_work_menu_item;
                    } else if (NavigationUtils.isVoiceSearch(destination)) {
                        voiceId = R.string.voice_narration_navigation_voice_search_menu_item;
                    } else if (NavigationUtils.isNavigationApp(destination)) {
                        return;
                    }

                    String placeName = destination.getTTSDisplayName(getContext());
                    String placeAddress = destination.getReadableAddress();
                    // Falls back to the raw address when no readable one exists.
                    if (TextUtils.isEmpty(placeAddress))
                        placeAddress = destination.getAddress();

                    // A fixed phrase wins. Otherwise the name and address are spoken together
                    // through the template, or whichever one is present is spoken alone, and a
                    // destination with neither is only logged. Example: a name with an empty
                    // address speaks just the formatted name.
                    if (voiceId != 0) {
                        feedbackManager.interruptAndSpeak(voiceId);
                    } else if (!TextUtils.isEmpty(placeName) && !TextUtils.isEmpty(placeAddress)) {
                        // Each part passes through the speech formatter and then XML escaping
                        // before it fills its place_name or place_address slot.
                        String narration = Phrase.from(getResources(), R.string.voice_narration_navigation_search_result_item)
                                .put("place_name", StringUtils.escapeXml(messageSpeechFormatter.format(placeName)))
                                .put("place_address", StringUtils.escapeXml(messageSpeechFormatter.format(placeAddress)))
                                .format().toString();
                        feedbackManager.interruptAndSpeakText(narration);
                    } else if (TextUtils.isEmpty(placeName) && TextUtils.isEmpty(placeAddress)) {
                        Timber.d("Destination without a name and address. %s", destination);
                        Timber.w(new IllegalStateException("Destination without name and address? Why? " + destination));
                    } else if (TextUtils.isEmpty(placeName)) {
                        feedbackManager.interruptAndSpeakText(messageSpeechFormatter.format(placeAddress));
                    } else if (TextUtils.isEmpty(placeAddress)) {
                        feedbackManager.interruptAndSpeakText(messageSpeechFormatter.format(placeName));
                    }
                }


            }
        }
    };

    public NavigationGallery(Context context) {
        super(context);
        injectMembers();
    }

    public NavigationGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectMembers();
    }

    private void injectMembers() {
        // Skipped in edit mode so the view can render in a layout editor without an object graph.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
    }

    @Override
    public Adapter<?> getAdapter() {
        return super.getAdapter();
    }

    @Override
    protected Adapter<?> getAdapterWithValidation() {
        // Throws instead of returning null, so the listener's instanceof checks never see a
        // missing adapter.
        if(getAdapter() == null) {
            throw new IllegalStateException();
        }

        return getAdapter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calls the superclass setter directly because this class's own override throws.
        super.setLatchableListener(latchableListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass detaches so that callbacks stop once the view leaves the
        // window.
        super.setLatchableListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Rejects every adapter type except the two overloads below, which are the only types the
        // listener knows how to read destinations from.
        throw new UnsupportedOperationException();
    }

    public void setAdapter(NavigationGalleryAdapter adapter) {
        ThreadUtils.assertMainThread();
        super.setAdapter(adapter);
    }

    public void setAdapter(NavigationGalleryCursorAdapter adapter) {
        ThreadUtils.assertMainThread();
        super.setAdapter(adapter);
    }

    @Override
    public void setLatchableListener(LatchableListener latchableListener) {
        // Throws so the internal latchableListener cannot be replaced; attach and detach reach the
        // superclass setter directly.
        throw new UnsupportedOperationException();
    }

    public void setOnSelectedDestinationListener(OnSelectedDestinationListener onSelectedDestinationListener) {
        ThreadUtils.assertMainThread();
        this.onSelectedDestinationListener = onSelectedDestinationListener;
    }
}
