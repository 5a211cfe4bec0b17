/*
 * Sends and receives SMS through Android's SmsManager and exposes both directions as RxJava
 * streams. Sends funnel into sendSms on an IO thread. sendSms registers a broadcast receiver for
 * the send-result action, adds an optional footer, splits the text into parts, and completes or
 * fails the caller's Completable once the part results arrive. The public send methods add a
 * 15-second timeout. Receiving shares one SmsReceiver among all Flowable subscribers: it is
 * registered when the first subscriber joins and unregistered when the last one leaves. Both
 * directions key their emitters by ids drawn from one shared counter.
 */
package com.velvivia.drivemode.message.model.messenger.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.SparseArray;

import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.ContextUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.provider.contactlogs.DirectionType;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.receiver.SmsReceiver;
import com.dravero.intentlog.IntentLogger;
import com.squareup.phrase.Phrase;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

public class SmsMessenger {

    /**
     * This is the action of the broadcast fired by each part's send-result PendingIntent. The
     * extra below ties a result to the sendSms call that requested it.
     */
    private static final String SMS_SEND_RESULT = "com.dravero.android.ACTION_SMS_SEND_RESULT";
    private static final String EXTRA_EMITTER_ID = "emitter_id";

    /**
     * Maps SmsManager send-result codes to named failures. TIMEOUT and UNKNOWN use negative codes
     * of their own, and TIMEOUT is raised by the send timeouts rather than by a result broadcast.
     */
    public enum ErrorType {
        GENERAL_ERROR(SmsManager.RESULT_ERROR_GENERIC_FAILURE),
        RADIO_OFF(SmsManager.RESULT_ERROR_RADIO_OFF),
        NULL_PDU(SmsManager.RESULT_ERROR_NULL_PDU),
        NO_SERVICE(SmsManager.RESULT_ERROR_NO_SERVICE),

        TIMEOUT(-2),

        UNKNOWN(-1);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        /**
         * Searches the constants in order; any code with no match yields UNKNOWN.
         */
        static ErrorType fromCode(int code) {
            for (ErrorType errorType : values()) {
                if (errorType.code == code) {
                    return errorType;
                }
            }
            return UNKNOWN;
        }
    }

    public static class SmsDeliveryException extends RuntimeException {
        private final ErrorType errorType;

        public SmsDeliveryException(String detailMessage, ErrorType errorType) {
            super(detailMessage);
            this.errorType = errorType;
        }

        @Override
        public String getMessage() {
            // Appends the error type name, so the timeout exception reads "timeout:  TIMEOUT",
            // with two spaces.
            return super.getMessage() + " " + errorType.name();
        }
    }

    private final Context context;
    private final PackageManager packageManager;
    private final SmsManager smsManager;
    private final Payments payments;

    /**
     * Receive-side subscribers keyed by id. An empty map means the SMS receiver is not registered.
     */
    private SparseArray<FlowableEmitter<? super Message>> flowableEmitters = new SparseArray<>();
    /**
     * Pending sends keyed by emitter id. Access is synchronized on the map itself because sends
     * run on IO threads, while result broadcasts and disposal may come from other threads.
     */
    private SparseArray<CompletableEmitter> completableEmitters = new SparseArray<>();
    /**
     * Shared by receiveMessages and sendSms, so each call gets a distinct id, and each send gets a
     * distinct PendingIntent request code.
     */
    private AtomicInteger emitterIdCounter = new AtomicInteger();

    private ContactLogManager contactLogManager;

    private final SmsReceiver smsReceiver = new SmsReceiver() {
        @Override

        protected void onSmsReceived(List<SmsMessage> messages, int subscriptionId) {
            // The parts of one multipart SMS arrive together. The sender comes from the first part
            // and the bodies are joined in order. One Message is then emitted to each subscriber,
            // and only while the SMS permissions are still granted.
            if (!messages.isEmpty()) {
                for (int i = 0; i < flowableEmitters.size(); i++) {
                    FlowableEmitter<? super Message> emitter = flowableEmitters.get(flowableEmitters.keyAt(i));
                    if (emitter != null) {
                        String address = messages.get(0).getOriginatingAddress();
                        StringBuilder bodyBuilder = new StringBuilder();
                        for (SmsMessage msg : messages) {
                            bodyBuilder.append(msg.getMessageBody());
                        }
                        if (PermissionUtils.hasPermissions(context, PermissionRequestActivity.SMS_PERMISSIONS)) {
                            emitter.onNext(new com.velvivia.drivemode.message.entity.SmsMessage(null, address, bodyBuilder.toString(), subscriptionId));
                        }
                    }
                }

            }
        }
    };

    @Inject
    public SmsMessenger(@ForApplication Context context,
                        SmsManager smsManager,
                        Payments payments,
                        ContactLogManager contactLogManager) {
        this.context = context;
        this.smsManager = smsManager;
        this.payments = payments;
        this.contactLogManager = contactLogManager;
        packageManager = context.getPackageManager();
    }

    // Puts the footer into its own part when dividing would otherwise split it
    private ArrayList<String> splitWithFooter(String message, String footer) {
        // Example: if body plus footer divides into two parts and the second part no longer holds
        // the whole footer, the body is divided alone and the footer becomes its own final part.
        // An empty footer is contained in every part, so it never triggers the re-split.
        ArrayList<String> msgs = smsManager.divideMessage(message + footer);

        if (msgs.size() > 1 && !msgs.get(msgs.size() - 1).contains(footer)) {
            msgs = smsManager.divideMessage(message);
            msgs.add(footer);
        }

        return msgs;
    }

    public Completable sendMessage(Message message, String body, OutgoingMessage.Type type) {
        // The type check runs when sendMessage is called, not on subscription, so a wrong message
        // type throws straight to the caller.
        if (!(message instanceof com.velvivia.drivemode.message.entity.SmsMessage)) {
            throw new IllegalArgumentException("Received message should be an instance of "
                    + com.velvivia.drivemode.message.entity.SmsMessage.class.getCanonicalName());
        }
        return Completable
                .create((CompletableOnSubscribe) (CompletableEmitter emitter) -> {
                    try {
                        com.velvivia.drivemode.message.entity.SmsMessage smsMessage = (com.velvivia.drivemode.message.entity.SmsMessage) message;
                        // The reply goes to the received message's key as the address, through the
                        // SIM subscription the message arrived on.
                        sendSms(smsMessage.getKey(), body, type, emitter, smsMessage.getSubscriptionId());
                    } catch (IOException e) {
                        emitter.tryOnError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS, Completable.error(new SmsDeliveryException("timeout: ", ErrorType.TIMEOUT)));
    }

    public Completable sendOutgoingMessage(OutgoingMessage message) {
        return Completable
                .create((CompletableOnSubscribe) (CompletableEmitter emitter) -> {
                    try {
                        deliver(message, emitter);
                    } catch (IOException e) {
                        emitter.tryOnError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS, Completable.error(new SmsDeliveryException("timeout: ", ErrorType.TIMEOUT)));
    }

    public Flowable<Message> receiveMessages() {
        // Must be called on the main thread, where emitters are also removed on disposal, because
        // flowableEmitters has no locking.
        ThreadUtils.assertMainThread();

        // The id is taken once per call, so it names this Flowable rather than each subscription
        // to it.
        final int emitterId = emitterIdCounter.incrementAndGet();

        return Flowable.create(emitter -> {
            Disposable subscription = RxUtils.disposeInUiThread(() -> {
                flowableEmitters.remove(emitterId);
                if (flowableEmitters.size() == 0) {
                    smsReceiver.unregister(context);
                }
            });


            // Registering only for the first subscriber keeps a single receiver shared by all of
            // them. The dispose action mirrors this by unregistering once the map is empty.
            if (flowableEmitters.size() == 0) {
                smsReceiver.register(context);
            }
            flowableEmitters.put(emitterId, emitter);
            emitter.setDisposable(subscription);
        }, BackpressureStrategy.BUFFER);
    }

    public void deliver(OutgoingMessage outgoingMessage, CompletableEmitter emitter) throws IOException {
        // The contact log entry is written before sending and uses the normalized number, while
        // the SMS goes to the raw number. A subscription id of -1 keeps the injected SmsManager.
        contactLogManager.saveContactLog(outgoingMessage.getContactUser().getNormalizedNumber(),
                com.velvivia.drivemode.contact.provider.contactlogs.Type.MESSAGE,
                DirectionType.OUTGOING);
        sendSms(outgoingMessage.getContactUser().getNumber(), outgoingMessage.getBody(), outgoingMessage.getType(), emitter, -1);
    }


    public void sendSms(String destinationAddress, String body, OutgoingMessage.Type type, CompletableEmitter emitter,
                        int subscriptionId) throws IOException {
        ThreadUtils.assertNotMainThread();
        Timber.d("sending message to %s", destinationAddress);
        // The address "test" completes without sending anything or registering a receiver.
        if ("test".equals(destinationAddress)) {
            Timber.d("Pretend that message to test contact succeeded.");
            emitter.onComplete();
            return;
        } else if (!PackageManagerUtils.hasTelephony(packageManager)) {
            Timber.d("No telephony in this device.");
            emitter.tryOnError(new SmsDeliveryException("no telephony in this device.", ErrorType.NO_SERVICE));
            return;
        }
        final int emitterId = emitterIdCounter.getAndIncrement();

        synchronized (completableEmitters) {
            completableEmitters.put(emitterId, emitter);
        }
        // The counter starts at 1 and is reset to the real part count before any part is sent, so
        // every counted result is measured against the final total.
        final AtomicInteger remainingParts = new AtomicInteger(1);
        BroadcastReceiver sendingBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Timber.d("got sms result: code=" + getResultCode());
                IntentLogger.log("SmsMessenger", intent);
                String action = intent.getAction();
                if (action != null && SMS_SEND_RESULT.equals(action)
                        && intent.getIntExtra(EXTRA_EMITTER_ID, -1) == emitterId) {
                    CompletableEmitter emitter;
                    synchronized (completableEmitters) {
                        emitter = completableEmitters.get(emitterId);
                    }
                    if (getResultCode() == Activity.RESULT_OK) {
                        // Each successful part decrements the counter, and completion waits for
                        // the last part. For example, a three-part message completes on the third
                        // OK broadcast.
                        if (remainingParts.decrementAndGet() > 0) {
                            return;
                        }
                        emitter.onComplete();
                    } else {
                        // The first non-OK result fails the whole send with the matching
                        // ErrorType, without waiting for the remaining parts.
                        emitter.tryOnError(new SmsDeliveryException("failed to send sms: (" + getResultCode() + ")", ErrorType.fromCode(getResultCode())));
                    }
                    synchronized (completableEmitters) {
                        completableEmitters.remove(emitterId);
                    }
                }
            }
        };
        // Runs on disposal, whether after completion, error, timeout or unsubscribe. It
        // unregisters this receiver and drops the pending emitter.
        Disposable subscription = RxUtils.disposeInUiThread(() -> {
            ContextUtils.unregisterReceiver(context, sendingBroadcastReceiver);
            synchronized (completableEmitters) {
                completableEmitters.remove(emitterId);
            }
        });
        emitter.setDisposable(subscription);
        IntentFilter filter = new IntentFilter(SmsMessenger.SMS_SEND_RESULT);
        // The receiver is registered before any part is sent, so the results of this send can be
        // received.
        context.registerReceiver(sendingBroadcastReceiver, filter);

        Timber.d("Message length: %d", body.length());
        String footer = "";
        // A footer is added only when the message type is allowed under the current payments.
        // Locales whose country matches the US get the SMS-specific pattern with a link; others
        // get the plain footer string.
        if (type.isAllowed(payments)) {
            Locale defaultLocale = Locale.getDefault();
            if (Locale.US.getCountry().equals(defaultLocale.getCountry())) {
                String footerUrl = Phrase.from(context, R.string.message_footer_url)
                        .put("path", "/sms")
                        .format()
                        .toString();
                footer = Phrase.from(context, R.string.message_footer_messenger_pattern)
                        .put("messenger_name", "SMS")
                        .put("url", footerUrl)
                        .format()
                        .toString();
            } else {
                footer = context.getString(R.string.message_footer);
            }
        }

        // The request code is the emitter id. Android treats PendingIntents that differ only in
        // their extras as the same, and with flags 0 an existing match is reused, so the distinct
        // request code keeps each send's emitter id.
        PendingIntent sendingPendingIntent = PendingIntent.getBroadcast(context, emitterId,
                new Intent(SMS_SEND_RESULT).putExtra(EXTRA_EMITTER_ID, emitterId), 0);
        ArrayList<String> msgs = splitWithFooter(body, footer);
        remainingParts.set(msgs.size());
        SmsManager sendingSmsManager = smsManager;
        // Per-subscription managers exist from API 22 onward. A value of -1, or an id matching the
        // injected manager, keeps the injected manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && subscriptionId != -1 && smsManager.getSubscriptionId() != subscriptionId) {
            sendingSmsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
        }

        if (msgs.size() > 1) {
            ArrayList<PendingIntent> pendingIntents = new ArrayList<>();
            for (String m : msgs) {
                // The same PendingIntent is reused for every part, so each part's result carries
                // the same emitter id and decrements the shared part counter.
                pendingIntents.add(sendingPendingIntent);
            }
            sendingSmsManager.sendMultipartTextMessage(destinationAddress, null, msgs, pendingIntents, null);
        } else {
            // A single-part message is sent as body plus footer in one text.
            sendingSmsManager.sendTextMessage(destinationAddress, null, body + footer, sendingPendingIntent, null);
        }
    }
}
