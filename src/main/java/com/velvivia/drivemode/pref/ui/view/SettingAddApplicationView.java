/*
 * Shows the registered applications in a drag-sortable list and lets the user add an app or a
 * shortcut, or pick an app to delete. Construction injects the presenters and feedback manager
 * from the context's object graph, inflates the layout and binds the views. Attaching to a window
 * hands the view to the presenter and registers a delete popup; detaching undoes both and then
 * releases the bound views. A tapped row is read through the list's Cursor, and only apps the
 * presenter calls removable open the delete prompt, while others show an error toast.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingAddApplicationScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.mobeta.android.dslv.DragSortListView;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingAddApplicationView extends LinearLayout implements HandlesBack {
    @Inject SettingAddApplicationScreen.Presenter presenter;
    @Inject SettingAddApplicationScreen.DeletePromptPopupPresenter deletePromptPresenter;
    @Inject FeedbackManager feedbackManager;
    private Unbinder unbinder;
    private DeleteApplicationPopup deleteApplicationPopup;

    @BindView(R.id.header) NavigationHeaderView mHeader;
    @BindView(R.id.application_list_empty_view) View mApplicationEmptyView;
    @BindView(R.id.application_list_view) DragSortListView mApplicationListView;

    public SettingAddApplicationView(Context context) {
        super(context);
        setUp();
    }

    public SettingAddApplicationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        // The object graph is skipped in the layout editor's preview, so the injected fields stay
        // null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        // Inflating must come before binding, because ButterKnife looks the bound views up among
        // the children just added.
        inflate(getContext(), R.layout.view_setting_add_application, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * A null header means unbind has already cleared the bound views, so clicks arriving after
     * detach are dropped.
     */
    private boolean isHeaderMissing() {
        return mHeader == null;
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @OnItemClick(R.id.application_list_view)
    public void applicationSelected(AdapterView<?> parent, int position) {
        // The list's adapter must return a Cursor moved to the tapped row, and any other item type
        // fails this cast.
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        RegisteredApplication app = new RegisteredApplication(c);

        if (!presenter.isRemovable(app)) {
            feedbackManager.showErrorResource(R.string.toast_settings_application_remove_error_unremovable);
        } else {
            feedbackManager.playSelectSmall();
            deletePromptPresenter.show(app);
        }
    }

    public DragSortListView getApplicationListView() {
        return mApplicationListView;
    }

    @OnClick(R.id.add_application_button)
    public void onAddApplicationButtonClick() {
        if (isHeaderMissing()) return;
        feedbackManager.playSelectSmall();
        // False asks for an application, while the shortcut button passes true to the same call.
        presenter.startAddApplication(false);
    }

    @OnClick(R.id.add_shortcut_button)
    public void onAddShortcutButtonClick() {
        if (isHeaderMissing()) return;
        feedbackManager.playSelectSmall();
        presenter.startAddApplication(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        // A new popup is built on each attachment and registered so the delete prompt presenter
        // can show it for the selected app.
        deleteApplicationPopup = new DeleteApplicationPopup(presenter.getActivity());
        deletePromptPresenter.register(deleteApplicationPopup);
        mHeader.setOnBackClickListener(presenter::goBack);
        mApplicationListView.setEmptyView(mApplicationEmptyView);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Teardown runs in reverse order of attach, and unbinding comes last because it nulls the
        // bound fields the earlier steps may still use.
        deletePromptPresenter.unregister(deleteApplicationPopup);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
