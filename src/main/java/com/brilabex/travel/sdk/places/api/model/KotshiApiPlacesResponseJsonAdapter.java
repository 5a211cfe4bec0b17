/*
 * Converts the response whose places key holds an array of full place items to and from
 * ApiPlacesResponse. It follows the same read, check and write steps as the list-item wrapper,
 * except that elements are ApiPlaceItemResponse, decoded and encoded by the adapter Moshi resolves
 * for that type. Reading skips unknown keys, and a missing places key makes the read throw.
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

public final class KotshiApiPlacesResponseJsonAdapter extends NamedJsonAdapter {
  /**
   * With one name in the table, selectName returns 0 for places and -1 for any other key.
   */
  private static final JsonReader.Options options = JsonReader.Options.of(
      "places"
  );

  private final JsonAdapter<List<ApiPlaceItemResponse>> placeItemListAdapter;

  public KotshiApiPlacesResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiPlacesResponse)");
    placeItemListAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiPlaceItemResponse.class));
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readPlaces(reader);
  }

  @Override public void toJson(JsonWriter writer, Object place) throws IOException {
    writePlaces(writer, (ApiPlacesResponse) place);
  }

  public ApiPlacesResponse readPlaces(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL)
      return reader.nextNull();

    reader.beginObject();

    List<ApiPlaceItemResponse> places = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          // A repeated places key replaces the earlier list.
          places = placeItemListAdapter.fromJson(reader);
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

    // Reports places as missing when the key never appears or the list adapter returned null,
    // throwing one NullPointerException that names it.
    if (places == null)
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "places");

    if (missingProperties != null)
      throw new NullPointerException(missingProperties.toString());

    return new ApiPlacesResponse(
        places
    );
  }

  public void writePlaces(JsonWriter writer, ApiPlacesResponse value) throws IOException {
    // A null argument is written as JSON null, with no object.
    if (value == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();

    writer.name("places"); placeItemListAdapter.toJson(writer, value.getPlaces());

    writer.endObject();
  }
}
