/*
 * Fills an on-screen help table that shows, for a typed Latin key, the key sequences and the
 * Devanagari text each one produces, and hides that table again. displayRelatedWords turns a key
 * character into a sequence, displayInDiv picks the base glyph for it, GetNormalDisplayArray
 * builds 15 key/glyph rows with vowel signs (displayAdditional puts two extra rows in front), and
 * displayArrayInTable writes the rows into cells found by resource name. The help layout comes
 * from the activity's "kbhelpId" view or from setHelpLayout, and the optional text view comes only
 * from the two-argument setHelpLayout; both are shown on display and hidden by HideHelp.
 */
package NorleTo.Hindi.KeyBoard;

import NorleTo.Hindi.Android.Common.HindiTextView;
import NorleTo.Hindi.Android.Common.StringOps;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HindiKBHelper {

    /**
     * Container of the table cells; every display call searches it for cells, so it must hold them
     * before anything is shown.
     */
    private LinearLayout helpLayout = null;
    private Activity taa;
    /**
     * Extra view shown and hidden together with the table; it stays null unless the two-argument
     * setHelpLayout is used.
     */
    TextView txtView;

    public HindiKBHelper(Activity tasa)
    {
        taa = tasa;
        // The id is resolved by name at runtime, and getIdentifier returns 0 when the package
        // defines no such id; setHelpLayout replaces whatever is found here.
        int kbHelpId = tasa.getResources().getIdentifier("kbhelpId", "id", tasa.getPackageName());
        helpLayout = (LinearLayout) tasa.findViewById(kbHelpId);

    }

    private String[][] GetNormalDisplayArray(String sequence, String mainChar)
    {
        String[][] data = new String[15][2];
        // Main Char,
        data[0][0] = StringOps.concat(sequence,"a");
        data[0][1] = mainChar;

        // AA
         data[1][0] = StringOps.concat(sequence,"aa");
        data[1][1] = StringOps.concatChar(mainChar,'\u093e');
        // E
        data[2][0] = StringOps.concat(sequence,"e");
        data[2][1] = StringOps.concatChar(mainChar,'\u0947');
        // AI
        data[3][0] = StringOps.concat(sequence,"ai");
        data[3][1] = StringOps.concatChar(mainChar,'\u0948');
        // I
        data[4][0] = StringOps.concat(sequence,"i");
        data[4][1] = StringOps.concatChar(mainChar,'\u093f');
        // EE
        data[5][0] = StringOps.concat(sequence,"ee");
        data[5][1] = StringOps.concatChar(mainChar,'\u0940');
        // O
        data[6][0] = StringOps.concat(sequence,"o");
        data[6][1] = StringOps.concatChar(mainChar,'\u094b');
        // AU
        data[7][0] = StringOps.concat(sequence,"au");
        data[7][1] = StringOps.concatChar(mainChar,'\u094c');
        // U
        data[8][0] = StringOps.concat(sequence,"u");
        data[8][1] = StringOps.concatChar(mainChar,'\u0941');
        // OO
        data[9][0] = StringOps.concat(sequence,"oo");
        data[9][1] = StringOps.concatChar(mainChar,'\u0942');
        // M
        data[10][0] = StringOps.concat(sequence,"M");
        data[10][1] = StringOps.concatChar(mainChar,'\u0902');
        // ~M
        data[11][0] = StringOps.concat(sequence,"~M");
        data[11][1] = StringOps.concatChar(mainChar,'\u0901');
        // A
        data[12][0] = StringOps.concat(sequence,"A");
        data[12][1] = StringOps.concatChar(mainChar,'\u093e');
        // I
        data[13][0] = StringOps.concat(sequence,"I");
        data[13][1] = StringOps.concatChar(mainChar,'\u0940');
        // U
        data[14][0] = StringOps.concat(sequence,"U");
        data[14][1] = StringOps.concatChar(mainChar,'\u0942');

        return data;
    }

    private void displayAdditional(String sequence, String wordKey1, String wordKey2, String glyph, String mainChar1, String mainChar2)
    {
        String[][] data = new String[17][2];
        String[][] main = GetNormalDisplayArray(sequence,glyph);
        data[0][0] = wordKey1;
        data[0][1] = mainChar1;
        data[1][0] = wordKey2;
        data[1][1] = mainChar2;

        for( int i =0; i< main.length; i++)
        {
           data[i+2][0] = main[i][0];
           data[i+2][1] = main[i][1];
        }

        displayArrayInTable(data);
    }

    /**
     * Writes row i into the cells named tc_<i>0 (key, a TextView) and tc_<i>1 (glyph, a
     * HindiTextView); for row 12 these are tc_120 and tc_121. The layout must contain both cells
     * for every row index up to data.length - 1, which is 15 rows for a standard table and 17 with
     * the extra rows.
     */
    private void displayArrayInTable(String[][] data)
    {
        if(helpLayout != null) helpLayout.setVisibility(View.VISIBLE); // setHelpLayout had not been called
        if(txtView !=null) txtView.setVisibility(View.VISIBLE);


        for(int i=0;i<data.length;i++)
        {
                // The row index and the column digit are joined as text, so row 1 gives tc_10 and
                // row 10 gives tc_100. Names stay distinct because each one ends in a single
                // column digit.
                String entry = "tc_"+ i+"0";
                int cellId = taa.getResources().getIdentifier(entry, "id", taa.getPackageName());

                TextView cell = (TextView) helpLayout.findViewById(cellId);
                cell.setText(data[i][0]);

                entry = "tc_"+ i+"1";
                cellId = taa.getResources().getIdentifier(entry, "id", taa.getPackageName());
                // Glyph cells must be HindiTextView instances; setDirty is called on each one
                // before its text is replaced.
                HindiTextView hcell = (HindiTextView) helpLayout.findViewById(cellId);
                hcell.setDirty();
                hcell.setText(data[i][1]);
        }
    }

    /**
     * Writes only rows 0 to 14, so after a 17-row table has been shown, the cells for rows 15 and
     * 16 keep their earlier text.
     */
    private void displayCombination(String sequence, String mainChar)
    {
        String[][] data = GetNormalDisplayArray(sequence, mainChar);

       displayArrayInTable(data);
    }

    /**
     * Each test is a separate if rather than an else-if chain, but every compared string is
     * distinct, so at most one table is drawn. A sequence that matches no branch, including the
     * empty string, leaves the table's text and visibility unchanged.
     */
    private void displayInDiv(String sequence)
    {
        if(sequence.compareTo("k")==0)
        {
            displayCombination("k","\u0915");
        }
        if(sequence.compareTo("kh")==0)
        {
            displayCombination("kh","\u0916");
        }
        if( sequence.equals("g"))
        {
            displayCombination("g","\u0917");
        }
        if(sequence.compareTo("gh")==0)
        {
            displayCombination(sequence,"\u0918");
        }
        if(sequence.compareTo("c")==0)
        {
            // Here the key prefix for the 15 standard rows is "ch" rather than the typed "c",
            // while the two extra rows carry cha and Cha.
            displayAdditional("ch", "cha","Cha","\u091A","\u091A","\u091B");
        }
        if(sequence.compareTo("ch")==0)
        {
            displayCombination("ch","\u091A");
        }
        if(sequence.compareTo("Ch")==0)
        {
            displayCombination("Ch","\u091B");
        }
        if(sequence.compareTo("NG")==0)
        {
            displayCombination(sequence,"\u0919");
        }
        if(sequence.compareTo("j")==0 )
        {
            displayAdditional(sequence,"za","Za","\u091C","\u091d","\u095B");
        }
        if(sequence.compareTo("z")==0)
        {
            displayCombination(sequence,"\u091D");
        }
        if(sequence.compareTo("NY")==0)
        {
            displayCombination(sequence,"\u091E");
        }
        if(sequence.compareTo("T")==0)
        {
            displayCombination(sequence,"\u091F");
        }
        if(sequence.compareTo("Th")==0)
        {
            displayCombination(sequence,"\u0920");
        }
        if(sequence.compareTo("D")==0)
        {
            displayCombination(sequence,"\u0921");
        }
        if(sequence.compareTo("Dh")==0)
        {
            displayCombination(sequence,"\u0922");
        }
        if(sequence.compareTo("N")==0)
        {
            displayCombination(sequence,"\u0923");
        }
        if(sequence.compareTo("t")==0)
        {
            displayAdditional(sequence,"Ta","Tha","\u0924","\u091F","\u0920");
        }
        if(sequence.compareTo("th")==0)
        {
            displayCombination(sequence,"\u0925");
        }
        if(sequence.compareTo("d")==0)
        {
            displayAdditional(sequence,"Da","Dha","\u0926","\u0921","\u0922");
        }
        if(sequence.compareTo("dh")==0)
        {
            displayCombination(sequence,"\u0927");
        }
        if(sequence.compareTo("n")==0)
        {
            displayAdditional(sequence,"Na","NNa","\u0928","\u0923","\u0929");
        }
        if(sequence.compareTo("p")==0)
        {
            displayCombination(sequence,"\u092A");
        }
        if(sequence.compareTo("f")==0)
        {
            displayCombination(sequence,"\u092B");
        }
        if(sequence.compareTo("b")==0)
        {
            displayCombination(sequence,"\u092C");
        }
        if(sequence.compareTo("bh")==0)
        {
            displayCombination(sequence,"\u092D");
        }
        if(sequence.compareTo("m")==0)
        {
            displayCombination(sequence,"\u092E");
        }
        if(sequence.compareTo("y")==0)
        {
            displayCombination(sequence,"\u092F");
        }
        if(sequence.compareTo("r")==0)
        {
            displayCombination(sequence,"\u0930");
        }
        if(sequence.compareTo("l")==0)
        {
            displayCombination(sequence,"\u0932");
        }
        if(sequence.compareTo("v")==0)
        {
            displayCombination(sequence,"\u0935");
        }
        // w gives the same base glyph as v, so both keys show identical glyph columns.
        if(sequence.compareTo("w")==0)
        {
            displayCombination(sequence,"\u0935");
        }
        if(sequence.compareTo("s")==0)
        {
            displayAdditional(sequence,"sha","Sha","\u0938","\u0936","\u0937");
        }
        if(sequence.compareTo("sh")==0)
        {
            displayCombination(sequence,"\u0936");
        }
        if(sequence.compareTo("Sh")==0)
        {
            displayCombination(sequence,"\u0937");
        }
        if(sequence.compareTo("h")==0)
        {
            displayCombination(sequence,"\u0939");
        }
        if(sequence.compareTo("L")==0)
        {
            displayCombination(sequence,"\u0933");
        }
        if(sequence.compareTo("kSh")==0)
        {
            displayCombination(sequence,"7065");
        }
        if(sequence.compareTo("x")==0)
        {
            displayCombination(sequence,"\u0915\u094D\u0937");
        }
        if(sequence.compareTo("Jh")==0)
        {
            displayCombination(sequence,"\u091C\u094D\u091E");
        }
        if(sequence.compareTo("tr")==0)
        {
            displayCombination(sequence,"\u0924\u094D\u0930");
        }
        if(sequence.compareTo("LL")==0)
        {
            displayCombination(sequence,"\u0934");
        }
        if(sequence.compareTo("K")==0)
        {
            displayCombination(sequence,"\u0958");
        }
        if(sequence.compareTo("Kh")==0)
        {
            displayCombination(sequence,"\u0959");
        }
        if(sequence.compareTo("G")==0)
        {
            displayCombination(sequence,"\u095A");
        }
        if(sequence.compareTo("Z")==0)
        {
            displayCombination(sequence,"\u095B");
        }
        if(sequence.compareTo("DD")==0)
        {
            displayCombination(sequence,"\u095C");
        }
        if(sequence.compareTo("DH")==0)
        {
            displayCombination(sequence,"\u095D");
        }
        if(sequence.compareTo("F")==0)
        {
            displayCombination(sequence,"\u095E");
        }
        if(sequence.compareTo("Y")==0)
        {
            displayCombination(sequence,"\u095F");
        }    }

    /**
     * The layout is hidden whenever it is set; the text view is hidden only when it was also set.
     */
    public void HideHelp()
    {
        if(helpLayout != null) helpLayout.setVisibility(View.GONE); // setHelpLayout had not been called
        if(txtView !=null) txtView.setVisibility(View.GONE);
    }

    /**
     * The parameter holds a typed key character, not Devanagari. A listed letter becomes a
     * one-character sequence, and any other character leaves it empty, which displayInDiv ignores.
     */
    public void displayRelatedWords(char hindiChar)
    {
        String sequence = "";
        switch(hindiChar)
        {
            case 'C':
            case 'J':
            case 'N':
            case 'T':
            case 'b':
            case 'c':
            case 'd':
            case 'f':
            case 'g':
            case 'j':
            case 'k':
            case 'l':
            case 'm':
            case 'n':
            case 'p':
            case 's':
            case 't':
            case 'v':
            case 'w':
            case 'x':
            case 'y':
            case 'z':
            {
                // Concatenating a char onto the empty string yields a one-character string.
                sequence = sequence + hindiChar;
                break;
            }
            case 'D':
            case 'F':
            case 'G':
            case 'H':
            case 'K':
            case 'L':
            case 'S':
            case 'Y':
            case 'Z':
            case 'h':
            case 'r':
            {
                // This group builds its sequence through StringOps.appendChar on an empty string.
                sequence = StringOps.appendChar("", hindiChar);
                break;
            }
            default:
                break;
        }
        displayInDiv(sequence);
    }


    /**
     * Replaces the layout found in the constructor; any text view set earlier is kept.
     */
    public void setHelpLayout(LinearLayout hl)
    {
        helpLayout = hl;
    }

    /**
     * Also supplies the text view that the display methods and HideHelp show and hide along with
     * the table.
     */
    public void setHelpLayout(LinearLayout hl, TextView tv)
    {
        helpLayout = hl;
        txtView = tv;
    }

}
