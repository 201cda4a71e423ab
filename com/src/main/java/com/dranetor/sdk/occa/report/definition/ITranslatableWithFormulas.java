package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.IFormula;

/**
 * A translatable object some of whose texts come from formulas.
 */
public interface ITranslatableWithFormulas extends ITranslatable {
    /**
     * The formula behind the text of the given id, or null when the text is not a formula.
     */
    IFormula getFormula(TranslatableStringId id);
}
