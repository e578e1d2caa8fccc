package com.fenmeto.qzynseller;

import java.net.URI;

import standin.server.Server;

/**
 * The backend replacement server for the tests, started once on the port of the seller.host
 * setting that the build hands the tests (NetConfig reads it).
 */
public final class Backend {
    public static final Server server = start();

    private static Server start() {
        try {
            return Server.start(URI.create(System.getProperty("seller.host")).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Backend() {
    }
}
