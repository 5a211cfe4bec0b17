// Stand-in for jp.yokomark.widget.compound (checkable layouts; not served by any registry):
// told when a CompoundViewGroup's checked state changes.
package jp.yokomark.widget.compound;

public interface OnCheckedChangeListener {
    void onCheckedChanged(CompoundViewGroup group, boolean checked);
}
