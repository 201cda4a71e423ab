package com.dranetor.proxy.remoteagent;

public final class VersionNumber
{

    // A version number packs the protocal version in bits 24-27,
    // the major version in bits 12-23 and the minor version in bits 0-11.
    private static final int SANTIAGO_VERSION_NUMBER = 33566723;
    /**
     * Version this proxy reports; use the getters below to split it into its fields.
     */
    public static final int VERSION_NUMBER = SANTIAGO_VERSION_NUMBER;

    public static int getProtocalVersion(int ver)
    {
        // Keeps bits 24-27 and shifts them down, giving a value from 0 to 15.
        return (ver & ProtocalVerMask) >> 24;
    }
    public static int getMajorVersion(int ver)
    {
        // Keeps bits 12-23, giving a value from 0 to 4095.
        return (ver & MajorVerMask) >> 12;
    }

    public static int getMinorVersion(int ver)
    {
        // Bits 0-11 need no shift; range 0 to 4095.
        return ver & MinorVerMask;
    }

    private static final int ProtocalVerMask = 0x0f000000;
    private static final int MajorVerMask = 0x00FFF000;
    private static final int MinorVerMask = 0x00000FFF;
}
