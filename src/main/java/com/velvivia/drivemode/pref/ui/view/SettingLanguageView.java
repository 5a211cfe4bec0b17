/*
 * Lets the user choose the speech language from a spinner filled with the presenter's list, each
 * entry a String paired with a Locale. On attach the view registers with the presenter, sets the
 * adapter and selects the current language before any listener exists. It then listens for
 * choices. On detach the listener is cleared before dropView.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velvivia.android.commons.widget.WatchableSpinner;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.adapter.SpeechLanguageAdapter;
import com.velvivia.drivemode.pref.ui.screen.SettingLanguageScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.Locale;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * A spinner of the app's languages, the system's first.
 */
public class SettingLanguageView extends LinearLayout implements HandlesBack {

    @Inject
    SettingLanguageScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    private NavigationHeaderView header;
    private WatchableSpinner languageSpinner;

    public SettingLanguageView(Context context) {
        super(context);
        init(context);
    }

    public SettingLanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout editor's preview skips injection and only inflates the layout.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_setting_language, this);
        header = (NavigationHeaderView) findViewById(R.id.header);
        languageSpinner = (WatchableSpinner) findViewById(R.id.spinner_language);
    }

    @Override
    public boolean handleBack() {
        // Back is never consumed here. The header's back button calls presenter.goBack instead.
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
        SpeechLanguageAdapter adapter = new SpeechLanguageAdapter(getContext(), presenter.getLanguages());
        languageSpinner.setAdapter(adapter);
        Pair<String, Locale> current = presenter.getCurrentLanguage();
        // With no current language the first entry is selected; otherwise the adapter looks up the
        // position of the current pair. The false argument turns off the selection animation.
        languageSpinner.setSelection(current == null ? 0 : adapter.getPosition(current), false);
        // The presenter ignores the language already in use, so the selection made above writes
        // nothing back.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                feedbackManager.playSelectSmall();
                // Only the Locale half of the chosen pair is passed to the presenter. The same
                // adapter that filled the spinner maps the position.
                presenter.selectLanguage(adapter.getLanguage(position).second);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener goes first, so no selection reaches the presenter after dropView.
        languageSpinner.setOnItemSelectedListener(null);
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
