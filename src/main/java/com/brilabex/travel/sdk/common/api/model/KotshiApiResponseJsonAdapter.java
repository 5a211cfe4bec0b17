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
  /**
   * The case numbers below follow the order of these names.
   */
  private static final JsonReader.Options options = JsonReader.Options.a("status_code", "server_timestamp", "data");

  private final JsonAdapter<T> dataAdapter;

  public KotshiApiResponseJsonAdapter(Moshi moshi, Type[] types) {
    super("KotshiJsonAdapter(ApiResponse)");
    // types must hold at least one element, the type of data; an empty array throws
    // ArrayIndexOutOfBoundsException.
    this.dataAdapter = moshi.a(types[0]);
  }

  @Override public Object a(JsonReader reader) throws IOException {
   return readApiResponse(reader);
  }

  public void writeApiResponse(JsonWriter writer, ApiResponse<T> value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.a("status_code");
    writer.a(value.getStatusCode());
    writer.a("server_timestamp");
    writer.b(value.getServerTimestamp());
    writer.a("data");
    dataAdapter.a(writer, value.getData());
    writer.d();
  }

  @Override public void a(JsonWriter writer, Object value) throws IOException {
    writeApiResponse(writer, (ApiResponse<T>) value);
  }

  public ApiResponse<T> readApiResponse(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (ApiResponse<T>) reader.l();
    }

    // status_code and server_timestamp are required, so a missing key or a JSON null for either
    // leads to the NullPointerException below.
    int statusCode = 0;
    boolean statusCodeIsSet = false;
    String serverTimestamp = null;
    boolean serverTimestampIsSet = false;
    T data = null;
    reader.e();
    while (reader.g()) {
      switch (reader.a(options)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.l();
          } else {
            statusCode = reader.o();
            statusCodeIsSet = true;
          }
          break;
        }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.l();
          } else {
            serverTimestamp = reader.j();
            serverTimestampIsSet = true;
          }
          break;
        }
        // data has no null check and no set flag; it goes straight to dataAdapter, and a missing
        // key leaves data null without error.
        case 2: {
          data = dataAdapter.a(reader);
          break;
        }
        default: {
          reader.i();
          reader.p();
          break;
        }
      }
    }
    reader.f();
    StringBuilder error = null;
    if (!statusCodeIsSet) {
      error = KotshiUtils.a(error, "status_code");
    }
    if (!serverTimestampIsSet) {
      error = KotshiUtils.a(error, "server_timestamp");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    // For example, a body with status_code 200 and a server_timestamp but no data yields an
    // ApiResponse whose data is null.
    return new ApiResponse<T>(statusCode, serverTimestamp, data);
  }
}
