/*
 * Turns vehicle warning broadcasts into typed alert objects. observeAlerts narrows the shared
 * intent stream from ApiActionsManager to four warning actions and maps each intent to an
 * AlertData, parsing the nearby-stations extra from JSON with Gson. AlertData and NearbyGasStation
 * are Parcelable, so an alert can be written to a Parcel and rebuilt from it. Each reading
 * constructor consumes fields in exactly the order its writeToParcel writes them.
 */
package com.velvivia.drivemode.api.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AlertsManager {

    /**
     * One station entry from the NEARBY_GAS_STATIONS JSON; Gson fills the fields by their
     * SerializedName keys, and Parcel support lets the entry travel inside AlertData.
     */
    public static class NearbyGasStation implements Parcelable {
        @SerializedName("address")
        public String address;
        @SerializedName("name")
        public String name;
        @SerializedName("location")
        public Map<String, Double> location;

        /**
         * Reads address, then name, then the map size followed by that many key/value pairs, which
         * is the same order writeToParcel uses; a change on either side must be mirrored on the
         * other.
         */
        protected NearbyGasStation(android.os.Parcel in) {
            this.address = in.readString();
            this.name = in.readString();

            int locationSize = in.readInt();
            // The written count drives both presizing and the loop: a location written as
            // {lat=1.5, lng=2.5} is stored as 2, "lat", 1.5, "lng", 2.5, so the loop runs twice.
            this.location = new HashMap<>(locationSize);
            for (int i = 0; i < locationSize; i++) {
                String key = in.readString();
                // The value was written with writeValue, so readValue returns a Double, or null if
                // null was written.
                Double value = (Double) in.readValue(Double.class.getClassLoader());
                this.location.put(key, value);
            }
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public Map<String, Double> getLocation() {
            return location;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
            dest.writeString(this.name);

            dest.writeInt(this.location.size());
            for (Map.Entry<String, Double> entry : this.location.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        }

        public static final Creator<NearbyGasStation> CREATOR = new Creator<NearbyGasStation>() {
            @Override
            public NearbyGasStation createFromParcel(android.os.Parcel source) {
                return new NearbyGasStation(source);
            }

            @Override
            public NearbyGasStation[] newArray(int size) {
                return new NearbyGasStation[size];
            }
        };
    }

    /**
     * Constants are parceled by ordinal, so reordering or inserting values changes which type a
     * stored ordinal decodes to; WARNING_LOW_FUEL, for example, is written as 2.
     */
    public enum AlertType {
        WARNING_LOW_OIL_PRESSURE,
        WARNING_CHARGING_SYSTEM,
        WARNING_LOW_FUEL,
        WARNING_LOW_TIRE_PRESSURE
    }

    /**
     * Payload of one warning broadcast: the alert type, two phone numbers and the parsed stations.
     * Any of these may be null when the matching extra is absent.
     */
    public static class AlertData implements Parcelable {
        private AlertType type;
        private String servicingDealerNumber;
        private String roadServiceNumber;
        private NearbyGasStation[] nearbyGasStations;

        protected AlertData(Parcel in) {
            // -1 marks a null type, matching writeToParcel; any other value is used as an index
            // into AlertType.values().
            int tmpType = in.readInt();
            this.type = tmpType == -1 ? null : AlertType.values()[tmpType];
            this.servicingDealerNumber = in.readString();
            this.roadServiceNumber = in.readString();
            // createTypedArray returns null when the writer passed a null array, so a missing
            // station list is still null after a round trip.
            this.nearbyGasStations = in.createTypedArray(NearbyGasStation.CREATOR);
        }

        /**
         * Builds the alert from raw extras, where nearbyGasStations is a JSON array of station
         * objects. A null string leaves the array null. Malformed JSON makes Gson throw, and
         * inside observeAlerts' map that exception becomes an error on the stream.
         */
        public AlertData(AlertType type, String servicingDealerNumber,
                         String roadServiceNumber, String nearbyGasStations) {
            this.type = type;
            this.servicingDealerNumber = servicingDealerNumber;
            this.roadServiceNumber = roadServiceNumber;
            if (nearbyGasStations != null) {
                this.nearbyGasStations =
                        new Gson().fromJson(nearbyGasStations, NearbyGasStation[].class);
            }
        }

        public AlertType getType() {
            return type;
        }

        public String getServicingDealerNumber() {
            return servicingDealerNumber;
        }

        public String getRoadServiceNumber() {
            return roadServiceNumber;
        }

        public NearbyGasStation[] getNearbyGasStations() {
            return nearbyGasStations;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type == null ? -1 : this.type.ordinal());
            dest.writeString(this.servicingDealerNumber);
            dest.writeString(this.roadServiceNumber);
            dest.writeTypedArray(this.nearbyGasStations, flags);
        }

        public static final Creator<AlertData> CREATOR = new Creator<AlertData>() {
            @Override
            public AlertData createFromParcel(Parcel source) {
                return new AlertData(source);
            }

            @Override
            public AlertData[] newArray(int size) {
                return new AlertData[size];
            }
        };
    }

    private final ApiActionsManager apiActions;

    @Inject
    public AlertsManager(ApiActionsManager apiActions) {
        this.apiActions = apiActions;
    }

    /**
     * The thread check runs when this method is called, not when the stream is subscribed. The
     * filter passes only the four warning actions, so the switch's default branch is reached only
     * if the two lists of action strings ever disagree.
     */
    public Flowable<AlertData> observeAlerts() {
        ThreadUtils.assertMainThread();
        return apiActions.observeActions(
                "hsvl.intent.action.WARNING_CHARGING_SYSTEM",
                "hsvl.intent.action.WARNING_LOW_FUEL",
                "hsvl.intent.action.WARNING_LOW_OIL_PRESSURE",
                "hsvl.intent.action.WARNING_LOW_TIRE_PRESSURE"
        ).map(intent -> {
            final AlertType type;
            switch (intent.getAction()) {
                case "hsvl.intent.action.WARNING_CHARGING_SYSTEM":
                    type = AlertType.WARNING_CHARGING_SYSTEM;
                    break;
                case "hsvl.intent.action.WARNING_LOW_FUEL":
                    type = AlertType.WARNING_LOW_FUEL;
                    break;
                case "hsvl.intent.action.WARNING_LOW_OIL_PRESSURE":
                    type = AlertType.WARNING_LOW_OIL_PRESSURE;
                    break;
                case "hsvl.intent.action.WARNING_LOW_TIRE_PRESSURE":
                    type = AlertType.WARNING_LOW_TIRE_PRESSURE;
                    break;
                default:
                    throw new IllegalStateException();
            }
            // getStringExtra returns null for a missing key, and AlertData accepts null for all
            // three strings.
            final String servicingDealerNumber =
                    intent.getStringExtra("hsvl.intent.extra.SERVICING_DEALER_PHONE_NUMBER");
            final String roadServiceNumber =
                    intent.getStringExtra("hsvl.intent.extra.ROADSIDE_SERVICE_PHONE_NUMBER");
            final String nearbyGasStations =
                    intent.getStringExtra("hsvl.intent.extra.NEARBY_GAS_STATIONS");
            return new AlertData(
                    type,
                    servicingDealerNumber,
                    roadServiceNumber,
                    nearbyGasStations);

        });
    }

}
