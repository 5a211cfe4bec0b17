/*
 * Converts an ApiPlaceItemResponse.ApiDescription to and from a four-key JSON object with Moshi's
 * streaming reader and writer. Only text is required. provider, translation_provider and link may
 * be absent or null, and unknown keys are skipped.
 */
package com.brilabex.travel.sdk.places.api.model;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;
import se.ansman.kotshi.NamedJsonAdapter;

public final class KotshiApiPlaceItemResponse_ApiDescriptionJsonAdapter extends NamedJsonAdapter<ApiPlaceItemResponse.ApiDescription> {
  /**
   * Each position here is a case number in fromJson; for example, "link" is case 3.
   */
  private static final JsonReader.Options options = JsonReader.Options.of("text", "provider", "translation_provider", "link");

  /**
   * Takes no Moshi instance because all four fields are plain strings that the reader and writer
   * handle directly.
   */
  public KotshiApiPlaceItemResponse_ApiDescriptionJsonAdapter() {
    super("KotshiJsonAdapter(ApiPlaceItemResponse.ApiDescription)");
  }

  @Override
  public void toJson(JsonWriter writer, ApiPlaceItemResponse.ApiDescription value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("text");
    writer.value(value.getText());
    writer.name("provider");
    writer.value(value.getProvider());
    writer.name("translation_provider");
    writer.value(value.getTranslationProvider());
    writer.name("link");
    writer.value(value.getLink());
    writer.endObject();
  }

  @Override
  public ApiPlaceItemResponse.ApiDescription fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String value$0$text = null;
    String value$1$provider = null;
    String value$2$translationProvider = null;
    String value$3$link = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0: {
          // A JSON null is consumed without being stored, so "text": null fails the required check
          // just as a missing text key does.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$0$text = reader.nextString();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$1$provider = reader.nextString();
          }
          break;
        }
        case 2: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$2$translationProvider = reader.nextString();
          }
          break;
        }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value$3$link = reader.nextString();
          }
          break;
        }
        // The unmatched name is consumed before its value is skipped, because selectName leaves it
        // in place.
        case -1: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Of the four fields only text is checked. For an object holding only "provider", "text" is
    // appended to the builder and the NullPointerException below is thrown.
    StringBuilder missingProperties = null;
      if (value$0$text == null) {
        missingProperties = KotshiUtils.appendNullableError(missingProperties, "text");
      }
    if (missingProperties != null) {
      throw new NullPointerException(missingProperties.toString());
    }
    return new ApiPlaceItemResponse.ApiDescription(value$0$text, value$1$provider, value$2$translationProvider, value$3$link);
  }
}
