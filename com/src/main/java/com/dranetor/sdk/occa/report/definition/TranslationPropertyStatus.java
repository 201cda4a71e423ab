/*
 * Lists the translation workflow states that TranslationInfo parses by exact constant name.
 */
package com.dranetor.sdk.occa.report.definition;

public enum TranslationPropertyStatus
{
    FINAL, NEEDS_ADAPTATION, NEEDS_L10N, NEEDS_REVIEW_ADAPTATION, NEEDS_REVIEW_L10N, NEEDS_REVIEW_TRANSLATION, NEEDS_TRANSLATION, NEW,
    SIGNED_OFF, TRANSLATED
};
