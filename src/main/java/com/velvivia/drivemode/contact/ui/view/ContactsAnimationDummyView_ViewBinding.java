/*
 * Looks up the left and big child views by id in source and stores them in the view's fields.
 * unbind nulls both fields and the target reference.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ContactsAnimationDummyView_ViewBinding implements Unbinder {
  private ContactsAnimationDummyView target;

  public ContactsAnimationDummyView_ViewBinding(ContactsAnimationDummyView target, View source) {
    this.target = target;

    target.mLeftDummyView = Utils.findRequiredView(source, R.id.left_dummy_view, "field 'mLeftDummyView'");
    target.mBigDummyView = Utils.findRequiredView(source, R.id.big_dummy_view, "field 'mBigDummyView'");
  }

  @Override public void unbind() {
    ContactsAnimationDummyView target = this.target;
    // Bindings can be cleared only once: with target already null, any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftDummyView = null;
    target.mBigDummyView = null;

    this.target = null;
  }
}
