/*
 * Message consumer for an export whose bytes are written to a destination file. It keeps that file
 * for the reader to open. processRecord lets the superclass handle a record first and takes the
 * end of input, signalled by a null record, as its own case.
 */
package com.torvevia.priterio.viewer.core;

import java.io.File;

class ExportFile extends ServerMessage
{
    private File destinationFile;

    public ExportFile(ReportClient pClient, JobObserver pObserver,
            ReportChannel pChannel, File pDestinationFile)
    {
        super(pClient, pObserver, pChannel);
        this.destinationFile = pDestinationFile;
    }

    public File getFile()
    {
        return this.destinationFile;
    }

    boolean processRecord(CoreRecord pRecord)
    {
        if (super.processRecord(pRecord))
        {
            return true;
        }

        // A null record marks the end of the input. If records were read and the job was not
        // cancelled, the message is reset and false is returned. Otherwise the request is ended
        // and true is returned.
        if (pRecord == null)
        {
            if (this.recordRead && !this.wasCancelled())
            {
                reset();
                return false;
            } else
            {
                getRequest().end();
                return true;
            }
        }

        return false;
    }

    String getConsumerName()
    {
        return "ExportFile #" + this.consumerN;
    }
}
