/*
 * Describes a prompt's list of values that can be cloned and written to XML. It exposes its
 * metadata and opens a cursor over the rows named by a rowset description; opening a cursor may
 * throw FetchLOVException.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVCursor;
import com.torvevia.lov.ILOVInfo;
import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.prompting.exceptions.PromptingException;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * A prompt's list of values, read through cursors.
 */
public interface ICursorLOV extends IXMLSerializable, IClone {
    public ILOVInfo.ILOVMetadata getLOVMetadata();

    public ILOVCursor getCursor(ILOVRowsetDescription lovRowsetDescription) throws PromptingException.FetchLOVException;
}
