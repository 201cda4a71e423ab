/*
 * Maps the report library's paper size and paper source values onto the standard javax.print
 * attributes MediaSizeName and MediaTray. getMediaSizeNameFromPaperSize returns null, not an
 * error, both for a null size and for a size with no standard counterpart.
 * getMediaTrayFromPaperSource works through the private toMediaTray lookup. It returns null for
 * the automatic source and throws for any other source the lookup cannot map. The class is used
 * only through its static methods.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterPaperSourceException;

import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;

/**
 * Converts BOXI XI printer paper specifications to the standard java
 * printing API.
 */
public class PaperSpecificationConverter
{

    /**
     * The private constructor keeps the class from being instantiated; every caller goes through
     * the static methods.
     */
    private PaperSpecificationConverter()
    {
    }


    /**
     * Returns the {@link MediaSizeName} equivalent of the specified
     * {@link PaperSize} object. If there is no equivalent, the method
     * will return null.
     */
    public static MediaSizeName getMediaSizeNameFromPaperSize( PaperSize paperSize )
    {
        // A null size gives null instead of an exception, so a caller can pass an unset size
        // straight through.
        if( paperSize == null )
        {
            return null;
        }

        // Starts as null so that any size code not listed in the switch falls to the default
        // branch and is returned as null.
        MediaSizeName mediaSize = null;
        switch( paperSize.value() )
        {
        // North American sizes map to the NA_ names, for example Letter to NA_LETTER and Legal to
        // NA_LEGAL, while the A and B series below map to the ISO_ names.
        case PaperSize._paperLetter:
            mediaSize = MediaSizeName.NA_LETTER;
            break;

        case PaperSize._paperTabloid:
            mediaSize = MediaSizeName.TABLOID;
            break;

        case PaperSize._paperLedger:
            mediaSize = MediaSizeName.LEDGER;
            break;

        case PaperSize._paperLegal:
            mediaSize = MediaSizeName.NA_LEGAL;
            break;

        case PaperSize._paperExecutive:
            mediaSize = MediaSizeName.EXECUTIVE;
            break;

        case PaperSize._paperA3:
            mediaSize = MediaSizeName.ISO_A3;
            break;

        case PaperSize._paperA4:
            mediaSize = MediaSizeName.ISO_A4;
            break;

        case PaperSize._paperA5:
            mediaSize = MediaSizeName.ISO_A5;
            break;

        case PaperSize._paperB4:
            mediaSize = MediaSizeName.ISO_B4;
            break;

        case PaperSize._paperB5:
            mediaSize = MediaSizeName.ISO_B5;
            break;

        case PaperSize._paperFolio:
            mediaSize = MediaSizeName.FOLIO;
            break;

        case PaperSize._paperQuarto:
            mediaSize = MediaSizeName.QUARTO;
            break;

        // Each numbered envelope size maps to the NA_NUMBER_n_ENVELOPE constant with the same
        // number, so envelope 10 becomes NA_NUMBER_10_ENVELOPE.
        case PaperSize._paperEnvelope9:
            mediaSize = MediaSizeName.NA_NUMBER_9_ENVELOPE;
            break;

        case PaperSize._paperEnvelope10:
            mediaSize = MediaSizeName.NA_NUMBER_10_ENVELOPE;
            break;

        case PaperSize._paperEnvelope11:
            mediaSize = MediaSizeName.NA_NUMBER_11_ENVELOPE;
            break;

        case PaperSize._paperEnvelope12:
            mediaSize = MediaSizeName.NA_NUMBER_12_ENVELOPE;
            break;

        case PaperSize._paperEnvelope14:
            mediaSize = MediaSizeName.NA_NUMBER_14_ENVELOPE;
            break;

        case PaperSize._paperCsheet:
            mediaSize = MediaSizeName.C;
            break;

        case PaperSize._paperDsheet:
            mediaSize = MediaSizeName.D;
            break;

        case PaperSize._paperEsheet:
            mediaSize = MediaSizeName.E;
            break;

        case PaperSize._paperEnvelopeItaly:
            mediaSize = MediaSizeName.ITALY_ENVELOPE;
            break;

        case PaperSize._paperEnvelopeMonarch:
            mediaSize = MediaSizeName.MONARCH_ENVELOPE;
            break;

        case PaperSize._paperEnvelopePersonal:
            mediaSize = MediaSizeName.PERSONAL_ENVELOPE;
            break;

        default:
            // We don't have a corresponding java paper size name
            break;
        }
        return mediaSize;
    }


    /**
     * Returns the {@link MediaTray} equivalent of the specified
     * {@link PaperSource} object. Returns null for the automatic paper source
     * and throws if the paper source has no equivalent.
     */
    public static MediaTray getMediaTrayFromPaperSource( PaperSource paperSource ) throws ReportSDKPrinterPaperSourceException
    {
        // The automatic paper source has no MediaTray equivalent
        if( paperSource.value() == PaperSource._auto )
        {
            // Auto is a valid choice with no tray of its own, so it returns null here instead of
            // reaching the exception below. The argument must be non-null because value() is
            // called before any check.
            return null;
        }

        // toMediaTray gives null for every source it cannot map, so a null at this point always
        // means a real source with no tray.
        MediaTray mediaTray = PaperSpecificationConverter.toMediaTray( paperSource );
        if( mediaTray == null )
        {
            // For example, tractor (8) has no tray case, so the message reads "Unknown paper
            // source: Tractor", using PaperSource.toString.
            throw new ReportSDKPrinterPaperSourceException( "CRSDK00002518", "Unknown paper source: " + paperSource, null );
        }

        return mediaTray;
    }


    // Private methods

    private static MediaTray toMediaTray( PaperSource paperSource ) 
    {
        // Starts as null so that any source without a case below is returned as null.
        MediaTray mediaTray = null;
        switch( paperSource.value() )
        {

        case PaperSource._envelope:
            mediaTray = MediaTray.ENVELOPE;
            break;

        case PaperSource._largeCapacity:
            mediaTray = MediaTray.LARGE_CAPACITY;
            break;

        case PaperSource._manual:
            mediaTray = MediaTray.MANUAL;
            break;

        case PaperSource._middle:
            mediaTray = MediaTray.MIDDLE;
            break;

        case PaperSource._upper:
            // MediaTray names differ from the report names: upper becomes TOP here, and lower
            // becomes BOTTOM below.
            mediaTray = MediaTray.TOP;
            break;

        case PaperSource._lower:
            mediaTray = MediaTray.BOTTOM;
            break;

        // These sources have no MediaTray counterpart. They are listed explicitly and share the
        // default branch, which leaves the result null. Auto never gets this far from the public
        // method, because it returns earlier.
        case PaperSource._cassette:
        case PaperSource._envManual:
        case PaperSource._tractor:
        case PaperSource._auto:
        case PaperSource._smallFmt:
        case PaperSource._largeFmt:
        case PaperSource._formSource:
        default:
            break;
        }
        return mediaTray;
    }

}
