package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import b.b.c.j;

import c.b.b.a.a_2;
import com.google.android.gms.ads.AdView;
import eu.zalnezo.apglossurveywizard.R;
import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ACT_lagen_manager extends j {
    public static final int NO_FLAG;
    public LinearLayout.LayoutParams headerParams;
    public InputMethodManager inputMethodManager;
    public LinearLayout.LayoutParams bottomParams;
    public Intent homeIntent;
    public LinearLayout rowContainer;
    public Intent activityIntent;
    public LinearLayout.LayoutParams buttonParams;
    public File exportFile;
    public ImageView colorImage;
    public CheckBox checkBoxOne;
    public ImageButton extraButton;
    public CheckBox checkBoxTwo;
    public AlertDialog.Builder dialogBuilder;
    public TextView messageView;
    public TextView layerNumberView;
    public String fileExtension;
    public TextView subtitleLabel;
    public String exportXml;
    public TextView footerText;
    public String layerLabel;
    public LinearLayout.LayoutParams extraParams;
    public String nvtCaptionText;
    public LinearLayout.LayoutParams cancelParams;
    public String lineTypes;
    public LinearLayout.LayoutParams namePanelParams;
    public String joinedLayers;
    public LinearLayout.LayoutParams colorImageParams;
    public String[] layerRows;
    public ImageView iconView;
    public DocumentBuilderFactory docBuilderFactory;
    public ImageView lineTypeImage;
    public List<String> entries;
    public ImageView selectionImage;
    public int rowIndex;
    public ImageView headerImage;
    public DocumentBuilder docBuilder;
    public ImageButton centerButton;
    public StringBuilder joinBuilder;
    public LinearLayout.LayoutParams cellParams;
    public String currentRow;
    public ImageButton backButton;
    public String header;
    public LinearLayout.LayoutParams colorParams;
    public String[] detailFields;
    public ImageButton cancelButton;
    public String gisMethod;
    public LinearLayout.LayoutParams lineTypeParams;
    public String layerViewPortUrl;
    public ImageButton okButton;
    public String colorValue;
    public LinearLayout.LayoutParams selectionParams;
    public String mapUri;
    public String legend;
    public Boolean found;
    public Element rootElement;
    public String layerName;
    public NodeList nodeList;
    public String extraText;
    public NodeList elementList;
    public int childCount;
    public int childIndex;
    public TableLayout tableLayout;
    public int nodeCount;
    public Document layerDocument;
    public int nodeIndex;
    public NodeList childList;
    public String[] rowFields;
    public Element nodeElement;
    public String[] attributeParts;
    public StringBuilder detailBuilder;
    public String firstAttribute;
    public StringBuilder resultBuilder;
    public String[] attributeFields;
    public String colorName;
    public String lineValue;
    public String lineType;
    public ListView layerList;
    public String lineWidth;
    public String attributes;
    public String footerText2;
    public TextView lineTypeView;
    public String extraValue;
    public String elementText;
    public String detailName;
    public String attributeText;
    public String rowKey;
    public String fileName;
    public String[] nameParts2;
    public ImageView legendImage;
    public String filePath;
    public TextView headerText;
    public int walkThroughNumber;
    public TextView titleView;
    public String walkThrough;
    public String layerColor;
    public String xmlText;
    public String[] layerNames;
    public String advertisement;
    public TextView captionView;
    public String[] nameParts;
    public AdView adView;
    public TextView counterView;
    public String[] rowFields2;
    public TextView infoText;
    public String detailText;

    public final View.OnClickListener layerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps do nothing while the walk-through is "aan"; walkThrough must be non-null here.
            if( !walkThrough.equals("aan") ) {
                // Determine config to edit
                int clickedPosition = layerList.getPositionForView(view);

                // Read config
                currentRow = entries.get(clickedPosition);
                // A row is "key/flag/rest", for example "a|b|c|d|x*L*y/wel/z". The key is
                // "a|b|c|d|x*L*y".
                rowFields2 = currentRow.split("/");
                rowKey = rowFields2[0];
                nameParts2 = rowKey.split("\\|");
                rowFields = rowKey.split("\\|");

                // The fifth "|" part of the key holds attributes separated by "^", each split on
                // "*".
                attributeText = rowFields[4];
                // With no attributes the row is treated as "P".
                if (attributeText.length() < 1) {
                    lineValue = "P";
                } else {
                    attributeParts = attributeText.split("\\^");
                    firstAttribute = attributeParts[0];
                    attributeFields = firstAttribute.split("\\*");
                    // The second "*" field of the first attribute is used; in the example above
                    // this gives "L".
                    lineValue = attributeFields[1];
                }

                // Start edit activity
                activityIntent = new Intent(getApplicationContext(), ACT_laag_toevoegen.class);
                activityIntent.putExtra("lijntypen", lineTypes);
                activityIntent.putExtra("gismethode", gisMethod);
                activityIntent.putExtra("voor_onderdeel", lineValue);
                activityIntent.putExtra("nieuw", "nee");
                // The whole unsplit row is handed over, so the edit activity receives every field.
                activityIntent.putExtra("laaggegevens", currentRow);

                // The number travels as a string, like the other extras.
                activityIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                activityIntent.putExtra("walk_through", walkThrough);
                activityIntent.putExtra("advertentie", advertisement);

                // Request code 1 marks the result as coming from this edit.
                startActivityForResult(activityIntent, 1);
            }
        }
    };

    public final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if( !walkThrough.equals("aan") ) {
                // Determine config to toggle
                int clickedPosition = layerList.getPositionForView(view);

                // Toggle row: flip "wel"/"niet" in the second field of the clicked row
                joinBuilder = new StringBuilder();
                // All rows are rebuilt and joined with "&". Only the clicked row changes; the
                // others are copied unchanged.
                for (rowIndex = 0; rowIndex < entries.size(); rowIndex++) {
                    currentRow = entries.get(rowIndex);
                    rowFields2 = currentRow.split("/");
                    if (rowIndex >= 1) {
                        joinBuilder.append("&");
                    }
                    // Only "wel" becomes "niet"; any other value becomes "wel". For example
                    // "k/wel/z" becomes "k/niet/z". The clicked row must have at least three "/"
                    // fields, and any fields after the third are dropped.
                    joinBuilder.append((rowIndex == clickedPosition) ? rowFields2[0] + "/" + ((rowFields2[1].equals("wel")) ? "niet" : "wel") + "/" + rowFields2[2] : currentRow);
                }
                joinedLayers = joinBuilder.toString();
                // Splitting on "&" turns the joined text back into one string per row for the
                // adapter.
                layerNames = joinedLayers.split("&");
                layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, layerNames));
                // Replacing the adapter resets the scroll, so the clicked row is selected again to
                // keep it in view.
                layerList.setSelection(clickedPosition);

                // Rebuild the entries from the updated rows
                entries = new ArrayList<>();
                // entries is rebuilt from the same strings so later taps read the toggled state.
                for (rowIndex = 0; rowIndex < layerNames.length; rowIndex++) {
                    entries.add(layerNames[rowIndex]);
                }
            }
        }
    };

    public final View.OnClickListener styleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if( !walkThrough.equals("aan") ) {
                // Determine config to toggle
                int clickedPosition = layerList.getPositionForView(view);

                // Toggle row: flip "aan"/"uit" in the sixth name part of the clicked row
                joinBuilder = new StringBuilder();
                for (rowIndex = 0; rowIndex < entries.size(); rowIndex++) {
                    currentRow = entries.get(rowIndex);
                    rowFields2 = currentRow.split("/");
                    if (rowIndex >= 1) {
                        joinBuilder.append("&");
                    }
                    // The clicked row's key must have at least seven "|" parts. Parts after the
                    // seventh are dropped, and the flag and rest fields are kept.
                    if (rowIndex == clickedPosition) {
                        rowKey = rowFields2[0];
                        nameParts2 = rowKey.split("\\|");

                        // Only "aan" becomes "uit"; any other value in the sixth part becomes
                        // "aan".
                        joinBuilder.append(nameParts2[0]).append("|").append(nameParts2[1]).append("|").append(nameParts2[2]).append("|").append(nameParts2[3]).append("|").append(nameParts2[4]).append((nameParts2[5].equals("aan")) ? "|uit|" : "|aan|").append(nameParts2[6]).append("/").append(rowFields2[1]).append("/").append(rowFields2[2]);
                    } else {
                        joinBuilder.append(currentRow);
                    }
                }
                joinedLayers = joinBuilder.toString();
                layerNames = joinedLayers.split("&");
                // Unlike the flag toggle, the selection is not restored here.
                layerList.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, layerNames));

                // Rebuild the entries from the updated rows
                entries = new ArrayList<>();
                for (rowIndex = 0; rowIndex < layerNames.length; rowIndex++) {
                    entries.add(layerNames[rowIndex]);
                }
            }
        }
    };

    // Checks certificates against the platform's default trust store
    public TrustManager[] trustManagers = {new X509TrustManager() {
        // A new factory is created on every check. Initialising it with a null KeyStore loads the
        // platform's default trust store.
        private X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // The first X509 manager the factory returns is used.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Setup failures are rethrown as CertificateException, so the connection is
                // refused rather than accepted.
                throw new CertificateException(e);
            }
            // If the factory returns no X509 manager, every check fails.
            throw new CertificateException("No default X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            // Client chains are checked against the same platform store as server chains.
            platformTrustManager().checkClientTrusted(certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            // A chain the platform does not trust throws here, which aborts the handshake.
            platformTrustManager().checkServerTrusted(certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }};

    static {
        // The constant is assigned here, so it is set before any instance exists.
        NO_FLAG = 0;
        // This runs once when the class is loaded, before any listener is used.
        a_2.q0("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }
}
