/*
 * Gson serializer and deserializer pair that stores a Source as its enum ordinal and reads it back
 * by indexing Source.values(). Stored numbers are positions, so reordering or inserting Source
 * constants changes what previously written JSON decodes to. Both halves need to be registered for
 * Source on the same Gson instance so that writes and reads agree.
 */
package com.velvivia.drivemode.commons.gson;

import com.velvivia.drivemode.location.provider.destinations.Source;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class DestinationSourceTranslator {

    private DestinationSourceTranslator() {
    }

    public static class Serializer implements JsonSerializer<Source> {
        @Override
        public JsonElement serialize(Source src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the position of the constant, so the second declared constant becomes the
            // JSON number 1.
            return context.serialize(src.ordinal());
        }
    }

    public static class Deserializer implements JsonDeserializer<Source> {
        /**
         * Only a JSON number is accepted, and 2 returns Source.values()[2]. Strings, booleans,
         * objects and arrays all raise JsonParseException.
         */
        public Source parseSource(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive()) {
                JsonPrimitive prim = json.getAsJsonPrimitive();
                if (prim.isNumber()) {
                    int value = prim.getAsInt();
                    // An int outside 0..values().length-1 throws JsonParseException.
                    Source[] values = Source.values();
                    if (value < 0 || value >= values.length) {
                        throw new JsonParseException("Invalid Source ordinal: " + value);
                    }
                    return values[value];
                } else {
                    throw new JsonParseException(
                            "Invalid JSON element, date format should be int");
                }
            } else {
                throw new JsonParseException(
                        "Invalid JSON element to create a date from : " + json.toString());
            }
        }

        @Override
        public Source deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context)
                throws JsonParseException {
            // Passes its arguments through unchanged, so the deserialization context is never
            // used.
            return parseSource(json, typeOfT, context);
        }
    }

}
