/*
 * Shows the drag-sortable list of preset reply texts and opens an edit popup for a tapped row or a
 * new entry. Dagger injection and layout binding run in the constructor. onAttachedToWindow
 * registers with both presenters, builds the popup and the cursor adapter, and asks the presenter
 * for rows, which arrive through swapCursor. A drag drop writes the new position through the
 * content resolver, and onDetachedFromWindow releases the presenters, the cursor and the view
 * bindings in that order.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.SettingSetPresetTextScreen;
import com.dravero.datasource.message.entity.PresetMessage;
import com.dravero.presenters.flow.view.HandlesBack;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

import javax.inject.Inject;

import kotlin.Unit;

import mortar.dagger1support.ObjectGraphService;

public class SettingSetPresetTextView extends LinearLayout implements HandlesBack {

    @Inject
    SettingSetPresetTextScreen.Presenter presenter;

    @Inject
    SettingSetPresetTextScreen.EditPopupPresenter editPopupPresenter;

    @Inject
    DrivemodeConfig drivemodeConfig;

    @Inject
    FeedbackManager feedbackManager;

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @BindView(R.id.preset_text_list)
    DragSortListView mListView;

    @BindView(R.id.empty_view)
    View mEmpty;

    private Unbinder unbinder;

    private PresetTextEditPopup editPopup;

    private SimpleDragSortCursorAdapter adapter;

    public SettingSetPresetTextView(Context context) {
        super(context);
        initView();
    }

    public SettingSetPresetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Injection is skipped in edit mode. The layout is inflated before ButterKnife.bind so that
     * the header, list and empty view fields can be found in it.
     */
    private void initView() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_setting_set_preset_text, this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public boolean handleBack() {
        // Returns false, so this view never consumes the back press itself; going back from the
        // header goes through presenter.goBack instead.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.takeView(this);
        // The popup is built after presenter.takeView because it needs the host from
        // presenter.getEditPopupHost(). It is then handed to editPopupPresenter so that later
        // show() calls reach it.
        editPopup = new PresetTextEditPopup(getContext(),
            presenter.getEditPopupHost(),
            drivemodeConfig,
            feedbackManager);
        editPopupPresenter.takeView(editPopup);

        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });

        String[] from = new String[] { "content" };
        int[] to = new int[] { R.id.primary_text };
        // The adapter starts with no cursor (null) and maps the "content" column into
        // R.id.primary_text of each row; rows arrive later through swapCursor.
        adapter = new SimpleDragSortCursorAdapter(getContext(),
            R.layout.row_sortable_favorite_item_2line,
            null, from, to, 0) {

            @Override
            public void drop(int from, int to) {
                // persist the new position of the moved preset
                if (from != to) {
                    // The moved row is read before super.drop reorders the adapter, so
                    // getItem(from) still returns it. For example, dragging row 3 to row 0 writes
                    // position 0 for that row's _id under the reorder URI built from 3. A drop
                    // onto the same slot writes nothing.
                    PresetMessage item = new PresetMessage((Cursor) getItem(from));
                    ContentValues values = new ContentValues();
                    values.put("position", to);
                    mContext.getContentResolver().update(PresetMessageProvider.buildReorderUri(from),
                        values,
                        "_id=? ",
                        new String[] { String.valueOf(item.getId()) });
                }
                // Runs whether or not a write was made, so the list's own order always follows the
                // drag.
                super.drop(from, to);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                PresetMessage message = new PresetMessage(cursor);
                // The label text is set on every bind and only its visibility varies per preset,
                // so a reused row view shows the right state.
                TextView secondaryText = (TextView) view.findViewById(R.id.secondary_text);
                secondaryText.setText(R.string.settings_communication_preset_text_label_auto_reply);
                // only the preset used for auto reply shows the label
                if (message.getUuid().equals(drivemodeConfig.getAutoReplyMessageConfig().getAutoReplyMessage())) {
                    secondaryText.setVisibility(View.VISIBLE);
                } else {
                    secondaryText.setVisibility(View.GONE);
                }
                // super.bindView then fills primary_text from the cursor's content column.
                super.bindView(view, context, cursor);
            }
        };
        mListView.setAdapter(adapter);
        mListView.setEmptyView(mEmpty);
        // The presenter delivers the cursor by calling swapCursor as a Kotlin function, which is
        // why swapCursor returns Unit.
        presenter.loadPresetMessages(this::swapCursor);
    }

    private Unit swapCursor(Cursor cursor) {
        // swapCursor hands back the previous cursor, which is closed here so each replaced result
        // set is released. The null passed on detach closes the last one.
        CursorUtils.close(adapter.swapCursor(cursor));
        return Unit.INSTANCE;
    }

    @OnClick(R.id.add_favorite_button)
    public void onAddClick() {
        feedbackManager.playSelectSmall();
        // Any open popup is dismissed first so that only one edit session shows. A new CUSTOM
        // preset, with null as its second argument, is then offered for editing.
        if (editPopup.isShowing()) {
            editPopup.dismiss(false);
        }
        PresetMessage message = new PresetMessage(PresetMessage.Kind.CUSTOM, null);
        editPopupPresenter.show(message);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenters drop their views before the cursor is closed and before unbind clears the
        // bound view fields.
        editPopupPresenter.dropView(editPopup);
        presenter.dropView(this);
        swapCursor(null);
        if (unbinder != null) unbinder.unbind();
        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.preset_text_list)
    public void onPresetItemClick(AdapterView<?> parent, int position) {
        // The adapter returns its cursor positioned at the clicked row, and that row is read into
        // a PresetMessage for the popup.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (editPopup.isShowing()) {
            editPopup.dismiss(false);
        }
        feedbackManager.playSelectSmall();
        PresetMessage message = new PresetMessage(cursor);
        editPopupPresenter.show(message);
    }
}
