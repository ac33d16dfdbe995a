/*
 * Prefixes a coloured severity tag to a message and sends it to the console through MainClass.
 */
package de.fenrivex.server.utils;

import de.fenrivex.server.main.MainClass;

public class Printers {

    /**
     * A null state matches no branch, so nothing is printed.
     */
    public static void printMessage(PrintState state, String message) {
        if (state == PrintState.INFO) {
            MainClass.sendConsoleMessage("§9INFO §8| §7" + message);
        } else if (state == PrintState.WARN) {
            MainClass.sendConsoleMessage("§eWARN §8| §7" + message);
        } else if (state == PrintState.ERROR) {
            MainClass.sendConsoleMessage("§cERROR §8| §c" + message);
        }
    }

}
