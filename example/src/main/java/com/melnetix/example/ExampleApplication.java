package com.melnetix.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts a Spring Boot application with the warning configurations and the stand-ins on the
 * classpath, so that each check logs its warning.
 */
@SpringBootApplication
public class ExampleApplication {

    /**
     * Hands the command-line arguments to Spring Boot, which builds the context and runs every
     * configuration.
     */
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
