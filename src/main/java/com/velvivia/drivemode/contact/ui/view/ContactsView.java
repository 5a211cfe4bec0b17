/*
 * Shows a horizontally scrolling contacts gallery with a header dropdown for choosing the sort
 * order and a slider that tracks the scroll position, and forwards user actions to the injected
 * presenter. Construction injects dependencies, inflates the layout and binds views. Attaching
 * registers the view with the presenter and wires the listeners; detaching removes them, releases
 * the adapter's cursor, drops the presenter and unbinds. Unbinding nulls the bound fields, so
 * nearly every callback first checks isDetached(). The presenter pushes data back through
 * showContacts for a list or showCursor for a cursor, and each rebuilds the adapter and
 * repositions the gallery and slider.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.ui.screen.ContactsScreen;
import com.velvivia.drivemode.tutorial.ui.widget.TapGestureView;
import com.dravero.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContactsView extends FrameLayout implements HandlesBack
{
    @Inject
    ContactsScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    GalleryTouchHelper galleryTouchHelper;

    @BindView(R.id.contacts_gallery)
    ContactsGallery mContactsGallery;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.content_container)
    ViewGroup mContentContainer;

    @BindView(R.id.passive_tutorial_test_contact)
    TypefaceTextView mTestInstruction;

    @BindView(R.id.tap_gesture)
    TapGestureView mTapGestureView;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.menu_container)
    ViewGroup mMenu;

    @BindView(R.id.sort_items)
    ViewGroup mSortItems;

    /**
     * Receives gallery scroll, selection and click events. Each handler returns without acting
     * once the views are unbound.
     */
    private final ContactsGallery.OnSelectedContactListener selectedContactListener = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onScrolled(int dx, int dy)
        {
            if (!isDetached()) {
                // Maps the horizontal scroll offset to a 0–100 slider value, measured from the
                // centre of the first item. Example: item width 100, 11 items, scrolledX 550 gives
                // (550 − 50) / (100 × 10) = 0.5, so the slider is set to 50.
                mSlider.setProgress(Math.round((mContactsGallery.getScrolledX()
                        - (mContactsGallery.getItemWidth() / 2)) / (float) (mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount()
                        - 1)) * 100));
                // Any scroll hides the tutorial tap hint and stops its animation.
                mTapGestureView.setVisibility(View.GONE);
                mTapGestureView.stopTapAnimation();
            }
        }

        @Override
        public void onContactSelected(int position, ContactUser contactUser)
        {
            if (!isDetached()) {
                presenter.setMenuPosition(position);
                galleryTouchHelper.onItemSelected(mContentContainer, mGalleryHeaderView, GalleryTouchHelper.Mode.CONTACTS);
                // The tutorial instruction and tap animation are shown only while the presenter
                // asks for the self contact. The message differs when the selected contact is the
                // test contact.
                if (presenter.shouldShowSelfContact()) {
                    mTestInstruction.setVisibility(View.VISIBLE);
                    mTapGestureView.setVisibility(View.VISIBLE);
                    mTapGestureView.startTapAnimation();
                    if (com.velvivia.drivemode.contact.utils.ContactUserUtils.isTestContact(contactUser)) {
                        mTestInstruction.setBoldSpannableText(R.string.tutorial_passive_snackbar_test_contact_is_emulated_message);
                    } else {
                        mTestInstruction.setBoldSpannableText(R.string.tutorial_passive_snackbar_contact);
                    }
                } else {
                    mTestInstruction.setVisibility(View.GONE);
                    mTapGestureView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onContactClicked(int position, ContactUser contactUser)
        {
            if (!isDetached()) {
                presenter.notifyMenuPositionChanged(position);
                // Position 0 is handled as voice search, which needs a network connection; without
                // one a no-connectivity toast is shown instead. The settings contact opens
                // settings, and any other contact is passed to the presenter.
                if (position == 0) {
                    if (!presenter.isNetworkConnected()) {
                        feedbackManager.showToast(R.string.toast_generic_no_connectivity_error, true);
                    } else {
                        presenter.onVoiceSearchClicked();
                    }
                } else if (com.velvivia.drivemode.contact.utils.ContactUserUtils.isSettingsContact(contactUser)) {
                    presenter.openSettings();
                } else {
                    presenter.onContactClicked(position, contactUser);
                }
            }
        }
    };

    /**
     * The slider's progress value is passed straight to the gallery as a scroll position. Fast
     * mode stays on only while the user is dragging the thumb.
     */
    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onSliderProgressChanged(SliderView slider, int progress)
        {
            mContactsGallery.scrollToPosition(progress);
        }

        @Override
        public void onSliderTrackingStarted(SliderView slider)
        {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onSliderTrackingStopped(SliderView slider)
        {
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    private Unbinder unbinder;

    public ContactsView(Context context)
    {
        super(context);
        initViews();
    }

    public ContactsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        // Injection is skipped in the layout editor, where the object graph is unavailable, so the
        // view can still be previewed.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contacts, this);
        // Binding has to follow inflation because the bound views only exist afterwards. The
        // unbinder is kept so onDetachedFromWindow can release them.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The presenter takes this view before the listeners are wired. Every listener set here is
        // cleared again in onDetachedFromWindow.
        presenter.takeView(this);

        mGalleryHeaderView.setOnCloseClickListener(this::onCloseClick);
        mGalleryHeaderView.setOnBackClickListener(this::onBackClick);
        mGalleryHeaderView.setOnCloseDropdownListener(this::hideMenu);
        mGalleryHeaderView.setOnOpenDropdownListener(this::showMenu);

        mContactsGallery.setOnSelectedContactListener(selectedContactListener);
        mSlider.setOnChangeListener(sliderChangeListener);

        mContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.contacts_blue));
    }

    /* package */ void onCloseClick(View view)
    {
        // Unlike the other header actions, close plays no click feedback and does not check
        // isDetached().
        presenter.close();
    }

    /* package */ void onBackClick(View view)
    {
        if (!isDetached()) {
            feedbackManager.playClickFeedback();
            // The header back button navigates back through the presenter, while the system back
            // key closes the screen (see onBackPressed).
            presenter.goBack();
        }
    }

    /* package */ void hideMenu()
    {
        if (!isDetached()) {
            feedbackManager.playClickFeedback();
            mMenu.setVisibility(View.GONE);
        }
    }

    /* package */ void showMenu()
    {
        if (!isDetached()) {
            feedbackManager.playClickFeedback();
            mMenu.setVisibility(View.VISIBLE);
        }
    }

    public void setMenuLabelText(int resId)
    {
        if (!isDetached()) {
            // resId is a string resource for the header label.
            mGalleryHeaderView.setHeaderText(resId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Once unbound, touch events are consumed without being dispatched, so no child view
        // receives them.
        if (isDetached()) {
            return true;
        }
        // The gallery touch helper sees each event before the normal dispatch to children.
        galleryTouchHelper.handleTouchEvent(ev, mContactsGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.CONTACTS, mContentContainer, mMenu);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Listeners are removed first so that gallery and slider callbacks cannot fire during
        // teardown.
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        // Only a cursor-backed adapter holds a cursor. A list adapter is left as it is.
        clearAdapter();
        mGalleryHeaderView.release();

        presenter.dropView(this);

        // Unbinding is the last teardown step before the superclass call. It nulls the bound
        // views, and from then on isDetached() reports true.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDetachedFromWindow();
    }

    @OnClick(R.id.mask)
    public void onClickMask()
    {
        if (!isDetached()) {
            // Tapping the mask outside the menu closes the dropdown.
            mGalleryHeaderView.closeDropdown();
        }
    }

    @OnClick(R.id.recommend)
    public void onSelectRecommendSort()
    {
        if (!isDetached()) {
            // Highlighting hides the chosen entry in the sort list. Unlike the favorites and
            // recent handlers, this one leaves the test instruction as it is.
            highlightSortItem(R.id.recommend_container);
            feedbackManager.announce(R.string.drawer_menu_recommended);
            presenter.setSortBy(ContactsScreen.ContactsSortBy.RECOMMENDED);
            mGalleryHeaderView.closeDropdown();
        }
    }

    @OnClick(R.id.favorites)
    public void onSelectFavoritesSort()
    {
        if (!isDetached()) {
            highlightSortItem(R.id.favorites_container);
            mTestInstruction.setVisibility(View.GONE);
            feedbackManager.announce(R.string.drawer_menu_favorites);
            presenter.setSortBy(ContactsScreen.ContactsSortBy.FAVORITES);
            mGalleryHeaderView.closeDropdown();
        }
    }

    @OnClick(R.id.recent)
    public void onSelectRecentSort()
    {
        if (!isDetached()) {
            highlightSortItem(R.id.recent_container);
            mTestInstruction.setVisibility(View.GONE);
            feedbackManager.announce(R.string.drawer_menu_recent);
            presenter.setSortBy(ContactsScreen.ContactsSortBy.RECENT);
            mGalleryHeaderView.closeDropdown();
        }
    }

    private void clearAdapter()
    {
        LatchableRecyclerView.Adapter adapter = mContactsGallery.getAdapter();
        if (adapter instanceof ContactsGalleryCursorAdapter) {
            ContactsGalleryCursorAdapter cursorAdapter = (ContactsGalleryCursorAdapter) adapter;
            // Passing null removes the current cursor from the adapter while the view is
            // detaching.
            cursorAdapter.changeCursor(null);
        }
    }

    public void showContacts(List<ContactUser> contacts, int position)
    {
        // Must run on the main thread. It returns without acting if the views are already unbound.
        ThreadUtils.checkMainThread();
        if (isDetached()) {
            return;
        }
        // The adapter receives its own copy of the list, so later changes to the caller's list do
        // not reach the gallery.
        final List<ContactUser> tempList = new ArrayList<>(contacts.size());

        tempList.addAll(contacts);

        ContactUser headerElement = com.velvivia.drivemode.contact.utils.ContactUserUtils.createHeaderContact();
        ContactsGalleryAdapter adapter = new ContactsGalleryAdapter(
                getContext(),
                tempList,
                headerElement);

        mContactsGallery.setAdapter(adapter);
        // An empty list resets the requested position to 0 before the gallery and slider are
        // positioned.
        position = contacts.isEmpty() ? 0 : position;
        mContactsGallery.scrollToPosition(position);
        configureSlider(position, adapter.getDataCount());
        // The test instruction is visible only when the item at the final position is the test
        // contact.
        if (com.velvivia.drivemode.contact.utils.ContactUserUtils.isTestContact(adapter.getItem(position))) {
            mTestInstruction.setVisibility(View.VISIBLE);
        } else {
            mTestInstruction.setVisibility(View.GONE);
        }
    }

    public void showCursor(Cursor cursor, int position)
    {
        ThreadUtils.checkMainThread();
        if (isDetached()) {
            return;
        }
        ContactUser headerElement = com.velvivia.drivemode.contact.utils.ContactUserUtils.createHeaderContact();
        // Only RECENT and FAVORITES install a new cursor adapter, each with its own pair of
        // boolean flags. For any other sort value the current adapter is left in place.
        switch (presenter.getSortBy()) {
            case RECENT:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), cursor, headerElement, true, false));
                break;
            case FAVORITES:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), cursor, headerElement, false, true));
                break;
        }
        // An empty cursor forces position 0. The slider is then sized from whichever adapter the
        // gallery now holds.
        position = cursor.getCount() == 0 ? 0 : position;
        mContactsGallery.scrollToPosition(position);
        configureSlider(position, mContactsGallery.getAdapter().getDataCount());
    }

    private void configureSlider(int position, int itemCount)
    {
        // The thumb and track drawables are reapplied each time, before the item count and
        // position.
        mSlider.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.thumb_contact));
        mSlider.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_contact_slider_progress));
        mSlider.setItemCount(itemCount);
        mSlider.setPosition(position);
    }

    public ImageView getBackButton()
    {
        ThreadUtils.checkMainThread();
        return mGalleryHeaderView.getBackButton();
    }

    public ContactsGallery getContactsGallery()
    {
        ThreadUtils.checkMainThread();
        return mContactsGallery;
    }

    public void setMenuAlpha(float menuAlpha)
    {
        ThreadUtils.checkMainThread();
        if (isDetached()) {
            return;
        }
        mGalleryHeaderView.setButtonsAlpha(menuAlpha);
    }

    @Override
    public boolean onBackPressed()
    {
        if (!isDetached()) {
            presenter.close();
        }
        // The back key is always reported as handled, even when detached, so it never falls
        // through to the default handling.
        return true;
    }

    // Hides the sort item with the given id and shows all others.
    public void highlightSortItem(int resource)
    {
        int children = mSortItems.getChildCount();
        for (int i = 0; i < children; i++) {
            View v = mSortItems.getChildAt(i);
            v.setVisibility(v.getId() == resource ? View.GONE : View.VISIBLE);
        }
    }

    // Views are unbound once the view has been detached.
    private boolean isDetached()
    {
        return mGalleryHeaderView == null;
    }
}
