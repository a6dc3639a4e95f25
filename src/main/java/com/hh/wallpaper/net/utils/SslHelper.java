/*
 * Builds a TLS socket factory whose trust managers come from X.509 certificate files in the app's
 * assets. Null covers both the case of no certificates and any failure.
 */
package com.hh.wallpaper.net.utils;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslHelper {

    /**
     * An SSLSocketFactory that trusts the given certificates (asset file names of X.509
     * certificates), or null when none are given.
     */
    public static SSLSocketFactory getSslSocketFactory(Context context, String[] certificates) {
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty keystore, which is required before entries can
            // be added.
            keyStore.load(null, null);
            for (int i = 0; i < certificates.length; i++) {
                InputStream in = context.getAssets().open(certificates[i]);
                try {
                    // The index in the alias keeps each entry distinct, so two files never
                    // overwrite each other.
                    keyStore.setCertificateEntry("certificate" + i, certificateFactory.generateCertificate(in));
                } finally {
                    // Closed in finally, so a certificate that fails to parse still releases its
                    // asset stream.
                    in.close();
                }
            }
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Trust comes only from the keystore built above. The null key managers mean no client
            // certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
