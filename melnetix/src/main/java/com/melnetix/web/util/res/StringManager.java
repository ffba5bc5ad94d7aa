package com.melnetix.web.util.res;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads the messages of a package from its bundle {@code <package>.LocalStrings}.
 */
public class StringManager {

	private final ResourceBundle bundle;

	private StringManager(String packageName) {
		// Looked up with the default locale. Throws MissingResourceException if no such bundle
		// exists.
		this.bundle = ResourceBundle.getBundle(packageName + ".LocalStrings");
	}

	public static StringManager getManager(String packageName) {
		return new StringManager(packageName);
	}

	public String getString(String key) {
		// Throws MissingResourceException for an unknown key.
		return bundle.getString(key);
	}

	/**
	 * Fills {0}, {1}, ... of the message with the arguments, as {@link MessageFormat} does.
	 */
	public String getString(String key, Object... args) {
		// For example, "{0} of {1}" with 3 and 5 gives "3 of 5". Single quotes escape, so "it's"
		// loses its apostrophe.
		return MessageFormat.format(getString(key), args);
	}
}
