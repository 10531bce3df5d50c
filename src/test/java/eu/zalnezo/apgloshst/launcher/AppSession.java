package eu.zalnezo.apgloshst.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import standin.Device;
import standin.Folders;
import standin.NtripCaster;
import standin.Standins;

/**
 * A tiny text-mode "device": starts the app's LAUNCHER activity under Robolectric, prints the
 * screen as text, follows activity starts and back presses like a task stack, and takes PNG
 * screenshots. Commands (from -Dapp.commands="a;b;c" or, when that is empty, from stdin):
 * click ID [ROW] | type ID TEXT | menu | menuitem ID | back | shot [NAME] | show | help | quit, and for
 * the stand-ins of the outside hosts (stubs/standin, started with the maker's two servers before
 * the app): hosts | downloads DIR | caster [PORT] USER PASS | receiver LAT LON H FIX |
 * echosounder DEPTH | wms | received, for the camera app the device would start: camera (answers the
 * pending ACTION_IMAGE_CAPTURE with a small JPEG written to its EXTRA_OUTPUT Uri), and for what
 * Android itself answers: pickfolder PATH (the document picker's answer to a pending
 * ACTION_OPEN_DOCUMENT_TREE: a folder of this machine, served by the storage provider's stand-in, standin.Folders), bluetooth NAME
 * ADDRESS (a device found by the running Bluetooth scan) and pair ADDRESS (the user accepts
 * pairing with it: it becomes a bonded device). A request to make the device discoverable is
 * allowed at once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private int shots;
  private android.widget.Toast lastToast;
  private Intent camera; // a photo asked for (ACTION_IMAGE_CAPTURE), answered by the camera command
  /** The folder picker a screen has asked for (ACTION_OPEN_DOCUMENT_TREE), until pickfolder answers it. */
  private Intent picker;
  private boolean folders;

  @Test
  public void run() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (launch == null) {
      throw new IllegalStateException("no LAUNCHER activity in the manifest");
    }
    System.out.println("  " + Standins.hosts());
    start(launch);
    show();

    String script = System.getProperty("app.commands", "").trim();
    Iterator<String> scripted = script.isEmpty() ? null : Arrays.asList(script.split(";")).iterator();
    BufferedReader stdin =
        new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    while (!stack.isEmpty()) {
      String line;
      if (scripted != null) {
        if (!scripted.hasNext()) {
          break;
        }
        line = scripted.next().trim();
        System.out.println("> " + line);
      } else {
        System.out.print("> ");
        System.out.flush();
        line = stdin.readLine();
        if (line == null) {
          break;
        }
        line = line.trim();
      }
      if (line.isEmpty()) {
        continue;
      }
      if (!execute(line.split("\\s+", 3))) {
        break;
      }
    }
    while (!stack.isEmpty()) {
      stack.pop().pause().stop().destroy();
    }
  }

  @SuppressWarnings("deprecation") // Activity.onBackPressed: what the system calls for BACK
  private boolean execute(String[] cmd) throws Exception {
    Activity top = top();
    switch (cmd[0]) {
      case "quit":
      case "exit":
        return false;
      case "help":
        System.out.println("click ID [ROW|ITEM] | longclick ID | type ID TEXT | menu | menuitem ID | back | shot [NAME] | show | wait SECONDS | restart | tapmap LAT LON | quit");
        System.out.println("hosts | downloads DIR | caster [PORT] USER PASS | receiver LAT LON H FIX(1,2,4,5)"
            + " | echosounder DEPTH | wms | received | camera | pickfolder PATH | bluetooth NAME ADDRESS | pair ADDRESS");
        return true;
      case "hosts":
      case "downloads":
      case "caster":
      case "receiver":
      case "echosounder":
      case "wms":
      case "received":
        standin(String.join(" ", cmd).split("\\s+"));
        return true;
      case "show":
        break;
      case "restart": // the app is closed (each screen paused, stopped, destroyed) and started again; its files stay
        while (!stack.isEmpty()) {
          stack.pop().pause().stop().destroy();
        }
        for (int i = 0; i < 10; i++) { // what the closed screens still write
          Thread.sleep(100);
          shadowOf(Looper.getMainLooper()).idle();
        }
        start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        break;
      case "wait": // wait SECONDS: a person's pause (the app's clock moves on), or a host's answer
        for (int i = 0; i < 10 * Integer.parseInt(cmd[1]); i++) {
          Thread.sleep(100);
          shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        break;
      case "camera":
        if (camera == null) {
          System.out.println("  no photo asked for");
          return true;
        }
        takePhoto(top, camera);
        camera = null;
        break;
      case "bluetooth":
      case "pair":
        bluetooth(top, cmd);
        break;
      case "click":
        View clicked = find(top, cmd[1]);
        if (clicked instanceof android.widget.Spinner && cmd.length > 2) { // click SPINNER ITEM: choose it
          android.widget.Spinner spinner = (android.widget.Spinner) clicked;
          for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(cmd[2])) {
              spinner.setSelection(i);
            }
          }
        } else if (clicked instanceof android.widget.AdapterView && cmd.length > 2) { // click LIST ROW
          shadowOf((android.widget.AdapterView<?>) clicked).performItemClick(Integer.parseInt(cmd[2]));
        } else {
          clicked.performClick();
        }
        break;
      case "tapmap": // tapmap LAT LON: a tap on the main screen's map; the area there is tapped
        tapMap(Double.parseDouble(cmd[1]), Double.parseDouble(cmd[2]));
        break;
      case "longclick": // longclick ID: a long press (a quick button's clear)
        find(top, cmd[1]).performLongClick();
        break;
      case "type":
        ((EditText) find(top, cmd[1])).setText(cmd.length > 2 ? cmd[2] : "");
        break;
      case "menu":
        shadowOf(Looper.getMainLooper()).idle();
        android.view.Menu menu = optionsMenu(top);
        for (int i = 0; menu != null && i < menu.size(); i++) {
          android.view.MenuItem item = menu.getItem(i);
          System.out.println("  menu [" + idName(item.getItemId()) + "] \"" + item.getTitle() + "\"");
        }
        return true;
      case "menuitem":
        shadowOf(top).clickMenuItem(id(cmd[1]));
        break;
      case "back":
        top.onBackPressed();
        break;
      case "pickfolder":
        pickFolder(top, new File(cmd[1]).getAbsoluteFile());
        break;
      case "shot":
        System.out.println("  screenshot: " + screenshot(cmd.length > 1 ? cmd[1] : null));
        return true;
      default:
        System.out.println("  unknown command; try help");
        return true;
    }
    settle();
    if (!stack.isEmpty()) {
      show();
    }
    return true;
  }

  /** The stand-ins of the outside hosts, started and set as the commands say (stubs/standin). */
  private void standin(String[] a) throws Exception {
    switch (a[0]) {
      case "hosts":
        System.out.println("  " + Standins.hosts());
        break;
      case "downloads":
        Standins.download.folder = new File(a[1]).getAbsoluteFile();
        System.out.println("  " + Standins.hosts());
        break;
      case "caster":
        NtripCaster caster = Standins.caster(a.length > 3 ? Integer.parseInt(a[1]) : 0, a[a.length - 2], a[a.length - 1]);
        System.out.println("  caster 127.0.0.1:" + caster.port() + " mountpoint " + NtripCaster.MOUNTPOINT);
        break;
      case "receiver":
        Device receiver = Standins.receiver(Double.parseDouble(a[1]), Double.parseDouble(a[2]),
            Double.parseDouble(a[3]), Integer.parseInt(a[4]));
        System.out.println("  receiver " + receiver.host() + ":" + receiver.port());
        break;
      case "echosounder":
        Device echosounder = Standins.echosounder(Double.parseDouble(a[1]));
        System.out.println("  echosounder " + echosounder.host() + ":" + echosounder.port());
        break;
      case "wms":
        System.out.println("  wms " + Standins.wms().base() + " layers " + Standins.wms.layers.keySet());
        break;
      default: // received
        System.out.println("  web: " + Standins.web.requests + "\n  downloads: " + Standins.download.requests);
        if (Standins.caster != null) {
          System.out.println("  caster: " + Standins.caster.requests + "\n  nmea: " + Standins.caster.nmea);
        }
    }
  }

  /** A tap on the map at a place: as Google Maps does, the map tells its listener the visible area (polygon) that holds it. */
  private static void tapMap(double lat, double lon) {
    com.google.android.gms.maps.GoogleMap map = eu.zalnezo.apgloshst.Zalnezo_HST.map;
    for (com.google.android.gms.maps.model.Polygon polygon : map.polygons) {
      java.util.List<com.google.android.gms.maps.model.LatLng> p = polygon.getPoints();
      boolean in = false;
      for (int i = 0, j = p.size() - 1; i < p.size(); j = i++) {
        double ai = p.get(i).latitude, aj = p.get(j).latitude, oi = p.get(i).longitude, oj = p.get(j).longitude;
        in ^= (ai > lat) != (aj > lat) && lon < (oj - oi) * (lat - ai) / (aj - ai) + oi;
      }
      if (in && polygon.isVisible() && map.onPolygonClickListener != null) {
        map.onPolygonClickListener.onPolygonClick(polygon);
        return;
      }
    }
    System.out.println("  no area there");
  }

  /** A Bluetooth device found by the scan (bluetooth NAME ADDRESS), or paired (pair ADDRESS). */
  private static void bluetooth(Activity top, String[] cmd) {
    android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
    String words = String.join(" ", Arrays.copyOfRange(cmd, 1, cmd.length)).trim();
    String address = words.substring(words.lastIndexOf(' ') + 1);
    android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice(address);
    Intent event = new Intent().putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device);
    if (cmd[0].equals("bluetooth")) {
      shadowOf(device).setName(words.contains(" ") ? words.substring(0, words.lastIndexOf(' ')) : address);
      top.sendBroadcast(new Intent(event).setAction(android.bluetooth.BluetoothDevice.ACTION_FOUND));
      top.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
      return;
    }
    java.util.Set<android.bluetooth.BluetoothDevice> bonded = new java.util.LinkedHashSet<>(adapter.getBondedDevices());
    bonded.add(device);
    shadowOf(adapter).setBondedDevices(bonded);
    shadowOf(device).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
    top.sendBroadcast(new Intent(event).setAction(android.bluetooth.BluetoothDevice.ACTION_BOND_STATE_CHANGED));
  }

  /**
   * Answers the open folder picker, as Android's picker does, with the tree URI of a folder of this
   * machine served by the storage provider's stand-in (standin.Folders).
   */
  private void pickFolder(Activity top, File folder) {
    if (picker == null || !folder.isDirectory()) {
      System.out.println(picker == null ? "  no folder picker is open" : "  no folder " + folder);
      return;
    }
    if (!folders) {
      Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
      folders = true;
    }
    shadowOf(top).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Folders.tree(folder)));
    picker = null;
  }

  /** Runs posted work, then follows started and finished activities like the system would. */
  private void settle() {
    shadowOf(Looper.getMainLooper()).idle();
    android.widget.Toast toast = ShadowToast.getLatestToast();
    if (toast != null && toast != lastToast) {
      lastToast = toast;
      System.out.println("  toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }
    Intent next;
    while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivity()) != null) {
      if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
        camera = next;
        System.out.println("  (the camera is asked for a photo: camera)");
        continue;
      }
      if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(next.getAction())) {
        picker = next;
        System.out.println("  (the document picker asks for a folder: pickfolder PATH)");
        continue;
      }
      if (android.bluetooth.BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE.equals(next.getAction())) {
        System.out.println("  (the system asks to make this device discoverable: allowed)");
        shadowOf(top()).receiveResult(next, next.getIntExtra(android.bluetooth.BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120), null);
        continue;
      }
      if (next.getComponent() == null && RuntimeEnvironment.getApplication().getPackageManager()
          .resolveActivity(next, 0) == null) {
        // another app's job (a web page, the store, a share): the device would open it
        System.out.println("  (asks the system: " + next.getAction() + " " + next.getDataString() + ")");
        continue;
      }
      stack.peek().pause().stop();
      start(next);
    }
    while (!stack.isEmpty() && top().isFinishing()) {
      Activity done = stack.pop().pause().stop().destroy().get();
      if (!stack.isEmpty()) {
        try { // the result goes back to the screen that started it for a result, as Android does
          shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
          // started without startActivityForResult
        }
        stack.peek().restart().resume();
        System.out.println("  (back to " + top().getClass().getSimpleName() + ")");
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** What the device's camera app does: writes a small JPEG to EXTRA_OUTPUT and answers RESULT_OK. */
  public static void takePhoto(Activity asker, Intent request) throws Exception {
    Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    photo.eraseColor(0xff4a7f3a);
    android.net.Uri output = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    try (OutputStream out = asker.getContentResolver().openOutputStream(output)) {
      photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(asker).receiveResult(request, Activity.RESULT_OK, null);
  }

  @SuppressWarnings("unchecked")
  private void start(Intent intent) {
    String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
    if (name == null) {
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
      name = info.activityInfo.name;
    }
    try {
      Class<? extends Activity> cls =
          (Class<? extends Activity>) Class.forName(name, true, AppSession.class.getClassLoader());
      stack.push(Robolectric.buildActivity(cls, intent).setup());
      shadowOf(Looper.getMainLooper()).idle();
      System.out.println("  (started " + cls.getSimpleName() + ")");
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private Activity top() {
    return stack.peek().get();
  }

  private void show() {
    Activity a = top();
    System.out.println("=== " + a.getClass().getName() + " \"" + a.getTitle() + "\"");
    print(a.getWindow().getDecorView(), 0);
    if (dialog() != null) { // a dialog over the screen: its buttons are button1 (yes), button2 (no), button3
      System.out.println("--- dialog");
      print(dialog().getWindow().getDecorView(), 0);
    }
  }

  private static android.app.Dialog dialog() {
    android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d : null;
  }

  private void print(View v, int depth) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    String id = v.getId() == View.NO_ID ? null : idName(v.getId());
    String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
    boolean interesting = id != null || (text != null && !text.isEmpty());
    int childDepth = depth;
    if (interesting) {
      StringBuilder sb = new StringBuilder("  ".repeat(depth + 1));
      sb.append(v.getClass().getSimpleName());
      if (id != null) {
        sb.append(" [").append(id).append(']');
      }
      if (text != null) {
        sb.append(" \"").append(text).append('"');
      }
      if (v instanceof CompoundButton) {
        sb.append(((CompoundButton) v).isChecked() ? " (checked)" : " (unchecked)");
      }
      if (!v.isEnabled()) {
        sb.append(" (disabled)");
      }
      if (v.isClickable()) {
        sb.append(" (clickable)");
      }
      System.out.println(sb);
      childDepth++;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        print(g.getChildAt(i), childDepth);
      }
    }
  }

  private String idName(int id) {
    try {
      return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return "0x" + Integer.toHexString(id);
    }
  }

  private int id(String name) {
    Context c = RuntimeEnvironment.getApplication();
    int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
    if (id == 0) {
      id = c.getResources().getIdentifier(name, "id", "android");
    }
    if (id == 0) {
      throw new IllegalArgumentException("no id named " + name);
    }
    return id;
  }

  private View find(Activity a, String name) {
    View v = dialog() != null ? dialog().findViewById(id(name)) : null;
    v = v != null ? v : a.findViewById(id(name));
    if (v == null) {
      throw new IllegalArgumentException("no view with id " + name + " on this screen");
    }
    return v;
  }

  private android.view.Menu optionsMenu(Activity a) {
    android.view.Menu menu = shadowOf(a).getOptionsMenu();
    if (menu == null) { // AppCompat keeps its menu in its own action bar Toolbar
      View bar = a.findViewById(id("action_bar"));
      if (bar instanceof androidx.appcompat.widget.Toolbar) {
        menu = ((androidx.appcompat.widget.Toolbar) bar).getMenu();
      }
    }
    return menu;
  }

  private File screenshot(String name) throws Exception {
    View root = top().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    File file = new File(dir, (name != null ? name : "app-" + (++shots)) + ".png");
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getAbsoluteFile();
  }
}
