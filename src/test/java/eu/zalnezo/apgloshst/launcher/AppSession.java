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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.Device;
import standin.Folders;
import standin.NtripCaster;
import standin.Standins;

/**
 * A tiny text-mode "device": starts the app's LAUNCHER activity under Robolectric, prints the
 * screen as text, follows activity starts and back presses like a task stack, and takes PNG
 * screenshots. Commands (from -Dapp.commands="a;b;c" or, when that is empty, from stdin):
 * click ID [ROW|ITEM] | longclick ID [ROW] | type ID[:ROW] TEXT | menu | menuitem ID | back |
 * shot [NAME] | show | wait SECONDS | restart | help | quit (ROW: the view with that id in row ROW,
 * from 0, or inside a group without a click its ROW-th view that takes one; a disabled view takes
 * no click), and for
 * the stand-ins of the outside hosts (stubs/standin, started with the maker's two servers before
 * the app): hosts | downloads DIR | caster [PORT] USER PASS | receiver LAT LON H FIX |
 * echosounder DEPTH | wms | received, for the camera app the device would start: camera (answers the
 * pending ACTION_IMAGE_CAPTURE with a small JPEG written to its EXTRA_OUTPUT Uri), and for what
 * Android itself answers: pickfolder PATH (the document picker's answer to a pending
 * ACTION_OPEN_DOCUMENT_TREE: a folder of this machine, served by the storage provider's stand-in, standin.Folders), bluetooth NAME
 * ADDRESS (a device found by the running Bluetooth scan) and pair ADDRESS (the user accepts
 * pairing with it: it becomes a bonded device). A request to make the device discoverable is
 * allowed at once.
 *
 * <p>pickfile PATH answers a pending ACTION_OPEN_DOCUMENT with a file of this machine, served by
 * standin.Folders as pickfolder's folder is. A result goes to the screen that asked for it
 * (startActivityForResult), as Android hands it, also when a wait screen has come on top.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = standin.StandinBluetoothDevice.class)
public class AppSession {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private int shots;
  private android.widget.Toast lastToast;
  private Intent camera; // a photo asked for (ACTION_IMAGE_CAPTURE), answered by the camera command
  /** The document picker a screen has asked for (ACTION_OPEN_DOCUMENT_TREE or ACTION_OPEN_DOCUMENT), until pickfolder or pickfile answers it. */
  private Intent picker;
  private boolean folders;
  /** For each screen or picker started for a result: the screen that asked, and its request code. */
  private final java.util.Map<Object, Activity> askers = new java.util.IdentityHashMap<>();
  private final java.util.Map<Object, Integer> requestCodes = new java.util.IdentityHashMap<>();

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
        System.out.println("click ID [ROW|ITEM] | longclick ID [ROW] | type ID[:ROW] TEXT | menu | menuitem ID | back | shot [NAME] | show | wait SECONDS | restart | tapmap LAT LON | quit");
        System.out.println("hosts | downloads DIR | caster [PORT] USER PASS | receiver LAT LON H FIX(1,2,4,5)|off"
            + " | echosounder DEPTH|off | wms | received | camera | pickfolder PATH | pickfile PATH | bluetooth [receiver|echosounder] NAME ADDRESS | pair ADDRESS");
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
      case "click": // click ID [ROW|ITEM]: a list's row, a drop-down's item, or the view with the id in row ROW
        View clicked = find(top, cmd[1]);
        boolean choose = clicked instanceof android.widget.AdapterView && cmd.length > 2;
        clicked = cmd.length > 2 && !choose ? find(top, cmd[1] + ":" + cmd[2]) : clicked;
        if (!clicked.isEnabled()) { // a person's tap on a disabled view does nothing
          System.out.println("  (" + cmd[1] + " is disabled)");
        } else if (choose && clicked instanceof android.widget.Spinner) { // click SPINNER ITEM: choose it
          android.widget.Spinner spinner = (android.widget.Spinner) clicked;
          for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(cmd[2])) {
              spinner.setSelection(i, false); // once, from its list: the layout tells the listener
              break;
            }
          }
        } else if (choose) { // click LIST ROW
          shadowOf((android.widget.AdapterView<?>) clicked).performItemClick(Integer.parseInt(cmd[2]));
        } else {
          clicked.performClick();
        }
        break;
      case "tapmap": // tapmap LAT LON: a tap on the main screen's map; the area there is tapped
        tapMap(Double.parseDouble(cmd[1]), Double.parseDouble(cmd[2]));
        break;
      case "longclick": // longclick ID [ROW]: a long press (a quick button's clear)
        View pressed = find(top, cmd.length > 2 ? cmd[1] + ":" + cmd[2] : cmd[1]);
        if (pressed.isEnabled()) {
          pressed.performLongClick();
        } else {
          System.out.println("  (" + cmd[1] + " is disabled)");
        }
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
      case "pickfile":
        pick(new File(cmd[1]).getAbsoluteFile(), cmd[0].equals("pickfolder"));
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
    if (a.length == 2 && a[1].equals("off") && (a[0].equals("receiver") || a[0].equals("echosounder"))) { // its streams end
      Standins.off(a[0]);
      System.out.println("  " + a[0] + " off");
      return;
    }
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
        if (Standins.receiver != null) {
          System.out.println("  receiver: " + Standins.receiver.corrections.size() + " RTCM 3 messages " + new java.util.TreeSet<>(Standins.receiver.corrections));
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

  /**
   * A Bluetooth device found by the scan (bluetooth [receiver|echosounder] NAME ADDRESS; a receiver
   * unless told), or paired (pair ADDRESS); the stand-in of its kind stands behind its socket.
   */
  private static void bluetooth(Activity top, String[] cmd) {
    android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
    String words = String.join(" ", Arrays.copyOfRange(cmd, 1, cmd.length)).trim();
    String kind = words.startsWith("echosounder ") ? "echosounder" : "receiver";
    words = words.startsWith(kind + " ") ? words.substring(kind.length() + 1) : words;
    String address = words.substring(words.lastIndexOf(' ') + 1);
    if (cmd[0].equals("bluetooth")) {
      Standins.bluetooth.put(address, kind);
    } else {
      Standins.bluetooth.putIfAbsent(address, kind);
    }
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
   * Answers the open document picker, as Android's picker does, with the tree URI of a folder
   * (pickfolder) or the document URI of a file (pickfile) of this machine, served by the storage
   * provider's stand-in (standin.Folders).
   */
  private void pick(File f, boolean folder) {
    String what = folder ? "folder" : "file";
    boolean open = picker != null && Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.getAction()) == folder;
    if (!open || (folder ? !f.isDirectory() : !f.isFile())) {
      System.out.println(!open ? "  no " + what + " picker is open" : "  no " + what + " " + f);
      return;
    }
    if (!folders) {
      Robolectric.setupContentProvider(Folders.class, Folders.AUTHORITY);
      folders = true;
    }
    Intent asked = picker;
    picker = null;
    answer(asked, Activity.RESULT_OK, new Intent().setData(folder ? Folders.tree(f) : Folders.document(f)));
  }

  /** Runs posted work, then follows started and finished activities like the system would. */
  private void settle() {
    shadowOf(Looper.getMainLooper()).idle();
    android.widget.Toast toast = ShadowToast.getLatestToast();
    if (toast != null && toast != lastToast) {
      lastToast = toast;
      System.out.println("  toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }
    ShadowActivity.IntentForResult started;
    while (!stack.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
      Intent next = started.intent;
      if (started.requestCode >= 0) { // kept for its answer
        askers.put(next, caller());
        requestCodes.put(next, started.requestCode);
      }
      if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
        camera = next;
        System.out.println("  (the camera is asked for a photo: camera)");
        continue;
      }
      if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(next.getAction()) || Intent.ACTION_OPEN_DOCUMENT.equals(next.getAction())) {
        picker = next;
        System.out.println(Intent.ACTION_OPEN_DOCUMENT.equals(next.getAction())
            ? "  (the document picker asks for a file: pickfile PATH)" : "  (the document picker asks for a folder: pickfolder PATH)");
        continue;
      }
      if (android.bluetooth.BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE.equals(next.getAction())) {
        System.out.println("  (the system asks to make this device discoverable: allowed)");
        answer(next, next.getIntExtra(android.bluetooth.BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120), null);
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
      if (askers.containsKey(next)) {
        askers.put(top(), askers.remove(next));
        requestCodes.put(top(), requestCodes.remove(next));
      }
    }
    ActivityController<? extends Activity> done;
    while ((done = finished()) != null) { // the top one, or one under a screen started since
      boolean wasTop = done == stack.peek();
      stack.remove(done);
      done.close();
      if (wasTop && !stack.isEmpty()) {
        stack.peek().restart();
      }
      // the result goes back to the screen that started it for a result, as Android does
      answer(done.get(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
      if (wasTop && !stack.isEmpty()) {
        stack.peek().resume();
        System.out.println("  (back to " + top().getClass().getSimpleName() + ")");
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
    if (!stack.isEmpty() && shadowOf(top()).peekNextStartedActivityForResult() != null) {
      settle(); // what a screen started on its result or as it came back
    }
  }

  /**
   * The screen that asked for a result: the one whose startActivityForResult set its
   * mStartedActivity since the last look (set back here), else the top one.
   */
  private Activity caller() {
    for (ActivityController<? extends Activity> c : stack) {
      if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(c.get(), "mStartedActivity")) {
        org.robolectric.util.ReflectionHelpers.setField(c.get(), "mStartedActivity", false);
        return c.get();
      }
    }
    return top();
  }

  /** A screen that has finished, the top one first, or null. */
  private ActivityController<? extends Activity> finished() {
    for (ActivityController<? extends Activity> c : stack) {
      if (c.get().isFinishing()) {
        return c;
      }
    }
    return null;
  }

  /**
   * Hands a result (of a finished screen, or of a picker's answer) to the screen that asked for it
   * under its request code, as Android does; what was started without one answers nothing.
   */
  private void answer(Object asked, int resultCode, Intent data) {
    Activity asker = askers.remove(asked);
    Integer requestCode = requestCodes.remove(asked);
    if (asker != null && !asker.isDestroyed()) {
      shadowOf(asker).internalCallDispatchActivityResult(null, requestCode, resultCode, data);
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

  /**
   * The view a name gives, on the dialog open over the screen or on the screen: ID, or ID:N, the
   * N-th view with that id (from 0; the one in row N of a list). Where the id names one group that
   * takes no click and is no list, the N-th view inside it that takes one (the colour screen's
   * swatches, which have no id: LLT_KKZ_kleuren:0 is colour 1).
   */
  private View find(Activity a, String name) {
    String[] n = name.split(":");
    java.util.List<View> views = new java.util.ArrayList<>();
    if (dialog() != null) {
      collect(dialog().getWindow().getDecorView(), id(n[0]), views);
    }
    collect(a.getWindow().getDecorView(), id(n[0]), views);
    if (views.size() == 1 && views.get(0) instanceof ViewGroup && !views.get(0).isClickable()
        && !(views.get(0) instanceof android.widget.AdapterView)) {
      collect(views.remove(0), View.NO_ID, views);
    }
    int nth = n.length > 1 ? Integer.parseInt(n[1]) : 0;
    if (nth >= views.size()) {
      throw new IllegalArgumentException("no view " + name + " on this screen");
    }
    return views.get(nth);
  }

  /** The views from v down, in screen order, that have the id, or for NO_ID that take a click. */
  private static void collect(View v, int id, java.util.List<View> views) {
    if (id == View.NO_ID ? v.isClickable() : v.getId() == id) {
      views.add(v);
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      collect(((ViewGroup) v).getChildAt(i), id, views);
    }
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
