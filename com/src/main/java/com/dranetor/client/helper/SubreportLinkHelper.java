package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.definition.ISubreportLink;
import com.dranetor.sdk.occa.report.definition.SubreportLinks;

public final class SubreportLinkHelper
{

/**
 * @brief Finds the difference in subreport parameters between the two link lists,
 * the sourceLinks being the list I would like to have the difference
 * between it and the baseline one
 * 
 * @param baseLinks
 * @param sourceLinks
 * @return the links of sourceLinks whose linked parameter is not in baseLinks
 */
  public static SubreportLinks getParameterDifference( SubreportLinks baseLinks, SubreportLinks sourceLinks )
  {
    // Nothing to report when the source has no links.
    if ( sourceLinks == null || sourceLinks.size() == 0 )
    {
      return new SubreportLinks();
    }

    // With an empty base, every source link differs, so the source list itself is returned, not a
    // copy.
    if ( baseLinks == null || baseLinks.size() == 0 )
    {
      return sourceLinks;
    }

    SubreportLinks diffLinks = new SubreportLinks();
    for ( int i = 0; i < sourceLinks.size(); i++ )
    {
      ISubreportLink sourceLink = sourceLinks.getSubreportLink( i );

      boolean bFoundInBase = false;
      for ( int j = 0; j < baseLinks.size(); j++ )
      {
        ISubreportLink baseLink = baseLinks.getSubreportLink( j );

        // Links are matched only by linked parameter name, ignoring case; the main report field
        // name plays no part.
        if ( baseLink.getLinkedParameterName().equalsIgnoreCase( sourceLink.getLinkedParameterName() ) )
        {
          bFoundInBase = true;
          break;
        }
      }

      if ( !bFoundInBase )
      {
        diffLinks.add( sourceLink );
      }
    }

    return diffLinks;
  }

/**
 * @brief Returns true if the subreport link seems to be initialized good. False otherwise.
 *  The definition of goodness is that both main report field name and linked prm names are non-null and non-empty
 *  
 * @param subrptLink
 */
	public static boolean isValid(ISubreportLink subrptLink)
	{		
		// Both names must be non-null and non-empty for the link to count as valid.
		if( isValidName(subrptLink.getLinkedParameterName()) &&
			  isValidName(subrptLink.getMainReportFieldName()) )
		{
			return true;
		}
		
		return false;
	}
	
	private static boolean isValidName(String name)
	{
		if( name != null && name.length() > 0 )
		{
			return true;
		}
		
		return false;
	}
	
}
