/*
 * Event raised by a communication channel that carries a ResultInfo. The channel is stored as the
 * EventObject source, and getChannel casts it back.
 */
package com.dranetor.proxy.remoteagent;

import java.util.EventObject;

public class CommunicationChannelEvent extends EventObject
{
	private ResultInfo m_ResultInfo;

	public CommunicationChannelEvent(ICommunicationChannel src, ResultInfo rInfo)
	{
		super(src);
		m_ResultInfo = rInfo;
	}

	public ICommunicationChannel getChannel()
	{
		return (ICommunicationChannel)getSource();
	}

	public ResultInfo getResultInfo()
	{
		return m_ResultInfo;
	}
}
