package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.CrossTabObject;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyCrossTabObjectAction extends ModifyReportObjectAction
{
  /**
   * original holds the pre-change state and newBag the target state; undo and redo pick between
   * these two bags.
   */
  PropertyBag original = new PropertyBag();
  PropertyBag newBag = new PropertyBag();
  /**
   * Static and shared by every instance, so it must never be modified.
   */
  static final PropertyBag emptyBag = new PropertyBag();

  /**
   * Store information about old and new (modified) crosstab object instances in Property Bags
   * @param oldCrossTabObject  the old crosstab object
   * @param newCrossTabObject  the new crosstab object
   */
  public ModifyCrossTabObjectAction(ICrossTabObject oldCrossTabObject,
                                    ICrossTabObject newCrossTabObject)
  {
    // The old-name entries are crossed over: the original bag stores the new object's name and
    // newBag stores the old one, so each bag names the object as it exists before that direction
    // is applied.
    original.put("ModifyGeneric_OldName", newCrossTabObject.getName());
    original.put("ModifyGeneric_NewObject", oldCrossTabObject.clone(true));

    newBag.put("ModifyGeneric_OldName", oldCrossTabObject.getName());
    newBag.put("ModifyGeneric_NewObject", newCrossTabObject.clone(true));
    setParam(newBag, original);
}

  /**
   * Both bags start as separate deep clones of the same object. Subclasses then edit the clone in
   * newBag.
   */
  ModifyCrossTabObjectAction(ICrossTabObject oldCrossTabObject)
  {
    original.put("ModifyGeneric_OldName", oldCrossTabObject.getName());
    original.put("ModifyGeneric_NewObject", oldCrossTabObject.clone(true));

    newBag.put("ModifyGeneric_OldName", oldCrossTabObject.getName());
    newBag.put("ModifyGeneric_NewObject", oldCrossTabObject.clone(true));
  }

  /**
   * @param fUndoReq - boolean, specifies whether or not this action is an undo
   */
  final void perform(boolean fUndoReq) throws ReportSDKException
  {
    // Chart sync happens only on a forward perform; undo never syncs the charts.
    performModifyCrossTabObject(fUndoReq);
    // after a perform, sync the related crosstab charts with the changed crosstab
    if (!fUndoReq)
    {
      //get the old and new crosstab object definition from the property bags
      CrossTabObject newCrossTabObject = (CrossTabObject)newBag.get("ModifyGeneric_NewObject");
      CrossTabObject oldCrossTabObject = (CrossTabObject)original.get("ModifyGeneric_NewObject");
      // get the reportObjectContoller to access the crosstab charts collection
      ReportDefController rptDefController = (ReportDefController)m_Controller;
      ReportObjectController rptObjectController = rptDefController.getReportObjectController();
      // only sync the crosstab charts if the change in the crosstab definition affects them
      if (rptObjectController.crosstabChangeHasImpactOnCrosstabCharts(
                              oldCrossTabObject.getCrossTabDefinition(),
                              newCrossTabObject.getCrossTabDefinition()))
      {
        rptObjectController.syncCrossTabChartsWithCrossTabChange(newCrossTabObject);
      }
    }
    // onChanged fires only after the sync, so listeners see the charts already updated.
    fireOnChanged(m_Type, -1, fUndoReq ? original: newBag);
  }

  // Fires onChanging, sends the request and applies the change;
  // the caller fires onChanged
  private void performModifyCrossTabObject(boolean fUndoReq) throws ReportSDKException
  {
    fireOnChanging(m_Type, -1, fUndoReq ? original: newBag);
    ResultInfo resultInfo = sendRequest(fUndoReq);
    // Server results are merged only on a forward request, and only when the server returns a
    // crosstab.
    if (!fUndoReq && resultInfo.getResultObj() != null)
    {
      if (resultInfo.getResultObj() instanceof ICrossTabObject)
      {
        CrossTabObject newCrossTabObject = (CrossTabObject)newBag.get("ModifyGeneric_NewObject");
        ICrossTabObject returnedObject =
          (ICrossTabObject)resultInfo.getResultObj();

        returnedObject.getCrossTabFormat().copyTo(newCrossTabObject.getCrossTabFormat(), false);

        returnedObject.getCrossTabDefinition().getCalculatedMembers()
          .copyTo(newCrossTabObject.getCrossTabDefinition().getCalculatedMembers(), true);

        // Copy back the returned summaries that have a summary field
        CrossTabSummaries returnedSummaries =
          returnedObject.getCrossTabDefinition().getSummaryFields();
        // Summaries are copied by position, so they are skipped entirely if the counts differ.
        // Entries with no summary field are also skipped.
        if(returnedSummaries.size() ==
           newCrossTabObject.getCrossTabDefinition().getSummaryFields().size())
        {
          for(int i = 0; i < returnedSummaries.size(); i++)
             {
               ICrossTabSummary returnedSummary = returnedSummaries.get(i);
               if(returnedSummary != null && returnedSummary.getSummaryField() != null)
               {
                 returnedSummary.copyTo(
                 newCrossTabObject.getCrossTabDefinition().getSummaryFields().get(i), true);
               }
             }
        }
        newCrossTabObject.setWidth(returnedObject.getWidth());
        newCrossTabObject.setHeight(returnedObject.getHeight());
      }
    }

    // The local update runs whether or not the server returned an object.
    modify(fUndoReq? original: newBag);
  }

  /**
   * This is a static utility function for making a PropertyBag holding
   * the host name, the new object and the index, used by several classes
   */
  static PropertyBag MakePropertyBag (String name, Object newObject, int oldIndex)
  {
    PropertyBag poBag = new PropertyBag();
    if (name != null)
    {
      poBag.put("ModifyGeneric_HostName", name);
    }
    if (newObject != null)
    {
      poBag.put("ModifyGeneric_NewObject", newObject);
    }
    // The index is always stored; -1 means no specific position.
    poBag.put("ModifyGeneric_OldIndex", new Integer(oldIndex));
    return poBag;
  }
  /**
  * Returns the undo request for this action
  * @return - RequestBase
  */
  public RequestBase createUndoRequest()
  {
    // The undo request always sends the original bag as a generic modify, whatever m_RequestId is
    // set to.
    GenericRequest modifyObjectRequest = new GenericRequest();
    modifyObjectRequest.setID(RequestID.modifyReportObjectRequest);
    modifyObjectRequest.setObject(original);
    return modifyObjectRequest;
  }

  public void redo() throws ReportSDKException
  {
    performModifyCrossTabObject(false);
    // Redo fires onChanged with newBag, as perform does.
    fireOnChanged(m_Type, -1, newBag);
  }
}
