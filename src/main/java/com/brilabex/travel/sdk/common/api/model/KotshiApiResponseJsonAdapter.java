/*
 * Converts the generic ApiResponse envelope to and from JSON with "status_code",
 * "server_timestamp" and "data" fields. The payload type is the first entry of the type arguments
 * passed to the constructor. The nested dataAdapter from Moshi handles the "data" value in both
 * directions. Status code and timestamp are required and non-null. If "data" is absent, the result
 * keeps a null payload.
 */
package com.brilabex.travel.sdk.common.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiResponseJsonAdapter<T> extends NamedJsonAdapter {
  private static final JsonReader.Options options = JsonReader.Options.of("status_code", "server_timestamp", "data");

  private final JsonAdapter<T> dataAdapter;

  public KotshiApiResponseJsonAdapter(Moshi moshi, Type[] types) {
    super("KotshiJsonAdapter(ApiResponse)");
    // types[0] is the payload type T, so the adapter needs at least one type argument, or this
    // line throws ArrayIndexOutOfBoundsException.
    this.dataAdapter = moshi.adapter(types[0]);
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
   return readApiResponse(reader);
  }

  public void writeApiResponse(JsonWriter writer, ApiResponse<T> value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("status_code");
    writer.value(value.getStatusCode());
    writer.name("server_timestamp");
    writer.value(value.getServerTimestamp());
    writer.name("data");
    // Writing the payload is handed to dataAdapter, so its format depends on T's adapter.
    dataAdapter.toJson(writer, value.getData());
    writer.endObject();
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeApiResponse(writer, (ApiResponse<T>) value);
  }

  public ApiResponse<T> readApiResponse(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (ApiResponse<T>) reader.nextNull();
    }

    int statusCode = 0;
    // Presence flags let 0 stay a valid status code while still detecting a missing field.
    boolean statusCodeIsSet = false;
    String serverTimestamp = null;
    boolean serverTimestampIsSet = false;
    T data = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            statusCode = reader.nextInt();
            statusCodeIsSet = true;
          }
          break;
        }
        case 1: {
          // An explicit null timestamp is consumed without setting the flag, so it fails like an
          // absent one.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            serverTimestamp = reader.nextString();
            serverTimestampIsSet = true;
          }
          break;
        }
        // Unlike the other fields, data has no presence flag. Its token, null included, goes
        // straight to dataAdapter.
        case 2: {
          data = dataAdapter.fromJson(reader);
          break;
        }
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Both required fields are checked before throwing, so a body holding only "data" reports
    // status_code and server_timestamp in one message.
    StringBuilder error = null;
    if (!statusCodeIsSet) {
      error = KotshiUtils.appendNullableError(error, "status_code");
    }
    if (!serverTimestampIsSet) {
      error = KotshiUtils.appendNullableError(error, "server_timestamp");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new ApiResponse<T>(statusCode, serverTimestamp, data);
  }
}
