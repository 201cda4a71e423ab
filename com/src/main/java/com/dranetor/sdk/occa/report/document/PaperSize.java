/*
 * Represents paper size as a fixed set of shared instances, each wrapping an int code, and
 * converts between those codes, their names and the instances. from_int and from_string never fail
 * on a value they do not recognise; both fall back to useDefault, whereas the orientation type in
 * the same package throws. toString produces the names that from_string reads, and value() the
 * codes that from_int reads, so each instance survives a round trip through either form.
 */
package com.dranetor.sdk.occa.report.document;

public final class PaperSize
{

    //
    // enum values
    //
    public static final int _useDefault = 0;
    /**
     * Codes run one after another from 0 through 41 and then jump to 256 for _user, so values 42
     * to 255 have no instance; from_int(100), for example, returns useDefault.
     */
    public static final int _paperLetter = 1;
    public static final int _paperLetterSmall = 2;
    public static final int _paperTabloid = 3;
    public static final int _paperLedger = 4;
    public static final int _paperLegal = 5;
    public static final int _paperStatement = 6;
    public static final int _paperExecutive = 7;
    public static final int _paperA3 = 8;
    public static final int _paperA4 = 9;
    public static final int _paperA4Small = 10;
    public static final int _paperA5 = 11;
    public static final int _paperB4 = 12;
    public static final int _paperB5 = 13;
    public static final int _paperFolio = 14;
    public static final int _paperQuarto = 15;
    public static final int _paper10x14 = 16;
    public static final int _paper11x17 = 17;
    public static final int _paperNote = 18;
    public static final int _paperEnvelope9 = 19;
    public static final int _paperEnvelope10 = 20;
    public static final int _paperEnvelope11 = 21;
    public static final int _paperEnvelope12 = 22;
    public static final int _paperEnvelope14 = 23;
    public static final int _paperCsheet = 24;
    public static final int _paperDsheet = 25;
    public static final int _paperEsheet = 26;
    public static final int _paperEnvelopeDL = 27;
    public static final int _paperEnvelopeC5 = 28;
    public static final int _paperEnvelopeC3 = 29;
    public static final int _paperEnvelopeC4 = 30;
    public static final int _paperEnvelopeC6 = 31;
    public static final int _paperEnvelopeC65 = 32;
    public static final int _paperEnvelopeB4 = 33;
    public static final int _paperEnvelopeB5 = 34;
    public static final int _paperEnvelopeB6 = 35;
    public static final int _paperEnvelopeItaly = 36;
    public static final int _paperEnvelopeMonarch = 37;
    public static final int _paperEnvelopePersonal = 38;
    public static final int _paperFanfoldUS = 39;
    public static final int _paperFanfoldStdGerman = 40;
    public static final int _paperFanfoldLegalGerman = 41;
    /**
     * Sits apart from the consecutive block; from_int and from_string each have an explicit branch
     * for it, mapping 256 and "User" to the user instance.
     */
    public static final int _user = 256;

    /**
     * These 43 objects are built once when the class loads, one per code, and the private
     * constructor allows no others. Identity comparison with == therefore works, and every
     * converter hands back one of these shared references.
     */
    public static final PaperSize useDefault = new PaperSize(_useDefault);
    public static final PaperSize paperLetter = new PaperSize(_paperLetter);
    public static final PaperSize paperLetterSmall = new PaperSize(_paperLetterSmall);
    public static final PaperSize paperTabloid = new PaperSize(_paperTabloid);
    public static final PaperSize paperLedger = new PaperSize(_paperLedger);
    public static final PaperSize paperLegal = new PaperSize(_paperLegal);
    public static final PaperSize paperStatement = new PaperSize(_paperStatement);
    public static final PaperSize paperExecutive = new PaperSize(_paperExecutive);
    public static final PaperSize paperA3 = new PaperSize(_paperA3);
    public static final PaperSize paperA4 = new PaperSize(_paperA4);
    public static final PaperSize paperA4Small = new PaperSize(_paperA4Small);
    public static final PaperSize paperA5 = new PaperSize(_paperA5);
    public static final PaperSize paperB4 = new PaperSize(_paperB4);
    public static final PaperSize paperB5 = new PaperSize(_paperB5);
    public static final PaperSize paperFolio = new PaperSize(_paperFolio);
    public static final PaperSize paperQuarto = new PaperSize(_paperQuarto);
    public static final PaperSize paper10x14 = new PaperSize(_paper10x14);
    public static final PaperSize paper11x17 = new PaperSize(_paper11x17);
    public static final PaperSize paperNote = new PaperSize(_paperNote);
    public static final PaperSize paperEnvelope9 = new PaperSize(_paperEnvelope9);
    public static final PaperSize paperEnvelope10 = new PaperSize(_paperEnvelope10);
    public static final PaperSize paperEnvelope11 = new PaperSize(_paperEnvelope11);
    public static final PaperSize paperEnvelope12 = new PaperSize(_paperEnvelope12);
    public static final PaperSize paperEnvelope14 = new PaperSize(_paperEnvelope14);
    public static final PaperSize paperCsheet = new PaperSize(_paperCsheet);
    public static final PaperSize paperDsheet = new PaperSize(_paperDsheet);
    public static final PaperSize paperEsheet = new PaperSize(_paperEsheet);
    public static final PaperSize paperEnvelopeDL = new PaperSize(_paperEnvelopeDL);
    public static final PaperSize paperEnvelopeC5 = new PaperSize(_paperEnvelopeC5);
    public static final PaperSize paperEnvelopeC3 = new PaperSize(_paperEnvelopeC3);
    public static final PaperSize paperEnvelopeC4 = new PaperSize(_paperEnvelopeC4);
    public static final PaperSize paperEnvelopeC6 = new PaperSize(_paperEnvelopeC6);
    public static final PaperSize paperEnvelopeC65 = new PaperSize(_paperEnvelopeC65);
    public static final PaperSize paperEnvelopeB4 = new PaperSize(_paperEnvelopeB4);
    public static final PaperSize paperEnvelopeB5 = new PaperSize(_paperEnvelopeB5);
    public static final PaperSize paperEnvelopeB6 = new PaperSize(_paperEnvelopeB6);
    public static final PaperSize paperEnvelopeItaly = new PaperSize(_paperEnvelopeItaly);
    public static final PaperSize paperEnvelopeMonarch = new PaperSize(_paperEnvelopeMonarch);
    public static final PaperSize paperEnvelopePersonal = new PaperSize(_paperEnvelopePersonal);
    public static final PaperSize paperFanfoldUS = new PaperSize(_paperFanfoldUS);
    public static final PaperSize paperFanfoldStdGerman = new PaperSize(_paperFanfoldStdGerman);
    public static final PaperSize paperFanfoldLegalGerman = new PaperSize(_paperFanfoldLegalGerman);
    public static final PaperSize user = new PaperSize(_user);


    //
    // private data members
    //
    private int _value;

    //
    // constructor
    //
    private PaperSize(int newVal)
    {
        // Stores the code without checking it; only the static fields above call this constructor,
        // each with its own constant.
        this._value = newVal;
    }


    //
    // Conversion functions
    //
    public static final PaperSize from_int(int _newVal)
    {
        // The switch picks the shared instance that matches the code; for example from_int(9)
        // returns paperA4, whose value() is 9 again.
        PaperSize _obj;
        switch(_newVal)
        {

        // Code 0 maps to useDefault explicitly, which is also what the default branch returns for
        // unknown codes, so the result alone cannot show whether the input was 0 or unrecognised.
        case _useDefault:
            _obj = useDefault;
            break;
        case _paperLetter:
            _obj = paperLetter;
            break;
        case _paperLetterSmall:
            _obj = paperLetterSmall;
            break;
        case _paperTabloid:
            _obj = paperTabloid;
            break;
        case _paperLedger:
            _obj = paperLedger;
            break;
        case _paperLegal:
            _obj = paperLegal;
            break;
        case _paperStatement:
            _obj = paperStatement;
            break;
        case _paperExecutive:
            _obj = paperExecutive;
            break;
        case _paperA3:
            _obj = paperA3;
            break;
        case _paperA4:
            _obj = paperA4;
            break;
        case _paperA4Small:
            _obj = paperA4Small;
            break;
        case _paperA5:
            _obj = paperA5;
            break;
        case _paperB4:
            _obj = paperB4;
            break;
        case _paperB5:
            _obj = paperB5;
            break;
        case _paperFolio:
            _obj = paperFolio;
            break;
        case _paperQuarto:
            _obj = paperQuarto;
            break;
        case _paper10x14:
            _obj = paper10x14;
            break;
        case _paper11x17:
            _obj = paper11x17;
            break;
        case _paperNote:
            _obj = paperNote;
            break;
        case _paperEnvelope9:
            _obj = paperEnvelope9;
            break;
        case _paperEnvelope10:
            _obj = paperEnvelope10;
            break;
        case _paperEnvelope11:
            _obj = paperEnvelope11;
            break;
        case _paperEnvelope12:
            _obj = paperEnvelope12;
            break;
        case _paperEnvelope14:
            _obj = paperEnvelope14;
            break;
        case _paperCsheet:
            _obj = paperCsheet;
            break;
        case _paperDsheet:
            _obj = paperDsheet;
            break;
        case _paperEsheet:
            _obj = paperEsheet;
            break;
        case _paperEnvelopeDL:
            _obj = paperEnvelopeDL;
            break;
        case _paperEnvelopeC5:
            _obj = paperEnvelopeC5;
            break;
        case _paperEnvelopeC3:
            _obj = paperEnvelopeC3;
            break;
        case _paperEnvelopeC4:
            _obj = paperEnvelopeC4;
            break;
        case _paperEnvelopeC6:
            _obj = paperEnvelopeC6;
            break;
        case _paperEnvelopeC65:
            _obj = paperEnvelopeC65;
            break;
        case _paperEnvelopeB4:
            _obj = paperEnvelopeB4;
            break;
        case _paperEnvelopeB5:
            _obj = paperEnvelopeB5;
            break;
        case _paperEnvelopeB6:
            _obj = paperEnvelopeB6;
            break;
        case _paperEnvelopeItaly:
            _obj = paperEnvelopeItaly;
            break;
        case _paperEnvelopeMonarch:
            _obj = paperEnvelopeMonarch;
            break;
        case _paperEnvelopePersonal:
            _obj = paperEnvelopePersonal;
            break;
        case _paperFanfoldUS:
            _obj = paperFanfoldUS;
            break;
        case _paperFanfoldStdGerman:
            _obj = paperFanfoldStdGerman;
            break;
        case _paperFanfoldLegalGerman:
            _obj = paperFanfoldLegalGerman;
            break;
        // 256 is matched by its constant like any other case, so the gap between 41 and 256 needs
        // no special handling in the switch.
        case _user:
            _obj = user;
            break;

        // Unknown codes, including negatives, 42 to 255 and anything above 256, fall back to
        // useDefault instead of raising an exception, so every int yields an instance.
        default:
            _obj = useDefault;
        }
        return _obj;
    }


    public static final PaperSize from_string(String _newVal)
    {
        // The if-chain uses String.equals, so matching is exact and case-sensitive: "PaperA4"
        // returns paperA4, but "papera4" or "PaperA4 " with a trailing space falls through to
        // useDefault. A null argument raises NullPointerException at the first comparison.
        PaperSize _obj;

        // "Default" is the name toString gives useDefault, so the default instance converts both
        // ways like the others.
        if (_newVal.equals("Default"))
        {
            _obj = useDefault;
        }

        else if (_newVal.equals("PaperLetter"))
        {
            _obj = paperLetter;
        }

        else if (_newVal.equals("PaperLetterSmall"))
        {
            _obj = paperLetterSmall;
        }

        else if (_newVal.equals("PaperTabloid"))
        {
            _obj = paperTabloid;
        }

        else if (_newVal.equals("PaperLedger"))
        {
            _obj = paperLedger;
        }

        else if (_newVal.equals("PaperLegal"))
        {
            _obj = paperLegal;
        }

        else if (_newVal.equals("PaperStatement"))
        {
            _obj = paperStatement;
        }

        else if (_newVal.equals("PaperExecutive"))
        {
            _obj = paperExecutive;
        }

        else if (_newVal.equals("PaperA3"))
        {
            _obj = paperA3;
        }

        else if (_newVal.equals("PaperA4"))
        {
            _obj = paperA4;
        }

        else if (_newVal.equals("PaperA4Small"))
        {
            _obj = paperA4Small;
        }

        else if (_newVal.equals("PaperA5"))
        {
            _obj = paperA5;
        }

        else if (_newVal.equals("PaperB4"))
        {
            _obj = paperB4;
        }

        else if (_newVal.equals("PaperB5"))
        {
            _obj = paperB5;
        }

        else if (_newVal.equals("PaperFolio"))
        {
            _obj = paperFolio;
        }

        else if (_newVal.equals("PaperQuarto"))
        {
            _obj = paperQuarto;
        }

        else if (_newVal.equals("Paper10x14"))
        {
            _obj = paper10x14;
        }

        else if (_newVal.equals("Paper11x17"))
        {
            _obj = paper11x17;
        }

        else if (_newVal.equals("PaperNote"))
        {
            _obj = paperNote;
        }

        else if (_newVal.equals("PaperEnvelope9"))
        {
            _obj = paperEnvelope9;
        }

        else if (_newVal.equals("PaperEnvelope10"))
        {
            _obj = paperEnvelope10;
        }

        else if (_newVal.equals("PaperEnvelope11"))
        {
            _obj = paperEnvelope11;
        }

        else if (_newVal.equals("PaperEnvelope12"))
        {
            _obj = paperEnvelope12;
        }

        else if (_newVal.equals("PaperEnvelope14"))
        {
            _obj = paperEnvelope14;
        }

        else if (_newVal.equals("PaperCsheet"))
        {
            _obj = paperCsheet;
        }

        else if (_newVal.equals("PaperDsheet"))
        {
            _obj = paperDsheet;
        }

        else if (_newVal.equals("PaperEsheet"))
        {
            _obj = paperEsheet;
        }

        else if (_newVal.equals("PaperEnvelopeDL"))
        {
            _obj = paperEnvelopeDL;
        }

        else if (_newVal.equals("PaperEnvelopeC5"))
        {
            _obj = paperEnvelopeC5;
        }

        else if (_newVal.equals("PaperEnvelopeC3"))
        {
            _obj = paperEnvelopeC3;
        }

        else if (_newVal.equals("PaperEnvelopeC4"))
        {
            _obj = paperEnvelopeC4;
        }

        else if (_newVal.equals("PaperEnvelopeC6"))
        {
            _obj = paperEnvelopeC6;
        }

        else if (_newVal.equals("PaperEnvelopeC65"))
        {
            _obj = paperEnvelopeC65;
        }

        else if (_newVal.equals("PaperEnvelopeB4"))
        {
            _obj = paperEnvelopeB4;
        }

        else if (_newVal.equals("PaperEnvelopeB5"))
        {
            _obj = paperEnvelopeB5;
        }

        else if (_newVal.equals("PaperEnvelopeB6"))
        {
            _obj = paperEnvelopeB6;
        }

        else if (_newVal.equals("PaperEnvelopeItaly"))
        {
            _obj = paperEnvelopeItaly;
        }

        else if (_newVal.equals("PaperEnvelopeMonarch"))
        {
            _obj = paperEnvelopeMonarch;
        }

        else if (_newVal.equals("PaperEnvelopePersonal"))
        {
            _obj = paperEnvelopePersonal;
        }

        else if (_newVal.equals("PaperFanfoldUS"))
        {
            _obj = paperFanfoldUS;
        }

        else if (_newVal.equals("PaperFanfoldStdGerman"))
        {
            _obj = paperFanfoldStdGerman;
        }

        else if (_newVal.equals("PaperFanfoldLegalGerman"))
        {
            _obj = paperFanfoldLegalGerman;
        }

        else if (_newVal.equals("User"))
        {
            _obj = user;
        }
        else
        {
            // Any string not listed falls back to useDefault, in the same way as from_int, so a
            // misspelled name becomes the default size rather than raising an error.
            _obj = useDefault;
        }
        return _obj;
    }


    public String toString()
    {
        // Returns each code's name in the spelling that from_string checks; paperEnvelopeC65, for
        // example, gives "PaperEnvelopeC65", and from_string("PaperEnvelopeC65") returns that same
        // instance.
        switch(_value)
        {

        case _useDefault:
            return "Default";
        case _paperLetter:
            return "PaperLetter";
        case _paperLetterSmall:
            return "PaperLetterSmall";
        case _paperTabloid:
            return "PaperTabloid";
        case _paperLedger:
            return "PaperLedger";
        case _paperLegal:
            return "PaperLegal";
        case _paperStatement:
            return "PaperStatement";
        case _paperExecutive:
            return "PaperExecutive";
        case _paperA3:
            return "PaperA3";
        case _paperA4:
            return "PaperA4";
        case _paperA4Small:
            return "PaperA4Small";
        case _paperA5:
            return "PaperA5";
        case _paperB4:
            return "PaperB4";
        case _paperB5:
            return "PaperB5";
        case _paperFolio:
            return "PaperFolio";
        case _paperQuarto:
            return "PaperQuarto";
        case _paper10x14:
            return "Paper10x14";
        case _paper11x17:
            return "Paper11x17";
        case _paperNote:
            return "PaperNote";
        case _paperEnvelope9:
            return "PaperEnvelope9";
        case _paperEnvelope10:
            return "PaperEnvelope10";
        case _paperEnvelope11:
            return "PaperEnvelope11";
        case _paperEnvelope12:
            return "PaperEnvelope12";
        case _paperEnvelope14:
            return "PaperEnvelope14";
        case _paperCsheet:
            return "PaperCsheet";
        case _paperDsheet:
            return "PaperDsheet";
        case _paperEsheet:
            return "PaperEsheet";
        case _paperEnvelopeDL:
            return "PaperEnvelopeDL";
        case _paperEnvelopeC5:
            return "PaperEnvelopeC5";
        case _paperEnvelopeC3:
            return "PaperEnvelopeC3";
        case _paperEnvelopeC4:
            return "PaperEnvelopeC4";
        case _paperEnvelopeC6:
            return "PaperEnvelopeC6";
        case _paperEnvelopeC65:
            return "PaperEnvelopeC65";
        case _paperEnvelopeB4:
            return "PaperEnvelopeB4";
        case _paperEnvelopeB5:
            return "PaperEnvelopeB5";
        case _paperEnvelopeB6:
            return "PaperEnvelopeB6";
        case _paperEnvelopeItaly:
            return "PaperEnvelopeItaly";
        case _paperEnvelopeMonarch:
            return "PaperEnvelopeMonarch";
        case _paperEnvelopePersonal:
            return "PaperEnvelopePersonal";
        case _paperFanfoldUS:
            return "PaperFanfoldUS";
        case _paperFanfoldStdGerman:
            return "PaperFanfoldStdGerman";
        case _paperFanfoldLegalGerman:
            return "PaperFanfoldLegalGerman";
        case _user:
            return "User";
        default:
            // Every instance holds one of the codes listed above, and the constructor is private,
            // so none of the shared instances reaches this branch.
            return null;
        }
    }

    public int value()
    {
        // Returns the code given to the constructor, for example 9 for paperA4, which from_int
        // maps back to the same instance.
        return _value;
    }
}
