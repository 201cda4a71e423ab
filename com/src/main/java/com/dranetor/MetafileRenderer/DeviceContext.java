/*
 * Plays metafile drawing records onto a Java2D Graphics2D by keeping a GDI-style drawing state:
 * mapping mode, window and viewport, world transform, selected pen, brush and font, clip and meta
 * clip, current position and an optional path. Each drawing call builds a shape in logical units,
 * maps it through getLogicalToDestination (world transform, then page-to-device, then
 * device-to-destination), and either strokes or fills it on the graphics or, between beginPath and
 * endPath, appends it to a path held in destination coordinates. Before drawing, prepareGraphics
 * puts back the transform and clip the graphics had at construction and re-applies the meta clip
 * and clip, so a transform added for one record does not carry into the next. Objects made by
 * records live in a growable table indexed by object number, and SaveDC copies of the state are
 * pushed on a vector that restoreGDIState pops.
 */
package com.dranetor.MetafileRenderer;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.Utilities.Extent;
import com.dranetor.Utilities.FontFactory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The GDI drawing state that every metafile record draws through, played onto a Graphics2D.
 *
 * Coordinates pass from logical units through the world transform and the window/viewport
 * mapping into device units (the reference device of the metafile, whose frame is given), and the
 * frame is then fitted into the destination rectangle. Shapes are transformed to the destination
 * before they are drawn, so clip regions and paths are kept in destination coordinates.
 */
class DeviceContext
{
    // mapping modes
    static final int MM_TEXT = 1;
    static final int MM_LOMETRIC = 2;
    static final int MM_HIMETRIC = 3;
    static final int MM_LOENGLISH = 4;
    static final int MM_HIENGLISH = 5;
    static final int MM_TWIPS = 6;
    static final int MM_ISOTROPIC = 7;
    /**
     * The two extent-based modes take their scale from the window and viewport extents in
     * getPageToDevice; the fixed modes before them ignore the extents.
     */
    static final int MM_ANISOTROPIC = 8;

    // background modes, polygon fill modes, arc directions
    static final int TRANSPARENT = 1;
    static final int OPAQUE = 2;
    /**
     * ALTERNATE and WINDING share their values with TRANSPARENT and OPAQUE; they are told apart
     * only by the state field they are stored in.
     */
    static final int ALTERNATE = 1;
    static final int WINDING = 2;
    /**
     * arc() tests only for this value, so any other arc direction counts as counter-clockwise.
     */
    static final int AD_CLOCKWISE = 2;

    // text alignment and ExtTextOut options
    static final int TA_UPDATECP = 1;
    static final int TA_RIGHT = 2;
    /**
     * TA_CENTER contains the TA_RIGHT bit, so drawText masks with TA_CENTER and reads 6 as
     * centred, 2 as right and 0 as left; TA_BASELINE likewise contains TA_BOTTOM, giving 24
     * baseline, 8 bottom and 0 top.
     */
    static final int TA_CENTER = 6;
    static final int TA_BOTTOM = 8;
    static final int TA_BASELINE = 24;
    static final int ETO_OPAQUE = 2;
    static final int ETO_CLIPPED = 4;

    // binary raster operations (ROP2)
    static final int R2_BLACK = 1;
    /**
     * Only these binary raster operations are handled in prepareGraphics(Paint); any other value,
     * R2_COPYPEN included, draws with the paint as given.
     */
    static final int R2_NOTCOPYPEN = 4;
    static final int R2_NOT = 6;
    static final int R2_XORPEN = 7;
    static final int R2_NOP = 11;
    static final int R2_COPYPEN = 13;
    static final int R2_WHITE = 16;

    // ternary raster operations of the blits
    static final int SRCCOPY = 0x00CC0020;
    /**
     * NOTSRCCOPY to SRCINVERT are used by convertBitmapAlpha; PATCOPY, PATINVERT, DSTINVERT,
     * BLACKNESS and WHITENESS by drawBitmap when there is no bitmap.
     */
    static final int NOTSRCCOPY = 0x00330008;
    static final int SRCAND = 0x008800C6;
    static final int SRCPAINT = 0x00EE0086;
    static final int SRCINVERT = 0x00660046;
    static final int PATCOPY = 0x00F00021;
    static final int PATINVERT = 0x005A0049;
    static final int DSTINVERT = 0x00550009;
    static final int BLACKNESS = 0x00000042;
    static final int WHITENESS = 0x00FF0062;

    // clip region combination modes
    static final int RGN_AND = 1;
    /**
     * Modes for combineClip; RGN_COPY replaces the clip, the others combine with it.
     */
    static final int RGN_OR = 2;
    static final int RGN_XOR = 3;
    static final int RGN_DIFF = 4;
    static final int RGN_COPY = 5;

    // pen styles, brush styles, hatch styles
    static final int PS_NULL = 5;
    /**
     * capStyle and joinStyle are compared by equality with these values; anything else gives round
     * caps and round joins in stroke.
     */
    static final int PS_ENDCAP_SQUARE = 0x100;
    static final int PS_ENDCAP_FLAT = 0x200;
    static final int PS_JOIN_BEVEL = 0x1000;
    static final int PS_JOIN_MITER = 0x2000;
    static final int BS_NULL = 1;
    static final int BS_HATCHED = 2;

    /** Dash patterns of the pen styles 1 to 4 in pixels (thin pens) and in pen widths (wide pens). */
    private static final float[][] THIN_DASHES = { null, {18, 6}, {3, 3}, {9, 6, 3, 6}, {9, 3, 3, 3, 3, 3} };
    /**
     * Indexed by pen style; index 0 is null, meaning a solid line. stroke multiplies the wide
     * pattern by the pen width, so a width-5 pen of style 1 gets dashes of 15 and gaps of 5
     * logical units.
     */
    private static final float[][] WIDE_DASHES = { null, {3, 1}, {1, 1}, {3, 1, 1, 1}, {3, 1, 1, 1, 1, 1} };

    /** A clip that lets everything through, for excluding from "no clip". */
    private static final Rectangle2D EVERYWHERE = new Rectangle2D.Double(-1e7, -1e7, 2e7, 2e7);

    /** A pen: style, cap and join bits as the records give them, width in logical units. */
    static class Pen
    {
        /**
         * A width of 0 always comes out thin in stroke, since 0 times any scale is at most one
         * pixel.
         */
        int style, capStyle, joinStyle, width;
        Paint paint;

        Pen(int style, int capStyle, int joinStyle, int width, Paint paint)
        {
            this.style = style;
            this.capStyle = capStyle;
            this.joinStyle = joinStyle;
            this.width = width;
            this.paint = paint;
        }
    }

    /** A brush: style, paint (colour or texture) and hatch style. */
    static class Brush
    {
        /**
         * hatch is read only when style is BS_HATCHED and the paint is a Color.
         */
        int style, hatch;
        Paint paint;

        Brush(int style, Paint paint, int hatch)
        {
            this.style = style;
            this.paint = paint;
            this.hatch = hatch;
        }
    }

    /** A logical font: the Java font at size 1, its height in logical units and escapement. */
    static class LogicalFont
    {
        /**
         * drawText derives the real size from height: a positive height is the cell height, a
         * negative one the em height, and 0 means 12 logical units; escapement is in tenths of a
         * degree.
         */
        Font font;
        int height, escapement;

        LogicalFont(Font font, int height, int escapement)
        {
            this.font = font;
            this.height = height;
            this.escapement = escapement;
        }
    }

    /** The state that SaveDC keeps and RestoreDC brings back. */
    static class State implements Cloneable
    {
        int mappingMode = MM_TEXT;
        Point2D.Double windowOrigin = new Point2D.Double();
        Extent windowExtent = new Extent(1, 1);
        Point2D.Double viewportOrigin = new Point2D.Double();
        Extent viewportExtent;              // null: follows the window extent
        AffineTransform worldTransform = new AffineTransform();
        Pen pen = new Pen(0, 0, 0, 0, Color.black);
        Brush brush = new Brush(0, Color.white, 0);
        LogicalFont font = createLogicalFont(null, 0, 0, 400, false, false, false, 0, 0, 0);
        int backgroundMode = OPAQUE;
        Color backgroundColour = Color.white;
        Color textColour = Color.black;
        int textAlignMode, textCharExtra, textJustificationExtra, textJustificationCount;
        int polyFillMode = ALTERNATE;
        int rasterOp = R2_COPYPEN;
        int stretchBlitMode;
        int arcDirection;
        float miterLimit = 10;
        Point brushOrigin = new Point();
        Point2D.Double currentPosition = new Point2D.Double();
        Area clip;                          // destination coordinates; null: no clip
        /**
         * Also in destination coordinates; prepareGraphics clips with both it and clip, so drawing
         * is limited to their intersection.
         */
        Area metaClip;

        /**
         * clone() is shallow, so each mutable field is copied here; without this,
         * modifyWorldTransform's concatenate, offsetClipShape's transform or setMetaClipShape's
         * intersect would also change the saved state. Pen, Brush and LogicalFont objects are
         * shared, as the shown code replaces them rather than changing them.
         */
        State copy()
        {
            try {
                State s = (State) clone();
                s.windowOrigin = (Point2D.Double) windowOrigin.clone();
                s.windowExtent = new Extent(windowExtent.x, windowExtent.y);
                s.viewportOrigin = (Point2D.Double) viewportOrigin.clone();
                s.viewportExtent = (viewportExtent == null) ? null : new Extent(viewportExtent.x, viewportExtent.y);
                s.worldTransform = new AffineTransform(worldTransform);
                s.brushOrigin = new Point(brushOrigin);
                s.currentPosition = (Point2D.Double) currentPosition.clone();
                s.clip = (clip == null) ? null : new Area(clip);
                s.metaClip = (metaClip == null) ? null : new Area(metaClip);
                return s;
            }
            catch (CloneNotSupportedException ex) {
                // State implements Cloneable, so clone() does not throw here; the checked
                // exception is only wrapped.
                throw new IllegalStateException(ex);
            }
        }
    }

    private final Graphics2D g;
    /**
     * Captured once so prepareGraphics can restore them before each draw; the caller's transform
     * and clip thus bound every record.
     */
    private final AffineTransform baseTransform;
    private final Shape baseClip;
    private final Rectangle frame;
    private final Extent resolution;
    private final Rectangle destRect;
    private final boolean isotropic;
    /**
     * Object table indexed by object number; addObject grows it when a record uses a number past
     * its end.
     */
    private Object[] objects;
    private State state = new State();
    /**
     * Index 0 holds the first saved state, which restoreGDIState calls number 1.
     */
    private final Vector<State> savedStates = new Vector<State>();
    /**
     * Built between beginPath and endPath and kept after endPath until discardPath or the next
     * beginPath; inPathBracket is true only inside the bracket.
     */
    private Path2D.Double path;                 // destination coordinates
    private boolean inPathBracket;

    /**
     * @param g the graphics to draw on
     * @param maxNObjects the size of the object table the metafile asks for
     * @param frame the part of the device space to show; null: the destination size at 0,0
     * @param res the resolution of the reference device in pixels per inch; null: 96
     * @param destRect where the frame goes on the graphics
     * @param isotropic true to keep the aspect ratio of the frame (centred in destRect)
     */
    DeviceContext(Graphics2D g, int maxNObjects, Rectangle frame, Extent res, Rectangle destRect, boolean isotropic)
    {
        this.g = g;
        this.baseTransform = g.getTransform();
        this.baseClip = g.getClip();
        this.frame = frame;
        this.resolution = (res == null) ? new Extent(96, 96) : res;
        this.destRect = destRect;
        this.isotropic = isotropic;
        // At least one slot, so the doubling in addObject grows from a nonzero length.
        this.objects = new Object[Math.max(maxNObjects, 1)];
    }

    //
    // Coordinate mapping
    //

    /** The mapping from device units to the destination: the frame fitted into destRect. */
    AffineTransform getDeviceToDestination()
    {
        // A missing or zero-sized frame falls back to the destination size at 0,0, which gives a
        // scale of 1 and avoids dividing by zero below.
        Rectangle f = (frame != null && frame.width != 0 && frame.height != 0) ? frame
                : new Rectangle(0, 0, destRect.width, destRect.height);
        double sx = (double) destRect.width / f.width;
        double sy = (double) destRect.height / f.height;
        double tx = destRect.x, ty = destRect.y;
        // Example: destRect 200 by 100 at 0,0 and frame 400 by 400 give sx 0.5 and sy 0.25; s is
        // 0.25, tx gains (200 - 100) / 2 = 50 and ty gains 0, so the frame is centred
        // horizontally.
        if (isotropic) {
            double s = Math.min(sx, sy);
            tx += (destRect.width - f.width * s) / 2;
            ty += (destRect.height - f.height * s) / 2;
            sx = sy = s;
        }
        // The steps apply to points from the last one up: the frame origin moves to 0,0, is
        // scaled, then lands at tx,ty.
        AffineTransform t = AffineTransform.getTranslateInstance(tx, ty);
        t.scale(sx, sy);
        t.translate(-f.x, -f.y);
        return t;
    }

    /** The window/viewport mapping from page units to device units, by mapping mode. */
    AffineTransform getPageToDevice()
    {
        double sx, sy;
        switch (state.mappingMode) {
        // The resolution is in pixels per inch, so each divisor is the count of mapping units per
        // inch; y is negated so page y grows upward on the device.
        case MM_LOMETRIC:   sx = resolution.x / 254;   sy = -resolution.y / 254;   break;
        case MM_HIMETRIC:   sx = resolution.x / 2540;  sy = -resolution.y / 2540;  break;
        case MM_LOENGLISH:  sx = resolution.x / 100;   sy = -resolution.y / 100;   break;
        case MM_HIENGLISH:  sx = resolution.x / 1000;  sy = -resolution.y / 1000;  break;
        case MM_TWIPS:      sx = resolution.x / 1440;  sy = -resolution.y / 1440;  break;
        case MM_ISOTROPIC:
        case MM_ANISOTROPIC:
            Extent w = state.windowExtent;
            // Without a viewport extent the scale is 1 on both axes; a zero window extent also
            // gives 1 instead of a division by zero.
            Extent v = (state.viewportExtent == null) ? w : state.viewportExtent;
            sx = (w.x == 0) ? 1 : v.x / w.x;
            sy = (w.y == 0) ? 1 : v.y / w.y;
            // Isotropic keeps the smaller magnitude on both axes with each axis's own sign: sx 2
            // and sy -0.5 become 0.5 and -0.5.
            if (state.mappingMode == MM_ISOTROPIC) {
                double s = Math.min(Math.abs(sx), Math.abs(sy));
                sx = Math.signum(sx) * s;
                sy = Math.signum(sy) * s;
            }
            break;
        // MM_TEXT and any unknown mode map one page unit to one device unit.
        default:            sx = 1;  sy = 1;
        }
        // Device point = viewport origin + scale × (page point − window origin).
        AffineTransform t = AffineTransform.getTranslateInstance(state.viewportOrigin.x, state.viewportOrigin.y);
        t.scale(sx, sy);
        t.translate(-state.windowOrigin.x, -state.windowOrigin.y);
        return t;
    }

    /** The whole mapping from logical units to the destination. */
    AffineTransform getLogicalToDestination()
    {
        // Concatenation makes the world transform apply to points first, then page-to-device, then
        // device-to-destination. It is rebuilt from the state on every call, so a later state
        // change affects only shapes drawn afterwards.
        AffineTransform t = getDeviceToDestination();
        t.concatenate(getPageToDevice());
        t.concatenate(state.worldTransform);
        return t;
    }

    private Shape toDestination(Shape logicalShape)
    {
        return getLogicalToDestination().createTransformedShape(logicalShape);
    }

    /** The length of one logical unit in destination pixels (geometric mean of the axes). */
    private double getScale(AffineTransform t)
    {
        // The determinant is the area scale, so its root is a linear scale: axes scaled by 2 and 8
        // give a determinant of 16 and a scale of 4.
        return Math.sqrt(Math.abs(t.getDeterminant()));
    }

    //
    // Objects
    //

    private void addObject(int objectN, Object object)
    {
        // When every slot is taken the loop ends with objectN equal to the table length, and the
        // growth below makes room for it.
        if (objectN < 0) {
            // WMF: the lowest free slot
            for (objectN = 0; objectN < objects.length && objects[objectN] != null; objectN++) {
            }
        }
        if (objectN >= objects.length) {
            // Grows to the larger of objectN + 1 and double the length: a length of 4 and objectN
            // 9 give 10 slots.
            Object[] grown = new Object[Math.max(objectN + 1, 2 * objects.length)];
            System.arraycopy(objects, 0, grown, 0, objects.length);
            objects = grown;
        }
        // An object already at this number is replaced without a check.
        objects[objectN] = object;
    }

    void createPen(int objectN, int penType, int penStyle, int capStyle, int joinStyle, int size, Paint paint)
    {
        addObject(objectN, new Pen(penStyle, capStyle, joinStyle, size, paint));
    }

    void createBrush(int objectN, int style, Paint paint, int hatch)
    {
        addObject(objectN, new Brush(style, paint, hatch));
    }

    void createFont(int objectN, String faceName, int width, int height, int weight, boolean italic,
                    boolean underline, boolean strikeOut, int escapement, int orientation,
                    int pitch, int family, int charSet)
    {
        addObject(objectN, createLogicalFont(faceName, height, escapement, weight, italic,
                                             underline, strikeOut, pitch, family, charSet));
    }

    static LogicalFont createLogicalFont(String faceName, int height, int escapement, int weight, boolean italic,
                                         boolean underline, boolean strikeOut, int pitch, int family, int charSet)
    {
        // Weights of 600 and above are bold; the Java font has size 1 and drawText derives the
        // real size.
        int style = (weight >= 600 ? Font.BOLD : Font.PLAIN) | (italic ? Font.ITALIC : Font.PLAIN);
        Font font = null;
        // The Font constructor falls back to the Dialog family for a face it cannot find; that is
        // detected here unless Dialog itself was asked for.
        if (faceName != null && faceName.length() > 0) {
            font = new Font(faceName, style, 1);
            if (font.getFamily().equals(Font.DIALOG) && !faceName.equalsIgnoreCase(Font.DIALOG)) {
                font = null;    // not installed: choose by family below
            }
        }
        if (font == null) {
            // The fallback is chosen from the family, then the pitch; any other combination gives
            // sans serif.
            String name = (family == FontFactory.FF_ROMAN) ? Font.SERIF
                        : (family == FontFactory.FF_MODERN || pitch == FontFactory.FIXED_PITCH) ? Font.MONOSPACED
                        : Font.SANS_SERIF;
            font = new Font(name, style, 1);
        }
        // Underline and strike-through are carried as text attributes on the font, so every size
        // derived from it in drawText keeps them.
        if (underline || strikeOut) {
            Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
            if (underline) attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            if (strikeOut) attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            font = font.deriveFont(attributes);
        }
        return new LogicalFont(font, height, escapement);
    }

    void createPalette(int objectN)
    {
        // A placeholder fills the slot, so selecting it returns true without changing the state;
        // createBitmap does the same.
        addObject(objectN, new Object());
    }

    void createRegion(int objectN, Area area)
    {
        // A null region is stored as an empty area; selecting it gives an empty clip, through
        // which nothing is drawn.
        addObject(objectN, (area == null) ? new Area() : area);
    }

    void createBitmap(int objectN)
    {
        addObject(objectN, new Object());
    }

    /** A paint that tiles the bitmap, in destination pixels. */
    Paint createTexturePaint(DeviceIndependentBitmap bitmap)
    {
        // The texture is anchored at destination 0,0 with one bitmap pixel per destination pixel,
        // whatever the mapping; a bitmap without usable pixels gives black.
        BufferedImage image = toImage(bitmap);
        if (image == null) return Color.black;
        return new TexturePaint(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
    }

    /** The stock objects: brushes 0-5, pens 6-8, fonts 10-14, 16 and 17. */
    private static Object getStockObject(int objectN)
    {
        // Each call returns a new object, so a selected stock object is never shared with another
        // selection; numbers with no case, such as 9 and 15, give null.
        switch (objectN) {
        case 0:  return new Brush(0, Color.white, 0);
        case 1:  return new Brush(0, Color.lightGray, 0);
        case 2:  return new Brush(0, Color.gray, 0);
        case 3:  return new Brush(0, Color.darkGray, 0);
        case 4:  return new Brush(0, Color.black, 0);
        case 5:  return new Brush(BS_NULL, Color.black, 0);
        case 6:  return new Pen(0, 0, 0, 0, Color.white);
        case 7:  return new Pen(0, 0, 0, 0, Color.black);
        case 8:  return new Pen(PS_NULL, 0, 0, 0, Color.black);
        case 10: case 11: case 16:
            return createLogicalFont(null, 0, 0, 400, false, false, false, 1, 3, 0);
        case 12: case 13: case 14: case 17:
            return createLogicalFont(null, 0, 0, 400, false, false, false, 0, 2, 0);
        case 18: return new Brush(0, Color.white, 0);
        case 19: return new Pen(0, 0, 0, 0, Color.black);
        default: return null;
        }
    }

    boolean selectObject(boolean stock, int objectN)
    {
        // A number outside the table gives null and the method returns false; an object of no
        // handled type is ignored but still counts as selected.
        Object object = stock ? getStockObject(objectN)
                      : (objectN >= 0 && objectN < objects.length) ? objects[objectN] : null;
        if (object instanceof Pen) {
            state.pen = (Pen) object;
        } else if (object instanceof Brush) {
            state.brush = (Brush) object;
        } else if (object instanceof LogicalFont) {
            state.font = (LogicalFont) object;
        } else if (object instanceof Area) {
            // A selected region replaces the clip, mapped through the logical-to-destination
            // mapping in force at selection time; later mapping changes do not move it.
            state.clip = new Area(toDestination((Area) object));
        }
        return object != null;
    }

    void deleteObject(int objectN)
    {
        if (objectN >= 0 && objectN < objects.length) {
            // Deleting only empties the slot; a pen, brush or font already selected stays in the
            // state through its own reference.
            objects[objectN] = null;
        }
    }

    //
    // State
    //

    void saveGDIState()
    {
        // A copy is pushed, so later changes to the live state leave the saved one as it was.
        savedStates.addElement(state.copy());
    }

    /**
     * A negative stateN counts back from the last saved state, a positive one is the number of
     * the saved state (the first is 1). The restored state and all saved after it are dropped.
     */
    void restoreGDIState(int stateN)
    {
        // With three saved states, -1 gives index 2 (the last) and 1 gives index 0; an index out
        // of range leaves everything unchanged.
        int index = (stateN < 0) ? savedStates.size() + stateN : stateN - 1;
        if (index < 0 || index >= savedStates.size()) return;
        // The saved object itself becomes the live state; setSize then drops it and every later
        // one from the stack.
        state = savedStates.elementAt(index);
        savedStates.setSize(index);
    }

    boolean setMappingMode(int mappingMode)
    {
        // Any value is accepted; getPageToDevice treats an unknown mode as one-to-one.
        state.mappingMode = mappingMode;
        return true;
    }

    void setWindowOrigin(Point origin)
    {
        // A new point is stored, so the caller's Point is not kept.
        state.windowOrigin = new Point2D.Double(origin.x, origin.y);
    }

    void setWindowExtent(Extent extent)
    {
        state.windowExtent = new Extent(extent.x, extent.y);
    }

    void setViewportOrigin(Point origin)
    {
        state.viewportOrigin = new Point2D.Double(origin.x, origin.y);
    }

    void setViewportExtent(Extent extent)
    {
        state.viewportExtent = new Extent(extent.x, extent.y);
    }

    void offsetWindowOrigin(int xOffset, int yOffset)
    {
        state.windowOrigin = new Point2D.Double(state.windowOrigin.x + xOffset, state.windowOrigin.y + yOffset);
    }

    void offsetViewportOrigin(int xOffset, int yOffset)
    {
        state.viewportOrigin = new Point2D.Double(state.viewportOrigin.x + xOffset, state.viewportOrigin.y + yOffset);
    }

    void scaleWindowExtent(double xScale, double yScale)
    {
        // Scaling multiplies the stored extent; a zero result later makes getPageToDevice fall
        // back to a scale of 1.
        state.windowExtent = new Extent(state.windowExtent.x * xScale, state.windowExtent.y * yScale);
    }

    void scaleViewportExtent(double xScale, double yScale)
    {
        // Without a viewport extent, scaling starts from the window extent, and from then on the
        // viewport extent is explicit.
        Extent v = (state.viewportExtent == null) ? state.windowExtent : state.viewportExtent;
        state.viewportExtent = new Extent(v.x * xScale, v.y * yScale);
    }

    boolean setWorldTransform(AffineTransform transform)
    {
        state.worldTransform = new AffineTransform(transform);
        return true;
    }

    /** Modes: 1 identity, 2 the transform applies before the current one, 3 after it, 4 set. */
    boolean modifyWorldTransform(AffineTransform transform, int mode)
    {
        switch (mode) {
        // concatenate makes the given transform act on points before the current one;
        // preConcatenate makes it act after.
        case 1: state.worldTransform = new AffineTransform(); break;
        case 2: state.worldTransform.concatenate(transform); break;
        case 3: state.worldTransform.preConcatenate(transform); break;
        case 4: state.worldTransform = new AffineTransform(transform); break;
        default: return false;
        }
        return true;
    }

    boolean setBackgroundMode(int backgroundMode)
    {
        state.backgroundMode = backgroundMode;
        return true;
    }

    boolean setBackgroundPaint(Color colour)
    {
        state.backgroundColour = colour;
        return true;
    }

    boolean setTextPaint(Color colour)
    {
        state.textColour = colour;
        return true;
    }

    boolean setTextAlignMode(int alignMode)
    {
        state.textAlignMode = alignMode;
        return true;
    }

    boolean setTextJustification(int extraSpace, int nSpaceChars)
    {
        state.textJustificationExtra = extraSpace;
        state.textJustificationCount = nSpaceChars;
        return true;
    }

    boolean setTextCharExtra(int textCharExtra)
    {
        state.textCharExtra = textCharExtra;
        return true;
    }

    boolean setPolyFillMode(int polyFillMode)
    {
        state.polyFillMode = polyFillMode;
        return true;
    }

    boolean setRasterOp(int rasterOp)
    {
        state.rasterOp = rasterOp;
        return true;
    }

    boolean setStretchBlitMode(int stretchBlitMode)
    {
        state.stretchBlitMode = stretchBlitMode;
        return true;
    }

    boolean setArcDirection(int arcDirection)
    {
        state.arcDirection = arcDirection;
        return true;
    }

    boolean setMiterLimit(float miterLimit)
    {
        // Values under 1 are raised to 1, since BasicStroke rejects a miter limit below 1 for
        // mitred joins.
        state.miterLimit = Math.max(1, miterLimit);
        return true;
    }

    boolean setBrushOrigin(Point brushOrigin)
    {
        state.brushOrigin = new Point(brushOrigin);
        return true;
    }

    void moveTo(Point point)
    {
        // The current position stays in logical units; inside a path bracket a new subpath also
        // starts at its destination point.
        state.currentPosition = new Point2D.Double(point.x, point.y);
        if (inPathBracket) {
            Point2D p = getLogicalToDestination().transform(state.currentPosition, null);
            path.moveTo(p.getX(), p.getY());
        }
    }

    //
    // Clipping (regions are kept in destination coordinates)
    //

    boolean setClipShape(Shape shape)
    {
        // The shape is taken as already in destination coordinates; null removes the clip.
        state.clip = (shape == null) ? null : new Area(shape);
        return true;
    }

    /** The meta region becomes the current clip (within the old meta region); the clip is reset. */
    boolean setMetaClipShape()
    {
        // Example: a clip A with a meta clip M leaves a meta clip of A ∩ M, and later clips are
        // intersected with that in prepareGraphics.
        if (state.clip != null) {
            if (state.metaClip == null) {
                state.metaClip = state.clip;
            } else {
                state.metaClip.intersect(state.clip);
            }
        }
        state.clip = null;
        return true;
    }

    boolean intersectClipShape(Rectangle rectangle)
    {
        // The rectangle is in logical units and is mapped before combining, as is the one in
        // subtractClipShape.
        return combineClip(new Area(toDestination(rectangle)), RGN_AND);
    }

    boolean subtractClipShape(Rectangle rectangle)
    {
        return combineClip(new Area(toDestination(rectangle)), RGN_DIFF);
    }

    boolean offsetClipShape(int xOffset, int yOffset)
    {
        if (state.clip != null) {
            // deltaTransform maps the offset as a vector, so the mapping's translation is left
            // out; the clip is shifted in place.
            Point2D d = getLogicalToDestination().deltaTransform(new Point2D.Double(xOffset, yOffset), null);
            state.clip.transform(AffineTransform.getTranslateInstance(d.getX(), d.getY()));
        }
        return true;
    }

    /** Combines a region given in device units with the clip. */
    boolean adjustDeviceClipShape(Area deviceArea, int clipMode)
    {
        // A null region is accepted only with RGN_COPY, where it removes the clip.
        if (deviceArea == null) {
            if (clipMode != RGN_COPY) return false;
            state.clip = null;
            return true;
        }
        Area area = new Area(deviceArea);
        // Device units pass only through device-to-destination, skipping the world transform and
        // window/viewport mapping.
        area.transform(getDeviceToDestination());
        return combineClip(area, clipMode);
    }

    /** Combines the current path with the clip; the path stays for the caller to discard. */
    boolean selectClipPath(int clipMode)
    {
        if (path == null) return false;
        // The winding rule is set on a copy, so the path itself stays as built.
        Path2D.Double p = new Path2D.Double(path);
        p.setWindingRule(getWindingRule());
        return combineClip(new Area(p), clipMode);
    }

    private boolean combineClip(Area area, int mode)
    {
        // No clip counts as everywhere, so RGN_DIFF from no clip leaves everything but the area;
        // the clip is copied so an unknown mode, which returns false, leaves it unchanged.
        Area clip = (state.clip == null) ? new Area(EVERYWHERE) : new Area(state.clip);
        switch (mode) {
        case RGN_AND:   clip.intersect(area); break;
        case RGN_OR:    clip.add(area); break;
        case RGN_XOR:   clip.exclusiveOr(area); break;
        case RGN_DIFF:  clip.subtract(area); break;
        case RGN_COPY:  clip = area; break;
        default:        return false;
        }
        state.clip = clip;
        return true;
    }

    //
    // Paths
    //

    void beginPath()
    {
        // Starting a path drops any path left from before.
        path = new Path2D.Double();
        inPathBracket = true;
    }

    void endPath()
    {
        // The path is kept for drawCurPath, fillCurPath or selectClipPath to use.
        inPathBracket = false;
    }

    void closeFigure()
    {
        // Closing is skipped when the path has no points yet.
        if (path != null && path.getCurrentPoint() != null) {
            path.closePath();
        }
    }

    void discardPath()
    {
        path = null;
        inPathBracket = false;
    }

    void drawCurPath()
    {
        if (path == null) return;
        AffineTransform t = getLogicalToDestination();
        try {
            // The path is in destination coordinates; mapping it back to logical units lets stroke
            // apply the pen width in logical units and map it again.
            stroke(t.createInverse().createTransformedShape(path));
        }
        catch (NoninvertibleTransformException ex) {
            // a collapsed mapping draws nothing
        }
    }

    void fillCurPath()
    {
        if (path == null) return;
        // A copy takes the fill mode's winding rule, leaving the path unchanged.
        Path2D.Double p = new Path2D.Double(path);
        p.setWindingRule(getWindingRule());
        fillDestination(p, state.brush);
    }

    /** Draws the points of a PolyDraw: move (6), line (2) and Bezier (4) points, bit 1 closes. */
    void drawPath(Point[] points, byte[] pointTypes)
    {
        Path2D.Double shape = new Path2D.Double();
        // The figure starts at the current position, so a first point of any type but move is
        // joined to it.
        shape.moveTo(state.currentPosition.x, state.currentPosition.y);
        for (int i = 0; i < points.length && i < pointTypes.length; i++) {
            // Bits 2 and 4 give the type: 6 moves, 4 starts a Bezier, and 2 or anything else draws
            // a line. Types 6, 2, 4, 4, 4 give a move, a line and one curve through the last three
            // points.
            int type = pointTypes[i] & 6;
            if (type == 6) {
                shape.moveTo(points[i].x, points[i].y);
            } else if (type == 4 && i + 2 < points.length) {
                shape.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
                // Skipping two points means the close bit below is read from the last point of the
                // curve.
                i += 2;
            } else {
                shape.lineTo(points[i].x, points[i].y);
            }
            if ((pointTypes[i] & 1) != 0) {
                shape.closePath();
            }
        }
        // The current position becomes the last point, whatever its type.
        if (points.length > 0) {
            Point last = points[points.length - 1];
            state.currentPosition = new Point2D.Double(last.x, last.y);
        }
        strokeOrAddToPath(shape, true);
    }

    //
    // Drawing
    //

    void drawLineTo(Point point)
    {
        Path2D.Double line = new Path2D.Double();
        // The line runs from the current position, which then moves to its end before the line is
        // stroked.
        line.moveTo(state.currentPosition.x, state.currentPosition.y);
        line.lineTo(point.x, point.y);
        state.currentPosition = new Point2D.Double(point.x, point.y);
        strokeOrAddToPath(line, true);
    }

    /**
     * Draws the outline of a polygon (closed) or polyline; with updatePenLocation the line starts
     * at the current position and ends there.
     */
    void drawPolygon(Polygon polygon, boolean closed, boolean updatePenLocation)
    {
        // An empty polygon draws nothing and leaves the current position as it was.
        if (polygon == null || polygon.npoints == 0) return;
        Path2D.Double shape = new Path2D.Double();
        // From the current position every point is joined by a line, point 0 too; otherwise the
        // outline starts at point 0.
        if (updatePenLocation) {
            shape.moveTo(state.currentPosition.x, state.currentPosition.y);
        } else {
            shape.moveTo(polygon.xpoints[0], polygon.ypoints[0]);
        }
        for (int i = updatePenLocation ? 0 : 1; i < polygon.npoints; i++) {
            shape.lineTo(polygon.xpoints[i], polygon.ypoints[i]);
        }
        if (closed) shape.closePath();
        if (updatePenLocation) {
            int last = polygon.npoints - 1;
            state.currentPosition = new Point2D.Double(polygon.xpoints[last], polygon.ypoints[last]);
        }
        // Only the variant starting from the current position is joined to the previous figure of
        // a path.
        strokeOrAddToPath(shape, updatePenLocation);
    }

    void fillPolygon(Polygon polygon)
    {
        if (polygon != null) fillPolygons(new Polygon[] { polygon });
    }

    void fillPolygons(Polygon[] polygons)
    {
        if (inPathBracket) return;      // the outline goes into the path through drawPolygon
        // All polygons go into one path with the fill mode's winding rule, so their overlaps
        // follow it; appending without connecting keeps each a separate subpath.
        Path2D.Double shape = new Path2D.Double(getWindingRule());
        for (Polygon polygon : polygons) {
            if (polygon != null) shape.append(polygon, false);
        }
        fill(shape);
    }

    /** Draws Bezier curves: from the current position (updatePenLocation) or from points[0]. */
    void drawBezier(Point[] points, boolean updatePenLocation)
    {
        if (points == null || points.length == 0) return;
        Path2D.Double shape = new Path2D.Double();
        int first = 0;
        if (updatePenLocation) {
            shape.moveTo(state.currentPosition.x, state.currentPosition.y);
        } else {
            shape.moveTo(points[0].x, points[0].y);
            first = 1;
        }
        int i;
        // Points are taken in groups of three; leftovers are ignored. From the current position, 7
        // points give curves over points 0–2 and 3–5, point 6 is dropped and the position becomes
        // point 5.
        for (i = first; i + 2 < points.length; i += 3) {
            shape.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
        }
        // The position moves only when at least one curve was drawn.
        if (updatePenLocation && i > first) {
            state.currentPosition = new Point2D.Double(points[i - 1].x, points[i - 1].y);
        }
        strokeOrAddToPath(shape, updatePenLocation);
    }

    void drawRectangle(Rectangle rectangle)
    {
        // Closed outlines are appended to a path as new subpaths, not joined to the last figure.
        strokeOrAddToPath(rectangle, false);
    }

    void fillRectangle(Rectangle rectangle)
    {
        // Inside a bracket the fill does nothing; the matching draw call adds the outline to the
        // path.
        if (!inPathBracket) fill(rectangle);
    }

    void drawRoundRectangle(Rectangle rectangle, Dimension ellipseSize)
    {
        strokeOrAddToPath(roundRectangle(rectangle, ellipseSize), false);
    }

    void fillRoundRectangle(Rectangle rectangle, Dimension ellipseSize)
    {
        if (!inPathBracket) fill(roundRectangle(rectangle, ellipseSize));
    }

    private static Shape roundRectangle(Rectangle r, Dimension ellipseSize)
    {
        // RoundRectangle2D takes the full width and height of the corner ellipse.
        return new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, ellipseSize.width, ellipseSize.height);
    }

    void drawEllipse(Rectangle bounds)
    {
        strokeOrAddToPath(new Ellipse2D.Double(bounds.x, bounds.y, bounds.width, bounds.height), false);
    }

    void fillEllipse(Rectangle bounds)
    {
        if (!inPathBracket) fill(new Ellipse2D.Double(bounds.x, bounds.y, bounds.width, bounds.height));
    }

    /**
     * Angles in degrees, counter-clockwise as the records compute them. With useArcDirection a
     * clockwise arc direction takes the other way round from start to end. With updatePenLocation
     * a line joins the current position to the start and the end becomes the current position.
     */
    void drawArc(Rectangle bounds, double startAngle, double sweepAngle, boolean useArcDirection, boolean updatePenLocation)
    {
        Arc2D arc = arc(bounds, startAngle, sweepAngle, useArcDirection, Arc2D.OPEN);
        if (updatePenLocation) {
            Path2D.Double shape = new Path2D.Double();
            shape.moveTo(state.currentPosition.x, state.currentPosition.y);
            // Appending with connect draws a line from the current position to the start of the
            // arc.
            shape.append(arc, true);
            Point2D end = arc.getEndPoint();
            state.currentPosition = new Point2D.Double(end.getX(), end.getY());
            strokeOrAddToPath(shape, true);
        } else {
            strokeOrAddToPath(arc, false);
        }
    }

    void drawChord(Rectangle bounds, double startAngle, double sweepAngle, boolean useArcDirection, boolean updatePenLocation)
    {
        strokeOrAddToPath(arc(bounds, startAngle, sweepAngle, useArcDirection, Arc2D.CHORD), false);
    }

    void drawPie(Rectangle bounds, double startAngle, double sweepAngle, boolean useArcDirection, boolean updatePenLocation)
    {
        strokeOrAddToPath(arc(bounds, startAngle, sweepAngle, useArcDirection, Arc2D.PIE), false);
    }

    void fillChord(Rectangle bounds, double startAngle, double sweepAngle, boolean useArcDirection)
    {
        if (!inPathBracket) fill(arc(bounds, startAngle, sweepAngle, useArcDirection, Arc2D.CHORD));
    }

    void fillPie(Rectangle bounds, double startAngle, double sweepAngle, boolean useArcDirection)
    {
        if (!inPathBracket) fill(arc(bounds, startAngle, sweepAngle, useArcDirection, Arc2D.PIE));
    }

    private Arc2D arc(Rectangle bounds, double startAngle, double sweepAngle, boolean useArcDirection, int type)
    {
        // A clockwise direction turns a positive sweep into its negative complement: start 0 and
        // sweep 90 become a sweep of -270, reaching the same end point the other way round.
        if (useArcDirection && state.arcDirection == AD_CLOCKWISE && sweepAngle > 0) {
            sweepAngle -= 360;
        }
        return new Arc2D.Double(bounds.x, bounds.y, bounds.width, bounds.height, startAngle, sweepAngle, type);
    }

    /** Frames a region with a brush: a band strokeSize wide inside its edge. */
    void drawShape(Area area, boolean stockBrush, int brushN, int strokeSize)
    {
        Brush brush = getBrush(stockBrush, brushN);
        if (brush == null) return;
        // A stroke twice the size is centred on the outline, and intersecting with the region
        // keeps its inner half: a size of 3 gives a 6-wide stroke and a 3-wide band. Sizes under 1
        // count as 1, in logical units.
        Area frameArea = new Area(new BasicStroke(2 * Math.max(strokeSize, 1)).createStrokedShape(area));
        frameArea.intersect(area);
        fillDestination(toDestination(frameArea), brush);
    }

    /** Paints a region with the current brush. */
    void fillShape(Area area)
    {
        fillDestination(toDestination(area), state.brush);
    }

    /** Fills a region with a given brush. */
    void fillShape(Area area, boolean stockBrush, int brushN)
    {
        Brush brush = getBrush(stockBrush, brushN);
        if (brush != null) fillDestination(toDestination(area), brush);
    }

    void invertShape(Area area)
    {
        prepareGraphics();
        // XOR mode gives destination ^ white ^ black, which inverts the RGB of every covered
        // pixel; paint mode is restored after.
        g.setXORMode(Color.black);
        g.setPaint(Color.white);
        g.fill(toDestination(area));
        g.setPaintMode();
    }

    void setPixel(Point location, Color colour)
    {
        prepareGraphics();
        // One destination pixel is set at the floor of the mapped point, whatever the scale; the
        // raster operation is not applied.
        Point2D p = getLogicalToDestination().transform(new Point2D.Double(location.x, location.y), null);
        g.setPaint(colour);
        g.fill(new Rectangle2D.Double(Math.floor(p.getX()), Math.floor(p.getY()), 1, 1));
    }

    private Brush getBrush(boolean stockBrush, int brushN)
    {
        // The lookup matches selectObject; anything that is not a brush gives null, and the
        // callers then draw nothing.
        Object brush = stockBrush ? getStockObject(brushN)
                     : (brushN >= 0 && brushN < objects.length) ? objects[brushN] : null;
        return (brush instanceof Brush) ? (Brush) brush : null;
    }

    private int getWindingRule()
    {
        // WINDING gives the non-zero rule; any other fill mode gives even-odd.
        return (state.polyFillMode == WINDING) ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD;
    }

    /** Strokes a logical shape with the current pen, or adds it to the path inside a bracket. */
    private void strokeOrAddToPath(Shape shape, boolean connect)
    {
        if (inPathBracket) {
            // Inside a bracket the shape is mapped to destination coordinates; it is joined to the
            // last figure only when asked and when the path has a current point.
            path.append(toDestination(shape), connect && path.getCurrentPoint() != null);
        } else {
            stroke(shape);
        }
    }

    /**
     * Strokes a logical shape. A pen that comes out at most one pixel wide is drawn one pixel wide
     * in destination space; a wider pen is stroked in logical units and transformed with the shape.
     */
    private void stroke(Shape shape)
    {
        Pen pen = state.pen;
        // A null pen or the R2_NOP raster operation draws nothing.
        if (pen.style == PS_NULL || !prepareGraphics(pen.paint)) return;
        int cap = (pen.capStyle == PS_ENDCAP_SQUARE) ? BasicStroke.CAP_SQUARE
                : (pen.capStyle == PS_ENDCAP_FLAT) ? BasicStroke.CAP_BUTT : BasicStroke.CAP_ROUND;
        int join = (pen.joinStyle == PS_JOIN_BEVEL) ? BasicStroke.JOIN_BEVEL
                 : (pen.joinStyle == PS_JOIN_MITER) ? BasicStroke.JOIN_MITER : BasicStroke.JOIN_ROUND;
        // Styles 1 to 4 are dashed; others reaching here are drawn solid.
        int dashN = (pen.style >= 1 && pen.style <= 4) ? pen.style : 0;
        AffineTransform t = getLogicalToDestination();
        // A width 0 pen is always thin; width 1 at a scale of 2 gives 2 and is wide. Thin pens are
        // stroked after the shape is mapped, so they stay one pixel wide and the dashes are in
        // pixels at any zoom.
        if (pen.width * getScale(t) <= 1) {
            g.setStroke(new BasicStroke(1, cap, join, state.miterLimit, THIN_DASHES[dashN], 0));
            g.draw(t.createTransformedShape(shape));
        } else {
            float[] dashes = null;
            if (dashN > 0) {
                dashes = WIDE_DASHES[dashN].clone();
                for (int i = 0; i < dashes.length; i++) dashes[i] *= pen.width;
            }
            // Stroking in logical units and then mapping lets width and dashes follow the mapping,
            // even when its axes are scaled differently.
            BasicStroke stroke = new BasicStroke(pen.width, cap, join, state.miterLimit, dashes, 0);
            g.fill(t.createTransformedShape(stroke.createStrokedShape(shape)));
        }
        // Undoes the XOR mode that R2_NOT or R2_XORPEN may have set.
        g.setPaintMode();
    }

    /** Fills a logical shape with the current brush. */
    private void fill(Shape shape)
    {
        fillDestination(toDestination(shape), state.brush);
    }

    private void fillDestination(Shape shape, Brush brush)
    {
        if (brush.style == BS_NULL) return;
        Paint paint = brush.paint;
        if (brush.style == BS_HATCHED && paint instanceof Color) {
            // Only a colour brush is hatched; a texture brush fills with its own paint.
            paint = createHatchPaint((Color) paint, brush.hatch);
        }
        if (!prepareGraphics(paint)) return;
        g.fill(shape);
        g.setPaintMode();
    }

    /** An 8 by 8 pixel hatch pattern over the background colour (or transparent). */
    private Paint createHatchPaint(Color colour, int hatch)
    {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        // With a transparent background mode the gaps get ARGB 0, fully transparent, so the
        // destination shows through.
        int background = (state.backgroundMode == OPAQUE) ? state.backgroundColour.getRGB() : 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Hatch 0 is the top row, 1 the left column, 2 the diagonal x = y, 3 the diagonal
                // x + y = 7, 4 row and column together, and any other value both diagonals. The
                // pattern is anchored at destination 0,0 and stays 8 pixels whatever the mapping.
                boolean horizontal = (y == 0), vertical = (x == 0);
                boolean forward = (x == y), backward = (x + y == 7);
                boolean on = (hatch == 0) ? horizontal : (hatch == 1) ? vertical
                           : (hatch == 2) ? forward : (hatch == 3) ? backward
                           : (hatch == 4) ? (horizontal || vertical) : (forward || backward);
                image.setRGB(x, y, on ? colour.getRGB() : background);
            }
        }
        return new TexturePaint(image, new Rectangle(0, 0, 8, 8));
    }

    /** Sets the clip and the base transform; drawing goes in destination coordinates. */
    private void prepareGraphics()
    {
        // Restoring the base clip first drops clips added for earlier records, such as the
        // ETO_CLIPPED rectangle in drawText, before the meta clip and clip are intersected in.
        g.setTransform(baseTransform);
        g.setClip(baseClip);
        if (state.metaClip != null) g.clip(state.metaClip);
        if (state.clip != null) g.clip(state.clip);
    }

    /**
     * Prepares the graphics and sets the paint as the binary raster operation makes it. Returns
     * false when nothing is to be drawn.
     */
    private boolean prepareGraphics(Paint paint)
    {
        prepareGraphics();
        // R2_BLACK and R2_WHITE ignore the paint; R2_NOT inverts the destination; R2_XORPEN gives
        // destination ^ paint; R2_NOTCOPYPEN inverts an opaque colour, so 0xFF0000 becomes
        // 0x00FFFF, and leaves other paints as they are.
        switch (state.rasterOp) {
        case R2_NOP:
            return false;
        case R2_BLACK:
            g.setPaint(Color.black);
            break;
        case R2_WHITE:
            g.setPaint(Color.white);
            break;
        case R2_NOT:
            g.setXORMode(Color.black);
            g.setPaint(Color.white);
            break;
        case R2_XORPEN:
            g.setXORMode(Color.black);
            g.setPaint(paint);
            break;
        case R2_NOTCOPYPEN:
            g.setPaint((paint instanceof Color) ? new Color(~((Color) paint).getRGB() & 0xFFFFFF) : paint);
            break;
        default:
            g.setPaint(paint);
        }
        return true;
    }

    //
    // Text
    //

    /**
     * Draws a string at a logical location (or at the current position with TA_UPDATECP),
     * aligned as the text align mode says, upright and turned by the font's escapement.
     */
    void drawText(String text, Point location, int options, Rectangle rectangle, int graphicsMode,
                  float xScale, float yScale)
    {
        if (text == null) return;
        AffineTransform t = getLogicalToDestination();
        int align = state.textAlignMode;
        // With TA_UPDATECP the text starts at the current position and the location is ignored.
        Point2D.Double reference = ((align & TA_UPDATECP) != 0) ? state.currentPosition
                                 : new Point2D.Double(location.x, location.y);
        // The opaque rectangle is filled in the background colour whatever the background mode,
        // and through fillDestination, so the raster operation applies.
        if (rectangle != null && (options & ETO_OPAQUE) != 0) {
            fillDestination(t.createTransformedShape(rectangle), new Brush(0, state.backgroundColour, 0));
        }
        // prepareGraphics resets the clip, so the ETO_CLIPPED rectangle below limits only this
        // text.
        prepareGraphics();
        if (rectangle != null && (options & ETO_CLIPPED) != 0) {
            g.clip(t.createTransformedShape(rectangle));
        }

        LogicalFont logicalFont = state.font;
        // yUnit is the length, in destination pixels, of one logical unit along y: a mapping
        // scaled by 2 turns a height of -10 into 20 pixels.
        double yUnit = Math.hypot(t.getShearX(), t.getScaleY());
        double height = ((logicalFont.height == 0) ? 12 : Math.abs(logicalFont.height)) * yUnit;
        if (logicalFont.height > 0) {
            // a positive height is the cell height (ascent + descent), not the em height
            FontRenderContext frc = new FontRenderContext(null, false, false);
            // At size 100 the cell height is measured; the size is then scaled so the cell fits
            // the asked height. If ascent plus descent at 100 is 125, a 20-pixel cell gives a
            // 16-pixel font.
            Font probe = logicalFont.font.deriveFont(100f);
            height *= 100 / (probe.getLineMetrics("X", frc).getAscent() + probe.getLineMetrics("X", frc).getDescent());
        }
        Font font = logicalFont.font.deriveFont((float) height);
        FontMetrics metrics = g.getFontMetrics(font);
        // The width is in destination pixels, as are the offsets below.
        int width = metrics.stringWidth(text);

        // Offsets from the reference point: centred text starts half a width left and
        // right-aligned text a whole width left; top alignment moves the baseline down by the
        // ascent, bottom alignment up by the descent.
        double x = ((align & TA_CENTER) == TA_CENTER) ? -width / 2.0 : ((align & TA_CENTER) == TA_RIGHT) ? -width : 0;
        double y = ((align & TA_BASELINE) == TA_BASELINE) ? 0
                 : ((align & TA_BASELINE) == TA_BOTTOM) ? -metrics.getDescent() : metrics.getAscent();

        Point2D origin = t.transform(reference, null);
        // The angle follows the mapping's x axis minus the escapement, since destination y points
        // down; escapement 900 gives -90 degrees and text running upward. Only translate and
        // rotate are applied, so text is never drawn mirrored, even when the mapping flips an
        // axis.
        double angle = Math.atan2(t.getShearY(), Math.abs(t.getScaleX())) - Math.toRadians(logicalFont.escapement / 10.0);
        g.translate(origin.getX(), origin.getY());
        g.rotate(angle);
        // The opaque box covers the text cell from the top of the ascent to the bottom of the
        // descent.
        if (state.backgroundMode == OPAQUE) {
            g.setPaint(state.backgroundColour);
            g.fill(new Rectangle2D.Double(x, y - metrics.getAscent(), width, metrics.getAscent() + metrics.getDescent()));
        }
        g.setFont(font);
        // The text colour is set directly, so the raster operation does not apply to text.
        g.setPaint(state.textColour);
        g.drawString(text, (float) x, (float) y);

        if ((align & TA_UPDATECP) != 0) {
            // The pixel width divided by the logical x unit gives the advance in logical units: 40
            // pixels at 2 pixels per unit is 20 units. Left-aligned text moves the position right,
            // right-aligned text moves it left, and centred text leaves it.
            double xUnit = Math.hypot(t.getScaleX(), t.getShearY());
            double advance = (xUnit == 0) ? 0 : width / xUnit;
            if ((align & TA_CENTER) == 0) {
                state.currentPosition = new Point2D.Double(reference.x + advance, reference.y);
            } else if ((align & TA_CENTER) == TA_RIGHT) {
                state.currentPosition = new Point2D.Double(reference.x - advance, reference.y);
            }
        }
    }

    //
    // Bitmaps
    //

    /**
     * Draws the source rectangle of a bitmap into a logical destination rectangle. Without a
     * bitmap the raster operation works on the destination alone (pattern, inversion, black or
     * white).
     */
    boolean drawBitmap(DeviceIndependentBitmap bitmap, Color sourceBackColour, Rectangle sourceRect,
                       AffineTransform sourceTransform, Rectangle destinationRect,
                       boolean flipLeftAndRight, boolean flipTopAndBottom, int rasterOp)
    {
        // With no destination or inside a path bracket nothing is drawn and false is returned.
        if (destinationRect == null || inPathBracket) return false;
        Shape destination = toDestination(destinationRect);
        if (bitmap == null) {
            // Without a bitmap only these operations on the destination are done; any other
            // returns false.
            switch (rasterOp) {
            case PATCOPY:    fillDestination(destination, state.brush); return true;
            case BLACKNESS:  fillDestination(destination, new Brush(0, Color.black, 0)); return true;
            case WHITENESS:  fillDestination(destination, new Brush(0, Color.white, 0)); return true;
            case DSTINVERT:
            case PATINVERT:
                prepareGraphics();
                g.setXORMode(Color.black);
                // PATINVERT XORs the brush colour into the destination; a brush that is not a
                // colour inverts like DSTINVERT.
                g.setPaint((rasterOp == DSTINVERT || !(state.brush.paint instanceof Color)) ? Color.white : state.brush.paint);
                g.fill(destination);
                g.setPaintMode();
                return true;
            default:
                return false;
            }
        }
        BufferedImage image = toImage(bitmap);
        if (image == null) return false;
        // Without a source rectangle the whole image is drawn.
        Rectangle s = (sourceRect == null) ? new Rectangle(0, 0, image.getWidth(), image.getHeight()) : sourceRect;
        int dx1 = destinationRect.x, dx2 = destinationRect.x + destinationRect.width;
        int dy1 = destinationRect.y, dy2 = destinationRect.y + destinationRect.height;
        // Swapping a pair of corners makes drawImage mirror the image along that axis.
        if (flipLeftAndRight) { int swap = dx1; dx1 = dx2; dx2 = swap; }
        if (flipTopAndBottom) { int swap = dy1; dy1 = dy2; dy2 = swap; }
        prepareGraphics();
        // The full logical mapping is added to the base transform, so the destination rectangle is
        // in logical units and the bitmap scales with the mapping.
        g.transform(getLogicalToDestination());
        g.drawImage(image, dx1, dy1, dx2, dy2, s.x, s.y, s.x + s.width, s.y + s.height, null);
        return true;
    }

    private static BufferedImage toImage(DeviceIndependentBitmap bitmap)
    {
        int[] pixels = bitmap.getPixelData();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Missing pixels, a non-positive size or too few pixels for width × height give null, and
        // the callers then draw nothing.
        if (pixels == null || w <= 0 || h <= 0 || pixels.length < w * h) return null;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // The pixels are read row by row, width per row, as ARGB, so their alpha decides
        // transparency.
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return image;
    }

    /**
     * Adjusts a bitmap's pixels so that drawing it over the destination gives what the raster
     * operation would: NOTSRCCOPY inverts the colours, SRCAND leaves the destination under white
     * pixels, SRCPAINT and SRCINVERT under black ones.
     */
    static void convertBitmapAlpha(DeviceIndependentBitmap bitmap, int rasterOp)
    {
        int[] pixels = bitmap.getPixelData();
        if (pixels == null) return;
        for (int i = 0; i < pixels.length; i++) {
            // The test uses the colour alone; the alpha is ignored.
            int rgb = pixels[i] & 0xFFFFFF;
            switch (rasterOp) {
            case NOTSRCCOPY:
                // The alpha is kept and only the colour bits are inverted.
                pixels[i] = (pixels[i] & 0xFF000000) | (~rgb & 0xFFFFFF);
                break;
            case SRCAND:
                // White pixels become fully transparent so the destination shows through them, as
                // white AND destination leaves the destination.
                if (rgb == 0xFFFFFF) pixels[i] = 0;
                break;
            case SRCPAINT:
            case SRCINVERT:
                // Black pixels become fully transparent, as black OR or XOR destination leaves the
                // destination.
                if (rgb == 0) pixels[i] = 0;
                break;
            default:
                // Any other operation returns at the first pixel, leaving the bitmap unchanged.
                return;
            }
        }
    }
}
