/*
 * Runs a background thread that takes CoreRecord objects from a queue filled by putNextRecord and
 * processes them one at a time. The constructor registers the consumer with the JobObserver and
 * starts the thread at once; processRecord(null) marks it finished and unregisters it, and
 * observers are notified when run() ends. The records vector is both lock and condition:
 * getNextRecord waits on it, while putNextRecord and stop() wake it. A cancel makes getNextRecord
 * return null and putNextRecord refuse records.
 */
package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;
import java.util.Vector;

// A consumer of records, operating in its own thread.
//
public abstract class RecordConsumer implements Runnable, Stoppable
{
	public static final int noError = 0;
	public static final int textNotFound = 52;
	public static final int serverMustPrompt = 54;
	public static final int serverResetJob = 55;
	public static final int serverCancelled = 545;

//{{{  Creation
	////////////////////////////////////////////////////////////////
	//
	// Creation
	//
	////////////////////////////////////////////////////////////////

	private static int nextConsumerN = 1;
	/**
	 * Each instance takes the next number from a shared static counter; it appears in the thread
	 * name and getConsumerName.
	 */
	int consumerN = nextConsumerN++;
	ReportClient reportClient;
	JobObserver jobObserver;
	boolean recordRead;
	boolean finished;
	boolean cancelled;

	public RecordConsumer(ReportClient reportClient, JobObserver jobObserver) {
		this("RecordConsumer", reportClient, jobObserver);
	}

	RecordConsumer(String threadName, ReportClient reportClient, JobObserver jobObserver) {
		this.reportClient = reportClient;
		this.jobObserver = jobObserver;
		jobObserver.addJob(this);
		thread = new Thread(this, threadName + " #" + consumerN);
		// The thread starts here, one step below normal priority, so the consumer waits for
		// records as soon as it exists.
		thread.setPriority(Thread.NORM_PRIORITY - 1);
		thread.start();
	}
//}}}

	public ReportClient getReportClient() {
		return reportClient;
	}

	public CoreStrings getCoreStrings() {
		return reportClient.getCoreStrings();
	}

	public JobObserver getJobObserver() {
		return jobObserver;
	}

	public boolean hasContent() {
		return recordRead;
	}

	public boolean isFinished() {
		return finished;
	}

	void cancel() {
		// Unlike stop(), this does not wake the queue; it also cancels the pending request, if
		// any.
		cancelled = true;
		if (request != null)
			request.cancel();
	}

	public boolean wasCancelled() {
		return cancelled;
	}

//{{{  Error handling
	////////////////////////////////////////////////////////////////
	//
	// Error handling
	//
	////////////////////////////////////////////////////////////////

	private String errorMessage = null;
	private boolean showErrors;

	public void setShowErrors(boolean showErrors) {
		this.showErrors = showErrors;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		// Any error message marks the consumer finished; it reaches the client only when
		// showErrors is set, otherwise standard output.
		if (showErrors)
			reportClient.showErrorMessage(errorMessage);
		else System.out.println(errorMessage);
		finished = true;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean hasError() {
		return (errorMessage != null);
	}
//}}}

//{{{  Dependencies
	////////////////////////////////////////////////////////////////
	//
	// Dependencies
	//
	////////////////////////////////////////////////////////////////

	Thread thread;
	private RecordRequest request;
	private Object producer;

	public RecordRequest getRequest() {
		return request;
	}

	public void setRequest(RecordRequest request) {
		this.request = request;
	}

	public Object getProducer() {
		return producer;
	}

	public void setProducer(Object producer) {
		this.producer = producer;
	}
//}}}

//{{{  Observers
	////////////////////////////////////////////////////////////////
	//
	// Observers
	//
	////////////////////////////////////////////////////////////////

	private Vector<RecordObserver> observers = new Vector<RecordObserver>();

	public void addObserver(RecordObserver observer) {
		observers.addElement(observer);
	}

	public void removeObserver(RecordObserver observer) {
		observers.removeElement(observer);
	}

	// Notify a snapshot of the observers, so they may unregister while notified.
	//
	public void updateObservers() {
		Vector copy = (Vector)observers.clone();
		Enumeration enumeration = copy.elements();
		while (enumeration.hasMoreElements()) {
			RecordObserver observer = (RecordObserver)enumeration.nextElement();
			// ThreadDeath is rethrown so the thread can still be stopped; any other failure in one
			// observer is printed and the rest are still notified.
			try { observer.recordUpdate(this); }
			catch (ThreadDeath death) {
				throw death;
			}
			catch (Throwable error) {
				System.err.println("Problem notifying record observers:");
				error.printStackTrace();
			}
		}
	}
//}}}

//{{{  Getting and putting records
	////////////////////////////////////////////////////////////////
	//
	// Getting and putting records
	//
	////////////////////////////////////////////////////////////////

	private Vector<CoreRecord> records = new Vector<CoreRecord>();

	// Wait for the next record, until a new one is available, or 'cancelled'.
	//
	CoreRecord getNextRecord() {
		CoreRecord record = null;
		synchronized (records) {
			// The loop re-checks after each wake, and an interrupt is swallowed and the wait
			// resumed.
			while ((records.size() == 0) && ! cancelled)
				try { records.wait(); }
				catch (InterruptedException e) {}
			// Cancellation wins even with records queued, returning null, which processRecord
			// treats as end of stream.
			if (cancelled)
				return null;
			record = records.firstElement();
			records.removeElementAt(0);
		}
		return record;
	}

	// Add the next record to the queue.
	//
	public boolean putNextRecord(CoreRecord record) {
		synchronized (records) {
			// After a cancel, records are refused and false tells the producer to stop; the notify
			// lets a blocked getNextRecord see the flag.
			if (cancelled) {
				records.notifyAll();
				return false;
			}
			records.addElement(record);

			records.notifyAll();
		}
		return true;
	}
//}}}

//{{{  Processing records
	////////////////////////////////////////////////////////////////
	//
	// Processing records
	//
	////////////////////////////////////////////////////////////////

	// Process the record according to its kind.
	//
	boolean processRecord(CoreRecord record) {
		// Null is the end-of-stream marker: it marks the consumer finished, unregisters the job
		// and returns false.
		if (record == null) {
			finished = true;
			jobObserver.removeJob(this);
			return false;
		}
		recordRead = true;
		// Only TSLVRecords are handled here: the tag picks an E_Object subclass, which initialises
		// itself from the record and this consumer; an unknown tag gives false, while a failed
		// init is only logged and still gives true.
		if (record instanceof TSLVRecord) {
			TSLVRecord tslvRecord = (TSLVRecord)record;
			String className = E_Object.getClassName(tslvRecord.tag);
			if (className == null)
				return false;
			E_Object object = E_Object.newESubclass(tslvRecord.tag);
			if ((object == null) || ! object.init(tslvRecord, this))
				System.err.println("Couldn't initialize an '" + className + "' object.");
			return true;
		}
		return false;
	}
//}}}

	String getConsumerName() {
		return "RecordConsumer #" + consumerN;
	}

//{{{  run()
	////////////////////////////////////////////////////////////////
	//
	// run()
	//
	////////////////////////////////////////////////////////////////

	public void run() {
		try {
			CoreRecord record;
			do {
				record = getNextRecord();
			} while (processRecord(record) != (record == null));
		}
		catch (ThreadDeath death) {
			throw death;
		}
		catch (Throwable error) {
			// On an unexpected error the consumer stops itself and runs the end-of-stream handling
			// so it is marked finished and unregistered; errors after a cancel are not printed.
			if (! cancelled) {
				System.err.println("Couldn't process record:");
				error.printStackTrace();
				try {
					stop();
					processRecord(null);
				}
				catch (ThreadDeath death) {
					throw death;
				}
				catch (Throwable stopError) {
					if (! cancelled) {
						System.err.println("Problem while stopping record processing:");
						stopError.printStackTrace();
					}
				}
			}
		}
		// Observers are notified once run() finishes, whether it ended normally or through an
		// error.
		updateObservers();
	}
//}}}

//{{{  Stoppable methods
	public String getStoppableName() {
		return getConsumerName();
	}

	public void stop() {
		// Holding the records lock makes setting the flag and waking a waiting getNextRecord one
		// step; the message prints only when a producer is attached.
		synchronized (records) {
			cancelled = true;
			if (producer != null)
				System.err.println("Record reading cancelled.");
			records.notifyAll();
		}
	}
//}}}

}
