/*
 * Turns status-bar notifications from messenger apps into Message objects and sends replies back
 * through them. observeMessages seeds a per-app set of message hashes from the notifications
 * already showing. It then filters posted notifications down to registered messenger apps, lets
 * ParserResolver pick a parser for each one, and emits only messages whose hash has not been seen.
 * sendReply appends an optional footer, sends through the message's Replyable side and clears that
 * app's hashes. The hash map is touched from io threads, so all access goes through the
 * synchronized helpers.
 */
package com.velvivia.drivemode.message.model.messenger;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CollectionUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.entity.Replyable;
import com.velvivia.drivemode.message.entity.WearableMessage;
import com.velvivia.drivemode.message.model.MessageParser;
import com.velvivia.drivemode.message.model.messenger.notifications.BigTextStyleMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.CarMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.InboxStyleMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.NotificationMessagesParser;
import com.velvivia.drivemode.message.model.messenger.notifications.WearableMessagesParser;
import com.squareup.phrase.Phrase;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.Unit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ExtensionMessenger {

    /**
     * Packages accepted alongside registered messenger apps, both in the seeding pass and in the
     * filter; the set is unmodifiable, so its contents cannot change at runtime.
     */
    private static final Set<String> exemptPackages = Collections.unmodifiableSet(new HashSet<String>());

    private final Context context;
    private final StatusBarNotificationManager statusBarManager;
    private final ApplicationFacade applicationFacade;
    private final ParserResolver parserResolver;

    /**
     * Maps each package name to the SHA-256 hex digests, taken over key plus body, of messages
     * already emitted or already showing; it is guarded by this instance's monitor through the
     * synchronized helpers below.
     */
    private final HashMap<String, HashSet<String>> messageStamps = new HashMap<>();
    private final Payments payments;

    @Inject
    public ExtensionMessenger(@ForApplication Context context, StatusBarNotificationManager statusBarManager
            , ApplicationFacade applicationFacade, WearableMessagesParser wearableParser, CarMessagesParser carParser, DefaultMessagesParser defaultParser, NotificationMessagesParser notificationParser
            , InboxStyleMessagesParser inboxStyleParser, BigTextStyleMessagesParser bigTextStyleParser, Payments payments) {

        this.context = context;
        this.statusBarManager = statusBarManager;
        this.applicationFacade = applicationFacade;
        // The parsers are handed straight to the resolver, which holds them; this class only
        // reaches them through resolveParser.
        this.parserResolver = new ParserResolver(context, applicationFacade, wearableParser, carParser, defaultParser, notificationParser, inboxStyleParser, bigTextStyleParser);
        this.payments = payments;
    }

    /**
     * Creates the package's set on first use; because it is a set, recording the same message
     * twice leaves a single entry.
     */
    private synchronized void recordStamp(String app, Message message) {
        HashSet<String> stamps = messageStamps.get(app);
        if (stamps == null) {
            stamps = new HashSet<>();
            messageStamps.put(app, stamps);
        }
        stamps.add(hashMessage(message));
    }

    private synchronized boolean clearStamps(String app) {
        // Hangouts and Gmail keep their stamps after a reply, so a message of theirs with the same
        // key and body stays suppressed; false here reports that nothing was cleared.
        if ("com.google.android.talk".equals(app) || "com.google.android.gm".equals(app)) {
            Timber.d("Skip clearing message stamps cache for Hangouts");
            return false;
        }

        HashSet<String> stamps = messageStamps.get(app);
        // The set is cleared rather than removed, so the map entry survives; the method returns
        // false when the package never had stamps.
        if (stamps != null) {
            stamps.clear();
            return true;
        }
        return false;
    }

    private synchronized boolean isDuplicate(String app, Message message) {
        HashSet<String> stamps = messageStamps.get(app);
        // An app with no set yet has seen nothing, so every message it sends counts as new.
        return stamps != null && stamps.contains(hashMessage(message));
    }

    private Flowable<Message> parseNotification(StatusBarNotificationManager.StatusBarNotificationEvent event) {
        // observeMessages moves events to the io scheduler before concatMap calls here, which is
        // what keeps this background-thread check satisfied.
        ThreadUtils.checkBackgroundThread();
        final StatusBarNotification statusBarNotification = event.getNotification();
        final int id = statusBarNotification.getId();
        final String app = statusBarNotification.getPackageName();
        final Notification notification = statusBarNotification.getNotification();
        final MessageParser parser = parserResolver.resolveParser(statusBarNotification);
        // The chosen parser may return null or an empty list, and either one yields an empty
        // stream.
        final List<Message> messages = parser.parse(id, app, notification);
        if (CollectionUtils.isNullOrEmpty(messages)) {
            return Flowable.empty();
        }

        List<Message> newMessages = new ArrayList<>();
        // Stamping inside the loop also drops repeats within a single notification: for a list A,
        // B, A, the second A already has a stamp, so only A and B are emitted.
        for (Message item : messages) {
            if (!isDuplicate(app, item)) {
                newMessages.add(item);
                recordStamp(app, item);
            }
        }

        return Flowable.fromIterable(newMessages);
    }

    public Completable sendReply(final Message message, String text, final OutgoingMessage.Type type) {
        // The type check runs when sendReply is called, not on subscription, so a wrong message
        // type throws straight to the caller.
        if (!(message instanceof Replyable)) {
            throw new IllegalArgumentException("Received message should be an instance of "
                    + WearableMessage.class.getCanonicalName() + " or " + CarMessage.class.getCanonicalName());
        }
        return Completable.create(emitter -> {
            try {

                // Null when the package is not in Apps; the only effect is that the footer URL
                // below gets no path suffix.
                Apps messengerApp = Apps.fromPackage(message.getPackageName(context));
                String footer = "";
                // The footer is added only when the outgoing type allows it for these payments;
                // otherwise the text is sent unchanged.
                if (type.isAllowed(payments)) {
                    // Compares the default locale's country with "US": a device set to the United
                    // States gets the linked messenger pattern, and any other country gets the
                    // plain footer string.
                    if (Locale.US.getCountry().equals(Locale.getDefault().getCountry())) {
                        // For WhatsApp this gives "/" plus getShortCode's value, "/wa" when no
                        // override applies; for a package outside Apps it is empty.
                        String suffix = (messengerApp != null) ? "/" + messengerApp.getShortCode() : "";
                        String url = Phrase.from(context, R.string.message_footer_url)
                                .put("path", suffix).format().toString();

                        footer = Phrase.from(context, R.string.message_footer_messenger_pattern)
                                .put("messenger_name", message.getSourceName(context))
                                .put("url", url).format().toString();
                    } else {
                        footer = context.getString(R.string.message_footer);
                    }
                }

                ((Replyable) message).sendReply(context, text + footer);
                // Clearing after the send means a later message from this app with the same key
                // and body is emitted again, except for the two packages that clearStamps skips;
                // the boolean result is ignored.
                clearStamps(message.getPackageName(context));
                emitter.onComplete();
            } catch (IOException | PendingIntent.CanceledException e) {
                // Only these two checked failures are routed to the emitter; tryOnError drops the
                // error instead of throwing if the subscriber is already gone.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Flowable<Message> observeMessages() {

        // Initialize de-dupe list with current notifications
        Flowable.fromCallable((Callable<Unit>) () -> {
            // Seeding runs on the io scheduler each time observeMessages is called. Nothing waits
            // for it, so it proceeds independently of the returned stream, and its failures are
            // only logged.
            for (StatusBarNotification statusBarNotification : statusBarManager.getNotifications()) {
                // Uses the same app test as the filter, but without the permission exception or
                // the registered-app check, so showing notifications of any messenger app or
                // exempt package are stamped.
                if (applicationFacade.getApplicationRegistry().isMessengerApp(statusBarNotification.getPackageName()) || exemptPackages.contains(statusBarNotification.getPackageName())) {
                    MessageParser parser = parserResolver.resolveParser(statusBarNotification);
                    // Stamps are recorded without emitting anything, so these already visible
                    // messages count as duplicates when their notifications are posted again.
                    for (Message message : parser.parse(statusBarNotification.getId(), statusBarNotification.getPackageName(), statusBarNotification.getNotification())) {
                        recordStamp(statusBarNotification.getPackageName(), message);
                    }
                }
            }
            // fromCallable needs a non-null return value; the Unit is discarded by the ignore
            // consumer.
            return Unit.INSTANCE;
        }).subscribeOn(Schedulers.io()).subscribe(RxActions.ignore(), RxActions.logError("Error initializing de-dupe list"));

        // Only POST events are observed; buffering before the switch to io means posts queue up,
        // rather than being dropped, while the blocking filter and the parsing run.
        return statusBarManager
                .observeEvents(new StatusBarNotificationManager.NotificationType[]{StatusBarNotificationManager.NotificationType.POST})
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .filter((Predicate<StatusBarNotificationManager.StatusBarNotificationEvent>) event -> {
                    ThreadUtils.checkBackgroundThread();
                    final StatusBarNotification statusBarNotification = event.getNotification();
                    final String receivedApp = statusBarNotification.getPackageName();
                    // Without the permissions, notifications of the current application are always accepted
                    if (!PermissionUtils.hasPermissions(context, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                        String currentApp = applicationFacade.getCurrentApplication();
                        // When the required permissions are missing, the current application's
                        // notifications pass even if it is not a messenger app; isEmpty rules out
                        // a null current app before equals is called on it.
                        if (!TextUtils.isEmpty(currentApp) && currentApp.equals(receivedApp)) {
                            return true;
                        }
                    }
                    // Every other notification must come from a messenger app or exempt package
                    // and, further down, must also match one of the registered messenger apps.
                    if (!applicationFacade.getApplicationRegistry().isMessengerApp(receivedApp) && !exemptPackages.contains(receivedApp)){
                        return false;
                    }

                    try {
                        // blockingFirst waits on this io thread for the first emitted list; a load
                        // error surfaces as a RuntimeException, which rejects this notification
                        // instead of ending the stream.
                        List<RegisteredApplication> registeredApplications = applicationFacade.getMessengerApps().loadAll().blockingFirst();
                        if (!registeredApplications.isEmpty()) {
                            for (RegisteredApplication registeredApp : registeredApplications) {
                                if (registeredApp.getPackageName().equals(receivedApp)) {
                                    return true;
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        Timber.w(e, "failed to load message apps");
                    }
                    return false;
                })
                .concatMap((Function<StatusBarNotificationManager.StatusBarNotificationEvent, Flowable<Message>>) event -> parseNotification(event));
    }

    String hashMessage(Message message) {
        String data = message.getKey() + message.getBody();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset.
            digest.update(data.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, so a byte of 10 gives "0a" and the
                // 32-byte SHA-256 digest yields a 64-character string.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "error in generateHex");
            // The null result is stored and looked up like any other stamp, since HashSet accepts
            // null.
            return null;
        }
    }

    /**
     * Known messenger packages, each with a short code used in footer URLs and optional capability
     * bits.
     */
    public enum Apps {
        FACEBOOK_MESSENGER("com.facebook.orca", "fb", 0x04),
        WHATSAPP("com.whatsapp", "wa"),
        LINE("jp.naver.line.android", "li"),
        SKYPE("com.skype.raider", "sk"),
        GMAIL("com.google.android.gm", "gm", 0x01),
        ALLO("com.google.android.apps.fireball", "al"),
        HANGOUTS("com.google.android.talk", "ho", 0x04),
        TWITTER("com.twitter.android", "tw", 0x01),
        KAKAO("com.kakao.talk", "ka", 0x02),
        TELEGRAM("org.telegram.messenger", "tg"),
        INBOX("com.google.android.apps.inbox", "ib"),
        VIBER("com.viber.voip", "vi"),
        HIKE("com.bsb.hike", "hk"),
        TEXTRA("com.textra", "tx"),
        STOCK_EMAIL("com.android.email", "em"),
        SLACK("com.Slack", "sl"),
        BBM("com.bbm", "bb"),
        WECHAT("com.tencent.mm", "wc"),
        SIGNAL("org.thoughtcrime.securesms", "sg"),
        ICQ("com.icq.mobile.client", "ic");

        private String packageName;
        private boolean carCapable;
        private boolean secondaryFlag;
        private boolean tertiaryFlag;
        private String shortCode;

        Apps(String packageName, String shortCode) {
            this.packageName = packageName;
            this.shortCode = shortCode;
            this.carCapable = false;
            this.secondaryFlag = false;
            this.tertiaryFlag = false;
        }

        Apps(String packageName, String shortCode, int flags) {
            this.packageName = packageName;
            this.shortCode = shortCode;
            // Bit 0x04 sets carCapable, 0x02 secondaryFlag and 0x01 tertiaryFlag, so
            // FACEBOOK_MESSENGER's 0x04 sets only car capability and KAKAO's 0x02 sets only the
            // secondary flag; constants built with the two-argument constructor have all three
            // false.
            this.carCapable = (flags & 0x04) != 0;
            this.secondaryFlag = (flags & 0x02) != 0;
            this.tertiaryFlag = (flags & 0x01) != 0;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getShortCode() {
            // Prepends the override stored under "core" when one exists; otherwise returns the
            // bare code, such as "wa".
            return prefixOverrides.containsKey("core") ? prefixOverrides.get("core") + shortCode : shortCode;
        }

        public boolean isCarCapable() {
            return carCapable;
        }

        public boolean hasSecondaryFlag() {
            return secondaryFlag;
        }

        public boolean hasTertiaryFlag() {
            return tertiaryFlag;
        }

        /**
         * Linear search over the constants; a null or unknown package returns null, which every
         * caller must handle.
         */
        public static Apps fromPackage(String packageName) {
            for (Apps app : values()) {
                if (app.getPackageName().equals(packageName)) {
                    return app;
                }
            }
            return null;
        }

        /**
         * Declared after the constants, yet only read when getShortCode is called, by which time
         * the static block below has filled it.
         */
        private static final Map<String, String> prefixOverrides;

        static {
            Map<String, String> overrides = new HashMap<>();
            overrides.put("bumblebee", "p_");
            prefixOverrides = Collections.unmodifiableMap(overrides);
        }
    }


    /**
     * How we parse things:
     * For each notification we receive, we need to determine how to parse it
     * 1. If has car extensions and the app is not flagged to skip them, parse those
     * 2. If has wearable extensions, parse those unless the app supports car notifications
     * 3. If has notification template, determine the template and attempt to parse
     * Otherwise the default parser is used.
     */
    static class ParserResolver {

        private final Context context;
        private final ApplicationFacade applicationFacade;
        private final WearableMessagesParser wearableParser;
        private final CarMessagesParser carParser;
        private final DefaultMessagesParser defaultParser;
        private final NotificationMessagesParser notificationParser;
        private final InboxStyleMessagesParser inboxStyleParser;
        private final BigTextStyleMessagesParser bigTextStyleParser;

        ParserResolver(Context context, ApplicationFacade applicationFacade, WearableMessagesParser wearableParser, CarMessagesParser carParser, DefaultMessagesParser defaultParser, NotificationMessagesParser notificationParser, InboxStyleMessagesParser inboxStyleParser, BigTextStyleMessagesParser bigTextStyleParser) {
            this.context = context;
            this.applicationFacade = applicationFacade;
            this.wearableParser = wearableParser;
            this.carParser = carParser;
            this.defaultParser = defaultParser;
            this.notificationParser = notificationParser;
            this.inboxStyleParser = inboxStyleParser;
            this.bigTextStyleParser = bigTextStyleParser;
        }

        /**
         * Reads the app's manifest meta-data for a car application resource, then scans that XML
         * for a uses tag whose name attribute is "notification".
         */
        private boolean supportsCarNotifications(String app) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(app, PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    final String metaDataKey = "com.google.android.gms.car.application";
                    // Bundle.getInt returns 0 for a missing key, so 0 means the app declares no
                    // car resource.
                    int carMetaResId = info.metaData.getInt(metaDataKey);
                    if (carMetaResId != 0) {
                        // The resource id belongs to the other app, so the XML is loaded through
                        // that package rather than this context's own resources.
                        XmlPullParser xmlResourceParser = ResourceUtils.loadXml(context, app, carMetaResId);
                        if (xmlResourceParser != null) {
                            int eventType = xmlResourceParser.getEventType();
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    if ("uses".equals(xmlResourceParser.getName())) {
                                        for (int i = 0; i < xmlResourceParser.getAttributeCount(); i++) {
                                            String attrName = xmlResourceParser.getAttributeName(i);
                                            String attrVal = xmlResourceParser.getAttributeValue(i);
                                            if ("name".equals(attrName) && "notification".equals(attrVal)) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                                // The scan advances until END_DOCUMENT, and the first matching
                                // uses tag returns true at once.
                                eventType = xmlResourceParser.next();
                            }
                        }
                    }
                } else {
                    if (info == null) {
                        Timber.d("no application info available for %s", app);
                    } else {
                        Timber.d("no metadata associated to the app %s", app);
                    }
                }
            } catch (PackageManager.NameNotFoundException | XmlPullParserException | IOException e) {
                //safe to ignore
            }
            // A missing package, unreadable XML or the absence of a matching tag all end here as
            // false.
            return false;
        }

        MessageParser resolveParser(StatusBarNotification statusBarNotification) {
            boolean currentAppException = false;
            final Notification notification = statusBarNotification.getNotification();
            Bundle extras = NotificationCompat.getExtras(notification);
            // Null for packages outside Apps, which get past the next check only when they are the
            // current application.
            Apps messengerApp = Apps.fromPackage(statusBarNotification.getPackageName());
            if (messengerApp == null) {
                String currentApp = applicationFacade.getCurrentApplication();
                if (!statusBarNotification.getPackageName().equals(currentApp)) {
                    // An unknown package that is not the current application is logged as an error
                    // and handed to the default parser.
                    Timber.e(new IllegalStateException("currentApp == null for " + statusBarNotification.getPackageName()));
                    return defaultParser;
                }
                // Marks the current-application case so that messengerApp, still null, is never
                // dereferenced below.
                currentAppException = true;
            }
            // Calling equals on the constant tolerates a null messengerApp; Allo notifications
            // always go to the notification parser.
            if (Apps.ALLO.equals(messengerApp)) {
                return notificationParser;
            }
            Bundle carExtras = extras.getBundle("android.car.EXTENSIONS");
            // The short circuit on currentAppException keeps a null messengerApp from being
            // touched; for the car-capable constants, Facebook Messenger and Hangouts, this is
            // true.
            boolean features = !currentAppException && messengerApp.isCarCapable();
            // Car extensions decide the parser unless the app is car-capable; a car-capable app
            // falls through to the wearable and template checks even when it carries car
            // extensions.
            if (carExtras != null && !carExtras.isEmpty() && !features) {
                return carParser;
            } else if (extras.containsKey("android.wearable.EXTENSIONS")) {
                // apps that support car notifications are left to the default parser
                if (!features && (supportsCarNotifications(statusBarNotification.getPackageName()))) {
                    Timber.d("ignoring wearable message because %s supports car messages", statusBarNotification.getPackageName());
                    return defaultParser;
                }
                return wearableParser;
            } else if (extras.containsKey("android.template")) {
                MessageParser parser = defaultParser;
                String template = extras.getString("android.template");
                // The template extra holds the style's class name, so the framework classes'
                // getName values identify inbox and big-text styles; any other template keeps the
                // default parser.
                if (Notification.InboxStyle.class.getName().equals(template)) {
                    parser = inboxStyleParser;
                } else if (Notification.BigTextStyle.class.getName().equals(template)) {
                    parser = bigTextStyleParser;
                }
                return parser;
            }
            // Notifications with neither extension bundle nor a template also use the default
            // parser.
            return defaultParser;
        }
    }
}
