package com.dranetor.sdk.occa.report.lib;

import java.util.List;

/**
 * A list of strings.
 */
public interface IStrings extends List<String>, IClone
{
    /**
     * @return The string at the index.
     */
    String getString(int index);

    /**
     * @return true when both lists hold the same strings, compared ignoring case.
     */
    boolean equalsIgnoreCase(IStrings strings);
}
