package com.torvevia.priterio.fieldmatching;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * A <code>IMatchingAlgorithm</code> implementation that looks for matches
 * between the initials of the field names.  Field name initials are generated
 * by an algorithm that uses whitespace to identify the
 * beginning of a word in a field name.  The initials for the field name
 * 'customer last name' is therefore 'cln'.
 */
public class NameInitialsMatching implements IMatchingAlgorithm {
    
    private NameInitialsMatching() {}
    
    /**
     * Construct a new instance of NameInitialsMatching.
     * 
     * @return Returns a new instance of <code>IMatchingAlgorithm</code>.
     */
    public static NameInitialsMatching create() {
        return new NameInitialsMatching();
    }

    @Override
    public IMatchOutput doMatching(IMatchInput input) {
        
        MatchOutput output = MatchOutput.create();
        
        for (IFieldInfo templateField : input.getTemplateFields()) {
            // Both names are lowercased before comparing, so "Name" and "name" count as an exact
            // match and initials compare without regard to case.
            String templateFieldName = templateField.getName().toLowerCase();
            String templateFieldInitials = getInitials(templateFieldName);
            
            for (IFieldInfo dataSourceField : input.getDataSourceFields()) {
                String dataSourceFieldName = dataSourceField.getName().toLowerCase();
                // The data-source initials are recomputed for each template field; the result
                // depends only on the data-source name.
                String dataSourceFieldInitials = getInitials(dataSourceFieldName);
                
                ConfidenceLevel level = match(
                        templateFieldName,
                        templateFieldInitials,
                        dataSourceFieldName,
                        dataSourceFieldInitials);
                
                IMatchCandidate candidate = MatchCandidate.create(dataSourceField, level);
                output.addMatch(templateField.getIdentifier(), candidate);
            }
        }
        
        return output;
    }
    
    private static ConfidenceLevel match(
            String templateFieldName,
            String templateFieldInitials,
            String dataSourceFieldName,
            String dataSourceFieldInitials) {
        
        // Consider an exact match to be a full match (means the user can easily choose the correct match)
        if (templateFieldName.equals(dataSourceFieldName)) {
            return ConfidenceLevel.getFullMatch();
        }
        
        // Consider template field name being equal to the data source initials, or vice versa,
        // to be a relatively high confidence match
        if (templateFieldName.equals(dataSourceFieldInitials)
                || dataSourceFieldName.equals(templateFieldInitials)) {
            return ConfidenceLevel.create(0.67f);
        }
        
        // Consider a match of initials to be a weak match
        if (templateFieldInitials.equals(dataSourceFieldInitials)) {
            return ConfidenceLevel.create(0.33f);
        }
        
        // No match
        return ConfidenceLevel.create(0.f);
    }
    
    private static String getInitials(String name) {
        StringBuilder builder = new StringBuilder();
        // StreamTokenizer's default syntax treats digits as numbers, not words, so numeric tokens
        // add no initial; "address 2" gives "a".
        StreamTokenizer tokenizer = new StreamTokenizer(new StringReader(name));
        
        try {
            for (int tokenType = tokenizer.nextToken(); tokenType != StreamTokenizer.TT_EOF ; tokenType = tokenizer.nextToken()) {
                if (tokenType == StreamTokenizer.TT_WORD) {
                    String token = tokenizer.sval;
                    
                    if (token.length() > 0) {
                        builder.append(token.charAt(0));
                    }
                }
            }
        }
        catch (IOException ex) {
            // Swallow the exception and break out of the loop, returning the initials generated so far.
        }
        
        return builder.toString();
    }
    
}
