/*
 * Declares how the account manager is built for the dependency graph: one singleton provider
 * passes the five collaborators it receives to DMAccountManager's constructor.
 */
package com.velvivia.drivemode.account;

import android.os.Handler;

import com.velvivia.android.commons.wrapper.AccountManagerWrapper;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.SessionManager;
import com.velvivia.drivemode.account.model.UserGateway;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets the provider's parameters be satisfied by other modules, and library =
 * true keeps the graph from flagging the binding if nothing injects it.
 */
@Module(
        library = true,
        complete = false
)
public class AccountModule {

    @Provides
    @Singleton
    public DMAccountManager provideDMAccountManager(AccountManagerWrapper accountManagerWrapper,
                                                    Handler handler,
                                                    UserGateway userGateway,
                                                    SessionManager sessionManager,
                                                    DrivemodeConfig drivemodeConfig) {
        return new DMAccountManager(accountManagerWrapper, handler, userGateway, sessionManager, drivemodeConfig);
    }
}
