package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;

import java.util.Locale;
import java.util.Vector;

/**
 * Abstract class used as a base class for all classes that implement ICommunicationChannel interface
 */


public abstract class AbstractCommunicationChannel implements  ICommunicationChannel
{       
    
    protected boolean m_bRecording = false;
    protected ITextWriter m_RecordingOutputFile = null;
    protected Locale m_ProductLocale = Locale.getDefault();
    protected Locale m_PreferredViewingLocale = Locale.getDefault();  
    /**
     * Vector is used because it is synchronized, so adding and removing listeners from other
     * threads is serialized.
     */
    protected Vector<ICommunicationChannelEventListener> m_CommunicationChannelListeners =new Vector<>();
    
    public void addCommunicationChannelEventListener(ICommunicationChannelEventListener communicationChannelListener)
    {
        m_CommunicationChannelListeners.add(communicationChannelListener);
    }
    
    protected void fireOnCompleted(CommunicationChannelEvent event)
    {
        ICommunicationChannelEventListener communicationChannelEventListener;
        // Listeners are called in registration order; the size is re-read on every pass, so a
        // listener removed during notification can cause the next one to be skipped.
        for(int i=0;i<m_CommunicationChannelListeners.size();i++)
        {
            communicationChannelEventListener = m_CommunicationChannelListeners.elementAt(i);
            communicationChannelEventListener.onCompleted(event);
        }
    }
        
    /**
     * After free, the locale getters return null and recording has no output writer; listeners and
     * the recording flag are left unchanged.
     */
    public void free() 
    {
        m_ProductLocale = null;
        m_PreferredViewingLocale = null;
        m_RecordingOutputFile = null;      
    }
     	
    /**
     * Indicates whether all client-server requests is being logged or not.
     * @return true - if all client-server requests is being logged in the specified output file; otherwise false.
     * @see #setIsRecordingRequests    
     */
    public boolean getIsRecordingRequests()
    {
        return m_bRecording;
    }
    
    /**
      * Returns the Locale object indicating the preferred product locale.
      * This method returns the same value as getProductLocale  
      * @return Locale object
      * @see Locale
      */
    public Locale getLocale()
    {        
        return getProductLocale();
    }
     /**
      * Returns the Locale object indicating the preferred product locale. 
      * Returns the current product locale setting that this application is using.
      * The product locale is the locale in which the operating system & product messages are shown to the user.
      * The default locale for the current JVM is used when this object is initially instantiated.
      * @return Locale object
      * @see java.util.Locale
      * @see #setProductLocale
      */
     public Locale getProductLocale()
     {        
         return m_ProductLocale;        
     }     

     public Locale getPreferredViewingLocale()
     {        
         return m_PreferredViewingLocale;        
     }          
    /**
     * Gets an ITextWriter object associated with the file for writing the log
     * @return ITextWriter
     * @see #setRecordingOutputFile  
     */
    public ITextWriter getRecordingOutputFile()
    {        
        return m_RecordingOutputFile;
    }
    
    
    /**
     * Plays a file historically recorded from running an application with the
     * IsRecordingRequests property set to True.
     * 
     * @param inputFileName The name of the text file containing the requests to be played
     * @param outputFileName The path used for the playback log
     * @param securityCntxt The security context object to be used for this communication
     * 
     * @throws ReportSDKException The exception is thrown and action cannot be completed.
     */
    public void playBackRequests(String inputFileName, String outputFileName, ISecurityContext securityCntxt)
    throws ReportSDKException
    {
        // Only the input file name is checked; the output name and security context are passed
        // through as given.
        if (inputFileName == null)
            throw new ReportSDKNullPointerException("CRSDK00001225");
        
        // Recording is started and stopped around playback; if playBack throws, stop is never
        // reached.
        RecordingUtil.start();
        RecordingUtil.playBack(this, inputFileName, outputFileName, securityCntxt);
        RecordingUtil.stop();
    }

    public void removeCommunicationChannelEventListener(ICommunicationChannelEventListener communicationChannelListener)
    {
        m_CommunicationChannelListeners.remove(communicationChannelListener);
    }

    /**
     * Start or stop logging all client-server requests.
     * When this property is set to true, all subsequent requests from client to server will be logged
     * to the specified output file. Each entry contains a request (ID + arguments)
     * and the result. By default, each result logged for a succeeded request doesn't contain the detail result object.
     * Refer to the information in the <b>ClientSDKOptions.RequestRecordingOptions</b> to see how to
     * change this default setting.
     *            
     * @param isRecordingRequests True to start logging client-server requests; false to stop logging.
     * @see #setRecordingOutputFile
     * @see ClientSDKOptions.RequestRecordingOptions    
     */
    public void setIsRecordingRequests(boolean isRecordingRequests)
    {        
        // Repeating the current state returns early, so each start is matched by exactly one stop.
        if ((m_bRecording && isRecordingRequests) ||
            (!m_bRecording && !isRecordingRequests))
            return;
        
        m_bRecording = isRecordingRequests;
        if (m_bRecording)
            RecordingUtil.start();
        else
            RecordingUtil.stop();
    }

    /**
     * Sets the Locale object as the preferred product locale.
     * Sets both the product locale and the preferred viewing locale.
     * @param locale   Locale object
     * @see java.util.Locale
     */
    public void setLocale(Locale locale)
    {        
        // Sets both locales at once; use setProductLocale or setPreferredViewingLocale to change
        // only one.
        m_ProductLocale = locale;
        m_PreferredViewingLocale = locale;        
    }

    /**
     * Sets the Locale object indicating the product locale. 
     * Sets the current product locale that this application is using.
     * The product locale is the locale in which the operating system & product messages are shown to the user.
     * The default locale for the current JVM is used when this object is initially instantiated.
     * @param  productLocale The new product locale
     * @see  java.util.Locale
     * @see #getProductLocale
     */
    public void setProductLocale(Locale productLocale)
    {        
        m_ProductLocale = productLocale;
    }

    /**
     * Sets the Locale object indicating the preferred viewing locale for other regional 
     * contents.
     * The default locale for the current JVM is used when this object is initially instantiated.
     * @param  preferredViewingLocale The new preferred locale
     * @see  java.util.Locale
     * @see #getPreferredViewingLocale
     */
    public void setPreferredViewingLocale(Locale preferredViewingLocale)
    {        
        m_PreferredViewingLocale = preferredViewingLocale;
    }


    /**
     * Sets an ITextWriter object so that all requests and results will be logged to it.
     * 
     * @param writer The TextWriter object
     * @see #setIsRecordingRequests    
     */
    public void setRecordingOutputFile(ITextWriter writer)
    {        
        m_RecordingOutputFile = writer;
    }

}
