/*
 * Hosts the message-mode contact picker: a horizontal contacts gallery, a slider that both mirrors
 * and drives its scroll position, a header with close, back and sort-dropdown controls, and
 * tutorial hints. init injects dependencies and binds views. Attaching to a window registers the
 * view with the presenter and wires the listeners, and detaching undoes that and unbinds. After
 * unbinding the view fields are null, so nearly every entry point checks isHeaderMissing first and
 * returns early. The presenter pushes data in through setCursor or setContacts on the main thread,
 * and user actions are passed back to it.
 */
package com.velvivia.drivemode.contact.ui.view.message;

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
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen;
import com.velvivia.drivemode.contact.ui.view.BaseContactsView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.tutorial.ui.widget.TapGestureView;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ContactsView extends RelativeLayout implements BaseContactsView, HandlesBack {

    @BindView(R.id.header) GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.sort_items) ViewGroup mSortItems;

    @BindView(R.id.slider) SliderView mSlider;

    @BindView(R.id.tap_gesture) TapGestureView mTapGestureView;

    @BindView(R.id.passive_tutorial_test_contact) TypefaceTextView mTestInstruction;

    @BindView(R.id.menu_container) ViewGroup mMenu;

    @BindView(R.id.contacts_gallery) ContactsGallery mContactsGallery;

    private Unbinder unbinder;

    @Inject ContactsScreen.Presenter presenter;

    @Inject FeedbackManager feedbackManager;

    @Inject GalleryTouchHelper galleryTouchHelper;

    /**
     * Gallery callbacks can fire after the views are unbound, so each one begins with the unbound
     * check.
     */
    private final ContactsGallery.OnSelectedContactListener selectedContactListener
            = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onScrolled(int dx, int dy) {
            if (isHeaderMissing()) return;

            // Maps the scroll to a 0-100 slider value, treating a scroll of half an item as 0. For
            // example, an item width of 200 and 5 items give a maximum offset of 800; a scrolledX
            // of 500 gives an offset of 400, so progress is 50.
            float offset = mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2;
            float maximumOffset = mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount() - 1);
            mSlider.setProgress(Math.round(offset / maximumOffset * 100f));
            // Any scroll hides the tap hint.
            mTapGestureView.setVisibility(View.GONE);
        }

        @Override
        public void onContactSelected(int position, ContactUser contact) {
            if (isHeaderMissing()) return;

            // popSettings is false while fast mode is on, which sliderChangeListener keeps true
            // only while the slider is being touched.
            final boolean popSettings = !mContactsGallery.isFastModeEnabled();
            presenter.selectMenuPosition(position, popSettings);
            galleryTouchHelper.applyMode(ContactsView.this, mGalleryHeaderView, GalleryTouchHelper.Mode.MESSAGE);

            // The tap hint and the instruction appear only when the presenter has no contacts and
            // the selected item is the tutorial test entry; in every other case both are hidden.
            if (presenter.hasNoContacts()) {
                if (ContactUserUtils.isTutorialTestItem(contact)) {
                    mTapGestureView.startTapAnimation();
                    mTestInstruction.setVisibility(View.VISIBLE);
                    mTapGestureView.setVisibility(View.VISIBLE);
                } else {
                    mTapGestureView.stopTapAnimation();
                    mTestInstruction.setVisibility(View.GONE);
                    mTapGestureView.setVisibility(View.GONE);
                }
            } else {
                mTestInstruction.setVisibility(View.GONE);
                mTapGestureView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onContactCallRequested(int position, ContactUser contact) {
            if (isHeaderMissing()) return;

            presenter.updateMenuPosition(position);

            // Position 0 starts voice search, which needs connectivity; without it a
            // no-connectivity message is shown instead. Other positions open settings for the
            // add-new-contact entry, or the action screen for any other contact.
            if (position == 0) {
                if (!presenter.isConnected()) {
                    feedbackManager.showMessage(R.string.toast_generic_no_connectivity_error, true);
                } else {
                    presenter.startVoiceSearch();
                }
            } else {
                if (ContactUserUtils.isAddNewContactItem(contact)) {
                    presenter.openSettings();
                } else {
                    presenter.openActionScreen(position, contact);
                }
            }
        }
    };

    /**
     * Touching the slider puts the gallery into fast mode for the whole drag; releasing it turns
     * fast mode off and records a screen view.
     */
    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {

        @Override
        public void onPositionChanged(SliderView slider, int position) {
            mContactsGallery.scrollToPosition(position);
        }

        @Override
        public void onTouchEnd(SliderView slider) {
            presenter.trackScreenView();
            mContactsGallery.setFastModeEnabled(false);
        }

        @Override
        public void onTouchStart(SliderView slider) {
            mContactsGallery.setFastModeEnabled(true);
        }
    };

    public ContactsView(Context context) {
        super(context);
        init();
    }

    public ContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void updateSlider(int position, int count) {
        mSlider.setItemCount(count);
        mSlider.setPosition(position);
    }

    /**
     * Injection is skipped in edit mode, where there is no object graph to inject from. Binding
     * must come after inflate, because it looks up the inflated child views.
     */
    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }

        inflate(getContext(), R.layout.view_outgoing_message, this);

        unbinder = ButterKnife.bind(this, this);
    }

    /**
     * Used on detach: only a cursor-backed adapter has its cursor detached, and a list-backed
     * adapter is left as it is.
     */
    private void clearAdapter() {
        final LatchableRecyclerView.Adapter adapter = mContactsGallery.getAdapter();
        if (adapter instanceof ContactsGalleryCursorAdapter) {
            ((ContactsGalleryCursorAdapter) adapter).changeCursor(null);
        }
    }

    /**
     * swapCursor(null) hands back the previous cursor, which is then closed here.
     */
    private void releaseCursor() {
        final LatchableRecyclerView.Adapter adapter = mContactsGallery.getAdapter();
        if (adapter instanceof ContactsGalleryCursorAdapter) {
            CursorUtils.close(((ContactsGalleryCursorAdapter) adapter).swapCursor(null));
        }
    }

    private boolean isHeaderMissing() {
        return mGalleryHeaderView == null; // true once the views have been unbound
    }

    /**
     * The child whose id matches resId is hidden and every other child is shown.
     */
    public void highlightSortItem(int resId) {
        for (int i = 0, count = mSortItems.getChildCount(); i < count; i++) {
            final View child = mSortItems.getChildAt(i);
            child.setVisibility(child.getId() == resId ? GONE : VISIBLE);
        }
    }

    /**
     * Assign a given <code>Cursor</code> to the CursorAdapter of the RecyclerView.
     * This can be called only from Main Thread.
     *
     * @see View#post(Runnable)
     */
    public void setCursor(Cursor cursor, int position) {
        ThreadUtils.checkMainThread();
        if (isHeaderMissing()) return;

        // The previous adapter's cursor is closed before a new adapter takes over the incoming
        // cursor.
        releaseCursor();

        final ContactUser header = ContactUserUtils.createVoiceSearchItem();
        // The RECENT and FAVORITES adapters differ only in their two boolean flags.
        switch (presenter.getSortOrder()) {
            case RECENT:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), cursor, header, true, false));
                break;
            case RECOMMENDED:
                break;
            case FAVORITES:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), cursor, header, false, true));
                break;
        }
        // An empty cursor resets the position to 0. The slider's item count comes from the
        // gallery's adapter, not from the cursor.
        position = cursor.getCount() == 0 ? 0 : position;
        mContactsGallery.scrollToPosition(position);
        updateSlider(position, mContactsGallery.getAdapter().getDataCount());
    }

    public void setContacts(List<ContactUser> contacts, int position) {
        ThreadUtils.checkMainThread();
        if (isHeaderMissing()) return;
        // The list is copied, so the adapter does not share the caller's list.
        final List<ContactUser> actualContacts = new ArrayList<>(contacts.size());
        actualContacts.addAll(contacts);
        final ContactUser header = ContactUserUtils.createVoiceSearchItem();
        final ContactsGalleryAdapter adapter = new ContactsGalleryAdapter(getContext(), actualContacts, header);
        mContactsGallery.setAdapter(adapter);
        // With no contacts the position falls back to 0. The instruction text is then shown only
        // if the item at that position is the tutorial test entry.
        position = contacts.isEmpty() ? 0 : position;
        mContactsGallery.scrollToPosition(position);
        updateSlider(position, adapter.getDataCount());
        final ContactUser user = adapter.getContactAt(position);
        if (ContactUserUtils.isTutorialTestItem(user)) {
            mTestInstruction.setVisibility(VISIBLE);
        } else {
            mTestInstruction.setVisibility(GONE);
        }
    }

    /**
     * Always returns true, so back is consumed here even when unbound; the presenter closes the
     * activity only while the views are bound.
     */
    @Override
    public boolean handleBack() {
        if (!isHeaderMissing()) {
            presenter.closeActivity();
        }
        return true;
    }

    public void recenterGallery() {
        if (isHeaderMissing()) return;
        // Notifies only when an item is selected, meaning the position is non-negative.
        if (mContactsGallery.getSelectedItemPosition() >= 0) {
            mContactsGallery.notifySelectionChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Once unbound, touches are swallowed and never reach the children. Otherwise the touch
        // helper sees each event before normal dispatch.
        if (isHeaderMissing()) return true;
        galleryTouchHelper.handleTouch(event, mContactsGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.MESSAGE, this, mMenu);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public ImageView getBackButton() {
        ThreadUtils.checkMainThread();
        // Must be called while the views are bound, because this method has no unbound check.
        return mGalleryHeaderView.getBackButton();
    }

    @Override
    public ContactsGallery getContactsGallery() {
        ThreadUtils.checkMainThread();
        return mContactsGallery;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was detached earlier has been unbound and its fields are null, so it is
        // bound again here. On the first attach, the binding made in init is kept.
        if (isHeaderMissing()) {
            unbinder = ButterKnife.bind(this, this);
        }

        presenter.takeView(this);

        // Close calls goBack while back calls closeActivity; both play a select sound with
        // vibration.
        mGalleryHeaderView.setOnCloseClickListener(v -> {
            if (isHeaderMissing()) return;
            // Close the screen if user taps of close button
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
        mGalleryHeaderView.setOnBackClickListener(v -> {
            if (isHeaderMissing()) return;
            // Close the screen if user taps of back button
            feedbackManager.playSelectSmallWithVibration();
            presenter.closeActivity();
        });
        // Opening and closing the header dropdown shows or hides the sort menu container.
        mGalleryHeaderView.setOnCloseDropdownListener(() -> {
            if (isHeaderMissing()) return;
            feedbackManager.playSelectSmall();
            mMenu.setVisibility(GONE);
        });
        mGalleryHeaderView.setOnOpenDropdownListener(() -> {
            if (isHeaderMissing()) return;
            feedbackManager.playSelectSmall();
            mMenu.setVisibility(VISIBLE);
        });
        mContactsGallery.setOnSelectedContactListener(selectedContactListener);

        mSlider.setOnChangeListener(sliderChangeListener);
        mSlider.setColorType(SliderView.ColorType.MESSAGE);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_blue));
    }

    @OnClick(R.id.mask)
    public void onClickMask() {
        if (isHeaderMissing()) return;
        mGalleryHeaderView.closeDropdown();
    }

    @Override
    protected void onDetachedFromWindow() {
        // All teardown steps run before unbind, because unbinding nulls the view fields they use.
        mTapGestureView.stopTapAnimation();

        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);

        clearAdapter();

        mGalleryHeaderView.clearListeners();
        presenter.dropView(this);
        // Unbinding nulls the fields, which is the state isHeaderMissing detects. unbind throws if
        // it runs twice, and onAttachedToWindow binds again before the next detach.
        if (unbinder != null) unbinder.unbind();
        super.onDetachedFromWindow();
    }

    /**
     * Each sort handler hides its own option, speaks its label, hands the new order to the
     * presenter and closes the dropdown. The favorites and recent handlers also hide the test
     * instruction.
     */
    @OnClick(R.id.favorites)
    public void onSelectFavoritesSort() {
        if (isHeaderMissing()) return;
        highlightSortItem(R.id.favorites_container);
        mTestInstruction.setVisibility(View.GONE);
        feedbackManager.playOrSpeak(R.string.drawer_menu_favorites);
        presenter.setSortOrder(ContactsSortOrder.FAVORITES);
        mGalleryHeaderView.closeDropdown();
    }

    @OnClick(R.id.recent)
    public void onSelectRecentSort() {
        if (isHeaderMissing()) return;
        highlightSortItem(R.id.recent_container);
        mTestInstruction.setVisibility(View.GONE);
        feedbackManager.playOrSpeak(R.string.drawer_menu_recent);
        presenter.setSortOrder(ContactsSortOrder.RECENT);
        mGalleryHeaderView.closeDropdown();
    }

    @OnClick(R.id.recommend)
    public void onSelectRecommendSort() {
        if (isHeaderMissing()) return;
        highlightSortItem(R.id.recommend_container);
        feedbackManager.playOrSpeak(R.string.drawer_menu_recommended);
        presenter.setSortOrder(ContactsSortOrder.RECOMMENDED);
        mGalleryHeaderView.closeDropdown();
    }

    @Override
    public void setMenuAlpha(float alpha) {
        ThreadUtils.checkMainThread();
        if (isHeaderMissing()) return;
        mGalleryHeaderView.setButtonsAlpha(alpha);
    }

    public void setMenuLabelText(int labelResId) {
        if (isHeaderMissing()) return;
        mGalleryHeaderView.setHeaderText(labelResId);
    }
}
