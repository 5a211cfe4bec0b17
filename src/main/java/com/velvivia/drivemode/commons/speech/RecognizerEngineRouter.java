/*
 * Decides which speech recognition engine the app uses, choosing between the Android engine and
 * the Google Cloud Speech engine. The choice is read from remote configuration on every call, so
 * it can change at run time without rebuilding the singleton router. Callers may instead name a
 * type explicitly through engineFor.
 */
package com.velvivia.drivemode.commons.speech;

import android.content.Context;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.speech.android.AndroidSpeechRecognizerEngine;
import com.velvivia.drivemode.commons.speech.googlecloudspeech.GoogleCloudSpeechRecognizerEngine;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RecognizerEngineRouter {
    final RecognizerEngine androidEngine;
    final RecognizerEngine googleCloudEngine;
    final DrivemodeConfig config;
    final RemoteConfigs remoteConfigs;

    public enum Type {
        ANDROID(R.string.settings_speech_to_text_engine_display_name_android),
        GOOGLE_CLOUD_SPEECH(R.string.settings_speech_to_text_engine_display_name_google_cloud_speech);

        final int displayNameRes;

        private Type(int displayNameRes) {
            this.displayNameRes = displayNameRes;
        }

        public String getDisplayName(Context context) {
            return context.getString(this.displayNameRes);
        }
    }

    @Inject
    public RecognizerEngineRouter(DrivemodeConfig config, AndroidSpeechRecognizerEngine androidEngine, GoogleCloudSpeechRecognizerEngine googleCloudEngine, RemoteConfigs remoteConfigs) {
        this.config = config;
        this.androidEngine = androidEngine;
        this.googleCloudEngine = googleCloudEngine;
        this.remoteConfigs = remoteConfigs;
    }

    public RecognizerEngine selectEngine() {
        switch (getEngineType()) {
            case GOOGLE_CLOUD_SPEECH:
                return this.googleCloudEngine;
            default:
                return this.androidEngine;
        }
    }

    public RecognizerEngine engineFor(Type engineType) {
        // A null type defers to the remote-config choice; an explicit type is returned without
        // checking isAvailable.
        if (engineType == null) {
            return selectEngine();
        }
        switch (engineType) {
            case GOOGLE_CLOUD_SPEECH:
                return this.googleCloudEngine;
            default:
                return this.androidEngine;
        }
    }

    public Type getEngineType() {
        // The remote value "default" always gives ANDROID. "gcloud" gives GOOGLE_CLOUD_SPEECH only
        // when the cloud engine is available and the DIRECT_VOICE_COMMAND experiment is off; for
        // example, "gcloud" with the experiment on gives ANDROID. Any other value falls through to
        // ANDROID.
        return "default".equals(this.remoteConfigs.getString(RemoteConfigs.speechRecognizerEngineKey)) ? Type.ANDROID : "gcloud".equals(this.remoteConfigs.getString(RemoteConfigs.speechRecognizerEngineKey)) && this.googleCloudEngine.isAvailable() && !Experiments.isEnabled(Experiments.Experiment.DIRECT_VOICE_COMMAND) ? Type.GOOGLE_CLOUD_SPEECH : Type.ANDROID;
    }
}
