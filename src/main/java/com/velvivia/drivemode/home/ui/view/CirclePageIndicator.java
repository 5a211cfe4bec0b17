/*
 * Draws one dot per page of a ViewPager and fills the dot of the selected page. setViewPager must
 * run first: it registers this view as the pager's page listener and puts an observer on the
 * pager's adapter. A page selection or a change in the adapter's data then triggers a redraw.
 * onDraw reads the page count from the pager at draw time and lays the dots out from the view's
 * own size.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current one filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Redraws when the adapter reports that its data changed, so the number of dots follows the
     * page count.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * The argument must not be null, because it is used without a check. The listener is removed
     * from any previous pager, so only one pager moves the dots.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        observeAdapter(viewPager.getAdapter());
        // Copies the current page so the filled dot is right before the first page selection.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private void observeAdapter(PagerAdapter adapter) {
        // Registering the same observer twice on one adapter is avoided by returning early when
        // the adapter has not changed.
        if (observedAdapter == adapter) {
            return;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * Without a pager or an adapter the count is 0, which draws nothing.
     */
    private int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // A single page (or none) needs no indicator, so nothing is drawn.
        if (count <= 1) {
            return;
        }
        // Dot size and spacing follow the height, and the row is centred horizontally. For
        // example, height 40 and width 200 with 3 pages gives radius 10, gap 30 and startX 70, so
        // the dots sit at x = 70, 100 and 130.
        float radius = getHeight() / 4f;
        float gap = radius * 3f;
        float startX = getWidth() / 2f - gap * (count - 1) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Only the dot at currentPage is filled; the others are outlined with a stroke one
            // density unit wide.
            canvas.drawCircle(startX + gap * i, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
