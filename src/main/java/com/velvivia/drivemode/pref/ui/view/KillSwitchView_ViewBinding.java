/*
 * Wires a KillSwitchView to views in its layout. The constructor finds each required view by id
 * and assigns it to the target's fields. It also attaches listeners that pass text edits, add and
 * save clicks and list long presses to the target's handler methods. The views that got listeners
 * are kept in private fields so unbind can detach those listeners later. unbind nulls the target's
 * fields and the listeners, and a second call throws IllegalStateException.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class KillSwitchView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private KillSwitchView target;

  /**
   * Kept so unbind can pass this same watcher instance to removeTextChangedListener, which removes
   * a listener only by identity.
   */
  private TextWatcher versionTextViewTextWatcher;
  private View versionTextView;
  private View addButtonView;
  private View killedVersionsListView;
  private View saveButtonView;

  public KillSwitchView_ViewBinding(KillSwitchView target, View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    // findRequiredView throws if source has no version_text view, so a layout without it fails at
    // bind time; the description string only goes into that error message.
    view = Utils.findRequiredView(source, R.id.version_text, "field 'mVersion' and method 'onVersionTextChanged'");
    target.mVersion = Utils.castView(view, R.id.version_text, "field 'mVersion'", EditText.class);
    versionTextView = view;
    versionTextViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only the new text and the start offset reach the target; before and count are dropped,
        // and the other two TextWatcher callbacks do nothing.
        target.onVersionTextChanged(text, start);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(versionTextViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
    target.mAddButton = view;
    addButtonView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap calls onAddClick once.
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.killed_versions_list_view, "field 'mListView' and method 'onVersionLongClick'");
    target.mListView = Utils.castView(view, R.id.killed_versions_list_view, "field 'mListView'", ListView.class);
    killedVersionsListView = view;
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The row position goes in and the target's boolean comes back unchanged; true tells the
        // ListView that the long press was consumed.
        return target.onVersionLongClick(position);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    // save_button is not stored in any field of the target; it is looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveClick'");
    saveButtonView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    KillSwitchView target = this.target;
    // A second unbind finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mVersion = null;
    target.mAddButton = null;
    target.mListView = null;
    target.mHeader = null;

    ((TextView) versionTextView).removeTextChangedListener(versionTextViewTextWatcher);
    versionTextViewTextWatcher = null;
    versionTextView = null;
    // Clearing the listeners releases the anonymous handlers, which capture the target, from views
    // that may outlive this binding.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    ((AdapterView<?>) killedVersionsListView).setOnItemLongClickListener(null);
    killedVersionsListView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
