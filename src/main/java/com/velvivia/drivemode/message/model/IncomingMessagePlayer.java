/*
 * Turns a batch of incoming messages from one contact into spoken output. playMessages first stops
 * any speech in progress. It then builds an ordered list of strings: an optional announcement
 * naming the message kind and contact, followed by each message's text. speakTexts hands each
 * non-blank string to the speech synthesizer and chains the results so the utterances play one
 * after another.
 */
package com.velvivia.drivemode.message.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.HasSubject;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.WearableMessage;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.squareup.phrase.Phrase;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IncomingMessagePlayer {

    private final Context context;
    private final SpeechSynthesizer speechSynthesizer;
    private final MessageSpeechFormatter messageSpeechFormatter;

    @Inject
    public IncomingMessagePlayer(Context context,
            SpeechSynthesizer speechSynthesizer,
            MessageSpeechFormatter messageSpeechFormatter) {
        this.context = context;
        this.speechSynthesizer = speechSynthesizer;
        this.messageSpeechFormatter = messageSpeechFormatter;
    }

    public Flowable<Boolean> playMessages(ContactUser contactUser, List<Message> messages,
            boolean appendPrefix, boolean readOutSubject) {
        // Stops any current utterance so the new messages do not overlap it.
        speechSynthesizer.stop();
        // Only the first message decides the kind for the whole batch, so messages must be
        // non-empty or get(0) throws IndexOutOfBoundsException. Wearable and car messages are
        // announced with their source app name; everything else uses the SMS phrase.
        boolean isEmail = messages.get(0) instanceof WearableMessage || messages.get(0) instanceof CarMessage;
        String messageType = isEmail ? Phrase.from(context, R.string.voice_narration_message_incoming_from_type_messenger_app)
                .put("app_name", messages.get(0).getSourceName(context))
                .format()
                .toString()
                : Phrase.from(context, R.string.voice_narration_message_incoming_from_type_sms)
                .format()
                .toString();

        List<String> texts = new ArrayList<>();
        if (appendPrefix) {
            texts.add(Phrase.from(context, R.string.voice_narration_message_incoming_announce_type_and_contact_name)
                    .put("message_type", messageType)
                    .put("contact_name", contactUser.getDescription(context))
                    .format()
                    .toString());
        }

        if (readOutSubject) {
            // Starts empty, so the first body always passes startsWith and is read whole.
            String previousMessage = "";
            for (Message message : messages) {
                String subject = null;
                if (message instanceof HasSubject) {
                    subject = ((HasSubject) message).getSubject();
                }
                // The subject format is used only when the message kind, body and subject all
                // qualify; subject and body are XML-escaped here, while the plain-body branch
                // below passes text through the formatter only.
                if (isEmail && !TextUtils.isEmpty(message.getBody()) && !TextUtils.isEmpty(subject)) {
                    texts.add(Phrase.from(context, R.string.voice_narration_message_incoming_email_read_format)
                            .put("subject_line", StringUtils.escapeXml(messageSpeechFormatter.format(subject)))
                            .put("message_body", StringUtils.escapeXml(messageSpeechFormatter.format(message.getBody())))
                            .format()
                            .toString());
                } else if (!TextUtils.isEmpty(message.getBody())) {
                    // only read the part that was not already contained in the previous message
                    if (message.getBody().startsWith(previousMessage)) {
                        // Reads only the new tail, e.g. previous "Hi" and current "Hi there" give
                        // " there"; an identical body leaves an empty remainder.
                        texts.add(messageSpeechFormatter.format(message.getBody().substring(previousMessage.length())));
                    } else {
                        texts.add(messageSpeechFormatter.format(message.getBody()));
                    }
                    // Only bodies read through this branch update previousMessage; a message read
                    // with its subject does not.
                    previousMessage = message.getBody();
                }
            }
        }
        return speakTexts(texts);
    }

    Flowable<Boolean> speakTexts(List<String> texts) {
        List<Flowable<Boolean>> observables = new ArrayList<>();
        for (String text : texts) {
            if (!StringUtils.isBlank(text)) {
                observables.add(speechSynthesizer.speak(text, 1));
            }
        }
        // concat subscribes to each speak Flowable only after the previous one completes, so texts
        // are spoken in list order, and an empty list completes at once. Buffering keeps the
        // emitted booleans when downstream is slow, and subscription happens on the main thread.
        return Flowable.concat(observables).onBackpressureBuffer().subscribeOn(AndroidSchedulers.mainThread());
    }
}
