/*
 * Shows the settings home screen and passes each user action to the injected
 * SettingHomeScreen.Presenter, most of them after a short feedback sound. Construction injects
 * dependencies, inflates the layout and binds its child views. onAttachedToWindow registers with
 * the presenter, fills three spinners and four checkboxes from its stored settings, and hides
 * sections that the presenter, payments or experiments rule out; onDetachedFromWindow drops the
 * view and unbinds. Spinner selections are written back only once the spinnersReady flag is set by
 * the first spinner opening. Each opening also fades in a mask and picks a popup background by the
 * space left below the spinner.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.velvivia.android.commons.widget.WatchableSpinner;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.commons.ui.ModalUtils;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.home.entity.IncomingMessageSetting;
import com.velvivia.drivemode.home.entity.PhoneCallSetting;
import com.velvivia.drivemode.pref.ui.adapter.CommunicationSettingsSpinnerAdapter;
import com.velvivia.drivemode.pref.ui.adapter.UnitsSettingsSpinnerAdapter;
import com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class SettingHomeView extends FrameLayout implements WatchableSpinner.OnSpinnerEventsListener, HandlesBack {

    /**
     * This field and the next two are filled by ObjectGraphService.inject in init; in edit mode
     * that call is skipped and they stay null.
     */
    @Inject
    SettingHomeScreen.Presenter mPresenter;

    @Inject
    FeedbackManager mFeedbackManager;

    @Inject
    Payments payments;

    /**
     * Besides handling clicks, this field's null state is the test used by isBackButtonMissing.
     */
    @BindView(value = R.id.back_button)
    ImageView mBackButton;

    @BindView(value = R.id.text_payment)
    TypefaceTextView mPremiumStoreButton;

    @BindView(value = R.id.text_advanced)
    TypefaceTextView mAdvancedTitle;

    @BindView(value = R.id.text_music)
    TypefaceTextView mMusicTitle;

    @BindView(value = R.id.auto_play_checkbox)
    CheckBox mMusicAutoPlay;

    @BindView(value = R.id.visualizer_checkbox)
    CheckBox mVisualizer;

    @BindView(value = R.id.auto_stop_checkbox)
    CheckBox mMusicAutoStop;

    @BindView(value = R.id.always_show_song_info_checkbox)
    CheckBox mMusicAlwaysShowSongInfo;

    @BindView(value=R.id.text_navigation)
    TypefaceTextView mNavigationTitle;

    @BindView(value=R.id.text_application)
    TypefaceTextView mApplicationTitle;

    @BindView(value = R.id.spinner_speed_unit_pref)
    WatchableSpinner mSpeedUnitPrefSpinner;

    @BindView(value = R.id.text_communication)
    TypefaceTextView mCommunicationTitle;

    @BindView(value = R.id.text_display)
    TypefaceTextView mDisplayText;

    @BindView(value = R.id.text_feedback)
    TypefaceTextView mFeedbackText;

    @BindView(value = R.id.text_language)
    TypefaceTextView mLanguageText;

    @BindView(value = R.id.text_tabs)
    TypefaceTextView mTabText;

    @BindView(value = R.id.text_controllers_setting)
    TypefaceTextView mControllersSettingText;

    @BindView(value = R.id.text_labs_setting)
    TypefaceTextView mLabsSettingText;

    /**
     * Shown or hidden together with mVoiceCommandSettingItem, based on the presenter's direct
     * voice command flag.
     */
    @BindView(value = R.id.voice_command_setting_item_divider)
    View mVoiceCommandSettingItemDivider;

    @BindView(value = R.id.voice_command_setting_item)
    View mVoiceCommandSettingItem;

    /**
     * Set to GONE in onAttachedToWindow when the presenter reports no registered applications; it
     * is never set back to VISIBLE here.
     */
    @BindView(value = R.id.message_apps_container)
    View mMessageAppsContainer;

    @BindView(value = R.id.text_select_application)
    TypefaceTextView mSelectApplicationText;

    @BindView(value = R.id.text_set_preset_text)
    TypefaceTextView mSetPresetText;

    /**
     * Visible when either the payment item or the experiment for the controller is enabled.
     */
    @BindView(value = R.id.tab_controllers_setting)
    View mControllersGroups;

    @BindView(value = R.id.text_launch_close_setting)
    TypefaceTextView mLaunchCloseSettingText;

    @BindView(value = R.id.set_favorite_places_text)
    TypefaceTextView mSetFavoritesPlaceText;

    @BindView(value = R.id.set_favorite_contacts_text)
    TypefaceTextView mSetFavoriteContacts;

    @BindView(value = R.id.set_favorite_contacts_text_for_call)
    TypefaceTextView mSetFavoriteContactsForCall;

    @BindView(value=R.id.text_select_navigation_app)
    TypefaceTextView mSelectNavigationAppText;

    @BindView(value=R.id.text_select_music_players)
    TypefaceTextView mSelectMusicPlayersText;

    /**
     * The three WatchableSpinner fields report popup opening and closing to this view, which is
     * registered as their listener in onAttachedToWindow.
     */
    @BindView(value=R.id.spinner_call_pref)
    WatchableSpinner mCallPrefSpinner;

    @BindView(value=R.id.spinner_message_pref)
    WatchableSpinner mMessagePrefSpinner;

    @BindView(value=R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(value=R.id.text_select_message_apps)
    TypefaceTextView mSelectMessageAppsText;

    /**
     * Faded in while a spinner popup is open and faded out when it closes, so the screen behind
     * the popup is masked.
     */
    @BindView(value = R.id.mask_view)
    View mMaskView;

    /**
     * Stays false until any spinner popup is first opened and is never reset. Until then the three
     * selection handlers ignore every reported selection, including any caused by the setSelection
     * calls in onAttachedToWindow, so loading stored values does not write them back or play
     * sounds.
     */
    private boolean spinnersReady;

    /**
     * Returned by ButterKnife.bind in init and used once in onDetachedFromWindow to clear the
     * bound views.
     */
    private Unbinder unbinder;

    public SettingHomeView(Context context) {
        super(context);
        init();
    }

    public SettingHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors, so views built in code and from XML are set up the same way.
     */
    private void init() {
        // The layout editor has no object graph, so injection is skipped in edit mode.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // Inflation must come first: bind looks up the @BindView ids among the children added
        // here.
        inflate(getContext(), R.layout.view_setting_home, this);
        unbinder = ButterKnife.bind(this, this);
        // Each of these labels gets its text size shrunk as needed so the text fits its bounds.
        AutofitHelper.create(mPremiumStoreButton);
        AutofitHelper.create(mAdvancedTitle);
        AutofitHelper.create(mMusicTitle);
        AutofitHelper.create(mNavigationTitle);
        AutofitHelper.create(mApplicationTitle);
        AutofitHelper.create(mCommunicationTitle);
        AutofitHelper.create(mDisplayText);
        AutofitHelper.create(mFeedbackText);
        AutofitHelper.create(mLanguageText);
        AutofitHelper.create(mTabText);
        AutofitHelper.create(mControllersSettingText);
        AutofitHelper.create(mLabsSettingText);
        AutofitHelper.create(mSelectApplicationText);
        AutofitHelper.create(mSetPresetText);
        AutofitHelper.create(mLaunchCloseSettingText);
        AutofitHelper.create(mSetFavoritesPlaceText);
        AutofitHelper.create(mSetFavoriteContacts);
        AutofitHelper.create(mSetFavoriteContactsForCall);
        AutofitHelper.create(mSelectNavigationAppText);
        AutofitHelper.create(mSelectMusicPlayersText);
        AutofitHelper.create(mSelectMessageAppsText);
    }

    /**
     * True when the back button is not bound. Both click listeners and handleBack then skip their
     * presenter calls.
     */
    private boolean isBackButtonMissing() {
        return mBackButton == null;
    }

    @Override
    public void onSpinnerOpened(final Spinner spinner) {
        // The first opening of any spinner enables the selection handlers from then on.
        spinnersReady = true;
        mFeedbackManager.playSelectSmall();
        // Position of the spinner's parent; adding the spinner's own Y below gives its top
        // relative to that parent's container.
        final float y = ((View) spinner.getParent()).getY();
        final float scrollY = mScrollView.getScrollY();
        final float yFromSpinner = y + spinner.getY();
        // Space from the spinner's visible bottom to the bottom of this view. Example: parent Y
        // 900, spinner Y 100, scrollY 200, spinner height 120, view height 1600 gives yFromSpinner
        // 1000, a visible bottom of 1000 - 200 + 120 = 920, and 680 pixels below.
        final float spaceBelowSpinner = getHeight() - (yFromSpinner - scrollY + spinner.getHeight());
        final int spinnerOptionsSize = spinner.getCount();
        // Height per option, used as dp: multiplied by the density below. Example: 3 options at
        // density 3 need 3 × 72 × 3 = 648 pixels, which fits in 680, so the popup opens below; at
        // density 3.5 they need 756, so it opens above.
        final int optionHeight = 72;
        final float spaceNeededBelow = spinnerOptionsSize * optionHeight * getContext().getResources().getDisplayMetrics().density;
        // the popup opens downwards only when all options fit below the spinner
        final boolean openBelow = spaceBelowSpinner > spaceNeededBelow;
        // Each known spinner gets the corner style that matches the popup's direction plus its own
        // tracking call; any other id only gets the mask.
        switch (spinner.getId()) {
            case R.id.spinner_message_pref:
                spinner.setPopupBackgroundResource(openBelow ? R.drawable.background_message_spinner_bottom_corner
                        : R.drawable.background_message_spinner_top_corner);
                mPresenter.trackAutoReadTextClick();
                break;
            case R.id.spinner_call_pref:
                spinner.setPopupBackgroundResource(openBelow ? R.drawable.background_communication_spinner_bottom_corner
                        : R.drawable.background_communication_spinner_top_corner);
                mPresenter.trackCallNotificationClick();
                break;
            case R.id.spinner_speed_unit_pref:
                spinner.setPopupBackgroundResource(openBelow ? R.drawable.background_navigation_spinner_bottom_corner
                        : R.drawable.background_navigation_spinner_top_corner);
                mPresenter.trackDistanceUnitClick();
                break;
            default:
                break;
        }
        ModalUtils.fadeIn(mMaskView);
    }

    @Override
    public boolean handleBack() {
        if (!isBackButtonMissing()) {
            mPresenter.close();
        }
        return true;
    }

    @Override
    public void onSpinnerClosed(Spinner spinner) {
        // Pairs with the fade-in at the end of onSpinnerOpened.
        ModalUtils.fadeOut(mMaskView);
    }

    @OnClick
    public void onAlwaysShowSongInfoClicked(View view) {
        // A CheckBox toggles its state before its click listener runs, so isChecked is already the
        // new value the user chose.
        final CheckBox checkBox = (CheckBox) view;
        mFeedbackManager.playSelectSmall();
        mPresenter.setAlwaysShowSongInfo(checkBox.isChecked());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with the presenter before any of its settings are read below.
        mPresenter.takeView(this);
        // The back button also records a screen event before closing, unlike handleBack.
        mBackButton.setOnClickListener(view -> {
            if (!isBackButtonMissing()) {
                mFeedbackManager.playSelectSmallWithVibration();
                mPresenter.trackScreen();
                mPresenter.close();
            }
        });
        mSpeedUnitPrefSpinner.setAdapter(new UnitsSettingsSpinnerAdapter(getContext(),
                UnitUtils.SpeedUnit.values(), R.drawable.ic_speed_setting));
        // Each adapter gets the enum's values() in declaration order, so a stored value's ordinal
        // is its list position. For example, the second SpeedUnit constant, ordinal 1, selects
        // item 1.
        mSpeedUnitPrefSpinner.setSelection(mPresenter.getSpeedUnit().ordinal());
        mMusicAutoPlay.setChecked(mPresenter.isMusicAutoPlayEnabled());
        mMusicAutoStop.setChecked(mPresenter.isMusicOffOnShutdownEnabled());
        mMusicAlwaysShowSongInfo.setChecked(mPresenter.isAlwaysShowSongInfoEnabled());
        // This checkbox shows the launch-close setting, and onVisualizerClicked writes the same
        // setting.
        mVisualizer.setChecked(mPresenter.isLaunchCloseEnabled());
        mCallPrefSpinner.setAdapter(new CommunicationSettingsSpinnerAdapter(getContext(),
                PhoneCallSetting.values(), R.drawable.call_notification,
                R.layout.spinner_settings_home,
                R.layout.spinner_communication_settings_dropdown_item));
        mCallPrefSpinner.setSelection(mPresenter.getPhoneCallSetting().ordinal());
        mMessagePrefSpinner.setAdapter(new CommunicationSettingsSpinnerAdapter(getContext(),
                IncomingMessageSetting.values(), R.drawable.auto_read_texts,
                R.layout.spinner_settings_home,
                R.layout.spinner_message_settings_dropdown_item));
        mMessagePrefSpinner.setSelection(mPresenter.getIncomingMessageSetting().ordinal());
        // The two favorite-contacts entries open the same screen, one set to MESSAGE and one to
        // CALL, and do nothing once the back button is unbound.
        mSetFavoriteContacts.setOnClickListener(view -> {
            if (!isBackButtonMissing()) {
                mFeedbackManager.playSelectSmall();
                mPresenter.openFavoriteContacts(SettingSetFavoriteContactsScreen.ScreenType.MESSAGE);
            }
        });
        mSetFavoriteContactsForCall.setOnClickListener(view -> {
            if (!isBackButtonMissing()) {
                mFeedbackManager.playSelectSmall();
                mPresenter.openFavoriteContacts(SettingSetFavoriteContactsScreen.ScreenType.CALL);
            }
        });
        // Listeners are registered after the adapters and initial selections are set.
        mSpeedUnitPrefSpinner.setSpinnerEventsListener(this);
        mMessagePrefSpinner.setSpinnerEventsListener(this);
        mCallPrefSpinner.setSpinnerEventsListener(this);
        if (!mPresenter.hasRegisteredApplications()) {
            mMessageAppsContainer.setVisibility(GONE);
        }
        mControllersGroups.setVisibility(payments.isEnabled(Payments.Item.KKP_CONTROLLER) ||
                Experiments.isEnabled(Experiments.Experiment.KKP_CONTROLLER) ? VISIBLE : GONE);

        final boolean voiceCommandAvailable = mPresenter.isDirectVoiceCommandEnabled();
        mVoiceCommandSettingItem.setVisibility(voiceCommandAvailable ? VISIBLE : GONE);
        // Same result as the line above, written with a negated test.
        mVoiceCommandSettingItemDivider.setVisibility(!voiceCommandAvailable ? GONE : VISIBLE);
    }

    @OnClick
    public void onClickControllerSettings() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openController();
    }

    @OnClick
    public void onClickDisplaySettings() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openDisplay();
    }

    @OnClick
    public void onClickLabsSettings() {
        mFeedbackManager.playSelectSmall();
        // The labs entry plays a second, bubbling sound after the usual select sound.
        mFeedbackManager.playBubblingShort();
        mPresenter.openLabs();
    }

    @OnClick
    public void onClickLaunchCloseSettings() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openLaunchClose();
    }

    @OnClick
    public void onClickPaymentText() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openPayment();
    }

    @OnClick
    public void onClickSelectMessageApps() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openMessageApps();
    }

    @OnClick
    public void onClickSelectMusicApps() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openMusicApps();
    }

    @OnClick
    public void onClickSetConfigureCards() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openConfigureCards();
    }

    @OnClick
    public void onClickSetPresetText() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openPresetText();
    }

    @OnClick
    public void onClickVoiceCommandSettings() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openVoiceCommand();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped from the presenter before the bindings are cleared, and the parent
        // class's detach runs last.
        mPresenter.dropView(this);
        // unbinder is null only if init did not reach bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick
    public void onFeedbackSettingClick() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openSoundVibration();
    }

    @OnClick
    public void onLanguageSettingsClick() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openLanguage();
    }

    @OnItemSelected(R.id.spinner_message_pref)
    public void onMessagePrefSelected(AdapterView<?> parent, int position) {
        if (spinnersReady) {
            mFeedbackManager.playSelectSmall();
            // The adapter holds IncomingMessageSetting values, so the item at the chosen position
            // is cast straight to that type.
            IncomingMessageSetting messageSetting = (IncomingMessageSetting) parent.getItemAtPosition(position);
            // The chosen value is passed twice: first to the general communication setter, then to
            // the message-specific one; the call handler below does the same with
            // PhoneCallSetting.
            mPresenter.setCommunicationSetting(messageSetting);
            mPresenter.setIncomingMessageSetting(messageSetting);
        }
    }

    @OnClick
    public void onMusicAutoPlayClicked(View view) {
        final CheckBox checkBox = (CheckBox) view;
        mFeedbackManager.playSelectSmall();
        mPresenter.setMusicAutoPlay(checkBox.isChecked());
    }

    @OnClick
    public void onMusicAutoStopClicked(View view) {
        final CheckBox checkBox = (CheckBox) view;
        mFeedbackManager.playSelectSmall();
        mPresenter.setMusicOffOnShutdown(checkBox.isChecked());
    }

    @OnItemSelected(R.id.spinner_call_pref)
    public void onPhonePrefSelected(AdapterView<?> parent, int position) {
        if (spinnersReady) {
            mFeedbackManager.playSelectSmall();
            PhoneCallSetting callSetting = (PhoneCallSetting) parent.getItemAtPosition(position);
            mPresenter.setCommunicationSetting(callSetting);
            mPresenter.setPhoneCallSetting(callSetting);
        }
    }

    @OnClick
    public void onRemoveMessageSignatureClick() {
        mFeedbackManager.playSelectSmall();
        // Opens the same payment screen as onClickPaymentText.
        mPresenter.openPayment();
    }

    @OnClick
    public void onSelectApplicationClicked() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openFavoriteApps();
    }

    @OnClick
    public void onSelectNavigationAppsClicked() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openNavigationApps();
    }

    @OnClick
    public void onSetFavoritePlacesClicked() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openFavoritePlaces();
    }

    @OnItemSelected(R.id.spinner_speed_unit_pref)
    public void onSpeedUnitSelected(AdapterView<?> parent, int position) {
        // Like the other two spinner handlers, ignored until spinnersReady is set.
        if (spinnersReady) {
            mFeedbackManager.playSelectSmall();
            UnitUtils.SpeedUnit unit = (UnitUtils.SpeedUnit) parent.getItemAtPosition(position);
            mPresenter.setSpeedUnit(unit);
        }
    }

    @OnClick
    public void onTabSettingClick() {
        mFeedbackManager.playSelectSmall();
        mPresenter.openEditTabs();
    }

    @OnClick
    public void onVisualizerClicked(View view) {
        final CheckBox checkBox = (CheckBox) view;
        mFeedbackManager.playSelectSmall();
        mPresenter.setLaunchCloseEnabled(checkBox.isChecked());
    }

    public void setMusicAutoPlay(boolean isChecked) {
        mMusicAutoPlay.setChecked(isChecked);
    }
}
