package com.melnetix.container.startup;

/**
 * Stand-in for the MelneTix server's servlet container, which no registry serves: empty, it only
 * lets the classpath checks of the warning configurations find the class.
 */
public class ServletContainer {
}
