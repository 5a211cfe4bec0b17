/*
 * Looks up every view the settings home screen needs in the given source and stores them in the
 * target's fields. It also attaches click and item-selected listeners that forward to the target's
 * handler methods. The constructor does all of this in one pass. unbind undoes it, nulling the
 * target's fields and removing each listener through the binding's own saved view references. The
 * binding holds the target between the two calls, and unbind succeeds only once.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.android.commons.widget.WatchableSpinner;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

/**
 * Connects the ids of view_setting_home to SettingHomeView's fields, click handlers and spinner
 * selections. Any missing id or wrong view type throws while binding.
 */
public class SettingHomeView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * unbound.
   */
  private SettingHomeView target;

  /**
   * Each view that received a listener is kept here, apart from the target's fields. unbind clears
   * those fields first, and two of these views have no target field at all.
   */
  private View alwaysShowSongInfoCheckboxView;
  private View textControllersSettingView;
  private View textDisplayView;
  private View textLabsSettingView;
  private View textLaunchCloseSettingView;
  private View textPaymentView;
  private View textSelectMessageAppsView;
  private View textSelectMusicPlayersView;
  private View textConfigureCardsView;
  private View textSetPresetTextView;
  private View voiceCommandSettingItemView;
  private View textFeedbackView;
  private View textLanguageView;
  private View autoPlayCheckboxView;
  private View autoStopCheckboxView;
  private View textRemoveMessageSignatureView;
  private View textSelectApplicationView;
  private View textSelectNavigationAppView;
  private View setFavoritePlacesTextView;
  private View textTabsView;
  private View visualizerCheckboxView;
  private View spinnerMessagePrefView;
  private View spinnerCallPrefView;
  private View spinnerSpeedUnitPrefView;

  /**
   * source is the root every lookup searches, so it must hold all the ids used below.
   */
  public SettingHomeView_ViewBinding(SettingHomeView target, View source) {
    // Stored so unbind can reach the target's fields later.
    this.target = target;

    // Reused for each view that needs both a field and a listener. The view is found once as a
    // plain View, then cast for the field and saved for unbind.
    View view;
    // Views with a field but no listener are found and type-checked in one call.
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageView.class);
    // The description string names the field and the method, so a lookup failure says what was
    // being bound.
    view = Utils.findRequiredView(source, R.id.text_payment, "field 'mPremiumStoreButton' and method 'onClickPaymentText'");
    // castView checks the type of a view already found, so one lookup serves both the field and
    // the listener.
    target.mPremiumStoreButton = Utils.castView(view, R.id.text_payment, "field 'mPremiumStoreButton'", TypefaceTextView.class);
    textPaymentView = view;
    // The debouncing listener drops a click on any debounced view until the re-enable posted after
    // an earlier click has run on the main thread. Otherwise it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Listeners call through the constructor's target argument, not the field, so clearing the
        // field in unbind does not reach them. unbind removes the listeners instead.
        target.onClickPaymentText();
      }
    });
    target.mAdvancedTitle = Utils.findRequiredViewAsType(source, R.id.text_advanced, "field 'mAdvancedTitle'", TypefaceTextView.class);
    target.mMusicTitle = Utils.findRequiredViewAsType(source, R.id.text_music, "field 'mMusicTitle'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.auto_play_checkbox, "field 'mMusicAutoPlay' and method 'onMusicAutoPlayClicked'");
    target.mMusicAutoPlay = Utils.castView(view, R.id.auto_play_checkbox, "field 'mMusicAutoPlay'", CheckBox.class);
    autoPlayCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The checkbox handlers receive the clicked view. The text-row handlers take no arguments.
        target.onMusicAutoPlayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visualizer_checkbox, "field 'mVisualizer' and method 'onVisualizerClicked'");
    target.mVisualizer = Utils.castView(view, R.id.visualizer_checkbox, "field 'mVisualizer'", CheckBox.class);
    visualizerCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisualizerClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_stop_checkbox, "field 'mMusicAutoStop' and method 'onMusicAutoStopClicked'");
    target.mMusicAutoStop = Utils.castView(view, R.id.auto_stop_checkbox, "field 'mMusicAutoStop'", CheckBox.class);
    autoStopCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicAutoStopClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.always_show_song_info_checkbox, "field 'mMusicAlwaysShowSongInfo' and method 'onAlwaysShowSongInfoClicked'");
    target.mMusicAlwaysShowSongInfo = Utils.castView(view, R.id.always_show_song_info_checkbox, "field 'mMusicAlwaysShowSongInfo'", CheckBox.class);
    alwaysShowSongInfoCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlwaysShowSongInfoClicked(p0);
      }
    });
    target.mNavigationTitle = Utils.findRequiredViewAsType(source, R.id.text_navigation, "field 'mNavigationTitle'", TypefaceTextView.class);
    target.mApplicationTitle = Utils.findRequiredViewAsType(source, R.id.text_application, "field 'mApplicationTitle'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.spinner_speed_unit_pref, "field 'mSpeedUnitPrefSpinner' and method 'onSpeedUnitSelected'");
    target.mSpeedUnitPrefSpinner = Utils.castView(view, R.id.spinner_speed_unit_pref, "field 'mSpeedUnitPrefSpinner'", WatchableSpinner.class);
    // Spinners get an item-selected listener rather than a click listener. The view is cast to
    // AdapterView because it is held as a plain View.
    spinnerSpeedUnitPrefView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the spinner and the selected position are passed on. The row view and the row id
        // are dropped.
        target.onSpeedUnitSelected(p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mCommunicationTitle = Utils.findRequiredViewAsType(source, R.id.text_communication, "field 'mCommunicationTitle'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.text_display, "field 'mDisplayText' and method 'onClickDisplaySettings'");
    target.mDisplayText = Utils.castView(view, R.id.text_display, "field 'mDisplayText'", TypefaceTextView.class);
    textDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDisplaySettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_feedback, "field 'mFeedbackText' and method 'onFeedbackSettingClick'");
    target.mFeedbackText = Utils.castView(view, R.id.text_feedback, "field 'mFeedbackText'", TypefaceTextView.class);
    textFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_language, "field 'mLanguageText' and method 'onLanguageSettingsClick'");
    target.mLanguageText = Utils.castView(view, R.id.text_language, "field 'mLanguageText'", TypefaceTextView.class);
    textLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tabs, "field 'mTabText' and method 'onTabSettingClick'");
    target.mTabText = Utils.castView(view, R.id.text_tabs, "field 'mTabText'", TypefaceTextView.class);
    textTabsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_controllers_setting, "field 'mControllersSettingText' and method 'onClickControllerSettings'");
    target.mControllersSettingText = Utils.castView(view, R.id.text_controllers_setting, "field 'mControllersSettingText'", TypefaceTextView.class);
    textControllersSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickControllerSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_labs_setting, "field 'mLabsSettingText' and method 'onClickLabsSettings'");
    target.mLabsSettingText = Utils.castView(view, R.id.text_labs_setting, "field 'mLabsSettingText'", TypefaceTextView.class);
    textLabsSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLabsSettings();
      }
    });
    // The divider is bound as a plain View with no cast, since any View type fits the field.
    target.mVoiceCommandSettingItemDivider = Utils.findRequiredView(source, R.id.voice_command_setting_item_divider, "field 'mVoiceCommandSettingItemDivider'");
    view = Utils.findRequiredView(source, R.id.voice_command_setting_item, "field 'mVoiceCommandSettingItem' and method 'onClickVoiceCommandSettings'");
    // This item has both a field and a handler but no cast, so its field is a plain View.
    target.mVoiceCommandSettingItem = view;
    voiceCommandSettingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoiceCommandSettings();
      }
    });
    // The message apps container is kept as a field only, with no listener, as is the controllers
    // group below.
    target.mMessageAppsContainer = Utils.findRequiredView(source, R.id.message_apps_container, "field 'mMessageAppsContainer'");
    view = Utils.findRequiredView(source, R.id.text_select_application, "field 'mSelectApplicationText' and method 'onSelectApplicationClicked'");
    target.mSelectApplicationText = Utils.castView(view, R.id.text_select_application, "field 'mSelectApplicationText'", TypefaceTextView.class);
    textSelectApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectApplicationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_set_preset_text, "field 'mSetPresetText' and method 'onClickSetPresetText'");
    target.mSetPresetText = Utils.castView(view, R.id.text_set_preset_text, "field 'mSetPresetText'", TypefaceTextView.class);
    textSetPresetTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetPresetText();
      }
    });
    target.mControllersGroups = Utils.findRequiredView(source, R.id.tab_controllers_setting, "field 'mControllersGroups'");
    view = Utils.findRequiredView(source, R.id.text_launch_close_setting, "field 'mLaunchCloseSettingText' and method 'onClickLaunchCloseSettings'");
    target.mLaunchCloseSettingText = Utils.castView(view, R.id.text_launch_close_setting, "field 'mLaunchCloseSettingText'", TypefaceTextView.class);
    textLaunchCloseSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLaunchCloseSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_favorite_places_text, "field 'mSetFavoritesPlaceText' and method 'onSetFavoritePlacesClicked'");
    target.mSetFavoritesPlaceText = Utils.castView(view, R.id.set_favorite_places_text, "field 'mSetFavoritesPlaceText'", TypefaceTextView.class);
    setFavoritePlacesTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetFavoritePlacesClicked();
      }
    });
    // Both favourite-contacts rows are bound to fields only; no click handler is attached to them
    // here.
    target.mSetFavoriteContacts = Utils.findRequiredViewAsType(source, R.id.set_favorite_contacts_text, "field 'mSetFavoriteContacts'", TypefaceTextView.class);
    target.mSetFavoriteContactsForCall = Utils.findRequiredViewAsType(source, R.id.set_favorite_contacts_text_for_call, "field 'mSetFavoriteContactsForCall'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.text_select_navigation_app, "field 'mSelectNavigationAppText' and method 'onSelectNavigationAppsClicked'");
    target.mSelectNavigationAppText = Utils.castView(view, R.id.text_select_navigation_app, "field 'mSelectNavigationAppText'", TypefaceTextView.class);
    textSelectNavigationAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectNavigationAppsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_select_music_players, "field 'mSelectMusicPlayersText' and method 'onClickSelectMusicApps'");
    target.mSelectMusicPlayersText = Utils.castView(view, R.id.text_select_music_players, "field 'mSelectMusicPlayersText'", TypefaceTextView.class);
    textSelectMusicPlayersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectMusicApps();
      }
    });
    // The call and message preference spinners follow the speed-unit pattern. Each forwards the
    // spinner and the position to its own handler.
    view = Utils.findRequiredView(source, R.id.spinner_call_pref, "field 'mCallPrefSpinner' and method 'onPhonePrefSelected'");
    target.mCallPrefSpinner = Utils.castView(view, R.id.spinner_call_pref, "field 'mCallPrefSpinner'", WatchableSpinner.class);
    spinnerCallPrefView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onPhonePrefSelected(p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.spinner_message_pref, "field 'mMessagePrefSpinner' and method 'onMessagePrefSelected'");
    target.mMessagePrefSpinner = Utils.castView(view, R.id.spinner_message_pref, "field 'mMessagePrefSpinner'", WatchableSpinner.class);
    spinnerMessagePrefView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onMessagePrefSelected(p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // mScrollView and mMaskView are bound for the target's own use, with no listener.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.text_select_message_apps, "field 'mSelectMessageAppsText' and method 'onClickSelectMessageApps'");
    target.mSelectMessageAppsText = Utils.castView(view, R.id.text_select_message_apps, "field 'mSelectMessageAppsText'", TypefaceTextView.class);
    textSelectMessageAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectMessageApps();
      }
    });
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    // This row and the signature row have a handler but no target field. The saved view reference
    // is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.text_configure_cards, "method 'onClickSetConfigureCards'");
    textConfigureCardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetConfigureCards();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_remove_message_signature, "method 'onRemoveMessageSignatureClick'");
    textRemoveMessageSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveMessageSignatureClick();
      }
    });
  }

  /**
   * A second call to unbind throws IllegalStateException, since the first call leaves target null.
   */
  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the remaining steps can
    // still reach it.
    SettingHomeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above rejects every later call.
    this.target = null;

    // Every field the constructor set on the target is nulled.
    target.mBackButton = null;
    target.mPremiumStoreButton = null;
    target.mAdvancedTitle = null;
    target.mMusicTitle = null;
    target.mMusicAutoPlay = null;
    target.mVisualizer = null;
    target.mMusicAutoStop = null;
    target.mMusicAlwaysShowSongInfo = null;
    target.mNavigationTitle = null;
    target.mApplicationTitle = null;
    target.mSpeedUnitPrefSpinner = null;
    target.mCommunicationTitle = null;
    target.mDisplayText = null;
    target.mFeedbackText = null;
    target.mLanguageText = null;
    target.mTabText = null;
    target.mControllersSettingText = null;
    target.mLabsSettingText = null;
    target.mVoiceCommandSettingItemDivider = null;
    target.mVoiceCommandSettingItem = null;
    target.mMessageAppsContainer = null;
    target.mSelectApplicationText = null;
    target.mSetPresetText = null;
    target.mControllersGroups = null;
    target.mLaunchCloseSettingText = null;
    target.mSetFavoritesPlaceText = null;
    target.mSetFavoriteContacts = null;
    target.mSetFavoriteContactsForCall = null;
    target.mSelectNavigationAppText = null;
    target.mSelectMusicPlayersText = null;
    target.mCallPrefSpinner = null;
    target.mMessagePrefSpinner = null;
    target.mScrollView = null;
    target.mSelectMessageAppsText = null;
    target.mMaskView = null;

    // Listeners are removed through the saved views. By this point the target's fields are already
    // null, and some rows never had a field.
    alwaysShowSongInfoCheckboxView.setOnClickListener(null);
    alwaysShowSongInfoCheckboxView = null;
    textControllersSettingView.setOnClickListener(null);
    textControllersSettingView = null;
    textDisplayView.setOnClickListener(null);
    textDisplayView = null;
    textLabsSettingView.setOnClickListener(null);
    textLabsSettingView = null;
    textLaunchCloseSettingView.setOnClickListener(null);
    textLaunchCloseSettingView = null;
    textPaymentView.setOnClickListener(null);
    textPaymentView = null;
    textSelectMessageAppsView.setOnClickListener(null);
    textSelectMessageAppsView = null;
    textSelectMusicPlayersView.setOnClickListener(null);
    textSelectMusicPlayersView = null;
    textConfigureCardsView.setOnClickListener(null);
    textConfigureCardsView = null;
    textSetPresetTextView.setOnClickListener(null);
    textSetPresetTextView = null;
    voiceCommandSettingItemView.setOnClickListener(null);
    voiceCommandSettingItemView = null;
    textFeedbackView.setOnClickListener(null);
    textFeedbackView = null;
    textLanguageView.setOnClickListener(null);
    textLanguageView = null;
    autoPlayCheckboxView.setOnClickListener(null);
    autoPlayCheckboxView = null;
    autoStopCheckboxView.setOnClickListener(null);
    autoStopCheckboxView = null;
    textRemoveMessageSignatureView.setOnClickListener(null);
    textRemoveMessageSignatureView = null;
    textSelectApplicationView.setOnClickListener(null);
    textSelectApplicationView = null;
    textSelectNavigationAppView.setOnClickListener(null);
    textSelectNavigationAppView = null;
    setFavoritePlacesTextView.setOnClickListener(null);
    setFavoritePlacesTextView = null;
    textTabsView.setOnClickListener(null);
    textTabsView = null;
    visualizerCheckboxView.setOnClickListener(null);
    visualizerCheckboxView = null;
    ((AdapterView<?>) spinnerMessagePrefView).setOnItemSelectedListener(null);
    spinnerMessagePrefView = null;
    ((AdapterView<?>) spinnerCallPrefView).setOnItemSelectedListener(null);
    spinnerCallPrefView = null;
    ((AdapterView<?>) spinnerSpeedUnitPrefView).setOnItemSelectedListener(null);
    spinnerSpeedUnitPrefView = null;
  }
}
