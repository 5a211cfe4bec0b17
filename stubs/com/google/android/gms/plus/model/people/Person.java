// Stand-in for Google+ of Play services (play-services-plus, not served by any registry): a
// person's profile. The Plus service is not part of this build, so there are no persons.
package com.google.android.gms.plus.model.people;

public interface Person {

    Image getImage();

    interface Image {

        String getUrl();
    }
}
