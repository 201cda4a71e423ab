/*
 * Splits one image into a row of equal-width frames laid side by side, so that each frame can be
 * fetched by its index. Every constructor passes the source to the ManageImage superclass and then
 * calls init. init either crops the image into strips or, when the count is one, keeps the whole
 * image as the only frame. getWidth then reports the width of a single frame, and getImage(int)
 * reads from the list that init filled.
 */
package com.dranetor.Utilities;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

public class ManageResourceImage extends ManageImage
{
    public ManageResourceImage(Applet tImComponent_, String tImageFile_)
    {
        super(tImComponent_, tImageFile_);
        init(image_, DEFAULT_RESOURCES);
    }
    public ManageResourceImage(Applet tImComponent_, String tImageFile_, int resources)
    {
        super(tImComponent_, tImageFile_);
        init(image_, resources);
    }
    public ManageResourceImage(Image imgfile)
    {
        super(imgfile);
        init(imgfile, DEFAULT_RESOURCES);
    }

    public ManageResourceImage(Image imgfile, int resources)
    {
        super(imgfile);
        init(imgfile, resources);
    }

    private void init(Image imgfile, int resources)
    {
        // A count above one crops the image into that many strips, and exactly one keeps the whole
        // image. Zero or a negative count throws, so any object that finishes construction holds
        // at least one frame.
        resources_ = resources;
        parsed_ = new Vector();
        if (resources_ > 1)
            parseImage(resources_);
        else if (resources_ == 1)
            parsed_.addElement(image_);
        else
            throw new IndexOutOfBoundsException("Number of resources must be greater than or equal to one.");
    }

    // get size of image
    public int getWidth()
    {
        // The frame width is the full width divided by the frame count. For example, 600 pixels
        // with 6 frames gives 100. The method returns -1 when there is no image.
        if (image_ != null)
            return super.getWidth() / resources_;
        else
            return -1;
    }
    public int getHeight()
    {
        return super.getHeight();
    }

    public Image getImage(int index)
    {
        // An index at or past the number of frames throws instead of returning null.
        if (parsed_.size() > index)
            return parsed_.elementAt(index);
        else
            throw new IndexOutOfBoundsException("Index exceeds number of resources in image.");
    }

    private void parseImage(int resources)
    {
        Image mainImage = getImage();

        int w = mainImage.getWidth(this);
        int h = mainImage.getHeight(this);

        for (int index = 0; index < resources; index++)
        {
            // Strip i starts at (w / resources) * i. With w = 600 and 6 frames, the strips start
            // at x = 0, 100, …, 500 and each is 100 wide. When w is not a multiple of the count,
            // the leftover pixels at the right edge go into no strip.
            CropImageFilter cropfilter = new CropImageFilter((w / resources) * index, 0,
                                                             (w / resources), h);

            Image subImage = createImage(new FilteredImageSource(mainImage.getSource(), cropfilter));
            prepareImage(subImage, this);
            parsed_.addElement(subImage);

            subImage = getImage();
        }
    }

    /**
     * The frame count used by the constructors that take no count.
     */
    private static final int DEFAULT_RESOURCES = 6;

    Vector<Image> parsed_;
    int resources_;
}
