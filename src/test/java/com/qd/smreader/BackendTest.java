package com.qd.smreader;

import org.junit.After;
import org.junit.Before;

import com.qd.smreader.zone.session.ZoneDataHelper;

import stubs.server.backend.BackendServer;

/** Runs each test against a fresh backend stand-in, with the app pointed at it and nobody signed in. */
public abstract class BackendTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        ApplicationInit.baseUrl = backend.url();
        // Clears any session an earlier test left, so every test begins signed out.
        ZoneDataHelper.setSession(null, null, null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }
}
