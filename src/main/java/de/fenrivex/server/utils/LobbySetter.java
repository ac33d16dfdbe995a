/*
 * Keeps one lobby State in a static field shared by every caller.
 */
package de.fenrivex.server.utils;

public class LobbySetter {

    public static State state;

    public State getState() {
        return state;
    }

    public static void setState(State state) {
        LobbySetter.state = state;
    }

}
