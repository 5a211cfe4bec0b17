/*
 * Screen view for editing favorite contacts, shown in a drag-sortable list with an empty
 * placeholder and an add button. Construction injects two presenters and the feedback manager,
 * inflates the layout and binds its views. Attaching hands this view to the main presenter, builds
 * a delete popup for the popup presenter, and wires the header and add button. Tapping a contact
 * row reads its id and name from the row's cursor and asks the popup presenter to show a delete
 * prompt. Detaching releases both presenters and the bindings.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.favorite.ui.adapter.NewFavoriteContactsListAdapter;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.mobeta.android.dslv.DragSortListView;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingSetFavoriteContactsView extends LinearLayout implements HandlesBack {
    @Inject
    SettingSetFavoriteContactsScreen.Presenter presenter;
    @Inject
    SettingSetFavoriteContactsScreen.DeletePromptPopupPresenter deletePromptPresenter;
    @Inject
    FeedbackManager feedbackManager;
    @BindView(R.id.add_favorite_button)
    TextView mAddFavoriteButton;
    @BindView(R.id.favorite_contacts_list_view)
    DragSortListView mFavoriteContactListView;
    @BindView(R.id.favorite_contacts_list_empty_view)
    View mEmptyView;
    @BindView(R.id.header)
    NavigationHeaderView mHeader;
    private DeleteContactPopup deleteContactPopup;
    private Unbinder unbinder;

    public SettingSetFavoriteContactsView(Context context) {
        super(context);
        // Every constructor ends in init, so injection and binding happen whichever constructor
        // the layout inflater picks.
        init(context);
    }

    public SettingSetFavoriteContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingSetFavoriteContactsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument super constructor only exists from Lollipop on, and the annotation marks
     * this constructor as needing that API level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingSetFavoriteContactsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Skipped in a layout editor, where no object graph is reachable from the context.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_setting_set_favorite_contacts, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    /**
     * The parent is assumed to be the DragSortListView. Any other view makes the cast throw.
     */
    @OnItemClick(R.id.favorite_contacts_list_view)
    public void contactSelected(AdapterView<?> parent, int position) {
        // Only rows backed by the contacts cursor adapter open the delete prompt
        if (((DragSortListView) parent).getInputAdapter() instanceof NewFavoriteContactsListAdapter) {
            // Example: a row whose CONTACT_ID is 42 at position 3 becomes a SimpleContact with the
            // id string "42", the row's display name and position 3.
            Cursor cursor = (Cursor) parent.getItemAtPosition(position);
            long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            deletePromptPresenter.show(new SettingSetFavoriteContactsScreen.SimpleContact(String.valueOf(contactId), name, position));
        }
    }

    public DragSortListView getFavoriteList() {
        return mFavoriteContactListView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        // A new popup is built on every attach from the presenter's activity and screen type, so
        // one popup never spans two attachments.
        deleteContactPopup = new DeleteContactPopup(
                presenter.getActivity(), presenter.getScreenType());
        deletePromptPresenter.takeView(deleteContactPopup);
        // The header's back arrow ends the screen through onDoneClicked, without the click
        // feedback that the add button plays.
        mHeader.setOnBackClickListener(() -> presenter.onDoneClicked());
        // The list then shows mEmptyView on its own whenever its adapter has no rows.
        mFavoriteContactListView.setEmptyView(mEmptyView);
        mAddFavoriteButton.setOnClickListener(view -> {
            feedbackManager.playSelectSmall();
            presenter.onAddClicked();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The popup presenter drops the same popup instance it took on attach, and this happens
        // before the main presenter lets go of this view.
        deletePromptPresenter.dropView(deleteContactPopup);
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void setColors(SettingSetFavoriteContactsScreen.ScreenType screenType) {
        // Both colors come from the screen type: its color resource becomes the background, and
        // its button style becomes the add button's text appearance.
        setBackgroundResource(screenType.getColorRes());
        mAddFavoriteButton.setTextAppearance(getContext(), screenType.getButtonStyleRes());
    }
}
