/*
 * Builds the About list when the view attaches, one inflated row for each page the AboutScreen
 * presenter supplies, and forwards taps to the presenter. The view inflates its own layout during
 * construction, so the header and the list exist before attach. Attaching registers the view with
 * the presenter and wires the header's back action; detaching releases the view.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.ui.screen.AboutScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * One row per legal page under a navigation header; a tap opens the page.
 */
public class AboutView extends LinearLayout implements HandlesBack {

    @Inject
    AboutScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    private NavigationHeaderView header;
    private ViewGroup pageList;

    public AboutView(Context context) {
        super(context);
        init(context);
    }

    public AboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Injection is skipped in the layout editor preview, where no object graph exists.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_about, this);
        header = (NavigationHeaderView) findViewById(R.id.header);
        pageList = (ViewGroup) findViewById(R.id.about_page_list);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        header.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.close();
        });
        // Rows are rebuilt on every attach, so clearing them first keeps a re-attached view from
        // listing every page twice.
        pageList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (AboutViewType page : presenter.getPages()) {
            // Inflated against pageList without attaching, so the row gets that parent's layout
            // params; it is added explicitly below.
            TextView row = (TextView) inflater.inflate(R.layout.row_about_page, pageList, false);
            row.setText(page.getTitle(getContext()));
            // Each listener captures its own page, so a tap opens the page of that row.
            row.setOnClickListener(v -> {
                feedbackManager.playSelectSmall();
                presenter.openPage(page);
            });
            pageList.addView(row);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
