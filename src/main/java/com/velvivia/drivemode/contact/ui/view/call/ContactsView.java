/*
 * Lays out the call-mode contacts screen and links its gallery, position slider, sort menu and
 * header to the injected presenter. Construction injects fields, inflates the layout and binds
 * views. Attaching rebinds if needed, registers with the presenter and installs listeners;
 * detaching undoes those steps and unbinds. Unbinding sets the header to null, so isHeaderMissing
 * also serves as a not-bound check that most entry points use to return early. Gallery scrolls
 * move the slider, slider drags scroll the gallery in fast mode, and latch or select events reach
 * the presenter as menu position, tutorial and call actions.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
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
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen;
import com.velvivia.drivemode.contact.ui.view.BaseContactsView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.tutorial.ui.widget.TapGestureView;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Call-mode contacts screen with a gallery, slider, sort menu and header. Views are bound on
 * construction and bound again when reattached after a detach. Listeners and the presenter are
 * connected only while the view is attached.
 */
public class ContactsView extends RelativeLayout implements BaseContactsView, HandlesBack {

    public ContactsView(Context context) {
        super(context);
        init();
    }

    public ContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Inject
    ContactsScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @BindView(R.id.tap_gesture)
    TapGestureView mTapGestureView;

    @BindView(R.id.contacts_gallery)
    ContactsGallery mContactsGallery;

    @BindView(R.id.sort_items)
    ViewGroup mSortItems;

    @BindView(R.id.menu_container)
    ViewGroup mMenu;

    @BindView(R.id.passive_tutorial_test_contact)
    TypefaceTextView mTestInstruction;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    private Unbinder unbinder;

    /**
     * Receives the gallery's callbacks only between attach and detach, since it is set and cleared
     * there.
     */
    private final ContactsGallery.OnSelectedContactListener galleryListener = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onScrolled(int dx, int dy) {
            if (isHeaderMissing()) {
                return;
            }
            // Progress is the scroll offset past the first item's centre divided by the total
            // span, as a percent. With item width 200, 5 items and scrolledX 500: (500 - 100) /
            // (200 * 4) = 0.5, so the progress is 50.
            mSlider.setProgress(Math.round(
                    (float) (mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2)
                            / (mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount() - 1)) * 100.0F));
            // Any scroll hides the tap gesture hint.
            mTapGestureView.setVisibility(GONE);
        }

        @Override
        public void onContactSelected(int position, ContactUser contact) {
            if (isHeaderMissing()) {
                return;
            }
            // The second argument is false while the slider has fast mode on, and true otherwise.
            presenter.selectMenuPosition(position, !mContactsGallery.isFastModeEnabled());
            galleryTouchHelper.applyMode(ContactsView.this, mGalleryHeaderView, GalleryTouchHelper.Mode.CALL);
            // With a tutorial pending, the tap animation and the instruction show only for the
            // tutorial test contact; otherwise both are hidden.
            if (presenter.isTutorialPending()) {
                if (ContactUserUtils.isTutorialTestItem(contact)) {
                    mTapGestureView.startTapAnimation();
                    mTestInstruction.setVisibility(VISIBLE);
                    mTapGestureView.setVisibility(VISIBLE);
                } else {
                    mTapGestureView.stopTapAnimation();
                    mTestInstruction.setVisibility(GONE);
                    mTapGestureView.setVisibility(GONE);
                }
            } else {
                mTestInstruction.setVisibility(GONE);
                mTapGestureView.setVisibility(GONE);
            }
        }

        @Override
        public void onContactCallRequested(int position, ContactUser contact) {
            if (isHeaderMissing()) {
                return;
            }
            presenter.updateMenuPosition(position);
            // Position 0 is handled as the voice-search item, which needs a network connection;
            // the later branches check for the add-contact item, then for call support.
            if (position == 0) {
                if (!presenter.hasNetworkConnection()) {
                    feedbackManager.showMessage(R.string.toast_generic_no_connectivity_error, true);
                } else {
                    presenter.openVoiceSearch();
                }
            } else if (ContactUserUtils.isAddNewContactItem(contact)) {
                presenter.openSettings();
            } else if (!presenter.canMakeCalls()) {
                feedbackManager.showMessage(R.string.toast_phone_calls_not_supported_error, true);
            } else {
                presenter.callContact(contact);
            }
        }
    };

    private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener() {
        @Override
        public void onTouchStart(SliderView view) {
            // Fast mode stays on for the whole slider drag and is turned off in onTouchEnd.
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onPositionChanged(SliderView view, int position) {
            mContactsGallery.scrollToPosition(position);
        }

        @Override
        public void onTouchEnd(SliderView view) {
            // Each completed slider drag logs the screen as shown.
            presenter.logScreenShown();
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    private void updateSlider(int position, int contactsSize) {
        mSlider.setItemCount(contactsSize);
        mSlider.setPosition(position);
    }

    private void init() {
        // Injection is skipped in layout editor previews, but inflation and binding still run, so
        // the preview shows the views.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contacts, this);
        // Kept so that onDetachedFromWindow can unbind; onAttachedToWindow replaces it when it
        // rebinds.
        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Used on detach: gives the cursor adapter a null cursor through changeCursor, with no
     * explicit close here, unlike closeCursor.
     */
    private void clearCursorAdapter() {
        if (mContactsGallery.getAdapter() instanceof ContactsGalleryCursorAdapter) {
            ContactsGalleryCursorAdapter adapter = (ContactsGalleryCursorAdapter) mContactsGallery.getAdapter();
            adapter.changeCursor(null);
        }
    }

    private void closeCursor() {
        if (mContactsGallery.getAdapter() instanceof ContactsGalleryCursorAdapter) {
            ContactsGalleryCursorAdapter adapter = (ContactsGalleryCursorAdapter) mContactsGallery.getAdapter();
            // swapCursor hands back the previous cursor, which is closed here before a new adapter
            // replaces this one.
            Cursor oldCursor = adapter.swapCursor(null);
            CursorUtils.close(oldCursor);
        }
    }

    private boolean isHeaderMissing() {
        // The header is null only before binding or after unbind, so this is the check for an
        // unbound view.
        return mGalleryHeaderView == null;
    }

    public void updateSortItems(int idToHide) {
        final int childCount = mSortItems.getChildCount();
        // Shows every child except the one whose id equals idToHide; an id that matches no child
        // shows them all.
        for (int i = 0; i < childCount; i++) {
            final View child = mSortItems.getChildAt(i);
            child.setVisibility(child.getId() != idToHide ? View.VISIBLE : View.GONE);
        }
    }

    public void setCursorContacts(Cursor contacts, int selectedIndex) {
        ThreadUtils.assertMainThread();
        if (isHeaderMissing()) {
            return;
        }
        // The previous cursor is closed first, before the new adapter is built.
        closeCursor();
        ContactUser contact = ContactUserUtils.createVoiceSearchItem();
        // Only RECENT and FAVORITES build a new adapter here, with the two boolean flags swapped
        // between them.
        switch (presenter.getSortOrder()) {
            case RECENT:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), contacts, contact, true, false));
                break;
            case FAVORITES:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), contacts, contact, false, true));
                break;
        }
        // An empty cursor forces the selection to index 0, whatever index was requested.
        if (contacts.getCount() == 0) {
            selectedIndex = 0;
        }
        mContactsGallery.scrollToPosition(selectedIndex);
        // The slider's count comes from the adapter's data count, not from the cursor count.
        updateSlider(selectedIndex, mContactsGallery.getAdapter().getDataCount());
    }

    public void setContacts(List<ContactUser> contacts, int selectedIndex) {
        ThreadUtils.assertMainThread();
        if (isHeaderMissing()) {
            return;
        }
        // The list is copied, so the caller's list is not handed to the adapter; the voice-search
        // item is passed separately.
        List<ContactUser> contactsAndVoiceItem = new ArrayList<>(contacts.size());
        contactsAndVoiceItem.addAll(contacts);
        ContactUser contact = ContactUserUtils.createVoiceSearchItem();
        ContactsGalleryAdapter adapter = new ContactsGalleryAdapter(getContext(), contactsAndVoiceItem, contact);
        mContactsGallery.setAdapter(adapter);
        // An empty list forces index 0, the same as the cursor path.
        if (contacts.isEmpty()) {
            selectedIndex = 0;
        }
        mContactsGallery.scrollToPosition(selectedIndex);
        updateSlider(selectedIndex, adapter.getDataCount());
        // Show the test instruction only while the tutorial test contact is selected.
        ContactUser tutorialContact = adapter.getContactAt(selectedIndex);
        if (ContactUserUtils.isTutorialTestItem(tutorialContact)) {
            mTestInstruction.setVisibility(VISIBLE);
        } else {
            mTestInstruction.setVisibility(GONE);
        }
    }

    /**
     * Always consumes back; the activity is finished only while the view is bound.
     */
    @Override
    public boolean handleBack() {
        if (!isHeaderMissing()) {
            presenter.finishActivity();
        }
        return true;
    }

    public void snapToSelected() {
        if (isHeaderMissing()) {
            return;
        }
        // Sends a notification only for a selected position of zero or more.
        if (mContactsGallery.getSelectedItemPosition() >= 0) {
            mContactsGallery.notifySelectionChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the view is unbound, every touch is consumed and none reaches a child view.
        if (isHeaderMissing()) {
            return true;
        }
        // The touch helper sees every event before the normal dispatch to children.
        galleryTouchHelper.handleTouch(event,
                mContactsGallery,
                mGalleryHeaderView,
                GalleryTouchHelper.Mode.CALL,
                this,
                mMenu);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public ImageView getBackButton() {
        ThreadUtils.assertMainThread();
        // Reads the button through the header, which is null while the view is unbound.
        return mGalleryHeaderView.getBackButton();
    }

    @Override
    public ContactsGallery getContactsGallery() {
        ThreadUtils.assertMainThread();
        return mContactsGallery;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only when a previous detach unbound the views; on the first attach, the
        // constructor's binding is still in place.
        if (isHeaderMissing()) {
            unbinder = ButterKnife.bind(this, this);
        }
        // The presenter takes the view before the listeners are installed; each header listener
        // still checks the binding before it acts.
        presenter.takeView(ContactsView.this);
        mGalleryHeaderView.setOnCloseClickListener(view -> {
            if (isHeaderMissing()) {
                return;
            }
            feedbackManager.playSelectSmallWithVibration();
            // The close button hides the menu through the presenter, while the dropdown listeners
            // below set mMenu visibility directly.
            presenter.setMenuVisible(false);
        });
        mGalleryHeaderView.setOnBackClickListener(view -> {
            if (isHeaderMissing()) {
                return;
            }
            feedbackManager.playSelectSmallWithVibration();
            presenter.finishActivity();
        });
        mGalleryHeaderView.setOnCloseDropdownListener(() -> {
            if (isHeaderMissing()) {
                return;
            }
            feedbackManager.playSelectSmall();
            mMenu.setVisibility(GONE);
        });
        mGalleryHeaderView.setOnOpenDropdownListener(() -> {
            if (isHeaderMissing()) {
                return;
            }
            feedbackManager.playSelectSmall();
            mMenu.setVisibility(VISIBLE);
        });
        // Listeners are attached here, not in the constructor, so they exist only while the view
        // is attached.
        mContactsGallery.setOnSelectedContactListener(galleryListener);
        mSlider.setOnChangeListener(sliderListener);
        mSlider.setColorType(SliderView.ColorType.CALL);
        // Sets the call-mode background on every attach.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.contacts_green));
    }

    @OnClick(R.id.mask)
    public void onClickMask() {
        if (isHeaderMissing()) {
            return;
        }
        mGalleryHeaderView.closeDropdown();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners and the cursor are released before the presenter drops the view, and unbind
        // comes last because every earlier step uses the bound views.
        mTapGestureView.stopTapAnimation();
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        clearCursorAdapter();
        mGalleryHeaderView.clearListeners();
        presenter.dropView(this);
        // After unbind the header is null, which makes the next attach rebind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.favorites)
    public void onSelectFavoritesSort() {
        if (isHeaderMissing()) {
            return;
        }
        // Each sort handler hides its own container in the sort list, speaks or plays its label,
        // sets the presenter's sort order and closes the dropdown.
        updateSortItems(R.id.favorites_container);
        mTestInstruction.setVisibility(GONE);
        feedbackManager.playOrSpeak(R.string.drawer_menu_favorites);
        presenter.setSortOrder(ContactsSortOrder.FAVORITES);
        mGalleryHeaderView.closeDropdown();
    }

    @OnClick(R.id.recent)
    public void onSelectRecentSort() {
        if (isHeaderMissing()) {
            return;
        }
        updateSortItems(R.id.recent_container);
        mTestInstruction.setVisibility(GONE);
        feedbackManager.playOrSpeak(R.string.drawer_menu_recent);
        presenter.setSortOrder(ContactsSortOrder.RECENT);
        mGalleryHeaderView.closeDropdown();
    }

    @OnClick(R.id.recommend)
    public void onSelectRecommendSort() {
        if (isHeaderMissing()) {
            return;
        }
        // Unlike the other two sort handlers, this one leaves the visibility of the test
        // instruction as it is.
        updateSortItems(R.id.recommend_container);
        feedbackManager.playOrSpeak(R.string.drawer_menu_recommended);
        presenter.setSortOrder(ContactsSortOrder.RECOMMENDED);
        mGalleryHeaderView.closeDropdown();
    }

    @Override
    public void setMenuAlpha(float alpha) {
        ThreadUtils.assertMainThread();
        if (isHeaderMissing()) {
            return;
        }
        // Only the header's buttons take the alpha.
        mGalleryHeaderView.setButtonsAlpha(alpha);
    }

    public void setMenuLabelText(int resId) {
        if (isHeaderMissing()) {
            return;
        }
        mGalleryHeaderView.setHeaderText(resId);
    }
}
