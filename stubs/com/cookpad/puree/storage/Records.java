// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// stored logs read back together, oldest first.
package com.cookpad.puree.storage;

import com.google.gson.JsonArray;

import java.util.ArrayList;

public class Records extends ArrayList<Record> {

    public JsonArray getJsonLogs() {
        JsonArray logs = new JsonArray();
        for (Record record : this) {
            logs.add(record.getJsonLog());
        }
        return logs;
    }
}
