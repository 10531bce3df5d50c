/*
 * Lets a user ask for a lost password. onCreate fills the views from string resources, points
 * emailField and explanationText at the email field and explanation, and hooks
 * RecoverPasswordClick to the reset button and WachtwoordTerugListener to the back label. For the
 * package eu.zalnezo.nestleon2go only, text sizes and heights come from Zalnezo_HST values and
 * widths from applygroeierbesturing, again after each configuration change. ResetPasswordTask
 * opens the wait screen and reads the reply of one HTTPS GET into inhoud. It then strips basic
 * HTML tags and either finishes with RESULT_OK when the first pipe-separated part is "0" or shows
 * a red message when the whole reply is "1".
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RecoverPasswordClick;
import app.listeners.WachtwoordTerugListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ACT_wachtwoord_vergeten extends AppCompatActivity {
	public TextView				wachtwoordTerug;
	public TextView				wachtwoordTitel;
	public TextView				wachtwoordUitleg;				// Uitleg
	public EditText				wachtwoordEmail;				// E-mailadres
	public Button					wachtwoordReset;				// Knop wachtwoord terughalen
	public LinearLayout.LayoutParams	wachtwoordResetL;
	public LinearLayout.LayoutParams	wachtwoordIconL;
	public LinearLayout.LayoutParams	wachtwoordEmailL;
	public TextView				wachtwoordResetLabel;			// Label wachtwoord terughalen
	public InputMethodManager		toetsenbord;
	public ImageView				wachtwoordIcon;
	// RecoverPasswordClick noemt het e-mailveld en de uitleg zo
	public EditText				emailField;
	/**
	 * Both aliases are the same view objects as wachtwoordEmail and wachtwoordUitleg, not extra
	 * views. They are assigned in onCreate, so they are null before it runs.
	 */
	public TextView				explanationText;

	/**
	 * Only toggles the soft keyboard and never calls super, so the back key cannot close this
	 * screen.
	 */
	@Override
	public void onBackPressed()
	{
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
		setContentView(R.layout.act_wachtwoord_vergeten);
		getIntent();

		wachtwoordTerug = (TextView) findViewById(R.id.LBL_AWV_terug);
		wachtwoordTerug.setText(getResources().getString(R.string.STR_terug));
		wachtwoordTitel		= (TextView) findViewById(R.id.LBL_AWV_titel);
		wachtwoordTitel.setText(getResources().getString(R.string.STR_we_zullen_je_helpen));
		wachtwoordUitleg	= (TextView) findViewById(R.id.LBL_AWV_verklaring);
		wachtwoordUitleg.setText(getResources().getString(R.string.STR_vul_uw_emailadres_in_en_klik_op_de_knop_uw_wachtwoord_wordt_per_email_naar_u_gestuurd));
		explanationText = wachtwoordUitleg;
		wachtwoordResetLabel = (TextView) findViewById(R.id.LBL_AWV_wachtwoord_terughalen);
		wachtwoordResetLabel.setText(getResources().getString(R.string.STR_wachtwoord_terughalen));
		wachtwoordEmail		= 	(EditText) findViewById(R.id.TBX_AWV_emailadres);
		// This cast needs the field's parent to be a LinearLayout. The params object is kept so
		// applygroeierbesturing can change its width later.
		wachtwoordEmailL	= 	(LinearLayout.LayoutParams) wachtwoordEmail.getLayoutParams();
		wachtwoordEmail.setHint(getResources().getString(R.string.STR_emailadres));
		wachtwoordEmail.setText("");
		emailField = wachtwoordEmail;
		wachtwoordIcon		= 	(ImageView) findViewById(R.id.IMG_AWV_email);
		wachtwoordIconL		= 	(LinearLayout.LayoutParams) wachtwoordIcon.getLayoutParams();
		wachtwoordReset		= (Button) findViewById(R.id.BTN_AWV_terughalen);
		wachtwoordResetL	= (LinearLayout.LayoutParams) wachtwoordReset.getLayoutParams();
		wachtwoordReset.setText(getResources().getString(R.string.STR_wachtwoord_terughalen));
		// VERBERG SOFTWARE TOETSENBORD BIJ STARTEN ACTIVITY
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// ALLEEN VOOR DIT PAKKET: TEKSTGROOTTES EN AFMETINGEN AANPASSEN
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
		{
			wachtwoordReset.setTextSize(Math.round(Zalnezo_HST.BB));
			wachtwoordTerug.setTextSize(Math.round(Zalnezo_HST.CB));
			// The title is 1.5 times the button text, so a BB of 20 gives 30 after rounding.
			wachtwoordTitel.setTextSize(Math.round(Zalnezo_HST.BB * 1.5));
			wachtwoordUitleg.setTextSize(Math.round(Zalnezo_HST.CB));
			wachtwoordResetLabel.setTextSize(Math.round(Zalnezo_HST.BB));
			// The rounded result is cast to int for the height field, and the button and the icon
			// get the same height.
			wachtwoordResetL.height = (int) Math.round(Zalnezo_HST.DB);
			wachtwoordIconL.height = (int) Math.round(Zalnezo_HST.DB);
			wachtwoordEmail.setTextSize(Math.round(Zalnezo_HST.AB));
			applygroeierbesturing();
		}
		// KNOP VERSTUREN WACHTWOORD
		wachtwoordReset.setOnClickListener(new RecoverPasswordClick(this));
		wachtwoordTerug.setOnClickListener(new WachtwoordTerugListener(this));
	}

	/**
	 * Sizes are percentages of Zalnezo_HST.xB. For xB 1080 the button is 540, the icon 162, the
	 * explanation 756 and the email field 594. The layout params must already have been fetched in
	 * onCreate.
	 */
	public void applygroeierbesturing() {
		// GROEIERBESTURING
		wachtwoordResetL.width = Math.round(Zalnezo_HST.xB / 100 * 50);
		wachtwoordIconL.width = Math.round(Zalnezo_HST.xB / 100 * 15);
		wachtwoordUitleg.setWidth(Math.round(Zalnezo_HST.xB / 100 * 70));
		wachtwoordEmailL.width = Math.round(Zalnezo_HST.xB / 100 * 55);
	}

	/**
	 * Inflates the same menu resource as ACT_wachtwoord_wijzigen, and returning true shows it.
	 */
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
	 * Run with the request URL as its only parameter. onPreExecute and onPostExecute run on the UI
	 * thread and doInBackground on a worker thread, so inhoud is filled in the background and read
	 * only after that ends.
	 */
	public class ResetPasswordTask extends AsyncTask<String, Void, Void> {

		/**
		 * Starts empty, so a request that fails before reading anything leaves "" for
		 * onPostExecute.
		 */
		public String inhoud = "";
		
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
	    	// Zalnezo_HST.vB stays true while this request is pending. Every path below sets it
	    	// back to false.
	    	Zalnezo_HST.vB = true;
	    	// The wait screen starts before the request. Its advertentie extra is Zalnezo_HST.rB,
	    	// and the wait screen shows an ad only for "ja".
	    	Intent ij = new Intent(ACT_wachtwoord_vergeten.this.getApplicationContext(), ACT_wachtscherm.class);
	        ij.putExtra("titel", ACT_wachtwoord_vergeten.this.getResources().getString(R.string.STR_licentie_controleren));
	        ij.putExtra("advertentie", Zalnezo_HST.rB); // Ad op scherm?
	        startActivity(ij);
		}

		@Override
		public Void doInBackground(String... param)
		{
			String url = param[0];
			BufferedReader reader = null;
			try
			{
			    SSLContext sc = SSLContext.getInstance("SSL");
			    sc.init(null, null, new SecureRandom()); 
			    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		        final URL compurl = new URL(url);
		        final HttpsURLConnection conn = (HttpsURLConnection) compurl.openConnection();
		        InputStream is = conn.getInputStream();
		        reader = new BufferedReader(new InputStreamReader(is));
		        String res = "";
		        // readLine drops line ends and nothing is put between lines, so a reply of "0" and
		        // "|ok" on two lines becomes "0|ok".
		        while ((res = reader.readLine()) != null)
		        	inhoud += res;
			}
			catch (Exception e) 
			{
		    	// After a failure onPostExecute still runs, with whatever was read before the
		    	// exception.
		    	Zalnezo_HST.wachtvlagZetten(false);
			}
			finally
			{
				if (reader != null)
				{
					try
					{
						reader.close();
					}
					catch (Exception ignored)
					{
					}
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result)
		{
			// Only these exact lowercase tags are removed, and any other markup stays in inhoud.
			inhoud = inhoud.replace("<!DOCTYPE html>", "");
			inhoud = inhoud.replace("<html>", "");
			inhoud = inhoud.replace("</html>", "");
			inhoud = inhoud.replace("<head>", "");
			inhoud = inhoud.replace("</head>", "");
			inhoud = inhoud.replace("<body>", "");
			inhoud = inhoud.replace("</body>", "");
			// The pipe is escaped because split takes a regex. "0|sent" gives delen[0] "0", while
			// an empty inhoud gives the single part "", which takes the else branch.
			String[] delen = inhoud.split("\\|");
			if (delen[0].equals("0"))
			{
				// VERZONDEN
		    	Zalnezo_HST.wachtvlagZetten(false);
		        ACT_wachtwoord_vergeten.this.setResult(RESULT_OK);
				ACT_wachtwoord_vergeten.this.finish();
			}
			else
			{
		    	Zalnezo_HST.wachtvlagZetten(false);
				// The whole stripped reply is compared here, not delen[0], so "1|x" changes
				// nothing. Any reply that is neither "0..." nor "1" leaves the screen as it was.
				if (inhoud.equals("1"))
				{
					// Context.getColor exists from API 23 on, so older versions go through
					// Resources.getColor.
					if (Build.VERSION.SDK_INT >= 23) 
						wachtwoordUitleg.setTextColor(ACT_wachtwoord_vergeten.this.getApplicationContext().getColor(R.color.achtergrondkleur_rood));
					else
						wachtwoordUitleg.setTextColor(getResources().getColor(R.color.achtergrondkleur_rood));
			        wachtwoordUitleg.setText(getResources().getString(R.string.STR_dit_emailadres_is_nog_niet_geregitreerd_Ga_terug_en_registreer_het));
				}
			}
		}
	}
}
