/*
 * Shows and edits the attribute values of one GIS entity in a list and sends them back to the
 * activity that started it. onCreate splits the layer's attribute definitions and the entity's
 * stored "code*value" pairs out of intent extras and builds one pipe-separated row per definition,
 * held both in rows (used by the adapter) and rowList (used on click). Tapping a row, or the
 * "direct" extra, starts ACT_attribuut_invullen, and onActivityResult rewrites the matching row
 * with the returned value. In direct mode the result is packed straight into "attribuutgegevens"
 * and the activity finishes; otherwise GisAttributesOkListener builds the result. Display errors
 * are reported over HTTPS by SslFetchTask.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CancelGisListener;
import app.listeners.GisAttributesOkListener;

import eu.zalnezo.apglossurveywizard.R;

import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ACT_gis_attributen_instellen extends AppCompatActivity {
	public TextView titleLabel, codeLabel, rowNameLabel, rowValueLabel, rowCodeLabel;
	public ImageView nameHeaderImage, valueHeaderImage;
	public Intent attributeIntent;
	public ImageButton okButton, cancelButton;
	public String selectedAttribute, valueHistory;
	public InputMethodManager inputMethodManager;
	public int rowIndex, entryIndex;
	public LinearLayout.LayoutParams nameHeaderParams, valueHeaderParams, okButtonParams, cancelButtonParams;
	public Intent startIntent;
	public String layerData, newFlag, entityType, enteredValue, editedCode;
	public String[] parts;
	public StringBuilder rowBuilder;
	public ListView attributeListView;
	/**
	 * Per-row scratch values shared by onCreate and onActivityResult; each loop overwrites them,
	 * so they only hold the last row processed.
	 */
	public String pointNumbers, entityData, row, attributeName, attributeCode, attributeValue;
	public String[] layerParts;
	public String layerAttributeDefinitions;
	public String[] attributeDefinitions;
	public String entityAttribute;
	public String[] entityAttributeParts;
	public String[] entityParts;
	public String entityAttributes;
	public String[] entityAttributeList;
	public String attributeResult;
	/**
	 * Backs the list adapter; each entry is "name|value|code|c3|c4|c5|c6|history|e" and must stay
	 * in the same order as rowList, since a list position indexes both.
	 */
	public String[] rows;
	public String[] rowParts;
	public List<String> rowList;
	/**
	 * Pass-through columns 1 to 4 of an attribute definition, copied unchanged into every row.
	 */
	public String column3, column4, column5, column6, directMode, directLine;
	// Werkvelden van GisAttributesOkListener, die de rijen samenvoegt tot de attribuutgegevens.
	public StringBuilder builder;
	public int index;
	public String currentRow, rowId, lookupValue, segmentThree, segmentFour, segmentFive, segmentSix, attributeData;
	public String[] currentRowParts;

	/**
	 * Resizes the title, headers and buttons to the current screen width, then sets a new adapter
	 * so every row is inflated again.
	 */
	public void refreshLayout (){
		// Widths are percentages of Zalnezo_HST.screenWidth: 65 for the title, 35 and 60 for the
		// headers, 30 for each button.
		titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth /100 * 65));

		nameHeaderParams.width = Math.round(Zalnezo_HST.screenWidth /100 * 35);
		valueHeaderParams.width = Math.round(Zalnezo_HST.screenWidth /100 * 60);
		okButtonParams.width = Math.round(Zalnezo_HST.screenWidth /100 * 30);
		cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth /100 * 30);

		// Replacing the adapter rather than notifying it rebuilds all visible rows from the
		// current rows array.
		attributeListView.setAdapter(new AttributeRowAdapter( getApplicationContext(), R.layout.hlp_ati_rij, rows));

	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.act_gis_attributen_instellen);

		startIntent = getIntent ();
		newFlag = startIntent.getStringExtra ("nieuw");
		layerData = startIntent.getStringExtra ("laaggegevens");
		entityType = startIntent.getStringExtra ("type");
		pointNumbers = startIntent.getStringExtra ("puntnummers");
		entityData = startIntent.getStringExtra ("entiteitgegevens");
		directMode = startIntent.getStringExtra("direct");
		directLine = startIntent.getStringExtra("regel");

		titleLabel = findViewById (R.id.LBL_GAT_titel);
		titleLabel.setText (getResources ().getString (R.string.STR_attributen));

		nameHeaderImage = findViewById (R.id.IMG_ALM_attribuutnaam);
		nameHeaderParams = (LinearLayout.LayoutParams) nameHeaderImage.getLayoutParams ();

		valueHeaderImage = findViewById (R.id.IMG_ALM_attribuutwaarde);
		valueHeaderParams = (LinearLayout.LayoutParams) valueHeaderImage.getLayoutParams ();

		codeLabel = findViewById (R.id.LBL_GAT_attribuutcode);
		codeLabel.setSingleLine (true);
		codeLabel.setText (getResources ().getString (R.string.STR_attribuutcode));
		codeLabel.setVisibility (View.GONE);

		attributeListView = (ListView) findViewById (R.id.LVW_GAT_attributentabel);

		okButton = (ImageButton) findViewById (R.id.BTN_GAT_ok);
		okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams ();
		cancelButton = (ImageButton) findViewById (R.id.BTN_GAT_annuleren);
		cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams ();

		// Field 4 of the pipe-separated layer data holds the attribute definitions, separated by
		// "^", each "*"-separated as name, four pass-through columns, code and an optional value
		// history.
		layerParts = layerData.split ("\\|");
		layerAttributeDefinitions = layerParts [4];
		attributeDefinitions = layerAttributeDefinitions.split ("\\^");
		entityParts = entityData.split ("\\|");

		// Which pipe field holds the entity's attributes depends on the geometry type; an unknown
		// type gives an empty string, so every attribute value starts blank.
		switch (entityType) {
			case "punt":
				entityAttributes = entityParts [11];
			break;
			case "lijn":
				entityAttributes = entityParts [7];
			break;
			case "boog":
				entityAttributes = entityParts [10];
			break;
			case "polylijn":
				entityAttributes = entityParts [2];
			break;
			case "vlak":
				entityAttributes = entityParts [2];
			break;
			default: entityAttributes = "";
			break;
		}

		// Each entry is "code*value"; when a code appears more than once, the inner loop below
		// keeps the last value found.
		entityAttributeList = entityAttributes.split ("\\^");
		rowBuilder = new StringBuilder();
		for ( rowIndex = 0; rowIndex < attributeDefinitions.length; rowIndex++) {
			row = attributeDefinitions[rowIndex];
			parts = row.split("\\*");
			attributeName = parts [0];
			column3 = parts[1];
			column4 = parts[2];
			column5 = parts[3];
			column6 = parts[4];
			attributeCode = parts[5];

			// Definitions without a seventh field get an empty history.
			if (parts.length < 7) {
				valueHistory = "";
			} else {
				valueHistory = parts[6];
			}

			attributeValue = "";
			// With no stored attributes, every row gets an empty value.
			if (entityAttributes.length() >= 1) {
				for (entryIndex = 0; entryIndex < entityAttributeList.length; entryIndex++) {
					entityAttribute = entityAttributeList [entryIndex];
					entityAttributeParts = entityAttribute.split("\\*");
					if (entityAttributeParts[0].equals(attributeCode)) {
						attributeValue = entityAttributeParts[1];
					}
				}
			}

			if (rowIndex != 0) {
				rowBuilder.append("&");
			}
			// The trailing "e" keeps the row from ending in an empty field. String.split drops
			// trailing empty strings, so without it a blank history would leave no parts[7] and
			// onActivityResult would fail. For example, "Soil|||A|B|C|D||e" still splits into nine
			// parts.
			rowBuilder.append(attributeName).append("|").append(attributeValue).append("|").append(attributeCode).append("|").append(column3).append("|").append(column4).append("|").append(column5).append("|").append(column6).append("|").append(valueHistory).append("|").append("e");
		}

		// Rows are joined with "&" and split again, so an attribute name or value containing "&"
		// would break one row into several.
		rows = rowBuilder.toString().split("&");

		rowList = new ArrayList <String> ();
		for (rowIndex = 0; rowIndex < rows.length; rowIndex++) {
			rowList.add (rows [rowIndex]);
		}

		attributeListView.setAdapter (new AttributeRowAdapter (getApplicationContext (), R.layout.hlp_ati_rij, rows));

		// The extra sizing from Zalnezo_HST and the width layout are applied only when the app's
		// package name matches this fixed value.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
		{
			codeLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			cancelButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
			okButtonParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
			nameHeaderParams.height = (int) Math.round(Zalnezo_HST.controlHeight);
			valueHeaderParams.height = (int) Math.round(Zalnezo_HST.controlHeight);

			refreshLayout ();
		}

		okButton.setOnClickListener (new GisAttributesOkListener (this));
		cancelButton. setOnClickListener(new CancelGisListener(this));

		// Direct mode opens the edit screen at once for the row whose index is given in the
		// "regel" extra, so no tap is needed.
		if (directMode.equals("ja"))	{
			selectedAttribute = rowList.get (Integer.parseInt(directLine));
			attributeIntent = new Intent (getApplicationContext (), ACT_attribuut_invullen.class);
			attributeIntent.putExtra ("attribuut", selectedAttribute);
			startActivityForResult (attributeIntent, 1);
		}
	}

	/**
	 * Builds one row view per pipe-separated entry of rows, for both the list and a drop-down.
	 */
	public class AttributeRowAdapter extends ArrayAdapter <String> {
		public AttributeRowAdapter (Context context, int resource, String[] rijen) {
			super (context, resource, rijen);
		}

		@Override
		public View getDropDownView (int position, View view, ViewGroup parent) {
			return returnRow (position, parent);
		}

		@Override
		public View getView (int position, View view, ViewGroup parent) {
			return returnRow (position, parent);
		}

		/**
		 * Inflates a new row view on every call without reusing the recycled view; the activity's
		 * rowParts field is overwritten on each call.
		 */
		public View returnRow (int position, ViewGroup parent) {
			View rij = getLayoutInflater ().inflate (R.layout.hlp_ati_rij, parent, false);

			rowParts = rows [position].split ("\\|");

			try {
				TableLayout table = (TableLayout) rij.findViewById (R.id.TBL_RIJ_ATI);

				rowNameLabel = (TextView) rij.findViewById (R.id.LBL_RIJ_ATI_attribuutnaam);
				rowNameLabel.setSingleLine (true);

				rowValueLabel = (TextView) rij.findViewById (R.id.LBL_RIJ_ATI_attribuutwaarde);
				rowValueLabel.setSingleLine (true);

				rowCodeLabel = (TextView) rij.findViewById (R.id.LBL_RIJ_ATI_attribuutcode);
				rowCodeLabel.setSingleLine (true);
				// The code label stays hidden but carries the row's code.
				rowCodeLabel.setVisibility (View.GONE);

				// Rows with an empty name get no text and no click listener, so they show blank
				// and cannot be opened.
				if ( rowParts[0].length() >= 1) {
					rowNameLabel.setText(rowParts[0]);

					if ( rowParts[1].length() < 1) {
						rowValueLabel.setText ("");
					}
					else {
						// The stored value is converted to readable text only for display; rows
						// keep the stored form.
						rowValueLabel.setText (HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar (rowParts[1]));
					}

					rowCodeLabel.setText ( rowParts[2]);

					rowNameLabel.setOnClickListener (attributeClickListener);
					rowValueLabel.setOnClickListener (attributeClickListener);
				}
			} //close try
			catch (Exception e) {
				// Any failure while filling the row is reported rather than thrown: the stack
				// trace is joined with "~", URL-encoded with the app alias, version name and a
				// fixed location label, and sent as a GET to the error endpoint under
				// Zalnezo_HST.cFNTwebadreslic. A failure while reporting is swallowed and the
				// partly filled row is still returned.
				StackTraceElement [] stackTrace = e.getStackTrace ();
				try {
					StringBuilder builder = new StringBuilder ();
					for (int index = 0; index < stackTrace.length; index++) {
						builder.append (stackTrace [index].toString ()).append ("~");
					}

					String versionName = getApplicationContext ().getPackageManager ().getPackageInfo (getPackageName (), 0).versionName;
					new SslFetchTask ().execute (Zalnezo_HST.cFNTwebadreslic () + "error/collect.php?sf=" + URLEncoder.encode(getResources ().getString (R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(versionName), "UTF-8") + "&fm=" + URLEncoder.encode(builder.toString (), "UTF-8") + "&fc=ACTgis_attributen_instellen-FNT_LVW_GAT_attributentabel_instellen&lc=&ip=");
				}
				catch (Exception e2) {
				}
			} //close catch
			return rij;

		}
	}

	/**
	 * Both labels of a row share this listener; getPositionForView maps the clicked label back to
	 * its list position, which indexes rowList in the same order as rows.
	 */
	public final View.OnClickListener attributeClickListener = new View.OnClickListener () {
		@Override
		public void onClick (View view) {
			int position = attributeListView.getPositionForView (view);
			selectedAttribute = rowList.get (position);

			attributeIntent = new Intent (getApplicationContext (), ACT_attribuut_invullen.class);
			attributeIntent.putExtra ("attribuut", selectedAttribute);
			startActivityForResult (attributeIntent, 1);
		}
	};

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult (requestCode, resultCode, data);
		// Only request code 1, used by both the click listener and direct mode, is handled; a
		// cancelled edit changes nothing.
		switch (requestCode) {
			case (1):
				if (resultCode == ACT_gis_attributen_instellen.RESULT_OK) {
					enteredValue = data.getStringExtra ("attribuutwaarde");

					attributeResult = data.getStringExtra ("attribuut");
					parts = attributeResult.split ("\\|");
					// Field 2 of the returned row is the attribute code, which picks the row or
					// rows to replace.
					editedCode = parts [2];

					rowBuilder = new StringBuilder ();
					for (rowIndex = 0; rowIndex < rowList.size (); rowIndex++) {
						if (rowIndex != 0) {
							rowBuilder.append ("&");
						}

						row = rowList.get (rowIndex);
						parts = row.split ("\\|");

						attributeName = parts [0];
						attributeValue = parts [1];
						attributeCode = parts [2];
						column3 = parts [3];
						column4 = parts [4];
						column5 = parts [5];
						column6 = parts [6];
						// The history is computed for every row but used only for the edited one,
						// where the new value is appended after "~"; for example, a history of "5"
						// and an entered value of "7" gives "5~7".
						valueHistory = parts[7] + "~" + enteredValue;

						// Every row whose code matches is rewritten with the entered value; other
						// rows are copied unchanged.
						if (editedCode.equals (attributeCode)) {
							rowBuilder.append (attributeName).append ("|").append (enteredValue).append ("|").append (attributeCode).append ("|").append (column3).append ("|").append (column4).append ("|").append (column5).append ("|").append (column6).append ("|").append (valueHistory).append ("|").append ("e");
						}
						else {
							rowBuilder.append (rowList.get (rowIndex));
						}
					}

					rows = rowBuilder.toString ().split ("&");
					attributeListView.setAdapter (new AttributeRowAdapter (getApplicationContext (), R.layout.hlp_ati_rij, rows));

					// rowList is rebuilt from the new rows so later clicks and
					// GisAttributesOkListener see the edited values.
					rowList = new ArrayList <String> ();
					for (rowIndex = 0; rowIndex < rows.length; rowIndex++) {
						rowList.add (rows [rowIndex]);
					}

					// In direct mode the edit is final: rows are packed as "code*value*e" joined
					// with "^", the same form onCreate reads from the entity, and returned with
					// the original extras before the activity closes.
					if (directMode.equals("ja")) {
						rowBuilder = new StringBuilder ();
						for (rowIndex = 0; rowIndex < rowList.size (); rowIndex++) {
							if (rowIndex != 0) {
								rowBuilder.append ("^");
							}
							row = rowList.get (rowIndex);
							parts = row.split ("\\|");
							attributeName = parts [0];
							attributeValue = parts [1];
							attributeCode = parts [2];
							column3 = parts [3];
							column4 = parts [4];
							column5 = parts [5];
							column6 = parts [6];
							rowBuilder.append (attributeCode).append ("*").append (attributeValue).append ("*").append ("e");
						}

						attributeResult = rowBuilder.toString ();
						// The starting intent is reused as the result, so its own extras such as
						// "direct" and "regel" go back too.
						Intent returnIntent = getIntent ();
						returnIntent.putExtra ("nieuw", newFlag);
						returnIntent.putExtra ("laaggegevens", layerData);
						returnIntent.putExtra ("type", entityType);
						returnIntent.putExtra ("puntnummers", pointNumbers);
						returnIntent.putExtra ("entiteitgegevens", entityData);
						returnIntent.putExtra ("attribuutgegevens", attributeResult);
						setResult (RESULT_OK, returnIntent);
						finish ();
					}
				}
			break;
		}
	}

	@Override
		public void onBackPressed () {
			inputMethodManager = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.toggleSoftInput (0, 1);
			}
		}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater ().inflate (R.menu.menu_act_gis_attributen_invullen, menu);
		return true;
	}

	@Override
	public void onConfigurationChanged (Configuration newConfig)	{
		super.onConfigurationChanged (newConfig);

		// Configuration changes resize the layout only under the same package-name check as
		// onCreate.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))	{
			Zalnezo_HST.applyConfiguration (newConfig);
			refreshLayout ();
		}
	}

	/**
	 * Client checks do nothing; server checks and the accepted issuers come from the platform
	 * default trust manager, looked up again on each call. If that lookup fails,
	 * getAcceptedIssuers returns an empty array.
	 */
	public TrustManager[] trustAllManagers = new TrustManager[] { new X509TrustManager() {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {}
		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			defaultTrustManager().checkServerTrusted(chain, authType);
		}
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			try {
				return defaultTrustManager().getAcceptedIssuers();
			}
			catch (CertificateException e) {
				return new X509Certificate[0];
			}
		}
	}};

	/**
	 * Initialising the factory with a null KeyStore uses the platform's default trust store; the
	 * first X509TrustManager found is returned. Any security exception, or finding none, becomes a
	 * CertificateException.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		}
		catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}

	/**
	 * Sends one fire-and-forget HTTPS GET to urls[0] off the main thread; no response is read and
	 * no result is passed on.
	 */
	public class SslFetchTask extends AsyncTask <String, String, Void> {
		@Override
		public Void doInBackground (String... urls) {
			try {
				URL url = new URL (urls [0]);
				HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection ();
				try {
					// Opening and closing the input stream is what sends the request; disconnect
					// runs even when that throws.
					urlConnection.getInputStream ().close ();
				}
				finally {
					urlConnection.disconnect ();
				}
			}
			catch (Exception e) {
				e.printStackTrace ();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
		}
	}
}
