/*
 * Modifies a subreport object in the main report and carries the server's follow-up changes into
 * the subreport. perform raises the changing event and sends the request, then takes the change
 * bag from the result or from the stored bag and applies it. It then updates the subreport's
 * selection formula and links and raises the changed event. Events for the subreport's data
 * definition go through subrptProxy and are fired in postSend; without
 * setSubreportDataDefController the formula and parameter-group steps are skipped.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;
import com.dranetor.sdk.occa.report.definition.SubreportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifySubreportObjectAction extends ModifyReportObjectSyncToJRC
{
   private DataDefController subrptDataController = null;
   /**
    * Wraps the same DataDefController; postSend calls fireDelayedEvents on it before the base
    * postSend runs.
    */
   private DelayedEventControllerProxy subrptProxy = null;
   /**
    * Whether the request result is handled to sync the object. When false the
    * request bag is used directly.
    * <br>Only used by the <code>perform</code> method.
   */
   private final boolean syncToJRCObject;

   public ModifySubreportObjectAction(final boolean syncToJRCObject) {
      this.syncToJRCObject = syncToJRCObject;
   }

   void setSubreportDataDefController(DataDefController dataDefCtl) {
      subrptDataController = dataDefCtl;
      subrptProxy = new DelayedEventControllerProxy(dataDefCtl);
   }

   void perform(boolean fUndoReq) throws ReportSDKException {
      fireOnChanging(m_Type, -1, fUndoReq ? m_OldT : m_NewT);

      PropertyBag changeBag;

      // The request is sent before any local change, and its single result feeds both the change
      // bag and the formula and link update below.
      ResultInfo resultInfo = sendRequest(fUndoReq);
      if (syncToJRCObject) {
         changeBag = handleResultInfo(resultInfo, fUndoReq);
      } else {
         changeBag = (fUndoReq) ? m_OldT : m_NewT;
      }
      modify(changeBag);

      updateRecordSelectionFormulaAndLinkParameter(resultInfo, fUndoReq);

      fireOnChanged(m_Type, -1, changeBag);
   }

   private void updateRecordSelectionFormulaAndLinkParameter(ResultInfo resultInfo, boolean fUndoReq) throws ReportSDKException {
      // This check throws whenever m_Controller is not a ReportDefController, even if the result
      // carries nothing to update.
      if (m_Controller == null || !(m_Controller instanceof ReportDefController)) {
         ReportSDKException.throwReportSDKException("CRSDK00000307", -2147215357, "Programming Error.");
      }
      Object resultObj = resultInfo.getResultObj();
      if (resultObj != null) {
         PropertyBag resultBag = (PropertyBag) resultObj;
         // handle sub report record selection formula
         String newFormulaText = resultBag.getStringValue("NewFormulaText");
         if (subrptDataController != null && newFormulaText != null) {
            String oldFormulaText = subrptDataController.getRecordFilterController().getFormulaText();
            // The formula is replaced only when the subreport already has formula text that
            // differs ignoring case. A null old text leaves it untouched, and 'A' against 'a'
            // counts as no change.
            if (oldFormulaText != null && !oldFormulaText.equalsIgnoreCase(newFormulaText)) {
               subrptProxy.fireOnChanging(4, -1, newFormulaText);
               subrptDataController.getRecordFilterController().setFormulaTextInternal(newFormulaText);
               subrptProxy.fireOnChanged(4, -1, newFormulaText);
            }
         }

         // handle sub report links and link parameters.
         Object updatedLinks = resultBag.get("UpdateSubreportLinks");
         ReportDefController rptDefController = (ReportDefController) m_Controller;

         if(updatedLinks != null) {
            assert updatedLinks instanceof SubreportLinks;
            SubreportObject subRptObj;
            // The name is read from the bag opposite to the one just applied: m_NewT on undo,
            // m_OldT otherwise.
            PropertyBag currentPropertyBag = (fUndoReq) ? m_NewT : m_OldT;
            String objectName = currentPropertyBag.getStringValue("ModifyGeneric_OldName");
            subRptObj = (SubreportObject) rptDefController.findObjectByName(objectName);
            subRptObj.setSubreportLinks((SubreportLinks) updatedLinks);
            // Link parameters are created only on do or redo; an undo restores the links but adds
            // no parameter fields.
            if (!fUndoReq) {
                addSubreportLinkParameterFields(subRptObj);
                // Parameter groups from the result bag are applied only for the jrc engine and
                // only when a subreport data controller was set.
                if (subrptDataController != null && rptDefController.getEngineType() == ReportEngineType.jrc) {
                   subrptDataController.getParameterFieldController().updateParameterGroupsFromPropertyBag(resultBag,subrptProxy);
                }
            }
         }
      }
   }

   /**
    * Adds one auto-created report parameter to the subreport for each link that names a non-empty
    * linked parameter and whose main-report field resolves by formula form; links failing either
    * test are skipped.
    */
   private void addSubreportLinkParameterFields(SubreportObject subRptObj) throws ReportSDKException {
      String subreportName = subRptObj.getSubreportName();
      SubreportLinks addingLinks = subRptObj.getSubreportLinks();
      assert subreportName != null && subreportName.length() > 0;
      assert addingLinks != null;

      ReportDefController reportDefController = (ReportDefController) m_Controller;
      ISubreportClientDocument subrptDoc = reportDefController.getSubReport(subreportName);
      ParameterFieldController subrptParamCtl = subrptDoc.getDataDefController()
            .getParameterFieldController();
      ISubreportLink addedLink;
      IField mainField;
      for (int i=0; i<addingLinks.size(); i++) {
         addedLink = addingLinks.getSubreportLink(i);
         mainField = reportDefController.getDataDefController().findFieldByFormulaForm(
               addedLink.getMainReportFieldName());
         if (mainField != null && addedLink.getLinkedParameterName() != null &&
               addedLink.getLinkedParameterName().length() != 0) {
            ParameterField paraField = new ParameterField();
            paraField.setName(addedLink.getLinkedParameterName());
            paraField.setParameterType(ParameterFieldType.reportParameter);
            paraField.setType(mainField.getType());
            paraField.setLength(mainField.getLength());
            paraField.setReportName(subreportName);
            paraField.setDescription(addedLink.getLinkedParameterName());
            paraField.setHeadingText(addedLink.getLinkedParameterName());
            paraField.setIsAutoCreated(true);
            // A non-negative index means the subreport already has the field, so several links
            // naming one parameter add it only once.
            if (subrptParamCtl.findParameterField(paraField) < 0) {
                  // do not add a parameter field if it already exist in the
                  // sub report parameter fields list.
                  subrptParamCtl.addOnClient(paraField);
            }
         }
      }

   }

   /**
    * The delayed subreport events are fired before the base postSend, and only when a subreport
    * controller was set.
    */
   public void postSend() throws ReportSDKException {
     if (subrptProxy != null) {
        subrptProxy.fireDelayedEvents();
     }
     super.postSend();
   }
}
