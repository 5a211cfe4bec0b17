/*
 * Binds CarouselContentView's texture, title and description fields to the child views with ids
 * video, title and description, failing if any is missing or of the wrong type. unbind sets them
 * back to null and may run only once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravero.android.R;

public class CarouselContentView_ViewBinding<T extends CarouselContentView> implements Unbinder {
  protected T target;

  public CarouselContentView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mTextureView'", TextureView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextureView = null;
    target.mTitle = null;
    target.mDescription = null;

    this.target = null;
  }
}
