package com.dranetor.ReportViewer;

import com.torvevia.priterio.viewer.core.LocalizedStrings;
import com.dranetor.Utilities.Environment;

import java.applet.AppletContext;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>A <code>ReportViewer</code> JavaBeans component.  This class
 * extends the ReportViewer class and implements the Externalizable
 * interface so that ReportViewer parameters can be set at design
 * time.  Some parameter setting methods have throws
 * java.beans.PropertyVetoException declarations; the exceptions are
 * thrown when an invalid value is passed or a vetoable change
 * listener rejects the change.  Set methods change a parameter and
 * notify property change listeners only if the value really changes.</p>
 *
 **/

public class ReportViewerBean extends ReportViewer implements Externalizable
{

  private static final long serialVersionUID = 81985529216486895L;

  /**
   * The parent's parameters are read first, and then print, export and hyperlink are overridden. A
   * bean therefore starts with print and export only where the environment allows them, and with
   * hyperlinks off, whatever the parent set.
   */
  void initAppletParameters()
  {
    super.initAppletParameters();
    // Adjust for security constraints.
    hasPrintButton = Environment.canPrint();
    hasExportButton = Environment.canWriteFile();
    enableHyperlink = false;

  } // end method initAppletParameters()

  /**
   * Returning null here means no applet code base, document base or context is supplied for the
   * bean.
   */
  public URL getDefaultCodeBase()
  {
    return null;
  }

  public URL getDefaultDocumentBase()
  {
    return null;
  }

  public AppletContext getDefaultAppletContext()
  {
    return null;
  }

  /**
   * The listener collections are dropped before the parent tears down, and viewerStrings only
   * after. Any callback fired during super.destroy() can still use viewerStrings. After destroy,
   * any add or remove of a listener will fail on the null collection.
   */
  public void destroy()
  {
    vetos = null;
    viewChangeListeners = null;
    serverRequestListeners = null;
    hyperlinkListeners = null;
    super.destroy();
    viewerStrings = null;

  } // end method destroy()

  /*
   * Externalizable interface methods.
   */

  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Make up a value types array.
    int nSpecifications = 0;
    if (reportSpecifications != null)
        nSpecifications = reportSpecifications.length;
    String valueTypes = "i";                       // number of report specs
    for (int i=0; i<nSpecifications; i++)
        valueTypes += "SSS";                       // multiple rept. specs
    // Twelve booleans fill the fourteen letters before the "i"; the other two letters are the
    // toolbar flag and the zoom control flag. The "i" that follows is the zoom factor, and the
    // last "BBB" are hyperlink, report tooltips and logo. This string must match the write order
    // below one letter per value. For example, two specifications give "i" + "SSSSSS" +
    // "SBBBBBBBBBBBBBiBBB" + "SS" + "BBBBB", which is 32 letters.
    valueTypes += "SBBBBBBBBBBBBBiBBB";      // language, boolean flags,
                 // zoom factor, hyperlink, tooltips, logo
    for (int i=0; i<nSpecifications; i++)
        valueTypes += "S";                         // multiple rept. titles
    valueTypes += "BBBBB";           // show tips, has stop etc, interactive

    // Write out the value types array.
    out.writeObject(valueTypes);

    // Write out the values themselves.
    out.writeInt(nSpecifications);
    // Each specification is written as three UTF strings, with null parameters or formulas written
    // as "". A reader therefore gets "" rather than null back.
    for (int i=0; i<nSpecifications; i++)
    {
        out.writeUTF(reportSpecifications[i].reportName);
        if (reportSpecifications[i].reportParameters == null)
            out.writeUTF("");
        else
            out.writeUTF(reportSpecifications[i].reportParameters);
        if (reportSpecifications[i].selectionFormula == null)
            out.writeUTF("");
        else
            out.writeUTF(reportSpecifications[i].selectionFormula);
    }
    // The locale is stored as its string form. readExternal reads it back and discards it, so
    // deserializing never changes the locale.
    out.writeUTF(getLocale().toString());
    out.writeBoolean(hasToolBar);
    out.writeBoolean(hasExportButton);
    out.writeBoolean(hasPrintButton);
    out.writeBoolean(hasRefreshButton);
    out.writeBoolean(hasGroupTree);
    out.writeBoolean(showGroupTree);
    out.writeBoolean(hasTextSearchControls);
    // The three constant false slots only hold their place in the layout. The reader discards
    // them, so removing one would shift every later value.
    out.writeBoolean(false);            // unused slot
    out.writeBoolean(false);            // unused slot
    out.writeBoolean(canDrillDown);
    out.writeBoolean(promptOnRefresh);
    out.writeBoolean(false);            // unused slot
    out.writeBoolean(hasZoomControl);
    out.writeInt(zoomFactor);
    out.writeBoolean(enableHyperlink);
    out.writeBoolean(showReportTooltips);
    out.writeBoolean(showLogo);
    // Titles are written in a second pass after the flag block, not beside the other specification
    // fields. This keeps the "SSS" groups at the front of the stream in the same layout that
    // readers of the shorter format expect.
    for (int i=0; i<nSpecifications; i++)
    {
        if (reportSpecifications[i].reportTitle == null)
            out.writeUTF("");
        else
            out.writeUTF(reportSpecifications[i].reportTitle);
    }
    out.writeBoolean(showControlTooltips);
    out.writeBoolean(hasStopButton);
    out.writeBoolean(hasBusyIndicator);
    out.writeBoolean(enableInteractiveSort);
    out.writeBoolean(interactive);

  } // end method writeExternal(ObjectOutput)

  public void readExternal(ObjectInput in) throws IOException,
                                                  ClassNotFoundException
  {
    // Get the value types array.
    String valueTypes = "";
    try
    {
        // The type string comes first in the stream. Every later value is counted against its
        // length, so a stream from a writer that stored fewer values still reads cleanly. The
        // fields it lacks take the defaults assigned in the else branches.
        valueTypes = (String) in.readObject();
    }
    catch (Exception e)
    {
      // Any failure reading the value types means the stream is bad.
      throw new IOException("Bad serialized data.");
    }

    // Get the values themselves.
    int valueN = 0;
    int nValues = valueTypes.length();
    int nSpecifications;
    if (valueN < nValues)
    {
        // With an empty type string, nothing is read at all, and every field takes its default
        // from the else branches below.
        nSpecifications = in.readInt();
        valueN++;
    }
    else nSpecifications = 0;
    if (nSpecifications > 0)
    {
        // The array is sized from the stream count before any strings are read. If the type string
        // runs out partway through, the remaining entries keep whatever newReportSpecifications
        // gave them.
        reportSpecifications = newReportSpecifications(nSpecifications);
        for (int i=0; i<nSpecifications; i++)
        {
            if (valueN < nValues)
            {
                reportSpecifications[i].reportName = in.readUTF();
                valueN++;
                reportSpecifications[i].reportParameters = in.readUTF();
                valueN++;
                reportSpecifications[i].selectionFormula = in.readUTF();
                valueN++;
            }
        }
    }
    else reportSpecifications = null;
    if (valueN < nValues)
    {
        // The stored language is skipped.
        in.readUTF();
        valueN++;
    }
    if (valueN < nValues)
    {
        hasToolBar = in.readBoolean();
        valueN++;
    }
    else hasToolBar = true;
    if (valueN < nValues)
    {
        // A stored true is honoured only if the current environment can write files. A stream
        // saved where exporting worked therefore cannot turn the button on where it cannot.
        hasExportButton = in.readBoolean() && Environment.canWriteFile();
        valueN++;
    }
    else hasExportButton = true;
    if (valueN < nValues)
    {
        // The same gate applies for printing. The default when the value is absent is false,
        // unlike most flags here.
        hasPrintButton = in.readBoolean() && Environment.canPrint();
        valueN++;
    }
    else hasPrintButton = false;
    if (valueN < nValues)
    {
        hasRefreshButton = in.readBoolean();
        valueN++;
    }
    else hasRefreshButton = true;
    if (valueN < nValues)
    {
        hasGroupTree = in.readBoolean();
        valueN++;
    }
    else hasGroupTree = true;
    if (valueN < nValues)
    {
        showGroupTree = in.readBoolean();
        valueN++;
    }
    else showGroupTree = true;
    if (valueN < nValues)
    {
        hasTextSearchControls = in.readBoolean();
        valueN++;
    }
    else hasTextSearchControls = true;
    if (valueN < nValues)
    {
        in.readBoolean();
        valueN++;
    }
    if (valueN < nValues)
    {
        in.readBoolean();
        valueN++;
    }
    if (valueN < nValues)
    {
        canDrillDown = in.readBoolean();
        valueN++;
    }
    else canDrillDown = true;
    if (valueN < nValues)
    {
        promptOnRefresh = in.readBoolean();
        valueN++;
    }
    else promptOnRefresh = true;
    if (valueN < nValues)
    {
        // This slot's value is discarded. hasStatusBar is set to false only when the slot is
        // absent; when present, the field is left as it was.
        in.readBoolean();
        valueN++;
    }
    else hasStatusBar = false;
    if (valueN < nValues)
    {
        hasZoomControl = in.readBoolean();
        valueN++;
    }
    else hasZoomControl = true;
    if (valueN < nValues)
    {
        zoomFactor = in.readInt();
        valueN++;
    }
    else zoomFactor = 100;
    if (valueN < nValues)
    {
        enableHyperlink = in.readBoolean();
        valueN++;
    }
    else enableHyperlink = false;
    if (valueN < nValues)
    {
        showReportTooltips = in.readBoolean();
        valueN++;
    }
    else showReportTooltips = true;
    if (valueN < nValues)
    {
        showLogo = in.readBoolean();
        valueN++;
    }
    else showLogo = true;
    // Titles are read only for specifications created above. If nSpecifications was read as zero
    // or negative, this loop does nothing and no titles are consumed here; any titles written
    // still in the stream are left to the skip loop.
    for (int i=0; i<nSpecifications; i++)
    {
        if (valueN < nValues)
        {
            reportSpecifications[i].reportTitle = in.readUTF();
            valueN++;
        }
    }
    if (valueN < nValues)
    {
        showControlTooltips = in.readBoolean();
        valueN++;
    }
    else showControlTooltips = true;
    if (valueN < nValues)
    {
        hasStopButton = in.readBoolean();
        valueN++;
    }
    else hasStopButton = true;
    if (valueN < nValues)
    {
        hasBusyIndicator = in.readBoolean();
        valueN++;
    }
    else hasBusyIndicator = true;
    if (valueN < nValues)
    {
        enableInteractiveSort = in.readBoolean();
        valueN++;
    }
    else enableInteractiveSort = true;
    if (valueN < nValues)
    {
        interactive = in.readBoolean();
        valueN++;
    }
    else interactive = true;
    // Skip any remaining values written by other versions.
    for ( ; valueN<nValues; valueN++)
    {
        switch (valueTypes.charAt(valueN))
        {
            case 'B':
                in.readBoolean();
                break;

            case 'S':
                in.readUTF();
                break;

            case 'b':
                in.readByte();
                break;

            case 'c':
                in.readChar();
                break;

            case 'd':
                in.readDouble();
                break;

            case 'f':
                in.readFloat();
                break;

            case 'i':
                in.readInt();
                break;

            case 'l':
                in.readLong();
                break;

            case 'o':
                in.readObject();
                break;

            case 's':
                in.readShort();
                break;

            default:
                // Unknown type in object stream.
                throw new IOException("Bad serialized data.");
        }
    }

  } // end method readExternal(ObjectInput)

  /*
   * JavaBeans get/set property methods.
   */

  /*
   * Constructor.
   */
  public ReportViewerBean()
  {
    super();

  } // end constructor ReportViewerBean()

  /*
   * Vetoable change listener support.
   */
  private transient VetoableChangeSupport vetos = new VetoableChangeSupport(this);

  public void addVetoableChangeListener(VetoableChangeListener listener)
  {
    vetos.addVetoableChangeListener(listener);
  }

  public void removeVetoableChangeListener(VetoableChangeListener listener)
  {
    vetos.removeVetoableChangeListener(listener);
  }

  /*
   * Special zoom factor values.
   */
  public static final int zoomToWholePage = -1;
  /**
   * These negative values bypass the 25 to 400 range check in setZoomFactor.
   */
  public static final int zoomToPageWidth = -2;

  /*
   * Interactive.
   */
  public boolean isInteractive()
  {
    return interactive;
  }

  public boolean getInteractive()
  {
    return isInteractive();
  }

  // newInteractive = new interactive value.
  public void setInteractive(boolean newInteractive)
  {
    if (interactive != newInteractive)
    {
        interactive = newInteractive;
        firePropertyChange("interactive",
                           new Boolean(!interactive), new Boolean(interactive));
    }

  } // end method setInteractive(boolean)

  /*
   * Report source.
   */
  public Object getReportSource()
  {
    return super.getReportSource();

  } // end method getReportSource()

  // newReportSource = new report source.
  public void setReportSource(Object newReportSource)
  {
    // The event is fired on every call, even when the source is unchanged. The old value is
    // captured before setReport replaces it.
    Object reportSource = getReportSource();
    super.setReport(newReportSource);
    firePropertyChange("reportSource", reportSource, newReportSource);

  } // end method setReportSource(Object)

  /*
   * Report name.
   */
  public String getReportName()
  {
    return super.getReportName();
  }
  
  // newReportName = new report name.
  public void setReportName(String newReportName)
  {
    // A null name fails here on trim(), before anything changes. Surrounding spaces are removed,
    // so " a " and "a" name the same report. An event is fired even if the name is unchanged.
    newReportName = newReportName.trim();
    String reportName = getReportName();
    super.setReport(newReportName);
    firePropertyChange("reportName", reportName, newReportName);

  } // end method setReportName(String)

  /*
   * Report title.
   */
  public String getReportTitle()
  {
      return super.getTitle();
  }

  // newReportTitle = new report title.
   public void setReportTitle(String newReportTitle)
   {
     if (newReportTitle != null)
         newReportTitle = newReportTitle.trim();
     String reportTitle = getReportTitle();
     // This compares in a null-safe way. It fires only when exactly one of the two is null, or
     // when both are non-null and differ after trimming.
     if ((    reportTitle == null) != (    newReportTitle == null) ||
          reportTitle != null && newReportTitle != null &&
         !reportTitle.equals(newReportTitle))
     {
         super.setTitle(newReportTitle);
         firePropertyChange("reportTitle", reportTitle, newReportTitle);
     }

   } // end method setReportTitle(String)

  /*
   * Report parameter.
   */
  public String getReportParameter()
  {
    return super.getReportParameters();
  }

  // newReportParameter = new report parameter.
  public void setReportParameter(String newReportParameter)
  {
    if (newReportParameter != null)
        newReportParameter = newReportParameter.trim();
    String reportParameter = getReportParameter();
    if ((reportParameter ==null) !=(newReportParameter ==null) ||
        (reportParameter !=null && newReportParameter !=null &&
         !reportParameter.equals(newReportParameter)))
    {
        super.setReportParameters(newReportParameter);
        firePropertyChange("reportParameter", reportParameter, newReportParameter);
    }

  } // end method setReportParameter(String)

  /*
   * Report selection formula.  This is only valid when a single
   * report is specified.
   */

  // Return the report selection formula, if the report specifications
  // are set up.
  public String getSelectionFormula()
  {
    // With no specifications, this returns "" rather than null. Setting null on an empty bean
    // therefore counts as a change.
    return ((reportSpecifications != null) && (reportSpecifications.length != 0)) ?
            reportSpecifications[0].selectionFormula : "";
  }

  // Set a new report selection formula.
  //
  // newSelectionFormula = new report selection formula.
  public void setSelectionFormula(String newSelectionFormula)
  {
    if (newSelectionFormula != null)
        newSelectionFormula = newSelectionFormula.trim();
    String selectionFormula = getSelectionFormula();
    if ((selectionFormula ==null) !=(newSelectionFormula ==null) ||
        (selectionFormula !=null && newSelectionFormula !=null &&
         !selectionFormula.equals(newSelectionFormula)))
    {
        // Setting a formula when there are zero or several specifications replaces them all with
        // one fresh specification, and any earlier reports are discarded.
        if ((reportSpecifications == null) || (reportSpecifications.length != 1))
            reportSpecifications = newReportSpecifications(1);
        reportSpecifications[0].selectionFormula = newSelectionFormula;
        firePropertyChange("selectionFormula", selectionFormula,
                           newSelectionFormula);
    }

  } // end method setSelectionFormula(String)

  /*
   * Language.
   */

  // Get the display language.
  public String getLanguage()
  {
    return getLocale().toString();
  }

  // newLocaleString = new language string.
  public void setLanguage(String newLocaleString)
  {
    String localeString = getLanguage();
    // A null argument counts as different from the current locale string. What setLocale receives
    // in that case depends on LocalizedStrings.toLocale.
    if (localeString.equals(newLocaleString) == false)
    {
        setLocale(LocalizedStrings.toLocale(newLocaleString));
        firePropertyChange("language", localeString, newLocaleString);
    }

  } // end method setLanguage(String)

  /*
   * Toolbar control.
   */

  // Get the has toolbar control.
  public boolean getHasToolBar()
  {
    return hasToolBar;
  }

  // newHasToolBar = new has toolbar control.
  public void setHasToolBar(boolean newHasToolBar)
  {
    if (hasToolBar != newHasToolBar)
    {
        hasToolBar = newHasToolBar;
        // The toolbar is only shown or hidden here, not rebuilt. getRootPane() must be non-null at
        // this point, or the call fails after the field has changed.
        if (printControls != null)
            printControls.setVisible(hasToolBar);
        getRootPane().revalidate();
        firePropertyChange("hasToolBar", new Boolean(!hasToolBar),
                           new Boolean(hasToolBar));
    }

  } // end method setHasToolBar(boolean)

  /*
   * Printing possible.
   */
  public boolean isPrintingPossible()
  {
    return Environment.canPrint();
  }

  public boolean getPrintingPossible()
  {
    return isPrintingPossible();
  }

  /*
   * Print button control.
   */

  // Get the has print button control.
  public boolean getHasPrintButton()
  {
    return hasPrintButton;
  }

  // newHasPrintButton = new has print button control.
  public void setHasPrintButton(boolean newHasPrintButton)
    throws PropertyVetoException
  {
    // The order is environment check, then vetoable listeners, then assignment. A veto from either
    // leaves hasPrintButton unchanged, and no property change event is fired.
    if (hasPrintButton != newHasPrintButton)
    {
        // Check to make sure we're allowed to print.
        if (newHasPrintButton && !Environment.canPrint())
            throw new PropertyVetoException("Cannot print.",
                         new PropertyChangeEvent(this, "hasPrintButton",
                                new Boolean(hasPrintButton),
                                new Boolean(newHasPrintButton)));

        // Set up for a possible veto.
        vetos.fireVetoableChange("hasPrintButton", new Boolean(hasPrintButton),
                                 new Boolean(newHasPrintButton));

        // Perform the change.
        hasPrintButton = newHasPrintButton;
        // The toolbar is rebuilt from the full set of flags, so it reflects every current flag,
        // not just this one.
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);

        // Notify listeners.
        firePropertyChange("hasPrintButton", new Boolean(!hasPrintButton),
                           new Boolean(hasPrintButton));
    }

  } // end method setHasPrintButton(boolean)

  /*
   * Exporting possible.
   */
  public boolean isExportingPossible()
  {
    return Environment.canWriteFile();
  }

  public boolean getExportingPossible()
  {
    return isExportingPossible();
  }

  /*
   * Export button control.
   */

  // Get the has export button control.
  public boolean getHasExportButton()
  {
    return hasExportButton;
  }

  // newHasExportButton = new has export button control.
  public void setHasExportButton(boolean newHasExportButton)
    throws PropertyVetoException
  {
    // The same order as for printing is used: the environment check, then the veto, then the
    // assignment.
    if (hasExportButton != newHasExportButton)
    {
        // Check to make sure we're allowed to export.
        if (newHasExportButton && !Environment.canWriteFile())
            throw new PropertyVetoException("Cannot export.",
                         new PropertyChangeEvent(this, "hasExportButton",
                                new Boolean(hasExportButton),
                                new Boolean(newHasExportButton)));

        // Set up for a possible veto.
        vetos.fireVetoableChange("hasExportButton",
                                 new Boolean(hasExportButton),
                                 new Boolean(newHasExportButton));

        // Perform the change.
        hasExportButton = newHasExportButton;
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);

        // Notify listeners.
        firePropertyChange("hasExportButton", new Boolean(!hasExportButton),
                           new Boolean(hasExportButton));
    }

  } // end method setHasExportButton(boolean)

  /*
   * Stop button control.
   */

  // Get the has stop button control.
  public boolean getHasStopButton()
  {
    return hasStopButton;
  }

  // newHasStopButton = new has stop button control.
  public void setHasStopButton(boolean newHasStopButton)
  {
    if (hasStopButton != newHasStopButton)
    {
        hasStopButton = newHasStopButton;
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);
        firePropertyChange("hasStopButton",
                           new Boolean(!hasStopButton), new Boolean(hasStopButton));
    }

  } // end method setHasStopButton(boolean)

  /*
   * Refresh button control.
   */

  // Get the has refresh button control.
  public boolean getHasRefreshButton()
  {
    return hasRefreshButton;
  }

  // newHasRefreshButton = new has refresh button control.
  public void setHasRefreshButton(boolean newHasRefreshButton)
  {
    if (hasRefreshButton != newHasRefreshButton)
    {
        hasRefreshButton = newHasRefreshButton;
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);
        firePropertyChange("hasRefreshButton",
                           new Boolean(!hasRefreshButton), new Boolean(hasRefreshButton));
    }

  } // end method setHasRefreshButton(boolean)

  /*
   * Group tree control.
   */

  // Get the has group tree control.
  public boolean getHasGroupTree()
  {
    return hasGroupTree;
  }

  // newHasGroupTree = new has group tree control.
  public void setHasGroupTree(boolean newHasGroupTree)
    throws PropertyVetoException
  {
    if (hasGroupTree != newHasGroupTree)
    {
        // The field is set before the call to setShowGroupTree(false). That method vetoes turning
        // the tree on only while hasGroupTree is false, and turning it off passes that check. If a
        // vetoable listener rejects hiding the tree, the field is restored to true and the veto is
        // rethrown as a veto of hasGroupTree.
        hasGroupTree = newHasGroupTree;
        if (hasGroupTree ==false)
        {
            try
            {
                setShowGroupTree(false);
            }
            catch (PropertyVetoException e)
            {
                // Error in making sure the group tree didn't show.
                // But hasGroupTree shouldn't have been changed!
                hasGroupTree = true;
                throw new PropertyVetoException(e.getMessage(),
                        new PropertyChangeEvent(this, "hasGroupTree",
                            new Boolean(true), new Boolean(false)));
            }
        }
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);
        // The album gets both flags, so hiding and removing the tree reach the report view
        // together.
        if (album != null)
            album.changeGroupTree(hasGroupTree, showGroupTree);
        firePropertyChange("hasGroupTree",
                           new Boolean(!hasGroupTree), new Boolean(hasGroupTree));
    }

  } // end method setHasGroupTree(boolean)

  /*
   * Show group tree control.
   */

  // Get the show group tree control.
  public boolean getShowGroupTree()
  {
    return showGroupTree;
  }

  // newShowGroupTree = new show group tree control.
  public void setShowGroupTree(boolean newShowGroupTree) throws PropertyVetoException
  {
    if (showGroupTree != newShowGroupTree)
    {
        // Check for no group tree when user wants one!
        if (newShowGroupTree && (hasGroupTree ==false))
            throw new PropertyVetoException("No group tree to show.",
                         new PropertyChangeEvent(this, "showGroupTree",
                                new Boolean(showGroupTree),
                                new Boolean(newShowGroupTree)));

        // Set up for a possible veto.
        vetos.fireVetoableChange("showGroupTree",new Boolean(showGroupTree),
                                 new Boolean(newShowGroupTree));

        // Perform the change.
        if (printControls == null)
        {
            // Immediate update of the value.
            showGroupTree = newShowGroupTree;
            firePropertyChange("showGroupTree",
                               new Boolean(!showGroupTree), new Boolean(showGroupTree));
        }
        else
        {
            // Let the print controls toggle the group tree.
            printControls.toggleGroupTree();
        }
    }

  } // end method setShowGroupTree(boolean)

  /**
   * This is the callback path for the group tree state. It updates the field and fires the event
   * without any veto or validation, because the change has already happened on screen.
   */
  public void groupWidthChanged(boolean newShowGroupTree)
  {
    if (showGroupTree != newShowGroupTree)
    {
        // Immediate update of the value.
        showGroupTree = newShowGroupTree;
        firePropertyChange("showGroupTree",
                           new Boolean(!showGroupTree), new Boolean(showGroupTree));
    }

  } // end method groupWidthChanged(boolean)

  /*
   * Zoom control.
   */

  // Get the has zoom control.
  public boolean getHasZoomControl()
  {
    return hasZoomControl;
  }

  // newHasZoomControl = new has zoom control.
  public void setHasZoomControl(boolean newHasZoomControl)
  {
    if (hasZoomControl != newHasZoomControl)
    {
        hasZoomControl = newHasZoomControl;
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);
        firePropertyChange("hasZoomControl",
                           new Boolean(!hasZoomControl), new Boolean(hasZoomControl));
    }

  } // end method setHasZoomControl(boolean)

  /*
   * Zoom factor.
   */

  // Set a new zoom factor.
  //
  // newZoomFactor = new zoom factor.
  public void setZoomFactor(int newZoomFactor) throws PropertyVetoException
  {
    if (zoomFactor != newZoomFactor)
    {
        // Check for a valid value.
        if ((newZoomFactor != zoomToWholePage) &&
            (newZoomFactor != zoomToPageWidth) &&
            ((newZoomFactor < 25) || (newZoomFactor > 400)))
            throw new PropertyVetoException("Zoom factor out of range.",
                         new PropertyChangeEvent(this, "zoomFactor",
                                new Integer(zoomFactor), new Integer(newZoomFactor)));

        // Set up for a possible veto.
        vetos.fireVetoableChange("zoomFactor",
                                 new Integer(zoomFactor), new Integer(newZoomFactor));

        // Perform the change.
        if ((printControls != null) && hasZoomControl)
        {
            // Let the print controls apply the zoom factor.
            printControls.setZoomFactor(newZoomFactor);
        }
        else
        {
            // Immediate update of the value.
            int oldZoomFactor = zoomFactor;
            zoomFactor = newZoomFactor;
            if (album != null)
                album.setZoomFactor(zoomFactor);
            firePropertyChange("zoomFactor",
                               new Integer(oldZoomFactor), new Integer(zoomFactor));
        }
    }

  } // end method setZoomFactor(int)

  /**
   * This is the callback path for zoom. It does not range-check and does not push the value to the
   * album, because the change came from the view side.
   */
  public void zoomFactorChanged(int newZoomFactor)
  {
    if (zoomFactor != newZoomFactor)
    {
        // Immediate update of the value.
        int oldZoomFactor = zoomFactor;
        zoomFactor = newZoomFactor;
        firePropertyChange("zoomFactor", new Integer(oldZoomFactor),
                           new Integer(zoomFactor));
    }

  } // end method zoomFactorChanged(int)

  /*
   * Text search controls.
   */

  // Get the has text search controls control.
  public boolean getHasTextSearchControls()
  {
    return hasTextSearchControls;
  }

  // newHasTextSearchControls = new has text search controls control.
  public void setHasTextSearchControls(boolean newHasTextSearchControls)
  {
    if (hasTextSearchControls != newHasTextSearchControls)
    {
        hasTextSearchControls = newHasTextSearchControls;
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);
        firePropertyChange("hasTextSearchControls",
                           new Boolean(!hasTextSearchControls),
                           new Boolean(hasTextSearchControls));
    }

  } // end method setHasTextSearchControls(boolean)

  /*
   * Busy indicator control.
   */

  // Get the has busy indicator control.
  public boolean getHasBusyIndicator()
  {
    return hasBusyIndicator;
  }

  // newHasBusyIndicator = new has busy indicator control.
  public void setHasBusyIndicator(boolean newHasBusyIndicator)
  {
    if (hasBusyIndicator != newHasBusyIndicator)
    {
        hasBusyIndicator = newHasBusyIndicator;
        if (printControls != null)
          printControls.start(hasPrintButton, hasExportButton, hasStopButton,
                              hasRefreshButton, hasInteractiveParameterControls,
                              hasGroupTree, hasZoomControl, zoomFactor,
                              hasTextSearchControls, hasBusyIndicator,
                              showControlTooltips);
        firePropertyChange("hasBusyIndicator",
                           new Boolean(!hasBusyIndicator),
                           new Boolean(hasBusyIndicator));
    }

  } // end method setHasBusyIndicator(boolean)

  /*
   * Drill down.
   */

  // Get the can drill down.
  public boolean getCanDrillDown()
  {
    return canDrillDown;
  }

  // newCanDrillDown = new can drill down.
  public void setCanDrillDown(boolean newCanDrillDown)
  {
    if (canDrillDown != newCanDrillDown)
    {
        canDrillDown = newCanDrillDown;
        if (album != null)
            album.setCanDrillDown(canDrillDown);
        firePropertyChange("canDrillDown", new Boolean(!canDrillDown),
                           new Boolean(canDrillDown));
    }

  } // end method setCanDrillDown(boolean)

  /*
   * Current page number.
   */
  private transient int curPageN;

  // Get the current page number.
  public int getCurrentPageNumber()
  {
    return curPageN;
  }

  // newCurPageN = new current page number.
  public void currentPageNumberChanged(int newCurPageN)
  {
    if (curPageN != newCurPageN)
    {
        // Immediate update of the value.
        int oldCurPageN = curPageN;
        curPageN = newCurPageN;
        firePropertyChange("currentPageNumber",
                           new Integer(oldCurPageN), new Integer(curPageN));
    }

  } // end method currentPageNumberChanged(int)

  /*
   * Last page number.
   */
  private transient int lastPageN;

  // Get the last page number.
  public int getLastPageNumber()
  {
    return lastPageN;
  }

  // newLastPageN = new last page number.
  public void lastPageNumberChanged(int newLastPageN)
  {
    if (lastPageN != newLastPageN)
    {
        // Immediate update of the value.
        int oldLastPageN = lastPageN;
        lastPageN = newLastPageN;
        firePropertyChange("lastPageNumber",
                           new Integer(oldLastPageN), new Integer(lastPageN));
    }

  } // end method lastPageNumberChanged(int)

  /*
   * Last page number known.
   */
  private transient boolean lastPageNKnown;

  // Get the last page number known.
  public boolean isLastPageNumberKnown()
  {
    return lastPageNKnown;
  }

  public boolean getLastPageNumberKnown()
  {
    return isLastPageNumberKnown();
  }

  // newLastPageNKnown = new last page number known.
  public void lastPageNumberKnownChanged(boolean newLastPageNKnown)
  {
    if (lastPageNKnown != newLastPageNKnown)
    {
        // Immediate update of the value.
        lastPageNKnown = newLastPageNKnown;
        firePropertyChange("lastPageNumberKnown",
                           new Boolean(!lastPageNKnown), new Boolean(lastPageNKnown));
    }

  } // end method lastPageNumberKnownChanged(boolean)

  /*
   * Current view name.
   */
  private transient String currentViewName = "";

  // Get the current view name.
  public String getCurrentViewName()
  {
    return currentViewName;
  }

  // newViewName = new current view name.
  public void currentViewNameChanged(String newViewName)
  {
    // A null newViewName counts as a change. It is then stored, and equals() on the next call
    // fails.
    if (currentViewName.equals(newViewName) == false)
    {
        // Immediate update of the value.
        String oldViewName = currentViewName;
        currentViewName = newViewName;
        // The event is fired before canCloseCurrentView is recomputed, so listeners of
        // currentViewName still see the old canClose value. Any view other than the main report
        // can be closed. viewerStrings must be non-null here, which no longer holds after
        // destroy().
        firePropertyChange("currentViewName", oldViewName, currentViewName);

        // Also set up canCloseCurrentView.
        canCloseCurrentViewChanged(currentViewName.equals(viewerStrings.mainReport) == false);
    }

  } // end method currentViewNameChanged(String)

  /*
   * Can close the current view.
   */
  private transient boolean canCloseCurrentView;

  // Get the status of whether the current view can be closed.
  public boolean getCanCloseCurrentView()
  {
    return canCloseCurrentView;
  }

  // newCanCloseCurrentView = the new status of whether the view can be closed.
  public void canCloseCurrentViewChanged(boolean newCanCloseCurrentView)
  {
    if (canCloseCurrentView != newCanCloseCurrentView)
    {
        // Immediate update of the value.
        canCloseCurrentView = newCanCloseCurrentView;
        firePropertyChange("canCloseCurrentView",
                           new Boolean(!canCloseCurrentView), new Boolean(canCloseCurrentView));
    }

  } // end method canCloseCurrentViewChanged(boolean)

  /*
   * Busy status.
   */
  private transient boolean busy;

  // Get the busy status.
  public boolean isBusy()
  {
    return busy;
  }

  public boolean getBusy()
  {
    return isBusy();
  }

  // newBusy = the new busy status.
  public void busyChanged(boolean newBusy)
  {
    if (busy != newBusy)
    {
        // Immediate update of the value.
        busy = newBusy;
        firePropertyChange("busy", new Boolean(!busy),
                           new Boolean(busy));
    }

  } // end method busyChanged(boolean)

  /*
   * Text search text.
   */
  private transient String searchText = "";

  // Get the text search text.
  public String getSearchText()
  {
    return searchText;
  }

  // newSearchText = the new text search text.
  public void searchTextChanged(String newSearchText)
  {
    if (searchText.equals(newSearchText) == false)
    {
        // Immediate update of the value.
        String oldSearchText = searchText;
        searchText = newSearchText;
        firePropertyChange("searchText", oldSearchText, searchText);
    }

  } // end method searchTextChanged(String)

  /*
   * Prompt on refresh.
   */

  // Get the prompt on refresh value.
  public boolean getPromptOnRefresh()
  {
    return promptOnRefresh;
  }

  // newPromptOnRefresh = new prompt on refresh value.
  public void setPromptOnRefresh(boolean newPromptOnRefresh)
  {
    if (promptOnRefresh != newPromptOnRefresh)
    {
        promptOnRefresh = newPromptOnRefresh;
        // The setting is pushed to every open channel so that existing reports follow it, not just
        // those opened later.
        if (reportChannels != null)
          for (int channelN=0; channelN<reportChannels.length; channelN++)
            reportChannels[channelN].setPromptOnRefresh(promptOnRefresh);
        firePropertyChange("promptOnRefresh", new Boolean(!promptOnRefresh),
                           new Boolean(promptOnRefresh));
    }

  } // end method setPromptOnRefresh(boolean)

  /*
   * Status bar control.  It is still defined for compatibility with
   * older Bean containers, but setting it has no effect.
   */

  // Get the status bar control.
  public boolean getHasStatusBar()
  {
    return hasStatusBar;
  }

  // newStatusBar = ignored.
  public void setHasStatusBar(boolean newStatusBar)
  {

  } // end method setHasStatusBar(boolean)

  /*
   * Current message.
   */
  private transient String currentMessage = "";

  // Get the current message.
  public String getCurrentMessage()
  {
    return currentMessage;
  }

  void showMessage(String newMessage, boolean isImportant)
  {
    // The parent displays the message first. The property event fires only when the text differs,
    // so repeating a message is shown again but not announced.
    super.showMessage(newMessage, isImportant);
    if (currentMessage.equals(newMessage) ==false)
    {
        String oldMessage = currentMessage;
        currentMessage = newMessage;
        firePropertyChange("currentMessage", oldMessage, currentMessage);
    }

  } // end method showMessage(String, boolean)

  /*
   * Current tip.
   */
  private transient String currentTip = "";

  // Get the current tip.
  public String getCurrentTip()
  {
    return currentTip;
  }

  public void showTip(String newTip)
  {
    // The same pattern as showMessage applies: the tip is always shown, and the event fires only
    // on a change.
    super.showTip(newTip);
    if (currentTip.equals(newTip) ==false)
    {
        String oldTip = currentTip;
        currentTip = newTip;
        firePropertyChange("currentTip", oldTip, currentTip);
    }

  } // end method showTip(String)

  /*
   * Enable hyperlinks.
   */

  // Get the enable hyperlinks value.
  public boolean getEnableHyperlink()
  {
    return enableHyperlink;
  }

  // newEnableHyperlink = new enable hyperlinks value.
  public void setEnableHyperlink(boolean newEnableHyperlink)
  {
    if (enableHyperlink != newEnableHyperlink)
    {
        enableHyperlink = newEnableHyperlink;
        if (album != null)
            album.setEnableHyperlink(enableHyperlink);

        // Notify the listeners.
        firePropertyChange("enableHyperlink", new Boolean(!enableHyperlink),
                           new Boolean(enableHyperlink));
    }

  } // end method setEnableHyperlink(boolean)

  /*
   * Enable interactive sort.
   */

  // Get the enable interactive sort value.
  public boolean getEnableInteractiveSort()
  {
    return enableInteractiveSort;
  }

  // newEnableInteractiveSort = new enable interactive sort value.
  public void setEnableInteractiveSort(boolean newEnableInteractiveSort)
  {
    if (enableInteractiveSort != newEnableInteractiveSort)
    {
        enableInteractiveSort = newEnableInteractiveSort;
        if (album != null)
            album.setEnableInteractiveSort(enableInteractiveSort);

        // Notify the listeners.
        firePropertyChange("enableInteractiveSort", new Boolean(!enableInteractiveSort),
                           new Boolean(enableInteractiveSort));
    }

  } // end method setEnableInteractiveSort(boolean)

  /*
   * Show control tooltips.
   */

  // Get the show control tooltips value.
  public boolean getShowControlTooltips()
  {
    return showControlTooltips;
  }

  // newShowControlTooltips = new show control tooltips value.
  public void setShowControlTooltips(boolean newShowControlTooltips)
  {
    if (showControlTooltips != newShowControlTooltips)
    {
        showControlTooltips = newShowControlTooltips;
        if (printControls != null)
          printControls.setShowControlTooltips(showControlTooltips);
        firePropertyChange("showControlTooltips", new Boolean(!showControlTooltips),
                           new Boolean(showControlTooltips));
    }

  } // end method setShowControlTooltips(boolean)

  /*
   * Show report tooltips.
   */

  // Get the show report tooltips value.
  public boolean getShowReportTooltips()
  {
    return showReportTooltips;
  }

  // newShowReportTooltips = new show report tooltips value.
  public void setShowReportTooltips(boolean newShowReportTooltips)
  {
    if (showReportTooltips != newShowReportTooltips)
    {
        showReportTooltips = newShowReportTooltips;
        if (album != null)
            album.setShowReportTooltips(showReportTooltips);
        firePropertyChange("showReportTooltips", new Boolean(!showReportTooltips),
                           new Boolean(showReportTooltips));
    }

  } // end method setShowReportTooltips(boolean)

  /*
   * Show Logo.
   */

  // Get the show Logo value.
  public boolean getShowLogo()
  {
    return showLogo;
  }

  // newShowLogo = new show Logo value.
  public void setShowLogo(boolean newShowLogo)
  {
    if (showLogo != newShowLogo)
    {
        showLogo = newShowLogo;
        if (printControls != null)
        {
            // The repaint is explicit, so the logo change shows immediately.
            printControls.setShowLogo(showLogo);
            printControls.repaint();
        }
        firePropertyChange("showLogo", new Boolean(!showLogo),
                                   new Boolean(showLogo));
    }
  } // end method setShowLogo(boolean)

  // Same as getShowLogo().
  public boolean getShowCrystalLogo()
  {
    return getShowLogo();
  }

  // Same as setShowLogo(boolean).
  public void setShowCrystalLogo(boolean newShowLogo)
  {
    setShowLogo(newShowLogo);
  }  

  /*
   * View change listener support.
   */

  private transient Vector<ViewChangeListener> viewChangeListeners =
    new Vector<ViewChangeListener>();

  public void addViewChangeListener(ViewChangeListener listener)
  {
    viewChangeListeners.addElement(listener);

  } // end method addViewChangeListener(ViewChangeListener)

  public void removeViewChangeListener(ViewChangeListener listener)
  {
    viewChangeListeners.removeElement(listener);

  } // end method removeViewChangeListener(ViewChangeListener)

  public void viewOpened(String viewName)
  {
    // Construct the event.
    ViewChangeEvent event = new ViewChangeEvent(this, viewName);

    // Copy the listener list and send the event to each listener,
    // catching anything they do that's wrong.
    Vector<ViewChangeListener> listeners =
      (Vector<ViewChangeListener>) viewChangeListeners.clone();
    Enumeration<ViewChangeListener> e = listeners.elements();
    while (e.hasMoreElements())
    {
        ViewChangeListener listener = e.nextElement();
        try
        {
            listener.viewOpened(event);
        }
        catch (ThreadDeath threadDeath)
        {
            throw threadDeath;
        }
        catch (Throwable error)
        {
            System.err.println("Problem notifying view listeners (opened):");
            error.printStackTrace();
        }
    }

  } // end method viewOpened(String)

  public void viewActivated(String viewName)
  {
    // Construct the event.
    ViewChangeEvent event = new ViewChangeEvent(this, viewName);

    // Copy the listener list and send the event to each listener,
    // catching anything they do that's wrong.
    Vector<ViewChangeListener> listeners =
      (Vector<ViewChangeListener>) viewChangeListeners.clone();
    Enumeration<ViewChangeListener> e = listeners.elements();
    while (e.hasMoreElements())
    {
        ViewChangeListener listener = e.nextElement();
        try
        {
            listener.viewActivated(event);
        }
        catch (ThreadDeath threadDeath)
        {
            throw threadDeath;
        }
        catch (Throwable error)
        {
            System.err.println("Problem notifying view listeners (activated):");
            error.printStackTrace();
        }
    }

    // Update view-related properties after the listeners are notified.
    currentViewNameChanged(viewName);
    if (album != null)
    {
        // These go through the change methods, so each fires an event only if the value differs
        // from the previous view's.
        groupWidthChanged(album.isGroupTreeShowing());
        currentPageNumberChanged(album.getCurPageN());
        lastPageNumberChanged(album.getLastPageN());
        lastPageNumberKnownChanged(album.isLastPageNKnown());
    }

  } // end method viewActivated(String)

  public void viewClosed(String viewName)
  {
    // Construct the event.
    ViewChangeEvent event = new ViewChangeEvent(this, viewName);

    // Copy the listener list and send the event to each listener,
    // catching anything they do that's wrong.
    Vector<ViewChangeListener> listeners =
      (Vector<ViewChangeListener>) viewChangeListeners.clone();
    Enumeration<ViewChangeListener> e = listeners.elements();
    while (e.hasMoreElements())
    {
        ViewChangeListener listener = e.nextElement();
        try
        {
            listener.viewClosed(event);
        }
        catch (ThreadDeath threadDeath)
        {
            throw threadDeath;
        }
        catch (Throwable error)
        {
            System.err.println("Problem notifying view listeners (closed):");
            error.printStackTrace();
        }
    }

  } // end method viewClosed(String)

  /*
   * Server request listener support.
   */

  private transient Vector<ServerRequestListener> serverRequestListeners =
    new Vector<ServerRequestListener>();

  public void addServerRequestListener(ServerRequestListener listener)
  {
    serverRequestListeners.addElement(listener);
    
  } // end method addServerRequestListener(ServerRequestListener)
  
  public void removeServerRequestListener(ServerRequestListener listener)
  {
    serverRequestListeners.removeElement(listener);
    
  } // end method removeServerRequestListener(ServerRequestListener)
  
  public void requestStarted(int requestID, URL serverURL, String parameters)
  {
    // Construct the event.
    ServerRequestEvent event =
      new ServerRequestEvent(this, requestID, serverURL, parameters);

    // Copy the listener list and send the event to each listener,
    // catching anything they do that's wrong.
    Vector<ServerRequestListener> listeners =
      (Vector<ServerRequestListener>) serverRequestListeners.clone();
    Enumeration<ServerRequestListener> e = listeners.elements();
    while (e.hasMoreElements())
    {
      ServerRequestListener listener = e.nextElement();
      try
      {
        listener.requestStarted(event);
      }
      catch (ThreadDeath threadDeath)
      {
        throw threadDeath;
      }
      catch (Throwable error)
      {
        System.err.println("Problem notifying server request listeners (started):");
        error.printStackTrace();
      }
    }
    
  } // end method requestStarted(int, URL, String)
  
  public void requestEnded(int requestID, URL serverURL, String parameters,
                           boolean cancelled, Exception exception,
                           String errorMessage)
  {
    // Construct the event.
    ServerRequestEvent event;
    // Precedence is cancelled, then exception, then errorMessage. A cancelled request ignores any
    // exception or message passed with it.
    if (cancelled)
      event = new ServerRequestEvent(this, requestID, serverURL, parameters,
                                     true);
    else if (exception != null)
      event = new ServerRequestEvent(this, requestID, serverURL, parameters,
                                     exception);
    else if (errorMessage != null)
      event = new ServerRequestEvent(this, requestID, serverURL, parameters,
                                     errorMessage);
    else 
      event = new ServerRequestEvent(this, requestID, serverURL, parameters);      

    // Copy the listener list and send the event to each listener,
    // catching anything they do that's wrong.
    Vector<ServerRequestListener> listeners =
      (Vector<ServerRequestListener>) serverRequestListeners.clone();
    Enumeration<ServerRequestListener> e = listeners.elements();
    while (e.hasMoreElements())
    {
      ServerRequestListener listener = e.nextElement();
      try
      {
        listener.requestEnded(event);
      }
      catch (ThreadDeath threadDeath)
      {
        throw threadDeath;
      }
      catch (Throwable error)
      {
        System.err.println("Problem notifying server request listeners (ended):");
        error.printStackTrace();
      }
    }
    
  } // end method requestEnded(int, URL, String, boolean, Exception, String)
  
  /*
   * HyperlinkListener support.
   */

  private transient Vector<HyperlinkListener> hyperlinkListeners =
    new Vector<HyperlinkListener>();

  /*
   * Data export formats.
   */
  public static final int
    toCrystalReport = 0,
    toMSWord = 1,
    toMSExcelFormattedData = 2,
    toRTF = 3,
    toPDF = 4,
    toMSExcelDataOnly = 5,
    toMSWordEditable = 6,
    toCSV = 7;

  /*
   * For backward compatibility, keep the original define.
   */
  public static final int toMSExcel = toMSExcelFormattedData;

  public void addHyperlinkListener(HyperlinkListener listener)
  {
    hyperlinkListeners.addElement(listener);

  } // end method addHyperlinkListener(HyperlinkListener)

  public void removeHyperlinkListener(HyperlinkListener listener)
  {
    hyperlinkListeners.removeElement(listener);

  } // end method removeHyperlinkListener(HyperlinkListener)

  public void hyperlinkClicked(URL url)
  {
      // Only send the event if hyperlinks are enabled.
      if (enableHyperlink == false)
          return;

      // Construct the event.
      HyperlinkEvent event = new HyperlinkEvent(this, url);

      // Copy the listener list and send the event to each listener,
      // catching anything they do that's wrong.
      Vector<HyperlinkListener> listeners =
        (Vector<HyperlinkListener>) hyperlinkListeners.clone();
      Enumeration<HyperlinkListener> e = listeners.elements();
      while (e.hasMoreElements())
      {
          HyperlinkListener listener = e.nextElement();
          try
          {
              listener.hyperlinkClicked(event);
          }
          catch (ThreadDeath threadDeath)
          {
              throw threadDeath;
          }
          catch (Throwable error)
          {
              System.err.println("Problem notifying hyperlink listeners (clicked):");
              error.printStackTrace();
          }
      }

  } // end method hyperlinkClicked(URL)

  /*
   * Action methods.
   */

  /*
   * Close the current view.
   */
  public void closeCurrentView()
  {
    if (album != null)
      album.closeCurTab();

  } // end method closeCurrentView()

  /*
   * Show page.
   */
  public void showPage(int pageN)
  {
    if (album != null)
      album.showPage(pageN);

  } // end method showPage(int)

  /*
   * Show last page.
   */
  public void showLastPage()
  {
    if (album != null)
      album.showLastPage();

  } // end method showLastPage()

  /*
   * Stop all commands.
   */
  public void stopAllCommands()
  {
    if (album != null)
      album.stopJobs();

  } // end method stopAllCommands()

  /*
   * Print View.
   */
  public void printView()
  {
    if (album != null)
      album.printReport();

  } // end method printView()

  /*
   * Export View.
   */
  public void exportView(int exportFormat, File destinationFile)
  {
    // The page range 0 to 0 is passed to album.exportView as the default range.
    exportView(exportFormat, 0, 0, destinationFile);

  } // end method exportView(int, File)

  public void exportView(int exportFormat, int startPageN, int endPageN, File destinationFile)
  {
    if (album != null)
      album.exportView(exportFormat, startPageN, endPageN, destinationFile);

  } // end method exportView(int, int, int, File)

  /*
   * Refresh report.
   */
  public void refreshReport()
  {
      refreshReport(true);
  }

  public void refreshReport(boolean refreshData)
  {
    if (album != null)
      album.refresh(refreshData);

  } // end method refreshReport(boolean)

  /*
   * Search for text.
   */
  public void searchForText(String searchString)
  {
      // The toolbar text is updated before the search runs, and the property event comes last. The
      // event fires only if the text differs.
      if (printControls != null)
          printControls.setSearchText(searchString);
      if (album != null)
        album.showTextSearch(searchString);
      searchTextChanged(searchString);

  } // end method searchForText(String)

  public void searchForText(String searchString, boolean forwardSearch,
                            boolean caseSensitive)
  {
    // forwardSearch and caseSensitive are ignored.
    searchForText(searchString);

  } // end method searchForText(String, boolean, boolean)

} // end class ReportViewerBean
