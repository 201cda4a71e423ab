/*
 * Reads a chart's stream from a report document's storage into the chartData byte array.
 * readChartStream derives the stream name from the object id, sets read options from the document,
 * and hands off to readStreamEntry. readStreamEntry opens the stream and fills chartData through
 * readStream. It logs any read or close error instead of throwing it.
 */
package com.jalrolor.reports.reportdefinition;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipSize;
import com.jalrolor.reports.common.archive.IInputArchive;
import com.jalrolor.reports.common.archive.IOutputArchive;
import com.jalrolor.reports.common.asserts.CrystalAssert;
import com.jalrolor.reports.common.filemanagement.StreamBuilder;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class ChartInterface
{

	/**
	 * Both fields start set: enabled is true, and chartData is an empty array, not null, until a
	 * stream is read.
	 */
	boolean enabled = true;
	public byte[] chartData = {};
	private static final Logger log;

	void applyChartType(ChartType chartType) {
		assert false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void loadChartData(ReportDocument reportDocument, int objectId, byte[] format)
	throws SaveLoadException
	{
		assert false;
	}

	private String chartStreamName(int objectId){
		// Example: objectId 12 gives the name "CHART 12l".
		return "CHART " + String.valueOf(objectId) + "l";
	}

	public void readChartStream(ReportDocument document, int objectId,
		byte[] streamData) throws SaveLoadException
		{
			DirectoryEntry storage = document.getStorage();
			String streamName = chartStreamName(objectId);
			StreamBuilder.StreamOptions streamOptions = new StreamBuilder.StreamOptions();
			streamOptions.create = false;

			streamOptions.settings.enabled = true;
			streamOptions.settings.context = document.getStreamContext();
			// A null streamData falls back to the document's own stream data; a non-null array
			// replaces it for this read only.
			if (streamData == null) {
				streamOptions.settings.data = document.getStreamData();
			} else {
				streamOptions.settings.data = streamData;
			}

			readStreamEntry(streamName, storage, streamOptions);
		}

	    /**
	     *
	     * @exception IOException if an error occurs while reading
	     */
	    private void readStream(InputStream stream) throws IOException {
	      // validate state
	      if (stream == null){
				// A null stream raises an assertion and returns, leaving chartData as it was.
				CrystalAssert.assertTrue(false);
				return;
	      }

	      // The buffer is sized from available() and filled by a single read call.
	      chartData = new byte[stream.available()];
	      stream.read(chartData);
	    }

	    /**
	     * Reads the named stream into the chart data; read and close errors are logged.
	     */
	    private void readStreamEntry(String streamName,
				     DirectoryEntry storage,
				     StreamBuilder.StreamOptions streamOptions) {
	      InputStream inputStream = null;
	      try {
	        // If opening throws, readStream is never reached and chartData keeps its previous
	        // value. The exception is logged and not rethrown, so readChartStream's caller gets no
	        // signal that the read failed.
	        inputStream = StreamBuilder.openInputStream(storage, streamName, 0, streamOptions);
	        readStream(inputStream);
	      } catch(IOException readException) { //$JL-EXC$
        ExceptionLogger.log(readException);
	        readException.printStackTrace();
	      } finally {
	        try {
	          // Closes the stream only if it was opened; a close failure is logged the same way as
	          // a read failure.
	          if(null != inputStream)
	            inputStream.close();
	        } catch(IOException closeException) { //$JL-EXC$
                ExceptionLogger.log(closeException);
	          closeException.printStackTrace();
	        }
	      }
	    }

	public void loadFromArchive(IInputArchive inputarchive)
	throws SaveLoadException
	{
		assert false;
	}

	public void saveToArchive(IOutputArchive outputarchive)
	throws SaveLoadException
	{
		assert false;
	}

	public void setSize(TwipSize twipSize)
	{
	}
	
	/**
	 * True only when every bit of flag is set in flags: flags 6 with flag 2 gives 6&2 = 2, which
	 * is true; with flag 3 it gives 6&3 = 2, which is false; a flag of 0 is always true.
	 */
	boolean hasFlag(int flags, int flag) {
//		bitwise functions
		return (flags & flag) == flag;
	}

	    
	    void setEnabled(boolean flag)
	    {
	        assert false;
	    }
	    
	    
	    public void clear()
	    {
	        assert false;
	    }

	static {
        log = Logger.getLogger("com.jalrolor.reports.reportdefinition.ChartInterface");
    }
	    static final int 
		kindNone       =  0;
	    static final int 
		kindOne        =  1;
	    static final int 
		kindTwo        =  2;
	    static final int 
		kindThree      =  3;
	    static final int 
		kindNegative   = -1;

	    static final int  
		stateZero        = 0;
	    static final int 
		stateOne       = 1;
	    static final int 
		stateTwo       = 2;
	    static final int 
		stateThree     = 3;
	    static final int 
		stateFour      = 4;
	    static final int 
		stateFive      = 5;
	
		static final int 
		flagZero      = 0;
		static final int 
		flagOne       = 1;
		static final int 
		flagTwo       = 2;
		static final int 
		flagThree     = 3;
		static final int 
		flagFour      = 4;
		static final int 
		flagSix       = 6;

		static final int 
		optionZero         = 0;
		static final int 
		optionOne          = 1;
		static final int 
		optionTwo          = 2;
		static final int 
		optionSeventeen    = 17;
	}
