package com.brilabex.travel.sdk.common.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiLocationResponseJsonAdapter extends NamedJsonAdapter {
  /**
   * The case numbers in the switch below follow the order of these names, so reorder both
   * together.
   */
  private static final JsonReader.Options options = JsonReader.Options.a("lat", "lng");

  public KotshiApiLocationResponseJsonAdapter() {
    super("KotshiJsonAdapter(ApiLocationResponse)");
  }

  @Override public Object a(JsonReader reader) throws IOException {
   return readApiLocationResponse(reader);
  }

  public void writeApiLocationResponse(JsonWriter writer, ApiLocationResponse value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.a("lat");
    writer.a(value.getLatitude());
    writer.a("lng");
    writer.a(value.getLongitude());
    writer.d();
  }

  @Override public void a(JsonWriter writer, Object value) throws IOException {
    writeApiLocationResponse(writer, (ApiLocationResponse) value);
  }

  public ApiLocationResponse readApiLocationResponse(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (ApiLocationResponse) reader.l();
    }

    // The 0.0F starting values are never returned, because a field left unset makes the read
    // throw.
    float latitude = 0.0F;
    boolean latitudeIsSet = false;
    float longitude = 0.0F;
    boolean longitudeIsSet = false;
    reader.e();
    while (reader.g()) {
      switch (reader.a(options)) {
        case 0: {
          // A JSON null leaves latitude unset, so an explicit null fails the same way as a missing
          // key.
          if (reader.h() == JsonReader.Token.NULL) {
            reader.l();
          } else {
            latitude = KotshiUtils.a(reader);
            latitudeIsSet = true;
          }
          break;
        }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.l();
          } else {
            longitude = KotshiUtils.a(reader);
            longitudeIsSet = true;
          }
          break;
        }
        // Keys not in options land here and set no field.
        default: {
          reader.i();
          reader.p();
          break;
        }
      }
    }
    reader.f();
    StringBuilder error = null;
    // Both names are gathered before throwing, so a payload lacking lat and lng reports both in
    // one NullPointerException.
    if (!latitudeIsSet) {
      error = KotshiUtils.a(error, "lat");
    }
    if (!longitudeIsSet) {
      error = KotshiUtils.a(error, "lng");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    return new ApiLocationResponse(latitude, longitude);
  }
}
