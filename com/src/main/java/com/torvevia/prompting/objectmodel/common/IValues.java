package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;

/**
 * Represents an collection of value models
 */
public interface IValues extends List<IValue>, IClone, IXMLSerializable
{

}
