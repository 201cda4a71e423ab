/*
 * Collects EM objects and asks the user for the ones that still need a value. A caller clears the
 * list, adds objects, then calls prompt, which builds a UserDataDialog on the Swing event thread.
 * The dialog gets one panel for each CMS logon, database logon or prompt object that still needs
 * info. prompt blocks until the dialog closes.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerUI;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;
import com.torvevia.priterio.viewer.core.EMLogonInfo;
import com.torvevia.priterio.viewer.core.EMPromptInfo;
import com.torvevia.priterio.viewer.core.EM_Object;
import com.torvevia.priterio.viewer.core.InfoPrompter;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Asks the user, in a UserDataDialog, for the CMS logons, database logons and parameter values
 * that still need a value.
 */
public class UserDataPrompter implements InfoPrompter
{
	private final ViewerUI viewerUI;
	private final Frame frame;
	/**
	 * Filled by addInfoObjects and read inside prompt's Runnable, which may run on the event
	 * thread rather than the caller's.
	 */
	private final Vector<EM_Object> infoObjects = new Vector<EM_Object>();

	public UserDataPrompter(ViewerUI viewerUI, Frame frame)
	{
		this.viewerUI = viewerUI;
		this.frame = frame;
	}

	public void clearInfoObjects()
	{
		infoObjects.removeAllElements();
	}

	public void addInfoObjects(Enumeration<? extends EM_Object> objects)
	{
		while (objects.hasMoreElements())
			infoObjects.addElement(objects.nextElement());
	}

	/**
	 * Shows the dialog on the event thread and waits for it; returns true when the user gave
	 * the information.
	 */
	public boolean prompt()
	{
		final boolean[] answered = new boolean[1];
		Runnable showDialog = new Runnable() {
			public void run() {
				UserDataDialog dialog = new UserDataDialog(viewerUI.getViewerStrings(), frame);
				for (int i = 0; i < infoObjects.size(); i++) {
					EM_Object infoObject = infoObjects.elementAt(i);
					// Objects already answered, and objects of any other type, get no panel.
					if (!infoObject.needsInfo())
						continue;
					if (infoObject instanceof EMCMSLogonInfo)
						dialog.addInfoPanel(new CMSLogonInfoPanel(viewerUI.getViewerStrings(), (EMCMSLogonInfo) infoObject, dialog));
					else if (infoObject instanceof EMLogonInfo)
						dialog.addInfoPanel(new LogonInfoPanel(viewerUI.getViewerStrings(), (EMLogonInfo) infoObject, dialog));
					else if (infoObject instanceof EMPromptInfo)
						dialog.addInfoPanel(new PromptInfoPanel(viewerUI.getViewerStrings(), (EMPromptInfo) infoObject, dialog));
				}
				// If no object got a panel, showDialog returns false without showing anything.
				answered[0] = dialog.showDialog();
			}
		};
		// Swing's invokeAndWait throws an Error when called on the event thread, so the Runnable
		// runs directly there.
		if (SwingUtilities.isEventDispatchThread()) {
			showDialog.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(showDialog);
			}
			catch (InterruptedException e) {
				// An interrupted wait counts as no answer.
				return false;
			}
			catch (InvocationTargetException e) {
				// An exception thrown while building or showing the dialog is printed and also
				// counts as no answer.
				e.getCause().printStackTrace();
				return false;
			}
		}
		return answered[0];
	}
}
