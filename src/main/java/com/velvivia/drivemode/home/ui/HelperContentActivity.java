/*
 * Hosts one Flow screen chosen by the intent. createIntent stores a Type constant in the extras,
 * and getInitialPath maps it to that constant's screen class for the MortarActivity base.
 * getLayoutId supplies the container layout to the same base. Each lifecycle callback also
 * forwards to the injected ContentActivityHelper, which starts observing events in onCreate and is
 * unsubscribed in onDestroy.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.commons.ui.screen.FallbackRequestStubScreen;
import com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen;
import com.velvivia.drivemode.home.ui.screen.SetHomeAddressScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSearchPlacesScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.path.Path;

import javax.inject.Inject;

public class HelperContentActivity extends MortarActivity {

    /**
     * Each constant fixes the screen class it opens. The constant travels through the intent as a
     * Serializable, as every enum can.
     */
    public enum Type {
        HOME_DESTINATION(SetHomeAddressScreen.class),
        FAVORITE_DESTINATION(SettingSearchPlacesScreen.class),
        PICK_DESTINATION(DestinationPickerScreen.class)
        ;

        private final Class<? extends Path> screenClass;

        Type(Class<? extends Path> screenClass) {
            this.screenClass = screenClass;
        }

        public Class<? extends Path> getScreenClass() {
            return screenClass;
        }
    }

    public static Intent createIntent(Context context, Type type) {
        Intent intent = new Intent(context, HelperContentActivity.class);
        // Stored as a Serializable extra. getInitialPath reads it back with getSerializableExtra
        // and a cast.
        intent.putExtra("type", type);
        return intent;
    }

    @Inject ContentActivityHelper contentActivityHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        Type type = (Type) getIntent().getSerializableExtra("type");
        // A missing type falls back to FallbackRequestStubScreen. For example, an intent built
        // without createIntent opens that screen instead of failing on a null Type.
        return type == null ? FallbackRequestStubScreen.class : type.getScreenClass();
    }

    @Override
    public void finish() {
        // closeMenu runs before super.finish, and no transition step follows it.
        contentActivityHelper.closeMenu(this);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.HelperContentActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        contentActivityHelper.finishIfScreenOn(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.HelperContentActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.HelperContentActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }
}
