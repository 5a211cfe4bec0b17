/*
 * Drives a latchable gallery of navigation destinations from an in-memory list, with optional
 * special tiles: a navigation-app tile and a voice-search tile at the front, and an add-more tile
 * after the list. getDestination maps a position either to a synthetic Destination from
 * NavigationUtils or to a list element. getItemType classifies that Destination, and
 * inflateViewHolder and bindDestinationRow use the type to choose a layout and fill it.
 * getDataCount is the list length plus one when trailingAddItem is set. The three constructors
 * differ only in whether a location and a registered app are supplied; any that are omitted are
 * stored as null.
 */
package com.velvivia.drivemode.location.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import java.util.List;

public class NavigationGalleryAdapter extends LatchableRecyclerView.Adapter {


    private final Context context;

    private final DrivemodeConfig config;

    private final List<Destination> destinations;

    /**
     * Current position used to compute distances; when null, no distance is shown.
     */
    private final Location location;

    private final boolean leadingMenu;

    /**
     * When true, the position equal to destinations.size() is the add-more tile, and getDataCount
     * grows by one.
     */
    private final boolean trailingAddItem;

    private final boolean showDistance;

    /**
     * View type ids returned by getItemType; 0 is the plain destination row, so these three must
     * stay distinct from it and from each other.
     */
    private final int addItemType = 1;

    private final int voiceSearchType = 2;

    private final int appMenuType = 3;

    /**
     * Navigation app whose icon fills the app-menu tile; it is also what makes position 0 an app
     * tile in getDestination.
     */
    private final RegisteredApplication app;

    public NavigationGalleryAdapter(Context context, DrivemodeConfig config, List<Destination> destinations, Location location,
            boolean leadingMenu, boolean trailingAddItem, boolean showDistance) {
        this.context = context;
        this.config = config;
        this.destinations = destinations;
        this.location = location;
        this.leadingMenu = leadingMenu;
        this.trailingAddItem = trailingAddItem;
        this.showDistance = showDistance;
        this.app = null;
    }

    public NavigationGalleryAdapter(Context context, DrivemodeConfig config, List<Destination> destinations, Location location,
            boolean leadingMenu, boolean trailingAddItem, boolean showDistance, RegisteredApplication app) {
        this.context = context;
        this.config = config;
        this.destinations = destinations;
        this.location = location;
        this.leadingMenu = leadingMenu;
        this.trailingAddItem = trailingAddItem;
        this.showDistance = showDistance;
        this.app = app;
    }

    public NavigationGalleryAdapter(Context context, DrivemodeConfig config, List<Destination> destinations,
            boolean leadingMenu, boolean trailingAddItem, boolean showDistance) {
        this.context = context;
        this.config = config;
        this.destinations = destinations;
        this.location = null;
        this.leadingMenu = leadingMenu;
        this.trailingAddItem = trailingAddItem;
        this.showDistance = showDistance;
        this.app = null;
    }

    @Override
    public int getVisibleCount() {
        return 3;
    }

    @Override
    public int getItemType(int position) {
        // Each test calls getDestination again, so a special slot builds a fresh synthetic
        // Destination up to three times per lookup. The first match wins, and anything unmatched
        // is type 0.
        return NavigationUtils.isAddMore(getDestination(position, context)) ? addItemType :
                NavigationUtils.isVoiceSearch(getDestination(position, context)) ? voiceSearchType :
                        NavigationUtils.isNavigationApp(getDestination(position, context)) ? appMenuType : 0;
    }

    public Destination getDestination(int position, Context context) {
        // The checks run in order, so the trailing add tile wins over the front slots. Example: 4
        // destinations, trailingAddItem and leadingMenu true, app set: position 4 is add-more, 0
        // is the app tile, 1 is voice search, and 2 and 3 come from the list. With no app and
        // leadingMenu true, position 0 is voice search. A non-null app makes position 0 the app
        // tile whatever leadingMenu is. Positions not claimed by a tile index destinations
        // directly, with no offset subtracted.
        return trailingAddItem && destinations.size() == position ? NavigationUtils.createAddMoreDestination(context) :
                (leadingMenu && app != null && position == 0) ? NavigationUtils.createNavigationAppDestination() :
                        (!leadingMenu && app != null && position == 0) ? NavigationUtils.createNavigationAppDestination() :
                                (leadingMenu && app == null && position == 0) ? NavigationUtils.createVoiceSearchDestination() :
                                        (leadingMenu && app != null && position == 1) ? NavigationUtils.createVoiceSearchDestination() :
                                                destinations.get(position);
    }

    /**
     * Every branch wraps the view in the same ViewHolder. Any of its six views that a layout lacks
     * is found as null in that holder.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == addItemType) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.row_navigation_add_item, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == voiceSearchType) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.row_voice_search_menu, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == appMenuType) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.row_navigation_app_item_menu, parent, false);
            holder = new ViewHolder(view);
        } else {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.row_navigation_gallery, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder through
        // onCreateViewHolder.
        bindDestinationRow((ViewHolder) holder, position);
    }

    public void bindDestinationRow(ViewHolder holder, int position) {
        // The voice-search tile is left as inflated; nothing is bound.
        if (getItemType(position) == voiceSearchType) {
            return;
        }else if(getItemType(position) == appMenuType){
            // The icon is set only when the URI exists and its string is non-empty. Otherwise the
            // ImageView keeps whatever a reused holder last showed.
            if (app != null && app.getIconUri() != null && !TextUtils.isEmpty(app.getIconUri().toString())){
                holder.menuIcon.setImageURI(app.getIconUri());
            }
        }else if (getItemType(position) != addItemType) {
            // The list is read at the raw position, the same index getDestination falls back to.
            Destination destination = destinations.get(position);
            if (destination != null) {
                holder.nameView.setText(StringUtils.capitalizeFirstLetter(destination.getDisplayName(context)));

                // TextUtils.isEmpty covers both null and "", so either one hides the address row
                // instead of showing blank text.
                if (TextUtils.isEmpty(destination.getAddress())) {
                    holder.addressView.setVisibility(View.GONE);
                } else {
                    holder.addressView.setText(destination.getAddress());
                    holder.addressView.setVisibility(View.VISIBLE);
                }

                // Distance needs all four conditions: the flag, a known location, and both
                // coordinates of the destination. If any is missing, the view is hidden.
                if (showDistance && location != null && destination.getLat() != null && destination.getLng() != null) {
                    Double distance;
                    UnitUtils.DistanceUnit unit = config.getUnitsConfig().getDistanceUnit();
                    // The configured unit picks the calculation: KM uses getLinearDistanceKM, any
                    // other unit uses getLinearDistanceM, and the same unit then formats the
                    // number.
                    if (unit == UnitUtils.DistanceUnit.KM) {
                        distance = destination.getLinearDistanceKM(location.getLatitude(), location.getLongitude());
                    } else {
                        distance = destination.getLinearDistanceM(location.getLatitude(), location.getLongitude());
                    }
                    holder.distanceView.setText(unit.formatAbbreviation(context, distance));
                    holder.distanceView.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public float getScale() {
        return 1.5f;
    }

    @Override
    public int getWindowOffset() {
        return 1;
    }

    @Override
    public int getDataCount() {
        // Only the trailing tile is counted. Example: 4 destinations with trailingAddItem gives 5;
        // the front menu tiles add nothing here.
        return destinations.size() + (trailingAddItem ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * Looks up all six child views by id whatever the layout, so a row type uses only the fields
     * its layout provides.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View circle;
        public final ImageView menuIcon;
        public final View textContainer;
        public final TextView nameView;
        public final TextView addressView;
        public final TextView distanceView;

        ViewHolder(ViewGroup itemView) {
            super(itemView);
            circle = itemView.findViewById(R.id.circle);
            menuIcon = (ImageView) itemView.findViewById(R.id.menu_icon);
            textContainer = itemView.findViewById(R.id.destination_text_container);
            nameView = (TextView) itemView.findViewById(R.id.destination_name);
            addressView = (TextView) itemView.findViewById(R.id.destination_address);
            distanceView = (TextView) itemView.findViewById(R.id.destination_distance);
        }
    }
}
