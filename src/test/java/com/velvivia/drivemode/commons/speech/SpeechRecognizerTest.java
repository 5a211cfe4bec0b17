/*
 * Builds a SpeechRecognizer by hand and drives it through Robolectric's ShadowSpeechRecognizer.
 * setUp wires a preference-backed config, Experiments, FirebaseApp, RemoteConfigs, a dictionary,
 * an AnalyticsManager proxy and a RecognizerEngineRouter over the Android and cloud engines.
 * listenForCall subscribes a TestObserver for CALL_DIRECTLY, then each test triggers results or
 * errors on the newest shadow recognizer and calls settle so callbacks and timers run. Because the
 * computation scheduler is a TestScheduler, retry delays pass only when a test advances the clock.
 */
package com.velvivia.drivemode.commons.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.speech.android.AndroidSpeechRecognizerEngine;
import com.velvivia.drivemode.commons.speech.exceptions.SpeechRecognizerErrorNoMatchException;
import com.velvivia.drivemode.commons.speech.googlecloudspeech.GCloudSpeechRecognizerManager;
import com.velvivia.drivemode.commons.speech.googlecloudspeech.GoogleCloudSpeechRecognizerEngine;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Command recognition over the platform recognizer (Robolectric's ShadowSpeechRecognizer): the
 * dictionary match, the not-in-dictionary miss and the retry of early engine errors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechRecognizerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Virtual clock for work on the computation scheduler, such as the waits between retries.
     */
    private final TestScheduler time = new TestScheduler();
    private SpeechRecognizer recognizer;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        DrivemodeConfig config = new DrivemodeConfig(app, prefs, RxSharedPreferences.create(prefs));
        // Experiments gets this config's experiment settings before the router and recognizer that
        // read them are built.
        Experiments.init(config.getExperimentConfig());
        Handler main = new Handler(Looper.getMainLooper());
        FirebaseApp.initializeApp(app);
        RemoteConfigs remoteConfigs = new RemoteConfigs(config);
        VoiceCommandDictionary dictionary = new VoiceCommandDictionary();
        dictionary.context = app;
        AnalyticsManager analytics = (AnalyticsManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsManager.class}, (proxy, method, args) -> null);
        RecognizerEngineRouter router = new RecognizerEngineRouter(config, new AndroidSpeechRecognizerEngine(app),
                new GoogleCloudSpeechRecognizerEngine(main, null, new GCloudSpeechRecognizerManager(null)), remoteConfigs);
        recognizer = new SpeechRecognizer(app, dictionary,
                new BluetoothAudioRouter(app, (AudioManager) app.getSystemService(AudioManager.class), null, main),
                () -> null, analytics, remoteConfigs, router);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Idles, runs the TestScheduler actions already due without moving the clock, then idles again
     * so work those actions post back to the main thread also runs.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        time.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts the texts under RESULTS_RECOGNITION, the key where the platform recognizer delivers its
     * candidate list, in the order given.
     */
    private static Bundle results(String... texts) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        return bundle;
    }

    private TestObserver<VoiceCommandDictionary.CommandType> listenForCall() {
        // test() subscribes at once, so listening starts here, and settle lets the platform
        // recognizer be created so getLatestSpeechRecognizer can return it.
        TestObserver<VoiceCommandDictionary.CommandType> observer = recognizer.listenForCommand("en-US", 0,
                SpeechRecognizer.FlowType.OVERLAY_DIRECT_VOICE_COMMAND, SpeechRecognizer.Step.NONE,
                VoiceCommandDictionary.CommandType.CALL_DIRECTLY).test();
        settle();
        return observer;
    }

    @Test
    public void spokenCallCommandYieldsCallDirectlyLabelledWithWhatWasHeard() {
        TestObserver<VoiceCommandDictionary.CommandType> observer = listenForCall();

        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results("call bob"));
        settle();

        observer.assertValue(VoiceCommandDictionary.CommandType.CALL_DIRECTLY).assertComplete();
        // The emitted command carries the heard phrase as its label, not a fixed command name.
        assertEquals("call bob", observer.values().get(0).getLabel());
        // Once a final result arrives, the platform recognizer used for it has been destroyed.
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }

    @Test
    public void finalResultMatchingNoCommandFailsWithNotInDictionary() {
        TestObserver<VoiceCommandDictionary.CommandType> observer = listenForCall();

        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results("banana"));
        settle();

        observer.assertError(e -> e instanceof SpeechRecognizerException
                && ((SpeechRecognizerException) e).getErrorCode() == SpeechRecognizer.ErrorType.ERROR_NOT_IN_DICTIONARY.code);
    }

    @Test
    public void earlyEngineErrorIsRetriedOnAFreshRecognizerUntilTheThirdTry() {
        TestObserver<VoiceCommandDictionary.CommandType> observer = listenForCall();

        android.speech.SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(first).triggerOnError(android.speech.SpeechRecognizer.ERROR_NO_MATCH);
        settle();
        // After an error the retry waits on the virtual clock, and 500 ms is enough for a new
        // platform recognizer to appear.
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        settle();
        observer.assertNoErrors().assertNotComplete();
        android.speech.SpeechRecognizer second = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Each retry creates a fresh platform recognizer instead of reusing the failed one.
        assertNotSame(first, second);

        shadowOf(second).triggerOnError(android.speech.SpeechRecognizer.ERROR_NO_MATCH);
        settle();
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        settle();
        observer.assertNoErrors();
        android.speech.SpeechRecognizer third = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotSame(second, third);

        shadowOf(third).triggerOnError(android.speech.SpeechRecognizer.ERROR_NO_MATCH);
        // The third error fails the stream with no time advanced, so one command gets two retries
        // and three tries in all.
        settle();

        observer.assertError(SpeechRecognizerErrorNoMatchException.class);
    }
}
