/*
 * Empty singleton service whose injectable constructor takes no dependencies.
 */
package com.velvivia.drivemode.account.model;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountService {

    @Inject
    public AccountService() {
    }

}
