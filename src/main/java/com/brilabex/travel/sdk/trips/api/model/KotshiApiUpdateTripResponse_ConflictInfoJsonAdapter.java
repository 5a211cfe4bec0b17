/*
 * Converts the conflict details of a trip update response between JSON and
 * ApiUpdateTripResponse.ConflictInfo. Only last_updated_at is required. last_user_name may be
 * absent or null, and then it reaches the constructor as null. Writing emits both keys in table
 * order.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiUpdateTripResponse_ConflictInfoJsonAdapter extends NamedJsonAdapter {

  /**
   * Index 0 is last_user_name and 1 is last_updated_at, matching the cases in readConflictInfo.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("last_user_name", "last_updated_at");

  public KotshiApiUpdateTripResponse_ConflictInfoJsonAdapter() {
    super("KotshiJsonAdapter(ApiUpdateTripResponse.ConflictInfo)");
  }

  @Override
  public Object fromJson(JsonReader jsonReader) throws IOException {
    return readConflictInfo(jsonReader);
  }

  public void writeConflictInfo(JsonWriter jsonWriter,
      ApiUpdateTripResponse.ConflictInfo conflictInfo) throws IOException {
    if (conflictInfo == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("last_user_name");
    jsonWriter.value(conflictInfo.getLastUserName());
    jsonWriter.name("last_updated_at");
    jsonWriter.value(conflictInfo.getLastUpdatedAt());
    jsonWriter.endObject();
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    // The cast is unchecked, so a value of any other type fails with ClassCastException.
    writeConflictInfo(jsonWriter, (ApiUpdateTripResponse.ConflictInfo) value);
  }

  public ApiUpdateTripResponse.ConflictInfo readConflictInfo(JsonReader reader) throws IOException {
    // A JSON null returns a null ConflictInfo without any checks.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String _lastUserName = null;
    String _lastUpdatedAt = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          // Unknown keys are consumed and ignored.
          reader.nextName();
          reader.skipValue();
          continue;
        case 0:
          // Null and absent are treated alike: the local stays null.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _lastUserName = reader.nextString();
          }
          continue;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _lastUpdatedAt = reader.nextString();
          }
          continue;
        default:
          continue;
      }
    }
    reader.endObject();
    // Only last_updated_at is checked, so an object holding just that key succeeds with a null
    // user name, while {} throws a NullPointerException naming last_updated_at.
    StringBuilder error = null;
    if (_lastUpdatedAt == null) {
      error = KotshiUtils.appendNullableError(error, "last_updated_at");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new ApiUpdateTripResponse.ConflictInfo(_lastUserName, _lastUpdatedAt);
  }
}
