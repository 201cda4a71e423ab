/*
 * Converts values between the report definition model and the CVOM graphic library, wraps property
 * access by region and property name, and applies one fixed visual style to business-graphics
 * charts. The conversion methods map value-type enums in both directions and turn plain Java
 * values (Boolean, Double, Integer, String, java.awt.Color, FontColor, ChartColorPalette) into
 * Visu objects and back. Along the way they invert alpha into transparency and pack font flags
 * into a style bit mask. The styling path runs a common title and legend pass, then a branch
 * chosen by the chart's description id, then a final pass that turns off warning symbols. Every
 * member is static and the only shared state is private constants, so no call needs setup or a
 * particular order.
 */
package com.dranetor.sdk.occa.report.definition.visualization;

import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuColorPalette;
import com.torvevia.visualization.graphic.VisuColorType;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuFormat;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuObjectType;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuState;
import com.torvevia.visualization.graphic.VisuString;
import com.dranetor.sdk.occa.report.definition.Font;
import com.dranetor.sdk.occa.report.definition.FontColor;
import com.dranetor.sdk.occa.report.definition.IFont;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.ChartColorPalette;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.IGraphic;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.PropertyDef;

import java.awt.Color;

/**
 * Holds no instance state; its fields are private constants for region paths, property names and
 * default style values, read only by the styling methods.
 */
public class CVOMUtils {

    /**
     * Gets the PropertyDef.PropertyValueType based on the given
     * VisuObjectType.
     * @param visuObjectType the VisuObjectType
     * @return the matching PropertyDef.PropertyValueType or null on invalid VisuObjectType
     * @see VisuObjectType
     */
    public static PropertyDef.PropertyValueType toPropertyValueType(VisuObjectType visuObjectType) {
        PropertyDef.PropertyValueType result = null;

        // Switching on a null argument throws NullPointerException before any case is reached, so
        // callers must pass a non-null type.
        switch (visuObjectType) {
            case BOOL:
                result = PropertyDef.PropertyValueType.BOOL;
                break;
            // The names cross here: a VisuObjectType COLOR becomes FILL, while RGBA below becomes
            // COLOR; toVisuObject reverses both, so FILL yields a VisuColor and COLOR yields a
            // VisuRGBA.
            case COLOR:
                result = PropertyDef.PropertyValueType.FILL;
                break;
            case DOUBLE:
                result = PropertyDef.PropertyValueType.DOUBLE;
                break;
            case FONT:
                result = PropertyDef.PropertyValueType.FONTCOLOR;
                break;
            // GRADIENT, TEXTURE, COLORZONES, ICON, IMAGE and ALIGNMENT get a value type here, but
            // toVisuObject and fromVisuObject have no case for them, so converting such values in
            // either direction gives null.
            case GRADIENT:
                result = PropertyDef.PropertyValueType.GRADIENT;
                break;
            case INT:
                result = PropertyDef.PropertyValueType.INTEGER;
                break;
            case RGBA:
                result = PropertyDef.PropertyValueType.COLOR;
                break;
            case STATE:
                result = PropertyDef.PropertyValueType.STATE;
                break;
            case STRING:
                result = PropertyDef.PropertyValueType.STRING;
                break;
            case TEXTURE:
                result = PropertyDef.PropertyValueType.TEXTURE;
                break;
            case COLORZONES:
                result = PropertyDef.PropertyValueType.COLORZONES;
                break;
            case ICON:
                result = PropertyDef.PropertyValueType.ICON;
                break;
            case IMAGE:
                result = PropertyDef.PropertyValueType.IMAGE;
                break;
            case ALIGNMENT:
                result = PropertyDef.PropertyValueType.ALIGNMENT;
                break;
            case COLORPALETTE:
                result = PropertyDef.PropertyValueType.COLORPALETTE;
                break;
            case FORMAT:
                result = PropertyDef.PropertyValueType.FORMAT;
                break;
            // Reached by any VisuObjectType constant not listed above; the assignment only
            // restates the initial null.
            default:
                result = null;
                break;
        }

        return result;
    }

    /**
     * Converts the given value to a VisuObject based on the given PropertyDef.PropertyValueType.
     * @param propertyValueType the type of the value
     * @param value the value to convert
     * @return the converted VisuObject or null on invalid arguments
     */
    public static VisuObject toVisuObject(PropertyDef.PropertyValueType propertyValueType, Object value) {
        // Each case casts value to the Java type paired with its value type, so a mismatched value
        // throws ClassCastException; for example COLOR needs a java.awt.Color and FONTCOLOR a
        // FontColor.
        VisuObject result = null;

        switch (propertyValueType) {
            case BOOL:
                // BOOL goes through VisuBool.valueOf rather than a constructor; the other scalar
                // cases wrap the value in a new VisuDouble, VisuInteger or VisuString.
                result = VisuBool.valueOf((Boolean) value);
                break;
            // FILL goes through toVisuColor, which takes Object and returns null for anything that
            // is not a Color instead of throwing.
            case FILL:
                result = toVisuColor(value);
                break;
            case DOUBLE:
                result = new VisuDouble((Double) value);
                break;
            case FONTCOLOR:
                result = toVisuFont((FontColor) value);
                break;
            case INTEGER:
                result = new VisuInteger((Integer) value);
                break;
            // COLOR becomes a VisuRGBA rather than a VisuColor; toVisuRGBA performs the same alpha
            // inversion as toVisuColor.
            case COLOR:
                result = toVisuRGBA((Color) value);
                break;
            case STATE:
                result = toVisuState((String) value);
                break;
            case STRING:
                result = new VisuString((String) value);
                break;
            // Any FORMAT string becomes a numeric format; the pattern is passed through unchanged.
            case FORMAT:
                result = toVisuFormat((String) value);
                break;
            case COLORPALETTE:
                result = toVisuColorPalette((ChartColorPalette) value);
                break;
            default:
                //unknown properties.
                break;
        }

        return result;
    }
    
    /**
     * Converts the given VisuObject to an object.
     * @param visuObject the CVOM object to convert
     * @return the converted object or null on an invalid visuObject
     */
    public static Object fromVisuObject(VisuObject visuObject) {
        // A null input is answered with null here, because calling getObjectType on null would
        // otherwise throw.
        if (visuObject == null) {
            return null;
        }
        Object result = null;
        // The reported object type picks the downcast, so each branch assumes the subclass that
        // goes with that type. Results are a boxed Boolean, Double or Integer, a Color for COLOR
        // and RGBA, a FontColor for FONT, a String for STATE, STRING and FORMAT, and a
        // ChartColorPalette for COLORPALETTE.
        switch (visuObject.getObjectType()) {
            case BOOL:
                result = (((VisuBool) visuObject).booleanValue());
                break;
            // fromVisuColor returns null for color types other than RGBA and TRANSPARENCY, so a
            // COLOR object can still produce null here.
            case COLOR:
                result = fromVisuColor((VisuColor) visuObject);
                break;
            case DOUBLE:
                result = (((VisuDouble) visuObject).doubleValue());
                break;
            case FONT:
                result = fromVisuFont((VisuFont) visuObject);
                break;
            case INT:
                result = (((VisuInteger) visuObject).intValue());
                break;
            case RGBA:
                result = fromVisuRGBA((VisuRGBA) visuObject);
                break;
            case STATE:
                result = fromVisuState((VisuState) visuObject);
                break;
            case STRING:
                result = (((VisuString) visuObject).toString());
                break;
            case COLORPALETTE:
                result = fromVisuColorPalette((VisuColorPalette) visuObject);
                break;
            case FORMAT:
                result = fromVisuFormat((VisuFormat) visuObject);
                break;
            default:
                //unknown properties.
                break;
        }
        
        return result;
    }

    /**
     * Wraps the CVOM palette in a ChartColorPalette; the reverse direction unwraps it again
     * through getCVOMPalette.
     */
    private static Object fromVisuColorPalette(VisuColorPalette visuObject) {
        return new ChartColorPalette(visuObject);
    }

    /**
     * Only the pattern is kept; the factory name and numeric type that toVisuFormat sets are
     * dropped, so a string that goes to a VisuFormat and back returns as the same pattern.
     */
    private static Object fromVisuFormat(VisuFormat visuObject) {
        return visuObject.getFormatPattern();
    }
    /**
     * Reverse of toVisuState, which builds a VisuState from a string; here the state's id is
     * returned as the value.
     */
    private static String fromVisuState(VisuState visuState) {
        return visuState.getId();
    }

    /**
     * Visu colors store transparency while java.awt.Color stores alpha, so the fourth channel is
     * inverted: transparency 0 gives alpha 255 (opaque) and transparency 55 gives alpha 200. The
     * Color constructor throws IllegalArgumentException for any channel outside 0 to 255.
     */
    private static Color fromVisuRGBA(VisuRGBA visuRGBA) {
        return new Color(visuRGBA.getRed(), visuRGBA.getGreen(), visuRGBA.getBlue(), 255 - visuRGBA.getAlpha());
    }

    // SUPPRESS CHECKSTYLE MagicNumber
    private static FontColor fromVisuFont(VisuFont visuFont) {
        // The font color goes through the same transparency-to-alpha inversion as a plain RGBA
        // value.
        Color rgba = fromVisuRGBA(visuFont.getFontColor());
        // The style integer is the bit mask built by toVisuFont: 1 bold, 2 italic, 4 underline, 8
        // strikethrough. For example 13 is 8 + 4 + 1, so bold, underline and strikethrough are set
        // and italic is not.
        int visuStyle = visuFont.getStyle().intValue();
        
        Font font = new Font();

        font.setBold((visuStyle & 1) == 1);
        font.setItalic((visuStyle & 2) == 2);
        font.setStrikethrough((visuStyle & 8) == 8);
        font.setUnderline((visuStyle & 4) == 4);
        font.setName(visuFont.getName().toString());
        // The height is a double and is narrowed to float for the report font, so 14.0 becomes
        // 14.0f.
        float size = (float)(visuFont.getHeight().doubleValue());
        font.setSize(size);
        
        // The result pairs the rebuilt font with its color, the same two parts toVisuFont reads
        // when converting back.
        FontColor fontColor = new FontColor();
        fontColor.setIFont(font);
        fontColor.setColor(rgba);
        return fontColor;
    }
    
    /**
     * Public so callers can convert a fill directly. Only the RGBA and TRANSPARENCY color types
     * are converted; for those, the content is cast to VisuRGBA and inverted like any RGBA value,
     * and every other color type returns null.
     */
    public static Color fromVisuColor(VisuColor visuColor) {
        if (!(visuColor.getColorType().equals(VisuColorType.RGBA)) && !(visuColor.getColorType().equals(VisuColorType.TRANSPARENCY))) {
            return null;
        }
        VisuRGBA visuRGBA = (VisuRGBA) visuColor.getColorContent();
        return fromVisuRGBA(visuRGBA);
    }

    /**
     * Wraps the string as a state; fromVisuState reads it back through getId.
     */
    private static VisuObject toVisuState(String value) {
        return new VisuState(value);
    }

    /**
     * Accepts any object but converts only java.awt.Color; anything else, including null, yields
     * null because instanceof is false for null. Example: Color(255, 0, 0, 128) becomes
     * VisuColor(255, 0, 0, 127).
     */
    public static VisuColor toVisuColor(Object value) {
        VisuColor result = null;
        if (value instanceof Color) {
            int red = ((Color)value).getRed();
            int green = ((Color)value).getGreen();
            int blue = ((Color)value).getBlue();
            // the map is used for the alpha (opacity), CVOM uses transparency, so we need to invert the value.
            // SUPPRESS CHECKSTYLE MagicNumber
            int transparency = 255 - ((Color)value).getAlpha();
            result = new VisuColor(red, green, blue, transparency);
        }
        return result;
    }
    
    /**
     * Returns the CVOM palette held by the chart palette; calling this with a null palette throws
     * NullPointerException.
     */
    private static VisuObject toVisuColorPalette(ChartColorPalette value) {
        return value.getCVOMPalette();
    }

    /**
     * Counterpart of fromVisuRGBA: alpha 255 becomes transparency 0 and alpha 0 becomes
     * transparency 255, so a Color converted here and back through fromVisuRGBA keeps all four
     * channels, since 255 - (255 - a) is a.
     */
    private static VisuRGBA toVisuRGBA(Color color) {
        int red = color.getRed();
        int green = color.getGreen();
        int blue = color.getBlue();
        // the map is used for the alpha (opacity), CVOM uses transparency, so we need to invert the value.
        // SUPPRESS CHECKSTYLE MagicNumber
        int transparency = 255 - color.getAlpha();
        
        return new VisuRGBA(red, green, blue, transparency);
    }

    // SUPPRESS CHECKSTYLE MagicNumber
    private static VisuFont toVisuFont(FontColor fontColor) {
        // The FontColor must carry both a font and a color; the font supplies name, size and
        // flags, and the color goes through toVisuRGBA.
        IFont iFont = fontColor.getIFont();
                
        // SUPPRESS CHECKSTYLE MagicNumber
        int fontStyle = iFont.getFontStyle().value();

        // Any style value other than 1, 2 or 3, such as 0, leaves both flags false, so bold and
        // italic are only set from these three values.
        boolean bold =  fontStyle == 1  || fontStyle == 3; // the expected values are
        boolean italic = fontStyle == 2 || fontStyle == 3; // 1 - bold, 2 - italic, 3 - bold/italic

        // Builds the same bit mask that fromVisuFont decodes; bold and italic come from the style
        // value, underline and strikethrough from their own flags. Example: style 3 with underline
        // set gives 1 | 2 | 4 = 7, and style 0 with only strikethrough gives 8.
        int visuStyle = 0;

        if (bold) {
            visuStyle |= 1; // SUPPRESS CHECKSTYLE MagicNumber
        }

        if (italic) {
            visuStyle |= 2; // SUPPRESS CHECKSTYLE MagicNumber
        }

        if (iFont.getUnderline()) {
            visuStyle |= 4; // SUPPRESS CHECKSTYLE MagicNumber
        }

        if (iFont.getStrikethrough()) {
            visuStyle |= 8; // SUPPRESS CHECKSTYLE MagicNumber
        }
        
        Color color = fontColor.getColor();

        // The name and size go to VisuFont unchanged; only the style flags and the color are
        // converted.
        return new VisuFont(iFont.getName(), iFont.getSize(), visuStyle, toVisuRGBA(color));
    }
    
    /**
     * Every format string is treated as a numeric pattern for the factory named by the fixed
     * second argument; fromVisuFormat keeps only the pattern on the way back.
     */
    private static VisuFormat toVisuFormat(String value) {
        return new VisuFormat(value, "CvomSimpleFormatFactory", VisuFormat.Type.NUMERIC);
    }

    // wrappers to simplify getting and setting properties using
    // region and property names as strings.

    /**
     * @param graphic the GraphicInstance to access
     * @param region the name of the graphic region
     * @param property the name of the property
     * @param value the value to set
     */
    public static void setPropertyValue(GraphicInstance graphic, String region, String property, Object value) {
        // Writes nothing when the region or property is missing, so a wrong name is silently
        // ignored rather than reported.
        if (hasRegionAndProperty(graphic, region, property)) {
            graphic.getGraphic().setPropertyValue(region, property, value);
        }
    }

    /**
     * @param graphic the GraphicInstance to access
     * @param region the name of the graphic region
     * @param property the name of the property
     * @return the value of the property in the given region or null
     */
    public static Object getPropertyValue(GraphicInstance graphic, String region, String property) {
        Object retVal = null;
        // Returns null both when the region or property does not exist and when the stored value
        // is itself null, so callers cannot tell these cases apart.
        if (hasRegionAndProperty(graphic, region, property)) {
            // the graphic object has all this elements, so it's safe to access them
            retVal =  graphic.getGraphic().getPropertyValue(region, property);
        }
        return retVal;
    }

    private static boolean hasRegionAndProperty(GraphicInstance graphic, String region, String property) {
        // The region is looked up first; because && short-circuits, getRegion is only called for a
        // region that exists, and a missing property then makes the result false.
        com.torvevia.visualization.GraphicInstance gi = graphic.getInternalCVOMObject();
        return gi.getGraphic().hasRegion(region) && gi.getRegion(region).hasProperty(property);
    }
    // end helpers

    // the following methods return true if the graphic is a PFJ chart, a BG
    // chart of the given type or a GeoMap, judged by the graphic id.
    public static boolean isPFJChart(IGraphic graphic) {
        // Matches a case-sensitive prefix of the graphic id, unlike the isBG methods below, which
        // compare whole ids ignoring case.
        return graphic.getId().startsWith("pfj");
    }

    // this value is on the GraphicDescription with the "id" attribute
    private static final String BoxPlot = "businessgraphics/boxplot";
    private static final String TagCloud = "businessgraphics/tagcloud";
    private static final String TreeMap = "businessgraphics/treemap";
    private static final String Waterfall = "businessgraphics/waterfall";

    /**
     * Whole-id comparison ignoring case, so an upper-case spelling of the tag cloud id matches but
     * any longer id does not; a null id throws NullPointerException.
     */
    public static boolean isBGTagCloud(String gdId) {
        return gdId.equalsIgnoreCase(TagCloud);
    }
    
    public static boolean isBGWaterfall(String gdId) {
        return gdId.equalsIgnoreCase(Waterfall);
    }
    
    public static boolean isBGBoxplot(String gdId) {
        return gdId.equalsIgnoreCase(BoxPlot);
    }
    
    public static boolean isBGTreeMap(String gdId) {
        return gdId.equalsIgnoreCase(TreeMap);
    }

    public static boolean isGeoMap(String gdId) {
        // Case-sensitive prefix test, so any id that begins with geographic counts, whatever
        // follows it.
        return gdId.startsWith("geographic");
    }

    // XML identifiers
    private static final String ROOT = "root";
    /**
     * Region paths nest under root. The constants from FONT onward are property names; those with
     * slashes, such as the DataLabels and General ones, are nested property paths read under the
     * root region, except the showExtraInfos font, which is read under the legend region.
     */
    private static final String ROOT_TITLE = "root/title";
    private static final String ROOT_LEGEND = "root/legend";
    private static final String ROOT_LEGEND_TITLE = "root/legend/title";
    private static final String ROOT_PLOT_AREA = "root/plotarea";
    private static final String ROOT_XAXIS = "root/xaxis";
    private static final String ROOT_XAXIS_TITLE = "root/xaxis/title";
    private static final String ROOT_YAXIS = "root/yaxis";
    private static final String ROOT_YAXIS_TITLE = "root/yaxis/title";
    private static final String FONT = "font";
    private static final String BACKGROUND_COLOR = "background-color";
    private static final String VISIBLE = "visible";
    private static final String NEVER = "never";
    private static final String TEXT_POLICY = "textpolicy";
    private static final String TEXT_ALIGN = "text-align";
    private static final String SHOW_EXTRA_INFOS = "showExtraInfos";
    private static final String SHOW_EXTRA_INFOS_FONT = "showExtraInfos/font";
    private static final String SYMBOL_SIZE = "symbolsize";
    private static final String DATA_LABELS_SHOW_DATA_FONT = "DataLabels/showdata/font";
    private static final String GENERAL_SHOW_ZONE_TITLE_FONT = "General/showZoneTitle/font";
    private static final String GENERAL_SHOW_ZONE_TITLE_HORIZONTAL_ALIGN = "General/showZoneTitle/text-align";
    private static final String GENERAL_SHOW_ZONE_TITLE_VERTICAL_ALIGN = "General/showZoneTitle/vertical-align";
    private static final String GENERAL_MARGIN = "General/margin";
    private static final String GENERAL_MARGIN_VALUE = "General/margin/margin-value";
    private static final String GENERAL_SHOW_WARNING = "General/show_warning";
    private static final String GRAPHIC_EFFECTS_BAR_G_E_BORDER = "graphiceffects/bar_g_e/border";
    
    // values to write to the chart
    private static final String DEFAULT_CHART_FONT = "Verdana";
    /**
     * The horizontal centre state is shared by the chart title, legend title and tree map zone
     * titles; the vertical one is used only for tree map zone titles.
     */
    private static final String DEFAULT_HORIZONTAL_ALIGNMENT = "hcenter";
    private static final String DEFAULT_VERTICAL_ALIGNMENT = "vcenter";
    private static final String DEFAULT_GENERAL_MARGIN_STATE = "override";
    private static final String DEFAULT_TEXT_POLICY = "wrap";
    private static final String DEFAULT_LEGEND_TITLE_VISIBILITY = "always";
    private static final String DEFAULT_GRAPHICS_BORDER = "none";
    /**
     * Sizes go into the second VisuFont argument: 14 for the chart title, 8 for axis, legend and
     * zone titles and the tag cloud, and 7 for axis labels, legend entries and data labels.
     */
    private static final double DEFAULT_TITLE_FONT_SIZE = 14;
    private static final double DEFAULT_AXIS_TITLE_FONT_SIZE = 8;
    private static final double DEFAULT_FONT_SIZE = 7;
    private static final double DEFAULT_TAG_CLOUD_STARTING_FONT_SIZE = 8;
    // bold is equivalent to the state attribute ids of the XML tags.
    private static final int DEFAULT_TAG_CLOUD_TEXT_STATE = 1;
    /**
     * These go into the VisuFont style slot, which toVisuFont and fromVisuFont treat as a bit mask
     * with 1 for bold, so 1 makes titles and tag cloud words bold and 0 leaves body text plain.
     */
    private static final int DEFAULT_TITLE_STATE = 1;
    private static final int DEFAULT_TEXT_STATE = 0;
    // SUPPRESS CHECKSTYLE MagicNumber
    private static final int DEFAULT_LEGEND_SYMBOL_SIZE = 8;
    // the size of the margin around the tree map zones.
    // SUPPRESS CHECKSTYLE MagicNumber
    private static final int DEFAULT_GENERAL_MARGIN_VALUE = 5;

    /**
     * The fourth argument is transparency, not alpha, so 0 makes every default color below fully
     * opaque; title, axis and body text are black, while the legend title and tree map data labels
     * are white.
     */
    private static final VisuRGBA DEFAULT_TITLE_FONT_COLOR = new VisuRGBA(0x00, 0x00, 0x00, 0); // SUPPRESS CHECKSTYLE MagicNumber
    /**
     * A VisuColor rather than a VisuRGBA because it is written to the title's background-color
     * property rather than into a font.
     */
    private static final VisuColor DEFAULT_TITLE_BACKGROUND_COLOR = new VisuColor(0xff, 0xff, 0xff, 0); // SUPPRESS CHECKSTYLE MagicNumber
    private static final VisuRGBA DEFAULT_LEGEND_TITLE_FONT_COLOR = new VisuRGBA(0xff, 0xff, 0xff, 0); // SUPPRESS CHECKSTYLE MagicNumber
    private static final VisuRGBA DEFAULT_AXIS_TITLE_FONT_COLOR = new VisuRGBA(0x00, 0x00, 0x00, 0); // SUPPRESS CHECKSTYLE MagicNumber
    private static final VisuRGBA DEFAULT_FONT_COLOR = new VisuRGBA(0x00, 0x00, 0x00, 0); // SUPPRESS CHECKSTYLE MagicNumber
    private static final VisuRGBA DEFAULT_TREE_MAP_ZONE_TITLES_COLOR = new VisuRGBA(0x00, 0x00, 0x00, 0); // SUPPRESS CHECKSTYLE MagicNumber
    private static final VisuRGBA DEFAULT_TREE_MAP_DATA_LABELS_COLOR = new VisuRGBA(0xff, 0xff, 0xff, 0); // SUPPRESS CHECKSTYLE MagicNumber
    private static final VisuRGBA DEFAULT_TAG_CLOUD_FONT_COLOR = new VisuRGBA(0x55, 0x55, 0x55, 0); // SUPPRESS CHECKSTYLE MagicNumber

    /**
     * Full styling pass: title and legend come first, then the chart-specific branch. It passes
     * false because styleBGChartLegend has already switched on the legend extras that the true
     * path would add.
     */
    protected static void applyPFJStyleToBGChart(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        // common definitions for all graphic types

        // title style
        styleBGChartTitle(mainGraphic);

        // legend definition (color, symbol size and title style)
        styleBGChartLegend(mainGraphic);

        applyPFJStyleToSpecificBGChart(mainGraphic, false);
    }
    
    /**
     * Chooses one branch from the graphic's description id. Passing true adds only the legend
     * extras first and does not run the title or full legend styling done by
     * applyPFJStyleToBGChart. Tree map, tag cloud and box plot end by setting the legend to never
     * visible even after the extras are switched on; waterfall and every other id keep the
     * legend's visibility.
     */
    protected static void applyPFJStyleToSpecificBGChart(com.torvevia.visualization.graphic.IGraphic mainGraphic, boolean legendExtrasOnly) {

        if (legendExtrasOnly) {
            // add the extra information to the legend before the chart specific styling
            addExtrasToBGChartLegend(mainGraphic);
        }
        // specific definitions: treemap, tag cloud, boxplot and waterfall
        if (isBGTreeMap(mainGraphic.getId())) {
            // general style definition for treemaps
            styleBGTreeMap(mainGraphic);

            // change legend visibility
            hideLegend(mainGraphic);
        } else if (isBGTagCloud(mainGraphic.getId())) {
            // general style definition for tag cloud
            styleBGTagCloud(mainGraphic);
            
            // change legend visibility
            hideLegend(mainGraphic);
        } else if (isBGBoxplot(mainGraphic.getId())) {
            // xy-axis style
            styleBGBoxplot(mainGraphic);

            // change legend visibility
            hideLegend(mainGraphic);
        } else if (isBGWaterfall(mainGraphic.getId())) {
            // bar chart style
            styleBGWaterfall(mainGraphic);
        } else {
            // another BGChart (but not tagcloud, treemap, boxplot or waterfall)
            styleBGBarChart(mainGraphic);
        }
        // disable warning symbols
        disableWarningSymbols(mainGraphic);
    }

    /**
     * Like every setter below, this only overwrites a property the graphic already defines. A
     * missing region or a null current value leaves the graphic unchanged instead of adding the
     * property.
     */
    private static void hideLegend(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        if (mainGraphic.getRegion(ROOT_LEGEND) != null) {
            if (mainGraphic.getPropertyValue(ROOT_LEGEND, VISIBLE) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND, VISIBLE, new VisuState(NEVER));
            }
        }
    }

    /**
     * Runs last for every chart branch and sets the root's show_warning flag to false when the
     * chart has one.
     */
    private static void disableWarningSymbols(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        if (mainGraphic.getRegion(ROOT) != null) {
            if (mainGraphic.getPropertyValue(ROOT, GENERAL_SHOW_WARNING) != null) {
                mainGraphic.setPropertyValue(ROOT, GENERAL_SHOW_WARNING, VisuBool.valueOf(false));
            }
        }
    }

    /**
     * Used for waterfall and for any id not matched by the other branches: data labels get the
     * plain body font, then the axis styling shared with box plots runs.
     */
    private static void styleBGBarChart(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        // data label font and color
        if (mainGraphic.getRegion(ROOT) != null) {
            if (mainGraphic.getPropertyValue(ROOT, DATA_LABELS_SHOW_DATA_FONT ) != null) {
                mainGraphic.setPropertyValue(ROOT, DATA_LABELS_SHOW_DATA_FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_FONT_SIZE, DEFAULT_TEXT_STATE, DEFAULT_FONT_COLOR));
            }
        }
        styleBGXYChart(mainGraphic);

    }
    
    /**
     * Box plots get only the axis fonts; unlike bar charts, there is no data label step.
     */
    private static void styleBGBoxplot(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        styleBGXYChart(mainGraphic);
    }
    
    /**
     * Sets the bar border state under root, then runs the bar chart styling, so a waterfall gets
     * the border change, data labels and axes.
     */
    private static void styleBGWaterfall(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        // change the waterfall's bar border.
        if(mainGraphic.getPropertyValue(ROOT, GRAPHIC_EFFECTS_BAR_G_E_BORDER) != null) {
            mainGraphic.setPropertyValue(ROOT, GRAPHIC_EFFECTS_BAR_G_E_BORDER, new VisuState(DEFAULT_GRAPHICS_BORDER));
        }
        
        styleBGBarChart(mainGraphic);
    }
    
    /**
     * Axis labels use the plain size-7 body font and axis titles the bold size-8 title font, all
     * in black. Each axis and title is checked separately, so a chart that has only an x-axis
     * still gets that axis styled.
     */
    private static void styleBGXYChart(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        // color & font of the axes and axis titles
        if (mainGraphic.getRegion(ROOT_XAXIS) != null) {
            if (mainGraphic.getPropertyValue(ROOT_XAXIS, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_XAXIS, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_FONT_SIZE, DEFAULT_TEXT_STATE, DEFAULT_FONT_COLOR));
            }
        }
        if (mainGraphic.getRegion(ROOT_XAXIS_TITLE) != null) {
            if (mainGraphic.getPropertyValue(ROOT_XAXIS_TITLE, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_XAXIS_TITLE, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_AXIS_TITLE_FONT_SIZE, DEFAULT_TITLE_STATE, DEFAULT_AXIS_TITLE_FONT_COLOR));
            }
        }
        if (mainGraphic.getRegion(ROOT_YAXIS) != null) {
            if (mainGraphic.getPropertyValue(ROOT_YAXIS, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_YAXIS, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_FONT_SIZE, DEFAULT_TEXT_STATE, DEFAULT_FONT_COLOR));
            }
        }
        if (mainGraphic.getRegion(ROOT_YAXIS_TITLE) != null) {
            if (mainGraphic.getPropertyValue(ROOT_YAXIS_TITLE, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_YAXIS_TITLE, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_AXIS_TITLE_FONT_SIZE, DEFAULT_TITLE_STATE, DEFAULT_AXIS_TITLE_FONT_COLOR));
            }
        }
    }
    
    /**
     * The plot area font is the only tag cloud setting: bold text of size 8 in the tag cloud
     * color.
     */
    private static void styleBGTagCloud(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
    	// color & font of the plot area
        if (mainGraphic.getRegion(ROOT_PLOT_AREA) != null) {
            if (mainGraphic.getPropertyValue(ROOT_PLOT_AREA, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_PLOT_AREA, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_TAG_CLOUD_STARTING_FONT_SIZE, DEFAULT_TAG_CLOUD_TEXT_STATE, DEFAULT_TAG_CLOUD_FONT_COLOR));
            } 
        }
    }
    
    /**
     * Every tree map setting is a nested property path under root: white plain data labels, bold
     * black zone titles centred both ways, then the margin state of override followed by a margin
     * value of 5.
     */
    private static void styleBGTreeMap(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
    	// color, font, alignment and margin of the tree map zones
        if (mainGraphic.getRegion(ROOT) != null) {
            if (mainGraphic.getPropertyValue(ROOT, DATA_LABELS_SHOW_DATA_FONT) != null) {
                mainGraphic.setPropertyValue(ROOT, DATA_LABELS_SHOW_DATA_FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_FONT_SIZE, DEFAULT_TEXT_STATE, DEFAULT_TREE_MAP_DATA_LABELS_COLOR));
            }
            if(mainGraphic.getPropertyValue(ROOT, GENERAL_SHOW_ZONE_TITLE_FONT) != null) {
                mainGraphic.setPropertyValue(ROOT, GENERAL_SHOW_ZONE_TITLE_FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_AXIS_TITLE_FONT_SIZE, DEFAULT_TITLE_STATE, DEFAULT_TREE_MAP_ZONE_TITLES_COLOR));
            }
            if (mainGraphic.getPropertyValue( ROOT, GENERAL_SHOW_ZONE_TITLE_HORIZONTAL_ALIGN) != null) {
                mainGraphic.setPropertyValue(ROOT, GENERAL_SHOW_ZONE_TITLE_HORIZONTAL_ALIGN, new VisuState (DEFAULT_HORIZONTAL_ALIGNMENT));
            }
            if(mainGraphic.getPropertyValue(ROOT, GENERAL_SHOW_ZONE_TITLE_VERTICAL_ALIGN) != null) {
                mainGraphic.setPropertyValue(ROOT, GENERAL_SHOW_ZONE_TITLE_VERTICAL_ALIGN, new VisuState (DEFAULT_VERTICAL_ALIGNMENT));
            }
            if (mainGraphic.getPropertyValue(ROOT, GENERAL_MARGIN) != null) {
                mainGraphic.setPropertyValue(ROOT, GENERAL_MARGIN, new VisuState(DEFAULT_GENERAL_MARGIN_STATE));
            }
            if (mainGraphic.getPropertyValue(ROOT, GENERAL_MARGIN_VALUE) != null) {
                mainGraphic.setPropertyValue(ROOT, GENERAL_MARGIN_VALUE, new VisuInteger(DEFAULT_GENERAL_MARGIN_VALUE));
            }
        }
    }

    /**
     * Styles legend entries, extras and symbol size, then the legend title: always visible, bold
     * size 8 in white, centred and wrapped. The extras flag and its font match what
     * addExtrasToBGChartLegend sets, so the full pass and the extras-only pass leave the same
     * extras settings.
     */
    private static void styleBGChartLegend(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        // color & font of the legend
        if (mainGraphic.getRegion(ROOT_LEGEND) != null) {
            if (mainGraphic.getPropertyValue(ROOT_LEGEND, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_FONT_SIZE, DEFAULT_TEXT_STATE, DEFAULT_FONT_COLOR));
            }

            // show extra information in the legend
            if (mainGraphic.getPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS, VisuBool.valueOf(true));
            }
            if (mainGraphic.getPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS_FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS_FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_FONT_SIZE, DEFAULT_TEXT_STATE, DEFAULT_FONT_COLOR)); 
            }

            if (mainGraphic.getPropertyValue(ROOT_LEGEND, SYMBOL_SIZE) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND, SYMBOL_SIZE, new VisuInteger(DEFAULT_LEGEND_SYMBOL_SIZE));
            }
        }
        // visibility, font, alignment and text policy of the legend title
        if (mainGraphic.getRegion(ROOT_LEGEND_TITLE) != null) {
            if (mainGraphic.getPropertyValue(ROOT_LEGEND_TITLE, VISIBLE) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND_TITLE, VISIBLE, new VisuState(DEFAULT_LEGEND_TITLE_VISIBILITY));
            }
            if (mainGraphic.getPropertyValue(ROOT_LEGEND_TITLE, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND_TITLE, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_AXIS_TITLE_FONT_SIZE, DEFAULT_TITLE_STATE, DEFAULT_LEGEND_TITLE_FONT_COLOR));
            }
            if (mainGraphic.getPropertyValue(ROOT_LEGEND_TITLE, TEXT_ALIGN) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND_TITLE, TEXT_ALIGN, new VisuState(DEFAULT_HORIZONTAL_ALIGNMENT));
            }
            if (mainGraphic.getPropertyValue(ROOT_LEGEND_TITLE, TEXT_POLICY) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND_TITLE, TEXT_POLICY, DEFAULT_TEXT_POLICY);
            }
        }
    }

    /**
     * Bold size-14 black title on an opaque white background, centred horizontally.
     */
    private static void styleBGChartTitle(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        if (mainGraphic.getRegion(ROOT_TITLE) != null) {
            if (mainGraphic.getPropertyValue(ROOT_TITLE, FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_TITLE, FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_TITLE_FONT_SIZE, DEFAULT_TITLE_STATE, DEFAULT_TITLE_FONT_COLOR));
            }
            if (mainGraphic.getPropertyValue(ROOT_TITLE, BACKGROUND_COLOR) != null) {
                mainGraphic.setPropertyValue(ROOT_TITLE, BACKGROUND_COLOR, DEFAULT_TITLE_BACKGROUND_COLOR);
            }
            if (mainGraphic.getPropertyValue(ROOT_TITLE, TEXT_ALIGN) != null) {
                mainGraphic.setPropertyValue(ROOT_TITLE, TEXT_ALIGN, new VisuState(DEFAULT_HORIZONTAL_ALIGNMENT));
            }
        }
    }
    
    /**
     * Extras-only path: it switches on the extra legend information and gives it the body font,
     * without touching legend entries, symbol size or the legend title.
     */
    private static void addExtrasToBGChartLegend(com.torvevia.visualization.graphic.IGraphic mainGraphic) {
        if (mainGraphic.getRegion(ROOT_LEGEND) != null) {
            if (mainGraphic.getPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS, VisuBool.valueOf(true));
            }
            if (mainGraphic.getPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS_FONT) != null) {
                mainGraphic.setPropertyValue(ROOT_LEGEND, SHOW_EXTRA_INFOS_FONT, new VisuFont(DEFAULT_CHART_FONT, DEFAULT_FONT_SIZE, DEFAULT_TEXT_STATE, DEFAULT_FONT_COLOR)); 
            }
        }
    }
}
