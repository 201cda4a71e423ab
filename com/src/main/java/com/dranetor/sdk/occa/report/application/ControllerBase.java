/*
 * Abstract base for report controllers: it holds the remote agent, the product and viewing
 * locales, a list of event listeners and the engine type, and gives subclasses rights checks and a
 * send helper. Every rights check and send goes through the agent stored by setRemoteAgent, so
 * that call has to come first. Rights checks read a bitmask from the agent's security context and
 * throw a localized ReportSDKException when a needed bit is clear, and send hands failed result
 * codes to ExceptionHelper. Subclasses supply fireOnEvent to deliver events.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

abstract class ControllerBase
{
    private IRemoteAgent m_RemoteAgent = null;
    /**
     * Locale for the SDK's own error strings; each rights check and the missing-agent error in
     * send look up their message in this locale.
     */
    private Locale m_ProductLocale = Locale.getDefault();
    /**
     * Set apart from the product locale, except through the deprecated setLocale, which sets both.
     */
    private Locale m_PreferredViewingLocale = Locale.getDefault();
    /**
     * Kept in insertion order; add does no duplicate check, and remove drops the first equal
     * entry.
     */
    private List<EventListener> m_EventListeners = new ArrayList<EventListener>();
    /**
     * Defaults to jrc until setEngineType changes it.
     */
    private ReportEngineType m_ReportEngineType = ReportEngineType.jrc;

    void addControllerEventListener(EventListener listener)
    {
        m_EventListeners.add(listener);
    }

    void addListener(IReportClientDocument document)
    {
    }

    /**
     * The license bit is tested before the create bit, so a user lacking both gets the license
     * error; e.g. rights 10 (8|2) pass, rights 2 fail on the license bit, and rights 8 fail on the
     * create bit with a different code.
     */
    void checkCreateReportRight() throws ReportSDKException
    {
        ISecurityContext securityContext = m_RemoteAgent.getSecurityContext();
        int nUserRights = securityContext.getUserRights();

        // RCAPI license bit
        if ((nUserRights & 8) == 0)
        {
            String errorString = SDKResourceManager.getString("Error_CRAPIDisabled", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00000124", 266247, errorString);
        }

        // create right bit
        if ((nUserRights & 2) == 0)
        {
            String errorString = SDKResourceManager.getString("Error_NotEnoughRight", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00000125", -2147467231, errorString);
        }
    }

    void checkModifyReportRight() throws ReportSDKException
    {
        checkModifyReportRightEx(true);
    }

    /**
     * Passing false skips the license bit and tests only the edit bit, e.g. rights 1 pass then but
     * fail with true because bit 8 is clear.
     */
    void checkModifyReportRightEx(boolean checkRCAPILicense) throws ReportSDKException
    {
        ISecurityContext securityContext = m_RemoteAgent.getSecurityContext();
        int nUserRights = securityContext.getUserRights();

        if (checkRCAPILicense)
        {
            // RCAPI license bit
            if ((nUserRights & 8) == 0)
            {
                String errorString = SDKResourceManager.getString("Error_CRAPIDisabled", m_ProductLocale);
                ReportSDKException.throwReportSDKException("CRSDK00000126", 266247, errorString);
            }
        }

        // edit right bit
        if ((nUserRights & 1) == 0)
        {
            String errorString = SDKResourceManager.getString("Error_NotEnoughRight", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00000127", -2147467231, errorString);
        }
    }

    /**
     * View, export and refresh checks each test a single bit with no license bit; e.g. rights 0x14
     * pass view and export but fail refresh.
     */
    void checkViewReportRight() throws ReportSDKException
    {
        ISecurityContext securityContext = m_RemoteAgent.getSecurityContext();
        int nUserRights = securityContext.getUserRights();

        // view right bit
        if ((nUserRights & 4) == 0)
        {
            String errorString = SDKResourceManager.getString("Error_NotEnoughRight", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00000128", -2147467231, errorString);
        }
    }

    void checkExportReportRight() throws ReportSDKException
    {
        ISecurityContext securityContext = m_RemoteAgent.getSecurityContext();
        int nUserRights = securityContext.getUserRights();
        // export right bit
        if ((nUserRights & 0x10) == 0)
        {
            // Export and refresh use their own message strings instead of the general
            // not-enough-right one, though they throw the same code.
            String errorString = SDKResourceManager.getString("Error_NotEnoughRight_Export", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00000129", -2147467231, errorString);
        }
    }

    void checkRefreshReportRight() throws ReportSDKException
    {
        ISecurityContext securityContext = m_RemoteAgent.getSecurityContext();
        int nUserRights = securityContext.getUserRights();
        // refresh right bit
        if ((nUserRights & 0x20) == 0)
        {
            String errorString = SDKResourceManager.getString("Error_NotEnoughRight_Refresh", m_ProductLocale);
            ReportSDKException.throwReportSDKException("CRSDK00000130", -2147467231, errorString);
        }
    }

    /**
     * Subclasses decide how events reach the registered listeners.
     */
    abstract void fireOnEvent(EventType eventType, EventObject eventObject) throws ReportSDKException;

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this controller's
     * listeners.
     */
    List<EventListener> getControllerEventListeners()
    {
        return m_EventListeners;
    }

    /**
     * @deprecated Replaced by {@link #getProductLocale()}.
     */
    @Deprecated
    Locale getLocale()
    {
        return m_ProductLocale;
    }

    public Locale getProductLocale()
    {
        return m_ProductLocale;
    }

    Locale getPreferredViewingLocale()
    {
        return m_PreferredViewingLocale;
    }

    IRemoteAgent getRemoteAgent()
    {
        return m_RemoteAgent;
    }

    ReportEngineType getEngineType()
    {
        return m_ReportEngineType;
    }

    void removeControllerEventListener(EventListener listener)
    {
        m_EventListeners.remove(listener);
    }

    void removeListener(IReportClientDocument document)
    {
    }

    /**
     * Fails early with a server exception when setRemoteAgent was never called; otherwise flushes
     * the agent, sends at normal priority, and passes a failed result to ExceptionHelper in the
     * product locale.
     */
    ResultInfo send(int id, int options, IXMLSerializable detail) throws ReportSDKException
    {
        if (m_RemoteAgent == null)
        {
            String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", m_ProductLocale);
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000131", -2147217387, errorString);
        }
        m_RemoteAgent.flushSync();
        ResultInfo spResultInfo = m_RemoteAgent.send(id, options, detail, RequestPriority.normal);
        if (ResultCode.FAILED(spResultInfo.getResultCode()))
        {
            ExceptionHelper.throwResultInfoException(spResultInfo, m_ProductLocale);
        }
        return spResultInfo;
    }

    /**
     *@deprecated Replaced by {@link #setProductLocale(Locale)}.
     */
    @Deprecated
    void setLocale(Locale locale)
    {
        // Sets both locales, whereas setProductLocale leaves the viewing locale alone.
        m_ProductLocale = locale;
        m_PreferredViewingLocale = locale;
    }

    void setProductLocale(Locale productLocale)
    {
        m_ProductLocale = productLocale;
    }

    void setPreferredViewingLocale(Locale preferredViewingLocale)
    {
        m_PreferredViewingLocale = preferredViewingLocale;
    }

    void setRemoteAgent(IRemoteAgent remoteAgent)
    {
        m_RemoteAgent = remoteAgent;
    }

    void setEngineType(ReportEngineType reportEngineType)
    {
        m_ReportEngineType = reportEngineType;
    }
}
