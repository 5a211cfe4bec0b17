/*
 * Supplies a spinner's rows for a fixed list of speed units. newView and bindView build and fill
 * the collapsed row, with the unit's label and the fixed icon. inflateView and bindDropDownView do
 * the same for each dropdown row, with the label only. getCount, getItem and getUnit all read the
 * one list made in the constructor, so a position means the same unit in every method.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.locale.UnitUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An adapter which provides a view for speed units, in the order given, so a unit's position is
 * its index in that array.
 */
public class UnitsSettingsSpinnerAdapter extends BindableAdapter {

    private final List<UnitUtils.SpeedUnit> units;
    private final int iconResId;

    /**
     * iconResId is drawn on the collapsed row.
     */
    public UnitsSettingsSpinnerAdapter(Context context, UnitUtils.SpeedUnit[] units, int iconResId) {
        super(context);
        // Arrays.asList wraps the caller's array as a fixed-size view rather than copying it, and
        // a null array fails here. The unmodifiable wrapper blocks writes through this list only.
        this.units = Collections.unmodifiableList(Arrays.asList(units));
        this.iconResId = iconResId;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.spinner_settings_home, container, false);
    }

    public UnitUtils.SpeedUnit getUnit(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException from List.get.
        return units.get(position);
    }

    /**
     * The collapsed layout must contain android.R.id.text1 and android.R.id.icon.
     */
    public void bindUnit(UnitUtils.SpeedUnit unit, int position, View view) {
        TextView titleView = (TextView) view.findViewById(android.R.id.text1);
        // The label comes from the unit itself, resolved against this adapter's context.
        titleView.setText(unit.getRepresentation(getContext()));
        ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);
        iconView.setImageResource(iconResId);
    }

    @Override
    public void bindView(Object item, int position, View view) {
        // Any item that is not a SpeedUnit throws ClassCastException here, so items must be the
        // ones getItem returns.
        bindUnit((UnitUtils.SpeedUnit) item, position, view);
    }

    /**
     * Dropdown rows show the unit alone.
     */
    @Override
    public View inflateView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.spinner_units_settings_dropdown_item, parent, false);
    }

    @Override
    public void bindDropDownView(Object item, int position, View view) {
        // The dropdown layout names its label R.id.setting_title, not android.R.id.text1, so it
        // cannot reuse bindUnit.
        TextView titleView = (TextView) view.findViewById(R.id.setting_title);
        titleView.setText(((UnitUtils.SpeedUnit) item).getRepresentation(getContext()));
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return getUnit(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a unit only while the array keeps
        // its order.
        return position;
    }
}
