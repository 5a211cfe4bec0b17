/*
 * Shows the navigation destination picker: a horizontal gallery of destinations, a slider that
 * scrubs through it, a header with back, close and a sort dropdown, and a sort menu. initView
 * injects the presenter and helpers and binds the child views. onAttachedToWindow registers the
 * view with the presenter and wires all listeners, and onDetachedFromWindow tears them down. The
 * presenter pushes data in through showDestinations or showCursorDestinations, and gallery, slider
 * and click events flow back to it. Unbinding nulls the bound fields, so most callbacks first
 * check isGalleryDetached and do nothing once the view is unbound.
 */
package com.velvivia.drivemode.location.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryAdapter;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryCursorAdapter;
import com.velvivia.drivemode.location.ui.screen.NavigationScreen;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NavigationView extends RelativeLayout implements HandlesBack {
	@BindView(R.id.menu_container)
	ViewGroup mMenu;
	@BindView(R.id.slider)
	SliderView mSlider;
	@BindView(R.id.navigation_gallery)
	NavigationGallery mNavigationGallery;
	@BindView(R.id.sort_items)
	ViewGroup mSortItems;
	@BindView(R.id.header)
	GalleryHeaderView mGalleryHeaderView;
	@Inject
	NavigationScreen.Presenter presenter;
	@Inject
	FeedbackManager feedbackManager;
	@Inject
	GalleryTouchHelper galleryTouchHelper;
	@Inject
	DrivemodeConfig drivemodeConfig;
	private Unbinder unbinder;

	private final NavigationGallery.OnSelectedDestinationListener destinationListener = new NavigationGallery.OnSelectedDestinationListener() {

		@Override
		public void onScrolled(int scrolledX, int viewWidth) {
			if (isGalleryDetached()) {
				return;
			}
			// maps the gallery's scroll offset to a slider progress of 0 to 100
			int value = mNavigationGallery.getScrolledX() - mNavigationGallery.getItemWidth() / 2;
			// Worked example: item width 200, 6 items and scrolled 600 give value 600 - 100 = 500
			// and max 200 * 5 = 1000, so the slider is set to round(0.5 * 100) = 50.
			int maxValue = mNavigationGallery.getItemWidth() * (mNavigationGallery.getItemCount() - 1);
			mSlider.setProgress(Math.round(value / (float) maxValue * 100));
		}

		@Override
		public void onDestinationSelected(int position, Destination destination) {
			if (isGalleryDetached()) {
				return;
			}
			presenter.announceNavigationApp(position, destination);
			// The last argument is false while fast mode is on, that is during a slider drag (see
			// sliderListener), and true otherwise.
			presenter.setDestination(destination, position, !mNavigationGallery.isFastModeEnabled());
			galleryTouchHelper.applyMode(NavigationView.this, mGalleryHeaderView, GalleryTouchHelper.Mode.NAVIGATION);
		}

		@Override
		public void onDestinationLongPressed(int position, Destination destination) {
			if (isGalleryDetached()) {
				return;
			}
			// The menu position is updated before any branch runs, so it is recorded even when a
			// branch stops for lack of connectivity.
			presenter.updateMenuPosition(position);

			// Voice search and POI entries need the network and show a no-connectivity message
			// when it is missing; the navigation app entry launches that app; any other
			// destination starts navigation to it.
			if (NavigationUtils.isVoiceSearch(destination)) {
				if (!presenter.isNetworkAvailable()) {
					feedbackManager.showMessage(R.string.toast_generic_no_connectivity_error, true);
				} else {
					presenter.startVoiceSearch();
				}
			} else if (NavigationUtils.isPoi(destination)) {
				if (!presenter.isNetworkAvailable()) {
					feedbackManager.showMessage(R.string.toast_generic_no_connectivity_error, true);
				} else {
					presenter.showPoi(destination);
				}
			} else if (NavigationUtils.isNavigationApp(destination)) {
				presenter.launchApplication();
			} else {
				presenter.startNavigation(destination, position);
			}
		}
	};

	/**
	 * Fast mode is on from slider touch start to touch end, and the gallery follows each new
	 * slider position; the screen is tracked once, when the drag ends.
	 */
	private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener() {
		@Override
		public void onTouchStart(SliderView sliderView) {
			if (isGalleryDetached()) {
				return;
			}
			mNavigationGallery.setFastModeEnabled(true);
		}

		@Override
		public void onPositionChanged(SliderView sliderView, int newPosition) {
			mNavigationGallery.scrollToPosition(newPosition);
		}

		@Override
		public void onTouchEnd(SliderView sliderView) {
			if (isGalleryDetached()) {
				return;
			}
			presenter.trackNavigationScreen();
			mNavigationGallery.setFastModeEnabled(false);
		}
	};

	public NavigationView(final Context context) {
		super(context);
		initView();
	}

	public NavigationView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@OnClick(R.id.mask)
	public void onClickMask() {
		if (isGalleryDetached()) {
			return;
		}
		mGalleryHeaderView.closeDropdown();
	}

	@OnClick(R.id.poi)
	public void onSelectPoiSort() {
		if (isGalleryDetached()) {
			return;
		}
		// Every sort handler keeps this order: hide the picked entry in the menu, speak its label,
		// set the new sort on the presenter, then close the dropdown.
		selectSortItem(R.id.poi_container);
		feedbackManager.playOrSpeak(R.string.drawer_menu_poi);
		presenter.setSortBy(NavigationScreen.NavigationSortBy.POI);
		mGalleryHeaderView.closeDropdown();
	}

	@OnClick(R.id.recent)
	public void onSelectRecentSort() {
		if (isGalleryDetached()) {
			return;
		}
		selectSortItem(R.id.recent_container);
		feedbackManager.playOrSpeak(R.string.drawer_menu_recent);
		presenter.setSortBy(NavigationScreen.NavigationSortBy.RECENT);
		mGalleryHeaderView.closeDropdown();
	}

	@OnClick(R.id.recommend)
	public void onSelectRecommendSort() {
		if (isGalleryDetached()) {
			return;
		}
		selectSortItem(R.id.recommend_container);
		feedbackManager.playOrSpeak(R.string.drawer_menu_recommended);
		presenter.setSortBy(NavigationScreen.NavigationSortBy.RECOMMENDED);
		mGalleryHeaderView.closeDropdown();
	}

	@OnClick(R.id.calendar)
	public void onSelectCalendarSort() {
		if (isGalleryDetached()) {
			return;
		}
		selectSortItem(R.id.calendar_container);
		feedbackManager.playOrSpeak(R.string.drawer_menu_calender);
		presenter.setSortBy(NavigationScreen.NavigationSortBy.CALENDAR);
		mGalleryHeaderView.closeDropdown();
	}

	@OnClick(R.id.favorites)
	public void onSelectFavoritesSort() {
		if (isGalleryDetached()) {
			return;
		}
		selectSortItem(R.id.favorites_container);
		feedbackManager.playOrSpeak(R.string.drawer_menu_favorites);
		presenter.setSortBy(NavigationScreen.NavigationSortBy.FAVORITES);
		mGalleryHeaderView.closeDropdown();
	}

	private void setSliderValues(final int position, final int estimatedItems) {
		mSlider.setItemCount(estimatedItems);
		mSlider.setPosition(position);
	}

	private void initView() {
		// Injection is skipped in the layout editor preview; otherwise it runs before inflation,
		// so the presenter and helpers are set before anything uses them.
		if (!isInEditMode()) {
			ObjectGraphService.inject(getContext(), this);
		}
		inflate(getContext(), R.layout.view_navigation, this);
		// Binding must follow inflate because it looks the child views up in the inflated layout;
		// the returned Unbinder is kept for onDetachedFromWindow.
		unbinder = ButterKnife.bind(this, this);
	}

	private void releaseCursor() {
		// Only a cursor-backed adapter holds a cursor: the cursor handed back by swapCursor(null)
		// is closed, and a list adapter is left alone.
		final LatchableRecyclerView.Adapter adapter = mNavigationGallery.getAdapter();
		if (adapter instanceof NavigationGalleryCursorAdapter) {
			CursorUtils.closeCursor(((NavigationGalleryCursorAdapter) adapter).swapCursor(null));
		}
	}

	private boolean isGalleryDetached() {
		// The gallery field becomes null when onDetachedFromWindow unbinds, so callbacks that
		// arrive afterwards are ignored.
		return mNavigationGallery == null;
	}

	// hides the entry of the chosen sort option and shows all others
	public void selectSortItem(int viewId) {
		final int childCount = mSortItems.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View v = mSortItems.getChildAt(i);
			final int visibility = (v.getId() == viewId) ? View.GONE : View.VISIBLE;
			v.setVisibility(visibility);
		}
	}

	/**
	 * Main thread only. The previous cursor is closed before the new adapter takes cursor.
	 */
	public void showCursorDestinations(Cursor cursor, int newPosition, boolean displayRadius,
									   RegisteredApplication navigationApp) {
		ThreadUtils.checkMainThread();
		if (isGalleryDetached()) {
			return;
		}
		releaseCursor();
		NavigationGalleryCursorAdapter adapter = new NavigationGalleryCursorAdapter(getContext(), cursor,
				presenter.getCurrentLocation(), drivemodeConfig, displayRadius, navigationApp);
		mNavigationGallery.setAdapter(adapter);
		// An empty cursor puts the selection on position 1; otherwise the position is capped at
		// count + 1, e.g. a count of 3 and a requested 7 give 4.
		if (0 == cursor.getCount()) {
			newPosition = 1;
		}
		if (0 != cursor.getCount()) {
			newPosition = Math.min(newPosition, cursor.getCount() + 1);
		}
		mNavigationGallery.scrollToPosition(newPosition);
		setSliderValues(newPosition, adapter.getDataCount());
	}

	public void showDestinations(final List<Destination> destinations, int newPosition, boolean displayRadius,
								 RegisteredApplication navigationApp) {
		ThreadUtils.checkMainThread();
		if (isGalleryDetached()) {
			return;
		}
		// In this list the first two entries are fixed, the navigation app at index 0 and voice
		// search at index 1, followed by the given destinations.
		List<Destination> dataSource = new ArrayList<>(destinations.size());
		dataSource.add(NavigationUtils.createNavigationAppDestination());
		dataSource.add(NavigationUtils.createVoiceSearchDestination());
		dataSource.addAll(destinations);
		releaseCursor();
		NavigationGalleryAdapter adapter = new NavigationGalleryAdapter(getContext(), drivemodeConfig, dataSource,
				presenter.getCurrentLocation(), true, displayRadius, true, navigationApp);
		mNavigationGallery.setAdapter(adapter);
		// With no destinations the selection lands on voice search at index 1; otherwise it is
		// capped at the last index, size + 1, so 3 destinations and a requested 7 give 4, the
		// third destination.
		if (0 == destinations.size()) {
			newPosition = 1;
		}
		if (0 != destinations.size()) {
			newPosition = Math.min(newPosition, destinations.size() + 1);
		}
		mNavigationGallery.scrollToPosition(newPosition);
		setSliderValues(newPosition, adapter.getDataCount());
	}

	@Override
	public boolean handleBack() {
		if (isGalleryDetached()) {
			return true;
		}
		presenter.closeActivity();
		return true;
	}

	public void recenterGallery() {
		if (isGalleryDetached()) {
			return;
		}
		int selectedPosition = mNavigationGallery.getSelectedItemPosition();
		if (selectedPosition < 0) {
			return;
		}
		mNavigationGallery.notifySelectionChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Once unbound, every touch is consumed here and never reaches the children. Otherwise the
		// helper sees each event first, and its result is ignored so normal dispatch still runs.
		if (isGalleryDetached()) {
			return true;
		}
		galleryTouchHelper.handleTouch(ev, mNavigationGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.NAVIGATION,
				this,
				mMenu);
		return super.dispatchTouchEvent(ev);
	}

	public ImageView getBackButton() {
		ThreadUtils.checkMainThread();
		return mGalleryHeaderView.getBackButton();
	}

	public NavigationGallery getNavigationGallery() {
		return mNavigationGallery;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The presenter gets the view before the listeners are installed; onDetachedFromWindow
		// drops it again.
		presenter.takeView(this);
		// Close and back both give a small click with vibration; close cancels through the
		// presenter, and back closes the activity.
		mGalleryHeaderView.setOnCloseClickListener(v -> {
			if (isGalleryDetached()) {
				return;
			}
			feedbackManager.playSelectSmallWithVibration();
			presenter.onCancelled();
		});

		mGalleryHeaderView.setOnBackClickListener(v -> {
			if (isGalleryDetached()) {
				return;
			}
			feedbackManager.playSelectSmallWithVibration();
			presenter.closeActivity();
		});

		// The sort menu is shown while the header dropdown is open and hidden when it closes.
		mGalleryHeaderView.setOnOpenDropdownListener(() -> {
			if (isGalleryDetached()) {
				return;
			}
			feedbackManager.playSelectSmall();
			mMenu.setVisibility(View.VISIBLE);
		});

		mGalleryHeaderView.setOnCloseDropdownListener(() -> {
			if (isGalleryDetached()) {
				return;
			}
			feedbackManager.playSelectSmall();
			mMenu.setVisibility(View.GONE);
		});
		mNavigationGallery.setOnSelectedDestinationListener(destinationListener);
		mSlider.setOnChangeListener(sliderListener);
		mSlider.setColorType(SliderView.ColorType.NAVIGATION);
		mGalleryHeaderView.setHeaderText(presenter.getSortBy().getDisplayName(getContext()));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Order matters here: listeners are cleared and the cursor closed while the gallery field
		// is still set, because unbind nulls the bound fields and releaseCursor reads
		// mNavigationGallery.
		mSlider.setOnChangeListener(null);
		mNavigationGallery.setOnSelectedDestinationListener(null);
		releaseCursor();
		mNavigationGallery.swapAdapter(null, false);
		mGalleryHeaderView.clearListeners();

		presenter.dropView(this);
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDetachedFromWindow();
	}

	public void setMenuAlpha(float alpha) {
		if (isGalleryDetached()) {
			return;
		}
		mGalleryHeaderView.setButtonsAlpha(alpha);
	}

	public void setMenulabelText(int stringRes) {
		mGalleryHeaderView.setHeaderText(stringRes);
	}
}
