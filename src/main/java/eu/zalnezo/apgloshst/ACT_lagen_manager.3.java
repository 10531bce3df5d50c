package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.StorageHelper;

import b.b.c.j;

import b.i.a.a_2;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ACT_lagen_manager extends j {

    public InputMethodManager karrie;
    public File importbestand;
    public AlertDialog.Builder dialoog;
    public TextView htext;
    public String pathval;
    public TextView laagnaamtext;
    public String extensieval;
    public TextView help;
    public String lijndikte_ontleed;
    public String kleur_ontleed;
    public String lage_naam;
    public DocumentBuilderFactory dbFactory;
    public List<String> lagen;
    public int index;
    public ImageView logo;
    public DocumentBuilder dBuilder;
    public ImageButton terug;
    public StringBuilder builder;
    public String huidige_rij;
    public String kolom2;
    public ImageButton ok;
    public String[] hulp;
    public ImageButton simpel_laag;
    public String nieuw;
    public ImageButton snellaag_bestand;
    public String lage_gegevens;
    public String laagnaam_kolom0;
    public String knoopnaam;
    public Boolean aanwezig;
    public Element layerElement;
    public String laagnaam_kolom2;
    public NodeList elementlijst;
    public NodeList child;
    public int elementindex;
    public TableLayout tabel;
    public int kindindex;
    public Document layerdocument;
    public NodeList nList;
    public Element rootElement;
    public StringBuilder rswentinz;
    public StringBuilder textContent;
    public String laagnaam;
    public String gegevenskleur;
    public ListView lijst;
    public String gegevensdikte;
    public String layerxml;
    public String gegevenstype;
    public String gegevensattributen;
    public String laagnaam_ontleed;
    public String naamlaag2;
    public String attributen_ontleed;
    public String kolom0;
    public String relaties_ontleed;
    public String[] rijdelen;
    public String tekst;
    public int walkthrough_nummer;
    public String walkthrough;
    public String[] rilt;
    public TextView infolabel;
    public String[] gegevensdelen;
    public String[] ril;
    public String bestandsnaam;


    public void reportError (StackTraceElement[] fout, String bron, String regel, String gebruikerstekst) {
        try {
            StringBuilder strBuilder = new StringBuilder();
            for (int fout_nummer=0; fout_nummer < fout.length; fout_nummer++) {
                strBuilder.append(fout[fout_nummer].toString());
                strBuilder.append("~");
            }

            String versienaam = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            new SslFetchTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+getResources().getString(R.string.STR_alias)+"&vs="+versienaam+"&fm="+strBuilder.toString()+"&fc="+bron+"&lc="+regel+"&ip="+gebruikerstekst});


        } catch (Exception e) {
        }
    }

    public void FNT_functionaliteit_aanzetten(){

        String linecode="1";


        try{
            infolabel.setText("0");
            linecode="2";
            invalidateOptionsMenu();

            linecode="3";
            terug.setEnabled(true);
            linecode="4";
            ok.setEnabled(true);
            linecode="5";
            simpel_laag.setEnabled(true);
            linecode="6";
            snellaag_bestand.setEnabled(true);


        }catch (Exception e){
            reportError(e.getStackTrace(),"ACT_lagen_manager-FNT_functionaliteit_aanzetten",linecode,"");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_lagenmanager, menu);
        return true;
    }




    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it. The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     *
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case 1 : {
                if (resultCode == Activity.RESULT_OK) {

                    nieuw = data.getStringExtra("nieuw");
                    lage_gegevens = data.getStringExtra("laaggegevens");
                    laagnaam = data.getStringExtra("laagnaam");
                    gegevenskleur = data.getStringExtra("kleur");
                    gegevensdikte = data.getStringExtra("lijndikte");
                    gegevenstype = data.getStringExtra("lijntype");
                    gegevensattributen = data.getStringExtra("attributen");
                    walkthrough_nummer = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
                    walkthrough = data.getStringExtra("walk_through");

                    FNT_laagkoppen_inlezen();

                    naamlaag2 = laagnaam;
                    aanwezig=false;
                    builder = new StringBuilder();
                    if (nieuw.equals("ja")) {

                        for (index=0;index< lagen.size();index++){

                            huidige_rij=lagen.get(index);
                            ril=huidige_rij.split("/");
                            kolom2=ril[2];

                            hulp=kolom2.split("\\|");
                            laagnaam_kolom2=hulp[0];

                            kolom0=ril[0];
                            rijdelen=kolom0.split("\\|");
                            laagnaam_kolom0=rijdelen[0];

                            if(laagnaam.equals(laagnaam_kolom2) || laagnaam.equals(laagnaam_kolom0)){


                                aanwezig=true;
                            }

                            if (index >= 1) {

                                builder.append("&");

                            }

                            builder.append(huidige_rij);

                        }

                        if (!aanwezig) {

                            if (index >= 1) {

                                builder.append("&");

                            }

                            rswentinz = new StringBuilder();

                            // Initieer het keuzelaagbestand
                            rswentinz.append(laagnaam);
                            rswentinz.append("|");
                            rswentinz.append(gegevenskleur).append("|");
                            rswentinz.append(gegevenstype);
                            rswentinz.append("|");
                            rswentinz.append(gegevensdikte);
                            rswentinz.append("|");
                            rswentinz.append(gegevensattributen);
                            rswentinz.append("|aan|0/niet/");
                            rswentinz.append(naamlaag2);
                            rswentinz.append("|||||");
                            rswentinz.append("aan");
                            rswentinz.append("|0");
                            huidige_rij = rswentinz.toString();

                            builder.append(huidige_rij);

                        }

                        lage_naam=builder.toString();

                        rilt = lage_naam.split("&");

                        lagen = new ArrayList<>();
                        builder = new StringBuilder();

                        for (index=0;index< rilt.length;index++){
                            lagen.add(rilt[index]);
                        }

                        // Maak de regeleindes op volgorde van laagnaam
                        Collections.sort(lagen);

                        for (index=0;index< lagen.size();index++){
                            if (index>=1){
                                builder.append("&");
                            }
                            builder.append(lagen.get(index));
                        }

                    }else{

                        gegevensdelen=lage_gegevens.split("/");

                        for (index=0;index< lagen.size();index++) {

                            huidige_rij=lagen.get(index);
                            ril=huidige_rij.split("/");

                            if (index >= 1) {

                                builder.append("&");

                            }

                            if (gegevensdelen[2].equals(ril[2])) {

                                hulp = gegevensdelen[2].split("\\|");

                                if (hulp[0].equals("0")) {
                                    huidige_rij = "0" + "|" + gegevenskleur + "|" + gegevenstype + "|" + gegevensdikte + "|" + gegevensattributen + "|" + hulp[5] + "|" + hulp[6] + "/" + gegevensdelen[1] + "/" + gegevensdelen[2];

                                }else{
                                    huidige_rij = laagnaam + "|" + gegevenskleur + "|" + gegevenstype + "|" + gegevensdikte + "|" + gegevensattributen + "|" + hulp[5] + "|" + hulp[6] + "/" + gegevensdelen[1] + "/" + gegevensdelen[2];

                                }

                                builder.append(huidige_rij);

                            }else {

                                builder.append(lagen.get(index));
                            }

                        }

                        if (!aanwezig && index >= 1){
                            builder.append("&");
                        }

                    }

                    lage_naam = builder.toString();

                    rilt=lage_naam.split("\\&");

                    lijst.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, rilt));

                    lagen = new ArrayList<>();
                    for (index=0;index< rilt.length;index++){
                        lagen.add(rilt[index]);
                    }

                }
            }


            break;

            case 2:{
                if (resultCode == Activity.RESULT_OK) {

                    // Stapcode voor de foutmelding
                    String stepcode="a";

                    try {
                        bestandsnaam = data.getStringExtra("bestandsnaam");
                        String uriMap = data.getStringExtra("urimap");

                        stepcode="ab";
                        Uri uriBestand=Uri.parse(uriMap);

                        stepcode="ac";
                        a_2 documentMap;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            documentMap = a_2.f(getApplicationContext(),uriBestand);
                        }else{
                            File ll_file2=new File(Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.STR_mapnaam)+"/lys/");
                            documentMap = a_2.e(ll_file2);
                        }

                        stepcode="ad";
                        a_2 ll_file = documentMap.b("*/*",bestandsnaam+".lyl");

                        stepcode="ae";
                        textContent = new StringBuilder();
                        textContent.append("<lys>\r\n");

                        stepcode="a1";
                        for (index=0;index< lagen.size();index++) {
                            stepcode="a2";

                            huidige_rij=lagen.get(index);
                            ril=huidige_rij.split("/");
                            stepcode="a3";
                            if (ril[1].equals("wel")) {
                                stepcode="a4";
                                rijdelen=ril[0].split("\\|");

                                textContent.append("<ly>\r\n");

                                ril = huidige_rij.split("\\|");

                                textContent.append("<ln>")
                                        .append(rijdelen[0])
                                        .append("</ln>\r\n");

                                textContent.append("<cr>")
                                        .append(rijdelen[1])
                                        .append("</cr>\r\n");

                                textContent.append("<lt>")
                                        .append(rijdelen[2])
                                        .append("</lt>\r\n");

                                textContent.append("<lw>")
                                        .append(rijdelen[3])
                                        .append("</lw>\r\n");

                                textContent.append("<at>")
                                        .append(rijdelen[4])
                                        .append("</at>\r\n");

                                textContent.append("<va>")
                                        .append(rijdelen[5])
                                        .append("</va>\r\n");

                                textContent.append("</ly>\r\n");

                            }

                        }


                        textContent.append("</lys>");
                        stepcode="a5";
                        layerxml = textContent.toString();


                        StorageHelper.writeUriContent(getApplicationContext(), ll_file.h(), layerxml);


                    } catch (Exception e) {
                        data.getStringExtra("urimap");
                        StackTraceElement[] fout=e.getStackTrace();
                        StringBuilder nwrtxt = new StringBuilder();
                        for (index=0; index < lagen.size(); index++) {
                            nwrtxt.append(lagen.get(index));
                            nwrtxt.append("\r\n");
                        }
                        reportError(fout,"ACT_lagen_manager-MNI_lagen_exporteren",stepcode,nwrtxt.toString());
                    }
                }
            }
            break;
            case 4 : {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        uri = data.getData();
                        String uriString = uri.toString();
                        File myFile = new File(uriString);
                        pathval = myFile.getParent();
                        bestandsnaam = myFile.getName();
                        if (uriString.startsWith("content://")) {
                            Cursor cursor = null;
                            try {
                                cursor = getApplication().getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    bestandsnaam = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if (uriString.startsWith("file://")) {
                            bestandsnaam = myFile.getName();
                        }

                    }else {
                        bestandsnaam = data.getStringExtra("bestand");
                        pathval = data.getStringExtra("pad");

                        bestandsnaam.split(".");

                        int tot = bestandsnaam.length();
                        extensieval = bestandsnaam.substring(tot - 3, bestandsnaam.length());
                        importbestand = new File(pathval, bestandsnaam);
                        extensieval = extensieval.toUpperCase();
                        uri = a_2.e(importbestand).h();
                    }

                    bestandsnaam.split(".");
                    int tot = bestandsnaam.length();
                    extensieval = bestandsnaam.substring(tot - 3);
                    extensieval = extensieval.toUpperCase();

                    if ("LYL".equals(extensieval)) {

                        // Stapcode voor de foutmelding
                        String code2="a";
                        try {
                            StringBuilder bestandsbuffer = new StringBuilder();
                            InputStream inputStream = getContentResolver().openInputStream(uri);
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                            String line;

                            while ((line = reader.readLine()) != null) {

                                bestandsbuffer.append(line);
                                bestandsbuffer.append('\n');

                            }

                            dbFactory = DocumentBuilderFactory.newInstance();
                            dBuilder = dbFactory.newDocumentBuilder();
                            layerdocument = dBuilder.parse(new InputSource(new StringReader(bestandsbuffer.toString())));
                            //get root node
                            layerdocument.getDocumentElement().normalize();
                            code2="d";

                            nList = layerdocument.getChildNodes();
                            rootElement = (Element) nList.item(0);
                            elementlijst = rootElement.getChildNodes();
                            code2="e";

                            for (elementindex=0; elementindex < elementlijst.getLength();elementindex++){

                                knoopnaam = elementlijst.item(elementindex).getNodeName();

                                if ("ly".equals(knoopnaam)) {

                                    code2="g";
                                    laagnaam_ontleed="";
                                    kleur_ontleed="";
                                    lijndikte_ontleed="";
                                    attributen_ontleed="";
                                    relaties_ontleed="";
                                    layerElement = (Element) elementlijst.item(elementindex);

                                    child = layerElement.getChildNodes();
                                    code2="h";
                                    String lijntype_ontleed="";
                                    for (kindindex=0; kindindex< child.getLength();kindindex++) {


                                        if (!child.item(kindindex).getNodeName().equals("#text")) {
                                            if (child.item(kindindex).getNodeName().equals("ln")) {
                                                laagnaam_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("cr")) {
                                                kleur_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("lt")) {
                                                lijntype_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("lw")) {
                                                lijndikte_ontleed = child.item(kindindex).getTextContent();

                                                lijndikte_ontleed=lijndikte_ontleed.replace(" ","");

                                                if(!lijndikte_ontleed.equals("ByLayer")){
                                                    if(lijndikte_ontleed.equals("ByDefault")){
                                                        lijndikte_ontleed = "By Default";
                                                    }else {
                                                        lijndikte_ontleed = String.valueOf((Double.parseDouble(lijndikte_ontleed) / 100));
                                                    }
                                                }

                                            }
                                            if (child.item(kindindex).getNodeName().equals("at")) {
                                                code2="o";
                                                attributen_ontleed = child.item(kindindex).getTextContent();
                                            }
                                            if (child.item(kindindex).getNodeName().equals("va")) {
                                                code2="p";
                                                relaties_ontleed = child.item(kindindex).getTextContent();
                                            }

                                        }
                                    }
                                    code2="q";

                                    if(laagnaam_ontleed.length()>=1 && kleur_ontleed.length()>=1 && lijntype_ontleed.length()>=1 ) {

                                        if(lijndikte_ontleed.length()>=1) {

                                            code2="r";
                                            aanwezig=false;
                                            for (index=0;index< lagen.size();index++){

                                                code2="s";
                                                huidige_rij=lagen.get(index);
                                                ril=huidige_rij.split("\\/");
                                                code2="t";
                                                kolom2=ril[2];
                                                hulp=kolom2.split("\\|");
                                                code2="u";
                                                laagnaam_kolom2=hulp[0];
                                                kolom0=ril[0];
                                                code2="v";
                                                rijdelen=kolom0.split("\\|");
                                                laagnaam_kolom0=rijdelen[0];
                                                code2="w";

                                                if(laagnaam_ontleed.equals(laagnaam_kolom2) || laagnaam_ontleed.equals(laagnaam_kolom0)){


                                                    aanwezig=true;
                                                }

                                            }

                                            code2="x";

                                            if (!aanwezig) {

                                                if (index >= 1) {

                                                    builder.append("&");

                                                }

                                                huidige_rij = laagnaam_ontleed + "|" + kleur_ontleed + "|" + lijntype_ontleed + "|" + lijndikte_ontleed + "|" + attributen_ontleed + "|" + relaties_ontleed+ "|0/niet/" + laagnaam+"|||||"+"aan|0";

                                                builder.append(huidige_rij);

                                            }
                                            code2="y";
                                            lage_naam=builder.toString();
                                            rilt=lage_naam.split("\\&");

                                            code2="z";
                                            lagen = new ArrayList<>();
                                            builder = new StringBuilder();

                                            code2="aa";
                                            for (index=0;index< rilt.length;index++){
                                                lagen.add(rilt[index].toString());
                                                code2="ab";
                                            }

                                            Collections.sort(lagen);

                                            code2="ac";
                                            for (index=0;index< lagen.size();index++){
                                                if (index>= 1) {
                                                    builder.append("&");
                                                }
                                                builder.append(lagen.get(index));
                                            }

                                            code2="ad";
                                            lage_naam=builder.toString();
                                            rilt=lage_naam.split("\\&");
                                            code2="ae";

                                            lijst.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, rilt));

                                            code2="af";
                                            lagen = new ArrayList<>();
                                            for (index=0;index< rilt.length;index++){
                                                lagen.add(rilt[index]);
                                            }

                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            StackTraceElement[] fout=e.getStackTrace();
                            reportError(fout,"ACT_lagen_manager-MNI_lagen_importeren",code2,"");
                        }

                    } else {

                        Toast.makeText(getBaseContext(),getResources().getString(R.string.STR_onbekend_bestandstype), Toast.LENGTH_SHORT).show();

                    }

                }
            }
            break;

        }
    }

    public class SslFetchTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... urlString) {
            try { // HTTPS with the activity's trust managers
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
                // Get requested resource
                URL url = new URL(urlString[0]);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void params) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ){

            Zalnezo_HST.applyConfiguration(newConfig);

            applyLayoutWidths();
        }
    }


    @Override
    public void onBackPressed() {

        karrie = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (karrie != null) {
            karrie.toggleSoftInput(0, InputMethodManager.RESULT_UNCHANGED_HIDDEN);
        }

    }

}
