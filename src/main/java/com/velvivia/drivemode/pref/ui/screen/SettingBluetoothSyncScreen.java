/*
 * Runs the Bluetooth audio delay calibration screen. In each round the presenter speaks an
 * instruction through SpeechSynthesizer and records the time when speech finishes. The view then
 * reports the user's reply through onSoundReceived, which measures the elapsed time minus the
 * configured delay. After three rounds it reports success if rounds two and three both fell within
 * 200 ms; otherwise it suggests a corrected delay in seconds. The round counters, stored
 * measurements and calibrating flag are shared across these callbacks. The screen itself holds no
 * state, so its parcel is empty.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingBluetoothSyncView;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.squareup.phrase.Phrase;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SettingBluetoothSyncScreen extends Path implements Parcelable, Screen {

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingBluetoothSyncView> {

        /**
         * Wall-clock time when the last instruction finished speaking; recordMeasurement subtracts
         * it from the time of the reply.
         */
        private long startTime;

        private final FeedbackManager feedbackManager;
        private final DrivemodeConfig drivemodeConfig;
        private final SpeechSynthesizer speechSynthesizer;
        private final BluetoothAudioRouter audioRouter;


        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * attemptCount is the 1-based number of the current round. okCount counts only rounds
         * after the first that landed within 200 ms, so round 1 is shown but never scored.
         */
        private int attemptCount;
        private int okCount;

        private HashMap<Integer, Double> measuredDelays = new HashMap<>();
        private boolean calibrating;

        @Inject
        public Presenter(FeedbackManager feedbackManager, DrivemodeConfig drivemodeConfig, SpeechSynthesizer speechSynthesizer, BluetoothAudioRouter audioRouter) {
            this.feedbackManager = feedbackManager;
            this.drivemodeConfig = drivemodeConfig;
            this.speechSynthesizer = speechSynthesizer;
            this.audioRouter = audioRouter;
        }

        @Override
        public void dropView(SettingBluetoothSyncView view) {
            // clear, unlike dispose, leaves the container usable for a later view. Running it
            // before super means no pending speech callback reaches a detached view.
            disposables.clear();
            super.dropView(view);
        }

        public void setDelay(int delay) {
            drivemodeConfig.getBluetoothConfig().setDelay(delay);
        }

        public int getDelay() {
            return drivemodeConfig.getBluetoothConfig().getDelay();
        }

        public void onDoneClicked() {
            if (!hasView()) return;
            feedbackManager.playSelectSmallWithVibration();
            Flow.get(getView()).goBack();
        }

        public void onCalibrationStart() {
            feedbackManager.playSelectSmall();
        }

        public void startCalibrationRound() {
            calibrating = true;
            attemptCount++;

            // observeOn the main thread so onSpeechFinished and onSpeechError change presenter
            // state and the view on the UI thread; onNext items are ignored.
            disposables.add(speechSynthesizer.speak(Phrase.from(getView(), R.string.settings_bluetooth_voice_recognition_instructions2).format().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.noOp(), this::onSpeechError, this::onSpeechFinished)
            );
        }

        private void onSpeechError(Throwable error) throws Exception {
            showError("Error with TTS");
        }

        public boolean isCalibrationAvailable() {
            // Requires a connected Bluetooth device and a configured delay above zero; otherwise
            // replies are ignored.
            return audioRouter.getCurrentDevice() != null && drivemodeConfig.getBluetoothConfig().getDelay() > 0;
        }

        public void onSoundReceived() {
            if (isCalibrationAvailable()) {
                // A reply heard while calibrating is still true arrived before the instruction
                // ended, and this aborts the run with the too-quick message.
                if (!calibrating)
                    recordMeasurement();
                else
                    showError(getView().getContext().getString(R.string.settings_bluetooth_calibration_result_too_quick));
            }
        }

        private void onSpeechFinished() {
            calibrating = false;
            startTime = System.currentTimeMillis();
        }

        private void recordMeasurement() {
            long elapsedTime = System.currentTimeMillis() - startTime;

            // Example: with a configured delay of 300 ms, a reply 450 ms after speech ends gives
            // 150, a success; a reply at 700 ms gives 400, a failure.
            Double measuredDelay = (double) elapsedTime - getDelay();

            if (measuredDelay <= -200) {
                getView().setAttemptResult(attemptCount, false);
            } else if (measuredDelay > -200 && measuredDelay < 200) {
                if (attemptCount > 1) okCount++;
                getView().setAttemptResult(attemptCount, true);
            } else if (measuredDelay >= 200) {
                getView().setAttemptResult(attemptCount, false);
            }

            measuredDelays.put(attemptCount, measuredDelay);
            showResults();
        }

        private void showResults() {
            // Rounds 1 and 2 lead straight into the next round; only round 3 produces a verdict
            // and resets the counters.
            if (attemptCount < 3) {
                startCalibrationRound();
            } else {
                // okCount can reach at most 2, so this holds only when rounds 2 and 3 both
                // succeeded.
                if (okCount >= 2) {
                    getView().showResult(true,
                            getView().getContext().getString(R.string.settings_bluetooth_calibration_result_ok));
                } else {
                    String averageDelayResult = computeAverageDelay();
                    if (!averageDelayResult.equals("INVALID_VALUE")) {
                        getView().showResult(false, Phrase.from(getView().getContext(), R.string.settings_bluetooth_calibration_result_delayed)
                        .put("time", averageDelayResult)
                        .format().toString());
                    } else {
                        getView().showResult(false, getView().getContext().getString(R.string.settings_bluetooth_calibration_result_too_big));
                    }
                }
                attemptCount = 0;
                okCount = 0;
                measuredDelays.clear();
            }
        }

        private String computeAverageDelay() {
            Double averageDelay = 0.0;
            for(Map.Entry<Integer, Double> measurement: measuredDelays.entrySet()) {
                // Sums only rounds 2 and 3, which is why the total is divided by 2 below.
                if (measurement.getKey() > 1) averageDelay += measurement.getValue();
            }
            int[] possibleValues = getView().getResources().getIntArray(R.array.settings_bluetooth_calibration_possible_delay_values);
            averageDelay /= 2;
            boolean invert = averageDelay < 0;

            double averageDelayDiff = Math.abs(averageDelay);
            // Takes the first listed value for which the absolute average minus that value is
            // below 100, and replaces the average with it while keeping the sign. For example, if
            // the list holds 500 then 1000, an average of 850 skips 500 (difference 350) and
            // becomes 1000. If no value matches, the raw average is kept.
            for (int possibleValue : possibleValues) {
                if (averageDelayDiff - (double) possibleValue < 100) {
                    averageDelay = (double) possibleValue;
                    averageDelay = (invert) ? -averageDelay : averageDelay;
                    break;
                }
            }

            // Adds the current setting so the result is the suggested total delay; for example,
            // 1000 plus a configured 300 gives 1300, shown as "1.3".
            averageDelay += getDelay();

            // A suggestion beyond ±5000 ms is rejected, and the caller shows the too-big message
            // instead.
            if (averageDelay > 5000 || averageDelay < -5000)
                return "INVALID_VALUE";

            return (new DecimalFormat("0.0")).format(averageDelay / 1000d);
        }


        /**
         * Clears the counters and stored measurements so the next startCalibrationRound starts
         * again at round 1.
         */
        private void showError(String message) {
            attemptCount = 0;
            okCount = 0;
            measuredDelays.clear();
            getView().setAttemptResult(attemptCount, false);
            getView().showResult(false, message);
        }
    }

    @dagger.Module(complete = false, injects = SettingBluetoothSyncView.class, library = true)
    public static class Module {
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_bluetooth_sync;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because the screen has no fields; createFromParcel just builds a fresh
     * instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public SettingBluetoothSyncScreen() {
    }

    protected SettingBluetoothSyncScreen(Parcel in) {
    }

    public static final Creator<SettingBluetoothSyncScreen> CREATOR = new Creator<SettingBluetoothSyncScreen>() {
        @Override
        public SettingBluetoothSyncScreen createFromParcel(Parcel source) {
            return new SettingBluetoothSyncScreen(source);
        }

        @Override
        public SettingBluetoothSyncScreen[] newArray(int size) {
            return new SettingBluetoothSyncScreen[size];
        }
    };
}
