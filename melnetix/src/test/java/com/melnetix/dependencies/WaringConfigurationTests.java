/*
 * Checks that the base directory warning logs once when server.melnetix.basedir is missing and
 * never when it is set, that the version warning names the running major version only when the
 * starter factory can be loaded, and the layout of the box text that ActionLogMsg builds. Both
 * configurations are loaded together in one runner, and their output is read from an in-memory
 * handler on the com.melnetix.dependencies logger, whose buffer keeps every record of one test.
 */
package com.melnetix.dependencies;

import static org.assertj.core.api.Assertions.assertThat;

import com.melnetix.util.ActionLogMsg;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.FilteredClassLoader;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Loads the configurations of this module as Spring Boot does and reads what they log.
 */
class WaringConfigurationTests {

	private static final Logger LOGGER = Logger.getLogger("com.melnetix.dependencies");

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private final StreamHandler handler = new StreamHandler(out, new SimpleFormatter());

	/**
	 * Both configurations are registered in every run, so each test sets or hides whatever keeps
	 * the other one silent.
	 */
	private final ApplicationContextRunner runner = new ApplicationContextRunner().withConfiguration(
			AutoConfigurations.of(BaseDirMissWaringConfiguration.class, SpringVersionWrongWaringConfiguration.class));

	/**
	 * Clears the static once-only latch of BaseDirMissWaringConfiguration so that a warning from
	 * an earlier test cannot hide this test's warning.
	 */
	@BeforeEach
	void addHandler() {
		((AtomicBoolean) ReflectionTestUtils.getField(BaseDirMissWaringConfiguration.class, "isWaringFlag")).set(false);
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
	@EnabledOnOs(OS.LINUX)
	void baseDirWarnsOnceWhenPropertyIsMissingAndNotWhenSet() {
		// Hiding every class under com.melnetix.springboot removes both factory packages, so only
		// the base directory check can log in this test.
		FilteredClassLoader noFactory = new FilteredClassLoader("com.melnetix.springboot");
		runner.withClassLoader(noFactory).withPropertyValues("server.melnetix.basedir=/tmp/x").run(context -> {
		});
		assertThat(logged()).isEmpty();
		// Two runs without the property: the latch must let only the first one log, which the
		// containsOnlyOnce at 244 checks over the whole buffer.
		runner.withClassLoader(noFactory).run(context -> {
		});
		runner.withClassLoader(noFactory).run(context -> {
		});
		assertThat(logged()).containsOnlyOnce("BASE DIRECTORY NOT SET")
				.contains("server.melnetix.basedir is not set");
	}

	@Test
	void springVersionWarnsWithRunningMajorOnlyWhenFactoryIsPresent() {
		// The property is set so the base directory check stays silent, and the starter factory is
		// hidden, so nothing may be logged yet.
		runner.withPropertyValues("server.melnetix.basedir=/tmp/x")
				.withClassLoader(new FilteredClassLoader("com.melnetix.springboot.starter")).run(context -> {
				});
		assertThat(logged()).isEmpty();
		runner.withPropertyValues("server.melnetix.basedir=/tmp/x").run(context -> {
		});
		assertThat(logged()).containsOnlyOnce("major version is 3.")
				.contains("built for Spring Boot 3.x");
	}

	@Test
	void infoMissingBoxesDefaultOrGivenTitleWithLabels() {
		String star = "**********************************************************";
		// The two-argument form uses the default title; the expected text is a blank line, a star
		// rule, the title, another star rule, then the Description and Action sections, each label
		// followed by a blank line and its text.
		assertThat(ActionLogMsg.infoMissing("what", "todo")).isEqualTo("\n\n" + star
				+ "\nMELNETIX: SOMETHING THE SERVER NEEDS IS MISSING\n" + star
				+ "\n\nDescription:\n\nwhat\n\nAction:\n\ntodo\n");
		// The three-argument form takes the title first and puts it between the star rules.
		assertThat(ActionLogMsg.infoMissing("TITLE", "what", "todo"))
				.startsWith("\n\n" + star + "\nTITLE\n" + star + "\n\nDescription:\n\nwhat");
	}
}
