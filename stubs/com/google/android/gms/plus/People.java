// Stand-in for Google+ of Play services (play-services-plus, not served by any registry): the
// people part of the Plus API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {

    /** The signed-in user's person, or null when it is not available. */
    Person getCurrentPerson(GoogleApiClient googleApiClient);
}
