package com.melnetix.juli.logging;

import java.util.logging.Logger;

/**
 * Writes to java.util.logging, which Spring Boot routes into its own log output.
 */
public class Log {

	private final Logger logger;

	Log(Logger logger) {
		this.logger = logger;
	}

	/**
	 * String.valueOf logs a null message as "null" instead of throwing.
	 */
	public void warn(Object message) {
		logger.warning(String.valueOf(message));
	}
}
