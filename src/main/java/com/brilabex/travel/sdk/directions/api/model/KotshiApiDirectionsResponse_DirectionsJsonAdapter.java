/*
 * Converts ApiDirectionsResponse.Directions to and from a JSON object with one key, directions,
 * which holds an array of Direction objects. That array is handled by a list adapter obtained from
 * Moshi. This is the middle layer between the response's path list and the individual Direction
 * entries. Unknown keys are skipped on reading, and a missing or null directions value raises
 * NullPointerException.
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

public final class KotshiApiDirectionsResponse_DirectionsJsonAdapter extends NamedJsonAdapter<ApiDirectionsResponse.Directions> {
  /**
   * Built once from Moshi for List<Direction>, so each array element is decoded by whatever
   * adapter Moshi supplies for Direction.
   */
  private final JsonAdapter<List<ApiDirectionsResponse.Directions.Direction>> directionListAdapter;

  public KotshiApiDirectionsResponse_DirectionsJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiDirectionsResponse.Directions)");
    this.directionListAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiDirectionsResponse.Directions.Direction.class));
  }

  private static final JsonReader.Options options =
      JsonReader.Options.of("directions");

  @Override
  public void toJson(JsonWriter writer, ApiDirectionsResponse.Directions value) throws IOException {
    // Null is written as JSON null, which keeps toJson symmetric with the null handling in
    // fromJson.
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("directions");
    this.directionListAdapter.toJson(writer, value.getDirections());
    writer.endObject();
  }

  @Override
  public ApiDirectionsResponse.Directions fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // Stays null unless the directions key appears with a non-null value. If the key is repeated,
    // only the last array read is kept.
    List<ApiDirectionsResponse.Directions.Direction> directions = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          directions = directionListAdapter.fromJson(reader);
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
    if (directions == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "directions");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new ApiDirectionsResponse.Directions(directions);
  }
}
