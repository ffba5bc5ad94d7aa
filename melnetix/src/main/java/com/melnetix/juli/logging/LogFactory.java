package com.melnetix.juli.logging;

import java.util.logging.Logger;

/**
 * Hands out a {@link Log} named after the calling class.
 */
public class LogFactory {

	/**
	 * Returns a new Log per call, but the same-named Logger is shared.
	 */
	public static Log getLog(Class<?> clazz) {
		return new Log(Logger.getLogger(clazz.getName()));
	}
}
