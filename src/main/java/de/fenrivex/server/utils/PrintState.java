/*
 * Severity levels that Printers.printMessage maps to a coloured console prefix.
 */
package de.fenrivex.server.utils;

public enum PrintState {
    ERROR,
    WARN,
    INFO
}
