package com.dranetor.Utilities;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * <p>A component implementing a button with an image on it,
 * a la Windows Button</p>
 */
public class ImageButton extends JComponent implements MouseListener 
{
    /**
     * If this is true, buttons will be drawn in a 3D style.
     * Otherwise, they will be drawn as "pseudo-3D" objects 
     * (no shading, just a raised border when the mouse is over them.)
     */
	private static final boolean full3DButtons = false;

	/** Draws an image button with no text */
	public static final int TEXT_NONE = 11;
	/** Draws an image button with text on the bottom of image */
	public static final int TEXT_BOTTOM = 12;
	/** Draws an image button with text on the top of image */
	public static final int TEXT_TOP = 13;
	/** Draws an image button with text on the left of image */
	public static final int TEXT_LEFT = 14;
	/** Draws an image button with text on the right of image */
	public static final int TEXT_RIGHT = 15;

    /** Total number of resource images defined */
    private static final int TOTAL_RESOURCES = 6;

    /** Extra padding added to the preferred size */
    private static final int DRAW_OFFSET = 4;

    /** Buttons might have one or more images as "default", "depressed",
     * "disabled", etc. However, we are going to manage all these images
     * using a single image.  That is, this image file might contain
     * default_, disalbed, depressed images. All these images are going to
     * be concatenated horizontally creating a big image which will contain
     * all the required images.  Manager of images will take care of managing
     * all these images. The manager is going to return the "index"th
     * image (depressed, default, disabled, etc.)
     */
    private ManageResourceImage manager_;

    boolean pressed_;
    boolean enabled_;
    // This is a sort of a toggle state
    // The image will automatically flip between the default and
    // depressed image, so the button appears locked down
    boolean on;

    private Applet applet_;
    private String label_;
    private int style_;
    private int offset_;
    private int resources_;

    /**
     * When the button is pressed and then moved outside the bounds
     * of the button, this gets set (and the button is "un-depressed").
     * This then allows the button to be "re-pressed" when the pointer
     * moves back into the button (with the mouse down.)
     */
    private boolean pressedOutside_;

    /**
     * Creates the button from an image file loaded as a resource or from the applet's code base
     */
    public ImageButton(Applet applet, String text, int style, int reso, String imgfile)
    {
        // The image is loaded and waited on by ManageImage before init splits it into its resource
        // images.
        init(applet, text, style, reso, true, (new ManageImage(applet, imgfile)).getImage());
    }

    public ImageButton(Applet applet, String text, int style, int reso, Image img)
    {
        init(applet, text, style, reso, true, img);
    }
    
    public ImageButton(String imgfile) 
    {
        // The button starts enabled, shows no text and expects a strip of six images.
        this(null, "", TEXT_NONE, TOTAL_RESOURCES, imgfile);
    }
    
    public ImageButton(Image img)
    {
    	this(null, "", TEXT_NONE, TOTAL_RESOURCES, img);
    }

    public ImageButton()
    {
        // With an empty file name no resource is found, so the button may end up with null images;
        // getIndexImage returns null in that case.
        this(null, "", TEXT_NONE, TOTAL_RESOURCES, "");
    }

    /**
     * The button always paints its whole background.
     */
    public boolean isOpaque()
    {
        return true;    
    }
    
    /**
     * Swapping image_ here does not touch pressed_ or on; a disabled button also ignores press and
     * release events.
     */
    public void setEnabled(boolean e)
    {
        enabled_ = e;
        if (e)
            image_ = default_;
        else {
            image_ = disabled_;
        }
        repaint();
    }

    /**
     * Sets the button's state to be on or off, as defined.
     * This is used so the button doesn't revert to an unpressed
     * state immediately from being clicked (i.e., as a toggle button)
     * @param on_ boolean value of button on state
     */ 
    public void setOn(boolean on_)
    {
        // Toggling swaps the default and depressed images, so calling setOn twice with the same
        // value must not swap them back; the inequality check guards that.
        if (on != on_){
            on = on_;
            Image tmp = depressed_;
            depressed_ = default_;
            default_ = tmp;
            // While disabled the disabled image stays shown; the swapped default appears on the
            // next setEnabled(true).
            if (enabled_) {
                image_ = default_;
                repaint();
            }
        }
    }
    /**
     * sets the button's state to be on (i.e., that it is a toggle button)
     */
    public void setOn() {
        setOn(true);
    }
    /**
     * turns the button off (i.e., that it is not a toggle button)
     */
    public void setOff() {
        setOn(false);
    }

    /**
     * Returns the default image
     */
    public Image getDefaultImage()
    {
        return default_;
    }

    /**
     * Returns the disabled image
     */
    public Image getDisabledImage()
    {
        return disabled_;
    }

    /**
     * Return the depressed image
     */
    public Image getDepressedImage()
    {
        return depressed_;
    }

    /**
     * Retrun any image between resources_ images
     * @param index [0 .. resources_ - 1]
     */
    public Image getIndexImage(int index)
    {
        // Out-of-range indexes only print a message and fall back to the default image; no
        // exception reaches the caller.
        try {
            if(index >= resources_ || index < 0)
                throw new IndexOutOfBoundsException(" ImageButton ");
        } catch (IndexOutOfBoundsException ioob) {
            System.out.println(ioob);
            System.out.println("Using default image instead.");
            return default_;
        }

        // default_ is null only when every image is null, so the manager is not consulted in that
        // case.
        if (default_ == null)
        //  All images are null here
            return null;

        return manager_.getImage(index);
    }

    /**
     * Return the text label
     */
    public String getLabel()
    {
        return label_;
    }

    /**
     * Return the offset value
     */
    public int getOffset()
    {
        return offset_;
    }

    /**
     * Return the resources
     */
    public int getResources()
    {
        return resources_;
    }

    /**
     * Returns the style
     */

    public int getStyle()
    {
        return style_;
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


    // MouseListener variables

    // These are only here so we can check if the mouse actually
    // enters the button before deciding whether to draw our borders.
    private boolean mouseInside;

    // MouseListener methods
    public void mouseClicked(MouseEvent ev) {}
    public void mouseEntered(MouseEvent ev)
    {
        mouseInside = true;
        // If button 1 is no longer held, a press that left the button is forgotten so re-entering
        // does not redraw it pressed.
        if ((ev.getModifiers() & MouseEvent.BUTTON1_MASK) == 0)
            pressedOutside_ = false;
        // check for a depressed drag before we redraw the button.
        if (pressedOutside_)
        {
            pressedOutside_ = false;
            image_ = depressed_;
            pressed_ = true;
        }
        repaint();
    }
    public void mouseExited(MouseEvent ev) {
        // Leaving while pressed shows the button released but records pressedOutside_, so
        // re-entering with the button held presses it again.
        mouseInside = false;
        if (pressed_)
        {
            image_ = default_;
            pressed_ = false;
            pressedOutside_ = true;
        }
        repaint();
    }

    public void mousePressed(MouseEvent ev)
    {
        // Disabled buttons ignore presses; only button 1 presses the button.
        if (!enabled_) return;
        if ((ev.getModifiers() & MouseEvent.BUTTON1_MASK) == 0)
            return;
        pressed_ = true;
        image_ = depressed_;
        repaint();
    }
    public void mouseReleased(MouseEvent ev)
    {
        if (!enabled_) return;

        if (pressed_)
        {
            pressed_ = false;
            pressedOutside_ = false;
            image_ = default_;
            repaint();
            // Listeners fire only when the release lands inside the button, so dragging off and
            // releasing cancels the click.
            if (contains(ev.getX(), ev.getY()))
                tellActionListeners();
        }
        // A release outside always clears the re-press state, even when the button was not
        // pressed.
        if (!contains(ev.getX(), ev.getY()))
            pressedOutside_ = false;
    }

    /**
     * Compute the preferred size of the component
     */
    public Dimension getPreferredSize()
    {

        int text_w, text_h, img_w, img_h, vert_inc, horz_inc;
        Dimension textsize, imagesize, preferredsize;

        if (style_ == TEXT_NONE)
        {   
            text_w = 0;
            text_h = 0;
            textsize = new Dimension(text_w, text_h);
        }

        else
        {

            // Default font
            Font f = this.getFont();
            if (f == null) {
                f = new Font("SansSerif", Font.BOLD, 12);
                this.setFont(f);
            }
            // getHeight covers ascent, descent and leading, whereas paintComponent places text by
            // the max ascent only.
            FontMetrics fm = this.getFontMetrics(f);
            int ascent = fm.getHeight();
            int digitadvance = fm.stringWidth(label_);

            text_w = digitadvance;
            text_h = ascent;
            textsize = new Dimension(text_w, text_h);
        }

        // Without a main image a 3x3 placeholder size is used. Otherwise the size comes from
        // image_, the currently shown image, not the whole strip.
        if (mainimage_ == null) {
            imagesize = new Dimension(3, 3);
        } else {
            imagesize = new Dimension(
                image_.getWidth(this),
				image_.getHeight(this));
        }

        img_w = imagesize.width;
        img_h = imagesize.height;

        // A third of the combined size is added as spacing; for example a 30 wide image with 60
        // wide text adds 30.
        vert_inc = (text_h + img_h) / 3;
        horz_inc = (text_w + img_w) / 3;

        // offset_ is raised by DRAW_OFFSET only for this calculation and restored below, so the
        // stored offset is unchanged.
        offset_ += DRAW_OFFSET;

        // Text width and height are both added because the size must fit any of the four text
        // positions.
        if (text_w > 0)
            preferredsize = new Dimension(img_w + text_w + horz_inc + offset_,
                img_h + text_h + vert_inc + offset_);
        else
            preferredsize = new Dimension(img_w + offset_, img_h + offset_);

        offset_ -= DRAW_OFFSET;

        return preferredsize;
    }

    /**
     * Alter the size of the component
     */
    public void setSize(int w, int h) {
        super.setSize(w, h);
        repaint();
    }

    public void setSize(Dimension dim) {
        super.setSize(dim);
        repaint();
    }

    /**
     * Set the Default image
     */
    public void setDefaultImage(Image i)
    {
        default_ = i;
    }

    /**
     * Set the Disabled image
     */
    public void setDisabledImage(Image i)
    {
        disabled_ = i;
    }

    /**
     * Set the depressed image
     */
    public void setDepressedImage(Image i)
    {
        depressed_ = i;
    }

    /**
     * Set the label param
     */
    public void setLabel(String s)
    {
        label_ = s;
    }

    /**
     * Set the offset of the label
     */
    public void setOffset(int o)
    {
        offset_ = o;
    }

    /**
     * Set the resources param
     */
    public void setResources(int r)
    {
        resources_ = r;
        // Changing the count re-splits mainimage_, which prepareImages has already replaced with
        // the concatenated image from the manager. It also resets the label offset, pressed and on
        // states, and registers this button as a mouse listener once more.
        init(applet_, label_, style_, resources_, enabled_, mainimage_);
    }

    /**
     * Set the style (text vs. no text)
     */
    public void setStyle(int s)
    {
        style_ = s;
    }

    private Image default_, depressed_, disabled_, image_, mainimage_;

    private void init(Applet applet, String text, int style, int resources, boolean enabled_, Image img)
    {
        applet_ = applet;
        label_ = text;
        style_ = style;
        offset_ = 0;
        resources_ = resources;
        pressed_ = false;
        this.enabled_ = enabled_;
        // A toggle left on before re-init has its default and depressed images already swapped;
        // prepareImages below refetches them in their unswapped order.
        on = false;
        
        mainimage_ = img;
        prepareImages();

        // init runs again from setResources, and each run adds another mouse listener
        // registration.
        addMouseListener(this);

    }

    /**
     * Fetch individual images from main image
     */
    private void prepareImages()
    {
        // The manager splits the single strip into resources_ equal images, and its getImage()
        // returns the strip itself.
        manager_ = new ManageResourceImage(mainimage_, resources_);
        mainimage_ = manager_.getImage();   // Return all images concatenated
        initImages();
        image_ = default_;
    }


    /**
     * Return index of the disabled image
     */
    private int getDisabledIndex()
    {
        // Only strips of 2 or 6 images have a dedicated layout; any other count uses image 0 for
        // every state.
        int i;

        // The index value is based on resources ; i.e., depends on
        // the main image which contains all images horizontally concatenated
        switch (resources_)
        {
            // Default and disable are the only one.
            case 1:
            default:
                i = 0;
                break;

            // Default and depressed are first 2 index
            // So disable uses the default image
            case 2:
                i = 0;
                break;

            // With 6 images, disable is the 3rd index.
            case 6:
                i = 2;
                break;
        }
        return i;
    }

    /**
     * Index of the depressed image within the strip: 1 for two images, 4 for six, otherwise 0.
     */
    private int getDepressedIndex()
    {
        int i;

        // The index value is based on resources ; i.e., depends on
        // the main image which contains all images horizontally concatenated
        switch (resources_)
        {
            // Default and disable are the only one.
            case 1:
            default:
                i = 0;
                break;

            // Default and depressed are first 2 index, so
            case 2:
                i = 1;
                break;

            // With 6 images, depressed is the 5th index
            case 6:
                i = 4;
                break;
        }
        return i;
    }

    /**
     * Fetch individual images from main image
     */
    private void initImages()
    {
        // ASSUME first index is default image
        default_ = manager_.getImage(0);

        // get the Index for disabled and depressed images
        // the indexes are based on resources value and on the combined
        // [concatenated] image.
        disabled_ = manager_.getImage(getDisabledIndex());
        // Both indexes depend on resources_, so this must run after resources_ is set.
        depressed_ = manager_.getImage(getDepressedIndex());
    }


    /**
     * Paint method. Uses the image depending on pressed_ boolean state.
     */

    public void paintComponent(Graphics g)
    {
        int text_w = 0;
        int text_h = 0;
        int image_x = 0;
        int image_y = 0;
        int text_x = 0;
        int text_y = 0;

        int image_w = 0;
        int image_h = 0;

        if (image_ != null) {
            image_w = image_.getWidth(this);
            image_h = image_.getHeight(this);
        }


        if (style_ == TEXT_NONE) {
            text_w = 0;
            text_h = 0;
        } else {

            Font f = this.getFont();
            if (f == null) {
                f = new Font("SansSerif", Font.BOLD, 12);
                this.setFont(f);
            }
            FontMetrics fm = this.getFontMetrics(f);
            int ascent = fm.getMaxAscent();
            int digitadvance = fm.stringWidth(label_);
            text_w = digitadvance;
            text_h = ascent;
        }

        Dimension d = getSize();
        int width = d.width;
        int height = d.height;

            // The button is drawn pressed if it is being pressed _or_ if it is
            // toggled on.

        boolean looksPressed=pressed_ != on;
        // if it is being pressed...
        Color bg = getBackground();
        if(looksPressed)
            bg = ColorUtil.slightlyBrighter(bg);
        g.setColor(bg);
        g.fillRect(0, 0, width, height);

        // These are the margins left once text and image are stacked or placed side by side, split
        // evenly between both sides.
        int vert_inc = (height - (text_h + image_h)) / 2;
        int horz_inc = (width - (text_w + image_w)) / 2;

      switch (style_) {

            case TEXT_NONE:
                image_x = (width - image_w) / 2;
                image_y = (height - image_h) / 2;
                break;

            case TEXT_BOTTOM:
                image_x = (width - image_w) / 2;
                image_y = vert_inc;

                text_x = (width - text_w) / 2;
                // drawString takes the text baseline, so the baseline sits at the bottom margin.
                text_y = height - vert_inc;
                break;

            case TEXT_TOP:
                text_x = (width - text_w) / 2;
                text_y = text_h + vert_inc;

                image_x = (width - image_w) / 2;
                image_y = height - (vert_inc + image_h);


                break;

            case TEXT_LEFT:
                text_x = horz_inc;
                text_y = (height + text_h) / 2;

                image_x = horz_inc + text_w;
                image_y = (height - image_h) / 2;
                break;

            case TEXT_RIGHT:
                text_x = image_w + horz_inc;
                text_y = (height + text_h) / 2;

                image_x = horz_inc;
                image_y = (height - image_h) / 2;
                break;

            default:
                break;
        }

        if (image_ != null) {
            // A pressed look shifts the image and the text by one pixel down and right.
            if(pressed_ != on)  {
                image_x ++;
                image_y ++;
            }

            g.drawImage(image_, image_x, image_y, this);
        }

        if(style_ != TEXT_NONE) {
            if (pressed_ != on) {
                text_x ++;
                text_y ++;
            }
            if (enabled_) {
                g.setColor(Color.black);
                g.drawString(label_, text_x, text_y);
            }
                else {
                g.setColor(Color.white);
                g.drawString(label_, text_x + 1, text_y + 1);
                g.setColor(Color.darkGray);
                g.drawString(label_, text_x, text_y);
            }

        }

        // Enabled buttons draw a border only while hovered or looking pressed; full3DButtons is
        // false, so it never forces one.
        if(enabled_ && (full3DButtons || mouseInside || looksPressed))
        {
            int minX = 0;
            int maxX = 0;
            int minY = 0;
            int maxY = 0;
            Color upperLeft;
            Color lowerRight;

            minX = 0;
            minY = 0;
            maxX = width - 1;
            maxY = height - 1;

            // Swapping the light and shadow edges makes the border look sunken rather than raised.
            if(looksPressed)
            {
                upperLeft = ColorUtil.getControlShadowColor();
                lowerRight = ColorUtil.getControlLtHighlightColor();
            } else {
                upperLeft = ColorUtil.getControlLtHighlightColor();
                lowerRight = ColorUtil.getControlShadowColor();
            }



            g.setColor(upperLeft);

            // left inward
            g.drawLine(minX, minY, minX, maxY);

            // north bright
            g.drawLine(minX, minY, maxX, minY);

            g.setColor(lowerRight);

            // south daker
            g.drawLine(minX, maxY, maxX, maxY);

            // east inward
            g.drawLine(maxX, minY, maxX, maxY);
        }
    }

    private final transient Vector<ActionListener> actionListeners = new Vector<ActionListener>();
    public void addActionListener(ActionListener l)
    { actionListeners.addElement(l); }

    public void removeActionListener(ActionListener l)
    { actionListeners.removeElement(l); }
    public void tellActionListeners()
    {
        ActionEvent ev = new ActionEvent(this, 0, "");
        // UGLY CODE: To prevent links from breaking if actionListeners is getting
        // modified while we're in here (like when a component is
        // removed automatically after receiving an action
        // event) we make a clone of the vector before going
        // through it.  This in no way solves the general problem 
        // of thread synchronization,  but it will work here...
        Vector listeners = (Vector)actionListeners.clone();
        // Listener exceptions are printed so the remaining listeners still run; ThreadDeath is
        // rethrown so thread stops still work.
        for(Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            ActionListener l = (ActionListener)e.nextElement();
            try {
                l.actionPerformed(ev);
            } catch(ThreadDeath death) {
                throw death;
            } catch(Throwable t) {
                System.err.println("Problem notifying image button listeners:");
                t.printStackTrace();
            }
        }
    }
}
