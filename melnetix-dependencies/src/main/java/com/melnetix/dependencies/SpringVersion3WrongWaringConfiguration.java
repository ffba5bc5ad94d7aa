/*
 * Logs a warning when the MelneTix servlet web server factory class is on the classpath but the
 * running Spring Boot version does not start with "3.". The nested configuration is registered
 * only if that factory class is present. All the work happens in its constructor, with no shared
 * flag, so each instantiation checks and may log again.
 */
package com.melnetix.dependencies;

import com.melnetix.juli.logging.Log;
import com.melnetix.juli.logging.LogFactory;
import com.melnetix.util.ActionLogMsg;
import com.melnetix.web.util.res.StringManager;

import org.springframework.boot.SpringBootVersion;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;

/**
 * Warns when the MelneTix Spring Boot 3 factory is loaded under a Spring Boot version that does not
 * start with "3.".
 */
@Configuration(proxyBeanMethods = false)
public class SpringVersion3WrongWaringConfiguration {
    private static final Log log = LogFactory.getLog(SpringVersion3WrongWaringConfiguration.class);
    private static final StringManager sm = StringManager.getManager("com.melnetix.dependencies");

    @Configuration(proxyBeanMethods = false)
    @ConditionalOnClass(name = "com.melnetix.springboot.web.embedded.melnetix.MelneTixServletWebServerFactory")
    protected static class SpringVersionWrongWaringConfiguration3X {
        public SpringVersionWrongWaringConfiguration3X() {

            // For example, version "2.7.18" fails this prefix test and logs, while "3.2.0" passes
            // and logs nothing.
            if (!SpringBootVersion.getVersion().startsWith("3.")) {
                // substring(0, 1) puts only the first character of the version, "2" for "2.7.18",
                // into both the message and the advice text.
                log.warn(ActionLogMsg.infoMissing(sm.getString("melnetix.spring.version.wrong.message.3x", SpringBootVersion.getVersion().substring(0, 1)),
                        sm.getString("melnetix.spring.version.wrong.consider.3x", SpringBootVersion.getVersion().substring(0, 1))));
            }
        }
    }

}
