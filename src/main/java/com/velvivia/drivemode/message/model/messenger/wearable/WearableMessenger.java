/*
 * Turns status bar notifications from registered messenger apps into a stream of Message objects,
 * and sends replies back through each notification's remote-input action. observeNotifications
 * first stamps the messages already visible, then watches posted notifications on the io
 * scheduler, keeps only messenger and registered packages, and lets extractNewMessages parse them
 * and drop any message whose SHA-256 stamp was already recorded for that package. Stamps live in
 * one per-package map guarded by this object's monitor. A reply goes through sendReply, which
 * appends a footer chosen from a purchase, an experiment flag and the device locale, fires the
 * stored PendingIntent and then clears that package's stamps, except for Hangouts and Gmail.
 */
package com.velvivia.drivemode.message.model.messenger.wearable;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.message.entity.Message;
import com.squareup.phrase.Phrase;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This class handles latest messages attached as WearableExtender actions
 * within status bar notifications.
 */
@TargetApi(19)
public class WearableMessenger {

    /**
     * Packages accepted alongside messenger apps by both the notification filter and the initial
     * stamping; it is created empty and cannot be modified.
     */
    private static final Set<String> ignoredPackages = Collections.unmodifiableSet(new HashSet<String>());

    /**
     * Known messenger packages, each with a two-letter short code; the code becomes the path
     * segment of the footer URL in doSendReply, so WHATSAPP gives "/wa".
     */
    public enum Apps{
        FACEBOOK_MESSENGER("com.facebook.orca", "fb"),
        WHATSAPP("com.whatsapp", "wa"),
        LINE("jp.naver.line.android", "li"),
        SKYPE("com.skype.raider", "sk"),
        GMAIL("com.google.android.gm", "gm"),
        HANGOUTS("com.google.android.talk", "ho"),
        TWITTER("com.twitter.android", "tw"),
        KAKAO("com.kakao.talk", "ka"),
        TELEGRAM("org.telegram.messenger", "tg"),
        INBOX("com.google.android.apps.inbox", "ib"),
        VIBER("com.viber.voip", "vi"),
        HIKE("com.bsb.hike", "hk"),
        TEXTRA("com.textra", "tx"),
        STOCK_EMAIL("com.android.email", "em");

        private String packageName;
        private String shortCode;

        Apps(String packageName, String shortCode) {
            this.packageName = packageName;
            this.shortCode = shortCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getShortCode() {
            return shortCode;
        }

        /**
         * Linear scan over the constants; a package not listed returns null, which doSendReply
         * turns into an empty URL path.
         */
        public static Apps fromPackageName(String packageName) {
            for (Apps app: Apps.values()) {
                if (app.getPackageName().equals(packageName)) {
                    return app;
                }
            }
            return null;
        }
    }

    /**
     * Maps a package name to the hashes of messages already emitted or already on screen; every
     * read and write happens under this object's monitor.
     */
    private final HashMap<String, HashSet<String>> messageStamps = new HashMap<>();
    private final Context context;
    private final StatusBarNotificationManager notificationManager;
    private final ApplicationFacade applicationFacade;
    private final WearableMessagesParser messagesParser;
    private final Payments payments;

    @Inject
    public WearableMessenger(Context context, StatusBarNotificationManager notificationManager, ApplicationFacade applicationFacade, WearableMessagesParser messagesParser, Payments payments) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.applicationFacade = applicationFacade;
        this.messagesParser = messagesParser;
        this.payments = payments;
    }

    /**
     * Runs after a reply is sent, so later posts from the same package count as new even if their
     * text repeats; the set is emptied but stays in the map.
     */
    private synchronized void clearMessageStamps(String packageName) {
        if ("com.google.android.talk".equals(packageName) || "com.google.android.gm".equals(packageName)) {
            // Hangouts and Gmail keep their stamps cached
            Timber.d("Skip clearing message stamps cache for Hangouts");
            return;
        }

        // Forget the stamps of the messages already read for this package
        HashSet<String> stamps = messageStamps.get(packageName);
        if (stamps != null) {
            stamps.clear();
        }
    }

    /**
     * Creates the package's set lazily on first use, so callers never need to check for a missing
     * entry.
     */
    private synchronized void addMessageStamp(String packageName, Message message) {
        HashSet<String> stamps = messageStamps.get(packageName);
        if (stamps == null) {
            stamps = new HashSet<>();
            messageStamps.put(packageName, stamps);
        }
        stamps.add(hashMessage(message));
    }

    /**
     * A package with no set yet has seen nothing, so this returns false.
     */
    private synchronized boolean hasMessageStamp(String packageName, Message message) {
        HashSet<String> stamps = messageStamps.get(packageName);
        return stamps != null && stamps.contains(hashMessage(message));
    }

    /**
     * Observes new notifications and process their associated WearableExtender actions.
     *
     * @return new messages from all actionable notifications.
     */
    public Observable<Message> observeNotifications() {

        // Initializing
        Observable.fromCallable(this::loadActiveMessages)
                .observeOn(Schedulers.io())
                .subscribe(Actions.empty(), RxActions.logError("Error initializing de-dupe list"));

        // Messages from status bar notifications
        Observable<Message> newMessagesOperation = notificationManager.observe(StatusBarNotificationManager.NotificationType.POST)
                .observeOn(Schedulers.io())
                .filter(eventInfo -> isMessengerNotification(eventInfo))
                .filter(notificationEventInfo -> isRegisteredApp(notificationEventInfo))
                .concatMap(this::extractNewMessages)
                .filter(message -> message != null);

        // The initial stamping runs inside subscribe on the calling thread, so it finishes before
        // this pipeline is returned, and its errors are only logged. The hop to the io scheduler
        // comes before the filters because they call checkNotMainThread and isRegisteredApp
        // blocks; concatMap keeps each notification's messages in order.
        return newMessagesOperation;
    }

    /**
     * Returns null only to satisfy fromCallable; its work is the side effect of stamping every
     * message parsed from notifications already in the status bar, so opening the stream does not
     * emit them again. A null array from the manager stamps nothing.
     */
    Object loadActiveMessages() throws Exception {
        StatusBarNotification activeNotifications[] = notificationManager.getActiveNotifications();

        if (activeNotifications != null) {
            for (StatusBarNotification sbn : activeNotifications) {

                // Same package test as isMessengerNotification, but without the registered-app
                // check.
                if (!(applicationFacade.getApplicationRegistry().isMessengerApp(sbn.getPackageName()) || ignoredPackages.contains(sbn.getPackageName()))) {
                    continue;
                }

                // Stamp the messages already shown so they are not read again
                for (WearableMessage ignoredMessage: messagesParser.parseMessages(sbn.getId(), sbn.getPackageName(), sbn.getNotification())) {
                    addMessageStamp(sbn.getPackageName(), ignoredMessage);
                }
            }
        }

        return null;
    }

    /**
     * Keeps events whose package the registry marks as a messenger app or that appears in
     * ignoredPackages.
     */
    Boolean isMessengerNotification(StatusBarNotificationManager.StatusBarNotificationEvent eventInfo) {
        ThreadUtils.checkNotMainThread();
        String packageName = eventInfo.getStatusBarNotification().getPackageName();
        return applicationFacade.getApplicationRegistry().isMessengerApp(packageName)
                || ignoredPackages.contains(packageName);
    }

    Boolean isRegisteredApp(StatusBarNotificationManager.StatusBarNotificationEvent eventInfo) {
        ThreadUtils.checkNotMainThread();
        String packageName = eventInfo.getStatusBarNotification().getPackageName();
        // Blocks the io thread until the registry's observable yields its list; single() fails if
        // that observable emits more or fewer than one item.
        List<RegisteredApplication> registeredApps = applicationFacade.getApplicationRegistry().getRegisteredApplications().toBlocking().single();

        // An empty registry or a package not in the list gives false, which drops the
        // notification.
        if (!registeredApps.isEmpty()) {
            for (RegisteredApplication app : registeredApps) {
                if (app.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns an empty stream when the notification has no wearable actions or nothing parses;
     * otherwise it returns only the parsed messages whose stamps were not yet recorded for the
     * package.
     */
    final Observable<Message> extractNewMessages(StatusBarNotificationManager.StatusBarNotificationEvent eventInfo) {
        ThreadUtils.checkNotMainThread();
        StatusBarNotification sbn = eventInfo.getStatusBarNotification();
        int notificationId = sbn.getId();
        String packageName = sbn.getPackageName();
        Notification notification = sbn.getNotification();

        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender(notification);
        List<NotificationCompat.Action> actionList = wearableExtender.getActions();

        if (actionList == null) {
            return Observable.empty();
        }

        List<WearableMessage> messages = null;

        // messages is filled once any action returns a non-null array from f(); the parser reads
        // the whole notification, not the single action.
        for (NotificationCompat.Action action : actionList) {
            RemoteInput[] remoteInputs = action.f();
            if (remoteInputs != null) {
                messages = messagesParser.parseMessages(notificationId, packageName, notification);
            }
        }

        // In case no message could be parsed
        if (messages == null || messages.isEmpty()){
            return Observable.empty();
        }

        List<Message> newMessages = new ArrayList<>();
        // Holding the monitor across the whole loop makes each check-and-stamp atomic, so two
        // events for the same notification cannot both emit one message; the inner synchronized
        // calls re-enter the same lock. For example, three parsed messages of which two are
        // already stamped yield one new message, which is stamped here.
        synchronized (this) {
            for (WearableMessage message: messages) {
                if (!hasMessageStamp(packageName, message)) {
                    newMessages.add(message);
                    addMessageStamp(packageName, message);
                }
            }
        }

        return Observable.from(newMessages);
    }

    /**
     * Message built from one notification, carrying the reply PendingIntent and the RemoteInput
     * result key needed to answer it; being Parcelable, it can be written to and read back from a
     * Parcel.
     */
    public static class WearableMessage implements Parcelable, Message {

        public static final Parcelable.Creator<WearableMessage> CREATOR
                = new Parcelable.Creator<WearableMessage>() {
            public WearableMessage createFromParcel(Parcel in) {
                return new WearableMessage(in);
            }

            public WearableMessage[] newArray(int size) {
                return new WearableMessage[size];
            }
        };

        private final int mNotificationId;
        private final String mNotificationPackageName;
        private final String mSenderName;
        private final String mSubject;
        private final String mBody;
        private String mResultKey;
        private PendingIntent mActionIntent;

        public WearableMessage(int notificationId, String pkgName, String senderName, String subject, String body, PendingIntent actionIntent, String resultKey) {
            mNotificationId = notificationId;
            mNotificationPackageName = pkgName;
            mSenderName = senderName;
            mSubject = subject;
            mBody = body;
            mResultKey = resultKey;
            mActionIntent = actionIntent;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one side
         * without the other shifts every later field.
         */
        protected WearableMessage(Parcel in) {
            mNotificationId = in.readInt();
            mNotificationPackageName =  in.readString();
            mSenderName = in.readString();
            mSubject = in.readString();
            mBody = in.readString();
            mResultKey = in.readString();
            mActionIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        }

        /**
         * Builds a contact from the sender name, package and app icon URI; the icon stays null
         * when the app declares no icon resource or is not installed, and that lookup failure is
         * ignored.
         */
        @Override
        public ContactUser toContactUser(ContactUserManager contactFacade, PackageManager packageManager) {
            Uri iconUri = null;
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(mNotificationPackageName, 0);
                iconUri = appInfo.icon != 0 ? ResourceUtils.getResourceUri(mNotificationPackageName, appInfo.icon) : null;
            } catch (PackageManager.NameNotFoundException notFound) {}

            return new ContactUser(null, getSenderName(), null, mNotificationPackageName, iconUri , false, false);
        }

        @Override
        public String getSenderName() {
            return mSenderName;
        }

        /**
         * Fixed labels for a few packages, including the test package; any other package returns
         * null.
         */
        private String getAppName() {
            switch (mNotificationPackageName) {
            case "com.facebook.orca": return "Facebook";
            case "com.google.android.talk": return "Google Hangouts";
            case "dummy_messenger": return "Test";
            default: return null;
            }
        }

        /**
         * Tries the fixed label, then the installed app's label, then a generic string resource,
         * each only when the previous step gave null.
         */
        @Override
        public String getAppLabel(Context context) {
            String appName = getAppName();

            if (appName == null) {
                appName = PackageManagerUtils.getApplicationLabel(context.getPackageManager(), mNotificationPackageName);
                if (appName == null) {
                    appName = context.getString(R.string.voice_narration_message_incoming_from_type_messenger_app_unknown);
                }
            }
            return appName;
        }

        @Override
        public String getSummary() {
            // Together with the body this is the input of hashMessage; package com.whatsapp,
            // subject null and sender Sender give "com.whatsapp:null:Sender", since %s prints null
            // as the word null.
            return String.format("%s:%s:%s", mNotificationPackageName, mSubject, mSenderName);
        }

        @Override
        public String getPackageName(Context context) {
            return mNotificationPackageName;
        }

        @Override
        public String getBody() {
            return mBody;
        }

        @Override
        public String getResultKey(Context context) {
            return mResultKey;
        }

        public String getSubject() {
            return mSubject;
        }

        /**
         * For the test package nothing is sent and null is returned. Otherwise the reply text is
         * put in a Bundle under mResultKey and attached to an empty Intent as RemoteInput results,
         * the form the target app reads from the fired intent. The Void return lets doSendReply
         * pass the result through onNext.
         */
        public Void sendReply(Context ctx, String content) throws PendingIntent.CanceledException, IOException {
            if (!"dummy_messenger".equals(mNotificationPackageName)) {
                // A missing intent is reported as IOException so the caller's error path handles
                // it.
                if (mActionIntent == null) {
                    throw new IOException("Can't find actionIntent!");
                }

                // Set up the input data
                Intent localIntent = new Intent();
                Bundle localBundle = new Bundle();
                localBundle.putString(mResultKey, content);
                // Create the remote input that takes the name of the result key
                RemoteInput remoteInput = new RemoteInput.Builder(mResultKey).build();
                // Inject the bundle into the completed intent
                RemoteInput.addResultsToIntent(new RemoteInput[]{remoteInput}, localIntent, localBundle);
                // Finally send the compiled intent
                mActionIntent.send(ctx, 0, localIntent);
            }
            return null;
        }

        /**
         * No file descriptors are written, so the flag is 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            out.writeInt(mNotificationId);
            out.writeString(mNotificationPackageName);
            out.writeString(mSenderName);
            out.writeString(mSubject);
            out.writeString(mBody);
            out.writeString(mResultKey);
            out.writeParcelable(mActionIntent, 0);
        }
    }

    /**
     * The type check throws at once on the calling thread; the send itself runs on the io
     * scheduler only when subscribed, and each subscription sends the reply again.
     */
    public Observable<Void> sendReply(Message message, String content) {
        if (!(message instanceof WearableMessage)) {
            throw new IllegalArgumentException("Received message should be an instance of "+ WearableMessage.class.getCanonicalName());
        }
        return Observable.<Void>create(subscriber -> doSendReply(message, content, subscriber))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the null from WearableMessage.sendReply, clears the package's stamps and then
     * completes; IOException and a cancelled PendingIntent go to onError, while other exceptions
     * escape this method.
     */
    void doSendReply(Message message, String content, Subscriber subscriber) {
        try {
            Apps app = Apps.fromPackageName(message.getPackageName(context));
            String footer;
            // An empty footer needs both the NO_SIGNATURE purchase and the SHOW_MESSAGE_FOOTER
            // experiment turned off; devices whose default country matches the US get a URL
            // footer, all others the plain footer string.
            if (payments.isPurchased(Payments.Item.NO_SIGNATURE) && !Experiments.isEnabled(Experiments.Experiment.SHOW_MESSAGE_FOOTER)) {
                footer = "";
            } else if (Locale.US.getCountry().equals(Locale.getDefault().getCountry())) {
                // A WhatsApp reply puts "/wa" into the footer URL, while an app missing from Apps
                // gets an empty path.
                String path = app != null ? "/" + app.getShortCode() : "";
                String url = Phrase.from(context, R.string.message_footer_url)
                        .put("path", path)
                        .format().toString();
                footer = Phrase.from(context, R.string.message_footer_messenger_pattern)
                        .put("messenger_name", message.getAppLabel(context))
                        .put("url", url)
                        .format().toString();
            } else {
                footer = context.getString(R.string.message_footer);
            }
            // The footer is appended directly to the user's text, with no separator added here.
            subscriber.onNext(((WearableMessage)message).sendReply(context, content + footer));
            // Stamps are cleared only after a successful send, so a failed reply keeps them and
            // the same messages are not emitted again.
            clearMessageStamps(message.getPackageName(context));
            subscriber.onCompleted();
        } catch (IOException e) {
            subscriber.onError(e);
        } catch (PendingIntent.CanceledException e) {
            subscriber.onError(e);
        }
    }

    /**
     * Hex-encodes the SHA-256 digest of getSummary plus getBody, giving 64 lowercase characters;
     * %02x prints each byte as two digits, so a byte of -1 becomes "ff". getBytes uses the
     * platform default charset, and the result is null if SHA-256 is unavailable.
     */
    public String hashMessage(Message message) {
        String hex = null;
        try {
            String value = message.getSummary() + message.getBody();
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(value.getBytes());
            StringBuilder messageHash = new StringBuilder();
            for (byte data : sha256.digest()) {
                messageHash.append(String.format("%02x", data));
            }
            hex = messageHash.toString();
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "error in generateHex");
        }
        return hex;
    }
}
