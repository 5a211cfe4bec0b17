// Stand-in for jp.yokomark.remoteview.reader (a RemoteViews reader; not served by any registry):
// a click PendingIntent set on a view of a RemoteViews.
package jp.yokomark.remoteview.reader.action;

import android.app.PendingIntent;
import android.content.Intent;

import java.lang.reflect.Method;

public class SetOnClickPendingIntentAction extends RemoteViewsAction {
    private final PendingIntent pendingIntent;

    public SetOnClickPendingIntentAction(int viewId, PendingIntent pendingIntent) {
        super(viewId);
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /** The intent inside the PendingIntent, read through the platform's hidden getter; null when unreadable. */
    public Intent getIntent() {
        if (pendingIntent == null) {
            return null;
        }
        try {
            Method getIntent = PendingIntent.class.getDeclaredMethod("getIntent");
            getIntent.setAccessible(true);
            return (Intent) getIntent.invoke(pendingIntent);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
