/*
 * Widens a dataset row with a single lookup that returns one value for a given data request.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.DataRequest;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.CrystalValue;

public interface IHandleDataRequest extends IRow
{
    /**
     * Fetch failures reach the caller as a checked FieldFetchException.
     */
    public CrystalValue fetchValue(DataRequest dataRequest) throws FieldFetchException;
}
