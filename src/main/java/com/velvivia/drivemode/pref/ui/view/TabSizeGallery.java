/*
 * A latchable recycler view used as a tab-size picker that reports adapter positions to a single
 * OnSizeSelectedListener. It accepts only a TabSizeGalleryAdapter and installs its own latch
 * listener only while attached. Callers cannot replace that listener or pass a generic adapter;
 * both attempts throw. A latched item becomes onSizeSelected and a selection change becomes
 * onSizeChanged, each with the adapter position as the tab size.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.pref.ui.adapter.TabSizeGalleryAdapter;

import mortar.dagger1support.ObjectGraphService;

public class TabSizeGallery extends LatchableRecyclerView {

    /**
     * Both callbacks receive the adapter position, such as 2 for the third item, as the tab size.
     */
    public interface OnSizeSelectedListener {

        void onSizeSelected(int tabSize);

        void onSizeChanged(int tabSize);
    }

    private OnSizeSelectedListener sizeSelectedListener;

    /**
     * One instance reused across attach cycles; installed on attach and removed on detach.
     */
    private final LatchableListener latchableListener = new TabSizeGalleryListener();

    public class TabSizeGalleryListener implements LatchableListener {

        @Override
        public void onItemLatched(int adapterPosition, View view) {
            if (sizeSelectedListener != null) {
                sizeSelectedListener.onSizeSelected(adapterPosition);
            }
        }

        @Override
        public void onItemSelected(int adapterPosition, boolean clicked) {
            if (sizeSelectedListener != null) {
                sizeSelectedListener.onSizeChanged(adapterPosition);
            }
        }

        @Override
        public void onLatchableScrolled(LatchableRecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChange(LatchableRecyclerView recyclerView, int newState) {

        }

        @Override
        public void onEmptyViewType() {
        }
    }

    public TabSizeGallery(Context context) {
        super(context);
        resetTouch();
    }

    public TabSizeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetTouch();
    }

     /**
      * Injects from the context's object graph, except in the layout editor.
      */
     private void resetTouch() {
      if (!isInEditMode()) {
           ObjectGraphService.inject(getContext(), this);
      }
     }

    @Override
    protected Adapter<?> getAdapterWithValidation() {
        // Throws when no adapter has been set, instead of returning null.
        if (getAdapter() == null) {
            throw new IllegalStateException();
        }
        return getAdapter();
    }

    @Override
    public Adapter<?> getAdapter() {
        return super.getAdapter();
    }

    public void setAdapter(TabSizeGalleryAdapter adapter) {
        ThreadUtils.assertMainThread();
        // super.setAdapter runs the parent's implementation, bypassing this class's throwing
        // override.
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Overload choice depends on the argument's static type: an argument typed as
        // TabSizeGalleryAdapter picks the method above, while one typed as Adapter lands here and
        // throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLatchableListener(LatchableListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calls the parent directly because this class's own setLatchableListener throws.
        super.setLatchableListener(latchableListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener on detach stops size callbacks while the view is off-window.
        super.setLatchableListener(null);
        super.onDetachedFromWindow();
    }

    public void setOnSizeSelectedListener(OnSizeSelectedListener listener) {
        // Must be called on the main thread; pass null to stop receiving callbacks.
        ThreadUtils.assertMainThread();
        sizeSelectedListener = listener;
    }
}
