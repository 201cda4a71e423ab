package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * The group a chart or map drill-down found: its logical group path and its name.
 */
public class EMGroupPath extends EM_Object
{
    private int[] groupPath;
    private String groupName;

    public EMGroupPath()
    {
    }

    /**
     * The array is kept as passed, not copied.
     */
    public EMGroupPath(int[] groupPath, String groupName)
    {
        this.groupPath = groupPath;
        this.groupName = groupName;
    }

    /**
     * Reads the path length as a compressed short, the path entries as compressed ints, then the
     * group name.
     */
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            // The path has one entry per group level; a length of 0 gives an empty path.
            int groupLevel = record.readCompressedShort();
            this.groupPath = new int[groupLevel];
            for (int i = 0; i < groupLevel; i++)
                this.groupPath[i] = record.readCompressedInt();
            this.groupName = record.readUTF8String();
        } catch (IOException e)
        {
            // On a read failure the message's group path and name are left unchanged.
            return false;
        }
        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        message.setGroupPath(this.groupPath);
        message.setGroupName(this.groupName);
        return true;
    }
}
