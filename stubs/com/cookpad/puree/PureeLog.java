// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// marks a class whose instances are logs; PureeLogger turns each into JSON for its outputs.
package com.cookpad.puree;

public interface PureeLog {
}
