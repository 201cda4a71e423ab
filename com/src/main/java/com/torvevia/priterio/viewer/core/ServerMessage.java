package com.torvevia.priterio.viewer.core;

/**
 * ServerMessage is responsible for initiating all non page gathering communications between
 * the Print Engine and the client for instance, handling prompting for user input or error 
 * messages.
 */

class ServerMessage extends RecordConsumer {

	/**
	 * Creates a non-derived server message.
	 */
	ServerMessage(ReportClient reportClient, JobObserver jobObserver, ReportChannel reportChannel) {
		// Handles records not related to gathering pages, turning tagged records into EM objects
		// that act on this message.
		this("ServerMessage", reportClient, jobObserver, reportChannel);
		// Runs after the field initializer has set true, so only this constructor produces a
		// non-derived message.
		isDerived = false;
	}
	ServerMessage(String threadName, ReportClient reportClient, JobObserver jobObserver, ReportChannel reportChannel) {
		super(threadName, reportClient, jobObserver);
		this.reportChannel = reportChannel;
	}
	private boolean   isDerived = true;

	protected ReportChannel reportChannel;
	
	ReportChannel getReportChannel() {
		return reportChannel;
	}

	/**
	 * Returns the PE Version number.
	 * @return PE Version number, or 0 if there is no report channel.
	 */
	int getPEVersionN() {
        return reportChannel == null ? 0 : reportChannel.getPEVersionN();
    }//getPEVersionN

	/**
	 * Updates the PE Version number.
	 * @param versionN PE Version number.
	 */
	void updatePEVersionN(int versionN) {
		if (reportChannel != null) {
			reportChannel.updatePEVersionN(versionN);
		}
	}//updatePEVersionN
    
    /**
     * Returns the server Version number or 0 if it isn't known.
     * @return server Version number or 0 if it isn't known.
     */
    int getServerVersionN() {
        // Only a ServerReportChannel has a server version; any other channel reports 0.
        return reportChannel instanceof ServerReportChannel ? ((ServerReportChannel) reportChannel).getServerVersionN() : 0;
    }//getServerVersionN

    /**
     * Sets the server Version number.
     * @param serverVersionN server Version number.
     */
    void setServerVersionN(int serverVersionN) {
		if (reportChannel instanceof ServerReportChannel) {
			((ServerReportChannel) reportChannel).setServerVersionN(serverVersionN);
		}
    }//setServerVersionN

    private int pageN;

    /**
     * Returns the report page number.
     * @return the report page number.
     */
    int getPageN() {
        return pageN;
    }//getPageN

    void setPageN(int pageNumber) {
        pageN = pageNumber;
    }//setPageN
    
	private int     []groupPath;
    int[] getGroupPath() {
		return groupPath;
    }//getGroupPath

    void setGroupPath(int[] path) {
		groupPath = path;
    }//setGroupPath

	private String   groupName;
	String getGroupName() {
		return groupName;
	}//getGroupName

	void setGroupName(String name) {
		groupName = name;
	}//setGroupName

    private int sectionN;
    
    int getSectionN() {
        return sectionN;
    }//getSectionN

    void setSectionN(int sectionNumber) {
        sectionN = sectionNumber;
    }//setSectionN
    
	/**
	 * The CMS logon info last added to this message.
 	 */
    private EMCMSLogonInfo curCMSLogonInfo;
    
    EMCMSLogonInfo getCurCMSLogonInfo() {
        return curCMSLogonInfo;
    }//getCurCMSLogonInfo
    
    void addCMSLogonInfo(EMCMSLogonInfo cmsLogonInfo) {
        // Kept locally even when the channel is not a server channel.
        curCMSLogonInfo = cmsLogonInfo;
		if (reportChannel instanceof ServerReportChannel) {
			((ServerReportChannel) reportChannel).addCMSLogonInfo(cmsLogonInfo);
		}
    }//addCMSLogonInfo
    
	/**
	 * Passes the logon info on to a server report channel.
	 */
	void addLogonInfo(EMLogonInfo logonInfo) {
		if (reportChannel instanceof ServerReportChannel) {
			((ServerReportChannel) reportChannel).addLogonInfo(logonInfo);
		}
	}//addLogonInfo

    private EMPromptInfo   curPromptInfo;

    EMPromptInfo getCurPromptInfo() {
        return curPromptInfo;
    }//getCurPromptInfo
    
    void addPromptInfo(EMPromptInfo promptInfo) {
        curPromptInfo = promptInfo;
		if (reportChannel instanceof ServerReportChannel) {
			((ServerReportChannel) reportChannel).addPromptInfo(promptInfo);
		}
    }//addPromptInfo

	/***** EMCookieInfo ******************************/
	void addCookieInfo(EMCookieInfo cookieInfo) {
		if (reportChannel instanceof ServerReportChannel) {
			((ServerReportChannel) reportChannel).addCookieInfo(cookieInfo);
		}
    }// addCookieInfo
    
    /***** EMPublicKey *******************************/
    void setPublicKey(EMPublicKey publicKey) {
		if (reportChannel instanceof ServerReportChannel) {
			((ServerReportChannel) reportChannel).setPublicKey(publicKey);
		}
    }//setPublicKey
    /***** EMServerError *****************************/
    private EMServerError serverError;
    
    void setServerError(EMServerError error) {
		int errorCode = error.getErrorCode();
		
        // Code 0 clears any earlier error, and nothing is shown.
        if (errorCode == noError) {
			serverError = null;
			return;
        }
        
        serverError = error;

        switch (errorCode) {
        	// Warnings
			case textNotFound:
				reportClient.showWarningMessage(serverError.getErrorMessage());
				break;
				
			// The request is suspended rather than ended. When the records run out, this code
			// leads to a reset and a prompt for the user.
			case serverMustPrompt:
				// Suspend the job for the time being.  Maybe we'll get more info.
				if (getRequest() != null) {
					getRequest().suspend();
				}
				reportClient.showWarningMessage(serverError.getErrorMessage());
				break;
				
			case serverResetJob:
				if (getRequest() != null) {
					getRequest().end(serverError.getErrorMessage());
				}
				reportClient.showWarningMessage(serverError.getErrorMessage());
				break;

			// Cancel without showing a message.
			case serverCancelled:
				cancel();
				break;
				
        	// Errors
			default:
				if (getRequest() != null) {
					getRequest().end(serverError.getErrorMessage());
				}
				reportClient.showErrorMessage(serverError.getErrorMessage());
				break;

        }//switch (errorCode)
    }//setServerError
    
    public int getEMErrorCode() {
		return (serverError == null) ? noError : serverError.getErrorCode();
    }//getEMErrorCode
    
    public String getEMErrorMessage() {
		return (serverError == null) ? "" : serverError.getErrorMessage();
    }//getEMErrorMessage

    /***** EM Program Flow ***************************/
	/**
     * ServerMessage.processRecord is called with each record that comes in.  Here the record
     * is used to transition the ServerMessage state(s) and make calls to the subcomponents
     * to do work (creating objects, etc.).
     *
     * @param record The record to process or null if no more records are to come
     * @return <code>true</code> to finish immediately (the thread will exit), 
     * <code>false</code> to wait for more records.
     */
    boolean processRecord(CoreRecord record)  {
		// The base class decides first; if it finishes, no record handling happens here.
		if (super.processRecord(record)) {
			return true;
		}
		
		// At the end of the records, the checks run in this order: an existing error, then a
		// server error, then derived status.
		if (record == null) {
			
			// No more records.
			
			if (hasError()) {
				return true;
			}

            // Propagate errors
            if (serverError != null) {
                // We've received a prompt error
                if (serverError.getErrorCode() == serverMustPrompt) {
                	// Reset
                    reset();

	            	// Create a job for ourselves
	                if (reportChannel instanceof ServerReportChannel && ((ServerReportChannel) reportChannel).promptUser(this)) {
		            	// Indicate that a new job has now become available
		                jobObserver.addJob(this);
		                
		                // User could still cancel
		                return false;
	                }
					else {
						// Reached when the channel is not a server channel or the prompt is
						// declined.
						cancel();
					}//else
                }//if

				// Any other stored server error finishes here without ending the request; that was
				// already done in setServerError.
				return true;
            }//if

			if (isDerived) {
				// Derived messages keep waiting for records.
				return false;
			}//if (isDerived)
			
			// Only a non-derived message without errors ends its request when the records run out.
			if (getRequest() != null) {
				getRequest().end();
			}
			return true;
		}
		
		if (record instanceof TSLVRecord) {
			TSLVRecord tslvRecord = (TSLVRecord)record;
			
			// Create and initialize the EM object for the record's tag.
			String className = EM_Object.getClassName(tslvRecord.tag);
			
			// An unknown tag returns false and waits for more records. A known tag returns true
			// whether or not its object initialized.
			if (className == null) {
				return false;
			}

			EM_Object object = EM_Object.newEMSubclass(tslvRecord.tag);
			
			if (object == null || !object.init(tslvRecord, this)) {
				System.err.println("Couldn't initialize an '" + className + "' object.");
			}//if
			
			return true;
		}//if - TSLVRecord
		
		if (record instanceof EM_Object) {
			EM_Object object = (EM_Object)record;
			
			if (!object.init(this)) {
				System.err.println("Couldn't initialize an 'EM_Object'.");
			}//if
			
			return true;
		}//if - EM_Object
			
		return false;
    }//processRecord

    /**
     * Clears finished so the message can run again as a job after the prompt.
     */
    void reset() {
        serverError = null;	
        finished = false;
        reportClient.clearMessage();
    }//reset

	@Override
	String getConsumerName() {
		return "ServerMessage #" + consumerN;
	}//getConsumerName
    
}//class ServerMessage
