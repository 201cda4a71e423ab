package com.dranetor.reports.common.filemanagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A storage class that implements a paged cache to minimize access jumps to the underlying storage
 */
public class CachedRandomAccessStorage extends FilterRandomAccessStorage {

  /**
   * Size of each page (in bytes)
   */
  private static final int PAGE_SIZE = 0x2000;

  /**
   * Bit-shift value related to page size
   */
  private static final int PAGE_BITS = 13;

  /**
   * A page of data in the storage
   */
  private static final class Page {

    /**
     * The page number
     * The page represents the stream between pageNumber*PAGE_SIZE to (pageNumber+1)*PAGE_SIZE
     */
    final int pageNumber;

    /**
     * The buffer holding the data for this page
     */
    final byte[] buf;

    /**
     * Whether this page has been modified (and needs to be flushed)
     */
    boolean dirty;

    /**
     * Every page owns a full PAGE_SIZE buffer even when it lies past the end of the data, so
     * offsets within a page never need a bounds check.
     */
    Page( final int pageNumber ) {
      this.pageNumber = pageNumber;
      this.buf = new byte[PAGE_SIZE];
    }

  } // Page


  /**
   * This class associates a HashMap and a Linked List and acts as a LRU page cache
   */
  private static class PageCache {

    /**
     * The LRU pages entry. The Entry represents an element E at a place in a doubly linked list.
     */
    private static class Entry < E > {
      final E element;
      Entry < E > next;
      Entry < E > previous;

      /**
       * A new entry links to itself, forming a one-element ring; the list is circular, so
       * headEntry.previous is always the tail.
       */
      Entry( final E element ) {
        this.element = element;
        this.next = this;
        this.previous = this;
      }

      /**
       * Insert the newEntry just before this entry
       */
      static < E > Entry < E > addBefore( Entry < E > entry, final Entry < E > newEntry ) {
        // With no list yet, the new entry becomes a ring of one; otherwise it is spliced in just
        // before entry, which in a ring means at the tail end.
        if ( entry != null ) {
          newEntry.next = entry;
          newEntry.previous = entry.previous;
          entry.previous.next = newEntry;
          entry.previous = newEntry;
        }
        else {
          newEntry.next = newEntry;
          newEntry.previous = newEntry;
        }
        return newEntry;
      }

      /**
       * Only the neighbours are relinked; the removed entry keeps its stale next and previous, so
       * callers must relink it before it is used again.
       */
      static < E > void remove( final Entry < E > entry ) {
        entry.previous.next = entry.next;
        entry.next.previous = entry.previous;
      }
    } // Entry

    PageCache( com.dranetor.reports.common.filemanagement.CachedRandomAccessStorage storage, int maxNumPages, int keptPages ) {
      this.storage = storage;
      // Both limits are clamped to at least 1, so a cache can never be configured to hold no
      // pages.
      this.maxNumPages = ( maxNumPages > 1 ? maxNumPages : 1 );
      this.keptPages = ( keptPages > 1 ? keptPages : 1 );
      // Sized at twice the maximum page count so the map stays under its load factor and does not
      // rehash as the cache fills.
      this.hashMap = new HashMap < Integer, PageCache.Entry < Page > >( this.maxNumPages * 2 );
      this.headEntry = null;
    }

    /**
     * Add a page to the cache
     * 
     * @throws IOException
     */
    void add( final Page page ) throws IOException {
      assert ( this.hashMap.get( page.pageNumber ) == null );
      final Entry < Page > newEntry = new Entry < Page >( page );
      // Adding before the head and then making the new entry the head puts the newest page first;
      // the least recently used page stays at headEntry.previous.
      this.headEntry = Entry.addBefore( this.headEntry, newEntry );
      this.hashMap.put( page.pageNumber, newEntry );
      //  cleanup if needed
      this.thinOut();
    }

    /**
     * thin out the cache if it is too large, flushing the least recently used pages until keptPages remain
     * 
     * @throws IOException
     */
    void thinOut() throws IOException {
      // Trimming only starts once maxNumPages is exceeded, then drops down to keptPages in one
      // pass; for example with 64 and 48, adding the 65th page evicts the 17 oldest.
      if ( this.hashMap.size() > this.maxNumPages ) {
        int numPagesToThinOut = this.hashMap.size() - this.keptPages;
        Entry < Page > tailEntry = this.headEntry.previous;
        while ( numPagesToThinOut > 0 ) {
          // The predecessor is read before remove, so the walk keeps moving towards the head from
          // the current tail.
          final Entry < Page > newTailEntry = tailEntry.previous;
          Entry.remove( tailEntry );
          this.hashMap.remove( tailEntry.element.pageNumber );
          // An evicted page is flushed after it has left the cache; if the write fails the page is
          // already gone and its dirty data is lost.
          this.storage.flushPage( tailEntry.element );
          tailEntry = newTailEntry;
          numPagesToThinOut--;
        }
      }
    }

    /**
     * Retrieve a page from the cache if is exists. Update its "time stamp" if it exists.
     * 
     * @param pageNumber the page number to retrieve
     * @return the page if it exists in the cache, null otherwise
     */
    Page get( final int pageNumber ) {
      final Entry < Page > entry = this.hashMap.get( pageNumber );
      if ( entry != null ) {
        // A hit moves the entry to the head so that it becomes most recently used; an entry
        // already at the head is left in place.
        if ( entry != this.headEntry ) {
          Entry.remove( entry );
          this.headEntry = Entry.addBefore( this.headEntry, entry );
        }
        return entry.element;
      }
      return null;
    }

    /**
     * Write out all the pages (in sorted order)
     * 
     * @throws IOException if there's a problem during the flush
     */
    void flushAllPages() throws IOException {
      final int nPages = this.hashMap.size();
      // With zero or one page there is nothing to order, so the sort is skipped.
      if ( nPages <= 1 ) {
        final Iterator < Entry < Page > > pageIterator = this.hashMap.values().iterator();
        while ( pageIterator.hasNext() ) {
          final Entry < Page > pageEntry = pageIterator.next();
          this.storage.flushPage( pageEntry.element );
        }
      }
      else {
        final List < Page > allPages = new ArrayList < Page >( this.hashMap.size() );
        final Iterator < Entry < Page > > hashMapEntryIterator = this.hashMap.values().iterator();
        while ( hashMapEntryIterator.hasNext() ) {
          final Entry < Page > entry = hashMapEntryIterator.next();
          allPages.add( entry.element );
        }

        final Comparator < Page > comparator = new Comparator < Page >() {
          public int compare( Page page1, Page page2 ) {
            // Subtraction is safe for this ordering because page numbers are non-negative ints, so
            // the difference cannot overflow.
            return page1.pageNumber - page2.pageNumber;
          }
        };

        // Pages are written in ascending order so the underlying storage is swept forward, and
        // consecutive pages avoid a seek through the realPos check.
        Collections.sort( allPages, comparator );

        final Iterator < Page > allPagesIterator = allPages.iterator();
        while ( allPagesIterator.hasNext() ) {
          final Page page = allPagesIterator.next();
          this.storage.flushPage( page );
        }
      }
    }

    /**
     * Return debug String representation of this class
     */
    public String toString() {
      final StringBuffer stringBuffer = new StringBuffer( 1024 );
      stringBuffer.append( "PageCache, maxNumPages: " + this.maxNumPages + ", keptPages: " + this.keptPages + ", nPages: " + this.hashMap.size() );
      stringBuffer.append( ", [" );
      Entry < Page > entry = this.headEntry;
      final int size = this.hashMap.size();
      // The walk is bounded by the map size rather than by returning to the head, since the ring
      // has no null end.
      for ( int index = 0; index < size; index++ ) {
        if ( index != 0 ) {
          stringBuffer.append( "," );
        }
        stringBuffer.append( entry.element.pageNumber + "(" + ( entry.element.dirty ? "D" : "C" ) + ")" );
        entry = entry.next;
      }
      stringBuffer.append( "]" );
      return stringBuffer.toString();
    }

    /**
     * The storage this cache applies to
     */
    CachedRandomAccessStorage storage;

    /**
     * List of entries to manage the time stamp of Pages
     */
    Entry < com.dranetor.reports.common.filemanagement.CachedRandomAccessStorage.Page > headEntry;

    private final HashMap < Integer, Entry < Page > > hashMap;
    private final int maxNumPages;
    private final int keptPages;

  } // PageCache

  /**
   * sets up the cached random access storage
   * 
   * @param ras the underlying storage
   * @param maxPages the maximum number of pages to keep in cache
   * @param keptPages when we flush some of the cache, we keep keptPages
   * @throws IOException
   */
  public CachedRandomAccessStorage( final RandomAccessStorage ras, final int maxPages, final int keptPages ) throws IOException {
    super( ras );
    // keptPages may equal maxPages; only a larger value is rejected, because thinning could then
    // never reduce the cache.
    if ( keptPages > maxPages ) { throw new IllegalArgumentException( "keptPages should be smaller than maxPages" ); }
    // -1 matches no real offset, so the first fetch or flush always seeks the underlying storage.
    this.realPos = -1;
    this.pageCache = new PageCache( this, maxPages, keptPages );
    this.size = ras.length();
  }

  /**
   * fetch the contents of a page from the underlying storage and add it to the cache. It completely fills
   * the required page i.e. if it isn't available in the underlying storage, it puts in there some bytes of
   * value 0.
   * 
   * @throws IOException
   */
  private Page fetchPage( final int pageNumber ) throws IOException {
    final Page page = new Page( pageNumber );
    // The page number is widened before multiplying, so offsets beyond 2 GB do not overflow; page
    // 300000 starts at 2457600000.
    final long ofs = (long)pageNumber * PAGE_SIZE;
    final long left = this.size - ofs;
    // Pages wholly past the current size are not read and stay zero-filled; a page straddling the
    // end reads only left bytes, for example 100 bytes when size is 8292 and the page is page 1.
    if ( left > 0 ) {
      final int toRead = ( left < PAGE_SIZE ? (int)left : PAGE_SIZE );
      // realPos tracks where the underlying storage pointer sits, so a read that follows on from
      // the previous read or write skips the seek.
      if ( this.realPos != ofs ) {
        super.ras.seek( ofs );
      }
      final int read = super.ras.read( page.buf, 0, toRead );
      assert ( read == toRead );
      this.realPos = ofs + read;
    }

    // The page enters the cache after it is filled; adding it can evict and flush other pages,
    // which moves realPos again.
    this.pageCache.add( page );

    return page;
  }

  /**
   * Retrieves the specified page, filling just the required pages from the underlying storage
   * 
   * @throws IOException
   */
  private Page getPage( final int pageNumber ) throws IOException {
    Page page = this.pageCache.get( pageNumber );
    if ( page == null ) {
      page = this.fetchPage( pageNumber );
    }
    return page;
  }

  /**
   * Flush a page by writing out its contents to the underlying storage if it is dirty.
   * 
   * @throws IOException
   */
  private void flushPage( final Page page ) throws IOException {
    if ( ( page != null ) && page.dirty ) {
      //  seek to position where we'll start writing
      final long ofs = (long)page.pageNumber * (long)PAGE_SIZE;
      if ( this.realPos != ofs ) {
        super.ras.seek( ofs );
      }

      //  Make sure only as many bytes as we need are being written out
      final int pageSize = ( this.size - ofs < PAGE_SIZE ? (int)( this.size - ofs ) : PAGE_SIZE );
      super.ras.write( page.buf, 0, pageSize );

      this.realPos = ofs + pageSize;
      page.dirty = false;
    }
  }

  /**
   * Makes sure all data has been actually written to the underlying storage
   * 
   * @throws IOException
   */
  public void flush() throws IOException {
    this.pageCache.flushAllPages();
  }

  public long getFilePointer() throws IOException {
    return this.pos;
  }

  public long length() throws IOException {
    return this.size;
  }

  public int read() throws IOException {
    final long p = this.pos;
    if ( p >= this.size ) { return -1; }
    // Shifting by PAGE_BITS divides by PAGE_SIZE, since 2 to the 13 is 8192; position 20000 is
    // page 2 at offset 3616.
    final int pi = (int)( p >> PAGE_BITS );
    final int po = (int)( p ) & ( PAGE_SIZE - 1 );
    final byte[] buf = this.getPage( pi ).buf;
    this.pos = p + 1;

    return (int)( buf[po] ) & 0xFF;
  }

  public int read( final byte[] b, int off, int len ) throws IOException {
    final long p = this.pos;
    final long s = this.size;
    if ( p >= s ) return -1;
    int pi = (int)( p >> PAGE_BITS );
    int po = (int)( p ) & ( PAGE_SIZE - 1 );

    // Reads are clipped at the logical size; zero-filled bytes in the last page past size are
    // never returned.
    if ( len > s - p ) {
      len = (int)( s - p );
    }

    int remaining = len;
    while ( remaining > 0 ) {
      final byte[] buf = this.getPage( pi ).buf;
      final int toCopy = Math.min( remaining, ( PAGE_SIZE - po ) );
      System.arraycopy( buf, po, b, off, toCopy );
      po += toCopy;
      if ( po == PAGE_SIZE ) {
        po = 0;
        pi++;
      }
      remaining -= toCopy;
      off += toCopy;
    }

    // pos only moves on a successful read; an exception from getPage part way through leaves pos
    // unchanged, even though some bytes were already copied.
    this.pos += len;

    return len;
  }

  /**
   * Seeking only moves the logical position; the underlying storage is touched when a page is next
   * fetched or flushed, and a position past size extends the data only once written.
   */
  public void seek( final long position ) throws IOException {
    this.pos = position;
  }

  public void setLength( final long length ) throws IOException {
    // Dirty pages are flushed first because flushPage clips writes to size, and the page contents
    // must reach the storage before it is resized.
    this.flush();
    super.ras.setLength( length );

    // Keep up with the size
    this.size = super.ras.length();

    // Cached bytes past the new end must read back as zeros
    final Iterator < PageCache.Entry < Page > > cachedIterator = this.pageCache.hashMap.values().iterator();
    while ( cachedIterator.hasNext() ) {
      final Page page = cachedIterator.next().element;
      final long ofs = (long)page.pageNumber * PAGE_SIZE;
      if ( ofs + PAGE_SIZE > this.size ) {
        Arrays.fill( page.buf, ( this.size > ofs ? (int)( this.size - ofs ) : 0 ), PAGE_SIZE, (byte)0 );
      }
    }
  }

  public void write( final byte[] b, int off, int len ) throws IOException {
    long p = this.pos;
    int pi = (int)( p >> PAGE_BITS );
    int po = (int)( p ) & ( PAGE_SIZE - 1 );

    int remaining = len;
    while ( remaining > 0 ) {
      final Page page = this.getPage( pi );
      final byte[] buf = page.buf;
      final int toCopy = Math.min( remaining, ( PAGE_SIZE - po ) );
      System.arraycopy( b, off, buf, po, toCopy );
      page.dirty = true;
      po += toCopy;
      if ( po == PAGE_SIZE ) {
        po = 0;
        pi++;
      }
      remaining -= toCopy;
      off += toCopy;
      p += toCopy;
      // Size grows as each chunk is copied, so a later flush of a partly written last page writes
      // exactly the bytes covered so far.
      if ( p > this.size ) {
        this.size = p;
      }
    }
    this.pos = p;
  }

  public void write( final int b ) throws IOException {
    final long p = this.pos;
    final int pi = (int)( p >> PAGE_BITS );
    final int po = (int)( p ) & ( PAGE_SIZE - 1 );
    final Page page = this.getPage( pi );
    page.buf[po] = (byte)b;
    page.dirty = true;
    this.pos = p + 1;

    if ( this.pos > this.size ) {
      this.size = this.pos;
    }
  }

  public String toString() {
    return "cras[p=" + this.pos + ",s=" + this.size + "](" + super.ras + ')';
  }

  /**
   * The page cache
   */
  final PageCache pageCache;

  /**
   * The seek location in the storage
   */
  private long realPos;

  /**
   * The seek location in this stream
   */
  private long pos;

  /**
   * The size of the stream
   */
  private long size;

} // CachedRandomAccessStorage
