/*
 * Converts the JSON object that holds a place's media list to and from ApiPlaceMediaResponse.
 * Reading accepts only the media key, skips any other, and throws if media never arrives; writing
 * emits that single key. The list and each medium in it go through a list adapter that the
 * constructor gets from Moshi.
 */
package com.brilabex.travel.sdk.places.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiPlaceMediaResponseJsonAdapter extends NamedJsonAdapter {
  private static final JsonReader.Options options = JsonReader.Options.of(
      "media"
  );

  private final JsonAdapter<List<ApiMediumResponse>> mediumListAdapter;

  public KotshiApiPlaceMediaResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiPlaceMediaResponse)");
    // Because the List type is parameterized, Moshi returns an adapter that handles each element
    // as an ApiMediumResponse.
    mediumListAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiMediumResponse.class));
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readPlaceMedia(reader);
  }

  @Override public void toJson(JsonWriter writer, Object place) throws IOException {
    writePlaceMedia(writer, (ApiPlaceMediaResponse) place);
  }

  public ApiPlaceMediaResponse readPlaceMedia(JsonReader reader) throws IOException {
    // A JSON null gives a null result rather than an empty response.
    if (reader.peek() == JsonReader.Token.NULL)
      return reader.nextNull();

    reader.beginObject();

    List<ApiMediumResponse> media = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          media = mediumListAdapter.fromJson(reader);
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

    // An empty object {} fails here with a NullPointerException naming media, while {"media":[]}
    // has the key present and passes with an empty list.
    if (media == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "media");

    if (missingProperties != null)
      throw new NullPointerException(missingProperties.toString());

    return new ApiPlaceMediaResponse(
        media
    );
  }

  public void writePlaceMedia(JsonWriter writer, ApiPlaceMediaResponse value) throws IOException {
    // A null response is written as JSON null instead of an object.
    if (value == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.name("media"); mediumListAdapter.toJson(writer, value.getMedia());

    writer.endObject();
  }
}
