package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.Locale;

/**
 * A node of a graphic definition: a layer, region or property definition.
 */
public interface IGraphicDefNode
{
    /**
     * Definition nodes carry only an id and a localized name, with no uid or parent.
     */
    String getId();

    String getName(Locale locale);
}
