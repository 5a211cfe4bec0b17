package com.velvivia.drivemode.payment.model;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected into PaymentManager, which holds it but calls none of its members.
 */
@Singleton
public class SecurityHelper {

    @Inject
    public SecurityHelper() {
    }
}
