/*
 * Dagger module that supplies the speech and feedback singletons. provideFeedbackManager and
 * provideSpeechSynthesizer each initialize a static singleton and return its instance. The
 * feedback manager also gets a handler on its own background thread from
 * provideSoundThreadHandler, while the application, config, audio router and similar inputs come
 * from other modules.
 */
package com.velvivia.drivemode.speech;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;

import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.provider.SoundPoolProvider;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.Provides;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * complete = false lets this module rely on bindings it does not declare, and library = true keeps
 * its unused bindings from being reported.
 */
@dagger.Module(complete = false, library = true)
public class SpeechModule {

    @Provides
    @Singleton
    FeedbackManager provideFeedbackManager(Application application, Vibrator vibrator,
                                                  Provider<OverlayToast> toastProvider,
                                                  MediaStreamManager mediaStreamManager,
                                                  SpeechSynthesizer speechSynthesizer,
                                                  SoundPoolProvider poolProvider,
                                                  BluetoothAudioRouter audioRouter, DrivemodeConfig config,
                                                  @ForSoundHandlerThread Handler handler) {
        // initialize must run before getInstance, which returns the instance set up here.
        FeedbackManager.initialize(application, vibrator, toastProvider, mediaStreamManager, speechSynthesizer, poolProvider,
                audioRouter, config, handler);
        return FeedbackManager.getInstance();
    }

    @Provides
    @Singleton
    @ForSoundHandlerThread
    Handler provideSoundThreadHandler() {
        // The thread is started before getLooper is read, since an unstarted HandlerThread gives
        // no looper; work posted to the returned handler runs on this one thread.
        HandlerThread handlerThread = new HandlerThread("FeedbackManagerThread");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @Provides
    @Singleton
    SpeechSynthesizer provideSpeechSynthesizer(Application application, ApplicationBusProvider busProvider,
                                               DrivemodeConfig config, BluetoothAudioRouter router,
                                               Handler handler) {
        // This takes the unqualified Handler, not the sound-thread one, so the handler comes from
        // another module's binding.
        SpeechSynthesizer.initialize(application, busProvider, config, router, handler);
        return SpeechSynthesizer.getInstance();
    }
}
