/*
 * Converts a trip's edit, manage and delete permissions between JSON and
 * ApiTripListItemResponse.Privileges. All three are required booleans. A primitive default of
 * false cannot show whether a key was present, so reading tracks each value with a separate flag
 * and rejects the object unless all three flags are set. Writing emits the three values in table
 * order.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripListItemResponse_PrivilegesJsonAdapter extends NamedJsonAdapter {
  /**
   * Order here sets the case numbers used in readPrivileges.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("edit", "manage", "delete");

  public KotshiApiTripListItemResponse_PrivilegesJsonAdapter() {
    super("KotshiJsonAdapter(ApiTripListItemResponse.Privileges)");
  }

  @Override
  public Object fromJson(JsonReader jsonReader) throws IOException {
    return readPrivileges(jsonReader);
  }

  public void writePrivileges(JsonWriter jsonWriter,
      ApiTripListItemResponse.Privileges privileges) throws IOException {
    if (privileges == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("edit");
    jsonWriter.value(privileges.getEdit());
    jsonWriter.name("manage");
    jsonWriter.value(privileges.getManage());
    jsonWriter.name("delete");
    jsonWriter.value(privileges.getDelete());
    jsonWriter.endObject();
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    writePrivileges(jsonWriter, (ApiTripListItemResponse.Privileges) value);
  }

  public ApiTripListItemResponse.Privileges readPrivileges(JsonReader reader) throws IOException {
    // A JSON null returns null, which the trip list item adapter then reports as missing
    // privileges.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    boolean _canEdit = false;
    // Set to 1 only after a boolean has actually been read.
    int _canEdit$set$ = 0;
    boolean _canManage = false;
    int _canManage$set$ = 0;
    boolean _canDelete = false;
    int _canDelete$set$ = 0;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.nextName();
          reader.skipValue();
          continue;
        case 0:
          // A null leaves the flag at 0. Any other non-boolean token makes nextBoolean throw.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _canEdit = reader.nextBoolean();
            _canEdit$set$ = 1;
          }
          continue;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _canManage = reader.nextBoolean();
            _canManage$set$ = 1;
          }
          continue;
        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _canDelete = reader.nextBoolean();
            _canDelete$set$ = 1;
          }
          continue;
        default:
          continue;
      }
    }
    reader.endObject();
    StringBuilder error = null;
    // Flags are checked, not values: {"edit": false, "manage": false, "delete": false} is
    // accepted, while {"edit": true} fails and names both manage and delete.
    if (_canEdit$set$ == 0) {
      error = KotshiUtils.appendNullableError(error, "edit");
    }
    if (_canManage$set$ == 0) {
      error = KotshiUtils.appendNullableError(error, "manage");
    }
    if (_canDelete$set$ == 0) {
      error = KotshiUtils.appendNullableError(error, "delete");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    // Argument order is edit, manage, delete and must match the constructor.
    return new ApiTripListItemResponse.Privileges(_canEdit, _canManage, _canDelete);
  }
}
