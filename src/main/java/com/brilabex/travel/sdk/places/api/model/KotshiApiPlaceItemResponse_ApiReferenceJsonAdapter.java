/*
 * Converts an ApiPlaceItemResponse.ApiReference to and from a JSON object of ten keys, writing
 * them in table order and reading them in any order. The integer fields id and priority are
 * primitives, so fromJson tracks whether each was read with a flag rather than a null check. The
 * flags list goes through a List<String> adapter obtained from Moshi, and every other value is
 * read or written directly. Required keys are id, title, type, url, priority and flags, and all
 * missing ones are reported together in one NullPointerException.
 */
package com.brilabex.travel.sdk.places.api.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiPlaceItemResponse_ApiReferenceJsonAdapter extends NamedJsonAdapter<ApiPlaceItemResponse.ApiReference> {
  /**
   * A key's index in this table is its switch case in fromJson: id is 0, priority is 6 and flags
   * is 9.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("id", "title", "type", "language_id", "url", "supplier", "priority", "currency", "price", "flags");

  /**
   * Resolved once in the constructor and used for flags in both directions.
   */
  private final JsonAdapter<List<String>> listStringAdapter;

  @SuppressWarnings("unchecked")
  public KotshiApiPlaceItemResponse_ApiReferenceJsonAdapter(Moshi moshi) {
    super("KotshiJsonAdapter(ApiPlaceItemResponse.ApiReference)");
    this.listStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
  }

  /**
   * A null reference is written as JSON null. Nullable fields such as language_id, supplier,
   * currency and price go through writer.value, which turns null into nullValue, so whether those
   * keys are kept follows the writer's serialize-nulls setting.
   */
  @Override
  public void toJson(JsonWriter writer, ApiPlaceItemResponse.ApiReference value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.getId());
    writer.name("title");
    writer.value(value.getTitle());
    writer.name("type");
    writer.value(value.getType());
    writer.name("language_id");
    writer.value(value.getLanguageId());
    writer.name("url");
    writer.value(value.getUrl());
    writer.name("supplier");
    writer.value(value.getSupplier());
    writer.name("priority");
    writer.value(value.getPriority());
    writer.name("currency");
    writer.value(value.getCurrency());
    writer.name("price");
    writer.value(value.getPrice());
    writer.name("flags");
    listStringAdapter.toJson(writer, value.getFlags());
    writer.endObject();
  }

  @Override
  public ApiPlaceItemResponse.ApiReference fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // id's default 0 could be a real id, so this flag records whether an integer was actually
    // read.
    boolean id$isSet$ = false;
    int value$0$id = 0;
    String value$1$title = null;
    String value$2$type = null;
    String value$3$languageId = null;
    String value$4$url = null;
    String value$5$supplier = null;
    // Same reason as for id: without the flag, a priority of 0 could not be told apart from a
    // missing one.
    boolean priority$isSet$ = false;
    int value$6$priority = 0;
    String value$7$currency = null;
    Float value$8$price = null;
    List<String> value$9$flags = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
            // Only a non-null number sets the flag, so "id": null leaves it false. nextInt throws
            // for a value like 2.5 instead of rounding it.
            if (reader.peek() == JsonReader.Token.NULL) {
              reader.nextNull();
            } else {
            value$0$id = reader.nextInt();
              id$isSet$ = true;
            }
            break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$1$title = reader.nextString();
          }
          break;
        }
        case 2: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$2$type = reader.nextString();
          }
          break;
        }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$3$languageId = reader.nextString();
          }
          break;
        }
        case 4: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$4$url = reader.nextString();
          }
          break;
        }
        case 5: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$5$supplier = reader.nextString();
          }
          break;
        }
        case 6: {
            if (reader.peek() == JsonReader.Token.NULL) {
              reader.nextNull();
            } else {
            value$6$priority = reader.nextInt();
              priority$isSet$ = true;
            }
            break;
        }
        case 7: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$7$currency = reader.nextString();
          }
          break;
        }
        case 8: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // price is a boxed Float, so it needs no flag and stays null when absent.
            value$8$price = KotshiUtils.nextFloat(reader);
          }
          break;
        }
        case 9: {
          // The list adapter reads the whole array, or whatever it makes of null, and replaces any
          // earlier flags value.
          value$9$flags = listStringAdapter.fromJson(reader);
          break;
        }
        // For unknown keys, selectName has left the name unread, so the name is taken off and then
        // its value is skipped.
        case -1: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Checks run in key order. For example, a reference with only id and title set gets type, url,
    // priority and flags appended, in that order, to one message.
    StringBuilder missingProperties = null;
      if (!id$isSet$) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "id");
      }
      if (value$1$title == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "title");
      }
      if (value$2$type == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "type");
      }
      if (value$4$url == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "url");
      }
      if (!priority$isSet$) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "priority");
      }
      if (value$9$flags == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "flags");
      }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    // The primitive id and priority are passed as read. Their flags guarantee the values came from
    // the JSON rather than defaulting to 0.
    return new ApiPlaceItemResponse.ApiReference(value$0$id, value$1$title, value$2$type, value$3$languageId, value$4$url, value$5$supplier, value$6$priority, value$7$currency, value$8$price, value$9$flags);
  }
}
