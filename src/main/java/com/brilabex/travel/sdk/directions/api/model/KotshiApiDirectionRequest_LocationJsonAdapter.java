/*
 * Converts ApiDirectionRequest.Location to and from a JSON object holding the float coordinates
 * lat and lng. Writing always emits both numbers. Reading takes them in any order and ignores
 * other keys. It throws NullPointerException unless both coordinates arrive as non-null numbers.
 */
package com.brilabex.travel.sdk.directions.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiDirectionRequest_LocationJsonAdapter extends NamedJsonAdapter<ApiDirectionRequest.Location> {
  public KotshiApiDirectionRequest_LocationJsonAdapter() {
    super("KotshiJsonAdapter(ApiDirectionRequest.Location)");
  }

  /**
   * Index 0 is lat and index 1 is lng, matching the switch cases in fromJson.
   */
  private static final JsonReader.Options options =
      JsonReader.Options.of("lat", "lng");

  @Override
  public void toJson(JsonWriter writer, ApiDirectionRequest.Location value) throws IOException {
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
  public ApiDirectionRequest.Location fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // Primitive floats cannot be null, so separate flags record whether a value arrived. The 0.0F
    // starting values never reach the result unchecked, because an unset flag throws below.
    boolean lat$isSet = false;
    float lat = 0.0F;
    boolean lng$isSet = false;
    float lng = 0.0F;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // An explicit null is consumed but leaves the flag false, so {"lat":null,"lng":2} fails
          // as if lat were missing.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
            break;
          }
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
    // Both names are gathered before throwing, so {} reports lat and lng in one message.
    if (!lat$isSet) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "lat");
    }
    if (!lng$isSet) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "lng");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new ApiDirectionRequest.Location(
        lat,
        lng
        );
  }
}
