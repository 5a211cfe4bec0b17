// Stand-in for jp.yokomark.remoteview.reader (a RemoteViews reader; not served by any registry):
// lists the actions a RemoteViews records (read from the platform's private action list), with
// click PendingIntents as SetOnClickPendingIntentAction.
package jp.yokomark.remoteview.reader;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.yokomark.remoteview.reader.action.RemoteViewsAction;
import jp.yokomark.remoteview.reader.action.SetOnClickPendingIntentAction;

public class RemoteViewsReader {

    private final List<RemoteViewsAction> actions;

    private RemoteViewsReader(List<RemoteViewsAction> actions) {
        this.actions = Collections.unmodifiableList(actions);
    }

    /** Reads remoteViews (null reads as no actions); context is the one the views are shown in. */
    public static RemoteViewsReader read(Context context, RemoteViews remoteViews) {
        List<RemoteViewsAction> actions = new ArrayList<>();
        Object list = remoteViews == null ? null : field(remoteViews, "mActions");
        if (list instanceof List) {
            for (Object action : (List<?>) list) {
                actions.add(toAction(action));
            }
        }
        return new RemoteViewsReader(actions);
    }

    public List<RemoteViewsAction> getActions() {
        return actions;
    }

    private static RemoteViewsAction toAction(Object action) {
        Object id = field(action, "mViewId");
        if (id == null) {
            id = field(action, "viewId");
        }
        int viewId = id instanceof Integer ? (Integer) id : 0;
        // Older platforms keep the PendingIntent on the action, newer ones in a RemoteResponse.
        Object pendingIntent = field(action, "pendingIntent");
        if (pendingIntent == null) {
            Object response = field(action, "mResponse");
            if (response != null) {
                pendingIntent = field(response, "mPendingIntent");
            }
        }
        if (pendingIntent instanceof PendingIntent) {
            return new SetOnClickPendingIntentAction(viewId, (PendingIntent) pendingIntent);
        }
        return new RemoteViewsAction(viewId);
    }

    /** The value of the named field declared on the object's class or a superclass; null if none. */
    private static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
