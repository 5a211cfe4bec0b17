/*
 * Converts the trips list envelope, a JSON object whose trips array holds list items, to and from
 * ApiTripsListResponse. The array is handled by a List adapter that Moshi builds from whatever
 * adapter it has for ApiTripListItemResponse. An exception from any element propagates out of the
 * whole read.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripsListResponseJsonAdapter extends NamedJsonAdapter {
  private static final JsonReader.Options options = JsonReader.Options.of("trips");

  private final JsonAdapter<List<ApiTripListItemResponse>> tripListAdapter;

  public KotshiApiTripsListResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripsListResponse)");
    // The parameterized type keeps the element type, so Moshi pairs the list with the item adapter
    // rather than reading untyped elements.
    this.tripListAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiTripListItemResponse.class));
  }

  @Override
  public Object fromJson(JsonReader jsonReader) throws IOException {
    return readTripsListResponse(jsonReader);
  }

  public void writeTripsListResponse(JsonWriter jsonWriter, ApiTripsListResponse apiTripsListResponse)
      throws IOException {
    if (apiTripsListResponse == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("trips");
    this.tripListAdapter.toJson(jsonWriter, apiTripsListResponse.getTrips());
    jsonWriter.endObject();
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    writeTripsListResponse(jsonWriter, (ApiTripsListResponse) value);
  }

  public ApiTripsListResponse readTripsListResponse(JsonReader reader) throws IOException {
    // A JSON null yields a null envelope with no checks.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<ApiTripListItemResponse> _data = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.nextName();
          reader.skipValue();
          continue;
        case 0:
          // A JSON null array leaves _data null and is rejected below, while an empty array is
          // accepted as an empty list.
          _data = tripListAdapter.fromJson(reader);
          continue;
        default:
          continue;
      }
    }
    reader.endObject();
    StringBuilder error = null;
    if (_data == null) {
      error = KotshiUtils.appendNullableError(error, "trips");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new ApiTripsListResponse(_data);
  }
}
