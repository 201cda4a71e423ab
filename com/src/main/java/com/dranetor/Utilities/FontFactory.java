package com.dranetor.Utilities;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FontFactory
{
    // the logical font families, and pairs of (font name, physical substitute) used when
    // a name has no physical font of its own.
    // they are included here to help us be robust in the presence of such names.
    private static int TestFontSize = 10;
    private static String[] LogicalFontNames = { "Serif", "SansSerif", "Monospaced", "Dialog", "DialogInput" };
    private static String[] FontSubstitutionTable = { "Serif", "Times New Roman", "SansSerif", "Arial", "Monospaced", "Courier New", "Dialog", "Arial", "DialogInput", "Courier New", "Courier", "Courier New", "TimesRoman", "Times New Roman", "Helvetica", "Arial" };

    private static final Map<String, Font> availablePhysicalFontMap;
    private static List<Font> availablePhysicalFonts;

    private String faceName;
    private final boolean cjkGlyphsAreRotated;

    /** Character set identifiers */
    public static final int ANSI_CHARSET = 0;
    public static final int DEFAULT_CHARSET = 1;
    public static final int SYMBOL_CHARSET = 2;
    public static final int MAC_CHARSET = 77;
    public static final int SHIFTJIS_CHARSET = 128;
    public static final int HANGUL_CHARSET = 129;
    public static final int JOHAB_CHARSET = 130;
    public static final int GB2312_CHARSET = 134;
    public static final int CHINESEBIG5_CHARSET = 136;
    public static final int GREEK_CHARSET = 161;
    public static final int TURKISH_CHARSET = 162;
    public static final int VIETNAMESE_CHARSET = 163;
    public static final int HEBREW_CHARSET = 177;
    public static final int ARABIC_CHARSET = 178;
    public static final int BALTIC_CHARSET = 186;
    public static final int RUSSIAN_CHARSET = 204;
    public static final int THAI_CHARSET = 222;
    public static final int EASTEUROPE_CHARSET = 238;
    public static final int OEM_CHARSET = 255;

    /** Font pitch constants.*/
    public static final int DEFAULT_PITCH = 0;
    public static final int FIXED_PITCH = 1;
    public static final int VARIABLE_PITCH = 2;
    public static final int MONO_FONT = 8;

    /** Font family constants.*/
    public static final int FF_DONTCARE = 0;
    public static final int FF_ROMAN = 1;
    public static final int FF_SWISS = 2;
    public static final int FF_MODERN = 3;
    public static final int FF_SCRIPT = 4;
    public static final int FF_DECORATIVE = 5;

    /** Font weight constants. */
    public static final int FW_DONTCARE = 0;
    public static final int FW_THIN = 100;
    public static final int FW_ULTRALIGHT = 200;
    public static final int FW_LIGHT = 300;
    public static final int FW_REGULAR = 400;
    public static final int FW_MEDIUM = 500;
    public static final int FW_DEMIBOLD = 600;
    public static final int FW_BOLD = 700;
    public static final int FW_ULTRABOLD = 800;
    public static final int FW_BLACK = 900;

    static {
        // build a list of physical fonts that are available in this VM.
        String[] availableFontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        availablePhysicalFontMap = new HashMap<String, Font>(availableFontFamilyNames.length);
        for (int i = 0; i < availableFontFamilyNames.length; i++)
        {
            String availableFontName = availableFontFamilyNames[i];
            // Logical families are kept out so that the cache maps names only to physical fonts;
            // the logical names are added again below, mapped to substitutes.
            if (!isLogicalFont(availableFontName))
            {
                Font f = new Font(availableFontName, Font.PLAIN, TestFontSize);
                // Keys are lowercased so lookups ignore case; every reader lowercases its key the
                // same way.
                availablePhysicalFontMap.put(availableFontName.toLowerCase(), f);
            }
        }

        // note that in Java a font family name can only correspond to one font, but
        // in C++ a font family name matches several fonts differing only in style.

        for (int index = 0; index < FontSubstitutionTable.length / 2; index++)
        {
            String fontName = FontSubstitutionTable[2 * index].toLowerCase(Locale.ENGLISH);
            if (availablePhysicalFontMap.get(fontName) == null) {
                String substitution = FontSubstitutionTable[2 * index + 1].toLowerCase(Locale.ENGLISH);
                Font font = availablePhysicalFontMap.get(substitution);
                // If the preferred substitute is not installed, fall back to the font whose glyph
                // count is closest. That search reads availablePhysicalFontMap, so the map must
                // already be filled with the physical families above.
                if (font == null)
                    font = getBestPhysicalFont(fontName);
                if (font != null)
                    availablePhysicalFontMap.put(fontName, font);
            }
        }
        // sort the fonts from most glyphs to fewest glyphs, it should serve as a heuristic for
        // choosing a font that covers the character requested.
        availablePhysicalFonts = new ArrayList<Font>(availablePhysicalFontMap.values());
        // Descending by glyph count; fonts with equal counts compare as 0 and keep their iteration
        // order under the stable sort.
        Comparator<Font> fontComparator = new Comparator<Font>() {
            public int compare(Font font1, Font font2) {
                int nGlyphs1 = font1.getNumGlyphs();
                int nGlyphs2 = font2.getNumGlyphs();
                if (nGlyphs1 > nGlyphs2)
                    return -1;
                else if (nGlyphs1 < nGlyphs2)
                    return 1;
                return 0;
            }
        };
        Collections.sort(availablePhysicalFonts, fontComparator);
        // Callers get a read-only view; adding to or removing from the list throws.
        availablePhysicalFonts = Collections.unmodifiableList(availablePhysicalFonts);
    }

    /**
     * Gets a list of all available physical fonts.
     */
    public static List<Font> getAvailablePhysicalFonts()
    {
        return availablePhysicalFonts;
    }

    private static boolean isLogicalFont(String name)
    {
        for (int fontNameN = 0; fontNameN < LogicalFontNames.length; fontNameN++)
        {
            String logicalFontName = LogicalFontNames[fontNameN];
            if (name.compareToIgnoreCase(logicalFontName) == 0)
            {
                return true;
            }
        }
        return false;
    }


    /**
     * For the asked-for Font name, find the available physical font with a number of glyphs closest to the asked-for font.
     * One per font, not style.
     * @param name of an existing font, or anything containing a logical font name.
     */
    private static Font getBestPhysicalFont(String name)
    {
        Font font = new Font(name, Font.PLAIN, TestFontSize);
        // Java resolves unknown names to the "Dialog" family, so an unknown name ends up looking
        // up the Dialog substitute.
        String faceName = font.getFamily().toLowerCase(); // lowercase for use as a hashmap key

        Font bestMatch =  availablePhysicalFontMap.get(faceName);
        if (bestMatch != null) return bestMatch;

        // find the font face whose number of glyphs is closest to the one we're looking for.
        int numGlyphs = font.getNumGlyphs();
        // Integer.MIN_VALUE marks "no candidate yet"; a negative distance means the best so far
        // has fewer glyphs than wanted, a positive one means it has more.
        int distance = Integer.MIN_VALUE;
        Iterator it = availablePhysicalFontMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            Font currentFont = (Font)pairs.getValue();
            int nCurrentGlyphs = currentFont.getNumGlyphs();
            if (nCurrentGlyphs == numGlyphs)
                return currentFont;
            // Candidates with more glyphs than requested are preferred. Once one is found,
            // distance turns positive and fonts with fewer glyphs are ignored; among larger fonts
            // the smallest excess wins. For a request of 500 glyphs, fonts of 480, 900 and 600
            // pick 600.
            if (nCurrentGlyphs > numGlyphs) {
                if (distance < 0) {
                    bestMatch = currentFont;
                    distance = nCurrentGlyphs - numGlyphs;
                } else if  (nCurrentGlyphs - numGlyphs < distance) {
                    bestMatch = currentFont;
                    distance = nCurrentGlyphs - numGlyphs;
                }
            } else if (distance < 0 && nCurrentGlyphs - numGlyphs > distance) {
                bestMatch = currentFont;
                distance = nCurrentGlyphs - numGlyphs;
            }
        }

        // if we still don't have a match, return the asked-for font hoping that it's at least a valid Font
        if (bestMatch == null)
            return font;
        return bestMatch;
    }

    /**
     * Get one of our cached physical fonts if one is available.
     * @param name of a physical font face (no style), or facename beginning with @.
     */
    private static Font getExistingPhysicalFont(String faceName)
    {
        // A leading '@' is stripped, so "@Arial" and "Arial" return the same cached font.
        return availablePhysicalFontMap.get(getBasicFaceName(faceName).toLowerCase());
    }

    /**
     * Checks whether a facename begins with '@'
     */
    private static boolean isRotatedFont(String facename)
    {
        if (facename == null || facename.length() == 0)
            return false;
        char c = facename.charAt(0);
        return c == '@';
    }

    /**
     * @param facename anything
     * @return anything that doesn't begin with @ or null.
     */
    private static String getBasicFaceName(String facename)
    {
        if (FontFactory.isRotatedFont(facename))
            return facename.substring(1);
        return facename;
    }

    /**
     * Puts an '@' on the front of a candidate facename if the asked-for
     * facename was rotated and the candidate facename isn't
     */
    public static String rotateFaceName(String originalFacename, String substituteFacename)
    {
        if (FontFactory.isRotatedFont(originalFacename) && !FontFactory.isRotatedFont(substituteFacename))
            return '@' + substituteFacename;
        return substituteFacename;
    }


    /**
     * @param iPitch fixed vs variable
     * @param requestedFaceName may start with @ if glyphs rotated
     */
    public static boolean isFixedPitch(int iPitch, String requestedFaceName)
    {
        // strip leading '@', test for iPitch of fixed
        String facename = FontFactory.getBasicFaceName(requestedFaceName);
        // getBasicFaceName passes null through, and a null facename here throws
        // NullPointerException unless iPitch alone already decided the result.
        if (iPitch == FontFactory.FIXED_PITCH || iPitch == FontFactory.MONO_FONT|| facename .equalsIgnoreCase("courier"))
        {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Given a font family, find a close match from the logical fonts
     * @param requestedFaceName in sun-acceptable format, with any Bold or Italic suffix removed before this is called.
     * @return a facename that java should be able to interpret.
     */
    private static String substituteFaceName(String requestedFaceName, int iPitch, int iFamily)
    {
        // strip leading '@', test for iPitch of fixed
        String facename = FontFactory.getBasicFaceName(requestedFaceName);
        // The original name, not the stripped one, is passed here; isFixedPitch strips the '@'
        // itself.
        if (isFixedPitch(iPitch, requestedFaceName))
        {
            facename = "Monospaced";
        }
        else
        {
            switch (iFamily)
            {
                case FontFactory.FF_ROMAN:
                case FontFactory.FF_SCRIPT:
                case FontFactory.FF_DECORATIVE:
                // Besides the FF_ constants, the raw values 16, 64 and 0x50 also map to Serif;
                // every other family value, FF_SWISS and FF_MODERN included, maps to SansSerif.
                case 16:
                case 64:
                case 0x50:
                    facename = "Serif";
                    break;
                default:
                    facename = "SansSerif";
                 break;
            }
        }
        return facename;
    }


    /**
     * does this OS know anything with this font face name?
     */
    public static boolean isFontAvailable(String requestedFaceName)
    {
        String facename = getBasicFaceName(requestedFaceName);
        if (getExistingPhysicalFont(facename) != null)
            return true;
        // Java accepts any name and falls back to a logical family, so a family that comes back
        // logical means the OS has no font by that name.
        Font font = new Font(facename, Font.PLAIN, TestFontSize);
        facename = font.getFamily();
        return !isLogicalFont(facename);
    }

    public static Font getBestFont(String requestedFaceName, int iPitch, int iFamily)
    {
        String facename = getBasicFaceName(requestedFaceName);
        Font font = new Font(facename, Font.PLAIN, TestFontSize);
        facename = font.getFamily();
        // The requested name fell back to a logical family, so a substitute is chosen from the
        // pitch and family hints instead.
        if (isLogicalFont(facename))
        {
            // pick a close font, not previously created by us.
            String substituteFontName = substituteFaceName(requestedFaceName,iPitch, iFamily);
            Font substituteFont = getExistingPhysicalFont(substituteFontName);
            if (substituteFont != null)
                return substituteFont;
        }
        else
        {
            Font existingFont = getExistingPhysicalFont(facename);
            if (existingFont != null)
                return existingFont;
        }
        // If nothing is cached, the plain font from the requested name is returned, possibly a
        // logical one.
        return font;
    }

    public static Font getExistingFont(String requestedFaceName)
    {
        String facename = getBasicFaceName(requestedFaceName);

        // pick a close font, not previously created by us.
        Font font = getExistingPhysicalFont(facename);
        if (font != null)
            return font;

        // or, if the face name resolves to a physical family, return the cached font
        // for that family
        font = new Font(facename, Font.PLAIN, TestFontSize);
        facename = font.getFamily();
        if (!isLogicalFont(facename))
        {
            Font existingFont = getExistingPhysicalFont(facename);
            if (existingFont != null)
                return existingFont;
        }

        // Null means no physical font matches; unlike getBestFont there is no fallback here.
        return null;
    }

    public FontFactory(String requestedFaceName, int iPitch, int iFamily, int charSet)
    {
        faceName = getBasicFaceName(requestedFaceName);

        // for code that uses logical font names, pick a close font, not previously created by us.
        Font existingFont = getExistingPhysicalFont(faceName);
        if (existingFont != null)
            faceName = existingFont.getFamily();

        // The '@' prefix is kept only as this flag; faceName itself is stored without it.
        cjkGlyphsAreRotated = isRotatedFont(requestedFaceName);

        // TODO: or just always, and do the full convertToMacFaceName on all platforms?
        if (Environment.isMacOSX()) {
        boolean proportional = ((iPitch == FontFactory.DEFAULT_PITCH) || (iPitch == FontFactory.VARIABLE_PITCH));
        // FF_DONTCARE counts as serif here, while substituteFaceName treats it as SansSerif.
        boolean serif = ((iFamily == FontFactory.FF_DONTCARE) || (iFamily == FontFactory.FF_ROMAN) || (iFamily == FontFactory.FF_SCRIPT) || (iFamily == FontFactory.FF_DECORATIVE));

        faceName = convertToMacFaceName(faceName,charSet,proportional,serif);
        }
    }

    public boolean cjkGlyphsAreRotated()
    {
        return cjkGlyphsAreRotated;
    }


    private String convertToMacFaceName(String face, int charset, boolean proportional, boolean serif)
    {
        // The charset hint wins over the face name. Unlisted charsets fall through to name
        // matching.
        switch(charset) {
            case SHIFTJIS_CHARSET:
                return jaMacFaceName(proportional,serif);
            case HANGUL_CHARSET:
                case JOHAB_CHARSET:
                return koMacFaceName(proportional,serif);
            case GB2312_CHARSET:
            return zhcnMacFaceName(proportional,serif);
            case CHINESEBIG5_CHARSET:
            return zhtwMacFaceName(proportional,serif);
            case HEBREW_CHARSET:
            return heMacFaceName(proportional,serif);
            case ARABIC_CHARSET:
            return arMacFaceName(proportional,serif);
        }

        // first check for specific families
        if (face.indexOf("MS PMincho")>=0)
            return jaMacFaceName(true,true);
        if (face.indexOf("MS PGothic")>=0)
            return jaMacFaceName(true,false);
        if (face.indexOf("MS Mincho")>=0)
            return jaMacFaceName(false,true);
        if (face.indexOf("MS Gothic")>=0 || face.indexOf("MS UI Gothic")>=0)
            return jaMacFaceName(false,false);
        if (face.indexOf("Batang")>=0 || face.indexOf("Gungsuh")>=0)
            return koMacFaceName(proportional,true);
        if (face.indexOf("Dotum")>=0 || face.indexOf("Gulim")>=0)
            return koMacFaceName(proportional,false);
        if (face.indexOf("MS Song")>=0 || face.indexOf("SimSun")>=0)
            return zhcnMacFaceName(proportional,true);
        if (face.indexOf("MS Hei")>=0 || face.indexOf("SimHei")>=0)
            return zhcnMacFaceName(proportional,false);
        // PMingLi must be tested before MingLi, because "PMingLi" also contains "MingLi".
        if (face.indexOf("PMingLi")>=0)
            return zhtwMacFaceName(true,serif);
        if (face.indexOf("MingLi")>=0)
            return zhtwMacFaceName(false,serif);
        if (face.indexOf("Miriam")>=0)
            return heMacFaceName(face.indexOf("Fixed")<0,false);
        if (face.indexOf("David")>=0 || face.indexOf("FrankRuehl")>=0)
            return heMacFaceName(proportional,true);
        if (face.indexOf("Aharoni")>=0 || face.indexOf("Levenim")>=0 || face.indexOf("Narkisim")>=0)
            return heMacFaceName(proportional,false);
        if (face.indexOf("Andalus")>=0)
            return arMacFaceName(proportional,true);
        if (face.indexOf("Arabic")>=0)
            return arMacFaceName(face.indexOf("Fixed")<0,face.indexOf("Traditional")>=0);

        // check characters to determine language
        boolean nameContainsCJK = false;
        // This scans the field faceName, not the parameter face; the constructor passes the field,
        // so the two are the same there.
        int nCharsInName = faceName.length();
        for (int i=0; i<nCharsInName; i++) {
            char c = faceName.charAt(i);
            if (StringUtil.isJapanese(c))
                return jaMacFaceName(proportional,serif);
            else if (StringUtil.isKorean(c))
                return koMacFaceName(proportional,serif);
            else if (StringUtil.isCJK(c))
                nameContainsCJK = true;
            if (StringUtil.isHebrew(c))
                return heMacFaceName(proportional,serif);
            else if (StringUtil.isArabic(c))
                return arMacFaceName(proportional,serif);
        }
        // CJK characters that are neither Japanese nor Korean fall back to Japanese, but only
        // after the whole name is checked, so a later Japanese, Korean, Hebrew or Arabic character
        // still wins.
        if (nameContainsCJK)
            return jaMacFaceName(proportional,serif); // has Japanese ligatures
        // Rotated '@' faces with no other clue are mapped to a Japanese face.
        if (cjkGlyphsAreRotated)
            return jaMacFaceName(proportional,serif); // has Japanese punctuation

        // otherwise do nothing
            return face;
    }

    private String jaMacFaceName(boolean proportional, boolean serif)
    {
        return serif ? "Hiragino Mincho Pro" : "Hiragino Kaku Gothic Pro"; // or Hiragino Maru Gothic Pro or Hiragino Kaku Gothic Pro W1..W8
    }

    private String koMacFaceName(boolean proportional, boolean serif)
    {
        return serif ? "AppleMyungjo" : "AppleGothic";
    }

    private String zhcnMacFaceName(boolean proportional, boolean serif)
    {
        return serif ? "STSong" : "STHeiti";
    }

    private String zhtwMacFaceName(boolean proportional, boolean serif)
    {
        return serif ? "LiSong Pro" : "LiHei Pro";
    }

    private String heMacFaceName(boolean proportional, boolean serif)
    {
        return serif ? "New Peninim MT" : "Lucida Grande"; //raanana
    }

    private String arMacFaceName(boolean proportional, boolean serif)
    {
        return "Nadeem"; // osaka, baghdad, Keyboard, PowerArabic, KufiStandardGK, Kokonor, Hannotate TC, Hannotate SC, Farah, Directory Devanagari MT, DecoTypeNaskh, DecoTypeNaskh Ruq, Geeza Pro, Geneva, Ayuthaya, Bangla Sangam MN
    }

    /**
     * Rotation is not applied; callers read cjkGlyphsAreRotated to handle it themselves.
     */
    public Font createFont(float size, int weight, boolean italic)
    {
        // the font is always created for horizontal text, no rotation transform is applied.
        return createFont(faceName, size, weight, italic);
    }

    /**
     * Use this when you've got a physical face name that you want to manipulate in style, but don't want any glyph rotation.
     */
    private static Font createFont(String faceName, float size, int weight, boolean italic)
    {

        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
        // Any '@' is stripped again so the family attribute holds a plain name.
        attributes.put(TextAttribute.FAMILY, getBasicFaceName(faceName));
        attributes.put(TextAttribute.SIZE, new Float(size));
        attributes.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
        attributes.put(TextAttribute.WEIGHT, convertWeight(weight));
        // Italic is asked for as POSTURE_OBLIQUE, so fonts without a true italic are slanted.
        attributes.put(TextAttribute.POSTURE, italic ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);

        return new Font(attributes);
    }


    /**
     * Only exact multiples of 100 from 100 to 900 are mapped, each one step lighter than its name
     * suggests (200 gives LIGHT, 900 gives EXTRABOLD). Anything else, including 0 (FW_DONTCARE)
     * and values such as 650, gives REGULAR.
     */
    private static Float convertWeight(int weight)
    {
        switch(weight)
        {
            case FW_THIN:
                return TextAttribute.WEIGHT_EXTRA_LIGHT;
            case FW_ULTRALIGHT:     //or WEIGHT_ULTRALIGHT
                return TextAttribute.WEIGHT_LIGHT;
            case FW_LIGHT:
                return TextAttribute.WEIGHT_DEMILIGHT;
            case FW_REGULAR:
                return TextAttribute.WEIGHT_REGULAR;    //or WEIGHT_UNSPECIFIED
            case FW_MEDIUM:
                return TextAttribute.WEIGHT_MEDIUM;
            case FW_DEMIBOLD:
                return TextAttribute.WEIGHT_DEMIBOLD;
            case FW_BOLD:
                return TextAttribute.WEIGHT_BOLD;
            case FW_ULTRABOLD:     //or WEIGHT_ULTRABOLD
                return TextAttribute.WEIGHT_HEAVY;
            case FW_BLACK:
                return TextAttribute.WEIGHT_EXTRABOLD;
        }
        return TextAttribute.WEIGHT_REGULAR;
    }
}
