package com.melnetix.springboot.starter;

/**
 * Stand-in for the MelneTix web server factory of the Spring Boot 2.x starter, which no registry
 * serves: empty, it only lets the classpath checks of the warning configurations find the class.
 */
public class MelneTixServletWebServerFactory {
}
