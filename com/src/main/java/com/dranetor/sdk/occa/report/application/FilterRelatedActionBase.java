/*
 * Static helpers for modifying a report filter. They map a filter type to its request ID and to an
 * int data definition type, and they build the ModifyFilterRequest that carries the filter text.
 * Both mapping methods accept four filter types and throw for any other.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyFilterRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.FilterType;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class FilterRelatedActionBase 
{
    /**
     * Uses FormulaNullTreatment.asException as the default null treatment.
     */
    static RequestBase createModifyFilterRequest(RequestID id, String filterText, boolean append)
    {
        return createModifyFilterRequest(id, filterText, append, FormulaNullTreatment.asException);
    }

    static RequestBase createModifyFilterRequest(RequestID id, String filterText, boolean append, FormulaNullTreatment nullTreatment)
    {
        // Each argument is copied onto a new request, which is returned as RequestBase.
        final ModifyFilterRequest request = new ModifyFilterRequest();
        request.setID(id);
        request.setAppend(append);
        request.setFilterText(filterText);
        request.setFormulaNullTreatment(nullTreatment);
        return request;
    }

    // Maps the filter type (0 group, 1 record, 2 time selection, 3 saved data) to a data definition type
    static int getDataDefType(FilterType filterType) 
    {
        // Group filters map to 5. Record, view time and saved data filters all map to 4, so the
        // result alone cannot tell those three apart. A null filterType fails here with
        // NullPointerException.
        switch (filterType.value()) {
            case FilterType._group:
                return 5;
            case FilterType._record:
            case FilterType._viewTime:
            case FilterType._savedData:
                return 4;
            default:
                // Any other filter value throws ReportSDKIllegalArgumentException.
                throw new ReportSDKIllegalArgumentException("CRSDK00001703");
        }
    }
        
    static RequestID getRequestId(FilterType filterType) 
    {
        // Each of the four filter types has its own request ID; for example, _viewTime gives
        // modifyViewTimeSelectionFormulaRequest.
        switch (filterType.value()) {
            case FilterType._group:
                return RequestID.modifyGroupFilterRequest;
            case FilterType._record:
                return RequestID.modifyRecordFilterRequest;
            case FilterType._viewTime:
                return RequestID.modifyViewTimeSelectionFormulaRequest;
            case FilterType._savedData:
                return RequestID.modifySavedDataFilterRequest;
            default:
                throw new ReportSDKIllegalArgumentException("CRSDK00001704");
        }
    }
}
