/*
 * Starter of the stand-ins for the outside hosts the app talks to (README, "Stand-ins"): the
 * maker's web server and download server (HTTPS on 127.0.0.1, a self-signed certificate for
 * "localhost" made here with the JDK's keytool), an NTRIP caster, a GNSS receiver and an
 * echosounder (TCP on 127.0.0.1), and a user's WMS server (HTTPS). The launcher and the tests both
 * start them here; the app finds the two servers through the settings zalnezo.webadreslic and
 * zalnezo.webadresdown, which hosts() sets, and is given the caster's and the devices' host and
 * port, and the WMS address, like a user types them. A Bluetooth device the launcher offers is
 * one of the two devices by its address (bluetooth), reached through the Bluetooth socket's
 * stand-in in the tests (standin.StandinBluetoothDevice).
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Standins {
    private static final char[] PASS = "standin".toCharArray();
    private static SSLContext tls;

    public static WebServer web;
    public static DownloadServer download;
    public static NtripCaster caster;
    public static GnssReceiver receiver;
    public static Echosounder echosounder;
    public static WmsServer wms;
    /** The Bluetooth devices offered, by address: "receiver" or "echosounder". */
    public static final Map<String, String> bluetooth = new ConcurrentHashMap<>();

    private Standins() {
    }

    /**
     * Starts the web and download servers (once) and points the two settings at them. The
     * download server serves the folder of the property standin.downloads (default
     * target/downloads). Returns both base addresses.
     */
    public static synchronized String hosts() throws Exception {
        if (web == null) {
            web = new WebServer(tls());
            download = new DownloadServer(tls(), new File(System.getProperty("standin.downloads", "target/downloads")));
        }
        System.setProperty("zalnezo.webadreslic", web.base());
        System.setProperty("zalnezo.webadresdown", download.base());
        return "web " + web.base() + "  downloads " + download.base() + " <- " + download.folder.getAbsolutePath();
    }

    /** Starts the caster on port (0: any free port) for user/password, or gives it new ones. */
    public static synchronized NtripCaster caster(int port, String user, String password) throws IOException {
        if (caster == null || (port != 0 && port != caster.port())) {
            if (caster != null) {
                caster.close();
            }
            caster = new NtripCaster(port);
        }
        caster.user = user;
        caster.password = password;
        return caster;
    }

    /** Starts the receiver, or moves it to a new position and fix quality (1, 2, 4 or 5). */
    public static synchronized GnssReceiver receiver(double lat, double lon, double height, int fix) throws IOException {
        if (receiver == null) {
            receiver = new GnssReceiver(0);
        }
        receiver.set(lat, lon, height, fix);
        return receiver;
    }

    /** Starts the echosounder, or gives it a new depth in metres. */
    public static synchronized Echosounder echosounder(double depth) throws IOException {
        if (echosounder == null) {
            echosounder = new Echosounder(0);
        }
        echosounder.depth = depth;
        return echosounder;
    }

    /** Switches the receiver or the echosounder off: the streams it feeds end. */
    public static synchronized void off(String kind) throws IOException {
        Device device = kind.equals("echosounder") ? echosounder : receiver;
        if (device != null) {
            device.close();
        }
        if (kind.equals("echosounder")) {
            echosounder = null;
        } else {
            receiver = null;
        }
    }

    /** The running device behind a Bluetooth address; null when it is off (out of reach). */
    public static synchronized Device bluetoothDevice(String address) {
        return "echosounder".equals(bluetooth.get(address)) ? echosounder : receiver;
    }

    /** Starts the WMS server (once); its address is what a user types in the app's web browser. */
    public static synchronized WmsServer wms() throws Exception {
        if (wms == null) {
            wms = new WmsServer(tls());
        }
        return wms;
    }

    /**
     * The TLS context of the HTTPS servers: a key pair for "localhost" (SAN dns:localhost,
     * ip:127.0.0.1) made once by keytool in target/standin, and a trust store holding its
     * certificate. The trust store becomes javax.net.ssl.trustStore, because the app builds its
     * own contexts with SSLContext.getInstance("SSL").init(null, null, ...), which read it.
     */
    static synchronized SSLContext tls() throws Exception {
        if (tls != null) {
            return tls;
        }
        File dir = new File(System.getProperty("standin.dir", "target/standin")).getAbsoluteFile();
        dir.mkdirs();
        File keys = new File(dir, "localhost.p12");
        File trust = new File(dir, "trust.p12");
        if (!keys.exists()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", new String(PASS))
                    .redirectErrorStream(true).redirectOutput(new File(dir, "keytool.log")).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed, see " + new File(dir, "keytool.log"));
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, PASS);
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("localhost", keyStore.getCertificate("localhost"));
        try (OutputStream out = new FileOutputStream(trust)) {
            trustStore.store(out, PASS);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // for connections made with the process defaults (Zalnezo_HST.reportError)
        SSLContext.setDefault(tls);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }
}
