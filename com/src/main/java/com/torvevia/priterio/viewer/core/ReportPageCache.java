/*
 * Caches rendered report pages by document page number, keeping for each number a ReportPagePair
 * with a complete slot and an incomplete slot. The incomplete slot is for pages that still have
 * placeholders, a missing needed bitmap or a missing page count. addPage and usePage store pages
 * and pick the slot from those flags, while getNthPage reads them back and falls back to the
 * incomplete slot when the caller accepts such gaps. usePage also keeps a recency list and evicts
 * old pages once it holds more than ten pairs. Reads go through the private getPage, which moves a
 * complete-slot page that no longer qualifies into the incomplete slot, so even lookups change the
 * pairs.
 */
package com.torvevia.priterio.viewer.core;

import java.util.Hashtable;
import java.util.Vector;

class ReportPageCache
{
   /**
    * Indexed by document page number: index 0 holds null so that page N sits at index N, and pages
    * not yet stored are null gaps.
    */
   private Vector pagePairs = new Vector();
   /**
    * Size above which usePage evicts a pair from lruPagePairs.
    */
   private static final int maxNPages = 10;
   /**
    * Pairs ordered from least to most recently used by usePage; removePage and
    * discardMissingPageCounts drop pairs that are left without pages.
    */
   private Vector lruPagePairs;

   ReportPageCache()
   {
      pagePairs.addElement( null ); // blank page 0

      lruPagePairs = new Vector();
   }

   /**
    * Counts slot 0 too, so it is one more than the highest page number stored, or 0 right after
    * purge.
    */
   public int getNPages()
   {
      return pagePairs.size();
   }


   /**
    * Returns null for a page number out of range or never stored. When the caller accepts neither
    * placeholders nor a missing count, the complete slot is returned as it is, even if null.
    * Otherwise a complete page without content gives way to the incomplete one, which is still
    * rejected if it has a gap the caller did not accept. For example, with canHavePlaceholders
    * true and canOmitPageCount false, an incomplete page missing its page count yields null.
    */
   public synchronized ReportPage getNthPage(
      int pageN,
      boolean canHavePlaceholders,
      boolean canOmitPageCount )
   {
      if ( (pageN < 1) || (pageN >= pagePairs.size()) )
         return null;

      ReportPagePair pagePair = (ReportPagePair) pagePairs.elementAt( pageN );
      if ( pagePair == null )
         return null;

      ReportPage page = getCompletePage( pagePair );

      if ( ((getPageType( canHavePlaceholders, canOmitPageCount )
               == ReportPagePair.incomplete)
            && ((page == null) || !page.hasContent()))
        )
      {
         page = getIncompletePage( pagePair );
         if ( page == null )
            return null;
         if ( (!canHavePlaceholders
               && (page.hasPlaceholders() || page.isMissingNeededBitmap()))
           || (!canOmitPageCount
               && page.isMissingPageCount())
         )
            return null;
      }

      return page;
   }


   /**
    * Derives the slot flags from the page itself; once a page that knows the page count arrives,
    * every stored incomplete version still missing the count is dropped.
    */
   public synchronized void addPage( ReportPage page )
   {
      addPage( page, page.getDocPageN(),
               page.hasPlaceholders() || page.isMissingNeededBitmap(),
               page.isMissingPageCount() );

      if (!page.isMissingPageCount())
         discardMissingPageCounts();
   }


   /**
    * The page must be non-null, since its bitmap flag is read at the end whichever branch runs.
    */
   public synchronized void addPage(
      ReportPage page, int pageN, boolean pageHasPlaceholders,
      boolean pageIsMissingPageCount )
   {
      // Pads with null gaps so pageN is a valid index; for pageN 5 on a vector of size 3, indices
      // 3, 4 and 5 are added.
      for ( int i = pagePairs.size() ; i <= pageN ; i++ )
         pagePairs.addElement( null );

      int pageType = getPageType( pageHasPlaceholders,
                                  pageIsMissingPageCount );

      ReportPagePair pagePair = (ReportPagePair) pagePairs.elementAt( pageN );

      if ( pagePair == null )
      {
         pagePair = new ReportPagePair();
         pagePair.setPage( pageType, page );
         pagePairs.setElementAt( pagePair, pageN );
      }
      else
      {
         ReportPage completePage =
            getCompletePage( pagePair );

         if ( pageType == ReportPagePair.complete )
         {
            ReportPage incompletePage;

            // A different page replaces the old complete one.
            if ( (completePage != null) && (completePage != page) )
            {
               cancelPage( completePage );
               completePage = null;
            }

            pagePair.setCompletePage( page );

            // Only a complete page with content makes the incomplete version redundant; an empty
            // one leaves it in place as the fallback that getNthPage uses.
            if ( page.hasContent() )
            {
               incompletePage = getIncompletePage( pagePair );
               if ( incompletePage != null )
               {
                  if ( incompletePage != page )
                  {
                     cancelPage( incompletePage );
                     incompletePage = null;
                  }
                  pagePair.setIncompletePage( null );
               }
            }
         }
         else // pageType == incomplete
         {
            ReportPage incompletePage = getIncompletePage( pagePair );

            // An incomplete page adds nothing once a complete page with content exists, so it is
            // not stored and the slot is cleared.
            if ( (completePage != null) && completePage.hasContent() )
            {
               cancelPage( page );
               pagePair.setIncompletePage( null );
            }
            else
            {
               if ( (incompletePage != null) && (incompletePage != page) )
                  cancelPage( incompletePage );
               pagePair.setIncompletePage( page );
            }
         }
      }

      // The flag on the pair is never reset, so canOmitRedundantBitmaps stays false for this page
      // number even after a complete page replaces this one.
      if ( page.isMissingNeededBitmap() )
         pagePair.pageIsMissingNeededBitmap();
   }

   /**
    * pageN must be below getNPages(), since elementAt throws otherwise. Only the first slot
    * holding this exact page is cleared, and the complete slot is checked first.
    */
   public synchronized void removePage( ReportPage page, int pageN )
   {
      ReportPagePair pagePair = (ReportPagePair) pagePairs.elementAt( pageN );

      if ( pagePair == null )
         return;

      for ( int pageType = 0 ; pageType <= 1 ; pageType++ )
      {
         if ( page == getPage( pagePair, pageType ) )
         {
            cancelPage( page );
            pagePair.setPage( pageType, null );
            break;
         }
      }

      if ( (getCompletePage( pagePair ) == null)
           && (getIncompletePage( pagePair ) == null) )
         lruPagePairs.removeElement( pagePair );
   }


   /**
    * Stores the page and moves its pair to the most recently used end. When the list exceeds
    * maxNPages, one pass from the oldest end removes at most one pair: either the first pair found
    * with no page left, or the first whose shown page is neither page 1 nor the last page, whose
    * slots are then emptied. With eleven pairs where the oldest holds page 1, page 1 is skipped
    * and the next oldest is evicted.
    */
   public synchronized void usePage( ReportPage page )
   {
      if ( page == null )
         return;

      addPage( page );

      ReportPagePair pagePair = (ReportPagePair)
                                pagePairs.elementAt( page.getDocPageN() );

      lruPagePairs.removeElement( pagePair );
      lruPagePairs.addElement( pagePair );

      if ( lruPagePairs.size() > maxNPages )
      {
         for ( int i = 0 ; i < lruPagePairs.size() ; i++ )
         {
            ReportPagePair lruPagePair =
               (ReportPagePair) lruPagePairs.elementAt( i );

            ReportPage lruPage = getCompletePage( lruPagePair );

            // The page that would be shown: the complete one if it has content, else the
            // incomplete one.
            if ( (lruPage == null) || !lruPage.hasContent() )
                lruPage = getIncompletePage( lruPagePair );

            if ( lruPage == null )
            {
               lruPagePairs.removeElement( lruPagePair );
               break;
            }

            int lruPageN = lruPage.getDocPageN();

            // Page 1 and the last page stay cached however old they are.
            if ( (lruPageN != 1) && !lruPage.isLastDocPage() )
            {
               lruPagePairs.removeElement( lruPagePair );

               pagePair = (ReportPagePair) pagePairs.elementAt( lruPageN );

               cancelPage( getCompletePage( pagePair ) );
               cancelPage( getIncompletePage( pagePair ) );

               pagePair.setCompletePage( null ); /* discard page. */
               pagePair.setIncompletePage( null ); /* discard page. */

               break;
            }
         }
      }
   }


   /**
    * Pages never stored report true, since no missing bitmap has been recorded for them.
    */
   public boolean pageCanOmitRedundantBitmaps( int pageN )
   {
      if ( pageN >= pagePairs.size() )
         return true;
      ReportPagePair pagePair = (ReportPagePair) pagePairs.elementAt( pageN );
      if ( pagePair == null )
         return true;
      return pagePair.pageCanOmitRedundantBitmaps();
   }


   /**
    * Creates an empty pair if needed, padding gaps as addPage does, so the flag is recorded before
    * the page itself arrives.
    */
   public void pageIsMissingNeededBitmap( int pageN )
   {
      ReportPagePair pagePair = ( pageN < pagePairs.size() )
         ? (ReportPagePair) pagePairs.elementAt( pageN )
         : null;

      if ( pagePair == null )
      {
         pagePair = new ReportPagePair();
         for ( int i = pagePairs.size() ; i <= pageN ; i++ )
            pagePairs.addElement( null );
         pagePairs.setElementAt( pagePair, pageN );
      }
      pagePair.pageIsMissingNeededBitmap();
   }


   /**
    * Pushes the offset to every stored page in both slots, skipping gaps.
    */
   public synchronized void setPageNOffset( int pageNOffset )
   {
      for ( int pageN = 1 ; pageN < pagePairs.size() ; pageN++ )
      {
         ReportPagePair pagePair =
            (ReportPagePair) pagePairs.elementAt( pageN );
         if ( pagePair != null )   // there can be sparse entries
            for ( int pageType = 0 ; pageType <= 1 ; pageType++ )
            {
               ReportPage page = getPage( pagePair, pageType );
               if ( page != null )
               {
                  page.setPageNOffset( pageNOffset );
               }
            }
      }
   }


   /**
    * Sums the printed parts of each page up to the first gap; with pages 1 and 2 giving 1 and 2
    * parts, a gap at 3 and page 4 present, the result is 3.
    */
   public synchronized int getNPrintedPages()
   {
      int nPrintedPages = 0;

      for ( int pageN = 1 ; pageN < pagePairs.size() ; pageN++ )
      {
         ReportPagePair pagePair =
            (ReportPagePair) pagePairs.elementAt( pageN );
         if ( pagePair == null )
            break;		// count only up to the first gap
         nPrintedPages += pagePair.getNPrintedPages();
      }

      return nPrintedPages;
   }


   /**
    * Maps a 1-based printed page number to a document page in pageNOut[0] and a zero-based part in
    * partN[0]. The part is -1 when the walk hits a gap or a page with no printed parts, or runs
    * past the end, in which case pageNOut[0] is getNPages(). With page 1 having 1 part and page 2
    * having 3, printed page 3 gives page 2, part 1.
    */
   public synchronized void getNthPrintedPageInfo(
      int printedPageN,
      int[] pageNOut,
      int[] partN )
   {
      int printedPageN0 = 1;

      for ( int pageN = 1 ; pageN < pagePairs.size() ; pageN++ )
      {
         ReportPagePair pagePair =
            (ReportPagePair) pagePairs.elementAt( pageN );

         if ( (pagePair == null) || (pagePair.getNPrintedPages() == 0) )
         {
            pageNOut[0] = pageN;
            partN[0] = -1;
            return;
         }

         if ( (printedPageN0 <= printedPageN)
              && (printedPageN < (printedPageN0 + pagePair.getNPrintedPages())) )
         {
            pageNOut[0] = pageN;
            partN[0] = printedPageN - printedPageN0;
            return;
         }

         printedPageN0 += pagePair.getNPrintedPages();
      }

      pageNOut[0] = pagePairs.size();
      partN[0] = -1;
   }


   /**
    * Adds the fields of every stored page in both slots to the given table.
    */
   public synchronized void buildReportFieldList(
      int unused,
      Hashtable<String, ReportField> fields )
   {
      for ( int pageN = 1 ; pageN < pagePairs.size() ; pageN++ )
      {
         ReportPagePair pagePair =
            (ReportPagePair) pagePairs.elementAt( pageN );
         if ( pagePair != null )		// there can be sparse entries
            for ( int pageType = 0 ; pageType <= 1 ; pageType++ )
            {
               ReportPage page = getPage( pagePair, pageType );
               if ( page != null )
                  page.buildReportFieldList( fields );
            }
      }
   }


   /**
    * Disposes every pair and empties both lists, slot 0 included; the padding in addPage puts null
    * back at index 0 on the next store.
    */
   public synchronized void purge()
   {
      for ( int pageN = 1 ; pageN < pagePairs.size() ; pageN++ )
      {
         ReportPagePair pagePair =
            (ReportPagePair) pagePairs.elementAt( pageN );
         if ( pagePair != null )		// there can be sparse entries
         {
            pagePair.dispose();
         }
      }

      pagePairs.removeAllElements();
      lruPagePairs.removeAllElements();
   }


   /**
    * Drops the incomplete version of every page still missing the page count; a pair left with no
    * complete page also leaves the recency list.
    */
   private void discardMissingPageCounts()
   {
      for ( int pageN = 1 ; pageN < pagePairs.size() ; pageN++ )
      {
         ReportPagePair pagePair =
            (ReportPagePair) pagePairs.elementAt( pageN );
         if ( pagePair != null )
         {
            ReportPage page =
               getIncompletePage( pagePair );

            if ( (page != null) && page.isMissingPageCount() )
            {
               cancelPage( getIncompletePage( pagePair ) );
               pagePair.setIncompletePage( null );
               ReportPage completePage =
                  getCompletePage( pagePair );
               if ( completePage == null )
               {
                  lruPagePairs.removeElement( pagePair );
               }
            }
         }
      }
   }

   private void cancelPage( ReportPage page )
   {
      if ( (page == null) || page.isFinished() || page.wasCancelled() )
         return;
      /* Cancellation of pending pages is not performed. */
   }

   private ReportPage getCompletePage( ReportPagePair pagePair )
   {
      return getPage( pagePair, ReportPagePair.complete );
   }

   private ReportPage getIncompletePage( ReportPagePair pagePair )
   {
      return getPage( pagePair, ReportPagePair.incomplete );
   }

   /**
    * Checks the complete slot before every read, whatever slot is asked for, so a page whose flags
    * no longer qualify it as complete is moved before anything is returned.
    */
   private ReportPage getPage( ReportPagePair pagePair, int pageType )
   {
      ReportPage page =
         pagePair.getPage( ReportPagePair.complete );

      // A page stored as complete that no longer qualifies is moved to the incomplete slot
      if ( (page != null) && (getPageType( page ) != ReportPagePair.complete ))
      {
         // Moving the page first makes both slots hold the same page, so setCompletePage(null)
         // sees a shared reference and does not dispose it; clearing first would dispose the page
         // unless the incomplete slot already held it.
         pagePair.setIncompletePage( page );
         pagePair.setCompletePage( null );
         if ( page.isMissingNeededBitmap() )
            pagePair.pageIsMissingNeededBitmap();
      }

      return pagePair.getPage( pageType );
   }

   private int getPageType( ReportPage page )
   {
      return getPageType( page.hasPlaceholders()
                          || page.isMissingNeededBitmap(),
                          page.isMissingPageCount() );
   }

   /**
    * Callers pass a missing bitmap in as a placeholder, so any gap at all selects the incomplete
    * slot.
    */
   private int getPageType(
      boolean pageHasPlaceholders,
      boolean pageIsMissingPageCount )
   {
      return (pageHasPlaceholders || pageIsMissingPageCount )
             ? ReportPagePair.incomplete
             : ReportPagePair.complete;
   }
}
