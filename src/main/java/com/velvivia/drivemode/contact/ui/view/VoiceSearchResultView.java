/*
 * Shows voice-search contact results as a horizontal gallery paired with a slider, and forwards
 * the user's choices to an injected presenter. Construction injects dependencies and binds the
 * inflated child views. Attaching to a window registers the view with the presenter and wires the
 * listeners; detaching undoes both and clears the bound views. The gallery and slider drive each
 * other: gallery scrolling updates the slider's progress, and moving the slider scrolls the
 * gallery. The presenter pushes data in through showContacts, which must be called on the main
 * thread.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.screen.VoiceSearchResultScreen;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.dravero.android.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VoiceSearchResultView extends FrameLayout implements HandlesBack {

    private Unbinder unbinder;

    @Inject
    VoiceSearchResultScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    @BindView(R.id.contacts_gallery)
    ContactsGallery mContactsGallery;

    @BindView(R.id.menu_label)
    TextView mMenuLabel;

    @BindView(R.id.back_btn)
    ImageView mBackButton;

    @BindView(R.id.content_container)
    ViewGroup mContentContainer;

    @BindView(R.id.search_result_drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.slider)
    SliderView mSlider;

    public VoiceSearchResultView(Context context) {
        super(context);
        init();
    }

    public VoiceSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Injection runs before inflation and binding runs after it, because ButterKnife can only find
     * views the inflated layout has already added to this view. In the layout editor injection is
     * skipped, so presenter and feedbackManager stay null there.
     */
    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_voice_search_result, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers this view with the presenter; the matching dropView happens in
        // onDetachedFromWindow.
        presenter.takeView(this);
        mBackButton.setOnClickListener(v -> onBackClick(v));
        mContactsGallery.setOnSelectedContactListener(contactListener);
        mSlider.setOnChangeListener(sliderListener);
        mContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.contacts_blue));
    }

    void onBackClick(View view) {
        presenter.trackScreen();
        presenter.goToContacts();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tear-down reverses onAttachedToWindow. Listeners are cleared first, so no gallery or
        // slider callback arrives while the presenter is being dropped or the bound fields are
        // being nulled.
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each gallery callback does nothing once the views are unbound, because a late callback would
     * otherwise dereference nulled fields.
     */
    private final ContactsGallery.OnSelectedContactListener contactListener = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onContactScrolled(int index, int totalItemCount) {
            if (!isSliderReleased()) {
                // maps the gallery's scroll offset to a 0-100 slider progress
                int progress = mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2;
                // For example, with an item width of 100, 6 items and a scrolledX of 250, the
                // offset is 250 - 50 = 200, and 200 / (100 * 5) * 100 rounds to 40. The half-width
                // shift makes the first item's centre read as 0.
                progress = Math.round(progress / (float) (mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount() - 1)) * 100);
                mSlider.setProgress(progress);
            }
        }

        @Override
        public void onContactSelected(int position, ContactUser p) {
            if (!isSliderReleased()) {
                presenter.setMenuPosition(position);
            }
        }

        @Override
        public void onContactClicked(int position, ContactUser p) {
            if (!isSliderReleased()) {
                // Clicking the cell at position 0 navigates back instead of selecting a contact.
                // Any other cell passes its ContactUser to the presenter.
                if (position == 0) {
                    presenter.goBack();
                } else {
                    presenter.onContactSelected(p);
                }
            }
        }
    };

    /**
     * Moving the thumb scrolls the gallery to the slider's item position. The gallery's fast mode
     * is on only while the user is dragging, between start and stop tracking.
     */
    private final SliderView.OnChangeListener sliderListener = new SliderView.OnChangeListener() {
        @Override
        public void onSliderProgressChanged(SliderView view, int position) {
            mContactsGallery.scrollToPosition(position);
        }

        @Override
        public void onSliderStartTracking(SliderView view) {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onSliderStopTracking(SliderView view) {
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    /**
     * The contacts are copied into a new list so the adapter does not hold the caller's list, and
     * the default user is handed to the adapter alongside them. An empty list forces the position
     * to 0; for example, showContacts(empty, 3) scrolls the gallery to 0 and sets the slider to 0.
     */
    public void showContacts(List<ContactUser> contacts, int position) {
        ThreadUtils.checkMainThread();

        List<ContactUser> list = new ArrayList<>(contacts.size());
        list.addAll(contacts);
        ContactUser user = ContactUserUtils.getDefaultUser();
        ContactsGalleryAdapter adapter = new ContactsGalleryAdapter(getContext(), list, user);
        mContactsGallery.setAdapter(adapter);
        position = contacts.size() == 0 ? 0: position;
        mContactsGallery.scrollToPosition(contacts.size() == 0 ? 0 : position);

        // The slider's item count comes from the adapter's cell count rather than contacts.size(),
        // so slider steps match gallery cells.
        configureSlider(position, adapter.getCellCount());
    }

    private void configureSlider(int position, int cellCount) {
        final Drawable resource = ContextCompat.getDrawable(getContext(), R.drawable.thumb_contact);
        mSlider.setThumb(resource);
        mSlider.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.background_contact_slider_progress));
        mSlider.setItemCount(cellCount);
        mSlider.setPosition(position);
    }

    /**
     * Both accessors require the main thread, and they return null once the view has been detached
     * and unbound.
     */
    public ContactsGallery getContactsGallery() {
        ThreadUtils.checkMainThread();
        return mContactsGallery;
    }

    public ImageView getBackButton() {
        ThreadUtils.checkMainThread();
        return mBackButton;
    }

    @Override
    public boolean handleBack() {
        // Returns true to consume the back press only when the start drawer is open, closing it
        // first. Otherwise it returns false so the caller handles back.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    // the bound views are cleared once the view has been unbound
    private boolean isSliderReleased() {
        return mSlider == null;
    }
}
