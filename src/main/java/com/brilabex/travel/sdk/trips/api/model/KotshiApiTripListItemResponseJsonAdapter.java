/*
 * Converts a trip list item between JSON objects and ApiTripListItemResponse. fromJson and toJson
 * are untyped entry points that pass straight to readResponse and writeResponse. Reading makes one
 * pass over the object's names against a fixed options table and keeps each recognised value in a
 * local. The response is built only after the whole object is consumed and every required field
 * has been checked. Nested privileges and media objects go to adapters taken from the Moshi
 * instance at construction, so that instance must be able to supply both.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripListItemResponseJsonAdapter extends NamedJsonAdapter {
  /**
   * Position in this table is the index selectName returns, so the case numbers in readResponse
   * depend on this order; inserting or reordering a key means renumbering those cases.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("id", "owner_id", "name", "version", "url", "user_is_subscribed", "updated_at", "is_deleted", "privacy_level", "privileges", "starts_on", "ends_on", "day_count", "media");

  private final JsonAdapter<ApiTripListItemResponse.Privileges> privilegesAdapter;

  private final JsonAdapter<ApiTripListItemResponse.Media> mediaAdapter;

  /**
   * The nested adapters are looked up once here and reused for every read and write.
   */
  public KotshiApiTripListItemResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripListItemResponse)");
    this.privilegesAdapter = moshi.adapter(ApiTripListItemResponse.Privileges.class);
    this.mediaAdapter = moshi.adapter(ApiTripListItemResponse.Media.class);
  }

  @Override
  public Object fromJson(JsonReader jsonReader) throws IOException {
    return readResponse(jsonReader);
  }

  /**
   * A null response becomes a JSON null rather than an empty object. Otherwise all fourteen keys
   * are written, optional ones included, and the two nested objects are written by their own
   * adapters.
   */
  public void writeResponse(JsonWriter jsonWriter, ApiTripListItemResponse response)
      throws IOException {
    if (response == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("id");
    jsonWriter.value(response.getId());
    jsonWriter.name("owner_id");
    jsonWriter.value(response.getOwnerId());
    jsonWriter.name("name");
    jsonWriter.value(response.getName());
    jsonWriter.name("version");
    jsonWriter.value(response.getVersion());
    jsonWriter.name("url");
    jsonWriter.value(response.getUrl());
    jsonWriter.name("user_is_subscribed");
    jsonWriter.value(response.isUserSubscribed());
    jsonWriter.name("updated_at");
    jsonWriter.value(response.getUpdatedAt());
    jsonWriter.name("is_deleted");
    jsonWriter.value(response.isDeleted());
    jsonWriter.name("privacy_level");
    jsonWriter.value(response.getPrivacyLevel());
    jsonWriter.name("privileges");
    this.privilegesAdapter.toJson(jsonWriter, response.getPrivileges());
    jsonWriter.name("starts_on");
    jsonWriter.value(response.getStartsOn());
    jsonWriter.name("ends_on");
    jsonWriter.value(response.getEndsOn());
    jsonWriter.name("day_count");
    jsonWriter.value(response.getDayCount());
    jsonWriter.name("media");
    this.mediaAdapter.toJson(jsonWriter, response.getMedia());
    jsonWriter.endObject();
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    // The cast is unchecked, so a value of any other type fails with ClassCastException.
    writeResponse(jsonWriter, (ApiTripListItemResponse) value);
  }

  public ApiTripListItemResponse readResponse(JsonReader reader) throws IOException {
    // A JSON null at the top level yields a null response and skips every required-field check.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String _id = null;
    String _ownerId = null;
    String _name = null;
    // Primitive fields cannot hold null, so each has a companion $set$ flag. The flag becomes 1
    // only when a real value is read, which separates a missing key from a genuine 0 or false.
    int _version = 0;
    int _version$set$ = 0;
    String _url = null;
    boolean _isTripSubscribed = false;
    int _isTripSubscribed$set$ = 0;
    String _updatedAt = null;
    boolean _isDeleted = false;
    int _isDeleted$set$ = 0;
    String _tripPrivacy = null;
    ApiTripListItemResponse.Privileges _privileges = null;
    String _startsOn = null;
    String _endsOn = null;
    int _dayCount = 0;
    int _dayCount$set$ = 0;
    ApiTripListItemResponse.Media _media = null;
    
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // selectName leaves an unrecognised name unread, so the name and its value are consumed
        // here; unknown keys are ignored rather than rejected.
        case -1:
          reader.nextName();
          reader.skipValue();
          continue;
        case 0:
          // An explicit JSON null is consumed and leaves the local at its default, so it counts
          // the same as an absent key.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _id = reader.nextString();
          }
          continue;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _ownerId = reader.nextString();
          }
          continue;
        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _name = reader.nextString();
          }
          continue;
        case 3:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextInt fails on a number that is not a whole int value, so a malformed version
            // aborts the read.
            _version = reader.nextInt();
            _version$set$ = 1;
          }
          continue;
        case 4:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _url = reader.nextString();
          }
          continue;
        case 5:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _isTripSubscribed = reader.nextBoolean();
            _isTripSubscribed$set$ = 1;
          }
          continue;
        case 6:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _updatedAt = reader.nextString();
          }
          continue;
        case 7:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _isDeleted = reader.nextBoolean();
            _isDeleted$set$ = 1;
          }
          continue;
        case 8:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _tripPrivacy = reader.nextString();
          }
          continue;
        case 9:
          // There is no null check here: the privileges adapter handles a JSON null itself, and a
          // null result is reported as missing after the loop.
          _privileges = privilegesAdapter.fromJson(reader);
          continue;
        case 10:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _startsOn = reader.nextString();
          }
          continue;
        case 11:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _endsOn = reader.nextString();
          }
          continue;
        case 12:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            _dayCount = reader.nextInt();
            _dayCount$set$ = 1;
          }
          continue;
        case 13:
          // Media is optional, so a null or absent value goes straight to the constructor.
          _media = mediaAdapter.fromJson(reader);
          continue;
        default:
          continue;
      }
    }
    reader.endObject();
    // The name of every missing required field is collected so that one NullPointerException lists
    // all of them. The fields name, starts_on, ends_on and media are not checked and may end up
    // null.
    StringBuilder error = null;
    if (_id == null) {
      error = KotshiUtils.appendNullableError(error, "id");
    }
    if (_ownerId == null) {
      error = KotshiUtils.appendNullableError(error, "owner_id");
    }
    // Required primitives are checked by flag, not value: {"version": 0} passes, while {"version":
    // null} and an absent key both fail.
    if (_version$set$ == 0) {
      error = KotshiUtils.appendNullableError(error, "version");
    }
    if (_url == null) {
      error = KotshiUtils.appendNullableError(error, "url");
    }
    if (_isTripSubscribed$set$ == 0) {
      error = KotshiUtils.appendNullableError(error, "user_is_subscribed");
    }
    if (_updatedAt == null) {
      error = KotshiUtils.appendNullableError(error, "updated_at");
    }
    if (_isDeleted$set$ == 0) {
      error = KotshiUtils.appendNullableError(error, "is_deleted");
    }
    if (_tripPrivacy == null) {
      error = KotshiUtils.appendNullableError(error, "privacy_level");
    }
    if (_privileges == null) {
      error = KotshiUtils.appendNullableError(error, "privileges");
    }
    if (_dayCount$set$ == 0) {
      error = KotshiUtils.appendNullableError(error, "day_count");
    }
    if (error != null) {
      throw new NullPointerException(error.toString());
    }
    // Argument order must match the constructor. Local names such as _isTripSubscribed differ from
    // the JSON keys they came from.
    return new ApiTripListItemResponse(_id, _ownerId, _name, _version, _url, _isTripSubscribed, _updatedAt, _isDeleted, _tripPrivacy, _privileges, _startsOn, _endsOn, _dayCount, _media);
  }
}
