/*
 * Guards an object's lifecycle with one int: negative values are the not-ready states from
 * ObjectStateEnum, 0 is ready, and each enter() past ready raises it by one until a matching
 * leave(). The lifecycle calls move it starting() then started(), and later stopping() then
 * stopped(), with reset() returning to undefined. setState ignores every such move while the count
 * is above 0. A bad state raises ReportSDKException with the error code and localized message
 * configured for that state.
 */
package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

public class ObjectState
{
    /**
     * Each error code pairs with the resource key that follows it; a null key for undefined,
     * starting, stopping or stopped lets that state pass onInvalidState without an exception.
     */
    public ObjectState(Locale productLocale, Locale preferredViewingLocale, int undefinedError, String undefinedKey, int startingError, String startingKey, 
            int stoppingError, String stoppingKey, int stoppedError, String stoppedKey,
            int startedAlreadyError, String startedAlreadyKey)
    {
        m_ProductLocale = productLocale;
        m_PreferredViewingLocale = preferredViewingLocale;
        m_ErrorUndefined = undefinedError;
        m_ErrorStarting = startingError;
        m_ErrorStopping = stoppingError;
        m_ErrorStopped = stoppedError;
        m_ErrorStartedAlready = startedAlreadyError;

        m_StringKeyUndefined = undefinedKey;
        m_StringKeyStarting = startingKey;
        m_StringKeyStopping = stoppingKey;
        m_StringKeyStopped = stoppedKey;
        m_StringKeyStartedAlready = startedAlreadyKey;
    }

    /*
     * State handling logic
     */

    public void enter() throws ReportSDKException
    {
        // Entry is rejected only while the state is negative; from ready (0) the first entry gives
        // 1 and a nested one gives 2.
        if (!isReadyToProcess(m_eObjectState))
        {
            onInvalidState(m_eObjectState);
        }

        ++m_eObjectState;
    }

    public int getObjectState()
    {
        return m_eObjectState;
    }

    /**
     * True only while at least one enter() is outstanding, that is a value of 1 or more.
     */
    public static boolean isProcessing(int eObjState)
    {
        return eObjState > ObjectStateEnum._ready;
    }

    public static boolean isReadyToProcess(int eObjState)
    {
        return eObjState >= ObjectStateEnum._ready;
    }

    /**
     * Must pair with an earlier enter(); from 0 a decrement would give -1, which is the _stopped
     * value.
     */
    public void leave() throws ReportSDKException
    {
        --m_eObjectState;
    }

    /**
     * A positive (processing) state matches no branch, so the method returns without throwing.
     */
    private void onInvalidState(int objectState) throws ReportSDKException
    {
        if (objectState == ObjectStateEnum._undefined)
        {
            if (m_StringKeyUndefined != null)
            {
                throwReportSDKException(m_ErrorUndefined, m_StringKeyUndefined);
            }
        }
        else if (objectState == ObjectStateEnum._starting)
        {
            if (m_StringKeyStarting != null)
            {
                throwReportSDKException(m_ErrorStarting, m_StringKeyStarting);
            }
        }
        else if (objectState == ObjectStateEnum._stopping)
        {
            if (m_StringKeyStopping != null)
            {
                throwReportSDKException(m_ErrorStopping, m_StringKeyStopping);
            }
        }
        else if (objectState == ObjectStateEnum._stopped)
        {
            if (m_StringKeyStopped != null)
            {
                throwReportSDKException(m_ErrorStopped, m_StringKeyStopped);
            }
        }
    }

    public void reset()
    {
        setState(ObjectStateEnum._undefined);
    }

    /**
     * Sets both the product locale and the preferred viewing locale to the same value.
     */
    public void setLocale(Locale locale)
    {
        m_ProductLocale = locale;
        m_PreferredViewingLocale = locale;
    }

    public void setProductLocale(Locale locale)
    {
        m_ProductLocale = locale;
    }

    public void setPreferredViewingLocale(Locale locale)
    {
        m_PreferredViewingLocale = locale;
    }

    /**
     * Example: with the state at 2, started() or reset() leaves it at 2.
     */
    private void setState(int eNewState)
    {
        // We may move to the new state only if the object state (number of references)
        // is not greater than 0.
        if (!isProcessing(m_eObjectState))
        {
            m_eObjectState = eNewState;
        }
    }

    public void started()
    {
        setState(ObjectStateEnum._ready);
    }

    /**
     * From 2 (processing), onInvalidState matches no branch and setState is skipped, so the state
     * stays 2 and no exception is raised.
     */
    public void starting() throws ReportSDKException
    {
        // Check if object is already not running.
        int eStateNow = getObjectState();

        if (eStateNow == ObjectStateEnum._undefined)
        {
            // we can continue during the starting state;
        }
        else if (eStateNow == ObjectStateEnum._ready)
        {
            // An object that is already ready rejects a second start with the started-already code
            // and key.
            throwReportSDKException(m_ErrorStartedAlready, m_StringKeyStartedAlready);
        }
        else
        {
            // the other defined states are invalid states and we shouldn't start manager
            onInvalidState(eStateNow);
        }

        setState(ObjectStateEnum._starting);
    }

    public void stopped()
    {
        setState(ObjectStateEnum._stopped);
    }

    public void stopping() throws ReportSDKException
    {
        int eStateNow = getObjectState();

        // Ready and processing both pass this check; at 1 the later setState is skipped, so
        // stopping() returns without changing the state.
        if (!isReadyToProcess(eStateNow))
        {
            onInvalidState(eStateNow);
        }

        setState(ObjectStateEnum._stopping);
    }

    private void throwReportSDKException(int errorCode, String errorKey) throws ReportSDKException
    {
        // The message is looked up with the product locale, not the preferred viewing locale.
        String errorString = SDKResourceManager.getString(errorKey, m_ProductLocale);
        ReportSDKException.throwReportSDKException("CRSDK00000005", errorCode, errorString);
    }

    /*
     * Member fields.
     */

    private int m_eObjectState = ObjectStateEnum.undefined.value();
    /**
     * The codes stay zero and the keys stay null unless the constructor sets them.
     */
    private int m_ErrorUndefined = 0;
    private int m_ErrorStarting = 0;
    private int m_ErrorStopping = 0;
    private int m_ErrorStopped = 0;
    private int m_ErrorStartedAlready = 0;

    private String m_StringKeyUndefined = null;
    private String m_StringKeyStarting = null;;
    private String m_StringKeyStopping = null;;
    private String m_StringKeyStopped = null;
    private String m_StringKeyStartedAlready = null;;
    
    private Locale m_ProductLocale = null;
    
    /**
     * preferred viewing locale.
     */
    private Locale m_PreferredViewingLocale = null;

}
