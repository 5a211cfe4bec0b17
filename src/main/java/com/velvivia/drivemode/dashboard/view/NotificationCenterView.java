/*
 * Shows the notification-center list and forwards taps to its presenter. The constructor injects
 * the presenter from the Mortar object graph, inflates the layout and binds the recycler view. It
 * then narrows the list in landscape and registers itself as the item click listener. Attaching to
 * the window hands this view to the presenter and detaching takes it back, so the presenter holds
 * it only while it is attached.
 */
package com.velvivia.drivemode.dashboard.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.widget.ClickableRecyclerView;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.dashboard.adapter.NotificationCenterAdapter;
import com.velvivia.drivemode.dashboard.entity.NotificationCenterItem;
import com.velvivia.drivemode.dashboard.screen.NotificationCenterPresenter;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NotificationCenterView extends FrameLayout
        implements ClickableRecyclerView.OnItemClickListener {
    @Inject
    NotificationCenterPresenter presenter;

    @BindView(R.id.notification_center_items_container) ClickableRecyclerView mNotificationItemRecyclerView;

    public NotificationCenterView(final Context context) {
        this(context, null);
    }

    public NotificationCenterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationCenterView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection is skipped in the layout editor, which leaves presenter null there.
        if (!isInEditMode()) ObjectGraphService.inject(context, this);
        inflate(context, R.layout.view_notification_center, this);
        // Binding must follow inflate so that the recycler view id exists among the children.
        ButterKnife.bind(this);

        // In landscape, limit the list width to the screen height and center it.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;
        // On a 1920x1080 landscape screen the list becomes 1080 pixels wide and centered; in
        // portrait the layout's own params are kept.
        if (screenWidth > screenHeight) {
            final FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(screenHeight, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mNotificationItemRecyclerView.setLayoutParams(layoutParams);
        }

        mNotificationItemRecyclerView.setItemClickListener(this);
    }

    @Override
    public void onItemClick(final RecyclerView recyclerView, final int position) {
        // The cast requires a NotificationCenterAdapter, and a null item returned for the position
        // is ignored rather than passed to the presenter.
        if (recyclerView.getAdapter() == null) return;
        final NotificationCenterAdapter adapter =
                (NotificationCenterAdapter) recyclerView.getAdapter();
        final NotificationCenterItem item = adapter.getItem(position);
        if (item == null) return;
        presenter.handleItemClick(item);
    }

    public RecyclerView getNotificationItemRecyclerView() {
        return mNotificationItemRecyclerView;
    }

    /**
     * The -1 direction tests upward scrolling, so this returns true only when no content lies
     * above the visible part of the list.
     */
    public boolean canStartDrag() {
        // A drag on the open center starts only while its list is scrolled to the top.
        return !mNotificationItemRecyclerView.canScrollVertically(-1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped before super detaches, mirroring onAttachedToWindow, which calls
        // takeView only after super.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }
}
