/*
 * Converts a transport leg JSON object to Transport and back. The avoid and waypoints lists go
 * through Moshi list adapters built in the constructor, while mode, the times and note are read
 * inline. Reading requires mode, avoid and waypoints and reports every absent one in a single
 * NullPointerException. start_time, duration and note may be absent and then stay null.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem.Transport;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem.Transport.Waypoint;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripItemResponse_Day_DayItem_TransportJsonAdapter extends NamedJsonAdapter {
  /**
   * Case numbers in readTransport follow this order: mode 0, avoid 1, start_time 2, duration 3,
   * note 4, waypoints 5.
   */
  private static final Options options = Options.of("mode", "avoid", "start_time", "duration", "note", "waypoints");

  private final JsonAdapter<List<String>> avoidAdapter;
  private final JsonAdapter<List<Waypoint>> waypointsAdapter;

  public KotshiApiTripItemResponse_Day_DayItem_TransportJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripItemResponse.Day.DayItem.Transport)");
    // Both list types are built with Types.newParameterizedType so that Moshi can choose element
    // adapters for String and Waypoint.
    this.avoidAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{String.class}));
    this.waypointsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Waypoint.class}));
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readTransport(reader);
  }

  public void writeTransport(JsonWriter writer, Transport value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("mode");
    writer.value(value.mode());
    writer.name("avoid");
    avoidAdapter.toJson(writer, value.avoid());
    writer.name("start_time");
    writer.value(value.startTime());
    writer.name("duration");
    writer.value(value.duration());
    writer.name("note");
    writer.value(value.note());
    writer.name("waypoints");
    // Waypoints are written through the same adapter readTransport uses, so each element has the
    // Waypoint shape on both paths.
    waypointsAdapter.toJson(writer, value.waypoints());
    writer.endObject();
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeTransport(writer, (Transport) value);
  }

  public Transport readTransport(JsonReader reader) throws IOException {
    if (reader.peek() == Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String mode = null;
    List<String> avoid = null;
    // Boxed so that an absent or null time stays null instead of defaulting to 0.
    Integer startTime = null;
    Integer duration = null;
    String note = null;
    List<Waypoint> waypoints = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          mode = reader.nextString();
        }
        break;
        case 1:
        // Only a null result is rejected after the loop. An empty array [] therefore passes the
        // check and is how an input states that nothing is avoided.
        avoid = avoidAdapter.fromJson(reader);
        break;
        case 2:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          startTime = reader.nextInt();
        }
        break;
        case 3:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          duration = reader.nextInt();
        }
        break;
        case 4:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          note = reader.nextString();
        }
        break;
        case 5:
        // Like avoid, an empty waypoints array passes, while an absent key fails.
        waypoints = waypointsAdapter.fromJson(reader);
        break;
        case -1:
        // Skip unknown properties
        reader.nextName();
        reader.skipValue();
      }
    }
    reader.endObject();
    StringBuilder missing = null;
    // For example, {"mode":"walk","avoid":[]} lacks waypoints and throws naming only waypoints.
    // Adding "waypoints":[] makes it valid, with startTime, duration and note null.
    if (mode == null) {
      missing = KotshiUtils.appendNullableError(missing, "mode");
    }
    if (avoid == null) {
      missing = KotshiUtils.appendNullableError(missing, "avoid");
    }
    if (waypoints == null) {
      missing = KotshiUtils.appendNullableError(missing, "waypoints");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new Transport(
        mode,
        avoid,
        startTime,
        duration,
        note,
        waypoints
    );
  }
}
