// Stand-in for jp.yokomark.remoteview.reader (a RemoteViews reader; not served by any registry):
// one action recorded in a RemoteViews, on the view with the given id.
package jp.yokomark.remoteview.reader.action;

public class RemoteViewsAction {
    private final int viewId;

    public RemoteViewsAction(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
