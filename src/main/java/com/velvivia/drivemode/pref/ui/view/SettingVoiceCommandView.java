/*
 * A scrolling settings screen with one toggle for the voice-command magic word, driven by a
 * presenter across the view's window lifecycle. Construction injects dependencies from the
 * context's object graph and inflates the layout. Attach binds the views, registers with the
 * presenter, wires the header's back action and links the toggle to the stored preference in both
 * directions. Detach undoes this: it clears the subscriptions, drops the presenter and unbinds the
 * views, so reattaching does not stack subscriptions.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.rx.RxCompoundLinearLayout;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.SettingVoiceCommandScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.f2prateek.rx.preferences.Preference;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.yokomark.widget.compound.CompoundLinearLayout;

import mortar.dagger1support.ObjectGraphService;

public class SettingVoiceCommandView extends ScrollView implements HandlesBack {

    @BindView(R.id.magic_word)
    CompoundLinearLayout mMagicWordCheckbox;

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @Inject
    SettingVoiceCommandScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    DrivemodeConfig drivemodeConfig;

    private Unbinder unbinder;

    /**
     * Holds both subscriptions made by each bindPreference call; clear rather than dispose keeps
     * the container usable for the next attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SettingVoiceCommandView(Context context) {
        super(context);
        initialize(context);
    }

    public SettingVoiceCommandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SettingVoiceCommandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingVoiceCommandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {
        // In the layout editor there is no object graph, so injection is skipped and the injected
        // fields stay null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_setting_voice_command, this);
    }

    /**
     * The two subscriptions form a loop: user toggles write the preference, and preference
     * emissions call setChecked. If setChecked emits a change again, the filter drops it because
     * it equals the stored value. For example, with true stored, the user unchecks: false differs,
     * so it is saved, a sound plays and the presenter is told. The preference then emits false,
     * and any resulting change of false matches and is ignored.
     */
    void bindPreference(CompoundLinearLayout checkBox, Preference<Boolean> preference) {
        // Skip the initial state and only react to changes that differ from the stored value
        disposables.add(RxCompoundLinearLayout.checkedChanges(checkBox)
                .skip(1)
                .filter(value -> value != preference.get())
                .subscribe(value -> {
                    preference.set(value);
                    feedbackManager.playSelectSmall();
                    presenter.setMagicWordEnabled(value);
                }));
        // Emissions are moved to the main thread because setChecked touches the view.
        disposables.add(RxJavaInterop.toV2Observable(preference.asObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkBox::setChecked));
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves the back press to the caller.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are bound on attach, not at construction, so mMagicWordCheckbox is null until here
        // and bindPreference must come after this line.
        unbinder = ButterKnife.bind(this, this);
        presenter.attachView(this);
        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
        // Each attach adds two new subscriptions to disposables; onDetachedFromWindow clears them.
        bindPreference(mMagicWordCheckbox, drivemodeConfig.getVoiceCommandConfig().getMagicWordPreference());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drop the preference subscriptions
        disposables.clear();
        presenter.dropView(this);
        // The null check covers a detach that was not preceded by an attach.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

}
