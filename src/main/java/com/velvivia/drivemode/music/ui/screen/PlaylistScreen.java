/*
 * Defines one level of a browsable media playlist as a Flow path: a screen holding an optional
 * parent item, null for the top level, that survives parceling. Its inner module hands that parent
 * item to the object graph, where the presenter receives it. The presenter connects a
 * MediaBrowserCompat to the current player's media button receiver, subscribes to the children of
 * either the browser root or the parent item, and feeds them to the view. Picking a playable item
 * plays it and opens the player; picking any other item pushes a new screen with that item as
 * parent, so each level is its own screen.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.ui.adapter.PlaylistGalleryAdapter;
import com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition;
import com.velvivia.drivemode.music.ui.transition.ForwardPlaylistTransition;
import com.velvivia.drivemode.music.ui.view.PlaylistGallery;
import com.velvivia.drivemode.music.ui.view.PlaylistView;
import com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class PlaylistScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Rebuilds a screen from a parcel through the protected constructor, which reads back the
     * single parent item written by writeToParcel.
     */
    public static final Parcelable.Creator<PlaylistScreen> CREATOR = new Parcelable.Creator<PlaylistScreen>() {
        @Override
        public PlaylistScreen createFromParcel(Parcel in) {
            return new PlaylistScreen(in);
        }

        @Override
        public PlaylistScreen[] newArray(int size) {
            return new PlaylistScreen[size];
        }
    };

    /**
     * Null marks the top-level playlist; isRoot, getTitle and the empty-root handling in the
     * presenter all branch on it.
     */
    private final MediaItem mParentItem;


    public PlaylistScreen() {
        mParentItem = null;
    }

    public PlaylistScreen(MediaItem parent) {
        mParentItem = parent;
    }

    protected PlaylistScreen(Parcel in) {
        // Passing MediaItem's class loader lets the parcel unmarshal the item; a null written by
        // writeToParcel reads back as null, so the top-level screen round-trips.
        mParentItem = in.readParcelable(MediaItem.class.getClassLoader());
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_playlist;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }


    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        /**
         * Holds one transition per direction; the map is wrapped unmodifiable after filling, so
         * its entries stay fixed after construction.
         */
        private final Map<Flow.Direction, TransitionPathContainer.Transition> transitionsByDirection;


        @Inject
        public TransitionFactory(
                ForwardPlaylistTransition forwardTransition,
                BackwardPlaylistTransition backwardTransition
        ) {
            final Map<Flow.Direction, TransitionPathContainer.Transition> m = new HashMap<>();
            m.put(Flow.Direction.FORWARD, forwardTransition);
            m.put(Flow.Direction.BACKWARD, backwardTransition);

            transitionsByDirection = Collections.unmodifiableMap(m);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Ignores both paths; any direction other than FORWARD or BACKWARD finds no entry and
            // yields null.
            return transitionsByDirection.get(direction);
        }
    }


    /**
     * complete = false lets the graph leave out bindings this module does not provide, such as the
     * presenter's Activity and managers.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    PlaylistView.class,
                    PlaylistGallery.class,
                    TransitionFactory.class,
                    PlaylistGalleryAdapter.class
            }
    )
    public class Module {

        @Provides
        MediaItem provideParentId() {
            // Returns null for the top-level screen.
            return mParentItem;
        }
    }


    public static class Presenter extends ViewPresenter<PlaylistView> {

        private final Activity activity;

        private final MediaSessionProxy mediaSessionProxy;

        private final FeedbackManager feedbackManager;

        private final AnalyticsManager analyticsManager;

        private final MediaItem parentItem;

        /**
         * Set in onLoad from the session proxy; onConnected uses its package name when passing the
         * session token to the proxy.
         */
        private ComponentName componentName;

        /**
         * Index saved and restored through the "position" bundle entry; starts at 0 and falls back
         * to 0 when the bundle lacks the entry.
         */
        private int position = 0;

        @Inject
        public Presenter(
                Activity activity,
                MediaSessionProxy mediaSessionProxy,
                FeedbackManager feedbackManager,
                AnalyticsManager analyticsManager,
                MediaItem parentItem
        ) {
            this.activity = activity;
            this.mediaSessionProxy = mediaSessionProxy;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.parentItem = parentItem;
        }

        public void trackScreenView() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                analyticsManager.logScreenViewed(PlaylistScreen.class);
            }
        }

        /**
         * Updates are dropped while no view is attached, so the saved value stays the last one set
         * with a view present.
         */
        public void setPosition(int position) {
            if (hasView()) {
                this.position = position;
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Without a media button receiver there is no component to browse, so the screen shows
            // an error toast and keeps mediaBrowser null.
            componentName = mediaSessionProxy.getMediaButtonReceiver();
            if (componentName == null) {
                feedbackManager.showToastResource(R.string.playlist_error_cannot_connect, true);
                return;
            }

            // A new browser is made on each successful load and connected at once; the result
            // arrives through connectionCallback, and dropView disconnects it.
            this.mediaBrowser = new MediaBrowserCompat(activity, componentName, connectionCallback, new Bundle());
            this.mediaBrowser.connect();

            if (savedInstanceState != null) {
                // Example: a saved bundle holding position 7 restores 7; with no saved state,
                // position keeps its current value.
                position = savedInstanceState.getInt("position", 0);
            }
        }

        @Override
        public void dropView(PlaylistView dropView) {
            // Null when onLoad returned early for a missing receiver.
            if (this.mediaBrowser != null) {
                this.mediaBrowser.disconnect();
            }
            super.dropView(dropView);
        }

        @Override
        protected void onSave(Bundle outState) {
            // Written before super.onSave, under the same key onLoad reads.
            outState.putInt("position", this.position);
            super.onSave(outState);
        }

        public void openPlayer() {
            if (hasView()) {
                analyticsManager.logPlayerOpened();
                // Goes to the launching screen, the same destination onItemSelected uses for
                // playable items.
                Flow.get(getView()).set(new PlayerLaunchingAnimationDummyScreen());
            }
        }

        public void notifyBackClicked() {
            analyticsManager.trackBackClicked(PlaylistScreen.class);
        }

        public void navigateBack() {
            if (hasView()) {
                // Pops this level; for a sub-playlist this returns to the screen of the level
                // above.
                Flow.get(activity).goBack();
            }
        }

        public RegisteredApplication getRegisteredApplication() {
            return this.mediaSessionProxy.getRegisteredApplication();
        }

        /**
         * Assigned in onLoad. connectionCallback reads it, so the callback must not run before
         * that assignment.
         */
        private MediaBrowserCompat mediaBrowser;

        private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {

            @Override
            public void onConnected() {
                // The browser's connection carries the player's session, through which a pick
                // plays even before the player has posted the session with its notification.
                mediaSessionProxy.updateSessionToken(componentName.getPackageName(), mediaBrowser.getSessionToken());
                // The top level browses the service's root id; a sub-playlist browses its parent
                // item's id.
                String rootMediaId;
                if (parentItem == null) {
                    rootMediaId = mediaBrowser.getRoot();
                } else {
                    rootMediaId = parentItem.getMediaId();
                }

                // Nothing to browse: the root playlist falls back to the player, a sub-playlist goes back
                if (rootMediaId == null || rootMediaId.isEmpty() || "__EMPTY_ROOT__".equals(rootMediaId)) {
                    Timber.d("it's empty!");
                    feedbackManager.showToastResource(R.string.playlist_error_empty, true);
                    if (parentItem == null) {
                        openPlayer();
                    } else {
                        navigateBack();
                    }
                    return;
                }
                // Children arrive in subscriptionCallback, which binds them to the view.
                mediaBrowser.subscribe(rootMediaId, subscriptionCallback);
            }
        };

        private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {

            // Both error overloads only defer to the supertype, so a failed subscription leaves
            // the view as it was.
            @Override
            public void onError(String parentId) {
                super.onError(parentId);
            }

            @Override
            public void onError(String parentId, Bundle options) {
                super.onError(parentId, options);
            }

            @Override
            public void onChildrenLoaded(String parentId, List<MediaItem> children) {
                // Both overloads bind the full children list; the options bundle is not used.
                getView().bindPlaylist(children);
            }

            @Override
            public void onChildrenLoaded(String parentId, List<MediaItem> children, Bundle options) {
                getView().bindPlaylist(children);
            }
        };

        public void onItemSelected(MediaItem item) {
            if (hasView() && item != null) {
                // The analytics event records the current parent item, which is null at the top
                // level.
                analyticsManager.logMediaItemSelection(mediaSessionProxy.getRegisteredApplication(), parentItem);
                // If item.isPlayable() holds, the item is played and the player opens. Otherwise a deeper
                // PlaylistScreen is pushed for the item.
                if (item.isPlayable()) {
                    mediaSessionProxy.playMediaItem(item);
                    Flow.get(getView()).set(new PlayerLaunchingAnimationDummyScreen());
                } else {
                    // Example: picking a non-playable album at the top level pushes
                    // PlaylistScreen(album); its module then supplies the album as parentItem, so
                    // the new presenter subscribes to the album's media id.
                    Flow.get(activity).set(new PlaylistScreen(item));
                }
            }
        }

        public boolean isRoot() {
            // True only for the top-level screen, whose parent item is null.
            return parentItem == null;
        }

        public int getPosition() {
            return this.position;
        }

        public String getTitle() {
            if (parentItem == null) {
                return activity.getString(R.string.title_music_playlist);
            }
            // Sub-playlists use their parent's display title, passed through toSafeString.
            return StringUtils.toSafeString(parentItem.getDescription().getTitle());
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the parent item; the protected Parcel constructor reads it back in the same
        // order.
        dest.writeParcelable(mParentItem, flags);
    }
}
