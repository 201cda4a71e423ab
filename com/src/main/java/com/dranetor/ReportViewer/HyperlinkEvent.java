package com.dranetor.ReportViewer;

import java.net.URL;
import java.util.EventObject;

/**
 * Event-related object that holds a URL
 * value for the viewer source and the viewer
 * listener as a report hyperlink
 * event is occurring.
 *
 */

public class HyperlinkEvent
    extends EventObject
{

  /**
   * Constructor.
   *
   * @param source The viewer source of the event.
   * @param url The URL object representing the event link.
   */
  public HyperlinkEvent(Object source, URL url)
  {
    // EventObject rejects a null source with IllegalArgumentException, so an event always has a
    // source.
    super(source);
    // The URL is stored as given, with no null check, so getURL may return null.
    this.url = url;
  } // HyperlinkEvent(Object, URL)

  /** Returns the event's URL object - for use by the viewer listener. */
  public URL getURL()
  {
    return url;
  } // getURL()

  /** The event's URL object. */
  private URL url;

} // class HyperlinkEvent
