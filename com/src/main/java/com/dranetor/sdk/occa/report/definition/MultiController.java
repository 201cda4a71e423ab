/*
 * Pushes a change to a translatable object into the report by unwrapping each ITranslatable with
 * getTranslatableObject and handing the old and new pair to one of three strategies.
 * GenericController routes the pair, by type, to the matching controller of the client document.
 * CrosstabChildController sends it to the crosstab controller together with the crosstab it was
 * built for. ClonedParentController writes the new values straight into the old object.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.application.CrossTabObjectController;
import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Applies the modification of a translatable object through the matching controller.
 */
abstract class MultiController
{
	/**
	 * Callers pass the object as it was and the object as it should become; each subclass decides
	 * how the second replaces the first.
	 */
	public abstract void modify(ITranslatable oldObject, ITranslatable newObject)
		throws ReportSDKException;

	static class GenericController extends MultiController
	{
		private final IReportClientDocument reportDoc;

		GenericController(IReportClientDocument argReportDoc)
			throws ReportSDKException
		{
			reportDoc = argReportDoc;
		}

		public void modify(ITranslatable oldObject, ITranslatable newObject)
			throws ReportSDKException
		{
			// Both wrappers are unwrapped first, and only these unwrapped objects are handed to
			// the controllers.
			IClone oldObjectReal = oldObject.getTranslatableObject();
			IClone newObjectReal = newObject.getTranslatableObject();

			// Branches are tried in order and only the first match runs, so a type that passes two
			// tests goes to the earlier controller. The summary info branch passes only the new
			// object and needs the document to be a ReportClientDocument.
			if (newObjectReal instanceof IReportObject)
			{
				reportDoc.getReportDefController().getReportObjectController().modify(
					(IReportObject)oldObjectReal,
					(IReportObject)newObjectReal);
			}
			else if (newObject instanceof IFormulaField)
			{
				reportDoc.getDataDefController().getFormulaFieldController().modify(
					(IFormulaField)oldObjectReal,
					(IFormulaField)newObjectReal);
			}
			else if (newObject instanceof IParameterField)
			{
				reportDoc.getDataDefController().getParameterFieldController().modify(
					(IParameterField)oldObjectReal,
					(IParameterField)newObjectReal);
			}
			else if (newObject instanceof ISummaryInfo)
			{
				((ReportClientDocument)reportDoc).modifySummaryInfo(
					(ISummaryInfo)newObjectReal);
			}
			else if (newObject instanceof IAlert)
			{
				reportDoc.getDataDefController().getAlertController().modify(
					(IAlert)oldObjectReal,
					(IAlert)newObjectReal);
			}
			else if (newObject instanceof IParameterGroup)
			{
				reportDoc.getDataDefController().getParameterFieldController().modifyParameterGroup(
					(IParameterGroup)oldObjectReal,
					(IParameterGroup)newObjectReal);
			}
			else
			{
				assert false;
			}
		}
	}

	/**
	 * Modify children of a Crosstab through the crosstab object controller.
	 */
	static class CrosstabChildController extends MultiController
	{
		private final CrossTabObjectController controller;
		private ICrossTabObject xtab;

		CrosstabChildController(IReportClientDocument reportDoc, ICrossTabObject anXtab)
			throws ReportSDKException
		{
			// The controller is looked up once here and reused for every modify call made for this
			// crosstab.
			controller =
				reportDoc.getReportDefController().getReportObjectController().getCrossTabObjectController();
			xtab = anXtab;
		}

		public void modify(ITranslatable oldObject, ITranslatable newObject)
			throws ReportSDKException
		{
			// Both unwrapped objects must be report objects; otherwise the cast throws
			// ClassCastException before the controller is reached.
			IReportObject oldReportObject = (IReportObject)oldObject.getTranslatableObject();
			IReportObject newReportObject = (IReportObject)newObject.getTranslatableObject();

			controller.modifyEmbeddedObject(xtab, oldReportObject, newReportObject);
		}
	}

	/**
	 * Copies the new object's contents onto the old object.
	 */
	static class ClonedParentController extends MultiController
	{
		public void modify(ITranslatable oldObject, ITranslatable newObject)
			throws ReportSDKException
		{
			IClone oldObjectReal = oldObject.getTranslatableObject();
			IClone newObjectReal = newObject.getTranslatableObject();
			// The copy runs deep from new to old, so the old instance keeps its identity and
			// anyone holding it sees the new values; no controller is called.
			newObjectReal.copyTo(oldObjectReal, true);
		}
	}
}
