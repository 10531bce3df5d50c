package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import eu.zalnezo.apglossurveywizard.R;

import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * The main screen: it starts the program and holds the state that the other screens share
 * (screen and text sizes, the advertisement switch, the wait-screen flag, the log of user actions).
 */
public class Zalnezo_HST extends AppCompatActivity {

	// Screen width in pixels, under the names the other screens use.
	public static float screenWidth = 1080, xB = 1080, schermbreedte = 1080;
	public static float screenHeight = 1920, spacing = 20;
	// Height of a row, button or control in pixels.
	public static double DB = 150, rowHeight = 150, controlHeight = 150, buttonHeight = 150, elementHeight = 150, balkhoogte = 150;
	// Text sizes (sp): titles, labels and input fields.
	public static double BB = 20, titleTextSize = 20, headerTextSize = 20, largeTextSize = 20, textSizeLarge = 20, titelTekstgrootte = 20;
	public static double CB = 16, bodyTextSize = 16, labelTextSize = 16, smallTextSize = 16, columnTextSize = 16, textSize = 16, textSizeSmall = 16, messageTextSize = 16;
	public static double AB = 18, valueTextSize = 18, inputTextSize = 18, textSizeInput = 18, waardeTekstgrootte = 18;

	// "ja" when the screens show advertisements, else "nee".
	public static String advertisement = "nee", showAdvertisement = "nee", advertisementEnabled = "nee", advertentie = "nee", advertisementSetting = "nee", rB = "nee", adEnabled = "nee", showAds = "nee", advertText = "nee", adsSetting = "nee";

	// The activity in front.
	public static Activity currentActivity, mainActivity, activityInstance, cachedActivity, activeActivity;

	// The wait screen (ACT_wachtscherm) stays open while this is true.
	public static boolean showWaitScreen, waitScreenActive, vB, busy, downloadBusy, downloadActive, waitScreenShown, waitScreenRequested, showingWaitScreen, backgroundTaskRunning, taskRunning, isProcessing, mapBusy, fileReadInProgress, busyLoading, importRunning, wachtschermActief, busyFlag, fileReadBusy;

	// ---- SKELETON-FIELDS
	// The chosen coordinate system: the fields of its line in res/raw/coordinatenstelsels and the
	// grids it needs, in the order HLP_BER_geonometrie.convertCoordinates takes them.
	public String crsCountry = "World", crsDatum = "WGS84", crsSystem = "Lat Lon/no height conversion", crsSemiMajorAxis = "6378137", crsInverseFlattening = "298.257223563", crsProjection = "Special", crsShiftType = "go", crsShiftParameters = "0", crsGridParameters = "";
	public String crsLatOfOrigin = "0", crsLonOfOrigin = "0", crsScaleFactor = "1", crsStandardParallel1 = "0", crsStandardParallel2 = "0", crsLatOfCenter = "0", crsLonOfCenter = "0", crsAzimuth = "0", crsAdditionalProjectionParameter = "0", crsRectifiedGridAngle = "0", crsFalseEasting = "0", crsFalseNorthing = "0", crsAdditionalGridParameter = "0";
	public String crsGeoidLatOrigin = "0", crsGeoidLatBound = "0", crsGeoidLonOrigin = "0", crsGeoidLonBound = "0", crsGeoidLatStep = "0", crsGeoidLonStep = "0", crsGeoidLonCount = "0", crsGeoidLatCount = "0";
	public String[] crsGrid1 = {""}, crsGrid2 = {""}, crsGrid3 = {""}, crsGrid4 = {""}, crsGrid5 = {""}, crsGrid6 = {""}, crsGrid7 = {""}, crsGrid8 = {""}, crsGrid9 = {""}, crsGrid10 = {""}, crsGrid11 = {""};

	// Fields of single listeners that other listeners use under the same name for another value.
	public final IdGenerator idGenerator = new IdGenerator();

	public static long lastClickTime;
	public static GoogleMap map;
	public static long lastPositionTime;
	public static TextView pointNumberView;
	public static GoogleMap googleMap;
	public static String[] productList;
	public static String[] creditProductIds;
	public static long lastClickMillis;
	public static TextView pointNumberField;
	public static int processedCount;
	public static long lastActionTime;
	public static String[] skuOptions;
	public static String appPackageName;
	public static BillingClient billingClient;
	public static TextView highestNumberView;
	public static int importLineCount;
	public static long lastShortcutClickTime;
	public static TextView pointNumberInput;
	public static int importLineNumber;
	public static TextView highestNumberText;
	public static TextView highestRecordNumberView;
	public static int importedFileCount;
	public static long lastMarkerClickTime;
	public static long lastSpecialClickTime;
	public static long lastStopClickTime;
	public static int linesReadCount;
	public static int recordCounter;
	public static TextView statusLabel;
	public static TextView valueInput;
	public static boolean averagingActive;
	public static String contactEmail;
	public static String csvFileName;
	public static TextView fileNameView;
	public static long lastPositionMillis;
	public static TextView layerLabel;
	public static GoogleMap resultProvider;
	public static TextView statusView;
	public static TextView titleView;
	public static String trialFlag;
	public static String userEmail;
	public static String userPassword;
	public static int vertexLineCount;


	// ---- fields: shared
	public int accessLevel;
	public String activeLayer;
	public AlertDialog alertDialog;
	public String attributeCode;
	public String attributeText;
	public String[] attributeValues;
	public String bluetoothDevice;
	public Spinner codeSpinner;
	public String commandValue;
	public double[] conversionResult;
	public double[] convertedPoint;
	public StringBuilder coordinateBuilder;
	public String[] coordinateEntries;
	public String[] coordinateParts;
	public String coordinateSystem;
	public String coordinateX;
	public String coordinateY;
	public String coordinateZ;
	public String country;
	public double creditState;
	public String currentCode;
	public ZipEntry currentEntry;
	public String currentLine;
	public String dataFileName;
	public DocumentFile dataFolder;
	public DecimalFormat decimalFormat;
	public String decimalSeparator;
	public String deviationsVisibility;
	public AlertDialog dialog;
	public AlertDialog.Builder dialogBuilder;
	public String elementName;
	public String ellipsoid;
	public String enteredValue;
	public String[] entryParts;
	public String errorFlag;
	public String errorMessage;
	public StringBuilder exportContent;
	public String exportExtension;
	public DocumentFile exportFile;
	public int failedLineCount;
	public StringBuilder fileContent;
	public String fileExtension;
	public String fileName;
	public String firstPointX;
	public String firstPointY;
	public String firstPointZ;
	public TextView followView;
	public TextView gisMethod;
	public StringBuilder hstContent;
	public String importLine;
	public int index;
	public String inputMode;
	public String latitude;
	public String layerColumn;
	public String layerDefinition;
	public List<Polygon> layerItems;
	public String layerName;
	public String[] layerNames;
	public String[] layerParts;
	public String layerResult;
	public String layerStyle;
	public double licenseStatus;
	public int lineCount;
	public String[] lineFields;
	public int lineIndex;
	public String[] lnFields;
	public String longitude;
	public int loopIndex;
	public ClusterManager<MapMarker> markerCollection;
	public List<Marker> markers;
	public String mode;
	public String newPoint;
	public Integer nextPointNumber;
	public double offsetX;
	public double offsetZ;
	public DocumentFile outputFolder;
	public int outsidePointCount;
	public String photoName;
	public String pointAttributes;
	public StringBuilder pointBuffer;
	public String pointCode;
	public String pointDescription;
	public double pointDistance;
	public String[] pointFields;
	public String pointLabel;
	public String pointLayer;
	public ClusterManager<MapMarker> pointManager;
	public Integer pointNumber;
	public String pointNumberColumn;
	public String pointNumbers;
	public String pointNumbersVisibility;
	public String pointNumberText;
	public int pointsOutsideCrs;
	public String pointX;
	public String pointY;
	public String pointZ;
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;
	public SharedPreferences.Editor prefsEditor;
	public String progressMarker;
	public String progressStep;
	public String projectName;
	public String recordCode;
	public String recordData;
	public String[] recordFields;
	public int recordIndex;
	public String recordRemark;
	public String resultMessage;
	public String saveResult;
	public String saveStatus;
	public double scaleFactor;
	public String[] selectedArea;
	public Spinner selectionSpinner;
	public String separator;
	public String shortcut10Value;
	public String shortcut1Value;
	public String shortcut2Value;
	public TextView shortcut3Field;
	public String shortcut3Value;
	public String shortcut4Value;
	public TextView shortcut5Field;
	public String shortcut5Value;
	public String shortcut6Value;
	public TextView shortcut7Field;
	public String shortcut7Value;
	public String shortcut8Value;
	public String shortcut9Value;
	public String shortcutVisibility;
	public String statusText;
	public String stepMarker;
	public String tempText;
	public String thirdPointX;
	public String thirdPointY;
	public String thirdPointZ;
	public double[] transformResult;
	public double unitFactor;
	public String unitFactorText;
	public String unitLabel;
	public String unitName;
	public String walkThrough;
	public String walkThroughNumber;
	public String walkThroughState;
	public String xColumn;
	public String xValue;
	public String yColumn;
	public String yValue;
	public String zColumn;
	// ---- fields: core
	public List<Marker> accuracyMarkers;
	public double actionMode;
	public Intent activityIntent;
	public TextView angleValueView;
	public List<String> arcRecords = new ArrayList<>();
	public List<Polyline> arcShapes;
	public List<Polygon> areaShapes;
	public List<String> blockItems;
	public double boundsLatitudeSpan;
	public double boundsLongitudeSpan;
	public LatLng boundsNorthEast;
	public LatLng boundsSouthWest;
	public ClusterManager<MapMarker> clusterManager;
	public StringBuilder coordinatesBuilder;
	public String coordinatesText;
	public String currentHeight;
	public String currentLabel;
	public String currentLatitude;
	public String currentLongitude;
	public MapMarker currentMarker;
	public CoordinatePoint lastCoordinatePoint, currentMarkerPoint;
	public String[] currentParts;
	public String[] currentPointParts;
	public String currentPointRecord;
	public String currentRecord;
	public View defaultPanel;
	public TextView detailIdView;
	public TextView detailLatView;
	public TextView detailLonView;
	public TextView detailNameText;
	public TextView detailValueView;
	public TextView detailXText;
	public TextView detailYText;
	public TextView detailZText;
	public List<Marker> directionMarkers;
	public TextView distanceField;
	public TextView distanceValueView;
	public TextView distanceView;
	public boolean drawingBusy;
	public TextView endIdView;
	public TextView endLatView;
	public TextView endLonView;
	public CompoundButton endOption;
	public TextView endPointNameText;
	public CompoundButton endPointOption;
	public TextView endPointXText;
	public TextView endPointYText;
	public TextView endPointZText;
	public TextView endValueView;
	public String errorStep;
	public TextView extensionInfoView;
	public Marker extensionMarker;
	public List<Marker> extensionMarkers;
	public TextView firstIdView;
	public TextView firstLatView;
	public TextView firstLonView;
	public CompoundButton firstOption;
	public TextView firstPointNameText;
	public CompoundButton firstPointOption;
	public TextView firstPointXText;
	public TextView firstPointYText;
	public TextView firstPointZText;
	public TextView firstValueView;
	public TextView fromIdView;
	public TextView fromLatView;
	public TextView fromLonView;
	public CompoundButton fromOption;
	public TextView fromValueView;
	public TextView functionTagCopyView;
	public TextView functionTagView;
	public TextView gisMethodView;
	public TextView heightView;
	public Intent helpIntent;
	public TextView infoNameText;
	public TextView infoXText;
	public TextView infoYText;
	public TextView infoZText;
	public View kgsPanel;
	public ClusterManager<MapMarker> labelMarkerManager;
	public TextView labelStateText;
	public MapMarker lastMarker;
	public GroundOverlay lastResult;
	public double latitudeOffset;
	public List<Double> latitudes;
	public double latitudeSpan;
	public TextView latitudeView;
	public int layerCounter;
	public String layerEntry;
	public Intent layerManagerIntent;
	public List<String> layers = new ArrayList<>();
	public StringBuilder layersBuilder;
	public int layerUsage;
	public TextView levelView;
	public List<String> lineEntries;
	public List<String> lineItems;
	public List<String> lineRecords = new ArrayList<>();
	public List<Polyline> lineShapes;
	public File lineTypeDir;
	public File[] lineTypeFiles;
	public String lineTypeName;
	public String lineTypes;
	public StringBuilder lineTypesBuilder;
	public double localScale;
	public double longitudeOffset;
	public List<Double> longitudes;
	public double longitudeSpan;
	public TextView longitudeView;
	public View mainPanel;
	public DocumentFile mapFolder;
	public int mapImageHeight;
	public int mapImageWidth;
	public int markerCount;
	public TextView markerIdCopyView;
	public TextView markerIdView;
	public int markerIndex;
	public TextView markerLatCopyView;
	public TextView markerLatView;
	public List<Marker> markerList;
	public TextView markerLonCopyView;
	public TextView markerLonView;
	public ClusterManager<MapMarker> markerManager;
	public Collection<Marker> markerSource;
	public TextView markerValueCopyView;
	public TextView markerValueView;
	public String measurementUnits;
	public TextView middleIdView;
	public TextView middleLatView;
	public TextView middleLonView;
	public CompoundButton middleOption;
	public TextView middleValueView;
	public int nearbyIndex;
	public View nearbyPanel;
	public ArrayList<String> nearbyPoints;
	public boolean nearbySelectionDisabled;
	public Intent nextIntent;
	public LatLng northEast;
	public LatLng northEastCorner;
	public String noText;
	public double offsetLatitude;
	public double offsetLongitude;
	public Intent openIntent;
	public double originLatitude;
	public double originLongitude;
	public View overlayView;
	public TextView overviewNameText;
	public TextView overviewXText;
	public TextView overviewYText;
	public TextView overviewZText;
	public int pageHeight;
	public int pageWidth;
	public ArrayList<String> pendingEntries;
	public int pipeCount;
	public TextView pointANameText;
	public CompoundButton pointAOption;
	public TextView pointAXText;
	public TextView pointAYText;
	public TextView pointAZText;
	public TextView pointBNameText;
	public CompoundButton pointBOption;
	public TextView pointBXText;
	public TextView pointBYText;
	public TextView pointBZText;
	public TextView pointCNameText;
	public CompoundButton pointCOption;
	public TextView pointCXText;
	public TextView pointCYText;
	public TextView pointCZText;
	public View pointDetailsLayout;
	public List<String> pointHistory;
	public TextView pointIdView;
	public int pointIndex;
	public List<String> pointItems;
	public Spinner pointItemsView;
	public TextView pointLatView;
	public TextView pointLonView;
	public List<String> pointRecords = new ArrayList<>();
	public View pointSelectLayout;
	public Spinner pointSelector;
	public Spinner pointSpinner;
	public String pointTitle;
	public String pointTypeCode;
	public String pointTypeLabel;
	public Spinner pointTypeSpinner;
	public TextView pointValueView;
	public List<String> polygonItems;
	public List<String> polygonRecords = new ArrayList<>();
	public List<String> polylineEntries = new ArrayList<>();
	public List<Polyline> polylineShapes;
	public List<Marker> positionMarkers;
	public TextView prefixedRecordCopyText;
	public TextView prefixedRecordText;
	public String previousLabelState;
	public String previousPoint;
	public View progressLayout;
	public TextView progressText;
	public String recordPrefix;
	public String[] referenceFields;
	public ClusterManager<MapMarker> refreshTarget;
	public int remaining;
	public List<GroundOverlay> resultItems;
	public boolean rtkConnected;
	public boolean scaledView;
	public TextView secondIdView;
	public TextView secondLatView;
	public TextView secondLonView;
	public CompoundButton secondOption;
	public TextView secondPointNameText;
	public CompoundButton secondPointOption;
	public TextView secondPointXText;
	public TextView secondPointYText;
	public TextView secondPointZText;
	public TextView secondValueView;
	public String[] selectedArc;
	public ArrayList<String> selectedEntries;
	public StringBuilder selectedGeometry;
	public String selectedLatLon;
	public String[] selectedLineFields;
	public String[] selectedMarkerParts;
	public String selectedMarkerTag;
	public String selectedPointRecord;
	public TextView selectedPointText;
	public String[] selectedPolylineFields;
	public TextView selectedTagView;
	public String[] selectionFields;
	public String selectionFunction;
	public List<Marker> selectionMarkers;
	public View selectionPanel;
	public Integer sessionToken;
	public boolean snapshotRequested;
	public LatLng southWest;
	public LatLng southWestCorner;
	public boolean spatialLayout;
	public View specialPanel;
	public String specialState;
	public String[] specialTypes;
	public Spinner specialTypeSpinner;
	public TextView specialTypeView;
	public TextView startIdView;
	public TextView startLatView;
	public TextView startLonView;
	public CompoundButton startOption;
	public TextView startPointNameText;
	public CompoundButton startPointOption;
	public TextView startPointXText;
	public TextView startPointYText;
	public TextView startPointZText;
	public TextView startValueView;
	public TextView stepView;
	public TextView summaryNameText;
	public TextView summaryXText;
	public TextView summaryYText;
	public TextView summaryZText;
	public boolean superZoomActive;
	public List<String> symbolEntries;
	public String[] symbolFields;
	public List<Marker> targetMarkers;
	public List<String> textEntries;
	public String toastMessage;
	public TextView toIdView;
	public TextView toLatView;
	public TextView toLonView;
	public CompoundButton toOption;
	public TextView toValueView;
	public String unit;
	public boolean useLocalCoordinates;
	public Intent valueIntent;
	public Intent videoIntent;
	public double visibleLatitudeSpan;
	public double visibleLongitudeSpan;
	public LatLng visibleNortheast;
	public LatLng visibleSouthwest;
	public ImageView volgIcon;
	public Intent waitIntent;
	public View waitOverlay;
	public Intent waitScreenIntent;
	public AlertDialog.Builder warningDialog;
	public ArrayList<Double> xValues;
	public ArrayList<Double> yValues;
	public boolean zoomChanged;
	public double zoomLevel;
	public boolean zoomToFitActive;
	// ---- fields: measure
	public double accessState;
	public double accuracyResult;
	public AlertDialog activeDialog;
	public double activeMode;
	public AlertDialog.Builder alertBuilder;
	public TextView areaPointsText;
	public View autoMeasureCountLabel;
	public View autoMeasureCountValue;
	public TextView autoMeasureStatus;
	public View autoMeasureTimeLabel;
	public View autoMeasureTimeValue;
	public double averageTickCount;
	public Timer averageTimer;
	public double averageX;
	public double averageY;
	public double averageZ;
	public TextView blockLabelView;
	public String blockMode;
	public TextView blockModeView;
	public String captionText;
	public TextView captionView;
	public View collapsedPanel;
	public int confirmationResult;
	public double confirmChoice;
	public int connectionHelpChoice;
	public View connectionHelpLayout;
	public String connectionType;
	public String coordinateXText;
	public String coordinateYText;
	public boolean correctionActive;
	public String correctionBuffer;
	public int correctionErrorCount;
	public String correctionHost;
	public String correctionMountPoint;
	public String correctionPassword;
	public String correctionPort;
	public boolean correctionsActive;
	public Thread correctionThread;
	public String correctionUser;
	public TextView counterText;
	public double creditStatus;
	public TextView creditsText;
	public CoordinatePoint currentPosition;
	public String currentSample;
	public TextView descView3;
	public String drawMode;
	public TextView drawModeLabel;
	public TextView drawTypeLabel;
	public String editMode;
	public TextView editModeView;
	public View expandedPanel;
	public View extraPanel;
	public TextView extraPanelFlag;
	public double featureAccess;
	public String fixQuality;
	public ImageView followIcon;
	public String followSetting;
	public TextView followSettingView;
	public TextView geometryTypeView;
	public CompoundButton groundPlaneButton;
	public ImageView iconButton;
	public TextView inputModeText;
	public Spinner itemSpinner;
	public TextView labelView3;
	public TextView labelView;
	public long lastCorrectionTime;
	public Spinner layerSpinner;
	public View levelRow;
	public ClusterManager<MapMarker> locationLayer;
	public int locationMode;
	public int locationOrigin;
	public Object locationPoint;
	public TextView measureLabel;
	public String measurementMode;
	public TextView measurementModeView;
	public String measureMode;
	public TextView measureModeView;
	public View measurePanel;
	public String measureState;
	public TextView measureStateView;
	public TextView measureTitle;
	public TextView modeField;
	public TextView negativeButton;
	public Spinner partSpinner;
	public View pauseMeasuringButton;
	public TextView pendingActionView;
	public TextView pendingMeasurementView;
	public TextView phoneGpsUsableText;
	public int placementResult;
	public TextView polylineView;
	public ClusterManager<MapMarker> positionLayer;
	public String[] positionParts;
	public TextView positiveButton;
	public SharedPreferences.Editor prefEditor;
	public SharedPreferences prefs;
	public String prefsRaw;
	public TextView questionText;
	public StringBuilder recordBuilder;
	public int sampleIndex;
	public String[] sampleParts;
	public List<String> samples;
	public String selectedAction;
	public String selectedCaption;
	public double selectedOption;
	public TextView selectedShortcutText;
	public TextView selectedShortcutView;
	public String selectedStakeoutItem;
	public String[] selectedStakeoutParts;
	public double selectedVolume;
	public String shortcut10Action;
	public String shortcut10Argument;
	public TextView shortcut10ArgumentText;
	public ImageView shortcut10Button;
	public TextView shortcut10Label;
	public String shortcut10Name;
	public TextView shortcut10NameText;
	public TextView shortcut10View;
	public TextView shortcut1Text;
	public TextView shortcut1View;
	public TextView shortcut2Text;
	public String shortcut3Code;
	public String shortcut3Description;
	public String shortcut3Label;
	public String shortcut4Action;
	public ImageView shortcut4Button;
	public String shortcut4Name;
	public TextView shortcut4NameView;
	public TextView shortcut4ValueView;
	public TextView shortcut4View;
	public ImageView shortcut5Button;
	public TextView shortcut5Caption;
	public TextView shortcut5Setting;
	public TextView shortcut6View;
	public String shortcut7Action;
	public ImageView shortcut7Button;
	public String shortcut7Name;
	public TextView shortcut7NameView;
	public TextView shortcut7ValueView;
	public ImageButton shortcut8Button;
	public TextView shortcut8CodeText;
	public TextView shortcut8Label;
	public TextView shortcut8Text;
	public TextView shortcut8View;
	public TextView shortcut9Input;
	public int measureAccess, drawAccess, shortcutAccess;
	public String shortcutAction;
	public String shortcutActionCode;
	public String shortcutArgument;
	public String shortcutAssignMode;
	public View shortcutBar;
	public ImageView shortcutButton10;
	public ImageView shortcutButton1;
	public ImageView shortcutButton2;
	public ImageView shortcutButton3;
	public ImageView shortcutButton4;
	public ImageView shortcutButton5;
	public ImageView shortcutButton6;
	public ImageView shortcutButton7;
	public ImageView shortcutButton8;
	public ImageView shortcutButton9;
	public ImageView shortcutButton;
	public String shortcutCode;
	public String shortcutDescription;
	public String shortcutKey;
	public TextView shortcutLabel10;
	public TextView shortcutLabel1;
	public TextView shortcutLabel2;
	public TextView shortcutLabel3;
	public TextView shortcutLabel4;
	public TextView shortcutLabel5;
	public TextView shortcutLabel6;
	public TextView shortcutLabel7;
	public TextView shortcutLabel8;
	public TextView shortcutLabel9;
	public String shortcutLabel;
	public TextView shortcutLabelView;
	public String shortcutMode;
	public TextView shortcutModeText;
	public TextView shortcutNameText;
	public TextView shortcutNameView;
	public TextView shortcutNumberView;
	public String[] shortcutParts10;
	public String[] shortcutParts1;
	public String[] shortcutParts2;
	public String[] shortcutParts3;
	public String[] shortcutParts4;
	public String[] shortcutParts5;
	public String[] shortcutParts6;
	public String[] shortcutParts7;
	public String[] shortcutParts8;
	public String[] shortcutParts9;
	public String[] shortcutParts;
	public String shortcutPrefValue;
	public String shortcutSetting;
	public String shortcutSetupMode;
	public TextView shortcutSetupModeView;
	public TextView shortcutSourceText;
	public TextView shortcutSourceView;
	public String shortcutState;
	public TextView shortcutTextView;
	public TextView shortcutTitle;
	public String shortcutTitleText;
	public TextView shortcutTitleView;
	public String shortcutType;
	public String shortcutValue10;
	public String shortcutValue1;
	public String shortcutValue2;
	public String shortcutValue3;
	public String shortcutValue4;
	public String shortcutValue5;
	public String shortcutValue6;
	public String shortcutValue7;
	public String shortcutValue8;
	public String shortcutValue9;
	public String shortcutValue;
	public TextView shortcutValueText10;
	public TextView shortcutValueText1;
	public TextView shortcutValueText2;
	public TextView shortcutValueText3;
	public TextView shortcutValueText4;
	public TextView shortcutValueText5;
	public TextView shortcutValueText6;
	public TextView shortcutValueText7;
	public TextView shortcutValueText8;
	public TextView shortcutValueText9;
	public TextView shortcutValueView;
	public TextView shortcutVisibilityText;
	public int simCardLocation;
	public List<String> stakedOutCoordinates;
	public ClusterManager<MapMarker> stakeoutLayer;
	public CoordinatePoint stakeoutPoint;
	public Spinner stakeoutSpinner;
	public String stakeoutX;
	public String stakeoutY;
	public View startMeasuringButton;
	public TextView startTimeView;
	public View stopMeasuringButton;
	public double sumX;
	public double sumY;
	public double sumZ;
	public int timeoutCounter;
	public View timeoutNotice;
	public double timeoutTicks;
	public Timer timeoutTimer;
	public View timeoutView;
	public double usageResult;
	public TextView valueView3;
	public TextView valueView;
	public AlertDialog.Builder warningBuilder;
	public AlertDialog.Builder warningDialogBuilder;
	// ---- fields: account
	public String accountName;
	public int appRated;
	public ImageView connectionButton;
	public TextView creditCountView;
	public boolean creditScreenActive;
	public boolean creditWarningsEnabled;
	public TextView licenseDateView;
	public int lowCreditWarningCount;
	public String productVariant;
	public View promoLayout;
	public View promoPanel;
	public double promoType;
	public String ratingPending;
	public int ratingStartCount;
	public int rawReader;
	public String selectedProductId;
	public String selectedSku;
	public String skuChoice;
	public boolean skusAvailable;
	public String skuSummary;
	public TextView startFlagView;
	public String stillToRate;
	public String walkThroughPage;
	// ---- fields: import
	public String[] acFields;
	public String activeCode;
	public String activeCoordinateSystem;
	public String activeDatum;
	public String activeGridModel;
	public String activeHeightModel;
	public String activeHeightSystem;
	public String aglData;
	public String altitude;
	public String arcData;
	public String[] arcFields;
	public String arcFlag;
	public String[] areaFields;
	public String[] arFields;
	public String arrayData;
	public String[] arrayEntries;
	public List<String> arrayItems;
	public StringBuilder attributeBuilder;
	public int attributeCount;
	public String[] attributeEntries;
	public String[] attributeParts;
	public String baseFolder;
	public double[] bearingCoordinates;
	public String blockData;
	public int classCount;
	public String codeData;
	public String codingFlag;
	public String compassAngle;
	public String configData;
	public String[] configEntries;
	public List<String> configItems;
	public String content1;
	public String[] content1Lines;
	public String content2;
	public String[] content2Lines;
	public String content3;
	public String[] content3Lines;
	public String content6;
	public String[] content6Lines;
	public boolean conversionActive;
	public String convertedX;
	public String convertedY;
	public String convertedZ;
	public String coordinateData;
	public String[] coordinateFields;
	public int coordinateIndex;
	public String coordinateText;
	public String[] coordinateTokens;
	public String[] coordinateValues;
	public String coordX;
	public String coordY;
	public String coordZ;
	public String countedLine;
	public TextView counterView;
	public String csvFilePath;
	public String currentClass;
	public String currentDatum;
	public File currentFile;
	public String stakeoutRecord, coordinateEntry, pointKeyText, settingsPointNumber, currentFileName;
	public BufferedInputStream currentInputStream;
	public String currentNodeName;
	public String currentPrimarySetting;
	public String currentProjection;
	public String currentSecondarySetting;
	public String currentTertiarySetting;
	public File dataFile;
	public int dataFileIndex;
	public String[] dataFileNames;
	public String[] dataFileParts;
	public BufferedInputStream dataInputStream;
	public String debugStep;
	public Object decimalSymbols;
	public String definitionAttribute;
	public String[] definitionAttributeList;
	public String[] definitionAttributeParts;
	public String definitionAttributes;
	public String[] definitionFields;
	public String delimiter;
	public String description;
	public Document document;
	public DocumentBuilder documentBuilder;
	public DocumentBuilderFactory documentBuilderFactory;
	public NodeList documentNodes;
	public String drawingData;
	public String dxfName;
	public String dxfText;
	public StringBuilder entryBuilder;
	public String[] entryFields;
	public List<String> entryList;
	public int errorCount;
	public String exportAntennaHeight;
	public String exportArcs;
	public String exportAreas;
	public String exportBlockName;
	public String exportCode;
	public String exportColor;
	public String exportCoordinateSystem;
	public String exportCountry;
	public String exportDate;
	public String exportDecimalSeparator;
	public String exportDescription;
	public String exportEasting;
	public String exportElevation;
	public String exportEllipsoid;
	public String exportEllipsoidHeight;
	public String exportEncoding;
	public String exportFixQuality;
	public String exportGeoid;
	public String exportHdop;
	public String exportHeader;
	public String exportHeightReference;
	public String exportHorizontalAccuracy;
	public String exportLatitude;
	public String exportLayer;
	public String exportLineEnding;
	public String exportLines;
	public String exportLineType;
	public String exportLineWidth;
	public String exportLongitude;
	public String exportNorthing;
	public String exportPdop;
	public String exportPhoto;
	public String exportPointNumber;
	public String exportPoints;
	public String exportPolylines;
	public String exportPrecision;
	public String exportProjection;
	public String exportQuoteCharacter;
	public String exportRemark;
	public String exportResult;
	public String exportSatellites;
	public String exportSeparator;
	public String exportTextHeight;
	public String exportTime;
	public String exportUnits;
	public String exportVdop;
	public String exportVerticalAccuracy;
	public String extraColumn;
	public int failedPointCount;
	public String featureDefinition;
	public List<String> featureDefinitions;
	public String fieldCode;
	public String fieldDefinition;
	public String[] fieldDefinitionParts;
	public String[] fieldDefinitions;
	public String fieldDefinitionText;
	public String fieldKey;
	public String fieldName;
	public String[] fieldParts;
	public String fieldSeparator;
	public String[] fieldSources;
	public String fieldValue;
	public String fileChildName;
	public NodeList fileChildNodes;
	public String fileContents;
	public String fileCoordinateSystem;
	public String fileDatum;
	public Element fileElement;
	public int fileIndex;
	public int fileListCount;
	public StringBuilder fileLog;
	public String fileNodeName;
	public NodeList fileNodes;
	public String fileProjection;
	public boolean fileReadDone;
	public BufferedReader fileReader;
	public String fileReadError;
	public Element filesElement;
	public String fileSource;
	public String fileText;
	public String fileUriString;
	public String firstColumn;
	public String[] firstPoint;
	public String firstRow;
	public String formData;
	public String geoidContent;
	public String geoidHeader;
	public String[] geoidHeaderValues;
	public String[] geoidValues;
	public StringBuilder gridBuilder;
	public String gridColumnCount;
	public String gridContent;
	public String gridData;
	public String gridDeltaLat;
	public String gridDeltaLon;
	public File gridFile;
	public String gridLatMax;
	public String gridLatMin;
	public String gridLine;
	public String gridLonMax;
	public String gridLonMin;
	public BufferedReader gridReader;
	public boolean gridReadFinished;
	public String gridReadStep;
	public String gridRowCount;
	public String[] gridValues;
	public String hasHeaderRow;
	public boolean importBusy;
	public String importColor;
	public String importCoordinateSystem;
	public int importCount;
	public int importedPointCount;
	public String importErrorMessage;
	public String importExtra;
	public String[] importFields;
	public File importFile;
	public String importFileName;
	public String importFileUri;
	public String importFolder;
	public String importGridModel;
	public String importHeightModel;
	public boolean importing;
	public String importLayer;
	public String[] importLineItems;
	public BufferedReader importReader;
	public int importRecordIndex;
	public String[] importRecordParts;
	public String[] importRecords;
	public double[] importResult;
	public String importStep;
	public Uri importUri;
	public String importX;
	public String importY;
	public String importZ;
	public String inputEasting;
	public String inputFileUri;
	public String inputHeight;
	public String inputNorthing;
	public String inputX;
	public String inputY;
	public String inputZ;
	public boolean isLoading;
	public String joinedEntries;
	public boolean largeFile;
	public boolean largeImport;
	public String lastColumn;
	public String[] lastPoint;
	public List<String> layerDefinitions;
	public String[] layerFields;
	public String lineData;
	public String lineType;
	public ArrayList<String> loadedExtras;
	public String loadedField;
	public String loadedFields;
	public ArrayList<String> loadedItems;
	public String loadState;
	public String loadStatus;
	public String longitudeText;
	public int lv_integer_totaal_aantal_regels_ingelezen_bestand;
	public String[] lyFields;
	public String[] middlePoint;
	public double minFieldCount;
	public String nodeText;
	public int outOfBoundsCount;
	public int outsideCount;
	public String paramsData;
	public String[] paramsEntries;
	public List<String> paramsItems;
	public String parseStep;
	public String[] plFields;
	public String pointAioValue;
	public String pointAltitude;
	public double pointBearing;
	public String pointDx;
	public String pointDy;
	public String pointDz;
	public Element pointElement;
	public String pointExtraData;
	public NodeList pointFieldNodes;
	public String pointGeoidSeparation;
	public String pointHeight;
	public String pointHrms;
	public boolean pointInCircle;
	public StringBuilder pointKeyBuilder;
	public String pointLatitude;
	public String pointLayerName;
	public List<String> pointList;
	public String pointLongitude;
	public String pointName;
	public NodeList pointNodes;
	public String pointPdop;
	public String pointPhoto;
	public String pointPrecision;
	public String pointQuality;
	public String pointSatellites;
	public Element pointsElement;
	public boolean pointsEnabled;
	public String pointTime;
	public String pointType;
	public Integer pointValue;
	public NodeList pointValues;
	public String pointVrms;
	public double pointXValue, pointZValue;
	public String[] polylineFields;
	public String positionData;
	public ClusterManager<MapMarker> positionDisplay;
	public String[] positionEntries;
	public List<String> positionItems;
	public String printScale;
	public String projectData;
	public String projectFolderUri;
	public String[] ptFields;
	public Boolean readingFile;
	public String readResult;
	public String readStep;
	public NodeList recordChildren;
	public Element recordElement;
	public String recordKey;
	public StringBuilder recordKeyBuilder;
	public String[] records;
	public String recordType;
	public int rejectedCount;
	public File resultDirectory;
	public String resultEasting;
	public File resultFile;
	public String resultHeight;
	public String resultNorthing;
	public String resultX;
	public String resultY;
	public String resultZ;
	public String rootChildName;
	public NodeList rootChildNodes;
	public NodeList rootChildren;
	public Element rootElement;
	public NodeList rootNodes;
	public String rulerOriginX;
	public String rulerOriginZ;
	public String scaleFactorText;
	public String secondaryText;
	public String sectionName;
	public NodeList sectionNodes;
	public String selectedCoordinateSystem;
	public String selectedCrs;
	public String selectedDatum;
	public String selectedHeightSystem;
	public String selectedTransformation;
	public String settingsData;
	public File settingsDirectory;
	public ClusterManager<MapMarker> settingsDisplay;
	public String[] settingsEntries;
	public File settingsFile;
	public List<String> settingsItems;
	public String setupData;
	public String[] setupEntries;
	public List<String> setupItems;
	public boolean shapefileFound;
	public TextView shortcut10Field;
	public TextView shortcut1Field;
	public TextView shortcut2Field;
	public TextView shortcut4Field;
	public TextView shortcut6Field;
	public TextView shortcut8Field;
	public TextView shortcut9Field;
	public String sourceCrs;
	public File sourceFile;
	public String sourceHeightSystem;
	public InputStream sourceStream;
	public String sourceTransformation;
	public File storageDir;
	public NodeList tableChildren;
	public Element tableElement;
	public DocumentFile targetDocument;
	public File targetFile;
	public String targetPrimarySetting;
	public String targetSecondarySetting;
	public String targetTertiarySetting;
	public StringBuilder tinBuilder;
	public String transformationCountry;
	public double[] transformedPoint;
	public String[] triangleParts;
	public String txtFileName;
	public Element valueElement;
	public String versionData;
	public String xCorrectionContent;
	public String xCorrectionHeader;
	public String[] xCorrectionHeaderValues;
	public String[] xCorrectionValues;
	public Document xmlDocument;
	public String xyzFileName;
	public String yCorrectionContent;
	public String yCorrectionHeader;
	public String[] yCorrectionHeaderValues;
	public String[] yCorrectionValues;
	public ZipEntry zipEntry;
	public ZipInputStream zipInput;
	public ZipInputStream zipStream;
	// ---- fields: save
	public String areaCodes;
	public String areaDescriptions;
	public String areaNumbers;
	public String areaPoints;
	public DocumentFile attachmentFolder;
	public String attributeNames;
	public String attributeTypes;
	public StringBuilder authority;
	public View compassButton;
	public DecimalFormat coordinateFormat;
	public String coordinateSystemType;
	public String copyToUserFolder;
	public TextView counterField;
	public StringBuilder dataBuilder;
	public AlertDialog.Builder errorBuilder;
	public AlertDialog errorDialog;
	public AlertDialog.Builder errorDialogBuilder;
	public String exportBaseName;
	public DocumentFile exportDirectory;
	public DocumentFile exportDocument;
	public String exportFileName;
	public DocumentFile exportFolder;
	public StringBuilder exportHelper;
	public String exportPrefix;
	public StringBuilder exportProvider;
	public String fileBaseName;
	public String fileSuffix;
	public DocumentFile fileWrapper;
	public View gpsPanel;
	public List<Polyline> gridLines;
	public TextView gridLinesField;
	public String gridLinesFlag;
	public String gridLinesSetting;
	public String layerSettings;
	public DocumentFile legacyOutputFile;
	public String lineCodes;
	public String lineDescriptions;
	public String lineNumbers;
	public String linePoints;
	public View localCoordinatesPanel;
	public View localGridButton;
	public View locateButton;
	public String mailExport;
	public View mapHybridButton;
	public View mapNormalButton;
	public View mapSatelliteButton;
	public View mapTerrainButton;
	public String measureDescriptions;
	public String measurementCounter;
	public String measureNumbers;
	public String measureTypes;
	public String measureValues;
	public TextView modeLabel;
	public String noteNumbers;
	public String notePositions;
	public String noteTexts;
	public String offsetY;
	public StringBuilder outputBuilder;
	public DocumentFile outputDocument;
	public DocumentFile outputFile;
	public double outputScale;
	public StringBuilder pendingData;
	public StringBuilder pendingLayerDefinition;
	public String pendingLayerName;
	public String photoDescriptions;
	public String photoNames;
	public String photoNumbers;
	public String photoPositions;
	public String photoValue;
	public String pointCodes;
	public String pointDescriptions;
	public List<String> pointLines;
	public String pointXValues;
	public String pointYValues;
	public String pointZValues;
	public StringBuilder polylinePoints;
	public String referenceX;
	public String referenceY;
	public String referenceZ;
	public DocumentFile savedDocument;
	public DocumentFile savedFile;
	public String saveErrorCode;
	public DocumentFile saveFolder;
	public Intent saveIntent;
	public String saveLocation;
	public String saveStep;
	public String saveTarget;
	public DocumentFile scopedOutputFile;
	public String shareAfterSave;
	public String shareFlag;
	public String symbolCodes;
	public String symbolDescriptions;
	public String symbolNumbers;
	public String symbolPositions;
	public StringBuilder targetFolder;
	public DocumentFile tempFile;
	public String textDescriptions;
	public String textNumbers;
	public String textPositions;
	public String textValues;
	public String units;
	public String zipAttachments;
	// ---- fields: points
	public StringBuilder buildA;
	public StringBuilder buildB;
	public String codeColumn;
	public String[] codes;
	public String commandTarget;
	public double[] computedCoordinates;
	public String computedEasting;
	public String computedNorthing;
	public int computeStatus;
	public String[] configParts;
	public String[] configValues;
	public int conversionError;
	public int conversionErrors;
	public int conversionStatus;
	public StringBuilder convertedCoordinates;
	public double[] convertedEndPoint;
	public String coordFiveText;
	public String coordFourText;
	public StringBuilder coordinateBuffer;
	public String coordinateMode;
	public String coordOneText;
	public String coordSixText;
	public String coordThreeText;
	public String coordTwoText;
	public int count;
	public String createdLayer;
	public Polyline currentFeature;
	public Polygon currentItem;
	public int currentItemIndex;
	public String currentName;
	public String currentPoint;
	public String currentPointCode;
	public StringBuilder currentPointInfo;
	public List<LatLng> currentPoints;
	public Polyline currentPolyline;
	public String currentPositionX;
	public String currentPositionY;
	public String currentPositionZ;
	public String currentRemark;
	public Polyline currentShape;
	public List<Polyline> drawnShapes;
	public String elementFlag;
	public String elementNote;
	public String endX;
	public String endY;
	public String endZ;
	public StringBuilder entryKey;
	public int errorTotal;
	public String exportFileType;
	public String exportInterval;
	public String exportPointEnd;
	public String exportPointStart;
	public String exportRangeEnd;
	public String exportRangeStart;
	public double failedConversions;
	public int failedCount;
	public int failedRecordCount;
	public int failedTransformCount;
	public int failureCount;
	public List<LatLng> featurePoints;
	public List<Polyline> features;
	public List<LatLng> fields;
	public String fileSaveResult;
	public double[] firstPointResult;
	public String firstX;
	public String firstY;
	public String firstZ;
	public StringBuilder geometryBuilder;
	public String[] geometryPoints;
	public String geometryText;
	public String[] importedPointFields;
	public String[] inputValues;
	public String[] labelFields;
	public String labelText;
	public int layerColor;
	public String layerColorText;
	public String layerLabelText;
	public String[] lineCoordinates;
	public String[] lineProperties;
	public String listMode;
	public String listTarget;
	public double localX;
	public double localY;
	public ClusterManager<MapMarker> mapView;
	public String matchedId;
	public String[] matchRecord;
	public String[] measurementFields;
	public double minimumColumnCount;
	public TextView numberField;
	public double offsetAngle;
	public double offsetDistance;
	public String[] offsetEntries;
	public String offsetEntry;
	public String[] offsetParts;
	public String[] parameterValues;
	public String[] pendingGeometry;
	public String[] pendingRecord;
	public String pendingValue;
	public String pendingValueExtra;
	public String[] pendingValues;
	public String pointAccepted;
	public double pointAngle;
	public String[] pointCoordinates;
	public int pointCount;
	public String[] pointData;
	public double pointEasting;
	public String[] pointEntries;
	public String pointEntry;
	public StringBuilder pointKey;
	public double pointNorthing;
	public String pointNote;
	public String[] pointParts;
	public String[] pointRecord;
	public double[] pointResult;
	public int pointResultCode;
	public String[] pointStrings;
	public String pointStyle;
	public List<Polyline> polylines;
	public double[] primaryResult;
	public int primaryResultCode;
	public String recordAttributes;
	public String recordIds;
	public String recordLayer;
	public Integer recordNumber;
	public String recordNumberText;
	public String recordOptions;
	public String[] recordParts;
	public String resultData;
	public String[] resultRecord;
	public double[] rotatedXY;
	public double[] secondaryResult;
	public double[] secondPointResult;
	public String secondPointX;
	public String secondPointY;
	public String secondPointZ;
	public double[] secondTransformResult;
	public String secondX;
	public String secondY;
	public String secondZ;
	public String selectedLayer;
	public String[] settingValues;
	public String shapeColor;
	public String[] shapeFields;
	public List<LatLng> shapePoints;
	public int skippedGeometries;
	public int skippedRecords;
	public String[] splitParts;
	public double[] stakeoutCoordinates;
	public String startX;
	public String startY;
	public String startZ;
	public String stepTag;
	public String[] storedRecord;
	public String[] styleFields;
	public String symbolName;
	public String symbolSize;
	public String tableName;
	public double[] thirdPointResult;
	public double[] thirdTransformResult;
	public String thirdX;
	public String thirdY;
	public String thirdZ;
	public String traceCode;
	public double[] transformedCoordinates;
	public StringBuilder transformedPoints;
	public String transformedX;
	public String transformedY;
	public String transformedZ;
	public int transformErrorCount;
	public int transformErrors;
	public int transformFailures;
	public int transformStatus;
	public String userAlias;
	public String zValue;
	// ---- fields: unused

	// ---- SKELETON-FIELDS-END

	// The last user actions, sent with an error report.
	public static String logboek = "";

	// The map view that holds the Google map.
	public MapView kaartweergave;

	/**
	 * Builds the main screen: its views, the project, the listeners of each part, then the map.
	 * Each part of the screen binds its own views and listeners (koppelen...), answers its own
	 * menu items (menu...) and takes the results of the screens it starts (resultaat...).
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hoofdscherm);
		currentActivity = mainActivity = activityInstance = cachedActivity = activeActivity = this;
		appPackageName = getPackageName();
		h1(getResources().getConfiguration());
		preferences = getPreferences(MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		titleView = (TextView) findViewById(R.id.LBL_HST_titel);
		statusLabel = statusView = (TextView) findViewById(R.id.LBL_HST_status);
		fileNameView = (TextView) findViewById(R.id.LBL_HST_bestandsnaam);
		layerLabel = (TextView) findViewById(R.id.LBL_HST_laag);
		pointNumberView = pointNumberField = pointNumberInput = highestNumberView = highestNumberText = highestRecordNumberView = valueInput = (TextView) findViewById(R.id.TBX_HST_puntnummer);
		kaartweergave = (MapView) findViewById(R.id.MAP_HST_kaart);

		projectAanmaken();
		koppelenKern();
		koppelenMeten();
		koppelenAccount();
		koppelenInstellingen();
		koppelenImport();
		koppelenOpslaan();
		koppelenPunten();
		kaartweergave.getMapAsync(this::kaartGereed);
		logEvent("Hoofdscherm: start");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_act_hoofdscherm, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (menuKern(id) || menuMeten(id) || menuAccount(id) || menuInstellingen(id) || menuImport(id) || menuOpslaan(id) || menuPunten(id))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			if (!resultaatKern(requestCode, resultCode, data) && !resultaatMeten(requestCode, resultCode, data) && !resultaatAccount(requestCode, resultCode, data) && !resultaatInstellingen(requestCode, resultCode, data) && !resultaatImport(requestCode, resultCode, data) && !resultaatOpslaan(requestCode, resultCode, data))
			{
				resultaatPunten(requestCode, resultCode, data);
			}
		}
		catch (Exception e)
		{
			reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), e.getStackTrace(), "HST-onActivityResult", String.valueOf(requestCode), String.valueOf(resultCode));
		}
	}

	/**
	 * The map is ready: every part that puts something on it gets it from here.
	 */
	public void kaartGereed(GoogleMap kaart)
	{
		map = googleMap = resultProvider = kaart;
		kaartKern();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		currentActivity = mainActivity = activityInstance = cachedActivity = activeActivity = this;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		h1(newConfig);
	}

	/**
	 * Computes the screen metrics from the configuration: the width and height in pixels, a row
	 * height of a twelfth of the shorter side, and text sizes that grow with the width.
	 */
	public static void h1(Configuration configuration)
	{
		float dichtheid = configuration.densityDpi / 160f;
		screenWidth = xB = schermbreedte = configuration.screenWidthDp * dichtheid;
		screenHeight = configuration.screenHeightDp * dichtheid;
		spacing = Math.round(screenWidth / 54);
		DB = rowHeight = controlHeight = buttonHeight = elementHeight = balkhoogte = Math.min(screenWidth, screenHeight) / 12;
		BB = titleTextSize = headerTextSize = largeTextSize = textSizeLarge = titelTekstgrootte = 14 + configuration.screenWidthDp / 60.0;
		CB = bodyTextSize = labelTextSize = smallTextSize = columnTextSize = textSize = textSizeSmall = messageTextSize = 10 + configuration.screenWidthDp / 60.0;
		AB = valueTextSize = inputTextSize = textSizeInput = waardeTekstgrootte = 12 + configuration.screenWidthDp / 60.0;
	}

	public static void updateScreenSize(Configuration configuration) { h1(configuration); }
	public static void applyConfiguration(Configuration configuration) { h1(configuration); }
	public static void updateScreenMetrics(Configuration configuration) { h1(configuration); }
	public static void schermmatenBijwerken(Configuration configuration) { h1(configuration); }
	public static void updateConfiguration(Configuration configuration) { h1(configuration); }

	/**
	 * Keeps the last 20 user actions; an error report sends them along.
	 */
	public static synchronized void logEvent(String actie)
	{
		Log.i("Zalnezo_HST", actie);
		String[] regels = (logboek + actie + "~").split("~");
		StringBuilder laatste = new StringBuilder();
		for (int i = Math.max(0, regels.length - 20); i < regels.length; i++)
		{
			laatste.append(regels[i]).append("~");
		}
		logboek = laatste.toString();
	}

	public static void logAction(String actie) { logEvent(actie); }
	public static void log(String actie) { logEvent(actie); }
	public static void v0(String actie) { logEvent(actie); }
	public static void logUserAction(String actie) { logEvent(actie); }
	public static void logMessage(String actie) { logEvent(actie); }
	public static void logStep(String actie) { logEvent(actie); }

	/**
	 * Sends an error report to the web server (error/collect.php): the stack frames joined with
	 * "~", the place, the last step and the last user actions. It never throws.
	 */
	public static void reportError(Context context, String pakket, String alias, StackTraceElement[] stackTrace, String locatie, String laatsteCall, String extra)
	{
		try
		{
			StringBuilder bericht = new StringBuilder();
			for (StackTraceElement element : stackTrace)
			{
				bericht.append(element.toString()).append("~");
			}
			String versie = context.getPackageManager().getPackageInfo(pakket, 0).versionName;
			final String adres = cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(alias, "UTF-8") + "&vs=" + versie + "&fm=" + URLEncoder.encode(bericht.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(locatie, "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(laatsteCall), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(extra), "UTF-8") + "&lb=" + URLEncoder.encode(logboek, "UTF-8");
			new Thread(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						HttpsURLConnection conn = (HttpsURLConnection) new URL(adres).openConnection();
						conn.getInputStream().close();
					}
					catch (Exception e)
					{
						Log.w("Zalnezo_HST", "error report not sent: " + e);
					}
				}
			}).start();
		}
		catch (Exception e)
		{
			// DO NOTHING HERE
		}
	}

	public static void logException(Context c, String p, String a, StackTraceElement[] s, String l, String st, String e) { reportError(c, p, a, s, l, st, e); }
	public static void reportException(Context c, String p, String a, StackTraceElement[] s, String l, String st, String e) { reportError(c, p, a, s, l, st, e); }
	public static void logError(Context c, String p, String a, StackTraceElement[] s, String l, String st, String e) { reportError(c, p, a, s, l, st, e); }
	public static void sendErrorReport(Context c, String p, String a, StackTraceElement[] s, String l, String st, String e) { reportError(c, p, a, s, l, st, e); }
	public static void p0(Context c, String p, String a, StackTraceElement[] s, String l, String st, String e) { reportError(c, p, a, s, l, st, e); }

	/**
	 * The base address of the web server, ending with "/". It is a setting (the system property
	 * zalnezo.webadreslic), which the start points at the server on this machine.
	 */
	public static String cFNTwebadreslic()
	{
		return System.getProperty("zalnezo.webadreslic", "");
	}

	// Request codes of the screens the main screen starts, and who takes their results.
	public static final int RC_OPENEN2 = 4, RC_LAGEN_MANAGER = 5, RC_OPSLAAN = 7, RC_YOUTUBE = 10, RC_HELP = 18, RC_INLOGGEN = 20, RC_PEIL = 24, RC_WAARDE_SPECIAAL = 27, RC_WAARDE = 33, RC_OPENEN = 41;
	public static final int RC_INSTELLINGEN = 2, RC_VERBINDING = 3, RC_AUTOMATISCH = 6, RC_KREDIET = 8, RC_WACHTWOORD = 9, RC_BLOK = 11, RC_OPMERKING = 13, RC_FOTO = 14, RC_HANDMATIG = 15, RC_LOCALISATIE = 16, RC_PUNTENLIJST = 17, RC_HOOGTE = 19, RC_GIS_ATTRIBUTEN = 21, RC_IMPORTEREN = 22, RC_ECHOLOOD = 23, RC_VRAAG = 25, RC_LICENTIE = 26, RC_OVER = 28, RC_INTERNET = 29;

	// ==== Kern: the map, the selection, the project and the dialogs of the main screen

	// The project as it was made (projectInhoud); a new project asks to save first when it differs.
	public String projectBijAanmaken = "";
	// The record behind each line, arc, polyline and area on the map, for a click on it.
	public final java.util.Map<Object, String> vormRecords = new java.util.HashMap<>();
	// The names of the hidden layers (the field zichtbaar of their record is not "aan").
	public final java.util.Set<String> verborgen = new java.util.HashSet<>();

	public void koppelenKern()
	{
		defaultPanel = findViewById(R.id.LLT_KGS_knoppen);
		nearbyPanel = pointSelectLayout = findViewById(R.id.LLT_SEL_keuze);
		selectionPanel = pointDetailsLayout = findViewById(R.id.LLT_SEL_selectie);
		selectedTagView = selectedPointText = (TextView) findViewById(R.id.LBL_SEL_record);
		functionTagView = functionTagCopyView = prefixedRecordText = prefixedRecordCopyText = (TextView) findViewById(R.id.LBL_SEL_functie);
		pointIdView = detailIdView = markerIdView = markerIdCopyView = infoNameText = detailNameText = summaryNameText = overviewNameText = (TextView) findViewById(R.id.LBL_SEL_nummer);
		pointLatView = detailLatView = markerLatView = markerLatCopyView = infoXText = detailXText = summaryXText = overviewXText = (TextView) findViewById(R.id.LBL_SEL_x);
		pointLonView = detailLonView = markerLonView = markerLonCopyView = infoYText = detailYText = summaryYText = overviewYText = (TextView) findViewById(R.id.LBL_SEL_y);
		pointValueView = detailValueView = markerValueView = markerValueCopyView = infoZText = detailZText = summaryZText = overviewZText = (TextView) findViewById(R.id.LBL_SEL_z);
		// the three slots a selected point can fill (from/first/start/A, to/second/end/B, middle/C)
		fromOption = firstOption = startOption = firstPointOption = startPointOption = pointAOption = (CompoundButton) findViewById(R.id.CBX_SEL_punt1);
		fromIdView = firstIdView = startIdView = firstPointNameText = startPointNameText = pointANameText = (TextView) findViewById(R.id.LBL_SEL_punt1_nummer);
		fromLatView = firstLatView = startLatView = firstPointXText = startPointXText = pointAXText = (TextView) findViewById(R.id.LBL_SEL_punt1_x);
		fromLonView = firstLonView = startLonView = firstPointYText = startPointYText = pointAYText = (TextView) findViewById(R.id.LBL_SEL_punt1_y);
		fromValueView = firstValueView = startValueView = firstPointZText = startPointZText = pointAZText = (TextView) findViewById(R.id.LBL_SEL_punt1_z);
		toOption = secondOption = endOption = secondPointOption = endPointOption = pointBOption = (CompoundButton) findViewById(R.id.CBX_SEL_punt2);
		toIdView = secondIdView = endIdView = secondPointNameText = endPointNameText = pointBNameText = (TextView) findViewById(R.id.LBL_SEL_punt2_nummer);
		toLatView = secondLatView = endLatView = secondPointXText = endPointXText = pointBXText = (TextView) findViewById(R.id.LBL_SEL_punt2_x);
		toLonView = secondLonView = endLonView = secondPointYText = endPointYText = pointBYText = (TextView) findViewById(R.id.LBL_SEL_punt2_y);
		toValueView = secondValueView = endValueView = secondPointZText = endPointZText = pointBZText = (TextView) findViewById(R.id.LBL_SEL_punt2_z);
		middleOption = pointCOption = (CompoundButton) findViewById(R.id.CBX_SEL_punt3);
		middleIdView = pointCNameText = (TextView) findViewById(R.id.LBL_SEL_punt3_nummer);
		middleLatView = pointCXText = (TextView) findViewById(R.id.LBL_SEL_punt3_x);
		middleLonView = pointCYText = (TextView) findViewById(R.id.LBL_SEL_punt3_y);
		middleValueView = pointCZText = (TextView) findViewById(R.id.LBL_SEL_punt3_z);
		// the points of the project to choose from, and the types of point
		pointItemsView = pointSelector = pointSpinner = (Spinner) findViewById(R.id.SPN_SEL_punten);
		pointItemsView.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_spinner_item, pointRecords));
		pointTypeSpinner = (Spinner) findViewById(R.id.SPN_SEL_type);
		pointTypeSpinner.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[] {getString(R.string.STR_meetpunt), getString(R.string.STR_tekst), getString(R.string.STR_blok)}));
		followIcon = volgIcon = (ImageView) findViewById(R.id.BTN_KGS_volgen);
		// the fit of the whole drawing for a pdf stops following as the fit button does
		followView = labelStateText = (TextView) findViewById(R.id.LBL_KGS_volgen);
		coordinatesBuilder = new StringBuilder();
		nearbyPoints = new ArrayList<>();
		if (walkThrough == null)
		{
			walkThrough = "uit";
		}
		findViewById(R.id.BTN_KGS_inzoomen).setOnClickListener(new app.listeners.ZoomInClickListener(this));
		findViewById(R.id.BTN_KGS_uitzoomen).setOnClickListener(new app.listeners.ZoomOutListener(this));
		findViewById(R.id.BTN_KGS_volledige_zoom).setOnClickListener(new app.listeners.FullZoomClickListener(this));
		findViewById(R.id.BTN_KGS_superzoom).setOnClickListener(new app.listeners.ZoomToggleClickListener(this));
		followIcon.setOnClickListener(new app.listeners.VolgenToggleListener(this));
		findViewById(R.id.BTN_SEL_links).setOnClickListener(new app.listeners.PreviousPointClick(this));
		findViewById(R.id.BTN_SEL_rechts).setOnClickListener(new app.listeners.NextSelectionListener(this));
		findViewById(R.id.BTN_SEL_sluiten).setOnClickListener(new app.listeners.PointSelectListener(this));
		// what a new project in a Local system shows or hides (DiscardNewProjectListener): the
		// coordinates panel, the automatic count and title; the screen has no GPS panel, map-type,
		// locate, compass or local-grid buttons of its own, nor a grid-lines setting
		localCoordinatesPanel = findViewById(R.id.LLT_HST_instellingen);
		counterField = (TextView) findViewById(R.id.LBL_HST_automatisch_aantal);
		modeLabel = (TextView) findViewById(R.id.LBL_HST_automatisch_titel);
		gpsPanel = mapNormalButton = mapSatelliteButton = mapHybridButton = mapTerrainButton = locateButton = compassButton = localGridButton = gridLinesField = new TextView(this);
	}

	public boolean menuKern(int id)
	{
		if (id != R.id.MNI_HST_nieuw)
		{
			return false;
		}
		logEvent("Hoofdscherm: nieuw");
		final app.listeners.DiscardNewProjectListener nietOpslaan = new app.listeners.DiscardNewProjectListener(this);
		android.content.DialogInterface.OnClickListener nieuw = (d, w) -> {
			// emptied here (the listener's resetProject, clearMap and clearLists are the save
			// part's); the listener reads the kind of system as coordinateSystemType
			coordinateSystemType = crsProjection;
			if (crsProjection.equals("Local") && gridLines == null)
			{
				gridLines = new ArrayList<>(java.util.Collections.singletonList(map.addPolyline(new com.google.android.gms.maps.model.PolylineOptions()))); // the local grid overlay
			}
			projectAanmaken();
			nietOpslaan.onClick(d, w);
		};
		if (projectInhoud().equals(projectBijAanmaken))
		{
			nieuw.onClick(null, AlertDialog.BUTTON_NEGATIVE);
			return true;
		}
		dialog = new AlertDialog.Builder(this).setMessage(R.string.STR_krn_wilt_u_het_project_eerst_opslaan)
				.setPositiveButton(R.string.STR_ja, new app.listeners.SaveNewListener(this))
				.setNegativeButton(R.string.STR_nee, nieuw)
				.setNeutralButton(R.string.STR_annuleren, null).show();
		return true;
	}

	public boolean resultaatKern(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == RC_INSTELLINGEN)
		{
			// the settings may choose another map type: shown once the settings part has taken them
			kaartweergave.post(this::kaartVernieuwen);
		}
		return false;
	}

	/** The project in one text, to see whether it changed. */
	public String projectInhoud()
	{
		return layers + "&" + pointRecords + "&" + lineRecords + "&" + arcRecords + "&" + polylineEntries + "&" + polygonRecords;
	}

	/**
	 * Makes the project empty, with one default layer, and points the names under which the
	 * listeners read its lists at them.
	 */
	public void projectAanmaken()
	{
		for (List<String> lijst : java.util.Arrays.asList(layers, pointRecords, lineRecords, arcRecords, polylineEntries, polygonRecords))
		{
			lijst.clear();
		}
		polylijnpunten.clear();
		vlakpunten.clear();
		polylijnIndex = vlakIndex = -1;
		layers.add("0|7|Continuous|By Default||aan");
		// the fit button counts the project under these names (the areas on the map as layerItems)
		pointItems = pointRecords;
		lineItems = lineRecords;
		polygonItems = polylineEntries;
		blockItems = arcRecords;
		projectBijAanmaken = projectInhoud();
		if (clusterManager != null)
		{
			selectieBeeindigen();
		}
		kaartVernieuwen();
	}

	/** Puts the map's listeners, markers and lists in place once the map is ready, then shows the project. */
	public void kaartKern()
	{
		clusterManager = markerCollection = pointManager = markerManager = labelMarkerManager = refreshTarget = new ClusterManager<>(this, map);
		lineShapes = new ArrayList<>();
		arcShapes = new ArrayList<>();
		polylineShapes = new ArrayList<>();
		layerItems = areaShapes = new ArrayList<>();
		latitudes = xValues = new ArrayList<>();
		longitudes = yValues = new ArrayList<>();
		selectionMarkers = new ArrayList<>();
		selectionMarkers.add(map.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(new LatLng(0, 0))));
		selectionMarkers.get(0).setTag("selectie");
		selectionMarkers.get(0).setVisible(false);
		// the fit of the whole drawing for a pdf hides the first marker of each of these lists;
		// the screen's one marker of its own is the selection's
		positionMarkers = accuracyMarkers = directionMarkers = targetMarkers = selectionMarkers;
		map.setOnMarkerClickListener(new app.listeners.MapPointSelectListener(this));
		map.setOnPolylineClickListener(new app.listeners.HstActivityHolder(this));
		map.setOnPolygonClickListener(new app.listeners.HstCallback(this));
		map.setOnMapLongClickListener(new app.listeners.ZalnezoMapCallback(this));
		map.setOnCameraIdleListener(() -> {
			clusterManager.onCameraIdle();
			kaartStilgevallen();
		});
		followIcon.setImageResource(followView.getText().toString().equals(getString(R.string.STR_nee)) ? R.drawable.icon_volg_grijs : R.drawable.icon_volg_groen);
		kaartVernieuwen();
	}

	/**
	 * Shows the project (layers, pointRecords, lineRecords, arcRecords, polylineEntries and
	 * polygonRecords, records as HLP_BST_bestandsfuncties describes them) on the map again: a
	 * marker for each point, a line for each line, arc and polyline, an area for each area; the
	 * features of hidden layers are left out.
	 */
	public void kaartVernieuwen()
	{
		// until this screen's map is ready there is nothing to draw on
		if (clusterManager == null)
		{
			return;
		}
		verborgen.clear();
		for (String laag : layers)
		{
			String[] v = laag.split("\\|", -1);
			if (v.length > 5 && !v[5].equals("aan"))
			{
				verborgen.add(v[0]);
			}
		}
		clusterManager.clearItems();
		markerCount = pointIndex = pointRecords.size();
		for (String punt : pointRecords)
		{
			String[] v = punt.split("\\|", -1);
			if (!verborgen.contains(v[1]))
			{
				clusterManager.addItem(new MapMarker(Double.parseDouble(v[2]), Double.parseDouble(v[3]), cFNTtitelvanpunt(v[0], v[1], v[2], v[3], v[4]), punt));
			}
		}
		clusterManager.cluster();
		for (Object vorm : vormRecords.keySet())
		{
			if (vorm instanceof Polyline)
			{
				((Polyline) vorm).remove();
			}
			else
			{
				((Polygon) vorm).remove();
			}
		}
		vormRecords.clear();
		for (List<?> vormen : java.util.Arrays.asList(lineShapes, arcShapes, polylineShapes, areaShapes, xValues, yValues))
		{
			vormen.clear();
		}
		for (String lijn : lineRecords)
		{
			lijnTekenen(lijn, lineShapes, hoekpunten(lijn.split("\\|", -1), 1, 4));
		}
		for (String boog : arcRecords)
		{
			lijnTekenen(boog, arcShapes, boogpunten(boog.split("\\|", -1)));
		}
		for (String polylijn : polylineEntries)
		{
			lijnTekenen(polylijn, polylineShapes, hoekpunten(puntenVan(polylijn), 0));
		}
		for (String vlak : polygonRecords)
		{
			if (!verborgen.contains(vlak.split("\\|", -1)[0]))
			{
				Polygon p = map.addPolygon(new com.google.android.gms.maps.model.PolygonOptions().addAll(hoekpunten(puntenVan(vlak), 0)));
				areaShapes.add(p);
				vormRecords.put(p, vlak);
			}
		}
		if (kaarttype != null)
		{
			map.setMapType(kaarttype.equals(getString(R.string.STR_satelliet)) ? GoogleMap.MAP_TYPE_SATELLITE : kaarttype.equals(getString(R.string.STR_geen)) ? GoogleMap.MAP_TYPE_NONE : GoogleMap.MAP_TYPE_NORMAL);
		}
		if (pointItemsView != null)
		{
			((android.widget.ArrayAdapter<?>) pointItemsView.getAdapter()).notifyDataSetChanged();
		}
	}

	/** The x*y*z points of a polyline or area record, as the fields x, y, z one after another. */
	private static String[] puntenVan(String record)
	{
		return record.split("\\|", -1)[1].replace("^", "*").split("\\*");
	}

	/**
	 * The points of a record's fields: with one index every point from that field on (latitude,
	 * longitude and height each), with more the point whose latitude stands at each index.
	 */
	private static List<LatLng> hoekpunten(String[] velden, int... indexen)
	{
		List<LatLng> punten = new ArrayList<>();
		if (indexen.length == 1)
		{
			for (int i = indexen[0]; i + 1 < velden.length; i += 3)
			{
				punten.add(new LatLng(Double.parseDouble(velden[i]), Double.parseDouble(velden[i + 1])));
			}
		}
		for (int i = 0; indexen.length > 1 && i < indexen.length; i++)
		{
			punten.add(new LatLng(Double.parseDouble(velden[indexen[i]]), Double.parseDouble(velden[indexen[i] + 1])));
		}
		return punten;
	}

	/**
	 * The points of an arc from its begin (fields 1, 2) through its middle (4, 5) to its end (7, 8),
	 * on the circle through the three (in a plane of degrees north and degrees east shortened to
	 * the latitude); an arc of three points on (nearly) one line stays those three points.
	 */
	public static List<LatLng> boogpunten(String[] v)
	{
		double k = Math.cos(Math.toRadians(Double.parseDouble(v[1])));
		double[] x = new double[3], y = new double[3];
		for (int i = 0; i < 3; i++)
		{
			y[i] = Double.parseDouble(v[1 + 3 * i]);
			x[i] = Double.parseDouble(v[2 + 3 * i]) * k;
		}
		double[] c = HLP_BER_geonometrie.circleCenter(x[0], y[0], x[1], y[1], x[2], y[2]);
		if (c[3] != 0 || c[2] > 1000 * Math.hypot(x[2] - x[0], y[2] - y[0]))
		{
			return hoekpunten(v, 1, 4, 7);
		}
		double begin = Math.atan2(y[0] - c[1], x[0] - c[0]);
		double draai = hoekVerder(begin, Math.atan2(y[2] - c[1], x[2] - c[0]));
		if (hoekVerder(begin, Math.atan2(y[1] - c[1], x[1] - c[0])) > draai)
		{
			// the middle is not on the way round from begin to end: the other way round
			draai -= 2 * Math.PI;
		}
		List<LatLng> punten = new ArrayList<>();
		for (int i = 0; i <= 32; i++)
		{
			double hoek = begin + draai * i / 32;
			punten.add(new LatLng(c[1] + c[2] * Math.sin(hoek), (c[0] + c[2] * Math.cos(hoek)) / k));
		}
		return punten;
	}

	/** How far angle b lies from angle a, counterclockwise, in 0 .. 2 pi. */
	private static double hoekVerder(double a, double b)
	{
		double verder = (b - a) % (2 * Math.PI);
		return verder < 0 ? verder + 2 * Math.PI : verder;
	}

	/** Draws a line, arc or polyline of a visible layer (the layer is the first field of the record). */
	private void lijnTekenen(String record, List<Polyline> vormen, List<LatLng> punten)
	{
		if (verborgen.contains(record.split("\\|", -1)[0]))
		{
			return;
		}
		Polyline lijn = map.addPolyline(new com.google.android.gms.maps.model.PolylineOptions().addAll(punten));
		vormen.add(lijn);
		vormRecords.put(lijn, record);
	}

	// The names under which the screens set the wait-screen flag; they are one value. A name that
	// changed since the last look gives the value (false, the end of a task, before true); starting
	// the wait screen from here sets it, so a task that ends before the first look is seen too.
	public static final String[] WACHTVLAGGEN = {"showWaitScreen", "waitScreenActive", "vB", "busy", "downloadBusy", "downloadActive", "waitScreenShown", "waitScreenRequested", "showingWaitScreen", "backgroundTaskRunning", "taskRunning", "isProcessing", "mapBusy", "fileReadInProgress", "busyLoading", "importRunning", "wachtschermActief", "busyFlag", "fileReadBusy"};
	private static final boolean[] wachtvlaggenGezien = new boolean[WACHTVLAGGEN.length];

	/** Whether the wait screen (ACT_wachtscherm) stays open: the flag under all its names. */
	public static synchronized boolean wachtschermTonen()
	{
		Boolean waarde = null;
		for (int i = 0; i < WACHTVLAGGEN.length; i++)
		{
			boolean nu = wachtvlag(WACHTVLAGGEN[i], null);
			if (nu != wachtvlaggenGezien[i])
			{
				waarde = (waarde == null || waarde) && nu;
			}
		}
		if (waarde != null)
		{
			wachtvlagZetten(waarde);
		}
		return showWaitScreen;
	}

	/** Sets the wait-screen flag under all its names. */
	public static synchronized void wachtvlagZetten(boolean waarde)
	{
		for (int i = 0; i < WACHTVLAGGEN.length; i++)
		{
			wachtvlaggenGezien[i] = wachtvlag(WACHTVLAGGEN[i], waarde);
		}
	}

	/** Reads the flag under one name, after setting it when a value is given. */
	private static boolean wachtvlag(String naam, Boolean waarde)
	{
		try
		{
			java.lang.reflect.Field veld = Zalnezo_HST.class.getField(naam);
			if (waarde != null)
			{
				veld.setBoolean(null, waarde);
			}
			return veld.getBoolean(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Opens the wait screen by its starter (which sets the wait flag) on the main thread before a
	 * task's work; from a worker thread it waits until the starter ran, so that the task's end, the
	 * flag set back, always comes after it.
	 */
	public void wachtschermOpenen(Runnable starter)
	{
		if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper())
		{
			starter.run();
			return;
		}
		java.util.concurrent.CountDownLatch geopend = new java.util.concurrent.CountDownLatch(1);
		runOnUiThread(() -> {
			try
			{
				starter.run();
			}
			finally
			{
				geopend.countDown();
			}
		});
		try
		{
			geopend.await();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	// The worker that redraws the points in view after the camera moved (MapRefresher).
	public Thread kaartVerverser;

	/**
	 * The camera stopped: the corners and zoom of the view are kept and, when the points on the map
	 * are not those of the project (super zoom, more than MapRefresher draws at once), the points
	 * in view are drawn anew behind the wait screen, unless a task that redraws is already busy.
	 */
	public void kaartStilgevallen()
	{
		com.google.android.gms.maps.model.LatLngBounds beeld = map.getProjection().getVisibleRegion().latLngBounds;
		northEastCorner = beeld.northeast;
		southWestCorner = beeld.southwest;
		zoomLevel = map.getCameraPosition().zoom;
		if (zoomToFitActive)
		{
			// the whole drawing fitted for a pdf (ZoomToFitTask hid it while it took its bounds) is drawn again for the snapshot
			zoomToFitActive = false;
			kaartVernieuwen();
		}
		if (markerCount != pointRecords.size() && (kaartVerverser == null || !kaartVerverser.isAlive()) && !wachtschermTonen())
		{
			new app.listeners.AdvertStartRunnable(this).run();
			kaartVerverser = new Thread(new app.listeners.MapRefresher(this));
			kaartVerverser.start();
		}
	}

	// Super zoom: the points around the centre of the map drawn this many times larger (ten zoom
	// steps past the map's deepest), without the map under them.
	public static final double SUPERZOOM = 1024;

	/**
	 * A connection that failed (to the receiver over wifi, or to the caster): an address that does
	 * not exist asks to correct it in the connection screen, a refused connection tells that the
	 * address and port do not go together, an unreachable network asks for an internet connection.
	 * Over wifi any other failure tells that the address is incorrect.
	 */
	public void verbindingsfoutTonen(Exception fout, boolean wifi)
	{
		AlertDialog.Builder melding = new AlertDialog.Builder(this).setMessage(R.string.STR_het_ip_adres_is_incorrect_voorbeelden_van_goede_ip_adressen_zijn_ntrip_06_gps_nl_62_41_137_66);
		if (fout instanceof java.net.UnknownHostException)
		{
			melding.setPositiveButton(R.string.STR_ok, wifi ? new app.listeners.IpErrorDialogListener2(new NetworkHandler()) : new app.listeners.IpErrorDialogListener(new UiHandler()));
		}
		else if (fout instanceof java.net.ConnectException)
		{
			melding.setMessage(R.string.STR_krn_ip_adres_en_poort_passen_niet).setPositiveButton(R.string.STR_ok, app.listeners.IpPortErrorDialogListener.INSTANCE);
		}
		else if (fout instanceof java.net.NoRouteToHostException || fout instanceof java.net.SocketTimeoutException)
		{
			melding.setMessage(R.string.STR_zorg_voor_een_internetverbinding).setPositiveButton(R.string.STR_ok, app.listeners.NoInternetDialogListener.INSTANCE);
		}
		else
		{
			if (wifi)
			{
				android.widget.Toast.makeText(getApplicationContext(), getString(R.string.STR_het_ip_adres_is_incorrect_voorbeelden_van_goede_ip_adressen_zijn_ntrip_06_gps_nl_62_41_137_66), android.widget.Toast.LENGTH_LONG).show();
			}
			return;
		}
		dialog = melding.show();
	}

	@Override
	public void startActivity(Intent intent)
	{
		if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ACT_wachtscherm.class.getName()))
		{
			wachtvlagZetten(true);
		}
		super.startActivity(intent);
	}

	// ==== Kern end

	// ==== Meten: the receiver, corrections, measuring, shortcuts and stake-out

	// The connection settings ACT_verbinding_maken takes and returns, by the name of their extra;
	// kept in the preferences under "verbinding_" and that name.
	public static final String[] VERBINDING = {"verbindingsmethode", "ntrip_methode", "ip_adres", "poort", "gebruikersnaam", "wachtwoord", "datastromen", "gekozen_datastroom", "geschrevendatastroom", "datastroomkeus", "wifi_ip_adres", "wifi_poort", "bluetooth"};
	// The stream of the receiver (WiFi socket, Bluetooth socket or serial port) and the thread reading it.
	public volatile java.io.Closeable ontvanger, echolood, correctieSocket;
	public volatile java.io.OutputStream ontvangerUit;
	// The last GGA sentence of the receiver (sent on to the caster) and the deviations of its GST (dx|dy|dz).
	public volatile String laatsteGga = "", afwijkingen = "0|0|0", satellieten = "0";
	// The last depth of the echosounder in metres; NaN without one.
	public volatile double diepte = Double.NaN;
	// NTRIP through the maker's server: the answer of its time check and when it was asked last.
	public final ReplyState controle = new ReplyState();
	public volatile long vorigeControle;
	// The points of the arc, polyline and area being measured (x*y*z), the index of the polyline
	// and area records they make, and the last measured point (for a line).
	public final List<String> boogpunten = new ArrayList<>(), polylijnpunten = new ArrayList<>(), vlakpunten = new ArrayList<>();
	public int polylijnIndex = -1, vlakIndex = -1;
	public String laatstePunt;
	// The automatic survey: unit ("m" distance, "s" time), amount, type ("punt" or "polylijn") and
	// the place and time of its last point.
	public String automatischEenheid, automatischMeettype;
	public double automatischHoeveelheid;
	public double[] automatischVorige;
	// The maximum angle (degrees) a polyline's heading turns before it gets a point, the heading of
	// travel after its last point and the last position, with its ground point (the corner where
	// the heading turns), fix, deviations and status.
	public double automatischMaximaleHoek, automatischKoers = Double.NaN;
	public double[] automatischPositie;
	public String[] automatischHoekpunt;
	public long automatischVorigeTijd;
	public int automatischAantal;
	// The number of points when the stake-out list was made, and the way shown to the chosen point.
	public int uitzetAantal = -1;
	public TextView uitzetWeergave;
	// The types of the special button, in the order of its choice; the value label whose value
	// screen (request 33) was opened last.
	public static final String[] SPECIAAL = {"haakse lijn", "punt op lijn", "punt in verlengde", "opmerking", "blok"};
	public TextView gekozenWaarde;
	// The field of the quick buttons: "-", emptied by a quick button's long press.
	public TextView snelknopVeld;
	// The time between two samples of an averaged point, in milliseconds.
	public long middelingPeriode = 1000;
	// The semi-axes of WGS84, with which calculateCoordinates puts two positions in a plane.
	public static final double WGS84_A = 6.378137E06, WGS84_B = 6.3567523142E06;

	public void koppelenMeten()
	{
		TextView verborgen = new TextView(this);
		measureMode = editMode = measurementMode = drawMode = measureState = shortcutState = shortcutAssignMode = inputMode = shortcutMode = shortcutSetupMode = "1";
		mode = mode == null ? "1" : mode;
		measureModeView = measureLabel = editModeView = pendingActionView = measurementModeView = pendingMeasurementView = drawModeLabel = drawTypeLabel = measureStateView = geometryTypeView = verborgen;
		shortcutNumberView = shortcutNameView = selectedShortcutText = shortcutModeText = inputModeText = shortcutNameText = modeField = labelView = shortcutSourceText = selectedShortcutView = shortcutSetupModeView = shortcutSourceView = verborgen;
		shortcutVisibilityText = counterText = extraPanelFlag = verborgen;
		codeSpinner = layerSpinner = partSpinner = selectionSpinner = (Spinner) findViewById(R.id.CBX_HST_laag);
		polylineView = (TextView) findViewById(R.id.LBL_HST_polylijnpunten);
		areaPointsText = (TextView) findViewById(R.id.LBL_HST_vlakpunten);
		measurePanel = findViewById(R.id.LLT_HST_meetpaneel);
		extraPanel = startMeasuringButton = pauseMeasuringButton = autoMeasureTimeLabel = autoMeasureTimeValue = autoMeasureCountLabel = new View(this);
		autoMeasureCountValue = findViewById(R.id.LBL_HST_automatisch_aantal);
		measureTitle = (TextView) findViewById(R.id.LBL_HST_automatisch_titel);
		autoMeasureStatus = new TextView(this);
		stopMeasuringButton = findViewById(R.id.BTN_HST_automatisch_stoppen);
		stakeoutSpinner = (Spinner) findViewById(R.id.CBX_HST_uitzetpunt);
		uitzetWeergave = (TextView) findViewById(R.id.LBL_HST_uitzetten);
		stakedOutCoordinates = new ArrayList<>();
		findViewById(R.id.BTN_HST_meet).setOnClickListener(new app.listeners.MeetClickListener(this));
		findViewById(R.id.BTN_HST_lijn).setOnClickListener(new app.listeners.LineButtonListener(this));
		findViewById(R.id.BTN_HST_boog).setOnClickListener(new app.listeners.BoogClickListener(this));
		findViewById(R.id.BTN_HST_polylijn).setOnClickListener(new app.listeners.PolylineButtonListener(this));
		findViewById(R.id.BTN_HST_vlak).setOnClickListener(new app.listeners.PolygonModeClick(this));
		findViewById(R.id.BTN_HST_polylijn_leegmaken).setOnClickListener(new app.listeners.ClearPolylineListener(this));
		findViewById(R.id.BTN_HST_vlak_leegmaken).setOnClickListener(new app.listeners.ClearPointsListener(this));
		findViewById(R.id.BTN_HST_uitgezet).setOnClickListener(new app.listeners.MarkPointOffListener(this));
		stopMeasuringButton.setOnClickListener(new app.listeners.StopMeasuringClickListener(this));
		// the special constructions, their values, and the remark or block of a new point
		latitudeView = new TextView(this);
		longitudeView = new TextView(this);
		heightView = new TextView(this);
		specialTypes = SPECIAAL;
		specialState = blockMode = "1";
		specialTypeView = blockModeView = blockLabelView = verborgen;
		itemSpinner = codeSpinner;
		extensionMarkers = new ArrayList<>();
		specialPanel = findViewById(R.id.LLT_HST_speciaal);
		specialTypeSpinner = (Spinner) findViewById(R.id.CBX_HST_speciaal);
		specialTypeSpinner.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_spinner_item, SPECIAAL));
		stepView = (TextView) findViewById(R.id.LBL_HST_speciaal_stap);
		extensionInfoView = (TextView) findViewById(R.id.LBL_HST_speciaal_info);
		findViewById(R.id.BTN_HST_speciaal).setOnClickListener(new app.listeners.MainButtonClickListener(this));
		findViewById(R.id.BTN_HST_meet_opmerking).setOnClickListener(new app.listeners.RemarkButtonListener(this));
		findViewById(R.id.BTN_HST_meet_blok).setOnClickListener(new app.listeners.PlaceBlockListener(this));
		findViewById(R.id.BTN_HST_localisatiepunt).setOnClickListener(new app.listeners.LocationPointMeasureClickListener(this));
		findViewById(R.id.BTN_HST_meet_lagen).setOnClickListener(new app.listeners.ManagerModeClick(this));
		distanceField = waardeLabel(R.id.LBL_HST_haaks_afstand, new app.listeners.DistanceValueClickListener(this));
		angleValueView = waardeLabel(R.id.LBL_HST_haaks_hoek, new app.listeners.AngleEditListener(this));
		distanceView = waardeLabel(R.id.LBL_HST_op_lijn_afstand, new app.listeners.OpenValueEditClickListener(this));
		distanceValueView = waardeLabel(R.id.LBL_HST_verlengde_afstand, new app.listeners.DistanceEditListener(this));
		// the quick buttons: the bar, and for each its icon, its layer and what it does
		shortcutBar = findViewById(R.id.LLT_HST_snelknoppen);
		ImageView[] knoppen = new ImageView[10];
		TextView[] labels = new TextView[10];
		View.OnClickListener[] acties = {new app.listeners.ShortcutOneClickListener(this), new app.listeners.ShortcutButton2Listener(this), new app.listeners.ShortcutButton3Listener(this),
				new app.listeners.ShortcutFourClickListener(this), new app.listeners.Shortcut5ClickListener(this), new app.listeners.Shortcut6ClickListener(this), new app.listeners.ShortcutSevenClickListener(this),
				new app.listeners.ShortcutEightClickListener(this), new app.listeners.Shortcut9Listener(this), new app.listeners.ShortcutTenClickListener(this)};
		// a long press empties the quick button's field: its polyline and area start again
		View.OnClickListener[] wissers = {new app.listeners.Shortcut1ClearClickListener(this), new app.listeners.ClearShortcut2Listener(this), new app.listeners.Sneltoets3ClearClickListener(this),
				new app.listeners.ClearShortcut4Listener(this), new app.listeners.ClearSneltoets5ClickListener(this), new app.listeners.Sneltoets6ClearClickListener(this), new app.listeners.ClearShortcut7Click(this),
				new app.listeners.ClearShortcutClickListener(this), new app.listeners.Shortcut9ClearListener(this), new app.listeners.ClearShortcut10Listener(this)};
		snelknopVeld = new TextView(this);
		snelknopVeld.setText("-");
		shortcut1Text = shortcut2Text = shortcut3Field = shortcut4View = shortcut5Field = shortcut6View = shortcut7Field = shortcut8View = shortcut9Input = shortcut10View = snelknopVeld;
		for (int i = 0; i < 10; i++)
		{
			knoppen[i] = (ImageView) findViewById(getResources().getIdentifier("IBN_HST_snelknop" + (i + 1), "id", getPackageName()));
			labels[i] = (TextView) findViewById(getResources().getIdentifier("LBL_HST_snelknop" + (i + 1), "id", getPackageName()));
			knoppen[i].setOnClickListener(acties[i]);
			View.OnClickListener wisser = wissers[i];
			knoppen[i].setOnLongClickListener(v -> {
				wisser.onClick(v);
				return true;
			});
		}
		shortcutButton1 = knoppen[0]; shortcutButton2 = knoppen[1]; shortcutButton3 = knoppen[2]; shortcutButton4 = knoppen[3]; shortcutButton5 = knoppen[4];
		shortcutButton6 = knoppen[5]; shortcutButton7 = knoppen[6]; shortcutButton8 = knoppen[7]; shortcutButton9 = knoppen[8]; shortcutButton10 = knoppen[9];
		shortcutLabel1 = labels[0]; shortcutLabel2 = labels[1]; shortcutLabel3 = labels[2]; shortcutLabel4 = labels[3]; shortcutLabel5 = labels[4];
		shortcutLabel6 = labels[5]; shortcutLabel7 = labels[6]; shortcutLabel8 = labels[7]; shortcutLabel9 = labels[8]; shortcutLabel10 = labels[9];
		shortcutValueText1 = shortcutValueText2 = shortcutValueText3 = shortcutValueText4 = shortcutValueText5 = shortcutValueText6 = shortcutValueText7 = shortcutValueText8 = shortcutValueText9 = shortcutValueText10 = verborgen;
		new app.listeners.ShortcutRefresher(this).run();
		lagenKiezen();
	}

	public boolean menuMeten(int id)
	{
		Intent intent;
		if (id == R.id.MNI_HST_verbinding)
		{
			logEvent("Hoofdscherm: verbinding maken");
			intent = new Intent(getApplicationContext(), ACT_verbinding_maken.class);
			for (String sleutel : VERBINDING)
			{
				intent.putExtra(sleutel, preferences.getString("verbinding_" + sleutel, sleutel.equals("verbindingsmethode") ? "bluetooth" : sleutel.equals("ntrip_methode") ? "antenne" : sleutel.equals("datastroomkeus") ? "kiezen" : ""));
			}
			intent.putExtra("land", country).putExtra("applicatie", getPackageName()).putExtra("mapuri", preferences.getString("mapuri", "")).putExtra("advertentie", advertisement);
			startActivityForResult(intent, RC_VERBINDING);
		}
		else if (id == R.id.MNI_HST_echolood)
		{
			logEvent("Hoofdscherm: echolood");
			startActivityForResult(new Intent(getApplicationContext(), ACT_verbinding_echosounder.class), RC_ECHOLOOD);
		}
		else if (id == R.id.MNI_HST_automatisch)
		{
			logEvent("Hoofdscherm: automatisch landmeten");
			intent = new Intent(getApplicationContext(), ACT_automatisch_landmeten.class);
			intent.putExtra("eenheid", preferences.getString("automatisch_eenheid", "m")).putExtra("hoeveelheid", preferences.getString("automatisch_hoeveelheid", "1"));
			intent.putExtra("maximale_hoek", preferences.getString("automatisch_maximale_hoek", "10")).putExtra("meettype", preferences.getString("automatisch_meettype", "punt"));
			startActivityForResult(intent, RC_AUTOMATISCH);
		}
		else
		{
			return false;
		}
		return true;
	}

	public boolean resultaatMeten(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != RC_VERBINDING && requestCode != RC_ECHOLOOD && requestCode != RC_AUTOMATISCH && requestCode != RC_WAARDE_SPECIAAL && (requestCode != RC_WAARDE || gekozenWaarde == null))
		{
			return false;
		}
		if (resultCode != RESULT_OK)
		{
			return true;
		}
		if (requestCode == RC_WAARDE)
		{
			gekozenWaarde.setText(data.getStringExtra("waarde"));
			gekozenWaarde = null;
			return true;
		}
		if (requestCode == RC_WAARDE_SPECIAAL)
		{
			puntInVerlengde(data.getStringExtra("waarde"));
			return true;
		}
		preferencesEditor = preferences.edit();
		if (requestCode == RC_VERBINDING)
		{
			for (String sleutel : VERBINDING)
			{
				preferencesEditor.putString("verbinding_" + sleutel, data.getStringExtra(sleutel) == null ? "" : data.getStringExtra(sleutel));
			}
			preferencesEditor.apply();
			ontvangerVerbinden();
		}
		else if (requestCode == RC_ECHOLOOD)
		{
			preferencesEditor.putString("echosounder", data.getStringExtra("echosounder")).putString("echosounder_format", data.getStringExtra("format")).apply();
			try
			{
				if (echolood != null)
				{
					echolood.close();
				}
			}
			catch (Exception e)
			{
				// already closed
			}
			new Thread(() -> bluetoothLezen(data.getStringExtra("echosounder"), false)).start();
		}
		else
		{
			for (String sleutel : new String[]{"eenheid", "hoeveelheid", "maximale_hoek", "meettype"})
			{
				preferencesEditor.putString("automatisch_" + sleutel, data.getStringExtra(sleutel));
			}
			preferencesEditor.apply();
			// the automatic survey measures, so it starts behind the same check as a point
			if (prepareMeasurement(10) != 0)
			{
				automatischStarten(data.getStringExtra("eenheid"), data.getStringExtra("hoeveelheid"), data.getStringExtra("meettype"));
			}
		}
		return true;
	}

	/** A connection setting as ACT_verbinding_maken last returned it. */
	public String verbinding(String sleutel)
	{
		return preferences.getString("verbinding_" + sleutel, "");
	}

	/**
	 * Connects to the receiver by the chosen method (WiFi address, Bluetooth device, internal RTK
	 * module) and, for NTRIP through the phone, to the caster, whose corrections go to the receiver.
	 */
	public void ontvangerVerbinden()
	{
		ontvangerSluiten();
		stopCorrections();
		connectionType = verbinding("verbindingsmethode");
		bluetoothDevice = verbinding("bluetooth");
		// through the maker's server the receiver (but over WiFi) is connected by RtkResponseHandler once the server gives a caster
		boolean server = verbinding("ntrip_methode").equals("server");
		if (connectionType.equals("wifi"))
		{
			new Thread(() -> {
				java.net.Socket socket = new java.net.Socket();
				try
				{
					socket.connect(new java.net.InetSocketAddress(verbinding("wifi_ip_adres"), Integer.parseInt(verbinding("wifi_poort"))), 10000);
					ontvanger = socket;
					ontvangerUit = socket.getOutputStream();
					nmeaLezen(socket.getInputStream(), socket);
				}
				catch (Exception e)
				{
					// a connection that is closed or replaced ends quietly
					if (!socket.isConnected())
					{
						runOnUiThread(() -> verbindingsfoutTonen(e, true));
					}
				}
			}).start();
		}
		else if (connectionType.equals("bluetooth") && !server)
		{
			connectBluetooth(bluetoothDevice);
		}
		else if (connectionType.equals("rtkmodule") && !server)
		{
			openSerialPort("/dev/ttyMT1", 115200, 0);
		}
		if (server)
		{
			serverCorrectiesVragen();
		}
		else if (verbinding("ntrip_methode").equals("telefoon") && verbinding("ip_adres").length() > 0)
		{
			correctionHost = verbinding("ip_adres");
			correctionPort = verbinding("poort");
			correctionMountPoint = verbinding("datastroomkeus").equals("kiezen") ? verbinding("gekozen_datastroom") : verbinding("geschrevendatastroom");
			correctionUser = verbinding("gebruikersnaam");
			correctionPassword = verbinding("wachtwoord");
			correctionErrorCount = 0;
			correctionActive = true;
			correctionThread = new Thread(new CorrectionWorker());
			correctionThread.start();
		}
	}

	@Override
	public void onDestroy()
	{
		if (averageTimer != null)
		{
			averageTimer.cancel();
			averagingActive = false;
		}
		ontvangerSluiten();
		stopCorrections();
		try
		{
			if (echolood != null)
			{
				echolood.close();
			}
		}
		catch (Exception e)
		{
			// already closed
		}
		echolood = null;
		super.onDestroy();
	}

	public void ontvangerSluiten()
	{
		try
		{
			if (ontvanger != null)
			{
				ontvanger.close();
			}
		}
		catch (Exception e)
		{
			// already closed
		}
		try
		{
			if (ontvangerUit != null)
			{
				ontvangerUit.close();
			}
		}
		catch (Exception e)
		{
			// already closed
		}
		ontvanger = null;
		ontvangerUit = null;
	}

	/** Reads a paired Bluetooth device (serial port profile): the receiver, or the echosounder. */
	public void bluetoothLezen(String naam, boolean isOntvanger)
	{
		try
		{
			for (android.bluetooth.BluetoothDevice apparaat : android.bluetooth.BluetoothAdapter.getDefaultAdapter().getBondedDevices())
			{
				if (naam != null && naam.equals(apparaat.getName()))
				{
					android.bluetooth.BluetoothSocket socket = apparaat.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
					try
					{
						socket.connect();
					}
					catch (java.io.IOException e)
					{
						// a device that is off or out of reach: told as a WiFi receiver that can't be reached
						runOnUiThread(() -> dialog = new AlertDialog.Builder(this).setTitle(R.string.STR_waarschuwing).setMessage(getString(R.string.STR_mtn_bluetooth_niet_bereikbaar, naam))
								.setPositiveButton(R.string.STR_ok, app.listeners.DialogOkListener.INSTANCE).show());
						try
						{
							socket.close();
						}
						catch (java.io.IOException f)
						{
							// already closed
						}
						throw e;
					}
					if (isOntvanger)
					{
						ontvanger = socket;
						ontvangerUit = socket.getOutputStream();
						nmeaLezen(socket.getInputStream(), socket);
					}
					else
					{
						echolood = socket;
						try
						{
							nmeaLezen(socket.getInputStream(), socket);
						}
						finally
						{
							// a depth that no longer comes is no longer used (after the lines read before the end)
							runOnUiThread(() -> diepte = echolood == socket ? Double.NaN : diepte);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), e.getStackTrace(), "HST-bluetoothLezen", String.valueOf(isOntvanger), "");
		}
	}

	/** Reads the lines of a receiver or echosounder until its stream is closed or replaced. */
	public void nmeaLezen(InputStream invoer, java.io.Closeable bron) throws java.io.IOException
	{
		BufferedReader lezer = new BufferedReader(new java.io.InputStreamReader(invoer, java.nio.charset.StandardCharsets.US_ASCII));
		for (String regel = lezer.readLine(); regel != null && (bron == ontvanger || bron == echolood); regel = lezer.readLine())
		{
			final String zin = regel.trim();
			runOnUiThread(() -> {
				try
				{
					nmeaVerwerken(zin);
				}
				catch (Exception e)
				{
					reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), e.getStackTrace(), "HST-nmeaVerwerken", zin, "");
				}
			});
		}
	}

	/**
	 * Takes one line of the receiver: a GGA sentence (with a right checksum) gives the position,
	 * its fix and the time of the last position; GST the deviations. A line of numbers is the
	 * echosounder's (old SonarMite format: id depth ...).
	 */
	public void nmeaVerwerken(String zin)
	{
		if (!zin.startsWith("$"))
		{
			String[] getallen = zin.split("\\s+");
			if (getallen.length >= 8)
			{
				diepte = Double.parseDouble(getallen[1]);
			}
			return;
		}
		int ster = zin.indexOf('*');
		int som = 0;
		for (int i = 1; i < ster; i++)
		{
			som ^= zin.charAt(i);
		}
		if (ster < 0 || !String.format("%02X", som).equalsIgnoreCase(zin.substring(ster + 1)))
		{
			return;
		}
		String[] v = zin.substring(0, ster).split(",", -1);
		if (v[0].endsWith("GST") && v.length > 8)
		{
			afwijkingen = v[6] + "|" + v[7] + "|" + v[8];
		}
		if (!v[0].endsWith("GGA") || v.length < 12 || v[2].length() < 4 || v[6].equals("0"))
		{
			return;
		}
		double breedte = (Integer.parseInt(v[2].substring(0, 2)) + Double.parseDouble(v[2].substring(2)) / 60) * (v[3].equals("S") ? -1 : 1);
		double lengte = (Integer.parseInt(v[4].substring(0, 3)) + Double.parseDouble(v[4].substring(3)) / 60) * (v[5].equals("W") ? -1 : 1);
		double hoogte = Double.parseDouble(v[9]) + (v[11].length() > 0 ? Double.parseDouble(v[11]) : 0);
		laatsteGga = zin;
		fixQuality = v[6];
		satellieten = v[7];
		rtkConnected = fixQuality.equals("4");
		lastPositionTime = lastPositionMillis = android.os.SystemClock.elapsedRealtime();
		String b = String.format(java.util.Locale.US, "%.9f", breedte), l = String.format(java.util.Locale.US, "%.9f", lengte), h = String.format(java.util.Locale.US, "%.4f", hoogte);
		positieTonen(b, l, h);
		if (latitudeView != null && longitudeView != null && heightView != null)
		{
			latitudeView.setText(b);
			longitudeView.setText(l);
			heightView.setText(h);
		}
		int[] teksten = {R.string.STR_mtn_geen_fix, R.string.STR_mtn_autonoom, R.string.STR_mtn_dgps, R.string.STR_mtn_dgps, R.string.STR_mtn_rtk_fixed, R.string.STR_mtn_rtk_float};
		int fix = Integer.parseInt(fixQuality);
		statusText = getString(fix < teksten.length ? teksten[fix] : R.string.STR_mtn_autonoom) + " (" + satellieten + ")";
		new app.listeners.StatusTextRefreshRunnable(this).run();
		lagenKiezen();
		uitzettenTonen();
		automatischMeten();
	}

	/**
	 * The corrections of the caster (NTRIP through the phone): asks the mountpoint with the user's
	 * name and password, sends the receiver's GGA every 10 s and hands what comes to the receiver.
	 * A refusal (a wrong password) or a lost connection gives the app's message.
	 */
	public void correctiesOntvangen()
	{
		java.net.Socket socket = new java.net.Socket();
		try
		{
			correctieSocket = socket;
			socket.connect(new java.net.InetSocketAddress(correctionHost, Integer.parseInt(correctionPort)), 10000);
			socket.setSoTimeout(20000);
			InputStream in = socket.getInputStream();
			java.io.OutputStream uit = socket.getOutputStream();
			uit.write(("GET /" + correctionMountPoint + " HTTP/1.1\r\nHost: " + correctionHost + "\r\nNtrip-Version: Ntrip/2.0\r\nUser-Agent: NTRIP Fieldkit Surveyor/20121216\r\nAuthorization: Basic "
					+ android.util.Base64.encodeToString((correctionUser + ":" + correctionPassword).getBytes(), android.util.Base64.NO_WRAP) + "\r\nConnection: close\r\n\r\n").getBytes());
			String status = regelLezen(in);
			if (!status.startsWith("ICY 200") && !status.contains(" 200"))
			{
				throw new java.io.IOException(status);
			}
			for (String kop = status.startsWith("ICY") ? "" : regelLezen(in); kop.length() > 0; kop = regelLezen(in))
			{
				// the headers of the answer
			}
			correctionsActive = true;
			byte[] buffer = new byte[4096];
			long vorigeGga = -1;
			for (int n = in.read(buffer); n != -1 && correctionActive; n = in.read(buffer))
			{
				lastCorrectionTime = android.os.SystemClock.elapsedRealtime();
				if (ontvangerUit != null)
				{
					ontvangerUit.write(buffer, 0, n);
				}
				if (verbinding("ntrip_methode").equals("server") && lastCorrectionTime - vorigeControle > 60000)
				{
					vorigeControle = lastCorrectionTime;
					new Thread(this::serverControleren).start();
				}
				if (laatsteGga.length() > 0 && (vorigeGga < 0 || lastCorrectionTime - vorigeGga > 10000))
				{
					uit.write((laatsteGga + "\r\n").getBytes());
					vorigeGga = lastCorrectionTime;
				}
			}
		}
		catch (Exception e)
		{
			correctionErrorCount++;
			if (correctionActive)
			{
				runOnUiThread(() -> verbindingsfoutTonen(e, false));
			}
		}
		finally
		{
			correctionsActive = false;
			try
			{
				socket.close();
			}
			catch (Exception e)
			{
				// already closed
			}
		}
		if (correctionActive)
		{
			runOnUiThread(() -> android.widget.Toast.makeText(getApplicationContext(), getString(R.string.STR_there_is_no_connection_with_the_RTK_correction_network), android.widget.Toast.LENGTH_LONG).show());
		}
	}

	/**
	 * NTRIP through the maker's server (paid with credits): asks the web server for a caster for the
	 * account; RtkResponseHandler takes its answer ("1" the caster, "4" not enough coins, "5" a
	 * notice). Without an answer the app asks for an internet connection.
	 */
	public void serverCorrectiesVragen()
	{
		creditsText = creditCountView;
		questionLauncher.activity = questionLauncher.host = questionLauncher.outer = this;
		new Thread(() -> {
			String antwoord = serverVragen("nls/rtk.php");
			runOnUiThread(() -> {
				if (antwoord == null)
				{
					verbindingsfoutTonen(new java.net.NoRouteToHostException(), false);
					return;
				}
				questionLauncher.response = antwoord;
				new app.listeners.RtkResponseHandler(questionLauncher).run();
			});
		}).start();
	}

	/** While the server's corrections come, it is asked each minute whether their time runs on (StatusCheckRunnable). */
	public void serverControleren()
	{
		String antwoord = serverVragen("nls/rtkc.php");
		if (antwoord != null)
		{
			ReplyState.code = antwoord.split("\\|")[0];
			controle.host = controle.outer = this;
			runOnUiThread(new app.listeners.StatusCheckRunnable(controle));
		}
	}

	/** The web server's answer to a script of the correction service for the account, without its tags; null without one. */
	public String serverVragen(String script)
	{
		try
		{
			String adres = cFNTwebadreslic() + script + "?ec=" + app.listeners.BelgianGridConverter.textToEncoded(getApplicationContext(), accountName.toLowerCase(), "krediet 1")
					+ "&wc=" + app.listeners.BelgianGridConverter.textToEncoded(getApplicationContext(), userPassword, "krediet 2") + "&sf=" + getString(R.string.STR_softwareafkorting)
					+ "&hw=" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			try (BufferedReader lezer = new BufferedReader(new java.io.InputStreamReader(new URL(adres).openConnection().getInputStream())))
			{
				StringBuilder tekst = new StringBuilder();
				for (String regel; (regel = lezer.readLine()) != null; )
				{
					tekst.append(regel);
				}
				return tekst.toString().replaceAll("<!DOCTYPE html>|</?(html|head|body)>", "");
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** A line of the caster's answer, read a byte at a time so that no corrections are read ahead. */
	public static String regelLezen(InputStream in) throws java.io.IOException
	{
		StringBuilder regel = new StringBuilder();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read())
		{
			if (c != '\r')
			{
				regel.append((char) c);
			}
		}
		return regel.toString();
	}

	/** The layers to measure into (the layer names, or "0" without layers) in the layer choice. */
	public void lagenKiezen()
	{
		String[] namen = laagnamen().split("&");
		android.widget.SpinnerAdapter huidig = codeSpinner.getAdapter();
		if (huidig == null || huidig.getCount() != namen.length || !huidig.getItem(namen.length - 1).equals(namen[namen.length - 1]))
		{
			codeSpinner.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_spinner_item, namen));
		}
	}

	/**
	 * The ground position now, as x*y*z (latitude, longitude, height less the antenna height and,
	 * with an echosounder, less the depth); null without a position.
	 */
	public String grondpunt()
	{
		if (positieBreedte.length() < 1)
		{
			return null;
		}
		double hoogte = Double.parseDouble(positieHoogte) - Double.parseDouble(instellingen.get("antennehoogte")) / eenheidsfactor(instellingen.get("meeteenheden"));
		if (!Double.isNaN(diepte))
		{
			hoogte -= diepte;
		}
		return positieBreedte + "*" + positieLengte + "*" + String.format(java.util.Locale.US, "%.4f", hoogte);
	}

	/** Measures a point into a layer: a point record with the number of the number field, when the position has the accepted accuracy; true when stored. */
	public boolean meetPunt(String laag)
	{
		String punt = grondpunt();
		boolean genomen = punt != null && nauwkeurigGenoeg();
		if (genomen)
		{
			puntToevoegen(laag, punt);
		}
		return genomen;
	}

	/**
	 * The accepted accuracy of the settings (afwijkingsgeldigheid): by fix type, the least fix
	 * taken (RTK: RTK fixed; Float: also RTK float; DGPS: also DGPS; SPS: any fix), or by distance,
	 * the deviations X, Y and Z of the receiver (GST) each at most the maximum deviation. A position
	 * without it is refused with the app's message.
	 */
	public boolean nauwkeurigGenoeg()
	{
		return nauwkeurigGenoeg(fixQuality, afwijkingen, statusText);
	}

	/** The accepted accuracy of a position with its fix quality, deviations (x|y|z) and status text. */
	public boolean nauwkeurigGenoeg(String fixQuality, String afwijkingen, String statusText)
	{
		String fixtype = instellingen.get("fixtype");
		if (instellingen.get("afwijkingsgeldigheid").equals("fixtype"))
		{
			String genomen = fixtype.equals("RTK") ? "4" : fixtype.equals("Float") ? "45" : fixtype.equals("DGPS") ? "4523" : "45231";
			if (fixQuality == null || fixQuality.length() != 1 || !genomen.contains(fixQuality))
			{
				android.widget.Toast.makeText(getApplicationContext(), getString(R.string.STR_mtn_fix_niet_geaccepteerd, statusText, fixtype), android.widget.Toast.LENGTH_LONG).show();
				return false;
			}
			return true;
		}
		double maximum = getal(instellingen.get("max_afwijking"), true);
		for (String afwijking : afwijkingen.split("\\|"))
		{
			if (Double.parseDouble(afwijking) > maximum)
			{
				android.widget.Toast.makeText(getApplicationContext(), getString(R.string.STR_mtn_afwijking_te_groot, afwijkingen.replace("|", " "), instellingen.get("max_afwijking")), android.widget.Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}

	/** Adds a point x*y*z to a layer: a point record with the number of the number field. */
	public void puntToevoegen(String laag, String punt)
	{
		String nummer = pointNumberView.getText().toString();
		String aio = fixQuality + "^" + satellieten + "^" + instellingen.get("antennehoogte") + "^" + new java.text.SimpleDateFormat("yyyy-MM-dd^HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
		pointRecords.add(nummer + "|" + laag + "|" + punt.replace("*", "|") + "|" + afwijkingen + "|punt|" + aio + "|-|||");
		pointNumberView.setText(nummer.matches("\\d+") ? String.valueOf(Long.parseLong(nummer) + 1) : nummer + "1");
		laatstePunt = punt;
		kaartVernieuwen();
	}

	/** Measures a point and connects it with a line to the point measured before it. */
	public void meetLijn(String laag)
	{
		String vorige = laatstePunt;
		meetPunt(laag);
		if (vorige != null && laatstePunt != null && !vorige.equals(laatstePunt))
		{
			lineRecords.add(laag + "|" + vorige.replace("*", "|") + "|" + laatstePunt.replace("*", "|") + "|||");
			kaartVernieuwen();
		}
	}

	/** Adds the position, with the accepted accuracy, to the arc; the third point (begin, point on the arc, end) makes it. */
	public void meetBoog(String laag)
	{
		String punt = grondpunt();
		if (punt == null || !nauwkeurigGenoeg())
		{
			return;
		}
		boogpunten.add(punt);
		if (boogpunten.size() == 3)
		{
			arcRecords.add(laag + "|" + String.join("|", boogpunten).replace("*", "|") + "|||");
			boogpunten.clear();
			kaartVernieuwen();
		}
	}

	/** Adds the position to the polyline (true) or area (false) being measured, and its record. */
	public void meetVorm(String laag, boolean polylijn)
	{
		meetVorm(laag, polylijn, new String[]{grondpunt(), fixQuality, afwijkingen, statusText});
	}

	/**
	 * Adds a position {ground point x*y*z, fix quality, deviations, status}, with the accepted
	 * accuracy, to the polyline (true) or area (false), and its record; true when stored.
	 */
	public boolean meetVorm(String laag, boolean polylijn, String[] positie)
	{
		List<String> punten = polylijn ? polylijnpunten : vlakpunten;
		List<String> records = polylijn ? polylineEntries : polygonRecords;
		String punt = positie[0];
		if (punt == null || !nauwkeurigGenoeg(positie[1], positie[2], positie[3]))
		{
			return false;
		}
		punten.add(punt);
		(polylijn ? polylineView : areaPointsText).setText(String.valueOf(punten.size()));
		if (punten.size() < (polylijn ? 2 : 3))
		{
			return true;
		}
		String record = laag + "|" + String.join("^", punten) + "|||";
		int index = polylijn ? polylijnIndex : vlakIndex;
		if (index < 0 || index >= records.size())
		{
			records.add(record);
			index = records.size() - 1;
		}
		else
		{
			records.set(index, record);
		}
		if (polylijn)
		{
			polylijnIndex = index;
		}
		else
		{
			vlakIndex = index;
		}
		kaartVernieuwen();
		return true;
	}

	/** Starts the automatic survey: a point or polyline point every amount of metres or seconds. */
	public void automatischStarten(String eenheid, String hoeveelheid, String meettype)
	{
		automatischEenheid = eenheid;
		automatischHoeveelheid = Double.parseDouble(hoeveelheid);
		automatischMeettype = meettype;
		automatischMaximaleHoek = Double.parseDouble(preferences.getString("automatisch_maximale_hoek", "10"));
		automatischKoers = Double.NaN;
		automatischVorige = automatischPositie = null;
		automatischHoekpunt = null;
		automatischAantal = 0;
		polylijnpunten.clear();
		polylijnIndex = -1;
		autoMeasureStatus.setText("aan");
		measureTitle.setText(R.string.STR_mtn_automatisch_meten);
		measurePanel.setVisibility(View.GONE);
		stopMeasuringButton.setVisibility(View.VISIBLE);
		autoMeasureCountValue.setVisibility(View.VISIBLE);
	}

	/**
	 * On each position during the automatic survey: measures once the distance or time is reached,
	 * and a polyline also where its heading turns past the maximum angle from the heading after its
	 * last point: there its point is the corner, the last position before the turn, judged by its
	 * own fix and deviations. The count is of what was stored.
	 */
	public void automatischMeten()
	{
		if (!"aan".equals(autoMeasureStatus.getText().toString()))
		{
			return;
		}
		double[] nu = {Double.parseDouble(positieBreedte), Double.parseDouble(positieLengte)};
		long tijd = android.os.SystemClock.elapsedRealtime();
		boolean bocht = false;
		String[] hoekpunt = automatischHoekpunt;
		automatischHoekpunt = new String[]{grondpunt(), fixQuality, afwijkingen, statusText};
		if (automatischPositie != null && afstand(automatischPositie, nu) > 0)
		{
			double[] d = noordOost(automatischPositie, nu);
			double koers = Math.toDegrees(Math.atan2(d[1], d[0]));
			bocht = automatischMeettype.equals("polylijn") && Math.abs(Math.IEEEremainder(koers - automatischKoers, 360)) > automatischMaximaleHoek;
			automatischKoers = Double.isNaN(automatischKoers) ? koers : automatischKoers;
		}
		double[] hoek = automatischPositie;
		automatischPositie = nu;
		if (automatischVorige != null && !bocht && (automatischEenheid.equals("s") ? (tijd - automatischVorigeTijd) / 1000.0 : afstand(automatischVorige, nu)) < automatischHoeveelheid)
		{
			return;
		}
		automatischVorige = bocht ? hoek : nu;
		automatischKoers = Double.NaN;
		automatischVorigeTijd = tijd;
		String laag = codeSpinner.getSelectedItem().toString();
		if (automatischMeettype.equals("polylijn") ? meetVorm(laag, true, bocht ? hoekpunt : automatischHoekpunt) : meetPunt(laag))
		{
			((TextView) autoMeasureCountValue).setText(String.valueOf(++automatischAantal));
		}
	}

	/** The distance in metres between two latitude/longitude positions (on the ellipsoid, as noordOost). */
	public static double afstand(double[] a, double[] b)
	{
		double[] d = noordOost(a, b);
		return Math.hypot(d[0], d[1]);
	}

	/**
	 * North and east in metres from position a to b (latitude, longitude) on the WGS84 ellipsoid,
	 * in the plane in which inVlak puts two positions around their middle longitude: the meridian
	 * arc between them, and the longitude difference along the mean of their parallels.
	 */
	public static double[] noordOost(double[] a, double[] b)
	{
		return new double[]{HLP_BER_geonometrie.cFNTbooglengteelipsebepalen(WGS84_A, WGS84_B, b[0]) - HLP_BER_geonometrie.cFNTbooglengteelipsebepalen(WGS84_A, WGS84_B, a[0]),
				(b[1] - a[1]) * (HLP_BER_geonometrie.cFNTstraalelipsebepalen(WGS84_A, WGS84_B, a[0]) + HLP_BER_geonometrie.cFNTstraalelipsebepalen(WGS84_A, WGS84_B, b[0])) * Math.PI / 360};
	}

	/** Shows the way to the point chosen to stake out: north, east and distance in metres. */
	public void uitzettenTonen()
	{
		if (stakeoutLayer == null && map != null)
		{
			stakeoutLayer = new ClusterManager<>(this, map);
		}
		if (uitzetAantal != pointRecords.size())
		{
			updateStakeoutList();
		}
		if (stakeoutSpinner.getSelectedItem() == null || positieBreedte.length() < 1)
		{
			return;
		}
		String[] p = stakeoutSpinner.getSelectedItem().toString().split("\\|");
		double[] nu = {Double.parseDouble(positieBreedte), Double.parseDouble(positieLengte)}, doel = {Double.parseDouble(p[2]), Double.parseDouble(p[3])};
		double[] d = noordOost(nu, doel);
		uitzetWeergave.setText(String.format(java.util.Locale.US, "%s  N %.3f  E %.3f  %.3f m", p[0], d[0], d[1], Math.hypot(d[0], d[1])));
	}

	/** A choice of point records (the stake-out's), each shown in a row as the point list shows it (puntRij). */
	public android.widget.ArrayAdapter<String> puntenKeuze(List<String> records)
	{
		return new android.widget.ArrayAdapter<String>(this, R.layout.hlp_apl_rij, R.id.LBL_RIJ_APL_puntnummer, records) {
			@Override
			public View getView(int i, View rij, android.view.ViewGroup lijst)
			{
				return puntRij(getItem(i), super.getView(i, rij, lijst));
			}

			@Override
			public View getDropDownView(int i, View rij, android.view.ViewGroup lijst)
			{
				return puntRij(getItem(i), super.getDropDownView(i, rij, lijst));
			}
		};
	}

	/** A point record in a row of the point list (hlp_apl_rij) as that list shows it: number, x, y and z in the chosen system, and the code with the code method. */
	public View puntRij(String record, View rij)
	{
		String[] p = velden(record);
		double[] c = naarStelsel(p);
		java.text.DecimalFormat df = new java.text.DecimalFormat("####0.000", new java.text.DecimalFormatSymbols(java.util.Locale.getDefault()));
		((TextView) rij.findViewById(R.id.LBL_RIJ_APL_puntnummer)).setText(p[0]);
		((TextView) rij.findViewById(R.id.LBL_RIJ_APL_x)).setText(df.format(c[0]));
		((TextView) rij.findViewById(R.id.LBL_RIJ_APL_y)).setText(df.format(c[1]));
		((TextView) rij.findViewById(R.id.LBL_RIJ_APL_z)).setText(df.format(c[2]));
		((TextView) rij.findViewById(R.id.LBL_RIJ_APL_code)).setText(p[1]);
		rij.findViewById(R.id.LBL_RIJ_APL_code).setVisibility(gisMethodView.getText().toString().equals("code") ? View.VISIBLE : View.GONE);
		return rij;
	}

	/**
	 * An averaged point (the localisation point): a sample of the ground position each period; after
	 * 21 SampleAverageTask stops and their average becomes a point of the layer.
	 */
	public void middelingStarten(String laag)
	{
		if (averagingActive || grondpunt() == null)
		{
			return;
		}
		ensureLayer(laag, laag + "|7|Continuous|By Default||aan");
		samples = new ArrayList<>();
		averageTickCount = 0;
		averagingActive = true;
		AveragingTask middeling = new AveragingTask() {
			@Override
			public void onAveragingFinished()
			{
				puntToevoegen(laag, String.format(java.util.Locale.US, "%.9f*%.9f*%.4f", averageX, averageY, averageZ));
			}
		};
		averageTimer = new Timer();
		averageTimer.schedule(new java.util.TimerTask() {
			@Override
			public void run()
			{
				String punt = grondpunt();
				if (punt != null)
				{
					samples.add(punt.replace("*", "|"));
				}
				new app.listeners.SampleAverageTask(middeling).run();
			}
		}, 0, middelingPeriode);
	}

	/** After a quick button: an emptied field (a long press) ends the polyline and area being measured. */
	public void snelknopBijwerken()
	{
		if (snelknopVeld.getText().length() < 1)
		{
			polylijnpunten.clear();
			polylijnIndex = -1;
			polylineView.setText("");
			finishMeasurement();
			snelknopVeld.setText("-");
		}
	}

	/** A value label of the special constructions: its value screen's result (request 33) comes back into it. */
	public TextView waardeLabel(int id, View.OnClickListener bewerken)
	{
		TextView label = (TextView) findViewById(id);
		label.setOnClickListener(v -> {
			gekozenWaarde = label;
			bewerken.onClick(v);
		});
		return label;
	}

	/** The number of a value label (or a value screen's value), in metres when it is a distance in the chosen units. */
	public double getal(CharSequence waarde, boolean afstand)
	{
		return Double.parseDouble(waarde.toString().replace(",", ".")) / (afstand ? eenheidsfactor(instellingen.get("meeteenheden")) : 1);
	}

	/**
	 * A position of the special button ("n~latitude~longitude~height") in the plane in which
	 * calculateCoordinates works around the longitude lm: {x, y, height of the ground}.
	 */
	public double[] inVlak(String positie, double lm)
	{
		String[] v = positie.split("~", -1);
		double breedte = Double.parseDouble(v[1]);
		return new double[]{(Double.parseDouble(v[2]) - lm) * HLP_BER_geonometrie.cFNTstraalelipsebepalen(WGS84_A, WGS84_B, breedte) * 2 * Math.PI / 360,
				HLP_BER_geonometrie.cFNTbooglengteelipsebepalen(WGS84_A, WGS84_B, breedte), (v[3].length() > 0 ? Double.parseDouble(v[3]) : 0) - getal(instellingen.get("antennehoogte"), true)};
	}

	/** A point of that plane as x*y*z (latitude, longitude, height). */
	public static String uitVlak(double x, double y, double hoogte, double lm)
	{
		double breedte = HLP_BER_geonometrie.cFNThoekelipsebepalen(WGS84_A, WGS84_B, y);
		double lengte = x * 360 / (HLP_BER_geonometrie.cFNTstraalelipsebepalen(WGS84_A, WGS84_B, breedte) * 2 * Math.PI) + lm;
		return String.format(java.util.Locale.US, "%.9f*%.9f*%.4f", breedte, lengte, hoogte);
	}

	/**
	 * The two taps of a construction on the line through two positions: the first keeps the
	 * position, the second gives {first, second} ("n~latitude~longitude~height") and starts again.
	 */
	public String[] tweePosities(String soort)
	{
		String[] info = extensionInfoView.getText().toString().split("\\|");
		String positie = latitudeView.getText() + "~" + longitudeView.getText() + "~" + heightView.getText();
		if (latitudeView.getText().length() < 1 || longitudeView.getText().length() < 1)
		{
			return null;
		}
		if (!info[0].equals(soort))
		{
			extensionInfoView.setText(soort + "|1~" + positie + "|e");
			return null;
		}
		resetSpecial(0);
		return new String[]{info[1], "2~" + positie};
	}

	/** The middle longitude of two positions, around which they are put in a plane. */
	public static double lengteMidden(String[] posities)
	{
		return (Double.parseDouble(posities[0].split("~")[2]) + Double.parseDouble(posities[1].split("~")[2])) / 2;
	}

	/**
	 * Square line: from the second position a line of the distance at the angle (counter-clockwise
	 * from the direction first to second position; 90 is square to the left), with its end point.
	 */
	public void haakseLijn(String laag)
	{
		String[] p = tweePosities("haakse lijn");
		if (p == null)
		{
			return;
		}
		double lm = lengteMidden(p);
		double[] a = inVlak(p[0], lm), b = inVlak(p[1], lm);
		double richting = HLP_BER_geonometrie.cFNThoektussentweepuntenbepalen(a[0], a[1], b[0], b[1]) + Math.toRadians(getal(angleValueView.getText(), false));
		double[] e = HLP_BER_geonometrie.getCoordinatesByBearing(b[0], b[1], richting, getal(distanceField.getText(), true));
		String begin = uitVlak(b[0], b[1], b[2], lm), eind = uitVlak(e[0], e[1], b[2], lm);
		lineRecords.add(laag + "|" + begin.replace("*", "|") + "|" + eind.replace("*", "|") + "|||");
		puntToevoegen(laag, eind);
	}

	/** Point on a line: the point at the distance from the first position towards the second. */
	public void puntOpLijn(String laag)
	{
		String[] p = tweePosities("punt op lijn");
		if (p == null)
		{
			return;
		}
		double lm = lengteMidden(p);
		double[] a = inVlak(p[0], lm), b = inVlak(p[1], lm);
		double afstand = getal(distanceView.getText(), true), lengte = HLP_BER_geonometrie.getDistanceBetweenPoints(a[0], a[1], b[0], b[1]);
		double[] e = HLP_BER_geonometrie.getCoordinatesByBearing(a[0], a[1], HLP_BER_geonometrie.cFNThoektussentweepuntenbepalen(a[0], a[1], b[0], b[1]), afstand);
		puntToevoegen(laag, uitVlak(e[0], e[1], a[2] + (b[2] - a[2]) * afstand / lengte, lm));
	}

	/** Point in the extension: the distance the value screen gave (request 27) beyond the second position. */
	public void puntInVerlengde(String afstand)
	{
		String[] t = extensionInfoView.getText().toString().split("\\|");
		if (t.length < 4 || !t[0].equals("piv"))
		{
			return;
		}
		distanceValueView.setText(afstand);
		String[] a = t[1].split("~", -1), b = t[2].split("~", -1);
		double[] c = HLP_BER_geonometrie.calculateCoordinates(a[1], a[2], a[3], b[1], b[2], b[3], String.valueOf(getal(afstand, true)));
		resetSpecial(0);
		puntToevoegen(selectionSpinner.getSelectedItem().toString(), String.format(java.util.Locale.US, "%.9f*%.9f*%.4f", c[0], c[1], c[2] - getal(instellingen.get("antennehoogte"), true)));
	}

	/** Clears the positions of a construction and their markers. */
	public void specialeWissen()
	{
		extensionInfoView.setText("");
		for (com.google.android.gms.maps.model.Marker marker : extensionMarkers)
		{
			marker.remove();
		}
		extensionMarkers.clear();
		refreshSpecialView();
	}

	/**
	 * Measures a point and opens the remark (ACT_opmerking) or block (ACT_blok) screen for it, as
	 * the point tools do; the Punten region takes the result into the point.
	 */
	public void meetMetScherm(String laag, int requestCode)
	{
		int aantal = pointRecords.size();
		meetPunt(laag);
		if (pointRecords.size() > aantal)
		{
			String gekozen = selectedPointRecord;
			selectedPointRecord = null;
			puntScherm(requestCode);
			selectedPointRecord = gekozen;
		}
	}

	// ==== Meten end

	// ==== Account: login, credits, licence, billing, help and promotion

	// The tutorial video that the walk-through offers.
	public static final String UITLEGVIDEO = "https://www.youtube.com/watch?v=MoSfItcI7oQ";
	// The back-references of the nested types that the billing and question listeners hold.
	public final BillingListener billingListener = new BillingListener();
	public final QuestionLauncher questionLauncher = new QuestionLauncher();
	// The walk-through panel (after the guided tour's choice) and the advertisement banner.
	public View rondleidingPanel;
	public TextView rondleidingView;
	public com.google.android.gms.ads.AdView advertentieView;
	// The amount and code of the last usage report, sent again after the no-internet notice.
	public int laatsteKosten;
	public String laatsteCode = "";

	public void koppelenAccount()
	{
		billingListener.activity = this;
		questionLauncher.activity = questionLauncher.host = questionLauncher.outer = this;
		if (walkThroughNumber == null)
		{
			walkThroughNumber = "0";
			walkThrough = walkThroughState = "uit";
		}
		// The credits and the licence date show only what the web server answered in this run.
		creditCountView = (TextView) findViewById(R.id.LBL_HST_krediet);
		creditCountView.setOnClickListener(new app.listeners.CreditClickListener(this));
		licenseDateView = (TextView) findViewById(R.id.LBL_HST_licentiedatum);
		licenseDateView.setOnClickListener(new app.listeners.LicenseLabelClick(this));
		startFlagView = (TextView) findViewById(R.id.LBL_HST_startvlag);
		promoLayout = promoPanel = findViewById(R.id.LLT_HST_promotie);
		findViewById(R.id.BTN_HST_promotie).setOnClickListener(new app.listeners.PromoShareClickListener(this));
		findViewById(R.id.BTN_HST_promotie_sluiten).setOnClickListener(new app.listeners.PromoCloseClickListener(this));
		rondleidingPanel = findViewById(R.id.LLT_HST_rondleiding);
		rondleidingView = (TextView) findViewById(R.id.LBL_HST_rondleiding);
		findViewById(R.id.BTN_HST_rondleiding_sluiten).setOnClickListener(new app.listeners.WalkThroughCloseListener(this));
		advertentieView = (com.google.android.gms.ads.AdView) findViewById(R.id.AVW_HST_advertentie);

		accountName = userEmail = contactEmail = preferences.getString("email", "");
		userPassword = preferences.getString("wachtwoord_lic", "");
		creditProductIds = new String[] {"c1000", "c2100", "c5500", "c11500", "c24000", "c62500", "c130000"};
		productVariant = skuChoice = "0";
		creditWarningsEnabled = true;
		trialFlag = "ja";
		advertentiesInstellen(preferences.getString("advertenties", "nee"));

		// Every fifth start shows the promotion panel (share, rate, tablet in turn); after ten starts
		// the app asks to be rated until the user answers yes or never, or rated from the panel.
		appRated = preferences.getInt("beoordeelt", 0);
		stillToRate = ratingPending = preferences.getString("nog_te_beoordelen", "ja");
		ratingStartCount = preferences.getInt("aantal_starts_voor_beoordeling", 0) + 1;
		preferences.edit().putInt("aantal_starts_voor_beoordeling", ratingStartCount).apply();
		if (ratingStartCount % 5 == 0)
		{
			promotieTonen(ratingStartCount / 5 % 3 + 1);
		}
		if (ratingStartCount >= 10 && stillToRate.equals("ja") && appRated == 0)
		{
			new AlertDialog.Builder(this).setMessage(R.string.STR_acc_wilt_u_de_app_beoordelen)
					.setPositiveButton(R.string.STR_ja, new app.listeners.RateAppClickListener(this))
					.setNegativeButton(R.string.STR_nee, new app.listeners.SetNotYetRatedClickListener(this))
					.setNeutralButton(R.string.STR_acc_later, new app.listeners.ResetRatingClick(this)).show();
		}

		// Play billing lists the credit products; where it has no service (as here) nothing is sold.
		billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener((resultaat, aankopen) -> {
			for (int i = 0; aankopen != null && i < aankopen.size(); i++)
			{
				billingClient.acknowledgePurchase(com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(aankopen.get(i).getPurchaseToken()).build(), app.listeners.EmptyCallback.INSTANCE);
				registerAction(0, "a0028");
			}
		}).build();
		billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(com.android.billingclient.api.BillingResult resultaat)
			{
				logEvent("Billing: " + resultaat.getResponseCode() + " " + resultaat.getDebugMessage());
				if (resultaat.getResponseCode() == BillingClient.BillingResponseCode.OK)
				{
					billingClient.querySkuDetailsAsync(producten(), new app.listeners.BillingSkuListener(billingListener));
				}
			}

			@Override
			public void onBillingServiceDisconnected()
			{
			}
		});
		try
		{
			com.google.android.play.core.appupdate.AppUpdateManager updates = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
			updates.getAppUpdateInfo().addOnSuccessListener(new app.listeners.VersionCheckCallback(this, updates));
		}
		catch (Exception e)
		{
			logEvent("Geen update-controle: " + e);
		}
		// A known account has its credits and licence checked at once.
		registerAction(0, "a0028");
	}

	public boolean menuAccount(int id)
	{
		Intent intent;
		if (id == R.id.MNI_HST_inloggen)
		{
			logEvent("Hoofdscherm: inloggen");
			new app.listeners.LoginRedirectListener(new CreditResponse(this, "", "")).onClick(null, 0);
			return true;
		}
		else if (id == R.id.MNI_HST_krediet)
		{
			new app.listeners.CreditClickListener(this).onClick(null);
			return true;
		}
		else if (id == R.id.MNI_HST_help)
		{
			new app.listeners.OpenHelpClickListener(this).onClick(null);
			return true;
		}
		else if (id == R.id.MNI_HST_vraag)
		{
			logEvent("Hoofdscherm: vraag");
			new app.listeners.StartQuestionListener(questionLauncher).onClick(null, 0);
			startActivityForResult(nextIntent, RC_VRAAG);
			return true;
		}
		else if (id == R.id.MNI_HST_wachtwoord)
		{
			intent = new Intent(getApplicationContext(), ACT_wachtwoord_wijzigen.class).putExtra("email", accountName);
			startActivityForResult(intent, RC_WACHTWOORD);
			return true;
		}
		else if (id == R.id.MNI_HST_over)
		{
			intent = new Intent(getApplicationContext(), ACT_over.class).putExtra("advertentie", advertisement);
			startActivityForResult(intent, RC_OVER);
			return true;
		}
		return false;
	}

	public boolean resultaatAccount(int requestCode, int resultCode, Intent data)
	{
		boolean ok = resultCode == RESULT_OK && data != null;
		switch (requestCode)
		{
			case RC_INLOGGEN:
				if (ok)
				{
					inloggen(data);
				}
				return true;
			case RC_WACHTWOORD:
				if (ok)
				{
					userPassword = data.getStringExtra("wachtwoord");
					preferences.edit().putString("wachtwoord_lic", userPassword).apply();
				}
				return true;
			case RC_KREDIET:
				creditScreenActive = false;
				if (ok)
				{
					preferences.edit().putString("offline", data.getStringExtra("offline")).putString("advertenties", data.getStringExtra("advertenties")).apply();
					advertentiesInstellen(data.getStringExtra("advertenties"));
				}
				return true;
			case RC_HELP:
				if (ok)
				{
					// The guided tour's choice: the walk-through panel names it and offers the video, and
					// the screens are started at the tour's first step.
					walkThroughPage = data.getStringExtra("wat") + " - " + data.getStringExtra("type");
					walkThrough = "aan";
					walkThroughNumber = String.valueOf(rondleidingBegin(data.getStringExtra("wat"), data.getStringExtra("type")) - 1);
					rondleidingView.setText(getString(R.string.STR_walk_through) + ": " + walkThroughPage);
					rondleidingPanel.setVisibility(View.VISIBLE);
					new AlertDialog.Builder(this).setTitle(R.string.STR_walk_through).setMessage(walkThroughPage)
							.setPositiveButton(R.string.STR_ytb_video, new app.listeners.VideoLaunchListener(this, UITLEGVIDEO))
							.setNegativeButton(R.string.STR_ytb_geen_hulp, null).show();
				}
				return true;
			case RC_YOUTUBE:
				if (ok && "nee".equals(data.getStringExtra("hulp")))
				{
					closeWalkThrough();
				}
				return true;
			case RC_INTERNET:
				if (ok && data.getStringExtra("hoeveelheid") != null)
				{
					registerAction(Integer.parseInt(data.getStringExtra("hoeveelheid")), laatsteCode);
				}
				return true;
			case RC_VRAAG:
			case RC_OVER:
			case RC_LICENTIE:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Takes a login that the web server accepted: the credentials are kept where the listeners
	 * read them, a licence that ends soon is announced, and the credits and licence are asked of
	 * the web server.
	 */
	public void inloggen(Intent data)
	{
		accountName = userEmail = contactEmail = data.getStringExtra("email");
		userPassword = data.getStringExtra("wachtwoord");
		preferences.edit().putString("email", accountName).putString("wachtwoord_lic", userPassword).putString("advertenties", data.getStringExtra("advertenties")).apply();
		advertentiesInstellen(data.getStringExtra("advertenties"));
		String dagen = String.valueOf(data.getStringExtra("aantaldagen"));
		if (dagen.matches("\\d+") && Integer.parseInt(dagen) <= 14 && !String.valueOf(data.getStringExtra("licentiedatum")).startsWith("000"))
		{
			startActivityForResult(new Intent(getApplicationContext(), ACT_licentie_melding.class).putExtra("aantal_dagen", dagen), RC_LICENTIE);
		}
		registerAction(0, "a0028");
	}

	/**
	 * The credit and licence gate: 1 when the licence the web server gave runs until today or
	 * later, 2 (pay) when the account has the credits, else 0, after which the user is sent to log
	 * in or to the credit screen.
	 */
	public int kredietPoort(int kosten)
	{
		String licentie = licenseDateView.getText().toString();
		if (licentie.matches("\\d{4}-\\d{2}-\\d{2}") && licentie.compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date())) >= 0)
		{
			return 1;
		}
		String krediet = creditCountView.getText().toString();
		if (!accountName.isEmpty() && krediet.matches("-?\\d+(\\.\\d+)?") && Double.parseDouble(krediet) >= kosten)
		{
			return 2;
		}
		logEvent("Geen licentie en te weinig munten voor " + kosten);
		if (accountName.isEmpty())
		{
			new app.listeners.LoginRedirectListener(new CreditResponse(this, "", "")).onClick(null, 0);
		}
		else
		{
			showCredit("1");
		}
		return 0;
	}

	/**
	 * Reports a use (and its cost in credits) to the web server (nls/ac3.php); its answer of the
	 * credits and the licence goes to CreditResultHandler. Without an account nothing is sent.
	 */
	public void gebruikMelden(int kosten, String code)
	{
		logEvent("Gebruik " + code + " " + kosten);
		if (accountName == null || accountName.isEmpty())
		{
			return;
		}
		laatsteKosten = kosten;
		laatsteCode = code;
		final String adres = cFNTwebadreslic() + "nls/ac3.php?ec=" + app.listeners.BelgianGridConverter.textToEncoded(getApplicationContext(), accountName.toLowerCase(), "krediet 1")
				+ "&wc=" + app.listeners.BelgianGridConverter.textToEncoded(getApplicationContext(), userPassword, "krediet 2") + "&sf=" + getString(R.string.STR_softwareafkorting)
				+ "&wd=" + (-kosten) + "&hw=" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "&fc=" + code;
		new Thread(() -> {
			String antwoord;
			try (BufferedReader lezer = new BufferedReader(new java.io.InputStreamReader(new URL(adres).openConnection().getInputStream())))
			{
				StringBuilder tekst = new StringBuilder();
				for (String regel; (regel = lezer.readLine()) != null; )
				{
					tekst.append(regel);
				}
				antwoord = tekst.toString().replaceAll("<!DOCTYPE html>|</?(html|head|body)>", "");
			}
			catch (Exception e)
			{
				antwoord = null;
			}
			final String gekregen = antwoord;
			runOnUiThread(() -> kredietAntwoord(gekregen, adres));
		}).start();
	}

	/** The web server's answer to a usage report; no answer or a strange page gets a notice. */
	public void kredietAntwoord(String antwoord, String adres)
	{
		if (antwoord == null)
		{
			startActivityForResult(new Intent(getApplicationContext(), ACT_internetverbinding_maken.class), RC_INTERNET);
		}
		else if (antwoord.matches("\\d(\\|.*)?"))
		{
			creditScreenActive &= ACT_krediet.creditTotalView != null;
			new app.listeners.CreditResultHandler(new CreditResponse(this, antwoord, adres)).run();
		}
		else
		{
			startActivityForResult(new Intent(getApplicationContext(), ACT_internetverbinding_maken2.class).putExtra("hoeveelheid", String.valueOf(laatsteKosten)).putExtra("webinhoud", antwoord), RC_INTERNET);
		}
	}

	/** Opens the credit screen; nafunctie "1" tells of too few credits, "2" of a licence ending. */
	public void kredietTonen(String nafunctie)
	{
		creditScreenActive = true;
		startActivityForResult(new Intent(getApplicationContext(), ACT_krediet.class).putExtra("email", accountName).putExtra("wachtwoord", userPassword)
				.putExtra("krediet", creditCountView.getText().toString()).putExtra("licentiedatum", licenseDateView.getText().toString()).putExtra("nafunctie", nafunctie)
				.putExtra("offline", preferences.getString("offline", "nee")).putExtra("advertentie", advertisement), RC_KREDIET);
	}

	/** The credit products as Play billing is asked for them. */
	public com.android.billingclient.api.SkuDetailsParams producten()
	{
		return com.android.billingclient.api.SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(java.util.Arrays.asList(creditProductIds)).build();
	}

	/** "ja" shows advertisements on every screen (the AdMob stand-in shows none). */
	public void advertentiesInstellen(String ja)
	{
		ja = "ja".equals(ja) ? "ja" : "nee";
		advertisement = showAdvertisement = advertisementEnabled = advertentie = advertisementSetting = rB = adEnabled = showAds = advertText = adsSetting = ja;
		advertentieView.setVisibility(ja.equals("ja") ? View.VISIBLE : View.GONE);
		if (ja.equals("ja"))
		{
			advertentieView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		}
	}

	/** Shows the promotion panel: 1 share the app, 2 rate it, 3 the rugged tablet. */
	public void promotieTonen(int type)
	{
		promoType = type;
		int[] teksten = {R.string.STR_help_je_vrienden, R.string.STR_acc_waardeer_de_app, R.string.STR_acc_robuuste_tablet};
		((TextView) findViewById(R.id.BTN_HST_promotie)).setText(teksten[type - 1]);
		promoPanel.setVisibility(View.VISIBLE);
	}

	// ==== Account end

	// ==== Instellingen: the settings and the coordinate system

	// The settings that ACT_instellingen takes and returns, by the name of their extra; the main
	// screen keeps them in its preferences under the same names. The quick buttons are kept apart,
	// where the shortcut listeners read them (Waarde_sneltoets1..10, Snelknopzichtbaarheid).
	public final java.util.Map<String, String> instellingen = new java.util.LinkedHashMap<>();
	// The chosen system, and the last position of the receiver converted into it.
	public TextView coordinatenstelselView, xView, yView, zView;
	// The last position of the receiver (latitude, longitude, height of the antenna), as given to
	// positieTonen; empty until the first one arrives.
	public String positieBreedte = "", positieLengte = "", positieHoogte = "";
	// The map type of the settings (the text of STR_kaart, STR_kaart_donker, STR_satelliet or
	// STR_geen); the map stand-in has no map types, so it stays here for the map to show.
	public String kaarttype;
	// The localisation that the "Local" systems convert with: 12 "|" fields ending "loc", as
	// HLP_BER_geonometrie reads them (preference "localisatie"); empty until one is made.
	public String localisatie = "";
	// True while the grids of a newly chosen system are being read.
	public volatile boolean rastersBezig;

	public void koppelenInstellingen()
	{
		coordinatenstelselView = (TextView) findViewById(R.id.LBL_HST_coordinatenstelsel);
		xView = (TextView) findViewById(R.id.LBL_HST_x);
		yView = (TextView) findViewById(R.id.LBL_HST_y);
		zView = (TextView) findViewById(R.id.LBL_HST_z);
		gisMethod = gisMethodView = (TextView) findViewById(R.id.LBL_HST_gismethode);
		phoneGpsUsableText = (TextView) findViewById(R.id.LBL_HST_telefoon_gps);
		// Each setting with its value while none is kept: World / WGS84 latitude and longitude,
		// metres, no antenna height, and the custom parameters in the order ACT_instellingen
		// returns them (a|azimuth|central meridian|1/f|false E|false N|latitude of centre|latitude
		// of origin|longitude of centre|pseudo standard parallel|rectified grid angle|scale
		// factor|standard parallel 1|2|folder|geoid file|projection|e).
		String[] standaard = {"antennehoogte", "0.000", "land", "World", "ellipsoid", "WGS84", "coordinatenstelsel", "Lat Lon/no height conversion",
				"meeteenheden", "m", "max_afwijking", "0.050", "fixtype", "RTK", "afwijkingsgeldigheid", "fixtype", "hand", "rechts",
				"hellingcorrectie", getString(R.string.STR_uit), "kaarttype", getString(R.string.STR_kaart), "volgen", getString(R.string.STR_ja),
				"coordinaatweergave", getString(R.string.STR_xyz), "telefoon_GPS_bruikbaar", getString(R.string.STR_ja), "gismethode", "uit", "hulp", "uit",
				"beginhoek_voorwaarts", "0", "beginhoek_zijwaarts", "0", "shift_naar_pos", "nee|0|0|0|0|0|0|e", "shiftpunten", "",
				"aangepaste_parameters", "6378137|0|0|298.257223563|500000|0|0|0|0|0|0|0.9996|0|0|||Transverse_Mercator|e"};
		for (int i = 0; i < standaard.length; i += 2)
		{
			instellingen.put(standaard[i], preferences.getString(standaard[i], standaard[i + 1]));
		}
		localisatie = preferences.getString("localisatie", "");
		instellingenToepassen();
	}

	public boolean menuInstellingen(int id)
	{
		if (id != R.id.MNI_HST_instellingen)
		{
			return false;
		}
		logEvent("Hoofdscherm: instellingen");
		Intent intent = new Intent(getApplicationContext(), ACT_instellingen.class);
		for (java.util.Map.Entry<String, String> instelling : instellingen.entrySet())
		{
			intent.putExtra(instelling.getKey(), instelling.getValue());
		}
		for (int i = 1; i <= 10; i++)
		{
			intent.putExtra("snelknop" + i, preferences.getString("Waarde_sneltoets" + i, getString(R.string.STR_meet) + "|0"));
		}
		// The shortcut listeners show the bar for "ja"; the settings screens say "aan" and "uit".
		intent.putExtra("zichtbaarheid_snelknoppen", preferences.getString("Snelknopzichtbaarheid", "nee").equals("ja") ? "aan" : "uit");
		intent.putExtra("lagen", laagnamen());
		intent.putExtra("advertentie", advertisement);
		intent.putExtra("walk_through_nummer", walkThroughNumber == null ? "0" : walkThroughNumber);
		intent.putExtra("walk_through", walkThrough == null ? "uit" : walkThrough);
		startActivityForResult(intent, RC_INSTELLINGEN);
		return true;
	}

	/**
	 * The first step of a tour of ACT_help, shown by the screen the tour opens first (a screen
	 * begins at the number it is given plus one): the remark screen for a point, the layer manager
	 * for the other measurements and the stake-out, the settings for the system, the units and
	 * the settings before a save. 1 for a choice without a tour.
	 */
	public int rondleidingBegin(String wat, String type)
	{
		int[][] rondleidingen = {{R.string.STR_inmeten, R.string.STR_punt, 152}, {R.string.STR_inmeten, R.string.STR_lijn, 903},
				{R.string.STR_inmeten, R.string.STR_boog, 1003}, {R.string.STR_inmeten, R.string.STR_polylijn, 1114},
				{R.string.STR_inmeten, R.string.STR_vlak, 1226}, {R.string.STR_uitzetten, R.string.STR_punt, 1338},
				{R.string.STR_instellen, R.string.STR_coordinatenstelsel, 1985}, {R.string.STR_instellen, R.string.STR_eenheden, 2055},
				{R.string.STR_opslaan, R.string.STR_txt, 1685}, {R.string.STR_opslaan, R.string.STR_csv, 1785}, {R.string.STR_opslaan, R.string.STR_dxf, 3685}};
		for (int[] rondleiding : rondleidingen)
		{
			if (getString(rondleiding[0]).equals(wat) && getString(rondleiding[1]).equals(type))
			{
				return rondleiding[2];
			}
		}
		return 1;
	}

	public boolean resultaatInstellingen(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != RC_INSTELLINGEN)
		{
			return false;
		}
		if (resultCode == RESULT_OK)
		{
			preferencesEditor = preferences.edit();
			for (java.util.Map.Entry<String, String> instelling : instellingen.entrySet())
			{
				instelling.setValue(data.getStringExtra(instelling.getKey()));
				preferencesEditor.putString(instelling.getKey(), instelling.getValue());
			}
			for (int i = 1; i <= 10; i++)
			{
				preferencesEditor.putString("Waarde_sneltoets" + i, data.getStringExtra("snelknop" + i));
			}
			preferencesEditor.putString("Snelknopzichtbaarheid", data.getStringExtra("zichtbaarheid_snelknoppen").equals("aan") ? "ja" : "nee");
			preferencesEditor.apply();
			walkThroughNumber = data.getStringExtra("walk_through_nummer");
			walkThrough = data.getStringExtra("walk_through");
			instellingenToepassen();
			// the shortcut buttons of the Meten part take the new quick buttons from the preferences
			new app.listeners.ShortcutRefresher(this).run();
		}
		return true;
	}

	/**
	 * Hands the kept settings to the names the other parts read them under, then makes the chosen
	 * system the one that every conversion uses: its grids are read on a worker thread, after which
	 * the last position is shown again.
	 */
	public void instellingenToepassen()
	{
		country = instellingen.get("land");
		ellipsoid = instellingen.get("ellipsoid");
		coordinateSystem = instellingen.get("coordinatenstelsel");
		measurementUnits = units = unit = instellingen.get("meeteenheden");
		unitFactor = eenheidsfactor(unit);
		unitLabel = unitName = unit.equals("m") ? "m" : "ft";
		kaarttype = instellingen.get("kaarttype");
		followSetting = instellingen.get("volgen");
		if (followView != null)
		{
			followView.setText(followSetting);
		}
		gisMethod.setText(instellingen.get("gismethode"));
		phoneGpsUsableText.setText(instellingen.get("telefoon_GPS_bruikbaar"));
		coordinatenstelselView.setText(country + " / " + ellipsoid + " / " + coordinateSystem);
		rastersBezig = true;
		final String land = country, datum = ellipsoid, stelsel = coordinateSystem;
		new Thread(() -> {
			coordinatenstelselInstellen(land, datum, stelsel);
			runOnUiThread(() -> {
				rastersBezig = false;
				positieTonen(positieBreedte, positieLengte, positieHoogte);
			});
		}).start();
	}

	/** Units shown per metre: metres, US survey feet (1200/3937 m) or international feet (0.3048 m). */
	public static double eenheidsfactor(String meeteenheden)
	{
		return meeteenheden.equals("sFT") ? 3937.0 / 1200.0 : meeteenheden.equals("iFT") ? 1 / 0.3048 : 1;
	}

	/** The names of the layers joined with "&", for the quick buttons' layer choice; "0" without layers. */
	public String laagnamen()
	{
		StringBuilder namen = new StringBuilder();
		for (int i = 0; layers != null && i < layers.size(); i++)
		{
			namen.append(i == 0 ? "" : "&").append(layers.get(i).split("\\|")[0]);
		}
		return namen.length() > 0 ? namen.toString() : "0";
	}

	/**
	 * Makes a system the one that every convertCoordinates call uses: its line of
	 * res/raw/coordinatenstelsels fills the crs* fields, the custom parameters or the localisation
	 * complete them, and the grids it needs are read from files/data, where the settings screen
	 * downloads them. It reads files, so it runs on a worker thread; a system that is not in the
	 * list leaves the current one.
	 */
	public void coordinatenstelselInstellen(String land, String datum, String stelsel)
	{
		try
		{
			String[] v = null;
			BufferedReader lezer = new BufferedReader(new java.io.InputStreamReader(getResources().openRawResource(R.raw.coordinatenstelsels)));
			for (String regel = lezer.readLine(); regel != null; regel = lezer.readLine())
			{
				String[] velden = regel.split("~");
				if (velden[0].equals(land) && velden[1].equals(datum) && velden[2].equals(stelsel))
				{
					v = velden;
				}
			}
			lezer.close();
			if (v == null)
			{
				return;
			}
			crsCountry = v[0]; crsDatum = v[1]; crsSystem = v[2]; crsProjection = v[4]; crsSemiMajorAxis = v[5]; crsInverseFlattening = v[6];
			crsLatOfOrigin = v[7]; crsLonOfOrigin = v[8]; crsScaleFactor = v[9]; crsStandardParallel1 = v[10]; crsStandardParallel2 = v[11];
			crsLatOfCenter = v[12]; crsLonOfCenter = v[13]; crsAzimuth = v[14]; crsAdditionalProjectionParameter = v[15]; crsRectifiedGridAngle = v[16];
			crsShiftType = v[17]; crsShiftParameters = v[18]; crsGridParameters = v[19]; crsFalseEasting = v[20]; crsFalseNorthing = v[21]; crsAdditionalGridParameter = v[22];
			crsGeoidLatOrigin = v[23]; crsGeoidLatBound = v[24]; crsGeoidLonOrigin = v[25]; crsGeoidLonBound = v[26];
			crsGeoidLatStep = v[27]; crsGeoidLonStep = v[28]; crsGeoidLonCount = v[29]; crsGeoidLatCount = v[30];
			crsGrid1 = crsGrid2 = crsGrid3 = crsGrid4 = crsGrid5 = crsGrid6 = crsGrid7 = crsGrid8 = crsGrid9 = crsGrid10 = crsGrid11 = new String[]{""};
			if (crsProjection.equals("Custom"))
			{
				String[] p = instellingen.get("aangepaste_parameters").split("\\|");
				crsSemiMajorAxis = p[0]; crsAzimuth = p[1]; crsLonOfOrigin = p[2]; crsInverseFlattening = p[3]; crsFalseEasting = p[4]; crsFalseNorthing = p[5];
				crsLatOfCenter = p[6]; crsLatOfOrigin = p[7]; crsLonOfCenter = p[8]; crsRectifiedGridAngle = p[10]; crsScaleFactor = p[11]; crsStandardParallel2 = p[13];
				crsProjection = p[16];
				// Krovak takes its pseudo standard parallel where the others take the first one.
				crsStandardParallel1 = crsProjection.equals("Krovak") ? p[9] : p[12];
				// The geoid grid (.gsf) from the folder the settings chose; its header gives the
				// bounds, steps and counts of the geoid grid.
				gridFile = new File(p[15]);
				InputStream raster = getContentResolver().openInputStream(DocumentFile.fromTreeUri(this, Uri.parse(p[14])).findFile(p[15]).getUri());
				wachtschermOpenen(new app.listeners.LaunchWaitScreenTask(this));
				new app.listeners.ReadGridFileTask(this, raster, "inhoud1").run();
				crsGrid1 = gridValues;
				crsGeoidLatOrigin = gridLatMax; crsGeoidLatBound = gridLatMin; crsGeoidLonOrigin = gridLonMin; crsGeoidLonBound = gridLonMax;
				crsGeoidLatStep = gridDeltaLat; crsGeoidLonStep = gridDeltaLon; crsGeoidLonCount = gridColumnCount; crsGeoidLatCount = gridRowCount;
			}
			else if (crsProjection.equals("Special"))
			{
				// The national transformations read their own files: Belgium, Germany and Great
				// Britain through loadDataFile (inhoud1, inhoud6), the Netherlands into its
				// correction and geoid fields, which RdWgsConverter takes as grids 1-3 and 9-11.
				new app.listeners.TransformationLoader(this, crsCountry, "definitief").run();
				if (crsCountry.equals("Netherlands"))
				{
					crsGrid1 = xCorrectionValues; crsGrid2 = yCorrectionValues; crsGrid3 = geoidValues;
					crsGrid9 = xCorrectionHeaderValues; crsGrid10 = yCorrectionHeaderValues; crsGrid11 = geoidHeaderValues;
				}
			}
			else if (crsProjection.equals("Local"))
			{
				// Local reads no data file (its conversions end before the geoid): only its localisation is set.
				crsGridParameters = localisatie;
			}
			else
			{
				// The main data (geoid) file goes to grid 1 and the first shift grid of field 19 to
				// grid 2, as DataFileReloader reads them; the settings screen fetches the shift
				// grids only for a datum shift other than "go".
				String raster = v[19].split("&")[0].split("\\|")[0];
				dataFileNames = crsShiftType.equals("go") || raster.length() < 1 ? new String[]{v[36]} : new String[]{v[36], raster};
				new app.listeners.DataFileReloader(this).run();
			}
		}
		catch (Exception e)
		{
			reportError(getApplicationContext(), getPackageName(), getResources().getString(R.string.STR_alias), e.getStackTrace(), "HST-coordinatenstelselInstellen", land + "~" + datum + "~" + stelsel, "");
		}
		// World's latitude/longitude and Local convert without a grid
		if (crsGrid1.length < 2 && !(crsProjection.equals("Special") && crsCountry.equals("World")) && !crsProjection.equals("Local"))
		{
			runOnUiThread(new app.listeners.GridFileErrorToast(this));
		}
	}

	/**
	 * Reads a data file of the download server (a value a line) into the grid its key names:
	 * inhoud1 the main (geoid) file, crsGrid1; inhoud2 the shift grid, crsGrid2; inhoud3 and
	 * inhoud6 crsGrid3 and crsGrid6. PreferenceFileLoader also keeps the content in the
	 * preferences, so the mode ("s" and "definitief" or "tijdelijk") changes nothing here.
	 */
	public void loadDataFile(InputStream invoer, String sleutel, String modus)
	{
		fileReadBusy = true;
		new app.listeners.PreferenceFileLoader(this, invoer, sleutel).run();
		switch (sleutel)
		{
			case "inhoud1": crsGrid1 = content1Lines; break;
			case "inhoud2": crsGrid2 = content2Lines; break;
			case "inhoud3": crsGrid3 = content3Lines; break;
			case "inhoud6": crsGrid6 = content6Lines; break;
			default: break;
		}
	}

	public void readContent(InputStream invoer, String sleutel, String modus) { loadDataFile(invoer, sleutel, modus); }
	public void readDataFile(InputStream invoer, String sleutel, String modus) { loadDataFile(invoer, sleutel, modus); }

	/**
	 * Shows a position of the receiver in the chosen system: the antenna height comes off its
	 * height, convertCoordinates converts it with the crs* fields, and the result is shown in the
	 * chosen units, moved by the position shift of the settings, in the chosen order (XYZ, NEZ, or
	 * latitude/longitude/height). Returns the values shown, or null when there is nothing to show
	 * (no position yet, grids being read, or a point the system does not cover).
	 */
	public double[] positieTonen(String breedte, String lengte, String hoogte)
	{
		positieBreedte = breedte;
		positieLengte = lengte;
		positieHoogte = hoogte;
		xView.setText("");
		yView.setText("");
		zView.setText("");
		if (breedte.length() < 1 || lengte.length() < 1 || rastersBezig)
		{
			return null;
		}
		double factor = eenheidsfactor(instellingen.get("meeteenheden"));
		// the antenna height is in the chosen units; with an echosounder the ground is the bottom, the depth lower
		String grondhoogte = String.valueOf(Double.parseDouble(hoogte) - Double.parseDouble(instellingen.get("antennehoogte")) / factor - (Double.isNaN(diepte) ? 0 : diepte));
		double[] c = vanWgs84(breedte, lengte, grondhoogte);
		if ((int) c[3] != 0)
		{
			return null;
		}
		// World latitude/longitude stays in degrees; grid coordinates and heights go into the units
		boolean graden = crsProjection.equals("Special") && crsCountry.equals("World");
		double[] w = {graden ? c[0] : c[0] * factor, graden ? c[1] : c[1] * factor, c[2] * factor};
		String[] verschuiving = instellingen.get("shift_naar_pos").split("\\|");
		for (int i = 0; i < 3 && verschuiving[0].equals("ja"); i++)
		{
			// known minus measured position, in the units of the settings
			w[i] += Double.parseDouble(verschuiving[i + 1].replace(",", ".")) - Double.parseDouble(verschuiving[i + 4].replace(",", "."));
		}
		String xy = graden ? "%.8f" : "%.3f " + unitLabel, z = "%.3f " + unitLabel;
		String weergave = instellingen.get("coordinaatweergave");
		if (weergave.equals(getString(R.string.STR_latlonalt)))
		{
			xView.setText("B: " + breedte);
			yView.setText("L: " + lengte);
			zView.setText("H: " + String.format(java.util.Locale.US, z, w[2]));
		}
		else
		{
			boolean nez = weergave.equals(getString(R.string.STR_nez));
			xView.setText((nez ? "N: " : "X: ") + String.format(java.util.Locale.US, xy, nez ? w[1] : w[0]));
			yView.setText((nez ? "E: " : "Y: ") + String.format(java.util.Locale.US, xy, nez ? w[0] : w[1]));
			zView.setText("Z: " + String.format(java.util.Locale.US, z, w[2]));
		}
		return w;
	}

	// ==== Instellingen end

	// ==== Import: opening and importing files

	// The answer of the open or import screen whose file is being read: its name, uri, source
	// system, factor and column layout.
	public Intent importKeuzes;
	// True while a file is read on the worker thread.
	public volatile boolean importLopend;
	// The last refusal of importNaarWgs84's conversion (see convertCoordinates)
	public int importStatus;

	public void koppelenImport()
	{
		// the open screen proposes the factor the main screen sends; 1 until a file gives another
		if (scaleFactor == 0)
		{
			scaleFactor = 1;
		}
		// the WMS maps laid on the map (RegisterDeviceTask)
		resultItems = new ArrayList<>();
	}

	public boolean menuImport(int id)
	{
		if (id == R.id.MNI_HST_openen)
		{
			logEvent("Hoofdscherm: openen");
			app.listeners.OpenMapDialogClickListener nietOpslaan = new app.listeners.OpenMapDialogClickListener(this);
			if (pointRecords.isEmpty() && lineRecords.isEmpty() && arcRecords.isEmpty() && polylineEntries.isEmpty() && polygonRecords.isEmpty())
			{
				nietOpslaan.onClick(null, android.content.DialogInterface.BUTTON_NEGATIVE);
			}
			else
			{
				new AlertDialog.Builder(this).setMessage(R.string.STR_eerst_opslaan)
						.setPositiveButton(R.string.STR_ja, new app.listeners.SaveDialogClickListener(this))
						.setNegativeButton(R.string.STR_nee, nietOpslaan).show();
			}
			return true;
		}
		if (id == R.id.MNI_HST_importeren)
		{
			logEvent("Hoofdscherm: importeren");
			Intent intent = new Intent(getApplicationContext(), ACT_importeren.class);
			intent.putExtra("mapuri", dataFolder != null ? dataFolder.getUri().toString() : "");
			// empty: the screen shows its hint for the maximum number of pixels
			intent.putExtra("maximale_grootte", "");
			intent.putExtra("land", country);
			intent.putExtra("ellipsoid", ellipsoid);
			intent.putExtra("coordinatenstelsel", coordinateSystem);
			intent.putExtra("gismethode", gisMethodView.getText().toString());
			intent.putExtra("vermenigvuldigingsfactor", String.valueOf(scaleFactor));
			intent.putExtra("advertentie", advertisement);
			intent.putExtra("walk_through_nummer", walkThroughNumber == null ? "0" : walkThroughNumber);
			intent.putExtra("walk_through", walkThrough == null ? "uit" : walkThrough);
			startActivityForResult(intent, RC_IMPORTEREN);
			return true;
		}
		return false;
	}

	public boolean resultaatImport(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != RC_OPENEN && requestCode != RC_OPENEN2 && requestCode != RC_IMPORTEREN)
		{
			return false;
		}
		if (requestCode == RC_OPENEN2 && resultCode == RESULT_OK && data != null && data.getStringExtra("bestand") != null)
		{
			// the open screen of the old Android versions names the file and its folder
			data.putExtra("naam", data.getStringExtra("bestand")).putExtra("uri", Uri.fromFile(new File(data.getStringExtra("pad"), data.getStringExtra("bestand"))).toString());
		}
		if (resultCode == RESULT_OK && data != null && data.getStringExtra("naam") == null && data.getStringExtra("bestandsnaam") != null)
		{
			// the import screen's Klic answer names its zip as bestandsnaam
			data.putExtra("naam", data.getStringExtra("bestandsnaam"));
		}
		if (requestCode == RC_OPENEN && resultCode == RESULT_OK && data != null && data.getStringExtra("uri") == null && data.getStringExtra("urimap") != null)
		{
			// the open screen names a file it has no settings screen for (agp, alc, kml, kmz, loc, bca) by its name and folder
			data.putExtra("uri", DocumentFile.fromTreeUri(this, Uri.parse(data.getStringExtra("urimap"))).findFile(data.getStringExtra("naam")).getUri().toString());
		}
		if (resultCode == RESULT_OK && data != null && "WMS".equals(data.getStringExtra("importeertype")))
		{
			wmsInlezen(data);
		}
		else if (resultCode == RESULT_OK && data != null && data.getStringExtra("uri") != null)
		{
			bestandInlezen(data);
		}
		return true;
	}

	/**
	 * Lays the map of a WMS server over the part of the map that is shown (the import screen's
	 * answer: the server address, the layer WMSlaag chosen from its capabilities and the maximum
	 * number of pixels maximale_grootte of the longest side). GetMap (WMS 1.3.0, EPSG:4326, PNG) runs
	 * on a worker thread; RegisterDeviceTask lays the picture on the map as a ground overlay. A
	 * picture the server or the device cannot give at that size asks for a lower maximum.
	 */
	public void wmsInlezen(Intent data)
	{
		logEvent("Hoofdscherm: inlezen wms");
		String adres = extra(data, "webadres", extra(data, "uri", ""));
		int grootte;
		try
		{
			grootte = Integer.parseInt(extra(data, "maximale_grootte", "1024"));
		}
		catch (NumberFormatException e)
		{
			grootte = 1024;
		}
		final com.google.android.gms.maps.model.LatLngBounds gebied = map.getProjection().getVisibleRegion().latLngBounds;
		// the sides in the proportion the map shows (Web Mercator)
		double breed = Math.toRadians(gebied.northeast.longitude - gebied.southwest.longitude);
		double hoog = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(gebied.northeast.latitude) / 2)) - Math.log(Math.tan(Math.PI / 4 + Math.toRadians(gebied.southwest.latitude) / 2));
		int breedte = (int) Math.max(1, Math.round(breed >= hoog ? grootte : grootte * breed / hoog));
		int hoogte = (int) Math.max(1, Math.round(breed >= hoog ? grootte * hoog / breed : grootte));
		final String verzoek;
		try
		{
			verzoek = adres + (adres.contains("?") ? "&" : "?") + "SERVICE=WMS&VERSION=1.3.0&REQUEST=GetMap&LAYERS=" + URLEncoder.encode(extra(data, "WMSlaag", ""), "UTF-8")
					+ "&STYLES=&CRS=EPSG:4326&BBOX=" + gebied.southwest.latitude + "," + gebied.southwest.longitude + "," + gebied.northeast.latitude + "," + gebied.northeast.longitude
					+ "&WIDTH=" + breedte + "&HEIGHT=" + hoogte + "&FORMAT=image/png";
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			return;
		}
		importLopend = true;
		new Thread(() -> {
			Bitmap kaartbeeld = null;
			try
			{
				java.net.HttpURLConnection verbinding = (java.net.HttpURLConnection) new URL(verzoek).openConnection();
				if (verbinding.getResponseCode() == 200)
				{
					try (InputStream invoer = verbinding.getInputStream())
					{
						kaartbeeld = android.graphics.BitmapFactory.decodeStream(invoer);
					}
				}
			}
			catch (java.io.IOException | OutOfMemoryError e)
			{
				kaartbeeld = null;
			}
			if (kaartbeeld == null)
			{
				runOnUiThread(new app.listeners.ShowPixelLimitToast(this));
			}
			else
			{
				runOnUiThread(new app.listeners.RegisterDeviceTask(this, new com.google.android.gms.maps.model.GroundOverlayOptions()
						.image(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(kaartbeeld)).positionFromBounds(gebied)));
			}
			runOnUiThread(() -> importLopend = false);
		}).start();
	}

	private static String extra(Intent data, String naam, String standaard)
	{
		String waarde = data.getStringExtra(naam);
		return waarde == null || waarde.length() < 1 ? standaard : waarde;
	}

	/**
	 * Reads the chosen file into the project on a worker thread, with the reader its type needs:
	 * the column files with CsvFileReader (txt) and GeoFileProcessor (csv), xyz with
	 * ReadInputFileTask, the project file (agl, agp) with FileLoadTask, 3dt with ImportTask, alc
	 * with ParseSettingsTask, tin with ReadGeometryRunnable, kmz with KmlUnzipTask, a project of
	 * shapefiles with ImportXmlTask, and dxf, LandXML, shp and kml here. The readers post each record to the UI
	 * thread and wait for it; coordinates come from the source system of the file (land, ellipsoid,
	 * coordinatenstelsel of the screen's answer) into WGS84. Afterwards the map is drawn again.
	 */
	public void bestandInlezen(Intent data)
	{
		String naam = extra(data, "naam", "");
		String soort = naam.substring(naam.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT);
		logEvent("Hoofdscherm: inlezen " + soort);
		importKeuzes = data;
		importFileName = csvFileName = txtFileName = xyzFileName = naam;
		csvFilePath = extra(data, "urimap", "");
		importFileUri = inputFileUri = fileUriString = data.getStringExtra("uri");
		importUri = Uri.parse(importFileUri);
		// the folder of the chosen file: the open and import screens start there next time, and
		// ShapefileCheckTask looks there for a project's shapefiles
		if (importUri.getPathSegments().contains("tree"))
		{
			dataFolder = DocumentFile.fromTreeUri(this, importUri);
			projectFolderUri = dataFolder.getUri().toString();
		}
		// the system the file is in, and the one to return to afterwards
		importCoordinateSystem = selectedCoordinateSystem = targetPrimarySetting = extra(data, "land", country);
		importHeightModel = selectedDatum = targetSecondarySetting = extra(data, "ellipsoid", ellipsoid);
		importGridModel = selectedHeightSystem = targetTertiarySetting = extra(data, "coordinatenstelsel", coordinateSystem);
		activeCoordinateSystem = currentPrimarySetting = country;
		activeHeightModel = activeDatum = currentSecondarySetting = ellipsoid;
		activeGridModel = activeHeightSystem = currentTertiarySetting = coordinateSystem;
		unitFactorText = scaleFactorText = extra(data, "vermenigvuldigingsfactor", "1");
		final Runnable lezer;
		Runnable wachtscherm = null; // the wait screen of the readers that set its flag back when they end
		switch (soort)
		{
			case "txt":
			case "csv":
				separator = extra(data, "scheidingsteken", soort.equals("csv") ? ";" : " ");
				decimalSeparator = extra(data, "decimaalteken", ".");
				hasHeaderRow = extra(data, "overslaan", "nee");
				pointNumberColumn = extra(data, "kolom_puntnummer", "");
				xColumn = extra(data, "kolom_x", "1");
				yColumn = extra(data, "kolom_y", "2");
				zColumn = extra(data, "kolom_z", "");
				layerColumn = extra(data, "kolom_laagnaam", "");
				extraColumn = codeColumn = extra(data, "kolom_code", "");
				minFieldCount = 0;
				for (String kolom : new String[]{pointNumberColumn, xColumn, yColumn, zColumn, layerColumn, extraColumn})
				{
					minFieldCount = minimumColumnCount = Math.max(minFieldCount, kolom.length() < 1 ? 0 : Integer.parseInt(kolom));
				}
				if (soort.equals("txt"))
				{
					// CsvFileReader hands each line to CoordinateProcessRunnable; the txt screens
					// have checked every line with the same split
					fileProjection = importCoordinateSystem;
					fileDatum = importHeightModel;
					fileCoordinateSystem = importGridModel;
					currentProjection = country;
					currentDatum = ellipsoid;
					errorCount = outsidePointCount = 0;
					lezer = new app.listeners.CsvFileReader(this);
				}
				else
				{
					// split takes a regular expression: a space stands for any run of spaces
					fieldSeparator = separator.equals(" ") ? " +" : java.util.regex.Pattern.quote(separator);
					importLineNumber = 0;
					lezer = new app.listeners.GeoFileProcessor(this);
				}
				break;
			case "agl":
			case "agp":
				// the project file as writeBstFile writes it: "ly;", "pt;", "ln;", "ac;", "pl;", "ar;" records
				importLineCount = 0;
				// an .agp is in the chosen system (opslaan writes it so): FileLoadTask reads its WGS84 copy
				lezer = soort.equals("agl") ? new app.listeners.FileLoadTask(this) : () -> {
					agpNaarWgs84();
					new app.listeners.FileLoadTask(this).run();
				};
				wachtscherm = new app.listeners.StartPreparationWaitScreen(this);
				break;
			case "xyz":
				// x, y and z parted by tabs, as BuildOutputTask writes them
				fileName = fileName == null ? naam : fileName;
				lezer = new app.listeners.ReadInputFileTask(this);
				wachtscherm = new app.listeners.StartLineProcessingWaitScreen(this);
				break;
			case "3dt":
				// the objects of the chosen classes, placed from the origin the settings gave
				fileName = fileName == null ? naam : fileName;
				lezer = new app.listeners.ImportTask(this, extra(data, "lagen3dt", ""), importFileUri, extra(data, "xcoordinaat", "0"), extra(data, "ycoordinaat", "0"));
				break;
			case "alc":
			case "tin":
				// ParseSettingsTask (alc) and ReadGeometryRunnable (tin, the points after VERT, on layer 0) read the file's copy in files/temp (CopyFileToTempTask)
				layerName = layerLabelText = "0";
				lezer = () -> {
					try
					{
						String projectnaam = fileName;
						sourceFile = new File(naam);
						sourceStream = getContentResolver().openInputStream(importUri);
						settingsDirectory = new File(getFilesDir(), "temp");
						settingsDirectory.mkdirs();
						importFolder = settingsDirectory.getPath();
						fileName = naam;
						java.util.concurrent.CountDownLatch gekopieerd = new java.util.concurrent.CountDownLatch(1);
						new app.listeners.CopyFileToTempTask(this, gekopieerd).run();
						(soort.equals("alc") ? new app.listeners.ParseSettingsTask(this) : new app.listeners.ReadGeometryRunnable(this)).run();
						fileName = projectnaam;
					}
					catch (java.io.IOException e)
					{
						runOnUiThread(new app.listeners.OpenFileToastRunnable(this));
					}
				};
				break;
			case "bca":
				// the project's records behind a two-letter type and one separator ("pt|", "ln|", ...)
				lezer = new app.listeners.ReadFileTask2(this);
				break;
			case "loc":
				// the localisation points of a Fieldkit file ("Localization Points" table)
				lezer = new app.listeners.LcpLoadTask(this, importFileUri);
				break;
			case "dxf":
				lezer = this::dxfInlezen;
				break;
			case "xml":
				// a project of shapefiles ("fls" with a "fle" for each) goes to ImportXmlTask
				lezer = () -> {
					if (tekstLezen(importUri).contains("<fls>"))
					{
						new app.listeners.ImportXmlTask(this, importFileUri, naam).run();
					}
					else
					{
						landXmlInlezen();
					}
				};
				break;
			case "shp":
				lezer = () -> shpInlezen(importUri, naam.substring(0, naam.length() - 4));
				break;
			case "kml":
				lezer = () -> importKml(importUri);
				break;
			case "zip":
				// a KLIC delivery: the GML (IMKL) files of the zip, in RD
				lezer = this::klicInlezen;
				break;
			case "kmz":
				// KmlUnzipTask takes the kml files out into files/temp and imports each one
				File tijdelijk = new File(getFilesDir(), "temp");
				tijdelijk.mkdirs();
				lezer = () -> {
					try
					{
						zipInput = new ZipInputStream(getContentResolver().openInputStream(importUri));
						new app.listeners.KmlUnzipTask(this, tijdelijk).run();
					}
					catch (java.io.IOException e)
					{
						runOnUiThread(new app.listeners.OpenFileToastRunnable(this));
					}
				};
				break;
			default:
				android.widget.Toast.makeText(getApplicationContext(), getString(R.string.STR_fout_bestand) + " " + naam, android.widget.Toast.LENGTH_SHORT).show();
				return;
		}
		// the field shows the next free number, as measuring and the manual point take it; the
		// readers count on from the highest number and leave the highest in the field, so the field
		// goes back one here and forward one when they end
		String volgend = Zalnezo_HST.pointNumberView.getText().toString();
		Zalnezo_HST.pointNumberView.setText(volgend.matches("\\d+") ? String.valueOf(Long.parseLong(volgend) - 1) : "0");
		importLopend = importRunning = true;
		final Runnable starter = wachtscherm;
		new Thread(() -> {
			if (starter != null)
			{
				wachtschermOpenen(starter);
			}
			lezer.run();
			runOnUiThread(() -> {
				// GeoFileProcessor leaves the file's factor in unitFactor, which holds the units shown
				unitFactor = eenheidsfactor(unit);
				Zalnezo_HST.pointNumberView.setText(String.valueOf(Long.parseLong(Zalnezo_HST.pointNumberView.getText().toString()) + 1));
				importLopend = false;
				kaartVernieuwen();
			});
		}).start();
	}

	/** Makes the file's system the one convertCoordinates uses while the file is read. */
	public void importStelselKiezen()
	{
		if (!importCoordinateSystem.equals(activeCoordinateSystem) || !importHeightModel.equals(activeHeightModel) || !importGridModel.equals(activeGridModel))
		{
			applyCoordinateSystem(importCoordinateSystem, importHeightModel, importGridModel);
		}
	}

	/**
	 * A coordinate of the file (x east, y north, z, in the file's units) in WGS84 latitude,
	 * longitude and height, converted from the file's system; null when that system does not
	 * cover it (the outside count goes up).
	 */
	public String[] importNaarWgs84(String x, String y, String z)
	{
		// degrees take no factor; a grid (also one of "World") is in the file's units, as opslaan writes it
		double factor = crsProjection.equals("Special") && importCoordinateSystem.equals("World") ? 1 : Double.parseDouble(scaleFactorText);
		double[] c = naarWgs84(String.valueOf(Double.parseDouble(x) * factor), String.valueOf(Double.parseDouble(y) * factor), String.valueOf(Double.parseDouble(z) * factor));
		if ((int) c[3] != 0)
		{
			// 5: the system's grid file is missing or wrong (ShowGridFileErrorToast)
			importStatus = (int) c[3];
			outOfBoundsCount++;
			return null;
		}
		return new String[]{String.valueOf(c[0]), String.valueOf(c[1]), String.valueOf(c[2])};
	}

	/** Adds a layer record unless a layer of that name is there; returns the name. */
	public String laagToevoegen(String naam, String record)
	{
		for (String laag : layers)
		{
			if (laag.split("\\|")[0].equals(naam))
			{
				return naam;
			}
		}
		layers.add(record);
		return naam;
	}

	/** Adds a record of a line, arc, polyline or area to its list, and its layer to the layers. */
	public void elementToevoegen(List<String> lijst, String laag, String record)
	{
		laagToevoegen(laag, laag + "|7|Continuous|By Default||aan");
		lijst.add(record);
	}

	/** Adds a point record and its layer; the point number field keeps the highest number. */
	public void puntToevoegen(String record)
	{
		String[] v = record.split("\\|", -1);
		laagToevoegen(v[1], v[1] + "|7|Continuous|By Default||aan");
		pointRecords.add(record);
		try
		{
			if (Integer.parseInt(v[0]) > Integer.parseInt(Zalnezo_HST.pointNumberView.getText().toString()))
			{
				Zalnezo_HST.pointNumberView.setText(v[0]);
			}
		}
		catch (NumberFormatException e)
		{
			// a point name that is no number leaves the field
		}
	}

	/** The next point number of the point number field. */
	public String volgendPuntnummer()
	{
		int nummer = Integer.parseInt(Zalnezo_HST.pointNumberView.getText().toString()) + 1;
		Zalnezo_HST.pointNumberView.setText(String.valueOf(nummer));
		return String.valueOf(nummer);
	}

	/**
	 * Adds what a reader found to the project on the UI thread: records of the kind "pt"
	 * (without number: "|laag|x|y|z"), "ln", "ac", "pl", "ar" in the project's record format.
	 */
	public void recordsToevoegen(final List<String[]> gevonden)
	{
		runOnUiThread(() -> {
			for (String[] soortRecord : gevonden)
			{
				String record = soortRecord[1];
				String laag = record.split("\\|")[soortRecord[0].equals("pt") ? 1 : 0];
				laagToevoegen(laag, laag + "|7|Continuous|By Default||aan");
				switch (soortRecord[0])
				{
					case "pt": puntToevoegen(record.startsWith("|") ? volgendPuntnummer() + record : record); break;
					case "ln": lineRecords.add(record); break;
					case "ac": arcRecords.add(record); break;
					case "pl": polylineEntries.add(record); break;
					default: polygonRecords.add(record); break;
				}
			}
		});
	}

	/**
	 * Reads a DXF file: POINT, LINE, ARC, CIRCLE and the (LW)POLYLINE entities of the ENTITIES
	 * section, each on its layer (group 8), with x, y, z in groups 10, 20, 30 (11, 21, 31 the end
	 * of a line; 40 the radius and 50, 51 the angles of an arc), converted from the file's system.
	 * A closed polyline (flag 70 bit 1) becomes an area, a circle a closed polyline.
	 */
	public void dxfInlezen()
	{
		List<String[]> gevonden = new ArrayList<>();
		outOfBoundsCount = importStatus = 0;
		try
		{
			importStelselKiezen();
			BufferedReader lezer = new BufferedReader(new java.io.InputStreamReader(getContentResolver().openInputStream(importUri)));
			List<String> paren = new ArrayList<>();
			for (String regel = lezer.readLine(); regel != null; regel = lezer.readLine())
			{
				paren.add(regel.trim());
			}
			lezer.close();
			dxfBibliotheekOpslaan(paren);
			String soort = "", laag = "0";
			boolean gesloten = false, entiteiten = false, kop = false;
			double[] boog = {0, 0, 360};
			List<String[]> punten = new ArrayList<>();
			String[] punt = null;
			for (int i = 0; i + 1 < paren.size(); i += 2)
			{
				int code = Integer.parseInt(paren.get(i));
				String waarde = paren.get(i + 1);
				if (code == 0)
				{
					if (entiteiten)
					{
						dxfElement(gevonden, soort, laag, punten, gesloten, boog);
					}
					// the head of an old POLYLINE has a dummy point; its VERTEX entities hold the points
					kop = waarde.equals("POLYLINE");
					boog = new double[]{0, 0, 360};
					soort = waarde.equals("VERTEX") || waarde.equals("SEQEND") ? (waarde.equals("VERTEX") ? soort : soort + "-einde") : waarde;
					if (!waarde.equals("VERTEX"))
					{
						punten = waarde.equals("SEQEND") ? punten : new ArrayList<>();
						laag = waarde.equals("SEQEND") ? laag : "0";
						gesloten = waarde.equals("SEQEND") && gesloten;
					}
				}
				else if (code == 2 && soort.equals("SECTION"))
				{
					entiteiten = waarde.equals("ENTITIES");
				}
				else if (code == 8 && !soort.equals("POLYLINE") || code == 8 && punten.isEmpty())
				{
					laag = waarde;
				}
				else if (code == 70 && (soort.equals("LWPOLYLINE") || soort.equals("POLYLINE") && punten.isEmpty()))
				{
					gesloten = (Integer.parseInt(waarde) & 1) == 1;
				}
				else if ((code == 40 || code == 50 || code == 51) && (soort.equals("ARC") || soort.equals("CIRCLE")))
				{
					boog[code == 40 ? 0 : code - 49] = Double.parseDouble(waarde);
				}
				else if ((code == 10 || code == 11) && !kop)
				{
					punt = new String[]{waarde, "0", "0"};
					punten.add(punt);
				}
				else if ((code == 20 || code == 21) && punt != null)
				{
					punt[1] = waarde;
				}
				else if ((code == 30 || code == 31) && punt != null)
				{
					punt[2] = waarde;
				}
			}
			restoreCoordinateSystem();
			recordsToevoegen(gevonden);
		}
		catch (Exception e)
		{
			restoreCoordinateSystem();
			dxfName = importFileName;
			dxfText = e.getLocalizedMessage();
			runOnUiThread(new app.listeners.ShowDxfReadingTask(this));
		}
		buitenMelden();
	}

	/**
	 * Keeps the blocks of a DXF's BLOCKS section (each entity, ATTDEFs too, as a "de" of code and
	 * value "dee"s), its line types (LTYPE) and its text styles (STYLE) in files/bks, lts and tss,
	 * where ACT_blok, the layer manager and ACT_opmerking find them; the DXF screen's choices
	 * (blocks_overschrijven, lijntypes_overschrijven, tekststijlen_overschrijven) decide whether a
	 * file of that name is replaced.
	 */
	private void dxfBibliotheekOpslaan(List<String> paren)
	{
		String sectie = "", blok = null, bloknaam = "";
		StringBuilder entiteiten = new StringBuilder();
		List<String[]> record = new ArrayList<>();
		for (int i = 0; i + 1 < paren.size(); i += 2)
		{
			if (paren.get(i).equals("0") && !record.isEmpty())
			{
				// the record that ends here, by its kind (code 0) and name (its first code 2)
				String soort = record.get(0)[1], naam = "";
				for (String[] paar : record)
				{
					naam = paar[0].equals("2") && naam.length() < 1 ? paar[1] : naam;
				}
				if (sectie.equals("TABLES") && soort.equals("LTYPE") && naam.length() > 0)
				{
					app.listeners.DataFileChecker.FNgl_to_do_aanmaken(this, naam, "<lt>\r\n" + dxfVelden(record, false) + "</lt>\r\n", "ja".equals(importKeuzes.getStringExtra("lijntypes_overschrijven")));
				}
				else if (sectie.equals("TABLES") && soort.equals("STYLE") && naam.length() > 0)
				{
					app.listeners.DataFileChecker.FNgk_to_do_aanmaken(this, HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(naam), "<ts>\r\n" + dxfVelden(record, false) + "</ts>\r\n",
							"ja".equals(importKeuzes.getStringExtra("tekststijlen_overschrijven")));
				}
				else if (sectie.equals("BLOCKS") && soort.equals("BLOCK"))
				{
					blok = "<it>\r\n" + dxfVelden(record, false);
					bloknaam = naam;
					entiteiten = new StringBuilder();
				}
				else if (blok != null && soort.equals("ENDBLK"))
				{
					app.listeners.DataFileChecker.FNgg_to_do_aanmaken(this, bloknaam, blok + entiteiten + "</it>\r\n", "ja".equals(importKeuzes.getStringExtra("blocks_overschrijven")));
					blok = null;
				}
				else if (blok != null)
				{
					entiteiten.append("<de>\r\n").append(dxfVelden(record, true)).append("</de>\r\n");
				}
				record.clear();
			}
			sectie = paren.get(i).equals("2") && !record.isEmpty() && record.get(0)[1].equals("SECTION") ? paren.get(i + 1) : sectie;
			record.add(new String[]{paren.get(i), paren.get(i + 1)});
		}
	}

	/**
	 * The group codes and values of a DXF record as the library files hold them: a block's entity
	 * as "dee" after "dee" (code, value, code 0 too), the other records as "d<code>" elements, with
	 * 100 and 330 as a "de1" and "de2" pair.
	 */
	private static String dxfVelden(List<String[]> record, boolean entiteit)
	{
		StringBuilder velden = new StringBuilder();
		for (String[] paar : record.subList(entiteit ? 0 : 1, record.size()))
		{
			String waarde = android.text.TextUtils.htmlEncode(paar[1]);
			velden.append(entiteit ? "<dee>" + paar[0] + "</dee>\r\n<dee>" + waarde + "</dee>\r\n" : paar[0].equals("100") || paar[0].equals("330")
					? "<de1>" + paar[0] + "</de1>\r\n<de2>" + waarde + "</de2>\r\n" : "<d" + paar[0] + ">" + waarde + "</d" + paar[0] + ">\r\n");
		}
		return velden.toString();
	}

	/** Turns one DXF entity into a project record, its points converted into WGS84. */
	private void dxfElement(List<String[]> gevonden, String soort, String laag, List<String[]> punten, boolean gesloten, double[] boog)
	{
		if (!soort.equals("POINT") && !soort.equals("LINE") && !soort.equals("LWPOLYLINE") && !soort.equals("POLYLINE-einde")
				&& !soort.equals("ARC") && !soort.equals("CIRCLE") || punten.isEmpty())
		{
			return;
		}
		if (soort.equals("ARC") || soort.equals("CIRCLE"))
		{
			// an arc by its begin, middle and end (counterclockwise), a circle by 37 points
			double mx = Double.parseDouble(punten.get(0)[0]), my = Double.parseDouble(punten.get(0)[1]);
			double boogHoek = soort.equals("CIRCLE") ? 360 : ((boog[2] - boog[1]) % 360 + 360) % 360;
			int stappen = soort.equals("CIRCLE") ? 36 : 2;
			String z = punten.get(0)[2];
			punten = new ArrayList<>();
			for (int i = 0; i <= stappen; i++)
			{
				double hoek = Math.toRadians(boog[1] + boogHoek * i / stappen);
				punten.add(new String[]{String.valueOf(mx + boog[0] * Math.cos(hoek)), String.valueOf(my + boog[0] * Math.sin(hoek)), z});
			}
		}
		StringBuilder lijst = new StringBuilder();
		for (String[] p : punten)
		{
			String[] w = importNaarWgs84(p[0], p[1], p[2]);
			if (w == null)
			{
				return;
			}
			lijst.append(lijst.length() > 0 ? "^" : "").append(w[0]).append("*").append(w[1]).append("*").append(w[2]);
		}
		String[] w = lijst.toString().replace("*", "|").split("\\^");
		if (soort.equals("POINT"))
		{
			gevonden.add(new String[]{"pt", "|" + laag + "|" + w[0] + "|0|0|0|MP||-|||"});
		}
		else if (soort.equals("LINE") && w.length == 2)
		{
			gevonden.add(new String[]{"ln", laag + "|" + w[0] + "|" + w[1] + "|||"});
		}
		else if (soort.equals("ARC"))
		{
			gevonden.add(new String[]{"ac", laag + "|" + w[0] + "|" + w[1] + "|" + w[2] + "|||"});
		}
		else
		{
			gevonden.add(new String[]{gesloten ? "ar" : "pl", laag + "|" + lijst + "|||"});
		}
	}

	/**
	 * Reads a KML file (also each one KmlUnzipTask takes out of a KMZ) as the app writes it: a
	 * Placemark's name is its layer (a point's name its number), its ExtendedData the attributes
	 * (with Zalnezo_photo and Zalnezo_arc), its coordinates "longitude,latitude[,height]" in
	 * WGS84. Points are added here; lines and areas go to ParseSurveyDataTask, one record
	 * "layer|coordinates|attributes|description" at a time.
	 */
	public void kmlInlezen(Uri uri)
	{
		List<String[]> punten = new ArrayList<>();
		List<String> elementen = new ArrayList<>();
		try
		{
			InputStream invoer = getContentResolver().openInputStream(uri);
			NodeList plaatsen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(invoer).getElementsByTagName("Placemark");
			invoer.close();
			for (int i = 0; i < plaatsen.getLength(); i++)
			{
				Element plaats = (Element) plaatsen.item(i);
				String naam = kmlTekst(plaats, "name", "0").trim();
				String omschrijving = kmlTekst(plaats, "description", "").replace("|", " ");
				String coordinaten = kmlTekst(plaats, "coordinates", "").trim().replaceAll("\\s+", " ");
				StringBuilder attributen = new StringBuilder();
				NodeList gegevens = plaats.getElementsByTagName("Data");
				for (int j = 0; j < gegevens.getLength(); j++)
				{
					attributen.append(j == 0 ? "" : "^").append(((Element) gegevens.item(j)).getAttribute("name")).append("*").append(kmlTekst((Element) gegevens.item(j), "value", ""));
				}
				if (plaats.getElementsByTagName("Point").getLength() > 0)
				{
					String[] c = (coordinaten + ",0").split(",");
					String nummer = naam.matches("[0-9]+") ? naam : "";
					punten.add(new String[]{"pt", nummer + "|0|" + c[1] + "|" + c[0] + "|" + c[2] + "|0|0|0|MP||-|||" + omschrijving});
				}
				else if (coordinaten.length() > 0)
				{
					elementen.add(naam + "|" + coordinaten + "|" + attributen + "|" + omschrijving);
				}
			}
			recordsToevoegen(punten);
			layerDefinitions = layers;
			importRecords = elementen.toArray(new String[0]);
			for (importRecordIndex = 0; importRecordIndex < importRecords.length; importRecordIndex++)
			{
				java.util.concurrent.CountDownLatch klaar = new java.util.concurrent.CountDownLatch(1);
				runOnUiThread(new app.listeners.ParseSurveyDataTask(this, klaar));
				klaar.await();
			}
		}
		catch (Exception e)
		{
			dxfName = importFileName;
			dxfText = e.getLocalizedMessage();
			runOnUiThread(() -> android.widget.Toast.makeText(getApplicationContext(), getString(R.string.STR_fout_bestand) + " " + dxfName + "\r\n" + dxfText, android.widget.Toast.LENGTH_LONG).show());
		}
	}

	/** The text of the first element of that name under an element, or the default. */
	private static String kmlTekst(Element element, String naam, String standaard)
	{
		NodeList gevonden = element.getElementsByTagName(naam);
		return gevonden.getLength() > 0 ? gevonden.item(0).getTextContent() : standaard;
	}

	/**
	 * Reads a shapefile (.shp) on its layer (the file's name): points (types 1, 11, 21), lines
	 * and polylines (3, 13, 23; a part of two points is a line) and polygons (5, 15, 25; each ring
	 * an area), x and y (and the z of the Z types) converted from the file's system.
	 */
	public void shpInlezen(Uri uri, String laag)
	{
		List<String[]> gevonden = new ArrayList<>();
		outOfBoundsCount = importStatus = 0;
		try
		{
			importStelselKiezen();
			InputStream invoer = getContentResolver().openInputStream(uri);
			java.io.ByteArrayOutputStream inhoud = new java.io.ByteArrayOutputStream();
			byte[] blok = new byte[8192];
			for (int n = invoer.read(blok); n > 0; n = invoer.read(blok))
			{
				inhoud.write(blok, 0, n);
			}
			invoer.close();
			java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(inhoud.toByteArray());
			if (b.getInt(0) != 9994)
			{
				throw new java.io.IOException("no shapefile");
			}
			b.order(java.nio.ByteOrder.LITTLE_ENDIAN);
			for (int positie = 100; positie + 12 <= b.limit(); )
			{
				int lengte = Integer.reverseBytes(b.getInt(positie + 4)) * 2, start = positie + 8, soort = b.getInt(start);
				positie = start + lengte;
				if (soort == 1 || soort == 11 || soort == 21)
				{
					String[] w = importNaarWgs84(String.valueOf(b.getDouble(start + 4)), String.valueOf(b.getDouble(start + 12)), soort == 11 ? String.valueOf(b.getDouble(start + 20)) : "0");
					if (w != null)
					{
						gevonden.add(new String[]{"pt", "|" + laag + "|" + String.join("|", w) + "|0|0|0|MP||-|||"});
					}
				}
				else if (soort % 10 == 3 || soort % 10 == 5)
				{
					int delen = b.getInt(start + 36), aantal = b.getInt(start + 40), punten = start + 44 + 4 * delen;
					// the Z types keep the heights after the points and their range
					int hoogten = soort > 10 && soort < 20 ? punten + 16 * aantal + 16 : -1;
					for (int deel = 0; deel < delen; deel++)
					{
						int eerste = b.getInt(start + 44 + 4 * deel), volgende = deel + 1 < delen ? b.getInt(start + 48 + 4 * deel) : aantal;
						StringBuilder lijst = new StringBuilder();
						for (int p = eerste; p < volgende && lijst != null; p++)
						{
							String[] w = importNaarWgs84(String.valueOf(b.getDouble(punten + 16 * p)), String.valueOf(b.getDouble(punten + 16 * p + 8)), hoogten < 0 ? "0" : String.valueOf(b.getDouble(hoogten + 8 * p)));
							lijst = w == null ? null : lijst.append(lijst.length() > 0 ? "^" : "").append(String.join("*", w));
						}
						if (lijst != null && volgende - eerste == 2 && soort % 10 == 3)
						{
							gevonden.add(new String[]{"ln", laag + "|" + lijst.toString().replace('*', '|').replace('^', '|') + "|||"});
						}
						else if (lijst != null && volgende - eerste >= 2)
						{
							gevonden.add(new String[]{soort % 10 == 5 ? "ar" : "pl", laag + "|" + lijst + "|||"});
						}
					}
				}
			}
			restoreCoordinateSystem();
			recordsToevoegen(gevonden);
		}
		catch (Exception e)
		{
			restoreCoordinateSystem();
			runOnUiThread(new app.listeners.OpenFileToastRunnable(this));
		}
		buitenMelden();
	}

	/** The notice of what a reader left out: a missing grid file (status 5), else the count outside the system. */
	public void buitenMelden()
	{
		if (outOfBoundsCount > 0)
		{
			runOnUiThread(importStatus == 5 ? new app.listeners.ShowGridFileErrorToast(this) : new app.listeners.ShowOutOfBoundsToast(this));
		}
	}

	/**
	 * Reads a LandXML file as the app writes it: CgPoints (name = number, code = layer, desc,
	 * "north east height") and the PlanFeatures (name = layer) with their Line, IrregularLine
	 * (PntList3D) and Curve (an arc: start, the middle of the arc, end), converted from the file's system.
	 */
	public void landXmlInlezen()
	{
		List<String[]> gevonden = new ArrayList<>();
		outOfBoundsCount = importStatus = 0;
		try
		{
			importStelselKiezen();
			InputStream invoer = getContentResolver().openInputStream(importUri);
			Document landXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(invoer);
			invoer.close();
			NodeList punten = landXml.getElementsByTagName("CgPoint");
			for (int i = 0; i < punten.getLength(); i++)
			{
				Element punt = (Element) punten.item(i);
				String[] neh = (punt.getTextContent().trim() + " 0").split("\\s+");
				String[] w = importNaarWgs84(neh[1], neh[0], neh[2]);
				String laag = punt.getAttribute("code").length() > 0 ? punt.getAttribute("code") : "0";
				if (w != null)
				{
					gevonden.add(new String[]{"pt", (punt.getAttribute("name").matches("[0-9]+") ? punt.getAttribute("name") : "") + "|" + laag + "|" + String.join("|", w) + "|0|0|0|MP||-|||" + punt.getAttribute("desc")});
				}
			}
			NodeList elementen = landXml.getElementsByTagName("PlanFeature");
			for (int i = 0; i < elementen.getLength(); i++)
			{
				Element element = (Element) elementen.item(i);
				String laag = element.getAttribute("name").length() > 0 ? element.getAttribute("name") : "0";
				String[] lijsten = {"PntList3D", "Start", "End"};
				StringBuilder tekst = new StringBuilder();
				for (String lijst : element.getElementsByTagName("PntList3D").getLength() > 0 ? new String[]{lijsten[0]} : new String[]{lijsten[1], lijsten[2]})
				{
					tekst.append(" ").append(kmlTekst(element, lijst, ""));
				}
				Element boog = (Element) element.getElementsByTagName("Curve").item(0);
				if (boog != null)
				{
					// an arc: its begin, the point halfway along it round its Center (rot "cw" or "ccw"), its end
					String[] b = (kmlTekst(boog, "Start", "").trim() + " 0").split("\\s+"), e = (kmlTekst(boog, "End", "").trim() + " 0").split("\\s+"), m = kmlTekst(boog, "Center", "").trim().split("\\s+");
					double mn = Double.parseDouble(m[0]), me = Double.parseDouble(m[1]), bn = Double.parseDouble(b[0]) - mn, be = Double.parseDouble(b[1]) - me;
					double hoek = Math.atan2(bn, be), zwaai = ((Math.atan2(Double.parseDouble(e[0]) - mn, Double.parseDouble(e[1]) - me) - hoek) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI);
					hoek += (boog.getAttribute("rot").equals("cw") ? zwaai - 2 * Math.PI : zwaai) / 2;
					double straal = Math.hypot(bn, be), hoogte = (Double.parseDouble(b[2]) + Double.parseDouble(e[2])) / 2;
					tekst = new StringBuilder(b[0] + " " + b[1] + " " + b[2] + " " + (mn + straal * Math.sin(hoek)) + " " + (me + straal * Math.cos(hoek)) + " " + hoogte + " " + e[0] + " " + e[1] + " " + e[2]);
				}
				String[] neh = tekst.toString().trim().split("\\s+");
				StringBuilder coordinaten = new StringBuilder();
				for (int j = 0; j + 2 < neh.length && coordinaten != null; j += 3)
				{
					String[] w = importNaarWgs84(neh[j + 1], neh[j], neh[j + 2]);
					coordinaten = w == null ? null : coordinaten.append(j == 0 ? "" : "^").append(String.join("*", w));
				}
				if (coordinaten != null && boog != null && neh.length == 9)
				{
					gevonden.add(new String[]{"ac", laag + "|" + coordinaten.toString().replace('*', '|').replace('^', '|') + "|||" + element.getAttribute("desc")});
				}
				else if (coordinaten != null && neh.length == 6)
				{
					gevonden.add(new String[]{"ln", laag + "|" + coordinaten.toString().replace('*', '|').replace('^', '|') + "|||" + element.getAttribute("desc")});
				}
				else if (coordinaten != null && neh.length > 6)
				{
					gevonden.add(new String[]{"pl", laag + "|" + coordinaten + "|||" + element.getAttribute("desc")});
				}
			}
			restoreCoordinateSystem();
			recordsToevoegen(gevonden);
		}
		catch (Exception e)
		{
			restoreCoordinateSystem();
			runOnUiThread(new app.listeners.OpenFileToastRunnable(this));
		}
		buitenMelden();
	}

	/**
	 * Reads a KLIC delivery: a zip of GML (IMKL) files. In each .xml or .gml file every gml:Point
	 * (gml:pos) becomes a point and every gml:LineString (gml:posList or gml:pos) a polyline, on the
	 * layer of the feature that holds it (its element's local name). The coordinates are in RD
	 * (EPSG:28992, the srsName of the geometry or its ancestors) and converted from the app's RD
	 * system; geometries in another system are left out and counted as outside.
	 */
	public void klicInlezen()
	{
		List<String[]> gevonden = new ArrayList<>();
		outOfBoundsCount = importStatus = 0;
		ZipInputStream zip = null;
		try
		{
			importCoordinateSystem = "Netherlands";
			importHeightModel = "Amersfoort";
			importGridModel = "RD New/no height conversion";
			scaleFactorText = "1";
			importStelselKiezen();
			DocumentBuilderFactory fabriek = DocumentBuilderFactory.newInstance();
			fabriek.setNamespaceAware(true);
			zip = new ZipInputStream(getContentResolver().openInputStream(importUri));
			for (ZipEntry bestand = zip.getNextEntry(); bestand != null; bestand = zip.getNextEntry())
			{
				String naam = bestand.getName().toLowerCase(java.util.Locale.ROOT);
				if (bestand.isDirectory() || !naam.endsWith(".xml") && !naam.endsWith(".gml"))
				{
					continue;
				}
				// the parser closes its stream: it reads a copy of the entry
				java.io.ByteArrayOutputStream inhoud = new java.io.ByteArrayOutputStream();
				byte[] blok = new byte[8192];
				for (int n = zip.read(blok); n > 0; n = zip.read(blok))
				{
					inhoud.write(blok, 0, n);
				}
				Document gml = fabriek.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(inhoud.toByteArray()));
				for (String soort : new String[]{"Point", "LineString"})
				{
					NodeList geometrieen = gml.getElementsByTagNameNS("*", soort);
					for (int i = 0; i < geometrieen.getLength(); i++)
					{
						klicGeometrie(gevonden, (Element) geometrieen.item(i));
					}
				}
			}
			zip.close();
			restoreCoordinateSystem();
			recordsToevoegen(gevonden);
		}
		catch (Exception e)
		{
			try
			{
				if (zip != null)
				{
					zip.close();
				}
			}
			catch (java.io.IOException f)
			{
				// already closed
			}
			restoreCoordinateSystem();
			runOnUiThread(new app.listeners.OpenFileToastRunnable(this));
		}
		buitenMelden();
	}

	/**
	 * A project file in a coordinate system (.agp: x east, y north, z) as an .agl in WGS84: its
	 * records converted from the file's system into a copy in files/temp, which importUri then names.
	 * A record the system does not cover is left out; a broken file gives the app's message, and
	 * nothing of it is read.
	 */
	public void agpNaarWgs84()
	{
		StringBuilder uit = new StringBuilder();
		outOfBoundsCount = importStatus = 0;
		importStelselKiezen();
		try
		{
			for (String regel : tekstLezen(importUri).split("\n"))
			{
				String[] v = regel.split("\\|", -1);
				String soort = regel.length() < 3 ? "" : regel.substring(0, 2);
				boolean binnen = true;
				for (int p : soort.equals("pt") ? new int[]{2} : soort.equals("ln") ? new int[]{1, 4} : soort.equals("ac") ? new int[]{1, 4, 7} : new int[0])
				{
					String[] w = importNaarWgs84(v[p], v[p + 1], v[p + 2]);
					binnen &= w != null;
					if (w != null)
					{
						System.arraycopy(w, 0, v, p, 3);
					}
				}
				if ((soort.equals("pl") || soort.equals("ar")) && v.length > 1)
				{
					String[] punten = v[1].split("\\^");
					for (int i = 0; i < punten.length; i++)
					{
						String[] p = (punten[i] + "*0").split("\\*"), w = importNaarWgs84(p[0], p[1], p[2]);
						binnen &= w != null;
						punten[i] = w == null ? punten[i] : String.join("*", w);
					}
					v[1] = String.join("^", punten);
				}
				uit.append(binnen ? String.join("|", v) + "\n" : "");
			}
		}
		catch (Exception e)
		{
			uit.setLength(0);
			runOnUiThread(() -> android.widget.Toast.makeText(getApplicationContext(), getString(R.string.STR_fout_bestand) + " " + importFileName + "\r\n" + e.getLocalizedMessage(), android.widget.Toast.LENGTH_LONG).show());
		}
		restoreCoordinateSystem();
		File kopie = new File(getFilesDir(), "temp/" + importFileName + ".agl");
		kopie.getParentFile().mkdirs();
		try
		{
			java.nio.file.Files.write(kopie.toPath(), uit.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
			importUri = Uri.fromFile(kopie);
		}
		catch (java.io.IOException e)
		{
			logEvent("Import: agp niet omgerekend " + e);
		}
		buitenMelden();
	}

	/** Turns one gml:Point or gml:LineString of a KLIC file into a project record. */
	private void klicGeometrie(List<String[]> gevonden, Element geometrie)
	{
		String srs = "", dimensie = "", laag = "0";
		for (org.w3c.dom.Node n = geometrie; n instanceof Element; n = n.getParentNode())
		{
			Element e = (Element) n;
			srs = srs.length() > 0 ? srs : e.getAttribute("srsName");
			dimensie = dimensie.length() > 0 ? dimensie : e.getAttribute("srsDimension");
			// the feature: the nearest object (a name in capitals) outside the GML namespace
			if (laag.equals("0") && n != geometrie && !String.valueOf(e.getNamespaceURI()).contains("opengis.net/gml")
					&& Character.isUpperCase(e.getLocalName().charAt(0)))
			{
				laag = e.getLocalName();
			}
		}
		if (!srs.endsWith("28992"))
		{
			outOfBoundsCount++;
			return;
		}
		NodeList lijsten = geometrie.getElementsByTagNameNS("*", "posList");
		StringBuilder tekst = new StringBuilder();
		if (lijsten.getLength() > 0)
		{
			Element lijst = (Element) lijsten.item(0);
			dimensie = lijst.getAttribute("srsDimension").length() > 0 ? lijst.getAttribute("srsDimension") : dimensie;
			tekst.append(lijst.getTextContent());
		}
		else
		{
			NodeList posities = geometrie.getElementsByTagNameNS("*", "pos");
			for (int i = 0; i < posities.getLength(); i++)
			{
				String[] xyz = posities.item(i).getTextContent().trim().split("\\s+");
				tekst.append(" ").append(xyz[0]).append(" ").append(xyz[1]).append(" ").append(xyz.length > 2 ? xyz[2] : "0");
			}
			dimensie = "3";
		}
		int stap = dimensie.equals("3") ? 3 : 2;
		String[] c = tekst.toString().trim().split("\\s+");
		StringBuilder coordinaten = new StringBuilder();
		for (int j = 0; j + stap - 1 < c.length && coordinaten != null; j += stap)
		{
			String[] w = importNaarWgs84(c[j], c[j + 1], stap == 3 ? c[j + 2] : "0");
			coordinaten = w == null ? null : coordinaten.append(j == 0 ? "" : "^").append(String.join("*", w));
		}
		if (coordinaten == null || coordinaten.length() < 1)
		{
			return;
		}
		if (geometrie.getLocalName().equals("Point"))
		{
			gevonden.add(new String[]{"pt", "|" + laag + "|" + coordinaten.toString().replace('*', '|') + "|0|0|0|MP||-|||"});
		}
		else
		{
			gevonden.add(new String[]{"pl", laag + "|" + coordinaten + "|||"});
		}
	}

	/** A shapefile of a project (ShapefileCheckTask): its layer takes the project's colour. */
	public void shpLaagInlezen(String naam, String kleur, DocumentFile map)
	{
		String laag = naam.substring(0, naam.length() - 4);
		laagToevoegen(laag, laag + "|" + (kleur == null || kleur.length() < 1 ? "7" : kleur) + "|Continuous|By Default||aan");
		shpInlezen(map.findFile(naam).getUri(), laag);
	}

	/** The text of a file, or "" when it cannot be read. */
	public String tekstLezen(Uri uri)
	{
		StringBuilder tekst = new StringBuilder();
		try (BufferedReader lezer = new BufferedReader(new java.io.InputStreamReader(getContentResolver().openInputStream(uri))))
		{
			for (String regel = lezer.readLine(); regel != null; regel = lezer.readLine())
			{
				tekst.append(regel).append('\n');
			}
		}
		catch (java.io.IOException | RuntimeException e)
		{
			return "";
		}
		return tekst.toString();
	}

	// ==== Import end

	// ==== Opslaan: saving, exporting and sharing

	// The types of ACT_opslaan written in the chosen coordinate system (x east, y north); the others
	// (agl, alc, gpx, kml) keep latitude, longitude and height as measured.
	public static final List<String> IN_STELSEL = java.util.Arrays.asList(".agp", ".dxf", ".xml", ".txt", ".csv");
	// The worker that builds the file; the tasks it posts write it on the main thread.
	public Thread opslagTaak;

	// The state file of the main screen: written by HstLoadRunnable whenever the screen goes to the
	// background, read back by HstDataLoader when the screen starts again.
	public static final String HST_NAAM = "hoofdscherm", HST_TYPE = ".hst";

	public void koppelenOpslaan()
	{
		// the files to send and the zip are made here first (the save tasks' "tempbes")
		new File(getFilesDir(), "tempbes").mkdirs();
		new File(getFilesDir(), "hst").mkdirs();
		// the track the state file keeps beside the project (the loader's "position" part)
		positionItems = new ArrayList<>();
		// the quick buttons' labels go with their stored slot into the state file
		shortcut1Field = shortcutLabel1; shortcut2Field = shortcutLabel2; shortcut3Field = shortcutLabel3; shortcut4Field = shortcutLabel4; shortcut5Field = shortcutLabel5;
		shortcut6Field = shortcutLabel6; shortcut7Field = shortcutLabel7; shortcut8Field = shortcutLabel8; shortcut9Field = shortcutLabel9; shortcut10Field = shortcutLabel10;
		if (new File(getFilesDir(), "hst/" + HST_NAAM + HST_TYPE).isFile())
		{
			// once the map is ready (and Kern has put its marker manager in place) the project comes back
			kaartweergave.getMapAsync(kaart -> kaartweergave.post(this::hstLaden));
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		hstOpslaan();
	}

	/**
	 * Writes the state of the main screen (settings, project, quick buttons) through HstLoadRunnable
	 * into files/hst; the names and folder of the user's files are put back once it is written, and
	 * a save of the user that is still running keeps them.
	 */
	public void hstOpslaan()
	{
		if (opslagTaak != null && opslagTaak.isAlive())
		{
			return;
		}
		final String[] bewaard = {fileName, fileSuffix, fileExtension, shareAfterSave};
		final DocumentFile map = outputFolder;
		outputFolder = DocumentFile.fromFile(new File(getFilesDir(), "hst"));
		fileName = HST_NAAM;
		fileSuffix = fileExtension = HST_TYPE;
		shareAfterSave = "nee";
		currentPrimarySetting = crsCountry;
		currentSecondarySetting = crsDatum;
		currentTertiarySetting = crsSystem;
		projectData = String.join("&", layers);
		formData = String.join("&", positionItems);
		drawingData = String.join("&", pointRecords);
		arcData = String.join("&", lineRecords);
		blockData = String.join("&", arcRecords);
		codeData = String.join("&", polylineEntries);
		entryList = new ArrayList<>(polygonRecords);
		versionData = "1";
		backgroundTaskRunning = true;
		new Thread(() -> {
			new app.listeners.HstLoadRunnable(this).run();
			runOnUiThread(() -> {
				outputFolder = map;
				fileName = bewaard[0];
				fileSuffix = bewaard[1];
				fileExtension = bewaard[2];
				shareAfterSave = bewaard[3];
			});
		}).start();
	}

	/**
	 * Reads the state file back: its seven parts (lines 4 to 10) go through HstDataLoader into the
	 * project lists, which replace the project; the map shows it afterwards.
	 */
	public void hstLaden()
	{
		String[] regels;
		try
		{
			regels = new String(java.nio.file.Files.readAllBytes(new File(getFilesDir(), "hst/" + HST_NAAM + HST_TYPE).toPath()), java.nio.charset.StandardCharsets.UTF_8).split("\n", -1);
		}
		catch (java.io.IOException e)
		{
			logEvent("Opslaan: hst niet gelezen " + e);
			return;
		}
		if (regels.length < 10)
		{
			return;
		}
		for (List<String> lijst : java.util.Arrays.asList(layers, pointRecords, lineRecords, arcRecords, polylineEntries, polygonRecords, positionItems))
		{
			lijst.clear();
		}
		polylijnpunten.clear();
		vlakpunten.clear();
		polylijnIndex = vlakIndex = -1;
		settingsItems = pointRecords;
		arrayItems = lineRecords;
		paramsItems = arcRecords;
		configItems = polylineEntries;
		setupItems = polygonRecords;
		positionDisplay = settingsDisplay = positionLayer = clusterManager;
		counterView = counterText;
		coordinateData = regels[3];
		positionData = regels[4];
		settingsData = regels[5];
		arrayData = regels[6];
		paramsData = regels[7];
		configData = regels[8];
		setupData = regels[9];
		busyLoading = true;
		new Thread(() -> {
			new app.listeners.HstDataLoader(this).run();
			runOnUiThread(() -> {
				// the loader leaves the highest number in the number field; the screen shows the next one
				for (String punt : pointRecords)
				{
					String nummer = punt.split("\\|")[0];
					if (nummer.matches("\\d+") && nummer.equals(pointNumberView.getText().toString()))
					{
						pointNumberView.setText(String.valueOf(Long.parseLong(nummer) + 1));
					}
				}
				kaartVernieuwen();
			});
		}).start();
	}

	public boolean menuOpslaan(int id)
	{
		if (id != R.id.MNI_HST_opslaan)
		{
			return false;
		}
		// saving costs credits, as for a new project (SaveNewListener): 0 stops it
		creditState = checkCredits(100);
		if (creditState != 0)
		{
			opslaanStarten();
		}
		return true;
	}

	/** The step after the credit check: ACT_opslaan with the project's name, folder and system. */
	public void opslaanStarten()
	{
		walkThroughNumber = walkThroughNumber == null ? "0" : walkThroughNumber;
		walkThrough = walkThrough == null ? "uit" : walkThrough;
		new app.listeners.SaveDialogClickListener(this).onClick(null, 0);
	}

	public boolean resultaatOpslaan(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != RC_OPSLAAN)
		{
			return false;
		}
		if (resultCode == RESULT_OK)
		{
			opslaan(data);
		}
		return true;
	}

	/**
	 * Writes the project as ACT_opslaan asks (name, type, picked folder and the type's options) by
	 * the save tasks of the type on a worker thread: the project file (with its photos zipped), the
	 * exports of HLP_BST_bestandsfuncties, the point lists, xyz, tin and the map as pdf. With "verzenden" the file
	 * is sent afterwards.
	 */
	public void opslaan(Intent data)
	{
		String naam = data.getStringExtra("naam"), extensie = data.getStringExtra("extensie");
		logEvent("Hoofdscherm: opslaan " + naam + extensie);
		walkThroughNumber = data.getStringExtra("walk_through_nummer");
		walkThrough = data.getStringExtra("walk_through");
		mapFolder = saveFolder = outputFolder = exportFolder = exportDirectory = DocumentFile.fromTreeUri(this, Uri.parse(data.getStringExtra("urimap")));
		fileName = fileBaseName = projectName = exportPrefix = naam;
		fileExtension = exportExtension = extensie;
		fileNameView.setText(naam + extensie);
		shareFlag = shareAfterSave = copyToUserFolder = mailExport = data.getStringExtra("verzenden");
		boolean stelsel = IN_STELSEL.contains(extensie);
		// grid coordinates in the chosen units (a dxf has its own unit), degrees stay degrees
		double factor = extensie.equals(".dxf") || extensie.equals(".agp") || crsProjection.equals("Special") && crsCountry.equals("World") ? 1 : unitFactor;
		pointNumbers = exportPoints = opslagLijst(pointRecords, new int[]{2}, stelsel, factor);
		lineNumbers = exportLines = opslagLijst(lineRecords, new int[]{1, 4}, stelsel, factor);
		lineCodes = exportArcs = opslagLijst(arcRecords, new int[]{1, 4, 7}, stelsel, factor);
		linePoints = exportPolylines = opslagLijst(polylineEntries, new int[0], stelsel, factor);
		areaNumbers = exportAreas = opslagLijst(polygonRecords, new int[0], stelsel, factor);
		layerSettings = exportLayer = String.join("&", layers);
		Runnable taak;
		if (extensie.equals(".agl") || extensie.equals(".agp"))
		{
			zipAttachments = fotosVerzamelen(naam);
			taak = new app.listeners.FileRefreshTask(this);
		}
		else if (extensie.equals(".txt") || extensie.equals(".csv"))
		{
			exportFileName = extensie;
			delimiter = data.getStringExtra("txt_bestandsopbouw");
			firstRow = data.getStringExtra("decimaalteken");
			firstColumn = data.getStringExtra("speciaalonderdelen");
			lastColumn = extensie;
			taak = new app.listeners.ReadFileTask(this);
		}
		else if (extensie.equals(".pdf"))
		{
			// the map as it is shown (or the whole drawing) on the chosen paper
			fileSuffix = extensie;
			saveStatus = "0";
			snapshotRequested = true;
			taak = new app.listeners.ViewModeTask(this, data.getStringExtra("pdf papierformaat"), data.getStringExtra("pdf type"));
		}
		else if (extensie.equals(".tin"))
		{
			exportFileName = naam;
			pointList = pointRecords;
			decimalFormat = new DecimalFormat("0.000", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
			errorFlag = "0";
			taak = new app.listeners.TriangulateTask(this);
		}
		else if (extensie.equals(".xyz"))
		{
			pointLines = pointRecords;
			coordinateFormat = new DecimalFormat("0.000", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
			outputScale = factor;
			errorFlag = "0";
			taak = new app.listeners.BuildOutputTask(this);
		}
		else
		{
			exportUnits = extensie.equals(".dxf") ? data.getStringExtra("dxf eenheid") : measurementUnits;
			exportElevation = data.getStringExtra("dxf_aantal dimensies");
			exportPointNumber = data.getStringExtra("puntnummers_zichtbaar");
			exportHorizontalAccuracy = data.getStringExtra("afwijkingen_zichtbaar");
			taak = new app.listeners.FileReadTask(this);
		}
		// the wait screens of the exports whose task sets the flag back when it ends
		if (taak instanceof app.listeners.FileReadTask)
		{
			wachtschermOpenen(new app.listeners.WaitScreenStartTask(this));
		}
		else if (taak instanceof app.listeners.ReadFileTask)
		{
			wachtschermOpenen(new app.listeners.StartWaitScreenTask(this));
		}
		else
		{
			busy = true;
		}
		opslagTaak = new Thread(taak);
		opslagTaak.start();
	}

	/**
	 * The records of a list joined with "&"; in a coordinate system (stelsel) their coordinates,
	 * three at each of the places or, without places, the x*y*z^... of field 1, converted with
	 * the crs* fields and times factor.
	 */
	public String opslagLijst(List<String> lijst, int[] plaatsen, boolean stelsel, double factor)
	{
		StringBuilder uit = new StringBuilder();
		for (String record : lijst)
		{
			String[] v = record.split("\\|", -1);
			if (stelsel && plaatsen.length == 0)
			{
				String[] punten = v[1].split("\\^");
				for (int i = 0; i < punten.length; i++)
				{
					String[] p = punten[i].split("\\*");
					punten[i] = String.join("*", omgerekend(p[0], p[1], p.length > 2 ? p[2] : "0", factor));
				}
				v[1] = String.join("^", punten);
			}
			for (int i = 0; stelsel && i < plaatsen.length; i++)
			{
				System.arraycopy(omgerekend(v[plaatsen[i]], v[plaatsen[i] + 1], v[plaatsen[i] + 2], factor), 0, v, plaatsen[i], 3);
			}
			uit.append(uit.length() == 0 ? "" : "&").append(String.join("|", v));
		}
		return uit.toString();
	}

	/** A latitude, longitude and height in the chosen system: x (east), y (north), z, times factor. */
	public String[] omgerekend(String breedte, String lengte, String hoogte, double factor)
	{
		double[] c = vanWgs84(breedte, lengte, hoogte);
		// written out in full: a northing in feet reaches 1E7, which String.valueOf writes as "1.9E7"
		return new String[]{java.math.BigDecimal.valueOf(c[0] * factor).toPlainString(), java.math.BigDecimal.valueOf(c[1] * factor).toPlainString(), java.math.BigDecimal.valueOf(c[2] * factor).toPlainString()};
	}

	/**
	 * Copies the project's photos (the photo field of its records: a file ACT_foto_toevoegen made
	 * in the app's DCIM folder, "name^uri") into files/tempbes/<name>, the folder SaveBundleRunnable
	 * zips with the project file. Returns "ja" when there is one to zip.
	 */
	public String fotosVerzamelen(String naam)
	{
		File map = new File(getFilesDir(), "tempbes/" + naam);
		map.mkdirs();
		for (File oud : map.listFiles())
		{
			oud.delete();
		}
		attachmentFolder = DocumentFile.fromFile(map);
		String gevonden = "nee";
		List<List<String>> lijsten = java.util.Arrays.asList(pointRecords, lineRecords, arcRecords, polylineEntries, polygonRecords);
		int[] fotoveld = {12, 8, 11, 3, 3};
		for (int l = 0; l < lijsten.size(); l++)
		{
			for (String record : lijsten.get(l))
			{
				String[] v = record.split("\\|", -1);
				String foto = v.length > fotoveld[l] ? v[fotoveld[l]].split("\\^")[0] : "";
				File bron = new File(getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), foto);
				try
				{
					if (foto.length() >= 1 && bron.isFile())
					{
						java.nio.file.Files.copy(bron.toPath(), new File(map, foto).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
						gevonden = "ja";
					}
				}
				catch (java.io.IOException e)
				{
					logEvent("Opslaan: foto " + foto + " niet meegenomen");
				}
			}
		}
		return gevonden;
	}

	// ==== Opslaan end

	// ==== Punten: layers, blocks, remarks, photos and the point tools

	// The layer every project has; the layer manager keeps it and never removes it.
	public static final String LAAG_0 = "0|7|Continuous|By Default||aan";
	// The block, text height and text style last chosen, offered again for the next point.
	public String laatsteBlok = "Zalnezo", tekstHoogte = "1", tekstStijl = "Zalnezo";

	public void koppelenPunten()
	{
		// The layer manager looks for the layers in use under these names; remarks and blocks are
		// kept in the point records, so the text and symbol lists stay empty.
		if (lineEntries == null)
		{
			lineEntries = lineRecords;
			textEntries = new ArrayList<>();
			symbolEntries = new ArrayList<>();
		}
		if (walkThroughNumber == null)
		{
			walkThroughNumber = "0";
			walkThrough = "uit";
		}
		if (decimalFormat == null)
		{
			decimalFormat = new DecimalFormat("0.000");
		}
		levelView = (TextView) findViewById(R.id.LBL_HST_peil);
		levelView.setOnClickListener(new app.listeners.PeilLevelClickListener(this));
		levelRow = findViewById(R.id.LLT_HST_peilrij);
		groundPlaneButton = (CompoundButton) findViewById(R.id.RBN_HST_grondvlak);
		((android.widget.RadioGroup) findViewById(R.id.RGP_HST_volume)).setOnCheckedChangeListener(new app.listeners.VolumeModeCheckedListener(this));
		findViewById(R.id.BTN_HST_volume).setOnClickListener(v -> volumeTonen());
		findViewById(R.id.BTN_HST_blok).setOnClickListener(v -> puntScherm(RC_BLOK));
		findViewById(R.id.BTN_HST_opmerking).setOnClickListener(v -> puntScherm(RC_OPMERKING));
		findViewById(R.id.BTN_HST_foto).setOnClickListener(v -> puntScherm(RC_FOTO));
		findViewById(R.id.BTN_HST_hoogte).setOnClickListener(v -> puntScherm(RC_HOOGTE));
	}

	public boolean menuPunten(int id)
	{
		if (id == R.id.MNI_HST_lagen)
		{
			ensureLayer("0", LAAG_0);
			new app.listeners.LagenManagerLaunchTask(this).run();
		}
		else if (id == R.id.MNI_HST_handmatig)
		{
			String laag = codeSpinner.getSelectedItem() != null ? codeSpinner.getSelectedItem().toString() : "0";
			startActivityForResult(metWalkThrough(new Intent(getApplicationContext(), ACT_handmatig_punt_toevoegen.class)).putExtra("land", country).putExtra("ellipsoid", ellipsoid)
					.putExtra("coordinatenstelsel", coordinateSystem).putExtra("laagnaam", laag).putExtra("weergave", instellingen.get("coordinaatweergave")), RC_HANDMATIG);
		}
		else if (id == R.id.MNI_HST_puntenlijst)
		{
			// a row a point: number, x, y and z in the chosen system and units, and its code (the layer)
			StringBuilder punten = new StringBuilder();
			for (String record : pointRecords)
			{
				String[] p = velden(record);
				double[] c = naarStelsel(p);
				punten.append(punten.length() > 0 ? "&" : "").append(p[0]).append("|").append(c[0]).append("|").append(c[1]).append("|").append(c[2]).append("|").append(p[1]);
			}
			startActivityForResult(new Intent(getApplicationContext(), ACT_puntenlijst.class).putExtra("punten", punten.toString()).putExtra("gismethode", gisMethodView.getText().toString()), RC_PUNTENLIJST);
		}
		else if (id == R.id.MNI_HST_localisatie || id == R.id.MNI_HST_gis)
		{
			puntScherm(id == R.id.MNI_HST_gis ? RC_GIS_ATTRIBUTEN : RC_LOCALISATIE);
		}
		else
		{
			return false;
		}
		return true;
	}

	public Intent metWalkThrough(Intent intent)
	{
		return intent.putExtra("walk_through", walkThrough).putExtra("walk_through_nummer", walkThroughNumber);
	}

	/**
	 * Starts a tool for the chosen point (the selected one, else the last point of the project)
	 * with what the point holds: its block (field 10, "name^scale^attributes" or "-"), remark
	 * (13), photo (12), height in the chosen system, or its layer's attributes (11).
	 */
	public void puntScherm(int requestCode)
	{
		int i = selectedPointRecord == null ? -1 : puntIndex(selectedPointRecord.split("\\|")[0]);
		i = i >= 0 ? i : pointRecords.size() - 1;
		if (i < 0)
		{
			android.widget.Toast.makeText(this, R.string.STR_niets_geselecteerd, android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		String[] p = velden(pointRecords.get(i));
		Intent intent = metWalkThrough(new Intent()).putExtra("nieuw_punt", "nee").putExtra("puntnummer", p[0]).putExtra("toetsnummer", "0");
		if (requestCode == RC_BLOK)
		{
			String[] blok = p[10].equals("-") ? new String[]{laatsteBlok, "1", ""} : p[10].split("\\^", -1);
			intent.setClass(this, ACT_blok.class).putExtra("bloknaam", blok[0]).putExtra("schaal", blok[1]).putExtra("attribuutgegevens", blok[2]);
		}
		else if (requestCode == RC_OPMERKING)
		{
			// the remark with its text height and style ("remark^height^style"); without them the last chosen
			String[] opmerking = (p[13] + "^" + tekstHoogte + "^" + tekstStijl).split("\\^", -1);
			intent.setClass(this, ACT_opmerking.class).putExtra("opmerking", opmerking[0]).putExtra("teksthoogte", opmerking[1]).putExtra("tekststijl", opmerking[2]);
		}
		else if (requestCode == RC_FOTO)
		{
			intent.setClass(this, ACT_foto_toevoegen.class).putExtra("foto", p[12]);
		}
		else if (requestCode == RC_HOOGTE)
		{
			double[] c = naarStelsel(p);
			intent.setClass(this, ACT_hoogte_aanpassen.class).putExtra("hoogtepeil", String.format(java.util.Locale.US, "%.3f", c[2])).putExtra("puntgegevens", "p|" + p[0] + "|" + c[0] + "|" + c[1] + "|" + c[2]);
		}
		else if (requestCode == RC_LOCALISATIE)
		{
			intent.setClass(this, ACT_localisatiebepaling.class);
		}
		else
		{
			String laag = "";
			for (String l : layers)
			{
				laag = velden(l)[0].equals(p[1]) ? l : laag;
			}
			if (velden(laag)[4].length() < 1)
			{
				android.widget.Toast.makeText(this, R.string.STR_laag_heeft_geen_attributen, android.widget.Toast.LENGTH_SHORT).show();
				return;
			}
			// the screen splits the record without its empty last fields, so a field closes it
			intent.setClass(this, ACT_gis_attributen_instellen.class).putExtra("nieuw", "nee").putExtra("laaggegevens", laag).putExtra("type", "punt")
					.putExtra("puntnummers", p[0]).putExtra("entiteitgegevens", pointRecords.get(i) + "|e").putExtra("direct", "nee").putExtra("regel", "0");
		}
		startActivityForResult(intent, requestCode);
	}

	public boolean resultaatPunten(int requestCode, int resultCode, Intent data)
	{
		List<Integer> codes = java.util.Arrays.asList(RC_LAGEN_MANAGER, RC_HANDMATIG, RC_PUNTENLIJST, RC_PEIL, RC_BLOK, RC_OPMERKING, RC_FOTO, RC_HOOGTE, RC_LOCALISATIE, RC_GIS_ATTRIBUTEN);
		if (!codes.contains(requestCode) || resultCode != RESULT_OK)
		{
			return codes.contains(requestCode);
		}
		if (requestCode == RC_LAGEN_MANAGER)
		{
			lagenOvernemen(data.getStringExtra("gegevens_lagen"));
			lagenKiezen();
		}
		else if (requestCode == RC_HANDMATIG)
		{
			handmatigPunt(data.getStringExtra("xcoordinaat"), data.getStringExtra("ycoordinaat"), data.getStringExtra("zcoordinaat"), data.getStringExtra("laagnaam"));
		}
		else if (requestCode == RC_PUNTENLIJST)
		{
			// the code of a point is its layer
			for (String rij : data.getStringExtra("punten").split("&"))
			{
				String[] r = rij.split("\\|", -1);
				puntAanpassen(r[0], 1, ensureLayer(r[4], r[4] + "|7|Continuous|By Default||aan"));
			}
		}
		else if (requestCode == RC_PEIL)
		{
			levelView.setText(data.getStringExtra("peil"));
			volumeTonen();
		}
		else if (requestCode == RC_BLOK)
		{
			laatsteBlok = data.getStringExtra("bloknaam");
			puntAanpassen(data.getStringExtra("puntnummer"), 10, laatsteBlok + "^" + data.getStringExtra("schaal") + "^" + data.getStringExtra("attribuutgegevens"));
		}
		else if (requestCode == RC_OPMERKING)
		{
			tekstHoogte = data.getStringExtra("teksthoogte");
			tekstStijl = data.getStringExtra("tekststijl");
			puntAanpassen(data.getStringExtra("puntnummer"), 13, data.getStringExtra("opmerking") + "^" + tekstHoogte + "^" + tekstStijl);
		}
		else if (requestCode == RC_FOTO)
		{
			puntAanpassen(data.getStringExtra("puntnummer"), 12, data.getStringExtra("fotonaam"));
		}
		else if (requestCode == RC_GIS_ATTRIBUTEN)
		{
			puntAanpassen(data.getStringExtra("puntnummers"), 11, data.getStringExtra("attribuutgegevens"));
		}
		else if (requestCode == RC_HOOGTE)
		{
			// the change of the height in the chosen system is the change of the WGS84 height
			String nummer = data.getStringExtra("puntgegevens").split("\\|")[1];
			String[] p = velden(pointRecords.get(puntIndex(nummer)));
			double verschil = (Double.parseDouble(data.getStringExtra("hoogtepeil").replace(",", ".")) - naarStelsel(p)[2]) / eenheidsfactor(instellingen.get("meeteenheden"));
			puntAanpassen(nummer, 4, String.valueOf(Double.parseDouble(p[4]) + verschil));
		}
		else
		{
			localisatieBepalen(velden(pointRecords.get(puntIndex(data.getStringExtra("puntnummer")))), data.getStringExtra("xcoordinaat"), data.getStringExtra("ycoordinaat"), data.getStringExtra("zcoordinaat"));
		}
		kaartVernieuwen();
		return true;
	}

	/**
	 * Takes the layers of the layer manager ("new/selected/old" entries, a layer as
	 * name|colour|line type|width|attributes|visible|use): a removed layer comes back without a
	 * name, and a renamed one takes its elements along.
	 */
	public void lagenOvernemen(String gegevens)
	{
		List<String> nieuw = new ArrayList<>();
		for (String rij : gegevens.split("&"))
		{
			String[] delen = rij.split("/");
			String[] laag = delen[0].split("\\|", -1);
			String oud = delen[2].split("\\|")[0];
			if (laag[0].length() >= 1)
			{
				nieuw.add(laag[0] + "|" + laag[1] + "|" + laag[2] + "|" + laag[3] + "|" + laag[4] + "|" + laag[5]);
				for (int l = 0; l < 5 && oud.length() >= 1 && !oud.equals(laag[0]); l++)
				{
					List<String> lijst = java.util.Arrays.asList(pointRecords, lineRecords, arcRecords, polylineEntries, polygonRecords).get(l);
					for (int i = 0; i < lijst.size(); i++)
					{
						String[] v = lijst.get(i).split("\\|", -1);
						v[l == 0 ? 1 : 0] = v[l == 0 ? 1 : 0].equals(oud) ? laag[0] : v[l == 0 ? 1 : 0];
						lijst.set(i, String.join("|", v));
					}
				}
			}
		}
		layers.clear();
		layers.addAll(nieuw);
	}

	/** Adds a point typed in the chosen system and units, converted to WGS84 as the records keep it. */
	public void handmatigPunt(String x, String y, String z, String laag)
	{
		double f = eenheidsfactor(instellingen.get("meeteenheden")), fxy = crsProjection.equals("Special") && crsCountry.equals("World") ? 1 : f;
		double[] c = naarWgs84(String.valueOf(Double.parseDouble(x) / fxy), String.valueOf(Double.parseDouble(y) / fxy), String.valueOf(Double.parseDouble(z) / f));
		if ((int) c[3] != 0)
		{
			runOnUiThread(new app.listeners.GridFileErrorToast(this));
			return;
		}
		String nummer = pointNumberField.getText().toString();
		ensureLayer(laag, laag + "|7|Continuous|By Default||aan");
		pointRecords.add(nummer + "|" + laag + "|" + c[0] + "|" + c[1] + "|" + c[2] + "|0|0|0|MP|-^0^0^" + HLP_BER_geonometrie.currentDate() + "^" + HLP_BER_geonometrie.currentTime() + "|-|||");
		pointNumberField.setText(nummer.matches("\\d+") ? String.valueOf(Long.parseLong(nummer) + 1) : nummer + "1");
	}

	/**
	 * Makes the localisation of the "Local" systems from a measured point and its known local
	 * coordinates: no scale or rotation, the offsets bring the point onto the known ones.
	 */
	public void localisatieBepalen(String[] p, String x, String y, String z)
	{
		double breedte = Double.parseDouble(p[2]), hoogte = Double.parseDouble(p[4]);
		double boog = HLP_BER_geonometrie.cFNTbooglengteelipsebepalen(6378137.0, 6356752.3142, breedte);
		localisatie = p[2] + "|" + p[3] + "|" + p[4] + "|" + x + "|" + y + "|" + z + "|" + x + "|" + (Double.parseDouble(y) - boog) + "|" + (Double.parseDouble(z) - hoogte) + "|1|0|loc";
		preferences.edit().putString("localisatie", localisatie).apply();
		if (crsProjection.equals("Local"))
		{
			instellingenToepassen();
		}
	}

	/** Computes the volume of the chosen area against the ground plane or the level and shows it. */
	public void volumeTonen()
	{
		// the area tapped on the map, as puntScherm takes the chosen point: while the project holds it
		String gekozen = selectedArea == null ? null : String.join("|", selectedArea);
		String vlak = polygonRecords.contains(gekozen) ? gekozen : polygonRecords.isEmpty() ? null : polygonRecords.get(polygonRecords.size() - 1);
		if (vlak == null)
		{
			android.widget.Toast.makeText(this, R.string.STR_niets_geselecteerd, android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		selectedVolume = volumeBerekenen(vlak, groundPlaneButton.isChecked(), Double.parseDouble(levelView.getText().toString().replace(",", ".")) / eenheidsfactor(instellingen.get("meeteenheden")));
		new app.listeners.VolumeDialogTask(this).run();
	}

	/**
	 * The volume (m3) between the surface through the corners of an area, in the chosen system in
	 * metres (World: in the plane of inVlak), and the level (m), or for the ground plane the height
	 * of its lowest corner: the area is cut into triangles (ears) and each adds its area times its
	 * mean height above the level.
	 */
	public double volumeBerekenen(String vlak, boolean grondvlak, double peil)
	{
		List<double[]> h = new ArrayList<>();
		double omloop = 0, laagste = Double.MAX_VALUE, volume = 0;
		String[] punten = velden(vlak)[1].split("\\^");
		double f = eenheidsfactor(instellingen.get("meeteenheden")), lm = Double.parseDouble(punten[0].split("\\*")[1]);
		for (String punt : punten)
		{
			String[] c = punt.split("\\*");
			double[] s = naarStelsel(new String[]{"", "", c[0], c[1], c[2]});
			double breedte = Double.parseDouble(c[0]);
			h.add(crsProjection.equals("Special") && crsCountry.equals("World") ? new double[]{(Double.parseDouble(c[1]) - lm) * HLP_BER_geonometrie.cFNTstraalelipsebepalen(WGS84_A, WGS84_B, breedte) * 2 * Math.PI / 360,
					HLP_BER_geonometrie.cFNTbooglengteelipsebepalen(WGS84_A, WGS84_B, breedte), s[2] / f} : new double[]{s[0] / f, s[1] / f, s[2] / f});
			laagste = Math.min(laagste, h.get(h.size() - 1)[2]);
		}
		for (int i = 0; i < h.size(); i++)
		{
			omloop += h.get(i)[0] * h.get((i + 1) % h.size())[1] - h.get((i + 1) % h.size())[0] * h.get(i)[1];
		}
		peil = grondvlak ? laagste : peil;
		for (boolean oor = true; oor && h.size() >= 3; )
		{
			oor = false;
			for (int i = 0; i < h.size() && !oor; i++)
			{
				double[] a = h.get((i + h.size() - 1) % h.size()), b = h.get(i), c = h.get((i + 1) % h.size());
				double t = ((b[0] - a[0]) * (c[1] - a[1]) - (b[1] - a[1]) * (c[0] - a[0])) / 2;
				oor = t * omloop >= 0;
				for (double[] d : h)
				{
					// an ear holds no other corner, also not on its sides (a corner in line with its two neighbours adds nothing and goes)
					double d1 = (b[0] - a[0]) * (d[1] - a[1]) - (b[1] - a[1]) * (d[0] - a[0]), d2 = (c[0] - b[0]) * (d[1] - b[1]) - (c[1] - b[1]) * (d[0] - b[0]), d3 = (a[0] - c[0]) * (d[1] - c[1]) - (a[1] - c[1]) * (d[0] - c[0]);
					oor = oor && (d == a || d == b || d == c || t == 0 || !(d1 * t >= 0 && d2 * t >= 0 && d3 * t >= 0));
				}
				if (oor)
				{
					volume += Math.abs(t) * ((a[2] + b[2] + c[2]) / 3 - peil);
					h.remove(i);
				}
			}
		}
		return volume;
	}

	/** The fields of a record, at least the 14 of a point record. */
	public static String[] velden(String record)
	{
		String[] v = record.split("\\|", -1);
		String[] velden = java.util.Arrays.copyOf(v, Math.max(14, v.length));
		java.util.Arrays.fill(velden, v.length, velden.length, "");
		return velden;
	}

	public int puntIndex(String nummer)
	{
		for (int i = 0; i < pointRecords.size(); i++)
		{
			if (pointRecords.get(i).split("\\|")[0].equals(nummer))
			{
				return i;
			}
		}
		return -1;
	}

	/** Sets one field of the point with this number. */
	public void puntAanpassen(String nummer, int veld, String waarde)
	{
		int i = puntIndex(nummer);
		if (i >= 0)
		{
			String[] p = velden(pointRecords.get(i));
			p[veld] = waarde;
			pointRecords.set(i, String.join("|", p));
		}
	}

	/** A point record's position in the chosen system and units (World: longitude, latitude in degrees). */
	public double[] naarStelsel(String[] p)
	{
		double[] c = vanWgs84(p[2], p[3], p[4]);
		double f = eenheidsfactor(instellingen.get("meeteenheden")), fxy = crsProjection.equals("Special") && crsCountry.equals("World") ? 1 : f;
		return new double[]{c[0] * fxy, c[1] * fxy, c[2] * f, c[3]};
	}

	/** Latitude, longitude and height to grid coordinates of the chosen system (metres; World: longitude, latitude) and a status (0: converted). */
	private double[] vanWgs84(String breedte, String lengte, String hoogte)
	{
		return HLP_BER_geonometrie.convertCoordinates(getApplicationContext(), breedte, lengte, hoogte, crsCountry, crsDatum, crsSystem, crsSemiMajorAxis, crsInverseFlattening, crsProjection,
				crsShiftType, crsShiftParameters, crsGridParameters, crsLatOfOrigin, crsLonOfOrigin, crsScaleFactor, crsStandardParallel1, crsStandardParallel2, crsLatOfCenter, crsLonOfCenter, crsAzimuth,
				crsAdditionalProjectionParameter, crsRectifiedGridAngle, crsFalseEasting, crsFalseNorthing, crsAdditionalGridParameter, crsGeoidLatOrigin, crsGeoidLatBound, crsGeoidLonOrigin, crsGeoidLonBound,
				crsGeoidLatStep, crsGeoidLonStep, crsGeoidLonCount, crsGeoidLatCount, crsGrid1, crsGrid2, crsGrid3, crsGrid4, crsGrid5, crsGrid6, crsGrid7, crsGrid8, crsGrid9, crsGrid10, crsGrid11);
	}

	/** Grid coordinates of the chosen system (metres; World: longitude, latitude) to latitude, longitude and height. */
	public double[] naarWgs84(String x, String y, String z)
	{
		return HLP_BER_geonometrie.convertCoordinates(getApplicationContext(), x, y, z, crsCountry, crsDatum, crsSystem, crsSemiMajorAxis, crsInverseFlattening, crsProjection, crsShiftType, crsShiftParameters,
				crsGridParameters, crsLatOfOrigin, crsLonOfOrigin, crsScaleFactor, crsStandardParallel1, crsStandardParallel2, crsLatOfCenter, crsLonOfCenter, crsAzimuth, crsRectifiedGridAngle, crsFalseEasting,
				crsFalseNorthing, crsGeoidLatOrigin, crsGeoidLonOrigin, crsGeoidLatStep, crsGeoidLonStep, crsGeoidLonCount, crsGeoidLatCount, crsGrid1, crsGrid2, crsGrid3, crsGrid6, crsGrid9, crsGrid10, crsGrid11);
	}

	// ==== Punten end

	// ---- SKELETON-METHODS
	// ---- methods: shared
	public void registerAction(int p0, String p1) { gebruikMelden(p0, p1); }
	public void addRemark(String p0, int p1) { meetMetScherm(p0, RC_OPMERKING); }
	public void addPoint(boolean p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, boolean p15) { puntToevoegen(String.join("|", p1, p8, p2, p3, p4, p5, p6, p7, p9, p10, p11, p12, p13, p14)); }
	public void registerUsage(int p0, String p1) { gebruikMelden(p0, p1); }
	public void refreshLayer(String p0, String p1) {}
	public void addPolyline(String p0, String p1, String p2, String p3, String p4, int p5) { elementToevoegen(polylineEntries, p1, String.join("|", p1, p0, p2, p3, p4)); }
	public void chargeCredits(int p0, String p1) { gebruikMelden(p0, p1); }
	public void recordUsage(int p0, String p1) { gebruikMelden(p0, p1); }
	public void refreshScreen() {}
	public void refreshScreen(String p0) { showCredit(p0); }
	public void refreshScreen(int p0) {}
	public void refreshView() {}
	public void saveRecord(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void saveRecord(boolean p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, boolean p15) { addPoint(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15); }
	public void storePoint(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void storePoint(boolean p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, boolean p15) {}
	public String addLayer(String p0, String p1) { return laagToevoegen(p0, p1); }
	public void addLine(String p0, String p1, String p2, String p3, String p4, int p5) { addPolyline(p0, p1, p2, p3, p4, p5); }
	public void addLine(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, int p10) { saveGrid(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10); }
	public int checkAccess(int p0) { return kredietPoort(p0); }
	public int checkCredits(int p0) { return kredietPoort(p0); }
	public void saveLayer(String p0, String p1) { laagToevoegen(p0, p1); }
	public void savePoint(boolean p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, boolean p15) { addPoint(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15); }
	public void applyLayer(String p0, String p1) {}
	public void applyLayer(String p0, Polyline p1) {}
	public int checkLicense(int p0) { return kredietPoort(p0); }
	public void registerAttributes(String p0, String p1) {}
	public void savePointRecord(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, int p10) {}
	public void savePointRecord(boolean p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, boolean p15) {}
	public void updateLayer(String p0, String p1) {}
	public void logEvent(int p0, String p1) { gebruikMelden(p0, p1); }
	// ---- methods: core
	public void setBusyState(int p0, String p1) { gebruikMelden(p0, p1); }
	/** The title of a point's marker: its number. */
	public String cFNTtitelvanpunt(String p0, String p1, String p2, String p3, String p4) { return p0; }
	public void resetSpecial(int p0) { specialeWissen(); }
	/** Connects again: the receiver and its corrections by the method of the connection screen. */
	public void retry() { ontvangerVerbinden(); }
	/** Selects the line, arc or polyline clicked on the map. */
	public void onPolylineClick(Polyline p0)
	{
		String record = vormRecords.get(p0);
		if (record == null)
		{
			return;
		}
		if (lineShapes.contains(p0))
		{
			selectedLineFields = record.split("\\|", -1);
			selectieTonen("l", record, p0.getPoints().get(0), new app.listeners.LineSelectedAnnounceRunnable(this));
		}
		else if (arcShapes.contains(p0))
		{
			selectedArc = record.split("\\|", -1);
			selectieTonen("b", record, p0.getPoints().get(0), new app.listeners.ArcSelectedRunnable(this));
		}
		else
		{
			selectedPolylineFields = record.split("\\|", -1);
			selectieTonen("p", record, p0.getPoints().get(0), new app.listeners.PolylineSelectedAnnounceRunnable(this));
		}
	}
	/** Selects the area clicked on the map. */
	public void onPolygonClick(Polygon p0)
	{
		String record = vormRecords.get(p0);
		if (record != null)
		{
			selectedArea = record.split("\\|", -1);
			selectieTonen("v", record, p0.getPoints().get(0), new app.listeners.AreaSelectedMessageTask(this));
		}
	}

	/** Shows a selected feature (function l, b, p or v and its record) and announces it. */
	public void selectieTonen(String functie, String record, LatLng plaats, Runnable melding)
	{
		selectionFunction = functie;
		selectedTagView.setText(record);
		functionTagView.setText(functie + "|" + record);
		showSelection(functie, plaats.latitude + "*" + plaats.longitude, "eev", record);
		selectionPanel.setVisibility(View.VISIBLE);
		defaultPanel.setVisibility(View.GONE);
		melding.run();
	}
	/** A long press on the map ends the selection. */
	public void onMapLongClick(LatLng p0) { selectieBeeindigen(); }

	public void selectieBeeindigen()
	{
		selectionMarkers.get(0).setVisible(false);
		selectionPanel.setVisibility(View.GONE);
		nearbyPanel.setVisibility(View.GONE);
		defaultPanel.setVisibility(View.VISIBLE);
	}
	public void startSpecialInput() {}
	public void addBlock(String p0, int p1) { meetMetScherm(p0, RC_BLOK); }
	public void addPerpendicularLine(String p0) { haakseLijn(p0); }
	public void addPointOnLine(String p0) { puntOpLijn(p0); }
	/** The chosen point is shown; its coordinates are gathered anew for the next choice. */
	public void afterPointSelected() { coordinatesBuilder = new StringBuilder(); }
	public void closeDialog() {}
	public void confirmAction() {}
	public void confirmDialogAccepted() {}
	/** Back from super zoom: the map at the place in view, as deep as it goes, with the whole project. */
	public void disableSuperZoom()
	{
		com.google.android.gms.maps.model.CameraPosition camera = map.getCameraPosition();
		superZoomActive = useLocalCoordinates = false;
		map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(offsetLatitude + camera.target.latitude / localScale, offsetLongitude + camera.target.longitude / localScale),
				Math.min(camera.zoom + 10, map.getMaxZoomLevel())));
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		kaartVernieuwen();
	}
	/**
	 * Super zoom: from the centre of the map as deep as it goes, the points drawn SUPERZOOM times
	 * larger around the centre (MapRefresher's local coordinates), so the map zooms on past its deepest.
	 */
	public void enableSuperZoom()
	{
		LatLng midden = map.getCameraPosition().target;
		offsetLatitude = midden.latitude;
		offsetLongitude = midden.longitude;
		localScale = SUPERZOOM;
		superZoomActive = useLocalCoordinates = true;
		// drawn anew once the camera stops
		markerCount = -1;
		map.setMapType(GoogleMap.MAP_TYPE_NONE);
		map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), map.getMaxZoomLevel() - 10));
	}
	public void handleDialogConfirm() {}
	/** The caster's address does not exist: the connection screen opens to correct it. */
	public void handleIncorrectIpAddress() { menuMeten(R.id.MNI_HST_verbinding); }
	/** The receiver's wifi address does not exist: the connection screen opens to correct it. */
	public void handleInvalidIpAddress() { menuMeten(R.id.MNI_HST_verbinding); }
	public void handlePointSelection(String p0, String p1, String p2, String p3) { showSelection(p0, p1, p2, p3); }
	public void navigateForward() {}
	/** The whole drawing fitted on the map (ZoomToFitTask, then ReadyCallback): the pdf the save asked for; then the labels are as before the fit. */
	public void onMapSnapshot(Bitmap p0)
	{
		snapshotRequested = false;
		new app.listeners.PdfReportRenderer(this).onSnapshotReady(p0);
		labelStateText.setText(previousLabelState);
	}
	public void performReset() {}
	public void placeSymbol(String p0, String p1, String p2, String p3, String p4, int p5) { elementToevoegen(polygonRecords, p1, String.join("|", p1, p0, p2, p3, p4)); }
	public void prepareQuestion() {}
	public void refreshSelection() { nearbyPanel.setVisibility(View.GONE); }
	public void refreshSpecialView() { stepView.setText(extensionInfoView.getText().length() < 1 ? "1" : "2"); }
	public void resetData() {}
	/** There is nothing to show on the map: offers the explanatory video p0 (ACT_youtube). */
	public void showNoDataMessage(String p0)
	{
		dialog = new AlertDialog.Builder(this).setMessage(R.string.STR_krn_er_staat_nog_niets_op_de_kaart)
				.setPositiveButton(R.string.STR_ja, new app.listeners.VideoLaunchListener(this, p0))
				.setNegativeButton(R.string.STR_nee, null).show();
	}
	/** Puts the selection marker on the selected place (p1, latitude*longitude). */
	public void showSelection(String p0, String p1, String p2, String p3)
	{
		String[] plaats = p1.split("\\*");
		selectionMarkers.get(0).setPosition(new LatLng(Double.parseDouble(plaats[0]), Double.parseDouble(plaats[1])));
		selectionMarkers.get(0).setVisible(true);
	}
	// ---- methods: measure
	public void connectToPoint(String p0, int p1) { meetLijn(p0); }
	public void placeBlock(String p0, int p1) { meetMetScherm(p0, RC_BLOK); }
	public void drawPolyline(String p0, int p1) { meetVorm(p0, true); }
	public void measureArc(String p0) { meetBoog(p0); }
	public void recordAction(int p0, String p1) { registerAction(p0, p1); }
	public void startMeasurement() {}
	public void startMeasurement(String p0, int p1) { meetVorm(p0, false); }
	public void startMeasurement(int p0, String p1) { registerAction(p0, p1); }
	public void drawArea(String p0, int p1) { meetVorm(p0, false); }
	public void measure(String p0) { meetPunt(p0); }
	public void drawArc(String p0) { meetBoog(p0); }
	public void updateShortcuts(int p0) { snelknopBijwerken(); }
	public void finishMeasurement() { vlakpunten.clear(); vlakIndex = -1; areaPointsText.setText(""); }
	public void finishMeasurement(int p0) {}
	public void logFeatureAccess(int p0, String p1) { registerAction(p0, p1); }
	public void measureArea(String p0, int p1) { meetVorm(p0, false); }
	public void measurePoint(String p0) { meetPunt(p0); }
	public void measurePolyline(String p0, int p1) { meetVorm(p0, true); }
	public int checkAccuracy(int p0) { return checkCredits(p0); }
	public void enterManagementMode() {}
	public int pickOption(int p0) { return checkCredits(p0); }
	public void updateDisplay(int p0) { snelknopBijwerken(); }
	public void applyItem(String p0, int p1) { meetMetScherm(p0, RC_OPMERKING); }
	public int askConfirmation(int p0) { return checkCredits(p0); }
	public int checkAccessLevel(int p0) { return checkCredits(p0); }
	public int checkFeatureAccess(int p0) { return checkCredits(p0); }
	public int checkUsage(int p0) { return checkCredits(p0); }
	public void finishAction(int p0) {}
	public void handleShortcut(int p0, String p1) { registerAction(p0, p1); }
	public void logCode(int p0, String p1) { registerAction(p0, p1); }
	public void openShortcutInput() {}
	public void openShortcutSettings() {}
	public void refreshInput(int p0) { snelknopBijwerken(); }
	public void refreshRemarkView() {}
	public void resetShortcut(int p0) { snelknopBijwerken(); }
	public void setSymbol(int p0, String p1) { gebruikMelden(p0, p1); }
	public void updateAfterAction(int p0) {}
	public void updateScreen(int p0) { snelknopBijwerken(); }
	public void updateStatus() {}
	public void updateView(int p0) { snelknopBijwerken(); }
	public void applyDrawMode() {}
	public void applyPointCode(String p0, String p1) {}
	public void applyShortcutSelection() {}
	public void applyShortcutSettings() {}
	public void calculateLayers() {}
	public int checkPlacement(int p0) { return checkCredits(p0); }
	public void clearAreaPoints(int p0, String p1) { registerAction(p0, p1); finishMeasurement(); }
	public void clearPolyline(int p0, String p1) { registerAction(p0, p1); polylijnpunten.clear(); polylijnIndex = -1; }
	public void completeArc() {}
	public void connectBluetooth(String p0) { new Thread(() -> bluetoothLezen(p0, true)).start(); }
	public int determineMeasureMode(int p0) { return checkCredits(p0); }
	public void drawSurface(String p0, int p1) { meetVorm(p0, false); }
	public void finishShortcut(int p0) {}
	public int getShortcutState(int p0) { return checkCredits(p0); }
	public void measureLocationPoint(String p0) { middelingStarten(p0); }
	public void openLayerManager() { ensureLayer("0", LAAG_0); new app.listeners.LagenManagerLaunchTask(this).run(); }
	public void openSerialPort(String p0, int p1, int p2) { new Thread(() -> { java.io.FileInputStream poort = null; java.io.FileOutputStream uit = null; try { poort = new java.io.FileInputStream(p0); ontvanger = poort; uit = new java.io.FileOutputStream(p0); ontvangerUit = uit; nmeaLezen(poort, poort); } catch (Exception e) { logEvent("Geen seriele poort " + p0); try { if (poort != null && uit == null) poort.close(); } catch (java.io.IOException f) { logEvent("Seriele poort gesloten"); } } }).start(); }
	public void openShortcutSetup() {}
	public void placeItem(String p0, int p1) { meetMetScherm(p0, RC_BLOK); }
	public int prepareMeasurement(int p0) { return checkCredits(p0); }
	public void processRecord(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void refreshAfterConnect() {}
	public void refreshItems(int p0) {}
	public void showLayers() {}
	public void startBlock() {}
	public void startMeasure(String p0) { meetPunt(p0); }
	public void startShortcutAssignment() {}
	public void stopCorrections() { correctionActive = false; try { if (correctieSocket != null) correctieSocket.close(); } catch (Exception e) { logEvent("Correcties gestopt"); } }
	public void storeMeasurement(String p0) { meetPunt(p0); }
	public void updateButtons() {}
	public void updateSelection(int p0) {}
	public void updateShortcut(int p0) { snelknopBijwerken(); }
	public void updateShortcutState(int p0) {}
	public void updateStakeoutDirection() { uitzettenTonen(); }
	public void updateStakeoutList() { uitzetAantal = pointRecords.size(); List<String> open = new ArrayList<>(); for (String punt : pointRecords) { String[] v = punt.split("\\|"); if (!stakedOutCoordinates.contains(v[2] + "|" + v[3])) open.add(punt); } stakeoutSpinner.setAdapter(puntenKeuze(open)); }
	// ---- methods: account
	public void registerEvent(int p0, String p1) { gebruikMelden(p0, p1); }
	public void closeWalkThrough() { walkThrough = "uit"; rondleidingPanel.setVisibility(View.GONE); }
	public void continueLicensed() {}
	public void handleUnlicensed() { showCredit("1"); }
	public void purchaseCredit() { billingClient.querySkuDetailsAsync(producten(), new app.listeners.PurchaseSkuListener(this, selectedProductId)); }
	public void showCredit(String p0) { kredietTonen(p0); }
	public void showCreditInfo(String p0) { kredietTonen(p0); }
	public void showMessage(int p0, String p1) { gebruikMelden(p0, p1); }
	public void trackAction(int p0, String p1) { gebruikMelden(p0, p1); }
	public void updateCredit(String p0) { kredietTonen(p0); }
	// ---- methods: import
	public void onImportFinished() {}
	public void importKml(Uri p0) { kmlInlezen(p0); }
	public void restoreCoordinateSystem() { coordinatenstelselInstellen(country, ellipsoid, coordinateSystem); }
	public void restoreSettings() { restoreCoordinateSystem(); }
	public void storeAttributes(String p0, String p1) {}
	public String addArc(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12) { elementToevoegen(arcRecords, p9, String.join("|", p9, p0, p1, p2, p3, p4, p5, p6, p7, p8, p10, p11, p12)); return ""; }
	public void applyCoordinateSystem(String p0, String p1, String p2) { coordinatenstelselInstellen(p0, p1, p2); }
	public void applyFileSettings(String p0, String p1, String p2) { coordinatenstelselInstellen(p0, p1, p2); }
	public void applyTargetSettings(String p0, String p1, String p2) { coordinatenstelselInstellen(p0, p1, p2); }
	public void closeWaitScreen() {}
	public void finishImport() {}
	public String loadField(String p0, String p1) { return ""; }
	public String loadFields(String p0, String p1) { return ""; }
	public void loadShapefile(String p0, String p1, DocumentFile p2) { shpLaagInlezen(p0, p1, p2); }
	public void onImportCompleted() {}
	public void onImportEnded() {}
	public void onImportSucceeded() {}
	public void onLocalizationLoaded() {}
	public void onSettingsLoaded() {}
	public void refreshAfterImport() {}
	public void saveGrid(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, int p10) { elementToevoegen(lineRecords, p6, String.join("|", p6, p0, p1, p2, p3, p4, p5, p7, p8, p9)); }
	public void showImportResult() {}
	public void storeDefinition(String p0, String p1) { laagToevoegen(p0, p1); }
	public void switchCoordinateSystem(String p0, String p1, String p2) { coordinatenstelselInstellen(p0, p1, p2); }
	// ---- methods: save
	public void onFileSaved() {}
	public void afterSave() {}
	/** The project file is saved (SaveBundleRunnable): with "verzenden" it is sent, in its zip when there is one. */
	public void afterFileSaved()
	{
		if ("ja".equals(shareFlag))
		{
			DocumentFile bestand = zipAttachments.equals("ja") && fileWrapper != null ? fileWrapper : savedFile;
			shareFile(bestand.getUri(), bestand.getName());
		}
	}
	public void finishSave() {}
	public void finishSave(String p0, String p1) {}
	/** The zip SaveBundleRunnable made (p0, a file of the app) goes into the picked folder as p1. */
	public void handleZipFile(Uri p0, String p1)
	{
		app.text.TextHelper.notifyWithText(new StringBuilder(), p1, saveFolder);
		fileWrapper = saveFolder.createFile("*/*", p1);
		try (java.io.OutputStream uit = getContentResolver().openOutputStream(fileWrapper.getUri()))
		{
			java.nio.file.Files.copy(new File(p0.getPath()).toPath(), uit);
		}
		catch (Exception e)
		{
			logEvent("Opslaan: zip niet gekopieerd " + e);
		}
	}
	/** Sends a saved file (p0, named p1) with a program the user picks; a file of the app goes through its FileProvider. */
	public void shareFile(Uri p0, String p1)
	{
		Uri bestand = "file".equals(p0.getScheme()) ? androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(p0.getPath())) : p0;
		Intent verzenden = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, bestand).putExtra(Intent.EXTRA_SUBJECT, p1).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(verzenden, p1));
	}
	public void clearLists() {}
	public void clearMap() {}
	public void finishExport() {}
	public void resetProject() {}
	public void saveData(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void selectLayer(int p0) {}
	public void sendData(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void writeExport(Object p0, String p1, String p2) {}
	// ---- methods: points
	public void addLabel(String p0, String p1, String p2, String p3, String p4, int p5) { elementToevoegen(polygonRecords, p1, String.join("|", p1, p0, p2, p3, p4)); }
	public void applyConfig(String p0, String p1, String p2, String p3, String p4, int p5) { addPolyline(p0, p1, p2, p3, p4, p5); }
	public void applySettings(String p0, Object p1) {}
	public void applySettings(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12) { addArc(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12); }
	public void placePoint(boolean p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12, String p13, String p14, boolean p15) { addPoint(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15); }
	public void processTransformedPoints(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12) {}
	public void publishRecord(String p0, String p1) { laagToevoegen(p0, p1); }
	public void refreshPoint(String p0, String p1) {}
	public void addThreePointElement(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12) {}
	public void applyEntry(String p0, String p1) { ensureLayer(p0, p1); }
	public void applyParameters(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12) { arcRecords.add(String.join("|", p9, p0, p1, p2, p3, p4, p5, p6, p7, p8, p10, p11, p12)); }
	public void applyPendingValue(String p0, String p1) {}
	public void applyRecord(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12) {}
	public void applyShapeColor(String p0, Object p1) {}
	public void applyValues(String p0, String p1, String p2, String p3, String p4, int p5) { addPolyline(p0, p1, p2, p3, p4, p5); }
	public String ensureLayer(String p0, String p1) { return laagToevoegen(p0, p1); }
	public void executeCommand(String p0, String p1) {}
	public void handleAreaSelection(String p0, String p1, String p2, String p3, String p4, int p5) { polygonRecords.add(String.join("|", p1, p0, p2, p3, p4)); }
	public void handleMatch(String p0) {}
	public void insertRecord(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, int p10) { lineRecords.add(String.join("|", p6, p0, p1, p2, p3, p4, p5, p7, p8, p9)); }
	public void loadLnRecord(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, int p10) { saveGrid(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10); }
	public void processCoordinates(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, int p10) {}
	public void processListItem(String p0, String p1, String p2, String p3) {}
	public void saveConvertedRecord(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void saveGeometry(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void sendPoint(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void storeConvertedRecord(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void storeRecord(String p0, String p1, String p2, String p3, String p4, int p5) {}
	public void updateRecord(String p0, String p1, String p2, String p3, String p4, int p5) {}
	// ---- methods: unused
	public void Z(Uri p0, String p1) { shareFile(p0, p1); }
	public void onImportComplete() {}
	public void onImportEnd() {}
	// ---- SKELETON-METHODS-END

	// ---- SKELETON-TYPES
	/** A reply of the web server about credits and licence; the three names are one object. */
	public static class LoginPrompt {
		public Zalnezo_HST hst;
	}

	public static class CreditAdjustment extends LoginPrompt {
		public Zalnezo_HST host;
	}

	public static class CreditResponse extends CreditAdjustment {
		public Zalnezo_HST activity;
		public String response;
		public String requestInfo;

		public CreditResponse(Zalnezo_HST activity, String response, String requestInfo)
		{
			this.activity = this.host = this.hst = activity;
			this.response = response;
			this.requestInfo = requestInfo;
		}
	}

	public static class BillingListener {
		public Zalnezo_HST activity;
	}

	public class AveragingTask {
		public Zalnezo_HST outer = Zalnezo_HST.this;

		public void onAveragingFinished()
		{
		}
	}

	public static class ReplyState {
		public static String code;
		public Zalnezo_HST host, outer;
	}

	public static class QuestionLauncher {
		public Zalnezo_HST activity, host, outer;
		public String response;
	}

	public class MapMarker implements ClusterItem {
		public final LatLng position;
		public final String title, snippet;

		public MapMarker(double lat, double lon, String title, String snippet)
		{
			this.position = new LatLng(lat, lon);
			this.title = title;
			this.snippet = snippet;
		}

		@Override
		public LatLng getPosition() { return position; }

		@Override
		public String getTitle() { return title; }

		@Override
		public String getSnippet() { return snippet; }
	}

	public class CoordinatePoint extends MapMarker {
		public CoordinatePoint(double lat, double lon, String title, String snippet)
		{
			super(lat, lon, title, snippet);
		}
	}

	public class HstTimerTask extends TimerTask {
		public Zalnezo_HST outer = Zalnezo_HST.this;

		@Override
		public void run() { }
	}

	public class HstTimerTask2 extends TimerTask {
		public Zalnezo_HST outer = Zalnezo_HST.this;

		@Override
		public void run() { }
	}

	public class StatusTimerTask extends TimerTask {
		public Zalnezo_HST outer = Zalnezo_HST.this;

		@Override
		public void run() { }
	}

	public class TimeCheckTimerTask extends TimerTask {
		public Zalnezo_HST host = Zalnezo_HST.this;

		@Override
		public void run() { }
	}

	public class UiHandler {
		public Zalnezo_HST outer = Zalnezo_HST.this;
	}

	public class NetworkHandler {
		public Zalnezo_HST hst = Zalnezo_HST.this;
	}

	public class DialogHost {
		public Zalnezo_HST outer = Zalnezo_HST.this;
	}

	/** Hands out the numbers of successive map refreshes. */
	public static class IdGenerator {
		public final Iterator<Integer> counter = IntStream.iterate(1, i -> i + 1).iterator();
	}

	public static class DialogData {
		public static int choice;
	}

	public static class Status {
		public static int code;
	}

	public static class Connection {
		public static int state;
	}

	public static class DialogState {
		public static int value;
	}

	public class CorrectionWorker implements Runnable {
		@Override
		public void run() { correctiesOntvangen(); }
	}
	// ---- SKELETON-TYPES-END
}
