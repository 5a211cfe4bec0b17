// Stand-in for the Vinli device service client (li.vin.my.deviceservice, not served by any
// registry): the values a device reports that the app reads.
package li.vin.my.deviceservice;

public final class Params {

    /** The vehicle speed in km/h. */
    public static final Param<Double> SPEED_KPH = new Param<>("SPEED_KPH");

    private Params() {
    }
}
