// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A chat line; the server shows it as chat only when no handler cancels it. */
public class AsyncPlayerChatEvent {
    private final Player player;
    private final String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
