/*
 * Converts a place item between its JSON object form and an ApiPlaceItemResponse, in both
 * directions, using Moshi's streaming reader and writer. Writing emits the fields in a fixed key
 * order and hands nested objects and lists to adapters fetched once from Moshi in the constructor.
 * Reading accepts keys in any order, stores each recognised value in a local and skips unknown
 * keys. It then checks that every required field was seen before calling the constructor. A
 * missing or null required field does not fail at once: all such names are gathered and reported
 * in a single NullPointerException.
 */
package com.brilabex.travel.sdk.places.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.brilabex.travel.sdk.common.api.model.ApiLocationResponse;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiPlaceItemResponseJsonAdapter extends NamedJsonAdapter<ApiPlaceItemResponse> {
  /**
   * Key table for selectName. A key's position here is its case number in fromJson's switch, so
   * inserting or reordering a name shifts every later case, and the switch must change to match.
   * For example, "rating" sits at index 3 and lands in case 3.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("id", "level", "categories", "rating", "quadkey", "location", "bounding_box", "name", "name_suffix", "perex", "url", "thumbnail_url", "marker", "parent_ids", "star_rating", "star_rating_unofficial", "customer_rating", "owner_id", "tags", "description", "address", "admission", "duration", "email", "opening_hours", "phone", "main_media", "references");

  /**
   * Shared by both string-list fields, categories and parent_ids, because they have the same
   * element type.
   */
  private final JsonAdapter<List<String>> listStringAdapter;

  private final JsonAdapter<ApiLocationResponse> apiLocationResponseJsonAdapter;

  private final JsonAdapter<ApiBoundsResponse> apiBoundsResponseJsonAdapter;

  private final JsonAdapter<List<ApiPlaceItemResponse.ApiTag>> listApiPlaceItemResponse_ApiTagJsonAdapter;

  private final JsonAdapter<ApiPlaceItemResponse.ApiDescription> apiDescriptionJsonAdapter;

  private final JsonAdapter<ApiMainMediaResponse> apiMainMediaResponseJsonAdapter;

  private final JsonAdapter<List<ApiPlaceItemResponse.ApiReference>> listApiReferenceJsonAdapter;

  /**
   * Resolves every nested adapter once from the given Moshi instance, so each toJson and fromJson
   * call reuses them instead of looking them up again.
   */
  @SuppressWarnings("unchecked")
  public KotshiApiPlaceItemResponseJsonAdapter(Moshi moshi) {
    // This label is what NamedJsonAdapter holds as this adapter's name, for example in its string
    // form.
    super("KotshiJsonAdapter(ApiPlaceItemResponse)");
    // Types.newParameterizedType builds the List<String> type at runtime, because a class literal
    // alone cannot carry the element type. The tag list and reference list adapters below are
    // built the same way.
    this.listStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
    this.apiLocationResponseJsonAdapter = moshi.adapter(ApiLocationResponse.class);
    this.apiBoundsResponseJsonAdapter = moshi.adapter(ApiBoundsResponse.class);
    this.listApiPlaceItemResponse_ApiTagJsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiPlaceItemResponse.ApiTag.class));
    this.apiDescriptionJsonAdapter = moshi.adapter(ApiPlaceItemResponse.ApiDescription.class);
    this.apiMainMediaResponseJsonAdapter = moshi.adapter(ApiMainMediaResponse.class);
    this.listApiReferenceJsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApiPlaceItemResponse.ApiReference.class));
  }

  /**
   * Writes a name for each of the 28 keys, in the same order as the options table. Plain values go
   * straight to the writer, while lists and nested objects are delegated to the matching adapter.
   */
  @Override
  public void toJson(JsonWriter writer, ApiPlaceItemResponse value) throws IOException {
    // A null item becomes JSON null rather than an empty object, so fromJson turns it back into
    // null.
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.getId());
    writer.name("level");
    writer.value(value.getLevel());
    writer.name("categories");
    listStringAdapter.toJson(writer, value.getCategories());
    writer.name("rating");
    writer.value(value.getRating());
    writer.name("quadkey");
    writer.value(value.getQuadkey());
    writer.name("location");
    apiLocationResponseJsonAdapter.toJson(writer, value.getLocation());
    writer.name("bounding_box");
    apiBoundsResponseJsonAdapter.toJson(writer, value.getBoundingBox());
    writer.name("name");
    writer.value(value.getName());
    // Optional fields such as name_suffix may be null. JsonWriter routes a null value to
    // nullValue, so whether such a key appears in the output follows the writer's serialize-nulls
    // setting.
    writer.name("name_suffix");
    writer.value(value.getNameSuffix());
    writer.name("perex");
    writer.value(value.getPerex());
    writer.name("url");
    writer.value(value.getUrl());
    writer.name("thumbnail_url");
    writer.value(value.getThumbnailUrl());
    writer.name("marker");
    writer.value(value.getMarker());
    writer.name("parent_ids");
    listStringAdapter.toJson(writer, value.getParentIds());
    writer.name("star_rating");
    writer.value(value.getStarRating());
    writer.name("star_rating_unofficial");
    writer.value(value.getStarRatingUnofficial());
    writer.name("customer_rating");
    writer.value(value.getCustomerRating());
    writer.name("owner_id");
    writer.value(value.getOwnerId());
    writer.name("tags");
    listApiPlaceItemResponse_ApiTagJsonAdapter.toJson(writer, value.getTags());
    writer.name("description");
    apiDescriptionJsonAdapter.toJson(writer, value.getDescription());
    writer.name("address");
    writer.value(value.getAddress());
    writer.name("admission");
    writer.value(value.getAdmission());
    writer.name("duration");
    writer.value(value.getDuration());
    writer.name("email");
    writer.value(value.getEmail());
    writer.name("opening_hours");
    writer.value(value.getOpeningHours());
    writer.name("phone");
    writer.value(value.getPhone());
    writer.name("main_media");
    apiMainMediaResponseJsonAdapter.toJson(writer, value.getMainMedia());
    writer.name("references");
    listApiReferenceJsonAdapter.toJson(writer, value.getReferences());
    writer.endObject();
  }

  /**
   * Reads one place object. A leading JSON null returns null. Otherwise every key is consumed,
   * unknown ones are skipped, and the object is built only after the required-field checks pass.
   */
  @Override
  public ApiPlaceItemResponse fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // Each object or string field starts as null, so after the loop null means the key was absent
    // or held JSON null. The required ones are checked against that.
    String value$0$id = null;
    String value$1$level = null;
    List<String> value$2$categories = null;
    // rating is a primitive float whose default 0 is also a legal value, so this flag, not the
    // value, records whether a number was actually read.
    boolean rating$isSet$ = false;
    float value$3$rating = 0;
    String value$4$quadkey = null;
    ApiLocationResponse value$5$location = null;
    ApiBoundsResponse value$6$boundingBox = null;
    String value$7$name = null;
    String value$8$nameSuffix = null;
    String value$9$perex = null;
    String value$10$url = null;
    String value$11$thumbnailUrl = null;
    String value$12$marker = null;
    List<String> value$13$parentIds = null;
    Float value$14$starRating = null;
    Float value$15$starRatingUnofficial = null;
    Float value$16$customerRating = null;
    String value$17$ownerId = null;
    List<ApiPlaceItemResponse.ApiTag> value$18$tags = null;
    ApiPlaceItemResponse.ApiDescription value$19$description = null;
    String value$20$address = null;
    String value$21$admission = null;
    Integer value$22$duration = null;
    String value$23$email = null;
    String value$24$openingHours = null;
    String value$25$phone = null;
    ApiMainMediaResponse value$26$mainMedia = null;
    List<ApiPlaceItemResponse.ApiReference> value$27$references = null;
    // Keys may come in any order. A key repeated in the object overwrites the earlier value,
    // except that a repeated JSON null on a plain field leaves the earlier value in place, because
    // null is only consumed and never stored.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
          // For plain scalar fields a JSON null is consumed and ignored, leaving the local null.
          // For a required key like id, it is then reported exactly as if the key were absent.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$0$id = reader.nextString();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$1$level = reader.nextString();
          }
          break;
        }
        case 2: {
          // Lists and nested objects are read whole by their adapter, which also decides what a
          // JSON null turns into. Whatever it returns is stored, even over an earlier value.
          value$2$categories = listStringAdapter.fromJson(reader);
          break;
        }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
              reader.nextNull();
            } else {
              // Only a real number sets the flag. With "rating": null the flag stays false and
              // rating is later reported missing, where 0 would otherwise have been passed on.
              value$3$rating = KotshiUtils.nextFloat(reader);
              rating$isSet$ = true;
            }
            break;
        }
        case 4: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$4$quadkey = reader.nextString();
          }
          break;
        }
        case 5: {
          value$5$location = apiLocationResponseJsonAdapter.fromJson(reader);
          break;
        }
        case 6: {
          // bounding_box is optional: unlike location it has no check below, so a null result goes
          // straight to the constructor.
          value$6$boundingBox = apiBoundsResponseJsonAdapter.fromJson(reader);
          break;
        }
        case 7: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$7$name = reader.nextString();
          }
          break;
        }
        case 8: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$8$nameSuffix = reader.nextString();
          }
          break;
        }
        case 9: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$9$perex = reader.nextString();
          }
          break;
        }
        case 10: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$10$url = reader.nextString();
          }
          break;
        }
        case 11: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$11$thumbnailUrl = reader.nextString();
          }
          break;
        }
        case 12: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$12$marker = reader.nextString();
          }
          break;
        }
        case 13: {
          value$13$parentIds = listStringAdapter.fromJson(reader);
          break;
        }
        case 14: {
          if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull();
              } else {
                // The star and customer ratings are boxed Float values, so absence stays null and
                // is passed on as null, with no isSet flag needed.
                value$14$starRating = KotshiUtils.nextFloat(reader);
              }
              break;
        }
        case 15: {
          if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull();
              } else {
                value$15$starRatingUnofficial = KotshiUtils.nextFloat(reader);
              }
              break;
        }
        case 16: {
          if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull();
              } else {
                value$16$customerRating = KotshiUtils.nextFloat(reader);
              }
              break;
        }
        case 17: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$17$ownerId = reader.nextString();
          }
          break;
        }
        case 18: {
          value$18$tags = listApiPlaceItemResponse_ApiTagJsonAdapter.fromJson(reader);
          break;
        }
        case 19: {
          value$19$description = apiDescriptionJsonAdapter.fromJson(reader);
          break;
        }
        case 20: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$20$address = reader.nextString();
          }
          break;
        }
        case 21: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$21$admission = reader.nextString();
          }
          break;
        }
        case 22: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // duration is read with nextInt, so a fractional number such as 1.5 makes the reader
            // throw rather than truncate it.
            value$22$duration = reader.nextInt();
          }
          break;
        }
        case 23: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$23$email = reader.nextString();
          }
          break;
        }
        case 24: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$24$openingHours = reader.nextString();
          }
          break;
        }
        case 25: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$25$phone = reader.nextString();
          }
          break;
        }
        case 26: {
          value$26$mainMedia = apiMainMediaResponseJsonAdapter.fromJson(reader);
          break;
        }
        case 27: {
          value$27$references = listApiReferenceJsonAdapter.fromJson(reader);
          break;
        }
        // selectName returns -1 for a key not in the table and leaves that name unconsumed. The
        // name is therefore read off first, and then its value, of any shape, is skipped.
        case -1: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    // Closes the object so the reader sits just past it for whatever encloses this item, such as a
    // surrounding array.
    reader.endObject();
    // Collects the names of the missing required fields. The builder stays null until the first
    // one is found, so when every required field is present nothing is allocated.
    StringBuilder missingProperties = null;
      // Eleven keys are required: id, level, categories, rating, quadkey, location, name, marker,
      // parent_ids, tags and references. For example, an object lacking both name and marker gets
      // both names appended to the same builder.
      if (value$0$id == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "id");
      }
      if (value$1$level == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "level");
      }
      if (value$2$categories == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "categories");
      }
      // rating is tested through its flag because its primitive value can never be null.
      if (!rating$isSet$) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "rating");
      }
      if (value$4$quadkey == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "quadkey");
      }
      if (value$5$location == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "location");
      }
      if (value$7$name == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "name");
      }
      if (value$12$marker == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "marker");
      }
      if (value$13$parentIds == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "parent_ids");
      }
      if (value$18$tags == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "tags");
      }
      if (value$27$references == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "references");
      }
    // Thrown only after every check has run, so one failure names all absent or null required
    // keys, not just the first.
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    // Arguments follow the numbered locals 0 to 27, the same order as the options table. Optional
    // fields not seen in the JSON arrive as null, and rating arrives as the number actually read.
    return new ApiPlaceItemResponse(value$0$id, value$1$level, value$2$categories, value$3$rating, value$4$quadkey, value$5$location, value$6$boundingBox, value$7$name, value$8$nameSuffix, value$9$perex, value$10$url, value$11$thumbnailUrl, value$12$marker, value$13$parentIds, value$14$starRating, value$15$starRatingUnofficial, value$16$customerRating, value$17$ownerId, value$18$tags, value$19$description, value$20$address, value$21$admission, value$22$duration, value$23$email, value$24$openingHours, value$25$phone, value$26$mainMedia, value$27$references);
  }
}
