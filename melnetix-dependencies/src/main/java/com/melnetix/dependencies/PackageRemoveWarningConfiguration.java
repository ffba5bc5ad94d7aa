/*
 * Empty class with no members or annotations, so it adds no behaviour.
 */
package com.melnetix.dependencies;

public class PackageRemoveWarningConfiguration {
}
