package com.velvivia.drivemode;

import android.app.INotificationManager;
import android.app.ITransientNotification;
import android.content.Context;
import android.os.ServiceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** What the running overlay puts on screen: its global menu and its toasts. */
public final class OverlayWindows {

    private OverlayWindows() {
    }

    /** The presenter of the global menu the running overlay shows. */
    public static ContentPresenter globalMenu() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            GlobalMenuView menu = find(windows.getRootView(name), GlobalMenuView.class);
            if (menu != null) {
                return ReflectionHelpers.getField(menu, "presenter");
            }
        }
        throw new AssertionError("the overlay shows no global menu");
    }

    /** The first view of this type that is attached to one of the windows the app has added, or null. */
    public static <T> T findInWindows(Context context, Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            T found = find(root, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of this type in the tree under view that is attached to its window, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isAttachedToWindow()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From now on, records the text of each overlay toast queued with the system's notification
     * service (the service otherwise handles every call as before).
     */
    public static List<String> recordToasts() {
        List<String> texts = new ArrayList<>();
        INotificationManager system = INotificationManager.Stub.asInterface(ServiceManager.getService("notification"));
        INotificationManager recorder = (INotificationManager) Proxy.newProxyInstance(
                INotificationManager.class.getClassLoader(), new Class<?>[]{INotificationManager.class},
                (proxy, method, args) -> {
                    if ("enqueueToast".equals(method.getName())) {
                        for (Object arg : args) {
                            if (arg instanceof ITransientNotification) {
                                texts.add(ReflectionHelpers.getField(arg, "text"));
                                break;
                            }
                        }
                    }
                    try {
                        return method.invoke(system, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        ShadowServiceManager.addBinderService("notification", INotificationManager.class, recorder);
        return texts;
    }
}
