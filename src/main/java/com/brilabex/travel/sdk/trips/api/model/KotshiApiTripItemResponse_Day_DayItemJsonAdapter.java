/*
 * Converts one itinerary entry JSON object to DayItem and back, requiring only "place_id". Start
 * time and duration are held as boxed Integers, so an absent or null value reaches DayItem as null
 * rather than 0. The transport from the previous stop goes through a Moshi Transport adapter
 * resolved once in the constructor.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem.Transport;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripItemResponse_Day_DayItemJsonAdapter extends NamedJsonAdapter {
  /**
   * The order sets the case numbers in readDayItem: 0 place_id, 1 start_time, 2 duration, 3 note,
   * 4 transport_from_previous.
   */
  private static final Options options = Options.of("place_id", "start_time", "duration", "note", "transport_from_previous");

  private final JsonAdapter<Transport> transportAdapter;

  public KotshiApiTripItemResponse_Day_DayItemJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripItemResponse.Day.DayItem)");
    this.transportAdapter = moshi.adapter(Transport.class);
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readDayItem(reader);
  }

  public void writeDayItem(JsonWriter writer, DayItem value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("place_id");
    writer.value(value.placeId());
    writer.name("start_time");
    writer.value(value.startTime());
    writer.name("duration");
    writer.value(value.duration());
    writer.name("note");
    writer.value(value.note());
    writer.name("transport_from_previous");
    // transport() is written under transport_from_previous, the same key readDayItem reads into
    // the transport argument.
    transportAdapter.toJson(writer, value.transport());
    writer.endObject();
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeDayItem(writer, (DayItem) value);
  }

  public DayItem readDayItem(JsonReader reader) throws IOException {
    if (reader.peek() == Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String placeId = null;
    // Because these are boxed, no _isSet flag is needed: null itself means the value was not
    // provided.
    Integer startTime = null;
    Integer duration = null;
    String note = null;
    Transport transport = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          placeId = reader.nextString();
        }
        break;
        case 1:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          // nextInt fails on a number that is not exactly an int, such as 90.5, instead of
          // truncating it.
          startTime = reader.nextInt();
        }
        break;
        case 2:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          duration = reader.nextInt();
        }
        break;
        case 3:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          note = reader.nextString();
        }
        break;
        case 4:
        // transport is never checked after the loop, so an entry without this key is still
        // accepted.
        transport = transportAdapter.fromJson(reader);
        break;
        case -1:
        // Skip unknown properties
        reader.nextName();
        reader.skipValue();
      }
    }
    reader.endObject();
    StringBuilder missing = null;
    // place_id is the only required field. {"start_time":540} alone throws with place_id named in
    // the message.
    if (placeId == null) {
      missing = KotshiUtils.appendNullableError(missing, "place_id");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new DayItem(
        placeId,
        startTime,
        duration,
        note,
        transport
    );
  }
}
