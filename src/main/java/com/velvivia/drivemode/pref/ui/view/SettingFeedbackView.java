/*
 * Binds the feedback settings: two volume sliders, a vibration toggle and a row that opens
 * text-to-speech, each wired to the injected presenter. On attach the view registers with the
 * presenter and fills the controls from its stored values. It then sets listeners that write
 * changes back. On detach the slider and toggle listeners are cleared before the presenter drops
 * the view. Slider positions are integers from 0 to VOLUME_STEPS and are scaled to and from the
 * presenter's fractional volumes.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingFeedbackScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import jp.yokomark.widget.compound.CompoundLinearLayout;

import mortar.dagger1support.ObjectGraphService;

/**
 * Volume sliders (0 to 100 for volumes 0 to 1), the vibration switch and the text-to-speech row.
 */
public class SettingFeedbackView extends ScrollView implements HandlesBack {

    /**
     * Slider resolution: one step is 0.01 of volume, so a stored volume can only be shown and
     * written back to the nearest hundredth.
     */
    private static final int VOLUME_STEPS = 100;

    @Inject
    SettingFeedbackScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    private NavigationHeaderView header;
    private SeekBar voiceVolume;
    private SeekBar soundEffectsVolume;
    private CompoundLinearLayout vibration;
    private View textToSpeech;

    public SettingFeedbackView(Context context) {
        super(context);
        init(context);
    }

    public SettingFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_setting_feedback, this);
        header = (NavigationHeaderView) findViewById(R.id.header);
        voiceVolume = (SeekBar) findViewById(R.id.voice_volume);
        soundEffectsVolume = (SeekBar) findViewById(R.id.sound_effects_volume);
        vibration = (CompoundLinearLayout) findViewById(R.id.vibration);
        textToSpeech = findViewById(R.id.text_to_speech);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        header.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
        // The stored values are shown before the listeners are set, so showing them writes
        // nothing back.
        voiceVolume.setMax(VOLUME_STEPS);
        // Math.round on the float product picks the nearest step. For example, 0.376 * 100 = 37.6
        // shows as 38.
        voiceVolume.setProgress(Math.round(presenter.getVoiceVolume() * VOLUME_STEPS));
        soundEffectsVolume.setMax(VOLUME_STEPS);
        soundEffectsVolume.setProgress(Math.round(presenter.getSoundEffectsVolume() * VOLUME_STEPS));
        vibration.setChecked(presenter.isVibrationEnabled());
        voiceVolume.setOnSeekBarChangeListener(new VolumeListener() {
            @Override
            void onVolumeChanged(float volume) {
                presenter.setVoiceVolume(volume);
            }
        });
        soundEffectsVolume.setOnSeekBarChangeListener(new VolumeListener() {
            @Override
            void onVolumeChanged(float volume) {
                // The sound plays after the new volume is stored. The other handlers here play
                // their sound before calling the presenter.
                presenter.setSoundEffectsVolume(volume);
                feedbackManager.playSelectSmall();
            }
        });
        vibration.setOnCheckedChangeListener((group, checked) -> {
            feedbackManager.playSelectSmall();
            presenter.setVibrationEnabled(checked);
        });
        textToSpeech.setOnClickListener(v -> {
            feedbackManager.playSelectSmall();
            presenter.openTextToSpeech();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners go first, so no change reaches the presenter after dropView.
        voiceVolume.setOnSeekBarChangeListener(null);
        soundEffectsVolume.setOnSeekBarChangeListener(null);
        vibration.setOnCheckedChangeListener(null);
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Reports a volume only when the user lets go of the slider.
     */
    private abstract static class VolumeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Receives the slider position as a fraction of VOLUME_STEPS, from 0 to 1.
         */
        abstract void onVolumeChanged(float volume);

        /**
         * Progress changes during a drag are ignored, so no volume is written per step.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The float cast avoids integer division: progress 37 gives 0.37 rather than 0.
            onVolumeChanged(seekBar.getProgress() / (float) VOLUME_STEPS);
        }
    }
}
