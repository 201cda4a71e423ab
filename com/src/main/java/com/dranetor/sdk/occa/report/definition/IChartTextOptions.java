/*
 * Holds a chart's texts and fonts: the title, subtitle, footnote and the group, series and data
 * titles as strings, plus an IFontColor for each of these and for the legend and the group, series
 * and data labels. Every text and font has both a getter and a setter.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The titles of a chart and their fonts.
 */
public interface IChartTextOptions extends IClone {
    String getFootnote();
    IFontColor getFootnoteFont();
    String getSubtitle();
    IFontColor getSubtitleFont();
    String getTitle();
    IFontColor getTitleFont();
    void setFootnote(String footnote);
    void setFootnoteFont(IFontColor footnoteFont);
    void setSubtitle(String subtitle);
    void setSubtitleFont(IFontColor subtitleFont);
    void setTitle(String title);
    void setTitleFont(IFontColor titleFont);
    /**
     * The label and legend entries have fonts here but no text, unlike the titles.
     */
    IFontColor getDataLabelFont();
    IFontColor getSeriesLabelFont();
    IFontColor getDataTitleFont();
    IFontColor getGroupLabelFont();
    String getGroupTitle();
    IFontColor getGroupTitleFont();
    IFontColor getLegendFont();
    String getSeriesTitle();
    IFontColor getSeriesTitleFont();
    void setDataTitle(String DataTitle);
    void setDataLabelFont(IFontColor dataLabelFont);
    void setSeriesLabelFont(IFontColor seriesLabelFont);
    void setDataTitleFont(IFontColor dataTitleFont);
    void setGroupLabelFont(IFontColor groupLabelFont);
    void setGroupTitle(String groupTitle);
    void setGroupTitleFont(IFontColor groupTitleFont);
    void setSeriesTitleFont(IFontColor seriesTitleFont);
    void setLegendFont(IFontColor legendFont);
    void setSeriesTitle(String seriesTitle);
    String getDataTitle();
}
