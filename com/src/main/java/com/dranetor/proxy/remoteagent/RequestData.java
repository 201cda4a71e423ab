package com.dranetor.proxy.remoteagent;

/**
 * Class to store data for each individual request
 */
final class RequestData
{
    /**
     * Constructor
     */
    RequestData(int adapterVersion, String mimeType, byte[] data)
    {
        // The array is stored as given, so later changes by the caller are seen here.
        m_Data = data;
        m_MimeType = mimeType;
        m_AdapterVersion = adapterVersion;
    }

    // Holds the data returned from the server
    String m_MimeType = null;
    /**
     * Stays null when the constructor is given null.
     */
    byte[] m_Data = null;

    // The version of the adapter that the Agent has returned this data with
    int m_AdapterVersion = -1;
}
