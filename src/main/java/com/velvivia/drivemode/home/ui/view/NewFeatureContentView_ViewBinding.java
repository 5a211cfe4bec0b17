/*
 * Looks up the title, spacer, description and image views of NewFeatureContentView by id and
 * stores them in the view's fields, without setting any click listeners. Every lookup is required,
 * so the constructor fails if an id is absent or a view has the wrong type.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class NewFeatureContentView_ViewBinding implements Unbinder {
  private NewFeatureContentView target;

  public NewFeatureContentView_ViewBinding(NewFeatureContentView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewFeatureContentView target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSpace = null;
    target.mDescription = null;
    target.mImageView = null;
  }
}
