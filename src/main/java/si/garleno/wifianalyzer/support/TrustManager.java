package si.garleno.wifianalyzer.support;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Provides trust management functionality for SSL/TLS connections.
 * Includes methods for creating wildcard trust managers and hostname verifiers
 * that support certificates with wildcard domains (e.g., *.example.com).
 */
public class TrustManager {
    /**
     * Creates an array containing a wildcard X509TrustManager that checks server certificates
     * with the platform's default trust manager.
     *
     * @return Array containing a custom X509TrustManager that trusts the platform's trusted certificates.
     */
    public static X509TrustManager[] getWildcardTrustManager() {
        return new X509TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(
                            X509Certificate[] chain,
                            String authType
                    ) throws CertificateException {}

                    @Override
                    public void checkServerTrusted(
                            X509Certificate[] chain,
                            String authType
                    ) throws CertificateException {
                        try {
                            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                            factory.init((KeyStore) null);
                            ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                        } catch (NoSuchAlgorithmException | KeyStoreException e) {
                            throw new CertificateException(e);
                        }
                    }

                    /**
                     * Returns an empty array of X509Certificates.
                     *
                     * @return An empty array of accepted X509Certificate issuers
                     */
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };
    }

    /**
     * Creates a HostnameVerifier that supports wildcard certificate domains.
     * <p>
     * This verifier extracts the Common Name (CN) from the certificate's subject
     * and performs wildcard matching against the requested hostname, or accepts
     * the host if OkHttp's hostname check finds it in the certificate.
     * </p>
     *
     * @return A HostnameVerifier that supports wildcard certificates
     */
    public static HostnameVerifier wildcardHostnameVerifier() {
        return (hostname, session) -> {
            try {
                String issuedTo = session.getPeerPrincipal().getName();
                String commonName = "";

                for (String part : issuedTo.split(",")) {
                    if (part.contains("CN="))
                        commonName = part.trim().replace("CN=", "");
                }

                //replace * with .*? for wildcard matching
                return
                        hostname.matches(commonName.replace("*",".*?")) ||
                                OkHostnameVerifier.INSTANCE.verify(hostname, session);

            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
            }
            return false;
        };
    }
}
