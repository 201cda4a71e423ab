/*
 * Reads a record stream on a thread the constructor starts at one below normal priority. run calls
 * readStream, which opens the source, decodes records with TSLVInputStream and passes each to the
 * consumer until input ends, tag 3338 arrives or the consumer returns false. The stream is then
 * closed, the source disposed, and the consumer gets a final null unless ThreadDeath stops the
 * thread.
 */
package com.torvevia.priterio.viewer.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class TSLVReader implements Runnable
{
    RecordRequest request;
    RecordSource recordSource;
    CoreStrings coreStrings;
    RecordConsumer consumer;
    private Thread thread;

    private static int nextReaderN = 1;
    /**
     * Numbers come from a shared counter and appear in the thread name, as in TSLVReader #3.
     */
    private int readerN = nextReaderN++;

    public TSLVReader( RecordRequest request_,
                       RecordSource recordSource_,
                       RecordConsumer consumer_,
                       CoreStrings coreStrings_ )
    {
        this( "TSLVReader", request_, recordSource_, consumer_, coreStrings_ );
    }

    TSLVReader( String threadName,
                RecordRequest request_,
                RecordSource recordSource_,
                RecordConsumer consumer_,
                CoreStrings coreStrings_ )
    {
        request = request_;
        recordSource = recordSource_;
        consumer = consumer_;
        coreStrings = coreStrings_;
        // The constructor starts the reading thread straight away, so subclasses must have their
        // fields set before the thread needs them. StringResultReader therefore takes its source
        // from recordSource in its thread rather than from its own constructor's assignment.
        thread = new Thread( this, threadName + " #" + readerN );
        thread.setPriority( Thread.NORM_PRIORITY - 1 );
        thread.start();
    }

    @Override
    public void run()
    {
        try {
            readStream();
        } catch( ThreadDeath threadDeath ) {
            throw threadDeath;
        } catch( Throwable throwable ) {
            System.err.println( "Couldn't read stream:" );
            throwable.printStackTrace();
        }
        // Sent after normal ends and after caught failures alike.
        consumer.putNextRecord( null );
    }

    void readStream()
    {
        if( recordSource == null ) {
            consumer.setErrorMessage( coreStrings.errorConnFailed );
            return;
        }

        InputStream inStream = null;
        try {
            inStream = recordSource.openInputStream();
            // A null stream ends quietly without an error message, and the finally block still
            // disposes the source.
            if( inStream == null )
                return;
            readTSLVStream( inStream );
        } catch( Exception e ) {
            request.end( e );
            consumer.setErrorMessage( coreStrings.errorConnFailed );
            System.err.println( "Exception: " + e );
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if( inStream != null )
                    inStream.close();
            } catch( IOException ioe ) {}
            recordSource.dispose();
        }
    }

    /**
     * StringResultReader also calls this when its source is not a string stream.
     */
    void readTSLVStream( InputStream inStream )
    {
        TSLVInputStream tslvInStream = new TSLVInputStream( inStream );
        if( !readRecords( tslvInStream ) )
            System.err.println( "Bad TSLV stream." );
        try
        {
            tslvInStream.close();
        } catch( IOException ioe ) {}
    }

    private boolean readRecords( TSLVInputStream tslvInStream )
    {
        try {
            TSLVRecord record;
            do {
                // Built anew each pass, so a record already given to the consumer is never
                // refilled by the next read.
                record = new TSLVRecord();
                if( !tslvInStream.readTSLVRecord( record ) )
                    return true;
                // tag 3338 ends the stream
                if( record.tag == 3338 )
                    return true;
            } while( consumer.putNextRecord( record ) );
            return true;
        } catch( EOFException eof ) {
            return true;
        } catch( IOException ioe ) {
            request.end( ioe );
            System.err.println( "Couldn't read TSLV record:" );
            ioe.printStackTrace();
            return false;
        }
    }
}
