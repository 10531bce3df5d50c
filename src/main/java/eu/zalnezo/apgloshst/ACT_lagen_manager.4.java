package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.LayerManagerDialogListener;
import eu.zalnezo.apglossurveywizard.R;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class ACT_lagen_manager extends AppCompatActivity
{
  public Intent m_intent;
  public AlertDialog.Builder m_dlgAlgemeen;
  public String m_sLijntypen;
  public String m_sLaaggegevens;
  public List<String> m_vsZijlaag;
  public int m_iCounter;
  public ImageView m_imgIcoon;
  public StringBuilder m_sbLaaggegevens;
  public String m_sWelkeLaagAlsString;
  public String m_sGisMethode;
  public String m_sPunten;
  public int m_iCounterWelUit;
  public TableLayout m_tlTabel;
  public int m_iCounterUit;
  public StringBuilder m_sbTekst;
  public ListView m_LVlagen;
  public String m_sLaagOfElement;
  public String[] m_vsGegevens;
  public int m_iWalkThroughNummer;
  public String m_sWalkThrough;
  public String m_sTekst;
  public String m_sMapUri;
  public String[] m_vsLaag;
  public String m_sAdvertentie;
  public TextView m_InvoerModus_lagenmanager;
  public String[] m_vsAantal;

  public TrustManager[] trustManagers = new TrustManager[]
  {
      new X509TrustManager()
    {
      public void checkClientTrusted(X509Certificate[] chain, String authType)
      {
      }
  
      public void checkServerTrusted(X509Certificate[] chain, String authType)
      {
      }
  
      public X509Certificate[] getAcceptedIssuers()
      {
        return null;
      }
    }
  };
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if(item.getItemId() == R.id.MNI_lagenmanager_nieuw)
    {
      Zalnezo_HST.v0("Lagen manager: nieuwe laag");
      m_intent = new Intent(getApplicationContext(), ACT_laag_toevoegen.class);
      m_intent.putExtra("lijntypen", m_sLijntypen);
      m_intent.putExtra("gismethode", m_sGisMethode);
      m_intent.putExtra("voor_onderdeel", "P");
      m_intent.putExtra("walk_through_nummer", String.valueOf(m_iWalkThroughNummer));
      m_intent.putExtra("walk_through", m_sWalkThrough);
      m_intent.putExtra("nieuw","ja");
      m_intent.putExtra("laaggegevens", "");
      m_intent.putExtra("advertentie", m_sAdvertentie);
      startActivityForResult(m_intent, 1);
    } 
    else
    if(item.getItemId() == R.id.MNI_lagenmanager_verwijderen)
    {
      Zalnezo_HST.v0("Lagen manager: lagen verwijderen");
      m_sbLaaggegevens = new StringBuilder();
      m_iCounterWelUit = 0;
      // Keep unselected layers and selected layers that cannot be removed
      for(m_iCounter = 0; m_iCounter < m_vsZijlaag.size(); m_iCounter++){
        m_sWelkeLaagAlsString = m_vsZijlaag.get(m_iCounter);
        m_vsAantal = m_sWelkeLaagAlsString.split("/");
        // A selected layer is kept if field 0 is "0" or field 6 parses above zero. Field 6 must be
        // an integer, or parseInt throws.
        if (m_vsAantal[1].equals("wel")){
          m_sLaagOfElement = m_vsAantal[0];
          m_vsGegevens = m_sLaagOfElement.split("\\|");
          m_sPunten = m_vsGegevens[6];
          if (m_vsGegevens[0].equals("0")){
            if (m_iCounter>=1){
              m_sbLaaggegevens.append("&");
            }
            m_sbLaaggegevens.append(m_vsAantal[0]).append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
            // Counts selected layers that stay, so the toast below can report that not all of them
            // could be removed.
            m_iCounterWelUit++;
          } else if ( Integer.parseInt(m_sPunten) > 0){
            if (m_iCounter>=1){
              m_sbLaaggegevens.append("&");
            }
            m_sbLaaggegevens.append(m_vsAantal[0]).append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
            m_iCounterWelUit++;
          }  
        } else {
          if (m_iCounter>=1){
            m_sbLaaggegevens.append("&");
          }
          m_sbLaaggegevens.append(m_vsAantal[0]).append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
        }                                 
      }
      // Removed layers are replaced by empty entries at the end
      for(m_iCounterUit = 0; m_iCounterUit < m_vsZijlaag.size(); m_iCounterUit++){
        m_sWelkeLaagAlsString = m_vsZijlaag.get(m_iCounterUit);
        m_vsAantal = m_sWelkeLaagAlsString.split("/");
        if (m_vsAantal[1].equals("wel")){
          m_sLaagOfElement = m_vsAantal[0];
          m_vsGegevens = m_sLaagOfElement.split("\\|");
          m_sPunten = m_vsGegevens[6];
          if (!m_vsGegevens[0].equals("0") && Integer.parseInt(m_sPunten) <= 0){
            // After the first loop, m_iCounter equals the list size, so this is true whenever the
            // list is non-empty.
            if ((m_iCounter+m_iCounterUit)>=1){
              m_sbLaaggegevens.append("&");
            }
            // The placeholder splits into seven fields, with field 0 empty and field 6 "0". It
            // keeps the original flag, so a selected placeholder is removable again on a later
            // delete.
            m_sbLaaggegevens.append("|||||uit" + "|0").append("/").append(m_vsAantal[1]).append("/").append(m_vsAantal[2]);
          }  
        } 
      }
      m_sLaaggegevens = m_sbLaaggegevens.toString();
      m_vsLaag = m_sLaaggegevens.split("&");
      m_LVlagen.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, m_vsLaag));
      // Rebuilt from the new array so later menu actions see the new order and the placeholders.
      m_vsZijlaag = new ArrayList<String>();
      for(m_iCounter = 0; m_iCounter < m_vsLaag.length; m_iCounter++) {
        m_vsZijlaag.add(m_vsLaag[m_iCounter]);
      }

      if (m_iCounterWelUit > 0){
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_alle_lagen_konden_niet_worden_verwijderd), Toast.LENGTH_LONG).show();
      }
    }
    else
    if(item.getItemId() == R.id.MNI_lagenmanager_exporteren)
    {
      // Export needs at least one entry flagged "wel". With none, only the warning dialog is
      // shown.
      int iAantalWel = 0;
      for(int q = 0; q < m_vsZijlaag.size(); q++){
        m_sWelkeLaagAlsString = m_vsZijlaag.get(q);
        m_vsAantal = m_sWelkeLaagAlsString.split("/");
        if (m_vsAantal[1].equals("wel")){
          iAantalWel++;
        } 
      }
      if (iAantalWel < 1){
        m_dlgAlgemeen = new AlertDialog.Builder(this);
        m_dlgAlgemeen.setTitle(getResources().getString(R.string.STR_waarschuwing));
        m_dlgAlgemeen.setMessage(getResources().getString(R.string.STR_er_zijn_geen_lagen_geselecteerd_om_te_exporteren));
        m_dlgAlgemeen.setPositiveButton(getResources().getString(R.string.STR_ok), LayerManagerDialogListener.instance);
        m_dlgAlgemeen.show();   
      } else {
        Zalnezo_HST.v0("Lagen manager: exporteren");
        m_intent = new Intent(getApplicationContext(), ACT_lagen_exporteren.class);
        m_intent.putExtra("walk_through_nummer", String.valueOf(m_iWalkThroughNummer));
        m_intent.putExtra("walk_through", m_sWalkThrough);
        m_intent.putExtra("mapuri", m_sMapUri);
        // Each action uses its own request code (1 new, 2 export, 4 import), which tells apart the
        // results that come back.
        startActivityForResult(m_intent, 2);
      }
    }
    else
    if(item.getItemId() == R.id.MNI_lagenmanager_importeren)
    {
      Zalnezo_HST.v0("Lagen manager: importeren");
      Intent intent;
      // From API 21 the system document picker is used. Older versions fall back to ACT_openen2.
      if (Build.VERSION.SDK_INT >= 21) {
        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE); 
        intent.setType("*/*");  
      } else {                                                 
        m_intent = new Intent(getApplicationContext(), ACT_openen2.class);
        m_intent.putExtra("mapnaam", "lys");
        m_intent.putExtra("walk_through_nummer", String.valueOf(m_iWalkThroughNummer));
        m_intent.putExtra("walk_through", m_sWalkThrough);
        intent = m_intent;
      }
      startActivityForResult(intent, 4);
    }

    // The superclass is called even when an item was handled above.
    return super.onOptionsItemSelected(item);
  }                                                                   

  @Override
  public boolean onPrepareOptionsMenu(Menu menu){
    MenuItem itemExporteren = menu.findItem(R.id.MNI_lagenmanager_exporteren);
    MenuItem itemImporteren = menu.findItem(R.id.MNI_lagenmanager_importeren);
    MenuItem itemNieuw = menu.findItem(R.id.MNI_lagenmanager_nieuw);
    MenuItem itemVerwijderen = menu.findItem(R.id.MNI_lagenmanager_verwijderen);
    // In input mode "1", export, import and delete are disabled. New is enabled only while the
    // walk-through is "aan" and at one of the listed steps. In any other mode, the items keep
    // their current state.
    if(m_InvoerModus_lagenmanager.getText().toString().equals("1")){
      itemExporteren.setEnabled(false);
      itemImporteren.setEnabled(false);
      if (m_sWalkThrough.equals("aan")){
        if((m_iWalkThroughNummer==904)||(m_iWalkThroughNummer==1004)||(m_iWalkThroughNummer==1115)||(m_iWalkThroughNummer==1227)||(m_iWalkThroughNummer==1339)||(m_iWalkThroughNummer==160)){
          itemNieuw.setEnabled(true);
        }
        else {
          itemNieuw.setEnabled(false);
        }
      } else {
        itemNieuw.setEnabled(false);
      }
      itemVerwijderen.setEnabled(false);
    } 
    // Returning true lets the menu be shown.
    return true;
  }

  public class SslFetchTask extends AsyncTask<String, Void, Void>
  {
    public SslFetchTask()
    {
    }

    @Override
    public Void doInBackground(String... aUrls)
    {
      try
      {
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, null, new SecureRandom());
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        URL url = new URL(aUrls[0]);
        HttpsURLConnection urlcon = (HttpsURLConnection) url.openConnection();
        urlcon.getInputStream();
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

  /**
   * The adapter shows the raw entry strings, with iHiero as the row layout resource.
   */
  public class LayerRowAdapter extends ArrayAdapter<String>
  {
    public LayerRowAdapter(Context context, int iHiero, String[] asList_Argument)
    {
      super(context, iHiero, asList_Argument);
    }
  }
}
