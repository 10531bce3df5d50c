package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.text.TextHelper;
import app.listeners.DataFileChecker;
import app.listeners.XyzSettingsClickListener;
import app.listeners.XyzSettingsOkListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ACT_instellingen_inlezen_xyz extends AppCompatActivity
{
	public TextView lblBestandsnaam, lblTitel;
	public EditText edtVermenigvuldigingsfactor;

	public Spinner cbxCoordSystem, cbxCountry, cbxEllipsoid;

	public ImageButton btnOK, btnAnnuleren;
	public ImageView imgBestandsnaam, imgVermenigvuldigingsfactor, imgCoordinatenstelsel, imgLand, imgEllipsoid;

	public LinearLayout.LayoutParams tbrVermenigvuldigingsfactorParams, spnCoordSystemParams, spnCountryParams, spnEllipsoidParams, btnOKParams, btnAnnulerenParams,
			imgBestandsnaamParams, imgVermenigvuldigingsfactorParams, imgCoordinatenstelselParams, imgLandParams, imgEllipsoidParams;

	public Intent myIntent;
	public InputMethodManager inputManager;
	/**
	 * dataAvailable and needsDownload mirror the OK button icon: the ok icon when the needed files
	 * are present, the download icon when they are not.
	 */
	public Boolean dataAvailable = true, needsDownload = false;
	public Boolean settingFlag, statusFlag;
	public int spinnerPosition;

	public BufferedReader DF_buffer;
	public StringBuilder stringBuilder;
	public ArrayList<String> csCountryList, csEllipsoidList, csRecordFullList, rawLines;
	public HashSet<String> csGroundUnitSet, csCountrySet, csEllipsoidSet;
	public String[] csGroundUnits, csCountries, csEllipsoids, dataFileRecord;
	public InputStream coorDataFile;

	public String land, ellipsoid, coordinatensysteem, bestandsnaam, dataFileName;
	public String[] dataFileRecordParts;
	public String xyzTransformationType, xyzTransformationParams;
	public String initialXyzConfig, xyzZoneType, currentLine;
	public String[] xyzTransformationParamsList, xyzTransformationParamParts;
	public String xyzTransformationParam;
	public int xyzTransformationParamI;

	/**
	 * dltStage is either a named stage ("b1", "g1", "n1", "n2", "i1") or a decimal attempt
	 * counter, and dltAttempt holds the parsed counter.
	 */
	public int dltAttempt;
	public String dltStage;

	// De namen waaronder XyzSettingsClickListener (de OK-knop) dezelfde schermelementen gebruikt
	public TextView titleView;
	public EditText factorEdit;
	public Spinner countrySpinner, ellipsoidSpinner, coordSystemSpinner;
	// Werkvelden van XyzSettingsClickListener: de fase van de download die hij start, de gelezen regel
	// van coordinatenstelsels en de uit de parameters af te leiden bestanden
	public String downloadStage, zoneType, transformType, parameterString, currentParameter;
	public String[] currentFields, parameterList, parameterParts, downloadFiles;
	public InputStream rawStream;
	public BufferedReader lineReader;
	public StringBuilder textBuffer;
	public int parameterIndex, downloadAttempt;
	public boolean dataChecked, dataValid;

	public void resizeWidths() // aanpassen breedtes aan het scherm
	{
		// Widths are percentages of the screen width. For example, 1000 px gives 700 for the 70%
		// fields and 250 for the 25% images.
		lblBestandsnaam.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
		lblTitel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
		btnAnnulerenParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
		btnOKParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
		imgBestandsnaamParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		imgVermenigvuldigingsfactorParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		tbrVermenigvuldigingsfactorParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		imgCoordinatenstelselParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		imgLandParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		imgEllipsoidParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		spnCountryParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		spnEllipsoidParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		spnCoordSystemParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
	}

	private static String encodeQueryValue(String value) throws java.io.UnsupportedEncodingException
	{
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	public void reportError(StackTraceElement[] err, String T, String L, String I)
	{
		// Every failure while building or sending the report is swallowed, including
		// getPackageInfo, so reporting never interrupts the caller.
		try
		{
			StringBuilder sb = new StringBuilder();
			for(int n = 0; n < err.length; n++)
			{
				sb.append(err[n].toString()).append("~");
			}

			String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			ErrorReportTask st = new ErrorReportTask();
			st.execute(
					Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf="+encodeQueryValue(getResources().getString(R.string.STR_alias)) +"&vs="+encodeQueryValue(versionName)+"&fm=" + encodeQueryValue(sb.toString()) + "&fc=" + encodeQueryValue(T) + "&lc=" + encodeQueryValue(L) + "&ip=" + encodeQueryValue(I));
		}
		catch(Exception e1){}
	}

	/**
	 * Fire-and-forget sender for error reports; onPostExecute does nothing with the result.
	 */
	public class ErrorReportTask extends AsyncTask
	{
		@Override
		public Object doInBackground(Object[] urlObject)
		{
			String urlString1 = (String) urlObject[0]; // URL as a string extracted from the object array (the 'execute' method gets a list of objects as an input)
			try
			{
				SSLContext sslc = SSLContext.getInstance("SSL");
				sslc.init(null, null, new java.security.SecureRandom());
				// This replaces the default socket factory for every HttpsURLConnection opened
				// afterwards in the process, not only for this request.
				HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
				HttpsURLConnection https = (HttpsURLConnection) new URL(urlString1).openConnection();
				// Opening the response stream is what sends the GET request. The body is never
				// read and the result is discarded.
				https.getInputStream().close();
				https.disconnect();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(Object stringResult)
		{
		}
	}

	/**
	 * Downloads one file into app storage and, from onPostExecute, starts the next file of the
	 * chain. A partial wake lock keeps the CPU running while it works.
	 */
	public class FileDownloadTask extends AsyncTask
	{
		public PowerManager.WakeLock wakeLock;
		public final Context dltContext;

		public FileDownloadTask(Context context)
		{
			dltContext = context;
		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			PowerManager pm = (PowerManager) dltContext.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileDownloadTask.class.getName());
			// The 600000 ms (10 minute) timeout releases the lock by itself even if onPostExecute
			// never runs.
			wakeLock.acquire(600000);
		}

		@Override
		public Object doInBackground(Object[] urlObject)
		{
			String urlString1 = (String) urlObject[0]; // URL as a string extracted from the object array (the 'execute' method gets a list of objects as an input)
			InputStream data = null;
			FileOutputStream outputXXX = null;
			HttpsURLConnection urlConn = null;
			String resultaat = null;
			try
			{
				SSLContext sslc = SSLContext.getInstance("SSL");
				sslc.init(null, null, new java.security.SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
				urlConn = (HttpsURLConnection) new URL(urlString1).openConnection();

				urlConn.connect();
				// expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
				if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					return "Server returned HTTP " + urlConn.getResponseCode() + " " + urlConn.getResponseMessage(); // error
				}
				int dataLength = urlConn.getContentLength();
				data = urlConn.getInputStream();
				// The file name is read from dataFileName when the task runs, so callers set it
				// just before execute. An existing file of that name is overwritten.
				outputXXX = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + dataFileName);
				byte data1[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = data.read(data1)) != -1)
				{
					// allow canceling
					if (isCancelled())
					{
						data.close();
						return resultaat;
					}
					total += count;
					// publishing the progress....
					if (dataLength > 0) // only if total length is known
						publishProgress(new Integer[]{(int) (total * 100 / dataLength)});
					outputXXX.write(data1, 0, count);
				}
			}
			catch (Exception e)
			{
				// Any failure is returned as text, which onPostExecute treats as an error. A null
				// result means success.
				if (outputXXX != null)
					new java.io.File(getApplicationContext().getFilesDir() + "/data/" + dataFileName).delete();
				return e.toString();
			}
			finally
			{
				try
				{
					// Streams are closed in every outcome, including the early returns above, and
					// close errors are ignored.
					if (outputXXX != null)
						outputXXX.close();
					if (data != null)
						data.close();
				}
				catch (IOException ignored)
				{
				}
				if (urlConn != null)
					urlConn.disconnect();
			}
			return resultaat;
		}

		@Override
		public void onPostExecute(Object stringResultF2)
		{
			// Released first so that every finished download frees the lock taken in onPreExecute.
			wakeLock.release();
			String stringResultF = (String) stringResultF2;
			// errMsg2 records the last step reached. It is sent as the lc value when an exception
			// is caught below, to show where the failure happened.
			String errMsg2 = "a";
			btnOK.setImageResource(stringResultF == null ? R.drawable.icon_ok : R.drawable.icon_download);
			needsDownload = stringResultF != null;
			Zalnezo_HST.wachtvlagZetten(false);

			try
			{
				/*	After each download attempt we should ask if the data file is in the directory.
					This results either in new data to transform or a new download attempt	*/
				errMsg2 = "b";
				// A non-null result is an error message from doInBackground, and null means the
				// whole response was written.
				if (stringResultF != null)
				{
					try
					{
						Double.parseDouble("hallo"); // throws on purpose, to get a stack trace for the error report
					}
					catch (Exception e)
					{
						reportError(e.getStackTrace(), "Instellingen XYZ-DLT_download_bestand2", stringResultF, dataFileName);
					}
					Toast.makeText(dltContext, "Download error: " + stringResultF, Toast.LENGTH_LONG).show();
				}
				else
				{
					errMsg2 = "c";
					Toast.makeText(dltContext , "File downloaded " + dataFileName, Toast.LENGTH_LONG).show();
					// dltStage drives a chain of downloads, and each finished download starts the
					// next one from here on the main thread. "b1" and "g1" fetch one more file and
					// then move to "i1", "n1" moves to "n2" before "i1", and "i1" ends the chain.
					// A named stage whose file is already present ends the chain without
					// downloading.
					switch (dltStage)
					{
						case "b1":
							errMsg2 = "d";
							dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
							if (dataAvailable)
							{
								break;
							}
							errMsg2 = "e";
							btnOK.setImageResource(R.drawable.icon_download);
							needsDownload = true;
							errMsg2 = "f";
							Zalnezo_HST.downloadActive = true;
							Intent waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
							waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
							waitIntent.putExtra("advertentie", Zalnezo_HST.advertentie);
							startActivity(waitIntent);
							errMsg2 = "g";
							dltStage = "i1";
							// A new task is needed for every file because an AsyncTask instance
							// can be executed only once.
							FileDownloadTask downloadTask1 = new FileDownloadTask(lblTitel.getContext()); // create new instance of the async task for download of the next file
							dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";			// filename for downloaded file
							downloadTask1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
							break;
						case "g1":
							errMsg2 = "i";
							dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
							if (dataAvailable)
							{
								break;
							}
							errMsg2 = "j";
							btnOK.setImageResource(R.drawable.icon_download);
							needsDownload = true;
							Zalnezo_HST.downloadActive = true;
							waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
							waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
							waitIntent.putExtra("advertentie", Zalnezo_HST.advertentie);
							startActivity(waitIntent);
							dltStage = "i1";
							errMsg2 = "k";
							downloadTask1 = new FileDownloadTask(lblTitel.getContext());	// create new instance of the async task for download of the next file
							dataFileName = "data_germany_beta_2007.txt";			// filename for downloaded file
							downloadTask1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
							break;
						case "i1":
							break;
						case "n1":
							errMsg2 = "m";
							dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
							if (!dataAvailable)
							{
								errMsg2 = "n";
								btnOK.setImageResource(R.drawable.icon_download);
								needsDownload = true;
								errMsg2 = "o";
								Zalnezo_HST.downloadActive = true;
								waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								waitIntent.putExtra("advertentie", Zalnezo_HST.advertentie);
								startActivity(waitIntent);
								errMsg2 = "p";
								dltStage = "n2";
								downloadTask1 = new FileDownloadTask(lblTitel.getContext());	// create new instance of the async task for download of the next file
								dataFileName = "data_nederland_y2c-punt.txt";			// filename for downloaded file
								downloadTask1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
								break;
							}
						case "n2":
							errMsg2 = "r";
							dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
							if (dataAvailable)
							{
								break;
							}
							errMsg2 = "s";
							btnOK.setImageResource(R.drawable.icon_download);
							needsDownload = true;
							Zalnezo_HST.downloadActive = true;
							waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
							waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
							waitIntent.putExtra("advertentie", Zalnezo_HST.advertentie);
							startActivity(waitIntent);
							errMsg2 = "t";
							dltStage = "i1";
							downloadTask1 = new FileDownloadTask(lblTitel.getContext());	// create new instance of the async task for download of the next file
							dataFileName = "data_nederland_nlgeo04-punt.txt";			// filename for downloaded file
							downloadTask1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
							break;
						default:
							errMsg2 = "v";
							// Any stage that is not one of the named ones must be a decimal
							// attempt counter, and a non-numeric stage throws here and is reported
							// with marker "v". Attempt n downloads part n-2. So stage "1" fetches
							// part 0, and with 3 parts, attempts 2, 3 and 4 fetch parts 0 to 2
							// before the check below stops at 5.
							dltAttempt = Integer.parseInt(dltStage);
							dltAttempt++;
							if(dltAttempt < dataFileRecordParts.length + 2)
							{
								errMsg2 = "w";
								btnOK.setImageResource(R.drawable.icon_download);
								needsDownload = true;
								Zalnezo_HST.downloadActive = true;
								waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								waitIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								waitIntent.putExtra("advertentie", Zalnezo_HST.advertentie);
								startActivity(waitIntent);
								errMsg2 = "x";
								dltStage = String.valueOf(dltAttempt);
								downloadTask1 = new FileDownloadTask(lblTitel.getContext());		// create new instance of the async task for download of the data file
								// Parts are counted from attempt 2, so part 0 belongs to attempt
								// 2.
								dataFileName = dataFileRecordParts[dltAttempt-2];		// filename for downloaded file
								downloadTask1.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileName);
							}
							break;
					}
				}
			}
			catch (Exception e)
			{
				reportError(e.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", errMsg2, dataFileName);
			}
			Zalnezo_HST.wachtvlagZetten(false);
		}

		@Override
		public void onProgressUpdate(Object[] values)
		{
			// No view is updated from the progress values here; they are only passed on.
			super.onProgressUpdate((Integer[]) values);
		}
	}	//einde async file download task

	/**
	 * De download die de OK-knop (XyzSettingsClickListener) start: die zet de fase in downloadStage
	 * voordat hij de taak maakt, FileDownloadTask leest en vervolgt hem als dltStage.
	 */
	public class DownloadTask extends FileDownloadTask
	{
		public DownloadTask(Context context)
		{
			super(context);
			dltStage = downloadStage;
		}
	}

	@Override
	public void onBackPressed()
	{
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null)
			inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Screen metrics are recalculated only for one package name. Other builds keep the sizes
		// from the layout.
		if(this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
		{
			Zalnezo_HST.updateScreenMetrics(newConfig);
			resizeWidths();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_instellingen_inlezen_xyz);
		// Getting data values from the view that activated this activity and putting them in class variables (shown in the activity)
		myIntent = getIntent();
		// Extras may be absent. A null value matches no spinner item, so that spinner keeps its
		// first position.
		initialXyzConfig = myIntent.getStringExtra("uri");
		bestandsnaam = myIntent.getStringExtra("bestand");
		land = myIntent.getStringExtra("land");
		ellipsoid = myIntent.getStringExtra("ellipsoid"); // het ellipsoid wordt na opbouw van de country spinner wel gezet
		coordinatensysteem = myIntent.getStringExtra("coordinatenstelsel"); 	// het coordinatensysteem wordt na opbouw van de ellipsoid spinner wel gezet
		edtVermenigvuldigingsfactor = findViewById(R.id.TBX_IIX_vermenigvuldigingsfactorwaarde);
		lblBestandsnaam = findViewById(R.id.LBL_IIX_bestandsnaamwaarde); // reference naar het textvak in het display
		lblTitel = findViewById(R.id.LBL_IIX_titel); // reference naar het titelvak in het display
		TableRow tbrVermenigvuldigingsfactor = findViewById(R.id.TBR_IIX_vermenigvuldigingsfactor);
		tbrVermenigvuldigingsfactorParams = (LinearLayout.LayoutParams) edtVermenigvuldigingsfactor.getLayoutParams();
		lblBestandsnaam.setSingleLine(true); // bestandsaanduiding neemt 1 regel in beslag
		lblBestandsnaam.setText(bestandsnaam); // Bestandsnaam ter info, het is geen edittext, de gebruiker kan er niet in tikken
		edtVermenigvuldigingsfactor.setText("1");
		lblTitel.setText(getResources().getString(R.string.STR_instellingen_xyz));
		edtVermenigvuldigingsfactor.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));
		imgBestandsnaam = findViewById(R.id.IMG_IIX_bestandsnaam);
		imgBestandsnaamParams = (LinearLayout.LayoutParams) imgBestandsnaam.getLayoutParams();
		imgVermenigvuldigingsfactor = findViewById(R.id.IMG_IIX_vermenigvuldigingsfactor);
		imgVermenigvuldigingsfactorParams  = (LinearLayout.LayoutParams) imgVermenigvuldigingsfactor.getLayoutParams();
		btnOK = findViewById(R.id.BTN_IIX_ok);
		btnOKParams = (LinearLayout.LayoutParams)btnOK.getLayoutParams();
		btnAnnuleren = findViewById(R.id.BTN_IIX_annuleren);
		btnAnnulerenParams = (LinearLayout.LayoutParams)btnAnnuleren.getLayoutParams();
		cbxCoordSystem = findViewById(R.id.CBX_IIX_coordinatenstelselwaarde2);
		spnCoordSystemParams = (LinearLayout.LayoutParams)cbxCoordSystem.getLayoutParams();
		cbxCountry = findViewById(R.id.CBX_IIX_landwaarde);
		spnCountryParams = (LinearLayout.LayoutParams)cbxCountry.getLayoutParams();
		cbxEllipsoid = findViewById(R.id.CBX_IIX_ellipsoidwaarde);
		titleView = lblTitel;
		factorEdit = edtVermenigvuldigingsfactor;
		countrySpinner = cbxCountry;
		ellipsoidSpinner = cbxEllipsoid;
		coordSystemSpinner = cbxCoordSystem;
		spnEllipsoidParams = (LinearLayout.LayoutParams)cbxEllipsoid.getLayoutParams();
		imgCoordinatenstelsel = findViewById(R.id.IMG_IIX_coordinatenstelsel2);
		imgCoordinatenstelselParams = (LinearLayout.LayoutParams) imgCoordinatenstelsel.getLayoutParams();
		imgLand = findViewById(R.id.IMG_IIX_land);
		imgLandParams = (LinearLayout.LayoutParams) imgLand.getLayoutParams();
		imgEllipsoid = findViewById(R.id.IMG_IIX_ellipsoid);
		imgEllipsoidParams = (LinearLayout.LayoutParams) imgEllipsoid.getLayoutParams();

		csCountrySet = new HashSet<>(); // initialise list for countries
		csCountryList = new ArrayList<>(); // initialise intermediate list for countries
		csEllipsoidList = new ArrayList<>(); // initialise intermediate list for ellipsoids
		csRecordFullList = new ArrayList<>(); // initialise intermediate list for combined record parts
		rawLines = new ArrayList<>(); // initialise list for the raw lines of the file
		// Create an input stream from the raw file (defined in the R - resources class) containing the ground unit definitions (country, ellipsoid, coordinatensysteem)
		coorDataFile = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
		// Only the reading is guarded. A read error leaves rawLines with the lines read up to that
		// point.
		try
		{
			DF_buffer = new BufferedReader(new InputStreamReader(coorDataFile));
			while ((currentLine = DF_buffer.readLine()) != null)
				rawLines.add (currentLine); // regels van het bestand in de lijst
			DF_buffer.close();
		}
		catch (Exception e)
		{
			reportError(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
		}
		//Bouwen van de list voor coordinatenstelsel, land en ellipsoid
		for(int n =0; n < rawLines.size();n++)
		{
			currentLine = rawLines.get(n);
			// Every line must have at least three "~" fields. The three lists get one entry per
			// line in file order, so position n in each list belongs to line n of rawLines.
			dataFileRecord = currentLine.split("~"); // uitsplitsen van records in onderdelen
			csCountryList.add(dataFileRecord[0]); // hele lijst is voor de land spinner
			csEllipsoidList.add(dataFileRecord[0] + "~" + dataFileRecord[1]); // hele lijst is voor de ellipsoid spinner
			csRecordFullList.add(dataFileRecord[0] + "~" + dataFileRecord[1] + "~" + dataFileRecord[2]); // hele lijst is voor de coordinatenstelsel spinner
		}
		//Land spinner
		csCountrySet = new HashSet<>(csCountryList); // removal of duplicates
		csCountries = csCountrySet.toArray(new String[csCountrySet.size()]); // conversion of the list to an array
		Arrays.sort(csCountries); // sorting of the array
		// populate the countries spinner
		// Here we link an adapter to the spinner in the form
		// An adapter converts an array into a list of views (to make an array visible in a visual listing)
		CountryAdapter countryAdapter = new CountryAdapter(this,R.layout.hlp_rij,csCountries);
		cbxCountry.setAdapter(countryAdapter);
		// preset the spinner position based on the variables
		for (spinnerPosition = 0; spinnerPosition < cbxCountry.getCount(); spinnerPosition++)
		{
			if(cbxCountry.getItemAtPosition(spinnerPosition).toString().equals(land))
			{
				cbxCountry.setSelection(spinnerPosition);
				break;
			}
		}
		//Resizing for the current screen
		if(this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
		{
			lblBestandsnaam.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			lblTitel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			btnAnnulerenParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			btnOKParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			spnCoordSystemParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
			spnEllipsoidParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
			spnCountryParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
			imgBestandsnaamParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			imgCoordinatenstelselParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			imgEllipsoidParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			imgLandParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			imgVermenigvuldigingsfactorParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			edtVermenigvuldigingsfactor.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
			resizeWidths();
		}
		btnOK.setOnClickListener(new XyzSettingsClickListener(this));

		btnAnnuleren.setOnClickListener(new XyzSettingsOkListener(this));


		// Coordinatenstelsel spinner
		// bij een actie bepaalt deze spinner de transformatiegegevens en of er data gedownload moet worden
		cbxCoordSystem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> spinner, View view, int i, long l)
			{
				Zalnezo_HST.logAction("Instellingen DXF: coordinatenstelsel");
				// Data bij coordinatenstelsel ophalen
				xyzZoneType = "";
				dataFileName = "";
				xyzTransformationType = "";
				xyzTransformationParams = "";

				// A copy is marked instead of the shared list, so csRecordFullList stays intact
				// for later selections.
				ArrayList<String> CS_RFL2 = new ArrayList<>(csRecordFullList); // hele lijst is voor de coordinatenstelsel spinner
				int k;

				do
				{
					StringBuilder INS_sb = new StringBuilder(); // zoeksleutel land~ellipsoid~coordinatenstelsel
					TextHelper.appendSpinner(cbxCountry,INS_sb);
					INS_sb.append("~");
					INS_sb.append(cbxEllipsoid.getSelectedItem().toString());
					INS_sb.append("~");
					INS_sb.append(cbxCoordSystem.getSelectedItem().toString());

					// The lists built in onCreate are parallel to rawLines, so an index found in
					// the copy is also the index of the full record. Each match is overwritten
					// with "gedaan" in the copy so the next indexOf finds the following match.
					// When several records share the key, the fields of the last one are kept.
					k = CS_RFL2.indexOf(INS_sb.toString());
					if(k>-1)
					{
						// Records reached here must have at least 37 "~" fields, because field 36
						// holds the data file name.
						dataFileRecord = rawLines.get(k).split("~"); // uitsplitsen van records in onderdelen
						xyzZoneType = dataFileRecord[4];
						dataFileName = dataFileRecord[36];
						xyzTransformationType = dataFileRecord[17];
						xyzTransformationParams = dataFileRecord[19];
						CS_RFL2.set(k,"gedaan");
					}
				}while(k>-1);
				// Reset on every selection, so only the checks below decide the result.
				dataAvailable = true;
				// Special and Local zones depend on fixed per-country files rather than the
				// record's file name, while any other zone needs the record's own data file. World
				// and countries not listed below need nothing, so dataAvailable stays true for
				// them.
				if(xyzZoneType.equals("Special") || xyzZoneType.equals("Local"))
				{
					// The data directory must exist before FileDownloadTask writes into it.
					// Without it, FileOutputStream throws and the download returns the exception
					// text as its error.
					DataFileChecker.FNlaagbestandenaanmaken(getApplicationContext(), "data");
					if (!TextHelper.spinnerEquals(cbxCountry, "World"))
					{
						if (TextHelper.spinnerEquals(cbxCountry, "Belgium"))
						{
							dataAvailable = TextHelper.checkXyzPermission(ACT_instellingen_inlezen_xyz.this, "data", "data_belgium_hbg18.txt");
							// Checking on data availability and location
							if (dataAvailable)
							{
								dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
							}
						}
						else if (TextHelper.spinnerEquals(cbxCountry, "Germany"))
						{
							dataAvailable = TextHelper.checkXyzPermission(ACT_instellingen_inlezen_xyz.this, "data", "data_germany_utm_dhdn_gcg2016.txt");
							// Checking on data availability and location
							if (dataAvailable)
							{
								dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_germany_beta_2007.txt");
							}
						}
						else if (TextHelper.spinnerEquals(cbxCountry, "Great Britain"))
						{
							dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
						}
						else if (TextHelper.spinnerEquals(cbxCountry, "Netherlands"))
						{
							dataAvailable = TextHelper.checkXyzPermission(ACT_instellingen_inlezen_xyz.this, "data", "data_nederland_x2c-punt.txt");
							// Checking on data availability and location
							if (dataAvailable)
							{
								dataAvailable = TextHelper.checkXyzPermission(ACT_instellingen_inlezen_xyz.this, "data", "data_nederland_y2c-punt.txt");
								// Checking on data availability and location
								if (dataAvailable)
								{
									dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
								}
							}
						}
					}
				}
				else
				{
					dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", dataFileName);
					// Transformation type "go" and an empty parameter string need no further
					// files. Otherwise the parameters are "&"-separated entries whose first "|"
					// field is a file name. For example, "a.txt|1&b.txt|2" checks a.txt and then
					// b.txt, and the loop stops at the first missing file.
					if(dataAvailable && !xyzTransformationType.equals("go") && xyzTransformationParams.length() >= 1)
					{
						xyzTransformationParamsList = xyzTransformationParams.split("&");
						for(xyzTransformationParamI=0;xyzTransformationParamI<xyzTransformationParamsList.length && dataAvailable;xyzTransformationParamI++)
						{
							xyzTransformationParam = xyzTransformationParamsList[xyzTransformationParamI];
							xyzTransformationParamParts = xyzTransformationParam.split("\\|");
							dataAvailable = DataFileChecker.FNlaagbestandenbestaat(getApplicationContext(), "data", xyzTransformationParamParts[0]);
						}
					}
				}

				if (dataAvailable)
				{
					btnOK.setImageResource(R.drawable.icon_ok);
					needsDownload = false;
				}
				else
				{
					btnOK.setImageResource(R.drawable.icon_download);
					needsDownload = true;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		// Land spinner
		// bij een actie stelt deze spinner de volgende spinner in;
		cbxCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> spinner, View view, int i, long l)
			{
				Zalnezo_HST.logAction("Instellingen XYZ: land");
				int k;
				// Data bij land ophalen en toedelen aan de ellipsoid spinner

				csEllipsoidSet = new HashSet<>(); // initialise list for ellipsoids

				// The copy is marked, so csCountryList stays intact for the next country change.
				ArrayList<String> INS_CL2 = new ArrayList<>(csCountryList); // hele lijst is voor de land spinner

				do
				{ // gevonden elementen worden als "gedaan" gemarkeerd, zodat indexOf de volgende vindt
					k = INS_CL2.indexOf(cbxCountry.getSelectedItem().toString());
					if(k>-1)
					{
						dataFileRecord = rawLines.get(k).split("~"); // uitsplitsen van records in onderdelen
						csEllipsoidSet.add(dataFileRecord[1]); // 2de deelveld is ellipsoid, verzameling voor ellipsoid spinner
						INS_CL2.set(k,"gedaan");
					}
				}while(k>-1);

				//Set sort of list, and populate the ellipsoids spinner
				csEllipsoids = csEllipsoidSet.toArray(new String[csEllipsoidSet.size()]);
				Arrays.sort(csEllipsoids);
				EllipsoidAdapter ellipsoidAdapter = new EllipsoidAdapter(getApplicationContext(),R.layout.hlp_rij, csEllipsoids);
				// A new adapter is set on every country change. If the stored ellipsoid matches
				// nothing, the first position stays selected, and the coordinate system spinner is
				// still refilled from that item.
				cbxEllipsoid.setAdapter(ellipsoidAdapter);

				// preset the spinner position based on the variables
				for (spinnerPosition = 0; spinnerPosition < cbxEllipsoid.getCount(); spinnerPosition++)
				{
					if (cbxEllipsoid.getItemAtPosition(spinnerPosition).toString().equals(ellipsoid))
					{
						cbxEllipsoid.setSelection(spinnerPosition);
						break;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		// Ellipsoid spinner
		// bij een actie stelt deze spinner de volgende spinner in;
		cbxEllipsoid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> spinner, View view, int i, long l)
			{
				Zalnezo_HST.logAction("Instellingen XYZ: ellipsoid");
				int k;
				// Data bij ellipsoid ophalen en toedelen aan de coordinatensysteem spinner
				csGroundUnitSet = new HashSet<>(); // initialise list for coordinate systems

				// A copy again, so csEllipsoidList stays intact for later selections.
				ArrayList<String> INS_EL2 = new ArrayList<>(csEllipsoidList); // ellipsoidlijst voor iteratie

				do
				{
					StringBuilder INS_sb = new StringBuilder(); // zoeksleutel land~ellipsoid
					TextHelper.appendSpinner(cbxCountry,INS_sb);
					INS_sb.append("~");
					INS_sb.append(cbxEllipsoid.getSelectedItem().toString());
					// The key has the form country~ellipsoid, the same form as the entries in
					// csEllipsoidList.
					k = INS_EL2.indexOf(INS_sb.toString());
					if(k>-1)
					{
						dataFileRecord = rawLines.get(k).split("~"); // uitsplitsen van records in onderdelen
						csGroundUnitSet.add(dataFileRecord[2]); // 3de deelveld is coordinatensysteem, verzameling voor coordinatenstelsel spinner
						INS_EL2.set(k,"gedaan");
					}
				}while(k>-1);

				//Set sort of list, and populate the coordinate system spinner
				csGroundUnits = csGroundUnitSet.toArray(new String[csGroundUnitSet.size()]);
				Arrays.sort(csGroundUnits);
				CoordSystemAdapter coordSystemAdapter = new CoordSystemAdapter(getApplicationContext(),R.layout.hlp_rij,csGroundUnits);
				// The adapter and csGroundUnits are replaced together, because the rows read from
				// that field directly.
				cbxCoordSystem.setAdapter(coordSystemAdapter);
				// preset the spinner position based on the variables
				for (spinnerPosition = 0; spinnerPosition < cbxCoordSystem.getCount(); spinnerPosition++)
				{
					if (cbxCoordSystem.getItemAtPosition(spinnerPosition).toString().equals(coordinatensysteem))
					{
						cbxCoordSystem.setSelection(spinnerPosition);
						break;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}

	//---------------------- These are the methods for the context menu -------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_xyz, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{

		// The menu is shown unchanged every time it opens.
		return true;
	}
	//------------------end context menu methods ----------------------------------------------

	public class CoordSystemAdapter extends ArrayAdapter<String>
	{
		public CoordSystemAdapter(Context context, int textViewResourceID, String[] myObjs)
		{
			super(context, textViewResourceID, myObjs);
		}

		/**
		 * Rows are built from csGroundUnits rather than the adapter's own items, so the array must
		 * be the one this adapter was created with. An empty name leaves the row text as the
		 * layout sets it. convertView is never reused, so every call inflates a new row.
		 */
		public View buildCoordSystemRow(int position, ViewGroup parent)
		{
			View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
			final TextView eachRow = row.findViewById(R.id.RIJ_HLP_rij);
			if(csGroundUnits[position].length()>=1)
			{
				eachRow.setText(csGroundUnits[position]);
			}
			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return buildCoordSystemRow(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{ //the method that is called to place an object from the list in the GUI
			return buildCoordSystemRow(position, parent);
		}
	}

	public class CountryAdapter extends ArrayAdapter<String>
	{
		public CountryAdapter(Context context, int textViewResourceID, String[] myObjs)
		{
			super(context, textViewResourceID, myObjs);
		}

		/**
		 * Rows are built from csCountries, which is filled once in onCreate and matches this
		 * adapter's items. An empty name leaves the row text as the layout sets it, and every call
		 * inflates a new row.
		 */
		public View buildCountryRow(int position, ViewGroup parent)
		{
			View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
			final TextView eachRow = row.findViewById(R.id.RIJ_HLP_rij);
			if(csCountries[position].length()>=1)
			{
				eachRow.setText(csCountries[position]);
			}
			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return buildCountryRow(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{ //the method that is called to place an object from the list in the GUI
			return buildCountryRow(position, parent);
		}
	}

	public class EllipsoidAdapter extends ArrayAdapter<String>
	{
		public EllipsoidAdapter(Context context, int textViewResourceID, String[] myObjs)
		{
			super(context, textViewResourceID, myObjs);
		}

		/**
		 * Rows are built from csEllipsoids, which is replaced on every country change together
		 * with a new adapter. An empty name leaves the row text as the layout sets it, and every
		 * call inflates a new row.
		 */
		public View buildEllipsoidRow(int position, ViewGroup parent)
		{
			View row = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
			final TextView eachRow = row.findViewById(R.id.RIJ_HLP_rij);
			if(csEllipsoids[position].length()>=1)
			{
				eachRow.setText(csEllipsoids[position]);
			}
			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return buildEllipsoidRow(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{ //the method that is called to place an object from the list in the GUI
			return buildEllipsoidRow(position, parent);
		}
	}
}
