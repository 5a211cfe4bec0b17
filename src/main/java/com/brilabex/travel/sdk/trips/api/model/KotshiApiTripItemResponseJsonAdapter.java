/*
 * Converts trip detail JSON objects into ApiTripItemResponse values and back, using Moshi's
 * streaming reader and writer. The constructor fetches Moshi adapters once for the privileges,
 * media, day list and destination list. Both directions hand those values to the fetched adapters
 * and handle the scalar fields inline. Reading checks the required fields only after the whole
 * object has been consumed. It then fails with a single NullPointerException that lists every
 * missing field, while writing always emits all sixteen keys in a fixed order.
 */
package com.brilabex.travel.sdk.trips.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.brilabex.travel.sdk.trips.api.model.ApiTripItemResponse.Day;
import com.brilabex.travel.sdk.trips.api.model.ApiTripListItemResponse.Media;
import com.brilabex.travel.sdk.trips.api.model.ApiTripListItemResponse.Privileges;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiTripItemResponseJsonAdapter extends NamedJsonAdapter {
  /**
   * The index of each name here is the case label that readResponse switches on, so reordering or
   * inserting a name changes which branch handles which key. selectName returns -1 for any name
   * not in this list.
   */
  private static final Options options = Options.of("id", "owner_id", "name", "version", "url", "user_is_subscribed", "updated_at", "is_deleted", "privacy_level", "privileges", "starts_on", "ends_on", "day_count", "media", "days", "destinations");

  private final JsonAdapter<Privileges> privilegesAdapter;
  private final JsonAdapter<Media> mediaAdapter;
  private final JsonAdapter<List<Day>> daysAdapter;
  private final JsonAdapter<List<String>> destinationsAdapter;

  /**
   * The Moshi instance must be able to supply adapters for Privileges, Media, List<Day> and
   * List<String>. A failed lookup therefore surfaces here, at construction, and not in the middle
   * of a parse.
   */
  public KotshiApiTripItemResponseJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiTripItemResponse)");
    this.privilegesAdapter = moshi.adapter(Privileges.class);
    this.mediaAdapter = moshi.adapter(Media.class);
    // Types.newParameterizedType builds the List<Day> type at runtime because a class literal
    // cannot carry the element type.
    this.daysAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Day.class}));
    this.destinationsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{String.class}));
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    return readResponse(reader);
  }

  /**
   * Keys are written in the same order as the options list. Privileges, media, days and
   * destinations go through the same adapters readResponse uses, so written output has the shape
   * the reader expects. A null value becomes a JSON null.
   */
  public void writeResponse(JsonWriter writer, ApiTripItemResponse value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.id());
    writer.name("owner_id");
    writer.value(value.ownerId());
    writer.name("name");
    writer.value(value.name());
    writer.name("version");
    writer.value(value.version());
    writer.name("url");
    writer.value(value.url());
    writer.name("user_is_subscribed");
    writer.value(value.isUserSubscribed());
    writer.name("updated_at");
    writer.value(value.updatedAt());
    writer.name("is_deleted");
    writer.value(value.isDeleted());
    writer.name("privacy_level");
    writer.value(value.privacyLevel());
    writer.name("privileges");
    privilegesAdapter.toJson(writer, value.privileges());
    writer.name("starts_on");
    writer.value(value.startsOn());
    writer.name("ends_on");
    writer.value(value.endsOn());
    writer.name("day_count");
    writer.value(value.dayCount());
    writer.name("media");
    mediaAdapter.toJson(writer, value.media());
    writer.name("days");
    daysAdapter.toJson(writer, value.days());
    writer.name("destinations");
    destinationsAdapter.toJson(writer, value.destinations());
    writer.endObject();
  }

  /**
   * The cast throws ClassCastException for anything that is not an ApiTripItemResponse, while null
   * passes the cast and is written as JSON null.
   */
  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writeResponse(writer, (ApiTripItemResponse) value);
  }

  /**
   * Each scalar key checks for null first. An explicit JSON null is consumed and leaves the local
   * unchanged, so {"id":"a","id":null} still ends with id "a", while a repeated non-null key
   * overwrites the earlier value.
   */
  public ApiTripItemResponse readResponse(JsonReader reader) throws IOException {
    if (reader.peek() == Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String id = null;
    String ownerId = null;
    String name = null;
    String url = null;
    boolean user_is_subscribed = false;
    String updated_at = null;
    boolean is_deleted = false;
    String level = null;
    Privileges privileges = null;
    String starts_on = null;
    String ends_on = null;
    Media media = null;
    // Primitive fields cannot use null to mean absent, so each one has an _isSet flag.
    // {"version":0} sets version_isSet and passes, while an omitted or null version leaves the
    // flag false and is reported as missing.
    int version = 0;
    int day_count = 0;
    List<Day> days = null;
    boolean version_isSet = false;
    boolean user_is_subscribed_isSet = false;
    boolean is_deleted_isSet = false;
    boolean day_count_isSet = false;
    List<String> destinations = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          id = reader.nextString();
        }
        break;
        case 1:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          ownerId = reader.nextString();
        }
        break;
        case 2:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          name = reader.nextString();
        }
        break;
        case 3:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          version = reader.nextInt();
          version_isSet = true;
        }
        break;
        case 4:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          url = reader.nextString();
        }
        break;
        case 5:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          user_is_subscribed = reader.nextBoolean();
          user_is_subscribed_isSet = true;
        }
        break;
        case 6:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          updated_at = reader.nextString();
        }
        break;
        case 7:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          is_deleted = reader.nextBoolean();
          is_deleted_isSet = true;
        }
        break;
        case 8:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          level = reader.nextString();
        }
        break;
        case 9:
        // There is no null check before delegating. Whatever the nested adapter returns is stored,
        // and a null result is caught as missing after the loop.
        privileges = privilegesAdapter.fromJson(reader);
        break;
        case 10:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          starts_on = reader.nextString();
        }
        break;
        case 11:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          ends_on = reader.nextString();
        }
        break;
        case 12:
        if (reader.peek() == Token.NULL) {
          reader.nextNull();
        } else {
          day_count = reader.nextInt();
          day_count_isSet = true;
        }
        break;
        case 13:
        media = mediaAdapter.fromJson(reader);
        break;
        case 14:
        days = daysAdapter.fromJson(reader);
        break;
        case 15:
        destinations = destinationsAdapter.fromJson(reader);
        break;
        // selectName leaves an unmatched name unconsumed, so nextName must read it before
        // skipValue discards its value, including a whole nested object or array. Without both
        // calls the reader would be out of position for the next key.
        case -1:
        // Skip unknown properties
        reader.nextName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // missing stays null while every required field is present, and each failed check appends one
    // name. An object lacking both id and url therefore raises one exception that names both,
    // rather than stopping at the first.
    StringBuilder missing = null;
    // name, starts_on, ends_on and media have no check here and may be null in the result.
    if (id == null) {
      missing = KotshiUtils.appendNullableError(missing, "id");
    }
    if (ownerId == null) {
      missing = KotshiUtils.appendNullableError(missing, "owner_id");
    }
    if (!version_isSet) {
      missing = KotshiUtils.appendNullableError(missing, "version");
    }
    if (url == null) {
      missing = KotshiUtils.appendNullableError(missing, "url");
    }
    if (!user_is_subscribed_isSet) {
      missing = KotshiUtils.appendNullableError(missing, "user_is_subscribed");
    }
    if (updated_at == null) {
      missing = KotshiUtils.appendNullableError(missing, "updated_at");
    }
    if (!is_deleted_isSet) {
      missing = KotshiUtils.appendNullableError(missing, "is_deleted");
    }
    if (level == null) {
      missing = KotshiUtils.appendNullableError(missing, "privacy_level");
    }
    if (privileges == null) {
      missing = KotshiUtils.appendNullableError(missing, "privileges");
    }
    if (!day_count_isSet) {
      missing = KotshiUtils.appendNullableError(missing, "day_count");
    }
    if (days == null) {
      missing = KotshiUtils.appendNullableError(missing, "days");
    }
    if (destinations == null) {
      missing = KotshiUtils.appendNullableError(missing, "destinations");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    // Arguments are matched by position: level carries the privacy_level value. Swapping two
    // same-typed arguments such as starts_on and ends_on would compile but assign the dates to the
    // wrong fields.
    return new ApiTripItemResponse(
        id,
        ownerId,
        name,
        version,
        url,
        user_is_subscribed,
        updated_at,
        is_deleted,
        level,
        privileges,
        starts_on,
        ends_on,
        day_count,
        media,
        days,
        destinations
    );
  }
}
