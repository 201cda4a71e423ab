package com.dranetor.sdk.occa.report.definition;

/**
 * The format of a horizontal page number field.
 */
public interface IHPageNumericFieldFormat extends INumericFieldFormat {
    /**
     * The prefix and suffix surround the horizontal page number.
     */
    boolean getSuppressIfNoHPage();
    String getHPagePrefix();
    String getHPageSuffix();
    void setSuppressIfNoHPage(boolean suppressIfNoHPage);
    void setHPagePrefix(String hPagePrefix);
    void setHPageSuffix(String hPageSuffix);
}
