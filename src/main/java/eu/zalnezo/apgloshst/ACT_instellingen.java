/*
 * Edits the app's settings on one screen. onCreate splits the string extras into views. The land,
 * ellipsoid and coordinate-system spinners then refill each other in turn, each one searching the
 * shared rawLines lists. Picking a coordinate system checks for its transformation files and
 * switches the save button to a download icon when one is missing. startDownload, when called,
 * fetches the first missing file, and DownloadTask.onPostExecute moves on to the next file using
 * the step code kept in bstndwnld. walkThrough runs again after each spinner change and locks
 * every control except the one its stepIndex names.
 */
package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import eu.zalnezo.apglossurveywizard.R;

import app.listeners.AntennaHeightClickListener;
import app.listeners.AzimuthSettingClick;
import app.listeners.CenterLongitudeClickListener;
import app.listeners.CentralMeridianClickListener;
import app.listeners.CodeMethodRadioListener;
import app.listeners.DataFileChecker;
import app.listeners.DialogCancelListener;
import app.listeners.DialogShowListener;
import app.listeners.FalseEastingClick;
import app.listeners.FalseNorthingClickListener;
import app.listeners.GisMethodCheckListener;
import app.listeners.InstellingenXClickListener;
import app.listeners.LatitudeClickListener;
import app.listeners.LatitudeOpenClickListener;
import app.listeners.MapTypeChangeListener;
import app.listeners.MaxDeviationClickListener;
import app.listeners.OpenMapClickListener;
import app.listeners.OpslaanClickListener;
import app.listeners.RectifiedGridAngleClickListener;
import app.listeners.ResetSettingsClickListener;
import app.listeners.ScaleFactorClickListener;
import app.listeners.SettingsCancelClickListener;
import app.listeners.SettingsClearListener;
import app.listeners.SettingsDividedByFClickListener;
import app.listeners.SettingsStandardParallel1ClickListener;
import app.listeners.SettingsToggleListener;
import app.listeners.SettingsValueClickListener;
import app.listeners.SettingsWalkthroughClickListener;
import app.listeners.SettingsYPositionListener;
import app.listeners.SettingsZClickListener;
import app.listeners.ShiftToggleClickListener;
import app.listeners.ShowHiddenViewsListener;
import app.listeners.StandardParallel2ClickListener;
import app.listeners.StartYMeasureListener;
import app.listeners.ValidityModeListener;
import app.listeners.XPositionClickListener;
import app.listeners.ZPositionClickListener;

import app.text.TextHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

// settings
/**
 * Settings screen. It takes every setting as a string extra from the starting intent and shows it
 * for editing. It builds the land, ellipsoid and coordinate system choices from a raw resource and
 * listens to the motion and magnetic sensors.
 *
 * Settings screen whose controls are locked and unlocked as one group through enableControls and
 * disableControls. Widths are scaled from Zalnezo_HST.xB in updateWidths.
 *
 * Screen with a step-by-step walkthrough over its spinners and confirm button.
 *
 * Settings screen that collects values returned from helper activities through onActivityResult
 * and writes them into the matching fields and views.
 *
 * Hosts the spinner row adapters, each of which reads its labels from one of the string array
 * fields below by row position.
 */
public class ACT_instellingen extends AppCompatActivity implements SensorEventListener
{
	// declarations

	public ArrayList<String> al_0001;
	public ImageView iv_0001;
	public LinearLayout.LayoutParams lp_0001;
	public ImageButton ib_0001;
	public RadioGroup rgrp_0001;
	public String str_0001;
	public ArrayList<String> al_0002;
	public ImageView iv_0002;
	public LinearLayout.LayoutParams lp_0002;
	public ImageButton ib_0002;
	public RadioGroup rgrp_0002;
	public String str_0002;
	public String[] arr_0001;
	public ImageView iv_0003;
	public LinearLayout.LayoutParams lp_0003;
	public LinearLayout.LayoutParams lp_0004;
	public RadioGroup rgrp_0003;
	public String str_0003;
	public String str_0004;
	public ImageView iv_0004;
	public LinearLayout.LayoutParams lp_0005;
	public LinearLayout.LayoutParams lp_0006;
	public RadioGroup rgrp_0004;
	public String str_0005;
	public String str_0006;
	public ImageView iv_0005;
	public LinearLayout.LayoutParams lp_0007;
	public String str_0007;
	public RadioGroup rgrp_0005;
	public String str_0008;
	public DecimalFormatSymbols dfs;
	public ImageView iv_0006;
	public LinearLayout.LayoutParams lp_0008;
	public RadioGroup rgrp_0006;
	public String str_0009;
	public DecimalFormat df;
	public ImageView iv_0007;
	public LinearLayout.LayoutParams lp_0009;
	public TextView tv_0001;
	public RadioGroup rgrp_0007;
	public String str_0010;
	public double dbl_0001;
	public ImageView iv_0008;
	public LinearLayout.LayoutParams lp_0010;
	public TextView tv_0002;
	public TableRow tr_0001;
	public Float flt_0001;
	public String str_0011;
	public ImageView iv_0009;
	public LinearLayout.LayoutParams lp_0011;
	public TextView tv_0003;
	public TableRow tr_0002;
	public Float flt_0002;
	/**
	 * Rebuilt on each startDownload pass that reads shift-point entries. It joins the first '|'
	 * piece of every '&' entry with '|' so that the names can be split again into fles.
	 */
	public StringBuilder sb;
	public ImageView iv_0010;
	public LinearLayout.LayoutParams lp_0012;
	public TextView tv_0004;
	public TableRow tr_0003;
	public TableLayout tl_0001;
	/**
	 * Set by startDownload to the missing shift-point file's position plus two, the same number
	 * that goes into bstndwnld. For example, a missing fles[1] gives 3.
	 */
	public int downloadNumber;
	public ImageView iv_0011;
	public LinearLayout.LayoutParams lp_0013;
	public TextView tv_0005;
	public TableRow tr_0004;
	public TableLayout tl_0002;
	/**
	 * Shift-point file names of the selected system, in resource order. startDownload builds this
	 * array, and DownloadTask.onPostExecute reads it at the step number minus two. It therefore
	 * has to stay the same array while a numbered download chain is running.
	 */
	public String[] fles;
	public ImageView iv_0012;
	public LinearLayout.LayoutParams lp_0014;
	public TextView tv_0006;
	public TableRow tr_0005;
	public TableLayout tl_0003;
	/**
	 * Set by startDownload. True means downloadFile is fetched at once under step code "i1", with
	 * no existence check. That happens when field 17 of the matched line is "go" or when field 19
	 * is empty.
	 */
	public Boolean gefi;
	public CheckBox cb_0001;
	public LinearLayout.LayoutParams lp_0015;
	public TextView tv_0007;
	public TableRow tr_0006;
	public TableLayout tl_0004;
	/**
	 * Field 17 of the resource line matched in startDownload. Only its comparison with "go" is
	 * used.
	 */
	public String vdts;
	public ImageView iv_0013;
	public LinearLayout.LayoutParams lp_0016;
	public TextView tv_0008;
	public TableRow tr_0007;
	public String str_0012;
	/**
	 * The '&' pieces of vsrts. Each piece holds a file name before its first '|', followed by
	 * further '|' parts that startDownload does not read.
	 */
	public String[] InvTab;
	public ImageView iv_0014;
	public LinearLayout.LayoutParams lp_0017;
	public LinearLayout.LayoutParams lp_0018;
	public TableRow tr_0008;
	public String str_0013;
	public String vals;
	public ImageView iv_0015;
	public TextView tv_0009;
	public LinearLayout.LayoutParams lp_0019;
	public TableRow tr_0009;
	public String[] arr_0002;
	public String[] valsParts;
	public ImageView iv_0016;
	public TextView tv_0010;
	public LinearLayout.LayoutParams lp_0020;
	public TableRow tr_0010;
	public String[] arr_0003;
	/**
	 * Loop index shared by both loops in startDownload. When the existence loop stops at a missing
	 * file, the for statement has already stepped once more, so it ends one past that file's
	 * position.
	 */
	public int fileIndex;
	public ImageView iv_0017;
	public TextView tv_0011;
	public LinearLayout.LayoutParams lp_0021;
	public TableRow tr_0011;
	/**
	 * Current line of the raw resource while startDownload scans it; null once the reader is
	 * exhausted.
	 */
	public String line;
	/**
	 * Field 19 of the matched resource line: '&' separated shift-point entries, empty when the
	 * system has none.
	 */
	public String vsrts;
	public ImageView iv_0018;
	public TextView tv_0012;
	public LinearLayout.LayoutParams lp_0022;
	public TableRow tr_0012;
	/**
	 * The "~" separated fields of the line being scanned in startDownload.
	 */
	public String[] lineParts;
	public ImageView iv_0019;
	public TextView tv_0013;
	public LinearLayout.LayoutParams lp_0023;
	public TableRow tr_0013;
	public HashSet<String> hs_0001;
	public ImageView iv_0020;
	public TextView tv_0014;
	public LinearLayout.LayoutParams lp_0024;
	public TableRow tr_0014;
	public HashSet<String> hs_0002;
	/**
	 * Name of the file being fetched. doInBackground builds its output path from this field, and
	 * onPostExecute names it in its toast and error report. It is set before each execute and has
	 * to stay unchanged until that task has finished.
	 */
	public String downloadFile;
	public ImageView iv_0021;
	public TextView tv_0015;
	public LinearLayout.LayoutParams lp_0025;
	public TableRow tr_0015;
	public HashSet<String> hs_0003;
	public ImageView iv_0022;
	public TextView tv_0016;
	public LinearLayout.LayoutParams lp_0026;
	public TableRow tr_0016;
	public String str_0014;
	public ImageView iv_0023;
	public TextView tv_0017;
	public LinearLayout.LayoutParams lp_0027;
	public LinearLayout.LayoutParams lp_0028;
	public String str_0015;
	/**
	 * Step code of the running download chain. startDownload sets it and
	 * DownloadTask.onPostExecute reads it to choose the next file. "b1", "g1", "n1" and "n2" lead
	 * to one more fixed file; "b6", "g6", "n3" and "i1" end the chain; any other value is parsed
	 * as a number pointing into fles.
	 */
	public String bstndwnld;
	public ImageView iv_0024;
	public TextView tv_0018;
	public LinearLayout.LayoutParams lp_0029;
	public LinearLayout.LayoutParams lp_0030;
	public String str_0016;
	public LinearLayout ll_0001;
	public ImageView iv_0025;
	public TextView tv_0019;
	public SharedPreferences prfs_0;
	public LinearLayout.LayoutParams lp_0031;
	public String str_0017;
	public LinearLayout ll_0002;
	public ImageView iv_0026;
	public TextView tv_0020;
	public RadioButton rb_0001;
	public RadioGroup rgrp_0008;
	public String str_0018;
	public String[] arr_0004;
	public ImageView iv_0027;
	public TextView tv_0021;
	public RadioButton rb_0002;
	public String str_0019;
	public String[] arr_0005;
	public int int_0001;
	public ImageView iv_0028;
	public TextView tv_0022;
	public RadioButton rb_0003;
	public String str_0020;
	public String str_0021;
	public String str_0022;
	/**
	 * Stream on the raw coordinate-system resource opened by startDownload. It is wrapped in lezer
	 * and closed through that reader.
	 */
	public InputStream coordinateStream;
	public TextView tv_0023;
	public RadioButton rb_0004;
	public RadioGroup rgrp_0009;
	public String[] arr_0006;
	public TextView tv_0024;
	public ImageView iv_0029;
	public TextView tv_0025;
	public RadioButton rb_0005;
	/**
	 * Sensor service looked up in onCreate. onResume and onPause use it to attach and detach this
	 * activity as listener.
	 */
	public SensorManager mySensorManager;
	public String str_0023;
	public TextView tv_0026;
	public Spinner spnr_0004;
	public TextView tv_0027;
	public RadioButton rb_0006;
	public Sensor sensor_0001;
	public String str_0024;
	public TextView tv_0028;
	public TextView tv_0029;
	public RadioButton rb_0007;
	public Sensor sensor_0002;
	public String[] arr_0007;
	public LinearLayout.LayoutParams lp_0032;
	public ImageView iv_0030;
	public TextView tv_0030;
	public RadioButton rb_0008;
	public Sensor sensor_0003;
	/**
	 * Ad banner from the layout. It loads an ad only when the "advertentie" extra is "ja" and is
	 * hidden otherwise.
	 */
	public AdView advertisementView;
	public LinearLayout.LayoutParams lp_0033;
	public TextView tv_0031;
	public RadioButton rb_0009;
	/**
	 * The "advertentie" extra as received. It is passed on unchanged to every waiting screen
	 * started for a download, both in startDownload and in DownloadTask.onPostExecute.
	 */
	public String advertisement;
	public LinearLayout.LayoutParams lp_0034;
	public Spinner spnr_0005;
	public TextView tv_0032;
	public RadioButton rb_0010;
	public Spinner spnr_0006;
	public LinearLayout ll_0003;
	public Spinner spnr_0007;
	public TextView tv_0033;
	public RadioButton rb_0011;
	public Spinner spnr_0008;
	public String str_0025;
	public LinearLayout.LayoutParams lp_0035;
	public Spinner spnr_0009;
	public TextView tv_0034;
	public RadioButton rb_0012;
	public SharedPreferences.Editor prfs_1;
	public String[] arr_0008;
	public ImageView iv_0031;
	public LinearLayout.LayoutParams lp_0036;
	public TextView tv_0035;
	public RadioButton rb_0013;
	public String str_0026;
	public String str_0027;
	public ImageButton ib_0003;
	public LinearLayout.LayoutParams lp_0037;
	public TextView tv_0036;
	public RadioButton rb_0014;
	public String str_0028;
	public String[] arr_0009;
	public ImageButton ib_0004;
	public LinearLayout.LayoutParams lp_0038;
	public TextView tv_0037;
	public RadioButton rb_0015;
	public String str_0029;
	public String str_0030;
	public ImageView iv_0032;
	public LinearLayout.LayoutParams lp_0039;
	public TextView tv_0038;
	public RadioButton rb_0016;
	public String str_0031;
	public String[] arr_0010;
	public ImageView iv_0033;
	public LinearLayout.LayoutParams lp_0040;
	public TextView tv_0039;
	public RadioButton rb_0017;
	public String str_0032;
	public int int_0002;
	public ImageView iv_0034;
	public LinearLayout.LayoutParams lp_0041;
	public TextView tv_0040;
	public RadioButton rb_0018;
	public String str_0033;
	public float[] floats_0001;
	public ImageView iv_0035;
	public LinearLayout.LayoutParams lp_0042;
	public String str_0034;
	public RadioButton rb_0019;
	public String str_0035;
	public float[] floats_0002;
	public ImageView iv_0036;
	public LinearLayout.LayoutParams lp_0043;
	public String str_0036;
	public RadioButton rb_0020;
	public String str_0037;
	public ImageView iv_0037;
	public LinearLayout.LayoutParams lp_0044;
	public String str_0038;
	public RadioButton rb_0021;
	public String str_0039;
	public ImageView iv_0038;
	public LinearLayout.LayoutParams lp_0045;
	public String[] arr_0011;
	public RadioButton rb_0022;
	public String str_0040;
	public ImageView iv_0039;
	public LinearLayout.LayoutParams lp_0046;
	public String str_0041;
	public String str_0042;
	public String str_0043;
	public AlertDialog.Builder dialogBuilder;
	public ImageView iv_0040;
	public LinearLayout.LayoutParams lp_0047;
	public String str_0044;
	public LinearLayout.LayoutParams lp_0048;
	public String str_0045;
	public ArrayList<String> al_0003;
	public ImageView iv_0041;
	public LinearLayout.LayoutParams lp_0049;
	public Intent intent_0001;
	public LinearLayout.LayoutParams lp_0050;
	public String str_0046;
	public ArrayList<String> al_0004;
	public ImageView iv_0042;
	public LinearLayout.LayoutParams lp_0051;
	public Intent intent_0002;
	public LinearLayout.LayoutParams lp_0052;
	public String str_0047;
	public int int_0003 = 0;
	/**
	 * True until a check in startDownload finds a missing file.
	 */
	public Boolean bestandbesta = Boolean.TRUE;
	public Boolean b_0001 = Boolean.FALSE;
	public String str_0048 = "";
	// checks that the transformation files of the selected coordinate system are present and starts downloading a missing one
	public void startDownload()
	{

		// crsEllipsoid must be non-null before the first call. "Special", "Local" and "Custom" systems
		// use fixed per-country file lists; all others are looked up in the raw resource.
		if (crsEllipsoid.equals("Special") || crsEllipsoid.equals("Local") || crsEllipsoid.equals("Custom"))
		{
			// A "World" selection needs no files. A land other than the five named here leaves
			// bestandbesta as it was and starts nothing. Each named land checks its files in a
			// fixed order, and only the first missing one is fetched here; later files are left to
			// the step code that DownloadTask.onPostExecute handles when this download finishes.
			if (TextHelper.spinnerEquals(landSpinner, "World"))
			{
				bestandbesta = true;
			} else if (TextHelper.spinnerEquals(landSpinner, "Belgium"))
			{
				// Belgium needs two files. With both missing, hbg18 is fetched under "b1", and
				// onPostExecute then checks for the ntv2 file and fetches it under "i1". With only
				// ntv2 missing, it is fetched under "b6", which ends the chain after that one
				// file.
				if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt"))
				{
					if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt"))
					{
						bestandbesta = true;
					} else
					{
						// Every download branch runs the same steps in this order: mark the files
						// as incomplete, set Zalnezo_HST.vB, open ACT_wachtscherm with the
						// download title and the advertisement extra, record the step code, then
						// create one DownloadTask, name its file and execute it.
						bestandbesta = false;
						Zalnezo_HST.vB = true;
						Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
						TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
						ic.putExtra("advertentie", advertisement);
						startActivity(ic);
						// "b6" is one of the end codes in onPostExecute, so no further Belgian
						// file follows this download.
						bstndwnld = "b6";
						// titleLabel must already be set, because its context is passed to the download
						// task.
						DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
						// The same name is used twice: appended to the base URL that
						// TextHelper.appendDownloadUrl writes, after "data/", and as the local
						// file name under the app's files/data folder that doInBackground writes
						// to.
						downloadFile = "data_belgium_bd72_etrs89_ntv2.txt";
						StringBuilder builder = new StringBuilder();
						TextHelper.appendDownloadUrl(builder, "data/");
						// doInBackground reads only the first array element, so each task fetches
						// exactly one file.
						downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
					}
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertisement);
					startActivity(ic);
					// "b1" tells onPostExecute that the ntv2 file may still be missing, so it is
					// checked and, if absent, fetched next.
					bstndwnld = "b1";
					DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
					downloadFile = "data_belgium_hbg18.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendDownloadUrl(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			} else if (TextHelper.spinnerEquals(landSpinner, "Germany"))
			{
				// Germany follows the Belgian pattern. gcg2016 goes first under "g1", whose
				// follow-up checks beta_2007; beta_2007 on its own is fetched under "g6", which
				// ends the chain.
				if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt"))
				{
					if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt"))
					{
						bestandbesta = true;
					} else
					{
						bestandbesta = false;
						Zalnezo_HST.vB = true;
						Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
						TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
						ic.putExtra("advertentie", advertisement);
						startActivity(ic);
						bstndwnld = "g6";
						DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
						downloadFile = "data_germany_beta_2007.txt";
						StringBuilder builder = new StringBuilder();
						TextHelper.appendDownloadUrl(builder, "data/");
						downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
					}
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertisement);
					startActivity(ic);
					bstndwnld = "g1";
					DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
					downloadFile = "data_germany_utm_dhdn_gcg2016.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendDownloadUrl(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			} else if (TextHelper.spinnerEquals(landSpinner, "Great Britain"))
			{
				// Great Britain needs a single file, so its step "i1" ends the chain after one
				// download.
				if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt"))
				{
					bestandbesta = true;
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertisement);
					startActivity(ic);
					bstndwnld = "i1";
					DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
					downloadFile = "data_osgb36_newlyn.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendDownloadUrl(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			} else if (TextHelper.spinnerEquals(landSpinner, "Netherlands"))
			{
				// The Netherlands needs three files in the order x2c, y2c, nlgeo04, and only the
				// first missing one is fetched here. Example with all three missing: x2c under
				// "n1", then onPostExecute fetches y2c under "n2", then nlgeo04 under "i1". With
				// x2c present and y2c missing, "n2" makes onPostExecute check nlgeo04 after y2c
				// arrives.
				if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt"))
				{
					if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt"))
					{
						if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt"))
						{
							bestandbesta = true;
						} else
						{
							bestandbesta = false;
							Zalnezo_HST.vB = true;
							Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
							TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
							ic.putExtra("advertentie", advertisement);
							startActivity(ic);
							// "n3" ends the chain, since nlgeo04 is the last of the three files.
							bstndwnld = "n3";
							DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
							downloadFile = "data_nederland_nlgeo04-punt.txt";
							StringBuilder builder = new StringBuilder();
							TextHelper.appendDownloadUrl(builder, "data/");
							downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
						}
					} else
					{
						bestandbesta = false;
						Zalnezo_HST.vB = true;
						Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
						TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
						ic.putExtra("advertentie", advertisement);
						startActivity(ic);
						bstndwnld = "n2";
						DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
						downloadFile = "data_nederland_y2c-punt.txt";
						StringBuilder builder = new StringBuilder();
						TextHelper.appendDownloadUrl(builder, "data/");
						downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
					}
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertisement);
					startActivity(ic);
					bstndwnld = "n1";
					DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
					downloadFile = "data_nederland_x2c-punt.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendDownloadUrl(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			}

		} else
		{

			// look up the transformation files of the selected coordinate system
			crsEllipsoid = "";
			// Cleared together with crsEllipsoid so that, when no line matches, all four stay empty. An
			// empty crsEllipsoid also keeps the next call out of the "Special" branch.
			downloadFile = "";
			vdts = "";
			vsrts = "";
			// The resource is found by name at run time. getIdentifier returns 0 when no raw
			// resource has that name, and openRawResource then throws before the try below, so the
			// exception leaves startDownload.
			coordinateStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
			try
			{
				// lezer is a static field that onCreate also uses, so this assignment replaces
				// whatever reader it held.
				lezer = new BufferedReader(new InputStreamReader(coordinateStream));
				while ((line = lezer.readLine()) != null)
				{
					// Fields are separated by "~". Every line needs at least four fields because
					// field 3 is tested first, and a matching line needs at least 37 because field
					// 36 is read. A shorter line throws into the catch below, and the lines after
					// it are not read. Fields 0 to 2 are land, ellipsoid and coordinate system.
					lineParts = line.split("~");
					// The loop does not stop at a match, so when several lines match, the values
					// of the last one are kept. Unlike the coordinate-system listener in onCreate,
					// this search also requires field 3 to be "1".
					if (lineParts[3].equals("1") && lineParts[0].equals(landSpinner.getSelectedItem().toString()) && lineParts[1].equals(ellipsoidSpinner.getSelectedItem().toString()) && lineParts[2].equals(coordSystemSpinner.getSelectedItem().toString()))
					{
						crsEllipsoid = lineParts[4];
						downloadFile = lineParts[36];
						vdts = lineParts[17];
						vsrts = lineParts[19];
					}
				}

				lezer.close();

			} catch (Exception e)
			{
				// On a read or parse error the four fields keep what was found before the error,
				// and the checks below carry on with those values.
				reportError(e.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
			}

			// Field 17 equal to "go", or an empty field 19, leads to a direct download of
			// downloadFile with no existence check. Otherwise the shift-point file names are first
			// gathered into fles and then checked one by one.
			gefi = false;

			if (!vdts.equals("go"))
			{
				if (vsrts.length() < 1)
				{
					gefi = true;
				} else
				{
					gefi = false;

					// "&" is not a regular-expression metacharacter, so this splits literally. The
					// '|' split below needs escaping because String.split takes a regex and a bare
					// '|' would match the empty string.
					InvTab = vsrts.split("&");
					sb = new StringBuilder();
					for (fileIndex = 0; fileIndex < InvTab.length; fileIndex++)
					{
						vals = InvTab[fileIndex];
						valsParts = vals.split("\\|");
						// The separator goes only between names. Example: vsrts
						// "a.txt|1|2&b.txt|3|4" gives InvTab {"a.txt|1|2", "b.txt|3|4"}, then
						// "a.txt|b.txt", then fles {"a.txt", "b.txt"}.
						if (fileIndex >= 1)
						{
							sb.append("|");
						}
						sb.append(valsParts[0]);

					}

					// String.split drops trailing empty strings, so an empty name in the last
					// entry leaves fles one entry shorter. For example, "a.txt|" gives {"a.txt"}.
					fles = sb.toString().split("\\|");

				}
			} else
			{
				gefi = true;
			}

			if (gefi)
			{

				Zalnezo_HST.vB = true;
				Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
				TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
				ic.putExtra("advertentie", advertisement);
				startActivity(ic);
				// "i1" ends the chain in onPostExecute, so only downloadFile is fetched on this
				// path, whatever field 19 holds.
				bstndwnld = "i1";
				DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
				StringBuilder builder = new StringBuilder();
				TextHelper.appendDownloadUrl(builder, "data/");
				downloadTask.execute(new String[] { builder.append(downloadFile).toString() });

			} else
			{

				// The main file from field 36 is checked first. Only when it exists are the
				// shift-point files checked, in order. The loop condition stops at the first
				// missing one, so at most one download starts here.
				if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", downloadFile))
				{
					bestandbesta = true;
					for (fileIndex = 0; fileIndex < fles.length && bestandbesta; fileIndex++)
					{
						if (DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", fles[fileIndex]))
						{
							bestandbesta = true;
						} else
						{
							bestandbesta = false;
							Zalnezo_HST.vB = true;
							Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
							TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
							ic.putExtra("advertentie", advertisement);
							startActivity(ic);
							// The step code is the file's position plus two, matching the
							// downloadIndex - 2 read in onPostExecute. Example: fles {"a","b","c"}
							// with "b" missing gives fileIndex 1 and step "3". onPostExecute
							// raises that to 4 and fetches fles[2]; the next step, 5, exceeds 3 +
							// 1 and the chain ends.
							bstndwnld = String.valueOf(downloadNumber = fileIndex + 2);
							DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
							downloadFile = fles[fileIndex];
							StringBuilder builder = new StringBuilder();
							TextHelper.appendDownloadUrl(builder, "data/");
							downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
						}
					}

				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putSettingsExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertisement);
					startActivity(ic);
					// Step "1" makes onPostExecute continue with 2, which is fles[0]. After the
					// main file, every shift-point file is then fetched in turn without checking
					// whether it already exists. With two names, steps 2 and 3 fetch them and 4
					// ends the chain.
					bstndwnld = "1";
					DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
					StringBuilder builder = new StringBuilder();
					TextHelper.appendDownloadUrl(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}
			}


		}

	}

    public Spinner phoneGpsSpinner, crsMethodSpinner, displaySpinner;
    /**
     * lockedText carries the lock state as text: "1" while controls are disabled and "0"
     * otherwise. onPrepareOptionsMenu reads it, which is why enableControls and disableControls
     * write it before calling invalidateOptionsMenu.
     */
    public TextView rectifiedGridAngleView,
            row13label, row14label, row15label, row16label, row17label, row18label,
            scaleFactorView, standardParallel1View, standardParallel2View,
            lockedText;
    public DecimalFormat decimalFormat;
    public String currentText;
    public LinearLayout.LayoutParams heightOptionParams, originOptionParams, leftOptionParams, rightOptionParams,
            centerOptionParams, distanceFieldParams, distanceOptionParams, intervalOptionParams,
            elevationOptionParams, falseEastingOptionParams, gridOptionParams, jitterOptionParams,
            kOptionParams, latitudeOptionParams, meridianOptionParams, northingOptionParams,
            xOptionParams, yOptionParams, zOptionParams, mOptionParams, nOptionParams,
            oOptionParams, pOptionParams, qOptionParams, rOptionParams, uOptionParams,
            vOptionParams, wOptionParams, tOptionParams,
            spinnerParams, originParams, parallelParams, scaleParams, row1Params,
            row2Params, row3Params, row4Params, row5Params, row6Params, row7Params,
            row8Params, row9Params, xRowParams, yRowParams, zRowParams;

    public LinearLayout.LayoutParams layoutParams;
    public LinearLayout.LayoutParams iconParams;
    public LinearLayout.LayoutParams iconSideParams;
    public LinearLayout.LayoutParams fullWidthParams;
    public StringBuilder logBuilder;
    public Spinner transformationSpinner, coordSystemSpinner;
    public Spinner shiftPointSpinner, unitsSpinner;
    public double elevation;
    public RadioButton codeMethodOff,
            helpOn,
            helpOff,
            mapTypeNone,
            mapTypeMap,
            mapTypeDarkMap,
            mapTypeSatellite,
            tiltOff,
            tiltOn,
            rightHanded,
            dgpsOption,
            floatOption,
            rtkOption,
            spsOption,
            validityFixTypeOption,
            validityDistanceOption, leftHanded;
    public TextView intervalLabel, jitterLabel, kLabel, latitudeLabel,
            meridianLabel, northingLabel;

    /**
     * Every width is a share of Zalnezo_HST.xB. Math.round must return an int for these
     * assignments, so xB cannot become a double without adding casts.
     */
    public void updateWidths() {

        // Worked numbers for xB = 1000, chosen so that exact and truncating division agree:
        // spinners 950, walk-through texts 750, icons 100, value fields 700, labels 1000, title
        // 650, the two 30% params 300 and every option param 250.
        spinnerParams.width = Math.round(Zalnezo_HST.xB / 100 * 95);


        walkTitleView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 75));
        instructionView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 75));



        iconParams.width = Math.round(Zalnezo_HST.xB / 10);
        iconSideParams.width = Math.round(Zalnezo_HST.xB / 10);

        // Value fields that open an editor when tapped take 70% of xB. The parameter labels below
        // take all of xB, so each label fills a row of its own.
        antennaHeightView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));

        latitudeLabel.setWidth(Math.round(Zalnezo_HST.xB));
        meridianLabel.setWidth(Math.round(Zalnezo_HST.xB));
        intervalLabel.setWidth(Math.round(Zalnezo_HST.xB));
        northingLabel.setWidth(Math.round(Zalnezo_HST.xB));
        jitterLabel.setWidth(Math.round(Zalnezo_HST.xB));
        titleLabel.setWidth(Math.round(Zalnezo_HST.xB / 100 * 65));
        kLabel.setWidth(Math.round(Zalnezo_HST.xB));





        row13label.setWidth(Math.round(Zalnezo_HST.xB));
        row14label.setWidth(Math.round(Zalnezo_HST.xB));
        row15label.setWidth(Math.round(Zalnezo_HST.xB));
        row18label.setWidth(Math.round(Zalnezo_HST.xB));
        row16label.setWidth(Math.round(Zalnezo_HST.xB));
        row17label.setWidth(Math.round(Zalnezo_HST.xB));
        aView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        azimuthView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        centralMeridianView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        inverseFlatteningView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        falseEastingView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        falseNorthingView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        geoidView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        latitudeOfCenterView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        latitudeOfOriginView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        longitudeOfCenterView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        pseudoStandardParallel1View.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        rectifiedGridAngleView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        scaleFactorView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        standardParallel1View.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        standardParallel2View.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        fixedXView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        measuredXView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        fixedYView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        measuredYView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        fixedZView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
        measuredZView.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));

        // LayoutParams objects are changed in place. The views holding them pick up the new width
        // at their next layout pass, whereas TextView.setWidth above requests a new layout by
        // itself.
        fullWidthParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);
        distanceFieldParams.width = Math.round(Zalnezo_HST.xB / 100 * 30);

        parallelParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);         originParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);

        row2Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);             row3Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        row1Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);             row4Params.width= Math.round(Zalnezo_HST.xB / 100 * 70);
        scaleParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);            row5Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);

        // Option params take a quarter each, so four fit in one row. With xB = 1000 each is 250.
        pOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);qOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        rOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        oOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);mOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        nOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        vOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);wOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        zOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);

        leftOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        rightOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);centerOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        distanceOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);        elevationOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        falseEastingOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        gridOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);heightOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        intervalOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        jitterOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);kOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        latitudeOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        meridianOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);northingOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        originOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        xOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);tOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        uOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);
        yOptionParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);layoutParams.width = Math.round(Zalnezo_HST.xB / 100 * 25);

        row6Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);row7Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        row8Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);row9Params.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        xRowParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);yRowParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);
        zRowParams.width = Math.round(Zalnezo_HST.xB / 100 * 70);

    }

    public void reportError(StackTraceElement[] StE, String FnC, String Lc, String Ps) {


        // Every failure inside is swallowed, including a missing package entry or an encoding
        // error, so reporting an error never throws back into the caller.
        try {

            // Each stack frame is followed by "~". Two frames give "a.b(C.java:1)~d.e(F.java:2)~",
            // ending with a separator.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < StE.length; i++) {
                sb.append(StE[i].toString());
                sb.append("~");
            }

            Context context = getApplicationContext();
            // The app's version name goes with every report, so the same trace can be told apart
            // between releases.
            String versie = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            // The six query parameters are, in order, the alias string resource, the version, the
            // joined trace, then FnC, Lc and Ps. The request runs on SslConnectTask, so this call
            // returns at once; the response is opened and closed but never read.
            new SslConnectTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + queryValue(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_alias)) + "&vs=" + queryValue(versie) + "&fm=" + queryValue(sb.toString()) + "&fc=" + queryValue(FnC) + "&lc=" + queryValue(Lc) + "&ip=" + queryValue(Ps));
        } catch (Exception e) {
        }
    }

    /**
     * String.valueOf turns a null argument into the text "null". URLEncoder.encode with UTF-8 then
     * turns spaces into '+' and reserved characters into %XX, so "a b&c" becomes "a+b%26c".
     */
    private static String queryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Mirror of disableControls. Both lists name the same controls, so a control locked by one is
     * unlocked by the other; a control added to one list has to be added to the other as well.
     */
    public void enableControls() {

        // A null view in the list throws, which skips the rest of the list and reports the error.
        // Because the lock text is written first, it may already read "0" while some controls are
        // still disabled.
        try {

            // "0" marks the settings as unlocked
            lockedText.setText("0");

            // invalidateOptionsMenu makes the system prepare the menu again, and
            // onPrepareOptionsMenu then reads the text just written.
            invalidateOptionsMenu();
            cancelButton.setEnabled(true);
            saveButton.setEnabled(true);
            landSpinner.setEnabled(true);
            shiftPointSpinner.setEnabled(true);
            phoneGpsSpinner.setEnabled(true);
            crsMethodSpinner.setEnabled(true);
            ellipsoidSpinner.setEnabled(true);
            transformationSpinner.setEnabled(true);
            coordSystemSpinner.setEnabled(true);
            unitsSpinner.setEnabled(true);
            dgpsOption.setEnabled(true);
            validityDistanceOption.setEnabled(true);
            validityFixTypeOption.setEnabled(true);
            displaySpinner.setEnabled(true);
            maxDeviationView.setEnabled(true);
            antennaHeightView.setEnabled(true);
            aView.setEnabled(true);
            azimuthView.setEnabled(true);
            centralMeridianView.setEnabled(true);
            inverseFlatteningView.setEnabled(true);
            falseEastingView.setEnabled(true);
            falseNorthingView.setEnabled(true);
            geoidView.setEnabled(true);
            latitudeOfCenterView.setEnabled(true);
            latitudeOfOriginView.setEnabled(true);
            longitudeOfCenterView.setEnabled(true);
            pseudoStandardParallel1View.setEnabled(true);
            rectifiedGridAngleView.setEnabled(true);
            scaleFactorView.setEnabled(true);
            standardParallel1View.setEnabled(true);
            standardParallel2View.setEnabled(true);
            shiftCheckBox.setEnabled(true);
            fixedXView.setEnabled(true);
            measuredXView.setEnabled(true);
            fixedYView.setEnabled(true);
            measuredYView.setEnabled(true);
            fixedZView.setEnabled(true);
            measuredZView.setEnabled(true);

            floatOption.setEnabled(true);
            gisMethodOn.setEnabled(true);
            gisMethodOff.setEnabled(true);
            codeMethodOn.setEnabled(true);
            codeMethodOff.setEnabled(true);
            helpOn.setEnabled(true);
            helpOff.setEnabled(true);
            tiltOn.setEnabled(true);
            tiltOff.setEnabled(true);
            mapTypeNone.setEnabled(true);
            mapTypeMap.setEnabled(true);
            mapTypeDarkMap.setEnabled(true);
            mapTypeSatellite.setEnabled(true);
            rightHanded.setEnabled(true);
            rtkOption.setEnabled(true);
            spsOption.setEnabled(true);
            followYes.setEnabled(true);
            followNo.setEnabled(true);

        } catch (Exception e) {
            reportError(e.getStackTrace(), "ACT_instellingen-FNT_functionaliteit_aanzetten","", "");
        }
    }

    public void disableControls() {

        // walkThrough calls this at every step and then unlocks only the control that step is
        // about, so each step starts from a fully locked screen.
        try {

            // "1" marks the settings as locked
            lockedText.setText("1");
            invalidateOptionsMenu();
            // The save and cancel buttons are locked as well. walkThrough's final and download
            // steps unlock saveButton again on their own.
            cancelButton.setEnabled(false);
            saveButton.setEnabled(false);
            landSpinner.setEnabled(false);
            shiftPointSpinner.setEnabled(false);
            phoneGpsSpinner.setEnabled(false);
            crsMethodSpinner.setEnabled(false);
            ellipsoidSpinner.setEnabled(false);
            coordSystemSpinner.setEnabled(false);
            transformationSpinner.setEnabled(false);
            unitsSpinner.setEnabled(false);
            dgpsOption.setEnabled(false);
            validityDistanceOption.setEnabled(false);
            validityFixTypeOption.setEnabled(false);
            displaySpinner.setEnabled(false);
            maxDeviationView.setEnabled(false);
            antennaHeightView.setEnabled(false);
            aView.setEnabled(false);
            azimuthView.setEnabled(false);
            centralMeridianView.setEnabled(false);
            inverseFlatteningView.setEnabled(false);
            falseEastingView.setEnabled(false);
            falseNorthingView.setEnabled(false);
            geoidView.setEnabled(false);
            latitudeOfCenterView.setEnabled(false);
            latitudeOfOriginView.setEnabled(false);
            longitudeOfCenterView.setEnabled(false);
            pseudoStandardParallel1View.setEnabled(false);
            rectifiedGridAngleView.setEnabled(false);
            scaleFactorView.setEnabled(false);
            standardParallel1View.setEnabled(false);
            standardParallel2View.setEnabled(false);
            shiftCheckBox.setEnabled(false);
            fixedXView.setEnabled(false);
            measuredXView.setEnabled(false);
            fixedYView.setEnabled(false);
            measuredYView.setEnabled(false);
            fixedZView.setEnabled(false);
            measuredZView.setEnabled(false);

            floatOption.setEnabled(false);
            gisMethodOn.setEnabled(false);
            gisMethodOff.setEnabled(false);
            codeMethodOn.setEnabled(false);
            codeMethodOff.setEnabled(false);
            helpOn.setEnabled(false);
            helpOff.setEnabled(false);
            tiltOn.setEnabled(false);
            tiltOff.setEnabled(false);
            mapTypeNone.setEnabled(false);
            mapTypeMap.setEnabled(false);
            mapTypeDarkMap.setEnabled(false);
            mapTypeSatellite.setEnabled(false);
            rightHanded.setEnabled(false);
            rtkOption.setEnabled(false);
            spsOption.setEnabled(false);
            followYes.setEnabled(false);
            followNo.setEnabled(false);


        } catch (Exception e) {
            reportError(e.getStackTrace(), "ACT_instellingen-FNT_functionaliteit_uitzetten", "", "");
        }
    }

    // Shows only the parameter rows used by the selected projection
    public void updateProjectionVisibility() {
        // The name comes from transformationSpinner, which offers the thirteen names built in
        // onCreate, and each of the thirteen has a case below. False easting and false northing
        // are shown for every projection, and the geoid row is not touched here.
        switch (transformationSpinner.getSelectedItem().toString()) {
            case "Transverse_Mercator":
            case "Oblique_Stereographic":
            case "Polar_Stereographic":
            case "Transverse_Mercator_South_Orientated":
                // latitudeOfCenterRow and latitudeOfOriginRow are always shown one at a time. Top is
                // only for Krovak and the two Hotine variants.
                latitudeOfCenterRow.setVisibility(View.GONE);
                latitudeOfOriginRow.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Mercator_2SP shows standard parallel 1 in place of the scale factor. Mercator_1SP
            // below swaps those two rows back. Both Mercator cases hide the central meridian.
            case "Mercator_2SP":
                latitudeOfCenterRow.setVisibility(View.GONE);
                latitudeOfOriginRow.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.GONE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.GONE);
                standardParallel1Row.setVisibility(View.VISIBLE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            case "Mercator_1SP":
                latitudeOfCenterRow.setVisibility(View.GONE);
                latitudeOfOriginRow.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.GONE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Cassini_Soldner is the only case that shows neither the scale factor nor either
            // standard parallel.
            case "Cassini_Soldner":
                latitudeOfCenterRow.setVisibility(View.GONE);
                latitudeOfOriginRow.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.GONE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            case "Lambert_Conformal_Conic_1SP":
                latitudeOfCenterRow.setVisibility(View.GONE);
                latitudeOfOriginRow.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Krovak shares the centre-based rows and the azimuth with the Hotine cases. It also
            // shows standard parallel 1 and hides the rectified grid angle, where the Hotine cases
            // do the opposite.
            case "Krovak":
                latitudeOfCenterRow.setVisibility(View.VISIBLE);
                latitudeOfOriginRow.setVisibility(View.GONE);

                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.VISIBLE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.VISIBLE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.VISIBLE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // The two Hotine names share one row set, so they differ only in the value that
            // reaches other code through the spinner.
            case "Hotine_Oblique_Mercator_Azimuth_Center":
            case "Hotine_Oblique_Mercator":
                latitudeOfCenterRow.setVisibility(View.VISIBLE);
                latitudeOfOriginRow.setVisibility(View.GONE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.VISIBLE);
                centralMeridianRow.setVisibility(View.GONE);
                azimuthRow.setVisibility(View.VISIBLE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.VISIBLE);
                // pseudoStandardParallel1Row is hidden in every case, so no selection ever shows it.
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.GONE);
                standardParallel2Row.setVisibility(View.GONE);

                break;

            // Both 2SP variants show both standard parallels together with the central meridian
            // and the scale factor.
            case "Lambert_Conformal_Conic_2SP":
            case "Lambert_Conformal_Conic_2SP_Belgium":
                latitudeOfCenterRow.setVisibility(View.GONE);
                latitudeOfOriginRow.setVisibility(View.VISIBLE);
                falseEastingRow.setVisibility(View.VISIBLE);
                falseNorthingRow.setVisibility(View.VISIBLE);
                longitudeOfCenterRow.setVisibility(View.GONE);
                centralMeridianRow.setVisibility(View.VISIBLE);
                azimuthRow.setVisibility(View.GONE);
                pseudoStandardParallel1Row.setVisibility(View.GONE);
                rectifiedGridAngleRow.setVisibility(View.GONE);
                scaleFactorRow.setVisibility(View.VISIBLE);
                standardParallel1Row.setVisibility(View.VISIBLE);
                standardParallel2Row.setVisibility(View.VISIBLE);

                break;

        }
    }


    // widgets
    public Spinner landSpinner;
    public Spinner ellipsoidSpinner;

    // vars
    public Boolean flagOn;
    /**
     * True while the selected system still lacks a file. The coordinate-system listener and
     * DownloadTask.onPostExecute set it, and walkThrough's download steps keep the walk-through on
     * the download step until it is false.
     */
    public Boolean downloadInProgress = false;
    /**
     * Names offered by coordSystemSpinner, rebuilt by the ellipsoid listener and null until that
     * listener first runs. walkThrough uses its length to pass over the coordinate-system and
     * units questions.
     */
    public String[] coordinateSystems;
    /**
     * Names offered by ellipsoidSpinner, rebuilt by the land listener and null until that listener
     * first runs. walkThrough passes over both ellipsoid steps when it has one entry or none.
     */
    public String[] ellipsoidNames;
    /**
     * Current walk-through step. onCreate sets it to the intent's number plus one. Action steps
     * raise it by one; skip branches raise it by two, or by one at the download step, before
     * calling walkThrough again.
     */
    public int stepIndex;
    //widgets
    public TextView instructionView;
    public ImageButton okButton;
    public ImageView iconView;
    /**
     * Walk-through switch taken from the "walk_through" extra. Only the exact text "aan" runs the
     * steps; anything else unlocks the screen and hides the walk-through panel.
     */
    public String toggleState;
    public String bestand2;
    //vars
    public int counter = 0;

    // leidraad
    public void walkThrough() {
        try {
            // With the walk-through on, every call locks the screen first, then shows one icon and
            // instruction for stepIndex. Question steps show okButton and leave stepIndex as it
            // is. Action steps unlock one spinner and move stepIndex on, so the walkThrough call
            // made by that spinner's listener shows the next question.
            if (toggleState.equals("aan")) {
                disableControls();
                switch (stepIndex) {
                    // The 1685 series covers land, ellipsoid, coordinate system, a possible
                    // download, units and the save button. The 1785 and 3685 series repeat those
                    // steps case for case. The 1985 series leaves out the units steps, and the
                    // 2055 series covers units alone.
                    case 1685:
                        iconView.setImageResource(R.drawable.icon_land);
                        okButton.setVisibility(View.VISIBLE);
                        // okButton is the only way forward from a question step. onCreate gives it
                        // a ResetSettingsClickListener.
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 1686:
                        okButton.setVisibility(View.GONE);
                        // Only the land spinner is unlocked. stepIndex is already 1687 when the
                        // land listener calls walkThrough after the user picks a land, so the
                        // ellipsoid question follows.
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        // Context.getColor exists only from API level 23; older versions use the
                        // Resources form of the same lookup.
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1687:
                        // With one ellipsoid or none there is nothing to choose, so both ellipsoid
                        // steps are passed over. Example: 1687 with one ellipsoid becomes 1689. If
                        // coordinateSystems also has one entry it becomes 1691, then 1692 with no
                        // download pending, then 1694, the save step, all through recursive calls.
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            okButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1688:
                        okButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1689:
                        // coordinateSystems is filled by the ellipsoid listener, so this step
                        // relies on that listener having run at least once. Before that, the
                        // length test throws into the catch below and the step is reported through
                        // reportError.
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            okButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1690:
                        okButton.setVisibility(View.GONE);
                        coordSystemSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1691:
                        // While a file is still missing, the walk-through stops here with the
                        // download icon. It moves on only in a later call made after
                        // downloadInProgress has turned false.
                        if (downloadInProgress) {
                            okButton.setVisibility(View.GONE);
                            // saveButton, which the coordinate-system listener has switched to its
                            // download icon, is the only control unlocked at this step.
                            saveButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    case 1692:
                        // The units question uses the same coordinateSystems length test as the
                        // coordinate-system question, so both are skipped together.
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_eenheid);
                            counter = 1;
                            okButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1693:
                        okButton.setVisibility(View.GONE);
                        unitsSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    // Final step of the series. Only the save button is unlocked and stepIndex
                    // does not move, so later calls from the spinner listeners keep showing this
                    // step.
                    case 1694:
                        okButton.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // The 1785 series matches the 1685 series step for step; only the numbers
                    // differ.
                    case 1785:
                        iconView.setImageResource(R.drawable.icon_land);
                        okButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 1786:
                        okButton.setVisibility(View.GONE);
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1787:
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            okButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1788:
                        okButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1789:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            okButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1790:
                        okButton.setVisibility(View.GONE);
                        coordSystemSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1791:
                        if (downloadInProgress) {
                            okButton.setVisibility(View.GONE);
                            saveButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    case 1792:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_eenheid);
                            counter = 1;
                            okButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1793:
                        okButton.setVisibility(View.GONE);
                        unitsSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1794:
                        okButton.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    case 1985:
                        iconView.setImageResource(R.drawable.icon_land);
                        okButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 1986:
                        okButton.setVisibility(View.GONE);
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1987:
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            okButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1988:
                        okButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1989:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            okButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 1990:
                        okButton.setVisibility(View.GONE);
                        coordSystemSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 1991:
                        if (downloadInProgress) {
                            okButton.setVisibility(View.GONE);
                            saveButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    // The 1985 series goes from the download step straight to the save step, with
                    // no units questions.
                    case 1992:
                        okButton.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // The 2055 series asks only about units. For these steps onCreate keeps the
                    // caller's coordinate system instead of the fixed one used by the other
                    // series.
                    case 2055:
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        okButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        break;
                    case 2056:
                        okButton.setVisibility(View.GONE);
                        unitsSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 2057:
                        okButton.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // The 3685 series matches the 1685 series step for step.
                    case 3685:
                        iconView.setImageResource(R.drawable.icon_land);
                        okButton.setVisibility(View.VISIBLE);
                        counter = 1;
                        instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_land_aanpassen));
                        break;
                    case 3686:
                        okButton.setVisibility(View.GONE);
                        landSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_verander_het_land_in_uw_land_naast_het_icoon));
                        iconView.setImageResource(R.drawable.icon_land);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3687:
                        if (ellipsoidNames.length > 1) {
                            iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                            okButton.setVisibility(View.VISIBLE);
                            counter = 1;
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_ellipsoide_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 3688:
                        okButton.setVisibility(View.GONE);
                        ellipsoidSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_ellipsoide_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_inkomende_ellipsoid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3689:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                            counter = 1;
                            okButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_het_coordinatenstelsel_aanpassen));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 3690:
                        okButton.setVisibility(View.GONE);
                        coordSystemSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_het_gewenste_coordinatenstelsel_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_coordinatensysteem);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3691:
                        if (downloadInProgress) {
                            okButton.setVisibility(View.GONE);
                            saveButton.setEnabled(true);
                            instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                            iconView.setImageResource(R.drawable.icon_download);
                            if (Build.VERSION.SDK_INT >= 23) {
                                iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            } else {
                                iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                            }
                            break;
                        } else {
                            stepIndex++;
                            walkThrough();
                            break;
                        }
                    case 3692:
                        if (coordinateSystems.length > 1) {
                            iconView.setImageResource(R.drawable.icon_eenheid);
                            counter = 1;
                            okButton.setVisibility(View.VISIBLE);
                            instructionView.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_aanpassen_achter_het_icoon));
                        } else {
                            stepIndex++;
                            stepIndex++;
                            walkThrough();
                        }
                        break;
                    case 3693:
                        okButton.setVisibility(View.GONE);
                        unitsSpinner.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_selecteer_de_gewenste_eenheid_naast_dit_icoon));
                        iconView.setImageResource(R.drawable.icon_eenheid);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                        }
                        stepIndex++;
                        break;
                    case 3694:
                        okButton.setVisibility(View.GONE);
                        saveButton.setEnabled(true);
                        instructionView.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                        iconView.setImageResource(R.drawable.icon_ok);
                        if (Build.VERSION.SDK_INT >= 23) {
                            iconView.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        } else {
                            iconView.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                        }
                        break;
                    // Any other stepIndex leaves every control locked and the walk-through panel
                    // unchanged.
                    default:
                        //just do nothing
                }
            } else {
                // With the walk-through off, every listed control is unlocked and the panel is
                // hidden.
                enableControls();
                walkLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception from a step, such as an array that is still null, ends the call here.
            // The controls locked at the start of the call stay locked.
            reportError(e.getStackTrace(), "ACT_instellingen-FNT_walk_through_instellen", "", "");
        }

    } // walkthrough

    public TextView antennaHeightView;
    public TextView maxDeviationView;
    public TextView azimuthView;
    public TextView centralMeridianView;
    public TextView inverseFlatteningView;
    public TextView falseEastingView;
    public TextView falseNorthingView;
    public TextView latitudeOfOriginView;
    public TextView longitudeOfCenterView;
    public TextView pseudoStandardParallel1View;

    public TextView fixedXView;
    public TextView measuredXView;
    public TextView fixedYView;
    public TextView measuredYView;
    public TextView fixedZView;
    public TextView measuredZView;
    /**
     * Upper-case extension of the file chosen under request code 5.
     */
    public String fileExtension;
    /**
     * Name received with request 2, shown in geoidView, or the file name received with request 5.
     */
    public String lastMessage;
    /**
     * Label returned with request code 4. onActivityResult compares it with each value field's
     * label to decide which view receives requestedValue.
     */
    public String requestedLabel;
    public String requestedValue;
    /**
     * Shortcut values start from the intent's "snelknop1" to "snelknop10" extras. Request code 12
     * replaces them, and the shortcut menu item sends them out again.
     */
    public String shortcut1Value;
    public String shortcut10Value;
    public String shortcut2Value;
    public String shortcut3Value;
    public String shortcut4Value;
    public String shortcut5Value;
    public String shortcut6Value;
    public String shortcut7Value;
    public String shortcut8Value;
    public String shortcut9Value;
    /**
     * Shortcut visibility, first from the "zichtbaarheid_snelknoppen" extra and later replaced by
     * "zichtbaar" from request 12.
     */
    public String visibleSetting;
    /**
     * URI string of the geoid source. onCreate takes it from custom parameter 14, and request code
     * 2 replaces it.
     */
    public String filePath = "";

    /**
     * Accuracy changes are not acted on; onSensorChanged works only with the sensor values.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returns the geoid source. For this and every other request code, a result
        // other than RESULT_OK leaves all fields as they were.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= 21) {
                // From API 21 the result carries a document tree URI in "urimap" and a display
                // name in "naam". DocumentFile.fromTreeUri wraps the tree, and filePath keeps the
                // URI of the tree's root document.
                String stringExtra = data.getStringExtra("urimap");
                this.lastMessage = data.getStringExtra("naam");
                Uri parse = Uri.parse(stringExtra);

                DocumentFile documentFileWrapper = DocumentFile.fromTreeUri(getApplicationContext(), parse);

                filePath = documentFileWrapper.getUri().toString();

                geoidView.setText(this.lastMessage);
            } else {
                this.lastMessage = data.getStringExtra("bestand");
                String stringExtra2 = data.getStringExtra("pad");
                File file2 = new File(stringExtra2, this.lastMessage);
                DocumentFile documentFileWrapper2 = DocumentFile.fromFile(new File(stringExtra2));
                filePath = documentFileWrapper2.getUri().toString();
                this.geoidView.setText(this.lastMessage);
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // Request 4 returns an edited value with the label it was asked under. The label has
            // to equal one of the strings built below character for character, including the unit
            // suffix and the "˚" character used here. A label that matches none changes nothing.
            this.requestedLabel = data.getStringExtra("gevraagd");
            this.requestedValue = data.getStringExtra("waarde");
            // The antenna height and maximum deviation labels end with the suffix that
            // HLP_BST_bestandsfuncties.y gives for the units spinner's current text. They
            // therefore depend on the unit selected when the result arrives.
            if (this.requestedLabel.equals(getResources().getString(R.string.STR_antennehoogte) + " (" + HLP_BST_bestandsfuncties.y(getApplicationContext(), this.unitsSpinner.getSelectedItem().toString()) + ")")) {
                this.antennaHeightView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_max_afwijking) + " (" + HLP_BST_bestandsfuncties.y(getApplicationContext(), this.unitsSpinner.getSelectedItem().toString()) + ")")) {
                this.maxDeviationView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_a) + " (" + getResources().getString(R.string.STR_meters) + ")")) {
                // The remaining parameters carry fixed unit suffixes: metres for a, false easting
                // and false northing, "˚" for the angles, and "(-)" for the two ratio fields.
                this.aView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_azimuth) + " (˚)")) {
                this.azimuthView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_central_meridian) + " (˚)")) {
                this.centralMeridianView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_een_gedeeld_door_f) + " (-)")) {
                this.inverseFlatteningView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_false_easting) + " (" + getResources().getString(R.string.STR_meters) + ")")) {
                this.falseEastingView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_false_northing) + " (" + getResources().getString(R.string.STR_meters) + ")")) {
                this.falseNorthingView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_latitude_of_center) + " (˚)")) {
                // Targets are chosen by label, not by field name, so latitude of center is written
                // to latitudeOfCenterView.
                this.latitudeOfCenterView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_latitude_of_origin) + " (˚)")) {
                this.latitudeOfOriginView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_longitude_of_center) + " (˚)")) {
                this.longitudeOfCenterView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_pseudo_standard_parallel_1) + " (˚)")) {
                this.pseudoStandardParallel1View.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_rectified_grid_angle) + " (˚)")) {
                // The rectified grid angle goes to rectifiedGridAngleView, and the three following labels go to
                // scaleFactorView, standardParallel1View and standardParallel2View in that order.
                this.rectifiedGridAngleView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_scale_factor) + " (-)")) {
                this.scaleFactorView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_standard_parallel_1) + " (˚)")) {
                this.standardParallel1View.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_standard_parallel_2) + " (˚)")) {
                this.standardParallel2View.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_vastgelegde_x))) {
                // The six shift positions use their bare label strings, with no unit suffix.
                this.fixedXView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_gemeten_x))) {
                this.measuredXView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_vastgelegde_y))) {
                this.fixedYView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_gemeten_y))) {
                this.measuredYView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_vastgelegde_z))) {
                this.fixedZView.setText(this.requestedValue);
            } else if (this.requestedLabel.equals(getResources().getString(R.string.STR_gemeten_z))) {
                this.measuredZView.setText(this.requestedValue);
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Request 5 returns a chosen file. Only its name is used here, to derive
            // fileExtension.
            this.lastMessage = data.getStringExtra("bestand");
            data.getStringExtra("pad");
            this.lastMessage.split(".");
            // This takes the last three characters as the extension, so "data.csv" gives "csv" and
            // then "CSV". A name shorter than three characters is taken whole, and a four-letter
            // extension keeps only its last three letters.
            this.fileExtension = (this.lastMessage).substring(Math.max(0, this.lastMessage.length() - 3));
            this.fileExtension = this.fileExtension.toUpperCase();
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // Request 12 returns all ten shortcut values and their visibility. getStringExtra
            // returns null for a missing key, so an absent value replaces the old one with null.
            this.shortcut1Value = data.getStringExtra("snelknop1_waarde");
            this.shortcut2Value = data.getStringExtra("snelknop2_waarde");
            this.shortcut3Value = data.getStringExtra("snelknop3_waarde");
            this.shortcut4Value = data.getStringExtra("snelknop4_waarde");
            this.shortcut5Value = data.getStringExtra("snelknop5_waarde");
            this.shortcut6Value = data.getStringExtra("snelknop6_waarde");
            this.shortcut7Value = data.getStringExtra("snelknop7_waarde");
            this.shortcut8Value = data.getStringExtra("snelknop8_waarde");
            this.shortcut9Value = data.getStringExtra("snelknop9_waarde");
            this.shortcut10Value = data.getStringExtra("snelknop10_waarde");
            this.visibleSetting = data.getStringExtra("zichtbaar");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Widths are recalculated only under the package name compared here. Zalnezo_HST.h1
        // receives the new configuration first, then updateWidths reads Zalnezo_HST.xB. Android
        // calls this method only for changes the activity declares it handles; other changes
        // recreate the activity and run onCreate again.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            Zalnezo_HST.h1(newConfig);
            updateWidths();
        }
    }

    /**
     * Static, so it is shared by every instance of this activity. onCreate and startDownload each
     * assign a new reader to it and close it once the whole resource has been read.
     */
    public static BufferedReader lezer;
    // verwijst naar de diverse menu-items
    public TableRow fixTypeRow, maxDeviationRow, validityTypeRow, handRow, azimuthRow, centralMeridianRow, falseEastingRow,
            falseNorthingRow, latitudeOfCenterRow, latitudeOfOriginRow, longitudeOfCenterRow, pseudoStandardParallel1Row,
            rectifiedGridAngleRow, scaleFactorRow, standardParallel1Row, standardParallel2Row;
    public TableLayout gisMethodTable, helpTable, crsMethodTable, shiftTable;
    public RadioGroup handGroup, fixTypeGroup, validityTypeGroup, mapTypeGroup, gisMethodGroup, codeMethodGroup, helpGroup,
            tiltGroup, followGroup;
    public LinearLayout.LayoutParams oneOverFlatteningIconParams, latitudeOfOriginIconParams, transformationIconParams,
            azimuthIconParams, centralMeridianIconParams, falseEastingIconParams, falseNorthingIconParams, geoidIconParams,
            latitudeOfCenterIconParams, longitudeOfCenterIconParams, pseudoStandardParallel1IconParams, rectifiedGridIconParams,
            scaleFactorIconParams, standardParallel1IconParams, standardParallel2IconParams, saveButtonParams, cancelButtonParams,
            shiftPointSpinnerParams, landSpinnerParams, transformationSpinnerParams, ellipsoidSpinnerParams, phoneGpsSpinnerParams,
            crsMethodSpinnerParams, coordinateSpinnerParams, unitsSpinnerParams, displaySpinnerParams, followYesParams,
            followNoParams, gisMethodParams, codeMethodParams, helpParams;
    /**
     * expertSettingsLayout holds the custom projection parameters and is shown only for the custom
     * crs method. expertPanel is toggled from the menu after a warning dialog.
     */
    public LinearLayout expertSettingsLayout, expertPanel;
    /**
     * titleLabel's context is the one passed to each DownloadTask, which uses it for the wake lock
     * and its toasts.
     */
    public TextView titleLabel, forwardAngleView, sidewaysAngleView, mainSettingsLabel, phoneGpsLabel, displayLabel,
            functionalityLabel, functionalityExpertLabel, sensorsLabel, expertTitleView,
            expertWarningView, expertDescriptionView, acceptedAccuracyView, positionShiftView, customParamsLabel, aView,
            geoidView,
            latitudeOfCenterView;
    /**
     * Preferences private to this activity. The units listener stores the last chosen unit here
     * under "meeteenheden" and reads it back as the unit of the values currently shown.
     */
    public SharedPreferences voorkeuren;
    public RadioButton followYes, followNo, gisMethodOn, gisMethodOff, codeMethodOn;
    /**
     * saveButton shows icon_ok when all needed files are present and icon_download while one is
     * missing.
     */
    public ImageButton saveButton, cancelButton;
    public ImageView handsIcon, crsMethodIcon, coordinateSystem2Icon, antennaHeightIcon, unitsIcon, displayIcon, followIcon,
            mapTypeIcon, gisIcon, codeIcon, tiltIcon, phoneGpsIcon, aIcon, oneOverFlatteningIcon, latitudeOfOriginIcon,
            transformationIcon, azimuthIcon, centralMeridianIcon, falseEastingIcon, falseNorthingIcon, geoidIcon,
            latitudeOfCenterIcon, longitudeOfCenterIcon, pseudoStandardParallel1Icon, rectifiedGridIcon, scaleFactorIcon,
            standardParallel1Icon, standardParallel2Icon, landIcon;
    public CheckBox shiftCheckBox;
    /**
     * rawLines keeps every line of the raw resource. crsNamesThird holds "land~ellipsoid~system"
     * for the line at the same index, so an index found in it can be used on rawLines directly.
     */
    public ArrayList<String> rawLines, crsNamesThird;
    public HashSet<String> uniqueLands, landEllipsoids, ellipsoidDatums;
    public InputStream raw;
    public String crsOptionsText, layersValue, crsOriginLabel,
            coordinateDisplayValue, forwardAngleValue, sidewaysAngleValue, antennaHeightText, crsDatum, landValue,
            ellipsoidValue, shiftPointEntry, currentLine, crsShiftPoints, crsEllipsoid, crsDatumCode, maxDeviationText,
            fixTypeValue, accuracyValidity, handValue, unitsText, selectedCoordinateSystem, coordinateSystemValue,
            gpsOptionsText, helpValue;
    public String[] crsMethodOptions, splitValues, crsShiftPointEntries, landNames, shiftPointParts,
            splitCrsLine, unitsOptions, gpsOptions;
    public DecimalFormatSymbols decimal_symbols;
    public DecimalFormat decimal_format;
    public double convertedValue;
    public int shiftPointIndex;
    // Used by onCreate and declared in no piece; the types are those onCreate gives them.
    public Intent doorheenIntent;
    public String antennaHeightValue, customParamsRaw, displayOptionsText, followValue, gisMethodValue, mapTypeValue,
            phoneGpsValue, shiftParamsRaw, shiftPointsRaw, tiltValue, transformationMethodsText, unitsValue;
    public String[] customParams, shiftParams;
    /**
     * crsNamesFirst holds the land, and crsNamesSecond holds "land~ellipsoid", of the line at the
     * same index in rawLines.
     */
    public ArrayList<String> crsNamesFirst, crsNamesSecond;
    /**
     * Scan index reused by every loop that selects a spinner item by its text; each loop resets it
     * to 0 first.
     */
    public int beginPositie;
    /**
     * Result of the file check in the coordinate-system listener: true only when every file that
     * check looked for exists.
     */
    public boolean dataFileAvailable;
    public AlertDialog.Builder waarschuwing;
    /**
     * getDefaultSensor returns null when the device has no sensor of that type.
     */
    public Sensor mAccelerometer, mMagnetometer, mUncalibratedMagnetometer;
    public ImageButton closeButton;
    public TextView walkTitleView;
    public ImageView ellipsoidIcon, fixTypeIcon, fixedXIcon, fixedYIcon, fixedZIcon, maxDeviationIcon, measuredXIcon, measuredYIcon,
            measuredZIcon, shiftIcon, shiftPointIcon, validityIcon;
    public LinearLayout walkLayout;
    public LinearLayout.LayoutParams aIconParams, antennaHeightIconParams, closeParams, codeIconParams, coordinateSystemIconParams,
            crsMethodIconParams, displayIconParams, ellipsoidIconParams, followGroupParams, followIconParams, gisIconParams,
            landIconParams, mapTypeGroupParams, mapTypeIconParams, okParams, phoneGpsIconParams, tiltGroupParams, tiltIconParams,
            unitsIconParams, walkIconParams, walkLayoutParams;

    /**
     * The crs method spinner's listener. The buttons of the expert settings dialog it opens
     * (ShowHiddenViewsListener, SettingsClearListener) reach the screen through it.
     */
    public abstract class SettingsSelectionListener implements AdapterView.OnItemSelectedListener {
        /**
         * Captured when the listener is created. Inside the subclass built in onCreate, this
         * refers to the listener rather than the activity, so objects given the listener reach the
         * activity's fields through this field.
         */
        public final ACT_instellingen settings = ACT_instellingen.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below.
        setContentView(R.layout.act_instellingen);

// oproepparameters ophalen
        doorheenIntent = getIntent();
        // The caller has to supply every extra read here that is later split, switched on or
        // compared with equals. getStringExtra returns null for a missing key, and such a null
        // throws in onCreate outside any try.
        antennaHeightValue = doorheenIntent.getStringExtra("antennehoogte");
        landValue = doorheenIntent.getStringExtra("land");
        ellipsoidValue = doorheenIntent.getStringExtra("ellipsoid");
        coordinateSystemValue = doorheenIntent.getStringExtra("coordinatenstelsel");
        doorheenIntent.getStringExtra("coordinatenstelsels");
        tiltValue = doorheenIntent.getStringExtra("hellingcorrectie");
        gisMethodValue = doorheenIntent.getStringExtra("gismethode");
        helpValue = doorheenIntent.getStringExtra("hulp");
        mapTypeValue = doorheenIntent.getStringExtra("kaarttype");
        forwardAngleValue = doorheenIntent.getStringExtra("beginhoek_voorwaarts");
        sidewaysAngleValue = doorheenIntent.getStringExtra("beginhoek_zijwaarts");
        followValue = doorheenIntent.getStringExtra("volgen");
        coordinateDisplayValue = doorheenIntent.getStringExtra("coordinaatweergave");
        layersValue = doorheenIntent.getStringExtra("lagen");
        unitsValue = doorheenIntent.getStringExtra("meeteenheden");
        phoneGpsValue = doorheenIntent.getStringExtra("telefoon_GPS_bruikbaar");
        visibleSetting = doorheenIntent.getStringExtra("zichtbaarheid_snelknoppen");
        shortcut1Value = doorheenIntent.getStringExtra("snelknop1");
        shortcut2Value = doorheenIntent.getStringExtra("snelknop2");
        shortcut3Value = doorheenIntent.getStringExtra("snelknop3");
        shortcut4Value = doorheenIntent.getStringExtra("snelknop4");
        shortcut5Value = doorheenIntent.getStringExtra("snelknop5");
        shortcut6Value = doorheenIntent.getStringExtra("snelknop6");
        shortcut7Value = doorheenIntent.getStringExtra("snelknop7");
        shortcut8Value = doorheenIntent.getStringExtra("snelknop8");
        shortcut9Value = doorheenIntent.getStringExtra("snelknop9");
        shortcut10Value = doorheenIntent.getStringExtra("snelknop10");
        maxDeviationText = doorheenIntent.getStringExtra("max_afwijking");
        fixTypeValue = doorheenIntent.getStringExtra("fixtype");
        accuracyValidity = doorheenIntent.getStringExtra("afwijkingsgeldigheid");
        handValue = doorheenIntent.getStringExtra("hand");
        customParamsRaw = doorheenIntent.getStringExtra("aangepaste_parameters");
        // Custom parameters are '|' separated, and onCreate reads indices 0 to 16, so the text
        // needs seventeen fields. split drops trailing empty fields, so "a|b||" yields only {"a",
        // "b"}, and reading a missing index throws.
        customParams = customParamsRaw.split("\\|");
        shiftParamsRaw = doorheenIntent.getStringExtra("shift_naar_pos");
        // Shift settings: field 0 is "ja" to apply the shift, fields 1 to 3 are the fixed x, y and
        // z, and fields 4 to 6 the measured x, y and z.
        shiftParams = shiftParamsRaw.split("\\|");
        shiftPointsRaw = doorheenIntent.getStringExtra("shiftpunten");
        // Shift points are '&' separated entries of the form name|x|y|z. An empty extra gives one
        // empty entry, which the check below and the adapter both pass over.
        shiftPointEntries = shiftPointsRaw.split("\\&");

// advertentie
        advertisement = doorheenIntent.getStringExtra("advertentie");
        advertisementView = (AdView) findViewById(R.id.AVW_ISL_advertentie);
        // Ads are requested only when the extra is exactly "ja"; any other value hides the ad
        // view.
        if (advertisement.equals("ja")) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) { }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            advertisementView.loadAd(adRequest);
        } else advertisementView.setVisibility(View.GONE);

        // Starts as the caller's system. The ellipsoid listener selects whatever this field holds,
        // and the walk-through setup below may replace it.
        selectedCoordinateSystem = coordinateSystemValue;

// walk through
        stepIndex = Integer.parseInt(doorheenIntent.getStringExtra("walk_through_nummer")) + 1;
        toggleState = doorheenIntent.getStringExtra("walk_through");

        gisMethodTable = (TableLayout) findViewById(R.id.TBL_ISL_gismethode);
        helpTable = (TableLayout) findViewById(R.id.TBL_ISL_hulp);
        crsMethodTable = (TableLayout) findViewById(R.id.TBL_ISL_crs);
        titleLabel = (TextView) findViewById(R.id.LBL_ISL_titel);
        shiftTable = (TableLayout) findViewById(R.id.TBL_ISL_shift);
        forwardAngleView = (TextView) findViewById(R.id.LBL_ISL_HLP_beginhoek_voorwaarts);
        sidewaysAngleView = (TextView) findViewById(R.id.LBL_ISL_HLP_beginhoek_zijwaarts);
        antennaHeightView = (TextView) findViewById(R.id.LBL_ISL_antennehoogtewaarde);
        maxDeviationView = (TextView) findViewById(R.id.LBL_ISL_max_afwijking);
        expertTitleView = (TextView) findViewById(R.id.LBL_ISL_experttitel);
        expertWarningView = (TextView) findViewById(R.id.LBL_ISL_expertverklaring);
        expertDescriptionView = (TextView) findViewById(R.id.LBL_ISL_expertweergave);
        customParamsLabel = (TextView) findViewById(R.id.LBL_ISL_aangepaste_parameters);
        acceptedAccuracyView = (TextView) findViewById(R.id.LBL_ISL_geaccepteerde_nauwkeurigheid);
        positionShiftView = (TextView) findViewById(R.id.LBL_ISL_positieverschuiving);
        aView = (TextView) findViewById(R.id.LBL_ISL_a);
        azimuthView = (TextView) findViewById(R.id.LBL_ISL_azimuth);
        centralMeridianView = (TextView) findViewById(R.id.LBL_ISL_central_meridian);
        inverseFlatteningView = (TextView) findViewById(R.id.LBL_ISL_een_gedeeld_door_f);
        falseEastingView = (TextView) findViewById(R.id.LBL_ISL_false_easting);
        falseNorthingView = (TextView) findViewById(R.id.LBL_ISL_false_northing);
        geoidView = (TextView) findViewById(R.id.LBL_ISL_geoid);
        latitudeOfCenterView = (TextView) findViewById(R.id.LBL_ISL_latitude_of_center);
        latitudeOfOriginView = (TextView) findViewById(R.id.LBL_ISL_latitude_of_origin);
        longitudeOfCenterView = (TextView) findViewById(R.id.LBL_ISL_longitude_of_center);
        pseudoStandardParallel1View = (TextView) findViewById(R.id.LBL_ISL_pseudo_standard_parallel_1);
        rectifiedGridAngleView = (TextView) findViewById(R.id.LBL_ISL_rectified_grid_angle);
        scaleFactorView = (TextView) findViewById(R.id.LBL_ISL_scale_factor);
        standardParallel1View = (TextView) findViewById(R.id.LBL_ISL_standard_parallel_1);
        standardParallel2View = (TextView) findViewById(R.id.LBL_ISL_standard_parallel_2);
        fixedXView = (TextView) findViewById(R.id.LBL_ISL_x_positie_bekend);
        measuredXView = (TextView) findViewById(R.id.LBL_ISL_x_positie_gemeten);
        fixedYView = (TextView) findViewById(R.id.LBL_ISL_y_positie_bekend);
        measuredYView = (TextView) findViewById(R.id.LBL_ISL_y_positie_gemeten);
        fixedZView = (TextView) findViewById(R.id.LBL_ISL_z_positie_bekend);
        measuredZView = (TextView) findViewById(R.id.LBL_ISL_z_positie_gemeten);

// eerste shiftpunt alvast weergeven
        if (shiftPointsRaw.length() > 0) {
            // The measured views get the first shift point's x, y and z here. shiftParams
            // overwrite all three a few steps later, so at startup the shift settings decide what
            // is shown.
            String[] pointParts = shiftPointEntries[0].split("\\|");
            measuredXView.setText(pointParts[1]);
            measuredYView.setText(pointParts[2]);
            measuredZView.setText(pointParts[3]);
        }

// aangepaste parameters plaatsen
        aView.setText(customParams[0]);
        // Custom parameter positions: 0 a, 1 azimuth, 2 central meridian, 3 inverse flattening, 4
        // and 5 false easting and northing, 6 latitude of centre, 7 latitude of origin, 8
        // longitude of centre, 9 pseudo standard parallel, 10 rectified grid angle, 11 scale
        // factor, 12 and 13 standard parallels, 14 geoid URI, 15 geoid name, 16 projection name.
        azimuthView.setText(customParams[1]);
        centralMeridianView.setText(customParams[2]);
        inverseFlatteningView.setText(customParams[3]);
        falseEastingView.setText(customParams[4]);
        falseNorthingView.setText(customParams[5]);
        latitudeOfCenterView.setText(customParams[6]);
        latitudeOfOriginView.setText(customParams[7]);
        longitudeOfCenterView.setText(customParams[8]);
        pseudoStandardParallel1View.setText(customParams[9]);
        rectifiedGridAngleView.setText(customParams[10]);
        scaleFactorView.setText(customParams[11]);
        standardParallel1View.setText(customParams[12]);
        standardParallel2View.setText(customParams[13]);
        filePath = customParams[14];
        geoidView.setText(customParams[15]);

// shift flag toepassen
        shiftCheckBox = (CheckBox) findViewById(R.id.CBX_ISL_shift_toepassen);
        LinearLayout.LayoutParams shiftCheckBoxParams = (LinearLayout.LayoutParams) shiftCheckBox.getLayoutParams();
        shiftCheckBox.setText("");
        // toggle flips the state, so it is called only when the box differs from the wanted state.
        // The box therefore ends up matching shiftParams[0], and the shift table's visibility
        // follows it.
        if (shiftParams[0].equals("ja")) {
            if (!shiftCheckBox.isChecked()) shiftCheckBox.toggle();
            shiftTable.setVisibility(View.VISIBLE);
        } else {
            if (shiftCheckBox.isChecked()) shiftCheckBox.toggle();
            shiftTable.setVisibility(View.GONE);
        }

// bekende en gemeten posities weergeven
        fixedXView.setText(shiftParams[1]); fixedYView.setText(shiftParams[2]); fixedZView.setText(shiftParams[3]);
        measuredXView.setText(shiftParams[4]); measuredYView.setText(shiftParams[5]); measuredZView.setText(shiftParams[6]);

// expertlayout ophalen
        expertSettingsLayout = (LinearLayout) findViewById(R.id.LLT_INS_aangepaste_parameters);
        expertPanel = (LinearLayout) findViewById(R.id.LLT_INS_expertinstellingen);
        // The expert panel starts hidden; the menu's expert item shows it after a warning dialog.
        expertPanel.setVisibility(View.GONE);

        // Mode 0 is Context.MODE_PRIVATE, the same preferences the units listener opens.
        voorkeuren = getPreferences(0);

        forwardAngleView.setText(forwardAngleValue);
        sidewaysAngleView.setText(sidewaysAngleValue);

// spinners
        coordinateSpinnerParams = (LinearLayout.LayoutParams) (coordSystemSpinner = (Spinner) findViewById(R.id.CBX_ISL_coordinatenstelselwaarde2)).getLayoutParams();
        // Each line assigns the spinner field inside the cast and keeps its LayoutParams, which
        // the size code for one package changes in place further down.
        unitsSpinnerParams = (LinearLayout.LayoutParams) (unitsSpinner = (Spinner) findViewById(R.id.CBX_ISL_meeteenhedenwaarde)).getLayoutParams();
        displaySpinnerParams = (LinearLayout.LayoutParams) (displaySpinner = (Spinner) findViewById(R.id.CBX_ISL_coordinaatweergavewaarde)).getLayoutParams();
        landSpinnerParams = (LinearLayout.LayoutParams) (landSpinner = (Spinner) findViewById(R.id.CBX_ISL_landwaarde)).getLayoutParams();
        shiftPointSpinnerParams = (LinearLayout.LayoutParams) (shiftPointSpinner = (Spinner) findViewById(R.id.CBX_ISL_puntwaarde)).getLayoutParams();
        transformationSpinnerParams = (LinearLayout.LayoutParams) (transformationSpinner = (Spinner) findViewById(R.id.CBX_ISL_transformatiemethode)).getLayoutParams();
        phoneGpsSpinnerParams = (LinearLayout.LayoutParams) (phoneGpsSpinner = (Spinner) findViewById(R.id.CBX_ISL_telefoongps_bruikbaar)).getLayoutParams();
        crsMethodSpinnerParams = (LinearLayout.LayoutParams) (crsMethodSpinner = (Spinner) findViewById(R.id.CBX_ISL_crsmethodewaarde)).getLayoutParams();
        ellipsoidSpinnerParams = (LinearLayout.LayoutParams) (ellipsoidSpinner = (Spinner) findViewById(R.id.CBX_ISL_ellipsoidwaarde)).getLayoutParams();

// menulabels
        mainSettingsLabel = (TextView) findViewById(R.id.LBL_ISL_hoofdinstellingen);
        mainSettingsLabel.setSingleLine(true);
        mainSettingsLabel.setText(getResources().getString(R.string.STR_hoofdinstellingen));
        phoneGpsLabel = (TextView) findViewById(R.id.LBL_ISL_telefoongps);
        phoneGpsLabel.setSingleLine(true);
        phoneGpsLabel.setText(getResources().getString(R.string.STR_telefoongps));
        displayLabel = (TextView) findViewById(R.id.LBL_ISL_weergave);
        displayLabel.setSingleLine(true);
        displayLabel.setText(getResources().getString(R.string.STR_weergave));
        functionalityLabel = (TextView) findViewById(R.id.LBL_ISL_functionaliteit);
        functionalityLabel.setSingleLine(true);
        functionalityLabel.setText(getResources().getString(R.string.STR_functionaliteit));
        functionalityExpertLabel = (TextView) findViewById(R.id.LBL_ISL_functionaliteit_expert);
        functionalityExpertLabel.setSingleLine(true);
        functionalityExpertLabel.setText(getResources().getString(R.string.STR_functionaliteit));
        sensorsLabel = (TextView) findViewById(R.id.LBL_ISL_sensoren);
        sensorsLabel.setSingleLine(true);
        sensorsLabel.setText(getResources().getString(R.string.STR_sensoren));
        titleLabel = (TextView) findViewById(R.id.LBL_ISL_titel); titleLabel.setSingleLine(true); titleLabel.setText(getResources().getString(R.string.STR_instellingen));

        // keuzeknoppen
        LinearLayout.LayoutParams gisMethodYesParams = (LinearLayout.LayoutParams) (gisMethodOn = (RadioButton) findViewById(R.id.RDB_ISL_gis_methode_aan)).getLayoutParams();
        gisMethodOn.setText(getResources().getString(R.string.STR_aan));
        LinearLayout.LayoutParams gisMethodNoParams = (LinearLayout.LayoutParams) (gisMethodOff = (RadioButton) findViewById(R.id.RDB_ISL_gis_methode_uit)).getLayoutParams();
        gisMethodOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams codeMethodYesParams = (LinearLayout.LayoutParams) (codeMethodOn = (RadioButton) findViewById(R.id.RDB_ISL_code_methode_aan)).getLayoutParams();
        codeMethodOn.setText(getResources().getString(R.string.STR_aan));
        LinearLayout.LayoutParams codeMethodNoParams = (LinearLayout.LayoutParams) (codeMethodOff = (RadioButton) findViewById(R.id.RDB_ISL_code_methode_uit)).getLayoutParams();
        codeMethodOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams helpYesParams = (LinearLayout.LayoutParams) (helpOn = (RadioButton) findViewById(R.id.RDB_ISL_hulp_aan)).getLayoutParams();
        helpOn.setText(getResources().getString(R.string.STR_aan));
        LinearLayout.LayoutParams helpNoParams = (LinearLayout.LayoutParams) (helpOff = (RadioButton) findViewById(R.id.RDB_ISL_hulp_uit)).getLayoutParams();
        helpOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams maptypeNoneParams = (LinearLayout.LayoutParams) (mapTypeNone = (RadioButton) findViewById(R.id.RDB_ISL_maptype_geen)).getLayoutParams();
        mapTypeNone.setText(getResources().getString(R.string.STR_geen));
        LinearLayout.LayoutParams maptypeMapParams = (LinearLayout.LayoutParams) (mapTypeMap = (RadioButton) findViewById(R.id.RDB_ISL_maptype_kaart)).getLayoutParams();
        mapTypeMap.setText(getResources().getString(R.string.STR_kaart));
        LinearLayout.LayoutParams maptypeDarkMapParams = (LinearLayout.LayoutParams) (mapTypeDarkMap = (RadioButton) findViewById(R.id.RDB_ISL_maptype_kaart_donker)).getLayoutParams();
        mapTypeDarkMap.setText(getResources().getString(R.string.STR_kaart_donker));
        LinearLayout.LayoutParams maptypeSatParams = (LinearLayout.LayoutParams) (mapTypeSatellite = (RadioButton) findViewById(R.id.RDB_ISL_maptype_sateliet)).getLayoutParams();
        mapTypeSatellite.setText(getResources().getString(R.string.STR_satelliet));
        followYesParams = (LinearLayout.LayoutParams) (followYes = (RadioButton) findViewById(R.id.RDB_ISL_volg_ja)).getLayoutParams();
        followYes.setText(getResources().getString(R.string.STR_ja));
        followNoParams = (LinearLayout.LayoutParams) (followNo = (RadioButton) findViewById(R.id.RDB_ISL_volg_nee)).getLayoutParams();
        followNo.setText(getResources().getString(R.string.STR_nee));
        LinearLayout.LayoutParams leftHandedParams = (LinearLayout.LayoutParams) (leftHanded = (RadioButton) findViewById(R.id.RDB_ISL_linkshandig)).getLayoutParams();
        leftHanded.setText(getResources().getString(R.string.STR_links));
        LinearLayout.LayoutParams rightHandedParams = (LinearLayout.LayoutParams) (rightHanded = (RadioButton) findViewById(R.id.RDB_ISL_rechtshandig)).getLayoutParams();
        rightHanded.setText(getResources().getString(R.string.STR_rechts));
        LinearLayout.LayoutParams dgpsParams = (LinearLayout.LayoutParams) (dgpsOption = (RadioButton) findViewById(R.id.RDB_ISL_DGPS)).getLayoutParams();
        dgpsOption.setText("DGPS");
        LinearLayout.LayoutParams floatParams = (LinearLayout.LayoutParams) (floatOption = (RadioButton) findViewById(R.id.RDB_ISL_float)).getLayoutParams();
        floatOption.setText("Float");
        LinearLayout.LayoutParams validityDistanceParams = (LinearLayout.LayoutParams) (validityDistanceOption = (RadioButton) findViewById(R.id.RDB_ISL_geldigheid_afstand)).getLayoutParams();
        validityDistanceOption.setText(getResources().getString(R.string.STR_afstand));
        LinearLayout.LayoutParams validityFixTypeParams = (LinearLayout.LayoutParams) (validityFixTypeOption = (RadioButton) findViewById(R.id.RDB_ISL_geldigheid_fixtype)).getLayoutParams();
        validityFixTypeOption.setText(getResources().getString(R.string.STR_fix_type));
        LinearLayout.LayoutParams rtkParams = (LinearLayout.LayoutParams) (rtkOption = (RadioButton) findViewById(R.id.RDB_ISL_RTK)).getLayoutParams();
        rtkOption.setText("RTK");
        LinearLayout.LayoutParams spsParams = (LinearLayout.LayoutParams) (spsOption = (RadioButton) findViewById(R.id.RDB_ISL_SPS)).getLayoutParams();
        spsOption.setText("SPS");
        LinearLayout.LayoutParams tiltOffParams = (LinearLayout.LayoutParams) (tiltOff = (RadioButton) findViewById(R.id.RDB_ISL_hellingcorrectie_uit)).getLayoutParams();
        tiltOff.setText(getResources().getString(R.string.STR_uit));
        LinearLayout.LayoutParams tiltOnParams = (LinearLayout.LayoutParams) (tiltOn = (RadioButton) findViewById(R.id.RDB_ISL_hellingcorrectie_aan)).getLayoutParams();
        tiltOn.setText(getResources().getString(R.string.STR_aan));

// radiogroepen
        followGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_volg_huidige_locatie);
        gisMethodGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_gis_methode);
        codeMethodGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_code_methode);
        helpGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_hulp);
        mapTypeGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_maptype);
        tiltGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_hellingcorrectie);
        gisMethodParams = (LinearLayout.LayoutParams) gisMethodGroup.getLayoutParams();
        codeMethodParams = (LinearLayout.LayoutParams) codeMethodGroup.getLayoutParams();
        helpParams = (LinearLayout.LayoutParams) helpGroup.getLayoutParams();
        tiltGroupParams = (LinearLayout.LayoutParams) tiltGroup.getLayoutParams();
        mapTypeGroupParams = (LinearLayout.LayoutParams) mapTypeGroup.getLayoutParams();
        followGroupParams = (LinearLayout.LayoutParams) followGroup.getLayoutParams();

        LinearLayout.LayoutParams fixTypeGroupParams = (LinearLayout.LayoutParams) (fixTypeGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_fixtype)).getLayoutParams();
        LinearLayout.LayoutParams validityTypeGroupParams = (LinearLayout.LayoutParams) (validityTypeGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_type_geldigheid)).getLayoutParams();
        LinearLayout.LayoutParams handGroupParams = (LinearLayout.LayoutParams) (handGroup = (RadioGroup) findViewById(R.id.RGP_LLT_ISL_handen)).getLayoutParams();

        fixTypeRow = (TableRow) findViewById(R.id.TBR_ISL_fixtype);
        maxDeviationRow = (TableRow) findViewById(R.id.TBR_ISL_max_afwijking);
        validityTypeRow = (TableRow) findViewById(R.id.TBR_ISL_type_geldigheid);
        validityTypeRow.setVisibility(View.VISIBLE);
        handRow = (TableRow) findViewById(R.id.TBR_ISL_welke_hand);
        azimuthRow = (TableRow) findViewById(R.id.TBR_ISL_azimuth);
        centralMeridianRow = (TableRow) findViewById(R.id.TBR_ISL_central_meridian);
        falseEastingRow = (TableRow) findViewById(R.id.TBR_ISL_false_easting);
        falseNorthingRow = (TableRow) findViewById(R.id.TBR_ISL_false_northing);
        TableRow geoidRow = (TableRow) findViewById(R.id.TBR_ISL_geoid);
        latitudeOfCenterRow = (TableRow) findViewById(R.id.TBR_ISL_latitude_of_center);
        latitudeOfOriginRow = (TableRow) findViewById(R.id.TBR_ISL_latitude_of_origin);
        longitudeOfCenterRow = (TableRow) findViewById(R.id.TBR_ISL_longitude_of_center);
        pseudoStandardParallel1Row = (TableRow) findViewById(R.id.TBR_ISL_pseudo_standard_parallel_1);
        rectifiedGridAngleRow = (TableRow) findViewById(R.id.TBR_ISL_rectified_grid_angle);
        scaleFactorRow = (TableRow) findViewById(R.id.TBR_ISL_scale_factor);
        standardParallel1Row = (TableRow) findViewById(R.id.TBR_ISL_standard_parallel_1);
        standardParallel2Row = (TableRow) findViewById(R.id.TBR_ISL_standard_parallel_2);

// geldigheid volgens fix type of afstand bij opstart
        if (accuracyValidity.equals("fixtype")) {
            // Only the exact value "fixtype" selects validity by fix type. Any other value selects
            // validity by distance and shows the maximum deviation row instead of the fix type
            // row.
            if (!validityFixTypeOption.isChecked()) {
                validityFixTypeOption.toggle();
            }
            fixTypeRow.setVisibility(View.VISIBLE);
            maxDeviationRow.setVisibility(View.GONE);
        } else {
            if (!validityDistanceOption.isChecked()) {
                validityDistanceOption.toggle();
            }
            fixTypeRow.setVisibility(View.GONE);
            maxDeviationRow.setVisibility(View.VISIBLE);
        }

        // A switch on a null String throws NullPointerException. Any value other than the three
        // named selects SPS.
        switch (fixTypeValue) {
            case "RTK":
                if (!rtkOption.isChecked()) {
                    rtkOption.toggle();
                }
                break;
            case "DGPS":
                if (!dgpsOption.isChecked()) {
                    dgpsOption.toggle();
                }
                break;
            case "Float":
                if (!floatOption.isChecked()) {
                    floatOption.toggle();
                }
                break;
            default:
                if (!spsOption.isChecked()) {
                    spsOption.toggle();
                }
                break;
        }

        // "aan" turns the GIS method on and the code method off, "code" does the reverse, and any
        // other value turns both off, so at most one of the two is on.
        if (gisMethodValue.equals("aan")) {
            if (!gisMethodOn.isChecked()) gisMethodOn.toggle();
            if (!codeMethodOff.isChecked()) codeMethodOff.toggle();
        } else if (gisMethodValue.equals("code")) {
            if (!gisMethodOff.isChecked()) gisMethodOff.toggle();
            if (!codeMethodOn.isChecked()) codeMethodOn.toggle();
        } else {
            if (!gisMethodOff.isChecked()) gisMethodOff.toggle();
            if (!codeMethodOff.isChecked()) codeMethodOff.toggle();
        }

        // Help, like hand below, is compared with a fixed word, not with localized text.
        if (helpValue.equals("aan")) {
            if (!helpOn.isChecked()) helpOn.toggle();
        } else {
            if (!helpOff.isChecked()) helpOff.toggle();
        }

// kaarttype
        if (mapTypeValue.equals(getResources().getString(R.string.STR_geen))) {
            // The map type is compared with localized strings, so the caller has to pass the text
            // in the current language. An unmatched value selects the plain map.
            if (!mapTypeNone.isChecked()) mapTypeNone.toggle();
        } else if (mapTypeValue.equals(getResources().getString(R.string.STR_satelliet))) {
            if (!mapTypeSatellite.isChecked()) mapTypeSatellite.toggle();
        } else if (mapTypeValue.equals(getResources().getString(R.string.STR_kaart_donker))) {
            if (!mapTypeDarkMap.isChecked()) mapTypeDarkMap.toggle();
        } else {
            if (!mapTypeMap.isChecked()) mapTypeMap.toggle();
        }

        antennaHeightView.setText(antennaHeightValue);
        maxDeviationView.setText(maxDeviationText);

        expertTitleView.setText(getResources().getString(R.string.STR_expert_instellingen));
        expertWarningView.setText(getResources().getString(R.string.STR_verander_de_onderstaande_instellingen_alleen_als_U_weet_wat_u_doet));
        expertDescriptionView.setText(getResources().getString(R.string.STR_expert_weergave));
        acceptedAccuracyView.setText(getResources().getString(R.string.STR_geaccepteerde_nauwkeurigheid));
        positionShiftView.setText(getResources().getString(R.string.STR_positieverschuiving));
        customParamsLabel.setText(getResources().getString(R.string.STR_aangepaste_parameters));

// huidige locatie volgen
        if (followValue.equals(getResources().getString(R.string.STR_nee))) {
            // Follow is matched against the localized "no" text, so any other value, including the
            // English word when another language is active, selects yes.
            if (!followNo.isChecked()) followNo.toggle();
        } else {
            if (!followYes.isChecked()) followYes.toggle();
        }

        if (handValue.equals("links")) {
            if (!leftHanded.isChecked()) leftHanded.toggle();
        } else {
            if (!rightHanded.isChecked()) rightHanded.toggle();
        }

// coordinaatweergave
        displayOptionsText = getResources().getString(R.string.STR_latlonalt) + "|" + getResources().getString(R.string.STR_xyz) + "|" + getResources().getString(R.string.STR_nez);
        // The three display names are joined, split and sorted, so their order follows the current
        // translation. The saved value is found by its text; if it is absent, position 0 stays
        // selected.
        displayOptions = displayOptionsText.split("\\|");
        Arrays.sort(displayOptions);
        ArrayAdapter<String> details = new DisplayOptionsAdapter(this, R.layout.hlp_rij, displayOptions);
        displaySpinner.setAdapter(details);
        beginPositie = 0;
        while (beginPositie < displaySpinner.getCount()) {
            if (displaySpinner.getItemAtPosition(beginPositie).toString().equals(coordinateDisplayValue)) {
                displaySpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

        // Tilt correction is matched against the localized "on" text, unlike the GIS and help
        // settings above.
        if (tiltValue.equals(getResources().getString(R.string.STR_aan))) {
            if (!tiltOn.isChecked()) tiltOn.toggle();
        } else {
            if (!tiltOff.isChecked()) tiltOff.toggle();
        }

// coordinatenstelsels uit de raw resource inlezen
        uniqueLands = new HashSet<>();
        // uniqueLands, created here, is replaced by a set built from crsNamesFirst once the
        // resource has been read.
        crsNamesFirst = new ArrayList<>();
        crsNamesSecond = new ArrayList<>();
        crsNamesThird = new ArrayList<>();
        rawLines = new ArrayList<String>();

        raw = getResources().openRawResource(getResources()
                .getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        // A read error is reported, and onCreate carries on with the lines read so far.
        try {
            lezer = new BufferedReader(new InputStreamReader(raw));
            while ((currentLine = lezer.readLine()) != null) {
                rawLines.add(currentLine);
            }
            lezer.close();
        } catch (Exception e) {
            reportError(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }

        // sleutels land, land~ellipsoid en land~ellipsoid~stelsel per regel
        for (int i = 0; i < rawLines.size(); i++) {
            // Builds three key lists at the same index as rawLines. A line "A~E~S~..." gives "A",
            // "A~E" and "A~E~S". A line with fewer than three fields throws here, outside any try.
            currentLine = rawLines.get(i);
            splitCrsLine = currentLine.split("~");
            crsNamesFirst.add(splitCrsLine[0]);
            crsNamesSecond.add(splitCrsLine[0] + "~" + splitCrsLine[1]);
            crsNamesThird.add(splitCrsLine[0] + "~" + splitCrsLine[1] + "~" + splitCrsLine[2]);
        }

// meeteenheden
        unitsText = getResources().getString(R.string.STR_us_survey_feet) + "|" + getResources().getString(R.string.STR_meters) + "|" + getResources().getString(R.string.STR_international_feet);
        // Unit names are sorted after translation, so their positions differ between languages;
        // the selection below finds the unit by its text.
        unitsOptions = unitsText.split("\\|");
        Arrays.sort(unitsOptions);
        ArrayAdapter<String> units = new UnitsAdapter(this, R.layout.hlp_rij, unitsOptions);
        unitsSpinner.setAdapter(units);

        String selectedUnits;
        // The stored unit codes are "m", "sFT" and "iFT"; anything else selects metres.
        switch (unitsValue) {
            case "m":
                selectedUnits = getResources().getString(R.string.STR_meters);
                break;
            case "sFT":
                selectedUnits = getResources().getString(R.string.STR_us_survey_feet);
                break;
            case "iFT":
                selectedUnits = getResources().getString(R.string.STR_international_feet);
                break;
            default:
                selectedUnits = getResources().getString(R.string.STR_meters);
        }

        beginPositie = 0;
        while (beginPositie < unitsSpinner.getCount()) {
            if (unitsSpinner.getItemAtPosition(beginPositie).toString().equals(selectedUnits)) {
                unitsSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// shiftpunten
        ArrayAdapter<String> punten = new ShiftPointAdapter(this, R.layout.hlp_rij, shiftPointEntries);
        // Each row shows the name part of its entry, and the selection listener fills the measured
        // views from the rest of that entry.
        shiftPointSpinner.setAdapter(punten);

// landen
        uniqueLands = new HashSet<>(crsNamesFirst);
        // The HashSet drops repeated lands, and sorting gives an alphabetical list. An unknown
        // landValue leaves the first land selected.
        landNames = uniqueLands.toArray(new String[uniqueLands.size()]);
        Arrays.sort(landNames);
        ArrayAdapter<String> lands = new LandAdapter(this, R.layout.hlp_rij, landNames);
        landSpinner.setAdapter(lands);

        beginPositie = 0;
        while (beginPositie < landSpinner.getCount()) {
            if (landSpinner.getItemAtPosition(beginPositie).toString().equals(landValue)) {
                landSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// projecties
        transformationMethodsText = "Cassini_Soldner|" +
                "Hotine_Oblique_Mercator|" +
                "Hotine_Oblique_Mercator_Azimuth_Center|" +
                "Krovak|" +
                "Lambert_Conformal_Conic_1SP|" +
                "Lambert_Conformal_Conic_2SP|" +
                "Lambert_Conformal_Conic_2SP_Belgium|" +
                "Mercator_1SP|" +
                "Mercator_2SP|" +
                "Oblique_Stereographic|" +
                "Polar_Stereographic|" +
                "Transverse_Mercator|" +
                "Transverse_Mercator_South_Orientated";
        // The names are already in alphabetical order and are not sorted, so the order of the
        // literal is the display order. customParams[16] picks the first selection; an unknown
        // name leaves the first entry.
        transformationMethods = transformationMethodsText.split("\\|");
        ArrayAdapter<String> transformations = new TransformationMethodAdapter(this, R.layout.hlp_rij, transformationMethods);
        transformationSpinner.setAdapter(transformations);
        beginPositie = 0;
        while (beginPositie < transformationSpinner.getCount()) {
            if (transformationSpinner.getItemAtPosition(beginPositie).toString().equals(customParams[16])) {
                transformationSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// crs methode
        if (ellipsoidValue.equals("Local")) {
            // The crs method options depend on the caller's ellipsoid and on the package name.
            // "Local" and "Custom" hide the method table and preselect localization or custom; any
            // other ellipsoid shows the table and preselects the predefined method.
            crsMethodTable.setVisibility(View.GONE);
            crsOriginLabel = getResources().getString(R.string.STR_lokalisatie);
            crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw);
            else crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw) + "|" + getResources().getString(R.string.STR_aangepast);
        }
        else if (ellipsoidValue.equals("Custom")) {
            crsMethodTable.setVisibility(View.GONE);
            crsOriginLabel = getResources().getString(R.string.STR_aangepast);
            crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_lokalisatie_nieuw);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie);
            else crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_aangepast);
        }
        else {
            crsMethodTable.setVisibility(View.VISIBLE);
            crsOriginLabel = getResources().getString(R.string.STR_voorgedefinieerd);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie);
            else crsOptionsText = getResources().getString(R.string.STR_voorgedefinieerd) + "|" + getResources().getString(R.string.STR_lokalisatie) + "|" + getResources().getString(R.string.STR_aangepast);
        }
        crsMethodOptions = crsOptionsText.split("\\|");
        ArrayAdapter<String> crsOrigins = new CrsMethodAdapter(this, R.layout.hlp_rij, crsMethodOptions);
        crsMethodSpinner.setAdapter(crsOrigins);
        beginPositie = 0;
        while (beginPositie < crsMethodSpinner.getCount()) {
            if (crsMethodSpinner.getItemAtPosition(beginPositie).toString().equals(crsOriginLabel)) {
                crsMethodSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// paneel met aangepaste parameters tonen of verbergen
        if (crsOriginLabel.equals(getResources().getString(R.string.STR_aangepast))) {
            // The custom-parameter panel follows the initial label, not the spinner; later changes
            // go through the crs method listener.
            expertSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            expertSettingsLayout.setVisibility(View.GONE);
        }

// GPS van de telefoon gebruiken of niet
        gpsOptionsText = getResources().getString(R.string.STR_ja) + "|" + getResources().getString(R.string.STR_alleen_nmea) + "|" + getResources().getString(R.string.STR_nee);
        // Phone GPS choices keep this order: yes, NMEA only, no. The caller's value is matched as
        // localized text.
        gpsOptions = gpsOptionsText.split("\\|");
        ArrayAdapter<String> gpsAdapter = new PhoneGpsAdapter(this, R.layout.hlp_rij, gpsOptions);
        phoneGpsSpinner.setAdapter(gpsAdapter);

        beginPositie = 0;
        while (beginPositie < phoneGpsSpinner.getCount()) {
            if (phoneGpsSpinner.getItemAtPosition(beginPositie).toString().equals(phoneGpsValue)) {
                phoneGpsSpinner.setSelection(beginPositie);
                break;
            }
            beginPositie++;
        }

// icoontjes
        coordinateSystemIconParams = (LinearLayout.LayoutParams) (coordinateSystem2Icon = (ImageView) findViewById(R.id.IMG_ISL_coordinatenstelsel2)).getLayoutParams();
        landIconParams = (LinearLayout.LayoutParams) (landIcon = (ImageView) findViewById(R.id.IMG_ISL_land)).getLayoutParams();
        ellipsoidIconParams = (LinearLayout.LayoutParams) (ellipsoidIcon = (ImageView) findViewById(R.id.IMG_ISL_ellipsoid)).getLayoutParams();
        LinearLayout.LayoutParams fixTypeIconParams = (LinearLayout.LayoutParams) (fixTypeIcon = (ImageView) findViewById(R.id.IMG_ISL_fixtype)).getLayoutParams();
        LinearLayout.LayoutParams maxDeviationIconParams = (LinearLayout.LayoutParams) (maxDeviationIcon = (ImageView) findViewById(R.id.IMG_ISL_max_afwijking)).getLayoutParams();
        LinearLayout.LayoutParams validityIconParams = (LinearLayout.LayoutParams) (validityIcon = (ImageView) findViewById(R.id.IMG_ISL_type_geldigheid)).getLayoutParams();
        LinearLayout.LayoutParams handsIconParams = (LinearLayout.LayoutParams) (handsIcon = (ImageView) findViewById(R.id.IMG_ISL_handen)).getLayoutParams();
        LinearLayout.LayoutParams shiftPointIconParams = (LinearLayout.LayoutParams) (shiftPointIcon = (ImageView) findViewById(R.id.IMG_ISL_shiftpunt)).getLayoutParams();
        LinearLayout.LayoutParams shiftIconParams = (LinearLayout.LayoutParams) (shiftIcon = (ImageView) findViewById(R.id.IMG_ISL_shift)).getLayoutParams();
        LinearLayout.LayoutParams fixedXIconParams = (LinearLayout.LayoutParams) (fixedXIcon = (ImageView) findViewById(R.id.IMG_ISL_x_positie_bekend)).getLayoutParams();
        LinearLayout.LayoutParams measuredXIconParams = (LinearLayout.LayoutParams) (measuredXIcon = (ImageView) findViewById(R.id.IMG_ISL_x_positie_gemeten)).getLayoutParams();
        LinearLayout.LayoutParams fixedYIconParams = (LinearLayout.LayoutParams) (fixedYIcon = (ImageView) findViewById(R.id.IMG_ISL_y_positie_bekend)).getLayoutParams();
        LinearLayout.LayoutParams measuredYIconParams = (LinearLayout.LayoutParams) (measuredYIcon = (ImageView) findViewById(R.id.IMG_ISL_y_positie_gemeten)).getLayoutParams();
        LinearLayout.LayoutParams fixedZIconParams = (LinearLayout.LayoutParams) (fixedZIcon = (ImageView) findViewById(R.id.IMG_ISL_z_positie_bekend)).getLayoutParams();
        LinearLayout.LayoutParams measuredZIconParams = (LinearLayout.LayoutParams) (measuredZIcon = (ImageView) findViewById(R.id.IMG_ISL_z_positie_gemeten)).getLayoutParams();
        antennaHeightIconParams = (LinearLayout.LayoutParams) (antennaHeightIcon = (ImageView) findViewById(R.id.IMG_ISL_antennehoogte)).getLayoutParams();
        unitsIconParams = (LinearLayout.LayoutParams) (unitsIcon = (ImageView) findViewById(R.id.IMG_ISL_meeteenheden)).getLayoutParams();
        displayIconParams = (LinearLayout.LayoutParams) (displayIcon = (ImageView) findViewById(R.id.IMG_ISL_coordinaatweergave)).getLayoutParams();
        followIconParams = (LinearLayout.LayoutParams) (followIcon = (ImageView) findViewById(R.id.IMG_ISL_volg_huidige_loctie)).getLayoutParams();
        mapTypeIconParams = (LinearLayout.LayoutParams) (mapTypeIcon = (ImageView) findViewById(R.id.IMG_ISL_maptype)).getLayoutParams();
        crsMethodIconParams = (LinearLayout.LayoutParams) (crsMethodIcon = (ImageView) findViewById(R.id.IMG_ISL_crsmethode)).getLayoutParams();
        gisIconParams = (LinearLayout.LayoutParams) (gisIcon = (ImageView) findViewById(R.id.IMG_ISL_gismethode)).getLayoutParams();
        codeIconParams = (LinearLayout.LayoutParams) (codeIcon = (ImageView) findViewById(R.id.IMG_ISL_codemethode)).getLayoutParams();
        aIconParams = (LinearLayout.LayoutParams) (aIcon = (ImageView) findViewById(R.id.IMG_ISL_a)).getLayoutParams();
        oneOverFlatteningIconParams = (LinearLayout.LayoutParams) (oneOverFlatteningIcon = (ImageView) findViewById(R.id.IMG_ISL_een_gedeeld_door_f)).getLayoutParams();
        latitudeOfOriginIconParams = (LinearLayout.LayoutParams) (latitudeOfOriginIcon = (ImageView) findViewById(R.id.IMG_ISL_latitude_of_origin)).getLayoutParams();
        transformationIconParams = (LinearLayout.LayoutParams) (transformationIcon = (ImageView) findViewById(R.id.IMG_ISL_transformatiemethode)).getLayoutParams();
        azimuthIconParams = (LinearLayout.LayoutParams) (azimuthIcon = (ImageView) findViewById(R.id.IMG_ISL_azimuth)).getLayoutParams();
        centralMeridianIconParams = (LinearLayout.LayoutParams) (centralMeridianIcon = (ImageView) findViewById(R.id.IMG_ISL_central_meridian)).getLayoutParams();
        falseEastingIconParams = (LinearLayout.LayoutParams) (falseEastingIcon = (ImageView) findViewById(R.id.IMG_ISL_false_easting)).getLayoutParams();
        falseNorthingIconParams = (LinearLayout.LayoutParams) (falseNorthingIcon = (ImageView) findViewById(R.id.IMG_ISL_false_northing)).getLayoutParams();
        geoidIconParams = (LinearLayout.LayoutParams) (geoidIcon = (ImageView) findViewById(R.id.IMG_ISL_geoid)).getLayoutParams();
        latitudeOfCenterIconParams = (LinearLayout.LayoutParams) (latitudeOfCenterIcon = (ImageView) findViewById(R.id.IMG_ISL_latitude_of_center)).getLayoutParams();
        longitudeOfCenterIconParams = (LinearLayout.LayoutParams) (longitudeOfCenterIcon = (ImageView) findViewById(R.id.IMG_ISL_longitude_of_center)).getLayoutParams();
        pseudoStandardParallel1IconParams = (LinearLayout.LayoutParams) (pseudoStandardParallel1Icon = (ImageView) findViewById(R.id.IMG_ISL_pseudo_standard_parallel_1)).getLayoutParams();
        rectifiedGridIconParams = (LinearLayout.LayoutParams) (rectifiedGridIcon = (ImageView) findViewById(R.id.IMG_ISL_rectified_grid_angle)).getLayoutParams();
        scaleFactorIconParams = (LinearLayout.LayoutParams) (scaleFactorIcon = (ImageView) findViewById(R.id.IMG_ISL_scale_factor)).getLayoutParams();
        standardParallel1IconParams = (LinearLayout.LayoutParams) (standardParallel1Icon = (ImageView) findViewById(R.id.IMG_ISL_standard_parallel_1)).getLayoutParams();
        standardParallel2IconParams = (LinearLayout.LayoutParams) (standardParallel2Icon = (ImageView) findViewById(R.id.IMG_ISL_standard_parallel_2)).getLayoutParams();
        tiltIconParams = (LinearLayout.LayoutParams) (tiltIcon = (ImageView) findViewById(R.id.IMG_ISL_hellingcorrectie)).getLayoutParams();
        phoneGpsIconParams = (LinearLayout.LayoutParams) (phoneGpsIcon = (ImageView) findViewById(R.id.IMG_ISL_telefoongps_bruikbaar)).getLayoutParams();

        // Controls start unlocked; the walkThrough call below may lock them.
        lockedText = (TextView) findViewById(R.id.LBL_HLP_ISL_functionaliteit_uitzetten);
        lockedText.setText("0");

// walk through views
        closeButton = (ImageButton) findViewById(R.id.BTN_HWT_ISL_sluiten);
        closeParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        okButton = (ImageButton) findViewById(R.id.BTN_HWT_ISL_ok);
        okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        walkIconParams = (LinearLayout.LayoutParams) (iconView = (ImageView) findViewById(R.id.IMG_HWT_ISL_icoon)).getLayoutParams();
        walkTitleView = (TextView) findViewById(R.id.LBL_HWT_ISL_titel);
        walkTitleView.setText(getResources().getString(R.string.STR_walk_through));
        walkTitleView.setTypeface(null, Typeface.BOLD);
        instructionView = (TextView) findViewById(R.id.LBL_HWT_ISL_tekst);
        instructionView.setText("");
        instructionView.setTypeface(null, Typeface.BOLD);
        walkLayoutParams = (LinearLayout.LayoutParams) (walkLayout = (LinearLayout) findViewById(R.id.LLT_HWT_ISL_walk_through)).getLayoutParams();
        // The panel visibility matches toggleState, and walkThrough hides it again whenever the
        // walk-through is off.
        if (toggleState.equals("aan"))
            walkLayout.setVisibility(View.VISIBLE);
        else
            walkLayout.setVisibility(View.GONE);

// opslaan en annuleren
        saveButton = (ImageButton) findViewById(R.id.BTN_ISL_opslaan); saveButtonParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
        cancelButton = (ImageButton) findViewById(R.id.BTN_ISL_annuleren); cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        // While the walk through is on, the ellipsoid listener preselects this fixed system
        // instead of the caller's value; the units tour (2055-2057) keeps the caller's system.
        if (toggleState.equals("aan") && (stepIndex < 2055 || stepIndex > 2057)) selectedCoordinateSystem = "UTM1N/no height conversion";

// zichtbaarheid per app-variant
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
            // Which tables and rows show depends on the package name. The first variant hides the
            // GIS table. The second also shows the hand row. The third hides help and keeps the
            // validity rows as set above. Any other shows GIS and help plus the row of the current
            // validity mode.
            gisMethodTable.setVisibility(View.GONE);
            helpTable.setVisibility(View.VISIBLE);
            functionalityLabel.setVisibility(View.VISIBLE);
            validityTypeRow.setVisibility(View.VISIBLE);
            if (!accuracyValidity.equals("fixtype")) maxDeviationRow.setVisibility(View.VISIBLE); else fixTypeRow.setVisibility(View.VISIBLE);
        }
        else if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveyexpert")) {
            gisMethodTable.setVisibility(View.VISIBLE);
            helpTable.setVisibility(View.VISIBLE);
            functionalityLabel.setVisibility(View.VISIBLE);
            validityTypeRow.setVisibility(View.VISIBLE);
            handRow.setVisibility(View.VISIBLE);
            if (!accuracyValidity.equals("fixtype")) maxDeviationRow.setVisibility(View.VISIBLE); else fixTypeRow.setVisibility(View.VISIBLE);
        }
        else if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            gisMethodTable.setVisibility(View.VISIBLE);
            helpTable.setVisibility(View.GONE);
            functionalityLabel.setVisibility(View.VISIBLE);
        } else {
            gisMethodTable.setVisibility(View.VISIBLE);
            helpTable.setVisibility(View.VISIBLE);
            functionalityLabel.setVisibility(View.VISIBLE);
            if (!accuracyValidity.equals("fixtype")) maxDeviationRow.setVisibility(View.VISIBLE); else fixTypeRow.setVisibility(View.VISIBLE);
        }
        // Runs before any listener is attached, so ellipsoidNames and coordinateSystems are still
        // null at this point. The spinner listeners call walkThrough again once they run.
        walkThrough();

// tekstgroottes en hoogtes voor nestleon2go
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            // Text sizes and heights come from Zalnezo_HST for this package only. Math.round of a
            // double returns long, hence the int casts. Spinners get 4 more than the other
            // controls, so a control height of 48.4 gives 48, and spinners 52.
            instructionView.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            walkTitleView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            antennaHeightView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            functionalityLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            functionalityExpertLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            mainSettingsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            sensorsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            phoneGpsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            displayLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            expertTitleView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            expertWarningView.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            expertDescriptionView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            customParamsLabel.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            acceptedAccuracyView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            positionShiftView.setTextSize(Math.round(Zalnezo_HST.headerTextSize));
            aView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            azimuthView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            centralMeridianView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            inverseFlatteningView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            falseEastingView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            falseNorthingView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            geoidView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            latitudeOfCenterView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            latitudeOfOriginView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            longitudeOfCenterView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            pseudoStandardParallel1View.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            rectifiedGridAngleView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            scaleFactorView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            standardParallel1View.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            standardParallel2View.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            fixedXView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            measuredXView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            fixedYView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            measuredYView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            fixedZView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));
            measuredZView.setTextSize(Math.round(Zalnezo_HST.valueTextSize));

            closeParams.height = (int) Math.round(Zalnezo_HST.controlHeight); okParams.height = (int) Math.round(Zalnezo_HST.controlHeight);

            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight); saveButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);

            coordinateSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            unitsSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            ellipsoidSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            landSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            shiftPointSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            phoneGpsSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            crsMethodSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            transformationSpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            walkIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            antennaHeightIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            displayIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            coordinateSystemIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            gisIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            codeIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            aIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            oneOverFlatteningIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            latitudeOfOriginIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            transformationIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            azimuthIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            centralMeridianIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            falseEastingIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            falseNorthingIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            geoidIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            latitudeOfCenterIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            longitudeOfCenterIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            pseudoStandardParallel1IconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            rectifiedGridIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            scaleFactorIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            standardParallel1IconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            standardParallel2IconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            tiltIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            landIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            mapTypeIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            crsMethodIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            unitsIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            phoneGpsIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            followIconParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            displaySpinnerParams.height = (int) Math.round(Zalnezo_HST.controlHeight) + 4;
            followYesParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            followNoParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
            gisMethodOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            gisMethodOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            codeMethodOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            codeMethodOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            helpOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            helpOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            tiltOn.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            tiltOff.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeNone.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeMap.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeDarkMap.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            mapTypeSatellite.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            followYes.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            followNo.setTextSize(Math.round(Zalnezo_HST.bodyTextSize));
            updateWidths();
        }

// luisteraars activeren
        gisMethodGroup.setOnCheckedChangeListener(new GisMethodCheckListener(this));
        // Each external listener receives this activity and works on its public fields. The
        // spinner listeners below are attached after the initial selections have been made by
        // setSelection.
        codeMethodGroup.setOnCheckedChangeListener(new CodeMethodRadioListener(this));
        shiftCheckBox.setOnClickListener(new ShiftToggleClickListener(this));
        okButton.setOnClickListener(new ResetSettingsClickListener(this));
        closeButton.setOnClickListener(new SettingsToggleListener(this));
        antennaHeightView.setOnClickListener(new AntennaHeightClickListener(this));
        maxDeviationView.setOnClickListener(new MaxDeviationClickListener(this));
        aView.setOnClickListener(new SettingsValueClickListener(this));
        azimuthView.setOnClickListener(new AzimuthSettingClick(this));
        centralMeridianView.setOnClickListener(new CentralMeridianClickListener(this));
        inverseFlatteningView.setOnClickListener(new SettingsDividedByFClickListener(this));
        falseEastingView.setOnClickListener(new FalseEastingClick(this));
        falseNorthingView.setOnClickListener(new FalseNorthingClickListener(this));
        geoidView.setOnClickListener(new OpenMapClickListener(this));
        latitudeOfCenterView.setOnClickListener(new LatitudeOpenClickListener(this));
        latitudeOfOriginView.setOnClickListener(new LatitudeClickListener(this));
        longitudeOfCenterView.setOnClickListener(new CenterLongitudeClickListener(this));
        pseudoStandardParallel1View.setOnClickListener(new SettingsWalkthroughClickListener(this));
        rectifiedGridAngleView.setOnClickListener(new RectifiedGridAngleClickListener(this));
        scaleFactorView.setOnClickListener(new ScaleFactorClickListener(this));
        standardParallel1View.setOnClickListener(new SettingsStandardParallel1ClickListener(this));
        standardParallel2View.setOnClickListener(new StandardParallel2ClickListener(this));
        fixedXView.setOnClickListener(new XPositionClickListener(this));
        measuredXView.setOnClickListener(new InstellingenXClickListener(this));
        fixedYView.setOnClickListener(new SettingsYPositionListener(this));
        measuredYView.setOnClickListener(new StartYMeasureListener(this));
        fixedZView.setOnClickListener(new SettingsZClickListener(this));
        measuredZView.setOnClickListener(new ZPositionClickListener(this));
        saveButton.setOnClickListener(new OpslaanClickListener(this));
        cancelButton.setOnClickListener(new SettingsCancelClickListener(this));
        // Overrides the abstract listener so that code given this object reaches the activity
        // through its settings field.
        crsMethodSpinner.setOnItemSelectedListener(new SettingsSelectionListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The choice is compared with localized strings. The last branch covers both
                    // localization options and hides both the method table and the custom panel.
                    String selectedMethod = crsMethodSpinner.getSelectedItem().toString();
                    if (selectedMethod.equals(getResources().getString(R.string.STR_voorgedefinieerd))) {
                        crsMethodTable.setVisibility(View.VISIBLE);
                        expertSettingsLayout.setVisibility(View.GONE);
                    } else if (selectedMethod.equals(getResources().getString(R.string.STR_aangepast))) {
                        // The crs method table stays hidden while the warning is open. What each
                        // answer does is left to the two listener classes, which both receive this
                        // listener object.
                        crsMethodTable.setVisibility(View.GONE);
                        // waarschuwing voordat de expertinstellingen geopend worden
                        waarschuwing = new AlertDialog.Builder(ACT_instellingen.this);
                        waarschuwing.setTitle(getResources().getString(R.string.STR_waarschuwing));
                        waarschuwing.setMessage(getResources().getString(R.string.STR_u_opent_hiermee_expert_instellingen_Verkeerde_instellingen_kunnen_leiden_tot_verkeerde_resultaten_wilt_u_doorgaan));
                        waarschuwing.setPositiveButton(getResources().getString(R.string.STR_ja), new ShowHiddenViewsListener(this));
                        waarschuwing.setNegativeButton(getResources().getString(R.string.STR_nee), new SettingsClearListener(this));
                        waarschuwing.show();
                    } else {
                        crsMethodTable.setVisibility(View.GONE);
                        expertSettingsLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_crsmethodewaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        coordSystemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Zalnezo_HST.logAction("Instellingen DXF: coordinatenstelsel");
                    // All four values are cleared first, so a selection that matches no line
                    // leaves them empty for the file check below.
                    crsEllipsoid = "";
                    crsDatumCode = "";
                    crsDatum = "";
                    crsShiftPoints = "";
                    // Works on a copy, so the shared key list stays untouched. indexOf finds the
                    // next matching line, which is then overwritten with "gedaan" so the next
                    // search moves past it. Keys always contain "~", so the marker never matches.
                    // When several lines match, the last one's values are kept.
                    ArrayList<String> interestedLines = new ArrayList<String>(crsNamesThird);
                    String bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString() + "~" + coordSystemSpinner.getSelectedItem().toString();

                    int teller = interestedLines.indexOf(bezig);
                    while (teller > -1) {
                        splitCrsLine = rawLines.get(teller).split("~");
                        // Same field positions as startDownload uses (4, 36, 17 and 19), but
                        // without its test of field 3.
                        crsEllipsoid = splitCrsLine[4];
                        crsDatumCode = splitCrsLine[36];
                        crsDatum = splitCrsLine[17];
                        crsShiftPoints = splitCrsLine[19];
                        interestedLines.set(teller, "gedaan");
                        bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString() + "~" + coordSystemSpinner.getSelectedItem().toString();
                        teller = interestedLines.indexOf(bezig);
                    }

                    // controleren of de benodigde databestanden aanwezig zijn
                    dataFileAvailable = true;
                    // These per-land file lists are the same as in startDownload and in
                    // DownloadTask.onPostExecute. Keep all three in step when a land or file is
                    // added, so the icon set here agrees with what a download chain fetches.
                    if (crsEllipsoid.equals("Special") || crsEllipsoid.equals("Local") || crsEllipsoid.equals("Custom")) {
                        DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(), "data");
                        if (landSpinner.getSelectedItem().toString().equals("World"))
                            dataFileAvailable = true;
                        else if (landSpinner.getSelectedItem().toString().equals("Belgium")) {
                            dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                            if (dataFileAvailable)
                                dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        } else if (landSpinner.getSelectedItem().toString().equals("Germany")) {
                            dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                            if (dataFileAvailable)
                                dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        } else if (landSpinner.getSelectedItem().toString().equals("Great Britain"))
                            dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                        else if (landSpinner.getSelectedItem().toString().equals("Netherlands")) {
                            dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                            if (dataFileAvailable) {
                                dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                                if (dataFileAvailable)
                                    dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            }
                        }
                        else dataFileAvailable = true;
                    }
                    else {
                        // Other systems need the file from field 36. Unless field 17 is "go" or
                        // field 19 is empty, they also need the file named first in each '&' entry
                        // of field 19. The loop stops at the first missing file; for example,
                        // "a|1&b|2" checks "a" and then "b".
                        dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", crsDatumCode);

                        // daarna de bestanden van de shiftpunten controleren
                        if (dataFileAvailable && !crsDatum.equals("go") && crsShiftPoints.length() >= 1) {
                            crsShiftPointEntries = crsShiftPoints.split("&");
                            shiftPointIndex = 0;
                            while (shiftPointIndex < crsShiftPointEntries.length && dataFileAvailable) {
                                shiftPointEntry = crsShiftPointEntries[shiftPointIndex];
                                shiftPointParts = shiftPointEntry.split("\\|");
                                dataFileAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", shiftPointParts[0]);
                                shiftPointIndex++;
                            }
                        }
                    }
                    // The result sets the save button icon and downloadInProgress, which
                    // walkThrough's download step reads in the call that follows.
                    if (dataFileAvailable) {
                        saveButton.setImageResource(R.drawable.icon_ok);
                        downloadInProgress = false;
                    }
                    else {
                        saveButton.setImageResource(R.drawable.icon_download);
                        downloadInProgress = true;
                    }
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_coordinatenstelselwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        unitsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Both texts are read before anything changes, so both are converted from the
                    // same stored unit.
                    antennaHeightText = antennaHeightView.getText().toString();
                    String maxText = maxDeviationView.getText().toString();

                    String meeteenheden = unitsSpinner.getSelectedItem().toString();

                    // eerst de opgeslagen eenheid bepalen
                    voorkeuren = getPreferences(Context.MODE_PRIVATE);
                    // The unit last stored by this listener is taken as the unit of the values
                    // shown; "meters" is assumed when nothing is stored yet.
                    String oorspronkelijke_meeteenheid = voorkeuren.getString("meeteenheden", "meters");
                    Double conversie_factor = 1d;
                    // conversie_factor turns the stored unit into metres: one US survey foot is
                    // 1200/3937 m and one international foot is 0.3048 m. An unknown stored value
                    // keeps the factor at 1.
                    switch (oorspronkelijke_meeteenheid) {
                        case "meters":
                            conversie_factor = 1d;
                            break;
                        case "ussurveyfeet":
                            conversie_factor = 1200d / 3937d;
                            break;
                        case "internationalfeet":
                            conversie_factor = 0.3048d;
                            break;
                    }
                    // An empty antenna height text is left as it is. No conversion runs for it, but
                    // the new unit is still written to the preferences.
                    if (antennaHeightText.length() >= 1) {
                        try {
                            // A comma is accepted as decimal separator by replacing it with a dot.
                            // Text that still fails to parse counts as 0 and is shown as "0.000".
                            convertedValue = Double.parseDouble(antennaHeightText.replace(",", "."));
                        } catch (Exception e) {
                            convertedValue = 0d;
                        }
                        try {
                            // Each branch converts metres into the chosen unit and stores that
                            // unit. Example: stored "meters", text "2,5", new choice international
                            // feet gives 2.5 / 0.3048 = 8.2021, shown as "8.202". Stored
                            // "ussurveyfeet", text "10", new choice metres gives 10 × 1200 / 3937
                            // = 3.048.
                            if (meeteenheden.equals(getResources().getString(R.string.STR_meters))) {
                                Zalnezo_HST.logAction("Instellingen: meters");
                                convertedValue *= conversie_factor;
                                preferencesEditor = getPreferences(Context.MODE_PRIVATE).edit();
                                preferencesEditor.putString("meeteenheden", "meters");
                                preferencesEditor.apply();
                            } else if (meeteenheden.equals(getResources().getString(R.string.STR_us_survey_feet))) {
                                Zalnezo_HST.logAction("Instellingen: US survey feet");
                                convertedValue = convertedValue * conversie_factor * 3937.0 / 1200.0;
                                preferencesEditor = getPreferences(Context.MODE_PRIVATE).edit();
                                preferencesEditor.putString("meeteenheden", "ussurveyfeet");
                                preferencesEditor.apply();
                            } else if (meeteenheden.equals(getResources().getString(R.string.STR_international_feet))) {
                                Zalnezo_HST.logAction("Instellingen: international feet");
                                convertedValue = convertedValue * conversie_factor / 0.3048;
                                preferencesEditor = getPreferences(Context.MODE_PRIVATE).edit();
                                preferencesEditor.putString("meeteenheden", "internationalfeet");
                                preferencesEditor.apply();
                            }
                            // naar scherm schrijven
                            decimal_symbols = new DecimalFormatSymbols(Locale.getDefault());
                            // The pattern gives at least one integer digit and exactly three
                            // decimals, without grouping, using the default locale's decimal
                            // separator. Even with the unit unchanged, "1.23456" is therefore
                            // rewritten as "1.235".
                            decimal_format = new DecimalFormat("####0.000", decimal_symbols);
                            antennaHeightView.setText(decimal_format.format(convertedValue));
                        } catch (Exception e) {
                            reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_meeteenhedenwaarde_onitemselect", "", "");
                            // A failure here leaves the maximum deviation unconverted and skips
                            // the walkThrough call.
                            return;
                        }
                    } else {
                        preferencesEditor = getPreferences(Context.MODE_PRIVATE).edit();
                        if (meeteenheden.equals(getResources().getString(R.string.STR_meters))) preferencesEditor.putString("meeteenheden", "meters");
                        else if (meeteenheden.equals(getResources().getString(R.string.STR_us_survey_feet))) preferencesEditor.putString("meeteenheden", "ussurveyfeet");
                        else if (meeteenheden.equals(getResources().getString(R.string.STR_international_feet))) preferencesEditor.putString("meeteenheden", "internationalfeet");
                        preferencesEditor.apply();
                    }

                    // de maximale afwijking omrekenen naar de nieuwe eenheid
                    if (maxText.length() >= 1) {
                        // The new unit is already in the preferences, but conversie_factor was
                        // read before that write, so this conversion still starts from the old
                        // unit.
                        try {
                            convertedValue = Double.parseDouble(maxText.replace(",", "."));
                        } catch (Exception e) {
                            convertedValue = 0d;
                        }
                        if (meeteenheden.equals(getResources().getString(R.string.STR_meters))) {
                            Zalnezo_HST.logAction("Instellingen: meters");
                            convertedValue *= conversie_factor;
                        } else if (meeteenheden.equals(getResources().getString(R.string.STR_us_survey_feet))) {
                            Zalnezo_HST.logAction("Instellingen: US survey feet");
                            convertedValue = convertedValue * conversie_factor * 3937.0 / 1200.0;
                        } else if (meeteenheden.equals(getResources().getString(R.string.STR_international_feet))) {
                            Zalnezo_HST.logAction("Instellingen: international feet");
                            convertedValue = convertedValue * conversie_factor / 0.3048;
                        }
                        // naar scherm schrijven
                        decimal_symbols = new DecimalFormatSymbols(Locale.getDefault());
                        decimal_format = new DecimalFormat("####0.000", decimal_symbols);
                        maxDeviationView.setText(decimal_format.format(convertedValue));
                    }
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_meeteenhedenwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        transformationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Every reported selection resets the parameter rows to those of the chosen
                    // projection.
                    updateProjectionVisibility();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_transformatiewaarde_onitemselect", "", "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        shiftPointSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shiftPointEntries directly, the same array the adapter was
                // built with.
                String selectedEntry = shiftPointEntries[position];
                try {
                    if (selectedEntry.length() >= 1) {
                        // An entry needs at least four '|' parts. With fewer, the read throws and
                        // the entry text is sent as the fourth report argument.
                        String[] pointParts = selectedEntry.split("\\|");
                        // gemeten positie van het gekozen shiftpunt invullen
                        measuredXView.setText(pointParts[1]);
                        measuredYView.setText(pointParts[2]);
                        measuredZView.setText(pointParts[3]);
                    }
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_puntwaarde_onitemselect", "", selectedEntry);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        landSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Zalnezo_HST.logAction("Instellingen: land");
                    // de ellipsoiden van het gekozen land verzamelen
                    landEllipsoids = new HashSet<String>();
                    // Gathers field 1 of every line whose land equals the selection, with the same
                    // copy-and-mark search as the coordinate-system listener.
                    ArrayList<String> interestedLines = new ArrayList<String>(crsNamesFirst);
                    String bezig = landSpinner.getSelectedItem().toString();

                    int teller = interestedLines.indexOf(bezig);
                    while (teller > -1) {
                        splitCrsLine = rawLines.get(teller).split("~");
                        landEllipsoids.add(splitCrsLine[1]);
                        interestedLines.set(teller, "gedaan");
                        bezig = landSpinner.getSelectedItem().toString();
                        teller = interestedLines.indexOf(bezig);
                    }

                    ellipsoidNames = landEllipsoids.toArray(new String[landEllipsoids.size()]);
                    Arrays.sort(ellipsoidNames);
                    ArrayAdapter<String> ellipsoids = new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidNames);
                    // A new adapter replaces the old one, and the ellipsoid listener refills the
                    // coordinate systems when it fires for the new list. The ellipsoid preselected
                    // is always the caller's original ellipsoidValue, which nothing in this class
                    // changes.
                    ellipsoidSpinner.setAdapter(ellipsoids);
                    beginPositie = 0;
                    while (beginPositie < ellipsoidSpinner.getCount()) {
                        if (ellipsoidSpinner.getItemAtPosition(beginPositie).toString().equals(ellipsoidValue)) {
                            ellipsoidSpinner.setSelection(beginPositie);
                            break;
                        }
                        beginPositie++;
                    }
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_landwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Zalnezo_HST.logAction("Instellingen: ellipsoid");
                    // de coordinatenstelsels van land en ellipsoid verzamelen
                    ellipsoidDatums = new HashSet<String>();
                    // Gathers field 2 of every line whose land and ellipsoid both equal the
                    // current selections.
                    ArrayList<String> interestedLines = new ArrayList<String>(crsNamesSecond);
                    String bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString();

                    int teller = interestedLines.indexOf(bezig);
                    while (teller > -1) {
                        splitCrsLine = rawLines.get(teller).split("~");
                        ellipsoidDatums.add(splitCrsLine[2]);
                        interestedLines.set(teller, "gedaan");
                        bezig = landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString();
                        teller = interestedLines.indexOf(bezig);
                    }

                    coordinateSystems = ellipsoidDatums.toArray(new String[ellipsoidDatums.size()]);
                    Arrays.sort(coordinateSystems);
                    ArrayAdapter<String> datums = new CoordinateSystemAdapter(getApplicationContext(), R.layout.hlp_rij, coordinateSystems);
                    coordSystemSpinner.setAdapter(datums);
                    beginPositie = 0;
                    while (beginPositie < coordSystemSpinner.getCount()) {
                        // selectedCoordinateSystem is not updated by the user's choice, so
                        // refilling the list reselects the caller's system, or the walk-through
                        // system set in onCreate. A name missing from the new list leaves position
                        // 0.
                        if (coordSystemSpinner.getItemAtPosition(beginPositie).toString().equals(selectedCoordinateSystem)) {
                            coordSystemSpinner.setSelection(beginPositie);
                            break;
                        }
                        beginPositie++;
                    }
                    walkThrough();
                } catch (Exception e) {
                    reportError(e.getStackTrace(), "ACT_instellingen-CBX_ISL_ellipsoidwaarde_onitemselect", "", "");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The validity and map type groups are handled by external listener classes given this
        // activity.
        validityTypeGroup.setOnCheckedChangeListener(new ValidityModeListener(this));
        mapTypeGroup.setOnCheckedChangeListener(new MapTypeChangeListener(this));

// sensoren
        mySensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registration happens here and again in onResume; onPause detaches this listener from all
        // three sensors.
        mAccelerometer = mySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagnetometer = mySensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mUncalibratedMagnetometer = mySensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
        mySensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        mySensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_GAME);
        mySensorManager.registerListener(this, mUncalibratedMagnetometer, SensorManager.SENSOR_DELAY_GAME);
    }


    public double instellingWaarde;
    public Float pitch;       // up or down tilt of the camera
    public Float roll;        // sideways tilt of the camera
    /**
     * Next step number in the numbered download chain. onPostExecute parses bstndwnld, adds one
     * and stores the result back as text.
     */
    public int downloadIndex;
    public int gekozenIndex;
    public RadioButton RBN_instellingen_optie_een;
    public TextView LBL_instellingen_info;
    public RadioButton RBN_instellingen_optie_twee;
    public String extraTekst;
    public TextView LBL_instellingen_status;
    public Spinner SPN_instellingen_keuze;
    public TextView LBL_instellingen_waarde;
    public RadioButton RBN_instellingen_optie_drie;
    /**
     * Editor for the activity preferences. The units listener obtains a fresh one for each write
     * and applies it asynchronously with apply.
     */
    public SharedPreferences.Editor preferencesEditor;
    public String[] keuzeLijst;
    public TextView LBL_instellingen_titel;
    public float[] gravity_values;
    public String instellingTekst;
    public RadioButton RBN_instellingen_optie_vier;
    public float[] geomagnetic_values;
    /**
     * Builder of the expert-panel warning dialog in onOptionsItemSelected.
     */
    public AlertDialog.Builder builder;
    /**
     * Intent to the shortcut screen, started with request code 12.
     */
    public Intent shortcutIntent;
    public int teller = 0;
    /**
     * Result of the existence check in DownloadTask.onPostExecute for the next fixed file of a
     * chain.
     */
    public Boolean fileExists = Boolean.TRUE;
    // validates server certificates for the https downloads with the platform trust store
    public TrustManager[] trustAllManagers = platformTrustManagers();

    /**
     * Runs once per activity instance, while the fields are initialized.
     */
    private static TrustManager[] platformTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // TrustManagerFactory.init with a null KeyStore loads the system's default certificate
            // store, so the returned managers apply the platform's usual certificate checks.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            // null lets SSLContext.init fall back to the platform default trust managers
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instellingen, menu);
        // Returning true lets the menu be shown; the items are adjusted afterwards in
        // onPrepareOptionsMenu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int aantekeningen_id = item.getItemId();

        // The calibrate item copies the last computed roll into the forward angle and the pitch
        // into the sideways angle. Before the first usable sensor update both are null, and the
        // views show "null".
        if (aantekeningen_id == R.id.MNI_kalibreren) {
            forwardAngleView.setText(String.valueOf(roll));
            sidewaysAngleView.setText(String.valueOf(pitch));
        } else if (aantekeningen_id == R.id.MNI_expert) {
            // toggle the visibility
            if(expertPanel.getVisibility()==View.VISIBLE) {
                // A visible panel is hidden at once, with no dialog.
                expertPanel.setVisibility(View.GONE);
            } else {
                // A hidden panel is shown only after a warning. Its yes button gets a
                // DialogShowListener with this activity, and its no button the shared
                // DialogCancelListener instance.
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.STR_waarschuwing));
                builder.setMessage(getResources().getString(R.string.STR_u_opent_hiermee_expert_instellingen_Verkeerde_instellingen_kunnen_leiden_tot_verkeerde_resultaten_wilt_u_doorgaan));
                builder.setPositiveButton(getResources().getString(R.string.STR_ja), new DialogShowListener(this));
                builder.setNegativeButton(getResources().getString(R.string.STR_nee), DialogCancelListener.INSTANCE);
                builder.show();
            }
        } else if (aantekeningen_id == R.id.MNI_sneltoetsen_instellen) {
                // Passes the current shortcut values, layers, visibility and walk-through state.
                // The answer comes back in onActivityResult under request code 12.
                shortcutIntent = new Intent(getApplicationContext(), ACT_snelknoppen_instellen.class);
                shortcutIntent.putExtra("snelknop2_waarde",  shortcut2Value);
                shortcutIntent.putExtra("snelknop3_waarde",  shortcut3Value);
                shortcutIntent.putExtra("snelknop4_waarde",  shortcut4Value);
                shortcutIntent.putExtra("snelknop5_waarde",  shortcut5Value);
                shortcutIntent.putExtra("snelknop6_waarde",  shortcut6Value);
                shortcutIntent.putExtra("snelknop7_waarde",  shortcut7Value);
                shortcutIntent.putExtra("snelknop8_waarde",  shortcut8Value);
                shortcutIntent.putExtra("snelknop9_waarde",  shortcut9Value);
                shortcutIntent.putExtra("snelknop10_waarde", shortcut10Value);
                shortcutIntent.putExtra("snelknop1_waarde",  shortcut1Value);
                shortcutIntent.putExtra("lagen",  layersValue);
                shortcutIntent.putExtra("zichtbaar",  visibleSetting);
                shortcutIntent.putExtra("walk_through_nummer",  String.valueOf(stepIndex));
                shortcutIntent.putExtra("walk_through",  toggleState);
            
            startActivityForResult(shortcutIntent, 12);
        }

        // The superclass result is returned for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // unregisterListener without a sensor argument detaches this listener from every sensor,
        // so no orientation updates arrive while the activity is paused.
        mySensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensor updates start again when the activity resumes.
        mySensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        mySensorManager.registerListener(this, mMagnetometer, SensorManager.SENSOR_DELAY_GAME);
        mySensorManager.registerListener(this, mUncalibratedMagnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem sneltoetsenItem = menu.findItem(R.id.MNI_sneltoetsen_instellen);
        MenuItem kalibrerenItem = menu.findItem(R.id.MNI_kalibreren);
        MenuItem expertItem = menu.findItem(R.id.MNI_expert);
        // a "1" in this label locks the menu
        if (lockedText.getText().toString().equals("1")) {
            // Items are only disabled here. After enableControls writes "0", invalidateOptionsMenu
            // rebuilds the menu through onCreateOptionsMenu, so the items come back as inflated.
            sneltoetsenItem.setEnabled(false);
            kalibrerenItem.setEnabled(false);
            expertItem.setEnabled(false);
        }
        // The shortcut item is hidden for one package name, and the expert item for another.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
            sneltoetsenItem.setVisible(false);
        } else {
            sneltoetsenItem.setVisible(true);
        }
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
            expertItem.setVisible(false);
        }
        return true;
    }

    /******************************************************************************************************************/
    public class SslConnectTask extends AsyncTask<String, Void, Void> {

        /*
        Automatically called after calling execute().
        This step is used for performing  the background tasks
        that might take a long time.
         */
        @Override
        public Void doInBackground(String... Url) {
        /* open the connection */
            try {
                // Builds a context with the managers from platformTrustManagers and makes its
                // socket factory the default for every later HttpsURLConnection in the process,
                // not only this one.
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllManagers, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

                URL url = new URL(Url[0]);
                // The cast needs an https URL. Any failure, including an http address, is caught
                // and only printed.
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                // Opening the input stream sends the request; the body is closed unread.
                InputStream connection_open = connection.getInputStream();
                connection_open.close();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task has no result, and onPostExecute does nothing.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }

    }

    /******************************************************************************************************************/
    public class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Wake lock taken in onPreExecute and released in onPostExecute.
         */
        public PowerManager.WakeLock wakeLock;
        /**
         * Context used for the power service and for toasts. startDownload and onPostExecute both
         * pass titleLabel's context.
         */
        public final Context            context;

        public DownloadTask(Context context) {
            this.context = context;
        }

        /*
        Preparations before the doInBackground starts
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the processor running with the screen off while the
            // download runs. The timeout is 10 × 60 × 1000 = 600000 ms.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadTask.class.getName());
            wakeLock.acquire(10*60*1000L /*10 minuten timeout*/);
        }

        /*
            Automatically called after calling execute().
            This step is used for performing  the background tasks
            that might take a long time. Background processing can publish
            results on the UI thread using publishProgress() method.
         */
        @Override
        public String doInBackground(String... sUrl) {
            InputStream   input   = null;
            OutputStream  output  = null;
            HttpsURLConnection connection = null;

            try {
                // dit stukje code zet de ssl connectie op met de standaard certificaatcontrole
                SSLContext sc = SSLContext.getInstance("SSL");
                // Connection setup is the same as in SslConnectTask, including replacing the
                // process-wide default socket factory.
                sc.init(null, trustAllManagers, new java.security.SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
                /* open the connection */
                URL url = new URL(sUrl[0]);

                connection = (HttpsURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 answer returns a message such as "Server returned HTTP 404 Not
                    // Found" without writing a file. onPostExecute treats any non-null result as
                    // an error.
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }

                // we use the filesize to show download progress
                int fileLength = connection.getContentLength();
                // the input, output stream maakt en bewaart de download in het file systeem
                input = connection.getInputStream();
                // data in system internal memory
                output = new FileOutputStream(getApplicationContext().getFilesDir()+"/data/"+ downloadFile);
                // The output path comes from the downloadFile field as it stands when this
                // background code runs. FileOutputStream does not create the data folder, so if
                // the folder is missing the open fails and the error text is returned. The data is
                // copied in 4096-byte blocks.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so
                        // this null never reaches onPostExecute.
                        input.close();
                        return null;
                    }
                    // getContentLength is -1 when the server gives no length, which is why
                    // progress is published only for a positive length.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // A partly written file is deleted only when the output had been opened. The
                // exception text becomes the result, so the chain stops.
                if (output != null)
                    new File(getApplicationContext().getFilesDir()+"/data/"+ downloadFile).delete();
                return e.toString();
            } finally {
                // Streams are closed even after an early return, and close errors are ignored.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // null means success to onPostExecute.
            return null;
        }

        /*
        Auto invokes when a call to publishProgress() is made from doInBackground()
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            // Published progress values are not shown anywhere.
            super.onProgressUpdate(progress);
        }

        /*
        Automatically called after doInBackground() method completes.
         */
        @Override
        public void onPostExecute(String result) {
            // The wake lock is released first, before any step that could throw.
            wakeLock.release();
            // bij het afronden de download knop weer op ok zetten
            saveButton.setImageResource(result == null ? R.drawable.icon_ok : R.drawable.icon_download);
            // A successful download shows the ok icon and clears downloadInProgress. The chain
            // below may set both back when it starts the next file.
            downloadInProgress = result != null;
            // Zalnezo_HST.wachtvlagZetten(false) is called both here and after the step handling
            // below.
            Zalnezo_HST.wachtvlagZetten(false);
            String toontekst="";
            // actie records how far this method got, as a letter, and is sent with any error
            // report so that the failing branch can be located.
            String actie="";
            try {
                actie ="b";
                if (result != null) {
                    try {
                        // forceer een fout om een stacktrace te krijgen
                        String foutwaarde = "hallo";
                        Double getal = Double.parseDouble(foutwaarde);
                    } catch (Exception e) {
                        // The report is sent with the error text as its third argument and the
                        // file name as its fourth.
                        reportError(e.getStackTrace(),"Instellingen-DLT_download_bestand2", result,downloadFile);
                    }
                    toontekst="Download error: " + result;
                    // On failure the step code is left unchanged and no further file is started.
                    Toast.makeText(context, toontekst, Toast.LENGTH_LONG).show();
                } else {
                    actie ="c";
                    toontekst="File downloaded "+downloadFile;
                    Toast.makeText(context, toontekst, Toast.LENGTH_LONG).show();

                    // aan de hand van het download nummer kunnen we verder gaan met het volgende bestand
                    switch (bstndwnld) {
                        // Each chain step checks whether its next fixed file exists and, if not,
                        // starts one more DownloadTask for it. That task's onPostExecute handles
                        // the next step, so files are fetched one at a time.
                        case "b1":
                            actie ="d";
                            // beschikt het mobiel reeds over een Belgisch datum bestand ?
                            fileExists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (fileExists) {
                                break;
                            } else {
                                // verzorg de visuele download indicator...
                                actie ="e";
                                saveButton.setImageResource(R.drawable.icon_download);
                                downloadInProgress = true;
                                actie ="f";
                                Zalnezo_HST.vB = true;

                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                // Follow-up downloads open the waiting screen with the
                                // STR_licentie_controleren title, and they build the URL from
                                // HLP_BST_bestandsfuncties.cFNTwebadresdown() instead of
                                // TextHelper.appendDownloadUrl.
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertisement);
                                startActivity(intentwald);
                                actie ="g";
                                // "i1" ends the chain once the ntv2 file has been fetched.
                                bstndwnld = "i1";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                // downloadFile must be set before execute. The background
                                // thread reads it to build the output path, and the next
                                // onPostExecute reads it too.
                                downloadFile = "data_belgium_bd72_etrs89_ntv2.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +downloadFile );

                            }
                            break;
                        case "g1":
                            actie ="h";
                            // beschikt het mobiel reeds over een Duitsland datumbestand ?
                            actie ="i";
                            // Same steps as "b1", for the beta_2007 file.
                            fileExists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (fileExists) {
                                break;
                            } else {
                                actie ="j";
                                // verzorg de visuele download indicator...
                                saveButton.setImageResource(R.drawable.icon_download);
                                downloadInProgress = true;
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertisement);
                                startActivity(intentwald);
                                bstndwnld = "i1";
                                actie ="k";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                downloadFile = "data_germany_beta_2007.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +downloadFile);
                            }
                            break;

                        case "n1":
                            actie ="l";
                            // beschikt het mobiel reeds over een Nederland punt datumbestand ?
                            actie ="m";
                            fileExists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            // If the y2c file already exists, the step goes straight on to n2;
                            // otherwise a fresh n1 download sets the step to "n2".
                            if (!fileExists) {
                                 // verzorg de visuele download indicator...
                                actie ="n";
                                saveButton.setImageResource(R.drawable.icon_download);
                                downloadInProgress = true;
                                actie ="o";
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertisement);
                                startActivity(intentwald);
                                actie ="p";
                                bstndwnld = "n2";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                downloadFile = "data_nederland_y2c-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +downloadFile);
                                break;
                            }
                        case "n2":
                            actie ="r";
                            // "n2" ends with nlgeo04, fetched under "i1".
                            fileExists = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (fileExists) {
                                break;
                            } else {
                                actie ="s";
                                saveButton.setImageResource(R.drawable.icon_download);  // verzorg de visuele download indicator...
                                downloadInProgress = true;
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertisement);
                                startActivity(intentwald);
                                // "i1" marks nlgeo04 as the last file of the Dutch chain.
                                bstndwnld = "i1";  actie ="t";
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                downloadFile = "data_nederland_nlgeo04-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +downloadFile);

                            }
                            break;
                        // End steps: nothing more is fetched, and the icon stays at ok.
                        case "b6":
                        case "g6":
                        case "n3":
                        case "i1":
                            break;
                        default:
                            actie ="v |"+bstndwnld+"|";
                            // Any step not matched above must be a number. For example, "1" gives
                            // downloadIndex 2 and fles[0]. With three names, the chain ends
                            // after fles[2] at index 4, and index 5 stops it. Text that is
                            // not a number throws here and is reported with actie "v |value|".
                            downloadIndex = Integer.parseInt(bstndwnld);
                            downloadIndex = downloadIndex+1;
                            // Numeric codes are set only by startDownload after it has built fles,
                            // and by this case itself, so fles is filled whenever this test runs.
                            if (downloadIndex > (fles.length +1)) {
                                break;
                            } else {
                                actie ="w";
                                saveButton.setImageResource(R.drawable.icon_download);  // verzorg de visuele download indicator...
                                downloadInProgress = true;
                                Zalnezo_HST.vB = true;
                                Intent intentwald = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intentwald.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                                intentwald.putExtra("advertentie", advertisement);
                                startActivity(intentwald);

                                actie ="x";
                                bstndwnld = String.valueOf(downloadIndex);
                                DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                                // The offset of two maps step values onto the array. For example,
                                // downloadIndex 2 reads fles[0].
                                downloadFile = fles[downloadIndex - 2];
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" +downloadFile);
                            }
                    }

                }
            } catch (Exception e) {
                // Any exception in the step handling, such as a step code that is not a number, is
                // reported together with actie and the file name.
                reportError(e.getStackTrace(),"ACT_instellingen-DLT_download_bestand", actie,downloadFile);
            }
            // Called again so that it also runs after a chain step that started another task.
            Zalnezo_HST.wachtvlagZetten(false);

        } // onPostExecute

    } // class DownloadTask

    /******************************************************************************************************************/
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer and magnetic-field arrays are kept in fields. Events from the uncalibrated
        // magnetometer match neither test and change nothing.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity_values = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic_values = event.values;
        }
        // Orientation is computed only once both kinds of event have arrived at least once.
        if (gravity_values != null && geomagnetic_values != null) {
            // Inside this method R names this local array, so R.drawable and other resource
            // references cannot be used here.
            float R[] = new float[9];
            float I[] = new float[9];
            // getRotationMatrix returns false when the two vectors give no usable rotation, as in
            // free fall. pitch and roll then keep their last values.
            boolean success = SensorManager.getRotationMatrix(R, I, gravity_values, geomagnetic_values);
            if (success) {
                float orientation[] = new float[3];
                // getOrientation fills azimuth, pitch and roll in radians. Only indices 1 and 2
                // are used, converted by 180 / π, so -0.5236 becomes about -30.0.
                SensorManager.getOrientation(R, orientation);
                pitch  = orientation[1] * 180f / (float)Math.PI;   // Angle of rotation about the x axis.   This value represents the angle between a plane parallel to the device's screen and a plane parallel to the ground. Assuming that the bottom edge of the device faces the user and that the screen is face-up, tilting the top edge of the device toward the ground creates a positive pitch angle. The range of values is -90 to 90 degrees.
                roll   = orientation[2] * 180f / (float)Math.PI;   // Angle of rotation about the y axis.    This value represents the angle between a plane perpendicular to the device's screen and a plane perpendicular to ground. Assuming that the bottom edge of the device faces the user and that the screen is face-up, tilting the left edge of the device toward the ground creates a positive roll angle. The range of values is -180 to 180 degrees.
            }
        }
    }


    /**
     * The adapter's row count comes from the array passed at construction, while the row text is
     * read from this field. Replacing the field without a new adapter would make the two disagree.
     */
    public String[] transformationMethods;
    /**
     * Shift-point entries from the intent. The shift point adapter and its listener both read them
     * by position.
     */
    public String[] shiftPointEntries;

    /**
     * Sorted display names; DisplayOptionsAdapter reads its row text from this field.
     */
    public String[] displayOptions;

    public int selectedRadio;

    /**
     * Row adapter for shift points. Both the closed spinner and its drop-down use getCustomView,
     * which inflates a new hlp_rij row on every call instead of reusing convertView.
     */
    public class ShiftPointAdapter extends ArrayAdapter<String> {
        public ShiftPointAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @NonNull @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            // inflate with attachToRoot false returns the row itself, sized for the parent but not
            // added to it; the spinner adds it.
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // only the part before the first '|' is shown
            if (!shiftPointEntries[position].isEmpty()) {
                // Only the name before the first '|' is shown, so "P1|10|20|30" shows "P1". An
                // empty entry keeps the layout's own text.
                label.setText(shiftPointEntries[position].split("\\|")[0]);
            }
            return row;
        }
    }

    /**
     * Rows come from ellipsoidNames, which the land listener replaces together with this adapter.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // An empty name keeps the layout's own text; otherwise the name is shown unchanged.
            if (!ellipsoidNames[position].isEmpty())
            {
                String flavor = ACT_instellingen.this.getApplicationContext().getPackageName();
                label.setText(flavor.equals("eu.zalnezo.apglosgiswizard")
                        ? ellipsoidNames[position]
                        : ellipsoidNames[position]);
            }
            return row;
        }
    }

    /**
     * Rows come from landNames, built once in onCreate.
     */
    public class LandAdapter extends ArrayAdapter<String> {
        public LandAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // An empty land name keeps the layout's own text.
            if (!landNames[position].isEmpty()) label.setText(landNames[position]);

            return row;
        }
    }

    /**
     * Rows come from crsMethodOptions, whose length depends on the ellipsoid and package name seen
     * in onCreate.
     */
    public class CrsMethodAdapter extends ArrayAdapter<String> {
        public CrsMethodAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!crsMethodOptions[position].isEmpty()) label.setText(crsMethodOptions[position]);

            return row;
        }
    }

    /**
     * Rows come from unitsOptions, sorted in onCreate.
     */
    public class UnitsAdapter extends ArrayAdapter<String> {
        public UnitsAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!unitsOptions[position].isEmpty()) label.setText(unitsOptions[position]);

            return row;
        }
    }

    /**
     * Rows come from transformationMethods, the thirteen projection names.
     */
    public class TransformationMethodAdapter extends ArrayAdapter<String> {
        public TransformationMethodAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!transformationMethods[position].isEmpty()) label.setText(transformationMethods[position]);

            return row;
        }
    }

    /**
     * Rows come from displayOptions, sorted in onCreate.
     */
    public class DisplayOptionsAdapter extends ArrayAdapter<String> {
        public DisplayOptionsAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!displayOptions[position].isEmpty()) label.setText(displayOptions[position]);

            return row;
        }
    }

    /**
     * Rows come from coordinateSystems, which the ellipsoid listener replaces together with this
     * adapter.
     */
    public class CoordinateSystemAdapter extends ArrayAdapter<String> {
        public CoordinateSystemAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView label= (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            if (!coordinateSystems[position].isEmpty()) label.setText(coordinateSystems[position]);

            return row;
        }
    }

    /**
     * Rows come from gpsOptions, kept in their built order.
     */
    public class PhoneGpsAdapter extends ArrayAdapter<String> {
        public PhoneGpsAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
        }

        @Override @NonNull
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @NonNull
        public View getCustomView(int position, @NonNull ViewGroup parent) {
            View row = ACT_instellingen.this.getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);

            TextView textContent = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
            // An empty option keeps the layout's own text.
            if(!gpsOptions[position].isEmpty()) {
                textContent.setText(gpsOptions[position]);
            }

            return row;
        }
    }

}
