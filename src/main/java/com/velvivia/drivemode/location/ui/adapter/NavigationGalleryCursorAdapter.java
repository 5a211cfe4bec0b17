/*
 * Backs the same gallery with a database Cursor of destinations. Positions 0 and 1 are fixed menu
 * slots (the app tile and voice search), and cursor rows start at position 2. When leadingMenu is
 * set, an add-more tile follows the last row. getItemType decides the layout and what
 * getDestination returns. bindCursorRow moves the cursor to position minus two and reads fields
 * through DestinationsCursor. getDataCount adds two or three slots to the cursor's row count, and
 * mCursor is the cursor held by the superclass.
 */
package com.velvivia.drivemode.location.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsCursor;
import com.velvivia.drivemode.location.utils.NavigationUtils;
import com.velvivia.drivemode.location.utils.SpecialFavoriteDestinationNameUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

public class NavigationGalleryCursorAdapter extends LatchableRecyclerViewCursorAdapter {


    private final Context context;

    private final Location location;

    private final DrivemodeConfig config;

    /**
     * Here this flag controls the trailing add-more tile, not the front slots, which are present
     * whatever its value.
     */
    private final boolean leadingMenu;

    private final int addItemType = 1;

    private final int voiceSearchType = 2;

    private final int appMenuType = 3;

    private final RegisteredApplication app;

    public NavigationGalleryCursorAdapter(Context context, Cursor cursor, Location location,
            DrivemodeConfig config, boolean leadingMenu, RegisteredApplication app) {
        super(context, cursor);
        this.context = context;
        this.leadingMenu = leadingMenu;
        this.app = app;
        this.location = location;
        this.config = config;
    }

    @Override
    public int getVisibleCount() {
        return 3;
    }

    @Override
    public int getItemType(int position) {
        // Example: 5 rows with leadingMenu gives position 7 (5 == 7 - 2) as the add tile, 0 as the
        // app tile, 1 as voice search, and 2 to 6 as rows 0 to 4. A null cursor counts as zero
        // rows, so its add tile sits at position 2. Without leadingMenu no position is ever the
        // add tile.
        return leadingMenu && (mCursor == null ? 0 : mCursor.getCount()) == position - 2 ? addItemType :
                (position == 1) ? voiceSearchType :
                        (position == 0) ? appMenuType : 0;
    }

    public Destination getDestination(int position, Context context) {
        // For data positions this moves the shared mCursor to row position - 2, which changes its
        // current row for other readers. It returns null when the move fails.
        return getItemType(position) == addItemType ? NavigationUtils.createAddMoreDestination(context) :
                (getItemType(position) == voiceSearchType) ? NavigationUtils.createVoiceSearchDestination() :
                        (getItemType(position) == appMenuType) ? NavigationUtils.createNavigationAppDestination() :
                                (!mCursor.moveToPosition(position - 2)) ? null :
                                        new Destination(mCursor);
    }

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
    public void bindView(RecyclerView.ViewHolder holder, Context context, Cursor cursor, int position) {
        bindCursorRow((ViewHolder) holder, context, cursor, position);
    }

    public void bindCursorRow(ViewHolder holder, Context context, Cursor cursor, int position) {
        // moveToPosition returns false outside the cursor's range. Positions 0 and 1 (rows -2 and
        // -1) and the add tile (row equal to the count) therefore all fall through to the else
        // branch.
        if (cursor != null && cursor.moveToPosition(position - 2)) {
            final DestinationsCursor destinationsCursor = new DestinationsCursor(cursor);
            // The title is resolved with the adapter's stored context, not the context argument.
            holder.nameView.setText(SpecialFavoriteDestinationNameUtils.resolveTitle(this.context, destinationsCursor.getName()));
            // The address is set as is; unlike the list adapter, its visibility is never changed
            // here.
            holder.addressView.setText(destinationsCursor.getAddress());
            if (location != null && destinationsCursor.getLat() != null && destinationsCursor.getLng() != null) {
                Double distance;
                UnitUtils.DistanceUnit unit = config.getUnitsConfig().getDistanceUnit();
                // KM uses getDistanceTo and any other unit uses getDistanceFrom; the chosen unit
                // then formats the value.
                if (unit == UnitUtils.DistanceUnit.KM) {
                    distance = destinationsCursor.getDistanceTo(location.getLatitude(), location.getLongitude());
                } else {
                    distance = destinationsCursor.getDistanceFrom(location.getLatitude(), location.getLongitude());
                }
                holder.distanceView.setText(unit.formatAbbreviation(this.context, distance));
                holder.distanceView.setVisibility(View.VISIBLE);
            } else {
                holder.distanceView.setVisibility(View.GONE);
            }
        }else if (getItemType(position) == appMenuType && app != null && app.getIconUri() != null && !TextUtils.isEmpty(app.getIconUri().toString())){
            holder.menuIcon.setImageURI(app.getIconUri());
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
        // Example: 5 rows with leadingMenu gives 8 (app, voice, 5 rows, add); a null cursor gives
        // 3, or 2 without leadingMenu.
        return mCursor == null ? (leadingMenu ? 3 : 2) : mCursor.getCount() + (leadingMenu ? 3 : 2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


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
