package com.dranetor.ReportViewer;

import com.torvevia.priterio.viewer.applet.PrintControlsPanel;
import com.torvevia.priterio.viewer.applet.ReportAlbum;
import com.torvevia.priterio.viewer.applet.StatusCanvas;
import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.applet.ViewerUI;
import com.torvevia.priterio.viewer.applet.dialogs.UserDataPrompter;
import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.LocalizedStrings;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.dranetor.Utilities.ColorUtil;
import com.dranetor.Utilities.EncoderDecoder;
import com.dranetor.Utilities.Environment;
import com.dranetor.Utilities.EscStringTokenizer;
import com.dranetor.Utilities.FrameUtil;
import com.dranetor.Utilities.MessageBox;
import com.dranetor.Utilities.StringUtil;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.IllegalComponentStateException;
import java.net.URL;
import java.util.Locale;

import javax.swing.JApplet;

/**
 *  Applet that provides a user interface for performing the main Report Viewer
 *  functions, such as viewing or printing a report.
 */
public class ReportViewer extends JApplet implements ViewerUI
{
    /**
     * Show the status bar along the lower edge of the window.
     */
    static final boolean
        useStatusBar = false;

    /**
     * A flag which tells the Viewer if its running in interactive mode.
     */
    boolean interactive;

    /**
     * Creates the Viewer, logs the version and runtime environment,
     * and sets the default parameters and layout.
     */
    public ReportViewer()
    {
        // The version and runtime details are written to standard output for every instance,
        // before any parameter is read.
        System.out.println(viewerStrings.appletName + " " + viewerStrings.buildNumber);
        System.out.println("java.vendor = " + System.getProperty("java.vendor"));
        System.out.println("java.version = " + System.getProperty("java.version"));
        System.out.println("os.name = " + System.getProperty("os.name"));
        System.out.println("os.version = " + System.getProperty("os.version"));
        System.out.println("os.arch = " + System.getProperty("os.arch"));
        initAppletParameters();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(ColorUtil.getControlColor());
    }

    public boolean isInteractive()
    {
        return interactive;
    }

    //--------------------------------------------------------------------------
    //Viewer initialization

    /** True if the Viewer's init() method has been called. */
    private transient boolean
        initialized;

    /** True if the Viewer is running in a web browser, false otherwise. */
    private transient boolean
        runningInBrowser = true;

    /** The codebase of the Viewer, or null. */
    private transient URL
        appletURL;

    /** The document base from which the Viewer was started, or null. */
    private transient URL
        documentURL;

    /** The applet context used to access the web browser, if any. */
    private transient AppletContext
        appletContext;

    /** The arguments passed to the Viewer on init(), or null. */
    private transient String[]
        viewerArguments = new String[0];

    /** The Viewer strings localized to the locale of the Viewer window. */
    transient ViewerStrings
        viewerStrings = new ViewerStrings(getLocale());

    /**
     * Gets the strings used that localized to the locale of the Viewer window.
     * @return the Viewer strings
     */
    public ViewerStrings getViewerStrings()
    {
        return viewerStrings;
    }

    /**
     * Gets the strings used that localized to the locale of the Viewer window.
     * @return the Core Viewer strings
     */
    public CoreStrings getCoreStrings()
    {
        return viewerStrings.coreStrings;
    }

    public boolean isRunningInBrowser()
    {
        return runningInBrowser;
    }

    public URL getAppletURL()
    {
        // Only an http or https codebase is returned here; getCodeBase returns it whatever the
        // protocol.
        return appletURL != null && appletURL.getProtocol().startsWith("http") ? appletURL : null;
    }

    public URL getCodeBase()
    {
        return appletURL;
    }

    public URL getDefaultCodeBase()
    {
        // Outside a real applet stub super.getCodeBase() may throw; any failure gives null, but
        // ThreadDeath is rethrown so a thread can still be stopped.
        try {
            return super.getCodeBase();
        }
        catch (ThreadDeath td) {
            throw td;
        }
        catch (Throwable t) {
        }
        return null;
    }

    public URL getDocumentURL()
    {
        return documentURL != null && documentURL.getProtocol().startsWith("http") ? documentURL : null;
    }

    public URL getDocumentBase()
    {
        return documentURL;
    }

    public URL getDefaultDocumentBase()
    {
        try {
            return super.getDocumentBase();
        }
        catch (ThreadDeath td) {
            throw td;
        }
        catch (Throwable t) {
        }
        return null;
    }

    public AppletContext getAppletContext()
    {
        return appletContext;
    }

    public AppletContext getDefaultAppletContext()
    {
        try {
            return super.getAppletContext();
        }
        catch (ThreadDeath td) {
            throw td;
        }
        catch (Throwable t) {
        }
        return null;
    }

    //--------------------------------------------------------------------------
    //Live viewer components (valid when viewer is running)

    /** A flag that is true while an important message is being displayed. */
    private transient boolean
        showingImportantMessage = false;

    /** The report channels used for getting report documents. */
    transient ReportChannel[]
        reportChannels;

    /** The control panel containing the control widgets and the Business Objects logo. */
    transient PrintControlsPanel
        printControls;

    /** The canvas on which the pages and group tree are shown and zooming is done. */
    transient ReportAlbum
        album;

    /** The panel containing the textual status bar from the bottom of the Viewer window. */
    private transient StatusCanvas
        statusBar;

    //--------------------------------------------------------------------------
    //Viewer applet parameters

    /**
     * Data identifying the reports to display, one specification per report.
     */
    ReportChannel.Specification[]
        reportSpecifications;

    /** Is the Viewer control toolbar to be shown? */
    boolean
        hasToolBar;

    /** Is the Print Report command is available? */
    boolean
        hasPrintButton;

    /** Is the Export Report command is available? */
    boolean
        hasExportButton;

    /** Is the Stop command available? */
    boolean
        hasStopButton;

    /** Is the Refresh command available? */
    boolean
        hasRefreshButton;

    /** Is interactive parameter prompting allowed? */
    boolean
        hasInteractiveParameterControls;

    /** Is the group tree allowed? */
    boolean
        hasGroupTree;

    /** Is the group tree initially visible? */
    boolean
        showGroupTree;

    /** Is the Zoom command is available? */
    boolean
        hasZoomControl;

    /** The initial magnification level of the display, as a percent. */
    int
        zoomFactor;

    /** Is the Text Search command is available? */
    boolean
        hasTextSearchControls;

    /** Is the busy indicator shown? */
    boolean
        hasBusyIndicator;

    /** Is the drill-down feature enabled? */
    boolean
        canDrillDown;

    /** Should the Viewer prompt before refreshing the data? */
    boolean
        promptOnRefresh;

    /** Should the textual status bar in the bottom of the window be shown? */
    boolean
        hasStatusBar;

    /** Should hyperlinks saved in the report be enabled? */
    boolean
        enableHyperlink;

    /** Should interactive sort controls in the report be enabled? */
    boolean
        enableInteractiveSort;

    /** Should tooltips for the controls be enabled? */
    boolean
        showControlTooltips;

    /** Should tooltips for the reports be enabled? */
    boolean
        showReportTooltips;

    /** Should the Business Objects logo be shown? */
    boolean
        showLogo;

    //Assorted applet constants...

    private static final String
        /** Parameter holding the name of the report to view. */
        reportNameParam = "ReportName",
        /** Parameter that tells the Viewer what report parameter values to set. */
        reportParameterParam = "ReportParameter",
        /** Parameter saying the two-letter code for the language to use. */
        languageParam = "Language",
        //Button settings...
        /** Parameter saying whether the control panel toolbar is to be shown. */
        hasToolBarParam = "HasToolBar",
        /** Parameter saying whether the Print Report command is available. */
        hasPrintButtonParam = "HasPrintButton",
        /** Parameter saying whether the Export Report command is available. */
        hasExportButtonParam = "HasExportButton",
        /** Parameter saying whether the Stop command is available. */
        hasStopButtonParam = "HasStopButton",
        /** Parameter saying whether the Refresh command is available. */
        hasRefreshButtonParam = "HasRefreshButton",
        /** Parameter saying whether prompting to modify the parameters interactively is available. */
        hasInteractiveParameterControlsParam = "HasInteractiveParameterControls",
        /** Parameter saying whether the group tree is available. */
        hasGroupTreeParam = "HasGroupTree",
        /** Parameter saying whether the group tree is initially shown. */
        showGroupTreeParam = "ShowGroupTree",
        /** Parameter saying whether the Zoom command is available. */
        hasZoomControlParam = "HasZoomControl",
        /** Parameter setting the initial magnification level of the display, as a percent. */
        zoomFactorParam = "ZoomFactor",
        /** Parameter saying whether the text searching commands are available. */
        hasTextSearchControlsParam = "HasTextSearchControls",
        /** Parameter saying whether the busy indicator is shown. */
        hasBusyIndicatorParam = "HasBusyIndicator",
        /** Parameter saying whether the drill-down feature is enabled. */
        canDrillDownParam = "CanDrillDown",
        /** Parameter saying whether the Viewer prompt before refreshing the data. */
        promptOnRefreshParam = "PromptOnRefresh",
        /** Parameter for initial value of the selection formula. */
        selectionFormulaParam = "SelectionFormula",
        /** Parameter saying whether the text status bar in the bottom of the window is shown. */
        hasStatusBarParam = "HasStatusBar",
        /** Parameter saying if hyperlinks saved in the report should be enabled. */
        enableHyperlinkParam = "EnableHyperlink",
        /** Parameter saying if interactive sorting controls saved in the report should be enabled. */
        enableInteractiveSortParam = "EnableInteractiveSort",
        /** Parameter saying if tooltips for the controls should be enabled. */
        showControlTooltipsParam = "ShowControlTooltips",
        /** Parameter saying if tooltips for the reports should be enabled. */
        showReportTooltipsParam = "ShowReportTooltips",
        /** Parameter saying whether the Business Objects logo is shown. */
        showLogoParam = "ShowLogo",
        /** Alternative name for showLogoParam. */
        showCrystalLogoParam = "ShowCrystalLogo",
        //Report information...
        /** Parameter listing the names of all the reports being viewed. */
        reportNamesParam = "ReportNames",
        /** Parameter listing the titles of the reports being viewed. */
        reportTitlesParam = "ReportTitles",
        /** Parameter listing the report parameter values for the reports being viewed. */
        reportParametersParam = "ReportParameters",
        /** Parameter listing the server parameter values for the servers used for the reports being viewed. */
        serverParametersParam = "ServerParameters",
        /** Parameter listing the selection formulas of the reports being viewed. */
        selectionFormulasParam = "SelectionFormulas";

    //--------------------------------------------------------------------------
    //Message handling methods

    /**
     * Shows an important message temporarily suppressing other messages.
     * @param message the message to be shown, or null
     */
    public void showErrorMessage(String message)
    {
        if (message == null)
            message = "";
        showMessage(message, true);
        displayMessage(message);
    }

    /**
     * Shows a detached message that doesn't suppress other messages.
     * @param message the message to be shown, or null
     */
    public void showNormalMessage(String message)
    {
        if (message == null)
            message = "";
        showMessage(message, false);
        displayMessage(message);
    }

    /**
     * Shows a detached message that doesn't suppress other messages.
     * @param message the message to be shown, or null
     */
    public void showWarningMessage(String message)
    {
        if (message == null)
            message = "";
        showMessage(message, false);
    }

    /**
     * Clears the message window.
     */
    public void clearMessage()
    {
        showMessage("", true);
        showingImportantMessage = false;
    }

    /**
     * Handles the message display via the status bar.
     * @param message the message to be shown
     * @param isImportant true if the message overrides previous important messages, false if it doesn't
     */
    void showMessage(String message, boolean isImportant)
    {
        // An important message stays in the status bar until another important message or
        // clearMessage replaces it; normal messages cannot overwrite it in between.
        if (isImportant || !showingImportantMessage) {
            if (statusBar != null)
                statusBar.setMessage(message);
            if (isImportant)
                showingImportantMessage = true;
        }
        // Every non-empty message is also written to standard output, whether or not a status bar
        // exists.
        if (message.length() > 0) {
            System.out.println(message);
        }
    }

    /**
     * Handles the message display via a popup window.
     * @param message the message to be shown
     */
    void displayMessage(String message)
    {
        // Popups are shown only in interactive mode and never for an empty message.
        if (interactive && message.length() > 0) {
            MessageBox mb = new MessageBox(FrameUtil.getFrame(this), viewerStrings.appletName, message, viewerStrings.ok);
            mb.setVisible(true);
        }
    }

    /**
     * Displays a tip for the benefit of the user.
     * This does nothing unless the Viewer has a status bar.
     * @param tip the tip to be shown
     */
    public void showTip(String tip)
    {
        if (statusBar != null)
            statusBar.setTip(tip);
    }

    //--------------------------------------------------------------------------
    //Hyperlink callback methods (called by ReportAlbum)

    /**
     * Callback for hyperlinks followed by ReportAlbum.
     * @param url the URL to follow as a hyperlink
     */
    public void hyperlinkClicked(URL url)
    {
        if (!enableHyperlink)
            return;
        // mailto links are passed without a target, while other links open in a new "_blank"
        // window.
        if (url.getProtocol().equals("mailto"))
            showDocument(url);
        else
            showDocument(url, "_blank");
    }

    /**
     * Shows the specified document in the applet context when running in a web browser.
     * The URL is always printed.
     * @param url the URL to follow as a hyperlink
     */
    public void showDocument(URL url)
    {
        // Outside a browser the URL is only printed.
        if (runningInBrowser)
            appletContext.showDocument(url);
        System.out.println(url.toString());
    }

    /**
     * Shows the specified document in the applet context when running in a web browser.
     * The URL is always printed.
     * @param url the URL to follow as a hyperlink
     * @param target the name of the target frame to use for displaying the document
     */
    public void showDocument(URL url, String target)
    {
        if (runningInBrowser)
            appletContext.showDocument(url, target);
        System.out.println(url.toString());
    }

    //--------------------------------------------------------------------------
    //Service methods (callable by other modules)

    /**
     * Resets the viewer, if it is running.
     */
    public void reset()
    {
        if (album != null)
            album.reset();
    }

    /**
     * Restarts the viewer, if it is running.
     */
    public void restart()
    {
        if (album != null)
            album.restart();
    }

    /**
     * Gets the report channels being used to retrieve the report information.
     * This is null if the viewer has been stopped.
     * @return an array of report channels, or null
     */
    public ReportChannel[] getReportChannels()
    {
        return reportChannels;
    }

    /**
     * Removes any quotes around the specified argument, if present.
     * @param arg the argument to be untagged
     * @return the untagged argument, or null
     */
    private String removeQuotes(String arg)
    {
        if (arg == null)
            return null;
        // Only one matching pair of surrounding double quotes is removed; a single '"' stays as it
        // is.
        if (arg.length() >= 2 && arg.startsWith("\"") && arg.endsWith("\"")) {
            arg = arg.substring(1, arg.length() - 1);
        }
        return arg;
    }

    /**
     * Gets the value of an applet parameter, if it exists.
     * @param parameterName the name of the parameter to get
     * @return the parameter value, or null
     */
    private String getAppletParameter(String parameterName)
    {
        String parameter = null;
        try {
            // getParameter can throw when there is no applet stub; such failures are treated as an
            // absent parameter, and ThreadDeath is rethrown.
            parameter = getParameter(parameterName);
        }
        catch (ThreadDeath td) {
            throw td;
        }
        catch (Throwable t) {
        }
        return parameter;
    }

    /**
     * Gets the value of a viewer parameter from the command-line arguments,
     * or from the applet parameters if there are no arguments.
     * @param parameterName the name of the parameter to get
     * @param args command-line arguments to the applet, or null
     * @return the parameter value, or null
     */
    private String getViewerParameter(String parameterName, String[] args)
    {
        String parameter = null;
        if (args != null) {
            String prefix = parameterName + "=";
            for (int i = 0; i < args.length; i++) {
                // A match must have a non-empty value and the prefix is compared
                // case-insensitively; "reportname=x.rpt" matches ReportName, while "ReportName="
                // alone is skipped. The first match wins.
                if (args[i].length() > prefix.length()
                 && prefix.equalsIgnoreCase(args[i].substring(0, prefix.length()))) {
                    parameter = removeQuotes(args[i].substring(prefix.length()));
                    break;
                }
            }
        } else {
            parameter = getAppletParameter(parameterName);
        }
        return parameter;
    }

    /**
     * Takes the values of the viewer parameters from either the AppletContext or the command line.
     * Sets the values of the applet variables based on those parameters.
     * @param args command-line arguments to the applet, or null
     */
    private void getViewerParameters(String[] args)
    {
        int nSpecifications = 0;
        reportSpecifications = newReportSpecifications(nSpecifications);
        String param = null;

        //Report name info
        if (args != null && args.length > 0 && args[0].indexOf('=') < 0) {
            //A first argument not in the form name=value is taken as the report name
            param = removeQuotes(args[0]);
        } else {
            param = getViewerParameter(reportNameParam, args);
            if (param == null)
                param = getViewerParameter(reportNamesParam, args);
        }

        // The names are split on ';', and each name fixes one specification; for example "a.rpt;
        // b.rpt" gives 2 specifications named "a.rpt" and "b.rpt". An empty value leaves the
        // zero-length array.
        if (param != null) {
            EscStringTokenizer tokenizer = new EscStringTokenizer(param, ";");
            nSpecifications = tokenizer.countTokens();
            if (nSpecifications > 0) {
                reportSpecifications = newReportSpecifications(nSpecifications);
                for (int i = 0; i < nSpecifications; i++) {
                    reportSpecifications[i].reportName = tokenizer.nextToken().trim();
                }
            }
        }

        //Server parameters
        param = getViewerParameter(serverParametersParam, args);
        if (param != null) {
            EscStringTokenizer tokenizer = new EscStringTokenizer('"', param, ";");
            int nParameters = tokenizer.countTokens();
            // When report names were given, the extra server parameter entries are dropped; with 3
            // names and 5 entries only the first 3 are used.
            if (nSpecifications > 0) {
                if (nParameters > nSpecifications)
                    nParameters = nSpecifications;
            } else if (nParameters > 0) {
                nSpecifications = nParameters;
                reportSpecifications = newReportSpecifications(nSpecifications);
            }
            for (int i = 0; i < nParameters; i++) {
                reportSpecifications[i].serverParameters = tokenizer.nextToken();
            }
        }

        //Parameters for each report
        if (nSpecifications > 0) {
            // Titles are padded with a leading space before splitting, so a title that is empty
            // between two separators still yields a token and later titles keep their position.
            param = padReportTitles(getViewerParameter(reportTitlesParam, args));
            if (param != null) {
                EscStringTokenizer tokenizer = new EscStringTokenizer(param, ";");
                int nTitles = tokenizer.countTokens();
                if (nTitles > nSpecifications)
                    nTitles = nSpecifications;
                for (int i = 0; i < nTitles; i++)
                    reportSpecifications[i].reportTitle = StringUtil.unescapeChars(tokenizer.nextToken().trim());
            }

            // The singular name is checked first, so when both are given the plural
            // ReportParameters value is ignored.
            param = getViewerParameter(reportParameterParam, args);// Check for alias singular version
            if (param == null)
                param = getViewerParameter(reportParametersParam, args); // Check for plural version
            if (param != null) {
                EscStringTokenizer tokenizer = new EscStringTokenizer('"', param, ";");
                int nParameters = tokenizer.countTokens();
                if (nParameters > nSpecifications)
                    nParameters = nSpecifications;
                for (int i = 0; i < nParameters; i++)
                    reportSpecifications[i].reportParameters = tokenizer.nextToken();
            }

            // As with report parameters, SelectionFormula wins over SelectionFormulas when both
            // are present.
            param = getViewerParameter(selectionFormulaParam, args);// Check for alias singular version
            if (param == null)
                param = getViewerParameter(selectionFormulasParam, args); // Check for plural version
            // Selection formulas are decoded with EncoderDecoder, unlike titles and report
            // parameters; a change to the encoding used by the page must match this.
            if (param != null) {
                EscStringTokenizer tokenizer = new EscStringTokenizer('"', param, ";");
                int nFormulas = tokenizer.countTokens();
                if (nFormulas > nSpecifications)
                    nFormulas = nSpecifications;
                for (int i = 0; i < nFormulas; i++) {
                    reportSpecifications[i].selectionFormula = EncoderDecoder.decode(tokenizer.nextToken());
                }
                //Reports without a given formula get an empty one.
                for (int i = nFormulas; i < nSpecifications; i++) {
                    reportSpecifications[i].selectionFormula = "";
                }
            }
        }

        //Get the appearance-oriented flag parameters
        param = getViewerParameter(hasToolBarParam, args);
        if (param != null)
            hasToolBar = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(hasExportButtonParam, args);
        if (param != null)
            hasExportButton = Boolean.valueOf(param).booleanValue() &&
                              (Environment.canWriteFile() || runningInBrowser);
        param = getViewerParameter(hasPrintButtonParam, args);
        // Printing also needs Environment.canPrint(), so a true parameter alone does not enable
        // it.
        if (param != null)
            hasPrintButton = Boolean.valueOf(param).booleanValue() && Environment.canPrint();
        param = getViewerParameter(hasStopButtonParam, args);
        if (param != null)
            hasStopButton = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(hasRefreshButtonParam, args);
        if (param != null)
            hasRefreshButton = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(hasInteractiveParameterControlsParam, args);
        if (param != null)
            hasInteractiveParameterControls = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(hasGroupTreeParam, args);
        if (param != null)
            hasGroupTree = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(showGroupTreeParam, args);
        // ShowGroupTree is ANDed with hasGroupTree, which only works because HasGroupTree is read
        // just before; reordering these reads breaks the dependency.
        if (param != null)
            showGroupTree = Boolean.valueOf(param).booleanValue() && hasGroupTree;
        param = getViewerParameter(hasZoomControlParam, args);
        if (param != null)
            hasZoomControl = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(zoomFactorParam, args);
        // A non-numeric ZoomFactor throws NumberFormatException out of parameter parsing.
        if (param != null)
            zoomFactor = Integer.valueOf(param).intValue();
        param = getViewerParameter(hasTextSearchControlsParam, args);
        if (param != null)
            hasTextSearchControls = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(hasBusyIndicatorParam, args);
        if (param != null)
            hasBusyIndicator = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(canDrillDownParam, args);
        if (param != null)
            canDrillDown = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(promptOnRefreshParam, args);
        if (param != null)
            promptOnRefresh = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(enableHyperlinkParam, args);
        if (param != null)
            enableHyperlink = Boolean.valueOf(param).booleanValue() && runningInBrowser;
        param = getViewerParameter(enableInteractiveSortParam, args);
        if (param != null)
            enableInteractiveSort = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(showControlTooltipsParam, args);
        if (param != null)
            showControlTooltips = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(showReportTooltipsParam, args);
        if (param != null)
            showReportTooltips = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(languageParam, args);
        // The language code is lower-cased with the English locale and '-' becomes '_', so "EN-us"
        // is passed as "en_us".
        if (param != null)
            setLocale(LocalizedStrings.toLocale(param.toLowerCase(Locale.ENGLISH).replace('-', '_')));
        // ShowCrystalLogo is read before ShowLogo so that ShowLogo takes priority when both are
        // given.
        param = getViewerParameter(showCrystalLogoParam, args);
        if (param != null)
            showLogo = Boolean.valueOf(param).booleanValue();
        param = getViewerParameter(showLogoParam, args);
        if (param != null)
            showLogo = Boolean.valueOf(param).booleanValue();
    }

    /**
     * Pads each of the semicolon-separated report titles with a leading space.
     * @param param the report titles to be padded
     * @return the padded report titles
     */
    private String padReportTitles(String param)
    {
        // Null and empty input are returned unchanged.
        if (null == param || 0 == param.length())
            return param;
        int from = 0;
        int to = 0;
        int length = param.length();
        StringBuffer buf = new StringBuffer();
        // Each segment up to and including its ';' gets a leading space; for example "A;;B"
        // becomes " A; ; B".
        while ((to = param.indexOf(';', from)) != -1) {
            buf.append(' ').append(param.substring(from, to + 1));
            from = to + 1;
        }
        // The last segment is always preceded by a space, so a trailing ';' yields one more token
        // holding only a space; "A;" becomes " A; ".
        buf.append(' ');
        if (from < length)
            buf.append(param.substring(from));
        return buf.length() > 0 ? buf.toString() : param;
    }

    /**
     * Creates the specified number of report specifications as a new array.
     * The items are initialized, but not filled in.
     * @param nSpecifications number of specifications to create
     * @return the new specifications
     */
    ReportChannel.Specification[] newReportSpecifications(int nSpecifications)
    {
        ReportChannel.Specification[] specifications = new ReportChannel.Specification[nSpecifications];
        for (int i = 0; i < nSpecifications; i++) {
            specifications[i] = new ReportChannel.Specification(
                null,
                "",
                null,
                null,
                null,
                null);
        }
        return specifications;
    }

    //--------------------------------------------------------------------------
    //Applet support methods

    public String getAppletInfo()
    {
        return viewerStrings.appletInfo;
    }

    private static final transient String[][] viewerParameterInfo = {
        {reportNameParam, "String", "The name of the report to view."},
        {languageParam, "String", "The two-letter code for the language to use."},
        {hasPrintButtonParam, "boolean", "Is the Print Report command allowed?"},
        {hasExportButtonParam, "boolean", "Is the Export Report command allowed?"},
        {hasStopButtonParam, "boolean", "Is the Stop command allowed?"},
        {hasRefreshButtonParam, "boolean", "Is the Refresh command allowed?"},
        {hasInteractiveParameterControlsParam, "boolean", "Is interactive parameter prompting allowed?"},
        {hasGroupTreeParam, "boolean", "Is the group tree allowed?"},
        {showGroupTreeParam, "boolean", "Is the group tree initially visible?"},
        {hasZoomControlParam, "boolean", "Is the Zoom command allowed?"},
        {zoomFactorParam, "int", "The initial magnification level, as a percent."},
        {hasTextSearchControlsParam, "boolean", "Is the Text Search command allowed?"},
        {hasBusyIndicatorParam, "boolean", "Is the busy indicator shown?"},
        {canDrillDownParam, "boolean", "Is the drill-down feature enabled?"},
        {promptOnRefreshParam, "boolean", "Do you want to be prompted when refreshing the data?"},
        {enableHyperlinkParam, "boolean", "Do you want to enable hyperlinks saved in the report?"},
        {enableInteractiveSortParam, "boolean", "Do you want to enable interactive sort controls in the report?"},
        {showReportTooltipsParam, "boolean", "Do you want report tooltips to be shown?"},
        {showLogoParam, "boolean", "Is the Business Objects logo shown?"}
    };

    /**
     * Gets descriptions of the parameters the viewer can take.
     */
    public static String[][] getViewerParameterInfo()
    {
        return viewerParameterInfo;
    }

    /**
     * Gets descriptions of the parameters which the user can pass to the Viewer.
     * @return a description of each parameter in turn as an array of three strings:
     *         name, type, description
     */
    public String[][] getParameterInfo()
    {
        return getViewerParameterInfo();
    }

    //--------------------------------------------------------------------------
    //Getters and setters for automatable variables

    String getReportName()
    {
        return reportSpecifications != null && reportSpecifications.length != 0 ? reportSpecifications[0].reportName : "";
    }

    void setReport(String reportName)
    {
        reportName = reportName.trim();
        // Setting a single report collapses several specifications into one, discarding the
        // others.
        if (reportSpecifications == null || reportSpecifications.length != 1)
            reportSpecifications = newReportSpecifications(1);
        // A report given by name clears any report source and server parameters, so only one way
        // of identifying the report is in effect.
        reportSpecifications[0].reportSource = null;
        reportSpecifications[0].reportName = reportName;
        reportSpecifications[0].serverParameters = null;
        startReport();
    }

    Object getReportSource()
    {
        return reportSpecifications != null && reportSpecifications.length != 0 ? reportSpecifications[0].reportSource : null;
    }

    void setReport(Object reportSource)
    {
        if (reportSpecifications == null || reportSpecifications.length != 1)
            reportSpecifications = newReportSpecifications(1);
        reportSpecifications[0].reportSource = reportSource;
        // Giving a source object clears the name and server parameters.
        reportSpecifications[0].reportName = "";
        reportSpecifications[0].serverParameters = null;
        startReport();
    }

    String getServerParameters()
    {
        // Returns "" only when there are no specifications; a specification whose server
        // parameters are unset gives null.
        return reportSpecifications != null && reportSpecifications.length != 0 ? reportSpecifications[0].serverParameters : "";
    }

    void setServerParameters(String serverParameters)
    {
        if (serverParameters != null)
            serverParameters = serverParameters.trim();
        if (reportSpecifications == null || reportSpecifications.length != 1)
            reportSpecifications = newReportSpecifications(1);
        reportSpecifications[0].reportSource = null;
        // Server parameters alone identify the report, so name and source are cleared.
        reportSpecifications[0].reportName = "";
        reportSpecifications[0].serverParameters = serverParameters;
        startReport();
    }

    String getTitle()
    {
        return reportSpecifications != null && reportSpecifications.length != 0 ? reportSpecifications[0].reportTitle : "";
    }

    void setTitle(String reportTitle)
    {
        if (reportTitle != null)
            reportTitle = reportTitle.trim();
        if (reportSpecifications == null || reportSpecifications.length != 1)
            reportSpecifications = newReportSpecifications(1);
        // Changing the title does not refetch the report; only the album title is updated.
        reportSpecifications[0].reportTitle = reportTitle;
        if (album != null)
            album.changeReportTitle();
    }

    String getReportParameters()
    {
        return reportSpecifications != null && reportSpecifications.length != 0 ? reportSpecifications[0].reportParameters : "";
    }

    void setReportParameters(String reportParameters)
    {
        if (reportParameters != null)
            reportParameters = reportParameters.trim();
        if (reportSpecifications == null || reportSpecifications.length != 1)
            reportSpecifications = newReportSpecifications(1);
        // New report parameters take effect on the next startReport, not at once.
        reportSpecifications[0].reportParameters = reportParameters;
    }

    public int getZoomFactor()
    {
        return zoomFactor;
    }

    //--------------------------------------------------------------------------
    //Change callback methods

    /**
     * Reacts to a change in the groupTree width.
     * @param groupTreeShown true if the group tree is visible
     */
    public void groupWidthChanged(boolean groupTreeShown)
    {
    }

    /**
     * Reacts to a change in the zoom factor on the toolbar.
     * @param newZoomFactor the new zoom factor
     */
    public void zoomFactorChanged(int newZoomFactor)
    {
        zoomFactor = newZoomFactor;
    }

    /**
     * Reacts to a change in the page number at the top of the display.
     * @param pageNumber the new page number
     */
    public void currentPageNumberChanged(int pageNumber)
    {
    }

    /**
     * Reacts to a change in the number of pages in the document.
     * @param lastPageNumber the new last page number
     */
    public void lastPageNumberChanged(int lastPageNumber)
    {
    }

    /**
     * Reacts to a change in the known number of pages in the document.
     * @param lastPageNumberKnown the new last page number known
     */
    public void lastPageNumberKnownChanged(boolean lastPageNumberKnown)
    {
    }

    /**
     * Reacts to a change in the busy state.
     * @param busy the new busy state
     */
    public void busyChanged(boolean busy)
    {
    }

    /**
     * Reacts to a change in the search string.
     * @param searchText the new search string
     */
    public void searchTextChanged(String searchText)
    {
    }

    /**
     * Reacts to the current record selection formula changing.
     * @param selectionFormula the new selection formula
     */
    public void selectionFormulaChanged(String selectionFormula)
    {
    }

    /**
     * Reacts to a change in the report parameter.
     * @param reportParameter the report parameter that is now in effect
     */
    public void reportParameterChanged(String reportParameter)
    {
    }

    /**
     * Reacts to the viewing of a report.
     * @param viewName the name of the report viewed
     */
    public void viewOpened(String viewName)
    {
    }

    /**
     * Reacts to the activation of a report.
     * @param viewName the name of the report activated
     */
    public void viewActivated(String viewName)
    {
    }

    /**
     * Reacts to the closing of a report.
     * @param viewName the name of the report closed
     */
    public void viewClosed(String viewName)
    {
    }

    /**
     * Reacts to the beginning of a request sent to the server.
     * @param requestID the ID of the request started
     * @param serverURL the URL of the server being contacted
     * @param parameters the parameters being sent to the server
     */
    public void requestStarted(int requestID, URL serverURL, String parameters)
    {
    }

    /**
     * Reacts to the ending of a request sent to the server.
     * @param requestID the ID of the request started
     * @param serverURL the URL of the server being contacted
     * @param parameters the parameters being sent to the server
     * @param cancelled true if the server request was cancelled
     * @param exception the exception generated, or null
     * @param errorMessage the error message associated with the exception, if any
     */
    public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage)
    {
    }

    //--------------------------------------------------------------------------
    // Method used to update the textual parts of the Viewer UI upon a locale change.

    public synchronized void addNotify()
    {
        super.addNotify();
        // Strings are refreshed once the Viewer is in a container, since the locale can come from
        // the parent only at that point.
        viewerStrings.setLocale(getLocale());
    }

    //--------------------------------------------------------------------------
    //Applet methods

    /**
     * Initializes the Viewer.
     */
    public void init()
    {
        init(null, getDefaultCodeBase(), getDefaultDocumentBase(), getDefaultAppletContext());
    }

    /**
     * Initializes the Viewer when the Viewer is not running as an applet.
     * @param args the arguments to the Viewer if not running as a browser applet
     * @param codeBase the codeBase to use if not running as a browser applet
     * @param documentBase the documentBase to use if not running as a browser applet
     * @param appletContext the appletContext to use if not running as a browser applet
     */
    public void init(
        String[] args,
        URL codeBase,
        URL documentBase,
        AppletContext appletContext)
    {
        viewerArguments = args;
        appletURL = codeBase;
        documentURL = documentBase;
        this.appletContext = appletContext;
        // A null applet context is what marks the Viewer as standalone; every later
        // runningInBrowser check depends on this line, and showDocument would dereference a null
        // context without it.
        runningInBrowser = this.appletContext != null;
        // Hyperlinks are forced off outside a browser because there is no context to open them in.
        if (!runningInBrowser)
            enableHyperlink = false;

        // The fields above are set before super.init() and before the parameters are read, because
        // getViewerParameters consults runningInBrowser when deciding export and hyperlink
        // availability.
        super.init(); //Actually finish initializing the Applet
        // Parameters are read only when there are command-line arguments or a browser context;
        // otherwise the defaults from initAppletParameters stay, so a standalone start with null
        // args and no context shows no report.
        if (viewerArguments != null || runningInBrowser)
            getViewerParameters(viewerArguments);
        initialized = true;
    }

    /**
     * Sets the applet parameters to their default values.
     */
    void initAppletParameters()
    {
        interactive = true;
        hasToolBar = true;
        hasPrintButton = false;
        hasExportButton = true;
        hasStopButton = true;
        hasRefreshButton = true;
        hasInteractiveParameterControls = false;
        hasGroupTree = true;
        showGroupTree = true;
        hasZoomControl = true;
        zoomFactor = 100;
        hasTextSearchControls = true;
        hasBusyIndicator = true;
        canDrillDown = true;
        promptOnRefresh = true;
        hasStatusBar = false;
        enableHyperlink = true;
        enableInteractiveSort = true;
        showControlTooltips = true;
        showReportTooltips = true;
        showLogo = true;
    }

    //-------------------------------------------------

    /**
     * Gets the locale of the Viewer.
     * If the Viewer were not associated with a component that has been added to a
     * container that has a locale, this will return the Java default locale.
     *
     * @return the current locale
     */
    public Locale getLocale()
    {
        // super.getLocale() throws when the component has no locale and no parent yet; the JVM
        // default is used instead.
        try {
            return super.getLocale();
        }
        catch (IllegalComponentStateException e) {
            return Locale.getDefault();
        }
    }

    /**
     * Sets the locale of the Viewer.
     * Changing the locale will update the text in the Viewer display.
     * @param locale the new locale for the Viewer
     */
    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        // viewerStrings can still be null here because setLocale may be called during superclass
        // construction, before field initializers run.
        if (viewerStrings != null)
            viewerStrings.setLocale(locale);
        if (printControls != null)
            printControls.languageChanged();
        if (album != null)
            album.languageChanged();
    }

    //--------------------------------------------------------------------------

    /**
     * Starts the Viewer again after a stop.
     */
    public void start()
    {
        // Any components and channels from an earlier run are removed first, so calling start
        // twice does not stack panels.
        stopViewer(); //Clear out any previous run first.
        // stop() clears initialized, so a restart after stop re-reads the parameters with the
        // stored arguments.
        if (!initialized)
            init(viewerArguments, getDefaultCodeBase(), getDefaultDocumentBase(), getDefaultAppletContext());

        // The font family list is loaded here, before the controls are built; the result itself is
        // not used.
        GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        viewerStrings.setLocale(getLocale()); //Refresh the strings for the current locale
        Frame frame = FrameUtil.getFrame(this);

        printControls = new PrintControlsPanel(this, frame);
        getContentPane().add(printControls, BorderLayout.NORTH);
        printControls.setShowLogo(showLogo);
        printControls.start(
            hasPrintButton,
            hasExportButton,
            hasStopButton,
            hasRefreshButton,
            hasInteractiveParameterControls,
            hasGroupTree,
            hasZoomControl,
            zoomFactor,
            hasTextSearchControls,
            hasBusyIndicator,
            showControlTooltips);
        // The toolbar is always built and started, and only hidden when hasToolBar is false,
        // because the album still receives printControls.
        printControls.setVisible(hasToolBar);

        album = new ReportAlbum(this, printControls, canDrillDown, hasGroupTree, showGroupTree, enableHyperlink, enableInteractiveSort, showReportTooltips, frame);
        getContentPane().add(album, BorderLayout.CENTER);

        if (hasStatusBar)
            addStatusBar();
        album.start();

        getRootPane().revalidate();
        // The report is requested last, after the album exists; startReport does nothing while
        // album is null.
        startReport();
    }

    /**
     * Queues a command on the album that retrieves the report with the current specifications.
     */
    private void startReport()
    {
        // Setters called before start() only store their specification; the report is fetched
        // later by start().
        if (album == null) //Nothing to show the report in yet
            return;
        ReportAlbum.Command
            startReportCommand = new ReportAlbum.Command() {
                public void perform() {
                    // The command runs on the album later, so it reads reportSpecifications and
                    // promptOnRefresh at that time, not when queued.
                    album.setCurDocument(null);
                    // Channels from an earlier report are shut down before new ones replace them.
                    stopReport(); //in case the viewer had already been started
                    reportChannels = ReportChannel.getReportChannels(ReportViewer.this, reportSpecifications, promptOnRefresh);
                    if (interactive && reportChannels != null) {
                        for (int i = 0; i < reportChannels.length; i++) {
                            if (reportChannels[i] != null) {
                                reportChannels[i].setInfoPrompter(new UserDataPrompter(ReportViewer.this, FrameUtil.getFrame(ReportViewer.this)));
                            }
                        }
                    }
                    ReportDocument document = ReportDocument.getReportDocument(ReportViewer.this, album, reportChannels);
                    // When no document can be made the album is left with no current document.
                    if (document != null)
                        album.setCurDocument(document);
                }
            };
        album.addCommand(startReportCommand);
    }

    /**
     * Stops retrieving the report and disposes of the report channels being used.
     */
    private void stopReport()
    {
        // Safe to call repeatedly; after the first call reportChannels is null.
        if (reportChannels != null) {
            for (int i = 0; i < reportChannels.length; i++) {
                if (reportChannels[i] != null) {
                    reportChannels[i].shutDown();
                }
            }
            reportChannels = null;
        }
    }

    /**
     * Stops the Viewer so it goes away and frees up its resources.
     */
    public void stop()
    {
        // stop also resets every parameter to its default, so the next start depends on init
        // re-reading them.
        stopViewer();
        initialized = false;
        initAppletParameters();
    }

    public void stopViewer()
    {
        if (album != null) {
            album.shutDown();
            album = null;
        }
        if (printControls != null) {
            printControls.shutDown();
            printControls = null;
        }
        if (statusBar != null) {
            statusBar.shutDown();
            statusBar = null;
        }
        stopReport();

        getContentPane().removeAll();
        // The key bindings are cleared together with the components, so actions left by the old
        // controls do not fire after a restart.
        getRootPane().getInputMap().clear();
        getRootPane().getActionMap().clear();
    }

    /**
     * Destroys the Viewer.
     */
    public void destroy()
    {
        stopViewer();
        // Unlike stop, destroy drops the specifications, so any setter must rebuild them.
        reportSpecifications = null;
    }

    /**
     * Adds a status bar along the lower edge of the applet.
     */
    void addStatusBar()
    {
        statusBar = new StatusCanvas();
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        getRootPane().revalidate();
    }

    void removeStatusBar()
    {
        if (statusBar != null) {
            getContentPane().remove(statusBar);
            statusBar = null;
            getRootPane().revalidate();
        }
    }
}
