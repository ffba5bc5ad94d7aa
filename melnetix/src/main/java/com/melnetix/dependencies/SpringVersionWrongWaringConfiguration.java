package com.melnetix.dependencies;

import com.melnetix.juli.logging.Log;
import com.melnetix.juli.logging.LogFactory;
import com.melnetix.util.ActionLogMsg;
import com.melnetix.web.util.res.StringManager;

import org.springframework.boot.SpringBootVersion;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Order(Ordered.HIGHEST_PRECEDENCE)
@Configuration(proxyBeanMethods = false)
public class SpringVersionWrongWaringConfiguration {

    private static final Log log = LogFactory.getLog(SpringVersionWrongWaringConfiguration.class);

    private static final StringManager sm = StringManager.getManager("com.melnetix.dependencies");

    /**
     * Built only when the MelneTix servlet web server factory class is on the classpath; otherwise
     * no version check runs.
     */
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnClass(name = "com.melnetix.springboot.starter.MelneTixServletWebServerFactory")
    protected static class SpringVersionWrongWaringConfiguration2X {
        public SpringVersionWrongWaringConfiguration2X() {
            // The "2." prefix accepts "2.7.5" but rejects "3.1.0", which leads to the warning.
            if (!SpringBootVersion.getVersion().startsWith("2.")) {
                log.warn(ActionLogMsg.infoMissing(
                        sm.getString("melnetix.spring.version.wrong.message.2x", SpringBootVersion.getVersion().substring(0, 1)),
                        sm.getString("melnetix.spring.version.wrong.consider.2x", SpringBootVersion.getVersion().substring(0, 1))
                ));
            }
        }
    }

}
