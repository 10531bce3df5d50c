/*
 * Shows a wait screen. onCreate reads the "titel" and "advertentie" extras, loads a banner ad only
 * for "ja" and hides the ad view otherwise, and shows the title in bold. It then starts a Timer
 * whose PollTask posts a WaitScreenTimerRunnable to the UI thread every second, and the back key
 * is swallowed. stap is overwritten before each step, so when one throws, reportError sends the
 * last step reached, the stack trace and the app version as query parameters of one HTTPS request
 * through ErrorReportTask.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.listeners.WaitScreenTimerRunnable;

import eu.zalnezo.apglossurveywizard.R;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ACT_wachtscherm extends AppCompatActivity {
	public String									titel;
	public String									advertentie;
	public static TextView							wachtTitel;
	public static int								aantalWachten;
	public AdView									AVW_ADE_advertentie;
	public Intent									bundel;
	/**
	 * Holds the last step marker reached in onCreate, from "a" to "g", and is sent as the lc
	 * parameter of an error report.
	 */
	public String stap;

	@Override
	public void onBackPressed()
	{
		// DO NOTHING HERE
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wachtscherm);

		stap = "a";
		try
		{
			stap = "b";
			bundel = getIntent();
			stap = "c";
			titel = bundel.getStringExtra("titel");
			stap = "d";
			advertentie = bundel.getStringExtra("advertentie");
			stap = "e";

			try
			{
				stap = "ea";
				AVW_ADE_advertentie = (AdView) findViewById(R.id.AVW_AWS_advertentie);
				stap = "eb";
				// A missing advertentie extra makes this throw, so the inner catch reports step
				// "eb" and onCreate goes on to step "f" with no ad loaded.
				if (advertentie.equals("ja"))
				{
					stap = "e1";
					MobileAds.initialize(this, new OnInitializationCompleteListener() {
								@Override
								public void onInitializationComplete(InitializationStatus status)
								{
									// DO NOTHING
								}
							});
					stap = "e2";
					AdRequest.Builder builder = new AdRequest.Builder();
					AdRequest adRequest = builder.build();
					stap = "e3";
					AVW_ADE_advertentie.loadAd(adRequest);
				}
				else
				{
					AVW_ADE_advertentie.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				// The title goes in the last slot, which reportError sends as the ip parameter.
				reportError(e.getStackTrace(), "ACT_wachtscherm-oncreate2", stap, titel);
			}

			stap = "f";
			wachtTitel = (TextView) findViewById(R.id.LBL_ADE_wachttitel);
			wachtTitel.setText(titel);
			wachtTitel.setTypeface(null, Typeface.BOLD);

			stap = "g";
			// aantalWachten is static, so this reset keeps a count left by an earlier instance
			// from carrying over.
			aantalWachten = 0;
			Timer timer;
			timer = new Timer();
			timer.scheduleAtFixedRate(new PollTask(timer), 0, 1000); // NO INITIAL DELAY AND TRIGGERS EVERY SECOND.
		}
		catch (Exception e)
		{
			// Any failure outside the ad block is reported with an empty last slot and then closes
			// the screen.
			reportError(e.getStackTrace(), "ACT_wachtscherm-oncreate", stap, "");
			finish();
		}
	}

	/**
	 * Each frame is followed by "~", so two frames give "a~b~". Every value is URL-encoded onto
	 * Zalnezo_HST.cFNTwebadreslic() plus "error/collect.php", and any exception while building the
	 * URL is swallowed, so callers never see one.
	 */
	public void reportError(StackTraceElement[] stackTrace, String locatie, String laatsteCall, String IP)
	{
		try
		{
			String bericht = "";
			for (int i = 0; i < stackTrace.length; i++)
			{
				bericht += stackTrace[i].toString() + "~";
			}
			String versie = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			String adres = Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + enc(getResources().getString(R.string.STR_alias)) + "&vs=" + enc(versie) + "&fm=" + enc(bericht) + "&fc=" + enc(locatie) + "&lc=" + enc(laatsteCall) + "&ip=" + enc(IP);
			new ErrorReportTask().execute(new String[] {adres});

		}
		catch (Exception e)
		{

			// DO NOTHING HERE
		}

	}

	private static String enc(String waarde) throws UnsupportedEncodingException
	{
		// String.valueOf turns null into the text "null", so a missing value is sent instead of
		// throwing.
		return URLEncoder.encode(String.valueOf(waarde), "UTF-8");
	}

	/**
	 * Asks every second, on the UI thread, whether the wait is over.
	 */
	public class PollTask extends TimerTask {
		public final ACT_wachtscherm wachtscherm = ACT_wachtscherm.this;
		private final Timer timer;

		PollTask(Timer timer)
		{
			this.timer = timer;
		}

		@Override
		public void run()
		{
			// run executes on the Timer's own thread, and runOnUiThread hands the work to the main
			// thread, where views may be touched.
			runOnUiThread(new WaitScreenTimerRunnable(this, timer));
		}
	}

	public class ErrorReportTask extends AsyncTask<String, Void, Void> {
		ErrorReportTask()
		{
		}

		@Override
		public Void doInBackground(String... strings)
		{
			String url = strings[0];
			try
			{

				SSLContext sc = SSLContext.getInstance("SSL");
				sc.init(null, null, new SecureRandom());
				// This sets the default socket factory for every HttpsURLConnection created
				// afterwards in the process, not only this one.
				HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

				final URL compurl = new URL(url);
				final HttpsURLConnection conn = (HttpsURLConnection) compurl.openConnection();
				try
				{
					// Opening the input stream sends the GET, and the body is never read;
					// disconnect runs even if opening fails.
					conn.getInputStream().close();
				}
				finally
				{
					conn.disconnect();
				}

			}
			catch (Exception e)
			{

				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result)
		{
			
		}
	}

}
