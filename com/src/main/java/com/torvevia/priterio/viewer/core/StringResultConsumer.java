/*
 * Consumer for a request that yields one string, which StringResultReader stores through
 * setStringResult for later reading.
 */
package com.torvevia.priterio.viewer.core;

class StringResultConsumer extends ServerMessage
{
    private String stringResult;

    public StringResultConsumer(
        ReportClient reportClient,
        JobObserver jobObserver,
        ReportChannel reportChannel)
    {
        super(reportClient, jobObserver, reportChannel);
    }

    public String getStringResult()
    {
        return stringResult;
    }

    public void setStringResult(String stringResult)
    {
        this.stringResult = stringResult;
    }

    @Override
    boolean processRecord(CoreRecord record)
    {
        // True when the superclass takes the record, false for any other non-null record. For null
        // it resets and returns false if recordRead is set and not cancelled, otherwise ends the
        // request and returns true.
        if (!super.processRecord(record))
            if (record == null)
                if (recordRead && !wasCancelled())
                {
                    reset();
                    return false;
                }
                else
                {
                    this.getRequest().end();
                    return true;
                }
            else
                return false;
        return true;
    }

    @Override
    String getConsumerName()
    {
        return "StringResultConsumer #" + consumerN;
    }
}
