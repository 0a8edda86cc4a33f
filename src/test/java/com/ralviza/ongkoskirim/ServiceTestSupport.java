package com.ralviza.ongkoskirim;

import java.io.IOException;
import java.net.URI;

import stubs.server.ShippingService;

/**
 * Starts the stand-in shipping service for tests, once per JVM, at the address ApiConfig reads
 * (the build passes "ongkir.api.base" with a free port), or on a free port when none is given.
 */
public class ServiceTestSupport {

    /**
     * Robolectric may load this class once per sandbox, so a system property, not a static field,
     * records that the service is running.
     */
    public static synchronized void startService() {
        if (System.getProperty("ongkir.service.running") != null) {
            return;
        }
        String base = System.getProperty("ongkir.api.base");
        try {
            ShippingService service = ShippingService.start(base == null ? 0 : URI.create(base).getPort());
            System.setProperty("ongkir.api.base", "http://127.0.0.1:" + service.port());
            System.setProperty("ongkir.service.running", "true");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the shipping service", e);
        }
    }
}
