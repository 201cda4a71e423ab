/*
 * Builds a copy of a list of field mappings with each pair reversed. It inherits event queuing
 * from DelayedEventFiringRequestAction.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;

//************************************************************************
// DatabaseRequestActionBase implementation
//************************************************************************

class DatabaseRequestActionBase extends DelayedEventFiringRequestAction
{
    /*
     * Helper method that swaps the source & target fields in the given collection of 
     * FieldMappingInfo objects, then returns it.
     */
    protected FieldMappingInfos swapMappingFields(FieldMappingInfos fieldInfos)
    {
        // A null input gives null rather than an empty collection, so callers must check for it.
        // An empty input gives an empty copy.
        if(fieldInfos == null) return null;
        
        // Results go into a new collection, so the input's own entries are not changed.
        FieldMappingInfos swapped = new FieldMappingInfos();
        for(int index = 0; index < fieldInfos.size(); index++) 
        {
            IFieldMappingInfo fieldMap = fieldInfos.getFieldMappingInfo(index);
            
            // Passing the target field first and the source field second reverses the pair.
            FieldMappingInfo swappedIFieldInfo = new FieldMappingInfo(fieldMap.getTargetField(), fieldMap.getSourceField());
            // Each entry is added at its original index, so the order is kept; for example, the
            // third mapping stays third.
            swapped.add(index, swappedIFieldInfo);
        }
        
        return swapped;
    }
}
