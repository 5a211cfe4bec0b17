/*
 * Butter Knife binding that finds the magic-word toggle and the header in the view tree and
 * assigns them to the view's fields; unbind sets them to null again. findRequiredViewAsType throws
 * if an id is missing or has the wrong type.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

import jp.yokomark.widget.compound.CompoundLinearLayout;

public class SettingVoiceCommandView_ViewBinding implements Unbinder {
  private SettingVoiceCommandView target;

  public SettingVoiceCommandView_ViewBinding(SettingVoiceCommandView target, View source) {
    this.target = target;

    target.mMagicWordCheckbox = Utils.findRequiredViewAsType(source, R.id.magic_word, "field 'mMagicWordCheckbox'", CompoundLinearLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
  }

  @Override
  public void unbind() {
    SettingVoiceCommandView target = this.target;
    // Clearing target makes unbind one-shot: a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicWordCheckbox = null;
    target.mHeader = null;
  }
}
