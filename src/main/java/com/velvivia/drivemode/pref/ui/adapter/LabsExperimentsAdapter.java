/*
 * Lists labs entries of two kinds in one ListView: experiments with an on/off container, and plain
 * text rows with a name and summary. Items arrive through setItems, which replaces the list and
 * refreshes; until then the adapter reports no rows. Each item's type chooses both its layout and
 * its view type. The views a row needs are found once per inflation and cached in a ViewHolder
 * stored as the row's tag. An experiment row reads its checked state from Experiments.isEnabled,
 * and is disabled when the running platform is older than the experiment's minimum API level.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.pref.entity.SettingLabsItem;

import java.util.List;

import jp.yokomark.widget.compound.CompoundLinearLayout;

public class LabsExperimentsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Held by reference, and null until setItems is called.
     */
    private List<SettingLabsItem> items;

    private Context context;

    public LabsExperimentsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * EXPERIMENT uses the experiment layout; every other type uses the text layout.
     */
    private int getLayoutForType(SettingLabsItem.ItemType type) {
        return SettingLabsItem.ItemType.EXPERIMENT == type ?
                R.layout.row_labs_experiment : R.layout.row_labs_text;
    }

    public SettingLabsItem getLabsItem(int position) {
        return items.get(position);
    }

    public void setItems(List<SettingLabsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be attached before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getLabsItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView requires view types from 0 up to getViewTypeCount() minus one, so the type
        // values must stay inside that range. Matching types guarantee that a recycled convertView
        // already has the layout for this item.
        return getLabsItem(position).getItemType().getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingLabsItem item = getLabsItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // ListView only offers a convertView of the same view type, which is why the reuse
            // branch below can skip any type check.
            convertView = inflater.inflate(getLayoutForType(item.getItemType()), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.labs_name);
            // Both layouts must provide labs_name and labs_description. labs_container is only
            // read for experiment rows.
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.labs_description);
            viewHolder.containerView = (CompoundLinearLayout) convertView.findViewById(R.id.labs_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (item.getItemType()) {
            case EXPERIMENT:
                Experiments.Experiment exp = item.getExperiment();
                viewHolder.containerView.setChecked(Experiments.isEnabled(exp));
                // The level tag is prepended directly to the localized name, with no separator.
                viewHolder.nameView.setText(exp.getLevelTag() +
                        context.getResources().getString(exp.getNameResId()));
                viewHolder.descriptionView.setText(context.getResources().getString(exp.getDescriptionResId())
                );
                // For example, an experiment with minimum level 26 is shown but disabled on a
                // device running 24, and enabled on 26 or newer. Both branches set the state
                // because a recycled row keeps its previous value.
                if (exp.getMinApiLevel() > Build.VERSION.SDK_INT) {
                    convertView.setEnabled(false);
                } else {
                    convertView.setEnabled(true);
                }
                break;
            case TEXT:
                viewHolder.nameView.setText(item.getText());
                viewHolder.descriptionView.setText(item.getSummary());
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant.
        return SettingLabsItem.ItemType.values().length;
    }

    static class ViewHolder {
        TextView nameView;

        TextView descriptionView;

        CompoundLinearLayout containerView;
    }
}
