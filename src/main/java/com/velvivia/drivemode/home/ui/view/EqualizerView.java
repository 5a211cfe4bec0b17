package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.dravero.datasource.pref.model.dashboard.EqualizerConfig;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.widget.EqualizerPopupPresenter;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Equalizer page of the home widgets: a switch and five band levels, kept in the equalizer
 * settings that the audio effect service applies. The first time the page is selected it warns
 * that the effect changes the sound of every app, until the user ticks "don't show again".
 */
public class EqualizerView extends LinearLayout implements ViewPagerContent {

    private static final int[] BAND_IDS = {
            R.id.equalizer_band_1, R.id.equalizer_band_2, R.id.equalizer_band_3,
            R.id.equalizer_band_4, R.id.equalizer_band_5
    };

    @Inject
    DrivemodeConfig config;

    @Inject
    Activity activity;

    private final EqualizerPopupPresenter popupPresenter = new EqualizerPopupPresenter();

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EqualizerConfig equalizerConfig = config.getEqualizerConfig();
        Switch enabled = (Switch) findViewById(R.id.equalizer_switch);
        enabled.setChecked(equalizerConfig.isEqualizerEnabled());
        enabled.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> equalizerConfig.setEqualizerEnabled(checked));
        for (int band = 0; band < BAND_IDS.length; band++) {
            SeekBar seekBar = (SeekBar) findViewById(BAND_IDS[band]);
            int value = getBandValue(equalizerConfig, band);
            // An unset band (the default value) sits in the middle.
            seekBar.setProgress(value == EqualizerConfig.defaultEqualizerValue ? seekBar.getMax() / 2 : value);
            final int index = band;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setBandValue(equalizerConfig, index, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        popupPresenter.takeView(new EqualizerAlertPopup(activity, config));
    }

    @Override
    protected void onDetachedFromWindow() {
        popupPresenter.dismiss();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected() {
        if (!config.getWidgetConfig().getNoMoreAlert()) {
            popupPresenter.show(new DummyParcelable());
        }
    }

    @Override
    public void onPageDeselected() {
        popupPresenter.dismiss();
    }

    private static int getBandValue(EqualizerConfig config, int band) {
        switch (band) {
            case 0:
                return config.getEqualizerValue1();
            case 1:
                return config.getEqualizerValue2();
            case 2:
                return config.getEqualizerValue3();
            case 3:
                return config.getEqualizerValue4();
            default:
                return config.getEqualizerValue5();
        }
    }

    private static void setBandValue(EqualizerConfig config, int band, int value) {
        switch (band) {
            case 0:
                config.setEqualizerValue1(value);
                break;
            case 1:
                config.setEqualizerValue2(value);
                break;
            case 2:
                config.setEqualizerValue3(value);
                break;
            case 3:
                config.setEqualizerValue4(value);
                break;
            default:
                config.setEqualizerValue5(value);
                break;
        }
    }
}
