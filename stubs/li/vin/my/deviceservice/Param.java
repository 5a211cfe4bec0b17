// Stand-in for the Vinli device service client (li.vin.my.deviceservice, not served by any
// registry): a value that a connected device reports, such as the speed.
package li.vin.my.deviceservice;

public final class Param<T> {

    private final String name;

    Param(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
