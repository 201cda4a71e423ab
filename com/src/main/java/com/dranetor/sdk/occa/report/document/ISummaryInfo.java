package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.IClone;

// Description: <p> This interface contains properties used to describe
//       a set of documents for publication within the system.
//
public interface ISummaryInfo extends IClone
{
	// Get the author's name.
	String getAuthor();
    
	// Get the comment string.
	String getComments();
    
	// Check whether a thumbnail is saved with the report file.
	boolean getIsSavingWithPreview();
    
	// Get the keywords.
	String getKeywords();
    
	// Get the subject.
	String getSubject();
    
	// Get the title of the report.
	String getTitle();
    
	// Get the revision number of the report.
	String getRevisionNumber();
    
	// Get the name of the last person to save the report.
	String getLastSavedBy();
    
	// Set the author's name.
	void setAuthor(String newVal);
    
	// Set the comment string.
	void setComments(String newVal);
    
	// Set the flag to indicate whether a thumbnail is included in the report file.
	void setIsSavingWithPreview(boolean newVal);
    
	// Set the keywords.
	void setKeywords(String newVal);
    
	// Set the subject.
	void setSubject(String newVal);
    
	// Set the title.
	void setTitle(String newVal);
    
	// Set the revision number.
	void setRevisionNumber(String newVal);
    
	// Set the name of the last person to save the report.
	void setLastSavedBy(String newVal);
}
