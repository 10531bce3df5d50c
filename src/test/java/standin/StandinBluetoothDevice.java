/*
 * Stand-in for the Bluetooth link to a device (a Robolectric shadow of BluetoothDevice, named in
 * @Config(shadows) by the launcher and the tests): a device offered at an address of
 * Standins.bluetooth opens an RFCOMM socket of its own, whose input is the lines of its stand-in
 * (GnssReceiver or Echosounder) and whose output that stand-in reads. A device whose stand-in is
 * not running is out of reach: connect() fails as Android's does. Robolectric's own shadow gives
 * every device one shared socket with nothing behind it; other addresses still get that one.
 */
package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import java.io.IOException;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

@Implements(BluetoothDevice.class)
public class StandinBluetoothDevice extends ShadowBluetoothDevice {
  @RealObject private BluetoothDevice device;

  @Implementation
  @Override
  protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
    if (!Standins.bluetooth.containsKey(device.getAddress())) {
      return super.createRfcommSocketToServiceRecord(uuid);
    }
    BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
    ShadowBluetoothSocket link = Shadow.extract(socket);
    Device stand = Standins.bluetoothDevice(device.getAddress());
    if (stand == null) {
      link.setConnectException(new IOException("read failed, socket might closed or timeout, read ret: -1"));
      socket.close();
    } else {
      NtripCaster.start(() -> stand.serve(link.getOutputStreamSink(), link.getInputStreamFeeder()));
    }
    return socket;
  }
}
