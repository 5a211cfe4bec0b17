/*
 * Binds to ContinuousSpeechRecognizerService and relays what it recognizes as an Observable of
 * strings, along with a paused flag. connectService binds, and once connected it registers a
 * listener transport. Results arrive on a binder thread and are moved to the main looper before
 * being tracked in analytics and emitted. resumeRecognitionIfEnabled starts a retry loop that
 * keeps calling start on the service, stopRecognition cancels that loop, and disconnectService
 * stops, deregisters and unbinds. All of these share the service reference, which is null until
 * connected, so start and stop calls made before then do nothing.
 */
package com.velvivia.drivemode.commons.speech;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.velvivia.android.commons.handler.DelegationHandler;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContinuousSpeechRecognizerManager {

    /* ================================================== [ Fields ] ================================================== */

    private final Application application;

    private final AnalyticsManager analyticsManager;

    private final Handler handler;

    private final DrivemodeConfig config;

    /**
     * Non-null while a bind is requested or active; connectService and disconnectService use it so
     * neither acts twice.
     */
    private ServiceConnection startRemoteListening;

    /**
     * Serialized so onNext may come from several threads without overlapping; as a PublishSubject
     * it gives late subscribers no earlier text.
     */
    private final Subject<String> recognizedTexts = PublishSubject.<String>create().toSerialized();

    private final SpeechRecognizerListenerTransport listenerTransport = new SpeechRecognizerListenerTransport();

    private IContinuousSpeechRecognizerService recognizerService;

    /**
     * Starts false, so a new subscriber to observePaused sees the current state at once.
     */
    private final BehaviorSubject<Boolean> pausedState = BehaviorSubject.createDefault(false);

    private final Runnable resumeRunnable = () -> pausedState.onNext(false);

    /**
     * Counts runs of restartRunnable. stopRecognition and the last run reset it to 0, so the next
     * resume gets a full series.
     */
    private int retryCount;

    // repeats every 5 seconds, stopping after 11 runs
    private final Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            startRemoteRecognizer();
            retryCount++;
            // Example: on the 11th run, 11 * 5000 = 55000 exceeds 50000, so the counter resets and
            // no further run is posted.
            if (50_000 < retryCount * 5_000) {
                retryCount = 0;
            } else {
                handler.postDelayed(this, 5_000);
            }
        }
    };

    /* ================================================== [ Constructors ] ================================================== */

    @Inject
    public ContinuousSpeechRecognizerManager(Application application, AnalyticsManager analyticsManager, Handler handler, DrivemodeConfig config) {
        this.application = application;
        this.analyticsManager = analyticsManager;
        this.handler = handler;
        this.config = config;
    }

    /* ================================================== [ Methods ] ================================================== */

    private void stopRemoteRecognizer() {
        // Catches any Exception, wider than startRemoteRecognizer does, so a failing stop does not
        // propagate to stopRecognition or disconnectService.
        ThreadUtils.assertMainThread();
        if (recognizerService != null) {
            try {
                recognizerService.stop();
            } catch (Exception e) {
                Log.e("CSpeechRecognizer", "Exception in remote process", e);
            }
        }
    }

    private void startRemoteRecognizer() {
        // Called from restartRunnable via handler, so that handler must run on the main thread to
        // pass this check.
        ThreadUtils.assertMainThread();
        if (recognizerService != null) {
            try {
                recognizerService.start();
            } catch (RemoteException e) {
                Log.e("CSpeechRecognizer", "Exception in remote process", e);
            }
        }
    }

    public Observable<Boolean> observePaused() {
        return pausedState;
    }

    /**
     * Sets paused at once and schedules resumeRunnable to clear the flag after the delay.
     * resumeRecognitionIfEnabled can clear it early by removing that callback.
     */
    public void pauseTemporarily(long milliseconds) {
        pausedState.onNext(true);

        if (Experiments.isEnabled(Experiments.Experiment.POCKETSPHINX_TOAST_LOG)) {
            Toast.makeText(application, "Temporarily stopped Pocketsphinx", Toast.LENGTH_SHORT).show();
        }

        handler.postDelayed(resumeRunnable, milliseconds);
    }

    public void connectService() {
        ThreadUtils.assertMainThread();
        // Repeated calls while a binding exists do nothing.
        if (startRemoteListening == null) {
            startRemoteListening = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Wraps the raw binder in the AIDL interface; start and stop calls reach the
                    // service only from here on.
                    recognizerService = IContinuousSpeechRecognizerService.Stub.asInterface(service);
                    try {
                        pausedState.onNext(false);
                        recognizerService.addListener(listenerTransport);
                    } catch (RemoteException e) {
                        Log.e("CSpeechRecognizer", "Exception in remote process", e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clears the reference so later start and stop calls are skipped until a new
                    // connection arrives.
                    pausedState.onNext(false);
                    recognizerService = null;
                }
            };
            application.bindService(
                    new Intent(application, ContinuousSpeechRecognizerService.class),
                    startRemoteListening,
                    Context.BIND_AUTO_CREATE);
        }
    }

    public void stopRecognition() {
        // Pending runs are removed first so the retry loop cannot restart the recognizer right
        // after it is stopped.
        handler.removeCallbacks(restartRunnable);
        retryCount = 0;
        stopRemoteRecognizer();
    }

    public void resumeRecognitionIfEnabled() {
        // Acts only when both the experiment and the magic-word setting are on. Any pending resume
        // and any earlier loop are removed, so one restart series runs, starting right away.
        if (Experiments.isEnabled(Experiments.Experiment.DIRECT_VOICE_COMMAND)) {
            if (config.getVoiceCommandConfig().isMagicWord()) {
                handler.removeCallbacks(resumeRunnable);
                pausedState.onNext(false);
                handler.removeCallbacks(restartRunnable);
                handler.post(restartRunnable);
            }
        }
    }

    public void disconnectService() {
        ThreadUtils.assertMainThread();
        if (startRemoteListening != null) {
            // Without a connection there is no listener to remove, but the bind still has to be
            // released below.
            if (recognizerService != null) {
                try {
                    stopRecognition();
                    recognizerService.removeListener(listenerTransport);
                } catch (RemoteException e) {
                    Log.e("CSpeechRecognizer", "Exception in remote process", e);
                }
            }
            application.unbindService(startRemoteListening);
            // Reset so a later connectService binds again.
            startRemoteListening = null;
        }
    }

    public Observable<String> observeResults() {
        return recognizedTexts;
    }

    /**
     * Gets results from the service on a binder thread and posts each one as message what 1 with
     * the text. The handler on the main looper routes that message to handle, where analytics
     * tracking and emission happen.
     */
    private class SpeechRecognizerListenerTransport extends ISpeechRecognizerListener.Stub implements DelegationHandler.Target {

        private final Handler handler = new DelegationHandler<>(this, Looper.getMainLooper());

        @Override
        public void handle(Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case 1:
                    final String text = (String) msg.obj;
                    analyticsManager.trackSpeechRecognized(text);
                    recognizedTexts.onNext(text);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResult(String text) throws RemoteException {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = text;
            handler.sendMessage(message);
        }
    }
}
