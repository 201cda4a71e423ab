/*
 * Stores a begin index and an end index, both 0 at first, with setters and getters. The copy
 * constructor copies both from another instance. hasContent compares two instances by these
 * values.
 */
package com.dranetor.proxy.remoteagent;

/**
 * Capture transaction information between the client and the server.
 */
//@keep-all
public class TransactionInfo
{
	private int m_nBeginIndex = 0;
	private int m_nEndIndex = 0;

	public TransactionInfo()
	{
		super();
	}

	/**
	 * @param transactionInfo
	 * 
	 * Copy Constructor to copy the contents of transactionInfo
	 *  
	 */
	public TransactionInfo(TransactionInfo transactionInfo)
	{
		// A null argument throws NullPointerException here.
		m_nBeginIndex = transactionInfo.m_nBeginIndex;
		m_nEndIndex = transactionInfo.m_nEndIndex;
	}

	public int getBeginIndex()
	{
		return m_nBeginIndex;
	}

	public int getEndIndex()
	{
		return m_nEndIndex;
	}

	/**
	 * True only for a TransactionInfo with the same begin and end indexes; false for null or any
	 * other type.
	 */
	public boolean hasContent(Object obj)
	{
		if ( !(obj instanceof TransactionInfo) )
			return false;
		else
		{
			TransactionInfo transactionInfo = (TransactionInfo)obj;
			if ( m_nBeginIndex == transactionInfo.m_nBeginIndex
					&& m_nEndIndex == transactionInfo.m_nEndIndex )
				return true;
			else
				return false;
		}
	}

	public void setBeginIndex(int index)
	{
		m_nBeginIndex = index;
	}

	public void setEndIndex(int index)
	{
		m_nEndIndex = index;
	}

}
