/*
 * Records trip start and stop points in a trip database and derives a home state and zip for the
 * profile. handleTrack drives it: handleLocation stores coordinates (a new trip on START, end
 * fields and distance on STOP) and reverse-geocodes the point, then handleAddress writes the first
 * address onto the same trip. The current trip is the one in the tripId field, so a START must
 * come before its STOP. After each STOP, calculateHomeAddress reads location counts and saves the
 * winning state and zip to the profile config.
 */
package com.velvivia.drivemode.profile.utils;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.profile.endpoints.homeandwork.locations.CountTuple;
import com.velvivia.drivemode.profile.endpoints.homeandwork.locations.Trip;
import com.velvivia.drivemode.profile.endpoints.homeandwork.locations.TripDao;
import com.velvivia.drivemode.profile.endpoints.homeandwork.locations.TripDatabase;
import com.github.davidmoten.geo.GeoHash;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class TripEndpointsRecorder {

    /**
     * Code throughout compares endpoint kinds by label string, so each label must stay distinct.
     */
    public enum EndpointType {
        START("start"),
        STOP("stop");

        public String label;
        EndpointType(String label) {
            this.label = label;
        }
    }

    /**
     * Maps full state or province names to two-letter codes. Lookup is exact and case-sensitive,
     * so a geocoder name must match a key character for character, e.g. "District Of Columbia"
     * with a capital O.
     */
    private static final Map<String, String> stateAbbreviations = new HashMap<>();

    static {
        stateAbbreviations.put("Alabama","AL");
        stateAbbreviations.put("Alaska","AK");
        stateAbbreviations.put("Alberta","AB");
        stateAbbreviations.put("Arizona","AZ");
        stateAbbreviations.put("Arkansas","AR");
        stateAbbreviations.put("British Columbia","BC");
        stateAbbreviations.put("California","CA");
        stateAbbreviations.put("Colorado","CO");
        stateAbbreviations.put("Connecticut","CT");
        stateAbbreviations.put("Delaware","DE");
        stateAbbreviations.put("District Of Columbia","DC");
        stateAbbreviations.put("Florida","FL");
        stateAbbreviations.put("Georgia","GA");
        stateAbbreviations.put("Guam","GU");
        stateAbbreviations.put("Hawaii","HI");
        stateAbbreviations.put("Idaho","ID");
        stateAbbreviations.put("Illinois","IL");
        stateAbbreviations.put("Indiana","IN");
        stateAbbreviations.put("Iowa","IA");
        stateAbbreviations.put("Kansas","KS");
        stateAbbreviations.put("Kentucky","KY");
        stateAbbreviations.put("Louisiana","LA");
        stateAbbreviations.put("Maine","ME");
        stateAbbreviations.put("Manitoba","MB");
        stateAbbreviations.put("Maryland","MD");
        stateAbbreviations.put("Massachusetts","MA");
        stateAbbreviations.put("Michigan","MI");
        stateAbbreviations.put("Minnesota","MN");
        stateAbbreviations.put("Mississippi","MS");
        stateAbbreviations.put("Missouri","MO");
        stateAbbreviations.put("Montana","MT");
        stateAbbreviations.put("Nebraska","NE");
        stateAbbreviations.put("Nevada","NV");
        stateAbbreviations.put("New Brunswick","NB");
        stateAbbreviations.put("New Hampshire","NH");
        stateAbbreviations.put("New Jersey","NJ");
        stateAbbreviations.put("New Mexico","NM");
        stateAbbreviations.put("New York","NY");
        stateAbbreviations.put("Newfoundland","NF");
        stateAbbreviations.put("North Carolina","NC");
        stateAbbreviations.put("North Dakota","ND");
        stateAbbreviations.put("Northwest Territories","NT");
        stateAbbreviations.put("Nova Scotia","NS");
        stateAbbreviations.put("Nunavut","NU");
        stateAbbreviations.put("Ohio","OH");
        stateAbbreviations.put("Oklahoma","OK");
        stateAbbreviations.put("Ontario","ON");
        stateAbbreviations.put("Oregon","OR");
        stateAbbreviations.put("Pennsylvania","PA");
        stateAbbreviations.put("Prince Edward Island","PE");
        stateAbbreviations.put("Puerto Rico","PR");
        stateAbbreviations.put("Quebec","QC");
        stateAbbreviations.put("Rhode Island","RI");
        stateAbbreviations.put("Saskatchewan","SK");
        stateAbbreviations.put("South Carolina","SC");
        stateAbbreviations.put("South Dakota","SD");
        stateAbbreviations.put("Tennessee","TN");
        stateAbbreviations.put("Texas","TX");
        stateAbbreviations.put("Utah","UT");
        stateAbbreviations.put("Vermont","VT");
        stateAbbreviations.put("Virgin Islands","VI");
        stateAbbreviations.put("Virginia","VA");
        stateAbbreviations.put("Washington","WA");
        stateAbbreviations.put("West Virginia","WV");
        stateAbbreviations.put("Wisconsin","WI");
        stateAbbreviations.put("Wyoming","WY");
        stateAbbreviations.put("Yukon Territory","YT");
    }


    /**
     * Id of the trip in progress; set on each START and read by the stop update and both address
     * updates. Null until the first START.
     */
    private String tripId;
    private Context context;
    private DrivemodeConfig config;
    private LocationFacade locationFacade;
    private TripDao tripDao;

    private AnalyticsManager analyticsManager;

    @Inject
    public TripEndpointsRecorder(@ForApplication Context context, DrivemodeConfig config, LocationFacade locationFacade, AnalyticsManager analyticsManager) {
        this.context = context;
        this.config = config;
        this.locationFacade = locationFacade;
        // The DAO comes from the database instance for the application context rather than from
        // injection.
        this.tripDao = TripDatabase.getInstance(context).getTripDao();
        this.analyticsManager = analyticsManager;
    }

    public void handleTrack(LocationTrack track, EndpointType endpointType) {
        // With location tracking off in config nothing is recorded, not even the trip row.
        if (!config.getLocationConfig().isLocationTrackEnabled()) return;

        // The address step runs only when the geocode Single succeeds; a geocoding error goes to
        // the error consumer and skips the address update.
        handleLocation(track, endpointType)
            .subscribe(addresses -> handleAddressResult(endpointType, addresses), RxActions.errorConsumer());
    }

    private void handleAddressResult(EndpointType endpointType, List<Address> addresses) throws Exception {

        // No geocoder result leaves the trip without address fields and, for a STOP, skips the
        // home recalculation.
        if (addresses.size() == 0) return;

        handleAddress(addresses.get(0), endpointType);
        // Home address is recomputed only after a STOP, once its address write has been issued.
        if (endpointType.label.equals(EndpointType.STOP.label)) {
            calculateHomeAddress();
        }
    }

    /**
     * Reads per-location trip counts, keeps the first two with a positive count in the order the
     * DAO returns them, and hands them to saveHomeAddress. Example: counts 0, 3, 5, 9 keep 3 and
     * 5, and 5 wins.
     */
    void calculateHomeAddress() {
        tripDao.getCountTuples()
                .subscribeOn(Schedulers.io())
                .flatMapIterable(list -> list)  // Flattening
                .filter(TripEndpointsRecorder::hasCount)
                .take(2L) // Taking the first 2
                .toList() // Converting back to single
                .subscribe(this::saveHomeAddress, RxActions.errorConsumer());
    }

    private static boolean hasCount(CountTuple tuple) throws Exception {
        return tuple.count > 0;
    }

    /**
     * An empty list arrives when no tuple has a positive count; the profile is then left
     * unchanged.
     */
    private void saveHomeAddress(List<CountTuple> observable) throws Exception {
        if (observable.size() == 0) return;

        // Sorts descending by count so the first element has the highest count; ties keep their
        // order because Collections.sort is stable.
        Collections.sort(observable, (first, sec) -> compareByCount(first, sec));

        CountTuple countTuple = observable.get(0);
        // Null zip or state become empty strings so the profile never receives null.
        String zip = countTuple.zip == null ? "" : countTuple.zip;
        String state = countTuple.state == null ? "" : countTuple.state;

        // The state is stored abbreviated when known and the zip as is; the log below shows the
        // full state name.
        config.getProfileConfig().setStateCode(lookupStateAbbreviation(state));
        config.getProfileConfig().setZipCode(zip);

        Timber.d("Endpoint: Finished calculation to find home address");
        Timber.d("Endpoint: home state is set to %s", state);
        Timber.d("Endpoint: home zip is set to %s", zip);
    }

    /**
     * Reversed arguments give descending order: first 3 and second 5 return a positive value,
     * placing 5 first.
     */
    private static int compareByCount(CountTuple first, CountTuple second) {
        return Integer.compare(second.count, first.count);
    }

    /**
     * Great-circle distance by the haversine formula on a sphere of radius R, so the result is in
     * R's unit. Example: two points one degree of latitude apart give about 111.19.
     */
    private double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        double R = 6371;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double rLat1 = Math.toRadians(lat1);
        double rLat2 = Math.toRadians(lat2);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(rLat1) * Math.cos(rLat2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return R * c;
    }

    /**
     * Persists the endpoint coordinates and returns up to one reverse-geocoded address for them. A
     * null track returns an empty list, which handleAddressResult ignores.
     */
    Single<List<Address>> handleLocation(LocationTrack locationTrack, EndpointType endpointType) {
        Timber.d("Endpoint: location handled");
        if (locationTrack == null) return Single.just(Collections.emptyList());

        if (EndpointType.START.label.equals(endpointType.label)) {
            // Each START opens a new trip id; the following STOP and both address updates target
            // this id, so a second START before a STOP leaves the first trip without end data.
            tripId = UUID.randomUUID().toString();
            // The insert is fire-and-forget; the geocode below is issued without waiting for it.
            Completable
                .fromCallable(() -> insertStartTrip(locationTrack))
                .subscribeOn(Schedulers.io())
                .subscribe(RxActions.completeAction(), RxActions.errorConsumer());
        } else if (EndpointType.STOP.label.equals(endpointType.label)) {
            // Seven-character geohash, the same length insertStartTrip uses for the start point.
            String geoHash = GeoHash.encodeHash(locationTrack.getLat(), locationTrack.getLng(), 7);
            // If no trip with tripId exists the Maybe completes empty and no end data is written.
            tripDao.getTrip(tripId)
                .subscribeOn(Schedulers.io())
                .subscribe(trip -> updateStopTrip(locationTrack, geoHash, trip), TripEndpointsRecorder::ignoreError);
        }

        // The last argument limits the lookup to one address, in the device's default locale.
        return locationFacade.getAddresses(
                Locale.getDefault(),
                locationTrack.getLat(),
                locationTrack.getLng(),
                1
        );
    }

    /**
     * Returns a value only because fromCallable requires one; the Completable discards it.
     */
    private Object insertStartTrip(LocationTrack locationTrack) throws Exception {
        tripDao.insert(
                new Trip(
                        tripId,
                        locationTrack.getTime(),
                        locationTrack.getLat(),
                        locationTrack.getLng(),
                        GeoHash.encodeHash(locationTrack.getLat(), locationTrack.getLng(), 7)
                )
        );
        return true;
    }

    /**
     * Sets the end fields in memory, then writes the trip once; distance is measured from the
     * stored start point to this stop point.
     */
    private void updateStopTrip(LocationTrack locationTrack, String geoHash, Trip trip) throws Exception {
        trip.setEndLat(locationTrack.getLat());
        trip.setEndLng(locationTrack.getLng());
        trip.setEndTime(locationTrack.getTime());
        trip.setEndGeoHash(geoHash);

        double distance = haversineDistance(trip.getStartLat(), trip.getStartLng(), locationTrack.getLat(), locationTrack.getLng());
        trip.setDistance(distance);

        tripDao.update(trip);
    }

    /**
     * Sends trip lookup errors to the shared error consumer.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
        RxActions.errorConsumer().accept(throwable);
    }

    /**
     * Normalises empty address parts to "", joins all address lines, and asynchronously writes
     * them onto the current trip as start or stop data. Returns true when an update was scheduled
     * and false for a null address.
     */
    boolean handleAddress(Address address, EndpointType endpointType) {
        Timber.d("Endpoint: address handled");
        if (address == null) return false;

        String zip = StringUtils.isEmpty(address.getPostalCode()) ? "" : address.getPostalCode();
        String country = StringUtils.isEmpty(address.getCountryName()) ? "" : address.getCountryName();
        String state = StringUtils.isEmpty(address.getAdminArea()) ? "" : address.getAdminArea();

        ArrayList<String> addressFragments = new ArrayList<>();
        // getMaxAddressLineIndex is -1 when the address has no lines, so nothing is added and the
        // joined text is "".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            addressFragments.add(address.getAddressLine(i));
        }

        String addressString = TextUtils.join(System.getProperty("line.separator"), addressFragments);

        // Uses tripId as it stands now, so the update targets the trip opened by the most recent
        // START.
        Maybe<Trip> tripMaybe = tripDao.getTrip(tripId);

        if (EndpointType.START.label.equals(endpointType.label)) {
            tripMaybe
                .subscribeOn(Schedulers.io())
                .subscribe(trip -> updateStartAddress(country, state, zip, addressString, trip), RxActions.errorConsumer());
            return true;
        } else if (EndpointType.STOP.label.equals(endpointType.label)) {
            // Argument order differs from the START branch; each call matches its own helper's
            // signature.
            tripMaybe
                .subscribeOn(Schedulers.io())
                .subscribe(trip -> updateStopAddress(zip, state, country, addressString, trip), RxActions.errorConsumer());
            return true;
        }
        return false;
    }

    private void updateStartAddress(String countryName, String state, String postalCode, String address, Trip trip) throws Exception {
        trip.setStartCountry(countryName);
        trip.setStartState(state);
        trip.setStartZip(postalCode);
        trip.setStartAddress(address);
        tripDao.update(trip);
    }

    private void updateStopAddress(String postalCode, String state, String countryName, String address, Trip trip) throws Exception {
        trip.setEndZip(postalCode);
        trip.setEndState(state);
        trip.setEndCountry(countryName);
        trip.setEndAddress(address);
        tripDao.update(trip);
    }

    /**
     * Names without an entry pass through unchanged, so an unlisted region or an empty string is
     * stored as given.
     */
    private static String lookupStateAbbreviation(String state) {
        return stateAbbreviations.containsKey(state) ? stateAbbreviations.get(state) : state;
    }

}
