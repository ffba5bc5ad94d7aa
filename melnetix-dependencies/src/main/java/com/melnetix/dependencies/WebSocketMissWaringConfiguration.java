/*
 * Logs a warning at most once while this class is loaded, when the MelneTix servlet container is
 * on the classpath with a WebSocket API but the MelneTix WsWebSocketContainer is absent. Two
 * nested configurations check different WebSocket APIs. If both match, both are instantiated, and
 * the shared static flag lets only the first constructor to run write the log.
 */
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
 * Mirrors the JSP warning for WebSocket: it logs when a WebSocket API is present but the MelneTix
 * WsWebSocketContainer is absent.
 */
@Configuration(proxyBeanMethods = false)
public class WebSocketMissWaringConfiguration {

    private static final Log log = LogFactory.getLog(WebSocketMissWaringConfiguration.class);
    private static final StringManager sm = StringManager.getManager("com.melnetix.dependencies");

    /**
     * Shared by both nested constructors and never reset. getAndSet(true) atomically returns the
     * old value, so only the first caller sees false and logs; every later call sees true and
     * stays silent.
     */
    private static final AtomicBoolean isWaringFlag = new AtomicBoolean(false);

    @Configuration(proxyBeanMethods = false)
    @ConditionalOnClass(name = {"jakarta.websocket.server.ServerEndpoint", "com.melnetix.container.startup.ServletContainer"})
    @ConditionalOnMissingClass("com.melnetix.web.websocket.WsWebSocketContainer")
    protected static class WebSocketMissingFromClasspathConfiguration {
        public WebSocketMissingFromClasspathConfiguration() {
            if (!isWaringFlag.getAndSet(true)) {
                log.warn(ActionLogMsg.infoMissing(sm.getString("melnetix.websocket.miss.message"), sm.getString("melnetix.websocket.miss.consider")));
            }
        }
    }

    /**
     * Same as the configuration above, except that it requires Spring's WebSocketHandler instead
     * of the Jakarta ServerEndpoint annotation.
     */
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnClass(name = {"org.springframework.web.socket.WebSocketHandler", "com.melnetix.container.startup.ServletContainer"})
    @ConditionalOnMissingClass("com.melnetix.web.websocket.WsWebSocketContainer")
    protected static class WebSocketHandlerMissingClasspathConfiguration {
        public WebSocketHandlerMissingClasspathConfiguration() {
            if (!isWaringFlag.getAndSet(true)) {
                log.warn(ActionLogMsg.infoMissing(sm.getString("melnetix.websocket.miss.message"), sm.getString("melnetix.websocket.miss.consider")));
            }
        }
    }

}
