// Stand-in console host for a Bukkit server, written for this project (see README).
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * java -jar stubs.jar PLUGIN.jar: enables the plug-in with its data folder under plugins/, one player ("Player")
 * joins, and each input line is one action until "quit" or the end of input.
 */
public class ConsoleHost {
    public static void main(String[] args) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ConsoleHost.class.getClassLoader());
        run(loader, new File("."), new InputStreamReader(System.in, UTF_8), new PrintStream(System.out, true, UTF_8));
    }

    /** Loads the plug-in whose plugin.yml the loader holds, with root as the server's folder, and plays the input. */
    public static void run(ClassLoader loader, File root, Reader input, PrintStream out) throws Exception {
        Server server = new Server(out);
        Bukkit.setServer(server);
        JavaPlugin plugin = server.loadPlugin(loader, root);
        Player player = new Player("Player", server);
        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                server.print("[console] " + message);
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        server.print("Player joined");
        BufferedReader lines = new BufferedReader(input);
        for (String line; (line = lines.readLine()) != null && !line.equals("quit"); ) {
            server.print("> " + line);
            try {
                act(server, player, console, line);
            } catch (RuntimeException e) {
                server.report(e);
            }
            // Queued sync tasks run only here, once after each input line, whereas a real Bukkit
            // server runs them on its main thread at the next tick.
            server.getScheduler().runQueued();
        }
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        server.print("Player left");
        plugin.onDisable();
    }

    /** Plays the lines as run does and returns what the console printed. */
    public static String play(ClassLoader loader, File root, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        run(loader, root, new StringReader(String.join("\n", lines)), new PrintStream(out, true, UTF_8));
        return out.toString(UTF_8);
    }

    private static void act(Server server, Player player, CommandSender console, String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            server.dispatchCommand(player, line.substring(1));
            return;
        }
        switch (words[0]) {
            case "console" -> server.dispatchCommand(console, rest);
            case "op", "deop" -> player.setOp(words[0].equals("op"));
            case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(rest)));
            case "click", "shift" -> {
                InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), player, Integer.parseInt(rest));
                server.getPluginManager().callEvent(click);
                ItemStack stack = click.getCurrentItem();
                // A shift-click that no handler cancelled moves the stack into the view's other inventory.
                if (words[0].equals("shift") && !click.isCancelled() && stack.getType() != Material.AIR) {
                    Inventory other = click.getClickedInventory() == player.getInventory() ? click.getView().getTopInventory() : player.getInventory();
                    // Only the first empty slot is tried, so the whole stack moves or nothing
                    // does; a real server's shift-click also fills matching partial stacks and can
                    // split the stack.
                    int free = other.firstEmpty();
                    if (free >= 0) {
                        other.setItem(free, stack);
                        click.getClickedInventory().setItem(click.getSlot(), null);
                        server.print("[moved] " + stack + " into " + other.getName());
                    }
                }
            }
            case "close" -> player.closeInventory();
            case "chat" -> {
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest);
                server.getPluginManager().callEvent(chat);
                if (!chat.isCancelled())
                    server.print("[chat] <" + player.getDisplayName() + "> " + rest);
            }
            case "hand" -> {
                ItemMeta meta = player.getItemInHand().getItemMeta();
                List<String> lore = meta == null ? null : meta.getLore();
                server.print("[hand] " + player.getItemInHand() + (lore == null ? "" : " lore " + lore));
            }
            default -> server.print("Unknown line: " + line);
        }
    }
}
