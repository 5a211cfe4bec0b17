/*
 * A panel that shows a map of the current position and two action rows for sharing it with a
 * contact. The injected presenter supplies the actions, and once the map is ready the view asks it
 * for location updates. updateLocation and setRecipientName are the public inputs that move the
 * camera and restyle the rows. Taps move through a recipient-chosen state and then a sending
 * state, which the view tracks only through the visibility of mItemOneButton and mItemOneRelative.
 * Binding and the presenter link are tied to attaching to a window.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.miniapp.ui.screen.LocationShareScreen;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Location sharing panel holding a map view. The host must forward initMap, onStart, onResume,
 * onPause, onStop, onDestroy and saveMapState. Every forward except saveMapState is ignored until initMap
 * has run.
 */
public class LocationShareView extends RelativeLayout implements OnMapReadyCallback {

    @Inject
    LocationShareScreen.Presenter presenter;
    @Inject
    Activity activity;
    @Inject
    DrivemodeConfig config;
    @Inject
    Handler handler;

    @BindView(R.id.item1_button)
    TextView mItemOneButton;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.item1_relative)
    View mItemOneRelative;
    @BindView(R.id.item2_relative)
    RelativeLayout mItemTwoRelative;
    @BindView(R.id.maps)
    MapView mMapView;
    @BindView(R.id.item2_title)
    TextView mItemTwoTitle;
    @BindView(R.id.item1_title)
    TextView mItemOneTitle;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until onMapReady, and updateLocation does nothing while it is null.
     */
    private GoogleMap googleMap;
    /**
     * The previous position. Null means no fix has arrived yet, which makes the first update jump
     * the camera before it animates.
     */
    private LatLng lastLatLng;
    /**
     * Set by initMap. The lifecycle forwards check it so that MapView gets no onStart, onResume,
     * onPause, onStop or onDestroy before onCreate.
     */
    private boolean mapInitialized = false;

    public LocationShareView(Context context) {
        this(context, null);
    }

    public LocationShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The @BindView fields stay null until onAttachedToWindow binds them, so any method that
        // touches them must run after attach.
        inflate(context, R.layout.view_location_share, this);
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

    }

    /**
     * Styles the rows for a chosen recipient: row one turns gray and shows its button, and row two
     * turns green with a white icon.
     */
    private void applyItemStyles() {
        mItemOneRelative.setBackgroundColor(getResources().getColor(R.color.location_share_bottom_gray));
        mItemOneButton.setVisibility(View.VISIBLE);
        mItemOneTitle.setTextColor(getResources().getColor(R.color.location_share_bottom_font_gray));
        mItemOneTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item1_grey, 0, 0, 0);

        mItemTwoRelative.setBackgroundResource(R.drawable.bottom_background_location_share_round_green);
        mItemTwoTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.item2_white, 0, 0, 0);
        mItemTwoTitle.setTextColor(getResources().getColor(R.color.pure_white));
    }

    /**
     * Shared entry for both row-one taps, and it does nothing while the views are unbound.
     */
    private void startSharing() {
        if (!isMapMissing()) {
            presenter.showFeedback();
            presenter.openContactsPicker();
        }
    }

    /**
     * Hiding row one also makes later onClose and onSend calls do nothing, since both test its
     * isShown.
     */
    private void showSendingState() {
        mItemOneRelative.setVisibility(GONE);
        mItemTwoRelative.setBackgroundResource(R.drawable.bottom_background_location_share_round_green_normal);
        mItemTwoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mItemTwoTitle.setText(R.string.contacts_action_location_sending);

    }

    /**
     * True until onAttachedToWindow binds the views, so every guard using it also means the views
     * are not bound yet.
     */
    private boolean isMapMissing() {
        return mMapView == null;
    }

    public void onPause() {
        if (!isMapMissing() && mapInitialized) {
            mMapView.onPause();
        }
    }

    public void onResume() {
        if (!isMapMissing() && mapInitialized) {
            mMapView.onResume();
        }
    }

    public void updateLocation(Location location) {
        if (!isMapMissing() && googleMap != null) {
            // Example: the first fix moves the camera at once to zoom 13 and then animates to 15.
            // Later fixes only animate to zoom 15, centred on the new point.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.setMyLocationEnabled(true);
            // Gestures are disabled while the presenter reports an active share, and they are
            // enabled again on the next update once it does not.
            googleMap.getUiSettings().setAllGesturesEnabled(!presenter.isLocationShareActive());
            if (lastLatLng == null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            lastLatLng = latLng;
        }
    }

    /**
     * If the view is not attached yet, mMapView is null, so nothing happens and mapInitialized
     * stays false.
     */
    public void initMap(Bundle savedInstanceState) {
        if (!isMapMissing()) {
            Bundle mapViewBundle = null;
            if (savedInstanceState != null) {
                // The map keeps its state in a nested bundle under this key, which is the same key
                // saveMapState writes.
                mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
            }
            mapInitialized = true;
            mMapView.onCreate(mapViewBundle);
            mMapView.getMapAsync(this);
            // The map is started and resumed here directly, so a host that also forwards onStart
            // and onResume afterwards repeats these calls.
            mMapView.onStart();
            mMapView.onResume();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Updates are requested only once googleMap is set, so updateLocation does not drop early
        // fixes for lack of a map.
        presenter.requestLocationUpdates();
    }

    public void onStop() {
        if (!isMapMissing() && mapInitialized) {
            mMapView.onStop();
        }
    }

    public void saveMapState(Bundle outState) {
        if (!isMapMissing()) {
            // The nested bundle is created and stored even before initMap, but the map writes into
            // it only after initMap.
            Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle("MapViewBundleKey", mapViewBundle);
            }
            if (mapInitialized) {
                mMapView.onSaveInstanceState(mapViewBundle);
            }
        }
    }

    public void onStart() {
        if (!isMapMissing() && mapInitialized) {
            mMapView.onStart();
        }
    }

    public void onDestroy() {
        if (!isMapMissing() && mapInitialized) {
            mMapView.onDestroy();
        }
    }

    @OnClick(R.id.item1_button)
    public void itemOneButtonClick() {
        startSharing();
    }

    @OnClick(R.id.item1_relative)
    public void itemOneRelativeClick() {
        // A tap on row one starts sharing only when its button is hidden. While the button is
        // visible, only the button itself starts sharing.
        if (!mItemOneButton.isShown()) {
            startSharing();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButterKnife.bind(this, this);
        presenter.takeView(this);
        // A tap anywhere on the panel outside the child click targets goes through onClose and its
        // visibility check.
        this.setOnClickListener(view -> onClose());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // In landscape the scroll view becomes as wide as the screen height, full height, and
        // centred. For example, a 1920x1080 screen gives it a width of 1080 pixels.
        if(width > height) {
            LayoutParams linearParams = (LayoutParams) mScrollView.getLayoutParams();
            linearParams.width = height;
            linearParams.height = LayoutParams.MATCH_PARENT;
            linearParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mScrollView.setLayoutParams(linearParams);
        }


    }

    @OnClick(R.id.close_icon)
    public void onClose() {
        // Closing works only while row one is visible, so it is blocked once showSendingState has
        // run.
        if(!isMapMissing() && mItemOneRelative.isShown()) {
            presenter.showFeedback();
            presenter.close();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        disposables.clear();
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.item2_relative)
    public void onSend() {
        // Both the row-one button and the row itself must be visible, which holds after
        // setRecipientName. Once the location is sent, showSendingState hides row one, so a second
        // tap does nothing.
        if (!isMapMissing() && mItemOneButton.isShown() && mItemOneRelative.isShown()) {
            presenter.sendLocation();
            showSendingState();
        }
    }

    /**
     * This call must come after attach, because it uses the title and row views without the
     * isMapMissing guard.
     */
    public void setRecipientName(String recipientName) {
        mItemOneTitle.setText(recipientName);
        applyItemStyles();
    }


}
