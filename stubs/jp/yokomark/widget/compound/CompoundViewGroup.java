// Stand-in for jp.yokomark.widget.compound (checkable layouts; not served by any registry):
// a view group that is checked or not, like a CompoundButton, and reports changes to a listener.
package jp.yokomark.widget.compound;

import android.widget.Checkable;

public interface CompoundViewGroup extends Checkable {
    void setOnCheckedChangeListener(OnCheckedChangeListener listener);
}
