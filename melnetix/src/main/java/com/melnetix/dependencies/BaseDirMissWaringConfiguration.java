/*
 * Logs a startup warning on Linux when the Spring environment lacks the server.melnetix.basedir
 * property. The nested configuration is built only when that property is absent, and its
 * constructor does the OS check and logs a custom-titled message built by ActionLogMsg from
 * localized strings.
 */
package com.melnetix.dependencies;

import com.melnetix.juli.logging.Log;
import com.melnetix.juli.logging.LogFactory;
import com.melnetix.util.ActionLogMsg;
import com.melnetix.web.util.res.StringManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Configuration;

/**
 * 缺少参数的配置提示
 *
 */
@Configuration(proxyBeanMethods = false)
public class BaseDirMissWaringConfiguration {

	private static final Log log = LogFactory.getLog(BaseDirMissWaringConfiguration.class);

	private static final StringManager sm = StringManager.getManager("com.melnetix.dependencies");

	/**
	 * Static and shared, so only the first getAndSet(true) returns false; later instances of the
	 * configuration log nothing.
	 */
	private static final AtomicBoolean isWaringFlag = new AtomicBoolean(false);

	/**
	 * The SpEL expression is true only when the property is absent, so setting it to any value
	 * skips this class.
	 */
	@Configuration(proxyBeanMethods = false)
	@ConditionalOnExpression("!environment.containsProperty('server.melnetix.basedir')")
	protected static class BaseDirClasspathConfiguration {
		public BaseDirClasspathConfiguration() {
			// getAndSet runs only on Linux, so the flag stays false elsewhere; the warning fires
			// when server.melnetix.basedir is absent.
			if (System.getProperty("os.name").toLowerCase().contains("linux") && !isWaringFlag.getAndSet(true)) {
				log.warn(ActionLogMsg.infoMissing(
						sm.getString("server.melnetix.basedir.title"),
						sm.getString("server.melnetix.basedir.message"),
						sm.getString("server.melnetix.basedir.consider"))
						);
			}
		}
	}
}
