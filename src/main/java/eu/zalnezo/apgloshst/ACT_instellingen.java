package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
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

import com.google.android.gms.ads.AdView;

import app.listeners.StorageHelper;

import app.helpers.TextHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// settings
public class ACT_instellingen extends b.b.c.j implements SensorEventListener
{
	// opens a connection to the given URL
	public class SslConnectTask extends AsyncTask<String, Void, Void>
	{

		public SslConnectTask()
		{
			super();
		}

		@Override
		protected Void doInBackground(String... arg0)
		{
			try
			{
				// Only the first argument is used. With no argument the resulting exception is
				// caught and printed like any other.
				URL url = new URL(arg0[0]);
				HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
				// Getting the input stream sends the request and completes the TLS handshake. The
				// response body is not read.
				conn.getInputStream();
			} catch (Exception e1)
			{
				// Failures are only printed, and onPostExecute does nothing, so the caller gets no
				// result either way.
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
		}
	}

	// declarations

	public static BufferedReader reader;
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
	public TextView prsl2;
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
	public StringBuilder sb;
	public ImageView iv_0010;
	public LinearLayout.LayoutParams lp_0012;
	public TextView tv_0004;
	public TableRow tr_0003;
	public TableLayout tl_0001;
	public int downloadNumber;
	public ImageView iv_0011;
	public LinearLayout.LayoutParams lp_0013;
	public TextView tv_0005;
	public TableRow tr_0004;
	public TableLayout tl_0002;
	public String[] fles;
	public ImageView iv_0012;
	public LinearLayout.LayoutParams lp_0014;
	public TextView tv_0006;
	public TableRow tr_0005;
	public TableLayout tl_0003;
	public Boolean gefi;
	public CheckBox cb_0001;
	public LinearLayout.LayoutParams lp_0015;
	public TextView tv_0007;
	public TableRow tr_0006;
	public TableLayout tl_0004;
	public String vdts;
	public ImageView iv_0013;
	public LinearLayout.LayoutParams lp_0016;
	public TextView tv_0008;
	public TableRow tr_0007;
	public String str_0012;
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
	public int fileIndex;
	public ImageView iv_0017;
	public TextView tv_0011;
	public LinearLayout.LayoutParams lp_0021;
	public TableRow tr_0011;
	public String line;
	public String vsrts;
	public ImageView iv_0018;
	public TextView tv_0012;
	public LinearLayout.LayoutParams lp_0022;
	public TableRow tr_0012;
	public String[] lineParts;
	public ImageView iv_0019;
	public TextView tv_0013;
	public LinearLayout.LayoutParams lp_0023;
	public TableRow tr_0013;
	public HashSet<String> hs_0001;
	public String var_cs;
	public ImageView iv_0020;
	public TextView tv_0014;
	public LinearLayout.LayoutParams lp_0024;
	public TableRow tr_0014;
	public HashSet<String> hs_0002;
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
	public InputStream coordinateStream;
	public TextView tv_0023;
	public RadioButton rb_0004;
	public RadioGroup rgrp_0009;
	public String[] arr_0006;
	public TextView tv_0024;
	public ImageView iv_0029;
	public TextView tv_0025;
	public RadioButton rb_0005;
	public SensorManager sensorManager;
	public String str_0023;
	public TextView tv_0026;
	public Spinner spnr_0004;
	public TextView tv_0027;
	public RadioButton rb_0006;
	public Sensor sensor_0001;
	public String str_0024;
	public TextView tv_0028;
	public Spinner spnr_0001;
	public TextView tv_0029;
	public RadioButton rb_0007;
	public Sensor sensor_0002;
	public String[] arr_0007;
	public LinearLayout.LayoutParams lp_0032;
	public ImageView iv_0030;
	public TextView tv_0030;
	public RadioButton rb_0008;
	public Sensor sensor_0003;
	public AdView adView;
	public LinearLayout.LayoutParams lp_0033;
	public Spinner spnr_0002;
	public TextView tv_0031;
	public RadioButton rb_0009;
	public Spinner spnr_0003;
	public String advertentie;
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
	 * True until a check in checkCoordinateFiles finds a missing file.
	 */
	public Boolean bestandbesta = Boolean.TRUE;
	public Boolean b_0001 = Boolean.FALSE;
	public String str_0048 = "";
	/**
	 * Despite the name, this holds the platform's default trust managers and not a
	 * trust-everything set.
	 */
	public TrustManager[] trustAllManagers = defaultTrustManagers();

	private static TrustManager[] defaultTrustManagers()
	{
		try
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store. Any failure
			// becomes an IllegalStateException during field initialisation, so the activity cannot
			// be constructed.
			tmf.init((KeyStore) null);
			return tmf.getTrustManagers();
		} catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// checks that the transformation files of the selected coordinate system are present and starts downloading a missing one
	public void checkCoordinateFiles()
	{

		// var_cs must be non-null before the first call. "Special" systems use fixed per-country
		// file lists; all others are looked up in the raw resource.
		if (var_cs.equals("Special"))
		{
			// "World" needs no files. If the selection matches none of the listed countries,
			// bestandbesta is left unchanged and nothing is downloaded.
			if (TextHelper.spinnerSelectionEquals(spnr_0001, "World"))
			{
				bestandbesta = true;
			} else if (TextHelper.spinnerSelectionEquals(spnr_0001, "Belgium"))
			{
				// Belgium needs two files, checked in this order. Only the first missing one is
				// requested in a call, tagged "b1" or "b6".
				if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_belgium_hbg18.txt"))
				{
					if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt"))
					{
						bestandbesta = true;
					} else
					{
						bestandbesta = false;
						// Every missing-file branch follows the same steps in the same order:
						// clear bestandbesta, set vB, open the wait screen with the download title
						// and the advertentie extra, set the bstndwnld tag, then start one
						// download.
						Zalnezo_HST.vB = true;
						Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
						TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
						ic.putExtra("advertentie", advertentie);
						startActivity(ic);
						bstndwnld = "b6";
						// prsl2 must already be set, because its context is passed to the download
						// task.
						DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
						downloadFile = "data_belgium_bd72_etrs89_ntv2.txt";
						StringBuilder builder = new StringBuilder();
						// The request path is the "data/" prefix as built by TextHelper, followed
						// by the file name.
						TextHelper.appendPath(builder, "data/");
						downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
					}
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertentie);
					startActivity(ic);
					bstndwnld = "b1";
					DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
					downloadFile = "data_belgium_hbg18.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendPath(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			} else if (TextHelper.spinnerSelectionEquals(spnr_0001, "Germany"))
			{
				// Germany needs two files, checked in this order. Only the first missing one is
				// requested, tagged "g1" or "g6".
				if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt"))
				{
					if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_germany_beta_2007.txt"))
					{
						bestandbesta = true;
					} else
					{
						bestandbesta = false;
						Zalnezo_HST.vB = true;
						Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
						TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
						ic.putExtra("advertentie", advertentie);
						startActivity(ic);
						bstndwnld = "g6";
						DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
						downloadFile = "data_germany_beta_2007.txt";
						StringBuilder builder = new StringBuilder();
						TextHelper.appendPath(builder, "data/");
						downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
					}
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertentie);
					startActivity(ic);
					bstndwnld = "g1";
					DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
					downloadFile = "data_germany_utm_dhdn_gcg2016.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendPath(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			} else if (TextHelper.spinnerSelectionEquals(spnr_0001, "Great Britain"))
			{
				// Great Britain needs a single file, tagged "i1" when missing.
				if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_osgb36_newlyn.txt"))
				{
					bestandbesta = true;
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertentie);
					startActivity(ic);
					bstndwnld = "i1";
					DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
					downloadFile = "data_osgb36_newlyn.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendPath(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			} else if (TextHelper.spinnerSelectionEquals(spnr_0001, "Netherlands"))
			{
				// The Netherlands needs three files, checked x, y, then geoid. Only the first
				// missing one is requested, tagged "n1", "n2" or "n3".
				if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_nederland_x2c-punt.txt"))
				{
					if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_nederland_y2c-punt.txt"))
					{
						if (StorageHelper.containsFileNamed(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt"))
						{
							bestandbesta = true;
						} else
						{
							bestandbesta = false;
							Zalnezo_HST.vB = true;
							Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
							TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
							ic.putExtra("advertentie", advertentie);
							startActivity(ic);
							bstndwnld = "n3";
							DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
							downloadFile = "data_nederland_nlgeo04-punt.txt";
							StringBuilder builder = new StringBuilder();
							TextHelper.appendPath(builder, "data/");
							downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
						}
					} else
					{
						bestandbesta = false;
						Zalnezo_HST.vB = true;
						Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
						TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
						ic.putExtra("advertentie", advertentie);
						startActivity(ic);
						bstndwnld = "n2";
						DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
						downloadFile = "data_nederland_y2c-punt.txt";
						StringBuilder builder = new StringBuilder();
						TextHelper.appendPath(builder, "data/");
						downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
					}
				} else
				{
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertentie);
					startActivity(ic);
					bstndwnld = "n1";
					DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
					downloadFile = "data_nederland_x2c-punt.txt";
					StringBuilder builder = new StringBuilder();
					TextHelper.appendPath(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}

			}

		} else
		{

			// look up the transformation files of the selected coordinate system
			var_cs = "";
			// Cleared together with var_cs so that, when no line matches, all four stay empty. An
			// empty var_cs also keeps the next call out of the "Special" branch.
			downloadFile = "";
			vdts = "";
			vsrts = "";
			coordinateStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
			try
			{
				reader = new BufferedReader(new InputStreamReader(coordinateStream));
				while ((line = reader.readLine()) != null)
				{
					lineParts = line.split("~");
					// Field 3 must be "1" and fields 0 to 2 must equal the three spinner
					// selections. If several lines match, the last one wins because each match
					// overwrites the four values.
					if (lineParts[3].equals("1") && lineParts[0].equals(spnr_0001.getSelectedItem().toString()) && lineParts[1].equals(spnr_0002.getSelectedItem().toString()) && lineParts[2].equals(spnr_0003.getSelectedItem().toString()))
					{
						var_cs = lineParts[4];
						// A matching line must have at least 37 "~"-separated fields: 4 is the
						// system, 17 and 19 drive the file checks below, and 36 is the main file
						// name. Every line needs at least 4 fields, or the comparison throws.
						downloadFile = lineParts[36];
						vdts = lineParts[17];
						vsrts = lineParts[19];
					}
				}

				reader.close();

			} catch (Exception e)
			{
				// An exception ends the scan at the line where it happened. The four values keep
				// whatever the matching lines read before it set.
				reportError(e.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
			}

			gefi = false;

			// When field 17 is "go" or field 19 is empty, only the main file is fetched, and it is
			// fetched without first checking whether it exists.
			if (!vdts.equals("go"))
			{
				if (vsrts.length() < 1)
				{
					gefi = true;
				} else
				{
					gefi = false;

					// Field 19 holds "&"-separated entries whose first "|" part is a file name.
					// For example, "a.txt|x&b.txt|y" joins to "a.txt|b.txt" and splits into fles =
					// {"a.txt", "b.txt"}.
					InvTab = vsrts.split("&");
					sb = new StringBuilder();
					for (fileIndex = 0; fileIndex < InvTab.length; fileIndex++)
					{
						vals = InvTab[fileIndex];
						valsParts = vals.split("\\|");
						if (fileIndex >= 1)
						{
							sb.append("|");
						}
						sb.append(valsParts[0]);

					}

					// fles is only assigned here, and it is only read in the branch where gefi is
					// false, which is exactly when this line has run.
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
				TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
				ic.putExtra("advertentie", advertentie);
				startActivity(ic);
				bstndwnld = "i1";
				DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
				StringBuilder builder = new StringBuilder();
				TextHelper.appendPath(builder, "data/");
				downloadTask.execute(new String[] { builder.append(downloadFile).toString() });

			} else
			{

				if (StorageHelper.containsFileNamed(getApplicationContext(), "data", downloadFile))
				{
					bestandbesta = true;
					// The loop condition stops at the first missing file, so at most one download
					// starts in a call.
					for (fileIndex = 0; fileIndex < fles.length && bestandbesta; fileIndex++)
					{
						if (StorageHelper.containsFileNamed(getApplicationContext(), "data", fles[fileIndex]))
						{
							bestandbesta = true;
						} else
						{
							bestandbesta = false;
							Zalnezo_HST.vB = true;
							Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
							TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
							ic.putExtra("advertentie", advertentie);
							startActivity(ic);
							// The main file uses tag "1", so the extra files are numbered from 2:
							// fles[0] gives "2" and fles[1] gives "3". downloadNumber keeps the
							// same number.
							bstndwnld = String.valueOf(downloadNumber = fileIndex + 2);
							DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
							downloadFile = fles[fileIndex];
							StringBuilder builder = new StringBuilder();
							TextHelper.appendPath(builder, "data/");
							downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
						}
					}

				} else
				{
					// If the main file is missing, only it is requested. The extra files in fles
					// are not checked in this call.
					bestandbesta = false;
					Zalnezo_HST.vB = true;
					Intent ic = new Intent(getApplicationContext(), ACT_wachtscherm.class);
					TextHelper.putStringResourceExtra(this, eu.zalnezo.apglossurveywizard.R.string.STR_download_coordinaten_bestanden, ic, "titel");
					ic.putExtra("advertentie", advertentie);
					startActivity(ic);
					bstndwnld = "1";
					DownloadTask downloadTask = new DownloadTask(prsl2.getContext());
					StringBuilder builder = new StringBuilder();
					TextHelper.appendPath(builder, "data/");
					downloadTask.execute(new String[] { builder.append(downloadFile).toString() });
				}
			}


		}

	}
}
