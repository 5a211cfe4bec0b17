/*
 * A scrolling settings screen with one toggle for an always-black background, backed by a
 * presenter that owns the value. On attach the view binds its views, registers with the presenter,
 * shows the presenter's current value and forwards user toggles with a click sound. The presenter
 * can push a value back through setAlwaysBlackBackgroundCheckBoxChecked. Detach drops the
 * presenter and unbinds the views.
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

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingsDisplayScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import jp.yokomark.widget.compound.CompoundLinearLayout;

import mortar.dagger1support.ObjectGraphService;

public class SettingsDisplayView extends ScrollView implements HandlesBack {

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @BindView(R.id.always_black_background)
    CompoundLinearLayout mAlwaysBlackBackgroundCheckBox;

    @Inject
    SettingsDisplayScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    private Unbinder unbinder;

    public SettingsDisplayView(Context context) {
        super(context);
        initialize(context);
    }

    public SettingsDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public SettingsDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingsDisplayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context) {
        if (!isInEditMode()) {
            // Injection is skipped in the layout editor, where no object graph exists.
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_settings_display, this);
    }

    /**
     * After unbind every bound field is null, so a null header signals that the views are no
     * longer bound.
     */
    private boolean isHeaderNull() {
        return mHeader == null;
    }

    @Override
    public boolean handleBack() {
        // Back is always consumed here: the presenter navigates and true stops further handling.
        presenter.goBack();
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        presenter.attachView(this);
        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });

        // The initial value is set before the listener is registered, so showing it does not
        // trigger feedback or write back to the presenter.
        mAlwaysBlackBackgroundCheckBox.setChecked(presenter.isAlwaysBlackBackground());
        mAlwaysBlackBackgroundCheckBox.setOnCheckedChangeListener((p, checked) -> {
            // Changes arriving after the views were unbound are ignored.
            if (!isHeaderNull()) {
                feedbackManager.playSelectSmall();
                presenter.setAlwaysBlackBackground(checked);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // The null check covers a detach without a prior attach, where no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only valid while attached: the checkbox field is null before onAttachedToWindow binds it and
     * after detach unbinds it.
     */
    public void setAlwaysBlackBackgroundCheckBoxChecked(boolean checked) {
        mAlwaysBlackBackgroundCheckBox.setChecked(checked);
    }

}
