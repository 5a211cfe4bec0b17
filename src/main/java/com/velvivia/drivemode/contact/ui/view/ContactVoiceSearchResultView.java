/*
 * Shows contacts in a gallery paired with a slider and forwards the user's choices to the screen
 * presenter. init injects the presenter and feedback manager from the context's object graph,
 * inflates the layout and binds the child views. onAttachedToWindow registers the view with the
 * presenter and wires the back button, gallery and slider listeners, and onDetachedFromWindow
 * undoes this and unbinds, which nulls the view fields. setContacts installs a new adapter and
 * moves both the gallery and the slider to the requested position, and dragging the slider scrolls
 * the gallery to match.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.dravero.presenters.flow.view.HandlesBack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class ContactVoiceSearchResultView extends FrameLayout implements HandlesBack {
    @BindView(R.id.back_btn)
    ImageView mBackButton;

    @BindView(R.id.slider)
    SliderView mSlider;

    @BindView(R.id.menu_label)
    TextView mMenuLabel;

    @BindView(R.id.contacts_gallery)
    ContactsGallery mContactsGallery;

    private Unbinder unbinder;

    @Inject ContactVoiceSearchResultScreen.Presenter presenter;
    @Inject FeedbackManager feedbackManager;

    public ContactVoiceSearchResultView(Context context) {
        super(context);
        init();
    }

    public ContactVoiceSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Gallery callbacks return early once the bound views are cleared, so a callback arriving
     * after onDetachedFromWindow never reaches the presenter.
     */
    private final ContactsGallery.OnSelectedContactListener gallerySelectionListener = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onScrolled(int itemIndex, int scrollX) {
            if(isUnbound()) {
                return;
            }
        }

        @Override
        public void onContactSelected(int menuPosition, ContactUser contact) {
            if(isUnbound()) {
                return;
            }
            presenter.selectMenuPosition(menuPosition);
        }

        @Override
        public void onContactCallRequested(int menuPosition, ContactUser contact) {
            if(isUnbound()) {
                return;
            }
            // Menu position 0 is the back entry: choosing it calls goBack, and any other position
            // hands its contact to the presenter.
            if(menuPosition == 0) { // Back
                presenter.goBack();
            } else {
                presenter.onContactSelected(contact);
            }
        }
    };

    /**
     * Fast mode is on only while a finger is on the slider, and each slider index is passed to the
     * gallery unchanged, so the slider and the gallery share one numbering.
     */
    private final SliderView.OnChangeListener sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onTouchStart(SliderView sliderView) {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onPositionChanged(SliderView sliderView, int idx) {
            mContactsGallery.scrollToPosition(idx);
        }

        @Override
        public void onTouchEnd(SliderView sliderView) {
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    /**
     * The item count is set before the position, so the position is applied against the new count.
     */
    private void updateSlider(int position, int count) {
        mSlider.setItemCount(count);
        mSlider.setPosition(position);
    }

    /**
     * Injection is skipped in edit mode, where presenter and feedbackManager stay null; it runs
     * before inflation, so the fields are set before any child view exists.
     */
    private void init() {
        if(!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_contact_voice_search_result, this);
        unbinder = ButterKnife.bind(this, this);

        AutofitHelper.create(mMenuLabel);
    }

    /**
     * unbind nulls every bound field, so a null back button means the child views have been
     * released.
     */
    private boolean isUnbound() {
        return mBackButton == null;
    }

    // Public methods

    public void setContacts(List<ContactUser> contacts, int menuPosition) {
        // Callers must be on the main thread.
        ThreadUtils.assertMainThread();

        // The adapter gets a copy, so later changes to the caller's list do not reach the gallery.
        final List<ContactUser> contactsCopy = new ArrayList<>(contacts.size());
        contactsCopy.addAll(contacts);

        ContactUser voiceSearchItem = ContactUserUtils.createVoiceSearchItem();

        ContactsGalleryAdapter adapter = new ContactsGalleryAdapter(getContext(), contactsCopy, voiceSearchItem);
        mContactsGallery.setAdapter(adapter);
        // An empty list forces position 0 for both gallery and slider; for example, no contacts
        // and menuPosition 3 scroll to 0 and put the slider at 0. The slider count comes from the
        // adapter, which also holds the voice-search item, not from contacts.size().
        final int sliderCurrentPosition = contacts.size() == 0 ? 0 : menuPosition;
        mContactsGallery.scrollToPosition(contacts.size() == 0 ? 0 : menuPosition);
        updateSlider(sliderCurrentPosition, adapter.getDataCount());
    }

    /**
     * Back does what the back button click does (track the screen, open the contact picker) and
     * returns true so the press is consumed here.
     */
    @Override
    public boolean handleBack() {
        presenter.trackScreen();
        presenter.openContactPicker();
        return true;
    }

    public ImageView getBackButton() {
        ThreadUtils.assertMainThread();
        return mBackButton;
    }

    public ContactsGallery getContactsGallery() {
        ThreadUtils.assertMainThread();
        return mContactsGallery;
    }

    // View lifecycle callbacks

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers with the presenter before its listeners are wired.
        presenter.takeView(this);
        mBackButton.setOnClickListener(view -> {
            presenter.trackScreen();
            presenter.openContactPicker();
        });
        mContactsGallery.setOnSelectedContactListener(gallerySelectionListener);
        mSlider.setOnChangeListener(sliderChangeListener);

        final ScreenType screenType = presenter.getScreenType();
        // With no screen type the existing background is left as it is.
        if(screenType != null) {
            setBackgroundColor(ContextCompat.getColor(getContext(), screenType.colorRes));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The gallery listener is cleared before the presenter drops the view and the bindings are
        // released.
        mContactsGallery.setOnSelectedContactListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
