/*
 * Converts a {"lat": ..., "lng": ...} JSON object to Location and back. Both coordinates are
 * required floats, tracked with _isSet flags because a float cannot hold null. Reading fails with
 * NullPointerException naming whichever coordinates are missing. It takes no Moshi instance
 * because it has no nested values to delegate.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem.Transport.Waypoint.Location;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripItemResponse_Day_DayItem_Transport_Waypoint_LocationJsonAdapter extends NamedJsonAdapter {
  private static final Options options = Options.of("lat", "lng");

  public KotshiApiTripItemResponse_Day_DayItem_Transport_Waypoint_LocationJsonAdapter() {
    super("KotshiJsonAdapter(ApiTripItemResponse.Day.DayItem.Transport.Waypoint.Location)");
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readLocation(reader);
  }

  public void writeLocation(JsonWriter writer, Location value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("lat");
    writer.value(value.lat());
    writer.name("lng");
    writer.value(value.lng());
    writer.endObject();
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeLocation(writer, (Location) value);
  }

  public Location readLocation(JsonReader reader) throws IOException {
    if (reader.peek() == Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // A float keeps about seven significant digits. Near a latitude of 50, adjacent float values
    // are about 0.0000038 apart, so coordinates are rounded to that step when read.
    float lat = 0;
    boolean lat_isSet = false;
    float lng = 0;
    boolean lng_isSet = false;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
        // An explicit null leaves lat_isSet false, so {"lat":null,"lng":4.9} throws naming lat
        // just as if it were absent. 0 is a valid coordinate because the flag, not the value,
        // marks presence.
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          // JsonReader has no float reader, so the number is read through KotshiUtils.nextFloat.
          lat = KotshiUtils.nextFloat(reader);
          lat_isSet = true;
        }
        break;
        case 1:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          lng = KotshiUtils.nextFloat(reader);
          lng_isSet = true;
        }
        break;
        case -1:
        // Skip unknown properties
        reader.nextName();
        reader.skipValue();
      }
    }
    reader.endObject();
    StringBuilder missing = null;
    // Both flags are checked, so an empty object {} reports lat and lng together in one message.
    if (!lat_isSet) {
      missing = KotshiUtils.appendNullableError(missing, "lat");
    }
    if (!lng_isSet) {
      missing = KotshiUtils.appendNullableError(missing, "lng");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new Location(
        lat,
        lng
    );
  }
}
