package com.dranetor.proxy.remoteagent;

import java.util.EventObject;

/**
 * Event class used when invoking a callback function.
 * 
 */
public class RemoteAgentEvent extends EventObject
{
    
    /**
     * An object containing the result of the operation.
    **/
    private ResultInfo m_ResultInfo = null;

    /**
     * Transaction level of the event.
    **/
    private int m_TransactionLevel = 0;

   

    /**
    <p>Constructs an event related to a remote agent.</p>
    @param remoteAgent the <code>RemoteAgent</code> that can fire the event.
    @param resultInfo <code>ResultInfo</code> providing the result of the operation.
    @param transactionLevel the transaction level.
    */
    public RemoteAgentEvent(RemoteAgent remoteAgent, ResultInfo resultInfo, int transactionLevel)
    {
        // The agent becomes the event source, returned by getSource(). EventObject rejects a null
        // source with IllegalArgumentException.
        super(remoteAgent);
        m_ResultInfo = resultInfo;
        m_TransactionLevel = transactionLevel;
    }

    /**
    <p>Gets an object containing the result information.</p>
    @return an object containing the result of the operation.
    */
    public ResultInfo getResultInfo()
    {
        return m_ResultInfo;
    }

    /**
    <p>Gets the transaction level of this event.</p>
    @return the transaction level.
    */
    public int getTransactionLevel()
    {
        return m_TransactionLevel;
    }

}
