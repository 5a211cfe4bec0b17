/*
 * Shows the garage screen: a profile image, name and email or a login button, a point counter, and
 * shop and trips entries that play a sound and forward taps to the presenter. Fields are injected
 * from the context's object graph before the layout is inflated and its views are bound. Attach
 * hands this view to the presenter and creates the two popups for its activity. Detach drops the
 * view, unbinds and clears the popups, and the next attach binds again. Methods that touch views
 * check the profile image field first, because detach leaves every bound view null.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.home.ui.screen.GarageScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.GooglePlayServicesOutdatedPopup;
import com.velvivia.drivemode.tutorial.ui.view.GarageTutorialPopup;
import com.dravero.presenters.flow.view.HandlesBack;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class GarageView extends ScrollView implements HandlesBack {

  @Inject
  GarageScreen.Presenter presenter;
  @Inject
  FeedbackManager feedbackManager;
  @Inject
  Picasso picasso;
  @Inject
  DrivemodeConfig drivemodeConfig;

  GooglePlayServicesOutdatedPopup gpsOutdatedPopup;
  GarageTutorialPopup tutorialPopup;

  @BindView(R.id.garage_title)
  TextView mTitle;

  @BindView(R.id.close_button)
  ImageView mCloseButton;

  @BindView(R.id.profile_image)
  ImageView mUserImage;

  @BindView(R.id.user_name)
  TextView mUserName;

  @BindView(R.id.user_email)
  TextView mUserEmail;

  @BindView(R.id.login_button)
  View mLoginButton;

  @BindView(R.id.trips_image)
  ImageView mTripsImage;

  @BindView(R.id.shop_image)
  ImageView mShopImage;

  @BindView(R.id.white_header)
  View mWhiteHeader;

  @BindView(R.id.garage_main_layout)
  ConstraintLayout mMainLayout;

  @BindView(R.id.trips_layout)
  ConstraintLayout mTripsLayout;

  @BindView(R.id.flipmeter)
  CoinCounter mCounter;

  private Unbinder unbinder;

  public GarageView(Context context) {
    super(context);
    initView();
  }

  public GarageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * Only wired when there is no account at attach; it plays the small select sound, then asks the
   * presenter to check permissions.
   */
  private void onLoginButtonClick(View view) {
    feedbackManager.playSelectSmall();
    presenter.checkPermissions();
  }

  // Back presses are not handled by this view.
  @Override
  public boolean handleBack() {
    return false;
  }

  private void initView() {
    if (!isInEditMode()) {
      // Injection has to come first because presenter is read a few lines down; in the layout
      // editor it is skipped and presenter stays null.
      ObjectGraphService.inject(getContext(), this);
    }
    inflate(getContext(), R.layout.view_garage, this);
    // Setting unbinder here keeps the first attach from binding a second time.
    unbinder = ButterKnife.bind(this);

    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.background_3x3);
    if (!isInEditMode()) {
      // The window, not this view, gets the 3x3 background, repeated in both directions by
      // TileDrawable; the editor skips this step because presenter is null there.
      presenter.getActivity().getWindow().setBackgroundDrawable(new TileDrawable(drawable, Shader.TileMode.REPEAT));
    }

    // Raising these four views to the top of their parent's drawing order keeps them above any
    // sibling views they overlap.
    mWhiteHeader.bringToFront();
    mTitle.bringToFront();
    mUserImage.bringToFront();
    mCloseButton.bringToFront();
  }

  // True once the views have been unbound.
  private boolean isUserImageUnset() {
    return mUserImage == null;
  }

  /**
   * Fills name and email from the presenter's user and swaps the login button for them; it returns
   * without change when the views are unbound or there is no account.
   */
  public void updateUserInfo() {
    if (isUserImageUnset()) {
      return;
    }

    if (!presenter.hasAccount()) {
      return;
    }

    mUserName.setText(presenter.getUser().getName());
    mUserEmail.setText(presenter.getUser().getEmail());
    mUserName.setVisibility(View.VISIBLE);
    mUserEmail.setVisibility(View.VISIBLE);
    mLoginButton.setVisibility(View.GONE);
  }

  public GooglePlayServicesOutdatedPopup getGPSOutdatedPopup() {
    return gpsOutdatedPopup;
  }

  public GarageTutorialPopup getGarageTutorialPopup() {
    return tutorialPopup;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (unbinder == null) {
      unbinder = ButterKnife.bind(this);
    }
    // New popups are made on each attach for the presenter's current activity; the getters return
    // null between detach and the next attach.
    gpsOutdatedPopup = new GooglePlayServicesOutdatedPopup(presenter.getActivity());
    tutorialPopup = new GarageTutorialPopup(presenter.getActivity());

    presenter.takeView(this);
    if (presenter.hasAccount()) {
      updateUserInfo();
    } else {
      mUserName.setVisibility(View.GONE);
      mUserEmail.setVisibility(View.GONE);
      mLoginButton.setVisibility(View.VISIBLE);
      // setOnClickListener replaces any earlier listener, so repeated attaches without an account
      // do not stack handlers.
      mLoginButton.setOnClickListener(button -> onLoginButtonClick(button));
    }
  }

  @OnClick(R.id.close_button)
  public void onClickCloseButton() {
    feedbackManager.playMainMenuClose();
    presenter.close();
  }

  @Override
  protected void onDetachedFromWindow() {
    // unbind nulls every bound view. Until the next attach binds them again, the isUserImageUnset
    // guards turn late calls into no-ops.
    presenter.dropView(this);
    // unbinder is null only after an unbind, and unbinding twice throws, so the check and reset
    // limit unbind to one call per bind.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }

    gpsOutdatedPopup = null;
    tutorialPopup = null;
    super.onDetachedFromWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @OnClick(R.id.shop_layout)
  public void onShopClick() {
    if (isUserImageUnset()) {
      return;
    }

    feedbackManager.playSelectSmall();
    presenter.openShop();
  }

  @OnClick(R.id.trips_layout)
  public void onTripsClick() {
    if (isUserImageUnset()) {
      return;
    }

    feedbackManager.playSelectSmall();
    presenter.openTripHistory();
  }

  public void setPoints(long points) {
    // The count is passed as decimal text, e.g. 1250 becomes "1250", with true forwarded to
    // CoinCounter.setPoints.
    mCounter.setPoints(String.valueOf(points), true);
  }

  public void setUserImage(String imageUrl) {
    if (isUserImageUnset()) {
      return;
    }

    // A null or empty URL shows the grey unknown-contact icon; otherwise the white contact icon is
    // shown while the URL loads, and the loaded photo passes through ContactPhotoTransformation.
    if (TextUtils.isEmpty(imageUrl)) {
      picasso.load(R.drawable.ic_unknown_contact_grey).into(mUserImage);
    } else {
      picasso.load(imageUrl)
          .placeholder(R.drawable.ic_contact_white_icon)
          .transform(new ContactPhotoTransformation())
          .into(mUserImage);
    }
  }
}
