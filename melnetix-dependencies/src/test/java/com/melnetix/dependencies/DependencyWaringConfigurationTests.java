/*
 * Checks that the JSP and WebSocket warning configurations log their message once, and only when
 * the classes under com.melnetix.container can be loaded, and that the Spring Boot 3 version check
 * warns only when its factory package is on the classpath. Each test loads the configuration into
 * an ApplicationContextRunner and reads back the log output written to an in-memory handler on the
 * com.melnetix.dependencies logger. The shared state is each configuration's static isWaringFlag,
 * which is cleared before every test, and the byte buffer, which collects every record of one
 * test.
 */
package com.melnetix.dependencies;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mockStatic;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.springframework.boot.SpringBootVersion;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.FilteredClassLoader;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Loads the configurations of this module as Spring Boot does and reads what they log.
 */
class DependencyWaringConfigurationTests {

    /**
     * Held in a static field so that java.util.logging, which keeps loggers only weakly, cannot
     * drop this logger and its attached handler mid-test; records from child loggers under this
     * name also reach the handler through parent propagation.
     */
    private static final Logger LOGGER = Logger.getLogger("com.melnetix.dependencies");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * StreamHandler buffers its output, so logged() flushes before reading, and the buffer is
     * never cleared, so each call returns everything logged so far in the test.
     */
    private final StreamHandler handler = new StreamHandler(out, new SimpleFormatter());

    private final ApplicationContextRunner runner = new ApplicationContextRunner();

    @BeforeEach
    void addHandler() {
        // The once-only latch of each configuration is static, so a warning logged by an earlier
        // test would otherwise silence the same warning in this one.
        for (Class<?> type : List.of(JSPMissWaringConfiguration.class, WebSocketMissWaringConfiguration.class)) {
            ((AtomicBoolean) ReflectionTestUtils.getField(type, "isWaringFlag")).set(false);
        }
        LOGGER.addHandler(handler);
    }

    private String logged() {
        handler.flush();
        return out.toString();
    }

    @AfterEach
    void removeHandler() {
        LOGGER.removeHandler(handler);
    }

    @Test
    void jspWarnsOnceWhenBothApisMatchAndNotWithoutContainer() {
        assertWarnsOnceOnlyWithContainer(JSPMissWaringConfiguration.class,
                JSPMissWaringConfiguration.JSPMissingFromClasspathConfiguration.class,
                JSPMissWaringConfiguration.JSPHandlerMissingClasspathConfiguration.class, "A JSP API is on the classpath");
    }

    @Test
    void webSocketWarnsOnceWhenBothApisMatchAndNotWithoutContainer() {
        assertWarnsOnceOnlyWithContainer(WebSocketMissWaringConfiguration.class,
                WebSocketMissWaringConfiguration.WebSocketMissingFromClasspathConfiguration.class,
                WebSocketMissWaringConfiguration.WebSocketHandlerMissingClasspathConfiguration.class,
                "A WebSocket API is on the classpath");
    }

    /**
     * Runs the configuration twice, first without the container and then with it, and relies on
     * the buffer accumulating: the final containsOnlyOnce covers both runs.
     */
    private void assertWarnsOnceOnlyWithContainer(Class<?> configuration, Class<?> first, Class<?> second, String message) {
        ApplicationContextRunner withApis = runner.withConfiguration(AutoConfigurations.of(configuration));
        // FilteredClassLoader hides every class whose name starts with com.melnetix.container, so
        // the container is treated as absent.
        withApis.withClassLoader(new FilteredClassLoader("com.melnetix.container")).run(context -> {
        });
        assertThat(logged()).isEmpty();
        // With the container present, both nested configurations must be registered as beans.
        withApis.run(context -> assertThat(context).hasSingleBean(first).hasSingleBean(second));
        assertThat(logged()).containsOnlyOnce(message);
    }

    @Test
    void springVersion3WarnsWithRunningMajorOnlyWhenFactoryIsPresent() {
        ApplicationContextRunner version = runner
                .withConfiguration(AutoConfigurations.of(SpringVersion3WrongWaringConfiguration.class));
        // SpringBootVersion is mocked only inside this block; the run at 108 sees the real version
        // again.
        try (MockedStatic<SpringBootVersion> bootVersion = mockStatic(SpringBootVersion.class)) {
            bootVersion.when(SpringBootVersion::getVersion).thenReturn("2.7.18");
            version.withClassLoader(new FilteredClassLoader("com.melnetix.springboot.web")).run(context -> {
            });
            assertThat(logged()).isEmpty();
            // With the factory present and the mocked version 2.7.18, the major version read is 2.
            version.run(context -> {
            });
        }
        version.run(context -> {
        });
        // The run at 108, outside the mock, must not log the major-version-2 message a second
        // time, so the text appears exactly once.
        assertThat(logged()).containsOnlyOnce("major version is 2.")
                .contains("built for Spring Boot 2.x");
    }
}
