package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

class InsertCrossTabSummaryAction extends ModifyCrossTabObjectAction
{
   /**
    * @param crossTabObject  the crosstab before the summary is inserted
    * @param summary  the inserted summary
    * @param index  where the summary is inserted
    */
   public InsertCrossTabSummaryAction(ICrossTabObject crossTabObject, ICrossTabSummary summary, int index)
   {
      super(crossTabObject);
      m_RequestId = RequestID.insertCrossTabSummaryRequest;

      // The summary is inserted into the clone held in newBag; the caller's crosstab is unchanged.
      ICrossTabObject newCrossTabObject = (ICrossTabObject)newBag.get("ModifyGeneric_NewObject");
      newCrossTabObject.getCrossTabDefinition().getSummaryFields().add(index, (ICrossTabSummary)summary.clone(true));

      // A second, separate clone goes into the request, so it never shares an instance with the
      // summary inserted above.
      PropertyBag params = MakePropertyBag(newCrossTabObject.getName(), summary.clone(true), index);
      // The undo side gets the shared empty bag; createUndoRequest sends the original bag instead.
      setParam(params, ModifyCrossTabObjectAction.emptyBag);
   }
}
