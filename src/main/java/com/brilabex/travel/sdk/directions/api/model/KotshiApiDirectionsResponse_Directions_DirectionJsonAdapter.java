/*
 * Converts a single ApiDirectionsResponse.Directions.Direction to and from a JSON object with the
 * keys distance, duration, polyline, mode, start_location and end_location. Distance and duration
 * are ints and polyline and mode are strings; these four are read and written directly on the
 * reader and writer. Both locations go through one shared Location adapter from Moshi. Reading
 * accepts keys in any order, skips unknown ones, and throws NullPointerException naming every
 * field that was absent or null. Writing emits all six keys in the order listed.
 */
package com.brilabex.travel.sdk.directions.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiDirectionsResponse_Directions_DirectionJsonAdapter extends NamedJsonAdapter<ApiDirectionsResponse.Directions.Direction> {
  /**
   * Shared by start_location and end_location, so both keys use the same adapter, which is looked
   * up once.
   */
  private final JsonAdapter<ApiDirectionsResponse.Directions.Direction.Location> locationAdapter;

  public KotshiApiDirectionsResponse_Directions_DirectionJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiDirectionsResponse.Directions.Direction)");
    this.locationAdapter = moshi.adapter(ApiDirectionsResponse.Directions.Direction.Location.class);
  }

  /**
   * The two location keys use snake_case in JSON. The index of each name is its case number in
   * fromJson, from distance at 0 to end_location at 5.
   */
  private static final JsonReader.Options options =
      JsonReader.Options.of("distance", "duration", "polyline", "mode", "start_location", "end_location");

  @Override
  public void toJson(JsonWriter writer, ApiDirectionsResponse.Directions.Direction value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("distance");
    // Distance and duration are written as plain numbers, not through an adapter.
    writer.value(value.getDistance());
    writer.name("duration");
    writer.value(value.getDuration());
    writer.name("polyline");
    writer.value(value.getPolyline());
    writer.name("mode");
    writer.value(value.getMode());
    writer.name("start_location");
    this.locationAdapter.toJson(writer, value.getStartLocation());
    writer.name("end_location");
    this.locationAdapter.toJson(writer, value.getEndLocation());
    writer.endObject();
  }

  @Override
  public ApiDirectionsResponse.Directions.Direction fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // The ints need set flags because 0 is a legal value. Polyline, mode and the two locations use
    // null as their unset marker instead.
    boolean distance$isSet = false;
    int distance = 0;
    boolean duration$isSet = false;
    int duration = 0;
    String polyline = null;
    String mode = null;
    ApiDirectionsResponse.Directions.Direction.Location start_location = null;
    ApiDirectionsResponse.Directions.Direction.Location end_location = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // An explicit null is consumed and leaves distance unset, so it is reported as missing.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            break;
          }
          // nextInt throws on a fractional or out-of-range number, so 12.5 fails rather than being
          // truncated. A quoted numeric string such as "12" is accepted.
          distance = reader.nextInt();
          distance$isSet = true;
          break;

        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            break;
          }
          duration = reader.nextInt();
          duration$isSet = true;
          break;

        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            break;
          }
          polyline = reader.nextString();
          break;

        case 3:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            break;
          }
          mode = reader.nextString();
          break;

        // The whole location object is delegated to the adapter, and a null result is caught by
        // the check below.
        case 4:
          start_location = locationAdapter.fromJson(reader);
          break;

        case 5:
          end_location = locationAdapter.fromJson(reader);
          break;

        case -1:
          reader.nextName();
          reader.skipValue();
          break;

        default:
          break;
      }
    }
    reader.endObject();
    // Checks run in the same order as options, so the message lists fields in that order. For
    // example, {"mode":"walk"} names distance, duration, polyline, start_location and
    // end_location.
    StringBuilder missingProperties = null;
    if (!distance$isSet) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "distance");
    }
    if (!duration$isSet) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "duration");
    }
    if (polyline == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "polyline");
    }
    if (mode == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "mode");
    }
    if (start_location == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "start_location");
    }
    if (end_location == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "end_location");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new ApiDirectionsResponse.Directions.Direction(
        distance,
        duration,
        polyline,
        mode,
        start_location,
        end_location
        );
  }
}
