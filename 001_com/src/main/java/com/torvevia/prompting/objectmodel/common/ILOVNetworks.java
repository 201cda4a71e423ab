package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;
import java.util.UUID;

/**
 * The list-of-values networks of a report.
 */
public interface ILOVNetworks extends List<ILOVNetwork>, IClone, IXMLSerializable
{
    public ILOVNetwork findByID(UUID id);
    public int findIndexOf(Object object);
}
