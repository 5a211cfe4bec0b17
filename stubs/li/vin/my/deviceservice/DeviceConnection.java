// Stand-in for the Vinli device service client (li.vin.my.deviceservice, not served by any
// registry): a connection to a Vinli device through the My Vinli app. None is ever made here, as
// there is no device.
package li.vin.my.deviceservice;

import rx.Observable;

public interface DeviceConnection {

    /** The values of the parameter as the device reports them. */
    <T> Observable<T> observe(Param<T> param);
}
