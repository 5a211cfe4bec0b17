// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// one stored log with its row id.
package com.cookpad.puree.storage;

import com.google.gson.JsonObject;

public class Record {
    private final long id;
    private final String type;
    private final JsonObject jsonLog;

    public Record(long id, String type, JsonObject jsonLog) {
        this.id = id;
        this.type = type;
        this.jsonLog = jsonLog;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public JsonObject getJsonLog() {
        return jsonLog;
    }
}
