package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * The database logons of a channel, in the order the parameters number them.
 */
public class LogonInfoTable implements InfoTable
{
	/**
	 * The position in this vector is the logon number. The "user"/"password" parameters and
	 * toString both use that number.
	 */
	private Vector<EMLogonInfo> logons = new Vector<EMLogonInfo>();

	public Enumeration<EMLogonInfo> getElements() {
		return logons.elements();
	}

	public int size() {
		return logons.size();
	}

	/**
	 * A logon the server asks for replaces the one for the same server, database and subreport,
	 * keeping its place; otherwise it is appended.
	 */
	public void update(EMLogonInfo logonInfo) {
		for (int i = 0; i < logons.size(); i++) {
			if (logons.elementAt(i).isSameLogon(logonInfo)) {
				logons.setElementAt(logonInfo, i);
				return;
			}
		}
		logons.addElement(logonInfo);
	}

	/**
	 * Takes a "user" or "password" parameter; the number after the name picks the logon, and no
	 * number means 0. A bad number is dropped.
	 */
	public void update(String name, String value) {
		String lowerName = name.toLowerCase(Locale.ENGLISH);
		// Any name that does not start with the password tag counts as a user parameter, so only
		// these two kinds may be passed in.
		boolean isUser = !lowerName.startsWith(EMLogonInfo.passwordTag);
		String number = name.substring(isUser ? EMLogonInfo.userTag.length() : EMLogonInfo.passwordTag.length());
		int logonN;
		try {
			// "user12" picks logon 12, and a bare "user" picks logon 0.
			logonN = number.length() == 0 ? 0 : Integer.parseInt(number);
		}
		catch (NumberFormatException e) {
			return;
		}
		if (logonN < 0) return;
		// Any missing logons up to the number are filled with empty entries marked
		// needsInfo(false). A parameter for logon 3 on an empty table creates logons 0 to 3.
		while (logons.size() <= logonN) {
			EMLogonInfo logonInfo = new EMLogonInfo();
			logonInfo.needsInfo(false);
			logons.addElement(logonInfo);
		}
		if (isUser)
			logons.elementAt(logonN).setUserID(value);
		else
			logons.elementAt(logonN).setPassword(value);
	}

	/**
	 * The parameters of the logons that have their values, joined by '&'; null when there are
	 * none.
	 */
	public String toString(EMPublicKey publicKey) {
		StringBuffer logonString = new StringBuffer();
		for (int i = 0; i < logons.size(); i++) {
			EMLogonInfo logonInfo = logons.elementAt(i);
			// Entries that still need info are skipped but keep their index i. The numbers in the
			// output can therefore have gaps.
			if (!logonInfo.needsInfo()) {
				if (logonString.length() > 0)
					logonString.append('&');
				logonString.append(logonInfo.toString(i, publicKey));
			}
		}
		return logonString.length() == 0 ? null : logonString.toString();
	}
}
