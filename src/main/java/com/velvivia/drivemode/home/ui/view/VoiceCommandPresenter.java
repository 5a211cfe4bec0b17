/*
 * Runs the direct voice-command card. startVoiceCommand() first makes sure the phone, SMS and
 * contacts permissions are held, asking for them when they are missing, and then either starts
 * listening or cancels a running session. A recognized command goes through runCommand() to a
 * contact search, a destination search with a text-search fallback, or a temporary pause of
 * continuous recognition. A search result opens a call or navigation activity; a failure puts the
 * view in its no-result state and speaks an error. Subscriptions for one listening session live in
 * `disposables`, which stopListening() disposes and startListening() recreates, while onLoad's
 * subscriptions live in viewDisposables until dropView().
 */
package com.velvivia.drivemode.home.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.locale.PhraseUtils;
import com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.contact.model.ContactUserFilter;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.ui.DirectCallActivity;
import com.velvivia.drivemode.home.ui.PermissionProxyActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.location.ui.DirectNavigationActivity;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.VoiceCommandView;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VoiceCommandPresenter extends ActivityLifecycleViewPresenter<VoiceCommandView> {
    private final Activity activity;

    private final SpeechRecognizer speechRecognizer;

    private final SpeechSynthesizer speechSynthesizer;

    private final ContactUserFilter contactUserFilter;

    private final ContactUserManager contactUserManager;

    private final DestinationManager destinationManager;

    private final GoogleDestinationSearcher destinationSearcher;

    private final AnalyticsManager analyticsManager;

    private final DrivemodeConfig drivemodeConfig;

    private final MediaStreamManager mediaStreamManager;

    private final ContinuousSpeechRecognizerManager continuousRecognizerManager;

    /**
     * The overlay facade is read only in onLoad, to follow the main menu state.
     */
    private OverlayServiceFacade overlayService;

    private final DirectVoiceCommandHelper voiceCommandHelper;

    private final ApplicationController applicationController;

    private final PermissionStateBroker permissionBroker;

    /**
     * Created on first use by showPermissionDialog() and reused afterwards.
     */
    private AlertDialog alertDialog;

    /**
     * This field is reassigned: stopListening() disposes the set, and startListening() replaces a
     * disposed set before adding new subscriptions. The search callbacks and showErrorView() also
     * add to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the subscriptions made in onLoad. They live until the view is dropped.
     */
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    @Inject
    public VoiceCommandPresenter(Activity activity,
                                 SpeechRecognizer speechRecognizer,
                                 SpeechSynthesizer speechSynthesizer,
                                 ContactUserFilter contactUserFilter,
                                 ContactUserManager contactUserManager,
                                 DestinationManager destinationManager,
                                 GoogleDestinationSearcher destinationSearcher,
                                 AnalyticsManager analyticsManager,
                                 DrivemodeConfig drivemodeConfig,
                                 MediaStreamManager mediaStreamManager,
                                 OverlayServiceFacade overlayService,
                                 ContinuousSpeechRecognizerManager continuousRecognizerManager,
                                 DirectVoiceCommandHelper voiceCommandHelper,
                                 ApplicationController applicationController,
                                 PermissionStateBroker permissionBroker) {
        this.activity = activity;
        this.speechRecognizer = speechRecognizer;
        this.speechSynthesizer = speechSynthesizer;
        this.contactUserFilter = contactUserFilter;
        this.contactUserManager = contactUserManager;
        this.destinationManager = destinationManager;
        this.destinationSearcher = destinationSearcher;
        this.analyticsManager = analyticsManager;
        this.drivemodeConfig = drivemodeConfig;
        this.mediaStreamManager = mediaStreamManager;
        this.overlayService = overlayService;
        this.continuousRecognizerManager = continuousRecognizerManager;
        this.voiceCommandHelper = voiceCommandHelper;
        this.applicationController = applicationController;
        this.permissionBroker = permissionBroker;
    }

    /**
     * Flattens the permission groups, in order, into one array. For example, groups of 1, 1 and 2
     * names give 4 entries, and duplicates are kept. On API 23 the request goes through
     * PermissionProxyActivity with request code 1, and its answer comes back through
     * onActivityResult. On every other version it goes straight to the activity, and the answer
     * arrives in onRequestPermissionsResult with requestCode.
     */
    private void requestPermissions(int requestCode, String[]... permissions) {
        List<String> targetPermission = new ArrayList<>();
        for (String[] permission : permissions) {
            for (String p : permission) {
                targetPermission.add(p);
            }
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            activity.startActivityForResult(PermissionProxyActivity.createIntent(activity,
                    targetPermission.toArray(new String[0]),
                    requestCode), 1);

        } else {
            ActivityCompat.requestPermissions(activity,
                    targetPermission.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Records the failure twice, once as an error event and once as a timed event for the
     * direct-voice-command flow with step NONE, a duration of 0 and an empty extra. It then shows
     * the error state.
     */
    private void handleError(SpeechRecognizer.ErrorType errorType) {
        analyticsManager.trackVoiceCommandError(errorType.toString());
        analyticsManager.logNamedTimedEvent(SpeechRecognizer.FlowType.DIRECT_VOICE_COMMAND.toString(),
                SpeechRecognizer.Step.NONE.toString(), errorType.toString(), 0L, "");
        showErrorView();
    }

    /**
     * Fallback free-text search for at most 5 places. An empty list and an error are handled the
     * same way: no-result state plus a not-found event for the query. Otherwise the list opens
     * DirectNavigationActivity, logged with flag false to tell this path apart from the primary
     * destination search.
     */
    private void searchDestinationByName(String query) {
        getView().showSearchingMessage(query);
        // The result is delivered on the main thread because the callback touches the view and
        // starts an activity. The subscription sits in `disposables`, so stopListening() or
        // dropView() cancels a search still in flight.
        disposables.add(destinationSearcher.searchTextObservable(query, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list.isEmpty()) {
                        showErrorView();
                        analyticsManager.trackDestinationNotFound(query);
                    } else {
                        Context context = getView().getContext();
                        Intent intent = new Intent(context, DirectNavigationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putParcelableArrayListExtra("destination_list_key",
                                new ArrayList<>(list));
                        context.startActivity(intent);
                        analyticsManager.logFlagWithCount(false, list.size());
                        hideView();
                    }
                }, throwable -> {
                    Timber.i(throwable.getMessage());
                    showErrorView();
                    analyticsManager.trackDestinationNotFound(query);
                }));
    }

    /**
     * Turns the spoken matches into candidate destinations and a single text query. It asks
     * destinationManager for at most 5 destinations first, and falls back to
     * searchDestinationByName(query) when that list is empty or the search fails. A non-empty list
     * opens DirectNavigationActivity directly and is logged with flag true.
     */
    private void navigateToDestinations(List<String> matches) {
        List<String> destinations = voiceCommandHelper.normalizeDestinations(matches);
        String query = voiceCommandHelper.normalizeNavigationCommand(matches);
        disposables.add(destinationManager.searchDestinations(destinations, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list.isEmpty()) {
                        searchDestinationByName(query);
                    } else {
                        Context context = getView().getContext();
                        Intent intent = new Intent(context, DirectNavigationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putParcelableArrayListExtra("destination_list_key",
                                new ArrayList<>(list));
                        context.startActivity(intent);
                        analyticsManager.logFlagWithCount(true, list.size());
                        hideView();
                    }
                }, throwable -> {
                    Timber.i(throwable.getMessage());
                    searchDestinationByName(query);
                }));
    }

    /**
     * Strips the command words from the matches and searches at most 5 contacts by the remaining
     * names. The command type name travels with the list to DirectCallActivity, so the same flow
     * serves both calling and messaging. An empty list or an error shows the no-result state and
     * records a contact-not-found event for the command type.
     */
    private void callContacts(List<String> matches, VoiceCommandDictionary.CommandType commandType) {
        List<String> names = voiceCommandHelper.stripCommandPrefixes(matches, commandType);
        disposables.add(contactUserFilter.searchContactsAsFlowable(names, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list.isEmpty()) {
                        showErrorView();
                        analyticsManager.trackContactNotFound(commandType.name());
                    } else {
                        Context context = getView().getContext();
                        Intent intent = new Intent(context, DirectCallActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putParcelableArrayListExtra("contact_list_key",
                                new ArrayList<>(list));
                        intent.putExtra("command_type_key", commandType.name());
                        context.startActivity(intent);
                        analyticsManager.logIndexedEvent(list.size(), commandType.name());
                        hideView();
                    }
                }, throwable -> {
                    Timber.i(throwable.getMessage());
                    showErrorView();
                    analyticsManager.trackContactNotFound(commandType.name());
                }));
    }

    /**
     * The recognized command's label is split on commas into the match list. For example, "a,b"
     * gives ["a", "b"]; no trimming is done. The list is copied into an ArrayList so that it is
     * mutable. Command types without a case fall through and do nothing; startListening() only
     * asks for the four types handled here.
     */
    private void runCommand(VoiceCommandDictionary.CommandType commandType) {
        String message = commandType.getLabel();
        List<String> matches = new ArrayList<>(Arrays.asList(message.split(",")));
        switch (commandType) {
            case CALL_DIRECTLY:
                analyticsManager.trackCallDirectly();
                callContacts(matches, commandType);
                break;
            case MESSAGE_DIRECTLY:
                analyticsManager.trackMessageDirectly();
                callContacts(matches, commandType);
                break;
            case NAVIGATE_DIRECTLY:
                analyticsManager.trackNavigateDirectly();
                navigateToDestinations(matches);
                break;
            case DISABLE:
                analyticsManager.trackVoiceCommandDisable();
                // Pauses continuous recognition with 60 * 1000 = 60000. It then speaks the disable
                // message and returns the view to idle once speech completes.
                continuousRecognizerManager.pauseTemporarily(60 * 1000);
                disposables.add(speechSynthesizer.speak(R.string.home_direct_voice_command_disable_message)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> hideView(),
                                RxActions.errorLogger()));
                break;
        }
    }

    /**
     * Runs only while a view is attached. It takes audio focus on the music stream before
     * listening starts.
     */
    private void startListening() {
        if (hasView()) {
            mediaStreamManager.focusOn(AudioManager.STREAM_MUSIC);
            // A disposed CompositeDisposable disposes anything added to it at once, so after
            // stopListening() a new set is needed before this session's subscriptions can run.
            if (disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            List<VoiceCommandDictionary.CommandType> types = new ArrayList<>();
            types.add(VoiceCommandDictionary.CommandType.NAVIGATE_DIRECTLY);
            types.add(VoiceCommandDictionary.CommandType.CALL_DIRECTLY);
            types.add(VoiceCommandDictionary.CommandType.MESSAGE_DIRECTLY);
            // DISABLE is offered only when the magic-word setting is on; otherwise only navigate,
            // call and message can be recognized.
            if (drivemodeConfig.getVoiceCommandConfig().isMagicWord()) {
                types.add(VoiceCommandDictionary.CommandType.DISABLE);
            }
            // Listens with the "en-US" tag, passes 1 as the second argument, and restricts
            // recognition to the command types above. A recognized type goes to runCommand() on
            // the main thread.
            disposables.add(speechRecognizer.listenForCommand("en-US",
                    1, SpeechRecognizer.FlowType.DIRECT_VOICE_COMMAND,
                    SpeechRecognizer.Step.NONE, types.toArray(new VoiceCommandDictionary.CommandType[0]))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(type -> runCommand(type),
                            throwable -> {
                                // An error that is not a SpeechRecognizerException has no code, so
                                // it is reported as ERROR_UNKNOWN. A SpeechRecognizerException has
                                // its code mapped through ErrorType.fromCode.
                                SpeechRecognizer.ErrorType error = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
                                if (throwable instanceof SpeechRecognizerException) {
                                    error = SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException)
                                            throwable).getErrorCode());
                                }
                                handleError(error);
                            }));
            // The view switches to the listening state right after subscribing, without waiting
            // for the recognizer to report anything.
            getView().showListening();
        }
    }

    /**
     * Returns the view to idle if it is still attached; it does nothing after dropView().
     */
    private void hideView() {
        if (hasView()) {
            getView().showIdle();
        }
    }

    /**
     * Releases audio focus, then speaks the error message and ignores the result, logging any
     * failure. Unlike the other callbacks it does not hop to the main thread, because nothing in
     * the subscription touches the view.
     */
    private void showErrorView() {
        if (hasView()) {
            mediaStreamManager.abandonFocus();
            disposables.add(speechSynthesizer.speak(R.string
                    .home_direct_voice_command_error_message)
                    .subscribe(RxActions.noop(), RxActions.errorLogger()));
            getView().showNoResult();
        }
    }

    /**
     * Shows the settings dialog unless it is already on screen, so repeated denials never stack
     * dialogs. The positive button opens this app's details page in system settings. The dialog is
     * not cancelable, so only its buttons close it.
     */
    private void showPermissionDialog() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(activity,
                        R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(PhraseUtils.formatWithAppName(activity,
                                R.string.toast_onboarding_request_permission_access))
                        .setPositiveButton(R.string.onboarding_request_permission_settings,
                                (dialog, which) -> {
                                    Intent intent = new Intent(android.provider.Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + activity.getPackageName()));
                                    activity.startActivity(intent);
                                })
                        .setNegativeButton(R.string.settings_generic_cancel_dialog_button, null)
                        .setCancelable(false)
                        .create();
            }
            alertDialog.show();
        }
    }

    /**
     * Works as a toggle for the microphone. If any of the three permissions is missing it requests
     * all three groups with code 22, and the answer comes back through
     * onRequestPermissionsResult().
     */
    public void startVoiceCommand() {
        if (hasView()) {
            if (!PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission
                    .CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS})) {
                requestPermissions(22,
                        PermissionRequestActivity.PERMISSIONS_PHONE, PermissionRequestActivity.PERMISSIONS_SMS,
                        PermissionRequestActivity.PERMISSIONS_CONTACTS);
            } else {
                // With all permissions held, it imports favorite contacts and marks the call, SMS
                // and contacts states as granted in the broker.
                contactUserManager.importFavoritesIfPermitted();
                permissionBroker.setCallPermission(PermissionStateBroker.State.GRANTED);
                permissionBroker.setSmsPermission(PermissionStateBroker.State.GRANTED);
                permissionBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                // A new session starts only when the recognizer is idle and the view is idle. Any
                // other state counts as a second tap and cancels the session through
                // stopListening().
                if (!speechRecognizer.isListening() && getView().isIdle()) {
                    // Setting the flag to true also fires the onLoad preference subscription, if
                    // there is one, which shows the bubbles. Hiding the bubbles here and stopping
                    // any current speech keeps the prompt from competing with listening.
                    drivemodeConfig.getVoiceCommandConfig().setVoiceCommandEnabled(true);
                    getView().setBubblesVisibility(View.GONE);
                    speechSynthesizer.stop();
                    analyticsManager.trackVoiceCommandStart("widget");
                    startListening();
                } else {
                    stopListening();
                }
            }
        }
    }

    /**
     * Handles only request code 1, the code used to start PermissionProxyActivity on API 23. Its
     * extras are unpacked and passed on as a permission result, with "permissions_type" as the
     * request code; if that extra is missing it defaults to 0, which onRequestPermissionsResult()
     * ignores.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onRequestPermissionsResult(data.getIntExtra("permissions_type", 0),
                    data.getStringArrayExtra("permissions"),
                    data.getIntArrayExtra("grant_result"));
        }
    }

    /**
     * For every request code, it logs whether each listed permission is held now. Only code 22
     * continues: when all are granted, startVoiceCommand() runs again and checks the permissions
     * once more before listening.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {
            analyticsManager.logNamedToggle(permission, "VoiceCommandPresenter",
                    PermissionUtils.hasPermissions(activity, new String[]{permission}));
        }
        if (requestCode == 22) {
            if (PermissionUtils.allGranted(grantResults)) {
                startVoiceCommand();
            } else {
                // On a denial, the settings dialog appears when a rationale should be shown for
                // the listed permissions; otherwise a long toast reports the failure.
                if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                    showPermissionDialog();
                } else {
                    ToastUtils.show(activity, R.string
                            .toast_generic_permission_request_result_error, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        if (!drivemodeConfig.getVoiceCommandConfig().isVoiceCommandEnabled()) {
            viewDisposables.add(RxJavaInterop.toV2Observable(drivemodeConfig.getVoiceCommandConfig()
                    .getVoiceCommandEnabledPreference().asObservable())
                    .compose(RxLifecycleAndroid.bindView(getView()))
                    .filter(b -> b)
                    .subscribe(b ->
                            getView().setBubblesVisibility(View.VISIBLE)));
        }
        // Tracks the overlay main menu on the main thread: CONTENT tells the view the content
        // overlay is shown, and every other state counts as hidden. Errors are only logged.
        viewDisposables.add(overlayService.observeMainMenuState().observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            switch (state) {
                case CONTENT: {
                    getView().onContentOverlayShown();
                    break;
                }
                default: {
                    getView().onContentOverlayHidden();
                    break;
                }
            }
        }, t -> Timber.i(t.getMessage())));
    }

    @Override
    public void dropView(VoiceCommandView view) {
        ThreadUtils.assertMainThread();
        if (speechRecognizer.isListening() || !getView().isIdle()) {
            analyticsManager.trackVoiceCommandCancel();
        }
        // clear() rather than dispose() keeps both sets reusable if a view is taken again.
        // super.dropView() comes last because the check above still needs getView().
        disposables.clear();
        viewDisposables.clear();
        super.dropView(view);
    }

    /**
     * Reads the stored flag that startVoiceCommand() sets to true on the first listening session.
     */
    public boolean isVoiceCommandEnabled() {
        return drivemodeConfig.getVoiceCommandConfig().isVoiceCommandEnabled();
    }

    /**
     * The hint bubbles belong to a card that has been used once: until then they stay hidden
     * (onLoad shows them when the flag turns true).
     */
    public boolean shouldHideBubbles() {
        return !isVoiceCommandEnabled();
    }

    public void onMicrophoneTapped() {
        startVoiceCommand();
    }

    /**
     * Disposing the whole set cancels recognition, pending searches and speech that belong to the
     * session. The next startListening() replaces the disposed set. Focus release, the cancel
     * event and the view reset happen only while a view is attached.
     */
    public void stopListening() {
        disposables.dispose();
        if (hasView()) {
            mediaStreamManager.abandonFocus();
            analyticsManager.trackVoiceCommandCancel();
            getView().resetNow();
        }
    }
}
