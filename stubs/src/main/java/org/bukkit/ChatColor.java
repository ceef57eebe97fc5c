// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), DARK_PURPLE('5'), BLUE('9'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l'), ITALIC('o'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Colour codes start with the section sign; the console host strips them. */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
