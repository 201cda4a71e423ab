/*
 * Provides the shared publishing step for prompting objects: createObjectInRepository passes the
 * parameters' folder, title, description, keywords and data to the agent together with the
 * subclass's object kind. It then initializes the returned plugin and returns that plugin's info
 * object.
 */
package com.torvevia.sdk.enterpriserepositoryservice;

import com.torvevia.prompting.objectmodel.common.IPromptID;
import com.dranetor.reports.enterpriserepository.EnterpriseException;
import com.dranetor.reports.enterpriserepository.IRepositoryPlugin;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public abstract class RepositorySpecificPromptingObjectServicesBase<T extends IPromptID> extends RepositorySpecificObjectServicesBase<T> {

    protected RepositorySpecificPromptingObjectServicesBase(EnterpriseRepositoryAgent agent) {
        super(agent);
    }

    @Override
    public IInfoObject createObjectInRepository(PublishObjectToRepositoryParameters<T> parameters) throws ReportSDKException {
        IRepositoryPlugin childObjAsPlugin = null;
        try
        {
            childObjAsPlugin = agent.createObject(parameters.getParentFolder(), parameters.getTitle(), parameters.getDescription(), parameters.getKeywords(), parameters.getObjectData(), null, getObjectKind(), false);
        }
        catch (EnterpriseException e) {
            // An EnterpriseException from the agent is rethrown as a ReportSDKEnterpriseException
            // with an empty message, with the original exception passed along.
            throw new ReportSDKEnterpriseException(-2147467259, "", e);
        }
        initializePlugin(childObjAsPlugin);

        return childObjAsPlugin.getInfoObject();
    }

}
