/*
 * Generated ButterKnife binder for PlayerView. It finds the player's child views by id, stores
 * them in the target's fields and wires four clickable children to target methods through
 * debouncing click listeners. unbind reverses this by nulling each target field and removing the
 * four listeners, and it can succeed only once per binding.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

public class PlayerView_ViewBinding<T extends PlayerView> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here as well, so unbind can remove their listeners; the two
   * notification access buttons have no target field at all.
   */
  private View musicMenuView;

  private View playlistMenuView;

  private View notificationAccessYesView;

  private View notificationAccessNoView;

  public PlayerView_ViewBinding(final T target, View source) {
    this.target = target;

    // A reused temporary for each view that gets a click listener.
    View view;
    // Each required lookup throws if the id is missing from source; the quoted text names the
    // field or method in that error.
    target.mPlayerContainerView = Utils.findRequiredView(source, R.id.player_container, "field 'mPlayerContainerView'");
    target.mNotificationAccessSnackBar = Utils.findRequiredView(source, R.id.notification_access_snackbar, "field 'mNotificationAccessSnackBar'");
    // The same view becomes both target.mMenu and the private musicMenuView, and a tap on it calls
    // onLaunchMusicApp.
    view = Utils.findRequiredView(source, R.id.music_menu, "field 'mMenu' and method 'onLaunchMusicApp'");
    target.mMenu = view;
    musicMenuView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has moved
    // on, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLaunchMusicApp();
      }
    });
    // The AsType lookups also cast, and they fail if the found view is not of the given class.
    target.mGestureDetectionView = Utils.findRequiredViewAsType(source, R.id.player_gesture_detection, "field 'mGestureDetectionView'", PlayerGestureDetectionView.class);
    target.mFeedbackView = Utils.findRequiredViewAsType(source, R.id.player_feedback, "field 'mFeedbackView'", PlayerFeedbackView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.player_circle, "field 'mCircleView'", PlayerBallView.class);
    target.mSongInfoView = Utils.findRequiredViewAsType(source, R.id.song_info, "field 'mSongInfoView'", SongInfoView.class);
    target.mAssistant2 = Utils.findRequiredView(source, R.id.music_assistant_2, "field 'mAssistant2'");
    target.mAssistant3 = Utils.findRequiredViewAsType(source, R.id.music_assistant_3, "field 'mAssistant3'", MusicControlTutorialView.class);
    target.mAssistant4 = Utils.findRequiredView(source, R.id.music_assistant_4, "field 'mAssistant4'");
    target.mPlayerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'mPlayerName'", TextView.class);
    target.mStroke = Utils.findRequiredView(source, R.id.player_background_stroke, "field 'mStroke'");
    target.mBallStroke = Utils.findRequiredView(source, R.id.ball_stroke, "field 'mBallStroke'");
    target.mLoadingAppIcon = Utils.findRequiredViewAsType(source, R.id.loading_app_icon, "field 'mLoadingAppIcon'", ImageView.class);
    target.mLoadingAppName = Utils.findRequiredViewAsType(source, R.id.loading_app_name, "field 'mLoadingAppName'", TextView.class);
    // A tap on the playlist menu calls onLaunchPlaylistView.
    view = Utils.findRequiredView(source, R.id.playlist_menu, "field 'mPlaylistMenu' and method 'onLaunchPlaylistView'");
    target.mPlaylistMenu = view;
    playlistMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLaunchPlaylistView();
      }
    });
    target.mGoToTheAppText = Utils.findRequiredViewAsType(source, R.id.go_to_the_app_text, "field 'mGoToTheAppText'", TypefaceTextView.class);
    // This button is bound only for its click, so notificationAccessYesView is the one reference
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.notification_access_yes, "method 'onNotificationAccessAccepted'");
    notificationAccessYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNotificationAccessAccepted();
      }
    });
    // The decline button works the same way and calls onNotificationAccessDeclined.
    view = Utils.findRequiredView(source, R.id.notification_access_no, "method 'onNotificationAccessDeclined'");
    notificationAccessNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNotificationAccessDeclined();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field the constructor set is nulled, so the target holds no child views after unbind.
    target.mPlayerContainerView = null;
    target.mNotificationAccessSnackBar = null;
    target.mMenu = null;
    target.mGestureDetectionView = null;
    target.mFeedbackView = null;
    target.mCircleView = null;
    target.mSongInfoView = null;
    target.mAssistant2 = null;
    target.mAssistant3 = null;
    target.mAssistant4 = null;
    target.mPlayerName = null;
    target.mStroke = null;
    target.mBallStroke = null;
    target.mLoadingAppIcon = null;
    target.mLoadingAppName = null;
    target.mPlaylistMenu = null;
    target.mGoToTheAppText = null;

    // Listeners are removed through the private references, which are still set even though the
    // target fields above are already null.
    musicMenuView.setOnClickListener(null);
    musicMenuView = null;
    playlistMenuView.setOnClickListener(null);
    playlistMenuView = null;
    notificationAccessYesView.setOnClickListener(null);
    notificationAccessYesView = null;
    notificationAccessNoView.setOnClickListener(null);
    notificationAccessNoView = null;

    // This marks the binding as spent.
    this.target = null;
  }
}
