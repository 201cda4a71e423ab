/*
 * Exports and prints a report client document and edits the print settings and saved XML export
 * formats stored with it. Every export overload ends in one private routine that checks the
 * options against the current engine type and the export right, then hands the work to the main
 * report's internal report source. Each print-setting setter first compares the request with the
 * current settings and returns early when nothing would change. Otherwise it packs the new values
 * into a PropertyBag: for the jrc engine it performs a local action that also carries the old
 * values, and for any other engine it sends the bag to the remote agent and copies the returned
 * layout and options back. Printing either sends a synchronous request to the main report or, for
 * crpe, calls a printer class that is loaded by reflection.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.FetchReportViewingRequest;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.Area;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.ConditionFormula;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;
import com.dranetor.sdk.occa.report.definition.IDetailAreaFormat;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.PageMarginConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.PageMarginConditionFormulas;
import com.dranetor.sdk.occa.report.definition.ReportObject;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.Section;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.document.IPageMargins;
import com.dranetor.sdk.occa.report.document.IPrintOptions;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.document.PageMargins;
import com.dranetor.sdk.occa.report.document.PaperOrientation;
import com.dranetor.sdk.occa.report.document.PrintOptions;
import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.document.ReportDocument;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.IPaginatedTextExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ITextExportFormatOptions;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormats;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;
import com.dranetor.sdk.occa.report.lib.ReportSDKSortException;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IRequestContext;
import com.dranetor.sdk.occa.report.reportsource.RequestContext;

import java.awt.print.PrinterJob;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

/**
 * Relies on inherited members for the engine type, rights checks, locales, remote agent, undo
 * manager, listener list and action performing, none of which are declared here.
 */
public class PrintOutputController extends ActionControllerBase
{
    /**
     * Holds the same document that is passed to the superclass, typed here for access to the main
     * report; the legacy remote path reads the inherited m_ReportClientDocument field instead.
     */
    private IReportClientDocument m_clientDoc = null;

    /**
     * Upper bound for a custom paper width or height, and the bound is exclusive:
     * modifyUserPaperSize rejects any value equal to or above it, so 185788 passes this check and
     * 185789 fails it.
     */
    private static int MAX_PAPERSIZE_IN_TWIPS = 185789;

    /**
     * Package-private, so only code in this package can create a controller for a client document.
     */
    PrintOutputController(IReportClientDocument clientDoc) {
        super(clientDoc);
        m_clientDoc = clientDoc;
    }

    /**
     * Rejects a null format here with its own error code; otherwise createDefaultExportOptions
     * would return null and the internal routine would fail with a different code.
     */
    public InputStream export(ReportExportFormat format) throws ReportSDKException
    {
        if (format == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001759");
        }
        return export(createDefaultExportOptions(format));
    }

    /**
     * Passes a null context, which controllerExportInternal replaces with a new RequestContext.
     */
    public InputStream export(IExportOptions exportOptions) throws ReportSDKException {
        return export(exportOptions, (IRequestContext) null);
    }

    /**
     * A null output stream tells the internal routine to return the exported data as an
     * InputStream instead of writing it out.
     */
    public InputStream export(IExportOptions exportOptions, IRequestContext requestContext) throws ReportSDKException
    {
        return controllerExportInternal(exportOptions, requestContext, null);
    }

    /**
     * Mirrors the InputStream variant, but writes to the given stream after building default
     * options for the format.
     */
    public void export(ReportExportFormat format, OutputStream os) throws ReportSDKException
    {
        if (format == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001760");
        }
        export(createDefaultExportOptions(format), os);
    }

    /**
     * Delegates with a null request context, which is defaulted further down.
     */
    public void export(IExportOptions exportOptions, OutputStream os) throws ReportSDKException {
        // convenience method
        export( exportOptions, null, os );
    }

    /**
     * A stream is required on this path; the internal routine's return value is discarded because
     * the data goes to os.
     */
    public void export(IExportOptions exportOptions, IRequestContext requestContext, OutputStream os)
            throws ReportSDKException {
        if (os == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001761");
        }
        controllerExportInternal(exportOptions, requestContext, os);
    }

    /**
     * Serves every export overload and returns a stream only when os is null. The order matters:
     * null check, context defaulting, engine and format compatibility checks, and only then the
     * export right, so an unsupported format is reported before any rights failure.
     */
    private InputStream controllerExportInternal(IExportOptions exportOptions,
                                                 IRequestContext requestContext,
                                                 OutputStream os) throws ReportSDKException
    {
        if (exportOptions == null) {

            throw new ReportSDKIllegalArgumentException("CRSDK00001762");
        }

        // A missing context is replaced so that every report source below always receives a
        // non-null context.
        if (requestContext == null) {
            requestContext = new RequestContext();
        }

        // reject text export options and formats the current engine cannot produce
        ReportEngineType engineType = getEngineType();
        // The two engines refuse opposite kinds of format options: crpe refuses paginated-text
        // options and jrc refuses plain-text options, and both cases use the same message key.
        if ((engineType == ReportEngineType.crpe
                && exportOptions.getFormatOptions() instanceof IPaginatedTextExportFormatOptions)
                || (engineType == ReportEngineType.jrc
                && exportOptions.getFormatOptions() instanceof ITextExportFormatOptions)) {

            String key = "Error_InvalidTextExportOptions";
            ReportSDKException.throwReportSDKException("CRSDK00001145",
                    -2147213263,
                    SDKResourceManager.getString(key, getProductLocale()));
        }
        // crpe also cannot produce the paginatedTxt, paginatedTtx or MHTML formats; the message is
        // built with the format's name as its only parameter.
        if (engineType == ReportEngineType.crpe
                && (exportOptions.getExportFormatType() == ReportExportFormat.paginatedTxt
                || exportOptions.getExportFormatType() == ReportExportFormat.paginatedTtx
                || exportOptions.getExportFormatType() == ReportExportFormat.MHTML)) {
            String key = "Error_InvalidTextExportFormatType";
            Object[] param = {String.valueOf(exportOptions.getExportFormatType().toString())};
            String errorString = SDKResourceManager.getStringWithParams(key, getProductLocale(), param);
            ReportSDKException.throwReportSDKException("CRSDK00001157",
                    -2147213263,
                    errorString);
        }
        // jrc refuses the text and tabSeparatedText formats, using the same message key as crpe
        // but without the format parameter.
        if (engineType == ReportEngineType.jrc
                && (exportOptions.getExportFormatType() == ReportExportFormat.text
                || exportOptions.getExportFormatType() == ReportExportFormat.tabSeparatedText)) {
            String key = "Error_InvalidTextExportFormatType";
            ReportSDKException.throwReportSDKException("CRSDK00001165",
                    -2147213263,
                    SDKResourceManager.getString(key, getProductLocale()));
        }

        // Runs after all option validation, so a caller with a bad format sees the format error
        // even without export rights.
        checkExportReportRight();

        try {
            // The export always uses the main report's source, including when this controller
            // belongs to a subreport document.
            IReportSource rptSrc = m_clientDoc.getMainReport()
                    .getInternalReportSource();
            // A ReportSource handles both the stream and no-stream cases through exportInternal;
            // any other source is split by os: without a stream the exported data is returned,
            // with a stream it is written there and null is returned.
            if (rptSrc instanceof ReportSource)
            {
                return ((ReportSource) rptSrc).exportInternal(exportOptions,
                        requestContext, os);
            } else if (os == null)
            {
                return rptSrc.export(exportOptions, requestContext);
            } else
            {
                rptSrc.export(exportOptions, requestContext, os);
                return null;
            }

        } catch (ReportSDKExceptionBase ex) {
            // The caught exception is cast to ReportSDKException and its stack trace is refilled
            // at this frame before it is rethrown.
            ReportSDKException ex1 = (ReportSDKException) ex;
            ex1.fillInStackTrace();
            throw ex1;
        }
    }

    /**
     * Static helper that returns null for a null format instead of throwing; the export overloads
     * check for null before calling it.
     */
    public static IExportOptions createDefaultExportOptions(ReportExportFormat format)
    {
        if (format == null)
        {
            return null;
        }

        // The cast to ExportOptions is needed because setUseDefault is called on the concrete
        // class.
        ExportOptions options = (ExportOptions)ExportOptions.createExportOptionsByFormat(format);

        // all other options use their defaults
        options.setUseDefault(true);
        return options;
    }

    /**
     * Passes a PrintOutputControllerEvent to each registered listener in the order
     * getControllerEventListeners returns them, calling onChanging or onChanged by code; any other
     * event code reaches no listener.
     */
    @Override
    void fireOnEvent(EventType code, EventObject o) throws ReportSDKException
    {
        // Any other event object type is rejected before a listener is called.
        if (!(o instanceof PrintOutputControllerEvent)) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001763");
        }

        PrintOutputControllerEvent e = (PrintOutputControllerEvent) o;

        for (EventListener ol : getControllerEventListeners())
        {
            IPrintOutputControllerEventListener ddel =
                    (IPrintOutputControllerEventListener) ol;
            switch (code.value()) {
                case EventType._changing :
                    ddel.onChanging(e);
                    break;
                case EventType._changed:
                    ddel.onChanged(e);
                    break;
            }
        }
    }

    /**
     * Resolves the report document for a main report client document or a subreport one; any other
     * type trips the assertion when assertions are enabled and otherwise yields null.
     */
    private IReportDocument getDocument() throws ReportSDKException {
        if (m_clientDoc instanceof ReportClientDocument) {
            return ((ReportClientDocument)m_clientDoc).getReportDocument();
        } else if (m_clientDoc instanceof SubreportClientDocument) {
            return (ReportDocument)((SubreportClientDocument)m_clientDoc).getDocument();
        }

        assert( false );
        return null;
    }

    /**
     * Returns null when no document could be resolved; otherwise the document's print options,
     * which the internal modify methods copy new values into.
     */
    public IPrintOptions getPrintOptions() throws ReportSDKException {
        IReportDocument doc = getDocument();
        if( doc == null ) {
            return null;
        }

        return ((ReportDocument)doc).getPrintOptions();
    }


    /**
     * Same resolution as getPrintOptions, but returns the XML export formats saved with the
     * document.
     */
    public XMLExportFormats getSavedXMLExportFormats() throws ReportSDKException {

        IReportDocument doc = getDocument();
        if( doc == null ) {
            return null;
        }

        return ((ReportDocument)doc).getXMLExportFormats();
    }

    /**
     * Replaces the whole print options. It returns without action when the current options already
     * have the same content. Otherwise it sends the new options together with two flags that tell
     * the receiver whether margin values and margin condition formulas were supplied.
     */
    public void modifyPrintOptions(IPrintOptions printOptions) throws ReportSDKException
    {
        IPrintOptions currentPrintOptions = getPrintOptions();
        if ((currentPrintOptions != null) && (currentPrintOptions.hasContent(printOptions))) {
            return;
        }
        PropertyBag printOptionsBag = new PropertyBag();
        printOptionsBag.put("PrintOptions", printOptions);

        // the margins count as initialized only if at least one of them is positive
        IPageMargins pageMargins = printOptions.getPageMargins();
        // Margins count as set only if at least one side is positive: margins of 0, 0, 0, 0 give
        // false, while a top of 720 with the other sides at 0 gives true.
        boolean isPageMarginValuesInitialzed = false;
        if (pageMargins != null
                && (   pageMargins.getTop() > 0
                || pageMargins.getBottom() > 0
                || pageMargins.getLeft() > 0
                || pageMargins.getRight() > 0)) {
            isPageMarginValuesInitialzed = true;
        }
        printOptionsBag.putBooleanValue( "IsPageMarginValuesInitialized", isPageMarginValuesInitialzed);

        // the condition formulas count as initialized only if they differ from the current ones
        PageMarginConditionFormulas pageMarginsConditionFormulas = null;
        if (pageMargins != null) {
            pageMarginsConditionFormulas = pageMargins
                    .getPageMarginConditionFormulas();
        }

        // The current options' margin formulas are read so that the new formulas can be compared
        // against them below.
        IPageMargins currentPageMargin = currentPrintOptions.getPageMargins();
        PageMarginConditionFormulas currentPageMarginConditionFormulas = null;
        if (currentPageMargin != null) {
            currentPageMarginConditionFormulas = currentPageMargin
                    .getPageMarginConditionFormulas();
        }

        // True when the new formulas are present and differ from the current ones, or when the new
        // set is absent or empty while current formulas exist. For example, an empty new set with
        // one current formula gives true, and both sets empty give false.
        boolean isPageMarginConditionFormulaChanged = false;
        if (  (pageMarginsConditionFormulas != null)
                  && (pageMarginsConditionFormulas.count() > 0)) {
            if (!pageMarginsConditionFormulas
                    .hasContent(currentPageMarginConditionFormulas)) {
                isPageMarginConditionFormulaChanged = true;
            }
        } else if ((currentPageMarginConditionFormulas != null)
                && (currentPageMarginConditionFormulas.count() > 0)) {
            isPageMarginConditionFormulaChanged = true;
        }

        printOptionsBag.putBooleanValue(
                               "IsPageMarginConditionFormulasInitialized",
                                isPageMarginConditionFormulaChanged);

        // jrc applies the change through a local action that also receives the current options as
        // old values; every other engine sends only the new bag through the remote agent.
        if (getEngineType() == ReportEngineType.jrc )
        {
           PropertyBag oldOptionsBag = new PropertyBag();
           oldOptionsBag.put("PrintOptions", getPrintOptions());
           doModifyPrintOptionsAction( printOptionsBag, oldOptionsBag );
        }
        else {
            modifyPrintoptionsWithLegacyRAS(printOptionsBag);
        }
    }

    /**
     * Builds a PageMargins object from the four values, in the order left, right, top, bottom, and
     * does nothing when the current margins already match them.
     */
    public void modifyPageMargins(int left, int right, int top, int bottom) throws ReportSDKException
    {
        PageMargins newPageMargins = new PageMargins();
        newPageMargins.setBottom(bottom);
        newPageMargins.setTop(top);
        newPageMargins.setLeft(left);
        newPageMargins.setRight(right);

        IPrintOptions  printOptions = getPrintOptions();
        // The current margins are cast to PageMargins so that hasContent can compare them with the
        // new object.
        PageMargins pageMargins =  (PageMargins)
            printOptions.getPageMargins();

        if ((pageMargins != null)
                && (pageMargins.hasContent(newPageMargins))) {
            return;
        }

        PropertyBag printOptionsBag = new PropertyBag();
        printOptionsBag.put( "PageMargins", newPageMargins);

        // On jrc the old bag holds the current margins object under the same PageMargins key as
        // the new bag.
        if (getEngineType() == ReportEngineType.jrc )
        {
           PropertyBag oldOptionsBag = new PropertyBag();
           oldOptionsBag.put( "PageMargins", printOptions.getPageMargins());
           doModifyPrintOptionsAction( printOptionsBag, oldOptionsBag );
        }
        else {
            modifyPrintoptionsWithLegacyRAS(printOptionsBag);
        }
    }


    /**
     * Sets or clears the margin condition formula for one type; a null formula, null text or empty
     * text all count as an empty request.
     */
    public void setPageMarginFormula(PageMarginConditionFormulaType pageMarginConditionFormulaType, IConditionFormula newPageMarginConditionFormula) throws ReportSDKException
    {
        if ( pageMarginConditionFormulaType == null ) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001764");
        }

        // A formula with text of length zero is treated the same as a null formula.
        boolean isEmptyFormula = ((newPageMarginConditionFormula == null)
                                        || (newPageMarginConditionFormula.getText() == null)
                                        || (newPageMarginConditionFormula.getText().length() == 0));

        IPrintOptions printOptions = getPrintOptions();
        ConditionFormula oldPageMarginConditionFormula = null;

        // Returns early when the existing formula for the type has the same content, or when no
        // formula exists for it (or no formula collection exists) and the request is empty. If the
        // print options or margins are missing, no comparison is made and the change is always
        // sent.
        if (printOptions != null) {
            PageMargins pageMargins = (PageMargins)printOptions.getPageMargins();
            if (pageMargins != null) {
                // compare against the formula currently set for this type
                PageMarginConditionFormulas pageMarginConditionFormulas = pageMargins.getPageMarginConditionFormulas();
                if (pageMarginConditionFormulas != null) {
                    oldPageMarginConditionFormula =(ConditionFormula) pageMarginConditionFormulas
                                                .getFormula( pageMarginConditionFormulaType );
                    if (oldPageMarginConditionFormula != null) {
                        if (oldPageMarginConditionFormula
                                .hasContent(newPageMarginConditionFormula)) {
                            return;
                        }
                    } else if (isEmptyFormula) {
                        // no formula set and none requested: nothing to clear
                        return;
                    }
                } else if (isEmptyFormula){
                    // no formulas at all and none requested: nothing to clear
                    return;
                }

            }
        }

        // The nested bag carries the formula type as an int and the new formula, which may be null
        // or empty.
        PropertyBag pageMarginFormulaBag = new PropertyBag();
        pageMarginFormulaBag.putIntValue(
                               "PageMarginConditionFormulaType",
                                pageMarginConditionFormulaType.value());

        pageMarginFormulaBag.put("PageMarginConditionFormula", newPageMarginConditionFormula);
        PropertyBag printOptionsBag = new PropertyBag();
        printOptionsBag.put("PageMarginConditionFormulaBag", pageMarginFormulaBag);

        if (getEngineType() == ReportEngineType.jrc)
        {
            PropertyBag oldPrintOptionsBag = new PropertyBag();
            // The old value is the previous formula itself, stored under the nested bag's key; it
            // stays null when no formula was set or when the print options or margins were
            // missing.
            oldPrintOptionsBag.put("PageMarginConditionFormulaBag", oldPageMarginConditionFormula);
            doModifyPrintOptionsAction(printOptionsBag,
                                       oldPrintOptionsBag);
        }
        else {
            modifyPrintoptionsWithLegacyRAS(printOptionsBag);
        }
    }


    /**
     * Sets a custom paper size, given as height then width. Both checks run before anything is
     * sent: each dimension must be below the maximum and, when margins exist, each visible side
     * must be longer than the sum of its two margins.
     */
    public void modifyUserPaperSize(int height, int width)
    throws ReportSDKException
    {

        // For example, a width of 12240 with a height of 185789 is rejected here, even though the
        // width is valid.
        if ((width >=  MAX_PAPERSIZE_IN_TWIPS
                || height >= MAX_PAPERSIZE_IN_TWIPS)) {
            String key = "Error_PrinterPaperSizeError";
            ReportSDKException.throwReportSDKException("CRSDK00000398",
                    -2147215366,
                    SDKResourceManager.getString(key, getProductLocale()));
            return;
        }

        PropertyBag paperSizeBag = new PropertyBag();
        paperSizeBag.putIntValue( "CustomPaperHeight", height);
        paperSizeBag.putIntValue( "CustomPaperWidth", width);

        IPrintOptions printOptions = getPrintOptions();

        boolean bDissociatePageSizeAndPrinterPaperSize = false;
        int oldHeight = 0;
        int oldWidth = 0;

        if (printOptions != null ) {

            bDissociatePageSizeAndPrinterPaperSize =
                printOptions.getDissociatePageSizeAndPrinterPaperSize();
            // In landscape the given height becomes the visible width: height 15840, width 12240
            // in landscape gives visualWidth 15840 and visualHeight 12240, so left plus right
            // margins of 16000 would be rejected.
            boolean isLandscape = (printOptions.getPaperOrientation() == PaperOrientation.landscape);
            int visualWidth = isLandscape ? height : width;
            int visualHeight = isLandscape ? width :height;

            if (printOptions.getPageMargins() != null) {
                // the paper must be larger than its margins
                PageMargins pageMargins = (PageMargins)printOptions.getPageMargins();

                // The comparison uses <=, so paper exactly as wide as its left and right margins
                // combined is also refused.
                if ((visualWidth <= (pageMargins.getLeft() + pageMargins.getRight())
                        || (visualHeight <= ( pageMargins.getTop() + pageMargins.getBottom())))) {
                    String key = "Error_PrinterPaperSizeError";
                    ReportSDKException.throwReportSDKException("CRSDK00000399",
                     -2147215366,
                     SDKResourceManager.getString(key, getLocale()));
                    return;
                }

            }

            // previous paper size, kept for the undo bag
            oldHeight = printOptions.getContentHeight();
            // Content size excludes the margins, so they are added back to get the full old paper
            // size: a content height of 14400 with top and bottom margins of 720 each gives an
            // oldHeight of 15840.
            oldWidth = printOptions.getContentWidth();
            // account for margins.
            if (printOptions.getPageMargins() != null) {
                oldHeight += printOptions.getPageMargins().getTop() + printOptions.getPageMargins().getBottom() ;
                oldWidth += printOptions.getPageMargins().getLeft() + printOptions.getPageMargins().getRight();
            }
        }
        // Only the jrc path sends the dissociate flag and an old-size bag; without print options
        // the old size stays 0 by 0 and the flag false. The legacy path sends just the two new
        // dimensions.
        if (getEngineType() == ReportEngineType.jrc )
        {
            PropertyBag oldPaperSizeBag = new PropertyBag();
            oldPaperSizeBag.putIntValue("CustomPaperHeight", oldHeight);
            oldPaperSizeBag.putIntValue("CustomPaperWidth", oldWidth);
            paperSizeBag.putBooleanValue("DissociatePageSizeAndPrinterPaperSize",bDissociatePageSizeAndPrinterPaperSize);

            doModifyPrintOptionsAction( paperSizeBag, oldPaperSizeBag );
        }
        else
        {
            modifyPrintoptionsWithLegacyRAS(paperSizeBag);
        }
    }

    /**
     * A null name is ignored. A name equal to the current one, ignoring case, is a no-op; if the
     * current name is null, equalsIgnoreCase returns false and the change goes ahead.
     */
    public void modifyPrinterName(String printerName)
    throws ReportSDKException
    {
        if (printerName == null ) {
            return;
        }
        IPrintOptions printOptions = getPrintOptions();
        String oldName = printOptions.getPrinterName();
        if (printerName.equalsIgnoreCase(oldName)) {
            return;
        }

        PropertyBag printOptionsBag = new PropertyBag();
        printOptionsBag.putStringValue( "PrinterName", printerName );

        if (getEngineType() == ReportEngineType.jrc )
        {
            PropertyBag oldPrintOptionsBag = new PropertyBag();
            // The previous name, which may be null, becomes the old value for the jrc action.
            oldPrintOptionsBag.put("PrinterName", oldName);
            doModifyPrintOptionsAction( printOptionsBag, oldPrintOptionsBag );
        }
        else
        {
            modifyPrintoptionsWithLegacyRAS(printOptionsBag);
        }
    }



    /**
     * A null orientation is ignored, and the requested orientation is compared with the current
     * one by its int value, so the same value means no change.
     */
    public void modifyPaperOrientation(PaperOrientation orientation)
    throws ReportSDKException
    {
        if (orientation == null ) {
           return;
        }

        IPrintOptions printOptions = getPrintOptions();

        if (orientation.value() == printOptions.getPaperOrientation().value())
        {
          return;
        }

        PropertyBag printOptionsBag = new PropertyBag();
        // The orientation travels as its int value on both the new and the old side.
        printOptionsBag.putIntValue( "PaperOrientation", orientation.value() );


        if (getEngineType() == ReportEngineType.jrc )
        {
           PropertyBag oldPrintOptionsBag = new PropertyBag();
           oldPrintOptionsBag.putIntValue( "PaperOrientation", printOptions.getPaperOrientation().value() );
           doModifyPrintOptionsAction( printOptionsBag, oldPrintOptionsBag );
        }
        else
        {
            modifyPrintoptionsWithLegacyRAS(printOptionsBag);
        }
    }


    /**
     * Wraps the new and old bags in a ModifyPrintOptionsAction bound to this controller, marks it
     * as not a client action and passes it to the inherited perform with true; every jrc
     * print-setting change ends here.
     */
    private void doModifyPrintOptionsAction(PropertyBag newBag, PropertyBag oldBag) throws ReportSDKException
    {
        ModifyPrintOptionsAction pAction = new ModifyPrintOptionsAction();

        pAction.setController(this);
        pAction.setClientAction(false);
        pAction.setParam(newBag, oldBag);
        this.perform(pAction, true);
    }


    /**
     * Sends a print option change to the remote agent and brings the local definition in line with
     * the result. Nothing happens when there is no report document or no remote agent. The order
     * is: flush, discard from the undo manager, fire changing, send, check the result, copy
     * layout, copy options, fire changed.
     */
    private void modifyPrintoptionsWithLegacyRAS(PropertyBag printoptions) throws ReportSDKException {

        // Casts the inherited document field to ReportClientDocument, so this path expects a main
        // report client document.
        if (((ReportClientDocument)m_ReportClientDocument).getReportDocument() == null) {
            return;
        }
        try{

            IRemoteAgent remoteAgent = getRemoteAgent();
            if (remoteAgent != null) {
                // Pending agent work is flushed synchronously before this change is sent.
                remoteAgent.flushSync();

                if (getUndoManager() != null) {
                    // print option changes are not tracked for undo
                    getUndoManager().discardFrom(null);
                }

                // The changing event carries the print options as they are before the change.
                PrintOutputControllerEvent eventObject = new  PrintOutputControllerEvent(this, getPrintOptions());
                fireOnEvent(EventType.changing, eventObject);

                // The bag is sent with request code 281 at normal priority, and the result is
                // checked before any local state is touched.
                ResultInfo spResultInfo = remoteAgent.send(281,
                                                 0, printoptions,
                                                 RequestPriority.normal);


               // the result bag may hold the new PrintOptions and ReportDefinition
               if (spResultInfo == null || ResultCode.FAILED(spResultInfo.getResultCode())
                   || (PropertyBag) spResultInfo.getResultObj() == null) {

                       // A null result, a failed result code or a missing result object all raise
                       // the same error, so nothing is copied back after a failure.
                       String key = "Error_ServerChangePrintOptionsFailed";
                       ReportSDKSortException.throwReportSDKSortException("CRSDK00001201",
                       -2147217367,
                       SDKResourceManager.getString(key, getProductLocale()));
               }

               // copy the server's layout back into the local report definition
               String rptDefKey = new String("ReportDefinition");
               // The result object is read as a PropertyBag whose keys may include
               // ReportDefinition and PrintOptions, and each is applied only if present and
               // non-null.
               PropertyBag resultBag = (PropertyBag)spResultInfo.getResultObj();
               if (resultBag.containsKey(rptDefKey)) {
                   IReportDefinition newReportDefinition = (IReportDefinition) resultBag.get(rptDefKey);
                   if (newReportDefinition != null) {
                       IReportDefinition oldReportDefinition = ((ReportClientDocument) m_ReportClientDocument).getReportDocument().getReportDefinition();

                       if (oldReportDefinition != null) {
                           Area oldArea;
                           Area newArea;
                           Areas oldAreas = oldReportDefinition.getAreas();
                           Areas newAreas = newReportDefinition.getAreas();

                           // areas and sections are updated in place: copy section sizes and object bounds
                           for (int iArea = 0; iArea < oldAreas.size(); iArea++) {
                               // Old and new definitions are walked by index in parallel, with
                               // loops bounded by the old definition's sizes, so both must list
                               // areas, sections and objects in the same order.
                               oldArea = (Area) oldAreas.elementAt(iArea);
                               Sections oldSections = oldArea.getSections();

                               newArea = (Area) newAreas.elementAt(iArea);
                               Sections newSections = newArea.getSections();
                               for (int iSection = 0; iSection < oldSections.size(); iSection++) {
                                   Section oldSection = (Section) oldSections.elementAt(iSection);
                                   ReportObjects oldObjects = oldSection
                                           .getReportObjects();
                                   Section newSection = (Section) newSections.elementAt(iSection);
                                   ReportObjects newObjects = newSection.getReportObjects();
                                   // Only section width and height are taken from the server;
                                   // every other section property stays local.
                                   oldSection.setWidth(newSection.getWidth());
                                   oldSection.setHeight(newSection.getHeight());
                                   for (int iObj = 0; iObj < oldObjects.size(); iObj++) {
                                       ReportObject oldObject = (ReportObject) oldObjects
                                               .elementAt(iObj);
                                       ReportObject newObject = (ReportObject) newObjects
                                               .elementAt(iObj);
                                       // Each object gets the server's left, top, width and
                                       // height, while all of its other properties are kept.
                                       oldObject.setLeft(newObject.getLeft());
                                       oldObject.setTop(newObject.getTop());
                                       oldObject.setWidth(newObject.getWidth());
                                       oldObject.setHeight(newObject.getHeight());
                                   }
                               }
                           }
                       }

                   }
               }

               String printOptKey = new String("PrintOptions");
               if (resultBag.containsKey(printOptKey)) {
                   IPrintOptions newPrintOptions = (IPrintOptions) resultBag.get(printOptKey);
                   if (newPrintOptions != null) {
                       // The returned options are copied into the current options object rather
                       // than replacing the reference.
                       PrintOptions oldPrintOptions = (PrintOptions) getPrintOptions();
                       ((PrintOptions) newPrintOptions).copyTo(oldPrintOptions, true);
                   }
               }
                //perform notification
               PrintOutputControllerEvent changedEvent = new  PrintOutputControllerEvent(this, getPrintOptions());
               // The changed event is fired only after both the layout and the options have been
               // copied, so listeners see the updated values.
               fireOnEvent(EventType.changed, changedEvent);
            }
        } catch (ReportSDKException e){
            // Report SDK exceptions are rethrown unchanged.
            throw e;
        }
    }

    /**
     * Sets the width of all sections to the new page width; multi-column detail areas
     * keep their narrower detail width.
     */
    private void setSectionWidths(int newWidth) throws ReportSDKException {

        int settingWidth = 0;

        IReportDocument doc = getDocument();

        Areas allAreas = doc.getReportDefinition().getAreas();
        int n = allAreas.size();
        for (int i = 0; i < n; i++)
        {
            if (allAreas.getArea(i).getFormat() instanceof IDetailAreaFormat)
            {
                IDetailAreaFormat daf = (IDetailAreaFormat)allAreas.getArea(i).getFormat();
                // A multi-column detail area keeps its detail width only when that width is below
                // the new width: a detail width of 3000 with a new width of 10000 gives 3000 for
                // every section in that area, while a detail width of 12000 gives 10000.
                if ( (daf.getEnableMultipleColumnFormatting()) && (daf.getDetailWidth() < newWidth))
                {
                    settingWidth = daf.getDetailWidth();
                }
                else
                {
                    // the detail area gets the page width
                    settingWidth = newWidth;
                }
            }
            else
            {
                settingWidth = newWidth;
            }
            Sections tempSections = allAreas.getArea(i).getSections();
            int n2 = tempSections.size();
            for (int j = 0; j < n2; j++) {
                // Set the width of all the sections to settingWidth
                tempSections.getSection(j).setWidth(settingWidth);
            }
        }
    }

    /**
     * Applies a bag holding PrintOptions to the document and ignores bags without that key.
     * Section widths are updated before copyTo, because pageWidthChanged compares against the old
     * options, which the copy overwrites.
     */
    void modifyPrintOptionsInternal(PropertyBag printOptionsBag) throws ReportSDKException
    {
        if (printOptionsBag.containsKey("PrintOptions"))
        {
            IPrintOptions newPrintOptions = (IPrintOptions) printOptionsBag.get("PrintOptions");
            IPrintOptions oldPrintOptions = getPrintOptions();

            if ( pageWidthChanged( oldPrintOptions, newPrintOptions ) )
            {
                // Sections take the content width in portrait and the content height in any other
                // orientation.
                setSectionWidths(newPrintOptions.getPaperOrientation() ==
                                    PaperOrientation.portrait ?
                                    newPrintOptions.getContentWidth()
                                    : newPrintOptions.getContentHeight());
            }

            newPrintOptions.copyTo(oldPrintOptions, true);
        }
    }

    /**
     * Reports a change when the orientation differs or the relevant content dimension differs. For
     * example, old portrait width 10000 and new portrait width 10000 gives false, while switching
     * to landscape gives true whatever the sizes are.
     */
    private boolean pageWidthChanged( IPrintOptions oldPrintOptions, IPrintOptions newPrintOptions )
    {
        boolean orientChanged =
            ( oldPrintOptions.getPaperOrientation() != newPrintOptions.getPaperOrientation() );
        boolean widthChanged = false;
        if ( newPrintOptions.getPaperOrientation() == PaperOrientation.portrait )
        {
            widthChanged =
                ( oldPrintOptions.getContentWidth() != newPrintOptions.getContentWidth() );
        }
        else
        {
            widthChanged =
                ( oldPrintOptions.getContentHeight() != newPrintOptions.getContentHeight() );
        }
        return ( orientChanged || widthChanged );
    }

    /**
     * Copies the new formats into the saved ones; bags without the setStoredXMLExportFormats key
     * are ignored.
     */
    void modifyXMLExportFormatsInternal(PropertyBag xmlExportFormatsBag) throws ReportSDKException {

        if (xmlExportFormatsBag.containsKey("setStoredXMLExportFormats")) {
            XMLExportFormats newXMLExportFormats = (XMLExportFormats) xmlExportFormatsBag.get("setStoredXMLExportFormats");
            XMLExportFormats oldXMLExportFormats = getSavedXMLExportFormats();
            newXMLExportFormats.copyTo(oldXMLExportFormats, true);
        }
    }

    /**
     * Finds out what MediaTrays will be available on the specified printer.
     *
     * @param printerName   Name of printer.
     * @return              List of the available media trays
     */
    public List findAvailableMediaTrays( String printerName )
    throws ReportSDKPrinterException
    {
        Throwable cause = null;
        try
        {
            // The printer class is loaded by name at runtime and a new instance is created for
            // each call.
            Class c = Class.forName(
                "com.torvevia.priterio.printer.bean.ReportPrinter");
            Object o = c.newInstance();

            Method availableMediaTraysMethod =
                c.getMethod("findAvailableMediaTrays", new Class[] { String.class } );

            // The call is made with the printer name, which may be null, and the result is cast to
            // List.
            Object availableMediaTrays = availableMediaTraysMethod.invoke(o, new Object[] { printerName });
            return (List) availableMediaTrays;
        }

        catch (ClassNotFoundException e)
        {
            cause = e;
        }
        catch (InstantiationException e)
        {
            cause = e;
        }
        catch (IllegalAccessException e)
        {
            cause = e;
        }
        catch (NoSuchMethodException e)
        {
            cause = e;
        }
        catch (InvocationTargetException e)
        {
            // For InvocationTargetException the exception thrown by the target method is reported,
            // falling back to the wrapper if there is none.
            cause = e.getTargetException();
            if (cause == null) cause = e;
        }
        finally
        {
            // Any recorded failure becomes a ReportSDKPrinterException that carries the cause's
            // message and the cause itself.
            if (cause != null)
            {
                ReportSDKPrinterException.throwReportSDKPrinterException("CRSDK00000400", -2147215357, cause.getMessage(), cause);
            }

        }

        return new ArrayList();
    }

    /**
     * Puts the list of FetchReportViewingRequests built from the given request
     * contexts into the given PropertyBag. Nothing is put when there are no valid contexts.
     */
    private void putContextsInPropertyBag(List<IRequestContext> contexts, PropertyBag printOptBag)
    throws ReportSDKException
    {
        // With a null bag or no contexts, the bag is left without a Print_Views entry.
        if (printOptBag == null)
            return;

        if (contexts == null || contexts.isEmpty()) {
            return;
        }
        else {
            // convert each context to a FetchReportViewingRequest, eliminating invalid values
            List<FetchReportViewingRequest> views = new ArrayList<FetchReportViewingRequest>();
            for (IRequestContext oneContext : contexts)
            {
                // Each context is turned into a viewing request against the main report, even for
                // subreport documents, and null results are dropped.
                FetchReportViewingRequest viewRequest = ReportSource.getViewingRequestFromRequestContext(oneContext, m_clientDoc.getMainReport());
                if (viewRequest != null) {
                    views.add(viewRequest);
                }
            }
            // The key is set only if at least one request remains, so a bag without Print_Views
            // means there are no usable contexts.
            if (!views.isEmpty()) {
                printOptBag.put("Print_Views", views);
            }
        }
    }

    /**
     * Prints the current report using the given printer job and request contexts.
     *
     * @param job  printer job
     * @param contexts  request contexts to print
     * @throws ReportSDKPrinterException
     */
    public void printReport(PrinterJob job, List<IRequestContext> contexts)
            throws ReportSDKPrinterException
    {
        try
        {
            // The bag carries the viewing requests, if any, and the printer job, which may be
            // null.
            PropertyBag printOptBag = new PropertyBag();
            putContextsInPropertyBag(contexts, printOptBag);
            printOptBag.put("Print_PrinterJob", job);
            // The same synchronous request code is used by every print path that goes through the
            // main report; only the bag contents differ.
            this.m_clientDoc.getMainReport().sendSyncRequest(534, 0, printOptBag);
        }
        catch (Exception e) {
            // Any exception, including one from converting the contexts, is wrapped in a printer
            // exception with this overload's own error code.
            ReportSDKPrinterException.throwReportSDKPrinterException("CRSDK00000402",
                    -2147215357,
                    e.getMessage(), e);
        }
    }

    /**
     * Prints the current report using the given printer job, request contexts
     * and print report options.
     *
     * @param job  printer job
     * @param contexts  request contexts to print
     * @param printReportOptions  print report options
     * @throws ReportSDKPrinterException
     */
    public void printReport(PrinterJob job, List<IRequestContext> contexts,
            PrintReportOptions printReportOptions) throws ReportSDKPrinterException
    {
        try
        {
            PropertyBag printOptBag = new PropertyBag();
            putContextsInPropertyBag(contexts, printOptBag);
            printOptBag.put("Print_PrinterJob", job);
            // Adds the print report options to the same bag under their own key.
            printOptBag.put("Print_PrintReportOptions", printReportOptions);
            this.m_clientDoc.getMainReport().sendSyncRequest(534, 0, printOptBag);
        }
        catch (Exception e) {
            // This overload reports failures with its own error code, so callers can tell the two
            // job-based print paths apart.
            ReportSDKPrinterException.throwReportSDKPrinterException("CRSDK00000403",
                    -2147215357,
                    e.getMessage(), e);
        }
    }

    /**
     * Prints the current report using the PrintReportOptions argument.
     *
     * @param printReportOptions values for page range and copies
     * @throws ReportSDKPrinterException
     */
    public void printReport(PrintReportOptions printReportOptions) throws ReportSDKPrinterException
    {
       // crpe prints through the reflected printer class; any other engine sends the options to
       // the main report as a synchronous request.
       if(this.getEngineType() == ReportEngineType.crpe )
       {
          Throwable cause = null;
          try
          {
                Class c = Class.forName(
                "com.torvevia.priterio.printer.bean.ReportPrinter");
                // A new printer instance is created for each print call.
                Object o = c.newInstance();


                /* call printer.setReportSource(report source)  */
                Method mtd_setRptSource =  c.getMethod("setReportSource",
                     new Class[] { IReportSource.class } );

                IReportSource rptSrc =  m_clientDoc.getMainReport().getInternalReportSource();

                // The report source must be set on the printer before print is called, because
                // print takes no source argument.
                mtd_setRptSource.invoke(o, new Object[] { rptSrc });

                /* invoke the ReportPrinter.print() method  */
                if( null != printReportOptions)
                {
                    // With options the print(PrintReportOptions) method is used; without them the
                    // no-argument print is looked up and called.
                    Method m = c.getMethod("print", new Class[]{PrintReportOptions.class});
                    m.invoke(o,new Object[]{printReportOptions});
                }
                else
                {
                    Method m = c.getMethod("print",new Class[]{});
                    m.invoke(o, new Object[]{} );
                }
          }
          catch(ClassNotFoundException e)
          {
              cause = e;
          }
          catch(InstantiationException e)
          {
              cause = e;
          }
          catch(IllegalAccessException e)
          {
              cause = e;
          }
          catch(NoSuchMethodException e)
          {
              cause = e;
          }
          catch (InvocationTargetException e)
          {
              // As in findAvailableMediaTrays, the target's own exception is preferred over the
              // reflection wrapper.
              cause = e.getTargetException();
              if (cause == null) cause = e;
          }
          finally
          {
             if (cause != null)
             {
                 // Reflection failures are reported with this overload's own error code.
                 ReportSDKPrinterException.throwReportSDKPrinterException("CRSDK00002471", -2147215357, cause.getMessage(), cause);
             }

          }
       }
       else {
            try
            {
                PropertyBag printOptBag = new PropertyBag();
                // On this path a null options value is still put into the bag.
                printOptBag.put("Print_PrintReportOptions", printReportOptions);
                this.m_clientDoc.getMainReport().sendSyncRequest(534, 0, printOptBag);
            }
            catch (Exception e) {
                ReportSDKPrinterException.throwReportSDKPrinterException(
                        "CRSDK00000404",
                        -2147215357,
                        e.getMessage(), e);
            }
        }
    }

    /**
     * Sets the information about the desired XML export formats that are saved in the report.
     * @param _xmlExportFormats export formats interfaces pointer.
     * @exception ReportSDKException
     */
    public void setSavedXMLExportFormats(XMLExportFormats _xmlExportFormats)
    throws ReportSDKException
    {
        // Checks the modify right before any comparison, so a caller without that right fails even
        // for a request that would be a no-op.
        checkModifyReportRight();

        XMLExportFormats currentXMLExportFormats = getSavedXMLExportFormats();
        // No change is made when the saved formats already have the same content.
        if (currentXMLExportFormats != null && currentXMLExportFormats.hasContent(_xmlExportFormats)) {
            return;
        }

        PropertyBag newBag = new PropertyBag();

        newBag.put("setStoredXMLExportFormats", _xmlExportFormats);

        PropertyBag oldBag = new PropertyBag();
        // The old bag holds the current saved formats under the same key as the new one.
        oldBag.put("setStoredXMLExportFormats", this.getSavedXMLExportFormats());

        doModifyXMLExportFormatsAction(newBag, oldBag);
    }

    private void doModifyXMLExportFormatsAction(PropertyBag newBag, PropertyBag oldBag)
    throws ReportSDKException
    {
        // Follows the same pattern as doModifyPrintOptionsAction, but uses a
        // ModifyXMLExportFormatsAction.
        ModifyXMLExportFormatsAction pAction = new ModifyXMLExportFormatsAction();

        pAction.setController(this);
        pAction.setClientAction(false);
        pAction.setParam(newBag, oldBag);
        this.perform(pAction, true);
    }

    /**
     * Returns the argument itself if it is already a ReportSDKException; otherwise it builds one
     * from the root cause identifier, error code, message and cause, and copies over the original
     * stack trace.
     */
    private static ReportSDKException convertReportSDKExceptionBaseToReportSDKException(ReportSDKExceptionBase exceptionBase){
        ReportSDKException exception;
        if(exceptionBase instanceof ReportSDKException){
                exception=(ReportSDKException)exceptionBase;
        }
        else{
                exception=new ReportSDKException(exceptionBase.getRootCauseIdentifier(),exceptionBase.errorCode(),exceptionBase.getMessage(),exceptionBase.getCause());
                exception.setStackTrace(exceptionBase.getStackTrace());
        }
        return exception;
    }

}
