package com.dranetor.Utilities;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.net.URL;

public class ManageImage extends Canvas
{

    protected Image image_;
    public ManageImage(Applet applet, String imgfile)
    {
        init(applet, imgfile);
    }

    private void init(Applet applet, String imgfile)
    {
        Image img = null;

        // The image is looked up on the class path first, and the applet code base is tried only
        // if that fails.
        ClassLoader loader = getClass().getClassLoader();
        try
        {

            URL imageURL = loader.getResource(imgfile);
            if (imageURL != null)
            {
                // Any failure while loading from the class path is swallowed, leaving img null for
                // the code-base attempt.
                ImageProducer src = (ImageProducer)imageURL.getContent();
                if (src != null)
                {
                    Toolkit toolkit = Toolkit.getDefaultToolkit();
                    img = toolkit.createImage(src);
                }
            }
        }
        catch (Exception e)
        {
        }

        if (img == null && applet != null)
        {
            URL codeBase = Environment.getAppletCodeBase(applet);
            if (codeBase != null)
            {
                img = applet.getImage(codeBase, imgfile);
            }
        }

        init(img);
    }

    // this is the wrapper of image which loads the image and then uses it
    public ManageImage(Image imgfile)
    {
        init(imgfile);
    }

    private void init(Image imgfile)
    {
        image_ = imgfile;
        // Blocks until the image is fully loaded so that its width and height are known right
        // after construction. An interrupt ends the wait early, and the image may then be
        // incomplete.
        MediaTracker tracker_ = new MediaTracker(this);
        tracker_.addImage(image_, 0);
        try
        {
            tracker_.waitForID(0);
        }
        catch (InterruptedException e)
        {
        }

    }

    /**
     * returns the image in use
     * @return Image
     */
    public Image getImage()
    {
        return image_;
    }

    /**
     * wrapper to the image's get with to make usage easier
     * @return int with
     */
    public int getWidth()
    {
        // -1 means no image; Image.getWidth also returns -1 while the width is unknown.
        int w = -1;
        if (image_ != null)
            w = image_.getWidth(this);
        return w;
    }

    /**
     * wrapper to the image's get height to make usage easier
     * @return int height
     */
    public int getHeight()
    {
        int h = -1;
        if (image_ != null)
            h = image_.getHeight(this);
        return h;
    }
}
