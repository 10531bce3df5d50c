/*
 * Converts between geographic coordinates and Lambert grid coordinates with heights, and also
 * holds helpers for character-to-hex codes, byte-to-binary text and error reporting. Shift and
 * geoid grids arrive as arrays of ";"-separated text rows. toLambert and fromLambert first call
 * xBSselectBestandBepalen, which writes the grid bounds, projection parameters and geoid grid for
 * a datum name into public static fields. They then shift the point through the NTv2 grid
 * (ntv2TerugVanafReferentie going to Lambert, ntv2From2to coming back), project with
 * HLP_BER_transformatie_lambert_conformal_conic_2sp, and subtract or add a value from
 * HLP_BER_geoide_extractie_4_punten. Grid helpers catch their own exceptions, report them through
 * reportError and return zeros with a status code, while the two conversions let parse errors
 * propagate. Because all state is static, conversions running at the same time would share one set
 * of parameters.
 */
package app.listeners;

import android.content.Context;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geoide_extractie_4_punten;
import eu.zalnezo.apgloshst.HLP_BER_transformatie_lambert_conformal_conic_2sp;
import eu.zalnezo.apglossurveywizard.R;

import java.net.URLEncoder;

/**
 * Has no instance state: every member is static, so callers use the class name and all of them
 * share each field.
 */
public class BelgianGridConverter {
    /**
     * Receives the string last produced by byteToBinary, which also returns it.
     */
    public static String sUitvoer;
    public static int iUitvoer;
    public static int iExec;
    /**
     * Written by charToHex with each code it returns, and by textToEncoded with each single
     * character just before that character is looked up, so between calls it holds whichever was
     * written last.
     */
    public static String sHex;
    /**
     * NTv2 grid bounds in arcseconds, set only by the "Belge Lambert 72 / TAW height-hBG18" case
     * of xBSselectBestandBepalen. In the shift methods Gri_dlon and Gri_dlon_max bound x*3600, and
     * Gri_dlat and Gri_dlat_max bound -y*3600. With 18-second steps the bounds give 425 by 817
     * grid points.
     */
    public static double Gri_dlon;
    public static double Gri_dlon_max;
    public static double Gri_dlat;
    public static double Gri_dlat_max;
    /**
     * Grid spacing along each axis, also in arcseconds. The shift methods divide each offset from
     * the minimum bound by these values to get fractional grid indices.
     */
    public static double Gri_dlon_rec;
    public static double Gri_dlat_rec;
    /**
     * Projection parameters, passed unchanged and in this order to project and xyToLatLon.
     * xBSselectBestandBepalen writes them for each datum, and an unrecognised datum leaves the
     * previous values in place.
     */
    public static double dfSemiMajor;
    public static double dfFlat;
    public static double dfLatOffset;
    public static double dfStandPar1;
    public static double dfStandPar2;
    public static double dfLongOffset;
    public static double dfFalseEasting;
    public static double dfFalseNorthing;
    public static double dfScale;
    /**
     * Geoid grid origin and signed step in degrees. With the negative latitude step that
     * xBSselectBestandBepalen sets, rows run downward from geoidLatStart, so row j lies at
     * geoidLatStart + j*geoidLatStap.
     */
    public static double geoidLatStart;
    public static double geoidLonStart;
    public static double geoidLatStap;
    public static double geoidLonStap;
    /**
     * Number of geoid grid columns. It is passed to interpolateGeoid4 and used by toLambert to
     * find the last usable column.
     */
    public static Integer geoidLonCount;
    /**
     * Used by toLambert as the number of geoid grid rows when it bounds latitude. It is not passed
     * to interpolateGeoid4.
     */
    public static Integer aantalNm;
    /**
     * Last result of project or xyToLatLon. The conversions read indices 0, 1 and 3, and treat a
     * positive index 3 as a failure flag.
     */
    public static double[] getoondeWaarden;
    /**
     * Last result of an NTv2 shift; its index 2 is that shift's status.
     */
    public static double[] semiCalculResultaat;
    /**
     * Last geoid result from fromLambert. Index 0 is the value added to the height and index 1 is
     * its status.
     */
    public static double[] geoidResultaat;
    /**
     * Status of the NTv2 step, held as a double. A value below 1.0 lets a conversion continue; 1.0
     * or more ends it with zero outputs.
     */
    public static double iExcEnde;
    /**
     * Holds the value last returned by toUnsigned.
     */
    public static int iUitvoer2;

    //zet een teken (of de naam van een stuurteken) om naar zijn hexcode
    public static String charToHex(String t){
        int iPositie = -1;
        switch(t){
            // The empty string gets position 0, whose code is "A0". textToEncoded reaches this
            // case when the text it encodes is empty.
            case "":
                iPositie = 0;
                break;
            // Printable ASCII from "!" to "~" takes positions 1 to 94 in character order, each
            // ending as its own hex value: "!" gives "21" and "~" gives "7E".
            case "!":
                iPositie = 1;
                break;
            case "\"":
                iPositie = 2;
                break;
            case "#":
                iPositie = 3;
                break;
            case "$":
                iPositie = 4;
                break;
            case "%":
                iPositie = 5;
                break;
            case "&":
                iPositie = 6;
                break;
            case "'":
                iPositie = 7;
                break;
            case "(":
                iPositie = 8;
                break;
            case ")":
                iPositie = 9;
                break;
            case "*":
                iPositie = 10;
                break;
            case "+":
                iPositie = 11;
                break;
            case ",":
                iPositie = 12;
                break;
            case "-":
                iPositie = 13;
                break;
            case ".":
                iPositie = 14;
                break;
            case "/":
                iPositie = 15;
                break;
            case "0":
                iPositie = 16;
                break;
            case "1":
                iPositie = 17;
                break;
            case "2":
                iPositie = 18;
                break;
            case "3":
                iPositie = 19;
                break;
            case "4":
                iPositie = 20;
                break;
            case "5":
                iPositie = 21;
                break;
            case "6":
                iPositie = 22;
                break;
            case "7":
                iPositie = 23;
                break;
            case "8":
                iPositie = 24;
                break;
            case "9":
                iPositie = 25;
                break;
            case ":":
                iPositie = 26;
                break;
            case ";":
                iPositie = 27;
                break;
            case "<":
                iPositie = 28;
                break;
            case "=":
                iPositie = 29;
                break;
            case ">":
                iPositie = 30;
                break;
            case "?":
                iPositie = 31;
                break;
            case "@":
                iPositie = 32;
                break;
            case "A":
                iPositie = 33;
                break;
            case "B":
                iPositie = 34;
                break;
            case "C":
                iPositie = 35;
                break;
            case "D":
                iPositie = 36;
                break;
            case "E":
                iPositie = 37;
                break;
            case "F":
                iPositie = 38;
                break;
            case "G":
                iPositie = 39;
                break;
            case "H":
                iPositie = 40;
                break;
            case "I":
                iPositie = 41;
                break;
            case "J":
                iPositie = 42;
                break;
            case "K":
                iPositie = 43;
                break;
            case "L":
                iPositie = 44;
                break;
            case "M":
                iPositie = 45;
                break;
            case "N":
                iPositie = 46;
                break;
            case "O":
                iPositie = 47;
                break;
            case "P":
                iPositie = 48;
                break;
            case "Q":
                iPositie = 49;
                break;
            case "R":
                iPositie = 50;
                break;
            case "S":
                iPositie = 51;
                break;
            case "T":
                iPositie = 52;
                break;
            case "U":
                iPositie = 53;
                break;
            case "V":
                iPositie = 54;
                break;
            case "W":
                iPositie = 55;
                break;
            case "X":
                iPositie = 56;
                break;
            case "Y":
                iPositie = 57;
                break;
            case "Z":
                iPositie = 58;
                break;
            case "[":
                iPositie = 59;
                break;
            case "\\":
                iPositie = 60;
                break;
            case "]":
                iPositie = 61;
                break;
            case "^":
                iPositie = 62;
                break;
            case "_":
                iPositie = 63;
                break;
            case "`":
                iPositie = 64;
                break;
            case "a":
                iPositie = 65;
                break;
            case "b":
                iPositie = 66;
                break;
            case "c":
                iPositie = 67;
                break;
            case "d":
                iPositie = 68;
                break;
            case "e":
                iPositie = 69;
                break;
            case "f":
                iPositie = 70;
                break;
            case "g":
                iPositie = 71;
                break;
            case "h":
                iPositie = 72;
                break;
            case "i":
                iPositie = 73;
                break;
            case "j":
                iPositie = 74;
                break;
            case "k":
                iPositie = 75;
                break;
            case "l":
                iPositie = 76;
                break;
            case "m":
                iPositie = 77;
                break;
            case "n":
                iPositie = 78;
                break;
            case "o":
                iPositie = 79;
                break;
            case "p":
                iPositie = 80;
                break;
            case "q":
                iPositie = 81;
                break;
            case "r":
                iPositie = 82;
                break;
            case "s":
                iPositie = 83;
                break;
            case "t":
                iPositie = 84;
                break;
            case "u":
                iPositie = 85;
                break;
            case "v":
                iPositie = 86;
                break;
            case "w":
                iPositie = 87;
                break;
            case "x":
                iPositie = 88;
                break;
            case "y":
                iPositie = 89;
                break;
            case "z":
                iPositie = 90;
                break;
            case "{":
                iPositie = 91;
                break;
            case "|":
                iPositie = 92;
                break;
            case "}":
                iPositie = 93;
                break;
            case "~":
                iPositie = 94;
                break;
            case "\u0080":
                iPositie = 95;
                break;
            case "\u0081":
                iPositie = 96;
                break;
            case "\u0082":
                iPositie = 97;
                break;
            case "\u0083":
                iPositie = 98;
                break;
            case "\u0084":
                iPositie = 99;
                break;
            case "\u0085":
                iPositie = 100;
                break;
            case "\u0086":
                iPositie = 101;
                break;
            case "\u0087":
                iPositie = 102;
                break;
            case "\u0088":
                iPositie = 103;
                break;
            case "\u0089":
                iPositie = 104;
                break;
            case "\u008a":
                iPositie = 105;
                break;
            case "\u008b":
                iPositie = 106;
                break;
            case "\u008c":
                iPositie = 107;
                break;
            case "\u008d":
                iPositie = 108;
                break;
            case "\u008e":
                iPositie = 109;
                break;
            case "\u008f":
                iPositie = 110;
                break;
            case "\u0090":
                iPositie = 111;
                break;
            case "\u0091":
                iPositie = 112;
                break;
            case "\u0092":
                iPositie = 113;
                break;
            case "\u0093":
                iPositie = 114;
                break;
            case "\u0094":
                iPositie = 115;
                break;
            case "\u0095":
                iPositie = 116;
                break;
            case "\u0096":
                iPositie = 117;
                break;
            case "\u0097":
                iPositie = 118;
                break;
            case "\u0098":
                iPositie = 119;
                break;
            case "\u0099":
                iPositie = 120;
                break;
            case "\u009a":
                iPositie = 121;
                break;
            case "\u009b":
                iPositie = 122;
                break;
            case "\u009c":
                iPositie = 123;
                break;
            case "\u009d":
                iPositie = 124;
                break;
            case "\u009e":
                iPositie = 125;
                break;
            case "\u009f":
                iPositie = 126;
                break;
            case "\u00a1":
                iPositie = 127;
                break;
            case "\u00a2":
                iPositie = 128;
                break;
            case "\u00a3":
                iPositie = 129;
                break;
            case "\u00a4":
                iPositie = 130;
                break;
            case "\u00a5":
                iPositie = 131;
                break;
            case "\u00a6":
                iPositie = 132;
                break;
            case "\u00a7":
                iPositie = 133;
                break;
            case "\u00a8":
                iPositie = 134;
                break;
            case "\u00a9":
                iPositie = 135;
                break;
            case "\u00aa":
                iPositie = 136;
                break;
            case "\u00ab":
                iPositie = 137;
                break;
            case "\u00ac":
                iPositie = 138;
                break;
            case "\u00ad":
                iPositie = 139;
                break;
            case "\u00ae":
                iPositie = 140;
                break;
            case "\u00af":
                iPositie = 141;
                break;
            case "\u00b0":
                iPositie = 142;
                break;
            case "\u00b1":
                iPositie = 143;
                break;
            case "\u00b2":
                iPositie = 144;
                break;
            case "\u00b3":
                iPositie = 145;
                break;
            case "\u00b4":
                iPositie = 146;
                break;
            case "\u00b5":
                iPositie = 147;
                break;
            case "\u00b6":
                iPositie = 148;
                break;
            case "\u00b7":
                iPositie = 149;
                break;
            case "\u00b8":
                iPositie = 150;
                break;
            case "\u00b9":
                iPositie = 151;
                break;
            case "\u00ba":
                iPositie = 152;
                break;
            case "\u00bb":
                iPositie = 153;
                break;
            case "\u00bc":
                iPositie = 154;
                break;
            case "\u00bd":
                iPositie = 155;
                break;
            case "\u00be":
                iPositie = 156;
                break;
            case "\u00bf":
                iPositie = 157;
                break;
            case "\u00c0":
                iPositie = 158;
                break;
            case "\u00c1":
                iPositie = 159;
                break;
            case "\u00c2":
                iPositie = 160;
                break;
            case "\u00c3":
                iPositie = 161;
                break;
            case "\u00c4":
                iPositie = 162;
                break;
            case "\u00c5":
                iPositie = 163;
                break;
            case "\u00c6":
                iPositie = 164;
                break;
            case "\u00c7":
                iPositie = 165;
                break;
            case "\u00c8":
                iPositie = 166;
                break;
            case "\u00c9":
                iPositie = 167;
                break;
            case "\u00ca":
                iPositie = 168;
                break;
            case "\u00cb":
                iPositie = 169;
                break;
            case "\u00cc":
                iPositie = 170;
                break;
            case "\u00cd":
                iPositie = 171;
                break;
            case "\u00ce":
                iPositie = 172;
                break;
            case "\u00cf":
                iPositie = 173;
                break;
            case "\u00d0":
                iPositie = 174;
                break;
            case "\u00d1":
                iPositie = 175;
                break;
            case "\u00d2":
                iPositie = 176;
                break;
            case "\u00d3":
                iPositie = 177;
                break;
            case "\u00d4":
                iPositie = 178;
                break;
            case "\u00d5":
                iPositie = 179;
                break;
            case "\u00d6":
                iPositie = 180;
                break;
            case "\u00d7":
                iPositie = 181;
                break;
            case "\u00d8":
                iPositie = 182;
                break;
            case "\u00d9":
                iPositie = 183;
                break;
            case "\u00da":
                iPositie = 184;
                break;
            case "\u00db":
                iPositie = 185;
                break;
            case "\u00dc":
                iPositie = 186;
                break;
            case "\u00dd":
                iPositie = 187;
                break;
            case "\u00de":
                iPositie = 188;
                break;
            case "\u00df":
                iPositie = 189;
                break;
            case "\u00e0":
                iPositie = 190;
                break;
            case "\u00e1":
                iPositie = 191;
                break;
            case "\u00e2":
                iPositie = 192;
                break;
            case "\u00e3":
                iPositie = 193;
                break;
            case "\u00e4":
                iPositie = 194;
                break;
            case "\u00e5":
                iPositie = 195;
                break;
            case "\u00e6":
                iPositie = 196;
                break;
            case "\u00e7":
                iPositie = 197;
                break;
            case "\u00e8":
                iPositie = 198;
                break;
            case "\u00e9":
                iPositie = 199;
                break;
            case "\u00ea":
                iPositie = 200;
                break;
            case "\u00eb":
                iPositie = 201;
                break;
            case "\u00ec":
                iPositie = 202;
                break;
            case "\u00ed":
                iPositie = 203;
                break;
            case "\u00ee":
                iPositie = 204;
                break;
            case "\u00ef":
                iPositie = 205;
                break;
            case "\u00f0":
                iPositie = 206;
                break;
            case "\u00f1":
                iPositie = 207;
                break;
            case "\u00f2":
                iPositie = 208;
                break;
            case "\u00f3":
                iPositie = 209;
                break;
            case "\u00f4":
                iPositie = 210;
                break;
            case "\u00f5":
                iPositie = 211;
                break;
            case "\u00f6":
                iPositie = 212;
                break;
            case "\u00f7":
                iPositie = 213;
                break;
            case "\u00f8":
                iPositie = 214;
                break;
            case "\u00f9":
                iPositie = 215;
                break;
            case "\u00fa":
                iPositie = 216;
                break;
            case "\u00fb":
                iPositie = 217;
                break;
            case "\u00fc":
                iPositie = 218;
                break;
            case "\u00fd":
                iPositie = 219;
                break;
            case "\u00fe":
                iPositie = 220;
                break;
            case "\u00ff":
                iPositie = 221;
                break;
            // Names of control characters start at position 222, and each maps to that control's
            // ASCII value, for example "LF" to "0A" and "BEL" to "07".
            case "BS":
                iPositie = 222;
                break;
            case "CR":
                iPositie = 223;
                break;
            case "EM":
                iPositie = 224;
                break;
            case "FF":
                iPositie = 225;
                break;
            case "GS":
                iPositie = 226;
                break;
            case "HT":
                iPositie = 227;
                break;
            case "LF":
                iPositie = 228;
                break;
            case "RS":
                iPositie = 229;
                break;
            case "SI":
                iPositie = 230;
                break;
            case "SO":
                iPositie = 231;
                break;
            case "US":
                iPositie = 232;
                break;
            case "VT":
                iPositie = 233;
                break;
            case "ACK":
                iPositie = 234;
                break;
            case "BEL":
                iPositie = 235;
                break;
            case "CAN":
                iPositie = 236;
                break;
            case "DC1":
                iPositie = 237;
                break;
            case "DC2":
                iPositie = 238;
                break;
            case "DC3":
                iPositie = 239;
                break;
            case "DC4":
                iPositie = 240;
                break;
            case "DEL":
                iPositie = 241;
                break;
            case "DLE":
                iPositie = 242;
                break;
            case "ENQ":
                iPositie = 243;
                break;
            case "EOT":
                iPositie = 244;
                break;
            case "ETB":
                iPositie = 245;
                break;
            case "ETX":
                iPositie = 246;
                break;
            case "NAK":
                iPositie = 247;
                break;
            case "NUL":
                iPositie = 248;
                break;
            case "SOH":
                iPositie = 249;
                break;
            case "STX":
                iPositie = 250;
                break;
            case "SUB":
                iPositie = 251;
                break;
            case "SYN":
                iPositie = 252;
                break;
            case "\u00a0FS":
                iPositie = 253;
                break;
            case "\u00a0ESC":
                iPositie = 254;
                break;
            // "Space" is the only input that yields "20". A literal " " has no case and takes the
            // default.
            case "Space":
                iPositie = 255;
                break;
            // Any text not listed, including other multi-character text, leaves the position at
            // -1.
            default:
                break;
        }
        String sCode;
        // The positions tie the two switches together. Adding or moving a character means changing
        // the matching case in both tables, or the character gets another character's code.
        switch (iPositie) {
            case 0:
                sCode = "A0";
                break;
            case 1:
                sCode = "21";
                break;
            case 2:
                sCode = "22";
                break;
            case 3:
                sCode = "23";
                break;
            case 4:
                sCode = "24";
                break;
            case 5:
                sCode = "25";
                break;
            case 6:
                sCode = "26";
                break;
            case 7:
                sCode = "27";
                break;
            case 8:
                sCode = "28";
                break;
            case 9:
                sCode = "29";
                break;
            case 10:
                sCode = "2A";
                break;
            case 11:
                sCode = "2B";
                break;
            case 12:
                sCode = "2C";
                break;
            case 13:
                sCode = "2D";
                break;
            case 14:
                sCode = "2E";
                break;
            case 15:
                sCode = "2F";
                break;
            case 16:
                sCode = "30";
                break;
            case 17:
                sCode = "31";
                break;
            case 18:
                sCode = "32";
                break;
            case 19:
                sCode = "33";
                break;
            case 20:
                sCode = "34";
                break;
            case 21:
                sCode = "35";
                break;
            case 22:
                sCode = "36";
                break;
            case 23:
                sCode = "37";
                break;
            case 24:
                sCode = "38";
                break;
            case 25:
                sCode = "39";
                break;
            case 26:
                sCode = "3A";
                break;
            case 27:
                sCode = "3B";
                break;
            case 28:
                sCode = "3C";
                break;
            case 29:
                sCode = "3D";
                break;
            case 30:
                sCode = "3E";
                break;
            case 31:
                sCode = "3F";
                break;
            case 32:
                sCode = "40";
                break;
            case 33:
                sCode = "41";
                break;
            case 34:
                sCode = "42";
                break;
            case 35:
                sCode = "43";
                break;
            case 36:
                sCode = "44";
                break;
            case 37:
                sCode = "45";
                break;
            case 38:
                sCode = "46";
                break;
            case 39:
                sCode = "47";
                break;
            case 40:
                sCode = "48";
                break;
            case 41:
                sCode = "49";
                break;
            case 42:
                sCode = "4A";
                break;
            case 43:
                sCode = "4B";
                break;
            case 44:
                sCode = "4C";
                break;
            case 45:
                sCode = "4D";
                break;
            case 46:
                sCode = "4E";
                break;
            case 47:
                sCode = "4F";
                break;
            case 48:
                sCode = "50";
                break;
            case 49:
                sCode = "51";
                break;
            case 50:
                sCode = "52";
                break;
            case 51:
                sCode = "53";
                break;
            case 52:
                sCode = "54";
                break;
            case 53:
                sCode = "55";
                break;
            case 54:
                sCode = "56";
                break;
            case 55:
                sCode = "57";
                break;
            case 56:
                sCode = "58";
                break;
            case 57:
                sCode = "59";
                break;
            case 58:
                sCode = "5A";
                break;
            case 59:
                sCode = "5B";
                break;
            case 60:
                sCode = "5C";
                break;
            case 61:
                sCode = "5D";
                break;
            case 62:
                sCode = "5E";
                break;
            case 63:
                sCode = "5F";
                break;
            case 64:
                sCode = "60";
                break;
            case 65:
                sCode = "61";
                break;
            case 66:
                sCode = "62";
                break;
            case 67:
                sCode = "63";
                break;
            case 68:
                sCode = "64";
                break;
            case 69:
                sCode = "65";
                break;
            case 70:
                sCode = "66";
                break;
            case 71:
                sCode = "67";
                break;
            case 72:
                sCode = "68";
                break;
            case 73:
                sCode = "69";
                break;
            case 74:
                sCode = "6A";
                break;
            case 75:
                sCode = "6B";
                break;
            case 76:
                sCode = "6C";
                break;
            case 77:
                sCode = "6D";
                break;
            case 78:
                sCode = "6E";
                break;
            case 79:
                sCode = "6F";
                break;
            case 80:
                sCode = "70";
                break;
            case 81:
                sCode = "71";
                break;
            case 82:
                sCode = "72";
                break;
            case 83:
                sCode = "73";
                break;
            case 84:
                sCode = "74";
                break;
            case 85:
                sCode = "75";
                break;
            case 86:
                sCode = "76";
                break;
            case 87:
                sCode = "77";
                break;
            case 88:
                sCode = "78";
                break;
            case 89:
                sCode = "79";
                break;
            case 90:
                sCode = "7A";
                break;
            case 91:
                sCode = "7B";
                break;
            case 92:
                sCode = "7C";
                break;
            case 93:
                sCode = "7D";
                break;
            case 94:
                sCode = "7E";
                break;
            // From position 95 the codes resume at "80" and skip "7F", which belongs to "DEL" at
            // position 241.
            case 95:
                sCode = "80";
                break;
            case 96:
                sCode = "81";
                break;
            case 97:
                sCode = "82";
                break;
            case 98:
                sCode = "83";
                break;
            case 99:
                sCode = "84";
                break;
            case 100:
                sCode = "85";
                break;
            case 101:
                sCode = "86";
                break;
            case 102:
                sCode = "87";
                break;
            case 103:
                sCode = "88";
                break;
            case 104:
                sCode = "89";
                break;
            case 105:
                sCode = "8A";
                break;
            case 106:
                sCode = "8B";
                break;
            case 107:
                sCode = "8C";
                break;
            case 108:
                sCode = "8D";
                break;
            case 109:
                sCode = "8E";
                break;
            case 110:
                sCode = "8F";
                break;
            case 111:
                sCode = "90";
                break;
            case 112:
                sCode = "91";
                break;
            case 113:
                sCode = "92";
                break;
            case 114:
                sCode = "93";
                break;
            case 115:
                sCode = "94";
                break;
            case 116:
                sCode = "95";
                break;
            case 117:
                sCode = "96";
                break;
            case 118:
                sCode = "97";
                break;
            case 119:
                sCode = "98";
                break;
            case 120:
                sCode = "99";
                break;
            case 121:
                sCode = "9A";
                break;
            case 122:
                sCode = "9B";
                break;
            case 123:
                sCode = "9C";
                break;
            case 124:
                sCode = "9D";
                break;
            case 125:
                sCode = "9E";
                break;
            case 126:
                sCode = "9F";
                break;
            // Position 127 maps to "A1", so "A0" comes only from position 0, the empty string.
            case 127:
                sCode = "A1";
                break;
            case 128:
                sCode = "A2";
                break;
            case 129:
                sCode = "A3";
                break;
            case 130:
                sCode = "A4";
                break;
            case 131:
                sCode = "A5";
                break;
            case 132:
                sCode = "A6";
                break;
            case 133:
                sCode = "A7";
                break;
            case 134:
                sCode = "A8";
                break;
            case 135:
                sCode = "A9";
                break;
            case 136:
                sCode = "AA";
                break;
            case 137:
                sCode = "AB";
                break;
            case 138:
                sCode = "AC";
                break;
            case 139:
                sCode = "AD";
                break;
            case 140:
                sCode = "AE";
                break;
            case 141:
                sCode = "AF";
                break;
            case 142:
                sCode = "B0";
                break;
            case 143:
                sCode = "B1";
                break;
            case 144:
                sCode = "B2";
                break;
            case 145:
                sCode = "B3";
                break;
            case 146:
                sCode = "B4";
                break;
            case 147:
                sCode = "B5";
                break;
            case 148:
                sCode = "B6";
                break;
            case 149:
                sCode = "B7";
                break;
            case 150:
                sCode = "B8";
                break;
            case 151:
                sCode = "B9";
                break;
            case 152:
                sCode = "BA";
                break;
            case 153:
                sCode = "BB";
                break;
            case 154:
                sCode = "BC";
                break;
            case 155:
                sCode = "BD";
                break;
            case 156:
                sCode = "BE";
                break;
            case 157:
                sCode = "BF";
                break;
            case 158:
                sCode = "C0";
                break;
            case 159:
                sCode = "C1";
                break;
            case 160:
                sCode = "C2";
                break;
            case 161:
                sCode = "C3";
                break;
            case 162:
                sCode = "C4";
                break;
            case 163:
                sCode = "C5";
                break;
            case 164:
                sCode = "C6";
                break;
            case 165:
                sCode = "C7";
                break;
            case 166:
                sCode = "C8";
                break;
            case 167:
                sCode = "C9";
                break;
            case 168:
                sCode = "CA";
                break;
            case 169:
                sCode = "CB";
                break;
            case 170:
                sCode = "CC";
                break;
            case 171:
                sCode = "CD";
                break;
            case 172:
                sCode = "CE";
                break;
            case 173:
                sCode = "CF";
                break;
            case 174:
                sCode = "D0";
                break;
            case 175:
                sCode = "D1";
                break;
            case 176:
                sCode = "D2";
                break;
            case 177:
                sCode = "D3";
                break;
            case 178:
                sCode = "D4";
                break;
            case 179:
                sCode = "D5";
                break;
            case 180:
                sCode = "D6";
                break;
            case 181:
                sCode = "D7";
                break;
            case 182:
                sCode = "D8";
                break;
            case 183:
                sCode = "D9";
                break;
            case 184:
                sCode = "DA";
                break;
            case 185:
                sCode = "DB";
                break;
            case 186:
                sCode = "DC";
                break;
            case 187:
                sCode = "DD";
                break;
            case 188:
                sCode = "DE";
                break;
            case 189:
                sCode = "DF";
                break;
            case 190:
                sCode = "E0";
                break;
            case 191:
                sCode = "E1";
                break;
            case 192:
                sCode = "E2";
                break;
            case 193:
                sCode = "E3";
                break;
            case 194:
                sCode = "E4";
                break;
            case 195:
                sCode = "E5";
                break;
            case 196:
                sCode = "E6";
                break;
            case 197:
                sCode = "E7";
                break;
            case 198:
                sCode = "E8";
                break;
            case 199:
                sCode = "E9";
                break;
            case 200:
                sCode = "EA";
                break;
            case 201:
                sCode = "EB";
                break;
            case 202:
                sCode = "EC";
                break;
            case 203:
                sCode = "ED";
                break;
            case 204:
                sCode = "EE";
                break;
            case 205:
                sCode = "EF";
                break;
            case 206:
                sCode = "F0";
                break;
            case 207:
                sCode = "F1";
                break;
            case 208:
                sCode = "F2";
                break;
            case 209:
                sCode = "F3";
                break;
            case 210:
                sCode = "F4";
                break;
            case 211:
                sCode = "F5";
                break;
            case 212:
                sCode = "F6";
                break;
            case 213:
                sCode = "F7";
                break;
            case 214:
                sCode = "F8";
                break;
            case 215:
                sCode = "F9";
                break;
            case 216:
                sCode = "FA";
                break;
            case 217:
                sCode = "FB";
                break;
            case 218:
                sCode = "FC";
                break;
            case 219:
                sCode = "FD";
                break;
            case 220:
                sCode = "FE";
                break;
            case 221:
                sCode = "FF";
                break;
            // Positions 222 onward give the codes of the named controls. These are not in code
            // order; for example "BS" gives "08" and "CR" gives "0D".
            case 222:
                sCode = "08";
                break;
            case 223:
                sCode = "0D";
                break;
            case 224:
                sCode = "19";
                break;
            case 225:
                sCode = "0C";
                break;
            case 226:
                sCode = "1D";
                break;
            case 227:
                sCode = "09";
                break;
            case 228:
                sCode = "0A";
                break;
            case 229:
                sCode = "1E";
                break;
            case 230:
                sCode = "0F";
                break;
            case 231:
                sCode = "0E";
                break;
            case 232:
                sCode = "1F";
                break;
            case 233:
                sCode = "0B";
                break;
            case 234:
                sCode = "06";
                break;
            case 235:
                sCode = "07";
                break;
            case 236:
                sCode = "18";
                break;
            case 237:
                sCode = "11";
                break;
            case 238:
                sCode = "12";
                break;
            case 239:
                sCode = "13";
                break;
            case 240:
                sCode = "14";
                break;
            case 241:
                sCode = "7F";
                break;
            case 242:
                sCode = "10";
                break;
            case 243:
                sCode = "05";
                break;
            case 244:
                sCode = "04";
                break;
            case 245:
                sCode = "17";
                break;
            case 246:
                sCode = "03";
                break;
            case 247:
                sCode = "15";
                break;
            case 248:
                sCode = "00";
                break;
            case 249:
                sCode = "01";
                break;
            case 250:
                sCode = "02";
                break;
            case 251:
                sCode = "1A";
                break;
            case 252:
                sCode = "16";
                break;
            case 253:
                sCode = "1C";
                break;
            case 254:
                sCode = "1B";
                break;
            case 255:
                sCode = "20";
                break;
            // Position -1 lands here, so an unknown input returns the three-letter text "NUL",
            // unlike the two-character code of every listed case.
            default:
                sCode = "NUL";
                break;
        }
        // The code is left in the shared sHex field as well as returned.
        sHex = sCode;
        return sHex;
    }

    /**
     * Returns z as an eight-digit binary string with leading zeros: 5 gives "00000101" and 200
     * gives "11001000". Only 0 to 255 have a case. Any other value, including a negative signed
     * byte, keeps the initial two-character "00". toUnsigned brings a negative byte into the
     * covered range first.
     */
    public static String byteToBinary(int z){
        String sBinair = "00";
        switch(z){
            case 0:
                sBinair = "00000000";
                break;
            case 1:
                sBinair = "00000001";
                break;
            case 2:
                sBinair = "00000010";
                break;
            case 3:
                sBinair = "00000011";
                break;
            case 4:
                sBinair = "00000100";
                break;
            case 5:
                sBinair = "00000101";
                break;
            case 6:
                sBinair = "00000110";
                break;
            case 7:
                sBinair = "00000111";
                break;
            case 8:
                sBinair = "00001000";
                break;
            case 9:
                sBinair = "00001001";
                break;
            case 10:
                sBinair = "00001010";
                break;
            case 11:
                sBinair = "00001011";
                break;
            case 12:
                sBinair = "00001100";
                break;
            case 13:
                sBinair = "00001101";
                break;
            case 14:
                sBinair = "00001110";
                break;
            case 15:
                sBinair = "00001111";
                break;
            case 16:
                sBinair = "00010000";
                break;
            case 17:
                sBinair = "00010001";
                break;
            case 18:
                sBinair = "00010010";
                break;
            case 19:
                sBinair = "00010011";
                break;
            case 20:
                sBinair = "00010100";
                break;
            case 21:
                sBinair = "00010101";
                break;
            case 22:
                sBinair = "00010110";
                break;
            case 23:
                sBinair = "00010111";
                break;
            case 24:
                sBinair = "00011000";
                break;
            case 25:
                sBinair = "00011001";
                break;
            case 26:
                sBinair = "00011010";
                break;
            case 27:
                sBinair = "00011011";
                break;
            case 28:
                sBinair = "00011100";
                break;
            case 29:
                sBinair = "00011101";
                break;
            case 30:
                sBinair = "00011110";
                break;
            case 31:
                sBinair = "00011111";
                break;
            case 32:
                sBinair = "00100000";
                break;
            case 33:
                sBinair = "00100001";
                break;
            case 34:
                sBinair = "00100010";
                break;
            case 35:
                sBinair = "00100011";
                break;
            case 36:
                sBinair = "00100100";
                break;
            case 37:
                sBinair = "00100101";
                break;
            case 38:
                sBinair = "00100110";
                break;
            case 39:
                sBinair = "00100111";
                break;
            case 40:
                sBinair = "00101000";
                break;
            case 41:
                sBinair = "00101001";
                break;
            case 42:
                sBinair = "00101010";
                break;
            case 43:
                sBinair = "00101011";
                break;
            case 44:
                sBinair = "00101100";
                break;
            case 45:
                sBinair = "00101101";
                break;
            case 46:
                sBinair = "00101110";
                break;
            case 47:
                sBinair = "00101111";
                break;
            case 48:
                sBinair = "00110000";
                break;
            case 49:
                sBinair = "00110001";
                break;
            case 50:
                sBinair = "00110010";
                break;
            case 51:
                sBinair = "00110011";
                break;
            case 52:
                sBinair = "00110100";
                break;
            case 53:
                sBinair = "00110101";
                break;
            case 54:
                sBinair = "00110110";
                break;
            case 55:
                sBinair = "00110111";
                break;
            case 56:
                sBinair = "00111000";
                break;
            case 57:
                sBinair = "00111001";
                break;
            case 58:
                sBinair = "00111010";
                break;
            case 59:
                sBinair = "00111011";
                break;
            case 60:
                sBinair = "00111100";
                break;
            case 61:
                sBinair = "00111101";
                break;
            case 62:
                sBinair = "00111110";
                break;
            case 63:
                sBinair = "00111111";
                break;
            case 64:
                sBinair = "01000000";
                break;
            case 65:
                sBinair = "01000001";
                break;
            case 66:
                sBinair = "01000010";
                break;
            case 67:
                sBinair = "01000011";
                break;
            case 68:
                sBinair = "01000100";
                break;
            case 69:
                sBinair = "01000101";
                break;
            case 70:
                sBinair = "01000110";
                break;
            case 71:
                sBinair = "01000111";
                break;
            case 72:
                sBinair = "01001000";
                break;
            case 73:
                sBinair = "01001001";
                break;
            case 74:
                sBinair = "01001010";
                break;
            case 75:
                sBinair = "01001011";
                break;
            case 76:
                sBinair = "01001100";
                break;
            case 77:
                sBinair = "01001101";
                break;
            case 78:
                sBinair = "01001110";
                break;
            case 79:
                sBinair = "01001111";
                break;
            case 80:
                sBinair = "01010000";
                break;
            case 81:
                sBinair = "01010001";
                break;
            case 82:
                sBinair = "01010010";
                break;
            case 83:
                sBinair = "01010011";
                break;
            case 84:
                sBinair = "01010100";
                break;
            case 85:
                sBinair = "01010101";
                break;
            case 86:
                sBinair = "01010110";
                break;
            case 87:
                sBinair = "01010111";
                break;
            case 88:
                sBinair = "01011000";
                break;
            case 89:
                sBinair = "01011001";
                break;
            case 90:
                sBinair = "01011010";
                break;
            case 91:
                sBinair = "01011011";
                break;
            case 92:
                sBinair = "01011100";
                break;
            case 93:
                sBinair = "01011101";
                break;
            case 94:
                sBinair = "01011110";
                break;
            case 95:
                sBinair = "01011111";
                break;
            case 96:
                sBinair = "01100000";
                break;
            case 97:
                sBinair = "01100001";
                break;
            case 98:
                sBinair = "01100010";
                break;
            case 99:
                sBinair = "01100011";
                break;
            case 100:
                sBinair = "01100100";
                break;
            case 101:
                sBinair = "01100101";
                break;
            case 102:
                sBinair = "01100110";
                break;
            case 103:
                sBinair = "01100111";
                break;
            case 104:
                sBinair = "01101000";
                break;
            case 105:
                sBinair = "01101001";
                break;
            case 106:
                sBinair = "01101010";
                break;
            case 107:
                sBinair = "01101011";
                break;
            case 108:
                sBinair = "01101100";
                break;
            case 109:
                sBinair = "01101101";
                break;
            case 110:
                sBinair = "01101110";
                break;
            case 111:
                sBinair = "01101111";
                break;
            case 112:
                sBinair = "01110000";
                break;
            case 113:
                sBinair = "01110001";
                break;
            case 114:
                sBinair = "01110010";
                break;
            case 115:
                sBinair = "01110011";
                break;
            case 116:
                sBinair = "01110100";
                break;
            case 117:
                sBinair = "01110101";
                break;
            case 118:
                sBinair = "01110110";
                break;
            case 119:
                sBinair = "01110111";
                break;
            case 120:
                sBinair = "01111000";
                break;
            case 121:
                sBinair = "01111001";
                break;
            case 122:
                sBinair = "01111010";
                break;
            case 123:
                sBinair = "01111011";
                break;
            case 124:
                sBinair = "01111100";
                break;
            case 125:
                sBinair = "01111101";
                break;
            case 126:
                sBinair = "01111110";
                break;
            case 127:
                sBinair = "01111111";
                break;
            case 128:
                sBinair = "10000000";
                break;
            case 129:
                sBinair = "10000001";
                break;
            case 130:
                sBinair = "10000010";
                break;
            case 131:
                sBinair = "10000011";
                break;
            case 132:
                sBinair = "10000100";
                break;
            case 133:
                sBinair = "10000101";
                break;
            case 134:
                sBinair = "10000110";
                break;
            case 135:
                sBinair = "10000111";
                break;
            case 136:
                sBinair = "10001000";
                break;
            case 137:
                sBinair = "10001001";
                break;
            case 138:
                sBinair = "10001010";
                break;
            case 139:
                sBinair = "10001011";
                break;
            case 140:
                sBinair = "10001100";
                break;
            case 141:
                sBinair = "10001101";
                break;
            case 142:
                sBinair = "10001110";
                break;
            case 143:
                sBinair = "10001111";
                break;
            case 144:
                sBinair = "10010000";
                break;
            case 145:
                sBinair = "10010001";
                break;
            case 146:
                sBinair = "10010010";
                break;
            case 147:
                sBinair = "10010011";
                break;
            case 148:
                sBinair = "10010100";
                break;
            case 149:
                sBinair = "10010101";
                break;
            case 150:
                sBinair = "10010110";
                break;
            case 151:
                sBinair = "10010111";
                break;
            case 152:
                sBinair = "10011000";
                break;
            case 153:
                sBinair = "10011001";
                break;
            case 154:
                sBinair = "10011010";
                break;
            case 155:
                sBinair = "10011011";
                break;
            case 156:
                sBinair = "10011100";
                break;
            case 157:
                sBinair = "10011101";
                break;
            case 158:
                sBinair = "10011110";
                break;
            case 159:
                sBinair = "10011111";
                break;
            case 160:
                sBinair = "10100000";
                break;
            case 161:
                sBinair = "10100001";
                break;
            case 162:
                sBinair = "10100010";
                break;
            case 163:
                sBinair = "10100011";
                break;
            case 164:
                sBinair = "10100100";
                break;
            case 165:
                sBinair = "10100101";
                break;
            case 166:
                sBinair = "10100110";
                break;
            case 167:
                sBinair = "10100111";
                break;
            case 168:
                sBinair = "10101000";
                break;
            case 169:
                sBinair = "10101001";
                break;
            case 170:
                sBinair = "10101010";
                break;
            case 171:
                sBinair = "10101011";
                break;
            case 172:
                sBinair = "10101100";
                break;
            case 173:
                sBinair = "10101101";
                break;
            case 174:
                sBinair = "10101110";
                break;
            case 175:
                sBinair = "10101111";
                break;
            case 176:
                sBinair = "10110000";
                break;
            case 177:
                sBinair = "10110001";
                break;
            case 178:
                sBinair = "10110010";
                break;
            case 179:
                sBinair = "10110011";
                break;
            case 180:
                sBinair = "10110100";
                break;
            case 181:
                sBinair = "10110101";
                break;
            case 182:
                sBinair = "10110110";
                break;
            case 183:
                sBinair = "10110111";
                break;
            case 184:
                sBinair = "10111000";
                break;
            case 185:
                sBinair = "10111001";
                break;
            case 186:
                sBinair = "10111010";
                break;
            case 187:
                sBinair = "10111011";
                break;
            case 188:
                sBinair = "10111100";
                break;
            case 189:
                sBinair = "10111101";
                break;
            case 190:
                sBinair = "10111110";
                break;
            case 191:
                sBinair = "10111111";
                break;
            case 192:
                sBinair = "11000000";
                break;
            case 193:
                sBinair = "11000001";
                break;
            case 194:
                sBinair = "11000010";
                break;
            case 195:
                sBinair = "11000011";
                break;
            case 196:
                sBinair = "11000100";
                break;
            case 197:
                sBinair = "11000101";
                break;
            case 198:
                sBinair = "11000110";
                break;
            case 199:
                sBinair = "11000111";
                break;
            case 200:
                sBinair = "11001000";
                break;
            case 201:
                sBinair = "11001001";
                break;
            case 202:
                sBinair = "11001010";
                break;
            case 203:
                sBinair = "11001011";
                break;
            case 204:
                sBinair = "11001100";
                break;
            case 205:
                sBinair = "11001101";
                break;
            case 206:
                sBinair = "11001110";
                break;
            case 207:
                sBinair = "11001111";
                break;
            case 208:
                sBinair = "11010000";
                break;
            case 209:
                sBinair = "11010001";
                break;
            case 210:
                sBinair = "11010010";
                break;
            case 211:
                sBinair = "11010011";
                break;
            case 212:
                sBinair = "11010100";
                break;
            case 213:
                sBinair = "11010101";
                break;
            case 214:
                sBinair = "11010110";
                break;
            case 215:
                sBinair = "11010111";
                break;
            case 216:
                sBinair = "11011000";
                break;
            case 217:
                sBinair = "11011001";
                break;
            case 218:
                sBinair = "11011010";
                break;
            case 219:
                sBinair = "11011011";
                break;
            case 220:
                sBinair = "11011100";
                break;
            case 221:
                sBinair = "11011101";
                break;
            case 222:
                sBinair = "11011110";
                break;
            case 223:
                sBinair = "11011111";
                break;
            case 224:
                sBinair = "11100000";
                break;
            case 225:
                sBinair = "11100001";
                break;
            case 226:
                sBinair = "11100010";
                break;
            case 227:
                sBinair = "11100011";
                break;
            case 228:
                sBinair = "11100100";
                break;
            case 229:
                sBinair = "11100101";
                break;
            case 230:
                sBinair = "11100110";
                break;
            case 231:
                sBinair = "11100111";
                break;
            case 232:
                sBinair = "11101000";
                break;
            case 233:
                sBinair = "11101001";
                break;
            case 234:
                sBinair = "11101010";
                break;
            case 235:
                sBinair = "11101011";
                break;
            case 236:
                sBinair = "11101100";
                break;
            case 237:
                sBinair = "11101101";
                break;
            case 238:
                sBinair = "11101110";
                break;
            case 239:
                sBinair = "11101111";
                break;
            case 240:
                sBinair = "11110000";
                break;
            case 241:
                sBinair = "11110001";
                break;
            case 242:
                sBinair = "11110010";
                break;
            case 243:
                sBinair = "11110011";
                break;
            case 244:
                sBinair = "11110100";
                break;
            case 245:
                sBinair = "11110101";
                break;
            case 246:
                sBinair = "11110110";
                break;
            case 247:
                sBinair = "11110111";
                break;
            case 248:
                sBinair = "11111000";
                break;
            case 249:
                sBinair = "11111001";
                break;
            case 250:
                sBinair = "11111010";
                break;
            case 251:
                sBinair = "11111011";
                break;
            case 252:
                sBinair = "11111100";
                break;
            case 253:
                sBinair = "11111101";
                break;
            case 254:
                sBinair = "11111110";
                break;
            case 255:
                sBinair = "11111111";
                break;
        }
        // The result is stored in sUitvoer as well as returned.
        sUitvoer = sBinair;
        return sUitvoer;
    }

    //signed byte naar 0..255
    public static int toUnsigned(int k){
        // Adds 256 once to a negative value, which maps the signed byte range -128..-1 onto
        // 128..255: -1 becomes 255 and -128 becomes 128. Non-negative values pass through
        // unchanged, and a value below -256 stays negative.
        iUitvoer2 = k;
        if (iUitvoer2 < 0){
            iUitvoer2 = iUitvoer2 + 256;
        }
        return iUitvoer2;
    }

    //stuurt de foutmelding met de stacktrace naar de server
    public static void reportError(Context con, StackTraceElement[] oStk, String sFunctie, String sCode, String sInfo){
        // The error is sent to the address from Zalnezo_HST.cFNTwebadreslic() as query parameters:
        // sf app alias, vs version name, fm stack frames, fc function, lc step code, ip extra
        // info. Every exception here, including a failed version lookup, is swallowed, so
        // reporting never throws into the caller's own catch block.
        try {
            // Each frame's text is followed by "~", so two frames give "frameA~frameB~" with a
            // trailing separator, and an empty trace gives an empty string.
            StringBuilder f = new StringBuilder();
            for (int i = 0; i < oStk.length; i++) { f.append(oStk[i].toString()).append("~"); }
            String sVs = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
            // Every value is URL-encoded as UTF-8 before it is appended, so the "~" separators,
            // spaces and frame punctuation travel as escape sequences. String.valueOf turns a null
            // function, code or info argument into the text "null" instead of throwing. The
            // finished URL is the single argument given to CoordConverter.ErrorReportTask.execute.
            new CoordConverter.ErrorReportTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + URLEncoder.encode(con.getResources().getString(R.string.STR_alias), "UTF-8") + "&vs=" + URLEncoder.encode(String.valueOf(sVs), "UTF-8") + "&fm=" + URLEncoder.encode(f.toString(), "UTF-8") + "&fc=" + URLEncoder.encode(String.valueOf(sFunctie), "UTF-8") + "&lc=" + URLEncoder.encode(String.valueOf(sCode), "UTF-8") + "&ip=" + URLEncoder.encode(String.valueOf(sInfo), "UTF-8")});
        } catch (Exception ignored) {}
    }

    //bilineaire NTv2-verschuiving; het rooster staat in boogseconden met y in omgekeerd teken
    public static double[] ntv2From2to(Context con, double x, double y, String[] ntv2Entries, double dlonMin, double dlonMax, double dlatMin, double dlatMax, double dlonRec, double dlatRec) {
        // Shifts a point by bilinear interpolation in the NTv2 grid and returns [x, y, 0]. Offsets
        // are converted to arcseconds with the y axis negated, so they can be compared with the
        // grid bounds. fromLambert passes indices 0 and 1 of xyToLatLon here. In the reverse
        // method toLambert passes latitude as x and longitude as y, so both directions read the
        // grid with the same axes.
        double[] dUitvoer = new double[3];
        // Example: y = 4.0 gives ddgLat = -14400, which lies inside the bounds -23544 to -8856
        // used for the Belge Lambert 72 datum.
        double ddgLat = -y*3600;
        double ddgLon = x*3600;
        try{
            // A point outside the bounds is returned unshifted, with the same status 0 as a
            // shifted point.
            if(!(ddgLat < dlatMin || ddgLat > dlatMax) && !(ddgLon > dlonMax || ddgLon < dlonMin)){
                // Fractional grid indices measured from the minimum corner. Continuing the
                // example, x = 50.5 gives ddgLon = 181800 and Nlon = (181800 - 178020) / 18 = 210,
                // while Nlat = (-14400 + 23544) / 18 = 508.
                double Nlat = (ddgLat - dlatMin)/dlatRec;
                double Nlon = (ddgLon - dlonMin)/dlonRec;
                int Nlatf = (int) Math.floor(Nlat);
                int Nlonf = (int) Math.floor(Nlon);
                // Point counts along each axis: the interval count is rounded to the nearest
                // integer and one is added for the end point. (-8856 + 23544) / 18 = 816 intervals
                // give 817 points, and (185652 - 178020) / 18 = 424 give 425.
                int nlatGrid = (int) Math.floor(((dlatMax-dlatMin)/dlatRec)+.5) + 1;
                int nlonGrid = (int) Math.floor(((dlonMax-dlonMin)/dlonRec)+.5) + 1;
                // Entries are stored column by column along the x axis, with the y-axis index
                // varying fastest, so the cell's first corner is Nlonf*nlatGrid + Nlatf. The
                // example gives 210*817 + 508 = 172078.
                int delta0 = Nlonf*nlatGrid+Nlatf;
                // delta1 is the next point along the y axis and delta2 the next column along x. On
                // the last row or column the neighbour falls back to the point itself, so a point
                // exactly on the upper bound still indexes inside the array.
                int delta1 = delta0;
                if (Nlatf < nlatGrid-1){ delta1 = delta0+1; }
                int delta2 = delta0;
                if (Nlonf < nlonGrid-1){ delta2 = nlatGrid+delta0; }
                int delta3 = delta1;
                // delta3 is the diagonal only when both a next column and a next row exist. With
                // only a next column it is delta2, and with no next column it repeats delta1.
                if (Nlonf < nlonGrid-1) { delta3 = Nlatf < nlatGrid-1 ? delta2+1 : delta2; }
                // Each entry holds at least two ";"-separated numbers in arcseconds: field 0 is
                // added to x and field 1 is subtracted from y. A malformed entry or an index
                // outside the array throws into the catch below.
                String[] d0a = ntv2Entries[delta0].split(";");
                String[] d1a = ntv2Entries[delta1].split(";");
                String[] d2a = ntv2Entries[delta2].split(";");
                String[] d3a = ntv2Entries[delta3].split(";");

                double x0 = Double.parseDouble(d0a[0]);
                double x1 = Double.parseDouble(d1a[0]);
                double x2 = Double.parseDouble(d2a[0]);
                double x3 = Double.parseDouble(d3a[0]);
                double y0 = Double.parseDouble(d0a[1]);
                double y1 = Double.parseDouble(d1a[1]);
                double y2 = Double.parseDouble(d2a[1]);
                double y3 = Double.parseDouble(d3a[1]);

                // The fractions within the cell weight the four corners, and the weights always
                // sum to 1. nmLat = nmLon = 0 uses delta0 alone, and nmLat = nmLon = 0.5 gives
                // each corner 0.25.
                double nmLat = Nlat - Nlatf;
                double nmLon = Nlon - Nlonf;
                double factor00 = (1.0 - nmLat)*(1.0 - nmLon);
                double factor10 = (1.0 - nmLon)*nmLat;
                double factor01 = (1.0 - nmLat)*nmLon;
                double factor11 = nmLat*nmLon;

                double xPlus = x0 * factor00 + x1 * factor10 + x2 * factor01 + x3 * factor11;
                double yPlus = y0 * factor00 + y1 * factor10 + y2 * factor01 + y3 * factor11;
                // Dividing by 3600 turns the arcsecond shift back into degrees. y takes the
                // opposite sign because its grid axis is negated; a field-0 value of 36 moves x by
                // 0.01.
                dUitvoer[0] = x + xPlus/3600;
                dUitvoer[1] = y - yPlus/3600;
            } else {
                dUitvoer[0] = x;
                dUitvoer[1] = y;
            }
            dUitvoer[2] = 0.0;
            return dUitvoer;
        }catch(Exception err){
            // The coordinates and bounds are joined by "~" for the report, and the result becomes
            // [0, 0, 0], which carries the same status 0 as success.
            reportError(con, err.getStackTrace(), "HLP_BER_ntv2-FNT_from2to", "", x+"~"+y+"~"+dlonMin+"~"+dlonMax+"~"+dlatMin+"~"+dlatMax+"~"+dlonRec+"~"+dlatRec+"~~");
            dUitvoer[0] = 0.0;
            dUitvoer[1] = 0.0;
            dUitvoer[2] = 0.0;
            return dUitvoer;
        }
    }

    //bicubische interpolatie over 4x4 roosterpunten
    public static String[] ntv2InvariabeleWaardenBepalen(Context con, double lon, double lat, String[] ntv2Entries, double latStart, double lonStart, double latStap, double lonStap, Integer nlonGrid, Integer nlatGrid, Integer indexOffset) {
        // Computes a northing and an easting shift by bicubic interpolation over the 4x4 grid
        // points around (lon, lat), returned as text in [N, E, status]. Status "0" is success, "1"
        // a longitude outside the usable range, "2" a latitude outside it, and "5" any exception.
        // Unlike ntv2From2to, positions and steps are in the caller's units, and entries run row
        // by row with longitude varying fastest, offset by indexOffset.
        String[] aUitvoer = new String[3];
        // The 4x4 stencil needs a grid point beyond the cell on each side, so the first and last
        // columns are excluded. With lonStart 1.0, lonStap 0.015 and 401 columns the accepted
        // range is 1.015 to 6.985.
        if (lon < lonStart + lonStap || lon > (nlonGrid - 2) * lonStap + lonStart) {
            aUitvoer[0] = "0";
            aUitvoer[1] = "0";
            aUitvoer[2] = "1";
            return aUitvoer;
        }
        // These comparisons run opposite to the longitude ones, which fits a negative latStap as
        // set in xBSselectBestandBepalen. With such a step, ddlatGo is at least one step from
        // zero, and ddlonGo is likewise.
        if (lat > latStart + latStap || lat < (nlatGrid - 2) * latStap + latStart) {
            aUitvoer[0] = "0";
            aUitvoer[1] = "0";
            aUitvoer[2] = "2";
            return aUitvoer;
        }
        // z2 names the step being executed, so the error report's code field shows how far the
        // calculation got.
        String z2 = null;
        try{
            z2 = "b";
            // Offsets from the grid origin. With a negative latStap ddlatGo is negative, and
            // dividing by the step turns it back into a positive row count.
            double ddlatGo = lat - latStart;
            double ddlonGo = lon - lonStart;
            z2 = "c";
            // Rows jRij0 to jRij3 place one row before the cell holding the point and two after
            // its first row. Example: latStart 52.5, latStap -0.01 and lat 50.855 give 164.5,
            // floor 164, so rows 163 to 166 lie at 50.87 down to 50.84.
            int jRij0 = (int) Math.floor(ddlatGo / latStap) - 1;
            int jRij1 = jRij0+1;
            int jRij2 = jRij1+1;
            int jRij3 = jRij2+1;
            z2 = "d";
            // Columns follow the same pattern: iDeel0 is one column before the column holding lon,
            // and iDeel3 is two after it.
            int iDeel0 = (int) Math.floor(ddlonGo / lonStap) - 1;
            int iDeel1 = iDeel0+1;
            int iDeel2 = iDeel0+2;
            int iDeel3 = iDeel0+3;
            // Grid coordinates of the stencil's first row and first column. rijTop2 and deelTop2
            // below are the second row and column, the corner of the cell that holds the point.
            double rijTop = jRij0 * latStap + latStart;
            double deelTop = iDeel0 * lonStap + lonStart;
            z2 = "f";
            // Linear indices are row*nlonGrid + column minus indexOffset, so the entry whose
            // full-grid index equals indexOffset sits at array position 0.
            int DeelRij00 = jRij0*nlonGrid+iDeel0-indexOffset;
            int DeelRij01 = jRij0*nlonGrid+iDeel1-indexOffset;
            int DeelRij02 = jRij0*nlonGrid+iDeel2-indexOffset;
            int DeelRij03 = jRij0*nlonGrid+iDeel3-indexOffset;
            int DeelRij10 = jRij1*nlonGrid+iDeel0-indexOffset;
            int DeelRij11 = jRij1*nlonGrid+iDeel1-indexOffset;
            int DeelRij12 = jRij1*nlonGrid+iDeel2-indexOffset;
            int DeelRij13 = jRij1*nlonGrid+iDeel3-indexOffset;
            int DeelRij20 = jRij2*nlonGrid+iDeel0-indexOffset;
            int DeelRij21 = jRij2*nlonGrid+iDeel1-indexOffset;
            int DeelRij22 = jRij2*nlonGrid+iDeel2-indexOffset;
            int DeelRij23 = jRij2*nlonGrid+iDeel3-indexOffset;
            int DeelRij30 = jRij3*nlonGrid+iDeel0-indexOffset;
            int DeelRij31 = jRij3*nlonGrid+iDeel1-indexOffset;
            int DeelRij32 = jRij3*nlonGrid+iDeel2-indexOffset;
            int DeelRij33 = jRij3*nlonGrid+iDeel3-indexOffset;
            z2 = "g";
            String[] d00 = ntv2Entries[DeelRij00].split(";");
            String[] d01 = ntv2Entries[DeelRij01].split(";");
            String[] d02 = ntv2Entries[DeelRij02].split(";");
            String[] d03 = ntv2Entries[DeelRij03].split(";");
            String[] d10 = ntv2Entries[DeelRij10].split(";");
            String[] d11 = ntv2Entries[DeelRij11].split(";");
            String[] d12 = ntv2Entries[DeelRij12].split(";");
            String[] d13 = ntv2Entries[DeelRij13].split(";");
            String[] d20 = ntv2Entries[DeelRij20].split(";");
            String[] d21 = ntv2Entries[DeelRij21].split(";");
            String[] d22 = ntv2Entries[DeelRij22].split(";");
            String[] d23 = ntv2Entries[DeelRij23].split(";");
            String[] d30 = ntv2Entries[DeelRij30].split(";");
            String[] d31 = ntv2Entries[DeelRij31].split(";");
            String[] d32 = ntv2Entries[DeelRij32].split(";");
            String[] d33 = ntv2Entries[DeelRij33].split(";");
            z2 = "h";
            double deelTop2 = deelTop + lonStap;
            double rijTop2 = rijTop + latStap;
            z2 = "i";
            // fKolom is the point's fraction across the cell, counted from column iDeel1 in steps
            // of lonStap. In the example d1print = (50.855 - 50.86) / -0.01 = 0.5, so the row
            // fraction is 0.5 and fRij takes 1 minus it, also 0.5.
            double d0print = (lon - deelTop2)/lonStap;
            double fKolom = d0print - Math.floor(d0print);
            double d1print = (lat - rijTop2)/latStap;
            double fRij = 1.0 - (d1print - Math.floor(d1print));

            // Catmull-Rom cubic weights for the four columns: kw0 = -0.5f^3 + f^2 - 0.5f, kw1 =
            // 1.5f^3 - 2.5f^2 + 1, kw2 = -1.5f^3 + 2f^2 + 0.5f, kw3 = 0.5f^3 - 0.5f^2. They sum to
            // 1. f = 0 gives (0, 1, 0, 0), and f = 0.5 gives (-0.0625, 0.5625, 0.5625, -0.0625).
            double kMin = fKolom * -0.5;
            double kPlus = fKolom * 0.5;
            double kDerde = kPlus*fKolom*fKolom;
            double kw0 = fKolom*fKolom+kMin-kDerde;
            double kAnderhalf = fKolom*1.5*fKolom*fKolom;
            double kw1 = 1.0-fKolom*2.5*fKolom+kAnderhalf;
            double kw2 = fKolom*2.0*fKolom+kPlus-kAnderhalf;
            double kw3 = kMin*fKolom+kDerde;
            // The same four weights for rows, evaluated at fRij, which is 1 minus the row
            // fraction.
            double rMin = -0.5*fRij;
            double rPlus = 0.5*fRij;
            double rDerde = rPlus*fRij*fRij;
            double rw0 = fRij*fRij+rMin-rDerde;
            double rAnderhalf = 1.5*fRij*fRij*fRij;
            double rw1 = 1.0-2.5*fRij*fRij+rAnderhalf;
            double rw2 = 2.0*fRij*fRij+rPlus-rAnderhalf;
            double rw3 = rMin*fRij+rDerde;
            z2 = "k";
            // Row 0 takes rw3 and row 3 takes rw0. The weights satisfy w3(1-t) = w0(t) and w2(1-t)
            // = w1(t), so evaluating at 1 - t and applying the weights in reverse order gives each
            // row its ordinary weight for fraction t. Each product weights one of the 16 points.
            double v00 = kw0*rw3;
            double v01 = kw1*rw3;
            double v02 = kw2*rw3;
            double v03 = rw3*kw3;
            double v10 = kw0*rw2;
            double v11 = kw1*rw2;
            double v12 = kw2*rw2;
            double v13 = rw2*kw3;
            double v20 = kw0*rw1;
            double v21 = kw1*rw1;
            double v22 = kw2*rw1;
            double v23 = rw1*kw3;
            double v30 = kw0*rw0;
            double v31 = kw1*rw0;
            double v32 = kw2*rw0;
            double v33 = kw3*rw0;

            z2 = "l";
            // Field 0 of each entry goes into the northing shift and field 1 into the easting
            // shift. With both fractions 0 the sums reduce exactly to the entry at row jRij1,
            // column iDeel1.
            double Nverschuif2 = Double.parseDouble(d00[0])*v00+Double.parseDouble(d01[0])*v01+Double.parseDouble(d02[0])*v02+Double.parseDouble(d03[0])*v03+Double.parseDouble(d10[0])*v10+Double.parseDouble(d11[0])*v11+Double.parseDouble(d12[0])*v12+Double.parseDouble(d13[0])*v13+Double.parseDouble(d20[0])*v20+Double.parseDouble(d21[0])*v21+Double.parseDouble(d22[0])*v22+Double.parseDouble(d23[0])*v23+Double.parseDouble(d30[0])*v30+Double.parseDouble(d31[0])*v31+Double.parseDouble(d32[0])*v32+Double.parseDouble(d33[0])*v33;
            double Eoverschuif2 = Double.parseDouble(d00[1])*v00+Double.parseDouble(d01[1])*v01+Double.parseDouble(d02[1])*v02+Double.parseDouble(d03[1])*v03+Double.parseDouble(d10[1])*v10+Double.parseDouble(d11[1])*v11+Double.parseDouble(d12[1])*v12+Double.parseDouble(d13[1])*v13+Double.parseDouble(d20[1])*v20+Double.parseDouble(d21[1])*v21+Double.parseDouble(d22[1])*v22+Double.parseDouble(d23[1])*v23+Double.parseDouble(d30[1])*v30+Double.parseDouble(d31[1])*v31+Double.parseDouble(d32[1])*v32+Double.parseDouble(d33[1])*v33;

            z2 = "m";
            // The shifts go back as decimal text from String.valueOf, not as numbers.
            aUitvoer[0] = String.valueOf(Nverschuif2);
            aUitvoer[1] = String.valueOf(Eoverschuif2);
            aUitvoer[2] = "0";
        }catch(Exception err){
            // On error both shifts are "0" and the status is "5". z2 names the last step started,
            // such as "g" when an index or a split failed.
            reportError(con, err.getStackTrace(), "HLP_BER_ntv2-FNT_ntv2_waarden_bepalen_16", z2, "");
            aUitvoer[0] = "0";
            aUitvoer[1] = "0";
            aUitvoer[2] = "5";
        }
        return aUitvoer;
    }

    //bilineaire interpolatie in het geoide-rooster
    public static double[] geoIndvgBepalen(Context con, double lat, double lon, String[] geoidEntries, double latStart, double lonStart, double latStap, double lonStap, Integer nlonGrid, Integer nlatGrid) {
        // Interpolates the two values stored at each geoid grid point bilinearly at (lat, lon) and
        // returns [first, second, status]. Status 0.0 is success. Statuses 1.0 to 4.0 mark a point
        // before the first column, after the last column, above latStart or below the last row,
        // checked in that order. 5.0 means fewer than two entries, and after an exception the
        // status is the array length.
        double[] dUitvoer = new double[3];
        if (lon < lonStart) {
            dUitvoer[2] = 1.0;
            dUitvoer[1] = 0.0;
            dUitvoer[0] = 0.0;
        } else if (lon > (nlonGrid - 1) * lonStap + lonStart) {
            dUitvoer[2] = 2.0;
            dUitvoer[1] = 0.0;
            dUitvoer[0] = 0.0;
        } else if (lat > latStart) {
            // These two checks assume that rows run downward from latStart, as they do with the
            // negative latStap set by xBSselectBestandBepalen.
            dUitvoer[2] = 3.0;
            dUitvoer[1] = 0.0;
            dUitvoer[0] = 0.0;
        } else if (lat < (nlatGrid - 1) * latStap + latStart) {
            dUitvoer[2] = 4.0;
            dUitvoer[1] = 0.0;
            dUitvoer[0] = 0.0;
        } else if (geoidEntries.length < 2) {
            // Fewer than two entries is rejected before any index is computed or read.
            dUitvoer[2] = 5.0;
            dUitvoer[1] = 0.0;
            dUitvoer[0] = 0.0;
        } else {
            // Row and column of the cell's first corner. Example: latStart 52.5, latStap -0.01 and
            // lat 50.855 give 164.5, so the corner is row 164 at 50.86 and the cell spans 50.86 to
            // 50.85.
            int jRij0 = (int) Math.floor((lat - latStart) / latStap);
            int jRij1 = jRij0 + 1;
            int iDeel0 = (int) Math.floor((lon - lonStart) / lonStap);
            int iDeel1 = iDeel0 + 1;
            double rijPos = jRij0 * latStap + latStart;
            double deelPos = iDeel0 * lonStap + lonStart;
            // Entries are stored row by row with longitude varying fastest, so each corner is
            // row*nlonGrid + column.
            int nm00 = nlonGrid * jRij0 + iDeel0;
            int nm01 = nlonGrid * jRij0 + iDeel1;
            int nm10 = nlonGrid * jRij1 + iDeel0;
            int nm11 = nlonGrid * jRij1 + iDeel1;
            // sStap records the step reached for the error report. From "g" on it includes the
            // four raw entries, so a report shows which text failed to parse.
            String sStap = "e";
            try {
                sStap = "f " + geoidEntries.length;
                String[] Nvt00 = geoidEntries[nm00].split(";");
                String[] Nvt01 = geoidEntries[nm01].split(";");
                String[] Nvt10 = geoidEntries[nm10].split(";");
                String[] Nvt11 = geoidEntries[nm11].split(";");
                sStap = "g " + geoidEntries[nm00] + "|" + geoidEntries[nm01] + "|" + geoidEntries[nm10] + "|" + geoidEntries[nm11];
                double n00 = Double.parseDouble(Nvt00[0]);
                double n01 = Double.parseDouble(Nvt01[0]);
                double n10 = Double.parseDouble(Nvt10[0]);
                double n11 = Double.parseDouble(Nvt11[0]);
                double e00 = Double.parseDouble(Nvt00[1]);
                double e01 = Double.parseDouble(Nvt01[1]);
                double e10 = Double.parseDouble(Nvt10[1]);
                double e11 = Double.parseDouble(Nvt11[1]);
                sStap = "k";
                // dDeel equals lonStap and dRij equals latStap, both signed. With a negative
                // latStap, the negative dLat over the negative dRij gives a positive fraction:
                // -0.005 / -0.01 = 0.5 in the example.
                double dDeel = deelPos + lonStap - deelPos;
                double dLon = lon - deelPos;
                // Nvt0 and Evt0 interpolate along row jRij0 by longitude. The output lines do the
                // same along row jRij1 and then interpolate between the two rows by latitude.
                double Nvt0 = (n01 - n00) / dDeel * dLon + n00;
                double dRij = rijPos + latStap - rijPos;
                double dLat = lat - rijPos;
                double Evt0 = (e01 - e00) / dDeel * dLon + e00;
                sStap = "m";
                dUitvoer[0] = ((n11 - n10) / dDeel * dLon + n10 - Nvt0) / dRij * dLat + Nvt0;
                dUitvoer[1] = ((e11 - e10) / dDeel * dLon + e10 - Evt0) / dRij * dLat + Evt0;
                dUitvoer[2] = 0.0;
                return dUitvoer;
            } catch(Exception err){
                reportError(con, err.getStackTrace(), "HLP_BER_ntv2-FNT_geoide_waarde_bepalen", sStap, "" + geoidEntries.length + "~" + latStart + "~" + lonStart + "~" + latStap + "~" + lonStap + "~" + nlonGrid + "~" + nlatGrid);
                dUitvoer[0] = 0.0;
                dUitvoer[1] = 0.0;
                // The array length goes into the status slot. It is always 2 or more here, because
                // shorter arrays return status 5 above.
                dUitvoer[2] = geoidEntries.length;
            }
        }
        return dUitvoer;
    }

    /**
     * This concatenates the two-digit code of each character, e.g. "AB" → "4142". Characters are
     * looked up one at a time, so the control-character names in charToHex never match here, and a
     * character with no entry adds "NUL". An empty text skips the loop and encodes the empty
     * remainder as "A0". A null text or any other exception is reported through Zalnezo_HST.p0, and
     * "aa" is returned. sID names the step reached, together with the text, for that report.
     */
    public static String textToEncoded(Context con, String sTekst, String sExtra){
        String sResultaat = "aa";
        StringBuilder code = new StringBuilder();
        String sID = null;
        try{
            sID = "b";
            int x = 0;
            sID = "c "+sTekst;
            // The loop stops before the last character, which is encoded after it. A one-character
            // text skips the loop and is encoded there.
            while (x < sTekst.length()-1) {
                sID = "c1 " + sTekst;
                // sHex, the shared field, briefly holds the raw character before charToHex
                // replaces it with the character's code.
                sHex = sTekst.substring(x, x +1);
                sID = "c2 " + sTekst;
                sHex = charToHex(sHex);

                sID = "c3 " + sTekst;
                code.append(sHex);
                sID = "c4 " + sTekst;
                x = x + 1;
            }
            sID = "d";
            // substring(x) is the final character, or the whole empty text when sTekst is empty.
            sHex = sTekst.substring(x);
            code.append(charToHex(sHex));

            sID = "e";
            sResultaat = code.toString();
        } catch (Exception e){
            Zalnezo_HST.p0(con, con.getPackageName(), con.getResources().getString(R.string.STR_alias), e.getStackTrace(),"HLP_BST_binary_bestanden-FNT_tekst_naar_gecodeerd", sID + " " + sExtra, sTekst);
        }
        return sResultaat;
    }

    //iteratieve terugrekening van ntv2From2to (vier rondes)
    public static double[] ntv2TerugVanafReferentie(Context con, double x, double y, String[] ntv2Entries, double dlonMin, double dlonMax, double dlatMin, double dlatMax, double dlonRec, double dlatRec) {
        // Looks for the point whose forward shift in ntv2From2to lands on (x, y). Round 0 samples
        // the grid at (x, y) itself, and each later round samples it at the current estimate. Four
        // rounds run with no convergence test. Status 0 is success, 4 a start point outside the
        // bounds, 6 fewer than two entries, and 1 any exception, which is reported with the last
        // step letter.
        double[] dUitvoer = new double[3];
        String sStap = "a";
        double ddgLat = -y*3600;
        double ddgLon = x*3600;
        // Only the start point is checked against the bounds, and the input comes back unchanged
        // with status 4. Later estimates are not checked again; an index that falls outside the
        // array ends in the catch with status 1.
        if (ddgLat < dlatMin || ddgLat > dlatMax || ddgLon > dlonMax || ddgLon < dlonMin) {
            dUitvoer[0] = x;
            dUitvoer[1] = y;
            dUitvoer[2] = 4.0;
            return dUitvoer;
        }
        try {
            if (ntv2Entries.length < 2) {
                dUitvoer[0] = x;
                dUitvoer[1] = y;
                dUitvoer[2] = 6.0;
                return dUitvoer;
            }
            double definitiefX = 0.0;
            double definitiefY = 0.0;
            // Worked round: if field 0 at (x, y) is 36 arcseconds, round 0 gives definitiefX = x -
            // 0.01. Round 1 resamples at that estimate and subtracts the new shift from the
            // original x, so a slowly varying shift settles within a few rounds.
            for (int iRonde = 0; iRonde < 4; iRonde++) {
                sStap = "b";
                double dLat;
                double dLon;
                if (iRonde == 0) {
                    sStap = "c";
                    dLon = ddgLon;
                    dLat = ddgLat;
                } else {
                    sStap = "e";
                    // Later rounds resample at the current estimate, converted to arcseconds with
                    // y negated exactly as in ntv2From2to.
                    dLat = -definitiefY*3600;
                    dLon = definitiefX*3600;
                }
                double Nlat = (dLat - dlatMin)/dlatRec;
                sStap = "g";
                double Nlon = (dLon - dlonMin)/dlonRec;
                sStap = "h";
                int Nlatf = (int) Math.floor(Nlat);
                int Nlonf = (int) Math.floor(Nlon);
                sStap = "i";
                // Same point counts, corner indices and edge fallbacks as ntv2From2to, so both
                // directions read the same four entries for a given position.
                int nlatGrid = (int) Math.floor(((dlatMax-dlatMin)/dlatRec)+.5) + 1;
                int nlonGrid = (int) Math.floor(((dlonMax-dlonMin)/dlonRec)+.5) + 1;
                sStap = "j";
                int delta0 = Nlonf*nlatGrid+Nlatf;
                int delta1 = delta0;
                if (Nlatf < nlatGrid-1){ delta1 = delta0+1; }
                int delta2 = delta0;
                if (Nlonf < nlonGrid-1){ delta2 = nlatGrid+delta0; }
                int delta3 = delta1;
                if (Nlonf < nlonGrid-1) { delta3 = Nlatf < nlatGrid-1 ? delta2+1 : delta2; }
                sStap = "k";
                String d0s = ntv2Entries[delta0];
                String d1s = ntv2Entries[delta1];
                String d2s = ntv2Entries[delta2];
                String d3s = ntv2Entries[delta3];
                sStap = "l";
                String[] d0a = d0s.split(";");
                String[] d1a = d1s.split(";");
                String[] d2a = d2s.split(";");
                String[] d3a = d3s.split(";");
                sStap = "m";
                String x0s = d0a[0];
                String y0s = d0a[1];
                sStap = "n";
                String x1s = d1a[0];
                String y1s = d1a[1];
                sStap = "o";
                String x2s = d2a[0];
                String y2s = d2a[1];
                sStap = "p";
                String x3s = d3a[0];
                String y3s = d3a[1];
                sStap = "q";
                double nmLat = Nlat - Nlatf;
                double nmLon = Nlon - Nlonf;
                sStap = "r";
                double factor00 = (1.0 - nmLat)*(1.0 - nmLon);
                double factor10 = (1.0 - nmLon)*nmLat;
                double factor01 = (1.0 - nmLat)*nmLon;
                double factor11 = nmLat*nmLon;
                double xPlus = Double.parseDouble(x0s)*factor00 + Double.parseDouble(x1s)*factor10 + Double.parseDouble(x2s)*factor01 + Double.parseDouble(x3s)*factor11;
                double yPlus = Double.parseDouble(y0s)*factor00 + Double.parseDouble(y1s)*factor10 + Double.parseDouble(y2s)*factor01 + Double.parseDouble(y3s)*factor11;
                sStap = "s";
                // Each round starts from the original x and y, not from the previous estimate. The
                // shift is subtracted from x and added to y, the signs opposite to ntv2From2to.
                definitiefX = x - xPlus/3600;
                sStap = "t";
                definitiefY = yPlus/3600 + y;
            }
            dUitvoer[0] = definitiefX;
            dUitvoer[1] = definitiefY;
            dUitvoer[2] = 0.0;
            return dUitvoer;
        } catch(Exception err){
            // The report also carries the array length after the bounds, and the result becomes
            // [0, 0, 1].
            reportError(con, err.getStackTrace(), "HLP_BER_ntv2-FNT_FNT_to2from", sStap, x+"~"+y+"~"+dlonMin+"~"+dlonMax+"~"+dlatMin+"~"+dlatMax+"~"+dlonRec+"~"+dlatRec+"~~"+ntv2Entries.length);
            dUitvoer[0] = 0.0;
            dUitvoer[1] = 0.0;
            dUitvoer[2] = 1.0;
            return dUitvoer;
        }
    }

    /**
     * Fills the shared static parameters for a datum name. toLambert and fromLambert call it
     * before reading any of them. Only three names are recognised, and only the Belge Lambert 72
     * case sets the NTv2 bounds; the other cases leave the Gri_ fields as an earlier call stored
     * them.
     */
    public static void xBSselectBestandBepalen(String sDatum){
        // False northing for the two cases that fall through to the common tail. It stays 665262.0
        // for "Lambert2008_HBG18"; the Belge Lambert 72 case replaces it, and after the switch it
        // is written to dfFalseNorthing.
        double dfNoord = 665262.0;
        switch (sDatum) {
            case "Belge Lambert 72 / TAW height-hBG18":
                //grenzen van het NTv2-rooster in boogseconden
                Gri_dlon = 178020.0;
                Gri_dlon_max = 185652.0;
                Gri_dlat = -23544.0;
                Gri_dlat_max = -8856.0;
                Gri_dlon_rec = 18.0;
                Gri_dlat_rec = 18.0;
                //referentiesysteem
                dfSemiMajor = 6378388.0;
                dfFlat = 297.0;
                dfLatOffset = 51.16666723333333;
                dfStandPar1 = 49.8333339;
                dfStandPar2 = 90.0;
                dfLongOffset = 4.367486666666666;
                dfFalseEasting = 150000.013;
                dfNoord = 5400088.438;
                break;
            // This case sets no NTv2 bounds. The conversions read those bounds only for the Belge
            // Lambert 72 datum.
            case "Lambert2008_HBG18":
                //referentiesysteem
                dfSemiMajor = 6378137.0;
                dfFlat = 298.257222101;
                dfStandPar1 = 49.83333333;
                dfLatOffset = 51.16666667;
                dfStandPar2 = 50.797815;
                dfLongOffset = 4.359215833;
                dfFalseEasting = 649328.0;
                break;
            // This case sets its own false northing and scale and returns early, so it gets a
            // 1/60-degree geoid grid instead of the grid in the common tail.
            case "Lambert2008_HBG03":
                //referentiesysteem
                dfSemiMajor = 6378137.0;
                dfFlat = 298.257222101;
                dfStandPar1 = 49.83333333;
                dfLatOffset = 51.16666667;
                dfStandPar2 = 50.797815;
                dfLongOffset = 4.359215833;
                dfFalseEasting = 649328.0;
                dfFalseNorthing = 665262.0;
                dfScale = 1.0;
                //geoide-rooster
                geoidLatStart = 52.5;
                geoidLonStart = 1.0;
                // Steps of 1/60 degree: 241 rows span 52.5 down to 52.5 - 240/60 = 48.5, and 361
                // columns span 1.0 to 1.0 + 360/60 = 7.0.
                geoidLatStap = -0.016666666666666666;
                geoidLonStap = 0.016666666666666666;
                geoidLonCount = 361;
                aantalNm = 241;
                // Returning here skips the common tail, which would overwrite these geoid
                // settings.
                return;
            default:
                // An unknown datum changes nothing. Conversions then use whatever an earlier call
                // set, or the defaults of 0.0 and null if no call has set anything.
                return;
        }
        // Common tail, reached only by the Belge Lambert 72 datum and "Lambert2008_HBG18".
        dfFalseNorthing = dfNoord;
        dfScale = 1.0;
        //geoide-rooster
        geoidLatStart = 52.5;
        geoidLonStart = 1.0;
        // A geoid grid of 0.01 by 0.015 degrees: 401 rows span 52.5 down to 48.5 and 401 columns
        // span 1.0 to 7.0, the same area as the HBG03 grid at a different spacing.
        geoidLatStap = -0.01;
        geoidLonStap = 0.015;
        geoidLonCount = 401;
        aantalNm = 401;
    }

    //geografische coordinaten naar Lambert met orthometrische hoogte; [x, y, h, status]
    public static double[] toLambert(Context con, String sLat, String sLon, String sHoogte, String sDatum, String[] geoidEntries, String[] ntv2Entries) {
        // Only the datum "Belge Lambert 72 / TAW height-hBG18" is converted; any other datum
        // always yields [0, 0, 0, 40]. Latitude, longitude and height come in as decimal text.
        // Index 3 is 0 on success. It is 12 or 24 when longitude or latitude lies outside the NTv2
        // grid, 1 or 2 when the point lies outside the usable geoid range, and 6 when the
        // projection flags its index 3. When the reverse NTv2 shift fails it is that shift's
        // status. Otherwise it is the status reported by the geoid lookup.
        xBSselectBestandBepalen(sDatum);
        double[] dUitvoer = new double[4];
        // Arcsecond values for the NTv2 range test. Longitude is tested against 8856..23544 and
        // latitude against 178020..185652. These are -Gri_dlat_max..-Gri_dlat and
        // Gri_dlon..Gri_dlon_max, because the shift takes latitude as x and longitude as y with y
        // negated. Example: latitude 50.5 gives 181800 and longitude 4.0 gives 14400, both inside.
        double dLatSec = Double.parseDouble(sLat) * 3600.0;
        double dLonSec = Double.parseDouble(sLon) * 3600.0;
        boolean bBelge = sDatum.equals("Belge Lambert 72 / TAW height-hBG18");
        double dX = 0.0;
        String sLatRef;
        String sLonRef;
        double dStatus;
        if (bBelge) {
            // Longitude is tested first, so a point outside in both directions reports 12.
            if (!(dLonSec < 8856.0) && !(dLonSec > 23544.0)) {
                if (!(dLatSec > 185652.0) && !(dLatSec < 178020.0)) {
                    // Latitude is passed as x and longitude as y. The reverse shift finds the
                    // point that ntv2From2to would map back onto the input, and that point is what
                    // gets projected.
                    semiCalculResultaat = ntv2TerugVanafReferentie(con, Double.parseDouble(sLat), Double.parseDouble(sLon), ntv2Entries, Gri_dlon, Gri_dlon_max, Gri_dlat, Gri_dlat_max, Gri_dlon_rec, Gri_dlat_rec);
                    // The shifted values go through String.valueOf because project and the range
                    // checks below take text and parse it.
                    sLatRef = String.valueOf(semiCalculResultaat[0]);
                    sLonRef = String.valueOf(semiCalculResultaat[1]);
                    // The shift's status decides whether projection happens: 0 continues, while 1,
                    // 4 or 6 end with zero coordinates and that status.
                    iExcEnde = semiCalculResultaat[2];
                    dStatus = iExcEnde;
                } else {
                    dStatus = 24.0;
                    // Setting iExcEnde to 1.0 routes these cases past the projection, leaving x, y
                    // and h at 0.
                    iExcEnde = 1.0;
                    sLatRef = sLat;
                    sLonRef = sLon;
                }
            } else {
                dStatus = 12.0;
                iExcEnde = 1.0;
                sLatRef = sLat;
                sLonRef = sLon;
            }
        } else {
            iExcEnde = 1.0;
            dStatus = 40.0;
            sLatRef = sLat;
            sLonRef = sLon;
        }
        double dY;
        double dH;
        // dX is set only on the final success branch, so every other outcome returns zero
        // coordinates whatever the projection produced.
        if (iExcEnde < 1.0) {
            // Projection runs before the geoid range checks, so getoondeWaarden is refreshed even
            // when a check then rejects the point.
            getoondeWaarden = HLP_BER_transformatie_lambert_conformal_conic_2sp.project(sLatRef, sLonRef, sHoogte, dfSemiMajor, dfFlat, dfStandPar1, dfLatOffset, dfStandPar2, dfLongOffset, dfFalseEasting, dfFalseNorthing, dfScale);
            // The margin of one step matches ntv2InvariabeleWaardenBepalen. With the common-tail
            // grid, longitude must lie in 1.015..6.985 and latitude in 48.51..52.49.
            if (Double.parseDouble(sLonRef) < geoidLonStart + geoidLonStap
                    || Double.parseDouble(sLonRef) > (geoidLonCount - 2) * geoidLonStap + geoidLonStart) {
                dH = 0.0;
                dY = 0.0;
                dStatus = 1.0;
            } else if (Double.parseDouble(sLatRef) > geoidLatStart + geoidLatStap
                    || Double.parseDouble(sLatRef) < (aantalNm - 2) * geoidLatStap + geoidLatStart) {
                dStatus = 2.0;
                dH = 0.0;
                dY = 0.0;
            } else if (getoondeWaarden[3] > 0.0) {
                dStatus = 6.0;
                dH = 0.0;
                dY = 0.0;
            } else {
                // interpolateGeoid4 receives the shifted point. Its index 0 is subtracted from the
                // input height, and its index 1 becomes the returned status.
                double[] dGeoide = HLP_BER_geoide_extractie_4_punten.interpolateGeoid4(con, Double.parseDouble(sLatRef),
                        Double.parseDouble(sLonRef), geoidEntries, geoidLatStart, geoidLonStart, geoidLatStap, geoidLonStap, geoidLonCount);
                double dGeoideHoogte = dGeoide[0];
                dStatus = dGeoide[1];
                // Rounds to millimetres: Math.round(v*1000) / 1000.0 turns 150123.45678 into
                // 150123.457. The divisor is a double, so the fraction survives the long returned
                // by Math.round.
                dX = Math.round(getoondeWaarden[0] * 1000.0) / 1000.0;
                dY = Math.round(getoondeWaarden[1] * 1000.0) / 1000.0;
                // Example: an input height of 100.000 and a geoid value of 43.2104 give 56.7896,
                // rounded to 56.790.
                dH = Math.round((Double.parseDouble(sHoogte) - dGeoideHoogte) * 1000.0) / 1000.0;
            }
        } else {
            dH = 0.0;
            dY = 0.0;
        }
        dUitvoer[0] = dX;
        dUitvoer[1] = dY;
        dUitvoer[2] = dH;
        dUitvoer[3] = dStatus;
        return dUitvoer;
    }

    //Lambert naar geografische coordinaten met ellipsoidische hoogte; [lat, lon, h, status]
    public static double[] fromLambert(Context con, String sX, String sY, String sHoogte, String sDatum, String[] geoidEntries, String[] ntv2Entries) {
        xBSselectBestandBepalen(sDatum);
        double[] dUitvoer = new double[4];
        // The parse results are discarded. These calls make a non-numeric argument throw
        // NumberFormatException before the projection runs; the datum fields have already been set
        // by then.
        Double.parseDouble(sX);
        Double.parseDouble(sY);
        Double.parseDouble(sHoogte);
        // Inverse projection with the parameters just selected. Its indices 0 and 1 feed the NTv2
        // shift, and index 3 flags a failure.
        getoondeWaarden = HLP_BER_transformatie_lambert_conformal_conic_2sp.xyToLatLon(sX, sY, sHoogte, dfSemiMajor, dfFlat, dfStandPar1, dfLatOffset, dfStandPar2, dfLongOffset, dfFalseEasting, dfFalseNorthing, dfScale);
        boolean bBelge = sDatum.equals("Belge Lambert 72 / TAW height-hBG18");
        double dLat = 0.0;
        double dRefLat;
        double dRefLon;
        if (bBelge) {
            // For the Belge Lambert 72 datum the projected values are shifted forward through the
            // NTv2 grid. ntv2From2to returns status 0 on every path, including out-of-range points
            // and errors, so iExcEnde is 0 here.
            semiCalculResultaat = ntv2From2to(con, getoondeWaarden[0], getoondeWaarden[1], ntv2Entries, Gri_dlon, Gri_dlon_max, Gri_dlat, Gri_dlat_max, Gri_dlon_rec, Gri_dlat_rec);
            dRefLat = semiCalculResultaat[0];
            dRefLon = semiCalculResultaat[1];
            iExcEnde = semiCalculResultaat[2];
        } else {
            // Other datums skip the grid shift and use the projected values directly.
            dRefLat = getoondeWaarden[0];
            dRefLon = getoondeWaarden[1];
            iExcEnde = 0.0;
        }
        double dStatus = iExcEnde;
        double dH;
        if (dStatus < 1.0) {
            // The geoid value is looked up at the shifted point and kept in geoidResultaat.
            geoidResultaat = HLP_BER_geoide_extractie_4_punten.interpolateGeoid4(con, dRefLat, dRefLon, geoidEntries, geoidLatStart, geoidLonStart, geoidLatStap, geoidLonStap, geoidLonCount);
            // Success needs both flags clear: index 3 of the projection and index 1 of the geoid
            // lookup. The geoid value is then added to the height and rounded to millimetres, so
            // 56.790 + 43.2104 gives 100.000.
            if (!(getoondeWaarden[3] > 0.0) && !(geoidResultaat[1] > 0.0)) {
                dH = Math.round((Double.parseDouble(sHoogte) + geoidResultaat[0]) * 1000.0) / 1000.0;
                dLat = dRefLat;
                dStatus = 0.0;
            } else {
                // Either flag gives status 5, with latitude left at 0 and longitude cleared.
                dStatus = 5.0;
                dRefLon = 0.0;
                dH = 0.0;
            }
        } else {
            // A shift status of 1 or more returns only zeros along with that status.
            dRefLon = 0.0;
            dH = 0.0;
        }
        // Index 0 holds the shifted latitude only after a successful geoid step; otherwise it
        // stays 0.
        dUitvoer[0] = dLat;
        dUitvoer[1] = dRefLon;
        dUitvoer[2] = dH;
        dUitvoer[3] = dStatus;
        return dUitvoer;
    }
}
