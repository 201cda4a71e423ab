package com.torvevia.reports.crprompting.xiobjectmodel;

import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * A constraint on how a parameter takes its values from a prompt group of the repository.
 */
public interface IPromptGroupConstraint extends IXMLSerializable
{
}
