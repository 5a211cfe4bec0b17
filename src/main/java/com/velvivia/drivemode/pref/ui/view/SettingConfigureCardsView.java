/*
 * Keeps four notification-card switches and their stored preferences in step while the view is
 * attached, and reports each user toggle to the presenter with a sound. The view inflates its own
 * layout during construction. On attach it registers with the presenter, wires the header's back
 * action and binds each switch to its preference from the presenter's ConfigureCardsConfig. Each
 * binding adds two subscriptions to one CompositeDisposable, which detaching clears.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velvivia.android.commons.rx.RxCompoundLinearLayout;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingConfigureCardsScreen;
import com.dravero.datasource.pref.model.dashboard.ConfigureCardsConfig;
import com.dravero.presenters.flow.view.HandlesBack;
import com.f2prateek.rx.preferences.Preference;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.yokomark.widget.compound.CompoundLinearLayout;

import mortar.dagger1support.ObjectGraphService;

/**
 * One switch per notification center card, each tied to its preference both ways.
 */
public class SettingConfigureCardsView extends ScrollView implements HandlesBack {

    @Inject
    SettingConfigureCardsScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    /**
     * Holds the switch and preference subscriptions of the current attachment; clear, rather than
     * dispose, keeps it usable for the next attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private NavigationHeaderView header;

    public SettingConfigureCardsView(Context context) {
        super(context);
        init(context);
    }

    public SettingConfigureCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_setting_configure_cards, this);
        header = (NavigationHeaderView) findViewById(R.id.header);
    }

    /**
     * The first switch emission is skipped and values equal to the stored one are dropped, so the
     * preference side setting the switch does not loop back.
     */
    void bindPreference(int switchId, String card, Preference<Boolean> preference) {
        CompoundLinearLayout checkBox = (CompoundLinearLayout) findViewById(switchId);
        // Switch to preference: a user toggle is stored, given a click sound and reported to the
        // presenter with the card's name.
        disposables.add(RxCompoundLinearLayout.checkedChanges(checkBox)
                .skip(1)
                .filter(value -> value != preference.get())
                .subscribe(value -> {
                    preference.set(value);
                    feedbackManager.playSelectSmall();
                    presenter.onCardToggled(card, value);
                }));
        // Preference to switch: the rx-preferences observable emits the stored value on subscribe
        // and on each change, and delivery happens on the main thread because it sets a view.
        disposables.add(RxJavaInterop.toV2Observable(preference.asObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkBox::setChecked));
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
        // Bindings are made again on every attach; detach clears the earlier ones, so repeated
        // attaches don't stack subscriptions.
        ConfigureCardsConfig config = presenter.getConfigureCardsConfig();
        bindPreference(R.id.card_missed_call, "Missed call card", config.getMissedCallPreference());
        bindPreference(R.id.card_recommended_call, "Recommended call card", config.getRecommendedCallPreference());
        bindPreference(R.id.card_search_location, "Search location card", config.getSearchLocationPreference());
        bindPreference(R.id.card_recommended_destination, "Recommended destination card", config.getRecommendedDestPreference());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every binding first, so no preference update sets a switch after the view has
        // left the window.
        disposables.clear();
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
