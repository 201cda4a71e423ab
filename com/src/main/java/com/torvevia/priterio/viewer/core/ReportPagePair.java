/*
 * Holds two versions of one document page, a complete one and an incomplete one. It also keeps a
 * cached count of the page's printed parts and a flag recording that a needed bitmap was missing.
 * Reads drop pages that were cancelled or finished without content, writes dispose the replaced
 * page unless the other slot shares it, and both refresh the part count.
 */
package com.torvevia.priterio.viewer.core;

class ReportPagePair
{
   public static final int complete = 0;
   public static final int incomplete = 1;

   /**
    * The slot index is the page type, and both slots may reference the same page.
    */
   private ReportPage pair[] = new ReportPage[ 2 ];
   /**
    * Taken from the complete page when it has content, else from the incomplete one; if neither
    * has content the previous count is kept, starting at 0.
    */
   private int nPrintedPages;
   /**
    * Only ever cleared, by pageIsMissingNeededBitmap, and never set back.
    */
   private boolean canOmitRedundantBitmaps = true;

   public ReportPagePair()
   {
   }


   public synchronized void dispose()
   {
      disposePage( complete );
      disposePage( incomplete );
   }


   private void disposePage( int pageType )
   {
      if ( pair[ pageType ] != null )
      {
         pair[ pageType ].dispose();
         pair[ pageType ] = null;
      }
   }


   public ReportPage getCompletePage()
   {
      return getPage( complete );
   }

   public ReportPage getIncompletePage()
   {
      return getPage( incomplete );
   }

   public synchronized ReportPage getPage( int pageType )
   {
      ReportPage page = pair[ pageType ];

      // Such pages are dropped from the slot without being disposed.
      if ( (page != null) &&
                       (page.wasCancelled() || (page.isFinished() && !page.hasContent())) )
      {
         pair[ pageType ] = null;
         page = null;
      }

      updateNPrintedPages();
      return page;
   }


   public void setCompletePage( ReportPage page )
   {
      setPage( complete, page );
   }


   public void setIncompletePage( ReportPage page )
   {
      setPage( incomplete, page );
   }


   public synchronized void setPage( int pageType, ReportPage page )
   {
      if ( pair[ pageType ] != page )
      {
         // Don't dispose() duplicate references to a placeholder page
         if ( pair[ pageType ] != pair[ getOtherPageType( pageType ) ] )
         {
            disposePage( pageType );
         }
         pair[ pageType ] = page;
      }

      updateNPrintedPages();
   }


   public synchronized int getNPrintedPages()
   {
      updateNPrintedPages();
      return nPrintedPages;
   }


   public boolean pageCanOmitRedundantBitmaps()
   {
      return canOmitRedundantBitmaps;
   }


   public void pageIsMissingNeededBitmap()
   {
      canOmitRedundantBitmaps = false;
   }


   private void updateNPrintedPages()
   {
      if ( (pair[ complete ] != null) &&
                       pair[ complete ].hasContent() )
      {
         nPrintedPages = pair[ complete ].getNParts();
      }
      else if ( (pair[ incomplete ] != null) &&
                       pair[ incomplete ].hasContent() )
      {
         nPrintedPages = pair[ incomplete ].getNParts();
      }
   }

   private int getOtherPageType( int pageType )
   {
      return (pageType == complete)
                       ? incomplete
                       : complete;
   }

}
