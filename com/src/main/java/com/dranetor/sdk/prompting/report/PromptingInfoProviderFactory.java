package com.dranetor.sdk.prompting.report;

import com.dranetor.sdk.prompting.IPromptingInfoProvider;

/**
 * Public entry point for the package-private constructor and token setter of
 * PromptingInfoProvider.
 */
public class PromptingInfoProviderFactory 
{
    public static com.dranetor.sdk.prompting.IPromptingInfoProvider createInfoProvider(String sRepositoryLogonToken)
    {
        // The token is stored as given; encryption only happens when the provider is saved.
        return new PromptingInfoProvider(sRepositoryLogonToken);
    }
    
    /**
     * Sets the enterprise token to be used for the prompting info provider passed in 
     * @param promptingInfoProvider The prompting info provider of interest
     * @param token the token to be used
     */
    public static void setEnterpriseToken(PromptingInfoProvider promptingInfoProvider, String token)
    {
        // A null provider throws NullPointerException.
        promptingInfoProvider.setEnterpriseToken(token);    
    }
}
