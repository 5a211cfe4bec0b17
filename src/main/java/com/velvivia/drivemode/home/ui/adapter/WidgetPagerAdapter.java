/*
 * Supplies the pages of a home-screen ViewPager, one view per PageType, and rebuilds the page list
 * from feature flags. setFeatures stores the flags, and updatePageTypes filters the full enum list
 * into pageTypes, which getCount, getPageType and instantiateItem all index by position. Each
 * inflated view is tagged with its PageType, so getItemPosition can find it again after the list
 * changes. The view itself serves as the page key. setPrimaryItem tracks the current page by
 * identity and tells ViewPagerContent pages when they gain or lose primary status.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.home.ui.view.ViewPagerContent;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class WidgetPagerAdapter extends PagerAdapter {

    private final Context context;
    private final DrivemodeConfig config;

    /**
     * Picks the analog or digital clock layout, and is read only when a CLOCK page is inflated.
     */
    private boolean analogClock;
    private boolean speedometerAvailable;
    private boolean weatherEnabled;
    private boolean voiceCommandEnabled;
    /**
     * Read once from the experiment flag when the adapter is built; setFeatures never changes it.
     */
    private final boolean equalizerEnabled = Experiments.isEnabled(Experiments.Experiment.AUDIO_EQUALIZER);
    private int currentPosition;
    /**
     * The page last made primary, compared by identity. It is null before the first call, so the
     * first primary page still gets onPageSelected.
     */
    private Object currentItem;

    /**
     * A one-element list, so getCount is 1 and only the clock shows until setFeatures rebuilds the
     * list.
     */
    private List<PageType> pageTypes = Arrays.asList(PageType.CLOCK);

    public enum PageType {
        VOICE_COMMAND, NOTIFICATION_CENTER, CLOCK, SPEEDOMETER, WEATHER, AUDIO_VISUALIZER, EQUALIZER;

        private int index;
        PageType() {
            this.index = ordinal();
        }
    }

    public WidgetPagerAdapter(Context context, DrivemodeConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setAnalogClock(boolean analogClock) {
        this.analogClock = analogClock;
        notifyDataSetChanged();
    }

    /**
     * Pages appear or vanish only through this call, because all three flags feed updatePageTypes.
     */
    public void setFeatures(final boolean speedometerAvailable, final boolean weatherEnabled, final boolean voiceCommandEnabled) {
        this.speedometerAvailable = speedometerAvailable;
        this.weatherEnabled = weatherEnabled;
        this.voiceCommandEnabled = voiceCommandEnabled;
        updatePageTypes();
        notifyDataSetChanged();
    }

    private void updatePageTypes() {
        // Starts from every type in enum declaration order and removes the disabled ones, so the
        // pages that remain keep that relative order. NOTIFICATION_CENTER and CLOCK are never
        // removed, so the list holds two to seven entries.
        final ArrayList<PageType> pageTypes = new ArrayList<>(Arrays.asList(PageType.values()));
        // The speedometer needs both the caller's flag and a GPS feature reported by the package
        // manager.
        if (!(speedometerAvailable && PackageManagerUtils.hasGpsFeature(context.getPackageManager()))) {
            pageTypes.remove(PageType.SPEEDOMETER);
        }
        if (!weatherEnabled) {
            pageTypes.remove(PageType.WEATHER);
        }
        if (!equalizerEnabled) {
            pageTypes.remove(PageType.EQUALIZER);
        }
        // The visualizer is gated by the stored widget config, which is read again on each rebuild
        // rather than passed in.
        if (!config.getWidgetConfig().getVisualizerEnabled()) {
            pageTypes.remove(PageType.AUDIO_VISUALIZER);
        }
        if (!voiceCommandEnabled) {
            pageTypes.remove(PageType.VOICE_COMMAND);
        }
        Timber.v("pageTypes: %s", pageTypes);
        // Replaces the list reference instead of editing it, so from here on positions given to
        // getPageType refer to the new list.
        this.pageTypes = pageTypes;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public PageType getPageType(final int position) {
        return pageTypes.get(position);
    }

    @Override
    public int getCount() {
        return pageTypes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        final View view = (View) object;
        final PageType tag = (PageType) view.getTag();
        // Maps a page back to its index in the current list. With all pages on, AUDIO_VISUALIZER
        // sits at 5; disabling weather moves it to 4. The weather view then gets POSITION_NONE, so
        // the pager destroys it. A view with no PageType tag also gets POSITION_NONE.
        return pageTypes.contains(tag) ? pageTypes.indexOf(tag) : POSITION_NONE;
    }

    /**
     * instantiateItem returns the view itself as the key, so a page matches its key only by
     * identity.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * ViewPager calls this repeatedly for the same page, so the callbacks fire only when the
     * primary page actually changes.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentItem != object) {
            // tell the page that was primary so far that it is left, then the new one that it is shown
            for (int i = 0; i < container.getChildCount(); i++) {
                final View childView = container.getChildAt(i);
                // The old page is found by identity among the views still in the container, so
                // changes to the list order do not affect which page is matched.
                if (childView instanceof ViewPagerContent && childView == currentItem) {
                    ((ViewPagerContent) childView).onPageDeselected();
                }
            }
            if (object instanceof ViewPagerContent) {
                ((ViewPagerContent) object).onPageSelected();
            }
            currentPosition = position;
            currentItem = object;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final View view;
        // Each branch tags its view so getItemPosition can map it back to a type.
        switch (getPageType(position)) {
            case SPEEDOMETER:
                // With attachToRoot false, inflate returns the page view itself rather than the
                // container, and that view is the key returned below.
                view = inflater.inflate(R.layout.screen_widget_speedometer, container, false);
                view.setTag(PageType.SPEEDOMETER);
                break;
            case CLOCK:
                // The clock layout depends on the value of analogClock when this page is created.
                view = inflater.inflate(analogClock ? R.layout.screen_widget_clock_analog : R.layout.screen_widget_clock_digital, container, false);
                view.setTag(PageType.CLOCK);
                break;
            case VOICE_COMMAND:
                view = inflater.inflate(R.layout.screen_voice_command, container, false);
                view.setTag(PageType.VOICE_COMMAND);
                break;
            case WEATHER:
                view = inflater.inflate(R.layout.screen_widget_weather, container, false);
                view.setTag(PageType.WEATHER);
                break;
            case AUDIO_VISUALIZER:
                view = inflater.inflate(R.layout.screen_visualizer, container, false);
                view.setTag(PageType.AUDIO_VISUALIZER);
                break;
            case EQUALIZER:
                view = inflater.inflate(R.layout.screen_equalizer, container, false);
                view.setTag(PageType.EQUALIZER);
                break;
            case NOTIFICATION_CENTER:
                view = inflater.inflate(R.layout.screen_notification_center, container, false);
                view.setTag(PageType.NOTIFICATION_CENTER);
                break;
            default:
                view = inflater.inflate(R.layout.screen_widget_dummy_1, container, false);
                break;
        }
        // The container holds the page until destroyItem removes this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
