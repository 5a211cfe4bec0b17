/*
 * Converts the JSON wrapper around a single place, an object with one place key, to and from
 * ApiPlaceResponse. The inner object is read and written entirely by the ApiPlaceItemResponse
 * adapter that the constructor gets from Moshi, so this class only unwraps and rewraps it. Reading
 * skips unknown keys and throws when place is absent.
 */
package com.brilabex.travel.sdk.places.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiPlaceResponseJsonAdapter extends NamedJsonAdapter {
  private static final JsonReader.Options options = JsonReader.Options.of(
      "place"
  );

  private final JsonAdapter<ApiPlaceItemResponse> placeItemAdapter;

  public KotshiApiPlaceResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiPlaceResponse)");
    placeItemAdapter = moshi.adapter(ApiPlaceItemResponse.class);
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readPlace(reader);
  }

  @Override public void toJson(JsonWriter writer, Object place) throws IOException {
    // Casts without a check, so passing another type raises ClassCastException.
    writePlace(writer, (ApiPlaceResponse) place);
  }

  public ApiPlaceResponse readPlace(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL)
      return reader.nextNull();

    reader.beginObject();

    ApiPlaceItemResponse place = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // If place appears more than once, the last value read replaces the earlier ones.
          place = placeItemAdapter.fromJson(reader);
          break;
        case -1:
          // Unknown property: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
      }
    }

    reader.endObject();

    StringBuilder missingProperties = null;

    // A missing place key, or one the nested adapter reads as null, ends in a NullPointerException
    // whose message names place.
    if (place == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "place");

    if (missingProperties != null)
      throw new NullPointerException(missingProperties.toString());

    return new ApiPlaceResponse(
        place
    );
  }

  public void writePlace(JsonWriter writer, ApiPlaceResponse value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.name("place"); placeItemAdapter.toJson(writer, value.getPlace());

    writer.endObject();
  }
}
