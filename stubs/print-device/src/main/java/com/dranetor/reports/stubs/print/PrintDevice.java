/*
 * STAND-IN: a printer for this machine, which has none. It is not a printer driver. Registered in
 * META-INF/services, it is the print-service lookup that the JDK's own lookups ask
 * (PrintServiceLookup, PrinterJob.lookupPrintServices, the print dialog): it serves one printer,
 * also the default one, that prints each job through the JDK's PostScript stream print service
 * into the file the setting "printdevice.file" names (unset: print-device.ps in the temporary folder),
 * a new file each job.
 */
package com.dranetor.reports.stubs.print;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class PrintDevice extends PrintServiceLookup
{
    public static final String FILE_SETTING = "printdevice.file";

    public static final String NAME = "PostScript file";

    private static final PrintService PRINTER = new Printer();

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
    {
        if (flavor != null && !PRINTER.isDocFlavorSupported(flavor))
            return new PrintService[0];
        for (Attribute attribute : attributes == null ? new Attribute[0] : attributes.toArray())
        {
            // the printer's own attributes (its name) must match, the others must be values it takes
            if (!PRINTER.getAttributes().containsValue(attribute)
                && (attribute instanceof PrintServiceAttribute || !PRINTER.isAttributeValueSupported(attribute, flavor, null)))
                return new PrintService[0];
        }
        return new PrintService[] { PRINTER };
    }

    public PrintService[] getPrintServices()
    {
        return getPrintServices(null, null);
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
    {
        // This printer offers no multi-document service, so multi-document lookups get nothing
        // from it; a real printer lookup may offer such services.
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService()
    {
        return PRINTER;
    }

    /** The printer: the JDK's PostScript stream service under a printer's name, bound to a new file each job. */
    private static final class Printer implements PrintService
    {
        private static StreamPrintService postScript(OutputStream out)
        {
            return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(out);
        }

        private final StreamPrintService m_Stream = postScript(OutputStream.nullOutputStream());

        public String getName()
        {
            return NAME;
        }

        public DocPrintJob createPrintJob()
        {
            return new DocPrintJob()
            {
                public PrintService getPrintService() { return Printer.this; }
                public PrintJobAttributeSet getAttributes() { return null; }
                // Listeners added here are dropped and never hear of the job. print hands the
                // document to a separate stream job, which these listeners are not registered on.
                // A real printer's job tells its listeners how the job goes.
                public void addPrintJobListener(PrintJobListener listener) { }
                public void removePrintJobListener(PrintJobListener listener) { }
                public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { }
                public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { }

                public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException
                {
                    File file = new File(System.getProperty(FILE_SETTING, new File(System.getProperty("java.io.tmpdir"), "print-device.ps").getPath()));
                    try (OutputStream out = new FileOutputStream(file))
                    {
                        postScript(out).createPrintJob().print(doc, attributes);
                    }
                    catch (IOException e)
                    {
                        throw new PrintException(e);
                    }
                }
            };
        }

        public PrintServiceAttributeSet getAttributes()
        {
            PrintServiceAttributeSet attributes = new HashPrintServiceAttributeSet(m_Stream.getAttributes());
            attributes.add(new PrinterName(NAME, null));
            return AttributeSetUtilities.unmodifiableView(attributes);
        }

        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category)
        {
            return category.cast(getAttributes().get(category));
        }

        /**
         * Attribute listeners are ignored here, so no change to the printer's attributes is ever
         * reported.
         */
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
        public DocFlavor[] getSupportedDocFlavors() { return m_Stream.getSupportedDocFlavors(); }
        public boolean isDocFlavorSupported(DocFlavor flavor) { return m_Stream.isDocFlavorSupported(flavor); }
        public Class<?>[] getSupportedAttributeCategories() { return m_Stream.getSupportedAttributeCategories(); }
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return m_Stream.isAttributeCategorySupported(category); }
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return m_Stream.getDefaultAttributeValue(category); }
        public ServiceUIFactory getServiceUIFactory() { return null; }

        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes)
        {
            return m_Stream.getSupportedAttributeValues(category, flavor, attributes);
        }

        public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor, AttributeSet attributes)
        {
            return m_Stream.isAttributeValueSupported(value, flavor, attributes);
        }

        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes)
        {
            return m_Stream.getUnsupportedAttributes(flavor, attributes);
        }

        public String toString()
        {
            return NAME;
        }
    }
}
