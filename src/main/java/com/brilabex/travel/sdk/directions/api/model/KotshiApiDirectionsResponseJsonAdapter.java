/*
 * Converts ApiDirectionsResponse to and from a JSON object whose only recognised key, path, holds
 * a list of Directions. The list is read and written through a Moshi list adapter built once at
 * construction. Every other key is skipped when reading. A missing or null path makes fromJson
 * throw NullPointerException.
 */
package com.brilabex.travel.sdk.directions.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiDirectionsResponseJsonAdapter extends NamedJsonAdapter<ApiDirectionsResponse> {
  private final JsonAdapter<List<ApiDirectionsResponse.Directions>> directionsAdapter;

  public KotshiApiDirectionsResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiDirectionsResponse)");
    this.directionsAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiDirectionsResponse.Directions.class));
  }

  /**
   * The single name maps to case 0. The JSON key is path, while the local variable and the
   * getter's data are called directions and path respectively.
   */
  private static final JsonReader.Options options =
      JsonReader.Options.of("path");

  @Override
  public void toJson(JsonWriter writer, ApiDirectionsResponse value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("path");
    this.directionsAdapter.toJson(writer, value.getPath());
    writer.endObject();
  }

  @Override
  public ApiDirectionsResponse fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<ApiDirectionsResponse.Directions> directions = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          directions = directionsAdapter.fromJson(reader);
          break;

        // selectName does not consume unmatched names, so nextName reads the name and skipValue
        // discards its value, including any nested object or array.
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
    // Only null is rejected, so an empty array passes: {"path":[]} yields a response with an empty
    // list.
    if (directions == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "path");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new ApiDirectionsResponse(directions);
  }
}
