/*
 * Shared helpers for message notification screens. They read the contact, package name and message
 * list out of an OverlayNotificationGroup, store a PhaseState in a Bundle, and repost a group's
 * latest message. They also rebuild the Flow history so that NotificationDispatchScreen sits
 * beneath a target path. The helper keeps no state beyond its three injected services, so its
 * methods need no particular call order.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotification;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import flow.Flow;
import flow.History;
import flow.path.Path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageNotificationHelper {

    private final OverlayNotificationManager notificationManager;

    private final ContactUserManager contactUserManager;

    private final PackageManager packageManager;

    @Inject
    public MessageNotificationHelper(OverlayNotificationManager notificationManager, ContactUserManager contactUserManager, PackageManager packageManager) {
        this.notificationManager = notificationManager;
        this.contactUserManager = contactUserManager;
        this.packageManager = packageManager;
    }

    /**
     * A null group or null first message yields null; otherwise the group's first message is
     * turned into the contact.
     */
    public ContactUser getContactUser(OverlayNotificationGroup group) {
        if (group != null) {
            Message message = (Message) group.getFirstNotification().getData();
            return message != null ? message.toContactUser(contactUserManager, packageManager) : null;
        }
        return null;
    }

    /**
     * Reads back what savePhaseState stored under phase_state. Returns null when there is no saved
     * state or no entry.
     */
    public MessageNotificationHelper.PhaseState getPhaseState(Bundle savedInstanceState) {
        return savedInstanceState != null ? (MessageNotificationHelper.PhaseState) savedInstanceState.getSerializable("phase_state") : null;
    }

    public String getMessageText(OverlayNotificationGroup lastMessageGroup, Context context) {
        Message message = (Message) lastMessageGroup.getFirstNotification().getData();
        // Returns the first message's package name for the context, or an empty string when the
        // message or that name is null. The group itself must not be null.
        return message != null ? message.getPackageName(context) == null ? "" : message.getPackageName(context) : "";
    }

    public void reset() {

    }

    public void savePhaseState(Bundle out, MessageNotificationHelper.PhaseState phaseState) {
        out.putSerializable("phase_state", phaseState);
    }

    public void attach(View view) {
    }

    public void navigateTo(View view, Path path) {
        // Clears the whole history, then pushes NotificationDispatchScreen and the target path.
        // For example, history [A, B] becomes [NotificationDispatchScreen, path], so going back
        // from path lands on the dispatch screen. REPLACE swaps the stack in one step.
        History history = Flow.get(view).getHistory().buildUpon().clear().push(new NotificationDispatchScreen()).push(path).build();
        Flow.get(view).setHistory(history, Flow.Direction.REPLACE);
    }

    public void postNotification(OverlayNotificationGroup group) {
        // Reposts only the group's last notification, wrapped in a new OverlayNotification, on the
        // MESSAGE channel at HIGH priority under the same grouping id.
        notificationManager.postNotificationWithPriority(OverlayNotificationManager.ObserverType.MESSAGE, new OverlayNotification(group.getLastNotification().getData()),
                group.getGroupingId(), OverlayNotificationGroup.Priority.HIGH);
    }

    public boolean isHidden(View view) {
        // True only when the MESSAGE channel reports HIDDEN.
        return OverlayNotificationManager.VisibilityState.HIDDEN == notificationManager.getVisibilityState(OverlayNotificationManager.ObserverType.MESSAGE);
    }

    /**
     * Copies each notification's data in group order into a new list, casting every entry to
     * Message. A group of three yields three entries, and a null group yields an empty list.
     */
    public List<Message> getMessages(OverlayNotificationGroup group) {
        List<Message> allMessages;
        if (group == null) {
            allMessages = new ArrayList<>();
        } else {
            allMessages = new ArrayList<>(group.getNotificationCount());
            for (int i = 0; i < group.getNotificationCount(); i++) {
                Message m = (Message) group.getNotification(i).getData();
                allMessages.add(m);
            }
        }
        return allMessages;
    }

    public void showDispatch(View view) {
        ThreadUtils.assertMainThread();
        if (view != null) {
            NotificationDispatchScreen screen = new NotificationDispatchScreen();
            // The dispatch screen is marked backward and becomes the only history entry; a null
            // view leaves Flow untouched.
            screen.setBackward(true);
            Flow.get(view).setHistory(Flow.get(view).getHistory().buildUpon().clear().push(screen).build(),
                    Flow.Direction.REPLACE);
        }
    }

    /**
     * Stored as a Serializable in the Bundle, which enums support by constant name.
     */
    public enum PhaseState {
        SPEAKING, RECOGNITION, FINAL
    }

}
