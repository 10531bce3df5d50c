package eu.zalnezo.apgloshst;

import android.content.Context;
import android.util.Patterns;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apglossurveywizard.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Bestandsfuncties: het adres van de downloadserver, de omzetting van tekst naar en van het
 *  opslagformaat (in C, tekst-lib), het lezen van gridbestanden, het voorbereiden van de map
 *  "data" voor een download, de eenheid bij een meeteenheid, de controle van een hostnaam, en het
 *  opbouwen van de bestanden waarin het project wordt opgeslagen of geëxporteerd.
 */
public class HLP_BST_bestandsfuncties {

	static {
		System.loadLibrary("tekst-lib");
	}

	/** Het basisadres van de downloadserver (de gridbestanden staan onder "data/"), eindigend op
	 *  "/". Het is een instelling (de systeemeigenschap zalnezo.webadresdown), die de start op de
	 *  server op deze machine zet.
	 */
	public static String cFNTwebadresdown() {
		return System.getProperty("zalnezo.webadresdown", "");
	}

	// tekst uit het opslagformaat leesbaar maken, en leesbare tekst naar het opslagformaat
	public static native String cFNTtekstvanopslagnaarleesbaar(String tekst);
	public static native String cFNTtekstvanleesbaarnaaropslag(String tekst);

	/** Leest een gridbestand uit de map "data": de eerste regel is de kop, de overige regels zijn
	 *  de inhoud. Beide worden als "|"-gescheiden tekst teruggegeven, zoals de aanroepers ze splitsen.
	 *
	 * @param context de context van de app
	 * @param bestand het gridbestand
	 * @return [0] de kop, [1] de inhoud (regels samengevoegd met "|")
	 * @throws IOException als het bestand niet gelezen kan worden
	 */
	public static String[] readHeaderAndContent(Context context, File bestand) throws IOException {
		String[] kopEnInhoud = {"", ""};
		StringBuilder inhoud = new StringBuilder();
		try (BufferedReader lezer = new BufferedReader(new InputStreamReader(new FileInputStream(bestand)))) {
			String regel = lezer.readLine();
			if (regel != null) {
				kopEnInhoud[0] = regel;
			}
			while ((regel = lezer.readLine()) != null) {
				if (inhoud.length() >= 1) {
					inhoud.append("|");
				}
				inhoud.append(regel);
			}
		}
		kopEnInhoud[1] = inhoud.toString();
		return kopEnInhoud;
	}

	/** Zorgt dat de map "data" bestaat voordat er een bestand in gedownload wordt, zoals
	 *  DataFileChecker.FNlaagbestandenaanmaken(context, "data") dat doet; hier zonder die klasse,
	 *  die de schermen nodig heeft, zodat deze bestandsfuncties los van de schermen vertaald worden
	 *
	 * @param context de context van de app
	 */
	public static void prepareStorage(Context context) {
		File map = new File(context.getFilesDir(), "data");
		if (!map.exists()) {
			map.mkdir();
		}
	}

	public static void prepare(Context context) { prepareStorage(context); }
	public static void init(Context context) { prepareStorage(context); }
	public static void prepareDownload(Context context) { prepareStorage(context); }
	public static void prepareFolders(Context context) { prepareStorage(context); }
	public static void prepareFiles(Context context) { prepareStorage(context); }

	/** Geeft de eenheid bij de gekozen meeteenheid, voor achter een gevraagde lengte
	 *  ("Antennehoogte (m)"): "m", "sFT" of "iFT", dezelfde codes die de instellingen bewaren;
	 *  een onbekende meeteenheid geeft "m"
	 *
	 * @param context de context van de app
	 * @param meeteenheid de getoonde naam van de meeteenheid
	 * @return de eenheid
	 */
	public static String getUnitName(Context context, String meeteenheid) {
		if (meeteenheid.equals(context.getResources().getString(R.string.STR_us_survey_feet))) {
			return "sFT";
		} else if (meeteenheid.equals(context.getResources().getString(R.string.STR_international_feet))) {
			return "iFT";
		}
		return "m";
	}

	public static String unitLabel(Context context, String meeteenheid) { return getUnitName(context, meeteenheid); }
	public static String y(Context context, String meeteenheid) { return getUnitName(context, meeteenheid); }

	/** Controleert het adres van de NTRIP-caster voordat er verbinding wordt gemaakt: een IPv4-adres
	 *  of een hostnaam (letters, cijfers en streepjes, in delen gescheiden door punten)
	 *
	 * @param host het adres
	 * @return true als het adres bruikbaar is
	 */
	public static boolean isValidHost(String host) {
		if (host == null) {
			return false;
		}
		if (host.matches("[0-9.]+")) {
			return Patterns.IP_ADDRESS.matcher(host).matches();
		}
		return host.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");
	}


	/* ---------------------------------------------------------------------------------------------
	 * Opslaan en exporteren. Het project staat in het hoofdscherm als lijsten van records, zoals de
	 * lezers van de app ze weer opbouwen: de records van een lijst zijn met "&" aan elkaar gezet en
	 * de velden van een record met "|" (tekst in het opslagformaat, zie cFNTtekstvanleesbaarnaaropslag):
	 *  laag      naam|kleur (ACI)|lijntype|lijndikte|attribuutdefinities|zichtbaar
	 *  punt      nummer|laag|x|y|z|dx|dy|dz|type|aio|-|attributen|foto|omschrijving
	 *            (aio = fixtype^satellieten^antennehoogte^datum^tijd; omschrijving = opmerking^teksthoogte^tekststijl)
	 *  lijn      laag|x1|y1|z1|x2|y2|z2|attributen|foto|omschrijving
	 *  boog      laag|x1|y1|z1|x2|y2|z2|x3|y3|z3|attributen|foto|omschrijving (begin, punt op de boog, eind)
	 *  polylijn  laag|punten|attributen|foto|omschrijving   (punten = x*y*z^x*y*z^...)
	 *  vlak      laag|punten|attributen|foto|omschrijving
	 * x, y en z zijn breedte, lengte en hoogte (WGS84) zoals gemeten; voor de formaten in een
	 * coördinatenstelsel (agp, dxf, xml, txt, csv) geeft het hoofdscherm de records al omgerekend
	 * (x oost, y noord), zoals BuildOutputTask dat voor xyz doet. Attributen zijn code*waarde*e^...
	 * Elke schrijver geeft "0" bij succes; de aanroepers schrijven de inhoud dan weg.
	 * ------------------------------------------------------------------------------------------- */

	/** De records van een lijst (lege records vallen weg) */
	private static String[] records(String lijst) {
		ArrayList<String> uit = new ArrayList<>();
		if (lijst != null) {
			for (String record : lijst.split("&")) {
				if (record.length() >= 1) {
					uit.add(record);
				}
			}
		}
		return uit.toArray(new String[0]);
	}

	/** De velden van een record; lege velden aan het eind blijven staan */
	private static String[] velden(String record) {
		return record.split("\\|", -1);
	}

	private static String veld(String[] velden, int index) {
		return index < velden.length ? velden[index] : "";
	}

	/** De punten van een polylijn of vlak: elk punt als {x, y, z} */
	private static String[][] punten(String punten) {
		String[] delen = punten.split("\\^");
		String[][] uit = new String[delen.length][];
		for (int i = 0; i < delen.length; i++) {
			String[] xyz = delen[i].split("\\*");
			uit[i] = new String[]{xyz[0], xyz[1], xyz.length > 2 ? xyz[2] : "0"};
		}
		return uit;
	}

	/** Schrijft het projectbestand (agl, agp): een regel per record, "ly;" "pt;" "ln;" "ac;" "pl;" en
	 *  "ar;" gevolgd door het record, zoals FileLoadTask het inleest. De lagen staan in lagen (de
	 *  laagrecords), de punten in punten, de lijnen, bogen en polylijnen in de drie lijnlijsten en de
	 *  vlakken in vlakken. De overige argumenten van de aanroep (losse kolommen, teksten, symbolen,
	 *  metingen, foto's, notities en de bijlagenmap, die SaveBundleRunnable zelf inpakt) staan niet
	 *  apart in het bestand: wat bij een element hoort, zit in zijn record.
	 *
	 * @return "0"
	 */
	public static String writeBstFile(Context context, StringBuilder bestand, String naam,
			String punten, String puntcodes, String puntenX, String puntenY, String puntenZ, String puntomschrijvingen,
			String land, String ellipsoide, String coordinatenstelsel, double verschuivingX, String verschuivingY,
			double verschuivingZ, String referentieX, String referentieY, String referentieZ,
			String lijnen, String bogen, String polylijnen, String lijnomschrijvingen,
			String vlakken, String vlakcodes, String vlakpunten, String vlakomschrijvingen,
			String tekstnummers, String teksten, String tekstposities, String tekstomschrijvingen,
			String symboolnummers, String symboolcodes, String symboolposities, String symboolomschrijvingen,
			String attribuutnamen, String[] attribuutwaarden, String attribuuttypes, String[] laagnamen, String lagen,
			String meetnummers, String meettypes, String meetwaarden, String meetomschrijvingen,
			String fotonummers, String fotonamen, String fotoposities, String foto_omschrijvingen,
			String notitienummers, String notities, String notitieposities, String eenheden, DocumentFile bijlagen) {
		String[][] soorten = {{"ly", lagen}, {"pt", punten}, {"ln", lijnen}, {"ac", bogen}, {"pl", polylijnen}, {"ar", vlakken}};
		for (String[] soort : soorten) {
			for (String record : records(soort[1])) {
				bestand.append(soort[0]).append(";").append(record).append("\n");
			}
		}
		return "0";
	}

	/** Schrijft het hst-bestand (de stand van het project): elk argument op een eigen regel, in de
	 *  volgorde van de parameters. De zeven gegevensdelen (lagen, spoor, punten, lijnen, bogen,
	 *  polylijnen en vlakken, in die volgorde, zoals HstDataLoader ze verwerkt) zijn lijsten van
	 *  records; de sneltoetsen zijn "actie|opschrift&veld&e".
	 *
	 * @return "0"
	 */
	public static String writeHstContent(Context context, StringBuilder bestand, String instelling1, String instelling2,
			String instelling3, String lagen, String spoor, String punten, String lijnen, String bogen, String polylijnen,
			String vlakken, String sneltoetsenZichtbaar, String sneltoets1, String sneltoets2, String sneltoets3,
			String sneltoets4, String sneltoets5, String sneltoets6, String sneltoets7, String sneltoets8,
			String sneltoets9, String sneltoets10, String versie) {
		String[] regels = {instelling1, instelling2, instelling3, lagen, spoor, punten, lijnen, bogen, polylijnen, vlakken,
				sneltoetsenZichtbaar, sneltoets1, sneltoets2, sneltoets3, sneltoets4, sneltoets5, sneltoets6, sneltoets7,
				sneltoets8, sneltoets9, sneltoets10, versie};
		for (String regel : regels) {
			bestand.append(regel == null ? "" : regel).append("\n");
		}
		return "0";
	}

	/** Bouwt een export naar het type dat de bestandsnaam aangeeft: .alc (de meetpunten als xml, zoals
	 *  ParseSettingsTask ze leest), .dxf, .gpx, .kml of .xml (LandXML). Gebruikt worden de vijf
	 *  lijsten, de bestandsnaam, de eenheid (dxf: een van de twintig dxf-eenheden; xml: de
	 *  meeteenheden), het aantal dimensies ("2D" of "3D", dxf), de zichtbaarheid van de puntnummers
	 *  en van de afwijkingen ("ja" of "nee", dxf), de laagrecords (kleur in dxf, attribuutnamen in kml)
	 *  en de teksthoogte (dxf); de overige opties van de aanroep gelden voor deze typen niet.
	 *
	 * @return "0", of "1" bij een onbekend type
	 */
	public static String buildExport(Context context, StringBuilder bestand, String punten, String lijnen, String bogen,
			String polylijnen, String vlakken, String bestandsnaam, String scheidingsteken, String decimaalteken,
			String coordinatenstelsel, String land, String ellipsoide, String projectie, String hoogtereferentie,
			String geoide, String eenheid, String puntnummersZichtbaar, String oost, String noord, String dimensies,
			String code, String omschrijving, String datum, String tijd, String breedte, String lengte,
			String ellipsoidischeHoogte, String afwijkingenZichtbaar, String verticaleAfwijking, String hdop, String vdop,
			String pdop, String satellieten, String fixtype, String antennehoogte, String lagen, String kleur,
			String foto, String opmerking, String bloknaam, String lijntype, String lijndikte, String teksthoogte,
			String precisie, String kop, String regeleinde, String codering, String aanhalingsteken) {
		String type = bestandsnaam.substring(bestandsnaam.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (type) {
			case "alc": schrijfAlc(bestand, punten); break;
			case "dxf": schrijfDxf(bestand, punten, lijnen, bogen, polylijnen, vlakken, lagen, eenheid, dimensies,
					puntnummersZichtbaar, afwijkingenZichtbaar, teksthoogte); break;
			case "gpx": schrijfGpx(context, bestand, punten, lijnen, bogen, polylijnen, vlakken); break;
			case "kml": schrijfKml(bestand, bestandsnaam, punten, lijnen, bogen, polylijnen, vlakken, lagen); break;
			case "xml": schrijfLandXml(context, bestand, punten, lijnen, bogen, polylijnen, vlakken, eenheid); break;
			default: return "1";
		}
		return "0";
	}

	/** Dezelfde export als buildExport voor het gegeven type (".dxf", "project.kml", ...) met de
	 *  standaardopties: dxf in meters, 3D, met puntnummers en zonder afwijkingen.
	 *
	 * @return "0", of "1" bij een onbekend type
	 */
	public static String buildExportFile(Context context, StringBuilder bestand, String type, String punten,
			String lijnen, String bogen, String polylijnen, String vlakken) {
		return buildExport(context, bestand, punten, lijnen, bogen, polylijnen, vlakken, type, "", "", "", "", "",
				"", "", "", "Meters", "ja", "", "", "3D", "", "", "", "", "", "", "", "nee", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "");
	}

	/** Neemt de tekst van een bestand van de app over in bestand, om het naar de gekozen map te
	 *  kopiëren. Een relatief pad ligt onder de bestandenmap van de app.
	 *
	 * @return "0"
	 * @throws IOException als het bestand niet gelezen kan worden
	 */
	public static String readFile(Context context, StringBuilder bestand, String bron) throws IOException {
		File bronbestand = new File(bron);
		if (!bronbestand.isAbsolute()) {
			bronbestand = new File(context.getFilesDir(), bron);
		}
		try (FileInputStream invoer = new FileInputStream(bronbestand)) {
			ByteArrayOutputStream inhoud = new ByteArrayOutputStream();
			byte[] blok = new byte[4096];
			int gelezen;
			while ((gelezen = invoer.read(blok)) != -1) {
				inhoud.write(blok, 0, gelezen);
			}
			bestand.append(inhoud.toString("UTF-8"));
		}
		return "0";
	}

	/** Schrijft de punten als tekstbestand (.txt of .csv): een regel per punt met de kolommen van de
	 *  gekozen bestandsopbouw, zoals het scherm opslaan ze toont ("Puntnummer,x,y,z,Laagnaam",
	 *  "Puntnummer E N z", ...): het scheidingsteken is dat van de opbouw, x en E zijn oost, y en N
	 *  noord, en de code staat in het laagveld. Bij de opbouw "Speciaal" komen de gekozen onderdelen
	 *  (met "*" gescheiden namen) in die volgorde, gescheiden door het gekozen scheidingsteken.
	 *
	 * @param punten de puntrecords, omgerekend naar het coördinatenstelsel
	 * @param opbouw de gekozen bestandsopbouw
	 * @param scheidingsteken het scheidingsteken bij "Speciaal" (";" of ",")
	 * @param onderdelen de onderdelen bij "Speciaal"
	 * @param extensie ".txt" of ".csv" (de inhoud is voor beide gelijk)
	 * @return "0"
	 */
	public static String readFile(Context context, StringBuilder bestand, String punten, String opbouw,
			String scheidingsteken, String onderdelen, String extensie) {
		String teken;
		String[] kolommen;
		if (opbouw.equals(context.getString(R.string.STR_speciaal))) {
			teken = scheidingsteken;
			kolommen = onderdelen.split("\\*");
		} else {
			teken = opbouw.contains(";") ? ";" : opbouw.contains(",") ? "," : " ";
			kolommen = opbouw.split(teken);
		}
		// de kolomnamen naar de velden van een puntrecord; de velden in aio krijgen 100 + hun plaats
		String[][] namen = {{context.getString(R.string.STR_puntnummer), "0"}, {"x", "2"}, {"E", "2"}, {"y", "3"},
				{"N", "3"}, {"z", "4"}, {context.getString(R.string.STR_laagnaam), "1"},
				{context.getString(R.string.STR_code), "1"}, {context.getString(R.string.STR_afwijking_x), "5"},
				{context.getString(R.string.STR_afwijking_y), "6"}, {context.getString(R.string.STR_afwijking_z), "7"},
				{context.getString(R.string.STR_fix_type), "100"}, {context.getString(R.string.STR_aantal_satellieten), "101"},
				{context.getString(R.string.STR_antennehoogte), "102"}, {context.getString(R.string.STR_datum), "103"},
				{context.getString(R.string.STR_tijd), "104"}};
		for (String record : records(punten)) {
			String[] punt = velden(record);
			String[] aio = veld(punt, 9).split("\\^", -1);
			for (int k = 0; k < kolommen.length; k++) {
				String waarde = "";
				for (String[] naam : namen) {
					if (naam[0].equals(kolommen[k])) {
						int v = Integer.parseInt(naam[1]);
						waarde = v >= 100 ? veld(aio, v - 100) : veld(punt, v);
					}
				}
				bestand.append(k == 0 ? "" : teken).append(waarde);
			}
			bestand.append("\n");
		}
		return "0";
	}

	/** Tekst in xml: de tekens met een betekenis in xml worden entiteiten */
	private static String xml(String tekst) {
		return tekst.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Leesbare tekst uit het opslagformaat, voor de formaten van andere programma's */
	private static String leesbaar(String tekst) {
		return xml(cFNTtekstvanopslagnaarleesbaar(tekst));
	}

	/** alc: <alc><bps><bp> met per punt nro, lat, lon, alt, lnm, dx, dy, dz, tpe, aio, atr, pht, des;
	 *  in aio staat "|" waar het record "^" heeft (de lezer zet het terug) */
	private static void schrijfAlc(StringBuilder bestand, String punten) {
		String[] tags = {"nro", "lnm", "lat", "lon", "alt", "dx", "dy", "dz", "tpe", "aio", "", "atr", "pht", "des"};
		bestand.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<alc>\n<bps>\n");
		for (String record : records(punten)) {
			String[] punt = velden(record);
			bestand.append("<bp>");
			for (int i = 0; i < tags.length; i++) {
				if (tags[i].length() >= 1) {
					String waarde = i == 9 ? veld(punt, i).replace("^", "|") : veld(punt, i);
					bestand.append("<").append(tags[i]).append(">").append(xml(waarde)).append("</").append(tags[i]).append(">");
				}
			}
			bestand.append("</bp>\n");
		}
		bestand.append("</bps>\n</alc>\n");
	}

	/** De punten van een lijn, boog, polylijn of vlak als {x, y, z}: de coördinaten van een lijn of
	 *  boog staan vanaf veld 1, die van een polylijn of vlak in veld 1 */
	private static String[][] elementpunten(String[] element, int aantal) {
		if (aantal == 0) {
			return punten(element[1]);
		}
		String[][] uit = new String[aantal][];
		for (int i = 0; i < aantal; i++) {
			uit[i] = new String[]{element[1 + 3 * i], element[2 + 3 * i], element[3 + 3 * i]};
		}
		return uit;
	}

	/** Punten van een boog, van begin via het punt op de boog naar het eind, voor formaten zonder
	 *  bogen: 37 punten (36 stukken), met het punt op de boog als punt 17, zoals de kml-lezer van de
	 *  app een boog herkent. Drie punten op een lijn blijven drie punten. */
	private static String[][] boogpunten(String[][] p) {
		double[] c = HLP_BER_geonometrie.circleCenter(d(p[0][0]), d(p[0][1]), d(p[1][0]), d(p[1][1]), d(p[2][0]), d(p[2][1]));
		if (c[3] != 0) {
			return p;
		}
		double[] hoek = new double[3];
		for (int i = 0; i < 3; i++) {
			hoek[i] = Math.atan2(d(p[i][1]) - c[1], d(p[i][0]) - c[0]);
		}
		// de draaiing van begin naar het punt op de boog bepaalt de richting rond het middelpunt
		double richting = Math.signum((d(p[1][0]) - d(p[0][0])) * (d(p[2][1]) - d(p[0][1]))
				- (d(p[1][1]) - d(p[0][1])) * (d(p[2][0]) - d(p[0][0])));
		String[][] uit = new String[37][];
		for (int i = 0; i < 37; i++) {
			int deel = i <= 17 ? 0 : 1;
			double t = deel == 0 ? i / 17.0 : (i - 17) / 19.0;
			double van = hoek[deel], naar = hoek[deel + 1];
			double stap = naar - van;
			// de hoek loopt in de richting van de boog, dus zo nodig een volle cirkel erbij of eraf
			if (richting > 0 && stap < 0) stap += 2 * Math.PI;
			if (richting < 0 && stap > 0) stap -= 2 * Math.PI;
			double a = van + t * stap;
			double z = d(p[deel][2]) + t * (d(p[deel + 1][2]) - d(p[deel][2]));
			uit[i] = i == 0 || i == 17 || i == 36 ? p[i == 0 ? 0 : i == 17 ? 1 : 2]
					: new String[]{String.valueOf(c[0] + c[2] * Math.cos(a)), String.valueOf(c[1] + c[2] * Math.sin(a)), String.valueOf(z)};
		}
		return uit;
	}

	private static double d(String getal) {
		return Double.parseDouble(getal);
	}


	/** De twintig dxf-eenheden in de volgorde van het scherm opslaan; de plaats + 1 is de code van
	 *  $INSUNITS, het getal het aantal eenheden in een meter */
	private static final String[] DXF_EENHEDEN = {"Inches", "Feet", "Miles", "Millimeters", "Centimeters", "Meters",
			"Kilometers", "Microinches", "Mils", "Yards", "Angstroms", "Nanometers", "Microns", "Decimeters", "Dekameters",
			"Hectometers", "Gigameters", "Astronomical Units", "Light Years", "Parsecs"};
	private static final double[] DXF_PER_METER = {1 / 0.0254, 1 / 0.3048, 1 / 1609.344, 1e3, 1e2, 1, 1e-3, 1e6 / 0.0254,
			1e3 / 0.0254, 1 / 0.9144, 1e10, 1e9, 1e6, 1e1, 1e-1, 1e-2, 1e-9, 1 / 149597870700.0, 1 / 9460730472580800.0,
			1 / 30856775814913673.0};

	/** dxf (R12): de lagen met hun kleur, punten (met puntnummer en afwijkingen als tekst, naar
	 *  keuze), lijnen, bogen, en polylijnen en vlakken (gesloten) als 3D-polylijn; de coördinaten in
	 *  de gekozen eenheid, bij 2D op hoogte 0 */
	private static void schrijfDxf(StringBuilder bestand, String punten, String lijnen, String bogen, String polylijnen,
			String vlakken, String lagen, String eenheid, String dimensies, String puntnummersZichtbaar,
			String afwijkingenZichtbaar, String teksthoogte) {
		int e = Arrays.asList(DXF_EENHEDEN).indexOf(eenheid);
		if (e < 0) {
			e = 5;
		}
		double f = DXF_PER_METER[e];
		boolean drieD = !"2D".equals(dimensies);
		double h = teksthoogte != null && teksthoogte.matches("[0-9.]+") ? d(teksthoogte) : 0.2 * f;
		dxf(bestand, 0, "SECTION", 2, "HEADER", 9, "$INSUNITS", 70, e + 1, 0, "ENDSEC");
		String[] laagrecords = records(lagen);
		dxf(bestand, 0, "SECTION", 2, "TABLES", 0, "TABLE", 2, "LAYER", 70, laagrecords.length);
		for (String record : laagrecords) {
			String[] laag = velden(record);
			String kleur = veld(laag, 1).matches("[0-9]+") ? veld(laag, 1) : "7";
			dxf(bestand, 0, "LAYER", 2, laag[0], 70, 0, 62, kleur, 6, "CONTINUOUS");
		}
		dxf(bestand, 0, "ENDTAB", 0, "ENDSEC", 0, "SECTION", 2, "ENTITIES");
		for (String record : records(punten)) {
			String[] p = velden(record);
			double x = d(p[2]) * f, y = d(p[3]) * f, z = drieD ? d(p[4]) * f : 0;
			dxf(bestand, 0, "POINT", 8, p[1], 10, x, 20, y, 30, z);
			if ("ja".equals(puntnummersZichtbaar)) {
				dxf(bestand, 0, "TEXT", 8, p[1], 10, x + h / 2, 20, y, 30, z, 40, h, 1, p[0]);
			}
			if ("ja".equals(afwijkingenZichtbaar)) {
				dxf(bestand, 0, "TEXT", 8, p[1], 10, x + h / 2, 20, y - 1.5 * h, 30, z, 40, h / 2, 1,
						veld(p, 5) + " " + veld(p, 6) + " " + veld(p, 7));
			}
		}
		for (String record : records(lijnen)) {
			String[] l = velden(record);
			String[][] q = elementpunten(l, 2);
			dxf(bestand, 0, "LINE", 8, l[0], 10, d(q[0][0]) * f, 20, d(q[0][1]) * f, 30, drieD ? d(q[0][2]) * f : 0,
					11, d(q[1][0]) * f, 21, d(q[1][1]) * f, 31, drieD ? d(q[1][2]) * f : 0);
		}
		for (String record : records(bogen)) {
			String[] b = velden(record);
			String[][] q = elementpunten(b, 3);
			double[] c = HLP_BER_geonometrie.circleCenter(d(q[0][0]), d(q[0][1]), d(q[1][0]), d(q[1][1]), d(q[2][0]), d(q[2][1]));
			if (c[3] != 0) {
				continue;
			}
			double begin = (Math.toDegrees(Math.atan2(d(q[0][1]) - c[1], d(q[0][0]) - c[0])) + 360) % 360;
			double eind = (Math.toDegrees(Math.atan2(d(q[2][1]) - c[1], d(q[2][0]) - c[0])) + 360) % 360;
			// een dxf-boog loopt tegen de klok in van begin naar eind
			boolean tegenDeKlok = (d(q[1][0]) - d(q[0][0])) * (d(q[2][1]) - d(q[0][1]))
					- (d(q[1][1]) - d(q[0][1])) * (d(q[2][0]) - d(q[0][0])) > 0;
			dxf(bestand, 0, "ARC", 8, b[0], 10, c[0] * f, 20, c[1] * f, 30, drieD ? d(q[0][2]) * f : 0, 40, c[2] * f,
					50, tegenDeKlok ? begin : eind, 51, tegenDeKlok ? eind : begin);
		}
		String[][] veellijnen = {records(polylijnen), records(vlakken)};
		for (int soort = 0; soort < 2; soort++) {
			for (String record : veellijnen[soort]) {
				String[] pl = velden(record);
				dxf(bestand, 0, "POLYLINE", 8, pl[0], 66, 1, 10, 0, 20, 0, 30, 0, 70, soort == 0 ? 8 : 9);
				for (String[] q : elementpunten(pl, 0)) {
					dxf(bestand, 0, "VERTEX", 8, pl[0], 10, d(q[0]) * f, 20, d(q[1]) * f, 30, drieD ? d(q[2]) * f : 0, 70, 32);
				}
				dxf(bestand, 0, "SEQEND", 8, pl[0]);
			}
		}
		dxf(bestand, 0, "ENDSEC", 0, "EOF");
	}

	/** Paren van groepcode en waarde, elk op een eigen regel */
	private static void dxf(StringBuilder bestand, Object... paren) {
		for (Object deel : paren) {
			bestand.append(deel instanceof Double ? getal((Double) deel) : deel).append("\n");
		}
	}

	/** Een berekend getal zonder exponent en zonder de ruis van de omrekening: op zes decimalen */
	private static String getal(double waarde) {
		return BigDecimal.valueOf(waarde).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** gpx 1.1: punten als waypoints, de andere elementen als track (een vlak gesloten, een boog
	 *  gevolgd langs zijn 37 punten) */
	private static void schrijfGpx(Context context, StringBuilder bestand, String punten, String lijnen, String bogen,
			String polylijnen, String vlakken) {
		bestand.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"")
				.append(xml(context.getString(R.string.app_name))).append("\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
		for (String record : records(punten)) {
			String[] p = velden(record);
			bestand.append("<wpt lat=\"").append(p[2]).append("\" lon=\"").append(p[3]).append("\"><ele>").append(p[4])
					.append("</ele><name>").append(xml(p[0])).append("</name><desc>").append(leesbaar(veld(p, 13).split("\\^")[0]))
					.append("</desc><type>").append(xml(p[1])).append("</type></wpt>\n");
		}
		for (String[][] element : elementen(lijnen, bogen, polylijnen, vlakken)) {
			bestand.append("<trk><name>").append(xml(element[0][0])).append("</name><desc>").append(leesbaar(element[0][1]))
					.append("</desc><trkseg>\n");
			for (int i = 1; i < element.length; i++) {
				bestand.append("<trkpt lat=\"").append(element[i][0]).append("\" lon=\"").append(element[i][1])
						.append("\"><ele>").append(element[i][2]).append("</ele></trkpt>\n");
			}
			bestand.append("</trkseg></trk>\n");
		}
		bestand.append("</gpx>\n");
	}

	/** De lijnen, bogen, polylijnen en vlakken als lijsten van punten: [0] is {laag, omschrijving,
	 *  attributen, foto, soort} (soort "ln", "ac", "pl" of "ar"), daarna de punten; een boog langs
	 *  zijn 37 punten, een vlak gesloten */
	private static ArrayList<String[][]> elementen(String lijnen, String bogen, String polylijnen, String vlakken) {
		ArrayList<String[][]> uit = new ArrayList<>();
		String[] soorten = {"ln", "ac", "pl", "ar"};
		String[] lijsten = {lijnen, bogen, polylijnen, vlakken};
		for (int s = 0; s < 4; s++) {
			for (String record : records(lijsten[s])) {
				String[] e = velden(record);
				int staart = s == 0 ? 7 : s == 1 ? 10 : 2;
				String[][] q = elementpunten(e, s == 0 ? 2 : s == 1 ? 3 : 0);
				if (s == 1) {
					q = boogpunten(q);
				}
				int n = q.length + (s == 3 ? 1 : 0);
				String[][] element = new String[n + 1][];
				element[0] = new String[]{e[0], veld(e, staart + 2).split("\\^")[0], veld(e, staart), veld(e, staart + 1), soorten[s]};
				System.arraycopy(q, 0, element, 1, q.length);
				if (s == 3) {
					element[n] = q[0];
				}
				uit.add(element);
			}
		}
		return uit;
	}

	/** kml 2.2: punten als Point, lijnen, bogen en polylijnen als LineString en vlakken als Polygon;
	 *  de naam van een element is zijn laag, de attributen (met hun naam uit de laagdefinitie), de
	 *  foto (Zalnezo_photo) en het boogkenmerk (Zalnezo_arc) staan in ExtendedData, zoals
	 *  ParseSurveyDataTask ze terugleest */
	private static void schrijfKml(StringBuilder bestand, String bestandsnaam, String punten, String lijnen, String bogen,
			String polylijnen, String vlakken, String lagen) {
		bestand.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document><name>")
				.append(xml(bestandsnaam)).append("</name>\n");
		for (String record : records(punten)) {
			String[] p = velden(record);
			bestand.append("<Placemark><name>").append(xml(p[0])).append("</name><description>").append(leesbaar(veld(p, 13).split("\\^")[0]))
					.append("</description>");
			kmlGegevens(bestand, lagen, p[1], veld(p, 11), veld(p, 12), "");
			bestand.append("<Point><coordinates>").append(p[3]).append(",").append(p[2]).append(",").append(p[4])
					.append("</coordinates></Point></Placemark>\n");
		}
		for (String[][] element : elementen(lijnen, bogen, polylijnen, vlakken)) {
			boolean vlak = element[0][4].equals("ar");
			bestand.append("<Placemark><name>").append(xml(element[0][0])).append("</name><description>")
					.append(leesbaar(element[0][1])).append("</description>");
			kmlGegevens(bestand, lagen, element[0][0], element[0][2], element[0][3], element[0][4].equals("ac") ? "yes" : "");
			bestand.append(vlak ? "<Polygon><outerBoundaryIs><LinearRing><coordinates>" : "<LineString><coordinates>");
			for (int i = 1; i < element.length; i++) {
				bestand.append(i == 1 ? "" : " ").append(element[i][1]).append(",").append(element[i][0]).append(",").append(element[i][2]);
			}
			bestand.append(vlak ? "</coordinates></LinearRing></outerBoundaryIs></Polygon>" : "</coordinates></LineString>")
					.append("</Placemark>\n");
		}
		bestand.append("</Document>\n</kml>\n");
	}

	/** ExtendedData van een element: de attributen (code*waarde*e) onder hun naam uit de
	 *  attribuutdefinities van de laag (naam*...*code, de code op plaats 5), de foto en het
	 *  boogkenmerk */
	private static void kmlGegevens(StringBuilder bestand, String lagen, String laag, String attributen, String foto, String boog) {
		bestand.append("<ExtendedData>");
		for (String attribuut : attributen.split("\\^")) {
			String[] delen = attribuut.split("\\*", -1);
			if (delen.length < 2) {
				continue;
			}
			String naam = delen[0];
			for (String record : records(lagen)) {
				String[] l = velden(record);
				if (l[0].equals(laag)) {
					for (String definitie : veld(l, 4).split("\\^")) {
						String[] def = definitie.split("\\*", -1);
						if (def.length > 5 && def[5].equals(delen[0])) {
							naam = def[0];
						}
					}
				}
			}
			bestand.append("<Data name=\"").append(xml(naam)).append("\"><value>").append(xml(delen[1])).append("</value></Data>");
		}
		if (foto.length() >= 1) {
			bestand.append("<Data name=\"Zalnezo_photo\"><value>").append(xml(foto)).append("</value></Data>");
		}
		if (boog.length() >= 1) {
			bestand.append("<Data name=\"Zalnezo_arc\"><value>").append(boog).append("</value></Data>");
		}
		bestand.append("</ExtendedData>");
	}

	/** LandXML 1.2: de eenheid (meter of voet, naar de meeteenheden), de punten als CgPoint
	 *  ("noord oost hoogte", de laag als code) en de andere elementen als PlanFeature met hun laag als
	 *  naam: een lijn als Line, een boog als Curve en polylijnen en vlakken (gesloten) als
	 *  IrregularLine */
	private static void schrijfLandXml(Context context, StringBuilder bestand, String punten, String lijnen, String bogen,
			String polylijnen, String vlakken, String meeteenheden) {
		// the units as the settings keep them ("m", "sFT", "iFT") or by their name
		boolean voet = meeteenheden != null && (meeteenheden.endsWith("FT") || !getUnitName(context, meeteenheden).equals("m"));
		bestand.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<LandXML xmlns=\"http://www.landxml.org/schema/LandXML-1.2\" version=\"1.2\">\n")
				.append("<Units><Metric linearUnit=\"").append(voet ? "foot" : "meter")
				.append("\" areaUnit=\"squareMeter\" volumeUnit=\"cubicMeter\"/></Units>\n<CgPoints>\n");
		for (String record : records(punten)) {
			String[] p = velden(record);
			bestand.append("<CgPoint name=\"").append(xml(p[0])).append("\" code=\"").append(xml(p[1])).append("\" desc=\"")
					.append(leesbaar(veld(p, 13).split("\\^")[0])).append("\">").append(p[3]).append(" ").append(p[2]).append(" ").append(p[4])
					.append("</CgPoint>\n");
		}
		bestand.append("</CgPoints>\n<PlanFeatures>\n");
		for (String[][] element : elementen(lijnen, bogen, polylijnen, vlakken)) {
			String soort = element[0][4];
			bestand.append("<PlanFeature name=\"").append(xml(element[0][0])).append("\" desc=\"").append(leesbaar(element[0][1]))
					.append("\"><CoordGeom>");
			if (soort.equals("ln")) {
				bestand.append("<Line><Start>").append(nez(element[1])).append("</Start><End>").append(nez(element[2]))
						.append("</End></Line>");
			} else if (soort.equals("ac") && element.length == 38) {
				String[][] q = {element[1], element[18], element[37]};
				double[] c = HLP_BER_geonometrie.circleCenter(d(q[0][0]), d(q[0][1]), d(q[1][0]), d(q[1][1]), d(q[2][0]), d(q[2][1]));
				boolean tegenDeKlok = (d(q[1][0]) - d(q[0][0])) * (d(q[2][1]) - d(q[0][1]))
						- (d(q[1][1]) - d(q[0][1])) * (d(q[2][0]) - d(q[0][0])) > 0;
				bestand.append("<Curve rot=\"").append(tegenDeKlok ? "ccw" : "cw").append("\" radius=\"").append(getal(c[2]))
						.append("\"><Start>").append(nez(q[0])).append("</Start><Center>").append(getal(c[1])).append(" ").append(getal(c[0]))
						.append("</Center><End>").append(nez(q[2])).append("</End></Curve>");
			} else {
				bestand.append("<IrregularLine><PntList3D>");
				for (int i = 1; i < element.length; i++) {
					bestand.append(i == 1 ? "" : " ").append(nez(element[i]));
				}
				bestand.append("</PntList3D></IrregularLine>");
			}
			bestand.append("</CoordGeom></PlanFeature>\n");
		}
		bestand.append("</PlanFeatures>\n</LandXML>\n");
	}

	/** Een punt {x (oost), y (noord), z} in de volgorde van LandXML: noord oost hoogte */
	private static String nez(String[] punt) {
		return punt[1] + " " + punt[0] + " " + punt[2];
	}

}
