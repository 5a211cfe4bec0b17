/*
 * Maps a single media entry, an id plus a URL template, to and from JSON. Both strings are
 * required when reading, and writing emits both keys in the same order. It has no nested types,
 * so, unlike the parent adapters, it needs no Moshi instance.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripListItemResponse_Media_MediaPropertiesJsonAdapter extends NamedJsonAdapter {
  /**
   * Index 0 is id and 1 is url_template, matching the cases in readMediaProperties.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("id", "url_template");

  public KotshiApiTripListItemResponse_Media_MediaPropertiesJsonAdapter() {
    super("KotshiJsonAdapter(ApiTripListItemResponse.Media.MediaProperties)");
  }

  @Override
  public Object fromJson(JsonReader jsonReader) throws IOException {
    return readMediaProperties(jsonReader);
  }

  public void writeMediaProperties(JsonWriter jsonWriter,
      ApiTripListItemResponse.Media.MediaProperties mediaProperties) throws IOException {
    if (mediaProperties == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("id");
    jsonWriter.value(mediaProperties.getId());
    jsonWriter.name("url_template");
    jsonWriter.value(mediaProperties.getUrlTemplate());
    jsonWriter.endObject();
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    writeMediaProperties(jsonWriter, (ApiTripListItemResponse.Media.MediaProperties) value);
  }

  public ApiTripListItemResponse.Media.MediaProperties readMediaProperties(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      // A JSON null gives a null result. The media adapter then reports that slot as missing,
      // except for video_preview.
      return reader.nextNull();
    }
    reader.beginObject();
    String _id = null;
    String _urlTemplate = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          // Unrecognised keys are consumed and dropped.
          reader.nextName();
          reader.skipValue();
          continue;
        case 0:
          // A null id is consumed and leaves _id null, so it fails the required check below just
          // like a missing key.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _id = reader.nextString();
          }
          continue;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _urlTemplate = reader.nextString();
          }
          continue;
        default:
          continue;
      }
    }
    reader.endObject();
    // Both fields are collected before throwing, so an empty object {} reports id and url_template
    // in one message.
    StringBuilder error = null;
    if (_id == null) {
      error = KotshiUtils.appendNullableError(error, "id");
    }
    if (_urlTemplate == null) {
      error = KotshiUtils.appendNullableError(error, "url_template");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new ApiTripListItemResponse.Media.MediaProperties(_id, _urlTemplate);
  }
}
