/*
 * Suggests destinations for an address field by querying the Places text search web service.
 * getFilter's performFiltering runs on the Filter worker thread and calls searchDestinations. That
 * method builds the request URL, runs a blocking OkHttp call and maps each returned place to a
 * Destination. publishResults then swaps in the new list on the UI thread and notifies observers.
 * lastStatus holds the service status of the latest search for getLastStatus.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.data.BaseUrls;
import com.velvivia.drivemode.home.ui.misc.BindableAdapter;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import proguard.annotation.KeepClassMembers;

import timber.log.Timber;

public class HomeAddressAutoCompleteAdapter extends BindableAdapter<Destination>  implements Filterable {
    private final int layoutResId;
    /**
     * Replaced as a whole in publishResults rather than changed in place, so getCount and getItem
     * read whichever list was published last.
     */
    ArrayList<Destination> destinations = new ArrayList<>();
    /**
     * Volatile because it is written on the filter worker thread and can be read on other threads
     * through getLastStatus.
     */
    volatile ResultStatus lastStatus = ResultStatus.OK;
    private final LocationManager locationManager;

    public HomeAddressAutoCompleteAdapter(Context context, LocationManager locationManager) {
        super(context);
        this.locationManager = locationManager;
        this.layoutResId = 0;
    }

    public ResultStatus getLastStatus() {
        return lastStatus;
    }

    @Override
    public int getCount() {
        return destinations.size();
    }

    @Override
    public Destination getItem(int position) {
        return getDestination(position);
    }

    public Destination getDestination(int position) {
        return destinations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        // The constructor sets layoutResId to 0, so this branch inflates row_home_address_search.
        return layoutResId != 0
                ? inflater.inflate(layoutResId, container, false)
                : inflater.inflate(R.layout.row_home_address_search, container, false);
    }

    @Override
    public void bindView(Destination item, int position, View view) {
        TextView titleView = ButterKnife.findById(view, R.id.destination_title);
        TextView addressView = ButterKnife.findById(view, R.id.destination_address);
        titleView.setText(item.getName());
        addressView.setText(item.getAddress());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Reset on every filter pass so that a status from an earlier search does not
                // carry over; searchDestinations may overwrite it.
                lastStatus = ResultStatus.OK;
                FilterResults results = new FilterResults();
                // A null constraint yields FilterResults with null values and count 0, which
                // publishResults turns into an empty list.
                if (constraint != null) {
                    List<Destination> destinations = searchDestinations(constraint.toString());
                    results.values = destinations;
                    results.count = destinations.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    destinations = (ArrayList<Destination>) results.values;
                } else {
                    destinations = new ArrayList<>(0);
                }
                // An empty result invalidates the data set instead of only signalling a change.
                if (destinations.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private ArrayList<Destination> searchDestinations(String keyword) {
        ArrayList<Destination> results = new ArrayList<>();
        // An empty keyword returns the empty list without a network call and leaves lastStatus
        // unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            String url = new StringBuilder()
                    .append(BaseUrls.of("https://maps.googleapis.com/maps/api/place"))
                    .append("/textsearch")
                    .append("/json")
                    .toString();
            OkHttpClient client = new OkHttpClient();
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            // May be null, in which case the query carries no location or radius.
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            try {
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                uriBuilder.appendQueryParameter("key", "YOUR_PLACES_API_KEY");
                uriBuilder.appendQueryParameter("query", keyword);
                if (lastLocation != null) {
                    // Example: latitude 35.5 and longitude 139.7 give location=35.5,139.7, sent
                    // together with radius 50000.
                    String locationString = lastLocation.getLatitude() + ","
                            + lastLocation.getLongitude();
                    uriBuilder.appendQueryParameter("location", locationString);
                    uriBuilder.appendQueryParameter("radius", "50000");
                }
                String searchUrl = uriBuilder.toString();
                // the full URL carries the API key, so only the endpoint is logged
                Timber.d("search uri: %s", url);
                Request request = new Request.Builder()
                        .url(searchUrl)
                        .build();
                // execute blocks until the response arrives; this is acceptable because the only
                // caller is performFiltering, which runs off the UI thread.
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    // The body is closed before throwing so the connection is released; the
                    // IOException is caught below.
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }

                // Only an OK status adds places. Any other status leaves the list empty but is
                // still stored.
                // string() reads the whole body and closes it.
                TextSearch searchResult = gson.fromJson(response.body().string(), TextSearch.class);
                if (searchResult.status == ResultStatus.OK) {
                    for (TextSearch.Place place : searchResult.results) {
                        // Gson's underscore naming maps the JSON field formatted_address to
                        // formattedAddress. Each place becomes a Destination of
                        // Source.DIRECT_TYPE, with the two middle arguments null.
                        results.add(
                                new Destination(place.name, place.formattedAddress, null, null,
                                        Source.DIRECT_TYPE));
                    }
                }
                lastStatus = searchResult.status;
            } catch (MalformedURLException ex) {
                Timber.e(ex, "Error processing Places API URL");
            } catch (IOException ex) {
                Timber.e(ex, "Error connecting to Places API");
            }

            // Gson leaves status null when the JSON status is missing or names no ResultStatus
            // constant, so that case is reported as SERVER_ERROR.
            if (lastStatus == null) lastStatus = ResultStatus.SERVER_ERROR;
        }
        return results;
    }

    @KeepClassMembers
    public static enum ResultStatus {
        OK,
        ZERO_RESULTS,
        OVER_QUERY_LIMIT,
        REQUEST_DENIED,
        INVALID_REQUEST,
        SERVER_ERROR
    }

    @KeepClassMembers
    static class TextSearch {
        ArrayList<Place> results;
        ResultStatus status;

        @KeepClassMembers
        class Place {
            String formattedAddress;
            String icon;
            String name;
        }
    }
}
