/*
 * Adapter for the trip history list that derives each row's text from a TripHistory. getView
 * reuses rows through a ViewHolder stored in the view tag. It formats the start and end as date
 * and time with locale-best patterns from string resource skeletons, shows the driven distance in
 * the configured unit rounded to two decimals, and shows the duration in whole minutes. addTrips
 * appends to the same list object the constructor received and refreshes the list.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.location.utils.LocationUtils;
import com.velvivia.drivemode.pref.model.UnitsConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TripHistoryAdapter extends BaseAdapter {

    public static final String TAG = TripHistoryAdapter.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * This is the caller's list; addTrips adds to it in place.
     */
    private List<TripHistory> trips;
    private final UnitsConfig unitsConfig;

    public TripHistoryAdapter(Context context, List<TripHistory> trips, UnitsConfig unitsConfig) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.trips = trips;
        this.unitsConfig = unitsConfig;
    }

    public TripHistory getTrip(int position) {
        return trips.get(position);
    }

    public void addTrips(List<TripHistory> newTrips) {
        // Both the caller and this adapter see the appended trips.
        trips.addAll(newTrips);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trips.size();
    }

    @Override
    public Object getItem(int position) {
        return getTrip(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convert, ViewGroup parent) {

        ViewHolder holder;

        // A new row gets a holder stored in its tag; a recycled row reads its holder back from the
        // tag instead of looking up its views again.
        if (convert == null) {
            convert = inflater.inflate(R.layout.row_trip_history, null);
            holder = new ViewHolder(convert);
            convert.setTag(holder);
        } else {
            holder = (ViewHolder) convert.getTag();
        }

        // Example: a distance of 12345 gives 12.345.
        Double kilometer = (trips.get(position).getDistance() / (double) 1000);
        long startTime = trips.get(position).getStartTime();
        long endTime = trips.get(position).getEndTime();
        // Milliseconds to seconds, then to minutes, both with integer division: 150000 ms gives
        // 150 s and then 2 min.
        long elapsedTimeSec = (endTime - startTime) / 1000;
        long elapsedTimeMin = elapsedTimeSec / 60;

        final Locale locale = Locale.getDefault();
        // The resource strings are skeletons that getBestDateTimePattern turns into a pattern
        // suited to the locale; the patterns are rebuilt for every row.
        final String patternDate = DateFormat.getBestDateTimePattern(locale, context.getString(R.string.trip_history_item_date));
        final String patternTime = DateFormat.getBestDateTimePattern(locale, context.getString(R.string.trip_history_item_time));
        SimpleDateFormat sdfDate = new SimpleDateFormat(patternDate, locale);
        SimpleDateFormat sdfTime = new SimpleDateFormat(patternTime, locale);

        holder.startDateText.setText(sdfDate.format(new Date(startTime)));
        holder.endDateText.setText(sdfDate.format(new Date(endTime)));

        holder.startTimeText.setText(context.getString(R.string.trip_history_item_time_format, sdfTime.format(new Date(startTime))));
        holder.endTimeText.setText(context.getString(R.string.trip_history_item_time_format, sdfTime.format(new Date(endTime))));

        UnitUtils.DistanceUnit distanceUnit = unitsConfig.getDistanceUnit();
        // Any unit other than KM or MILES leaves the distance text unchanged.
        if (distanceUnit == UnitUtils.DistanceUnit.KM) {
            // Going through String.valueOf gives BigDecimal the decimal form "12.345" instead of
            // the binary expansion of the double, so HALF_UP rounds it to 12.35.
            holder.drivenDistanceText.setText(distanceUnit.formatAbbreviation(context, new BigDecimal(String.valueOf(kilometer)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        } else if (distanceUnit == UnitUtils.DistanceUnit.MILES) {
            // The value is converted to miles first, then rounded to two decimals in the same way.
            holder.drivenDistanceText.setText(distanceUnit.formatAbbreviation(context, new BigDecimal(String.valueOf(LocationUtils.kmToMiles(kilometer))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        }
        // Minutes are cast to int for the quantity string; 2 min shows as 2.
        holder.drivenDurationText.setText(context.getString(R.string.unit_time_min_with_quantity, (int) elapsedTimeMin));
        return convert;
    }

    /**
     * Caches the six TextViews of a row so they are looked up only once, when the row is inflated.
     */
    private static class ViewHolder {
        public TextView startDateText;
        public TextView endDateText;
        public TextView startTimeText;
        public TextView endTimeText;
        public TextView drivenDistanceText;
        public TextView drivenDurationText;

        public ViewHolder(View view) {
            startDateText = (TextView) view.findViewById(R.id.start_date_text);
            endDateText = (TextView) view.findViewById(R.id.end_date_text);
            startTimeText = (TextView) view.findViewById(R.id.start_time_text);
            endTimeText = (TextView) view.findViewById(R.id.end_time_text);
            drivenDistanceText = (TextView) view.findViewById(R.id.driven_distance_text);
            drivenDurationText = (TextView) view.findViewById(R.id.driven_duration_text);
        }
    }
}
