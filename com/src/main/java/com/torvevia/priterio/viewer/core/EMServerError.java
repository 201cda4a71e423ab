/*
 * Holds an error code and message reported by the server, read from a record or built directly.
 * The record's code is a compressed int followed by a UTF-8 message. init(message) stores this
 * error on the message.
 */
package com.torvevia.priterio.viewer.core;

import java.io.IOException;

public class EMServerError extends EM_Object
{
    private int errorCode;
    private String errorMessage;
    private static final int noDrillDown = 61;
    private static final int noDrillDownOnGraph = 615;

    public EMServerError()
    {
    }

    public EMServerError(int errorCode, String errorMessage)
    {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() 
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public boolean init(TSLVRecord record, ServerMessage message)
    {
        try
        {
            this.errorCode = record.readCompressedInt();
            this.errorMessage = record.readUTF8String();
            // The two drill-down refusal codes are rewritten as RecordConsumer.serverCancelled.
            // Callers then treat them as a cancellation rather than as these specific errors.
            if ((this.errorCode == noDrillDown) || (this.errorCode == noDrillDownOnGraph))
                this.errorCode = RecordConsumer.serverCancelled;
        }
        catch (IOException e)
        {
            return false;
        }

        return init(message);
    }

    public boolean init(ServerMessage message)
    {
        message.setServerError(this);
        return true;
    }
}
