/*
 * Shows contacts in a latching recycler gallery and turns its latch, selection and scroll
 * callbacks into sound or speech feedback and calls on an OnSelectedContactListener. One internal
 * LatchableListener is installed through the superclass when the view is attached and removed on
 * detach. The public setLatchableListener and the untyped setAdapter both throw, so the adapter
 * must be a ContactsGalleryAdapter or a ContactsGalleryCursorAdapter. Contacts are looked up by
 * position from whichever of the two is set. The mScrolling flag limits the scroll sound to one
 * per scroll, until latching, the idle state or the empty view type clears it.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryCursorAdapter;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Gallery of {@link ContactUser}s built on {@link LatchableRecyclerView}.
 * Provide {@link OnSelectedContactListener} to be notified for users' interaction with the gallery.
 *
 */
public class ContactsGallery extends LatchableRecyclerView {
    @Inject
    FeedbackManager mFeedbackManager;

    private OnSelectedContactListener mSelectedContactListener;
    /**
     * True after the first scrolled callback of a scroll; while it is true, no further scroll
     * sound is played.
     */
    private boolean mScrolling = false;
    /**
     * When true, latching onto a contact skips the spoken name, but the listener is still called.
     */
    private boolean mIgnoreFeedbackTts;

    private final LatchableListener mLatchableListener = new SimpleLatchableListener(this) {
        @Override
        public void onEmptyViewType() {
            // Reaching the empty view type plays the end sound and resets mScrolling, so the next
            // scroll plays its sound again.
            mFeedbackManager.playScrollEnd();
            mScrolling = false;
        }

        @Override
        public void onItemLatched(int position, View view) {
            // Without a listener nothing happens here, not even the mScrolling reset.
            if (mSelectedContactListener != null) {
                mScrolling = false;
                final ContactUser contact;
                // getAdapterWithValidation throws if no adapter is set; an adapter of any other
                // type yields null, and then the listener is not called.
                if (getAdapterWithValidation() instanceof ContactsGalleryAdapter) {
                    ContactsGalleryAdapter adapter = ((ContactsGalleryAdapter) getAdapterWithValidation());
                    contact = adapter.getContactAt(position);
                } else if (getAdapterWithValidation() instanceof ContactsGalleryCursorAdapter) {
                    ContactsGalleryCursorAdapter adapter = ((ContactsGalleryCursorAdapter) getAdapterWithValidation());
                    contact = adapter.getContactAt(position);
                } else {
                    contact = null;
                }
                if (contact != null) {
                    if (!mIgnoreFeedbackTts) {
                        // The voice-search item speaks a fixed string resource; every other
                        // contact speaks its description.
                        if (ContactUserUtils.isVoiceSearchItem(contact)) {
                            mFeedbackManager.interruptAndSpeak(R.string.contacts_menu_voice_search);
                        } else {
                            mFeedbackManager.interruptAndSpeakText(contact.getDescription(getContext(), true));
                        }
                    }
                    mSelectedContactListener.onContactSelected(position, contact);
                }
            }
        }

        @Override
        public void onItemSelected(int position, boolean byUser) {
            if (mSelectedContactListener != null) {
                // The select sound plays whenever a listener is set, even if no contact is found
                // at the position.
                mFeedbackManager.playSelectSmall();
                final ContactUser contact;
                if (getAdapterWithValidation() instanceof ContactsGalleryAdapter) {
                    ContactsGalleryAdapter adapter = ((ContactsGalleryAdapter) getAdapterWithValidation());
                    contact = adapter.getContactAt(position);
                } else if (getAdapterWithValidation() instanceof ContactsGalleryCursorAdapter) {
                    ContactsGalleryCursorAdapter adapter = ((ContactsGalleryCursorAdapter) getAdapterWithValidation());
                    contact = adapter.getContactAt(position);
                } else {
                    contact = null;
                }
                if (contact != null) {
                    mSelectedContactListener.onContactCallRequested(position, contact);
                }
            }
        }

        @Override
        public void onScrollStateChange(LatchableRecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mScrolling = false;
            }
            super.onScrollStateChange(view, newState);
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView view, int dx, int dy) {
            if (!mScrolling) {
                // Negative dx plays playScrollRight unless the first item is selected; positive dx
                // plays playScrollLeft unless the last one is. With 5 items at position 4, the
                // test 4 < 4 is false, so no sound plays.
                if (dx < 0 && getSelectedItemPosition() > 0) {
                    mFeedbackManager.playScrollRight();
                } else if (dx > 0 && getSelectedItemPosition() < getItemCount() - 1){
                    mFeedbackManager.playScrollLeft();
                }
                // Set even when no sound played, so a scroll that begins at an end stays silent
                // until the flag is reset.
                mScrolling = true;
            }
            if (mSelectedContactListener != null) {
                mSelectedContactListener.onScrolled(dx, dy);
            }
            super.onLatchableScrolled(view, dx, dy);
        }
    };

    public ContactsGallery(Context context) {
        super(context);
        // resetTouch injects this view's fields from the context's object graph.
        resetTouch();
    }


    public ContactsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetTouch();
    }

    private void resetTouch() {
        // Skipped when isInEditMode reports a layout editor preview, so mFeedbackManager stays
        // null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
    }

    @Override
    public Adapter<?> getAdapter() {
        return super.getAdapter();
    }

    @Override
    protected Adapter<?> getAdapterWithValidation() {
        final Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            throw new IllegalStateException();
        }
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses super because this class's own setLatchableListener always throws.
        super.setLatchableListener(mLatchableListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.setLatchableListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        throw new UnsupportedOperationException();
    }

    public void setAdapter(ContactsGalleryAdapter adapter) {
        ThreadUtils.assertMainThread();
        super.setAdapter(adapter);
    }

    public void setAdapter(ContactsGalleryCursorAdapter adapter) {
        ThreadUtils.assertMainThread();
        super.setAdapter(adapter);
    }

    public void setIgnoreFeedbackTts(boolean ignoreFeedbackTts) {
        mIgnoreFeedbackTts = ignoreFeedbackTts;
    }

    @Override
    public void setLatchableListener(LatchableListener mLatchableListener) {
        throw new UnsupportedOperationException();
    }

    public void setOnSelectedContactListener(OnSelectedContactListener listener) {
        // Passing null stops all callbacks and also the latch and select feedback that depends on
        // a listener.
        ThreadUtils.assertMainThread();
        mSelectedContactListener = listener;
    }

    public interface OnSelectedContactListener {
        /**
         * Called on every scrolled callback while a listener is set, after the scroll sound check.
         */
        void onScrolled(int dx, int dy);
        /**
         * Gallery has latched onto a contact.
         */
        void onContactSelected(int position, ContactUser contact);

        /**
         * Item has been selected.
         */
        void onContactCallRequested(int position, ContactUser contact);
    }

}
