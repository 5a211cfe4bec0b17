/*
 * Opens the plug-in's EditActivity the way the host would, with the EDIT_SETTING action, and
 * checks what it hands back. Finishing with the stop option checked yields RESULT_OK, a valid
 * bundle in STOP_TAB mode and the stop label as blurb. Opening with a saved stop bundle restores
 * that choice. The last test pins down isValidBundle: it rejects an extra key, a version stored as
 * a string, an empty action mode and null.
 */
package com.velvivia.drivemode.tasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.tasker.helper.PluginBundleManager;
import com.velvivia.drivemode.tasker.helper.PluginBundleManager.ActionMode;
import com.velvivia.drivemode.tasker.ui.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Tasker/Locale plug-in's edit screen as the host opens it (EDIT_SETTING), and the rules of
 * the bundle it hands back to the host. The served plug-in SDK's classes carry no stack map
 * frames, which the JVM's verifier requires; Robolectric instruments that package, which writes
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.twofortyfouram.locale.sdk.client")
public class TaskerPluginTest {

    /**
     * Intent action and extra keys of the host protocol; the activity reads the bundle and blurb
     * from its opening intent and returns them in its result.
     */
    private static final String EDIT_SETTING = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
    private static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    private static final String EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";

    /**
     * Targets EditActivity explicitly so the test intent carries both the host's action and the
     * component to open.
     */
    private static Intent editIntent() {
        return new Intent(EDIT_SETTING)
                .setClassName(RuntimeEnvironment.getApplication(), EditActivity.class.getName());
    }

    @Test
    public void stopCheckedReturnsAStopBundleAndTheStopLabel() {
        // setup takes the activity through create, start and resume, so the layout and radio group
        // exist before a button is checked.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, editIntent()).setup();
        EditActivity activity = controller.get();
        ((RadioGroup) activity.findViewById(R.id.tasker_radio_group)).check(R.id.tasker_radio_action_stop);

        // The result is read only after finish, the point at which the screen hands its choice
        // back.
        activity.finish();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The blurb is the stop radio button's label, the text the host can show for this setting.
        Bundle result = shadow.getResultIntent().getBundleExtra(EXTRA_BUNDLE);
        assertTrue(PluginBundleManager.isValidBundle(result));
        assertEquals(ActionMode.STOP_TAB, PluginBundleManager.getActionMode(result));
        assertEquals(activity.getString(R.string.tasker_action_stop_tab_radio_button),
                shadow.getResultIntent().getStringExtra(EXTRA_BLURB));
    }

    @Test
    public void aSavedStopSettingOpensWithStopChecked() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = editIntent()
                .putExtra(EXTRA_BUNDLE, PluginBundleManager.createBundle(app, ActionMode.STOP_TAB))
                .putExtra(EXTRA_BLURB, app.getString(R.string.tasker_action_stop_tab_radio_button));
        // The saved bundle is in the intent before setup, so the checked button reflects what the
        // activity restored from it.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();

        assertEquals(R.id.tasker_radio_action_stop,
                ((RadioGroup) activity.findViewById(R.id.tasker_radio_group)).getCheckedRadioButtonId());
    }

    @Test
    public void aBundleWithAThirdKeyOrAWronglyTypedVersionIsInvalid() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extra = PluginBundleManager.createBundle(app, ActionMode.START_TAB);
        // Adding any key beyond those createBundle writes makes the bundle invalid.
        extra.putString("com.example.other", "x");
        assertFalse(PluginBundleManager.isValidBundle(extra));

        Bundle wrongType = PluginBundleManager.createBundle(app, ActionMode.START_TAB);
        // A version code written as a String of digits fails, so the value's type is checked, not
        // only its presence.
        wrongType.putString("com.dravero.tasker.extra.INT_VERSION_CODE", "7001801");
        assertFalse(PluginBundleManager.isValidBundle(wrongType));

        // Both keys are present with the right types but the mode string is empty, which still
        // fails; null fails without throwing.
        Bundle noMode = new Bundle();
        noMode.putInt("com.dravero.tasker.extra.INT_VERSION_CODE", 1);
        noMode.putString("com.dravero.tasker.extra.ACTION_MODE", "");
        assertFalse(PluginBundleManager.isValidBundle(noMode));
        assertFalse(PluginBundleManager.isValidBundle(null));
    }
}
