package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.text.TextHelper;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
<p>Handler voor de knop OK op het scherm inlezen CSV bestandsindeling.</p>
 */
public final class CsvSettingsOkListener2 implements View.OnClickListener
{
  /**
   * The screen whose fields this handler reads, and whose separator, reader, header flag and
   * result it sets.
   */
  public final ACT_instellingen_inlezen_csv2 activity;

  public CsvSettingsOkListener2(ACT_instellingen_inlezen_csv2 activity)
  {
    this.activity = activity;
  }

// methoden
  /**
  <p>Bepaalt aan de hand van de gekozen bestandsindeling het scheidingsteken, het decimaalteken en de kolommen,
  controleert het bestand en geeft de instellingen terug aan de aanroepende activity.</p>
  <p>Bij de keuze <em>aangepast</em> wordt het scherm 'instellingen inlezen CSV' gestart.</p>
  */
  @Override
  public final void onClick(View view)
  {
    // eerst moeten er bestanden gedownload worden
    if (activity.downloadPending)
    {
      // While files still have to be downloaded, this click only starts the download. No format is
      // evaluated and nothing is returned.
      HLP_BST_bestandsfuncties.prepareDownload(activity.getApplicationContext());
      Zalnezo_HST.logAction("Instellingen CSV2: downloaden");
      activity.downloadTransformationFiles();
    } // end of einde if (activity.downloadPending)
    else
    {
      Zalnezo_HST.logAction("Instellingen CSV2: OK");

      // bepaal aan de hand van de geselecteerde bestandsindeling het scheidingsteken, het decimaalteken en de kolomindeling
      // kolomindeling: 1 = nr,x,y,z,laag   2 = nr,x,y,z,code   3 = nr,y,x,z,laag   4 = nr,y,x,z,code
      //                5 = nr,x,y,z        6 = nr,y,x,z        7 = x,y,z           8 = y,x,z
      // E,N wordt behandeld als x,y en N,E als y,x
      String decimalSign = ",";
      // Every branch below assigns layout (1 to 8), so the switch always has a value. decimalSign
      // stays "," for semicolon formats and is "." for comma formats, since a decimal comma in a
      // comma-separated line would be split as a column.
      int layout;
      // The selected spinner text is compared with texts built from string resources plus a fixed
      // column list, so the spinner entries must produce exactly these texts. E,N and N,E entries
      // map to the same layouts as x,y and y,x.
      if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",x,y,z,", R.string.STR_laagnaam)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 1;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",x,y,z,", R.string.STR_code)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 2;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",y,x,z,", R.string.STR_laagnaam)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 3;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",y,x,z,", R.string.STR_code)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 4;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ",x,y,z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 5;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ",y,x,z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 6;
      }
      else if (TextHelper.spinnerEquals(activity.typeSpinner, "x,y,z"))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 7;
      }
      else if (TextHelper.spinnerEquals(activity.typeSpinner, "y,x,z"))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 8;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";x;y;z;", R.string.STR_laagnaam)))
      {
        activity.separator = ";";
        layout = 1;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";x;y;z;", R.string.STR_code)))
      {
        activity.separator = ";";
        layout = 2;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";y;x;z;", R.string.STR_laagnaam)))
      {
        activity.separator = ";";
        layout = 3;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";y;x;z;", R.string.STR_code)))
      {
        activity.separator = ";";
        layout = 4;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ";x;y;z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ";";
        layout = 5;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ";y;x;z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ";";
        layout = 6;
      }
      else if (TextHelper.spinnerEquals(activity.typeSpinner, "x;y;z"))
      {
        activity.separator = ";";
        layout = 7;
      }
      else if (TextHelper.spinnerEquals(activity.typeSpinner, "y;x;z"))
      {
        activity.separator = ";";
        layout = 8;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",E,N,z,", R.string.STR_laagnaam)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 1;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",E,N,z,", R.string.STR_code)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 2;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",N,E,z,", R.string.STR_laagnaam)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 3;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ",N,E,z,", R.string.STR_code)))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 4;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ",E,N,z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 5;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ",N,E,z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 6;
      }
      else if (TextHelper.spinnerEquals(activity.typeSpinner, "E,N,z"))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 7;
      }
      else if (TextHelper.spinnerEquals(activity.typeSpinner, "N,E,z"))
      {
        activity.separator = ",";
        decimalSign = ".";
        layout = 8;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";E;N;z;", R.string.STR_laagnaam)))
      {
        activity.separator = ";";
        layout = 1;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";E;N;z;", R.string.STR_code)))
      {
        activity.separator = ";";
        layout = 2;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";N;E;z;", R.string.STR_laagnaam)))
      {
        activity.separator = ";";
        layout = 3;
      }
      else if (activity.typeSpinner.getSelectedItem().toString().equals(TextHelper.appendCsvResources(activity, R.string.STR_puntnummer, new StringBuilder(), ";N;E;z;", R.string.STR_code)))
      {
        activity.separator = ";";
        layout = 4;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ";E;N;z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ";";
        layout = 5;
      }
      else if (TextHelper.csvBuilderEquals(activity, R.string.STR_puntnummer, new StringBuilder(), ";N;E;z", activity.typeSpinner.getSelectedItem().toString()))
      {
        activity.separator = ";";
        layout = 6;
      }
      else if (TextHelper.spinnerEquals(activity.typeSpinner, "E;N;z"))
      {
        activity.separator = ";";
        layout = 7;
      }
      else // N;E;z en alle overige keuzes (ook 'aangepast')
      {
        // Also reached for 'aangepast' and for any text that matched none of the above. The ";"
        // separator is then left on the activity, even though 'aangepast' returns before the file
        // check.
        activity.separator = ";";
        layout = 8;
      }

      // kolomnummers (1-based) bij de kolomindeling
      int pointColumn;    // 0 = geen kolom
      int xColumn;
      int yColumn;
      int zColumn;
      int layerColumn;    // 0 = geen kolom
      int codeColumn;     // 0 = geen kolom
      int minColumns;     // minimaal aantal kolommen per regel
      // Columns are 1-based and 0 means absent. minColumns equals the highest column used, so the
      // index lookups on later lines stay in range once the length check passes. Example: layout 3
      // (nr,y,x,z,laag) gives x column 3 and y column 2.
      switch (layout)
      {
        case 1:   // nr,x,y,z,laag
          pointColumn = 1;
          xColumn = 2;
          yColumn = 3;
          zColumn = 4;
          layerColumn = 5;
          codeColumn = 0;
          minColumns = 5;
          break;
        case 2:   // nr,x,y,z,code
          pointColumn = 1;
          xColumn = 2;
          yColumn = 3;
          zColumn = 4;
          layerColumn = 0;
          codeColumn = 5;
          minColumns = 5;
          break;
        case 3:   // nr,y,x,z,laag
          pointColumn = 1;
          xColumn = 3;
          yColumn = 2;
          zColumn = 4;
          layerColumn = 5;
          codeColumn = 0;
          minColumns = 5;
          break;
        case 4:   // nr,y,x,z,code
          pointColumn = 1;
          xColumn = 3;
          yColumn = 2;
          zColumn = 4;
          layerColumn = 0;
          codeColumn = 5;
          minColumns = 5;
          break;
        case 5:   // nr,x,y,z
          pointColumn = 1;
          xColumn = 2;
          yColumn = 3;
          zColumn = 4;
          layerColumn = 0;
          codeColumn = 0;
          minColumns = 4;
          break;
        case 6:   // nr,y,x,z
          pointColumn = 1;
          xColumn = 3;
          yColumn = 2;
          zColumn = 4;
          layerColumn = 0;
          codeColumn = 0;
          minColumns = 4;
          break;
        case 7:   // x,y,z
          pointColumn = 0;
          xColumn = 1;
          yColumn = 2;
          zColumn = 3;
          layerColumn = 0;
          codeColumn = 0;
          minColumns = 3;
          break;
        default:  // 8: y,x,z
          pointColumn = 0;
          xColumn = 2;
          yColumn = 1;
          zColumn = 3;
          layerColumn = 0;
          codeColumn = 0;
          minColumns = 3;
          break;
      } // einde switch (layout)

      // CASE; op basis van de geselecteerde waarde wordt actie ondernomen
      if (activity.typeSpinner.getSelectedItem().toString().equals(activity.getResources().getString(R.string.STR_aangepast)))
      // aangepaste invoer
      {
        // maak intent en start het scherm 'instellingen inlezen CSV'
        Intent intent = new Intent(activity.getApplicationContext(), ACT_instellingen_inlezen_csv.class);
        intent.putExtra("bestand", activity.fileName);
        intent.putExtra("pad", activity.filePath);
        intent.putExtra("land", activity.countryName);
        intent.putExtra("ellipsoid", activity.ellipsoidName);
        intent.putExtra("coordinatenstelsel", activity.coordSystemName);
        // The result of the custom-settings screen comes back to the activity under request code
        // 404. The checks below are skipped for this choice.
        activity.startActivityForResult(intent, 404);
        return;
      } // einde if(activity.typeSpinner.getSelectedItem().toString().equals(activity.getResources().getString(R.string.STR_aangepast))
      else // standaardtypes file
      // een van de standaardtypes is geselecteerd
      try
      {
        // de vermenigvuldigingsfactor moet een getal zijn; anders wordt de laatste catch() uitgevoerd
        Double.parseDouble(activity.factorField.getText().toString());

        // vlag: het gekozen coördinatenstelsel is het ingestelde stelsel of niet 'Local'
        activity.flag = activity.coordSpinner.getSelectedItem().toString().equals(activity.coordSystemName) || !activity.coordSpinner.getSelectedItem().toString().equals("Local");

        // Stays false when flag is false, so no file is read and the error toast is shown instead
        // of a result.
        boolean fileValid = false;
        if (activity.flag)
          // controleer het bestand regel voor regel...
        {
          Uri uri = Uri.parse(activity.uri);
          // If the uri cannot be opened, this throws and ends in the catch at the bottom, which
          // shows the error toast.
          InputStream inputStream = activity.getContentResolver().openInputStream(uri);
          // Without a charset argument, InputStreamReader decodes with the platform default
          // charset.
          activity.reader = new BufferedReader(new InputStreamReader(inputStream));
          // spinnerPosition serves as the line counter here; 0 marks the first line.
          activity.spinnerPosition = 0;
          activity.confirmed = "nee";

          // Set before reading, so an empty file, or one holding only a header line, counts as
          // valid.
          fileValid = true;
          try
          {
          while ((activity.regel = activity.reader.readLine()) != null)       // lees iedere keer de volgende regel van het bestand
          {
            if (activity.spinnerPosition == 0)                   // controleer de eerste regel van het bestand op geldige getallen voor de coördinaten
            {
              try
              {
                // Any exception on the first line, such as too few columns or a non-number, only
                // marks it as a header ("ja" in confirmed). A valid first line leaves confirmed at
                // the "nee" it was reset to before reading.
                activity.splitArray = activity.regel.split(activity.separator);
                Double.parseDouble(activity.splitArray[xColumn - 1].replace(decimalSign, "."));  // controle van de coördinaten
                Double.parseDouble(activity.splitArray[yColumn - 1].replace(decimalSign, "."));
                Double.parseDouble(activity.splitArray[zColumn - 1].replace(decimalSign, "."));
              } // end of einde try
              catch (Exception ee)
              {
                // geen coördinaten: de eerste regel wordt bij het inlezen overgeslagen
                activity.confirmed = "ja";
              } // end of einde catch(Exception ee)
            } // einde if(spinnerPosition==0)
            else if (activity.regel.length() >= 1)
              // alle volgende regels; lege regels worden niet verwerkt
            {
              // split drops trailing empty fields, so "1;2;3;4;" gives four fields and fails a
              // five-column layout.
              activity.splitArray = activity.regel.split(activity.separator);
              // A short line marks the file invalid, but reading continues; a later good line does
              // not set the flag back.
              if (activity.splitArray.length < minColumns)
              {
                // te weinig kolommen in de ingelezen regel
                fileValid = false;
              }
              else
              {
                // Point numbers must be whole numbers. With decimal sign "," the text "12,0"
                // becomes "12.0", parseInt throws, and control ends in the catch below.
                if (pointColumn >= 1)
                  Integer.parseInt(activity.splitArray[pointColumn - 1].replace(decimalSign, ".")); // niet-getal veroorzaakt een error
                // A non-number in any line after the first throws out of the loop into the catch
                // at the bottom.
                Double.parseDouble(activity.splitArray[xColumn - 1].replace(decimalSign, "."));       // controle van de coördinaten
                Double.parseDouble(activity.splitArray[yColumn - 1].replace(decimalSign, "."));
                Double.parseDouble(activity.splitArray[zColumn - 1].replace(decimalSign, "."));
              } // end of else
            } // einde else (vanuit if(spinnerPosition==0)
            // Empty lines are counted too, so only the very first line of the file is ever treated
            // as a possible header.
            activity.spinnerPosition++;
          } // while((reader.readLine())!=null)
          }
          finally
          {
            activity.reader.close();
          }
        } // einde if(flag)

        // als het bestand geldig lijkt...
        if (fileValid)
        {
          // schrijf de waarden weg in de intent
          Intent intent = activity.getIntent();
          // Column numbers are passed as strings and absent columns as "". The factor is passed as
          // typed, after the parse check above.
          intent.putExtra("bestand", activity.fileName);
          intent.putExtra("uri", activity.uri);
          intent.putExtra("vermenigvuldigingsfactor",activity.factorField.getText().toString());
          intent.putExtra("scheidingsteken",activity.separator);
          intent.putExtra("decimaalteken",decimalSign);
          intent.putExtra("overslaan",activity.confirmed);
          if (pointColumn < 1)
            intent.putExtra("kolom_puntnummer","");
          else
            intent.putExtra("kolom_puntnummer",String.valueOf(pointColumn));
          intent.putExtra("kolom_x", String.valueOf(xColumn));
          intent.putExtra("kolom_y", String.valueOf(yColumn));
          intent.putExtra("kolom_z", String.valueOf(zColumn));
          if (layerColumn < 1)
            intent.putExtra("kolom_laagnaam", "");
          else
            intent.putExtra("kolom_laagnaam", String.valueOf(layerColumn));
          if (codeColumn < 1)
            intent.putExtra("kolom_code", "");
          else
            intent.putExtra("kolom_code", String.valueOf(codeColumn));
          // Land, ellipsoid and coordinate system come from the spinners, not from the activity
          // fields passed to the custom screen.
          intent.putExtra("land", activity.landSpinner.getSelectedItem().toString());
          intent.putExtra("ellipsoid", activity.ellipsoidSpinner.getSelectedItem().toString());
          intent.putExtra("coordinatenstelsel", activity.coordSpinner.getSelectedItem().toString());
          // The result must be set before finish for the calling screen to receive it.
          activity.setResult(Activity.RESULT_OK,intent);
          activity.finish();
        } // end of einde if (fileValid)
        else
        {
          // Duration 0 is Toast.LENGTH_SHORT.
          Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand),Toast.LENGTH_SHORT).show();
        } // end of einde else (vanuit if(fileValid))
      } // end of einde try
      catch (Exception nfe)
      // factor of een regel van het bestand bevat geen geldig getal (misschien is een verkeerde bestandsindeling gekozen)
      // maak een Toast met daarin een verwijzing naar de inleesinstellingen
      {
        // Reached for an invalid factor, a uri that cannot be opened, or a non-number after the
        // first line. All of these show the same message as a failed column check.
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
      } // einde catch(Exception nfe)
    } // end of einde else (vanuit if (activity.downloadPending))
  } // einde onClick(View v)

} // end of einde OK handler
