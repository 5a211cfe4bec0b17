/*
 * Binds a list of notification center items to cards in a RecyclerView, using three layouts:
 * standard, location share and announcement. getItemViewType picks code 1 or 2 from the item's
 * class and 0 for anything else, onCreateViewHolder builds the card view for that code, and
 * onBindViewHolder casts both the item and the view back using the same code. Each binding prefers
 * the item's own text, icon and color, and otherwise uses the defaults on its NotificationType.
 * The location share card also reads live state from SharedLocationManager, and the notification
 * listener error announcement wires a dismiss click to analytics and TrackingConfig. The list is
 * kept by reference, so changes to it need the usual RecyclerView notify calls.
 */
package com.velvivia.drivemode.dashboard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.CollectionUtils;
import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.dashboard.entity.AnnouncementNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.LocationShareNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.NotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.NotificationType;
import com.velvivia.drivemode.dashboard.view.AnnouncementNotificationCenterItemView;
import com.velvivia.drivemode.dashboard.view.LocationShareNotificationCenterItemView;
import com.velvivia.drivemode.dashboard.view.StandardNotificationCenterItemView;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.dravero.datasource.pref.model.misc.TrackingConfig;
import com.squareup.phrase.Phrase;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationCenterAdapter extends RecyclerView.Adapter<NotificationCenterAdapter.ViewHolder> {

    /**
     * Used to resolve string, color and drawable resources at bind time.
     */
    private Context context;
    private List<NotificationCenterItem> items;
    private final SharedLocationManager sharedLocationManager;
    private final RemoteConfigs remoteConfigs;
    private final TrackingConfig trackingConfig;
    private final AnalyticsManager analyticsManager;

    public NotificationCenterAdapter(Context context, List<NotificationCenterItem> items, SharedLocationManager sharedLocationManager, RemoteConfigs remoteConfigs, TrackingConfig trackingConfig, AnalyticsManager analyticsManager) {
        this.context = context;
        this.items = items;
        this.sharedLocationManager = sharedLocationManager;
        this.remoteConfigs = remoteConfigs;
        this.trackingConfig = trackingConfig;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Returns the remaining share time in whole minutes, rounded up. Remaining milliseconds are
     * start time plus timeout minus now; toMinutes truncates toward zero and one is added. For
     * example, 150,000 ms left gives 2 + 1 = 3, so the pattern gets time 3. With 30,000 ms left it
     * gives 0 + 1 = 1, which selects the less-than-one string. An expired share also gets that
     * string: -90,000 ms gives -1 + 1 = 0. Callers must ensure getSharedLocation() is non-null.
     */
    private String formatActiveTime(LocationShareNotificationCenterItem item) {
        long shareTimeoutMillis = SharedLocationManager.getShareTimeoutMillis();
        long timeForActiveSharing = sharedLocationManager.getSharedLocation().startedAt + shareTimeoutMillis - System.currentTimeMillis();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeForActiveSharing) + 1;
        if (minutes <= 1) {
            return context.getString(R.string.notification_center_location_share_active_time_text_less_than_1);
        } else {
            // Phrase fills the time key of the item's active time pattern with the minute count.
            return Phrase.from(item.getActiveTimeText())
                    .put("time", String.valueOf(minutes))
                    .format()
                    .toString();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The codes handled here must match those returned by getItemViewType.
        CardView view = null;
        switch (viewType) {
            case 0: {
                view = new StandardNotificationCenterItemView(parent);
                break;
            }
            case 1: {
                view = new LocationShareNotificationCenterItemView(parent);
                break;
            }
            case 2: {
                view = new AnnouncementNotificationCenterItemView(parent);
                break;
            }
            default:
                break;
        }
        return new ViewHolder(view);
    }

    /**
     * Returns null for a null or empty list; otherwise the position must be in range.
     */
    public NotificationCenterItem getItem(int position) {
        return CollectionUtils.isNullOrEmpty(items) ? null : items.get(position);
    }

    /**
     * Scans the list in order and returns the first item of the given type, or null when none
     * matches. Unlike getItem, this requires a non-null list.
     */
    public NotificationCenterItem findItem(NotificationType type) {
        for (NotificationCenterItem notificationCenterItem : items) {
            if (notificationCenterItem.getType() == type) {
                return notificationCenterItem;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Cards are drawn at 0.9 alpha only when the seasonal theme remote config is on and the
        // experiment does not disable it. Alpha is set on every bind because a recycled holder
        // keeps its previous value.
        if (Experiments.isEnabled(Experiments.Experiment.DISABLE_SEASONAL_THEME) || !remoteConfigs.getBoolean(RemoteConfigs.seasonalThemeKey)) {
            holder.view.setAlpha(1.0f);
        } else {
            holder.view.setAlpha(0.9f);
        }
        switch (holder.getItemViewType()) {
            case 0: {
                NotificationCenterItem item = items.get(position);
                StandardNotificationCenterItemView view = (StandardNotificationCenterItemView) holder.view;
                // Main text uses the item's text unless it is blank, then the type's string
                // resource, then an empty string for types such as MISSED_CALL whose mainTextRes
                // is null.
                view.setMainText(!StringUtils.isBlank(item.getMainText()) ? item.getMainText() : item.getType().mainTextRes == null ? "" : context.getString(item.getType().mainTextRes));

                if (!StringUtils.isBlank(item.getSubText())) {
                    view.setSubText(item.getSubText());
                } else {
                    // The type's sub text resource id is passed as-is, and it is null for types
                    // without one.
                    view.setSubText(item.getType().subTextRes);
                }

                // Item icons are URIs; the type defaults are drawable ids, which are turned into
                // resource URIs here.
                view.setMainIcon(item.getMainIcon() != null ? item.getMainIcon() : ResourceUtils.getResourceUri(context, item.getType().mainIconRes));
                view.setSubIcon(item.getSubIcon() != null ? item.getSubIcon() : ResourceUtils.getResourceUri(context, item.getType().subIconRes));
                // Item and type colors are both resource ids, and they are resolved to color
                // values here.
                view.setCardBackgroundColor(item.getCardBackgroundColor() != null ? context.getResources().getColor(item.getCardBackgroundColor()) : context.getResources().getColor(item.getType().cardBackgroundColor));
                view.setTextColor(item.getTextColor() != null ? context.getResources().getColor(item.getTextColor()) : context.getResources().getColor(item.getType().textColor));
                // Visibility is set in both cases so a recycled card does not keep the flag from
                // another item.
                view.setNewFlagViewVisibility(item.isNewFlagVisible() ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                // The cast holds because getItemViewType returns 1 only for this class.
                LocationShareNotificationCenterItem item = (LocationShareNotificationCenterItem) items.get(position);
                LocationShareNotificationCenterItemView view = (LocationShareNotificationCenterItemView) holder.view;
                if (item.isActive()) {
                    view.showActive();
                    view.setActiveMainText(item.getMainText());
                    // The sub text is a Phrase pattern with a name key, filled with the location
                    // token, or with an empty string when there is none.
                    view.setActiveSubText(Phrase.from(item.getSubText()).put("name", sharedLocationManager.getLocationToken() == null ? "" : sharedLocationManager.getLocationToken()).format().toString());
                    // formatActiveTime dereferences the shared location, so the time text is set
                    // only when one exists.
                    if (sharedLocationManager.getSharedLocation() != null) {
                        view.setActiveTimeText(formatActiveTime(item));
                    }
                } else {
                    // Uses the same fallback chain as the standard card: item text, then the type
                    // resource, then an empty string.
                    view.setPassiveMainText(!StringUtils.isBlank((item.getMainText())) ? item.getMainText() : item.getType().mainTextRes == null ? "" : context.getString(item.getType().mainTextRes));
                    view.setPassiveSubText(item.getSubText());
                    view.showPassive();
                }
                view.setMainIcon(item.getMainIcon() != null ? item.getMainIcon() : ResourceUtils.getResourceUri(context, item.getType().mainIconRes));
                view.setCardBackgroundColor(item.getCardBackgroundColor() != null ? ContextCompat.getColor(context, item.getCardBackgroundColor()) : ContextCompat.getColor(context, item.getType().cardBackgroundColor));
                view.setTextColor(item.getTextColor() != null ? ContextCompat.getColor(context, item.getTextColor()) : ContextCompat.getColor(context, item.getType().textColor));
                view.setNewFlagViewVisibility(item.isNewFlagVisible() ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                AnnouncementNotificationCenterItem item = (AnnouncementNotificationCenterItem) items.get(position);
                AnnouncementNotificationCenterItemView view = (AnnouncementNotificationCenterItemView) holder.view;
                // These fallbacks test only for null, not blank. The text fallbacks call getString
                // on the type's resources, which both announcement types define.
                view.setCardBackgroundColor(ContextCompat.getColor(context, item.getCardBackgroundColor() != null ? item.getCardBackgroundColor() : item.getType().cardBackgroundColor));
                view.setTextColor(ContextCompat.getColor(context, item.getTextColor() != null ? item.getTextColor() : item.getType().textColor));
                view.getMainIcon().setImageURI(item.getMainIcon() != null ? item.getMainIcon() : ResourceUtils.getResourceUri(context, item.getType().mainIconRes));
                view.getMainText().setText(item.getMainText() != null ? item.getMainText() : context.getString(item.getType().mainTextRes));
                view.getSubText().setText(item.getSubText() != null ? item.getSubText() : context.getString(item.getType().subTextRes));
                // The configure-cards announcement uses the smaller description font and every
                // other announcement uses the medium size. The size is set on each bind because
                // views are recycled.
                if (NotificationType.ANNOUNCEMENT_CONFIGURE_CARDS == item.getType()) {
                    view.getMainText().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_item_description));
                } else {
                    view.getMainText().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_medium));
                }
                // The sub icon is shown only when the item supplies one; this layout does not fall
                // back to the type's subIconRes.
                if (item.getSubIcon() != null) {
                    view.getSubIcon().setVisibility(View.VISIBLE);
                    view.getSubIcon().setImageURI(item.getSubIcon());
                    // Only the listener error card gets a dismiss action, which tracks the
                    // dismissal and sets the tracking flag. Other cards clear the listener so a
                    // recycled view cannot fire it.
                    if (NotificationType.ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR == item.getType()) {
                        view.getSubIcon().setOnClickListener(v -> {
                            analyticsManager.trackNotificationListenerErrorDismissed();
                            trackingConfig.setDismissAlertNotification(true);
                        });
                    } else {
                        view.getSubIcon().setOnClickListener(null);
                    }
                } else {
                    view.getSubIcon().setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null.
        return items.size();
    }

    /**
     * The view type follows the item's class, not its NotificationType, so standard and dummy
     * items both get 0.
     */
    @Override
    public int getItemViewType(int position) {
        NotificationCenterItem item = items.get(position);
        if (item instanceof LocationShareNotificationCenterItem) {
            return 1;
        } else if (item instanceof AnnouncementNotificationCenterItem) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Holds the card as a plain View; onBindViewHolder casts it to the layout chosen by the view
     * type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        ViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

}
