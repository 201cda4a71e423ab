package com.torvevia.sdk.erom.jrc;
final class Subreports
{
    Subreports(EngineReport report, ReportAgent agent) {}
    Object answer(int id, Object input) throws com.dranetor.sdk.occa.report.lib.ReportSDKException { throw ReportAgent.notServed(id); }
}
