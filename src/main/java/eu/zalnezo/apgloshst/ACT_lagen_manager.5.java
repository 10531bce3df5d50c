package eu.zalnezo.apgloshst;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import b.b.c.j;

/**
 * Layer manager screen. Each entry of laag_specs describes one layer as a "|"-separated row, then
 * a "/", then a selection flag.
 */
public class ACT_lagen_manager extends j {

    /**
     * These view fields are overwritten on every dumpEenRij call. Outside that call they refer to
     * the views of the most recently built row, not to any particular row.
     */
    public CheckBox selectie;
    public CheckBox zichtbaarCBX;
    public TextView layernumberLBL;
    public TextView infoLBL;
    public TextView laagnaamLBL;
    public LinearLayout.LayoutParams lijntypeLParams;
    public LinearLayout.LayoutParams kleurenLParams;
    public LinearLayout.LayoutParams kleurenLParamsImg;
    public String[] varLaag_rij;
    public int rijnummer;
    public ImageView pictogramIMG;
    public TableLayout tableLayout;
    public String laagTekst;
    public ImageView kleurIMG;
    public String specsTekst;
    public TextView tellerLBL;
    public TextView lijntypeLBL;
    public String[] laag_specs;
    public String[] varLaag_specs;

/**
 * getView and getDropDownView both build rows with dumpEenRij, so the list and the drop-down show
 * identical rows. The adapter's own items only decide how many positions there are. The row
 * contents come from laag_specs[position], so laag_specs must have an entry for every position.
 */
public class LayerRowAdapter extends ArrayAdapter<String> {
    LayerRowAdapter(Context c)
    {
        super(c, eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_laagnaam);
    } // konstruktor voor de rijen weergave adapter

    // bouwt de weergave van een rij in de lagentabel
    private View dumpEenRij(int position,ViewGroup parent)
    {
        LayoutInflater plaatser = getLayoutInflater();

        //here we use our own layout, so we can reuse the layout again for the dropdown menu
        View ljnRow= plaatser.inflate(eu.zalnezo.apglossurveywizard.R.layout.hlp_alm_rij,parent,false);
        // This line is outside the try block, so a position past the end of laag_specs, or a null
        // laag_specs, is not caught here and goes to the caller. The split is on "/", escaped for
        // the regex. Part 0 is the "|"-separated layer row, part 1 is the selection flag, and any
        // later parts are ignored. Example: "A|5|t|2|x|aan/wel" gives ["A|5|t|2|x|aan", "wel"].
        varLaag_specs = laag_specs[position].split("\\/");
          // laagspecs uit elkaar

        String b = "g"; // stap die bij een fout gemeld wordt
        // b holds the last step reached and is passed to reportError so a failure can be placed.
        // The initial "g" is never reported, since the try starts by setting "b". "g" is set again
        // after "f" and after "2", so a reported "g" can come from either stretch.
        try
        {
            b = "b";
            tableLayout = (TableLayout) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.TBL_RIJ_ALM);

            b = "b1";

            selectie = (CheckBox) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.CBX_RIJ_ALM_selectie);

            // A failed cast throws into the catch with marker "b2". The two similar casts below
            // report as "b5" and "b13".
            b = "b2";
            // de layoutparameters worden alleen op hun type gecontroleerd
            LinearLayout.LayoutParams selectieParams = (LinearLayout.LayoutParams) selectie.getLayoutParams();


            b = "b3";
            laagnaamLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_laagnaam);

            b = "b4";
            kleurIMG  = (ImageView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.IMG_RIJ_ALM_kleur);

            b = "b5";
            LinearLayout.LayoutParams kleurParams = (LinearLayout.LayoutParams) kleurIMG.getLayoutParams();


            tellerLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_lijndikte);
            b = "b6";
            tellerLBL.setSingleLine(true);
            b = "b7";
            lijntypeLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_lijntype);
            b = "b8";
            lijntypeLBL.setSingleLine(true);

            b = "b9";
            // Under the package "eu.zalnezo.apglosgiswizard" the line-width and line-type labels
            // are hidden. Their text is still set further down from fields 3 and 2.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard"))
            {
                b = "b10";
                tellerLBL.setVisibility(View.GONE);
                b = "b11";
                lijntypeLBL.setVisibility(View.GONE);
            }
            b = "b12";
            zichtbaarCBX = (CheckBox) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.CBX_RIJ_ALM_zichtbaar);
            b = "b13";
            LinearLayout.LayoutParams zichtbaarParams  = (LinearLayout.LayoutParams) zichtbaarCBX.getLayoutParams();
            b = "b14";
            layernumberLBL  = (TextView) ljnRow.findViewById(eu.zalnezo.apglossurveywizard.R.id.LBL_RIJ_ALM_laagnummer);
            b = "b15";
            layernumberLBL.setSingleLine(true);
b = "b16";
            layernumberLBL.setVisibility(View.GONE);

            b = "c";
            // An empty spec, or one that starts with "/", gives an empty part 0, because "".split
            // returns one empty string. The freshly inflated row is then returned unfilled: no
            // texts, checkboxes at their layout defaults, and no click listeners.
            if (varLaag_specs[0].length() < 1)
            {
                return(ljnRow);
            }
            b = "d";
            // The pipe must stay escaped, because an unescaped "|" is an empty regex alternation
            // and would split between every character. Field 4 is never read, but field 5 is, so a
            // row needs six fields. String.split drops trailing empty strings, so "A|5|t|2|x|"
            // yields only five fields and the read of field 5 ends in the catch block. A name
            // containing "|" or "/" shifts every later field.
            varLaag_rij = varLaag_specs[0].split("\\|");// [0] naam, [1] kleur, [2] lijntype, [3] lijndikte, [5] zichtbaar
            b = "e";
            // A row with an empty name still gets all its other fields set and its listeners
            // attached; only the table is hidden.
            if (varLaag_rij[0].length() < 1)// als er geen naam is, verberg de tabel
            {
                tableLayout.setVisibility(View.GONE);
            }
            b="f";
            laagnaamLBL.setText(varLaag_rij[0]);// naam van de laag
            b="g";

            // This label gets field 0, the same text as the name label, and it stays hidden
            // because it was set to GONE above.
            layernumberLBL.setText(varLaag_rij[0]); // nummer
            // This marker includes the whole spec of the row, so a failure while reading field 5
            // reports the text that caused it.
            b="h " + laag_specs[position];


            // Only the exact, case-sensitive text "aan" checks the box, and everything else
            // unchecks it. Toggling only when the state differs brings the box to the stored value
            // whatever the layout default is.
            if (varLaag_rij[5].equals("aan"))
            {
                if (!zichtbaarCBX.isChecked()) { zichtbaarCBX.toggle();}
            }
            else
            {
                if (zichtbaarCBX.isChecked()) { zichtbaarCBX.toggle();}
            }

            b="2";
            // Only the exact text "wel" checks the box, and any other value unchecks it. A spec
            // without a "/" has no part 1, so this read throws and the catch reports marker "2".
            // By then the visibility box has already been set.
            if (varLaag_specs[1].equals("wel")) // selectie
            {
                if (!selectie.isChecked()) { selectie.toggle();}
            }
            else
            {
                if (selectie.isChecked()) { selectie.toggle();}
            }

            b="g";
               tellerLBL.setText(varLaag_rij[3]);
               // Field 1 may hold a colour number or a colour name. Names are compared exactly
               // against the string resources of the current locale and turned into "1" to "9".
               // Any other text goes to the switch unchanged. Example: the text of STR_groen
               // becomes "3" and shows mp3, while "42" stays "42" and shows mp42.
               String lijnkleur = varLaag_rij[1]; // kleurnummer
                if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_rood))) {lijnkleur="1";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_geel))) {lijnkleur="2";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_groen))) {lijnkleur="3";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_cyaan))) {lijnkleur="4";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_blauw))) {lijnkleur="5";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_magenta))) {lijnkleur="6";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_zwart))) {lijnkleur="7";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_donkergrijs))) {lijnkleur="8";}
                else if(varLaag_rij[1].equals(getResources().getString(eu.zalnezo.apglossurveywizard.R.string.STR_lichtgrijs))) {lijnkleur="9";}

                    // Matching is on the exact string, so "05", " 5" or "5.0" do not hit case "5"
                    // and fall to the default. Each value from "1" to "255" selects the drawable
                    // with the same number.
                    switch(lijnkleur)
                    {
                        case "1":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp1);
                            break;
                        case "2":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp2);
                            break;
                        case "3":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp3);
                            break;
                        case "4":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp4);
                            break;
                        case "5":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp5);
                            break;
                        case "6":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp6);
                            break;
                        case "7":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp7);
                            break;
                        case "8":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp8);
                            break;
                        case "9":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp9);
                            break;
                        case "10":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp10);
                            break;
                        case "11":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp11);
                            break;
                        case "12":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp12);
                            break;
                        case "13":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp13);
                            break;
                        case "14":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp14);
                            break;
                        case "15":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp15);
                            break;
                        case "16":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp16);
                            break;
                        case "17":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp17);
                            break;
                        case "18":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp18);
                            break;
                        case "19":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp19);
                            break;
                        case "20":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp20);
                            break;
                        case "21":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp21);
                            break;
                        case "22":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp22);
                            break;
                        case "23":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp23);
                            break;
                        case "24":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp24);
                            break;
                        case "25":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp25);
                            break;
                        case "26":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp26);
                            break;
                        case "27":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp27);
                            break;
                        case "28":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp28);
                            break;
                        case "29":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp29);
                            break;
                        case "30":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp30);
                            break;
                        case "31":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp31);
                            break;
                        case "32":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp32);
                            break;
                        case "33":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp33);
                            break;
                        case "34":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp34);
                            break;
                        case "35":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp35);
                            break;
                        case "36":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp36);
                            break;
                        case "37":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp37);
                            break;
                        case "38":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp38);
                            break;
                        case "39":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp39);
                            break;
                        case "40":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp40);
                            break;
                        case "41":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp41);
                            break;
                        case "42":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp42);
                            break;
                        case "43":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp43);
                            break;
                        case "44":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp44);
                            break;
                        case "45":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp45);
                            break;
                        case "46":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp46);
                            break;
                        case "47":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp47);
                            break;
                        case "48":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp48);
                            break;
                        case "49":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp49);
                            break;
                        case "50":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp50);
                            break;
                        case "51":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp51);
                            break;
                        case "52":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp52);
                            break;
                        case "53":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp53);
                            break;
                        case "54":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp54);
                            break;
                        case "55":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp55);
                            break;
                        case "56":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp56);
                            break;
                        case "57":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp57);
                            break;
                        case "58":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp58);
                            break;
                        case "59":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp59);
                            break;
                        case "60":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp60);
                            break;
                        case "61":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp61);
                            break;
                        case "62":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp62);
                            break;
                        case "63":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp63);
                            break;
                        case "64":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp64);
                            break;
                        case "65":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp65);
                            break;
                        case "66":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp66);
                            break;
                        case "67":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp67);
                            break;
                        case "68":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp68);
                            break;
                        case "69":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp69);
                            break;
                        case "70":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp70);
                            break;
                        case "71":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp71);
                            break;
                        case "72":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp72);
                            break;
                        case "73":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp73);
                            break;
                        case "74":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp74);
                            break;
                        case "75":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp75);
                            break;
                        case "76":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp76);
                            break;
                        case "77":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp77);
                            break;
                        case "78":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp78);
                            break;
                        case "79":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp79);
                            break;
                        case "80":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp80);
                            break;
                        case "81":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp81);
                            break;
                        case "82":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp82);
                            break;
                        case "83":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp83);
                            break;
                        case "84":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp84);
                            break;
                        case "85":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp85);
                            break;
                        case "86":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp86);
                            break;
                        case "87":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp87);
                            break;
                        case "88":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp88);
                            break;
                        case "89":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp89);
                            break;
                        case "90":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp90);
                            break;
                        case "91":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp91);
                            break;
                        case "92":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp92);
                            break;
                        case "93":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp93);
                            break;
                        case "94":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp94);
                            break;
                        case "95":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp95);
                            break;
                        case "96":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp96);
                            break;
                        case "97":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp97);
                            break;
                        case "98":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp98);
                            break;
                        case "99":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp99);
                            break;
                        case "100":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp100);
                            break;
                        case "101":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp101);
                            break;
                        case "102":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp102);
                            break;
                        case "103":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp103);
                            break;
                        case "104":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp104);
                            break;
                        case "105":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp105);
                            break;
                        case "106":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp106);
                            break;
                        case "107":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp107);
                            break;
                        case "108":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp108);
                            break;
                        case "109":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp109);
                            break;
                        case "110":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp110);
                            break;
                        case "111":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp111);
                            break;
                        case "112":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp112);
                            break;
                        case "113":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp113);
                            break;
                        case "114":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp114);
                            break;
                        case "115":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp115);
                            break;
                        case "116":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp116);
                            break;
                        case "117":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp117);
                            break;
                        case "118":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp118);
                            break;
                        case "119":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp119);
                            break;
                        case "120":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp120);
                            break;
                        case "121":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp121);
                            break;
                        case "122":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp122);
                            break;
                        case "123":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp123);
                            break;
                        case "124":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp124);
                            break;
                        case "125":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp125);
                            break;
                        case "126":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp126);
                            break;
                        case "127":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp127);
                            break;
                        case "128":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp128);
                            break;
                        case "129":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp129);
                            break;
                        case "130":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp130);
                            break;
                        case "131":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp131);
                            break;
                        case "132":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp132);
                            break;
                        case "133":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp133);
                            break;
                        case "134":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp134);
                            break;
                        case "135":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp135);
                            break;
                        case "136":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp136);
                            break;
                        case "137":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp137);
                            break;
                        case "138":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp138);
                            break;
                        case "139":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp139);
                            break;
                        case "140":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp140);
                            break;
                        case "141":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp141);
                            break;
                        case "142":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp142);
                            break;
                        case "143":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp143);
                            break;
                        case "144":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp144);
                            break;
                        case "145":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp145);
                            break;
                        case "146":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp146);
                            break;
                        case "147":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp147);
                            break;
                        case "148":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp148);
                            break;
                        case "149":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp149);
                            break;
                        case "150":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp150);
                            break;
                        case "151":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp151);
                            break;
                        case "152":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp152);
                            break;
                        case "153":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp153);
                            break;
                        case "154":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp154);
                            break;
                        case "155":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp155);
                            break;
                        case "156":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp156);
                            break;
                        case "157":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp157);
                            break;
                        case "158":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp158);
                            break;
                        case "159":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp159);
                            break;
                        case "160":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp160);
                            break;
                        case "161":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp161);
                            break;
                        case "162":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp162);
                            break;
                        case "163":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp163);
                            break;
                        case "164":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp164);
                            break;
                        case "165":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp165);
                            break;
                        case "166":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp166);
                            break;
                        case "167":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp167);
                            break;
                        case "168":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp168);
                            break;
                        case "169":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp169);
                            break;
                        case "170":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp170);
                            break;
                        case "171":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp171);
                            break;
                        case "172":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp172);
                            break;
                        case "173":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp173);
                            break;
                        case "174":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp174);
                            break;
                        case "175":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp175);
                            break;
                        case "176":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp176);
                            break;
                        case "177":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp177);
                            break;
                        case "178":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp178);
                            break;
                        case "179":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp179);
                            break;
                        case "180":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp180);
                            break;
                        case "181":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp181);
                            break;
                        case "182":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp182);
                            break;
                        case "183":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp183);
                            break;
                        case "184":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp184);
                            break;
                        case "185":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp185);
                            break;
                        case "186":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp186);
                            break;
                        case "187":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp187);
                            break;
                        case "188":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp188);
                            break;
                        case "189":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp189);
                            break;
                        case "190":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp190);
                            break;
                        case "191":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp191);
                            break;
                        case "192":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp192);
                            break;
                        case "193":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp193);
                            break;
                        case "194":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp194);
                            break;
                        case "195":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp195);
                            break;
                        case "196":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp196);
                            break;
                        case "197":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp197);
                            break;
                        case "198":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp198);
                            break;
                        case "199":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp199);
                            break;
                        case "200":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp200);
                            break;
                        case "201":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp201);
                            break;
                        case "202":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp202);
                            break;
                        case "203":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp203);
                            break;
                        case "204":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp204);
                            break;
                        case "205":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp205);
                            break;
                        case "206":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp206);
                            break;
                        case "207":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp207);
                            break;
                        case "208":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp208);
                            break;
                        case "209":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp209);
                            break;
                        case "210":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp210);
                            break;
                        case "211":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp211);
                            break;
                        case "212":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp212);
                            break;
                        case "213":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp213);
                            break;
                        case "214":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp214);
                            break;
                        case "215":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp215);
                            break;
                        case "216":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp216);
                            break;
                        case "217":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp217);
                            break;
                        case "218":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp218);
                            break;
                        case "219":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp219);
                            break;
                        case "220":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp220);
                            break;
                        case "221":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp221);
                            break;
                        case "222":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp222);
                            break;
                        case "223":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp223);
                            break;
                        case "224":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp224);
                            break;
                        case "225":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp225);
                            break;
                        case "226":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp226);
                            break;
                        case "227":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp227);
                            break;
                        case "228":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp228);
                            break;
                        case "229":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp229);
                            break;
                        case "230":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp230);
                            break;
                        case "231":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp231);
                            break;
                        case "232":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp232);
                            break;
                        case "233":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp233);
                            break;
                        case "234":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp234);
                            break;
                        case "235":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp235);
                            break;
                        case "236":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp236);
                            break;
                        case "237":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp237);
                            break;
                        case "238":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp238);
                            break;
                        case "239":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp239);
                            break;
                        case "240":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp240);
                            break;
                        case "241":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp241);
                            break;
                        case "242":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp242);
                            break;
                        case "243":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp243);
                            break;
                        case "244":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp244);
                            break;
                        case "245":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp245);
                            break;
                        case "246":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp246);
                            break;
                        case "247":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp247);
                            break;
                        case "248":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp248);
                            break;
                        case "249":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp249);
                            break;
                        case "250":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp250);
                            break;
                        case "251":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp251);
                            break;
                        case "252":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp252);
                            break;
                        case "253":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp253);
                            break;
                        case "254":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp254);
                            break;
                        case "255":
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp255);
                            break;
                        // Anything outside "1" to "255", including "0" and an empty field, shows
                        // the same drawable as "1", which is also what the STR_rood name maps to.
                        default:
                            kleurIMG.setImageResource(eu.zalnezo.apglossurveywizard.R.drawable.mp1);
                    }
                b = "i";
                lijntypeLBL.setText(varLaag_rij[2]);
                // Listeners are attached only at the end of the full path. Rows returned early or
                // after an exception have none. The listeners are requested from the activity
                // again for every row built.
                laagnaamLBL.setOnClickListener(getLayerNameClickListener(ACT_lagen_manager.this));
                selectie.setOnClickListener(getSelectionClickListener(ACT_lagen_manager.this));
                zichtbaarCBX.setOnClickListener(getVisibilityClickListener(ACT_lagen_manager.this));
                return(ljnRow);
        }
        catch (Exception f)
        {
           // rijnummer is an activity field used as the loop counter, so after an error it holds
           // laag_specs.length. The entries are joined with CRLF for the report.
           StringBuilder sb = new StringBuilder(); for (rijnummer = 0; rijnummer < laag_specs.length; rijnummer++) { sb.append(laag_specs[rijnummer]).append("\r\n"); } // alle lagen voor de foutmelding
            // After the report, execution falls through to return the partly filled row, so the
            // list keeps one row per position even when a spec is malformed.
            reportError(f.getStackTrace(), "ACT_lagen_manager-FNT_lagentabel_instellen",b,sb.toString());
        }


        return(ljnRow);
    }


    /**
     * This uses the same builder as getView, so a drop-down entry looks exactly like a list row.
     */
    @Override
    public View getDropDownView(int position,View convertView, ViewGroup parent)
    {
        return(dumpEenRij(position,parent));
    }

    /**
     * convertView is ignored, so every call builds a new row for the position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return(dumpEenRij(position,parent));
    }
}
}
