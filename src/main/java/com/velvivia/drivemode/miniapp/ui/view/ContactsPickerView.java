/*
 * Shows a horizontally scrolled contacts gallery under a header, and wires user gestures to
 * ContactsPickerScreen.Presenter. It tints its own background green, or pressed green, as touches
 * and selections happen. initView injects the presenter, feedback manager and touch helper,
 * inflates the layout and binds the views. onAttachedToWindow registers the view with the
 * presenter and installs listeners, and onDetachedFromWindow undoes this and unbinds. Unbinding
 * sets the bound views to null, so callbacks that can fire late first check isHeaderMissing and do
 * nothing once the header is gone.
 */
package com.velvivia.drivemode.miniapp.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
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

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.GalleryTouchHelper;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.ui.view.BaseContactsView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen;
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
    GalleryTouchHelper galleryTouchHelper;
    @BindView(R.id.header)
    GalleryHeaderView mGalleryHeaderView;
    @BindView(R.id.menu_container)
    ViewGroup mMenu;
    @BindView(R.id.contacts_gallery)
    ContactsGallery mContactsGallery;
    @BindView(R.id.sort_items)
    ViewGroup mSortItems;
    private Unbinder unbinder;
    /**
     * Reacts to gallery callbacks: scrolling is ignored, while a selection moves the presenter's
     * menu position and restores the plain green tint.
     */
    private final ContactsGallery.OnSelectedContactListener contactListener = new ContactsGallery.OnSelectedContactListener()
    {
        @Override
        public void onScrolled(int scrollOffset, int scrollRange)
        {
        }

        @Override
        public void onContactSelected(int position, ContactUser contact)
        {
            if (isHeaderMissing())
            {
                return;
            }
            presenter.setMenuPosition(position);
            setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.contacts_green));
        }

        // A call request picks one of three actions by item. Position 0 is handled as the
        // voice-search entry and needs connectivity, otherwise an error toast is shown. The
        // add-new-contact item opens settings, and any other contact starts location sharing for
        // that position.
        @Override
        public void onContactCallRequested(int position, ContactUser contact)
        {
            if (isHeaderMissing())
            {
                return;
            }
            presenter.updateScreenMenuPosition(position);
            setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.contacts_pressed_green));
            if (position == 0)
            {
                if (!presenter.isConnected())
                {
                    feedbackManager.showMessage(R.string.toast_generic_no_connectivity_error, true);
                }
                else
                {
                    presenter.openVoiceSearch();
                }
            }
            else if (ContactUserUtils.isAddNewContactItem(contact))
            {
                presenter.openSettings();
            }
            else
            {
                presenter.openLocationShare(position, contact);
            }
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
     * Injection is skipped in the layout editor, where no object graph exists. Inflating must come
     * before ButterKnife.bind because the bound views are children created by the inflate.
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

    /**
     * Releases the cursor held by a cursor-backed adapter; any other adapter type is left as it
     * is.
     */
    private void clearAdapter()
    {
        LatchableRecyclerView.Adapter adapter = mContactsGallery.getAdapter();
        if (adapter instanceof ContactsGalleryCursorAdapter)
        {
            ((ContactsGalleryCursorAdapter) adapter).changeCursor(null);
        }
    }

    private boolean isHeaderMissing()
    {
        return mGalleryHeaderView == null;
    }

    /**
     * Hides children whose id equals the given id and makes every other sort item visible; an id
     * not present leaves all items visible.
     */
    public void hideSortItem(int id)
    {
        for (int i = 0, count = mSortItems.getChildCount(); i < count; i++)
        {
            View v = mSortItems.getChildAt(i);
            v.setVisibility(v.getId() == id ? GONE : VISIBLE);
        }
    }

    public void showContacts(List<ContactUser> contactUsers, int firstPositionIndex)
    {
        // Must run on the main thread; each call replaces the gallery's adapter rather than
        // updating the existing one.
        ThreadUtils.assertMainThread();
        if (isHeaderMissing())
        {
            return;
        }
        // Copies the caller's list so the adapter does not share it, and passes a freshly created
        // voice-search item alongside.
        List<ContactUser> newList = new ArrayList<>(contactUsers.size());
        newList.addAll(contactUsers);
        ContactUser voiceSearchItem = ContactUserUtils.createVoiceSearchItem();
        ContactsGalleryAdapter contactsGalleryAdapter = new ContactsGalleryAdapter(getContext(),
                newList, voiceSearchItem);
        mContactsGallery.setAdapter(contactsGalleryAdapter);

        // With no contacts there is nothing beyond the start to scroll to, so the requested index
        // is forced to 0.
        if (contactUsers.isEmpty())
        {
            firstPositionIndex = 0;
        }

        // scroll to the requested position
        mContactsGallery.scrollToPosition(firstPositionIndex);
    }

    @Override
    public boolean handleBack()
    {
        // Back is always consumed, even after unbind, but the activity is finished only while the
        // header is still bound.
        if (!isHeaderMissing())
        {
            presenter.finishActivity();
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // After unbind the touch is swallowed and never reaches the children.
        if (isHeaderMissing())
        {
            return true;
        }
        switch (MotionEventCompat.getActionMasked(event))
        {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(ContextCompat.getColor(getContext(),
                        R.color.contacts_pressed_green));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mContactsGallery.getAdapter() == null)
                {
                    break;
                }
                ViewGroup view = mContactsGallery.getSelectedView();
                if (view == null)
                {
                    break;
                }
                // On release the green tint returns only when the selected item sits near the
                // gallery centre, and width/2 is integer division done before the float
                // conversion. Example: a gallery 1000 wide at x 0 has centre 500; an item at x 420
                // with width 200 has centre 520, giving distance -20 and ratio 20/500 = 0.04,
                // below 0.05, so green is restored.
                float galleryCenter = mContactsGallery.getWidth() / 2;
                float positionInGallery = view.getX();
                float viewCenterInGallery = view.getWidth() / 2 + positionInGallery;
                // distance from the center of recyclerView
                float distance = galleryCenter - Math.abs(viewCenterInGallery);
                // restore the normal color when the selected view is nearly centered
                if (Math.abs(distance / (mContactsGallery.getX() - galleryCenter)) < 0.05)
                {
                    setBackgroundColor(ContextCompat.getColor(getContext(),
                            R.color.contacts_green));
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public ImageView getBackButton()
    {
        // Returns null, so callers using BaseContactsView get no back button from this view.
        return null;
    }

    @Override
    public ContactsGallery getContactsGallery()
    {
        ThreadUtils.assertMainThread();
        return mContactsGallery;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        presenter.takeView(this);
        // The close button plays a small selection sound before asking the presenter to close
        // location sharing; the guard covers a click arriving after unbind.
        mGalleryHeaderView.setOnCloseClickListener(v -> {
            if (isHeaderMissing())
            {
                return;
            }
            feedbackManager.playSelectSmall();
            presenter.closeLocationShare();
        });
        mContactsGallery.setOnSelectedContactListener(contactListener);
        setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.contacts_green));
        mGalleryHeaderView.setHeaderText(R.string.contact_list_general_title);
    }

    @OnClick(R.id.mask)
    public void onClickMask()
    {
        if (isHeaderMissing())
        {
            return;
        }
        mGalleryHeaderView.closeDropdown();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Listeners are removed and the cursor released before dropView and unbind, while the
        // bound views are still non-null.
        mContactsGallery.setOnSelectedContactListener(null);
        clearAdapter();
        mGalleryHeaderView.clearListeners();
        presenter.dropView(this);
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setMenuAlpha(float alpha)
    {
        ThreadUtils.assertMainThread();
        if (isHeaderMissing())
        {
            return;
        }
        mGalleryHeaderView.setButtonsAlpha(alpha);
    }
}
