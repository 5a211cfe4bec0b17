// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// sends each log, as JSON made by Gson, to the outputs registered for its class, and hands the
// outputs the storage and the executor they buffer and flush with.
package com.cookpad.puree;

import com.cookpad.puree.outputs.PureeOutput;
import com.cookpad.puree.storage.PureeStorage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class PureeLogger {

    private final Map<Class<?>, List<PureeOutput>> outputsByLogClass;
    private final Gson gson;
    private final PureeStorage storage;
    private final ScheduledExecutorService executor;

    /** Each output is initialized here, once, with this logger's storage and executor. */
    public PureeLogger(Map<Class<?>, List<PureeOutput>> outputsByLogClass, Gson gson, PureeStorage storage,
                       ScheduledExecutorService executor) {
        this.outputsByLogClass = new LinkedHashMap<>(outputsByLogClass);
        this.gson = gson;
        this.storage = storage;
        this.executor = executor;
        for (PureeOutput output : allOutputs()) {
            output.initialize(this);
        }
    }

    public void send(PureeLog log) {
        List<PureeOutput> outputs = outputsByLogClass.get(log.getClass());
        if (outputs == null) {
            throw new IllegalArgumentException("No output is registered for " + log.getClass().getName());
        }
        for (PureeOutput output : outputs) {
            // Each output gets its own copy, since filters may change the object they are given.
            JsonObject json = gson.toJsonTree(log).getAsJsonObject();
            output.receive(json);
        }
    }

    /** Sends what the outputs have buffered. */
    public void flush() {
        for (PureeOutput output : allOutputs()) {
            output.flush();
        }
    }

    public PureeStorage getStorage() {
        return storage;
    }

    public ScheduledExecutorService getExecutor() {
        return executor;
    }

    private Set<PureeOutput> allOutputs() {
        Set<PureeOutput> outputs = Collections.newSetFromMap(new IdentityHashMap<PureeOutput, Boolean>());
        for (List<PureeOutput> list : outputsByLogClass.values()) {
            outputs.addAll(list);
        }
        return outputs;
    }
}
