// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// where buffering outputs keep logs until they are sent; lock keeps two flushes from reading the
// same logs.
package com.cookpad.puree.storage;

import com.google.gson.JsonObject;

public interface PureeStorage {
    void insert(String type, JsonObject jsonLog);

    /** Up to logsPerRequest logs of the type, oldest first. */
    Records select(String type, int logsPerRequest);

    void delete(Records records);

    /** False while another holder has the lock. */
    boolean lock();

    void unlock();
}
