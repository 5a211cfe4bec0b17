/*
 * Converts ApiLocationResponse to and from a JSON object with "lat" and "lng" number fields, using
 * Moshi's streaming reader and writer. The untyped fromJson and toJson overrides pass straight to
 * the typed read and write methods. Reading is strict. Both fields must be present and non-null,
 * or a NullPointerException naming the missing fields is thrown once the whole object has been
 * read.
 */
package com.brilabex.travel.sdk.common.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiLocationResponseJsonAdapter extends NamedJsonAdapter {
  /**
   * Option indices must match the switch cases in readApiLocationResponse: 0 is "lat" and 1 is
   * "lng", so reordering these names would swap the fields.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("lat", "lng");

  public KotshiApiLocationResponseJsonAdapter() {
    super("KotshiJsonAdapter(ApiLocationResponse)");
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
   return readApiLocationResponse(reader);
  }

  public void writeApiLocationResponse(JsonWriter writer, ApiLocationResponse value) throws IOException {
    // A null value is written as JSON null, not as an empty object.
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("lat");
    writer.value(value.getLatitude());
    writer.name("lng");
    writer.value(value.getLongitude());
    writer.endObject();
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeApiLocationResponse(writer, (ApiLocationResponse) value);
  }

  public ApiLocationResponse readApiLocationResponse(JsonReader reader) throws IOException {
    // A JSON null token yields a null result instead of an error.
    if (reader.peek() == JsonReader.Token.NULL) {
      return (ApiLocationResponse) reader.nextNull();
    }

    float latitude = 0.0F;
    // Presence is tracked in separate flags because 0.0 is a valid coordinate and cannot mark a
    // missing field.
    boolean latitudeIsSet = false;
    float longitude = 0.0F;
    boolean longitudeIsSet = false;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
          // An explicit null is consumed but leaves the flag unset, so "lat": null fails just like
          // a missing "lat".
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            latitude = KotshiUtils.nextFloat(reader);
            latitudeIsSet = true;
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            longitude = KotshiUtils.nextFloat(reader);
            longitudeIsSet = true;
          }
          break;
        }
        // selectName leaves an unmatched name unread, so the name is consumed before its value is
        // skipped; extra keys therefore do not break parsing.
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Both fields are checked before throwing, so an empty object {} reports "lat" and "lng"
    // together in one message.
    StringBuilder error = null;
    if (!latitudeIsSet) {
      error = KotshiUtils.appendNullableError(error, "lat");
    }
    if (!longitudeIsSet) {
      error = KotshiUtils.appendNullableError(error, "lng");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new ApiLocationResponse(latitude, longitude);
  }
}
