/*
 * Looks up SettingSetTtsView's buttons, spinners, header and mask view by id, assigns them to its
 * fields, and connects the install button, the settings button and the engine spinner to the
 * view's handler methods. unbind clears the fields and removes those three listeners. The language
 * spinner gets no listener here, because the view installs one itself when the spinner opens.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.android.commons.widget.WatchableSpinner;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class SettingSetTtsView_ViewBinding implements Unbinder {
  private SettingSetTtsView target;

  private View installButtonView;
  private View openSettingsButtonView;
  private View engineSpinnerView;

  public SettingSetTtsView_ViewBinding(SettingSetTtsView target, View view) {
    this.target = target;

    // Views that also carry a handler are kept in fields of this class so that unbind can detach
    // their listeners after the target's fields are nulled.
    View installButton = Utils.findRequiredView(view,
        R.id.button_install_the_engine, "field 'mInstallButton' and method 'onInstallClick'");
    target.mInstallButton = Utils.castView(installButton,
        R.id.button_install_the_engine, "field 'mInstallButton'", Button.class);
    installButtonView = installButton;
    // Debounced, so rapid repeat taps lead to one onInstallClick.
    installButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstallClick();
      }
    });
    View openSettingsButton = Utils.findRequiredView(view,
        R.id.button_open_tts_settings, "field 'mOpenSettingsButton' and method 'onOpenSettingsClick'");
    target.mOpenSettingsButton = Utils.castView(openSettingsButton,
        R.id.button_open_tts_settings, "field 'mOpenSettingsButton'", Button.class);
    openSettingsButtonView = openSettingsButton;
    // Debounced in the same way, so rapid repeat taps lead to one onOpenSettingsClick.
    openSettingsButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSettingsClick();
      }
    });
    target.mLanguageSpinner = Utils.findRequiredViewAsType(view,
        R.id.spinner_language, "field 'mLanguageSpinner'", WatchableSpinner.class);
    target.mLanguageContainer = Utils.findRequiredView(view,
        R.id.tts_language_container, "field 'mLanguageContainer'");
    // The engine spinner serves both as a field and as the source of onEngineSelected calls, so it
    // too is kept for unbind.
    View engineSpinner = Utils.findRequiredView(view,
        R.id.spinner_engine, "field 'mEngineSpinner' and method 'onEngineSelected'");
    target.mEngineSpinner = Utils.castView(engineSpinner,
        R.id.spinner_engine, "field 'mEngineSpinner'", WatchableSpinner.class);
    engineSpinnerView = engineSpinner;
    ((AdapterView<?>) engineSpinner).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the parent and the position reach onEngineSelected. The listener also fires for
        // selection changes made through setSelection, such as the view's preselection of the
        // current engine.
        target.onEngineSelected(p0, p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(view,
        R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mMaskView = Utils.findRequiredView(view,
        R.id.mask_view, "field 'mMaskView'");
  }

  @Override
  public void unbind() {
    SettingSetTtsView target = this.target;
    // Throws if called a second time; in the view, unbind is called only from
    // onDetachedFromWindow, after a bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInstallButton = null;
    target.mOpenSettingsButton = null;
    target.mLanguageSpinner = null;
    target.mLanguageContainer = null;
    target.mEngineSpinner = null;
    target.mHeader = null;
    target.mMaskView = null;

    // Listeners are removed through the saved views because the target's fields have already been
    // cleared.
    installButtonView.setOnClickListener(null);
    installButtonView = null;
    openSettingsButtonView.setOnClickListener(null);
    openSettingsButtonView = null;
    ((AdapterView<?>) engineSpinnerView).setOnItemSelectedListener(null);
    engineSpinnerView = null;
  }
}
