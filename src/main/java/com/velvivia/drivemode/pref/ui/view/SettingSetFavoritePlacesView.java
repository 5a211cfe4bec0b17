/*
 * Screen view for favorite places, shown in a drag-sortable list with an empty placeholder, plus
 * an add button and a header with a back arrow. Construction injects the presenter and feedback
 * manager and binds the views. Attaching hands the view to the presenter and wires the back arrow;
 * detaching drops the view and clears the bindings. Taps on the add button are ignored once the
 * bindings have been cleared.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoritePlacesScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.mobeta.android.dslv.DragSortListView;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingSetFavoritePlacesView extends LinearLayout implements HandlesBack {
    @Inject
    SettingSetFavoritePlacesScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;
    @BindView(R.id.header)
    NavigationHeaderView mHeader;
    @BindView(R.id.favorite_places_list_view)
    DragSortListView mFavoritePlaceListView;
    @BindView(R.id.favorite_places_list_empty_view)
    View mFavoritePlaceEmptyView;
    private Unbinder unbinder;

    public SettingSetFavoritePlacesView(Context context) {
        super(context);
        init();
    }

    public SettingSetFavoritePlacesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_setting_set_favorite_places, this);
        unbinder = ButterKnife.bind(this, this);
    }

    private boolean isHeaderMissing() {
        // mHeader becomes null only when unbind clears the bindings, so it serves as the sign that
        // the bound views are gone.
        return mHeader == null;
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    public DragSortListView getFavoritePlaceListView() {
        return mFavoritePlaceListView;
    }

    @OnClick(R.id.add_favorite_button)
    public void onAddFavoriteButtonClick() {
        // Ignore clicks once the views have been unbound
        if (!isHeaderMissing()) {
            feedbackManager.playSelectSmall();
            presenter.addFavoritePlace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        // Back plays the vibrating click before the presenter navigates away.
        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
        // The list switches to the placeholder by itself while its adapter is empty.
        mFavoritePlaceListView.setEmptyView(mFavoritePlaceEmptyView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter lets go of the view while its bound fields are still set; unbinding comes
        // afterwards.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
