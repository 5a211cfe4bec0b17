/*
 * Converts a route waypoint JSON object to Waypoint and back. The place id is optional, and the
 * required location is handled by a Moshi Location adapter resolved once in the constructor.
 * Reading fails with NullPointerException when the location is absent or comes back as null.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem.Transport.Waypoint;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem.Transport.Waypoint.Location;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripItemResponse_Day_DayItem_Transport_WaypointJsonAdapter extends NamedJsonAdapter {
  /**
   * The key is camelCase "placeId", unlike "place_id" in the day item JSON. Input spelled place_id
   * here is therefore treated as unknown and skipped, leaving placeId null.
   */
  private static final Options options = Options.of("placeId", "location");

  private final JsonAdapter<Location> locationAdapter;

  public KotshiApiTripItemResponse_Day_DayItem_Transport_WaypointJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripItemResponse.Day.DayItem.Transport.Waypoint)");
    this.locationAdapter = moshi.adapter(Location.class);
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readWaypoint(reader);
  }

  public void writeWaypoint(JsonWriter writer, Waypoint value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("placeId");
    writer.value(value.placeId());
    writer.name("location");
    // location goes through locationAdapter, the same adapter readWaypoint uses, so writing and
    // reading share one Location representation.
    locationAdapter.toJson(writer, value.location());
    writer.endObject();
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeWaypoint(writer, (Waypoint) value);
  }

  public Waypoint readWaypoint(JsonReader reader) throws IOException {
    if (reader.peek() == Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    Location location = null;
    String placeId = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
        // A null or absent placeId is accepted and passed to Waypoint as null.
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          placeId = reader.nextString();
        }
        break;
        case 1:
        // A location the adapter returns as null counts the same as an absent key in the check
        // below.
        location = locationAdapter.fromJson(reader);
        break;
        case -1:
        // Skip unknown properties
        reader.nextName();
        reader.skipValue();
      }
    }
    reader.endObject();
    StringBuilder missing = null;
    if (location == null) {
      missing = KotshiUtils.appendNullableError(missing, "location");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    // The result can carry a null placeId but never a null location.
    return new Waypoint(
        placeId,
        location
    );
  }
}
