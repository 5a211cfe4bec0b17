/*
 * Converts ApiDirectionRequest objects to and from JSON objects with the keys origin, destination,
 * avoid and waypoints. Writing always emits all four keys in that order and hands each value to a
 * nested adapter. Reading accepts the keys in any order and skips unknown ones. It throws
 * NullPointerException if any of the four fields ends up null. The three nested adapters are
 * fetched from the Moshi instance once, in the constructor, and reused on every call.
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

public final class KotshiApiDirectionRequestJsonAdapter extends NamedJsonAdapter<ApiDirectionRequest> {
  /**
   * Used for both origin and destination, so both fields share one looked-up adapter.
   */
  private final JsonAdapter<ApiDirectionRequest.Location> locationAdapter;
  private final JsonAdapter<List<String>> avoidAdapter;
  private final JsonAdapter<List<ApiDirectionRequest.Location>> waypointsAdapter;

  public KotshiApiDirectionRequestJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiDirectionRequest)");
    this.locationAdapter = moshi.adapter(ApiDirectionRequest.Location.class);
    this.avoidAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
    this.waypointsAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiDirectionRequest.Location.class));
  }

  /**
   * The position of each name here is its case number in fromJson (origin 0, destination 1, avoid
   * 2, waypoints 3), so any reordering or insertion must be mirrored in the switch.
   */
  private static final JsonReader.Options options =
      JsonReader.Options.of("origin", "destination", "avoid", "waypoints");

  @Override
  public void toJson(JsonWriter writer, ApiDirectionRequest value) throws IOException {
    // A null request is written as JSON null rather than as an empty object.
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("origin");
    this.locationAdapter.toJson(writer, value.getOrigin());
    writer.name("destination");
    this.locationAdapter.toJson(writer, value.getDestination());
    writer.name("avoid");
    this.avoidAdapter.toJson(writer, value.getAvoid());
    writer.name("waypoints");
    this.waypointsAdapter.toJson(writer, value.getWaypoints());
    writer.endObject();
  }

  @Override
  public ApiDirectionRequest fromJson(JsonReader reader) throws IOException {
    // JSON null yields a null request instead of an error, because nextNull consumes the token and
    // returns null.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    ApiDirectionRequest.Location origin = null;
    ApiDirectionRequest.Location destination = null;
    List<String> avoid = null;
    List<ApiDirectionRequest.Location> waypoints = null;
    // Keys may arrive in any order, and a repeated key overwrites the value read earlier.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          origin = locationAdapter.fromJson(reader);
          break;

        case 1:
          destination = locationAdapter.fromJson(reader);
          break;

        case 2:
          avoid = avoidAdapter.fromJson(reader);
          break;

        case 3:
          waypoints = waypointsAdapter.fromJson(reader);
          break;

        // selectName returns -1 without consuming an unmatched name, so the name is read here and
        // its whole value skipped to keep the reader in step.
        case -1:
          reader.nextName();
          reader.skipValue();
          break;

        default:
          break;
      }
    }
    reader.endObject();
    // Every absent or explicit-null field is collected before throwing; for example,
    // {"origin":{...}} alone reports destination, avoid and waypoints in one message.
    StringBuilder missingProperties = null;
    if (origin == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "origin");
    }
    if (destination == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "destination");
    }
    if (avoid == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "avoid");
    }
    if (waypoints == null) {
      missingProperties = KotshiUtils.appendNullableError(missingProperties, "waypoints");
    }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new ApiDirectionRequest(origin, destination, avoid, waypoints);
  }
}
