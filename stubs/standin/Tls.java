/*
 * Stand-in: the TLS identity of the stand-in servers. stubs/standin/tls.p12 (password "standin") holds one
 * self-signed certificate for the code's host names (update.example, forum-api.example, mcws01/mcws02.push.example);
 * the app's side trusts it through -Djavax.net.ssl.trustStore (surefire's argLine in pom.xml). context() serves and
 * trusts that certificate.
 */
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Tls {
    public static final String KEYSTORE = System.getProperty("javax.net.ssl.trustStore", "stubs/standin/tls.p12");

    public static SSLContext context() {
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "standin".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "standin".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("no TLS identity in " + KEYSTORE, e);
        }
    }
}
