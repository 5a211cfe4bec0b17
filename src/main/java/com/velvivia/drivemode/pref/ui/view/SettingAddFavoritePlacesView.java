/*
 * Form for naming a favorite place before saving it, showing the destination title and address and
 * an editable name field with a clear icon. The presenter is taken on attach and dropped on
 * detach; it supplies the shown values through setName and setAddress and carries out the save or
 * the move back. Save checks the input here first and passes on only a non-blank, non-duplicate
 * name, together with the address currently displayed.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.widget.RightDrawableOnTouchListener;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingAddFavoritePlacesScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingAddFavoritePlacesView extends LinearLayout implements HandlesBack {
    @Inject SettingAddFavoritePlacesScreen.Presenter presenter;
    @Inject FeedbackManager feedbackManager;
    private Unbinder unbinder;

    @BindView(R.id.header) NavigationHeaderView mHeader;
    @BindView(R.id.destination_title) TextView mDestinationTitle;
    @BindView(R.id.destination_address) TextView mDestinationAddress;
    @BindView(R.id.location_name) public EditText mPlaceName;

    public SettingAddFavoritePlacesView(Context context) {
        super(context);
        setUp();
    }

    public SettingAddFavoritePlacesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_setting_add_favorite_place, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
        // Tapping the drawable at the right edge of the name field empties the field.
        mPlaceName.setOnTouchListener(new RightDrawableOnTouchListener(){
            @Override
            public void onRightDrawableClick() {
                mPlaceName.getText().clear();
            }
        });
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClicked() {
        feedbackManager.playSelectSmallWithVibration();
        presenter.goBack();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.save_button)
    public void onSaveButtonClicked() {
        // The sound plays before validation, so a rejected save still gives feedback.
        feedbackManager.playSelectSmall();
        // Checks run in order, with a blank name judged by StringUtils.isBlank failing first, so
        // for an empty name the presenter's duplicate check never runs.
        if (StringUtils.isBlank(mPlaceName.getText().toString())) {
            feedbackManager.showErrorResource(R.string.toast_settings_navigation_favorite_edit_input_name_empty_error);
        } else if (presenter.isDuplicate()) {
            feedbackManager.showErrorResource(R.string.settings_destination_favorite_error_duplicate);
        } else {
            // The saved address is the text currently shown, which is whatever setAddress last put
            // there.
            presenter.saveFavoritePlace(mPlaceName.getText().toString(), mDestinationAddress.getText().toString());
        }
    }

    public void setAddress(String destinationAddress) {
        mDestinationAddress.setText(destinationAddress);
    }

    /**
     * Fills both the editable name and the title, so the title keeps the original name while the
     * user edits the field.
     */
    public void setName(String destinationName) {
        mPlaceName.setText(destinationName);
        mDestinationTitle.setText(destinationName);
    }
}
