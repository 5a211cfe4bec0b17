/*
 * Builds the JSON body for a detectIntent call. Gson writes the spoken query as
 * query_input.text.text and the locale as query_input.text.language_code. The single constructor
 * fills the whole nested chain, so no level is left null.
 */
package com.velvivia.drivemode.nlp.entity;

import com.google.gson.annotations.SerializedName;

public class DialogflowDetectIntentRequest {
    @SerializedName("query_input")
    public QueryInput queryInput;

    public DialogflowDetectIntentRequest(String query, String locale) {
        this.queryInput = new QueryInput(query, locale);
    }

    public class QueryInput {
        @SerializedName("text")
        public Text text;

        public QueryInput(String query, String locale) {
            this.text = new Text(query, locale);
        }

        public class Text {
            @SerializedName("text")
            public String text;

            @SerializedName("language_code")
            public String languageCode;

            public Text(String text, String locale) {
                this.text = text;
                this.languageCode = locale;
            }
        }
    }
}
