/*
 * Converts one JSON day object, made of an "itinerary" array and an optional "note", to
 * ApiTripItemResponse.Day and back. The item list goes through a Moshi List<DayItem> adapter
 * obtained once in the constructor. Reading fails with NullPointerException when no itinerary list
 * was produced.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day.DayItem;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripItemResponse_DayJsonAdapter extends NamedJsonAdapter {
  /**
   * Index 0 maps "itinerary" to the items local and index 1 maps "note"; the switch in readDay
   * depends on this order.
   */
  private static final Options options = Options.of("itinerary", "note");

  private final JsonAdapter<List<DayItem>> itemsAdapter;

  public KotshiApiTripItemResponse_DayJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripItemResponse.Day)");
    this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{DayItem.class}));
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readDay(reader);
  }

  public void writeDay(JsonWriter writer, ApiTripItemResponse.Day value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("itinerary");
    // The list is written through the same adapter readDay uses, so each element keeps one DayItem
    // shape in both directions.
    itemsAdapter.toJson(writer, value.itinerary());
    writer.name("note");
    writer.value(value.note());
    writer.endObject();
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeDay(writer, (ApiTripItemResponse.Day) value);
  }

  /**
   * Only a null list is rejected. An empty "itinerary": [] is accepted, while {"note":"x"} alone
   * throws because itinerary is absent.
   */
  public ApiTripItemResponse.Day readDay(JsonReader reader) throws IOException {
    if (reader.peek() == Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<DayItem> items = null;
    String note = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
        items = itemsAdapter.fromJson(reader);
        break;
        case 1:
        // When note is absent or null, the local stays null and Day is built with a null note.
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          note = reader.nextString();
        }
        break;
        case -1:
        // Skip unknown properties
        reader.nextName();
        // nextName consumes the unknown name that selectName left in place before its value is
        // skipped.
        reader.skipValue();
      }
    }
    reader.endObject();
    StringBuilder missing = null;
    if (items == null) {
      missing = KotshiUtils.appendNullableError(missing, "itinerary");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new ApiTripItemResponse.Day(
        items,
        note
    );
  }
}
