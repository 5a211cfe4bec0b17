/*
 * Empty RemoteException subtype, told apart from other remote failures by type.
 */
package com.velvivia.drivemode.payment.model;

import android.os.RemoteException;

public class BillingAPIVersionNotSupportedException extends RemoteException {
}
