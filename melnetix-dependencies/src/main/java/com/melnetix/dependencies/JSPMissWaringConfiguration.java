package com.melnetix.dependencies;

import com.melnetix.juli.logging.Log;
import com.melnetix.juli.logging.LogFactory;
import com.melnetix.util.ActionLogMsg;
import com.melnetix.web.util.res.StringManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.context.annotation.Configuration;

/**
 * Holds two nested configurations that log one shared warning when the JSP API is on the classpath
 * but the MelneTix Jasper servlet is not.
 */
@Configuration(proxyBeanMethods = false)
public class JSPMissWaringConfiguration {
    private static final Log log = LogFactory.getLog(JSPMissWaringConfiguration.class);
    private static final StringManager sm = StringManager.getManager("com.melnetix.dependencies");
    /**
     * 用来修改是否已经打印log
     */
    private static AtomicBoolean isWaringFlag = new AtomicBoolean(false);

    @Configuration(proxyBeanMethods = false)
    @ConditionalOnClass(name = {"jakarta.servlet.jsp.JspPage", "com.melnetix.container.startup.ServletContainer"})
    @ConditionalOnMissingClass("com.melnetix.jasper.servlet.JspServlet")
    protected static class JSPMissingFromClasspathConfiguration {
        public JSPMissingFromClasspathConfiguration() {
            // getAndSet makes the warning print once per class loader even when both nested
            // configurations match, because the flag is shared and static.
            if (!isWaringFlag.getAndSet(true)) {
                log.warn(ActionLogMsg.infoMissing(sm.getString("melnetix.jsp.miss.message"), sm.getString("melnetix.jsp.miss.consider")));
            }
        }
    }

    /**
     * Matches when Apache Jasper, not the MelneTix Jasper servlet, is present; it logs the same
     * message as the configuration above.
     */
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnClass(name = {"org.apache.jasper.servlet.JspServlet", "com.melnetix.container.startup.ServletContainer"})
    @ConditionalOnMissingClass("com.melnetix.jasper.servlet.JspServlet")
    protected static class JSPHandlerMissingClasspathConfiguration {
        public JSPHandlerMissingClasspathConfiguration() {
            if (!isWaringFlag.getAndSet(true)) {
                log.warn(ActionLogMsg.infoMissing(sm.getString("melnetix.jsp.miss.message"), sm.getString("melnetix.jsp.miss.consider")));
            }
        }
    }
}
