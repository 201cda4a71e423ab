package com.dranetor.sdk.occa.report.template;

import com.dranetor.sdk.occa.report.application.ReportAppSession;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportEngineType;
import com.dranetor.sdk.occa.report.application.ReportSaveAsOptions;
import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.io.IOException;
import java.util.Locale;

/**
 * A report template allows clients of the SDK to take the data definition and report
 * definition of one report and apply them to other reports. The target file can be
 * saved in place or under a different name.
 */
public class ReportTemplate {
  /**
   * Both locales default to the JVM default until a constructor or setter replaces them.
   */
  private Locale m_ProductLocale = Locale.getDefault();
  private Locale m_PreferredViewingLocale = Locale.getDefault();

  private IDataDefinition m_DataDefinition = null;
  private ReportDefinition m_ReportDefinition = null;
  private ReportAppSession m_ReportAppSession = null;

  // engine type is referenced by the template and verfied when it is applied to a target report
  private ReportEngineType m_ReportEngineType = ReportEngineType.jrc;

  /**
   * Constructor
   */
  public ReportTemplate() {

  }

  /**
   * Constructor that initializes a ReportTemplate with the template file and
   * ReportAppServer
   * 
   * @param templateReportPath
   * @param ras
   * @throws ReportTemplateException
   */
  public ReportTemplate(String templateReportPath, String ras) throws ReportTemplateException {
    // The server must be set first, because load opens the file through that session.
    try {
      setReportAppServer(ras);
      load(templateReportPath);
    }

    catch (Exception ex) {
      // Any failure, including unchecked ones, comes back as a ReportTemplateException carrying
      // the cause.
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00000791",
              ReportTemplateError._createTemplateFail,
              TemplateResourceManager.getErrorMsgWithParam(
                      "Error_CreateTemplate",
                      templateReportPath,
                      m_ProductLocale),
              ex);
    }
  }

  /**
   * Constructor that initializes a ReportTemplate with a ReportClientDocument Object
   * 
   * @param templateClientDoc
   */
  public ReportTemplate(ReportClientDocument templateClientDoc) throws ReportTemplateException {
    // Checked before the try block, so this argument error is not wrapped as a template exception.
    if (templateClientDoc == null || templateClientDoc.getReportAppSession() == null) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002451");
    }
    try {
      // Locales are copied before the session is set so that error messages use the document's
      // product locale.
      setProductLocale(templateClientDoc.getProductLocale());
      setPreferredViewingLocale(templateClientDoc.getPreferredViewingLocale());
      setReportAppServer(templateClientDoc.getReportAppSession());
      initialize(templateClientDoc);
    }

    catch (Exception ex) {
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00000792",
              ReportTemplateError._createTemplateFail,
              TemplateResourceManager.getString("Error_CreateTemplateFromDoc", m_ProductLocale),
              ex);
    }
  }

  /**
   * Apply this template to a target file and save the file, either in place or into a
   * different name.
   * 
   * @param targetFile the full path of target file
   * @param saveAsFileName a filename for the report to be save to
   * @param saveAsFilePath a directory path to save the report
   * @exception ReportTemplateException indicates that an exception occurred while applying
   * the template
   */
  public void applyTo(String targetFile, String saveAsFileName, String saveAsFilePath)
          throws ReportTemplateException, IOException {
    // nothing to do if the template is not valid
    if (m_ReportDefinition == null || m_DataDefinition == null) {
      // A template that was never loaded returns silently, without checking or opening the target.
      return;
    }

    if (targetFile == null) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002452");
    }

    ReportClientDocument targetClientDoc = null;
    try {
      targetClientDoc = openfile(targetFile);
    }

    catch (Exception ex) {
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00000793",
              ReportTemplateError._openTargetReportFail,
              TemplateResourceManager.getErrorMsgWithParam(
                      "Error_OpenReport",
                      targetFile,
                      m_ProductLocale),
              ex);
    }

    // Runs whether or not the open failed; the helper above always throws on failure, so
    // targetClientDoc is non-null here.
    applyToDoc(targetClientDoc);

    String filePath = "";
    try {
      // Both save-as parts must be non-empty; otherwise the target is saved in place.
      if (saveAsFileName == null || saveAsFileName.length() == 0 || saveAsFilePath == null
              || saveAsFilePath.length() == 0) {
        filePath = targetFile;
        targetClientDoc.save();
      }

      else {
        // Used only for the error message; the actual save receives the name and path separately.
        filePath = saveAsFilePath + "/" + saveAsFileName;
        targetClientDoc.saveAs(saveAsFileName, saveAsFilePath, ReportSaveAsOptions._overwriteExisting);
      }

      // Reached only after a successful save; if a save fails, the document is left open.
      targetClientDoc.close();
    }

    catch (ReportSDKException ex) {
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00000794",
              ReportTemplateError._saveReportFail,
              TemplateResourceManager.getErrorMsgWithParam(
                      "Error_SaveReport",
                      filePath,
                      m_ProductLocale),
              ex);
    }
  }

  /**
   * Returns true only when the processor ends in the processed state; false if there is no
   * template or no target.
   */
  private boolean applyToDoc(ReportClientDocument targetClientDoc) throws ReportTemplateException {
    boolean result = false;

    if (m_ReportDefinition == null || targetClientDoc == null) {
      return result;
    }

    // Engine types must match exactly; a mismatch throws before any processing starts.
    if (targetClientDoc.getEngineType() != m_ReportEngineType) {
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00002504",
              ReportTemplateError._applyTemplateFail,
              TemplateResourceManager.getString("Error_ApplyTemplate", m_ProductLocale));
    }

    ReportProcessor rp = new ReportProcessor();
    try {
      rp.setProductLocale(m_ProductLocale);
      rp.setPreferredViewingLocale(m_PreferredViewingLocale);

      rp.setTemplateDefinition(m_ReportDefinition, m_DataDefinition);
      rp.setTargetReport(targetClientDoc);

      // preprocess must run before process.
      rp.preprocess();
      rp.process();

      if (rp.getStatus() == ProcessorState.processed) {
        result = true;
      }
    }

    catch (ReportSDKException ex) {
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00000795",
              ReportTemplateError._applyTemplateFail,
              TemplateResourceManager.getString("Error_ApplyTemplate", m_ProductLocale),
              ex);
    }

    // Skipped if processing threw, since the rethrow leaves the method before this line.
    rp.reset();

    return result;
  }

  /**
   * Apply this template to a target client document object.
   * 
   * @param targetClientDoc the target ReportClientDocument
   * @exception ReportTemplateException indicates that an exception occurred while applying
   * the template
   */
  public void applyToDocument(ReportClientDocument targetClientDoc) throws ReportTemplateException {
    // nothing to do if the template is not valid
    if (m_ReportDefinition == null || m_DataDefinition == null) {
      return;
    }

    if (targetClientDoc == null) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002453");
    }

    applyToDoc(targetClientDoc);
  }

  /**
   * Get the user locale, see getProductLocale().
   * 
   * @return Returns the product locale.
   */
  public Locale getLocale() {
    return m_ProductLocale;
  }

  /**
   * Get the product locale, which is used to find the stringId. Product locale determines the
   * language of messages in a given message.
   * 
   * @return Returns the product locale.
   */
  public Locale getProductLocale() {
    return m_ProductLocale;
  }

  /**
   * Get the preferred viewing locale, which is used to format date, time and number.
   * 
   * @return Returns the preferred viewing locale.
   */
  public Locale getPreferredViewingLocale() {
    return m_PreferredViewingLocale;
  }

  /**
   * Clears both definitions first, so a failure part-way through leaves the template invalid
   * rather than half-set.
   */
  void initialize(ReportClientDocument clientDoc) throws Exception {
    m_ReportDefinition = null;
    m_DataDefinition = null;

    IDataDefinition dataDef = clientDoc.getDataDefController().getDataDefinition();
    IReportDocument reportDocument = clientDoc.getReportDocument();
    IReportDefinition rptDef = reportDocument.getReportDefinition();

    // Deep clones, so later edits to the source document do not change the template.
    m_ReportDefinition = (ReportDefinition)rptDef.clone(true);
    m_DataDefinition = (IDataDefinition)dataDef.clone(true);

    m_ReportEngineType = clientDoc.getEngineType();
  }

  void load(String filePath) throws Exception {
    ReportClientDocument clientDoc = openfile(filePath);
    initialize(clientDoc);
    // The file is closed only on success; if initialize throws, the document stays open.
    clientDoc.close();
  }

  ReportClientDocument openfile(String filePath) throws Exception {
    ReportClientDocument clientDoc = (ReportClientDocument)m_ReportAppSession
            .createService("com.dranetor.sdk.occa.report.application.ReportClientDocument");
    // Open flag passed unchanged to ReportClientDocument.open.
    clientDoc.open(filePath, 0x00100000);
    return clientDoc;
  }

  /**
   * Not recommended for general use. Sets the product locale and preferred viewing locale.
   * See setProductLocale() and setPreferedViewingLocale().
   * 
   * @param locale The locale to set.
   */
  public void setLocale(Locale locale) {
    m_ProductLocale = locale;
    m_PreferredViewingLocale = locale;
  }

  /**
   * Set the locale (language) for getting localized messages and for formatting user output
   * such as messages and error messages.
   * 
   * @param productLocale The product locale to set.
   */
  public void setProductLocale(Locale productLocale) {
    m_ProductLocale = productLocale;
  }

  /**
   * Set the locale (language) for formatting data such as date, time and number.
   * 
   * @param preferredViewingLocale The preferred viewing locale to set.
   */
  public void setPreferredViewingLocale(Locale preferredViewingLocale) {
    m_PreferredViewingLocale = preferredViewingLocale;
  }

  /**
   * Set m_ReportAppSession. see setReportAppServer()
   */
  public void setReportAppServer(ReportAppSession reportAppSession) {
    m_ReportAppSession = null;
    m_ReportAppSession = reportAppSession;
  }

  /**
   * Set report application server. A new ReportAppSession is created for the given server,
   * given the current locales and initialized.
   * 
   * @param rasserver the app server String name
   * @exception ReportSDKException
   */
  public void setReportAppServer(String rasserver) throws ReportSDKException {
    // Always creates a new session; the locales must be set beforehand because they are copied
    // into it here.
    m_ReportAppSession = null;
    m_ReportAppSession = new ReportAppSession();
    m_ReportAppSession.setReportAppServer(rasserver);
    m_ReportAppSession.setProductLocale(m_ProductLocale);
    m_ReportAppSession.setPreferredViewingLocale(m_PreferredViewingLocale);
    m_ReportAppSession.initialize();
  }
}
