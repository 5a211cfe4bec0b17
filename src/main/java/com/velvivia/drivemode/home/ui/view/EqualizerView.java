package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.dravero.datasource.pref.model.dashboard.EqualizerConfig;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.widget.EqualizerPopupPresenter;
import com.velvivia.drivemode.music.model.equalizer.EqualizerService;
import com.velvivia.drivemode.music.service.AudioEffectService;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;
import timber.log.Timber;

/**
 * Equalizer page of the home widgets: a switch and five band levels, kept in the equalizer
 * settings and applied through the bound audio effect service. The first time the page is selected
 * it warns that the effect changes the sound of every app, until the user ticks "don't show again".
 */
public class EqualizerView extends LinearLayout implements ViewPagerContent {

    private static final int[] BAND_IDS = {
            R.id.equalizer_band_1, R.id.equalizer_band_2, R.id.equalizer_band_3,
            R.id.equalizer_band_4, R.id.equalizer_band_5
    };

    /**
     * A band at either end of its slider is cut or boosted by this many millibels, the usual level
     * range of the platform's equalizers.
     */
    private static final int MAX_LEVEL_MILLIBELS = 1500;

    @Inject
    DrivemodeConfig config;

    @Inject
    Activity activity;

    private final EqualizerPopupPresenter popupPresenter = new EqualizerPopupPresenter();

    private final SeekBar[] seekBars = new SeekBar[BAND_IDS.length];

    /**
     * The audio effect service's binder while bound, else null.
     */
    private EqualizerService equalizerService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            equalizerService = EqualizerService.Stub.asInterface(binder);
            applyAll();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            equalizerService = null;
        }
    };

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
        enabled.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            equalizerConfig.setEqualizerEnabled(checked);
            applyAll();
        });
        for (int band = 0; band < BAND_IDS.length; band++) {
            SeekBar seekBar = (SeekBar) findViewById(BAND_IDS[band]);
            seekBars[band] = seekBar;
            int value = getBandValue(equalizerConfig, band);
            // An unset band (the default value) sits in the middle.
            seekBar.setProgress(value == EqualizerConfig.defaultEqualizerValue ? seekBar.getMax() / 2 : value);
            final int index = band;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setBandValue(equalizerConfig, index, progress);
                        applyAll();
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
        getContext().bindService(new Intent(getContext(), AudioEffectService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        popupPresenter.dismiss();
        getContext().unbindService(connection);
        equalizerService = null;
        super.onDetachedFromWindow();
    }

    /**
     * Sets the switch and the set bands on the service, then shows the levels it reports. The
     * service's bands are spread over the five sliders: with ten bands, the first slider moves the
     * first two. A slider's middle is 0 mB, its ends -/+MAX_LEVEL_MILLIBELS.
     */
    private void applyAll() {
        EqualizerService service = equalizerService;
        if (service == null) {
            return;
        }
        EqualizerConfig equalizerConfig = config.getEqualizerConfig();
        try {
            service.setEnabled(equalizerConfig.isEqualizerEnabled());
            int bands = service.getNumberOfBands();
            for (int band = 0; band < bands; band++) {
                int slider = band * BAND_IDS.length / bands;
                int half = seekBars[slider].getMax() / 2;
                int value = getBandValue(equalizerConfig, slider);
                if (value != EqualizerConfig.defaultEqualizerValue) {
                    service.setBandLevel(band, (value - half) * MAX_LEVEL_MILLIBELS / half);
                }
                seekBars[slider].setProgress(half + service.getBandLevel(band) * half / MAX_LEVEL_MILLIBELS);
            }
        } catch (RemoteException e) {
            Timber.w(e, "could not reach the audio effect service");
        }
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
