package com.velvivia.drivemode;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import replacement.LocalServer;

/**
 * Points the app at the local server replacement for the whole test run, so that no application a
 * test creates calls an outside host. A test that looks at what reached the server starts its own,
 * which stands in for this one until it stops.
 */
public class LocalServerRunListener extends RunListener {

    private LocalServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = LocalServer.startAndPoint();
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        server.shutdown();
    }
}
