/*
 * Screen for picking a contact to add to favorites, made of a search field, a contact list and a
 * header with a back button. Construction injects the presenter and feedback manager, inflates the
 * layout and binds the views. Attaching hands the view to the presenter, and detaching drops it
 * and unbinds. The adapter, item-click listener and search watcher all come from outside, so the
 * view only forwards them to its widgets, and through these setters and the watcher hook outside
 * code can fill the list and react to search input.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceEditText;
import com.velvivia.drivemode.favorite.ui.adapter.NewContactsAdapter;
import com.velvivia.drivemode.pref.ui.screen.SettingAddFavoriteContactScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingAddFavoriteContactView extends RelativeLayout implements HandlesBack {

    @Inject SettingAddFavoriteContactScreen.Presenter presenter;
    @Inject FeedbackManager feedbackManager;

    @BindView(R.id.header) NavigationHeaderView mHeader;
    @BindView(R.id.container) LinearLayout mMainContainer;
    @BindView(R.id.contact_list) ListView mContactsListView;
    @BindView(R.id.contact_name_form) TypefaceEditText mContactNameForm;

    private Unbinder unbinder;

    public SettingAddFavoriteContactView(Context context) {
        super(context);
        setUp();
    }

    public SettingAddFavoriteContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_setting_favorite_add_contacts, this);
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Null means unbind has cleared the bindings, so callers return early instead of touching a
     * released view.
     */
    private boolean isContactListMissing() {
        return mContactsListView == null;
    }

    /**
     * Each call adds another watcher, and none is removed here.
     */
    public void addSearchTextWatcher(TextWatcher watcher) {
        mContactNameForm.addTextChangedListener(watcher);
    }

    @Override
    public boolean handleBack() {
        presenter.goBack();
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        mHeader.setOnBackClickListener(() -> {
            // Guards against a back click that reaches the view after unbind has cleared its
            // fields.
            if (isContactListMissing()) {
                return;
            }
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the view first stops the presenter using it before unbind nulls the bound
        // widgets.
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setAdapter(NewContactsAdapter adapter) {
        if (isContactListMissing()) return;
        mContactsListView.setAdapter(adapter);
    }

    /**
     * The argument is a resource id handed to setBackgroundResource, not a color value.
     */
    public void setMainBackgroundColor(int id) {
        mMainContainer.setBackgroundResource(id);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if(isContactListMissing()) return;
        mContactsListView.setOnItemClickListener(listener);
    }

    public void setSearchFormBackground(int id) {
        mContactNameForm.setBackgroundResource(id);
    }
}
