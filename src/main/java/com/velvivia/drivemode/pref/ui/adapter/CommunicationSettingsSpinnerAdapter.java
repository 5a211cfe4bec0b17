/*
 * Supplies the rows of a spinner that picks a communication setting, with a compact look for the
 * closed spinner and a fuller one for its dropdown. The closed view is inflated from itemLayoutId
 * and shows the setting's title beside one icon shared by all rows. The dropdown view is inflated
 * from dropdownLayoutId and shows both title and description. The base adapter routes the work:
 * newView with bindView for the closed view, and inflateView with bindDropDownView for the
 * dropdown, each taking the object from getItem. Positions follow the order of the given array.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.entity.CommunicationSetting;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An adapter which provides a view for communication settings
 *
 */

public class CommunicationSettingsSpinnerAdapter extends BindableAdapter {
    public static final String TAG = CommunicationSettingsSpinnerAdapter.class.getSimpleName();

    private final List<CommunicationSetting> settings;
    private final int itemLayoutId;
    private final int dropdownLayoutId;
    private final int iconResId;

    public CommunicationSettingsSpinnerAdapter(Context context, CommunicationSetting[] settings, int iconResId,
            @LayoutRes int itemLayoutId, @LayoutRes int dropdownLayoutId) {
        super(context);
        // Arrays.asList is backed by the array. The wrapper blocks changes made through this
        // adapter, but not writes the caller makes to the array itself.
        this.settings = Collections.unmodifiableList(Arrays.asList(settings));
        this.iconResId = iconResId;
        this.itemLayoutId = itemLayoutId;
        this.dropdownLayoutId = dropdownLayoutId;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(itemLayoutId, container, false);
    }

    public CommunicationSetting getSetting(int position) {
        return settings.get(position);
    }

    public void bindSetting(CommunicationSetting setting, int position, View view) {
        // The closed layout must supply the framework ids text1 and icon. A layout without them
        // makes findViewById return null, and these calls then throw.
        TextView titleView = (TextView) view.findViewById(android.R.id.text1);
        titleView.setText(setting.getTitle());
        ImageView iconView = (ImageView) view.findViewById(android.R.id.icon);
        // The same icon resource is used for every setting, whatever its position.
        iconView.setImageResource(iconResId);
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindSetting((CommunicationSetting) item, position, view);
    }

    @Override
    public View inflateView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(dropdownLayoutId, parent, false);
    }

    public void bindDescribedSetting(CommunicationSetting setting, int position, View view) {
        // The dropdown layout uses app ids rather than framework ids, so the two layouts are not
        // interchangeable.
        TextView titleView = (TextView) view.findViewById(R.id.setting_title);
        TextView descView = (TextView) view.findViewById(R.id.setting_description);
        titleView.setText(setting.getTitle());
        descView.setText(setting.getDescription());
    }

    @Override
    public void bindDropDownView(Object item, int position, View view) {
        bindDescribedSetting((CommunicationSetting) item, position, view);
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        return getSetting(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the adapter offers no way to change the list.
        return position;
    }
}
