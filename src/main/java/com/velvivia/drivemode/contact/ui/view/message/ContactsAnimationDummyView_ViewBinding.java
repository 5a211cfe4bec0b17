/*
 * ButterKnife binding that sets the container and two child view fields of a
 * ContactsAnimationDummyView from its layout. It fails if an id is absent or the container is not
 * a FrameLayout, and unbind clears the fields once; a second unbind throws.
 */
package com.velvivia.drivemode.contact.ui.view.message;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ContactsAnimationDummyView_ViewBinding<T extends ContactsAnimationDummyView> implements Unbinder {
  protected T target;

  public ContactsAnimationDummyView_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.contacts_dummy, "field 'mContainer'", FrameLayout.class);
    target.mLeftDummyView = Utils.findRequiredView(source, R.id.left_dummy_view, "field 'mLeftDummyView'");
    target.mBigDummyView = Utils.findRequiredView(source, R.id.big_dummy_view, "field 'mBigDummyView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mLeftDummyView = null;
    target.mBigDummyView = null;

    this.target = null;
  }
}
