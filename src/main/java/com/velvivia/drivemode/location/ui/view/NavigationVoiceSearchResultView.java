/*
 * Shows voice search results as a destination gallery with a slider and a back button. initView
 * does the injection and view binding. onAttachedToWindow registers the view with the presenter
 * and wires the gallery, slider and back listeners, and onDetachedFromWindow removes them and
 * unbinds. The presenter fills the gallery through showDestinations, which puts a voice search
 * entry at index 0. The gallery callbacks check isSliderDetached, which turns true once unbind has
 * nulled the bound fields.
 */
package com.velvivia.drivemode.location.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.ui.adapter.NavigationGalleryAdapter;
import com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class NavigationVoiceSearchResultView extends FrameLayout implements HandlesBack {

	@BindView(R.id.menu_label)
	TextView mMenuLabel;

	@BindView(R.id.back_button)
	ImageView mBackButton;

	@BindView(R.id.slider)
	SliderView mSlider;

	@BindView(R.id.navigation_gallery)
	NavigationGallery mNavigationGallery;

	@Inject
	NavigationVoiceSearchResultScreen.Presenter presenter;

	@Inject
	DrivemodeConfig drivemodeConfig;

	private Unbinder unbinder;

	private final NavigationGallery.OnSelectedDestinationListener destinationListener = new NavigationGallery.OnSelectedDestinationListener() {

		@Override
		public void onScrolled(int scrolledX, int viewWidth) {
			if (isSliderDetached()) {
				return;
			}
			// maps the gallery's scroll offset to a slider progress of 0 to 100
			int value = mNavigationGallery.getScrolledX() - mNavigationGallery.getItemWidth() / 2;
			int maxValue = mNavigationGallery.getItemWidth() * (mNavigationGallery.getItemCount() - 1);
			mSlider.setProgress(Math.round(value / (float) maxValue * 100));
		}

		@Override
		public void onDestinationSelected(int position, Destination destination) {
			if (isSliderDetached()) {
				return;
			}
			// A settled selection only reports its position; acting on an entry takes a long
			// press.
			presenter.setSelectedPosition(position);
		}

		@Override
		public void onDestinationLongPressed(int position, Destination destination) {
			if (isSliderDetached()) {
				return;
			}
			// Index 0 is the voice search entry added by showDestinations, so long-pressing it
			// goes back; any other entry is resolved as a destination.
			if (position == 0) {
				presenter.goBack();
			} else {
				presenter.resolveDestination(destination);
			}
		}
	};

	/**
	 * Fast mode is on for the whole slider drag, from touch start to touch end.
	 */
	private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener() {
		@Override
		public void onTouchStart(SliderView sliderView) {
			mNavigationGallery.setFastModeEnabled(true);
		}

		@Override
		public void onPositionChanged(SliderView sliderView, int newPosition) {
			mNavigationGallery.scrollToPosition(newPosition);
		}

		@Override
		public void onTouchEnd(SliderView sliderView) {
			mNavigationGallery.setFastModeEnabled(false);
		}
	};

	public NavigationVoiceSearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NavigationVoiceSearchResultView(Context context) {
		super(context);
		initView();
	}

	private void setSliderValues(int newPosition, int estimatedItems) {
		mSlider.setItemCount(estimatedItems);
		mSlider.setPosition(newPosition);
	}

	private void initView() {
		if (!isInEditMode()) {
			ObjectGraphService.inject(getContext(), this);
		}
		inflate(getContext(), R.layout.view_navigation_voice_search_result, this);
		unbinder = ButterKnife.bind(this, this);
		// AutofitHelper needs the bound label, so it runs after binding; it shrinks the label text
		// to fit.
		AutofitHelper.create(mMenuLabel);
	}

	private boolean isSliderDetached() {
		// mSlider becomes null when onDetachedFromWindow unbinds.
		return mSlider == null;
	}

	private int getBackgroundColor() {
		return ContextCompat.getColor(getContext(), R.color.navigation_red);
	}

	public void showDestinations(final List<Destination> destinations, int newPosition) {
		ThreadUtils.checkMainThread();
		List<Destination> dataSource = new ArrayList<>();
		// With 3 results the gallery holds 4 entries: voice search at 0 and the results at 1 to 3.
		// No results puts the selection on index 0; a non-empty list keeps the requested position
		// as given.
		dataSource.add(0, NavigationUtils.createVoiceSearchDestination());
		dataSource.addAll(destinations);
		NavigationGalleryAdapter adapter = new NavigationGalleryAdapter(getContext(), drivemodeConfig, dataSource,
				presenter.getCurrentLocation(), true, false, true);
		mNavigationGallery.setAdapter(adapter);
		if (0 == destinations.size()) {
			newPosition = 0;
		}
		mNavigationGallery.scrollToPosition(newPosition);
		setSliderValues(newPosition, adapter.getDataCount());
	}

	@Override
	public boolean handleBack() {
		// Hardware back does what the back button does: track the screen, call goToNavigation, and
		// report back as handled.
		presenter.trackScreen();
		presenter.goToNavigation();
		return true;
	}

	public ImageView getBackButton() {
		ThreadUtils.checkMainThread();
		return mBackButton;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		presenter.takeView(this);
		mBackButton.setOnClickListener(v -> {
			presenter.trackScreen();
			presenter.goToNavigation();
		});
		mNavigationGallery.setOnSelectedDestinationListener(destinationListener);
		mSlider.setOnChangeListener(sliderListener);
		// The background is set on every attach, from the navigation_red color resource.
		setBackgroundColor(getBackgroundColor());
	}

	@Override
	protected void onDetachedFromWindow() {
		mSlider.setOnChangeListener(null);
		mNavigationGallery.setOnSelectedDestinationListener(null);
		// Unlike NavigationView, no adapter or cursor is released here; the presenter drops the
		// view before unbind nulls the bound fields.
		presenter.dropView(this);
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDetachedFromWindow();
	}
}
