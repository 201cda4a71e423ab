package com.torvevia.priterio.viewer.core;

import java.util.Vector;

/**
 * The cookie values a channel sends back with each request.
 */
public class CookieInfoTable implements InfoTable
{
	private Vector<EMCookieInfo> cookies = new Vector<EMCookieInfo>();

	/**
	 * A cookie replaces the one of the same name; otherwise it is appended.
	 */
	public void update(EMCookieInfo cookieInfo) {
		for (int i = 0; i < cookies.size(); i++) {
			// Cookie names are compared case-sensitively, unlike CMS names.
			if (cookies.elementAt(i).getName().equals(cookieInfo.getName())) {
				cookies.setElementAt(cookieInfo, i);
				return;
			}
		}
		cookies.addElement(cookieInfo);
	}

	/**
	 * The cookies as parameters joined by '&'; null when there are none.
	 */
	public String toString() {
		StringBuffer cookieString = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			if (cookieString.length() > 0)
				cookieString.append('&');
			cookieString.append(cookies.elementAt(i).toString());
		}
		// Gives null rather than an empty string when there are no cookies.
		return cookieString.length() == 0 ? null : cookieString.toString();
	}
}
