/*
 * Drives the enchanting plug-in through scripted console lines and checks what the console prints.
 * Each test hands run() a list of host commands and gets back the printed text. In the scripts, op
 * lets the player pass the permission check, hold puts an item in hand, /enchant opens the type
 * menu, clicks pick a type and then a level, chat answers a typed-level prompt and hand prints the
 * held stack. Assertions match tagged lines such as [open], [message] and [hand], so changing a
 * printed format breaks them.
 */
package com.minetra.simpleenchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleHost;

/** Part 001's plug-in, played through the stand-in console host. */
class SimpleEnchanterTest {
    /**
     * JUnit gives each test a new empty directory here, so a config.yml written in one test never
     * reaches another.
     */
    @TempDir
    File root;

    /**
     * The test's class loader lets the host find plugin.yml and the plug-in classes of this
     * module; the returned string is everything the console printed.
     */
    private String run(String... lines) throws Exception {
        return ConsoleHost.play(getClass().getClassLoader(), root, lines);
    }

    @Test
    void enableWritesTheDefaultConfigAndReadsIt() throws Exception {
        // An empty script still loads and enables the plug-in, which is enough to write the
        // default config when none exists.
        run();
        assertEquals("enchant-info: true\n", Files.readString(root.toPath().resolve("plugins/SimpleEnchanter/config.yml")));
        // The flag must match the written default, so enabling both saves the config and reads it
        // back.
        assertTrue(SimpleEnchanter.getInstance().info);
    }

    @Test
    void enchantInfoFalseLeavesTheLoreAlone() throws Exception {
        // The config is written before run(), so enabling finds a file and keeps its false value
        // instead of writing the default.
        Path folder = Files.createDirectories(root.toPath().resolve("plugins/SimpleEnchanter"));
        Files.writeString(folder.resolve("config.yml"), "enchant-info: false\n");
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "hand");
        // Slot 10 chose DAMAGE_ALL and level slot 2 gave level 3; the line must end right after
        // the level, so no lore follows.
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ALL 3\n"), out);
    }

    @Test
    void enchantOpensTheTypeMenu() throws Exception {
        String out = run("op", "/enchant");
        assertTrue(out.contains("[open] SimpleEnchanter » Select Type (36 slots)"), out);
        assertTrue(out.contains("  32: ENCHANTED_BOOK x1 \"Binding\" BINDING_CURSE 1"), out);
    }

    @Test
    void enchantRefusesAPlayerWithoutPermissionAndTheConsole() throws Exception {
        // Without op the player fails the permission check, and console enchant sends the command
        // from the console, which is not a Player.
        String out = run("/enchant", "console enchant");
        assertTrue(out.contains("[message] SimpleEnchanter » You don't have permission to execute this command."), out);
        assertTrue(out.contains("[console] You must be a player to use this command!"), out);
        assertFalse(out.contains("[open]"), out);
    }

    @Test
    void pickingATypeMarksItAtLevelZeroAndOpensTheLevelMenu() throws Exception {
        // Picking a type adds the enchantment at level 0 at once, as a marker of the pending
        // choice, before any level is picked.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "hand");
        assertTrue(out.contains("[open] SimpleEnchanter » Select Level (18 slots)"), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ALL 0\n"), out);
    }

    @Test
    void pickingALevelSetsItAndStampsTheLore() throws Exception {
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Enchanted!"), out);
        // The lore is one entry: a date-time followed by the player's name; the first date field
        // matches any non-space run, so the test does not depend on how it is written.
        assertTrue(out.matches("(?s).*\\[hand] DIAMOND_SWORD x1 DAMAGE_ALL 3 lore \\[\\S+-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d, Player]\n.*"), out);
    }

    @Test
    void theNextChatLineSetsACustomLevelUnseen() throws Exception {
        // Slot 11 chose DAMAGE_UNDEAD and level slot 13 asks for a typed level; the leading 7
        // becomes the level even with a word after it, and the line is never broadcast.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 11", "click 13", "chat 7 please", "hand");
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_UNDEAD 7\n"), out);
        assertFalse(out.contains("[chat]"), out);
    }

    @Test
    void aChatLineThatIsNoNumberDropsTheRequest() throws Exception {
        // The bad line ends the request, so the next line, 7, is broadcast as normal chat and the
        // marker stays at level 0.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 11", "click 13", "chat abc", "chat 7", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Sorry, that isn't a number!"), out);
        assertTrue(out.contains("[chat] <Player> 7"), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_UNDEAD 0\n"), out);
    }

    @Test
    void clearAllRemovesEveryEnchantment() throws Exception {
        // Level slot 17 clears every enchantment on the held item, while the lore from the earlier
        // level pick stays.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "/enchant", "click 11", "click 17", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Enchantments removed."), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 lore ["), out);
    }

    @Test
    void quittingDropsAPendingCustomRequest() throws Exception {
        // Quitting with a typed-level prompt open must leave enchanters empty, so nothing waits on
        // a player who is gone.
        run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 13", "quit");
        assertTrue(SimpleEnchanter.getInstance().enchanters.isEmpty());
    }

    @Test
    void anOpenMenuKeepsTheOwnHalfFromShiftClicks() throws Exception {
        // The type menu has 36 slots, so raw slot 36 is the first slot of the player's own
        // inventory; the shift-click must move nothing.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "shift 36", "hand");
        assertFalse(out.contains("[moved]"), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1\n"), out);
    }

    @Test
    void closingTheLevelMenuWithoutALevelDropsTheMarker() throws Exception {
        // Closing the level menu after picking DAMAGE_ALL removes its level-0 marker, so the later
        // DAMAGE_UNDEAD pick is the only enchantment left.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "close", "/enchant", "click 11", "click 2", "hand");
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_UNDEAD 3 lore"), out);
    }

    @Test
    void anEmptyLevelSlotOrAnEmptyHandGetsNoLore() throws Exception {
        // Level slot 12 is empty: the marker stays at 0 and no lore is added.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 12", "hand");
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ALL 0\n"), out);
        // Nothing is held in this second script; picking a type and a level must not throw.
        out = run("op", "/enchant", "click 10", "click 2");
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void aCustomLevelForAnItemGoneFromItsSlotIsStillUnseen() throws Exception {
        // Holding AIR replaces the sword before the typed level arrives; the chat line is still
        // swallowed and nothing throws.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 11", "click 13", "hold AIR", "chat 5");
        assertFalse(out.contains("[chat]"), out);
        assertFalse(out.contains("Exception"), out);
    }
}
