/*
 * Locates the HTML renderer implementation by class name at run time and creates an instance of
 * it, so callers depend only on the IReportHTMLRenderer interface. A failure to load or
 * instantiate the class is rethrown as a ReportSDKException.
 */
package com.torvevia.report.htmlrender;

import com.dranetor.sdk.occa.report.lib.ReportSDKError;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ReportHTMLRendererFactory 
{
    /**
     * Private because the class is used only through its static methods.
     */
    private ReportHTMLRendererFactory()
    {
    }
    
    public static IReportHTMLRenderer getRenderer() throws ReportSDKException
    {
      // Defaults to the class loader that loaded the renderer interface.
      return getRenderer(IReportHTMLRenderer.class.getClassLoader());
    }

    public static IReportHTMLRenderer getRenderer(final ClassLoader loader) throws ReportSDKException
    {
        try 
        {
            final Class htmlClass;
            final IReportHTMLRenderer htmlRenderer;
            final String REPORT_HTML_RENDERER_CLASS_NAME = "com.torvevia.report.htmlrender.ReportHTMLRenderer";
            // Passing true initializes the class, so its static initializers run here; newInstance
            // then needs an accessible no-argument constructor.
            htmlClass = Class.forName(REPORT_HTML_RENDERER_CLASS_NAME, true, loader);
            htmlRenderer = (IReportHTMLRenderer)htmlClass.newInstance(); 
            return htmlRenderer;
        } 
        catch (final ClassNotFoundException ecnf) 
        {
            wrapException(ecnf);
        } 
        catch (final IllegalAccessException eca) 
        {
            wrapException(eca);
        } 
        catch (final InstantiationException eci) 
        {
            wrapException(eci);
        }
        
        // Required because the compiler cannot see that the catch branches end by throwing; a
        // caller gets null only if wrapException returns normally.
        return null;
    }
    
    private static void wrapException(final Exception e) throws ReportSDKException
    {
        // Each reflection failure gets the same error code and internal error value, and the
        // original exception is kept as the cause.
        ReportSDKException.throwReportSDKException("CRSDK00001113", ReportSDKError.internal.value(), "Unable to render the report", e);
    }
}
