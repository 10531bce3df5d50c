/*
 * What the two device stand-ins (GnssReceiver, Echosounder) share: a device that sends text lines
 * at a fixed interval to every client of its TCP port on 127.0.0.1 (the app's WiFi connection),
 * or into any other stream handed to feed() or serve(), such as the input of a Bluetooth socket,
 * and reads what the client sends it (hear).
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public abstract class Device implements AutoCloseable {
    public volatile long intervalMillis;
    private final ServerSocket server;

    Device(int port, long intervalMillis) throws IOException {
        this.intervalMillis = intervalMillis;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        NtripCaster.start(() -> {
            while (!server.isClosed()) {
                Socket client = server.accept();
                NtripCaster.start(() -> {
                    try (client) {
                        serve(client.getInputStream(), client.getOutputStream());
                    }
                });
            }
        });
    }

    /** The lines of one interval, each ending in CR LF. */
    abstract String lines();

    /** Reads what a client sends the device until it ends; this one only takes it in. */
    void hear(InputStream in) throws IOException {
        in.transferTo(OutputStream.nullOutputStream());
    }

    /** One client: what it sends is read (hear) while the lines go to it; out is closed when they stop. */
    public void serve(InputStream in, OutputStream out) throws Exception {
        NtripCaster.start(() -> hear(in));
        try (out) {
            feed(out);
        }
    }

    /** Writes the lines every interval until the stream fails or the device is closed. */
    public void feed(OutputStream out) throws IOException, InterruptedException {
        while (!server.isClosed()) {
            out.write(lines().getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread.sleep(intervalMillis);
        }
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
