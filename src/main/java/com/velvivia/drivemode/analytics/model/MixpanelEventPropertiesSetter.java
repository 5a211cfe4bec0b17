/*
 * Collects device, install, referral, configuration and experiment state and writes it as extra
 * properties into the JSON object handed to apply, as required by the Mixpanel.PropertiesSetter
 * contract. The constructor only stores its collaborators, and all reads happen in apply, which is
 * guarded against running on the main thread. Two values are cached on the instance between calls:
 * the Google Play services version code and the comma-joined app signatures, so later calls skip
 * those package lookups. Several properties are written only when a condition holds, so the set of
 * keys can differ from one call to the next.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.KeyguardManager;
import android.content.Context;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.PlatformUtils;
import com.velvivia.android.commons.utils.SettingsUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.deploygate.sdk.DeployGate;
import com.dravero.datasource.pref.model.misc.UserSatisfactionConfig;
import com.facebook.device.yearclass.YearClass;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelEventPropertiesSetter implements Mixpanel.PropertiesSetter {


    private final Context context;

    private final DrivemodeConfig drivemodeConfig;

    private final BranchManager branchManager;

    private final KeyguardManager keyguardManager;

    private final BluetoothAudioRouter audioRouter;

    private final ReferrerManager referrerManager;
    /**
     * Comma-joined signature list, filled on the first apply call and reused afterwards; null
     * means it has not been computed yet.
     */
    private String appSignatures;

    /**
     * Version code of the com.google.android.gms package; the default of zero, or any value of
     * zero or below, counts as "not read yet".
     */
    private int playServicesVersion;

    public MixpanelEventPropertiesSetter(Context context,
                                         DrivemodeConfig drivemodeConfig,
                                         BranchManager branchManager,
                                         KeyguardManager keyguardManager,
                                         BluetoothAudioRouter audioRouter, ReferrerManager referrerManager) {
        this.context = context;
        this.drivemodeConfig = drivemodeConfig;
        this.branchManager = branchManager;
        this.keyguardManager = keyguardManager;
        this.audioRouter = audioRouter;
        this.referrerManager = referrerManager;
    }

    /**
     * Reads the version only while the cached value is zero or negative, so if the lookup itself
     * yields zero or less it is repeated on every later apply call.
     */
    private void loadPlayServicesVersion() {
        if (playServicesVersion <= 0) {
            playServicesVersion = PlatformUtils.getPackageVersionCode(context, "com.google.android.gms");
        }
    }

    @Override
    public void apply(JSONObject props) throws JSONException {
        // Checked before any of the package, settings and config lookups below.
        ThreadUtils.assertNotMainThread();
        loadPlayServicesVersion();
        // Current time in whole seconds, taken once so the install-age value at the end is
        // measured against a single instant.
        long nowSec = System.currentTimeMillis() / 1000L;

        boolean speechRecognizerEnabled = drivemodeConfig.getVoiceCommandConfig().isMagicWord();

        // The referrer is written only when it is not blank; it is read twice, once for the check
        // and once for the value.
        if (!StringUtils.isBlank(referrerManager.getTapticaReferrer())) {
            props.put("short_referrer", referrerManager.getTapticaReferrer());
        }
        ReferrerParams params = referrerManager.getReferrerParams();
        // With org.json, putting a null value removes the key, so a getter that returns null
        // leaves that property absent rather than set to null.
        props.put("ref_source", params.getSource());
        props.put("ref_medium", params.getMedium());
        props.put("ref_campaign", params.getCampaign());
        props.put("ref_content", params.getContent());
        props.put("ref_term", params.getTerm());

        props.put("Google Play Services Version", playServicesVersion);
        props.put("App Version Code", 7001801);
        props.put("App Version Branch", "feature/voice_assistant");
        // Joined once per instance; later calls reuse the string, so a signature change during the
        // object's life is not picked up.
        if (appSignatures == null) {
            appSignatures = StringUtils.join(PackageManagerUtils.getSignatures(context, context.getPackageName()), ",");
        }
        props.put("App Signatures", appSignatures);
        props.put("Device Year Class", YearClass.get(context));
        props.put("Screen Orientation", ConfigurationUtils.isLandscape(context));
        props.put("Tab Launch Count", drivemodeConfig.getTrackingConfig().getTabLaunchCount());
        // 言語を明確に区別する必要があるならgetDisplayLanguage()を使うようにする。
        props.put("System Language", Locale.getDefault().getLanguage());

        // FIXME - extract these information to helper class
        props.put("Notification Access", NotificationListenerService.isEnabled(context));
        props.put("Notification Listener Status", StatusBarNotificationManager.getEnabled());
        props.put("Can Draw Overlays", SettingsUtils.canDrawOverlays(context));
        // Speech recognizer details are only reported when it is enabled.
        if (speechRecognizerEnabled) {
            props.put("SpeechRecognizer Component", SettingsUtils.getSpeechRecognizerComponent(context));
            props.put("SpeechRecognizer Version", SettingsUtils.getSpeechRecognizerVersion(context));
        }

        UserSatisfactionConfig config = drivemodeConfig.getUserSatisfactionConfig();
        // Millisecond timestamps become seconds by integer division, e.g. 1500999 ms gives 1500 s.
        props.put("Satisfaction Last Asked At", config.getSatisfactionLastAsked() / 1000L);
        // Is Satisfied is written only once the flag has been set, so an unanswered prompt sends
        // no value instead of false; Has Reviewed below follows the same rule.
        if (config.isSatisfiedSet()) {
            props.put("Is Satisfied", config.isSatisfied());
        }
        props.put("Review Last Asked At", config.getReviewLastAsked() / 1000L);
        if (config.isReviewedSet()) {
            props.put("Has Reviewed", config.isReviewed());
        }
        props.put("Is DeployGate Managed", DeployGate.isManaged());
        // Export states of experiments.
        for (Experiments.Experiment experiment : Experiments.Experiment.values()) {
            // Only experiments at the LABS activation level are exported, each under "Experiment "
            // plus its key, with its current enabled state.
            if (experiment.getActivationLevel() == Experiments.ActivationLevel.LABS) {
                props.put("Experiment " + experiment.getKey(), Experiments.isEnabled(experiment));
            }
        }

        //add keyguard settings
        props.put("Is Keyguard Locked", keyguardManager.isKeyguardLocked());
        props.put("Is Keyguard Secure", keyguardManager.isKeyguardSecure());

        //add bluetooth status
        props.put("Bluetooth SCO", audioRouter.isScoAudioOn());
        props.put("Bluetooth Headset SCO", audioRouter.isHeadsetAudioConnected());

        // Seconds since first launch, e.g. nowSec 5000 and a first-launch date of 1200000 ms give
        // 5000 - 1200 = 3800; a result of zero or less, such as a first-launch date at or after
        // now, is sent as -1.
        props.put("Time from Install (sec)", (nowSec - (drivemodeConfig.getTrackingConfig().getFirstLaunchDate() / 1000L)) > 0 ? nowSec - (drivemodeConfig.getTrackingConfig().getFirstLaunchDate() / 1000L) : -1);
    }
}
