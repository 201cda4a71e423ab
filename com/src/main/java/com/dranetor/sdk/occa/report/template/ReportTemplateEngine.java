package com.dranetor.sdk.occa.report.template;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.Locale;

public class ReportTemplateEngine {
  private Locale m_ProductLocale = Locale.getDefault();
  private Locale m_PreferredViewingLocale = Locale.getDefault();
  private String m_RAS = null;

  /**
   * Constructor
   */
  public ReportTemplateEngine() {

  }

  /**
   * Create a template from the seleted file.
   * 
   * @param filePath The full path of template file
   * @return A ReportTemplate object
   * @exception ReportTemplateException indicates that an exception occurred while creating
   * the template
   */
  public ReportTemplate createTemplate(String filePath) throws ReportTemplateException {
    // Only null is rejected here; an empty path fails later inside load and is wrapped.
    if (filePath == null) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002454");
    }

    ReportTemplate template = new ReportTemplate();

    try {
      template.setProductLocale(m_ProductLocale);
      template.setPreferredViewingLocale(m_PreferredViewingLocale);
      // m_RAS may still be null if no server was set; any resulting failure is wrapped as a
      // create-template error.
      template.setReportAppServer(m_RAS);
      template.load(filePath);
    }

    catch (Exception ex) {
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00000796",
              ReportTemplateError._createTemplateFail,
              TemplateResourceManager.getErrorMsgWithParam(
                      "Error_CreateTemplate",
                      filePath,
                      m_ProductLocale),
              ex);
    }

    return template;
  }

  /**
   * Create a template from an opened client document.
   * 
   * @param templateClientDoc The ReportClientDocument object
   * @return A ReportTemplate object
   * @exception ReportTemplateException indicates that an exception occurred while creating
   * the template
   */
  public ReportTemplate createTemplateFromDocument(ReportClientDocument templateClientDoc)
          throws ReportTemplateException {
    if (templateClientDoc == null) {
      throw new ReportSDKIllegalArgumentException("CRSDK00002455");
    }

    // Uses the document's locales and existing session, not this engine's settings or server
    // string.
    ReportTemplate template = new ReportTemplate();
    try {
      template.setProductLocale(templateClientDoc.getProductLocale());
      template.setPreferredViewingLocale(templateClientDoc.getPreferredViewingLocale());
      template.setReportAppServer(templateClientDoc.getReportAppSession());
      template.initialize(templateClientDoc);
    }

    catch (Exception ex) {
      ReportTemplateException.throwReportTemplateException(
              "CRSDK00000797",
              ReportTemplateError._createTemplateFail,
              TemplateResourceManager.getString("Error_CreateTemplateFromDoc", m_ProductLocale),
              ex);
    }

    return template;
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
   * Get the report application server string
   * 
   * @return the rpc string of report application server
   */
  public String getReportAppServer() {
    return m_RAS;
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
   * Set the locale (language) for getting localized messages and for formatting user output such as
   * messages and error messages.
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
   * Set the report application server string
   * 
   * @param serverName the rpc string of report application server
   */
  public void setReportAppServer(String serverName) {
    m_RAS = serverName;
  }

  /**
   * Apply the template on a target report
   * 
   * @param templateDocument The template document
   * @param targetDocument The target document
   * @exception ReportTemplateException indicates that an exception occurred while creating
   * the template or while applying the template
   */
  public static void applyTemplate(ReportClientDocument templateDocument,
                                   ReportClientDocument targetDocument)
          throws ReportTemplateException {
    // Throws if the template document or its session is null; an invalid template makes the apply
    // a silent no-op.
    ReportTemplate template = new ReportTemplate(templateDocument);
    template.applyToDocument(targetDocument);
  }
}
