/*
 * Lets a user change a password. onCreate reads the "email" extra, sets up three masked password
 * fields, a hidden result label and the OK button, and points resultLabel and the three password
 * aliases at those views for PasswordChangeClickListener. It also wires BackPressClick to the back
 * label. For the package eu.zalnezo.nestleon2go only, sizes come from Zalnezo_HST values and
 * widths from applygroeierbesturing, again after each configuration change. ChangePasswordTask
 * shows the wait screen and reads one HTTPS GET reply, then strips basic HTML tags. When the first
 * pipe-separated part is "0", it returns RESULT_OK with the trimmed new password in the
 * "wachtwoord" extra and finishes.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PasswordChangeClickListener;
import app.listeners.BackPressClick;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ACT_wachtwoord_wijzigen extends AppCompatActivity {
	public TextView				LBL_AWW_resultaat;
	public TextView				LBL_AWW_wachtwoord_nieuw;
	public TextView				LBL_AWW_wachtwoord_oud;
	public TextView				LBL_AWW_titel;
	public TextView				LBL_AWW_terug;
	public EditText				TBX_AWW_emailadres_nieuw1;		// nieuw wachtwoord
	public LinearLayout.LayoutParams	TBX_AWW_emailadres_nieuw1L;
	public EditText				TBX_AWW_emailadres_nieuw2;		// nieuw wachtwoord
	public LinearLayout.LayoutParams	TBX_AWW_emailadres_nieuw2L;
	public EditText				TBX_AWW_emailadres_oud;			// oud wachtwoord
	public LinearLayout.LayoutParams	TBX_AWW_emailadres_oudL;
	public Button					BTN_AWW_wijzigen;				// Knop wijzigen
	public LinearLayout.LayoutParams	BTN_AWW_wijzigenL;
	public InputMethodManager		toetsenbord;
	public ImageView				IMG_AWW_email_nieuw1;
	public LinearLayout.LayoutParams	IMG_AWW_email_nieuw1L;
	public ImageView				IMG_AWW_email_nieuw2;
	public LinearLayout.LayoutParams	IMG_AWW_email_nieuw2L;
	public ImageView				IMG_AWW_email_oud;
	public LinearLayout.LayoutParams	IMG_AWW_email_oudL;
	public Intent					ijIn;
	/**
	 * Null when the launching intent has no "email" extra.
	 */
	public String					email;
	// PasswordChangeClickListener noemt het resultaat en de drie wachtwoordvelden zo
	public TextView				resultLabel;
	/**
	 * These are the same EditText objects as the TBX_AWW_ fields, assigned in onCreate. The oud
	 * field holds the old password, and nieuw1 and nieuw2 are the two entries of the new one.
	 */
	public EditText				oldPasswordField, newPasswordField1, newPasswordField2;

	@Override
	public void onBackPressed()
	{
		// Only the keyboard is toggled and super is not called, so the back key never leaves this
		// screen; the back label uses BackPressClick instead.
		toetsenbord = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (toetsenbord != null)
			toetsenbord.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * The resizing runs only for the one package name that onCreate also checks. Zalnezo_HST.h1 is
	 * called before applygroeierbesturing, which reads Zalnezo_HST.xB.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
		{
			Zalnezo_HST.h1(newConfig);

			applygroeierbesturing();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wachtwoord_wijzigen);
		ijIn = getIntent();
		email = ijIn.getStringExtra("email");

		LBL_AWW_resultaat = (TextView) findViewById(R.id.LBL_AWW_resultaat);
		LBL_AWW_resultaat.setText("");
		// GONE keeps the empty label from taking space until it is made visible.
		LBL_AWW_resultaat.setVisibility(View.GONE);
		resultLabel = LBL_AWW_resultaat;
		LBL_AWW_terug = (TextView) findViewById(R.id.LBL_AWW_terug);
		LBL_AWW_terug.setText(getResources().getString(R.string.STR_terug));
		LBL_AWW_titel		= (TextView) findViewById(R.id.LBL_AWW_titel);
		LBL_AWW_titel.setText(getResources().getString(R.string.STR_wachtwoord_veranderen));
		LBL_AWW_wachtwoord_nieuw = (TextView) findViewById(R.id.LBL_AWW_wachtwoord_nieuw);
		LBL_AWW_wachtwoord_nieuw.setText(getResources().getString(R.string.STR_nieuw_wachtwoord));
		LBL_AWW_wachtwoord_oud = (TextView) findViewById(R.id.LBL_AWW_wachtwoord_oud);
		LBL_AWW_wachtwoord_oud.setText(getResources().getString(R.string.STR_oud_wachtwoord));
		TBX_AWW_emailadres_nieuw1	= 	(EditText) findViewById(R.id.TBX_AWW_emailadres_nieuw1);
		TBX_AWW_emailadres_nieuw1L	= 	(LinearLayout.LayoutParams) TBX_AWW_emailadres_nieuw1.getLayoutParams();
		// Both new-password hints share one string and are told apart by the appended " 1" and "
		// 2".
		TBX_AWW_emailadres_nieuw1.setHint(getResources().getString(R.string.STR_nieuw_wachtwoord)+" 1");
		TBX_AWW_emailadres_nieuw1.setText("");
		// Masks the characters on screen while getText still returns the typed text.
		TBX_AWW_emailadres_nieuw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
		newPasswordField1 = TBX_AWW_emailadres_nieuw1;
		TBX_AWW_emailadres_nieuw2	= 	(EditText) findViewById(R.id.TBX_AWW_emailadres_nieuw2);
		TBX_AWW_emailadres_nieuw2L	= 	(LinearLayout.LayoutParams) TBX_AWW_emailadres_nieuw2.getLayoutParams();
		TBX_AWW_emailadres_nieuw2.setHint(getResources().getString(R.string.STR_nieuw_wachtwoord)+" 2");
		TBX_AWW_emailadres_nieuw2.setText("");
		TBX_AWW_emailadres_nieuw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		newPasswordField2 = TBX_AWW_emailadres_nieuw2;
		TBX_AWW_emailadres_oud		= 	(EditText) findViewById(R.id.TBX_AWW_emailadres_oud);
		TBX_AWW_emailadres_oudL		= 	(LinearLayout.LayoutParams) TBX_AWW_emailadres_oud.getLayoutParams();
		TBX_AWW_emailadres_oud.setHint(getResources().getString(R.string.STR_oud_wachtwoord));
		TBX_AWW_emailadres_oud.setText("");
		TBX_AWW_emailadres_oud.setTransformationMethod(PasswordTransformationMethod.getInstance());
		oldPasswordField = TBX_AWW_emailadres_oud;
		IMG_AWW_email_nieuw1= (ImageView) findViewById(R.id.IMG_AWW_email_nieuw1);
		IMG_AWW_email_nieuw1L=(LinearLayout.LayoutParams) IMG_AWW_email_nieuw1.getLayoutParams();
		IMG_AWW_email_nieuw2= (ImageView) findViewById(R.id.IMG_AWW_email_nieuw2);
		IMG_AWW_email_nieuw2L=(LinearLayout.LayoutParams) IMG_AWW_email_nieuw2.getLayoutParams();
		IMG_AWW_email_oud	= (ImageView) findViewById(R.id.IMG_AWW_email_oud);
		IMG_AWW_email_oudL	=(LinearLayout.LayoutParams) IMG_AWW_email_oud.getLayoutParams();
		BTN_AWW_wijzigen	= (Button) findViewById(R.id.BTN_AWW_wijzigen);
		BTN_AWW_wijzigenL	= (LinearLayout.LayoutParams) BTN_AWW_wijzigen.getLayoutParams();
		BTN_AWW_wijzigen.setText(getResources().getString(R.string.STR_ok));
		// VERBERG SOFTWARE TOETSENBORD BIJ STARTEN ACTIVITY
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// ALLEEN VOOR DIT PAKKET: TEKSTGROOTTES EN AFMETINGEN AANPASSEN
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
		{
			BTN_AWW_wijzigen.setTextSize(Math.round(Zalnezo_HST.BB));
			LBL_AWW_resultaat.setTextSize(Math.round(Zalnezo_HST.BB));
			LBL_AWW_terug.setTextSize(Math.round(Zalnezo_HST.CB));
			// The title is 1.5 times BB, so a BB of 20 gives 30.
			LBL_AWW_titel.setTextSize(Math.round(Zalnezo_HST.BB * 1.5));
			LBL_AWW_wachtwoord_nieuw.setTextSize(Math.round(Zalnezo_HST.BB));
			LBL_AWW_wachtwoord_oud.setTextSize(Math.round(Zalnezo_HST.BB));
			// The button and all three icons get the same rounded height, cast to int for the
			// field.
			BTN_AWW_wijzigenL.height = (int) Math.round(Zalnezo_HST.DB);
			IMG_AWW_email_nieuw1L.height = (int) Math.round(Zalnezo_HST.DB);
			IMG_AWW_email_nieuw2L.height = (int) Math.round(Zalnezo_HST.DB);
			IMG_AWW_email_oudL.height = (int) Math.round(Zalnezo_HST.DB);
			TBX_AWW_emailadres_nieuw1.setTextSize(Math.round(Zalnezo_HST.AB));
			TBX_AWW_emailadres_nieuw2.setTextSize(Math.round(Zalnezo_HST.AB));
			TBX_AWW_emailadres_oud.setTextSize(Math.round(Zalnezo_HST.AB));
			applygroeierbesturing();
		}
		// KNOP VERSTUREN WACHTWOORD
		BTN_AWW_wijzigen.setOnClickListener(new PasswordChangeClickListener(this));
		LBL_AWW_terug.setOnClickListener(new BackPressClick(this));
	}

	/**
	 * Sizes are percentages of Zalnezo_HST.xB. For xB 1080 the button is 540, each icon 162, the
	 * result label 756 and each field 594. The layout params must already have been fetched in
	 * onCreate.
	 */
	public void applygroeierbesturing() {
		// GROEIERBESTURING
		BTN_AWW_wijzigenL.width = Math.round(Zalnezo_HST.xB / 100 * 50);
		// All three icons share one width and all three fields another, so the three rows get
		// matching widths.
		IMG_AWW_email_nieuw1L.width = Math.round(Zalnezo_HST.xB / 100 * 15);
		IMG_AWW_email_nieuw2L.width = Math.round(Zalnezo_HST.xB / 100 * 15);
		IMG_AWW_email_oudL.width = Math.round(Zalnezo_HST.xB / 100 * 15);
		LBL_AWW_resultaat.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
		TBX_AWW_emailadres_nieuw1L.width = Math.round(Zalnezo_HST.xB / 100 * 55);
		TBX_AWW_emailadres_nieuw2L.width = Math.round(Zalnezo_HST.xB / 100 * 55);
		TBX_AWW_emailadres_oudL.width = Math.round(Zalnezo_HST.xB / 100 * 55);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	/**
	 * Run with the request URL as its only parameter. inhoud is filled on a worker thread and read
	 * in onPostExecute on the UI thread after doInBackground returns.
	 */
	public class ChangePasswordTask extends AsyncTask<String, Void, Void> {

		public String inhoud = "";
		
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
	    	// Zalnezo_HST.vB stays true while this request is pending. It is cleared on failure and
	    	// in onPostExecute.
	    	Zalnezo_HST.vB = true;
	    	// The wait screen starts before the request. Its advertentie extra is Zalnezo_HST.rB,
	    	// and the wait screen shows an ad only for "ja".
	    	Intent ij = new Intent(ACT_wachtwoord_wijzigen.this.getApplicationContext(), ACT_wachtscherm.class);
	        ij.putExtra("titel", ACT_wachtwoord_wijzigen.this.getResources().getString(R.string.STR_licentie_controleren));
	        ij.putExtra("advertentie", Zalnezo_HST.rB); // Ad op scherm?
	        startActivity(ij);
		}

		@Override
		public Void doInBackground(String... param)
		{
			String url = param[0];
			try
			{
			    SSLContext sc = SSLContext.getInstance("SSL");
			    sc.init(null, null, new SecureRandom()); 
			    // This sets the default socket factory for every later HttpsURLConnection in the
			    // process, not only this one.
			    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		        final URL compurl = new URL(url);
		        final HttpsURLConnection conn = (HttpsURLConnection) compurl.openConnection();
		        InputStream is = conn.getInputStream();
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		        // The finally closes the reader even when a read throws, and the exception then
		        // reaches the outer catch.
		        try
		        {
		        String res = "";
		        // readLine drops line ends and nothing is inserted between lines, so a two-line
		        // reply is joined into one string.
		        while ((res = reader.readLine()) != null)
		        	inhoud += res;
		        }
		        finally
		        {
		        reader.close();
		        }
			}
			catch (Exception e) 
			{
		    	// A failed request still reaches onPostExecute, which calls wachtvlagZetten(false)
		    	// again.
		    	Zalnezo_HST.wachtvlagZetten(false);
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result)
		{
			// Only these exact lowercase tags are stripped, and any other markup stays in inhoud.
			inhoud = inhoud.replace("<!DOCTYPE html>", "");
			inhoud = inhoud.replace("<html>", "");
			inhoud = inhoud.replace("</html>", "");
			inhoud = inhoud.replace("<head>", "");
			inhoud = inhoud.replace("</head>", "");
			inhoud = inhoud.replace("<body>", "");
			inhoud = inhoud.replace("</body>", "");
			// Splits on a literal pipe, so "0|ok" gives "0" first, while an empty inhoud gives
			// [""], which is not "0".
			String[] delen = inhoud.split("\\|");
	    	// Called before the branch, so it runs for every reply, including the one that
	    	// finishes the screen, unlike ResetPasswordTask, which calls it inside each branch.
	    	Zalnezo_HST.wachtvlagZetten(false);
			// Any first part other than "0" leaves the screen open, and this method sets no
			// message.
			if (delen[0].equals("0"))
			{
				// VERZONDEN
		        Intent ijUit = ACT_wachtwoord_wijzigen.this.getIntent();
		        // trim removes outer spaces, so "  abc " is returned as "abc".
		        ijUit.putExtra("wachtwoord", TBX_AWW_emailadres_nieuw1.getText().toString().trim());
		        // setResult comes before finish so the caller receives RESULT_OK together with
		        // this intent.
		        ACT_wachtwoord_wijzigen.this.setResult(RESULT_OK, ijUit);
				ACT_wachtwoord_wijzigen.this.finish();
			}
		}
	}
}
