/*
 * A ScrollView settings screen for the default KKP controller pairing. It shows whether a MAC
 * address is paired, and tapping the row asks the presenter to clear it. Fields are injected at
 * construction, but views are bound only in onAttachedToWindow, so mHeader and the status text are
 * null before attach and after detach. The presenter takes the view on attach and pushes the
 * paired address through setPairedMacAddress. System and header back presses both go to
 * presenter.onBack.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.ControllerSettingsScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.memoizrlabs.retrooptional.Optional;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ControllerSettingsView extends ScrollView implements HandlesBack {
    @Inject
    ControllerSettingsScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;
    @BindView(R.id.header)
    NavigationHeaderView mHeader;
    @BindView(R.id.kkp_default_mac_address_status_description_text)
    TextView mKKPSettingStatusDescriptionText;
    private Unbinder unbinder;

    public ControllerSettingsView(Context context) {
        super(context);
        init(context);
    }

    public ControllerSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControllerSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ControllerSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // Only inflation happens here; binding waits for onAttachedToWindow.
        inflate(context, R.layout.view_controller_settings, this);
    }

    /**
     * A null header means the bindings are not in place, either before attach or after unbind.
     */
    private boolean isHeaderMissing() {
        return mHeader == null;
    }

    /**
     * Calls made while unbound are dropped. An absent value and an empty string both show the
     * not-paired text. For Optional.of("00:11:22:33:44:55"), the address is substituted into the
     * mac_address placeholder of the paired text.
     */
    public void setPairedMacAddress(Optional<String> macAddress) {
        if (!isHeaderMissing()) {
            if (!macAddress.isPresent()) {
                mKKPSettingStatusDescriptionText.setText(R.string.settings_controllers_kkp_default_not_paired_description);
            } else {
                final String macAddressStr = macAddress.get();
                if (TextUtils.isEmpty(macAddressStr)) {
                    mKKPSettingStatusDescriptionText.setText(R.string.settings_controllers_kkp_default_not_paired_description);
                } else {
                    mKKPSettingStatusDescriptionText.setText(
                            Phrase.from(this, R.string.settings_controllers_kkp_default_paired_description)
                                    .put("mac_address", macAddressStr)
                                    .format()
                    );
                }
            }
        }
    }

    @Override
    public boolean handleBack() {
        presenter.onBack();
        // Returning true marks the back press as consumed; the presenter handles navigation.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding comes before takeView, so the views exist if the presenter updates the view as
        // soon as it takes it.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
        mHeader.setOnBackClickListener(() -> {
            // A header tap also plays select feedback with vibration, which the system back path
            // in handleBack does not.
            feedbackManager.playSelectSmallWithVibration();
            presenter.onBack();
        });
    }

    @OnClick(R.id.kkp_default_mac_address_group)
    public void onClearMacAddressTap() {
        // Reached through the generated binding's debounced listener on the whole address row.
        presenter.clearMacAddress();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter drops the view before the fields are unbound.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
