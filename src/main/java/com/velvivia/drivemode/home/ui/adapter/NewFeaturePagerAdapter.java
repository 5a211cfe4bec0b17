/*
 * ViewPager adapter with one page per new-feature notification. Each page view is created by its
 * notification, added to the container and returned as the page key. isViewFromObject matches by
 * identity, and destroyItem removes that same view.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.home.model.NewFeatureNotificationManager;

import java.util.List;

public class NewFeaturePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<NewFeatureNotificationManager.NewFeatureNotification> notifications;

    public NewFeaturePagerAdapter(
            Context context,
            List<NewFeatureNotificationManager.NewFeatureNotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built each time a page is instantiated; pages are not cached.
        View layout = notifications.get(position).createView(context);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }
}
