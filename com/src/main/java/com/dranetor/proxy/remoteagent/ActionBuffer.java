/*
 * Keeps an ordered list of request actions and records which contiguous index ranges were added
 * inside a transaction. Nested begin and end calls share one depth counter, so only the outermost
 * pair opens and closes a range. A closed range is kept only if at least one action was added
 * during it. The buffer can then be turned into one compound request, or have postSend run over a
 * leading part of its actions.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.ArrayList;

/**
 * Defines a buffer object to store actions.
 * IRequestAction objects are used to prepare requests and manage post and pre-send logic.
 * 
 */
public class ActionBuffer extends java.util.ArrayList<IRequestAction>
{
    private int m_nTransactionLevel = 0;
    /**
     * Closed TransactionInfo ranges, in the order their outermost transactions ended;
     * getTransactionInfoByIndex searches this list.
     */
    private ArrayList m_vecTransactionInfo = new ArrayList(); //Transaction list of pairs.
    private TransactionInfo m_CurrentTransactionInfo = null;

    public ActionBuffer()
    {
        super();
    }

    public ActionBuffer(int initialCapacity)
    {
        super(initialCapacity);
    }

    public int beginTransaction()
    {
        if ( m_nTransactionLevel==0 )
        {
            if ( m_CurrentTransactionInfo == null )
                m_CurrentTransactionInfo = new TransactionInfo();
            else
            {
                m_CurrentTransactionInfo.setBeginIndex(0);
                m_CurrentTransactionInfo.setEndIndex(0);
            }
            // The begin index is the index the next added action will get; for example, with 3
            // actions already buffered it is 3.
            m_CurrentTransactionInfo.setBeginIndex(size());
        }
        
        m_nTransactionLevel++;
        return m_nTransactionLevel;
    }
    
    public CompoundRequest createCompoundRequest()
    {
        CompoundRequest compoundRequest = new CompoundRequest();
        compoundRequest.setID(RequestID.compoundRequest);
            
        for (IRequestAction requestAction: this) 
            compoundRequest.add(requestAction.createRequest());
            
        return compoundRequest;
    }
    
    public int endTransaction()
    {
        m_nTransactionLevel--;
        if ( m_nTransactionLevel == 0 )
        {
            // The end index is the last action added so far. If 3 actions existed at begin and two
            // were added, the range is 3..4 and is kept; if none were added it is 3..2 and
            // dropped.
            m_CurrentTransactionInfo.setEndIndex(size()-1);
            
            if ( m_CurrentTransactionInfo.getBeginIndex() <= m_CurrentTransactionInfo.getEndIndex() )
                m_vecTransactionInfo.add(m_CurrentTransactionInfo);
            
            m_CurrentTransactionInfo = null;
        }
        return m_nTransactionLevel;
    }
    
    public IRequestAction getRequestAction(int index) 
    {
        return get(index);
    }
    
    public TransactionInfo getTransactionInfoByIndex(int index)
    {
        for ( int i = 0; i < m_vecTransactionInfo.size(); i++ )
        {
            TransactionInfo pTransactionInfo = (TransactionInfo)m_vecTransactionInfo.get(i);
            // Returns the first range that contains the index, or null when the index lies in no
            // recorded range.
            if ( index >= pTransactionInfo.getBeginIndex()  && index <= pTransactionInfo.getEndIndex() )
                return pTransactionInfo;
        }
        return null;
    }
    
    public int getTransactionLevel()
    {
        return m_nTransactionLevel;
    }

    void postSend(int endIndex) throws ReportSDKException
    {
        // Runs postSend on actions 0 through endIndex in order, stopping early if endIndex is past
        // the end of the buffer.
        for (int i = 0; i < size() && i <= endIndex;i++ )
            get(i).postSend();
    }

}
