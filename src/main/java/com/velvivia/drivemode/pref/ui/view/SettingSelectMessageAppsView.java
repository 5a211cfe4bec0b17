/*
 * Shows the supported messaging apps as checkable rows and reports check changes to an injected
 * presenter. Construction injects dependencies and inflates the layout. Attaching binds the child
 * views, creates a fresh adapter, asks the presenter to stream the supported apps into it and
 * hands a new wear installer popup to its presenter. Row clicks and setHangoutChecked keep the
 * ListView's checked state, the adapter's checked state and the presenter in step. Methods that
 * touch the adapter need onAttachedToWindow to have run first, since the adapter is created there.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.view.WearAppInstallerPopup;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;
import com.velvivia.drivemode.pref.ui.adapter.RegisteredApplicationAdapter;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectMessageAppsScreen;

import java.util.ArrayList;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

public class SettingSelectMessageAppsView extends LinearLayout {

	@Inject
	SettingSelectMessageAppsScreen.Presenter presenter;

	@Inject
	SettingSelectMessageAppsScreen.WearAppInstallerPopupPresenter wearAppInstallerPresenter;

	@Inject
	Activity activity;

	@Inject
	Handler handler;

	@BindView(R.id.header)
	NavigationHeaderView mHeader;

	@BindView(R.id.message_app_list)
	ListView mListView;

	private RegisteredApplicationAdapter adapter;

	private Unbinder unbinder;

	public SettingSelectMessageAppsView(Context context) {
		super(context);
		initView(context);
	}

	public SettingSelectMessageAppsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SettingSelectMessageAppsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SettingSelectMessageAppsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {
		// Injection is skipped in the layout editor, so the injected fields stay null there.
		if (!isInEditMode()) {
			ObjectGraphService.inject(context, this);
		}

		inflate(context, R.layout.view_setting_select_message_apps, this);

		setOrientation(VERTICAL);
	}

	public void setAppChecked(int position, boolean isChecked) {
		// The ListView and the adapter each keep their own checked state, so both are set to keep
		// the rows and the adapter in agreement. List positions equal adapter indexes because no
		// header view is added to the list.
		mListView.setItemChecked(position, isChecked);
		adapter.setChecked(position, isChecked);
	}

	public boolean isWearAppInstalled() {
		return PackageManagerUtils.isPackageInstalled(getContext().getPackageManager(), "com.google.android.wearable.app");
	}

	public boolean isAppChecked(RegisteredApplication application) {
		return adapter.containsApplication(application);
	}

	public int getAppPosition(RegisteredApplication application) {
		return adapter.indexOfApplication(application);
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public RegisteredApplicationAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		unbinder = ButterKnife.bind(this, this);
		presenter.takeView(this);

		mHeader.setOnBackClickListener(presenter::goBack);
		adapter = new RegisteredApplicationAdapter(getContext(), R.layout.row_favorite_apps_checkable,
				new ArrayList<>());
		// The view can be attached more than once, and checking the footer count stops a second
		// footer from being added. The footer carries null data and is not selectable.
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(LayoutInflater.from(getContext())
					.inflate(R.layout.row_footer_message_apps, mListView, false), null, false);
		}
		mListView.setAdapter(adapter);

		// Apps arrive one at a time into the new empty adapter. A load error is only logged, and
		// completion tells the presenter the list is full.
		presenter.loadSupportedApps(
				application -> adapter.addApplication(application),
				e -> Timber.e(e, "error while loading supported message apps"),
				() -> presenter.onAppsLoaded()
		);

		WearAppInstallerPopup popup = new WearAppInstallerPopup(activity);
		wearAppInstallerPresenter.takeView(popup);
	}

	@Override
	protected void onDetachedFromWindow() {
		presenter.dropView(this);

		// The unbinder is null when the view is detached without ever having been attached.
		if (unbinder != null) {
			unbinder.unbind();
		}

		super.onDetachedFromWindow();
	}

	@OnItemClick(R.id.message_app_list)
	public void onItemClick(AdapterView<?> parent, int position) {
		final RegisteredApplication app = (RegisteredApplication) parent.getItemAtPosition(position);

		// A null item, such as the footer's null data, is ignored.
		if (app != null) {
			final ExtensionMessenger.Apps typeById = ExtensionMessenger.Apps.fromPackage(app.getPackageName());
			if (typeById != null && typeById.hasSecondaryFlag()) {
				// ListView updates its checked state before it calls the click listener, so this
				// reads the state the click just set. The popup is shown only when an app with the
				// secondary flag is being checked and the wear companion package is absent.
				if (mListView.isItemChecked(position) && !isWearAppInstalled()) {
					wearAppInstallerPresenter.show(app);
				}
			}

			// The check is reported to the presenter even when the popup is shown.
			presenter.onAppChecked(mListView.isItemChecked(position), app);
			adapter.setChecked(position, mListView.isItemChecked(position));
		}
	}

	public void setHangoutChecked(boolean checked) {

		final int itemCount = adapter.getCount();
		RegisteredApplication app;
		// Example: with three apps where only index 1 has the secondary flag, only index 1 is
		// updated in the presenter, the list and the adapter.
		for (int i = 0; i < itemCount; i++) {
			app = adapter.getApplication(i);
			final ExtensionMessenger.Apps typeById = ExtensionMessenger.Apps.fromPackage(app.getPackageName());
			if (typeById != null && typeById.hasSecondaryFlag()) {
				presenter.updateAppChecked(checked, app);
				setAppChecked(i, checked);
			}
		}
	}
}
