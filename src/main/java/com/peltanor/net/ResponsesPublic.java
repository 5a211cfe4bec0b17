/*
 * Plain holders for decoded server responses: each nested type is a bag of public fields with no
 * validation, and only OAuthResponse and Trip add small helpers. OAuthResponse is what the
 * interceptor reads back from the token handler, checking refresh_token before refreshing and
 * putting access_token into the Bearer header. Fields typed Number or String are null when unset,
 * while primitive fields such as expires_in or distance_m fall back to zero, so whether a value
 * can be absent depends on its type.
 */
package com.peltanor.net;

import java.text.DecimalFormat;

@Deprecated
public class ResponsesPublic {

    public static class BaseResponse {
        public int code;
        public boolean success;
    }

    public static class ParkedLocation extends BaseResponse {
        public long timeMs;
        public Number lat;
        public Number lon;
        public Number accuracy;
        public String nickname;
    }

    public static class EmergencyCreate extends BaseResponse {
        public Number incidentId;
    }

    public static class DtcDescriptionResponse extends BaseResponse {
        public DtcDescription[] descriptions;
    }

    public static class DtcDescription {
        public String dtcCode;
        public String dtcDescription;
        public String dtcSolution;
        public Number acesVehicleId;
        public Number dtcId;
    }

    /**
     * Token data passed through OAuthHandler; a null refresh_token makes the interceptor skip
     * refreshing and call onRefreshFailed instead.
     */
    public static class OAuthResponse {
        public String access_token;
        public String refresh_token;
        public String token_type;
        public long expires_in;
        public long created;

        public String scope;
        public String[] scopes;
        public OAuthUser user;

        /**
         * Inner rather than static, so an instance can only be created through an enclosing
         * OAuthResponse.
         */
        public class OAuthUser {
            public String id;
            public String sid;
        }

        /**
         * Splits the space-separated scope string, returning an empty array when it is null; "a b"
         * gives two entries, while "a  b" with a double space also yields an empty middle entry.
         */
        public String[] getScopeArray() {
            return scope == null ? new String[0] : scope.split(" ");
        }
    }

    public static class GrantTokenResponse {
        public String grant_token;
    }

    public static class User {
        public String id;
        public String email;
        public String first_name;
        public String last_name;
    }

    public static class Vehicle {
        public String id;
        public String make;
        public String model;
        public String year;
        public String display_name;
        public String color;
        public String uri;
    }

    public static class UserShort {
        /**
         * Package-private, so these fields can't be read outside com.peltanor.net.
         */
        String id;
        String v2_id;
    }

    public static class TripLocation {
        public String display_name;
        public String name;
        public double lat;
        public double lon;
        public double accuracy_m;
    }

    public static class DriveEvent {
        public double g;
        public double lat;
        public double lon;
        public long ts;
        public String type;
    }

    public static class LocationShort {
        public double accuracy_m;
        public double lat;
        public double lon;
    }

    public static class Trip {
        public String id;

        public long end_time;
        public String end_time_zone;
        public long start_time;
        public String start_time_zone;

        public String uri;
        public double fuel_cost_usd;
        public double fuel_volume_gal;
        public double distance_m;
        public double average_mpg;

        public int duration_over_70_s;
        public int duration_over_75_s;
        public int duration_over_80_s;
        public int hard_brakes;
        public int hard_accels;

        public TripLocation start_location;
        public TripLocation end_location;

        public String path;

        public Vehicle vehicle;

        public UserShort user;
        public DriveEvent[] drive_events;

        /**
         * One formatter shared by every Trip; it uses the default locale's symbols, so the decimal
         * separator may be a comma.
         */
        private static final DecimalFormat DECIMAL_2_DIGIT = new DecimalFormat("0.00");

        /**
         * Always two decimals: 3.456 becomes "3.46" and 5 becomes "5.00".
         */
        public String getFuelCostUSD() {
            return DECIMAL_2_DIGIT.format(fuel_cost_usd);
        }
    }

    public static class PhoneVerificationCode {
        public String verificationNumber;
        public String uniqueCode;
    }

}
