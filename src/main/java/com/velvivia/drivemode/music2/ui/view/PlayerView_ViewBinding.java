/*
 * Wires PlayerView's child fields and click handlers to the views of its inflated layout. The
 * constructor looks up each required child by id, casting where the field has a narrower type, and
 * attaches debounced click listeners that forward to PlayerView's handler methods. unbind nulls
 * the fields and detaches the listeners, using the clickable views this class kept for that. The
 * menu_outside child gets a listener but no field in PlayerView.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

/**
 * Cleared at the start of unbind, which makes any second unbind throw.
 */
public class PlayerView_ViewBinding implements Unbinder {
  private PlayerView target;

  /**
   * Each clickable child is also held here, because unbind nulls PlayerView's fields before it
   * removes these views' listeners.
   */
  private View playlistButtonView;

  private View playerNameContainerView;

  private View goToAppView;

  private View menuPlayerNameView;

  private View menuOutsideView;

  /**
   * Every lookup throws if its id is absent or the view is of the wrong class, so the layout must
   * contain all of these children.
   */
  public PlayerView_ViewBinding(PlayerView target, View source) {
    this.target = target;

    // Reused for each clickable child so one reference can go into the field, be kept for unbind
    // and receive its listener.
    View view;
    target.mLoadingAppName = Utils.findRequiredViewAsType(source, R.id.loading_app_name, "field 'mLoadingAppName'", TextView.class);
    target.mPlayerContainerView = Utils.findRequiredView(source, R.id.player_container, "field 'mPlayerContainerView'");
    target.mGestureDetectionView = Utils.findRequiredViewAsType(source, R.id.player_gesture_detection, "field 'mGestureDetectionView'", PlayerGestureDetectionView.class);
    target.mAssistant2 = Utils.findRequiredView(source, R.id.music_assistant_2, "field 'mAssistant2'");
    target.mSongInfoView = Utils.findRequiredViewAsType(source, R.id.song_info, "field 'mSongInfoView'", SongInfoView.class);
    view = Utils.findRequiredView(source, R.id.button_open_playlist, "field 'mPlaylistButton' and method 'onPlaylistClick'");
    target.mPlaylistButton = view;
    playlistButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. The anonymous
    // listener holds the constructor's target parameter rather than the field, so it would keep
    // calling into PlayerView after unbind unless unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaylistClick();
      }
    });
    target.mStroke = Utils.findRequiredView(source, R.id.player_background_stroke, "field 'mStroke'");
    target.mClearView = Utils.findRequiredView(source, R.id.clear_view, "field 'mClearView'");
    view = Utils.findRequiredView(source, R.id.player_name_container, "field 'mPlayerNameContainer' and method 'onPlayerNameClick'");
    target.mPlayerNameContainer = view;
    playerNameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayerNameClick();
      }
    });
    target.mLoadingAppIcon = Utils.findRequiredViewAsType(source, R.id.loading_app_icon, "field 'mLoadingAppIcon'", ImageView.class);
    target.mMenuContainer = Utils.findRequiredView(source, R.id.menu_container, "field 'mMenuContainer'");
    view = Utils.findRequiredView(source, R.id.button_open_player_app, "field 'mGoToApp' and method 'onLaunchMusicApp'");
    target.mGoToApp = view;
    goToAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaunchMusicApp();
      }
    });
    target.mAssistant4 = Utils.findRequiredView(source, R.id.music_assistant_4, "field 'mAssistant4'");
    target.mAssistant1 = Utils.findRequiredView(source, R.id.music_assistant_1, "field 'mAssistant1'");
    target.mPlayerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'mPlayerName'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.player_circle, "field 'mCircleView'", PlayerBallView.class);
    view = Utils.findRequiredView(source, R.id.player_name_2, "field 'mMenuPlayerName' and method 'onMenuPlayerNameClick'");
    // The child is fetched as a plain View and cast separately, since the reference kept for
    // unbind is a View while the field needs a TextView; the cast throws if the child is not one.
    target.mMenuPlayerName = Utils.castView(view, R.id.player_name_2, "field 'mMenuPlayerName'", TextView.class);
    menuPlayerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuPlayerNameClick();
      }
    });
    target.mPlayers = Utils.findRequiredViewAsType(source, R.id.player_app_list, "field 'mPlayers'", LinearLayout.class);
    target.mFeedbackView = Utils.findRequiredViewAsType(source, R.id.player_feedback, "field 'mFeedbackView'", PlayerFeedbackView.class);
    target.mAssistant3 = Utils.findRequiredViewAsType(source, R.id.music_assistant_3, "field 'mAssistant3'", MusicControlTutorialView.class);
    // The area outside the menu only needs a click handler, and it calls the same
    // onMenuPlayerNameClick as player_name_2, so a tap on either runs one handler.
    view = Utils.findRequiredView(source, R.id.menu_outside, "method 'onMenuPlayerNameClick'");
    menuOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuPlayerNameClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingAppName = null;
    target.mPlayerContainerView = null;
    target.mGestureDetectionView = null;
    target.mAssistant2 = null;
    target.mSongInfoView = null;
    target.mPlaylistButton = null;
    target.mStroke = null;
    target.mClearView = null;
    target.mPlayerNameContainer = null;
    target.mLoadingAppIcon = null;
    target.mMenuContainer = null;
    target.mGoToApp = null;
    target.mAssistant4 = null;
    target.mAssistant1 = null;
    target.mPlayerName = null;
    target.mCircleView = null;
    target.mMenuPlayerName = null;
    target.mPlayers = null;
    target.mFeedbackView = null;
    target.mAssistant3 = null;

    // Removing the listeners relies on the views kept in this class; without this step clicks
    // would still reach the old target.
    playlistButtonView.setOnClickListener(null);
    playlistButtonView = null;
    playerNameContainerView.setOnClickListener(null);
    playerNameContainerView = null;
    goToAppView.setOnClickListener(null);
    goToAppView = null;
    menuPlayerNameView.setOnClickListener(null);
    menuPlayerNameView = null;
    menuOutsideView.setOnClickListener(null);
    menuOutsideView = null;
  }
}
