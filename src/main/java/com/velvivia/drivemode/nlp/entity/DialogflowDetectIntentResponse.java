/*
 * Gives Gson a target for the detectIntent reply. Only the response id and the chosen query result
 * fields are mapped, and any field absent from the JSON stays null. Parameters, sentiment data and
 * context parameters stay raw JsonElement values, so callers pick out what they need.
 * DialogflowIntent.withResponse later trims the context names and serializes this object again.
 */
package com.velvivia.drivemode.nlp.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class DialogflowDetectIntentResponse {
    @SerializedName("responseId")
    public String responseId;

    @SerializedName("queryResult")
    public QueryResult queryResult;

    public class QueryResult {
        @SerializedName("queryText")
        public String queryText;

        @SerializedName("languageCode")
        public String languageCode;

        @SerializedName("action")
        public String action;

        @SerializedName("parameters")
        public HashMap<String, JsonElement> parameters;

        @SerializedName("intent")
        public IntentObject intent;

        @SerializedName("sentimentAnalysis")
        public HashMap<String, JsonElement> sentimentAnalysis;

        @SerializedName("outputContexts")
        public List<OutputContext> outputContexts;

        public class IntentObject {
            @SerializedName("displayName")
            public String displayName;
        }

        /**
         * The name arrives as a path ending in the context id; withResponse replaces it with its
         * last "/" segment.
         */
        public class OutputContext {
            @SerializedName("name")
            public String name;

            @SerializedName("lifespanCount")
            public Integer lifespanCount;

            @SerializedName("parameters")
            public JsonElement parameters;
        }
    }
}
