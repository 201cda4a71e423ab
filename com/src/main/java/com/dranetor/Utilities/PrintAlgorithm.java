/*
 * Works out where a report page, measured in twips, goes on the printer paper and how much to
 * scale it. layOutReportPageOnPrinterPaper converts a PageFormat's paper into twips, takes the
 * minimum margins from the imageable area and swaps axes for landscape. It then calls
 * CSCalculatePrintLayoutInfo, which picks a scale, centres the page and checks the resulting
 * margins against the printer minimums. When a margin falls short, DealWithMinimalMargins may
 * shrink the scale and share out the spare space. The result is written into the PrintLayoutInfo
 * passed in.
 */
package com.dranetor.Utilities;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class PrintAlgorithm 
{
    /**
     * Input options. INVALIDVALUE means no mode was chosen, so CSCalculatePrintLayoutInfo picks
     * one from the page sizes.
     */
    public static class PrintLayoutOption
    {
    	static public final int CSPRINTSCALING_INVALIDVALUE = 0;
		static public final int CSPRINTSCALING_NOSCALE = 1;
		static public final int CSPRINTSCALING_SCALE = 2;
		static public final int CSPRINTSCALING_NOEXPAND = 3;

		public int scaling = CSPRINTSCALING_INVALIDVALUE; 
		public boolean center = true;	
    }
    
    /**
     * Output. scalingFactor converts report units to paper units, and twipOrigin is the page's
     * offset on the paper, in report units (a paper offset divided by the factor).
     */
    public static class PrintLayoutInfo
    {
    	void reset()
		{
			scalingFactor = 1.0;
			twipOrigin.setLocation(0,0);
		}
		public double scalingFactor = 1.0;
		public Point twipOrigin = new Point();
    }
    

    /* returns if the generated PageLayoutInfo is different from the layout without scaling. */
    public static boolean CSCalculatePrintLayoutInfo(
    		Dimension physPageSize_,
    		Insets minMargins_,
    		Dimension rptPageSize_, 
    		Insets rptMargins_,		 
    		PrintLayoutOption pageLayoutOption_,
    		PrintLayoutInfo pageLayoutInfo_)
    {
    	// Clears earlier results, because the centring step below adds onto twipOrigin.
    	pageLayoutInfo_.reset();
    	  	
    	if (pageLayoutOption_.scaling == PrintLayoutOption.CSPRINTSCALING_INVALIDVALUE)
    		SetDefaultPageLayoutOption(rptPageSize_, physPageSize_, pageLayoutOption_);    	
    	
    	boolean bNeedScaleToFit = NeedAdjustPageSize(pageLayoutOption_, rptPageSize_, physPageSize_);
    	boolean bNeedScaleToDealWithMinimalMargins = false;    	
    	// Example: a paper of 10000x14000 and a report of 12000x14000 give min(0.833, 1.0) =
    	// 0.833.
    	if (bNeedScaleToFit)
    		pageLayoutInfo_.scalingFactor = calcScalingFactor(physPageSize_, rptPageSize_);            
    	
    	
    	double scalingFactorValue = pageLayoutInfo_.scalingFactor;
    	
    	// step 2, adjust pageLayoutInfo_.twipOrigin by centering    	
    	if (pageLayoutOption_.center)
    	{	
    		// must do some scaling to rptPageSize
    		Dimension scaledRptPageSize = (Dimension)rptPageSize_.clone();
    		// Continuing the example, the scaled report is 10000x11666. This adds 0 to x and
    		// (14000 - 11666) / 2 = 1167 to y. Dividing by 0.833 then stores y as about 1400 in
    		// report units.
    		scaledRptPageSize.width = (int)(scaledRptPageSize.width * scalingFactorValue);  
    		scaledRptPageSize.height = (int)(scaledRptPageSize.height * scalingFactorValue); 
    		pageLayoutInfo_.twipOrigin.x += (physPageSize_.width - scaledRptPageSize.width)/2;
    		pageLayoutInfo_.twipOrigin.y += (physPageSize_.height - scaledRptPageSize.height)/2;
    		pageLayoutInfo_.twipOrigin.x = (int)(pageLayoutInfo_.twipOrigin.x / scalingFactorValue);
    		pageLayoutInfo_.twipOrigin.y = (int)(pageLayoutInfo_.twipOrigin.y / scalingFactorValue);
    	}
    	
    	// step 3, check minimal margin
    	
    	// keep the margins on report even after scaling / centering down
    	// have to move the logical margins out to make it equal to the physical ones, 
    	// or all will be scalinged down also     	
    	
    	Insets marginsAfterCenter = (Insets)rptMargins_.clone();
    	// Centring adds the same slack on both sides, so the left and right margins each gain x,
    	// and the top and bottom each gain y.
    	marginsAfterCenter.left += pageLayoutInfo_.twipOrigin.x;
    	marginsAfterCenter.right += pageLayoutInfo_.twipOrigin.x;
    	marginsAfterCenter.top += pageLayoutInfo_.twipOrigin.y;
    	marginsAfterCenter.bottom += pageLayoutInfo_.twipOrigin.y;
    	
    	
    	Insets physMarginsAfterCenter = MultiScalingFactor(marginsAfterCenter, pageLayoutInfo_.scalingFactor);
    	
    	Insets finalPhysMargins = (Insets)physMarginsAfterCenter.clone();    	    	
    	// Each side is raised to at least the printer's minimum. Any change sends the layout to
    	// DealWithMinimalMargins.
    	finalPhysMargins.left = Math.max(physMarginsAfterCenter.left, minMargins_.left);
		finalPhysMargins.right = Math.max(physMarginsAfterCenter.right, minMargins_.right);
		finalPhysMargins.top = Math.max(physMarginsAfterCenter.top, minMargins_.top);
		finalPhysMargins.bottom = Math.max(physMarginsAfterCenter.bottom, minMargins_.bottom);
		
	    // if the report margins got changed by the minimal margins
    	if (!finalPhysMargins.equals(physMarginsAfterCenter))
    	{
    		// we need scale again
    		bNeedScaleToDealWithMinimalMargins = DealWithMinimalMargins(
    				physPageSize_, 
    				minMargins_, 
    				rptPageSize_, 
    				rptMargins_, 
    				finalPhysMargins, 
    				pageLayoutInfo_);    	    
    	}
    	    	
    	
    	// step 4, get the final pageLayoutInfo_, if no scaling for the report margins, the same result with step 2.
    	
    	scalingFactorValue = pageLayoutInfo_.scalingFactor;
    	
    	// finalPhysMargins is the same object that DealWithMinimalMargins updates, so this uses
    	// the redistributed margins when that step ran. The paper-unit left and top margins
    	// divided by the factor become the origin in report units.
    	pageLayoutInfo_.twipOrigin.x = (int)(finalPhysMargins.left / scalingFactorValue);
    	pageLayoutInfo_.twipOrigin.y = (int)(finalPhysMargins.top / scalingFactorValue);
    	
    	
    	// True when the scale differs from 1:1, either from fitting the page or from making room
    	// for the minimum margins.
    	return bNeedScaleToFit || bNeedScaleToDealWithMinimalMargins;
    }

	
    
    //////////////////////////////////////////////////////////////
    
    
    private static void SetDefaultPageLayoutOption(Dimension logicalSize, Dimension phySize, PrintLayoutOption layout)	
    {	    	
    	// Sizes within TOLERANCE on both axes default to no scaling, and any larger difference
    	// defaults to scaling.
    	if ((Math.abs(logicalSize.width - phySize.width) <= TOLERANCE) 
    			&& (Math.abs(logicalSize.height - phySize.height)<= TOLERANCE))
    	{
	        // The default value depends on comparing report page size and printer page size.
    		layout.scaling = PrintLayoutOption.CSPRINTSCALING_NOSCALE;
    	}
    	else
    	{
    		layout.scaling = PrintLayoutOption.CSPRINTSCALING_SCALE;
    	}
    }    
    
    
    /**
     * Sizes within tolerance never need adjusting, whatever the mode. NOEXPAND adjusts only when
     * the report is larger on some axis, so it only shrinks. SCALE, and any unknown mode, adjust
     * whenever the sizes differ.
     */
    private static boolean NeedAdjustPageSize(
			PrintLayoutOption pageLayoutoption,
			Dimension reportSize,
			Dimension physSize)
	{
	   boolean needAdjust = false;		
		
		// if the difference between report PageSize and printPageSize is little (1/10 cm), then no need checking
		if ((Math.abs(reportSize.width - physSize.width) <= TOLERANCE)
			&& (Math.abs(reportSize.height - physSize.height)<= TOLERANCE))
		{
			// no need adjust
			return needAdjust;			
		}
		
		switch (pageLayoutoption.scaling)
		{
			case PrintLayoutOption.CSPRINTSCALING_NOSCALE:
				needAdjust = false;
				break;
			case PrintLayoutOption.CSPRINTSCALING_NOEXPAND:
				// can shrink, can't expand
				needAdjust = reportSize.width > physSize.width || reportSize.height > physSize.height;				
				break;
			case PrintLayoutOption.CSPRINTSCALING_SCALE:
			default:
				// adjust whenever the sizes are not equal
				needAdjust = !reportSize.equals(physSize);			
				break;
		}
		
		return needAdjust;
	}

    
    
    /**
     * Each side is truncated toward zero. Insets takes its arguments as top, left, bottom, right.
     */
    private static Insets MultiScalingFactor(Insets margin, double scalingFactor)
    {
    	return new Insets((int)(margin.top * scalingFactor),
    			(int)(margin.left * scalingFactor),
    			(int)(margin.bottom * scalingFactor),
    			(int)(margin.right * scalingFactor));    	
    }

    private static Dimension MultiScalingFactor(Dimension pageSize, double scalingFactor)
    {
    	return new Dimension((int)(pageSize.width * scalingFactor),
    			(int)(pageSize.height * scalingFactor));    	
    }
    
    
    /**
     * Compares the scaled report content (page minus margins) with the paper's printable area.
     * When the content is too large, the unscaled content size is recovered and the factor is
     * recomputed to fit it. The spare margin space is then shared out so that each side keeps at
     * least its minimum.
     */
    private static boolean DealWithMinimalMargins(
    		Dimension physPageSize_, 
    		Insets minMargins_,
    		Dimension rptPageSize_, 
    		Insets rptMargins_,		 
    		Insets finalMargins_, // in/out
    		PrintLayoutInfo pageLayoutInfo_   // in/out
    		)
    {
    
    	boolean  bNeedScale = false;
		
		double scalingFactorValue = pageLayoutInfo_.scalingFactor;
		Dimension scaledRptPageSize = (Dimension)rptPageSize_.clone();
		scaledRptPageSize.width = (int)(scaledRptPageSize.width * scalingFactorValue);  
		scaledRptPageSize.height = (int)(scaledRptPageSize.height * scalingFactorValue); 
		
		Insets scaledRptMargins = MultiScalingFactor(rptMargins_, pageLayoutInfo_.scalingFactor);
		
		Dimension printablePageSize = new Dimension(); //in Logic 
		Dimension scaledRptContentSize = new Dimension();//in Physic
		
		printablePageSize.width = physPageSize_.width - minMargins_.left - minMargins_.right;
		printablePageSize.height = physPageSize_.height - minMargins_.top - minMargins_.bottom;
		
		scaledRptContentSize.width = scaledRptPageSize.width - scaledRptMargins.left - scaledRptMargins.right;
		scaledRptContentSize.height = scaledRptPageSize.height - scaledRptMargins.top - scaledRptMargins.bottom;
		
		// if scaledRptContentSize larger than printablePageSize, the scaling calculation should be modified
		if (scaledRptContentSize.width  > printablePageSize.width
				|| scaledRptContentSize.height > printablePageSize.height)
        {
			bNeedScale = true; // we have changed the scaling ratio          
			
			// Multiplying by 1/factor undoes the earlier scaling. Truncation may lose a unit here.
			Dimension rptContentSize = MultiScalingFactor(scaledRptContentSize, 1/pageLayoutInfo_.scalingFactor);
            		
			pageLayoutInfo_.scalingFactor = calcScalingFactor(printablePageSize, rptContentSize);			
			
			scalingFactorValue = pageLayoutInfo_.scalingFactor;
			scaledRptContentSize = MultiScalingFactor(rptContentSize, scalingFactorValue);			
        }  	
		
		// keep the relative margins here, using normalized offsets
		
		double widthDiff = printablePageSize.width - scaledRptContentSize.width;
		double heightDiff = printablePageSize.height - scaledRptContentSize.height;	
    	
    	
    	double rptLeftMarginRatio, rptTopMarginRatio;
    	 	   	
		// A margin sum of zero uses the 0.5 ratio, which splits the slack evenly and avoids
		// dividing by zero.
		if (rptMargins_.left + rptMargins_.right != 0)
			rptLeftMarginRatio = ((double)rptMargins_.left) / ((double)(rptMargins_.left + rptMargins_.right));
		else
			rptLeftMarginRatio = DefaultMarginRatio;
		
		if (rptMargins_.top + rptMargins_.bottom != 0) 
			rptTopMarginRatio = ((double)rptMargins_.top) / ((double)(rptMargins_.top + rptMargins_.bottom));
		else 
			rptTopMarginRatio = DefaultMarginRatio;
    	
    	
		double minLeftMarginRatio = MinMarginRatio;
		double maxLeftMarginRatio = MaxMarginRatio;
		double minTopMarginRatio = MinMarginRatio;
		double maxTopMarginRatio = MaxMarginRatio;
		
		double totalHorizontalMarginLength = ((double) physPageSize_.width) - scaledRptContentSize.width;
		double totalVerticalMarginLength = ((double) physPageSize_.height) - scaledRptContentSize.height; 	   	
    	
    	// The clamp keeps left ≥ minLeft and right = total − left ≥ minRight. Example: a paper
    	// width of 12000, minimum margins of 500 each, content of 9000 and report margins of
    	// 1000/3000. That gives total = 3000, a ratio of 0.25 and bounds of 0.167 and 0.833, so
    	// left = 750 and right = 2250.
    	if (totalHorizontalMarginLength > 0.0)
    	{
            minLeftMarginRatio = (minMargins_.left == 0 ? DefaultMarginRatio : (minMargins_.left/totalHorizontalMarginLength) ); 
            maxLeftMarginRatio = (minMargins_.left + widthDiff) / totalHorizontalMarginLength;           
    	}
    	
    	if (totalVerticalMarginLength > 0.0)
    	{
            minTopMarginRatio = (minMargins_.top == 0 ? DefaultMarginRatio : (minMargins_.top/totalVerticalMarginLength)); 
            maxTopMarginRatio = (minMargins_.top + heightDiff) / totalVerticalMarginLength;            
    	}
       	
		        
    	if (rptLeftMarginRatio < minLeftMarginRatio) 
    		rptLeftMarginRatio = minLeftMarginRatio;		 
    	else if (maxLeftMarginRatio < rptLeftMarginRatio)
            rptLeftMarginRatio = maxLeftMarginRatio;        

        if (rptTopMarginRatio < minTopMarginRatio) 
        	rptTopMarginRatio = minTopMarginRatio;		
        else if (maxTopMarginRatio < rptTopMarginRatio)
        	rptTopMarginRatio = maxTopMarginRatio;        
        
    	
    	finalMargins_.left = (int) (totalHorizontalMarginLength * rptLeftMarginRatio);    	
    	// The right side takes the remainder, so the left and right margins add up exactly to the
    	// total despite truncation. The same holds for the bottom.
    	finalMargins_.right = (int) (totalHorizontalMarginLength - finalMargins_.left);
    	finalMargins_.top = (int) (totalVerticalMarginLength * rptTopMarginRatio);
    	finalMargins_.bottom = (int) (totalVerticalMarginLength - finalMargins_.top);

    	
        // This is in paper units. The caller overwrites it from finalMargins_ divided by the
        // factor.
        pageLayoutInfo_.twipOrigin.x = finalMargins_.left;    
        pageLayoutInfo_.twipOrigin.y = finalMargins_.top;    
        		   
    	
    	return bNeedScale;
    }    

    
	/**
	 * Taking the smaller ratio makes both dimensions fit. A zero logical size returns 1.0 instead
	 * of dividing by zero.
	 */
	public static double calcScalingFactor(Dimension physSize, Dimension logicSize)
	{		
		if ((logicSize.width == 0) || (logicSize.height== 0))
			return 1.0;
		return Math.min((double)physSize.width/(double)logicSize.width,(double)physSize.height/(double)logicSize.height);
	}


    //  Determines where to place the report page on the paper used to print.
    public static PrintLayoutInfo layOutReportPageOnPrinterPaper(Dimension tRptPageSize,   // logic
    															  Insets rptMargins,       // logic
    															  PageFormat pageFormat,   // phy
    															  boolean scale, 
    															  boolean center)
    {
        // Returns null for an empty report page instead of scaling by infinity.
        if ((tRptPageSize.width == 0) || (tRptPageSize.height== 0))
        	return null;
        
        // Get the paper on which we will print.
        Paper printerPaperToUse_ = pageFormat.getPaper();        
        // convert to Units of twips (1/20 point)
        Dimension tPrinterPaperSize = new Dimension((int)printerPaperToUse_.getWidth()*20, (int)printerPaperToUse_.getHeight()*20);            
        
        // Paper values are in points, so multiplying by 20 gives twips. The cast truncates to
        // whole points first, so 612.5 pt becomes 12240.
        Dimension printableArea = new Dimension((int)printerPaperToUse_.getImageableWidth()*20, (int)printerPaperToUse_.getImageableHeight()*20);     
        
        // the imageable origin gives the minimal left and top margins
        int minLeftMargin = (int)printerPaperToUse_.getImageableX()*20;
        int topLeftMargin = (int)printerPaperToUse_.getImageableY()*20;
        
        // Insets order is top, left, bottom, right. The bottom and right margins are whatever the
        // paper has left over beyond the origin and the imageable size.
        Insets minMargins = new Insets(
        		topLeftMargin,
        		minLeftMargin,
        		tPrinterPaperSize.height - printableArea.height - topLeftMargin,
        		tPrinterPaperSize.width - printableArea.width - minLeftMargin);
        
        if (pageFormat.getOrientation() == PageFormat.LANDSCAPE)
        {
        	// Paper values describe portrait, so the width and height swap. The margins rotate:
        	// left becomes top, bottom becomes left, right becomes bottom and top becomes right.
        	tPrinterPaperSize.setSize(tPrinterPaperSize.getHeight(), tPrinterPaperSize.getWidth());
        	printableArea.setSize(printableArea.getHeight(), printableArea.getWidth());
        	minMargins = new Insets(minMargins.left, minMargins.bottom, minMargins.right, minMargins.top);
        }
        
        // An imageable area that runs past the paper edge yields null.
        if ((minMargins.left + printableArea.width > tPrinterPaperSize.getWidth())
        		|| (minMargins.top + printableArea.height > tPrinterPaperSize.getHeight()))
        	return null;
        
        PrintLayoutOption printLayoutOption = new PrintLayoutOption();

        // A scaling mode is always set here, so no default mode is chosen. scale = true grows or
        // shrinks the report to fit, while false only shrinks a report that is too big.
        if (scale)
        	printLayoutOption.scaling = PrintLayoutOption.CSPRINTSCALING_SCALE;
        else
        	printLayoutOption.scaling = PrintLayoutOption.CSPRINTSCALING_NOEXPAND; 
        printLayoutOption.center = center;
        
        PrintLayoutInfo pageLayoutInfo = new PrintLayoutInfo();
        
        // The boolean result is not used. Callers get only the filled-in layout.
        CSCalculatePrintLayoutInfo(
        		tPrinterPaperSize,
        		minMargins,
        		tRptPageSize, 
        		rptMargins,		 
        		printLayoutOption,
        		pageLayoutInfo);
        
        return pageLayoutInfo;
        
    }
    
    private static final double MaxMarginRatio = 1;
	private static final double MinMarginRatio = 0;
	private static final double DefaultMarginRatio = 0.5;
	private static final int TWIPS_PER_CM = 567;

    /**
     * 567 / 10 = 56 twips, about a tenth of a centimetre, because of integer division.
     */
    private static final int TOLERANCE = TWIPS_PER_CM/10; 
}
