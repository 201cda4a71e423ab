package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The CMS logons of a channel.
 */
public class CMSLogonInfoTable implements InfoTable
{
	private Vector<EMCMSLogonInfo> cmsLogons = new Vector<EMCMSLogonInfo>();

	public Enumeration<EMCMSLogonInfo> getElements() {
		return cmsLogons.elements();
	}

	/**
	 * A logon the server asks for replaces the one for the same CMS; otherwise it is appended.
	 */
	public void update(EMCMSLogonInfo cmsLogonInfo) {
		for (int i = 0; i < cmsLogons.size(); i++) {
			// CMS names are compared ignoring case.
			if (cmsLogons.elementAt(i).getCMSName().equalsIgnoreCase(cmsLogonInfo.getCMSName())) {
				cmsLogons.setElementAt(cmsLogonInfo, i);
				return;
			}
		}
		cmsLogons.addElement(cmsLogonInfo);
	}

	/**
	 * A "cms" parameter goes to the first logon, which is made when there is none.
	 */
	public void update(String name, String value) {
		if (cmsLogons.size() == 0) {
			EMCMSLogonInfo cmsLogonInfo = new EMCMSLogonInfo();
			// A logon made here counts as having its info. It is never prompted for and is
			// included by toString.
			cmsLogonInfo.needsInfo(false);
			cmsLogons.addElement(cmsLogonInfo);
		}
		// The parameter always goes to the first logon, even when there are several.
		cmsLogons.elementAt(0).update(name, value);
	}

	/**
	 * The parameters of the logons that have their values, joined by '&'; null when there are
	 * none.
	 */
	public String toString(EMPublicKey publicKey) {
		StringBuffer cmsLogonString = new StringBuffer();
		for (int i = 0; i < cmsLogons.size(); i++) {
			EMCMSLogonInfo cmsLogonInfo = cmsLogons.elementAt(i);
			// Logons still waiting for user input are left out.
			if (!cmsLogonInfo.needsInfo()) {
				if (cmsLogonString.length() > 0)
					cmsLogonString.append('&');
				cmsLogonString.append(cmsLogonInfo.toString(publicKey));
			}
		}
		// This gives null rather than an empty string when there are no logons with their values.
		return cmsLogonString.length() == 0 ? null : cmsLogonString.toString();
	}
}
