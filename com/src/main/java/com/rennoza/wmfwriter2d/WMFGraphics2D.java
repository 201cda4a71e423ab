/*
 * Implements the Java2D Graphics2D drawing interface by translating every call into output on a
 * WMFGraphics object. The class keeps its own user-to-device transform, a clip already mapped into
 * device space, a stroke and a paint. Shapes are transformed to device space, intersected with the
 * clip, flattened into integer polygons, and handed to wmfGraphics as filled poly-polygons or
 * native polylines. Images and non-Color paints are rasterized into ARGB BufferedImages and
 * emitted as images. A 1x1 scratch image's Graphics2D holds rendering hints and composite, and
 * answers hit tests and font render contexts, so those queries reflect standard Java2D behaviour.
 */
package com.rennoza.wmfwriter2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class WMFGraphics2D extends Graphics2D {
    /**
     * Receives all output; its own clip is reset to null before each emit because clipping is done
     * here against clipShape.
     */
    WMFGraphics wmfGraphics;
    /**
     * Only a holder: its Graphics2D keeps hints, composite and device configuration, and answers
     * hit and font-context queries.
     */
    BufferedImage scratchImage;
    Graphics2D scratchGraphics;
    /**
     * User-to-device transform, changed in place by translate, rotate, scale, shear and transform;
     * setTransform stores a clone and getTransform hands out a clone, so callers never share it.
     */
    AffineTransform transform;
    /**
     * Clip in device space, fixed at setClip time, so a later transform change does not move it;
     * null means no clip.
     */
    Shape clipShape;
    Stroke stroke;
    /**
     * Current paint; color below only follows it when the paint is a Color, so a gradient leaves
     * color at the last solid colour.
     */
    Paint paint;
    Color color;
    boolean nativeText = true;
    boolean nativeStrokes = true;
    boolean useLineWidth = true;
    /**
     * Tolerance passed to getPathIterator when curves are flattened into polygons; a smaller value
     * yields more polygon points.
     */
    double flatness = 0.1;
    public WMFGraphics2D(WMF wmf,int wid,int hgt){
        this(wmf,wid,hgt,Color.black,Color.white);
    }

    /**
     * Null colours fall back to black foreground and white background; the initial stroke is
     * whatever the scratch Graphics2D reports as its default.
     */
    public WMFGraphics2D(WMF wmf,int wid,int hgt,Color fgcolor,Color bgcolor){
        if (fgcolor == null)
            fgcolor = Color.black;
        if (bgcolor == null)
            bgcolor = Color.white;
        wmfGraphics = new WMFGraphics(wmf,wid,hgt,fgcolor,bgcolor);
        scratchImage = new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB);
        scratchGraphics = (Graphics2D) scratchImage.getGraphics();
        transform = new AffineTransform();

        stroke = scratchGraphics.getStroke();
        paint = fgcolor;
        color = fgcolor;
        clipShape = null;
    }

    /**
     * Copy used by create(): the transform is cloned so translate or rotate on the copy leaves the
     * source unchanged, while stroke, paint, color and clipShape are taken over as the same
     * references.
     */
    WMFGraphics2D(WMFGraphics2D g2d){
        wmfGraphics = (WMFGraphics)g2d.wmfGraphics.create();
        transform = (AffineTransform) g2d.transform.clone();
        stroke = g2d.stroke;
        paint = g2d.paint;
        color = g2d.color;
        clipShape = g2d.clipShape;
        scratchImage = new BufferedImage(g2d.scratchImage.getWidth(),g2d.scratchImage.getHeight(),BufferedImage.TYPE_INT_ARGB);
        flatness = g2d.flatness;
        nativeText = g2d.nativeText;
        nativeStrokes = g2d.nativeStrokes;
        useLineWidth = g2d.useLineWidth;
        scratchGraphics = (Graphics2D) g2d.scratchImage.getGraphics();
    }

    public void setNativeText(boolean b){
        nativeText = b;
    }
    public boolean isNativeText(){
        return nativeText;
    }

    public void setNativeStrokes(boolean b){
        nativeStrokes = b;
    }
    public boolean isNativeStrokes(){
        return nativeStrokes;
    }

    public void setUseLineWidth(boolean b){
        useLineWidth = b;
    }
    public boolean isUseLineWidth(){
        return useLineWidth;
    }


    public void setFlatness(double f){
        flatness = f;
    }
    public double getFlatness(){
        return flatness;
    }

    public RenderingHints getRenderingHints(){
        return scratchGraphics.getRenderingHints();
    }

    /**
     * Each call returns an independent graphics state over a copy produced by
     * wmfGraphics.create().
     */
    public Graphics create(){
        return new WMFGraphics2D(this);
    }

    public Font getFont() {
        return wmfGraphics.getFont();
    }

    public void fillRoundRect(int x,int y,int w,int h,int aw,int ah){
        fill(new RoundRectangle2D.Float(x,y,w,h,aw,ah));
    }

    /**
     * Narrows the current clip. With no clip set, the shape becomes the clip as is. Otherwise the
     * intersection is built in user space from getClip and mapped back by setClip; e.g. clip
     * (0,0,100,100) then clip(50,50,100,100) leaves (50,50,50,50). A null shape with an existing
     * clip keeps the existing clip.
     */
    public void clip(Shape rect){
        if (clipShape != null) { // only clipping allowed is to make new rect smaller
            Area a1 = new Area(getClip());
            if (rect != null)
                a1.intersect(new Area(rect));
            rect = a1;
        }
        setClip(rect);
    }

    public void setPaintMode(){
        wmfGraphics.setPaintMode();
    }

    /**
     * The scratch Graphics2D is synchronized with this object's transform, stroke and clip before
     * delegating, so the answer matches what would be drawn.
     */
    public boolean hit(Rectangle rect,Shape s,boolean onStroke) {
        scratchGraphics.setTransform(transform);
        scratchGraphics.setStroke(getStroke());
        scratchGraphics.setClip(getClip());
        return scratchGraphics.hit(rect,s,onStroke);
    }

    public boolean drawImage(Image im,int x,int y,int w,int h,Color bg,ImageObserver o){
        Rectangle bounds = new Rectangle(x,y,w,h);
        // Device-space bounding box of the destination; clipImage may shrink this same Rectangle
        // to the clip, and the image is then emitted at the shrunk position.
        Rectangle outbounds = transform.createTransformedShape(bounds).getBounds();
        Image clpImg = clipImage(im,bounds,outbounds,o,bg);
        wmfGraphics.setClip(null);
        wmfGraphics.drawImage(clpImg,outbounds.x,outbounds.y,outbounds.width,outbounds.height,o);
        return true;
    }

    /**
     * Pushing the transform first makes the returned context carry the current scaling, which text
     * layout and glyph outlines depend on.
     */
    public FontRenderContext getFontRenderContext(){
        scratchGraphics.setTransform(transform);
        return scratchGraphics.getFontRenderContext();
    }

    public GraphicsConfiguration getDeviceConfiguration(){
        return scratchGraphics.getDeviceConfiguration();
    }

    public Color getColor(){
        return color;
    }

    public Composite getComposite(){
        return scratchGraphics.getComposite();
    }

    public Paint getPaint(){
        return paint;
    }

    public void drawRenderedImage(RenderedImage pimg, AffineTransform xform){
        // Copies the rendered image's raster into a BufferedImage so it can go through the
        // AffineTransform drawImage path.
        BufferedImage img = new BufferedImage(pimg.getColorModel(),pimg.getData().createCompatibleWritableRaster(),
            false,null);
        img.setData(pimg.getData());
        drawImage(img,xform,null);
    }

    public void setClip(Shape clip){
        // Stored already transformed to device space; a null clip maps to null and clears
        // clipping.
        clipShape = transform.createTransformedShape(clip);
    }

    public void setTransform(AffineTransform Tx){
        transform = (AffineTransform) Tx.clone();
    }

    public void drawRoundRect(int x,int y,int w,int h,int aw,int ah){
        draw(new RoundRectangle2D.Float(x,y,w,h,aw,ah));
    }

    public void drawArc(int x,int y,int w,int h,int a1,int a2){
        draw(new Arc2D.Float(x,y,w,h,a1,a2,Arc2D.OPEN));
    }

    public void setBackground(Color background){
        wmfGraphics.background = background;
    }


    public void fillArc(int x,int y,int w,int h,int a1,int a2){
        fill(new Arc2D.Float(x,y,w,h,a1,a2,Arc2D.PIE));
    }

    public Stroke getStroke(){
        return stroke;
    }

    public void fillPolygon(int[] xs,int[] ys,int n){
        fill(new Polygon(xs,ys,n));
    }

    public void setRenderingHint(RenderingHints.Key k,Object v){
        scratchGraphics.setRenderingHint(k,v);
    }

    public void clipRect(int x,int y, int w,int h){
        clip(new Rectangle(x,y,w,h));
    }

    public boolean drawImage(Image img,int dx1,int dy1, int dx2,int dy2, int sx1,int sy1, int sx2,int sy2, Color bg, ImageObserver o){
        int coord[] = new int[]{ dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2 };
        // A line between the two destination corners gives a normalized rectangle even when dx2 <
        // dx1 or dy2 < dy1.
        Rectangle bounds = new Line2D.Float(dx1,dy1,dx2,dy2).getBounds();
        Rectangle outbounds = transform.createTransformedShape(bounds).getBounds();
        // Unlike the plain drawImage path, the buffer here spans the whole device bounds; the clip
        // only masks pixels inside it.
        Image clpImg = drawImageSubset(img,coord,outbounds,o,bg);
        wmfGraphics.setClip(null);
        wmfGraphics.drawImage(clpImg,outbounds.x,outbounds.y,outbounds.width,outbounds.height,o);
        return true;
    }

    public void drawOval(int x,int y,int w, int h){
        draw(new Ellipse2D.Float(x,y,w,h));
    }

    public void setFont(Font font){
        wmfGraphics.setFont(font);
    }

    /**
     * A null paint is ignored and leaves the previous paint in place.
     */
    public void setPaint(Paint paint){
        if (paint != null){
            this.paint = paint;
            if (paint instanceof Color)
                color = (Color) paint;
        }
    }

    public void copyArea(int x,int y,int w,int h,int dx,int dy){
        scratchGraphics.copyArea(x,y,w,h,dx,dy);
    }

    public void setStroke(Stroke stroke){
        this.stroke = stroke;
    }

    public void drawPolygon(int xs[],int ys[],int n){
        draw(new Polygon(xs,ys,n));
    }

    public void drawString(AttributedCharacterIterator iterator,int x,int y){
        drawString(iterator,(float) x,(float) y);
    }

    /**
     * Built as an open path with no close, so the last point is not joined back to the first; n of
     * 0 or less draws nothing.
     */
    public void drawPolyline(int xs[],int ys[],int n){
        if (n > 0) {
            GeneralPath gp = new GeneralPath();
            gp.moveTo(xs[0],ys[0]);
            for(int i=1; i < n; i++)
                gp.lineTo(xs[i],ys[i]);
            draw(gp);
        }
    }

    public void drawString(String s,int x,int y){
        drawString(s,(float) x,(float) y);
    }

    public void drawLine(int x1,int y1, int x2, int y2) {
        draw(new GeneralPath(new Line2D.Float(x1,y1,x2,y2)));
    }

    public void drawRect(int x,int y,int w,int h){
        draw(new Rectangle(x,y,w,h));
    }

    public void dispose() {
        wmfGraphics.dispose();
        scratchGraphics.dispose();
        scratchImage.flush();
    }

    public void setClip(int x,int y,int w,int h){
        setClip(new Rectangle(x,y,w,h));
    }


    public void drawRenderableImage(RenderableImage img, AffineTransform xform){
        drawRenderedImage(img.createDefaultRendering(),xform);
    }

    public boolean drawImage(Image img,int x, int y,Color bg,ImageObserver io){
        return drawImage(img,x,y,img.getWidth(io),img.getHeight(io),bg,io);
    }

    public void rotate(double theta,double x,double y){
        transform.rotate(theta,x,y);
    }

    public void transform(AffineTransform transform1){
        transform.concatenate(transform1);
    }

    /**
     * Temporarily switches the paint to the background colour, fills, then puts the saved paint
     * back with setPaint.
     */
    public void clearRect(int x,int y,int w,int h){
        Paint p = paint;
        setColor(getBackground());
        fillRect(x,y,w,h);
        setPaint(p);
    }

    public void setColor(Color color){
        setPaint(color);
    }

    public Object getRenderingHint(RenderingHints.Key key){
        return scratchGraphics.getRenderingHint(key);
    }

    public boolean drawImage(Image img,int x,int y,int w,int h,ImageObserver io){
        return drawImage(img,x,y,w,h,null,io);
    }

    public void setRenderingHints(Map attrmap){
        scratchGraphics.setRenderingHints(attrmap);
    }

    public void translate(int x,int y){
        transform.translate(x,y);
    }

    public void setXORMode(Color color){
        wmfGraphics.setXORMode(color);
    }

    /**
     * Bounds are reported in user space by mapping the device clip back through the current
     * transform.
     */
    public Rectangle getClipBounds(){
        return clipShape != null ? getClip().getBounds() : null;
    }

    public void drawString(AttributedCharacterIterator iterator,float x,float y){
        // Attributed text is always filled as outlines; the paint is set to the current colour for
        // the fill and restored afterwards, so the text is filled with that colour even when the
        // paint is a gradient.
        TextLayout tl = new TextLayout(iterator,getFontRenderContext());
        Paint p = getPaint();
        setColor(getColor());
        fill(tl.getOutline(AffineTransform.getTranslateInstance(x,y)));
        setPaint(p);
    }

    public void addRenderingHints(Map hints){
        scratchGraphics.addRenderingHints(hints);
    }

    public Color getBackground(){
        return wmfGraphics.background;
    }

    public void translate(double x,double y){
        transform.translate(x,y);
    }

    public void fill(Shape shape){
        fillShape( shape, false );
    }

    // the stroking flag is not used; the shape is always clipped
    void fillShape(Shape shape,boolean stroking){
        wmfGraphics.setClip(null);
        // The shape goes to device space first, so clipping and flattening below work in the same
        // space as clipShape.
        Area area = new Area(transform.createTransformedShape(shape));
        if (clipShape != null)
            area.intersect(new Area(clipShape));
        // Non-Color paints are rasterized: the paint context fills the area's bounding box, that
        // image is drawn into an ARGB buffer clipped to the area, and the buffer is emitted as an
        // image. An empty box returns early because a zero-sized buffer cannot be created.
        if (! (getPaint() instanceof Color)) {
            Rectangle bounds = area.getBounds();
            if (bounds.width == 0 || bounds.height == 0)
                return;
            PaintContext pc = paint.createContext(scratchImage.getColorModel(),bounds,shape.getBounds(),transform,getRenderingHints());
            Raster ras = pc.getRaster(bounds.x,bounds.y,bounds.width,bounds.height);
            BufferedImage bufimg = new BufferedImage(pc.getColorModel(),ras.createCompatibleWritableRaster(),false,null);
            bufimg.setData(ras);
            BufferedImage buffimg = new BufferedImage(bounds.width,bounds.height,BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = (Graphics2D) buffimg.getGraphics();
            g.addRenderingHints(getRenderingHints());
            // The buffer's origin is the bounding box's top-left, so device coordinates are
            // shifted by -bounds before the area clip is applied.
            g.setTransform(AffineTransform.getTranslateInstance(-bounds.x,-bounds.y));
            g.setClip(area);
            g.drawImage(bufimg,bounds.x,bounds.y,null);
            wmfGraphics.drawImage(buffimg,bounds.x,bounds.y,bounds.width,bounds.height,null);
            return;
        }
        // Identity transform because the area is already in device space; a flattening iterator
        // produces only MOVETO, LINETO and CLOSE segments.
        PathIterator pi = area.getPathIterator(new AffineTransform(),flatness);
        // poly fill mode: 1 for even-odd, 2 for non-zero winding
        if (pi.getWindingRule() == PathIterator.WIND_EVEN_ODD) {
            wmfGraphics.recordWriter.setPolyFillMode(1);
        } else {
            wmfGraphics.recordWriter.setPolyFillMode(2);
        }
        // The pen style in use is saved and replaced by 5 for the fill; it is restored at the end.
        int fill = wmfGraphics.getPenStyle();
        wmfGraphics.setPenStyle(5);

        wmfGraphics.setColor(getColor());
        float d[] = new float[6];
        Vector v = new Vector();
        Polygon curpoly = null;
        while(!pi.isDone()){
            switch (pi.currentSegment(d)){
                case PathIterator.SEG_MOVETO:
                    // do poly stuff
                    if (curpoly != null){
                        v.add(curpoly);
                    }
                    // setup for new poly
                    curpoly = new Polygon();
                    // Rounds by adding 0.5 then truncating toward zero: 2.5 becomes 3, but -2.6
                    // becomes -2.
                    curpoly.addPoint((int) (d[0]+0.5),(int) (d[1]+0.5));
                    break;
                case PathIterator.SEG_LINETO:
                    if (curpoly != null){
                        curpoly.addPoint((int) (d[0]+0.5),(int) (d[1]+0.5));
                    }
                    break;
                case PathIterator.SEG_QUADTO:
                    if (curpoly != null){
                        curpoly.addPoint((int) (d[4]+0.5),(int) (d[5]+0.5));
                    }
                    break;
                case PathIterator.SEG_CUBICTO:
                    if (curpoly != null){
                        curpoly.addPoint((int) (d[2]+0.5),(int) (d[3]+0.5));
                    }
                    break;
                // The start point is not repeated here because polygon fills close themselves.
                case PathIterator.SEG_CLOSE:
                    if (curpoly != null){
                        v.add(curpoly);
                        curpoly = null;
                    }
                    break;
            }
            pi.next();
        }
        // A subpath ending without a close is still kept as a polygon.
        if (curpoly != null){
            v.add(curpoly);
        }
        Polygon npolys[] = new Polygon[v.size()];
        int i = 0;
        for(Iterator vi = v.iterator();vi.hasNext();){
            npolys[i++] = (Polygon) vi.next();
        }
        // arcs are filled polygon by polygon, everything else as one poly-polygon
        int n = 0;
        if (shape instanceof Arc2D)
            n = 1;
        if (n == 0)
            wmfGraphics.fillPolyPolygon(npolys);
        else {
            for(int k = 0 ; k < npolys.length; k++) {
                wmfGraphics.fillPolygon(npolys[k]);
            }
        }
        wmfGraphics.setPenStyle(fill);
    }

    public Shape getClip(){
        try {
            // A non-invertible transform, such as a zero scale, throws and yields null, which
            // callers treat as no clip.
            return transform.createInverse().createTransformedShape(clipShape);
        }
        catch(Exception e){
            return null;
        }
    }

    public boolean drawImage(Image img,int x,int y,ImageObserver io){
        return drawImage(img,x,y,img.getWidth(io),img.getHeight(io),io);
    }

    public void drawGlyphVector(GlyphVector gv,float x, float y){
        fill(gv.getOutline(x,y));
    }

    public void setComposite(Composite composite){
        scratchGraphics.setComposite(composite);
    }

    public void scale(double x,double y){
        transform.scale(x,y);
    }

    public void fillOval(int x,int y,int w,int h){
        fill(new Ellipse2D.Float(x,y,w,h));
    }

    public void fillRect(int x,int y,int w,int h){
        fill(new Rectangle(x,y,w,h));
    }

    public FontMetrics getFontMetrics(Font font){
        return wmfGraphics.getFontMetrics(font);
    }

    /**
     * The image's transform is concatenated only for this draw; the saved clone is put back
     * afterwards.
     */
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver io){
        AffineTransform save = (AffineTransform) transform.clone();
        transform.concatenate(xform);
        drawImage(img,0,0,io);
        transform = save;
        return true;
    }

    public void rotate(double theta){
        transform.rotate(theta);
    }

    /**
     * Native polylines are used only with nativeStrokes on, a Color paint and an undashed
     * BasicStroke; the line width is truncated to int, e.g. 1.7 becomes 1. In all other cases, or
     * when the shape is not fully inside the clip, the stroke's outline is filled through
     * fillShape.
     */
    public void draw(Shape s){
        boolean sa = true;
        if (nativeStrokes &&
            getPaint() instanceof Color &&
            stroke instanceof BasicStroke &&
            (((BasicStroke) stroke).getDashArray() == null ||
            ((BasicStroke) stroke).getDashArray().length == 0)){
            float lw =  ((BasicStroke) stroke).getLineWidth();
            sa = strokeShapeAsPolylines(s, (int) lw );
        }
        if (sa)
            fillShape( stroke.createStrokedShape( s ) , true );
    }

    // draws the shape as native polylines; returns true when the shape lies
    // outside the clip and has to be filled as a stroked outline instead
    boolean strokeShapeAsPolylines( Shape s, int lineWidth ){
        // The check uses the device bounding box, so a shape touching the clip edge is refused
        // even where its actual outline would fit.
        Shape shape = transform.createTransformedShape(s);
        if (clipShape != null && !new Area(clipShape).contains(shape.getBounds()))
            return true;
        boolean fill = false;
        PathIterator pi = shape.getPathIterator(new AffineTransform(),flatness);
        float d[] = new float[6];
        Vector v = new Vector();
        Polygon curpoly = null;
        float start[] = new float[6];
        while(!pi.isDone()){
            switch (pi.currentSegment(d)){
                case PathIterator.SEG_MOVETO:
                    // do poly stuff
                    if (curpoly != null){
                        v.add(curpoly);
                    }
                    // setup for new poly
                    curpoly = new Polygon();
                    curpoly.addPoint((int) (d[0]+0.5),(int) (d[1]+0.5));
                    // The subpath's start is kept so a close can draw the final segment back to
                    // it.
                    System.arraycopy(d, 0, start, 0 , d.length);
                    break;
                case PathIterator.SEG_LINETO:
                    if (curpoly != null){
                        curpoly.addPoint((int) (d[0]+0.5),(int) (d[1]+0.5));
                    }
                    break;
                case PathIterator.SEG_QUADTO:
                    if (curpoly != null){
                        curpoly.addPoint((int) (d[4]+0.5),(int) (d[5]+0.5));
                    }
                    break;
                case PathIterator.SEG_CUBICTO:
                    if (curpoly != null){
                        curpoly.addPoint((int) (d[2]+0.5),(int) (d[3]+0.5));
                    }
                    break;
                case PathIterator.SEG_CLOSE:
                    if (curpoly != null){
                        // Unlike fillShape, the start point is appended so the polyline visibly
                        // closes; it is truncated rather than rounded.
                        curpoly.addPoint((int) start[0],(int) start[1]);
                        v.add(curpoly);
                        curpoly = null;
                    }
                    break;
            }
            pi.next();
        }
        if (curpoly != null){
            v.add(curpoly);
        }
        Polygon npolys[] = new Polygon[v.size()];
        int i = 0;
        for(Iterator vi = v.iterator();vi.hasNext();){
            npolys[i++] = (Polygon) vi.next();
        }
        // Pen style and draw mode are saved and restored after drawing, so later fills see the
        // same settings as before.
        int penStyle = wmfGraphics.getPenStyle();
        int rop2 = wmfGraphics.getDrawMode();
        wmfGraphics.setClip(null);
        wmfGraphics.setColor(getColor());
        wmfGraphics.setPenStyle(0);
        // The width is the stroke's user-space width; the transform's scale is not applied to it,
        // and with useLineWidth off a width of 0 is sent instead.
        if (useLineWidth)
            wmfGraphics.setPenWidth(lineWidth);
        else
            wmfGraphics.setPenWidth(0);
        wmfGraphics.resetDrawMode();
        for(int j = 0 ; j < npolys.length; j++){
            wmfGraphics.drawPolyline(npolys[j].xpoints,npolys[j].ypoints,npolys[j].npoints);
        }
        wmfGraphics.setDrawMode(rop2);
        wmfGraphics.setPenStyle(penStyle);
        return fill;
    }

    /**
     * Native text is attempted only with nativeText on, a Color paint, and no clip or glyph bounds
     * lying inside the clip after transforming. Otherwise, or when the combined transform is not a
     * uniform scale plus rotation, the text is filled as glyph outlines.
     */
    public void drawString(String s,float x, float y){
        if (isNativeText() && getPaint() instanceof Color){
            boolean simple = clipShape == null;
            if (!simple){
                Shape gvs = getFont().createGlyphVector(getFontRenderContext(),s).getOutline(x,y);
                Rectangle2D r2d = gvs.getBounds2D();
                Shape cs2 = transform.createTransformedShape(r2d);
                Rectangle2D r2d1 = cs2.getBounds2D();
                simple =  clipShape.contains(r2d1);
            }
            if (simple){
                boolean ti = transform.isIdentity() && getFont().getTransform().isIdentity();
                double nType = 1.0;
                double rot = 0.0;
                boolean native2D = true;
                // apply transform/font.getTransform, sx,sy,rotation
                if (!ti){
                    AffineTransform atr = getFont().getTransform();
                    // Font transform first, then the graphics transform; the result is accepted
                    // when shearX equals -shearY and scaleX equals scaleY, meaning a uniform scale
                    // with rotation.
                    atr.preConcatenate(transform);
                    nType = atr.getScaleX();
                    ti = atr.getShearX() == -atr.getShearY() &&
                           atr.getScaleX() == atr.getScaleY();
                    if (ti && (atr.getShearX() != 0.0 || atr.getScaleX() < 0 )){
                        // For a 90 degree rotation scaleX is 0 and shearX is -1, so nType is 1 and
                        // rot is pi/2; the escapement becomes -900. A plain scale of 2 gives nType
                        // 2, so a 12 point font becomes 24.
                        nType = Math.sqrt(atr.getScaleX() * atr.getScaleX() +
                                atr.getShearX() * atr.getShearX() );
                        rot = Math.acos(atr.getScaleX() / nType );
                        if (atr.getShearX() > 0 )
                            rot = -rot;
                    }
                }
                if (ti && native2D){
                    Color bg = WMFGraphics2D.this.getColor();
                    wmfGraphics.setColor(bg);
                    Font tf = getFont();
                    float fontSize = (float) (tf.getSize2D() * nType);
                    Font font = getFont().deriveFont(fontSize);
                    Font orgFont = getFont();
                    wmfGraphics.setFont(font);
                    // escapement is given in tenths of a degree
                    if (rot != 0)
                        wmfGraphics.setEscapement((int) (-rot*1800.0 / Math.PI ));
                    // The font's own translation is added to the user-space origin before mapping
                    // to device space; the result is truncated to int.
                    Point2D p2d = new Point2D.Double(x+getFont().getTransform().getTranslateX(),y+getFont().getTransform().getTranslateY());
                    transform.transform(p2d,p2d);
                    wmfGraphics.drawString(s,(int) p2d.getX(),(int) p2d.getY());
                    // Escapement and font are restored so later text is drawn unrotated in the
                    // original font.
                    if (rot != 0)
                        wmfGraphics.setEscapement(0);
                    wmfGraphics.setFont(orgFont);
                    return;
                }
            }
        }
        // Fallback: glyph outlines go through fill and therefore honour clip, transform and paint.
        drawGlyphVector(getFont().createGlyphVector(getFontRenderContext(),s),x,y);
    }

    public boolean drawImage(Image img,int dx1,int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver o){
        return drawImage(img,dx1,dy1,dx2,dy2,sx1,sy1,sx2,sy2,null,o);
    }

    public AffineTransform getTransform(){
        return (AffineTransform) transform.clone();
    }

    public void drawImage(BufferedImage img,BufferedImageOp op,int x,int y){
        // The filtered result is drawn with a pure translation to x, y.
        drawImage(op.filter(img,null),new AffineTransform(1.0f,0.0f,0.0f,1.0f,x,y),null);
    }

    public void shear(double x,double y){
        transform.shear(x,y);
    }
    /**
     * Renders img into an ARGB buffer covering clpBounds, drawing through the user transform and
     * user-space clip. With an identity transform, no clip and no background, img is returned
     * unchanged. With a clip, clpBounds is narrowed in place to the intersection with the
     * transformed destination, which the caller then uses as the output position; an empty result
     * returns img unchanged.
     */
    Image clipImage(Image img,Rectangle outBounds,Rectangle clpBounds,ImageObserver o,Color bg){
        if (transform.isIdentity() && getClip() == null && bg == null)
            return img;
        if (clipShape != null){
            Area a1 = new Area(clipShape);
            a1.intersect(new Area(transform.createTransformedShape(outBounds)));
            clpBounds.setBounds(a1.getBounds());
        }
        if (clpBounds.width == 0 || clpBounds.height == 0) {
            return img;
        }
        BufferedImage buffimg = new BufferedImage(clpBounds.width,clpBounds.height,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) buffimg.getGraphics();
        g.addRenderingHints(getRenderingHints());
        // Translating by the buffer's origin before the user transform maps device pixel
        // clpBounds.x,y to buffer pixel 0,0.
        g.translate(-clpBounds.x,-clpBounds.y);
        g.transform((AffineTransform) getTransform().clone());
        g.setClip(getClip());
        if (bg != null)
            g.drawImage(img,outBounds.x,outBounds.y,outBounds.width,outBounds.height,bg,o);
        else
            g.drawImage(img,outBounds.x,outBounds.y,outBounds.width,outBounds.height,o);
        g.dispose();
        return buffimg;
    }
    /**
     * Draws the source sub-rectangle given by coord into a buffer the size of outBounds, using the
     * same origin shift and user transform as clipImage; the clip masks pixels but does not shrink
     * the buffer.
     */
    Image drawImageSubset(Image img,int coord[],Rectangle outBounds,ImageObserver o,Color bg){
        BufferedImage buffimg = new BufferedImage(outBounds.width,outBounds.height,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D) buffimg.getGraphics();
        g.addRenderingHints(getRenderingHints());
        g.translate(-outBounds.x,-outBounds.y);
        g.transform((AffineTransform) getTransform().clone());
        g.setClip(getClip());
        if (bg != null)
            g.drawImage(img,coord[0],coord[1],coord[2],coord[3],coord[4],coord[5],coord[6],coord[7],bg,o);
        else
            g.drawImage(img,coord[0],coord[1],coord[2],coord[3],coord[4],coord[5],coord[6],coord[7],o);
        return buffimg;
    }

}
