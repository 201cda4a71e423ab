package com.torvevia.prompting.internal;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.prompting.objectmodel.common.ILOVNetwork;

public interface ILOVNetworkController
{
   public void modify(ILOVNetwork oldNetwork, ILOVNetwork newNetwork) throws ReportSDKException;
   public void modify(int idx, ILOVNetwork newNetwork) throws ReportSDKException;
   public int add(ILOVNetwork network) throws ReportSDKException;
   public int add(int idx, ILOVNetwork network) throws ReportSDKException;
   public void remove(ILOVNetwork network) throws ReportSDKException;
   public void remove(int idx) throws ReportSDKException;
}
