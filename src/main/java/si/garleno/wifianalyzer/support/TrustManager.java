package si.garleno.wifianalyzer.support;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Provides trust management functionality for SSL/TLS connections.
 * Includes methods for creating wildcard trust managers and hostname verifiers
 * that support certificates with wildcard domains (e.g., *.example.com).
 */
public class TrustManager {
    /**
     * Creates an array containing a wildcard X509TrustManager that accepts all certificates.
     * <p><strong>Warning:</strong> This implementation trusts all certificates without validation.</p>
     *
     * @return Array containing a custom X509TrustManager that trusts all certificates.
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
                    ) throws CertificateException {}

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
     * the host if it equals the session's peer host.
     * </p>
     *
     * @return A HostnameVerifier that supports wildcard certificates
     */
    public static HostnameVerifier wildcardHostnameVerifier() {
        return (hostname, session) -> {
            try {
                String issuedTo = session.getPeerPrincipal().getName();
                String CN = "";

                for (String x : issuedTo.split(",")) {
                    if (x.contains("CN="))
                        CN = x.trim().replace("CN=", "");
                }

                //replace * with .*? for wildcard matching
                return
                        hostname.matches(CN.replace("*",".*?")) ||
                                session.getPeerHost().equals(hostname);

            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
            }
            return false;
        };
    }
}
