/*
 * Lifecycle stages held as the shared lobby state in LobbySetter.
 */
package de.fenrivex.server.utils;

public enum State {
    STARTING,
    STARTED,
    STOPPING,
    STOPPED,
    RELOADING,
    RELOADED,
    ERROR
}
