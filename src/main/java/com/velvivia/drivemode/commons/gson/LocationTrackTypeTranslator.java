/*
 * Gson adapters that write a LocationTrack.Type as its label field and rebuild it with
 * LocationTrack.Type.fromLabel. The label is the persisted form, so changing a constant's label
 * breaks decoding of JSON written earlier with the old label.
 */
package com.velvivia.drivemode.commons.gson;

import com.velvivia.drivemode.location.entity.LocationTrack;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class LocationTrackTypeTranslator {

    private LocationTrackTypeTranslator() {
    }

    public static class Serializer implements JsonSerializer<LocationTrack.Type> {

        @Override
        public JsonElement serialize(LocationTrack.Type type, Type srcType, JsonSerializationContext context) {
            // Hands the label to the context, so the JSON holds whatever value the label field has
            // rather than the constant's name.
            return context.serialize(type.label);
        }
    }

    public static class Deserializer implements JsonDeserializer<LocationTrack.Type> {

        public LocationTrack.Type parseLocationTrackType(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive()) {
                // Any JSON primitive is read as text, so a number or boolean becomes its string
                // form before the label lookup. Objects and arrays fall through to the exception
                // below.
                String id = json.getAsString();
                if (id != null) {
                    return LocationTrack.Type.fromLabel(id);
                } else {
                    return null;
                }
            } else {
                throw new JsonParseException(
                        "Invalid JSON element to create a LocationTrack.Type from : " + json.toString());
            }
        }

        @Override
        public LocationTrack.Type deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context)
                throws JsonParseException {
            // Delegates unchanged, and the context plays no part in the lookup.
            return parseLocationTrackType(json, typeOfT, context);
        }
    }
}
