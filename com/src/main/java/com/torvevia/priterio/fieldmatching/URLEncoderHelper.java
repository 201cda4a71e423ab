package com.torvevia.priterio.fieldmatching;

import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** 
 * Helper class which contains methods encode and decode string in UTF-8 and other operations.
 */
public class URLEncoderHelper {
	/**
	 * url encoding char set.
	 */
	public static final String URL_ENCODING_CHAR_SET = "UTF-8";
	
	private static final String NAME_DELIMITER = "?";
	private static final String EQUALS = "=";
	private static final String SEPARATOR = "&";

	
	private URLEncoderHelper() {
	}

	/**
	 * Encodes the given object name and members into a single serialization string.
	 *  
	 * @param objectName the name of this object, included as a safety check in
	 *        case a different object attempts to deserialize the string. (Mandatory)
	 * @param members the set of members to encode. An entry with a value of null
	 *        is ignored.
	 * @return the serialization of the given parameters in UTF-8.
	 */
	public static String encode(String objectName, Map<String, String> members) {
		// The first entry immediately follows the NAME_DELIMITER, so it gets no SEPARATOR.
		boolean firstEntry = true;

		// objectName is not encoded. If it contains "?", decode rejects the string because
		// splitName finds more than one delimiter.
		StringBuilder builder = new StringBuilder(objectName);
		builder.append(NAME_DELIMITER);

		for (String propName : members.keySet()) {

			// Get the value and only encode members that have a non-null value. If the inner
			// object is null, it will be omitted from the encoding. (The key is also
			// omitted.)
			final String propValue = members.get(propName);
			// Because null-valued entries are dropped, decode of this output never returns them. A
			// map with no non-null values encodes to "name?", and decode rejects that.
			if (propValue != null) {
				if (firstEntry) {
					firstEntry = false;
				} else {
					builder.append(SEPARATOR);
				}
				builder.append(encodeString(propName));
				builder.append(EQUALS);
				builder.append(encodeString(propValue));
			}
		}
		return builder.toString();
	}

	/**
	 * Converts the given UTF-8-encoded serialization into a map of members. If the serialization is
	 * of the wrong form, or was produced from a different type of object, then an exception is thrown. 
	 * 
	 * @param objectName the name of this object, included as a safety check in
	 *        case a different object attempts to deserialize the string. (Mandatory)
	 * @param serialization the serialization of members, from which their non-empty values can be obtained.
	 * @return a map of all decoded parameters and its values.
	 * @exception StreamCorruptedException if the given serialization is malformed or has a different object name.
	 */
	public static Map<String, String> decode(String objectName, String serialization) throws StreamCorruptedException {
		// Decode the object name and members
		String[] nameAndMembers = splitName(serialization);
		if (nameAndMembers.length != 2)
			throw new StreamCorruptedException(
					"Serialized string is not of the correct form: expected [objectName"
						+ NAME_DELIMITER + "members]" + ", but received ["
						+ serialization + "]");
		if (!nameAndMembers[0].equals(objectName))
			throw new StreamCorruptedException("Expected object name ["
					+ objectName + "], but received [" + nameAndMembers[0]
					+ "]");

		String encodedMemberStr = nameAndMembers[1];
		// URL encoding escapes "&", "=" and "?" in keys and values, so splitting on these raw
		// characters cannot cut inside an encoded key or value.
		String[] encodedMembers = encodedMemberStr.split(SEPARATOR);

		// Decode the members one-by-one
		Map<String, String> decodedMembers = new HashMap<String, String>(
				encodedMembers.length);
		for (String encodedMember : encodedMembers) {
			// Raised for an empty member section or an empty pair, as in "a=1&&b=2".
			if (encodedMember.equals(""))
				throw new StreamCorruptedException(
						"Serialized string is not of the correct form: expected non-empty name/value pair");
			
			// split drops trailing empty strings, so "key=" yields one element and is rejected. An
			// empty value therefore cannot be decoded, although encode writes it.
			String[] nameAndValueStr = encodedMember.split(EQUALS); 
			if (nameAndValueStr.length != 2)
				throw new StreamCorruptedException(
						"Serialized string is not of the correct form: expected [name"
								+ EQUALS + "value]" + ", but received ["
								+ encodedMember + "]");

			// A key that appears twice keeps its last value.
			decodedMembers.put(decodeString(nameAndValueStr[0]), decodeString(nameAndValueStr[1]));
		}
		return decodedMembers;
	}

	/**
	 * Encodes a given string into UTF-8 format.
	 * 
	 * @param str the string to be encoded.
	 * @return the encoded string.
	 */
    public static String encodeString(String str) {
        try{
        	return URLEncoder.encode(str, URL_ENCODING_CHAR_SET);
        } catch (UnsupportedEncodingException ex){
            // The Java platform must support UTF-8, so this wrapper turns a checked exception that
            // should not occur into an unchecked one.
            throw new RuntimeException(ex);
        }
    }

	/**
	 * Decodes a given string from the UTF-8 format.
	 * 
	 * @param str the string to be decoded.
	 * @return the decoded string.
	 */
    public static String decodeString(String str) {
        try {
        	return URLDecoder.decode(str, URL_ENCODING_CHAR_SET);
        } catch (UnsupportedEncodingException ex){
        	throw new RuntimeException(ex);
        }
    }
    
    /**
     * Returns an empty array when "?" is missing or appears more than once. decode treats any
     * length other than 2 as malformed.
     */
    private static String[] splitName(String serialization) {
        // Confirm that the serialization contains only a single instance of the name delimiter
        final int delimPos = serialization.indexOf(NAME_DELIMITER);
        if (delimPos < 0) return new String[0];
        if (serialization.indexOf(NAME_DELIMITER, delimPos+1) >= 0) return new String[0];
        
        // Split the serialization string into a name fragment and a members fragment
        String[] objNameAndMembers = { 
        		serialization.substring(0, delimPos),
                serialization.substring(delimPos+1)
         };
        return objNameAndMembers;
    }
}
