/*
 * An IElement subtype for executables, declaring no members of its own.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

public interface IExecutable extends IElement {
}
