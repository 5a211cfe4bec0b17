package com.velvivia.drivemode.tasker.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.tasker.helper.PluginBundleManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.twofortyfouram.locale.sdk.client.ui.activity.AbstractPluginActivity;

/**
 * The AbstractPluginActivity Activity is responsible for rendering the UI used to choose the
 * action of the plug-in.
 */
public final class EditActivity extends AbstractPluginActivity {

    @BindView(R.id.tasker_radio_group)
    RadioGroup mActionRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the timing includes the superclass's setup.
        AppStartTrace.setLauncherActivityOnCreateTime(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tasker_edit);
        // Must follow setContentView; mActionRadioGroup stays null until the layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(this.getClass().getName());
        super.onResume();
    }

    /**
     * <p>
     * This method will not mutate {@code bundle}.
     */
    @Override
    public boolean isBundleValid(Bundle bundle) {
        return PluginBundleManager.isValidBundle(bundle);
    }

    /**
     * Restores the selected action from a previously saved {@link Bundle}.
     * <p>
     * This method will not mutate {@code bundle}.
     */
    @Override
    public void onPostCreateWithPreviousResult(Bundle bundle, String localeSdkAction) {
        // getActionMode throws on an unknown stored name, so that case never reaches the switch
        // below.
        final PluginBundleManager.ActionMode mode = PluginBundleManager.getActionMode(bundle);
        switch (mode) {
            case START_TAB:
                mActionRadioGroup.check(R.id.tasker_radio_action_start);
                break;
            case STOP_TAB:
                mActionRadioGroup.check(R.id.tasker_radio_action_stop);
                break;
            // Reached only by an ActionMode constant with no case above; such a mode is shown as
            // start.
            default:
                mActionRadioGroup.check(R.id.tasker_radio_action_start);
                break;
        }
    }

    /**
     * This method will not mutate {@code bundle}.
     */
    @Override
    public String getResultBlurb(Bundle bundle) {
        // Throws if the bundle holds no recognised mode, because the label comes from
        // getActionMode.
        return PluginBundleManager.getDisplayText(this, bundle);
    }

    /**
     * Builds the result bundle from the selected action.
     */
    @Override
    public Bundle getResultBundle() {
        final Bundle result;
        // Any id other than stop, including -1 when nothing is checked, produces a START_TAB
        // bundle.
        switch (mActionRadioGroup.getCheckedRadioButtonId()) {
            case R.id.tasker_radio_action_stop:
                result = PluginBundleManager.createBundle(this, PluginBundleManager.ActionMode.STOP_TAB);
                break;
            case R.id.tasker_radio_action_start:
            default:
                result = PluginBundleManager.createBundle(this, PluginBundleManager.ActionMode.START_TAB);
                break;
        }
        return result;
    }
}
