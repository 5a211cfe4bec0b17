/*
 * Serves the fast-message notification screen. It reads Message content out of an
 * OverlayNotificationGroup and reposts a group to the overlay notification manager. It also
 * forwards prompt actions to FeedbackManager, rewrites the Flow history to show the dispatch
 * screen, and saves the screen's phase in a Bundle. Every lookup casts the notification content to
 * Message, so the groups passed here must hold messages. Most readers take the group's latest
 * notification, but postMessageNotification uses the first.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotification;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen;

import flow.Flow;
import flow.History;
import flow.path.Path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FastMessageNotificationHelper {

    /**
     * The fast-message screen's phase, kept across Bundle saves as a Serializable enum.
     */
    public enum PhaseState {
        SPEAKING,
        RECOGNITION,
        FINAL
    }

    private final OverlayNotificationManager notificationManager;
    private final ContactUserManager contactUserManager;
    private final PackageManager packageManager;
    private final FeedbackManager feedbackManager;

    @Inject
    public FastMessageNotificationHelper(OverlayNotificationManager notificationManager,
                                         ContactUserManager contactUserManager,
                                         PackageManager packageManager, FeedbackManager feedbackManager) {
        this.notificationManager = notificationManager;
        this.contactUserManager = contactUserManager;
        this.packageManager = packageManager;
        this.feedbackManager = feedbackManager;
    }

    /**
     * 通知にメッセージがある場合にはContactを返す
     * 存在しない場合はnullを返す
     */
    public ContactUser findContactUser(OverlayNotificationGroup notification) {
        if (notification == null) {
            return null;
        }
        final Message message = (Message) notification.getLatestNotification().getContent();
        return message != null ? message.findContactUser(contactUserManager, packageManager) : null;
    }

    /**
     * Returns null for a null group and for a latest notification with no content.
     */
    Message.TYPE getMessageType(OverlayNotificationGroup notification) {
        if (notification == null) {
            return null;
        }
        final Message message = (Message) notification.getLatestNotification().getContent();
        return message != null ? message.getType() : null;
    }

    public void postMessageNotification(OverlayNotificationGroup notification) {
        // Reposts the first notification's content in a new OverlayNotification, under the group's
        // own id in the MESSAGE channel with HIGH priority. The group must be non-null.
        notificationManager.post(OverlayNotificationManager.ObserverType.MESSAGE,
                new OverlayNotification(notification.getFirstNotification().getContent()), notification.getId(),
                OverlayNotificationGroup.Priority.HIGH);
    }

    /**
     * Returns the latest message's bitmap, or null for a null group or empty content.
     */
    Bitmap getMessageBitmap(OverlayNotificationGroup notification) {
        if (notification == null) {
            return null;
        }
        final Message message = (Message) notification.getLatestNotification().getContent();
        return message != null ? message.getBitmap() : null;
    }

    public void showFeedbackPrompt() {
        feedbackManager.showPrompt();
    }

    public void dismissFeedback() {
        feedbackManager.dismiss();
    }

    public void confirmFeedback() {
        feedbackManager.confirm();
    }

    /**
     * Keeps group order from index 0 to count-1. A null group gives an empty list, and each call
     * returns a new list the caller may change.
     */
    public List<Message> getMessages(OverlayNotificationGroup notification) {
        if (notification == null) {
            return new ArrayList<>();
        }
        List<Message> messages = new ArrayList<>(notification.getNotificationCount());
        for (int i = 0; i < notification.getNotificationCount(); i++) {
            messages.add((Message) notification.getNotification(i).getContent());
        }
        return messages;
    }

    public String getMessageText(OverlayNotificationGroup notification, Context context) {
        final Message message = (Message) notification.getLatestNotification().getContent();
        // Falls back to "" when there is no message or its text is null; the group itself must be
        // non-null.
        return message != null && message.getText(context) != null ? message.getText(context) : "";
    }

    public void onStart() {
        // Do nothing.
    }

    /**
     * True only when the MESSAGE visibility state is HIDDEN; every other state gives false.
     */
    public boolean isHidden(View view) {
        return OverlayNotificationManager.VisibilityState.HIDDEN ==
                notificationManager.getVisibilityState(OverlayNotificationManager.ObserverType.MESSAGE);
    }

    public void navigateToDispatch(View view, Path next) {
        // Clears the whole back stack, then pushes the dispatch screen and next. next is shown,
        // and going back lands on the dispatch screen.
        final History history = Flow.get(view).getHistory().buildUpon().clear()
                .push(new NotificationDispatchScreen())
                .push(next)
                .build();
        Flow.get(view).setHistory(history, Flow.Direction.REPLACE);
    }

    public void showDispatchScreen(View view) {
        // Must run on the main thread; a null view returns without touching the history.
        ThreadUtils.checkMainThread();
        if (view == null) return;
        NotificationDispatchScreen drivemodeScreen = new NotificationDispatchScreen();
        drivemodeScreen.setFromFastMessage(true);
        // Leaves only the dispatch screen in the history, flagged as opened from a fast message,
        // and replaces the current screen.
        final History history = Flow.get(view).getHistory().buildUpon().clear()
                .push(drivemodeScreen)
                .build();
        Flow.get(view).setHistory(history, Flow.Direction.REPLACE);
    }

    public void savePhaseState(Bundle bundle, PhaseState state) {
        // The bundle must be non-null; the phase goes under phase_state, the key that
        // restorePhaseState reads.
        bundle.putSerializable("phase_state", state);
    }

    /**
     * Returns null for a null bundle or for one saved without a phase_state entry.
     */
    public PhaseState restorePhaseState(Bundle bundle) {
        return bundle != null ? (PhaseState) bundle.getSerializable("phase_state") : null;
    }

    public void onViewAttached(View view) {
        // Do nothing
    }
}
