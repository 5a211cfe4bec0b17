/*
 * Shows a gallery of tab sizes and stores the size the user settles on through the injected
 * presenter. Injection and child-view lookup happen once, when the view is built. The adapter and
 * listeners are made on each attach, between the presenter's takeView and dropView calls, and the
 * size listener is cleared again on detach.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.adapter.TabSizeGalleryAdapter;
import com.velvivia.drivemode.pref.ui.screen.SettingEditTabScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * The tab sizes side by side; the latched one becomes the tab size.
 */
public class SettingEditTabView extends LinearLayout implements HandlesBack {

    @Inject
    SettingEditTabScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    private NavigationHeaderView header;
    private TabSizeGallery gallery;
    private TabSizeGalleryAdapter adapter;

    public SettingEditTabView(Context context) {
        super(context);
        init(context);
    }

    public SettingEditTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // isInEditMode is true in the layout editor's preview, so the preview only inflates the
        // layout and never asks for injection.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_setting_edit_tab, this);
        header = (NavigationHeaderView) findViewById(R.id.header);
        gallery = (TabSizeGallery) findViewById(R.id.tab_size_gallery);
    }

    @Override
    public boolean handleBack() {
        // Back is never consumed here. The header's back button goes through presenter.goBack
        // instead.
        return false;
    }

    /**
     * Redraws the check marks after the size changed.
     */
    public void refresh() {
        // adapter stays null until the first attach, so a refresh before then does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        header.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
        // A new adapter is built on every attach and replaces any earlier one. The gallery then
        // scrolls to the position of the stored size.
        adapter = new TabSizeGalleryAdapter(getContext(), presenter);
        gallery.setAdapter(adapter);
        gallery.scrollToPosition(presenter.getSelectedSizePosition());
        gallery.setOnSizeSelectedListener(new TabSizeGallery.OnSizeSelectedListener() {
            // Only onSizeSelected writes a size. onSizeChanged is left empty, so sizes passed on
            // the way there are not stored.
            @Override
            public void onSizeSelected(int tabSize) {
                feedbackManager.playSelectSmall();
                presenter.setTabSize(tabSize);
            }

            @Override
            public void onSizeChanged(int tabSize) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before dropView, so no selection reaches the presenter after it
        // has let go of this view.
        gallery.setOnSizeSelectedListener(null);
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
