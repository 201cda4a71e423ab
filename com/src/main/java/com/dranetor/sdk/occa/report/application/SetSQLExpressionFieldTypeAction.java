/*
 * Builds the request that sets an SQL expression field's value type and size, plus the matching
 * undo request that restores the old type and size. Both requests come from one private builder
 * that packs the field name, type code and size into a PropertyBag inside a GenericRequest.
 * perform and undo both pass through one private perform, which hands its undo flag to
 * sendRequest.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class SetSQLExpressionFieldTypeAction extends BaseRequestAction {

    private FieldValueType oldType;

    private FieldValueType newType;

    private int oldSize;

    private int newSize;

    private String sqlExprField;

    public SetSQLExpressionFieldTypeAction(String sqlExprField,
            FieldValueType newType, FieldValueType oldType, int newSize,
            int oldSize) {

        // Every field is first reset to a default and then overwritten by the constructor
        // arguments, so the stored values are always the arguments, null ones included.
        this.oldType = FieldValueType.unknownField;
        this.newType = FieldValueType.unknownField;
        this.oldSize = 0;
        this.newSize = 0;
        this.sqlExprField = null;
        m_Type = 7;
        this.sqlExprField = sqlExprField;
        this.oldType = oldType;
        this.newType = newType;
        this.oldSize = oldSize;
        this.newSize = newSize;
    }

    public RequestBase createRequest() {
        return createRequest(newType, newSize);
    }

    public RequestBase createUndoRequest() {
        return createRequest(oldType, oldSize);
    }

    /**
     * createRequest and createUndoRequest differ only in the type and size pair they pass in; the
     * field name is the same in both. valueType must not be null, because its value() is read.
     */
    private RequestBase createRequest(FieldValueType valueType, int size) {
        PropertyBag bag = new PropertyBag();
        bag.putStringValue("SQLExpressionFieldName", sqlExprField);
        bag.putIntValue("SQLExpressionFieldType", valueType.value());
        bag.putIntValue("SQLExpressionFieldSize", size);
        GenericRequest req = new GenericRequest();
        req.setID(RequestID.setSQLExpressionTypeRequest);
        req.setObject(bag);
        return req;
    }

    public void perform() throws ReportSDKException {
        perform(false);
    }

    public void undo() throws ReportSDKException {
        perform(true);
    }

    private void perform(boolean bUndoRequest) throws ReportSDKException {
        // m_Controller must be a DataDefController, or this cast throws ClassCastException.
        DataDefController dataDefCtr = (DataDefController) m_Controller;
        dataDefCtr.getFormulaFieldController();
        // The flag is passed straight on, so perform sends the new type and size and undo sends
        // the old ones.
        sendRequest(bUndoRequest);
    }
}
