/*
 * Shows a custom view as a toast through the system notification service, with its own window
 * placement and an optional alert sound. Callers first build the view with setMessage or
 * setMessageResource, then optionally decorate it with setIcon, setMaxLines or setOnClickListener,
 * and finally call enqueue or showWithSound. The service later calls back on the nested
 * TransientNotification, which posts show and hide work to the injected Handler. That inner object
 * owns the window parameters and changes what is in the window only when nextView differs from the
 * view already shown. cancel() removes the view at once and withdraws the request from the
 * service.
 */
package com.velvivia.drivemode.overlay2.framework.ui.toast;

import android.app.INotificationManager;
import android.app.ITransientNotification;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.compat.ServiceManagerPort;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.dravero.android.typeface.TypefaceHelper;

import javax.inject.Inject;

import timber.log.Timber;

public class OverlayToast {

    /**
     * Callback object passed to the notification service. It does no window work in the incoming
     * call itself; it only posts showRunnable or hideRunnable to the handler, so adding and
     * removing the view happen on that handler's thread.
     */
    private static class TransientNotification extends ITransientNotification.Stub {

        final Runnable showRunnable;

        final Runnable hideRunnable;

        /**
         * Placement values are copied into params each time a new view is added. OverlayToast's
         * constructor sets offsetY and gravity; offsetX and both margins stay 0 unless changed
         * elsewhere.
         */
        int offsetY;

        int offsetX;

        int gravity;

        float verticalMargin;

        float horizontalMargin;

        /**
         * view is what is currently in the window. nextView is the view staged by the latest
         * enqueue, and it becomes view on the next show callback.
         */
        View view;

        View nextView;

        WindowManager windowManager;

        WindowManager.LayoutParams params;

        private final Handler handler;

        String text;

        TransientNotification(final Handler handler) {
            this.showRunnable = () -> addToWindow();

            this.hideRunnable = new Runnable() {
                @Override
                public void run() {
                    removeFromWindow();
                    // Clearing nextView after a hide means a later show with no new enqueue finds
                    // view and nextView both null, so nothing is added.
                    nextView = null;
                }
            };

            this.params = new WindowManager.LayoutParams();
            this.handler = handler;
            this.params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.params.format = PixelFormat.TRANSLUCENT;
            this.params.windowAnimations = R.style.Animation_OverlayToast;
            this.params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            this.params.setTitle("Toast");
            // The toast window never takes input focus, and it keeps the screen on while it is
            // shown.
            this.params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        }

        public void addToWindow() {
            // Showing the view that is already shown does nothing. A different staged view first
            // removes the current one, then replaces it.
            if (this.view != this.nextView) {
                removeFromWindow();
                this.view = this.nextView;
                // The WindowManager comes from the application context when there is one, and
                // otherwise from the view's own context.
                Context context = this.view.getContext().getApplicationContext();
                //get default windowmanager
                if (context == null) {
                    context = this.view.getContext();
                }
                this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final int gravity = this.gravity;
                this.params.gravity = gravity;
                // Each weight is set to 1.0 only when gravity contains every bit of the mask it is
                // tested against. A partial match leaves the weight as it is.
                if ((gravity & 7) == 7) {
                    this.params.horizontalWeight = 1.0F;
                }

                if ((gravity & 112) == 112) {
                    this.params.verticalWeight = 1.0F;
                }

                this.params.x = this.offsetX;
                this.params.y = this.offsetY;

                this.params.verticalMargin = this.verticalMargin;
                this.params.horizontalMargin = this.horizontalMargin;

                // WindowManager.addView rejects a view that already has a parent, so a view still
                // attached is first removed through this window manager.
                if (this.view.getParent() != null) {
                    this.windowManager.removeView(this.view);
                }

                // An add failure is logged and not rethrown, so the show callback posted to the
                // handler completes normally.
                try {
                    this.windowManager.addView(this.view, this.params);
                } catch (Exception e) {
                    Timber.e(e);
                }

            }
        }

        public void removeFromWindow() {
            // Does nothing when no view is tracked. Otherwise it detaches the view if it is still
            // parented and forgets it, so the next show adds a view again.
            if (this.view != null) {
                if (this.view.getParent() != null) {
                    this.windowManager.removeView(this.view);
                }
                this.view = null;
            }
        }

        @Override
        public void hide() throws RemoteException {
            this.handler.post(this.hideRunnable);
        }

        @Keep
        public void show() throws RemoteException {
            this.handler.post(this.showRunnable);
        }

        @Override
        public void show(IBinder token) throws RemoteException {
            this.handler.post(this.showRunnable);
        }
    }

    private Context context;

    private final FeedbackManager feedbackManager;

    private final Handler handler;

    /**
     * Inflated by setMessage and replaced by every later call to it. setIcon, setMaxLines and
     * enqueue throw while it is null.
     */
    View toastView;

    /**
     * Passed unchanged to enqueueToast as the duration argument. No unit conversion happens here.
     */
    private int duration;

    private TransientNotification notification;

    @Inject
    public OverlayToast(@ForApplication final Context context, final FeedbackManager feedbackManager,
            final Handler handler) {
        this.context = context;
        this.feedbackManager = feedbackManager;
        this.handler = handler;
        // One TransientNotification serves this toast across every enqueue, so its params and its
        // current view carry over from one show to the next.
        this.notification = new TransientNotification(this.handler);
        // The default placement is bottom and horizontally centred, lifted by the
        // overlay_toast_y_offset dimension in pixels.
        this.notification.offsetY = context.getResources().getDimensionPixelOffset(R.dimen.overlay_toast_y_offset);
        this.notification.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    /**
     * Always uses the fixed ic_toast drawable. It throws IllegalStateException before setMessage,
     * and RuntimeException if the inflated layout lacks overlay_toast_icon.
     */
    public OverlayToast setIcon() {
        if (this.toastView == null) {
            throw new IllegalStateException("you must call makeText first");
        }
        final ImageView iconView = (ImageView) this.toastView.findViewById(R.id.overlay_toast_icon);
        if (iconView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        iconView.setImageResource(R.drawable.ic_toast);
        return this;
    }

    public OverlayToast setMaxLines(int maxLines) {
        if (this.toastView == null) {
            throw new IllegalStateException("you must call makeText first");
        }
        final TextView messageView = (TextView) this.toastView.findViewById(R.id.overlay_toast_message);
        if (messageView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        messageView.setMaxLines(maxLines);
        return this;
    }

    public OverlayToast setMessageResource(final int messageId, final int durationInMillis) {
        return setMessage(this.context.getText(messageId), durationInMillis);
    }

    /**
     * Must follow setMessage, because toastView is used directly here. A click runs the caller's
     * listener first; cancel() then removes the toast and withdraws it from the service.
     */
    public OverlayToast setOnClickListener(final View.OnClickListener clickListener) {
        this.toastView.setOnClickListener(view -> {
            clickListener.onClick(view);
            cancel();
        });

        return this;
    }

    public OverlayToast setMessage(final CharSequence message, final int durationInMillis) {
        // Each call inflates a fresh layout, so any icon, max-lines or click setting made on the
        // earlier view is lost. Decorate only after this call.
        this.toastView = LayoutInflater.from(this.context).inflate(R.layout.view_overlay_toast, null);
        final TextView messageView = (TextView) this.toastView.findViewById(R.id.overlay_toast_message);
        TypefaceHelper.getInstance().applyTypefaceToGroupById(messageView, R.string.font_primary);
        messageView.setText(message);
        // String.valueOf stores the text "null" when message is null.
        this.notification.text = String.valueOf(message);
        this.duration = durationInMillis;
        return this;
    }

    /**
     * When sound is true, the alert-error feedback plays before queuing. The view is staged as
     * nextView here, and the service's later show callback actually adds it.
     */
    public void enqueue(final boolean sound) {
        if (this.toastView == null) {
            throw new RuntimeException("setView must have been called");
        }
        try {
            if (sound) {
                this.feedbackManager.playAlertError();
            }
            this.notification.nextView = this.toastView;
            final INotificationManager service = getNotificationService();
            final String packageName = this.context.getPackageName();
            final TransientNotification notification = this.notification;
            // A RemoteException from this call is caught and ignored, so a failed enqueue shows
            // nothing and reports nothing to the caller.
            service.enqueueToast(packageName, notification, notification, this.duration, false, Display.DEFAULT_DISPLAY);
        } catch (RemoteException e) {
        }
    }

    public void showWithSound() {
        enqueue(true);
    }

    /**
     * Removes the view right away on the calling thread rather than posting to the handler. It
     * then asks the service to drop any pending or active request for this notification object.
     */
    public void cancel() {
        final TransientNotification notification = this.notification;
        notification.removeFromWindow();
        try {
            final INotificationManager service = getNotificationService();
            final String packageName = this.context.getPackageName();
            service.cancelToast(packageName, this.notification);
        } catch (RemoteException e) {
        }
    }


    public View getView() {
        return this.toastView;
    }

    /**
     * Looks up the system "notification" binder through ServiceManagerPort and wraps it as an
     * INotificationManager. A new lookup runs on every enqueue and cancel.
     */
    INotificationManager getNotificationService() {
        return INotificationManager.Stub.asInterface(ServiceManagerPort.getService("notification"));
    }

}
