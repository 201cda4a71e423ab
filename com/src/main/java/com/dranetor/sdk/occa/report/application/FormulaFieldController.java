package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.DataDefinitionHelper;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.CheckFormulaRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.BarcodeEntryList;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormula;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IRunningTotalField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ISummaryField;
import com.dranetor.sdk.occa.report.data.ISummaryFieldBase;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.CrossTabSummaries;
import com.dranetor.sdk.occa.report.definition.FieldObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabDefinition;
import com.dranetor.sdk.occa.report.definition.ICrossTabObject;
import com.dranetor.sdk.occa.report.definition.ICrossTabSummary;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKFormulaFieldException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKLogonException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.util.Locale;

/**
 * The FormulaFieldController class manages all formula fields in a report definition. This controller is owned by the
 * DataDefController object.
 *
 * <p>
 *  The FormulaFieldController class is used to add, remove, and locate formula fields .
 *</p>
 *
 */
public class FormulaFieldController
{

    /**
     * An instance of the DataDefController class. This controller contains all the modifications related to formula
     * fields, including SQL expression fields, and is the owner of FormulaFieldController.
     */

    private DataDefController m_DataDefController = null;

    /**
     * FormulaFieldController constructor. This constructor is called by the DataDefController Class to
     * initialize the internal attribute.
     *
     * @param BaseController The DataDefController object that owns this FormulaFieldController.
     */
    FormulaFieldController(DataDefController BaseController)
    {
        // Every lookup, permission check and action goes through this owner, so it must not be
        // null.
        m_DataDefController = BaseController;
    }

    protected Locale getProductLocale()
    {
        return m_DataDefController.getProductLocale();
    }

    protected Locale getPreferredViewingLocale()
    {
        return m_DataDefController.getPreferredViewingLocale();
    }

    /**
     * Creates a new formula field in a report definition and insert the field into the Fields collection.
     * Returns a value indicating the position of the field in the collection.
     *
     * @param spFormulaField A formula field object to insert in the collection.
     * @return index integer indicating the position of the newly added field in the collection.
     * @exception ReportSDKException
     */
    public int add (IFormulaField spFormulaField)
        throws ReportSDKException
    {
        m_DataDefController.checkCreateReportRight();
        // Check if the formula field already exists
        if(findFormulaField(spFormulaField) >= 0)
        {
            // throws exception
            String errorString =
                SDKResourceManager.getString("Error_FormulaFieldExists", getProductLocale());
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000239",
                -2147213307,
                errorString);
        }

        checkValidFormulaField(spFormulaField);

        // The server check runs only for a field whose type is still unknown, so that the returned
        // type is copied onto it before insertion.
        if ( spFormulaField.getType() == FieldValueType.unknownField)
        {
            // Check for syntax and semantic errors
            // when the field is not configured
            check(spFormulaField);
        }

        return addFormula(spFormulaField);
    }

    /**
     * Adds a formula to the formula collection in the DataDefinition object.
     *
     * @param spFormulaField The formula to be added
     *
     * @return The index of the added formula in the formula collection
     *
     * @exception ReportSDKException
     *
     */
    private int addFormula(IFormulaField spFormulaField) throws ReportSDKException {
        AddFormulaFieldAction pAction = new AddFormulaFieldAction();
        pAction.setController(m_DataDefController);
        // -1 appends at the end of the collection
        pAction.setParam(-1, spFormulaField);

        m_DataDefController.perform(pAction, true);

        return pAction.getResult();
    }
    /**
     * The addFormulaFieldInternal method adds a copy of spFormulaField to the formula field collection.
     * The method doesn't do any integrity checking.
     *
     * @param nIndex The position in the collection to put spFormulaField. Generally valid from 0 to the collection ' size.
     * If the position is less than 0 or greater than the collection's current size, SDK assumes that you want to put the
     * formula field at the end of the formula field collection.
     * @param spFormulaField The formula field object to insert into the collection.
     * @return the index of the added formula field.
     */
    int addFormulaFieldInternal(int nIndex, IFormulaField spFormulaField)
    {
        if (spFormulaField == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001707");
        }

        // A deep clone is stored, so later changes to the caller's object do not reach the
        // collection.
        IFormulaField destFormulaField = (IFormulaField)spFormulaField.clone(true);
        Fields<IFormulaField> destFormulaFields = m_DataDefController.m_DataDefinition.getFormulaFields();
        return addFormulaFieldInternal(destFormulaFields, nIndex, destFormulaField);
    }

    /**
     * The addFormulaFieldInternal method adds spFormulaField to the given formula field collection.
     * The method doesn't do any integrity checking.
     *
     * @param destFormulaFields The formula field collection to add to.
     * @param nIndex The position in the collection to put spFormulaField. Generally valid from 0 to the collection ' size.
     * If the position is less than 0 or greater than the collection's current size, SDK assumes that you want to put the
     * formula field at the end of the formula field collection.
     * @param spFormulaField The formula field object to insert into the collection.
     *
     * @return the index of the added formula field.
     */
    int addFormulaFieldInternal(Fields<IFormulaField> destFormulaFields, int nIndex, IFormulaField spFormulaField)
    {
        int collSize = destFormulaFields.size();

        // Assume wanting last position in collection
        if(nIndex < 0 || nIndex > collSize)
            nIndex = collSize;

        destFormulaFields.add(nIndex, spFormulaField);

        return nIndex;
    }

    /**
     * Indicates if this report can support the stipulated syntax.
     *
     * @param eSyntax Syntax to be supported
     *
     * @return The value of the attribute
     *
     * @exception ReportSDKNullPointerException
     *
     */
    public boolean canSupportSyntax(FormulaSyntax eSyntax)
    {
        boolean bCanSupport = false;

        // Verify argument
        if (eSyntax == null)
            throw new ReportSDKNullPointerException("CRSDK00001256", getProductLocale());

        switch(eSyntax.value())
        {
            case FormulaSyntax._crystal:
            case FormulaSyntax._basic:
                bCanSupport = true;
                break;

            // This syntax is allowed only if every table qualifies. A table with no connection
            // info fails. A CRQE table fails only if its QE_SQLDB attribute reads false. A plain
            // SQL table passes. Any other kind fails. With no tables at all, the loop never runs
            // and the answer stays true.
            case FormulaSyntax._SQL:

                bCanSupport = true; 	// only if all tables are SQL

                // Check if all tables are SQL
                Tables spTables = m_DataDefController.getDatabase().getTables();
                int n = spTables.size();
                for (int iTable = 0; iTable < n; ++iTable)
                {
                    ITable spTable = spTables.getTable(iTable);
                    IConnectionInfo spConnectionInfo = spTable.getConnectionInfo();

                    if ( spConnectionInfo == null)
                    {
                        bCanSupport = false;
                        break;
                    }

                    ConnectionInfoKind spConnectionInfoKind = spConnectionInfo.getKind();

                    // QE SQL Databases are OK, result objects no
                    if(spConnectionInfoKind == ConnectionInfoKind.CRQE)
                    {
                        PropertyBag spAttributes = spConnectionInfo.getAttributes();

                        // check if this is an actual SQL Database
                        // default is TRUE
                        boolean bSQLDB = true;
                        // Any exception while reading the attribute, including a missing key,
                        // leaves the default of true. Only an explicit false rejects the table.
                        try
                        {
                            bSQLDB = spAttributes.getBooleanValue("QE_SQLDB");
                        }
                        catch(Exception ex){}
                        if (bSQLDB == false)
                        {
                            bCanSupport = false;
                            break;
                        }
                    }

                    // SQL and CRQE SQL databases are OK
                    else if(spConnectionInfoKind != ConnectionInfoKind.SQL)
                    {
                        bCanSupport = false;
                        break;
                    }
                }
                break;

            default:
                bCanSupport = false;
                break;
        }

        return bCanSupport;
    }

    /**
     * Checks a formula for syntax and semantic errors.
     *
     * @param spFormulaField The formula field to check
     *
     * @return Error message
     *
     * @exception ReportSDKException
     *
     */
    public String check(IFormulaField spFormulaField) throws ReportSDKException {
        return check(spFormulaField, null);
    }

    /**
     * Checks a formula for syntax and semantic errors. This method checks to see if formula
     * depends on other formulas, returns the list in dependeeFormulaNames.
     *
     * @param spFormulaField The formula field to check
     * @param dependeeFormulaNames Receives the list of dependee formula names; may be null
     *
     * @return Error message
     *
     * @exception ReportSDKException
     *
     */
    String check(IFormulaField spFormulaField, Strings dependeeFormulaNames) throws ReportSDKException
    {
        CheckFormulaRequest 	spRequest = null;	// request to back end
        ResultInfo 				spResultInfo = null;

        IFormulaField spNewFormulaField;			// object returned by back end

        String errMsg = "";

        if (spFormulaField == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001708");

        try
        {
            spRequest = new CheckFormulaRequest();

            checkValidFormulaField(spFormulaField);	// also validates syntax

            RequestID requestID = RequestID.checkFormulaFieldRequest;
            spRequest.setID(requestID);

            // Note: this method is called from modify with a non-null dependeeFormulaNames value,
            //  and from add with a null one.  Only in the former case is the field name
            //  transmitted to the server for the check.
            if (dependeeFormulaNames != null)
            {
                spRequest.setFieldName(spFormulaField.getFormulaForm());
            }

            spRequest.setFormula(spFormulaField.getText());
            spRequest.setSyntax(spFormulaField.getSyntax());

            spResultInfo = m_DataDefController.send( 170, 0, spRequest);

            spNewFormulaField = null;

            // the result is either a formula field or a PropertyBag object
            if (spResultInfo.getResultObj() instanceof IFormulaField )
            {
                spNewFormulaField = (IFormulaField)spResultInfo.getResultObj();
            }
            else if (spResultInfo.getResultObj() instanceof PropertyBag)
            {
                PropertyBag spTempPropBag = (PropertyBag)spResultInfo.getResultObj();

                // get the new formula field
                if (spTempPropBag.containsKey("NewFormulaField"))
                {
                    spNewFormulaField = (IFormulaField)spTempPropBag.get("NewFormulaField");
                }

                // get the list of formula names that depend on this formula field
                if (spTempPropBag.containsKey("DependeeList"))
                {
                    Strings spDependees;
                    spDependees = (Strings)spTempPropBag.get("DependeeList");

                    // Names are appended to the caller's list, not copied over it. The list is
                    // only filled when a caller passed one in, which is the modify path.
                    if (spDependees != null && dependeeFormulaNames != null)
                    {
                        // get number of Dependee list
                        for(int i = 0; i < spDependees.size(); i++)
                        {
                            dependeeFormulaNames.add(spDependees.getString(i));
                        }
                    }
                }
            }


            // The check writes into the caller's object: the type, length and options returned by
            // the server overwrite those of spFormulaField. This is how add fills in the type of
            // an unconfigured field, and how modifyDependeeFormulas detects a type change on its
            // clone.
            if (spNewFormulaField != null) // transfer the returned attributes
            {								// to formula field object

                // automatically set correct type
                spFormulaField.setType(spNewFormulaField.getType());
                spFormulaField.setLength(spNewFormulaField.getLength());
                spFormulaField.setOptions(spNewFormulaField.getOptions());
            }
        }
        catch ( ReportSDKLogonException e )
        {
            throw e;
        }
        catch ( ReportSDKServerException ex )
        {
            // Only this server error code is turned into a returned message; the text starts with
            // the localized parse-error string, and the server's own message is appended after "
            // --- " when it is non-empty. Any other server error is rethrown, so a caller that
            // gets a non-empty string back can treat it as "formula invalid", not "request
            // failed".
            if (ex.errorCode() == -2147217383)
            {
                errMsg = SDKResourceManager.getString("Error_FormulaParseError", getProductLocale());
                if (ex.getMessage().length() > 0)
                {
                    errMsg = errMsg + " --- " + ex.getMessage();
                }
            }
            else
            {	// something else wrong just rethrow exception
                throw ex;
            }

        }

        return errMsg;	// empty if no errors found
    }

    /**
     * Checks whether or not a formula field and its syntax are valid
     *
     * @param spFormulaField The formula field to check
     *
     * @exception ReportSDKException
     *
     */
    void checkValidFormulaField(IFormulaField spFormulaField) throws ReportSDKException
    {
        // Check for null argument
        if (spFormulaField == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001257", getProductLocale());
        }
        // Check for null name
        String sName = spFormulaField.getName();

        // A null name is reported with its own error, before name format is checked.
        if (sName == null)
        {
            String errorString =
                SDKResourceManager.getString("Error_NullFormulaFieldName", getProductLocale());
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000240",
                -2147213302,
                errorString);
        }

        // Check for invalid syntax for name
        if(DataDefController.isValidFieldName(sName) == false)
        {
            String errorString =
                SDKResourceManager.getString("Error_InvalidFieldName", getProductLocale());
            ReportSDKException.throwReportSDKException(
                "CRSDK00000241",
                -2147213302,
                errorString);
        }

        checkValidFormulaSyntax(spFormulaField);
    }

    /**
     * Checks whether a formula field object has a valid syntax type.
     *
     * @param spFormula
     *             The formula field to check
     *
     * @exception   ReportSDKException
     *
     */
    void checkValidFormulaSyntax(IFormula spFormula) throws ReportSDKException
    {
        // Check for null argument
        if (spFormula == null)
            throw new ReportSDKNullPointerException("CRSDK00001258", getProductLocale());

        // Check syntax
        FormulaSyntax eSyntax = spFormula.getSyntax();

        // Values outside the three listed syntax values are rejected outright. Listed values must
        // also pass canSupportSyntax for this report.
        switch (eSyntax.value())
        {
            case FormulaSyntax._SQL:
            case FormulaSyntax._crystal:
            case FormulaSyntax._basic:

                if( canSupportSyntax(eSyntax) == false)
                {
                    String errorString =
                        SDKResourceManager.getString("Error_FormulaSyntaxNotSupported", getProductLocale());
                    ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                        "CRSDK00000242",
                        -2147213302,
                        errorString);
                }
                break;

            default:	// error if not valid value
                {
                    String errorString =
                        SDKResourceManager.getString("Error_InvalidFormulaSyntax", getProductLocale());
                    ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                        "CRSDK00000243",
                        -2147213302,
                        errorString);
                }
                break;
        }
    }


    /**
     * The findFormulaField method searches for spFormulaField in the formula field collection. The search criterion
     * is the formula form of the formula field object.
     *
     * @param spFormulaField The formula field object to be searched for.
     * @return the position of spFormulaField in the collection relative to zero, or -1 if the formula field isn't found.
     *
     */
    int findFormulaField(IFormulaField spFormulaField)
    {
        int nIndex = -1;

        if (spFormulaField == null)
        {
            // not found
            return nIndex;
        }

        String bsFormulaForm = spFormulaField.getFormulaForm();

        // Empty string
        if (bsFormulaForm.length() == 0)
        {
            // not found
            return nIndex;
        }

        // Search collection
        Fields<IFormulaField> spFormulaFields =
            m_DataDefController.m_DataDefinition.getFormulaFields();

        // The lookup is by formula name in the preferred viewing locale, while error messages use
        // the product locale.
        nIndex = spFormulaFields.find(bsFormulaForm, FieldDisplayNameType.formulaName, getPreferredViewingLocale());

        return nIndex;
    }

    /**
     * The getFormulaFieldIndex  method locates the position of spFormulaField in the formula field collection.
     *
     * @param spFormulaField the formula field object to be searched for.
     * @return position of spFormulaField in the collection relative to zero.
     * @exception ReportSDKException if the formula field isn't found.
     *
     */
    int getFormulaFieldIndex(IFormulaField spFormulaField)
        throws ReportSDKException
    {
        // Validate the single argument
        if (spFormulaField == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001259", getProductLocale());
        }

        // OK now do find
        int nIndex = m_DataDefController.getDataDefinition().getFormulaFields().findIndexOf(spFormulaField);

        if (nIndex < 0)
        {
            // not found
            String errorString =
                SDKResourceManager.getString("Error_FormulaFieldNotFound", getProductLocale());
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000244",
                -2147213310,
                errorString);
        }
        return nIndex;
    }

    /**
     * The getFormulaFieldInternal method returns a specified field in the formula field collection.
     *
     * @param index The position in the collection where the field of interest is located. Index is relative to 0.
     * @return the formula field at that position.
     */
    IFormulaField getFormulaFieldInternal(int index)
    {
        Fields<IFormulaField> FormulaFields = m_DataDefController.m_DataDefinition.getFormulaFields();
        // Performs no bounds check of its own. Callers validate the index first.
        return FormulaFields.get(index);
    }

    /**
     * The modify method modifies the formula field of a given index with a specified formula.
     * @param nIndex The index of the field to be modified. Index is relative to 0.
     * @param newFormulaField The new formula. The name of spFormula field must be the same
     * as that of the formula field to be modified.
     * @exception ReportSDKException
     */
    public void modify(int nIndex, IFormulaField newFormulaField)
        throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        checkFormulaFieldIndex(nIndex);
        IFormulaField oldField = getFormulaFieldInternal(nIndex);
        if (oldField == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001260", getProductLocale());
        }

        //short-circuit return if equal
        if (CloneUtil.equalContent(oldField, newFormulaField))
        {
            return;
        }

        checkValidFormulaField(newFormulaField);

        //SDK will not allow changing formula field name
        if(!(oldField.getName().equals(newFormulaField.getName())))
        {
            String errorString =
                SDKResourceManager.getString("Error_FormulaFieldNameNotSame", getProductLocale());
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000245",
                -2147213302,
                errorString);
        }

        boolean isValidFormula = true;
        Strings dependeeFormulaNames = new Strings();

        // check formula validity if the text is modified,
        // if it's not modified, then there is no need to check.
        if (!oldField.getText().equals(newFormulaField.getText()))
        {
            String msg = this.check(newFormulaField, dependeeFormulaNames);
            if (msg != null && msg.length() > 0)
            {
                // invalid formula
                isValidFormula = false;
            }

            // only remove from cache if the new formula field text is valid
            if (isValidFormula)
            {
                RowsetController  rowsetController = m_DataDefController.getReportClientDocument().getRowsetController();
                rowsetController.removeFieldValuesFromBrowseStore(oldField);
            }
        }

        // Check for Summary
        // If the origional field is a numeric type and the modified field is
        // not, we may have to modify Summaries
        if(isValidFormula && FieldHelper.isNumericType(oldField.getType())
           && !(FieldHelper.isNumericType(newFormulaField.getType())))
        {
            modifyAffectedSummaries(oldField,newFormulaField);
        }


        // modify formula field using action pattern
        ModifyFormulaFieldAction pAction = new ModifyFormulaFieldAction();
        pAction.setController(m_DataDefController);
        pAction.setParam(nIndex, newFormulaField);

        m_DataDefController.perform(pAction, true);

        // modify all its dependencies (if the datatype got changed)
        if (isValidFormula && dependeeFormulaNames.size() > 0)
        {
            modifyDependeeFormulas(dependeeFormulaNames);
        }
    }

    /**
     * The modifyFormulaFieldInternal method overwrites the formula field at the index position in the formula field list
     * with spFormulaField and notifies ReportDefController of the modification if the report definition is not empty.
     * The method doesn't do any integrity checking.
     * @param nIndex The index of the field to be modified. Index is relative to 0.
     * @param spFormulaField The new formula. The name of spFormula field must be the same
     * as that of the formula field to be modified.
     * @exception ReportSDKException
     */
    void modifyFormulaFieldInternal(int nIndex, IFormulaField spFormulaField) throws ReportSDKException {
        // check index range
        Fields<IFormulaField> FormulaFields =  m_DataDefController.m_DataDefinition.getFormulaFields();
        // The valid range is 0 to size - 1. For example, with 3 formulas, index 3 is rejected.
        if(nIndex < 0 || nIndex >= FormulaFields.size())
            throw new ReportSDKIllegalArgumentException("CRSDK00001709");

        // get the formulaf field at the index position
        IFormulaField spOldFormulaField = FormulaFields.get(nIndex);
        // The pre-change state is captured before copyTo overwrites the stored object in place.
        // The report definition is then told both the old and the new field. A null spFormulaField
        // leaves the stored field unchanged, but the notification is still sent, with null as the
        // new field.
        IFormulaField spClonedField = (IFormulaField)(spOldFormulaField).clone(true);

        // overwrite the old formula field with a given spFormulaField (if spFormulaField isn't NULL)
        if (spFormulaField != null)
            spFormulaField.copyTo(spOldFormulaField, true);

        ReportDefController spReportDefController = m_DataDefController.getReportDefController();

        if(!spReportDefController.isReportDefEmpty())
        {
            spReportDefController.onDataDefModifyField(spClonedField, spFormulaField);
        }
    }

    /**
     * By default (not supplying any operation), the sumary is reset to a count.
     * @param spOld the summary to reset.
     */
    private void resetSummary(ISummaryFieldBase spOld)
    {
        // The reset form is a count with no secondary field and an operation parameter of 0.
        spOld.setOperation(SummaryOperation.count);
        spOld.setSecondarySummarizedField(null);
        spOld.setOperationParameter(0);
    }

    /**
     * Checks all running total fields in the report and resets those affected by the
     * modified formula to a count operation.
     *
     * The same is done for summaries, group sorts, charts and crosstabs.
     *
     * @param oldFormula The formula to modify.
     *
     * @param newFormula The new formula to put in place of the old formula.
     *
     * @exception ReportSDKException
     *
     */
    private void modifyAffectedSummaries ( IFormulaField oldFormula,IFormulaField newFormula ) throws ReportSDKException
    {
        int nIndex = -1;
        RunningTotalFieldController spRunningTotalMgr = m_DataDefController.getRunningTotalFieldController();

        // process running totals summarizing the formula
        nIndex = spRunningTotalMgr.findRunningTotalFieldWithSummarizedField(0, newFormula);
        // The search resumes one past the last hit, so each running total is visited once even
        // when it is left unmodified. The loop ends when the controller returns a negative index.
        while(nIndex >= 0)
        {

            IRunningTotalField spRunningTotal = spRunningTotalMgr.getRunningTotalFieldInternal(nIndex);
            // The reset happens only when the new type is non-numeric and the operation is one
            // that needs numbers. The clone is reset and handed to the controller, so the stored
            // running total is replaced, not edited in place.
            if(!(FieldHelper.isNumericType(newFormula.getType())) && DataDefinitionHelper.isNumericalOnlyOperation(spRunningTotal.getOperation()))
            {
                // create a clone and modify

                IRunningTotalField spNewRunningTotal = (IRunningTotalField)spRunningTotal.clone(true);
                resetSummary(spNewRunningTotal);
                spRunningTotalMgr.modify(spRunningTotal, spNewRunningTotal);
            }
            nIndex++;
            nIndex = spRunningTotalMgr.findRunningTotalFieldWithSummarizedField(nIndex, newFormula);
        }

        // Make sure that the summary isn't summing the string

        SummaryFieldController spSummaryMgr = m_DataDefController.getSummaryFieldController();
        // findSummary returns an index into the result field collection, which is why the summary
        // is read through the result field controller. The index is advanced before any
        // modification, so the next search starts past the summary just handled.
        nIndex = spSummaryMgr.findSummary(0,newFormula);
        while(nIndex >= 0)
        {
            ISummaryField spSummary;
            spSummary = (ISummaryField)m_DataDefController.getResultFieldController().getResultFieldInternal(nIndex);
            nIndex++;

            if(!(FieldHelper.isNumericType(newFormula.getType())) && DataDefinitionHelper.isNumericalOnlyOperation(spSummary.getOperation()))
            {
                // Summary must be reset.
                // Create a clone and reset before changing
                ISummaryField spNewSummary;
                spNewSummary = (ISummaryField)spSummary.clone(true);

                resetSummary(spNewSummary);

                // Check whether the reset summary already exists as a result field
                int resultFieldIndex = m_DataDefController.getResultFieldController().findResultField(spNewSummary.getFormulaForm());

                // If so, point the field objects showing the old summary to it
                if (resultFieldIndex >= 0)
                {
                    // Get the field objects in the Report
                    ReportObjects spRepObjs;
                    spRepObjs = m_DataDefController.getReportDefController().getReportObjectsByKind(ReportObjectKind.field);

                    int numRapObjs = spRepObjs.size();

                    for (int i= 0; i< numRapObjs; i++)
                    {
                        FieldObject spFieldObj = (FieldObject)spRepObjs.getReportObject(i);
                        String bsDataSourceName = spFieldObj.getDataSourceName();

                        // Field objects are matched to the old summary by formula form, ignoring
                        // case.
                        if (bsDataSourceName.equalsIgnoreCase(spSummary.getFormulaForm()))
                        {
                            // This field object shows the old summary. This is the one we want to modify
                            FieldObject spNewFieldObj = (FieldObject)spFieldObj.clone(true);
                            spNewFieldObj.setDataSourceName(spNewSummary.getFormulaForm());

                            // Modify the field object
                            m_DataDefController.getReportDefController().getReportObjectController().modifyFieldObject(spFieldObj, spNewFieldObj, true);
                        }
                    }
                }
                else
                {
                    // it is  save to modify now
                    spSummaryMgr.modifySummaryField(spSummary, spNewSummary);
                }
            }
            nIndex = spSummaryMgr.findSummary(nIndex, newFormula);
        }

        // check sort fields
        // check all groups
        Groups spGroups = m_DataDefController.getDataDefinition().getGroups();
        int nCount = spGroups.size();
        for(int i=0; i<nCount; i++)
        {
            Sorts spSorts = spGroups.getGroup(i).getSorts();

            // check all sorts in a group
            int nSortCount = spSorts.size();

            for(int nSortIndex=0; nSortIndex<nSortCount; nSortIndex++)
            {
                ISort spSort = spSorts.getSort(nSortIndex);
                IField spField = spSorts.getSort(nSortIndex).getSortField();

                // if it's a summary field
                if(spField instanceof ISummaryField)
                {
                    ISummaryField spSummary = (ISummaryField)spField;
                    IField spSummarizedField = spSummary.getSummarizedField();
                    // check if the sort summarized field is the same as the field being modified
                    if  (
                        spSummarizedField != null &&
                        spSummarizedField.getFormulaForm().equalsIgnoreCase(newFormula.getFormulaForm())
                        )
                    {
                        if(!(FieldHelper.isNumericType(newFormula.getType())) && DataDefinitionHelper.isNumericalOnlyOperation(spSummary.getOperation()))
                        {
                            // Summary must be reset.
                            // Create a clone and reset before changing
                            ISort spNewSort = (ISort)spSort.clone(true);
                            ISummaryField spNewSummary;
                            spNewSummary = (ISummaryField)spNewSort.getSortField();
                            resetSummary(spNewSummary);

                            // Modify the sort
                            int groupIndex = -1;
                            if (spNewSummary.getGroup() != null)
                            {
                                groupIndex = spNewSummary.getGroup().getGroupIndex();
                            }
                            m_DataDefController.getGroupSortController().modify(groupIndex, spSort, spNewSort);
                        }
                    }
                }
            }
        }

        // if report is empty, all other checks are unnecessery.

        ReportDefController spReportDefController = m_DataDefController.getReportDefController();

        // When the report definition is empty, charts and crosstabs are skipped. Running totals,
        // summaries and group sorts above are always processed.
        if(spReportDefController.isReportDefEmpty())
            return;

        // Now we need to modify the Graphs.
        // Get the reference objects in the Report
        ReportObjects spRepObjs;
        spRepObjs = spReportDefController.getReportObjectsByKind(ReportObjectKind.chart);

        int numRapObjs = spRepObjs.size();

        // Go through all the graphs.
        // If it is using {field} then check the operation
        //                                If operation is not count  and type is not numeric then set operation to count
        for (int i= 0; i< numRapObjs; i++)
        {
            ChartObject spChartObj = (ChartObject)spRepObjs.getReportObject(i);
            // if there is a changed made, this bool variable will be TRUE
            boolean bChartChanged = false;

            // clone me and get the data fields
            ChartObject spNewObjChart = (ChartObject)spChartObj.clone(true);

            Fields<IField> spDataFields = spNewObjChart.getChartDefinition().getDataFields();

            // get all data fields
            int iDataFieldCount = spDataFields.size();

            for (int j=0; j < iDataFieldCount; j++)
            {
                // get data field
                IField spDataField = spDataFields.getField(j);

                // check if it's using a summary field
                if (spDataField instanceof ISummaryField)
                {
                    ISummaryField spDataSummaryField = null;
                    spDataSummaryField = (ISummaryField)spDataField;

                    // check if the summarized field is the same as the field being modified
                    IField spSummarizedField = spDataSummaryField.getSummarizedField();

                    if (spSummarizedField != null)
                    {
                        if (spSummarizedField.getFormulaForm().equalsIgnoreCase(newFormula.getFormulaForm()))
                        {
                            // Charts use a broader rule than the other cases: any operation other
                            // than count or distinctCount is reset, not only operations that need
                            // numbers.
                            if(!(FieldHelper.isNumericType(newFormula.getType())) && spDataSummaryField.getOperation() != SummaryOperation.count && spDataSummaryField.getOperation() != SummaryOperation.distinctCount )
                            {
                                // not numeric and not a count operation, set to count
                                resetSummary(spDataSummaryField);
                                bChartChanged = true;
                            }
                        }
                    }
                }
            }

            if (bChartChanged ==  true)	// only if changed
            {
                // modify the chart
                spReportDefController.getReportObjectController().modify(spChartObj, spNewObjChart);
            }
        }

        // Now we need to modify the CrossTabs.
        // Get the reference objects in the Report
        spRepObjs = spReportDefController.getReportObjectsByKind(ReportObjectKind.crosstab);

        numRapObjs = spRepObjs.size();

        // Go through all the Crosstabs.
        // If it is using {field} then check the operation
        //                                If operation is numerical only and type is not numeric then set operation to count
        for (int i= 0; i< numRapObjs; i++)
        {
            ICrossTabObject spXTabObj = (ICrossTabObject)spRepObjs.getReportObject(i);

            // get the definition
            ICrossTabDefinition spCTDef = spXTabObj.getCrossTabDefinition();

            CrossTabSummaries spSummaries = spCTDef.getSummaryFields();

            int iSummaryCount = spSummaries.size();

            for (int j=0; j < iSummaryCount; j++)
            {
                // get summary
                ICrossTabSummary spSummary = spSummaries.getSummary(j);
                // clone it and get the summary field of the clone
                ICrossTabSummary spNewSummary = (ICrossTabSummary)spSummary.clone(true);
                ISummaryFieldBase spSummaryField = spNewSummary.getSummaryField();

                // Must be a summary field, not a running total field, for Crosstab
                if(spSummaryField instanceof ISummaryField)
                {
                    ISummaryField spSumField = null;
                    spSumField = (ISummaryField)spSummaryField;
                    // check for the field being modified
                    IField spSummarizedField = spSumField.getSummarizedField();

                    if (spSummarizedField != null)
                    {
                        if (spSummarizedField.getFormulaForm().equalsIgnoreCase(newFormula.getFormulaForm()))
                        {
                            if(!(FieldHelper.isNumericType(newFormula.getType())) && (DataDefinitionHelper.isNumericalOnlyOperation(spSumField.getOperation())))
                            {
                                // Summary must be reset.
                                resetSummary(spSumField);

                                // modify the Crosstab summary field
                                spReportDefController.getReportObjectController().getCrossTabObjectController().modifySummary(spXTabObj, spNewSummary, j);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Modifies a formula by references. Given the reference of the existing formula field,
     * it replaces it with the new formula field.
     *
     * @param spOldFormulaField A reference to the formula field to modify.
     * @param spNewFormulaField A reference to the formula field to replace
     *
     * @exception ReportSDKException
     *
     */
    public void modify( IFormulaField spOldFormulaField, IFormulaField spNewFormulaField)
        throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        // The rights check repeats inside modify(int, ...). A reference that is not found throws
        // before any change is made.
        int nIndex = getFormulaFieldIndex(spOldFormulaField);
        modify(nIndex, spNewFormulaField);
    }

    /**
     * check all dependee formula and see if they need to be modified.
     *
     * @param spDependeeFormulaNames list of dependee formula names
     *
     * @exception ReportSDKException
     */
    void modifyDependeeFormulas(Strings spDependeeFormulaNames) throws ReportSDKException
    {
        // if there are no dependee formula, return right away.
        if ( spDependeeFormulaNames == null ) {
            return;
        }

        // check all dependee formula and see if they need to be modified.
        for(int i = 0; i < spDependeeFormulaNames.size(); i++)
        {
            String formulaName = spDependeeFormulaNames.getString(i);
            int index = findFormulaFieldByName( formulaName );
            if (index >= 0)
            {
                // check the formula text again
                IFormulaField oldFormulaField = getFormulaFieldInternal(index);
                // The clone is checked, so the stored field keeps its old type until modify
                // replaces it. modify is called only when the check succeeds and the type value
                // actually changed, which ends the cascade once types stop changing.
                IFormulaField newFormulaField = (IFormulaField)(oldFormulaField).clone(true);

                String errMsg = check(newFormulaField);

                // modify the formula if the type changed
                if ( (errMsg == null || errMsg.length() == 0) &&
                     oldFormulaField.getType().value() != (newFormulaField.getType()).value() )
                {
                    this.modify(index, newFormulaField);
                }
            }
        }
    }

    /**
     * The remove method deletes a formula field from the collection of formula fields by index position.
     * @param index The position of the field to be removed. Index is relative to 0.
     * @exception ReportSDKException
     */
    public void remove(int index)
        throws ReportSDKException
    {
        m_DataDefController.checkModifyReportRight();
        // validate the single argument
        checkFormulaFieldIndex(index);
        removeFormulaField(index);
    }

    /**
     * The remove method deletes a formula field from the collection of formula fields using a formula field object.
     * @param spFormulaField The formula field object to be removed.
     * @exception ReportSDKException
     */
    public void remove( IFormulaField spFormulaField) throws ReportSDKException {
        m_DataDefController.checkModifyReportRight();
        // Just do a find on the object then remove it with its index
        int nIndex = getFormulaFieldIndex(spFormulaField);

        // Delegates to remove(int), which repeats the rights check and index validation.
        remove(nIndex);

    }

    /**
     * Removes a formula field together with its dependencies.
     *
     * @param nIndex The index of the field to remove.
     *
     * @exception ReportSDKException
     *
     */
    private void removeFormulaField(int nIndex) throws ReportSDKException {
        // get the formulaField from the collection
        IFormulaField spFormulaField = getFormulaFieldInternal(nIndex);

        if (spFormulaField == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001710");

        ReportDefController spReportDefController = m_DataDefController.getReportDefController();

        // Report-level links are removed before the removal action runs. If the formula was placed
        // in the report as a result field, that result field is removed first. For an empty report
        // definition, only data-definition dependencies are cleared.
        if(!spReportDefController.isReportDefEmpty())
        {
            // check if the field was inserted as a result field
            int iResultFieldIndexOfFormulaField = m_DataDefController.getResultFieldController().findResultField(spFormulaField);

            // the field was inserted in the report,
            if (iResultFieldIndexOfFormulaField >= 0) {
                spReportDefController.onDataDefRemoveResultField(iResultFieldIndexOfFormulaField);
            }
            spReportDefController.removeAllDependencies(spFormulaField);
        }
        else
        {
            m_DataDefController.removeAllDependencies(spFormulaField);
        }

        RemoveFormulaFieldAction pAction = new RemoveFormulaFieldAction();
        pAction.setController(m_DataDefController);
        pAction.setParam(nIndex);

        m_DataDefController.perform(pAction, true);
    }

    /*
     * Removes a formula field from the internal list.
     *
     * @param nIndex The index of the field to remove.
     *
     */
    void removeFormulaFieldInternal(int nIndex)
    {
        // Delete from collection
        Fields<IFormulaField> FormulaFields =  m_DataDefController.m_DataDefinition.getFormulaFields();
        // Removes by position with no bounds check. Callers pass an index already validated by
        // checkFormulaFieldIndex.
        FormulaFields.remove(nIndex);
    }

    /**
     * Checks the index of a formula field.
     *
     * @param nIndex Index of the field to check
     *
     * @exception ReportSDKException
     *
     */
    private void checkFormulaFieldIndex(int nIndex) throws ReportSDKException {
        IField spFormulaField = null;
        // A negative index skips the lookup and is reported as "not found" rather than as an
        // illegal argument. The entry must also be an IFormulaField.
        if (nIndex > -1)
        {
            // get the formula field at the given index and validate it's type
            spFormulaField = m_DataDefController.getDataDefinition().getFormulaFields().getField(nIndex);
        }

        if( (spFormulaField == null) || !(spFormulaField instanceof IFormulaField) )
        {
            // throws exception
            String key = "Error_FormulaFieldNotFound";
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000246", 	// error code
                -2147213310,
                SDKResourceManager.getString(key, getProductLocale()));	// string resource key
        }
    }

    /**
     * Creates and adds a new formula to the FormulaField collection.
     *
     * @param formulaName
     *             The formula name
     * @param formulaText
     *             The formula text
     * @param formulaSyntax
     *             The syntax to use.
     * @return
     *             The index of the added formula
     * @exception   ReportSDKException
     */
    public int add(String formulaName, String formulaText, FormulaSyntax formulaSyntax)
        throws ReportSDKException
    {
        m_DataDefController.checkCreateReportRight();
        // Check parameter validity
        if (formulaName == null)
        {
            String errorString =
                SDKResourceManager.getString(
                    "Error_NullFormulaFieldName",
                    getProductLocale());
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000247",
                -2147213302,
                errorString);
        }

        // Make sure formula name doesn't exist
        int index = findFormulaFieldByName(formulaName);
        if (index >= 0)
        {
            String errorString =
                SDKResourceManager.getString(
                    "Error_FormulaFieldExists",
                    getProductLocale());
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000248",
                -2147213307,
                errorString);
        }

        IFormulaField formulaField = new FormulaField();
        formulaField.setName(formulaName);
        formulaField.setText(formulaText);
        formulaField.setSyntax(formulaSyntax);

        return add(formulaField);
    }

    /**
     * Remove a formula Field from the FormulaFields collection given the formula filed name.
     *
     * @param formulaName
     *             The formula name
     * @exception   ReportSDKException
     */
    public void remove( String formulaName ) throws ReportSDKException {
        // Check parameter validity
        if (formulaName == null)
        {
            String errorString =
                SDKResourceManager.getString(
                    "Error_NullFormulaFieldName",
                    getProductLocale());
            ReportSDKFormulaFieldException.throwReportSDKFormulaFieldException(
                "CRSDK00000249",
                -2147213302,
                errorString);
        }

        // Find the formula by name
        int index = findFormulaFieldByName(formulaName);
        remove(index);
    }

    /**
     * finds a formula field given the formula name.
     *
     * @param formulaName
     *             The formula name
     *
     * @return The index in the FormulaFieldCollection
     */
    private int findFormulaFieldByName( String formulaName ) {
        int index = -1;

        // check formula name, if no formula name, there will be no formula field
        if ( formulaName != null && formulaName.length() != 0 )
        {
            Fields<IFormulaField> spFormulaFields = m_DataDefController.m_DataDefinition.getFormulaFields();
            return spFormulaFields.find(formulaName, FieldDisplayNameType.formulaName, getPreferredViewingLocale());
        }

        return index;
    }

    protected void updateAffectedSQLExpressions( Strings sqlExprNames )
        throws ReportSDKException
    {
        if ( sqlExprNames == null ) {
            return;
        }

        for ( String name : sqlExprNames ) {
            int index = findFormulaFieldByName( name );
            // A missing name throws at that point. Names earlier in the list have already had
            // their actions performed, and these are not undone.
            if ( index < 0 ) {
                throw new IllegalStateException( "can't find sql expression " + name );
            }


            IFormulaField oldFormulaField = getFormulaFieldInternal(index);
            IFormulaField newFormulaField = (IFormulaField)( oldFormulaField ).clone(true);
            String errMsg = check(newFormulaField);

            // modify the formula if the type changed
            if ( (errMsg == null || errMsg.length() == 0) &&
                oldFormulaField.getType().value() != newFormulaField.getType().value() )
            {
                // The action carries both the new and the old type and length. Unlike
                // modifyDependeeFormulas, only the type is updated here, and this does not cascade
                // to further dependees.
                SetSQLExpressionFieldTypeAction pAction = new SetSQLExpressionFieldTypeAction(
                    oldFormulaField.getName(),
                    newFormulaField.getType(),
                    oldFormulaField.getType(),
                    newFormulaField.getLength(),
                    oldFormulaField.getLength() );

                pAction.setController(m_DataDefController);
                m_DataDefController.perform(pAction, false);
            }
         }
    }

    /**
     * Return all available barcode font type in the local server.
     *
     * @return barcode entry list.
     *
     * @exception ReportSDKException
     */
    public BarcodeEntryList getBarcodeEntryList()
        throws ReportSDKException
    {
        // get data from server
        ResultInfo resultInfo = m_DataDefController.send(509,
                                                        0,
                                                        null);
        // get return object
        Object obj = resultInfo.getResultObj();
        // With assertions disabled, a result of the wrong type gives null to the caller.
        if( obj instanceof BarcodeEntryList )
        {
            // type cast and return
            return (BarcodeEntryList)obj;
        }
        else
        {
            // assert if incorrect type
            assert( false ) : "The result object should be an instance of BarcodeEntryList.";
            return null;
        }
    }


    /**
     * Checks a formula for single constant string.
     *
     * @param spFormulaField The formula field to check
     *
     * @return isSingleConstantString.
     *
     * @exception ReportSDKException
     *
     */
    public boolean isSingleConstantString(IFormulaField spFormulaField) throws ReportSDKException {
        // The name is validated too, not only the syntax, before delegating.
        checkValidFormulaField(spFormulaField);
        return isSingleConstantString((IFormula)spFormulaField);
    }


    /**
     * Checks a formula for single constant string.
     *
     * @param Formula The formula field to check
     *
     * @return isSingleConstantString.
     *
     * @exception ReportSDKException
     *
     */
    public boolean isSingleConstantString(IFormula Formula) throws ReportSDKException {
        // don't support SQL Expression
        if(FormulaSyntax.SQL.equals(Formula.getSyntax())) return false;

        checkValidFormulaSyntax(Formula);

        CheckFormulaRequest spRequest = null;	// request to back end
        ResultInfo          spResultInfo = null;

        spRequest = new CheckFormulaRequest();

        RequestID requestID = RequestID.checkFormulaFieldRequest;
        spRequest.setID(requestID);
        spRequest.setFormula(Formula.getText());
        spRequest.setSyntax(Formula.getSyntax());


        // Any SDK exception from the server is reported as false, not thrown.
        try {
            spResultInfo = m_DataDefController.send( 170, 0, spRequest);
        } catch( ReportSDKException ex ) {
            // return false if the back end throws an exception
            return false;
        }

        if (spResultInfo.getResultObj() instanceof PropertyBag) {
            // get PropertyBag
            PropertyBag spTempPropBag = (PropertyBag)spResultInfo.getResultObj();

            // A missing key counts as false. No field name is sent with this request.
            return spTempPropBag.containsKey("IsSingleConstantString") &&
                spTempPropBag.getBooleanValue("IsSingleConstantString");

        } else {
            assert(false);
            return false;
        }
    }
}
