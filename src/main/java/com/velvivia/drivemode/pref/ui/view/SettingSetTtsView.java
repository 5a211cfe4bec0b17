/*
 * Lets the user choose the text-to-speech engine and its language. Injection and inflation happen
 * in the constructor. View binding, presenter registration, a bus subscription and the engine
 * spinner setup happen in onAttachedToWindow and are undone in onDetachedFromWindow. The presenter
 * updates the screen through showStatus and setLanguages, and user choices go back out through
 * onEngineSelected, the language listener and the two buttons. Opening either spinner plays a
 * sound, restyles its popup and fades in the mask view; closing it fades the mask out.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.velvivia.android.commons.widget.WatchableSpinner;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.ModalUtils;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.adapter.SpeechEngineAdapter;
import com.velvivia.drivemode.pref.ui.adapter.SpeechLanguageAdapter;
import com.velvivia.drivemode.pref.ui.screen.SettingSetTtsScreen;
import com.velvivia.drivemode.speech.model.SpeechEngine;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.flow.view.HandlesBack;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingSetTtsView extends FrameLayout implements HandlesBack {

    @Inject
    SettingSetTtsScreen.Presenter presenter;

    @Inject
    ApplicationBusProvider busProvider;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    Handler handler;

    @BindView(R.id.button_install_the_engine)
    Button mInstallButton;

    @BindView(R.id.button_open_tts_settings)
    Button mOpenSettingsButton;

    @BindView(R.id.spinner_language)
    WatchableSpinner mLanguageSpinner;

    @BindView(R.id.tts_language_container)
    View mLanguageContainer;

    @BindView(R.id.spinner_engine)
    WatchableSpinner mEngineSpinner;

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @BindView(R.id.mask_view)
    View mMaskView;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private Unbinder unbinder;

    public SettingSetTtsView(Context context) {
        super(context);
        initView(context);
    }

    public SettingSetTtsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingSetTtsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingSetTtsView(Context context,
                             AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Injection and inflation run once here, while view binding waits for onAttachedToWindow;
     * injection is skipped in edit mode.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(context, R.layout.view_setting_set_tts, this);
    }

    /**
     * Both spinners use this popup background, applied each time one is opened.
     */
    private void applySpinnerStyle(Spinner spinner) {
        spinner.setPopupBackgroundResource(R.drawable.background_tts_spinner_bottom_corner);
    }

    /**
     * An ERROR status shows the settings button and hides the install button. Any other status
     * only hides the settings button and leaves the install button as it was.
     */
    public void showStatus(SpeechSynthesizer.Status status) {
        if (status == SpeechSynthesizer.Status.ERROR) {
            mOpenSettingsButton.setVisibility(View.VISIBLE);
            mInstallButton.setVisibility(View.GONE);
        } else {
            mOpenSettingsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the language row visible, fills the spinner from presenter.buildLanguageItems, and
     * preselects the current language when there is one.
     */
    public void setLanguages(List<String> languages) {
        mLanguageContainer.setVisibility(View.VISIBLE);
        SpeechLanguageAdapter adapter = new SpeechLanguageAdapter(getContext(), presenter.buildLanguageItems(languages));
        mLanguageSpinner.setAdapter(adapter);
        Pair<String, Locale> current = presenter.getCurrentLanguage();
        // If the current pair has a null Locale, the spinner keeps its default selection;
        // otherwise adapter.getPosition finds the pair's position.
        if (current.second != null) {
            int selection = adapter.getPosition(current);
            mLanguageSpinner.setSelection(selection);
        }
        mLanguageSpinner.setSpinnerEventsListener(new WatchableSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                feedbackManager.playSelectSmall();
                applySpinnerStyle(spinner);
                // The selection listener is installed only once the user opens the spinner, so the
                // preselection made above, while no listener is set, does not call selectLanguage.
                // A fresh listener replaces the old one on every open.
                mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,
                                               int position,
                                               long id) {
                        Pair<String, Locale> language = (Pair<String, Locale>) parent.getItemAtPosition(position);
                        // The language is applied together with whichever engine the engine
                        // spinner shows at that moment.
                        SpeechEngine engine = (SpeechEngine) mEngineSpinner.getSelectedItem();
                        presenter.selectLanguage(engine, language);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                ModalUtils.fadeIn(mMaskView);
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                feedbackManager.playSelectSmall();
                ModalUtils.fadeOut(mMaskView);
            }
        });
        // The install button is hidden whenever languages are shown.
        mInstallButton.setVisibility(View.GONE);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because binding happens here and not in the constructor, the @BindView fields stay null
        // until the view is attached.
        unbinder = ButterKnife.bind(this, this);

        presenter.takeView(this);
        // Each InitializedEvent from the bus is passed to the presenter along with the currently
        // selected engine. The subscription is held in disposables until detach.
        disposables.add(
            busProvider.getBus()
                .watch(SpeechSynthesizer.InitializedEvent.class)
                .cast(SpeechSynthesizer.InitializedEvent.class)
                .subscribe((event) -> presenter.onSynthesizerInitialized((SpeechEngine) mEngineSpinner.getSelectedItem())));

        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });

        SpeechEngineAdapter adapter = new SpeechEngineAdapter(getContext(), presenter.getEngines());
        mEngineSpinner.setAdapter(adapter);
        // The current engine is located with adapter.getPosition and a probe SpeechEngine built
        // from nothing but presenter.getCurrentEngineName().
        mEngineSpinner.setSelection(adapter.getPosition(new SpeechEngine(null, presenter.getCurrentEngineName(), false)));
        mEngineSpinner.setSpinnerEventsListener(new WatchableSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spinner) {
                feedbackManager.playSelectSmall();
                applySpinnerStyle(spinner);
                ModalUtils.fadeIn(mMaskView);
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                feedbackManager.playSelectSmall();
                ModalUtils.fadeOut(mMaskView);
            }
        });
        // The install button starts hidden; in this class only onEngineSelected, for an engine
        // that is not installed, makes it visible.
        mInstallButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter drops the view before the bus subscription ends and before unbind clears
        // the bound fields.
        presenter.dropView(SettingSetTtsView.this);
        // clear() rather than dispose() keeps this final CompositeDisposable usable, so a later
        // attach can add a new subscription to it.
        disposables.clear();
        // unbinder is null only if the view was never attached.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnItemSelected(R.id.spinner_engine)
    public void onEngineSelected(AdapterView<?> parent, int position) {
        SpeechEngine engine = (SpeechEngine) parent.getItemAtPosition(position);
        if (engine.isInstalled()) {
            // An installed engine reaches the presenter 500 ms later through the injected Handler.
            // An engine that is not installed is not selected; the install button is shown and the
            // settings button hidden instead.
            handler.postDelayed(() -> presenter.selectEngine(engine),
                500);
        } else {
            mInstallButton.setVisibility(View.VISIBLE);
            mOpenSettingsButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_install_the_engine)
    public void onInstallClick() {
        feedbackManager.playSelectSmall();
        // Installs whichever engine the spinner shows at the moment of the click.
        presenter.installEngine((SpeechEngine) mEngineSpinner.getSelectedItem());
    }

    @OnClick(R.id.button_open_tts_settings)
    public void onOpenSettingsClick() {
        feedbackManager.playSelectSmall();
        presenter.openTtsSettings();
    }
}
