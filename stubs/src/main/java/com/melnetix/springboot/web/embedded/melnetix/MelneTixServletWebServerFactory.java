package com.melnetix.springboot.web.embedded.melnetix;

/**
 * Stand-in for the MelneTix web server factory of the Spring Boot 3.x integration, which no registry
 * serves: empty, it only lets the classpath checks of the warning configurations find the class.
 */
public class MelneTixServletWebServerFactory {
}
