package com.dranetor.Utilities;

import java.awt.Component;
import java.awt.Frame;

/**
 * Finds the frame a component sits in, to be the parent of its dialogs.
 */
public class FrameUtil
{
    /**
     * Returns the nearest Frame among the component and its parents, or null when the
     * component is not in a frame.
     */
    public static Frame getFrame(Component component)
    {
        // The walk starts with the component itself, so a Frame passed in is returned as is.
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof Frame)
                return (Frame) c;
        }
        return null;
    }
}
