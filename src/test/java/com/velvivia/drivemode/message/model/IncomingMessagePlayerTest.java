/*
 * Checks what the incoming message player speaks for a messaging-app notification and for a
 * growing SMS thread. Setup builds the speech synthesizer singleton with the default preferences,
 * a Bluetooth audio router on the main looper, and a handler for that looper. It then fires the
 * Robolectric text-to-speech init callback with SUCCESS and creates the player with a three-step
 * message formatter. Each test subscribes to playMessages, idles the main looper so queued speech
 * runs, and compares the shadow engine's list of spoken texts.
 */
package com.velvivia.drivemode.message.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.SmsMessage;
import com.velvivia.drivemode.message.model.formatter.AbbreviationFormatter;
import com.velvivia.drivemode.message.model.formatter.EliminateContinuingUnderscoresFormatter;
import com.velvivia.drivemode.message.model.formatter.SmileyFormatter;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;

/** Reading incoming messages aloud: what is said for SMS and for messaging-app notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IncomingMessagePlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private IncomingMessagePlayer player;
    private ShadowTextToSpeech tts;

    @Before
    public void setUp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        DrivemodeConfig config = new DrivemodeConfig(app, prefs, RxSharedPreferences.create(prefs));
        Handler main = new Handler(Looper.getMainLooper());
        SpeechSynthesizer.initialize(app, new ApplicationBusProvider(), config,
                new BluetoothAudioRouter(app, (AudioManager) app.getSystemService(Context.AUDIO_SERVICE), null, main), main);
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getInstance();
        // Creates the TextToSpeech engine; the shadow taken on the next line is that most recent
        // instance.
        synthesizer.initialize(null);
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The init callback is fired by hand with SUCCESS so the synthesizer treats the engine as
        // ready before any message is played.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Runs work the init posted to the main looper before the player is built.
        ShadowLooper.idleMainLooper();
        player = new IncomingMessagePlayer(app, synthesizer, new MessageSpeechFormatter(
                new EliminateContinuingUnderscoresFormatter(), new SmileyFormatter(), new AbbreviationFormatter()));
    }

    @Test
    public void aCarNotificationWithASubjectIsReadAsSubjectAndBody() {
        Message car = new CarMessage(7, "com.whatsapp", "Alice", "Lunch", "See you at noon", null, "reply", null);

        // test() subscribes, which starts playback; no result from the observer is checked.
        player.playMessages(new ContactUser("Alice"), Collections.singletonList(car), false, true)
                .test();
        // Speech is queued on the main looper, so it must be idled before the spoken list is read.
        ShadowLooper.idleMainLooper();

        // The subject and body are joined as one utterance: "Subject: " plus "Lunch", then ". "
        // plus "See you at noon".
        assertEquals(Collections.singletonList("Subject: Lunch. See you at noon"),
                tts.getSpokenTextList());
    }

    @Test
    public void aGrowingSmsThreadReadsOnlyTheNewPart() {
        Message first = new SmsMessage(null, "5550101", "Hi", -1);
        // The second message's text begins with the first's, as when one thread grows.
        Message second = new SmsMessage(null, "5550101", "Hi there", -1);

        player.playMessages(new ContactUser("5550101"), Arrays.asList(first, second), false, true)
                .test();
        ShadowLooper.idleMainLooper();

        // The first text is spoken whole; for the second only the part after the already-read "Hi"
        // is spoken, so "Hi there" yields " there" with its leading space kept.
        assertEquals(Arrays.asList("Hi", " there"), tts.getSpokenTextList());
    }
}
