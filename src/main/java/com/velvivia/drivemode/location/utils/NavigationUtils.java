/*
 * Builds and classifies the special Destination rows of the navigation list, whose ids come from
 * NavigationListItem. The factory methods create voice search, add-more, navigation app and POI
 * rows, mostly with titles from string resources. The is* checks tell these rows apart by id.
 */
package com.velvivia.drivemode.location.utils;

import android.content.Context;

import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.NavigationListItem;

import java.util.List;

public final class NavigationUtils {

    private NavigationUtils() {
        throw new AssertionError();
    }

    public static Destination createVoiceSearchDestination() {
        return new Destination(NavigationListItem.VOICE_SEARCH.id, "Voice Search Item", "");
    }

    public static Destination createAddMoreDestination(Context context) {
        // Unlike the other factories, this one passes null as the third argument rather than an
        // empty string.
        return new Destination(NavigationListItem.ADD_MORE.id, context.getString(NavigationListItem.ADD_MORE.titleRes), null);
    }

    public static void addPoiDestinations(List<Destination> list, Context context) {
        // Appends exactly three rows, in the order gas station, ATM, parking, and does not check
        // for rows already in the list.
        list.add(new Destination(NavigationListItem.POI_GAS_STATION.id, context.getString(NavigationListItem.POI_GAS_STATION.titleRes), ""));
        list.add(new Destination(NavigationListItem.POI_ATM.id, context.getString(NavigationListItem.POI_ATM.titleRes), ""));
        list.add(new Destination(NavigationListItem.POI_PARKING.id, context.getString(NavigationListItem.POI_PARKING.titleRes), ""));
    }

    public static boolean isAddMore(Destination destination) {
        return destination.getId() == NavigationListItem.ADD_MORE.id;
    }

    public static Destination createNavigationAppDestination() {
        return new Destination(NavigationListItem.NAVIGATION_APP.id, "Navigation App", "");
    }

    public static void addAllDestinations(List<Destination> list, Context context) {
        // Adds one row per entry of getPoiItems, in the order that method returns them, each with
        // its localized title.
        for (NavigationListItem item : NavigationListItem.getPoiItems()) {
            list.add(new Destination(item.id, context.getString(item.titleRes), ""));
        }
    }

    public static boolean isVoiceSearch(Destination destination) {
        return destination.getId() == NavigationListItem.VOICE_SEARCH.id;
    }

    public static boolean isNavigationApp(Destination destination) {
        return destination.getId() == NavigationListItem.NAVIGATION_APP.id;
    }

    public static boolean isPoi(Destination destination) {
        NavigationListItem item = NavigationListItem.fromId(destination.getId());
        // fromId may return null for an id with no item, and that counts as not a POI. Otherwise
        // the test depends on the enum constant's name, so renaming a constant changes the answer.
        return item != null && item.name().startsWith("POI");
    }
}
