/*
 * Each constant carries a negative numeric id, a string resource for its title (0 where none is
 * set), a sort order that is 0 for every entry, and, for points of interest, a place type string.
 * Entries that are not points of interest have a null type. Lookup by id and the point-of-interest
 * list both work by scanning values() in declaration order.
 */
package com.velvivia.drivemode.location.entity;

import com.velvivia.drivemode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed entries of the navigation menu, including points of interest.
 */
public enum NavigationListItem {

    ADD_MORE(-2015,
            R.string.navigation_menu_add_new_destination,
            0, null),

    NAVIGATION_APP(-2016,
            0, 0, null),

    VOICE_SEARCH(-2017,
            0, 0, null),

    POI_GAS_STATION(-2018, R.string.navigation_menu_poi_gas_station, 0, "gas_station"),
    POI_ATM(-2019, R.string.navigation_menu_poi_atm, 0, "atm"),
    POI_PARKING(-2020, R.string.navigation_menu_poi_parking, 0, "parking"),

    POI_CAFE(-2021, R.string.navigation_menu_poi_cafe, 0, "cafe"),
    POI_CAR_WASH(-2022, R.string.navigation_menu_poi_car_wash, 0, "car_wash"),
    POI_CONVENIENCE_STORE(-2023, R.string.navigation_menu_poi_convenience_store, 0, "convenience_store"),

    POI_HOSPITAL(-2024, R.string.navigation_menu_poi_hospital, 0, "hospital"),
    POI_LODGING(-2025, R.string.navigation_menu_poi_lodging, 0, "lodging"),
    POI_MOVIE_THEATER(-2026, R.string.navigation_menu_poi_movie_theater, 0, "movie_theater"),
    POI_PHARMACY(-2027, R.string.navigation_menu_poi_pharmacy, 0, "pharmacy");

    public final int id;

    public final int titleRes;
    public final int sortOrder;
    public final String poiType;

    NavigationListItem(int id, int titleRes, int sortOrder, String poiType) {
        this.id = id;
        this.titleRes = titleRes;
        this.sortOrder = sortOrder;
        this.poiType = poiType;
    }

    /**
     * Returns the constant whose id equals the given id. Any id outside -2015 to -2027 gives null,
     * so callers must handle null.
     */
    public static NavigationListItem fromId(long id) {
        for (NavigationListItem item : NavigationListItem.values()) {
            if (id == item.id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Membership depends on the constant name starting with "POI", not on poiType, so renaming a
     * constant changes the list. The list keeps declaration order, from gas station first to
     * pharmacy last.
     */
    public static List<NavigationListItem> getPoiItems() {
        ArrayList<NavigationListItem> items = new ArrayList<>();
        for (NavigationListItem item : NavigationListItem.values()) {
            if (item.name().startsWith("POI")) {
                items.add(item);
            }
        }
        return items;
    }
}
