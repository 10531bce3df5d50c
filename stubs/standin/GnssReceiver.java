/*
 * Stand-in for a GNSS receiver (the app's WiFi connection method: it connects to an IP address and
 * port and reads NMEA 0183). Once a second it sends GGA, RMC, GSA and GST for the position it is
 * given (latitude, longitude in degrees, height in metres given as the GGA altitude with geoid
 * separation 0, fix quality 1 single, 2 DGPS, 4 RTK fixed, 5 RTK float), with the time of this
 * machine's clock in UTC and correct checksums. The position can be changed while it runs. It
 * reads the corrections a client sends it (RTCM 3 frames) and keeps the number of each message
 * that came with a right CRC.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GnssReceiver extends Device {
    private double lat, lon, height;
    private int fix;
    /** The message numbers of the RTCM 3 frames received, in the order they came. */
    public final List<Integer> corrections = Collections.synchronizedList(new ArrayList<>());

    GnssReceiver(int port) throws IOException {
        super(port, 1000);
    }

    public synchronized void set(double lat, double lon, double height, int fix) {
        this.lat = lat;
        this.lon = lon;
        this.height = height;
        this.fix = fix;
    }

    /** Reads RTCM 3 frames: 0xD3, 6 zero bits and a 10-bit length, the message, CRC-24Q. */
    @Override
    void hear(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        while (true) {
            if (data.readUnsignedByte() != 0xD3) {
                continue;
            }
            byte[] message = new byte[data.readUnsignedShort() & 0x3FF];
            byte[] crc = new byte[3];
            data.readFully(message);
            data.readFully(crc);
            byte[] frame = NtripCaster.frame(message);
            if (message.length > 1 && Arrays.equals(crc, Arrays.copyOfRange(frame, frame.length - 3, frame.length))) {
                corrections.add((message[0] & 0xFF) << 4 | (message[1] & 0xFF) >> 4);
            }
        }
    }

    @Override
    synchronized String lines() {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        String time = now.format(DateTimeFormatter.ofPattern("HHmmss.SS"));
        String position = angle(Math.abs(lat), 2) + (lat < 0 ? ",S," : ",N,") + angle(Math.abs(lon), 3) + (lon < 0 ? ",W" : ",E");
        boolean corrected = fix != 1;
        // one sigma in metres: RTK fixed, RTK float, DGPS, single
        double sigma = fix == 4 ? 0.01 : fix == 5 ? 0.2 : fix == 2 ? 0.5 : 2.5;
        String mode = fix == 4 ? "R" : fix == 5 ? "F" : fix == 2 ? "D" : "A";
        return sentence(String.format(Locale.ROOT, "GPGGA,%s,%s,%d,10,0.8,%.3f,M,0.0,M,%s,%s",
                        time, position, fix, height, corrected ? "1.0" : "", corrected ? "0000" : ""))
                + sentence(String.format(Locale.ROOT, "GPRMC,%s,A,%s,0.00,0.00,%s,,,%s",
                        time, position, now.format(DateTimeFormatter.ofPattern("ddMMyy")), mode))
                + sentence("GPGSA,A,3,02,05,07,09,13,16,20,26,29,30,,,1.5,0.8,1.3")
                + sentence(String.format(Locale.ROOT, "GPGST,%s,%.3f,%.3f,%.3f,0.0,%.3f,%.3f,%.3f",
                        time, sigma, sigma, sigma, sigma, sigma, 2 * sigma));
    }

    /** Degrees as NMEA's (d)ddmm.mmmmmmm. */
    private static String angle(double degrees, int width) {
        int whole = (int) degrees;
        return String.format(Locale.ROOT, "%0" + width + "d%010.7f", whole, (degrees - whole) * 60);
    }

    /** "$" + body + "*" + the XOR of the body's characters in two hex digits + CR LF. */
    static String sentence(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format("$%s*%02X\r\n", body, sum);
    }
}
