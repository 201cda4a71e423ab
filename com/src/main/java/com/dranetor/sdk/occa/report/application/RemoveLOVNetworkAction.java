/*
 * Runs AddLOVNetworkAction's logic with the inherited adding flag set to false.
 */
package com.dranetor.sdk.occa.report.application;

public class RemoveLOVNetworkAction extends AddLOVNetworkAction
{
    RemoveLOVNetworkAction()
    {
        this.adding = false;
    }
}
