/*
 * Builds small EMF and WMF byte arrays with MetafileBytes, renders them through Metafile onto
 * white BufferedImages, and checks single pixels. It also drives a DeviceContext directly over
 * such an image. Each checked pixel sits on one side of a computed edge, so each expected colour
 * follows from the scale and offset traced in the comments below. The reader tests pass records
 * straight to WMFRecord.newWMFRecord or to the stream constructor, which checks parsing without
 * rendering. Every test makes its own images and contexts, so no state passes between tests.
 */
package com.dranetor.MetafileRenderer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.DIBitmap.DeviceIndependentBitmap;
import com.dranetor.Utilities.Extent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** EMF and WMF made here render through Metafile; the reader branches and the DeviceContext rules. */
class MetafileTest
{
    /**
     * Packed ARGB values as BufferedImage.getRGB returns them; a TYPE_INT_RGB image has no alpha,
     * so its pixels always read back fully opaque.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

    /** EMF: a red brush, the null stock pen, a rectangle from 10,10 to 49,49 in a 100 x 100 frame. */
    private static byte[] redSquareEmf()
    {
        // These bytes serve rendering, type detection and the null result of ReplaceWindowRecords,
        // so changing them moves expectations in several tests.
        return MetafileBytes.emf(100, 100).emr(39, 1, 0, 0x0000FF, 0).emr(37, 1).emr(37, 0x80000008)
                .emr(43, 10, 10, 49, 49).emr(14, 0, 0, 20).toByteArray();
    }

    /**
     * Fills the whole image white because a new BufferedImage starts black, and the tests tell
     * painted pixels from untouched ones by WHITE.
     */
    private static BufferedImage white(int w, int h)
    {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }

    @Test
    void emfRendersIntoTheDestination() throws Exception
    {
        Metafile metafile = new Metafile(redSquareEmf());
        assertTrue(metafile.isEMF() && metafile.canBeRendered());
        assertEquals(new Rectangle(0, 0, 100, 100), metafile.getFrame());
        assertEquals(new Dimension(100, 100), metafile.getResolution());

        BufferedImage image = white(200, 200);
        // Anisotropic scaling maps the 100 x 100 frame onto 200 x 200, a factor of 2 on each axis,
        // so the square 10..49 lands at about 20..98. That puts x 19 just left of it and 150
        // beyond it.
        metafile.renderAnisotropically(image.createGraphics(), new Rectangle(0, 0, 200, 200));
        assertEquals(RED, image.getRGB(60, 60));
        assertEquals(WHITE, image.getRGB(19, 60));
        assertEquals(WHITE, image.getRGB(150, 150));

        // keeping the aspect ratio centres the frame: 2x scale, 100 px in from the left
        image = white(400, 200);
        // render keeps the aspect ratio. The scale is min(400 / 100, 200 / 100) = 2, so the scaled
        // frame is 200 wide, centred with (400 - 200) / 2 = 100 px on the left. The square then
        // sits at about 120..198, so x 160 is inside and x 60 falls in the unused margin.
        metafile.render(image.createGraphics(), new Rectangle(0, 0, 400, 200));
        assertEquals(RED, image.getRGB(160, 60));
        assertEquals(WHITE, image.getRGB(60, 60));
    }

    @Test
    void wmfRendersThroughItsWindow() throws Exception
    {
        // window 200 x 200, a green brush, a rectangle from 50,50 to 150,150
        byte[] wmf = MetafileBytes.wmf(null).wmr(0x20B, 0, 0).wmr(0x20C, 200, 200).wmr(0x2FC, 0, 0xFF00, 0, 0)
                .wmr(0x12D, 0).wmr(0x41B, 150, 150, 50, 50).wmr(0).toByteArray();
        Metafile metafile = new Metafile(wmf);
        assertTrue(metafile.isWMF() && metafile.canBeRendered());
        assertEquals(new Rectangle(0, 0, 200, 200), metafile.getFrame());

        BufferedImage image = white(100, 100);
        // The 200 x 200 window maps onto 100 x 100 pixels at half scale, so the rectangle 50..150
        // covers about 25..75. That puts (50, 50) inside and (20, 20) and (80, 50) outside.
        metafile.render(image.createGraphics(), new Rectangle(0, 0, 100, 100));
        assertEquals(GREEN, image.getRGB(50, 50));
        assertEquals(WHITE, image.getRGB(20, 20));
        assertEquals(WHITE, image.getRGB(80, 50));
    }

    @Test
    void readersPickTheTypeAndStopWhereTheRecordsEnd() throws Exception
    {
        // One rectangle comes before the end record and one after it; the trailing one makes the
        // record count show that reading stops at the end record.
        byte[] placeable = MetafileBytes.wmf(new int[] {0, 0, 720, 360}).wmr(0x41B, 10, 10, 0, 0).wmr(0)
                .wmr(0x41B, 20, 20, 0, 0).toByteArray();
        assertEquals(Metafile.isEMF, Metafile.deduceMetafileType(redSquareEmf()));
        assertEquals(Metafile.isWMF, Metafile.deduceMetafileType(placeable));
        // Forty zero bytes match neither header, and the result is 0 rather than either type
        // constant.
        assertEquals(0, Metafile.deduceMetafileType(new byte[40]));

        // the placeable header gives frame and resolution; nothing after META_EOF is read
        Metafile wmf = new Metafile(placeable);
        assertEquals(new Rectangle(0, 0, 720, 360), wmf.getFrame());
        assertEquals(new Dimension(1440, 1440), wmf.getResolution());
        assertEquals(4, wmf.getNRecords());

        // an EMF record code without a class (69) ends the list and marks the metafile
        byte[] emf = MetafileBytes.emf(10, 10).emr(69).emr(43, 0, 0, 5, 5).emr(14, 0, 0, 20).toByteArray();
        // This constructor takes the type from the caller instead of deducing it from the bytes.
        Metafile stopped = new Metafile(new DataInputStream(new ByteArrayInputStream(emf)), Metafile.isEMF);
        // The count of 1 shows reading stopped at code 69 without reaching the rectangle or the
        // closing record.
        assertEquals(1, stopped.getNRecords());
        assertFalse(stopped.canBeRendered());

        // TEXTOUT: the odd-length string is padded before the position (y, x)
        byte[] textOut = new MetafileBytes().wmr(0x521, 3, 'a' | 'b' << 8, 'c', 40, 30).toByteArray();
        // After the count 3 come the characters packed two per 16-bit word, low byte first ('a'
        // then 'b'), then 'c' alone in a padded word. y = 40 and x = 30 follow, so the expected
        // point is (30, 40).
        Meta_TextOut text = (Meta_TextOut) WMFRecord.newWMFRecord(new DataInputStream(new ByteArrayInputStream(textOut)), wmf);
        assertEquals("abc", text.text);
        assertEquals(new Point(30, 40), text.location);
    }

    @Test
    void stretchDibKeepsItsRasterOperation() throws Exception
    {
        // META_STRETCHDIB: raster op (32 bits), colour usage, source and destination (h, w, y, x), a 1 x 1 DIB
        Metafile wmf = new Metafile(MetafileBytes.wmf(null).wmr(0).toByteArray());
        // A 40-byte header for a 1 x 1, 24-bit picture plus one 4-byte pixel word, 44 bytes in
        // all; the pixel is green, as the inverted blit in the last test confirms by expecting
        // magenta.
        byte[] dib = new MetafileBytes().i32(40, 1, 1).i16(1, 24).i32(0, 4, 0, 0, 0, 0).i32(0x00FF00).toByteArray();
        // The size field counts 16-bit words: 3 for size and function, 11 for the 32-bit raster op
        // and nine 16-bit values, and 44 / 2 = 22 for the DIB, 36 in all. The nine values read as
        // usage 0, source 1 x 1 at 0,0 and destination 10 x 10 at 0,0.
        byte[] record = new MetafileBytes().i32(3 + 11 + dib.length / 2).i16(0xF43).i32(0x00660046).i16(0, 1, 1, 0, 0, 10, 10, 0, 0)
                .toByteArray();
        // The DIB is appended after the fixed part of the record.
        byte[] bytes = Arrays.copyOf(record, record.length + dib.length);
        System.arraycopy(dib, 0, bytes, record.length, dib.length);
        Meta_Blit blit = (Meta_Blit) WMFRecord.newWMFRecord(new DataInputStream(new ByteArrayInputStream(bytes)), wmf);
        assertEquals(0x00660046, blit.rasterOp);
        assertEquals(new Rectangle(0, 0, 10, 10), blit.destinationRect);
        // Reading this record marks the metafile passed to newWMFRecord as not renderable.
        assertFalse(wmf.canBeRendered());
    }

    @Test
    void replaceWindowRecordsPatchesTheWindow() throws Exception
    {
        byte[] wmf = MetafileBytes.wmf(null).wmr(0x20B, 0, 0).wmr(0x20C, 200, 200).wmr(0).toByteArray();
        // The frame read back follows the first rectangle's size; the second rectangle's x 5 and y
        // 7 are checked byte by byte below.
        byte[] patched = Metafile.ReplaceWindowRecords(wmf, new Rectangle(0, 0, 300, 150), new Rectangle(5, 7, 0, 0));
        assertEquals(new Rectangle(0, 0, 300, 150), new Metafile(patched).getFrame());
        // Bytes 24..27 hold y then x as little-endian 16-bit values, 7 then 5, the reverse of the
        // Rectangle's x, y order.
        assertArrayEquals(new byte[] {7, 0, 5, 0}, Arrays.copyOfRange(patched, 24, 28));
        // An EMF input is not patched, and null comes back instead of a byte array.
        assertNull(Metafile.ReplaceWindowRecords(redSquareEmf(), new Rectangle(), new Rectangle()));
    }

    /** A context over a white 100 x 100 image whose device space is the image. */
    private static DeviceContext context(BufferedImage image)
    {
        // The same 100 x 100 rectangle serves as both bounds and the extent, so before any mapping
        // mode is set one drawing unit is one pixel and the pixel checks read drawing coordinates
        // directly.
        return new DeviceContext(image.createGraphics(), 2, new Rectangle(0, 0, 100, 100), new Extent(100, 100),
                new Rectangle(0, 0, 100, 100), false);
    }

    @Test
    void stateIsSavedAndRestoredAndObjectSlotsAreReused()
    {
        BufferedImage image = white(100, 100);
        DeviceContext dc = context(image);
        dc.createBrush(-1, 0, Color.red, 0);       // slot 0
        dc.createBrush(-1, 0, Color.green, 0);     // slot 1
        dc.deleteObject(0);
        // Deleting slot 0 freed it, so this brush takes 0 again while slot 1 still holds green.
        dc.createBrush(-1, 0, Color.blue, 0);      // the freed slot 0
        dc.selectObject(true, 8);                  // null pen
        dc.selectObject(false, 0);
        dc.saveGDIState();                         // state 1: blue
        dc.selectObject(false, 1);
        dc.saveGDIState();                         // state 2: green
        dc.selectObject(true, 4);                  // black
        // A negative argument is relative: -1 restores the most recently saved state, green, so
        // the stock object selected after the save is dropped and the first square comes out
        // green.
        dc.restoreGDIState(-1);
        dc.fillRectangle(new Rectangle(0, 0, 10, 10));
        // A positive argument names a saved state: 1 goes back to blue and leaves nothing saved,
        // which is why the next restore changes nothing.
        dc.restoreGDIState(1);
        dc.fillRectangle(new Rectangle(20, 0, 10, 10));
        dc.restoreGDIState(1);                     // nothing saved any more: no change
        dc.fillRectangle(new Rectangle(40, 0, 10, 10));
        assertEquals(GREEN, image.getRGB(5, 5));
        assertEquals(BLUE, image.getRGB(25, 5));
        assertEquals(BLUE, image.getRGB(45, 5));
    }

    @Test
    void mappingModesAndWorldTransformPlaceTheDrawing()
    {
        BufferedImage image = white(100, 100);
        DeviceContext dc = context(image);
        dc.selectObject(true, 8);
        dc.selectObject(true, 4);
        // HIMETRIC at 100 dpi: 1 mm is about 3.9 px and y points up
        dc.setMappingMode(DeviceContext.MM_HIMETRIC);
        // HIMETRIC counts 0.01 mm, so 1000 units are 10 mm, about 39 px at 100 dpi. With y
        // pointing up, the rectangle from y -1000 to 0 lands at the top and covers about 0..39 px
        // on each axis, so (20, 20) is black and (45, 20) white.
        dc.fillRectangle(new Rectangle(0, -1000, 1000, 1000));
        assertEquals(0xFF000000, image.getRGB(20, 20));
        assertEquals(WHITE, image.getRGB(45, 20));
        // ANISOTROPIC: window 10 x 10 onto viewport 100 x 50, moved by the world transform
        dc.setMappingMode(DeviceContext.MM_ANISOTROPIC);
        dc.setWindowExtent(new Extent(10, 10));
        dc.setViewportExtent(new Extent(100, 50));
        // The translation (5, 10) applies in logical units before the window mapping. x scales by
        // 100 / 10 = 10 and y by 50 / 10 = 5, so the 4 x 2 rectangle moves to 5..9 by 10..12 and
        // lands at 50..90 by 50..60 px.
        dc.modifyWorldTransform(AffineTransform.getTranslateInstance(5, 10), 4);
        dc.selectObject(true, 2);
        dc.fillRectangle(new Rectangle(0, 0, 4, 2));
        // Stock object 2 paints Color.gray; x 45 lies left of the shifted rectangle's 50 px edge.
        assertEquals(Color.gray.getRGB(), image.getRGB(85, 55));
        assertEquals(WHITE, image.getRGB(45, 55));
    }

    @Test
    void clipPathsArcsAndBlitsFollowTheirModes() throws Exception
    {
        BufferedImage image = white(100, 100);
        DeviceContext dc = context(image);
        dc.selectObject(true, 8);
        dc.selectObject(true, 4);
        // clip to 0..50 less 10..20, then fill everything
        dc.intersectClipShape(new Rectangle(0, 0, 50, 50));
        // Subtracting after intersecting leaves an L-shaped area: (5, 5) lies in it, (15, 15) in
        // the removed hole and (60, 60) outside the first rectangle.
        dc.subtractClipShape(new Rectangle(10, 10, 10, 10));
        dc.fillRectangle(new Rectangle(0, 0, 100, 100));
        assertEquals(0xFF000000, image.getRGB(5, 5));
        assertEquals(WHITE, image.getRGB(15, 15));
        assertEquals(WHITE, image.getRGB(60, 60));
        // Clearing the clip lets the later drawings in this test reach the whole image.
        dc.setClipShape(null);

        // a path bracket collects the outline; filling it paints the polygon
        dc.selectObject(true, 0);
        dc.beginPath();
        dc.drawPolygon(new Polygon(new int[] {60, 90, 90, 60}, new int[] {60, 60, 90, 90}, 4), true, false);
        dc.endPath();
        // With stock object 0 selected the filled path leaves (75, 75) white; discardPath drops
        // the outline so the next bracket starts empty.
        dc.fillCurPath();
        dc.discardPath();
        assertEquals(WHITE, image.getRGB(75, 75));
        dc.selectObject(true, 4);
        dc.beginPath();
        dc.drawPolygon(new Polygon(new int[] {60, 90, 90, 60}, new int[] {60, 60, 90, 90}, 4), true, false);
        dc.endPath();
        dc.fillCurPath();
        assertEquals(0xFF000000, image.getRGB(75, 75));

        // a pie from 0 to 90 degrees: counter-clockwise it is the top right quarter
        image = white(100, 100);
        // A fresh image and context, so the pie checks start from white with no clip, path or arc
        // direction carried over.
        dc = context(image);
        dc.selectObject(true, 8);
        dc.selectObject(true, 4);
        // Angles count from the positive x axis. Counter-clockwise on screen, the sweep from 0 to
        // 90 covers the upper right quarter, so (70, 30) is black and (30, 70) stays white.
        dc.fillPie(new Rectangle(0, 0, 100, 100), 0, 90, true);
        assertEquals(0xFF000000, image.getRGB(70, 30));
        assertEquals(WHITE, image.getRGB(30, 70));
        dc.setArcDirection(DeviceContext.AD_CLOCKWISE);
        // Clockwise, the sweep from 0 to 90 runs the long way, 270 degrees through the lower
        // right, lower left and upper left quarters, so (30, 70) turns black.
        dc.fillPie(new Rectangle(0, 0, 100, 100), 0, 90, true);
        assertEquals(0xFF000000, image.getRGB(30, 70));

        // blits without a bitmap work on the destination; NOTSRCCOPY inverts the bitmap
        dc.drawBitmap(null, null, null, null, new Rectangle(0, 0, 10, 10), false, false, DeviceContext.DSTINVERT);
        // (5, 5) is about 64 px from the centre (50, 50), outside both pies of radius 50, so it
        // was white until DSTINVERT turned it black.
        assertEquals(0xFF000000, image.getRGB(5, 5));
        dc.drawBitmap(null, null, null, null, new Rectangle(0, 0, 10, 10), false, false, DeviceContext.WHITENESS);
        assertEquals(WHITE, image.getRGB(5, 5));
        byte[] dib = new MetafileBytes().i32(40, 1, 1).i16(1, 24).i32(0, 4, 0, 0, 0, 0).i32(0x00FF00).toByteArray();
        DeviceIndependentBitmap bitmap = new DeviceIndependentBitmap(dib);
        // NOTSRCCOPY inverts the green pixel 0xFF00FF00 to 0xFFFF00FF, the magenta expected at
        // (25, 5).
        DeviceContext.convertBitmapAlpha(bitmap, DeviceContext.NOTSRCCOPY);
        dc.drawBitmap(bitmap, null, null, null, new Rectangle(20, 0, 10, 10), false, false, DeviceContext.NOTSRCCOPY);
        assertEquals(0xFFFF00FF, image.getRGB(25, 5));
    }
}
