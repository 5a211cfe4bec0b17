/*
 * Gson adapters that write a RewardType as its key field and rebuild it with RewardType.fromKey.
 * The key is the persisted form, so renaming a constant's key makes JSON written earlier decode
 * differently.
 */
package com.velvivia.drivemode.commons.gson;

import com.velvivia.drivemode.reward.entity.RewardType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class RewardTypeTranslator {

    private RewardTypeTranslator() {
    }

    public static class Serializer implements JsonSerializer<RewardType> {

        @Override
        public JsonElement serialize(RewardType type, Type srcType, JsonSerializationContext context) {
            // The JSON value is the key field, not the enum constant's name.
            return context.serialize(type.key);
        }
    }

    public static class Deserializer implements JsonDeserializer<RewardType> {

        public RewardType parseRewardType(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive()) {
                // Any JSON primitive is read as text, so the number 5 is looked up as "5". Objects
                // and arrays fall through to the exception below.
                String id = json.getAsString();
                if (id != null) {
                    return RewardType.fromKey(id);
                } else {
                    return null;
                }
            } else {
                throw new JsonParseException(
                        "Invalid JSON element to create a LocationTrack.Type from : " + json.toString());
            }
        }

        @Override
        public RewardType deserialize(JsonElement json, Type typeOfT,
                                               JsonDeserializationContext context)
                throws JsonParseException {
            // Delegates unchanged, and the context is not used for the lookup.
            return parseRewardType(json, typeOfT, context);
        }
    }

}
