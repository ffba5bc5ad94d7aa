/*
 * Formats multi-line warning banners from localized labels and caller-supplied text.
 */
package com.melnetix.util;

import com.melnetix.web.util.res.StringManager;

public class ActionLogMsg {
	/**
	 * Five %s slots are filled in order: title, description label, description, action label and
	 * action.
	 */
	private static final String MESSAGE = "\n\n**********************************************************\n"
			+ "%s\n" + "**********************************************************\n\n" + "%s:\n\n" + "%s\n\n" + "%s:\n\n"
			+ "%s\n";

	private static final StringManager sm = StringManager.getManager("com.melnetix.dependencies");

	/**
	 * 默认标题
	 */
	public static String infoMissing(String description, String action) {
		// The title comes from the bundle key melnetix.action.missing.title, not from the caller.
		return String.format(MESSAGE, sm.getString("melnetix.action.missing.title"),
				sm.getString("melnetix.action.description"), description, sm.getString("melnetix.action.action"), action);
	}

	/**
	 * 自定义标题
	 */
	public static String infoMissing(String title,String description, String action) {
		// Same layout as the two-argument form, with the caller's title in the first slot.
		return String.format(MESSAGE, title,sm.getString("melnetix.action.description"), description,sm.getString("melnetix.action.action"), action);
	}

}
