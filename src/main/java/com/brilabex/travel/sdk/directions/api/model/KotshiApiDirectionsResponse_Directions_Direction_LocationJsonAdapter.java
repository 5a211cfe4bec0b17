/*
 * Converts ApiDirectionsResponse.Directions.Direction.Location, used for a Direction's start and
 * end locations, to and from a JSON object with the float coordinates lat and lng. Its logic
 * matches the request-side Location adapter but targets the response's own nested type. Both
 * coordinates must arrive as non-null numbers, or fromJson throws NullPointerException listing the
 * missing ones.
 */
package com.brilabex.travel.sdk.directions.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiDirectionsResponse_Directions_Direction_LocationJsonAdapter extends NamedJsonAdapter<ApiDirectionsResponse.Directions.Direction.Location> {
  public KotshiApiDirectionsResponse_Directions_Direction_LocationJsonAdapter() {
    super("KotshiJsonAdapter(ApiDirectionsResponse.Directions.Direction.Location)");
  }

  /**
   * Index 0 selects lat and index 1 selects lng in the switch below.
   */
  private static final JsonReader.Options options =
      JsonReader.Options.of("lat", "lng");

  @Override
  public void toJson(JsonWriter writer, ApiDirectionsResponse.Directions.Direction.Location value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("lat");
    // The float widens to double when written, so 1.1f appears as 1.100000023841858.
    writer.value(value.getLat());
    writer.name("lng");
    writer.value(value.getLng());
    writer.endObject();
  }

  @Override
  public ApiDirectionsResponse.Directions.Direction.Location fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // The flags separate "never set" from a real 0.0 coordinate, so {"lat":0,"lng":0} is accepted.
    boolean lat$isSet = false;
    float lat = 0.0F;
    boolean lng$isSet = false;
    float lng = 0.0F;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            break;
          }
          // KotshiUtils.nextFloat turns the numeric token into the float field. A repeated lat key
          // overwrites the value read earlier.
          lat = KotshiUtils.nextFloat(reader);
          lat$isSet = true;
          break;

        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            break;
          }
          lng = KotshiUtils.nextFloat(reader);
          lng$isSet = true;
          break;

        // Names other than lat and lng are read and their values skipped, so parsing continues at
        // the next key.
        case -1:
          reader.nextName();
          reader.skipValue();
          break;

        default:
          break;
      }
    }
    reader.endObject();
    StringBuilder missingProperties = null;
    // Both coordinates are checked before throwing, so one message covers every missing name.
    if (!lat$isSet) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "lat");
    }
    if (!lng$isSet) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "lng");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new ApiDirectionsResponse.Directions.Direction.Location(
        lat,
        lng
        );
  }
}
