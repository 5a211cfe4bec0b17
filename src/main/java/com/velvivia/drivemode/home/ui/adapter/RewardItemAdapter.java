/*
 * List adapter for reward items, inflating rows from the layout passed to the constructor. Each
 * row loads the item's icon resource through Picasso into the icon view and shows the title from
 * its string resource. It also shows the mileage threshold in miles, or a free label when the item
 * has no positive threshold.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RewardItemAdapter extends BindableAdapter {

    /**
     * Used as given, with no copy, so changes to the caller's list show up in the rows.
     */
    private List<EarningsMiles.RewardItem> rewards;
    private final int layoutResId;
    private Picasso picasso;

    public RewardItemAdapter(Context context, int layoutResId, List<EarningsMiles.RewardItem> rewards, Picasso picasso) {
        super(context);
        this.layoutResId = layoutResId;
        this.rewards = rewards;
        this.picasso = picasso;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    public EarningsMiles.RewardItem getReward(int position) {
        return rewards.get(position);
    }

    public void bindRewardView(EarningsMiles.RewardItem rewardItem, int position, View view) {
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView target_miles = (TextView) view.findViewById(R.id.target_miles_text);

        // Picasso loads the icon resource into the view without blocking.
        picasso.load(rewardItem.iconRes).into(icon);
        name.setText(getContext().getString(rewardItem.titleRes));

        // Example: a threshold of 500 is formatted as a miles abbreviation for 500; 0 or a
        // negative value shows the free label.
        if (rewardItem.milesThreshold > 0) {
            target_miles.setText(UnitUtils.DistanceUnit.MILES.formatAbbreviation(getContext(), rewardItem.milesThreshold));
        } else {
            target_miles.setText(R.string.unit_distance_miles_free);
        }
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindRewardView((EarningsMiles.RewardItem) item, position, view);
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return getReward(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }
}
