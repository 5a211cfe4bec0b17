/*
 * Full-screen contact picker that shows contacts in a horizontal gallery, with a linked slider, a
 * header dropdown for sort order and a tutorial panel. Construction injects the dependencies and
 * binds the inflated views. Attaching to the window registers the view with the presenter and
 * wires the gallery, slider and header listeners; detaching removes them, releases the cursor and
 * unbinds. The presenter pushes data back through showContacts or showCursorContacts, and gallery,
 * slider and sort-menu actions are forwarded to it. Most handlers first check isViewDetached,
 * which turns true once unbind has nulled the bound views, so late callbacks do nothing.
 */
package com.velvivia.drivemode.home.ui.view;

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
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.entity.ContactsSortOrder;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.ui.view.BaseContactsView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ContactsPickerView extends RelativeLayout implements BaseContactsView, HandlesBack
{
    @Inject
    ContactsPickerScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @Inject
    GalleryTouchHelper touchHelper;

    @BindView(R.id.contacts_gallery)
    ContactsGallery mContactsGallery;

    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.menu_container)
    ViewGroup mMenu;

    @BindView(R.id.sort_items)
    ViewGroup mSortItems;

    /**
     * Shown only when the presenter reports the feature as disabled.
     */
    @BindView(R.id.location_share_tutorial)
    View mTutorialView;

    private Unbinder unbinder;

    /**
     * Gallery callbacks: scrolling moves the slider, settling on an item notifies the presenter
     * and the touch helper, and clicking an item picks an action for it.
     */
    private final ContactsGallery.OnSelectedContactListener contactListener = new ContactsGallery.OnSelectedContactListener()
    {
        // The progress comes from the gallery's own scrolled offset, not from the arguments. Half
        // an item width (integer division) is subtracted, and the result is divided by the span
        // from the first item to the last. With 100 px items, 5 items and an offset of 250, (250 -
        // 50) / 400 * 100 gives 50.
        @Override
        public void onScrolled(int scrollX, int selectedX)
        {
            if (isViewDetached())
            {
                return;
            }
            // Map the gallery scroll offset to a slider progress between 0 and 100.
            mSlider.setProgress(Math.round((mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2)
                    / (float) (mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount() - 1)) * 100));
        }

        @Override
        public void onContactSelected(int position, ContactUser contactUser)
        {
            if (isViewDetached())
            {
                return;
            }
            presenter.onPositionChanged(position);
            // The touch helper gets the selection in message mode, the same mode
            // dispatchTouchEvent passes it.
            touchHelper.handleSelection(ContactsPickerView.this, mGalleryHeaderView, GalleryTouchHelper.Mode.MESSAGE);
        }

        @Override
        public void onContactClicked(int position, ContactUser contactUser)
        {
            if (isViewDetached())
            {
                return;
            }
            // The position is stored with the presenter before the action, so the presenter has it
            // whichever branch runs.
            presenter.updateScreenPosition(position);
            // Position 0 is the voice-search entry, which needs connectivity; without it only a
            // toast is shown. A settings user opens settings, and any other contact starts
            // location sharing with that contact.
            if (position == 0)
            {
                if (!presenter.isConnected())
                {
                    feedbackManager.showToast(R.string.toast_generic_no_connectivity_error, true);
                }
                else
                {
                    presenter.openVoiceSearch();
                }
            }
            else if (ContactUserUtils.isSettingsUser(contactUser))
            {
                presenter.openSettings();
            }
            else
            {
                presenter.shareLocationWith(position, contactUser);
            }
        }
    };

    /**
     * Slider callbacks drive the gallery. Each progress change scrolls it, and fast mode is on
     * only while the user is dragging the slider.
     */
    private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener()
    {
        @Override
        public void onProgressChanged(SliderView slider, int progress)
        {
            mContactsGallery.scrollToPosition(progress);
        }

        @Override
        public void onTrackingStarted(SliderView slider)
        {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onTrackingStopped(SliderView slider)
        {
            // The screen is logged once per drag, when tracking stops, not on every progress
            // change.
            presenter.logMessageScreen();
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    public ContactsPickerView(Context context)
    {
        super(context);
        initView();
    }

    public ContactsPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Injection is skipped in edit mode, so the injected fields stay null in layout previews. The
     * layout must be inflated before ButterKnife binds, because binding looks up views that must
     * already exist.
     */
    private void initView()
    {
        if (!isInEditMode())
        {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contacts_picker, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        presenter.takeView(this);
        if (!presenter.isFeatureEnabled())
        {
            mTutorialView.setVisibility(VISIBLE);
        }
        // These header listeners are released in onDetachedFromWindow, and the gallery and slider
        // listeners set below are cleared there too.
        mGalleryHeaderView.setOnCloseClickListener(this::onCloseClick);
        mGalleryHeaderView.setOnCloseDropdownListener(this::hideMenu);
        mGalleryHeaderView.setOnOpenDropdownListener(this::showMenu);
        mContactsGallery.setOnSelectedContactListener(contactListener);
        mSlider.setOnChangeListener(sliderListener);
        mSlider.setColorType(SliderView.ColorType.MESSAGE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_blue));
    }

    final void onCloseClick(@SuppressWarnings("unused") View v)
    {
        if (isViewDetached())
        {
            return;
        }
        feedbackManager.playFeedback();
        presenter.onMessageSelected();
    }

    /**
     * The dropdown callbacks only toggle the menu container's visibility, each with a feedback
     * cue.
     */
    final void hideMenu()
    {
        if (isViewDetached())
        {
            return;
        }
        feedbackManager.playFeedback();
        mMenu.setVisibility(GONE);
    }

    final void showMenu()
    {
        if (isViewDetached())
        {
            return;
        }
        feedbackManager.playFeedback();
        mMenu.setVisibility(VISIBLE);
    }

    public void setMenuLabelText(int resId)
    {
        if (isViewDetached())
        {
            return;
        }
        mGalleryHeaderView.setHeaderText(resId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Returning true while detached consumes the event, so neither the touch helper nor any
        // child sees touches after unbind.
        if (isViewDetached())
        {
            return true;
        }
        // Each touch goes to the touch helper first, and normal dispatch then continues so that
        // child views still receive it.
        touchHelper.handleTouch(ev, mContactsGallery, mGalleryHeaderView, GalleryTouchHelper.Mode.MESSAGE, this, mMenu);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Listeners are removed first so that no callback reaches the view mid-teardown. The
        // adapter is cleared and the presenter dropped before unbind, because unbind nulls the
        // bound views these steps use. super runs last.
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        clearAdapter();
        mGalleryHeaderView.releaseListeners();
        presenter.dropView(this);
        // unbinder is set only at the end of initView, hence the null check.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.mask)
    public void onClickMask()
    {
        if (isViewDetached())
        {
            return;
        }
        mGalleryHeaderView.closeDropdown();
    }

    /**
     * Each sort handler hides its own entry so the menu lists only the other orders. It then
     * announces the new order, tells the presenter and closes the dropdown.
     */
    @OnClick(R.id.recommend)
    public void onSelectRecommendSort()
    {
        if (isViewDetached())
        {
            return;
        }
        hideSortItem(R.id.recommend_container);
        feedbackManager.announce(R.string.drawer_menu_recommended);
        presenter.onSortOrderChanged(ContactsSortOrder.RECOMMENDED);
        mGalleryHeaderView.closeDropdown();
    }

    @OnClick(R.id.favorites)
    public void onSelectFavoritesSort()
    {
        if (isViewDetached())
        {
            return;
        }
        hideSortItem(R.id.favorites_container);
        feedbackManager.announce(R.string.drawer_menu_favorites);
        presenter.onSortOrderChanged(ContactsSortOrder.FAVORITES);
        mGalleryHeaderView.closeDropdown();
    }

    @OnClick(R.id.recent)
    public void onSelectRecentSort()
    {
        if (isViewDetached())
        {
            return;
        }
        hideSortItem(R.id.recent_container);
        feedbackManager.announce(R.string.drawer_menu_recent);
        presenter.onSortOrderChanged(ContactsSortOrder.RECENT);
        mGalleryHeaderView.closeDropdown();
    }

    /**
     * Only a cursor adapter is changed. A list adapter set by showContacts is left as it is.
     */
    private void clearAdapter()
    {
        LatchableRecyclerView.Adapter adapter = mContactsGallery.getAdapter();
        if (adapter instanceof ContactsGalleryCursorAdapter)
        {
            ((ContactsGalleryCursorAdapter) adapter).setCursor(null);
        }
    }

    /**
     * Installs a list adapter over a copy of contacts, so later changes to the caller's list do
     * not reach the adapter. Any previous cursor adapter's cursor is closed first. An empty list
     * forces position 0, so the gallery and slider start at the beginning.
     */
    public void showContacts(List<ContactUser> contacts, int position)
    {
        ThreadUtils.checkThread();
        if (isViewDetached())
        {
            return;
        }
        List<ContactUser> contactList = new ArrayList<>(contacts.size());
        contactList.addAll(contacts);
        ContactUser emptyUser = ContactUserUtils.getEmptyUser();
        ContactsGalleryAdapter itemAdapter = new ContactsGalleryAdapter(getContext(), contactList, emptyUser);
        closeCursor();
        mContactsGallery.setAdapter(itemAdapter);
        if (contacts.isEmpty())
        {
            position = 0;
        }
        mContactsGallery.scrollToPosition(position);
        // The slider takes its count from the adapter rather than from the list, so the slider and
        // gallery use the same count.
        updateSlider(position, itemAdapter.getContactCount());
    }

    /**
     * Picks a cursor adapter by the presenter's sort order. Favorites and recent pass opposite
     * values for the two boolean flags, and RECOMMENDED sets no adapter here. The old cursor is
     * closed before the switch, and an empty cursor forces position 0.
     */
    public void showCursorContacts(Cursor cursor, int position)
    {
        ThreadUtils.checkThread();
        if (isViewDetached())
        {
            return;
        }
        closeCursor();
        ContactUser emptyUser = ContactUserUtils.getEmptyUser();
        switch (presenter.getSortOrder())
        {
            case RECOMMENDED:
                break;
            case FAVORITES:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), cursor, emptyUser, false, true));
                break;
            case RECENT:
                mContactsGallery.setAdapter(new ContactsGalleryCursorAdapter(getContext(), cursor, emptyUser, true, false));
                break;
        }
        if (cursor.getCount() == 0)
        {
            position = 0;
        }
        mContactsGallery.scrollToPosition(position);
        // The count is read from whatever adapter the gallery holds after the switch.
        updateSlider(position, mContactsGallery.getAdapter().getContactCount());
    }

    private void updateSlider(int position, int itemCount)
    {
        mSlider.setItemCount(itemCount);
        mSlider.setPosition(position);
    }

    @Override
    public ContactsGallery getContactsGallery()
    {
        ThreadUtils.checkThread();
        return mContactsGallery;
    }

    @Override
    public ImageView getBackButton()
    {
        // Always null, so callers get no back button from this view.
        return null;
    }

    @Override
    public void setMenuAlpha(float alpha)
    {
        ThreadUtils.checkThread();
        if (isViewDetached())
        {
            return;
        }
        mGalleryHeaderView.setButtonsAlpha(alpha);
    }

    @Override
    public boolean handleBack()
    {
        // Back is always reported as handled. The presenter is asked to finish only while the view
        // is attached.
        if (!isViewDetached())
        {
            presenter.finish();
        }
        return true;
    }

    /**
     * Shows every direct child of the sort list except the one whose id matches, which is hidden.
     * For example, hideSortItem(R.id.recent_container) leaves the recommended and favorites
     * containers visible, and it makes visible again any entry hidden by an earlier call.
     */
    public void hideSortItem(int hidingViewId)
    {
        final int childCount = mSortItems.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = mSortItems.getChildAt(i);
            child.setVisibility(child.getId() == hidingViewId ? GONE : VISIBLE);
        }
    }

    private void closeCursor()
    {
        LatchableRecyclerView.Adapter adapter = mContactsGallery.getAdapter();
        if (adapter instanceof ContactsGalleryCursorAdapter)
        {
            // The cursor taken out by swapCursor is passed to CursorUtils.close, so replacing the
            // adapter does not leave that cursor open.
            CursorUtils.close(((ContactsGalleryCursorAdapter) adapter).swapCursor(null));
        }
    }

    // Bound views are cleared on unbind, so a missing header means the view is gone.
    private boolean isViewDetached()
    {
        return mGalleryHeaderView == null;
    }
}
