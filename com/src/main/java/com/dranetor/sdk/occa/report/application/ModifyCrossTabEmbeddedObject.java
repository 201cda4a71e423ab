package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * Modify a CrossTab Embedded Object
 */
class ModifyCrossTabEmbeddedObject extends ModifyCrossTabObjectAction
{
  /**
   * The old state is the shared static empty bag. The new bag holds the host crosstab's name, the
   * new object and index -1.
   */
  public ModifyCrossTabEmbeddedObject(ICrossTabObject oObject,
                                      IReportObject newOleObject)
  {
    super(oObject);
    m_RequestId = RequestID.modifyEmbeddedObjectRequest;

    // Make the PropertyBag for the new object
    PropertyBag poNewPB = ModifyCrossTabObjectAction.MakePropertyBag(
         oObject.getName(), newOleObject, -1);

    // setup the params; the old state is an empty bag
    setParam(poNewPB, emptyBag);
  }

}
