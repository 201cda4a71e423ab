package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.definition.PageMarginConditionFormulas;
import com.dranetor.sdk.occa.report.lib.IClone;

// Description: <p> This interface represents the margins for
//       the current print setups.
//
public interface IPageMargins extends IClone
{
	// Get the top margin.
	int getTop();
    
	// Get the bottom margin.
	int getBottom();
    
	// Get the left margin.
	int getLeft();
    
	// Get the right margin.
	int getRight();

	// Get the collection of formulas that control the page margins.
	PageMarginConditionFormulas getPageMarginConditionFormulas();
    
	// Get the flag value that indicates whether margins should be automatically adjusted as
	// necessary to avoid cut-off text when margins from the report proxy are applied to the 
	// current printer.
	boolean getAdjustAutomatically();
    
	// Set the top margin.
	void setTop(int topMargin);
    
	// Set the bottom margin.
	void setBottom(int bottomMargin);
    
	// Set the left margin.
	void setLeft(int leftMargin);
    
	// Set the right margin.
	void setRight(int rightMargin);

	// Assign a collection of formulas that controls the page margins.
	void setPageMarginConditionFormulas(PageMarginConditionFormulas newVal);

	// Specify whether margins should be automatically adjusted as
	// necessary to avoid cut-off text when margins from the report proxy are applied to the 
	// current printer.
	void setAdjustAutomatically(boolean newVal);
}
