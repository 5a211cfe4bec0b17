// Stand-in for the Vinli device service client (li.vin.my.deviceservice, not served by any
// registry): the entry point to Vinli devices, which are reached through the separate My Vinli app.
// No Vinli device is here: no scan record is a known device, and connecting fails.
package li.vin.my.deviceservice;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

import rx.Observable;

public final class VinliDevices {

    /** The package of the My Vinli app, which holds the device service. */
    private static final String MY_VINLI_PACKAGE = "li.vin.my";

    private VinliDevices() {
    }

    /** Whether the Bluetooth LE scan record names a known Vinli device; none is known here. */
    public static boolean scanRecordContainsKnownDevice(byte[] scanRecord, Context context) {
        return false;
    }

    /** Whether the My Vinli app is installed. */
    public static boolean isMyVinliInstalledAndUpdated(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MY_VINLI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A connection to the user's device; fails, as there is no device to connect to. */
    public static Observable<DeviceConnection> connect(Context context, String clientId, String redirectUri, boolean interactive) {
        return connect(context, clientId, redirectUri, interactive, false);
    }

    /** A connection to the user's device; fails, as there is no device to connect to. */
    public static Observable<DeviceConnection> connect(Context context, String clientId, String redirectUri, boolean interactive, boolean reauthorize) {
        return Observable.error(new IOException("No Vinli device to connect to"));
    }
}
