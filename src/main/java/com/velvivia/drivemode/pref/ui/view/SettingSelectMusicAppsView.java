/*
 * Shows the user's chosen music apps as a drag-sortable list backed by a cursor, with an add
 * button and install rows for two partner apps. The presenter supplies the cursor through
 * swapCursor, decides which partner rows are visible, and handles navigation and installs. A
 * separate presenter runs the delete prompt popup. Dragging a row writes its new position to the
 * content provider, clicking a row asks to delete it, and detaching closes the cursor and drops
 * both presenters' views.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.favorite.provider.FavoritesProvider;
import com.velvivia.drivemode.favorite.provider.apps.AppsContentValues;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectMusicAppsScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * UI view controller for {@link SettingSelectMusicAppsScreen}.
 * Presents a list view of application.
 */
public class SettingSelectMusicAppsView extends ScrollView implements HandlesBack {

    @Inject
    SettingSelectMusicAppsScreen.Presenter presenter;
    @Inject
    SettingSelectMusicAppsScreen.DeletePromptPopupPresenter deletePromptPresenter;
    @Inject
    FeedbackManager feedbackManager;

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @BindView(R.id.music_app_list)
    DragSortListView mListView;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.playerfm)
    View mPlayerFm;

    @BindView(R.id.iheartradio)
    View mIHeartRadio;

    @BindView(R.id.partner_apps_container)
    View mPartnerAppsContainer;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.divider_between_sortable_list_and_fixed_list)
    View mDividerBetweenSortableListAndFixedList;

    /**
     * Created in onAttachedToWindow with no cursor, so rows appear only after swapCursor.
     */
    private SimpleDragSortCursorAdapter sortAdapter;

    private DeleteMusicAppsPopup deletePopup;

    private Unbinder unbinder;

    public SettingSelectMusicAppsView(Context context) {
        super(context);
        initView(context);
    }

    public SettingSelectMusicAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingSelectMusicAppsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingSelectMusicAppsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(getContext(), R.layout.view_setting_select_music_apps, this);
        // Child views are bound here, at construction, so they exist before attach; the unbinder
        // is kept for onDetachedFromWindow.
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * True once unbind has nulled the list field; drop and swapCursor use it to do nothing after
     * that point.
     */
    private boolean isListViewMissing() {
        return mListView == null;
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves the back press unhandled by this view.
        return false;
    }

    @OnItemClick(R.id.music_app_list)
    public void onItemClick(AdapterView<?> parent, int position) {
        feedbackManager.playSelectSmall();
        // At least one music app must remain, so a click on the last row shows an error and no
        // prompt. Example: with one row, getCount is 1 and the method returns here.
        if (sortAdapter.getCount() == 1) {
            feedbackManager.showErrorResource(R.string.settings_music_error_removing_all_apps);
            return;
        }
        // The adapter's item for a row is its cursor moved to that row, and the application is
        // read from it.
        final Cursor c = (Cursor) parent.getItemAtPosition(position);
        final RegisteredApplication application = new RegisteredApplication(c);
        deletePromptPresenter.show(application);
    }

    @OnClick(R.id.add_application_button)
    public void onAddClick() {
        presenter.addApplication();
    }

    @OnClick(R.id.playerfm_install)
    public void onInstallPlayerFm() {
        presenter.installPlayerFm();
    }

    @OnClick(R.id.iheartradio_install)
    public void onInstallIHeartRadio() {
        presenter.installIHeartRadio();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter takes the view before its activity is used for the popup and before
        // updateVisibility asks it which rows to hide.
        presenter.takeView(this);
        deletePopup = new DeleteMusicAppsPopup(presenter.getActivity());
        deletePromptPresenter.takeView(deletePopup);
        mHeader.setOnBackClickListener(presenter::goBack);
        updateVisibility();
        // The app_name column fills the primary_text view; with flags 0 and a null cursor, the
        // list stays empty until swapCursor.
        sortAdapter = new SimpleDragSortCursorAdapter(getContext(), R.layout.row_sortable_favorite_item_1line, null,
                new String[]{"app_name"}, new int[]{R.id.primary_text}, 0) {
            // Does nothing once the list is unbound. Otherwise the row at from is written to the
            // provider with position to before super.drop runs. For example, from 2 and to 0 sets
            // that app's row, matched by package and class name, to position 0.
            @Override
            public void drop(int from, int to) {
                // Do not move items if the list is null
                if (!isListViewMissing()) {
                    // Store the new position of the moved application
                    final RegisteredApplication application = new RegisteredApplication((Cursor) getItem(from));
                    final AppsContentValues values = new AppsContentValues();
                    values.setPosition(to);
                    mContext.getContentResolver().update(
                            FavoritesProvider.buildReorderUri(MusicAppsColumns.contentUri, from),
                            values.getValues(), "package_name=? AND class_name=?",
                            new String[]{
                                    application.getPackageName(),
                                    application.getClassName()
                            });
                    super.drop(from, to);
                }
            }
        };

        mListView.setAdapter(sortAdapter);
        // The empty view shows whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Swapping in null detaches the current cursor from the adapter and returns it, so that it
        // can be closed.
        CursorUtils.closeQuietly(sortAdapter.swapCursor(null));
        deletePromptPresenter.dropView(deletePopup);
        // Both presenters let go of their views before unbind nulls the bound fields.
        presenter.dropView(this);

        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDetachedFromWindow();
    }

    public void swapCursor(Cursor cursor) {
        if (!isListViewMissing()) {
            // The presenter may transform the incoming cursor first. The cursor it replaces is
            // closed, and visibility is checked again because the presenter's answers may have
            // changed.
            CursorUtils.closeQuietly(sortAdapter.swapCursor(presenter.prepareCursor(cursor)));
            updateVisibility();
        }
    }

    public void updateVisibility() {
        // The divider above the partner area and the partner area itself follow the same flag.
        mDividerBetweenSortableListAndFixedList.setVisibility(presenter.shouldHidePartnerApps() ? View.GONE :
                View.VISIBLE);
        mPartnerAppsContainer.setVisibility(presenter.shouldHidePartnerApps() ? View.GONE : View.VISIBLE);
        mIHeartRadio.setVisibility(presenter.shouldHideIHeartRadio() ? View.GONE : View.VISIBLE);
        mPlayerFm.setVisibility(presenter.shouldHidePlayerFm() ? View.GONE : View.VISIBLE);
        // The divider hides when exactly one partner row is hidden. Example: radio hidden and
        // player shown gives true, so GONE; both shown or both hidden gives false, so VISIBLE.
        mDivider.setVisibility(presenter.shouldHideIHeartRadio() ^ presenter.shouldHidePlayerFm() ? View.GONE : View.VISIBLE);
    }
}
