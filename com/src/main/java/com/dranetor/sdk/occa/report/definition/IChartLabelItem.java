/*
 * Pairs an original chart label value with an alias string, each with a getter and a setter.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IChartLabelItem {
    String getOriginalLabelValue();

    String getLabelAliasValue();

    void setOriginalLabelValue(String originalValue);

    void setLabelAliasValue(String aliasValue);
}
