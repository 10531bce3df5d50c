/*
 * Shows a screen where the user types a question, with send and cancel buttons whose listeners
 * receive this activity. The activity reads "email" from the launching intent. SendQuestionTask
 * carries out the request: it shows a waiting screen, reads an HTTPS response line by line in the
 * background, strips the HTML wrapper tags, and then either finishes the activity or shows a retry
 * message. Back only hides the keyboard. The configuration override applies only under one
 * specific package name.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.QuestionSendClickListener;
import app.listeners.VraagCancelClickListener;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ACT_vraag extends AppCompatActivity
{
    public Intent intent;
    public TextView titleLabel,
                       questionLabel,
                       explanationLabel;
    public EditText questionField;
    public String   email;
    public ImageButton sendButton,
                        cancelButton;
    public InputMethodManager inputMethodManager;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.act_vraag );

        intent = getIntent();

        email             = intent.getStringExtra( "email" );
        // The caller must supply "walk_through_nummer" as a decimal integer string, because
        // parseInt throws on null or non-numeric text and that would stop onCreate.
        Integer.parseInt( intent.getStringExtra( "walk_through_nummer" ) );
        intent.getStringExtra( "walk_through" ) ;

        titleLabel    = (TextView) findViewById( R.id.LBL_AVG_titel);

        questionLabel = (TextView) findViewById( R.id.LBL_AVG_gevraagd);

        questionField = (EditText) findViewById( R.id.TBX_AVG_gevraagdwaarde );
        LinearLayout.LayoutParams onderzoekenParams = (LinearLayout.LayoutParams) questionField.getLayoutParams();

        titleLabel.setText( getResources().getString( R.string.STR_vraag ) );
        questionLabel.setSingleLine(true);
        questionLabel.setText( getResources().getString( R.string.STR_vraagje ));
        explanationLabel = (TextView) findViewById( R.id.LBL_AVG_verklaring );
        explanationLabel.setSingleLine(false);
        questionField.setHint( getResources().getString( R.string.STR_vraagje ));
        sendButton = (ImageButton) findViewById( R.id.BTN_AVG_verzenden );
        LinearLayout.LayoutParams sendButtonParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
        cancelButton = (ImageButton) findViewById( R.id.BTN_AVG_annuleren );
        LinearLayout.LayoutParams cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

        explanationLabel.setText( getResources().getString( R.string.STR_stel_uw_vraag_per_email_krijgt_u_zsm_antwoord ));

        getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" );

        sendButton.setOnClickListener( new QuestionSendClickListener( ACT_vraag.this ));
        cancelButton.setOnClickListener(new VraagCancelClickListener( ACT_vraag.this ));
    }

    /**
     * Back only hides the soft keyboard and does not close the screen.
     */
    @Override
    public void onBackPressed()
    {
        inputMethodManager = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );
        if ( inputMethodManager != null )
        {
            inputMethodManager.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(), 0 );
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // onPrepareOptionsMenu below returns true unchanged, so this menu is shown exactly as
        // inflated.
        getMenuInflater().inflate(R.menu.menu_act_waarde_wijzigen, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
            return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The configuration is passed on only when the application runs under that one package
        // name. Under any other name only the superclass handling applies.
        if ( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go") )
        {
            Zalnezo_HST.applyConfiguration( newConfig );
        }
    }

    /**
     * Expects the request URL in urls[0]. Zalnezo_HST.busy is set before the request and cleared on
     * every outcome of onPostExecute.
     */
    public class SendQuestionTask extends AsyncTask<String, Void, Void> {

        public String response = "";

        @Override
        public void onPreExecute()
          {
            super.onPreExecute();

            // The waiting screen is started from the UI thread before doInBackground runs, with
            // the title and advertisement passed as extras.
            Zalnezo_HST.busy = true;
            Intent intent = new Intent( getApplicationContext(), ACT_wachtscherm.class );

            intent.putExtra( "titel", getResources().getString( R.string.STR_licentie_controleren ) );

            intent.putExtra( "advertentie", Zalnezo_HST.advertisement );

            startActivity( intent );
          }

          @Override
          public Void doInBackground( String... urls )
          {
            try
            {
                SSLContext sc;

                sc = SSLContext.getInstance( "SSL" );

                // Standaard trustmanagers van het platform gebruiken
                sc.init( null, null, new java.security.SecureRandom() );

                // This replaces the process-wide default factory, so every HttpsURLConnection
                // opened later in the app uses this context too.
                HttpsURLConnection.setDefaultSSLSocketFactory( sc.getSocketFactory() );

                // Only urls[0] is read, and any further arguments are ignored.
                InputStream display = ((HttpsURLConnection) new URL( urls[0] ).openConnection()).getInputStream();

                try ( BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( display )) )
                {
              String line;

              while ((line = bufferedReader.readLine()) != null)
              {
                // readLine drops line terminators, so the lines are concatenated directly. For
                // example, "<body>" + "0" + "</body>" becomes "<body>0</body>", which reduces to
                // "0" after the tag removal below.
                response += line;
              }
                }
            }
            catch (Exception ignored)
            {
                // On any exception, response keeps whatever was read so far, often "". That value
                // does not equal "0", so onPostExecute shows the retry message.
                Zalnezo_HST.wachtvlagZetten(false);
            }

            return null;
          }

          @Override
          public void onPostExecute(Void aVoid)
          {
            // Verwijder de HTML-omhulling uit het antwoord van de server
            response = response.replace( "<!DOCTYPE html>", "" );
            response = response.replace( "<html>", "" );
            response = response.replace( "</html>", "" );
            response = response.replace( "<head>", "" );
            response = response.replace( "</head>", "" );
            response = response.replace( "<body>", "" );
            response = response.replace( "</body>", "" );

            // Only the exact text "0" closes the screen with RESULT_CANCELED. Any other text,
            // including an empty response, keeps the question screen open with the retry
            // explanation.
            if ( response.equals( "0" ) )
            {
                Zalnezo_HST.wachtvlagZetten(false);
                setResult( RESULT_CANCELED );
                ACT_vraag.this.finish();
            }
            else
            {
                explanationLabel.setText( getResources().getString( R.string.STR_uw_vraag_heeft_ons_niet_bereikt_probeer_het_nog_een_keer ));
                Zalnezo_HST.wachtvlagZetten(false);
            }

          }

        }
}
