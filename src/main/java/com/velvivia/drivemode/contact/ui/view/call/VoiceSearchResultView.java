package com.velvivia.drivemode.contact.ui.view.call;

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
import com.velvivia.drivemode.contact.ui.screen.call.VoiceSearchResultScreen;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

public class VoiceSearchResultView extends FrameLayout implements HandlesBack {

    @BindView(R.id.slider)
    SliderView mSlider;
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

    @Inject
    VoiceSearchResultScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;

    private Unbinder unbinder;

    /**
     * Each callback returns early once unbind has nulled mSlider, so gallery events after detach
     * are ignored.
     */
    private final ContactsGallery.OnSelectedContactListener
            selectedContactListener = new ContactsGallery.OnSelectedContactListener() {
        @Override
        public void onScrolled(int scrollX, int focusedItem) {
            if (isSliderMissing()) {
                return;
            }
            // Maps the scroll offset onto the slider track. Example: item width 200, 5 items,
            // scrolled 500 gives (500 - 100) / 800 = 0.5, so the slider is set to 50. With one
            // item the divisor is zero, and float division yields infinity or NaN instead of
            // throwing.
            float progress = (float) (mContactsGallery.getScrolledX() - mContactsGallery.getItemWidth() / 2) /
                    (float) (mContactsGallery.getItemWidth() * (mContactsGallery.getItemCount() - 1));
            mSlider.setProgress(Math.round(progress * 100));
        }

        @Override
        public void onContactTapped(int position, ContactUser entity) {
            if (isSliderMissing()) {
                return;
            }
            presenter.selectMenuPosition(position);
        }

        @Override
        public void onContactFocused(int position, ContactUser entity) {
            if (isSliderMissing()) {
                return;
            }
            // Focusing position 0 goes back instead of selecting a contact.
            if (position == 0) {
                presenter.goBack();
            } else {
                presenter.onContactSelected(entity);
            }
        }
    };

    /**
     * Fast mode is on only between the start and end of a drag. Both callbacks must stay paired.
     */
    private final SliderView.OnChangeListener
            sliderChangeListener = new SliderView.OnChangeListener() {
        @Override
        public void onChangeStarted(SliderView sliderView) {
            mContactsGallery.setFastModeEnabled(true);
        }

        @Override
        public void onProgressChanged(SliderView sliderView, int position) {
            mContactsGallery.scrollToPosition(position);
        }

        @Override
        public void onChangeEnded(SliderView sliderView) {
            mContactsGallery.setFastModeEnabled(false);
        }
    };

    public VoiceSearchResultView(Context context) {
        super(context);
        init();
    }

    public VoiceSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * The count is applied first, so the position is set against the new item count.
     */
    private void updateSlider(int position, int itemCount) {
        mSlider.setItemCount(itemCount);
        mSlider.setPosition(position);
    }

    /**
     * Injection is skipped in the layout editor. The order is inflate, bind, then autofit, since
     * each step needs the views from the one before.
     */
    private void init() {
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
     * Dismissal is tracked before contacts open.
     */
    void onBackClicked(View view) {
        presenter.trackDismissed();
        presenter.openContacts();
    }

    /**
     * Main thread only. The list is copied, so later changes to the caller's list do not reach the
     * adapter. An empty list forces position 0; otherwise focusIndex is used unchecked. The slider
     * count comes from the adapter, not from the list.
     */
    public void setContacts(List<ContactUser> contacts, int focusIndex) {
        ThreadUtils.checkMainThread();
        List<ContactUser> resultContacts = new ArrayList<>(contacts.size());
        resultContacts.addAll(contacts);

        ContactUser contactBack = ContactUserUtils.getDefaultUser();

        ContactsGalleryAdapter adapter = new ContactsGalleryAdapter(getContext(), resultContacts, contactBack);
        mContactsGallery.setAdapter(adapter);

        int currentPosition = (resultContacts.size() != 0) ? focusIndex : 0;
        int scrolledPosition = (resultContacts.size() == 0) ? 0 : focusIndex;
        mContactsGallery.scrollToPosition(scrolledPosition);

        updateSlider(currentPosition, adapter.getCount());
    }


    /**
     * Back is consumed only to close an open start drawer. Otherwise it returns false, so the back
     * press passes on.
     */
    @Override
    public boolean handleBack() {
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        mBackButton.setOnClickListener(view -> {
            onBackClicked(view);
        });
        mContactsGallery.setOnSelectedContactListener(selectedContactListener);
        mSlider.setOnChangeListener(sliderChangeListener);

        mContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.contacts_green));

    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are cleared before unbind nulls mSlider and mContactsGallery, which both
        // listeners use.
        mSlider.setOnChangeListener(null);
        mContactsGallery.setOnSelectedContactListener(null);
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
