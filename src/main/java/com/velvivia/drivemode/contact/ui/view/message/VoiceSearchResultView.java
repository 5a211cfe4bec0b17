/*
 * Shows voice-search contact matches as a horizontally scrolling gallery paired with a slider, and
 * forwards selection and back actions to an injected presenter. initView injects dependencies,
 * inflates the layout and binds views, and setContacts then fills the gallery and positions both
 * widgets. Gallery scrolling drives the slider's progress, and dragging the slider scrolls the
 * gallery. These listeners are installed in onAttachedToWindow together with takeView and removed
 * in onDetachedFromWindow together with dropView.
 */
package com.velvivia.drivemode.contact.ui.view.message;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.screen.message.VoiceSearchResultScreen;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

public class VoiceSearchResultView extends FrameLayout implements HandlesBack {
    @Inject VoiceSearchResultScreen.Presenter presenter;
    @Inject FeedbackManager feedbackManager;

    @BindView(R.id.back_btn) ImageView mBackButton;
    @BindView(R.id.contacts_gallery) ContactsGallery mContactsGallery;
    @BindView(R.id.menu_label) TextView mMenuLabel;
    @BindView(R.id.search_result_drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.content_container) ViewGroup mContentContainer;
    @BindView(R.id.slider) SliderView mSlider;

    private Unbinder unbinder;

    /**
     * Relays gallery events: scrolling updates the slider, selection reports the menu position,
     * and confirmation either goes back or picks the contact. Each callback returns early once
     * mSlider is null, which happens after the views are unbound.
     */
    private final ContactsGallery.OnSelectedContactListener contactsGalleryListener = new ContactsGallery.OnSelectedContactListener() {
        // Example: scrolledX 500, item width 200 and 6 items give (500 - 100) / (200 * 5) * 100 =
        // 40.
        @Override
        public void onScrolled(int dx, int dy) {
            if (isSliderMissing()) {
                return;
            }

            // Map the gallery scroll offset to a 0-100 slider progress.
            mSlider.setProgress(Math.round((mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2) /
                    (float) (mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount() - 1)) * 100));
        }

        @Override
        public void onContactSelected(int position, ContactUser contact) {
            if (isSliderMissing()) {
                return;
            }
            presenter.setMenuPosition(position);
        }

        @Override
        public void onContactConfirmed(int position, ContactUser contact) {
            if (isSliderMissing()) {
                return;
            }
            // Position 0 is handled as a back action rather than a contact choice, and every other
            // position hands its contact to the presenter.
            if (position == 0) {
                presenter.goBack();
            } else {
                presenter.onContactSelected(contact);
            }
        }
    };

    /**
     * While the user drags the slider, the gallery is put in fast mode and scrolled to each
     * reported position. Fast mode is switched off when the drag stops.
     */
    private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener() {
        @Override
        public void onSliderStart(SliderView sliderView) {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onSliderChanged(SliderView sliderView, int position) {
            mContactsGallery.scrollToPosition(position);
        }

        @Override
        public void onSliderStop(SliderView sliderView) {
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    public VoiceSearchResultView(Context context) {
        super(context);
        initView();
    }

    public VoiceSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void updateSlider(int position, int itemCount) {
        mSlider.setItemCount(itemCount);
        mSlider.setPosition(position);
    }

    private void initView() {
        // Injection is skipped in the layout editor, so presenter and feedbackManager stay null
        // there. The layout is inflated into this view before ButterKnife looks up its children.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_voice_search_result, this);
        unbinder = ButterKnife.bind(this, this);
        AutofitHelper.create(mMenuLabel);
    }

    private boolean isSliderMissing() {
        return mSlider == null;
    }

    /**
     * Notifies the presenter of the back action first, then asks it to navigate to the contacts
     * screen.
     */
    void onBackButtonClick(View view) {
        presenter.onBack();
        presenter.goToContacts();
    }

    public void setContacts(List<ContactUser> contacts, int pos) {
        ThreadUtils.checkMainThread();

        // Copies the caller's list so the adapter holds its own list instance. The adapter also
        // receives a base user built by ContactUserUtils.
        List<ContactUser> placeholder = new ArrayList<>(contacts.size());
        placeholder.addAll(contacts);

        ContactUser base = ContactUserUtils.createBaseUser();

        final ContactsGalleryAdapter adapter = new ContactsGalleryAdapter(getContext(), placeholder, base);
        mContactsGallery.setAdapter(adapter);

        // Both values equal pos for a non-empty list and 0 for an empty one: with no contacts and
        // pos 3, the gallery scrolls to 0 and the slider is set to 0. The slider's item count
        // comes from the adapter, not from contacts.size().
        int currentPosition = contacts.size() != 0 ? pos : 0;
        int scrollPosition = contacts.size() == 0 ? 0 : pos;
        mContactsGallery.scrollToPosition(scrollPosition);
        updateSlider(currentPosition, adapter.getContactCount());
    }

    /**
     * Consumes back only to close an open start drawer. Returning false leaves the back press to
     * the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    public ImageView getBackButton() {
        ThreadUtils.checkMainThread();
        return mBackButton;
    }

    public ContactsGallery getContactsGallery() {
        ThreadUtils.checkMainThread();
        return mContactsGallery;
    }

    /**
     * The presenter takes this view before the listeners are wired, and the content background is
     * reset to the message colour on each attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        mBackButton.setOnClickListener(view -> onBackButtonClick(view));
        mContactsGallery.setOnSelectedContactListener(contactsGalleryListener);
        mSlider.setOnChangeListener(sliderListener);
        mContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.message_blue));
    }

    /**
     * Reverses onAttachedToWindow: listeners are cleared before dropView so no widget callbacks
     * reach the presenter afterwards, and the views are unbound last.
     */
    @Override
    protected void onDetachedFromWindow() {
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
