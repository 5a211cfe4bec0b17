/*
 * Looks up places through the Places web service (text search, nearby search and place details)
 * over OkHttp, parses the JSON with Gson into the nested static classes below, and turns the
 * results into Destination objects sorted by distance from a location. The two Observable methods
 * react to each location LocationFacade emits: they run the first search on the io scheduler, then
 * trim the results to a limit, and the text variant also fetches details for each kept result.
 * Every request that gets a parsed reply overwrites the shared resultStatus, which getResultStatus
 * exposes. The language parameter comes from the device locale.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.velvivia.drivemode.data.BaseUrls;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import proguard.annotation.KeepClassMembers;

import timber.log.Timber;

public class GoogleDestinationSearcher {
    /**
     * Language codes sent as is; any other device language falls back to "en".
     */
    private static final String[] SUPPORTED_LANGUAGES = {"ar", "bg", "bn", "ca", "cs", "da", "de", "el", "en", "es", "eu", "fa", "fi", "fil", "fr", "gl", "gu", "hi", "hr", "hu", "id", "it", "iw", "ja", "kn", "ko", "lt", "lv", "ml", "mr", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "ta", "te", "th", "tl", "tr", "uk", "vi", "zh"};
    private final LocationManager locationManager;
    private final LocationFacade locationFacade;
    private final OkHttpClient httpClient;
    /**
     * Volatile because requests run on io threads while getResultStatus may be read from another;
     * it keeps its last value when a request fails before its reply is parsed.
     */
    private volatile ResultStatus resultStatus = ResultStatus.OK;

    public GoogleDestinationSearcher(Application application,
                                     LocationFacade locationFacade,
                                     OkHttpClient httpClient) {
        this.locationFacade = locationFacade;
        // Used only by searchTextNearLastLocation.
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        this.httpClient = httpClient;
    }

    /**
     * Builds a one-line address from the adr_address HTML fragment: country, postal code and
     * region spans are dropped and the remaining text is kept, with the place name in front when
     * no street-address span exists.
     */
    private String extractAddressFromHtml(final String html, final String name) {
        Document doc = Jsoup.parse(html);
        doc.select("span.country-name").remove();
        doc.select("span.postal-code").remove();
        doc.select("span.region").remove();

        String street = doc.select("span.street-address").text();
        // without a street address, prefix the place name
        String address = TextUtils.isEmpty(street) ? name + ", " + doc.text() : doc.text();
        address = address.trim();
        // Strips commas left at either end after spans are removed, trimming each time; for
        // example ", A, B," becomes "A, B". An empty string leaves the loop at once.
        while (address.startsWith(",") || address.endsWith(",")) {
            if (address.startsWith(","))
                address = address.substring(1, address.length());
            if (address.endsWith(","))
                address = address.substring(0, address.length() - 1);
            address = address.trim();
        }
        return address;
    }

    /**
     * Sorts in place, nearest first, by straight-line distance in metres to the location; the list
     * is left in reply order when no location is given.
     */
    private void sortByDistance(ArrayList<Destination> destinations,
                                final Optional<Location> optionalLocation) {
        if(optionalLocation.isPresent()) {
            final Location location = optionalLocation.get();
            Collections.sort(destinations, new Comparator<Destination>() {
                @Override
                public int compare(Destination place1, Destination place2) {
                    Double distance1 = place1.getLinearDistanceM(location.getLatitude(), location.getLongitude());
                    Double distance2 = place2.getLinearDistanceM(location.getLatitude(), location.getLongitude());
                    return distance1 < distance2 ? -1 : 1;
                }
            });
        }
    }

    /**
     * Returns null for an empty place id or a reply whose status is not OK; an unsuccessful HTTP
     * code throws IOException after the body is closed.
     */
    private Destination fetchPlaceDetail(String placeId) throws IOException {
        Destination place = null;
        if(TextUtils.isEmpty(placeId)) {
            return place;
        }
        Uri uri = Uri.parse(BaseUrls.of("https://maps.googleapis.com/maps/api/place/details/json"));
        // The naming policy maps Java field names to snake_case JSON keys, so formattedAddress
        // reads "formatted_address" and placeId reads "place_id".
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("key", "YOUR_PLACES_API_KEY");
            builder.appendQueryParameter("placeid", placeId);
            builder.appendQueryParameter("language", getSearchLanguage());
            String url = builder.toString();
            Timber.d("search uri: %s", url);

            Request request = new Request.Builder().url(url).build();

            // Runs the call synchronously on the calling thread while Firebase Performance records
            // it.
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }

            PlaceDetail search = gson.fromJson(response.body().string(), PlaceDetail.class);
            if (search.status == ResultStatus.OK) {
                // The address and the last constructor argument are both built from the same
                // adr_address fragment and place name.
                place = new Destination(search.result.name,
                        extractAddressFromHtml(search.result.adr_address, search.result.name),
                        search.result.geometry.location.lat,
                        search.result.geometry.location.lng, Source.DIRECT_TYPE, extractAddressFromHtml(search.result.adr_address, search.result.name));
            }
            // Recorded even when the status is not OK, so callers can tell no results from a
            // denied or over-limit request.
            resultStatus = search.status;

            response.body().close();
        } catch (MalformedURLException e) {
            Timber.e(e, "Error processing Places API URL");
            throw e;
        } catch (IOException e) {
            Timber.e(e, "Error connecting to Places API");
            throw e;
        }
        return place;
    }

    /**
     * An empty place type returns an empty result without any request; a missing location throws
     * IllegalStateException, which the Observable in searchNearbyObservable delivers as an error.
     */
    private NearbySearchResult fetchNearbyResults(String placeType, Optional<Location> optionalLocation) throws IllegalStateException, IOException {
        ArrayList<Destination> destinations = new ArrayList<>();
        if(TextUtils.isEmpty(placeType)) {
            return new NearbySearchResult(optionalLocation, destinations);
        }
        Uri uri = Uri.parse(BaseUrls.of("https://maps.googleapis.com/maps/api/place/nearbysearch/json"));
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("key", "YOUR_PLACES_API_KEY");
            builder.appendQueryParameter("types", placeType);
            builder.appendQueryParameter("language", getSearchLanguage());
            if (!optionalLocation.isPresent()) {
                throw new IllegalStateException("no last known location");
            }
            Location location = optionalLocation.get();
            builder.appendQueryParameter("location", location.getLatitude() + "," + location.getLongitude());
            // The Places service reads radius in metres, so this searches within 5 km of the
            // location.
            builder.appendQueryParameter("radius", "5000");
            String url = builder.toString();
            Timber.d("search uri: %s", url);

            Request request = new Request.Builder().url(url).build();

            okhttp3.Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }

            NearbySearch search = gson.fromJson(response.body().string(), NearbySearch.class);
            if (search.status == ResultStatus.OK) {
                for (NearbySearch.Place result : search.results) {
                    Destination place = new Destination(result.name, result.placeId, result.vicinity,
                            result.geometry.location.lat,
                            result.geometry.location.lng,
                            Source.DIRECT_TYPE);
                    destinations.add(place);
                }
            }
            resultStatus = search.status;
            // A location is always present here, since the check above throws without one.
            sortByDistance(destinations, optionalLocation);

            response.body().close();
        } catch (MalformedURLException e) {
            Timber.e(e, "Error processing Places API URL");
            throw e;
        } catch (IOException e) {
            Timber.e(e, "Error connecting to Places API");
            throw e;
        }
        return new NearbySearchResult(optionalLocation, destinations);
    }

    /**
     * Uses the default locale's language when it is in SUPPORTED_LANGUAGES and "en" otherwise; for
     * example a German locale sends "de".
     */
    private String getSearchLanguage() {
        ArrayList<Object> languages = new ArrayList<>(Arrays.asList(GoogleDestinationSearcher.SUPPORTED_LANGUAGES));
        return languages.contains(Locale.getDefault().getLanguage()) ? Locale.getDefault().getLanguage() : "en";
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    /**
     * Each location emission starts a new text search and then one details request per result, in
     * sorted order. With limit 3 and five results, three details requests are made; any limit of 1
     * or less still fetches one. A result whose details come back null is added as null.
     */
    public Observable<List<Destination>> searchTextObservable(String query, int limit) {
        return locationFacade.observeLocation()
                .flatMap(location -> Observable.fromCallable(() -> fetchTextSearchResults(query, Optional.ofNullable(location)))
                        .subscribeOn(Schedulers.io()))
                .flatMap(destinations -> Observable.fromCallable(() -> {
                    List<Destination> destinationList = new ArrayList<>();
                    int resultCount = 1;
                    for(Destination destination : destinations) {
                        Destination placeDetail = fetchPlaceDetail(destination.getGooglePlaceId());
                        destinationList.add(placeDetail);
                        if(resultCount >= limit) break;
                        resultCount += 1;
                    }
                    return destinationList;
                }).subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Blocking search around the passive provider's last known location; returns null rather than
     * an empty list when the request throws IOException.
     */
    public ArrayList<Destination> searchTextNearLastLocation(String query) {
        ArrayList<Destination> destinations = null;
        try {
            destinations = fetchTextSearchResults(query, Optional.ofNullable(locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)));
        } catch (IOException e) {
            Timber.i(e.getMessage());
        }
        return destinations;
    }

    /**
     * An empty query returns an empty list without a request. With a location the search is biased
     * to an 80 m radius around it and the results are sorted by distance; without one the plain
     * query is sent and the reply order is kept.
     */
    public ArrayList<Destination> fetchTextSearchResults(String query, final Optional<Location> optionalLocation) throws IOException {
        ArrayList<Destination> destinations = new ArrayList<>();
        if(TextUtils.isEmpty(query)) {
            return destinations;
        }
        Uri uri = Uri.parse(BaseUrls.of("https://maps.googleapis.com/maps/api/place/textsearch/json"));
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("key", "YOUR_PLACES_API_KEY");
            builder.appendQueryParameter("query", query);
            builder.appendQueryParameter("language", getSearchLanguage());
            if (optionalLocation.isPresent()) {
                Location location = optionalLocation.get();
                builder.appendQueryParameter("location", location.getLatitude() + "," + location.getLongitude());
                builder.appendQueryParameter("radius", "80");
            }

            String url = builder.toString();
            Timber.d("search uri: %s", url);

            Request request = new Request.Builder().url(url).build();

            okhttp3.Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }

            TextSearch search = gson.fromJson(response.body().string(), TextSearch.class);
            if (search.status == ResultStatus.OK) {
                for (TextSearch.Place result : search.results) {
                    Destination place = new Destination(result.name, result.placeId, result.formattedAddress,
                            result.geometry.location.lat,
                            result.geometry.location.lng,
                            Source.DIRECT_TYPE);
                    destinations.add(place);
                }
            }
            resultStatus = search.status;
            sortByDistance(destinations, optionalLocation);

            response.body().close();
        } catch (MalformedURLException e) {
            Timber.e(e, "Error processing Places API URL");
            throw e;
        } catch (IOException e) {
            Timber.e(e, "Error connecting to Places API");
            throw e;
        }
        return destinations;
    }

    /**
     * Like searchTextObservable but with no details requests: results are cut to the limit and
     * rebuilt with the same location. The cut works the same way, so a limit of 1 or less keeps
     * one result when there is any.
     */
    public Observable<NearbySearchResult> searchNearbyObservable(String placeType, int limit) {
        return locationFacade.observeLocation()
                .flatMap(location -> Observable.fromCallable(() -> fetchNearbyResults(placeType, Optional.ofNullable(location)))
                        .subscribeOn(Schedulers.io()))
                .flatMap(nearbySearchResult -> Observable.fromCallable(() -> {
                    List<Destination> destinations = new ArrayList<>();
                    int resultCount = 1;
                    for(Destination destination : nearbySearchResult.getDestinations()) {
                        destinations.add(destination);
                        if(resultCount >= limit) break;
                        resultCount += 1;
                    }
                    return new NearbySearchResult(nearbySearchResult.getLocation(), destinations);
                }).subscribeOn(Schedulers.io()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Gson matches the JSON status string to a constant by its name.
     */
    @KeepClassMembers
    public enum ResultStatus {
        OK,
        ZERO_RESULTS,
        OVER_QUERY_LIMIT,
        REQUEST_DENIED,
        INVALID_REQUEST,
        SERVER_ERROR
    }

    /**
     * Mirrors the text search reply; KeepClassMembers keeps these fields from being renamed or
     * removed by ProGuard, since Gson finds them by name.
     */
    @KeepClassMembers
    static class TextSearch {
        ResultStatus status;
        ArrayList<Place> results;

        @KeepClassMembers
        class Place {
            Geometry geometry;
            String icon;
            String name;
            String formattedAddress;
            String placeId;

            @KeepClassMembers
            class Geometry {
                Location location;

                @KeepClassMembers
                class Location {
                    double lat;
                    double lng;
                }
            }
        }
    }

    /**
     * Mirrors the place details reply; adr_address already contains an underscore, so the naming
     * policy leaves it as the JSON key.
     */
    @KeepClassMembers
    static class PlaceDetail {
        ResultStatus status;
        Result result;

        @KeepClassMembers
        class Result {
            String name;
            String formattedAddress;
            String adr_address;
            Geometry geometry;

            @KeepClassMembers
            class Geometry {
                Location location;

                @KeepClassMembers
                class Location {
                    double lat;
                    double lng;
                }
            }
        }
    }

    /**
     * Mirrors the nearby search reply, whose short address comes in vicinity rather than
     * formatted_address.
     */
    @KeepClassMembers
    static class NearbySearch {
        ResultStatus status;
        ArrayList<Place> results;

        @KeepClassMembers
        class Place {
            Geometry geometry;
            String icon;
            String name;
            String vicinity;
            String placeId;

            @KeepClassMembers
            class Geometry {
                Location location;

                @KeepClassMembers
                class Location {
                    double lat;
                    double lng;
                }
            }
        }
    }

    /**
     * Keeps the location a nearby search used alongside its destinations, and carries that
     * location through the limit step unchanged.
     */
    public class NearbySearchResult {
        private Optional<android.location.Location> location;
        private List<Destination> destinations;

        NearbySearchResult(Optional<android.location.Location> location, List<Destination> destinations) {
            this.location = location;
            this.destinations = destinations;
        }

        public Optional<android.location.Location> getLocation() {
            return location;
        }

        public List<Destination> getDestinations() {
            return destinations;
        }
    }
}
