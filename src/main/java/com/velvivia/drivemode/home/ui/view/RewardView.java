/*
 * The reward screen, which inflates view_reward into itself at construction. It holds an
 * earn-miles toggle and a list of reward items. While attached, it binds its views and gives
 * itself to the presenter, which drives it through the setters. Taps on an item, the toggle and
 * back are sent to the presenter. Injection runs before inflation in every constructor.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.home.ui.adapter.RewardItemAdapter;
import com.velvivia.drivemode.home.ui.screen.RewardScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * The reward screen: the earn-miles toggle, which shows the miles earned so far while it is on,
 * and the list of reward items with the miles each one needs.
 */
public class RewardView extends LinearLayout implements HandlesBack {

    @Inject
    RewardScreen.Presenter presenter;

    @Inject
    Picasso picasso;

    EarnMilesToggleView mEarnMilesToggleView;

    ListView mRewardItemListView;

    private Unbinder unbinder;

    public RewardView(Context context) {
        super(context);
        initView(context);
    }

    public RewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors go through here, so each path injects and then inflates.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // The layout's children are added directly under this LinearLayout.
        inflate(context, R.layout.view_reward, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding precedes takeView, so setters the presenter calls when it takes the view run
        // after binding.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            // The unbinder is cleared, so a later detach does not unbind twice.
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    public void setRewardItems(List<EarningsMiles.RewardItem> items) {
        // A fresh adapter is built on each call, and Picasso is passed in for the item images.
        RewardItemAdapter adapter = new RewardItemAdapter(getContext(), R.layout.row_reward_item, items, picasso);
        mRewardItemListView.setAdapter(adapter);
        // The listener captures this adapter, so a click position maps to an item of the list
        // passed in this call.
        mRewardItemListView.setOnItemClickListener((parent, view, position, id) ->
                presenter.showExplanation(adapter.getReward(position)));
    }

    /**
     * Sets the toggle without animating it.
     */
    public void setInitialEarnMilesState(boolean earnMiles) {
        mEarnMilesToggleView.setInitialState(earnMiles);
    }

    public void setEarnMilesState(boolean earnMiles) {
        // The state is sent to the toggle, unlike setInitialEarnMilesState, which sets it without
        // animating.
        mEarnMilesToggleView.setState(earnMiles);
    }

    public void setEarnedMiles(long miles) {
        // The miles are shown as plain decimals with no grouping, so 12000 becomes "12000".
        mEarnMilesToggleView.setEarnedMilesText(String.valueOf(miles));
    }

    void toggleEarnMilesState() {
        presenter.toggleEarnMiles();
    }

    void onClickBackButton() {
        presenter.goBack();
    }

    @Override
    public boolean handleBack() {
        // The presenter's result is returned as is; true tells the caller that the back press was
        // handled.
        return presenter.goBack();
    }
}
