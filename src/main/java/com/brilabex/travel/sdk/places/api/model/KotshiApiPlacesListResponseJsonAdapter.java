/*
 * Converts the list-of-places response, an object whose places key holds an array of list items,
 * to and from ApiPlacesListResponse. Each element is handled by whatever adapter Moshi holds for
 * ApiPlaceListItemResponse, reached through the List adapter built in the constructor. Reading
 * skips unknown keys and fails when places is absent; writing emits only that key.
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

public final class KotshiApiPlacesListResponseJsonAdapter extends NamedJsonAdapter {
  private static final JsonReader.Options options = JsonReader.Options.of(
      "places"
  );

  private final JsonAdapter<List<ApiPlaceListItemResponse>> listItemListAdapter;

  public KotshiApiPlacesListResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiPlacesListResponse)");
    // Built once for each adapter instance; decoding and encoding of elements is left to Moshi's
    // adapter for ApiPlaceListItemResponse.
    listItemListAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiPlaceListItemResponse.class));
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readPlacesList(reader);
  }

  @Override public void toJson(JsonWriter writer, Object place) throws IOException {
    writePlacesList(writer, (ApiPlacesListResponse) place);
  }

  public ApiPlacesListResponse readPlacesList(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL)
      return reader.nextNull();

    reader.beginObject();

    List<ApiPlaceListItemResponse> places = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // This call catches nothing, so an exception from any element propagates out of it and
          // one bad item fails the whole list.
          places = listItemListAdapter.fromJson(reader);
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

    // An absent places key fails here, while {"places":[]} gives an empty list and succeeds.
    if (places == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "places");

    if (missingProperties != null)
      throw new NullPointerException(missingProperties.toString());

    return new ApiPlacesListResponse(
        places
    );
  }

  public void writePlacesList(JsonWriter writer, ApiPlacesListResponse value) throws IOException {
    // A null response is written as JSON null.
    if (value == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.name("places"); listItemListAdapter.toJson(writer, value.getPlaces());

    writer.endObject();
  }
}
