/*
 * Gives JavaBeans builders the metadata for ReportViewerBean: a display name, 16- and 32-pixel
 * color icons, a fixed list of viewer properties, three listener event sets and ten public
 * operations. Each getter builds new descriptors on every call by reflecting on ReportViewerBean,
 * so a renamed or removed accessor or listener method shows up at introspection time, not at
 * compile time. Any reflection failure makes that getter return null, which by the BeanInfo
 * contract tells the Introspector to fall back to its own automatic analysis for that category.
 * The Applet class's bean info is supplied as additional info, so inherited component properties
 * and events appear without being listed here.
 */
package com.dranetor.ReportViewer;

import java.applet.Applet;
import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.File;
import java.lang.reflect.Method;

/**
 * Bean information class for the
 * Crystal Report Viewer bean.
 * Defines the bean descriptor,
 * property descriptors, event
 * descriptors, and bean methods.
 *
 */

public class ReportViewerBeanBeanInfo
  extends SimpleBeanInfo
{

  /** Returns a descriptor for the ReportViewerBean bean. */
  public BeanDescriptor getBeanDescriptor()
  {
    // The class literal is what ties this descriptor to ReportViewerBean; the display name only
    // changes what builders show in their palettes.
    BeanDescriptor thisBean = new BeanDescriptor(ReportViewerBean.class);
    thisBean.setDisplayName("Crystal Report Viewer");
    return thisBean;
  } // getBeanDescriptor()

  /** Returns an image for the bean. */

  public Image getIcon(int iconKind)
  {
    // Only the two color kinds have images; both monochrome kinds fall through to default and
    // return null, which builders read as no icon for that kind.
    switch (iconKind)
    {
      case ICON_COLOR_16x16 :
        // loadImage resolves the name as a resource next to this class and yields null if the file
        // is missing, so a missing GIF means no icon rather than an exception.
        return loadImage("ReportViewer16.gif");
      case ICON_COLOR_32x32 :
        return loadImage("ReportViewer32.gif");
      default :
        return null;
    } // switch
  } // getIcon()

  /**
   * Returns all of the bean's property descriptors,
   * except for the component's basic properties and
   * other properties inherited from the API
   * (available through the default 'Applet' bean info).
   */

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // The getter and setter names are given explicitly instead of being derived from the
      // property name; if either method does not exist, the constructor throws
      // IntrospectionException and the whole array is replaced by null in the catch below.
      PropertyDescriptor interactive = new PropertyDescriptor("interactive", ReportViewerBean.class, "isInteractive", "setInteractive");
      interactive.setBound(true);
      interactive.setConstrained(false);
      // The two-argument form derives the accessor names from the property name, here
      // getReportName or isReportName plus setReportName, and throws if they are not found.
      PropertyDescriptor reportName = new PropertyDescriptor("reportName", ReportViewerBean.class);
      // Bound means builders expect a property change event from the bean whenever this value
      // changes.
      reportName.setBound(true);
      reportName.setConstrained(false);
      PropertyDescriptor reportTitle = new PropertyDescriptor("reportTitle", ReportViewerBean.class);
      reportTitle.setBound(true);
      reportTitle.setConstrained(false);
      PropertyDescriptor reportParameter = new PropertyDescriptor("reportParameter", ReportViewerBean.class);
      reportParameter.setBound(true);
      reportParameter.setConstrained(false);
      PropertyDescriptor language = new PropertyDescriptor("language", ReportViewerBean.class);
      language.setBound(true);
      language.setConstrained(false);
      // LanguageEditor makes the builder offer language names from a list while the stored
      // property value stays a language code, for example "en" rather than "English".
      language.setPropertyEditorClass(LanguageEditor.class);
      // The property name is "hasToolBar" with a capital B, so the derived accessors are
      // getHasToolBar or isHasToolBar plus setHasToolBar; the local variable name does not affect
      // the lookup.
      PropertyDescriptor hasToolbar = new PropertyDescriptor("hasToolBar", ReportViewerBean.class);
      hasToolbar.setBound(true);
      hasToolbar.setConstrained(false);
      // A null write method makes the property read-only in builders, so only isPrintingPossible
      // has to exist.
      PropertyDescriptor printingPossible = new PropertyDescriptor("printingPossible", ReportViewerBean.class, "isPrintingPossible", null);
      printingPossible.setBound(false);
      printingPossible.setConstrained(false);
      PropertyDescriptor hasPrintButton = new PropertyDescriptor("hasPrintButton", ReportViewerBean.class);
      hasPrintButton.setBound(true);
      // Constrained means builders may register vetoable change listeners, which can reject a new
      // value before the setter applies it.
      hasPrintButton.setConstrained(true);
      PropertyDescriptor exportingPossible = new PropertyDescriptor("exportingPossible", ReportViewerBean.class, "isExportingPossible", null);
      exportingPossible.setBound(false);
      exportingPossible.setConstrained(false);
      PropertyDescriptor hasExportButton = new PropertyDescriptor("hasExportButton", ReportViewerBean.class);
      hasExportButton.setBound(true);
      hasExportButton.setConstrained(true);
      PropertyDescriptor hasStopButton = new PropertyDescriptor("hasStopButton", ReportViewerBean.class);
      hasStopButton.setBound(true);
      hasStopButton.setConstrained(false);
      PropertyDescriptor hasRefreshButton = new PropertyDescriptor("hasRefreshButton", ReportViewerBean.class);
      hasRefreshButton.setBound(true);
      hasRefreshButton.setConstrained(false);
      PropertyDescriptor hasGroupTree = new PropertyDescriptor("hasGroupTree", ReportViewerBean.class);
      hasGroupTree.setBound(true);
      hasGroupTree.setConstrained(true);
      PropertyDescriptor showGroupTree = new PropertyDescriptor("showGroupTree", ReportViewerBean.class);
      showGroupTree.setBound(true);
      showGroupTree.setConstrained(true);
      PropertyDescriptor hasZoomControl = new PropertyDescriptor("hasZoomControl", ReportViewerBean.class);
      hasZoomControl.setBound(true);
      hasZoomControl.setConstrained(false);
      PropertyDescriptor zoomFactor = new PropertyDescriptor("zoomFactor", ReportViewerBean.class);
      zoomFactor.setBound(true);
      zoomFactor.setConstrained(true);
      PropertyDescriptor hasTextSearchControls = new PropertyDescriptor("hasTextSearchControls", ReportViewerBean.class);
      hasTextSearchControls.setBound(true);
      hasTextSearchControls.setConstrained(false);
      PropertyDescriptor hasBusyIndicator = new PropertyDescriptor("hasBusyIndicator", ReportViewerBean.class);
      hasBusyIndicator.setBound(true);
      hasBusyIndicator.setConstrained(false);
      PropertyDescriptor canDrillDown = new PropertyDescriptor("canDrillDown", ReportViewerBean.class);
      canDrillDown.setBound(true);
      canDrillDown.setConstrained(false);
      // These read-only properties are still bound, so listeners are told of page changes even
      // though a builder cannot set them.
      PropertyDescriptor currentPageNumber = new PropertyDescriptor("currentPageNumber", ReportViewerBean.class, "getCurrentPageNumber", null);
      currentPageNumber.setBound(true);
      currentPageNumber.setConstrained(false);
      PropertyDescriptor lastPageNumber = new PropertyDescriptor("lastPageNumber", ReportViewerBean.class, "getLastPageNumber", null);
      lastPageNumber.setBound(true);
      lastPageNumber.setConstrained(false);
      PropertyDescriptor lastPageNumberKnown = new PropertyDescriptor("lastPageNumberKnown", ReportViewerBean.class, "isLastPageNumberKnown", null);
      lastPageNumberKnown.setBound(true);
      lastPageNumberKnown.setConstrained(false);
      PropertyDescriptor currentViewName = new PropertyDescriptor("currentViewName", ReportViewerBean.class, "getCurrentViewName", null);
      currentViewName.setBound(true);
      currentViewName.setConstrained(false);
      // The getter uses the "get" prefix although the value reads like a flag, which is why its
      // name is spelled out here instead of being derived.
      PropertyDescriptor canCloseCurrentView = new PropertyDescriptor("canCloseCurrentView", ReportViewerBean.class, "getCanCloseCurrentView", null);
      canCloseCurrentView.setBound(true);
      canCloseCurrentView.setConstrained(false);
      PropertyDescriptor busy = new PropertyDescriptor("busy", ReportViewerBean.class, "isBusy", null);
      busy.setBound(true);
      busy.setConstrained(false);
      PropertyDescriptor searchText = new PropertyDescriptor("searchText", ReportViewerBean.class, "getSearchText", null);
      searchText.setBound(true);
      searchText.setConstrained(false);
      PropertyDescriptor selectionFormula = new PropertyDescriptor("selectionFormula", ReportViewerBean.class);
      selectionFormula.setBound(true);
      selectionFormula.setConstrained(false);
      PropertyDescriptor promptOnRefresh = new PropertyDescriptor("promptOnRefresh", ReportViewerBean.class);
      promptOnRefresh.setBound(true);
      promptOnRefresh.setConstrained(false);
      PropertyDescriptor hasStatusBar = new PropertyDescriptor("hasStatusBar", ReportViewerBean.class);
      hasStatusBar.setBound(true);
      hasStatusBar.setConstrained(false);
      PropertyDescriptor currentMessage = new PropertyDescriptor("currentMessage", ReportViewerBean.class, "getCurrentMessage", null);
      currentMessage.setBound(true);
      currentMessage.setConstrained(false);
      PropertyDescriptor currentTip = new PropertyDescriptor("currentTip", ReportViewerBean.class, "getCurrentTip", null);
      currentTip.setBound(true);
      currentTip.setConstrained(false);
      PropertyDescriptor enableHyperlink = new PropertyDescriptor("enableHyperlink", ReportViewerBean.class);
      enableHyperlink.setBound(true);
      enableHyperlink.setConstrained(false);
      PropertyDescriptor enableInteractiveSort = new PropertyDescriptor("enableInteractiveSort", ReportViewerBean.class);
      enableInteractiveSort.setBound(true);
      enableInteractiveSort.setConstrained(false);
      PropertyDescriptor showControlTooltips = new PropertyDescriptor("showControlTooltips", ReportViewerBean.class);
      showControlTooltips.setBound(true);
      showControlTooltips.setConstrained(false);
      PropertyDescriptor showReportTooltips = new PropertyDescriptor("showReportTooltips", ReportViewerBean.class);
      showReportTooltips.setBound(true);
      showReportTooltips.setConstrained(false);
      PropertyDescriptor showLogo = new PropertyDescriptor("showLogo", ReportViewerBean.class);
      showLogo.setBound(true);
      showLogo.setConstrained(false);
      // Order matters: getDefaultPropertyIndex returns 0, so interactive must stay first, and
      // inserting an entry ahead of it changes the default property. The array holds 36
      // descriptors.
      PropertyDescriptor[] viewerProperties =
        {
          interactive,
          reportName,
          reportTitle,
          reportParameter,
          language,
          hasToolbar,
          printingPossible,
          hasPrintButton,
          exportingPossible,
          hasExportButton,
          hasStopButton,
          hasRefreshButton,
          hasGroupTree,
          showGroupTree,
          hasZoomControl,
          zoomFactor,
          hasTextSearchControls,
          hasBusyIndicator,
          canDrillDown,
          currentPageNumber,
          lastPageNumber,
          lastPageNumberKnown,
          currentViewName,
          canCloseCurrentView,
          busy,
          searchText,
          selectionFormula,
          promptOnRefresh,
          hasStatusBar,
          currentMessage,
          currentTip,
          enableHyperlink,
          enableInteractiveSort,
          showControlTooltips,
          showReportTooltips,
          showLogo
        };
      return viewerProperties;
    } // try
    catch (IntrospectionException ie)
    {
      // One missing accessor discards every descriptor above; the builder then discovers
      // properties by its own analysis of ReportViewerBean.
      return null;
    }
    // We shouldn't get this problem, but if we do,
    // we'll return NULL and the bean-builder can
    // figure things out for itself.
  } // getPropertyDescriptors()

  /** Returns the bean's default property as the 'interactive' property. */
  public int getDefaultPropertyIndex()
  {
    // This index points into the array built by getPropertyDescriptors, where position 0 is
    // interactive.
    return 0;
  } // getDefaultPropertyIndex()

  /** Returns all of the bean's event descriptors. */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    try
    {
      // Set up the parameter arrays for the Viewer's event-oriented interfaces.
      String[] changes =
        {
          "viewOpened",
          "viewActivated",
          "viewClosed"
        };
      // Each name in changes must be a method of ViewChangeListener, and the add and remove names
      // must be methods of ReportViewerBean that take that listener type; otherwise the
      // constructor throws.
      EventSetDescriptor changeView =
        new EventSetDescriptor
          (
            ReportViewerBean.class,
            "View Change Event",
            ViewChangeListener.class,
            changes,
            "addViewChangeListener",
            "removeViewChangeListener"
          );

      // The listener method names that ServerRequestListener must declare for this event set to be
      // built.
      String[] actions =
        {
          "requestStarted",
          "requestEnded"
        };
      EventSetDescriptor changeStatus =
        new EventSetDescriptor
          (
            ReportViewerBean.class,
            "Server Request Event",
            ServerRequestListener.class,
            actions,
            "addServerRequestListener",
            "removeServerRequestListener"
          );

      String[] links =
        {
          "hyperlinkClicked"
        };
      // An event set with a single listener method; the same lookup rules apply to
      // HyperlinkListener and its add and remove methods.
      EventSetDescriptor clickHyperlink =
        new EventSetDescriptor
          (
            ReportViewerBean.class,
            "Hyperlink Event",
            HyperlinkListener.class,
            links,
            "addHyperlinkListener",
            "removeHyperlinkListener"
          );

      // Every event set has to build successfully; a failure in any of the three returns null for
      // all of them.
      EventSetDescriptor[] viewerEvents =
        {
          changeView,
          changeStatus,
          clickHyperlink
        };
      return viewerEvents;
    } // try
    catch (IntrospectionException ie)
    {
      // Falls back to the Introspector's automatic discovery of listener registration methods.
      return null;
    }
    // We shouldn't get this problem, but if we do,
    // we'll return NULL and the bean-builder can
    // figure things out for itself.
  } // getEventSetDescriptors()

  /** Returns the bean's method descriptors. */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // getMethod only finds public methods, so each operation listed below must be public on
    // ReportViewerBean or its superclasses.
    try
    {
      // Set up the parameter arrays for the Viewer's self-service methods.
      MethodDescriptor closeView =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("closeCurrentView", (Class[]) null),
            null
          );
      closeView.setShortDescription("Closes the current view, if allowed");

      // Parameter descriptors are matched to the method's parameters by position, one for each
      // entry in the signature array.
      ParameterDescriptor thePageNumber = new ParameterDescriptor();
      thePageNumber.setShortDescription("The requested page number");

      Class[] showPageSignature = new Class[1];
      // Integer.TYPE is the class of the primitive int, so this matches showPage(int) and would
      // not match showPage(Integer).
      showPageSignature[0] = Integer.TYPE;

      ParameterDescriptor[] showPageArguments =
                {
                  thePageNumber
                };

      MethodDescriptor showPage =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("showPage", showPageSignature),
            showPageArguments
          );
      showPage.setShortDescription("Shows the requested page in the current view");

      MethodDescriptor showLastPage =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("showLastPage", (Class[]) null),
            null
          );
      showLastPage.setShortDescription("Shows the last page in the current view");

      MethodDescriptor stopCommand =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("stopAllCommands", (Class[]) null),
            null
          );
      stopCommand.setShortDescription("Stops the current command and any pending ones");

      MethodDescriptor printPages =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("printView", (Class[]) null),
            null
          );
      printPages.setShortDescription("Prints all pages of the current view");

      ParameterDescriptor outputType = new ParameterDescriptor();
      outputType.setShortDescription("The file format to export to");

      ParameterDescriptor outputFile = new ParameterDescriptor();
      outputFile.setShortDescription("Where to write the exported file");

      // exportView is overloaded, and only the signature array picks which overload is described;
      // this one takes an int output type and a target File.
      Class[] exportPagesSignature = new Class[2];
      exportPagesSignature[0] = Integer.TYPE;
      exportPagesSignature[1] = File.class;

      ParameterDescriptor[] exportPagesArguments =
                {
                  outputType,
                  outputFile
                };

      // The descriptors in exportPagesArguments follow the signature order: output type first,
      // then the file.
      MethodDescriptor exportPages1 =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("exportView", exportPagesSignature),
            exportPagesArguments
          );
      exportPages1.setShortDescription("Exports all pages of the current view");

      ParameterDescriptor firstPageNumber = new ParameterDescriptor();
      firstPageNumber.setShortDescription("The first page to export");

      ParameterDescriptor lastPageNumber = new ParameterDescriptor();
      lastPageNumber.setShortDescription("The last page to export");

      // The second overload takes output type, first page, last page and file, in that order; the
      // outputType and outputFile descriptors are shared with the first overload.
      Class[] exportPages2Signature = new Class[4];
      exportPages2Signature[0] = Integer.TYPE;
      exportPages2Signature[1] = Integer.TYPE;
      exportPages2Signature[2] = Integer.TYPE;
      exportPages2Signature[3] = File.class;

      ParameterDescriptor[] exportPages2Arguments =
                {
                  outputType,
                  firstPageNumber,
                  lastPageNumber,
                  outputFile
                };

      MethodDescriptor exportPages2 =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("exportView", exportPages2Signature),
            exportPages2Arguments
          );
      exportPages2.setShortDescription("Exports a range of pages from the current view");

      // refreshReport is also overloaded; passing (Class[]) null selects the variant with no
      // parameters.
      MethodDescriptor refreshReport =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("refreshReport", (Class[]) null),
            null
          );
      refreshReport.setShortDescription("Refreshes the data for the report and redisplays it");

      ParameterDescriptor refreshData = new ParameterDescriptor();
      refreshData.setShortDescription("Whether to also refresh the data");

      Class[] refreshReport2Signature = new Class[1];
      // Boolean.TYPE selects refreshReport(boolean), the variant that decides whether the data is
      // also refreshed.
      refreshReport2Signature[0] = Boolean.TYPE;

      ParameterDescriptor[] refreshReport2Arguments =
                    {
                      refreshData
                    };

      MethodDescriptor refreshReport2 =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("refreshReport", refreshReport2Signature),
            refreshReport2Arguments
          );
      refreshReport2.setShortDescription("Redisplays the report, optionally refreshing the data");

      ParameterDescriptor searchString = new ParameterDescriptor();
      searchString.setShortDescription("The text to search for");

      Class[] searchSignature = new Class[1];
      // Matches searchForText(String) exactly; a method taking any other parameter type would not
      // be found.
      searchSignature[0] = String.class;

      ParameterDescriptor[] searchArguments =
                {
                  searchString
                };

      MethodDescriptor searchViewer =
        new MethodDescriptor
          (
            ReportViewerBean.class.getMethod("searchForText", searchSignature),
            searchArguments
          );
      searchViewer.setShortDescription("Searches the current view for the next occurrence of the given text");

      // This array defines the set of operations builders present; none of its positions is used
      // as an index elsewhere in this class.
      MethodDescriptor[] viewerMethods =
        {
          closeView,
          showPage,
          showLastPage,
          stopCommand,
          printPages,
          exportPages1,
          exportPages2,
          refreshReport,
          refreshReport2,
          searchViewer
        };
      return viewerMethods;
    } // try
    catch (SecurityException se)
    {
      // A SecurityManager can refuse reflective access; all method descriptors are then dropped
      // together.
      return null;
    } // catch
    catch (NoSuchMethodException nsme)
    {
      // Raised when a method name or signature no longer matches ReportViewerBean, for example if
      // the parameter types of exportView change.
      return null;
    }
    // We shouldn't get either of these problems because the class and
    // methods we're asking for reflection information on are a part
    // of the Crystal Report Viewer, which we should have access to,
    // and those methods should exist.  If it does happen, we'll
    // just return NULL and let the bean-builder figure things out.
  } // getMethodDescriptors()

  /**
   * Returns the additional bean information
   * for the Applet class, so that the bean
   * also exposes the Applet's properties and events.
   */

  public BeanInfo[] getAdditionalBeanInfo()
  {
    // Additional bean info has lower priority than this class's own descriptors, so a name defined
    // both here and on Applet uses the definition from this class.
    try
    {
      BeanInfo[] appletBeanInfo =
        {
          Introspector.getBeanInfo(Applet.class)
        };
      return appletBeanInfo;
    } //try
    catch (IntrospectionException ie)
    {
      // With null, the Applet's properties and events are not merged in through this route.
      return null;
    }
  } // getAdditionalBeanInfo()

} // class ReportViewerBeanBeanInfo
