/*
 * Creates the communication adapter for a server name, choosing the kind by the form of the name,
 * and applies the factory's two locales to it. Names starting with inproc:jrc, and the exact name
 * outproc:ras21 in any case, load an adapter class by name through reflection. Any other name gets
 * a TCP/IP adapter. Both locales default to the JVM default locale and can be changed before each
 * create call.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

public class CommunicationAdapterFactory
{
    public ICommunicationAdapter createCommunicationAdapter( String serverName ) throws ReportSDKException
    {
        ICommunicationAdapter remoteAdapter = null;

        // If the prefix of the server name is "inproc:jrc",
        // a JRC communication adapter is created.

        if ( serverName.startsWith("inproc:jrc") )
        {
            Class jrcCommAdapterClass;
            try
            {
                jrcCommAdapterClass = java.lang.Class.forName("com.torvevia.reports.sdk.JRCCommunicationAdapter");
                remoteAdapter = ( ICommunicationAdapter ) jrcCommAdapterClass.newInstance();
                // The in-process adapter receives the full server name, prefix included, in
                // connect.
                remoteAdapter.connect( serverName );
            }
            catch ( ClassNotFoundException ex) 
            {
                // Each reflection failure is reported through ReportSDKException, with a distinct
                // message code for each branch and kind of failure, carrying the underlying
                // exception's message.
                ReportSDKException.throwReportSDKException("CRSDK00000006", -2147215357, ex.getLocalizedMessage());
            }
            catch ( InstantiationException ic )
            {
                ReportSDKException.throwReportSDKException("CRSDK00000007", -2147215357, ic.getLocalizedMessage());
            }
            catch ( IllegalAccessException ac )
            {
                ReportSDKException.throwReportSDKException("CRSDK00000008", -2147215357, ac.getLocalizedMessage());
            }
        }
        else if ( 0 == serverName.compareToIgnoreCase( "outproc:ras21" ) )
        {
            Class ras21CommAdapterClass;
            try
            {
                ras21CommAdapterClass = java.lang.Class.forName("com.torvevia.sdk.erom.ras21.CommunicationAdapter");
                // This adapter is created without a connect call here.
                remoteAdapter = ( ICommunicationAdapter ) ras21CommAdapterClass.newInstance();
            }
            catch ( ClassNotFoundException ex) 
            {
                ReportSDKException.throwReportSDKException("CRSDK00000009", -2147215357, ex.getLocalizedMessage());
            }
            catch ( InstantiationException ic )
            {
                ReportSDKException.throwReportSDKException("CRSDK00000010", -2147215357, ic.getLocalizedMessage());
            }
            catch ( IllegalAccessException ac )
            {
                ReportSDKException.throwReportSDKException("CRSDK00000011", -2147215357, ac.getLocalizedMessage());
            }
        }
        else 
        {
            remoteAdapter = new TCPIPCommunicationAdapter();
            // Any name not matched above is connected at once over TCP/IP.
            remoteAdapter.connect( serverName );
        }

        //Set the Products Locale
        remoteAdapter.setProductLocale(m_ProductLocale);
        remoteAdapter.setPreferredViewingLocale(m_PreferredViewingLocale);

        return remoteAdapter;
    }

    public Locale getLocale()
    {
        return m_ProductLocale;
    }

    public Locale getProductLocale()
    {
        return m_ProductLocale;
    }

    public Locale getPreferredViewingLocale()
    {
        return m_PreferredViewingLocale;
    }

    public void setLocale(Locale newLocale)
    {
        // Sets both locales at once, while getLocale reports only the product locale.
        m_ProductLocale = newLocale;
        m_PreferredViewingLocale = newLocale;
    }

    public void setProductLocale(Locale prodLocale)
    {
        m_ProductLocale =  prodLocale;
    }

    public void setPreferredViewingLocale(Locale pvLocale)
    {
        m_PreferredViewingLocale = pvLocale;
    }

    public CommunicationAdapterFactory()
    {
        m_ProductLocale = Locale.getDefault();
        m_PreferredViewingLocale = Locale.getDefault();
    }

    private Locale m_ProductLocale;
    private Locale m_PreferredViewingLocale;   
}
