// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// the base of an output: it runs each received log through its filters and emits what is left;
// a buffering output overrides receive and flush and keeps logs in the storage under type().
package com.cookpad.puree.outputs;

import com.cookpad.puree.PureeFilter;
import com.cookpad.puree.PureeLogger;
import com.cookpad.puree.storage.PureeStorage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class PureeOutput {

    protected OutputConfiguration conf;
    protected PureeStorage storage;
    protected List<PureeFilter> filters = new ArrayList<>();

    public void registerFilter(PureeFilter filter) {
        filters.add(filter);
    }

    public void initialize(PureeLogger logger) {
        storage = logger.getStorage();
        conf = configure(new OutputConfiguration());
    }

    public void receive(JsonObject jsonLog) {
        JsonObject filtered = applyFilters(jsonLog);
        if (filtered != null) {
            emit(filtered);
        }
    }

    /** The log after every filter, or null once a filter drops it. */
    protected JsonObject applyFilters(JsonObject jsonLog) {
        JsonObject result = jsonLog;
        for (PureeFilter filter : filters) {
            result = filter.apply(result);
            if (result == null) {
                return null;
            }
        }
        return result;
    }

    /** Sends buffered logs; an output without a buffer has none. */
    public void flush() {
    }

    public abstract String type();

    public abstract OutputConfiguration configure(OutputConfiguration conf);

    public abstract void emit(JsonObject jsonLog);
}
