package com.torvevia.priterio.viewer.core;

import java.util.Locale;

/**
 * The languages the viewer can be set to, and the helpers for locale names and message
 * patterns.
 */
public class LocalizedStrings {
	/**
	 * Kept in the same order as languageNames: entry i of each names the same language.
	 */
	public static final String[] languageCodes = {
		"en", "de", "fr", "es", "it", "nl", "ja", "ko", "zh_CN", "zh_TW"
	};

	public static final String[] languageNames = {
		"English", "German", "French", "Spanish", "Italian", "Dutch", "Japanese", "Korean",
		"Chinese (Simplified)", "Chinese (Traditional)"
	};

	/**
	 * Makes a locale from a name such as "en" or "en_US"; null gives the default locale.
	 */
	public static Locale toLocale(String localeString) {
		if (localeString == null) return Locale.getDefault();
		// Split into at most three parts: "zh_TW" gives language "zh" and country "TW". With
		// "a_b_c_d", the variant is "c_d".
		String[] parts = localeString.split("_", 3);
		return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
	}

	/**
	 * Puts the arguments in place of "{0}", "{1}", ... in the pattern; a null argument gives "".
	 */
	public static String expand(String pattern, String[] args) {
		// Indexes are replaced in turn, so an argument containing "{1}" is itself replaced when
		// index 1 comes later.
		for (int i = 0; i < args.length; i++) {
			pattern = pattern.replace("{" + i + "}", args[i] == null ? "" : args[i]);
		}
		return pattern;
	}
}
