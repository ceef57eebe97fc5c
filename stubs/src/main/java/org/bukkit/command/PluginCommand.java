// Stand-in for the Bukkit API, written for this project (see README): only what the plug-in calls.
package org.bukkit.command;

/** A command named in plugin.yml; the plug-in runs it unless setExecutor names another executor. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor owner) {
        super(name);
        executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        executor.onCommand(sender, this, label, args);
    }
}
