/*
 * Scroll view for the driving profile screen: the user's name and email or a login button, an
 * avatar, a distance counter and an entry to trips. On construction it injects its dependencies,
 * inflates its layout and binds the views. When attached it registers with the presenter through
 * takeView; when detached it calls dropView and unbinds. While registered, the presenter pushes
 * data through updateUserInfo, setUserImage and setDistance. Those methods do nothing once the
 * views are unbound.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.TileDrawable;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.home.ui.screen.DrivingProfileScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.GooglePlayServicesOutdatedPopup;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class DrivingProfileView extends ScrollView implements HandlesBack {

    @Inject
    Picasso picasso;

    @Inject
    DrivingProfileScreen.Presenter presenter;

    /**
     * Created anew on each attach for the presenter's activity and cleared on detach;
     * getGPSOutdatedPopup returns null while detached.
     */
    GooglePlayServicesOutdatedPopup gpsOutdatedPopup;

    @BindView(R.id.close_button)
    ImageView mCloseButton;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.user_email)
    TextView mUserEmail;

    @BindView(R.id.login_button)
    View mLoginButton;

    @BindView(R.id.trips_layout)
    RelativeLayout mTripsLayout;

    @BindView(R.id.trips_image)
    ImageView mTripsImage;

    @BindView(R.id.distance_unit)
    TextView mDistanceUnit;

    @BindView(R.id.white_header)
    View mWhiteHeader;

    @BindView(R.id.profile_image)
    ImageView mUserImage;

    @BindView(R.id.driving_profile_title)
    TextView mTitle;

    @BindView(R.id.flipmeter)
    CoinCounter mCounter;

    @BindView(R.id.driving_profile_main_layout)
    ConstraintLayout mMainLayout;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    DrivemodeConfig drivemodeConfig;

    private Unbinder unbinder;

    public DrivingProfileView(Context context) {
        super(context);
        init();
    }

    public DrivingProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Highest distance shown so far; setDistance compares against it, so the counter never moves
     * down.
     */
    Double distance = 0.0;


    @Override
    public boolean handleBack() {
        return false;
    }

    @OnClick(R.id.close_button)
    public void onClickCloseButton() {
        feedbackManager.playMainMenuClose();
        presenter.onCloseClicked();
    }

    private void init() {
        // Injection has to happen before the lines below, which use presenter and drivemodeConfig.
        if (!isInEditMode())
            ObjectGraphService.inject(getContext(), this);
        inflate(getContext(), R.layout.view_driving_profile, this);
        unbinder = ButterKnife.bind(this);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.background_3x3);
        // Changes the whole activity window's background, not just this view, by repeating the
        // drawable as tiles.
        presenter.getActivity().getWindow().setBackgroundDrawable(new TileDrawable(drawable, Shader.TileMode.REPEAT));
        // Each call moves the view to the top of its parent's drawing order, so the last one here,
        // the close button, ends up drawn above the others.
        mWhiteHeader.bringToFront();
        mTitle.bringToFront();
        mUserImage.bringToFront();
        mCloseButton.bringToFront();
        UnitUtils.DistanceUnit unit = drivemodeConfig.getUnitsConfig().getDistanceUnit();
        // The unit label is computed once from the starting distance 0.0; setDistance updates only
        // the counter.
        mDistanceUnit.setText(unit.getUnitName(getContext(), distance.doubleValue()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the binder was released and fields nulled, so re-attaching binds the
        // views again.
        if (unbinder == null)
            unbinder = ButterKnife.bind(this);
        gpsOutdatedPopup = new GooglePlayServicesOutdatedPopup(presenter.getActivity());
        presenter.takeView(this);
        // Logged-out users see only the login button; logged-in state is filled in by
        // updateUserInfo.
        if (presenter.isLoggedIn()) {
            updateUserInfo();
        } else {
            mUserName.setVisibility(GONE);
            mUserEmail.setVisibility(GONE);
            mLoginButton.setVisibility(VISIBLE);
            mLoginButton.setOnClickListener(button -> {
                feedbackManager.playSelectSmall();
                presenter.onLoginClicked();
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void updateUserInfo() {
        if (isViewDetached())
            return;
        if (!presenter.isLoggedIn())
            return;

        mUserName.setText(presenter.getUser().getName());
        mUserEmail.setText(presenter.getUser().getEmail());
        mUserName.setVisibility(VISIBLE);
        mUserEmail.setVisibility(VISIBLE);
        mLoginButton.setVisibility(GONE);
    }

    public void setDistance(Double distance){
        // Example: with 12.0 stored, 15.7 shows "15" (intValue truncates) and stores 15.7; a later
        // 14.0 is ignored.
        if(distance > this.distance){
            mCounter.setPoints(String.valueOf(distance.intValue()), true);
            this.distance = distance;
        }
    }

    public void setUserImage(String thumbnailImageUrl) {
        if (isViewDetached())
            return;
        // Null or empty URLs load the local unknown-contact image with no transformation.
        if (TextUtils.isEmpty(thumbnailImageUrl)) {
            picasso.load(R.drawable.ic_unknown_contact_grey)
                .into(mUserImage);
        } else {
            picasso.load(thumbnailImageUrl)
                .placeholder(R.drawable.ic_contact_white_icon)
                .transform(new ContactPhotoTransformation())
                .into(mUserImage);
        }
    }

    @OnClick(R.id.trips_layout)
    public void onTripsClick() {
        if (isViewDetached())
            return;
        feedbackManager.playSelectSmall();
        presenter.onTripsClicked();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view leaves the presenter before unbinding, and super runs last.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        gpsOutdatedPopup = null;
        super.onDetachedFromWindow();
    }

    private boolean isViewDetached() {
        // Unbinding nulls every bound field, so a null mUserImage means the views are not bound:
        // before binding or after detach.
        return mUserImage == null;
    }

    public GooglePlayServicesOutdatedPopup getGPSOutdatedPopup() {
        return gpsOutdatedPopup;
    }
}
