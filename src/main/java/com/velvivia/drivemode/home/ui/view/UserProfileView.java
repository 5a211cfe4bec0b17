/*
 * A profile screen view that shows what the injected UserProfileScreen presenter passes in (photo,
 * name or sign-in button, earned miles, the next reward, recent trips, reward dialogs) and turns
 * its button clicks into presenter calls. It is registered with the presenter only while attached
 * to a window. Child views and the trip adapter are looked up in onFinishInflate, so the setters
 * below need inflation to have finished first.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.home.ui.adapter.TripHistoryAdapter;
import com.velvivia.drivemode.home.ui.screen.UserProfileScreen;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * The user's profile: photo and name (or a sign-in button), the miles driven towards the next
 * reward, the rewards entry and the recent trips.
 */
public class UserProfileView extends RelativeLayout {

    @Inject
    UserProfileScreen.Presenter presenter;

    @Inject
    Picasso picasso;

    @Inject
    DrivemodeConfig config;

    private ImageView userImage;
    private TextView userName;
    private TextView loginButton;
    private TextView earnedMilesText;
    private TotalMilesView totalMilesView;
    private TripHistoryAdapter tripHistoryAdapter;

    private float earnedMiles;

    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout previews have no object graph, so injection is skipped there and the injected
        // fields stay null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        userImage = (ImageView) findViewById(R.id.profile_image);
        userName = (TextView) findViewById(R.id.user_name);
        loginButton = (TextView) findViewById(R.id.login_button);
        earnedMilesText = (TextView) findViewById(R.id.earned_miles);
        totalMilesView = (TotalMilesView) findViewById(R.id.total_miles);
        ListView tripList = (ListView) findViewById(R.id.trip_history_list);
        // The list starts empty and setTripHistory fills it. The adapter is given the configured
        // units.
        tripHistoryAdapter = new TripHistoryAdapter(getContext(), new ArrayList<>(), config.getUnitsConfig());
        tripList.setAdapter(tripHistoryAdapter);

        findViewById(R.id.back_button).setOnClickListener(v -> presenter.finishActivity());
        findViewById(R.id.reward_button).setOnClickListener(v -> presenter.openRewardScreen());
        findViewById(R.id.trip_history_button).setOnClickListener(v -> presenter.openTripHistory());
        loginButton.setOnClickListener(v -> presenter.checkPermissions());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered first. The name or sign-in button is then drawn from the
        // presenter's current user, so it is correct each time the view is attached.
        presenter.takeView(this);
        updateProfile();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the signed-in user's name, or the sign-in button without a user.
     */
    public void updateProfile() {
        User user = presenter.getUser();
        boolean signedIn = user != null;
        userName.setVisibility(signedIn ? VISIBLE : GONE);
        loginButton.setVisibility(signedIn ? GONE : VISIBLE);
        if (signedIn) {
            // A user whose name is null shows their email instead. An empty name still counts as a
            // name and shows as blank.
            userName.setText(user.getName() == null ? user.getEmail() : user.getName());
        }
    }

    public void setUserImage(String imageUrl) {
        // A null or empty url shows the unknown-contact drawable directly. Otherwise Picasso shows
        // that drawable as a placeholder until the image loads.
        if (TextUtils.isEmpty(imageUrl)) {
            userImage.setImageResource(R.drawable.ic_call_unknown_contact);
        } else {
            picasso.load(imageUrl).placeholder(R.drawable.ic_call_unknown_contact).into(userImage);
        }
    }

    /**
     * The next reward follows the total miles driven.
     */
    public void setTargetMilesLevel(int totalMiles) {
        totalMilesView.setTargetRewardItem(totalMiles);
    }

    public float getEarnedMiles() {
        return earnedMiles;
    }

    public void setEarnedMile(float miles) {
        earnedMiles = miles;
        // The label rounds to the nearest whole mile, so 12.5 shows 13 and 12.4 shows 12. The
        // progress view and getEarnedMiles keep the exact float.
        earnedMilesText.setText(String.valueOf(Math.round(miles)));
        totalMilesView.setProgress(miles);
    }

    public void showRewardMile(RewardMiles.RewardMileItem item) {
        // The title and text come from the item's resource ids. OK only closes the dialog, and
        // nothing is reported back.
        new AlertDialog.Builder(getContext(), R.style.Theme_Popup)
                .setTitle(item.titleResId)
                .setMessage(item.detailResId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void setTripHistory(List<TripHistory> tripHistories) {
        // Hands the trips to the adapter built in onFinishInflate, so this must not run before
        // inflation.
        tripHistoryAdapter.addTrips(tripHistories);
    }
}
