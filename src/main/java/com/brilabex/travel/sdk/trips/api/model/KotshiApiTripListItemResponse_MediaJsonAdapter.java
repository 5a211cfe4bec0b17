/*
 * Converts the media block of a trip list item between JSON and ApiTripListItemResponse.Media.
 * Each of the four image slots is handled by one shared MediaProperties adapter obtained from
 * Moshi at construction. readMedia gathers the slots in one pass and then requires square,
 * landscape and portrait, while video_preview may be missing. writeMedia writes all four keys in
 * table order.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripListItemResponse_MediaJsonAdapter extends NamedJsonAdapter {
  /**
   * Indexes in this table are the case numbers used in readMedia.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("square", "landscape", "portrait", "video_preview");

  private final JsonAdapter<ApiTripListItemResponse.Media.MediaProperties> mediaPropertiesAdapter;

  public KotshiApiTripListItemResponse_MediaJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripListItemResponse.Media)");
    // One adapter instance serves all four slots because they share a type.
    this.mediaPropertiesAdapter = moshi.adapter(ApiTripListItemResponse.Media.MediaProperties.class);
  }

  @Override
  public Object fromJson(JsonReader jsonReader) throws IOException {
    return readMedia(jsonReader);
  }

  public void writeMedia(JsonWriter jsonWriter, ApiTripListItemResponse.Media media)
      throws IOException {
    // Null media is written as JSON null, matching the parent adapter, where media may be null.
    if (media == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("square");
    this.mediaPropertiesAdapter.toJson(jsonWriter, media.getSquare());
    jsonWriter.name("landscape");
    this.mediaPropertiesAdapter.toJson(jsonWriter, media.getLandscape());
    jsonWriter.name("portrait");
    this.mediaPropertiesAdapter.toJson(jsonWriter, media.getPortrait());
    jsonWriter.name("video_preview");
    this.mediaPropertiesAdapter.toJson(jsonWriter, media.getVideoPreview());
    jsonWriter.endObject();
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    writeMedia(jsonWriter, (ApiTripListItemResponse.Media) value);
  }

  public ApiTripListItemResponse.Media readMedia(JsonReader reader) throws IOException {
    // A JSON null yields null media, which the trip list item accepts as its optional media field.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    ApiTripListItemResponse.Media.MediaProperties _squareImg = null;
    ApiTripListItemResponse.Media.MediaProperties _landscapeImg = null;
    ApiTripListItemResponse.Media.MediaProperties _portraitImg = null;
    ApiTripListItemResponse.Media.MediaProperties _videoPreview = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // Unknown keys are read and discarded.
        case -1:
          reader.nextName();
          reader.skipValue();
          continue;
        case 0:
          // A slot given as JSON null comes back null from the nested adapter and is then treated
          // as missing.
          _squareImg = mediaPropertiesAdapter.fromJson(reader);
          continue;
        case 1:
          _landscapeImg = mediaPropertiesAdapter.fromJson(reader);
          continue;
        case 2:
          _portraitImg = mediaPropertiesAdapter.fromJson(reader);
          continue;
        case 3:
          _videoPreview = mediaPropertiesAdapter.fromJson(reader);
          continue;
        default:
          continue;
      }
    }
    reader.endObject();
    // video_preview has no check here, so it is the only slot that may end up null. For example,
    // {"square": {...}} reports landscape and portrait together in one message.
    StringBuilder error = null;
    if (_squareImg == null) {
      error = KotshiUtils.appendNullableError(error, "square");
    }
    if (_landscapeImg == null) {
      error = KotshiUtils.appendNullableError(error, "landscape");
    }
    if (_portraitImg == null) {
      error = KotshiUtils.appendNullableError(error, "portrait");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new ApiTripListItemResponse.Media(_squareImg, _landscapeImg, _portraitImg, _videoPreview);
  }
}
