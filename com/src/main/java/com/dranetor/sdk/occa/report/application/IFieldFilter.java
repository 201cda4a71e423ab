package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IField;

/**
 * Decides which fields a rowset browses.
 */
interface IFieldFilter
{
    /**
     * Returns true for a field the rowset should browse; false skips it.
     */
    public boolean accept(IField field);
}
