/*
 * Converts an ApiPlaceItemResponse.ApiTag to and from a two-key JSON object whose fields, key and
 * name, are both strings handled directly by the reader and writer.
 */
package com.brilabex.travel.sdk.places.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiPlaceItemResponse_ApiTagJsonAdapter extends NamedJsonAdapter<ApiPlaceItemResponse.ApiTag> {
  /**
   * Index 0 is key and index 1 is name, matching the switch cases in fromJson.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("key", "name");

  public KotshiApiPlaceItemResponse_ApiTagJsonAdapter() {
    super("KotshiJsonAdapter(ApiPlaceItemResponse.ApiTag)");
  }

  @Override
  public void toJson(JsonWriter writer, ApiPlaceItemResponse.ApiTag value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("key");
    writer.value(value.getKey());
    writer.name("name");
    writer.value(value.getName());
    writer.endObject();
  }

  @Override
  public ApiPlaceItemResponse.ApiTag fromJson(JsonReader reader) throws IOException {
    // A JSON null yields a null tag instead of an error.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String value$0$key = null;
    String value$1$name = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
          // A null key is consumed but not stored, so it is treated like a missing key.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$0$key = reader.nextString();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$1$name = reader.nextString();
          }
          break;
        }
        // Names outside the table are consumed and their values skipped, so extra keys do not
        // break parsing.
        case -1: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Both fields are required. An object with only "key" fails with name reported, and an empty
    // object reports both names in one exception.
    StringBuilder missingProperties = null;
      if (value$0$key == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "key");
      }
      if (value$1$name == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "name");
      }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    // Reached only when both strings are non-null.
    return new ApiPlaceItemResponse.ApiTag(value$0$key, value$1$name);
  }
}
