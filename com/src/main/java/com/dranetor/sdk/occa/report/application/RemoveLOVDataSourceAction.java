/*
 * Runs AddLOVDataSourceAction's logic with the inherited adding flag set to false.
 */
package com.dranetor.sdk.occa.report.application;

public class RemoveLOVDataSourceAction extends AddLOVDataSourceAction
{

    RemoveLOVDataSourceAction()
    {
        this.adding = false;
    }
}
