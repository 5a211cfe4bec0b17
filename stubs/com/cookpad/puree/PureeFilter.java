// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// changes a log's JSON on its way to an output; null drops the log.
package com.cookpad.puree;

import com.google.gson.JsonObject;

public interface PureeFilter {
    JsonObject apply(JsonObject jsonLog);
}
