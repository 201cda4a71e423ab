/*
 * Describes what a chart plots: its chart type, the groups and series that split its data, the
 * kind of grouping, the data fields, the condition fields and a label field, each of which can be
 * read and replaced.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Groups;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The data of a chart: its type, groups, data fields and condition fields.
 */
public interface IChartDefinition extends IClone {
    ChartType getChartType();
    Fields getConditionFields();
    Fields<IField> getDataFields();
    void setChartType(ChartType arg);
    void setConditionFields(Fields arg);
    void setDataFields(Fields<IField> arg);
    Groups getGroups();
    void setGroups(Groups arg);
    ChartGroupType getGroupType();
    void setGroupType(ChartGroupType arg);
    IField getLabelField();
    void setLabelField(IField labelFieldOnRecord);
    Groups getSeries();
    void setSeries(Groups arg);
}
