/*
 * Drives the speech wrapper through Robolectric's TextToSpeech shadow. setUp builds the singleton
 * with a config over default preferences, a Bluetooth audio router and a main-thread handler, and
 * each test starts the engine and fires its init callback by hand. Each speak call is observed
 * through a TestSubscriber of one Boolean: true once the text is spoken, false when the engine
 * failed, or a SpeechInterruptedException when the text is cut off. Work posted to the main looper
 * only runs when the test idles it, so callbacks are followed by idleMainLooper before results are
 * checked.
 */
package com.velvivia.drivemode.speech.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import io.reactivex.subscribers.TestSubscriber;

/** The text-to-speech wrapper every spoken prompt goes through, over Robolectric's TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechSynthesizerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SpeechSynthesizer synthesizer;

    @Before
    public void setUp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        DrivemodeConfig config = new DrivemodeConfig(app, prefs, RxSharedPreferences.create(prefs));
        // This handler is bound to the main looper, which Robolectric runs only when a test idles
        // it, so every posted step happens at a point the test chooses.
        Handler main = new Handler(Looper.getMainLooper());
        BluetoothAudioRouter router = new BluetoothAudioRouter(app,
                (AudioManager) app.getSystemService(Context.AUDIO_SERVICE), null, main);
        // The singleton is initialised before every test, and getInstance is read only after that.
        SpeechSynthesizer.initialize(app, new ApplicationBusProvider(), config, router, main);
        synthesizer = SpeechSynthesizer.getInstance();
    }

    /**
     * Starts the preferred engine, reports init with the given result, then drains the main looper
     * so the wrapper has reacted before the caller speaks; the returned shadow exposes spoken text
     * and queue mode.
     */
    private ShadowTextToSpeech startEngine(int result) {
        synthesizer.initialize(synthesizer.getPreferredEngine());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(result);
        ShadowLooper.idleMainLooper();
        return tts;
    }

    @Test
    public void textSubscribedBeforeTheEngineIsReadyIsSpokenOnceItIs() {
        // Even with null, a TextToSpeech instance is created and captured by the shadow as the
        // last one; init has not been reported, so the status stays INITIALIZING and the text is
        // held back.
        synthesizer.initialize(null);
        TestSubscriber<Boolean> spoken = synthesizer.speak(R.string.voice_narration_contacts_message_sent).test();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(tts.getSpokenTextList().isEmpty());
        assertEquals(SpeechSynthesizer.Status.INITIALIZING, synthesizer.getStatus());

        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.voice_narration_contacts_message_sent), tts.getLastSpokenText());
        // A single true followed by completion, with isSpeaking false, shows the held text was
        // spoken and finished.
        spoken.assertValue(true).assertComplete();
        assertFalse(synthesizer.isSpeaking());
    }

    @Test
    public void stopCutsOffTheTextBeingSpokenWithAnInterruption() {
        startEngine(TextToSpeech.SUCCESS);
        // Held until the engine reports the end of the utterance.
        TestSubscriber<Boolean> first = synthesizer.speak("first").test();
        assertTrue(synthesizer.isSpeaking());

        // stop fails the pending subscriber at once, before any looper idling.
        synthesizer.stop();

        first.assertNoValues().assertError(SpeechSynthesizer.SpeechInterruptedException.class);
        assertFalse(synthesizer.isSpeaking());
        ShadowLooper.idleMainLooper();
        // The engine's late end-of-utterance for the cut text changes nothing.
        first.assertValueCount(0);
    }

    @Test
    public void aHighPriorityTextFlushesTheQueueAndAQueuedTextWaits() {
        ShadowTextToSpeech tts = startEngine(TextToSpeech.SUCCESS);
        // QUEUE_ADD is handed through to the engine as its queue mode.
        TestSubscriber<Boolean> queued = synthesizer.speak("queued", TextToSpeech.QUEUE_ADD).test();
        assertEquals(TextToSpeech.QUEUE_ADD, tts.getQueueMode());

        // HIGH priority goes out with QUEUE_FLUSH, which fails the queued text's subscriber, while
        // the urgent one completes with true once the looper runs.
        TestSubscriber<Boolean> urgent = synthesizer.speakWithPriority("urgent", SpeechSynthesizer.Priority.HIGH).test();

        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        queued.assertError(SpeechSynthesizer.SpeechInterruptedException.class);
        ShadowLooper.idleMainLooper();
        urgent.assertValue(true).assertComplete();
    }

    @Test
    public void anEngineThatFailsToStartAnswersFalseInsteadOfHanging() {
        synthesizer.initialize(null);
        TestSubscriber<Boolean> waiting = synthesizer.speak("hello").test();
        // An ERROR init result moves the status to ERROR and answers the waiting request false;
        // the later speak shows a request made after the failure also gets false at once instead
        // of waiting.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        ShadowLooper.idleMainLooper();

        assertEquals(SpeechSynthesizer.Status.ERROR, synthesizer.getStatus());
        waiting.assertValue(false).assertComplete();
        synthesizer.speak("again").test().assertValue(false).assertComplete();
    }
}
