/*
 * Drives the plug-in through console scripts, checks the printed text and reads its static info
 * flag and custom collection directly. Here the type menu has 45 slots with a clear-all button at
 * slot 44, and a type click does nothing when the hand is empty. Each level pick, typed level or
 * clear-all leaves a lore list of Enchanted:, a date-time and the player's name. STAMP holds that
 * pattern so several tests can require exactly one stamp after the enchantments.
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

/** Part 003's plug-in, played through the stand-in console host. */
class SimpleEnchanterTest {
    /**
     * The lore tail: the Enchanted: heading, a date-time whose first field is any non-space run,
     * the player's name, then end of line, so no second stamp can follow.
     */
    private static final String STAMP = " lore \\[Enchanted:, \\S+-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d, Player]\n";

    /**
     * A new empty directory per test keeps config files from one test out of the next.
     */
    @TempDir
    File root;

    /**
     * The class loader lets the host load plugin.yml and the plug-in; everything printed comes
     * back as one string.
     */
    private String run(String... lines) throws Exception {
        return ConsoleHost.play(getClass().getClassLoader(), root, lines);
    }

    @Test
    void enableWritesTheDefaultConfigAndReadsIt() throws Exception {
        run();
        assertEquals("enchant-info: true\n", Files.readString(root.toPath().resolve("plugins/SimpleEnchanter/config.yml")));
        // info is static, so it is read from the class, not an instance.
        assertTrue(SimpleEnchanter.info);
    }

    @Test
    void enchantInfoFalseLeavesTheLoreAlone() throws Exception {
        Path folder = Files.createDirectories(root.toPath().resolve("plugins/SimpleEnchanter"));
        Files.writeString(folder.resolve("config.yml"), "enchant-info: false\n");
        // With enchant-info false, DAMAGE_ALL ends at level 3 with nothing after it.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "hand");
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ALL 3\n"), out);
    }

    @Test
    void enchantOpensTheTypeMenu() throws Exception {
        String out = run("op", "/enchant");
        assertTrue(out.contains("[open] SimpleEnchanter » Select Type (45 slots)"), out);
        // The last slot of the 45-slot menu is the clear-all button, printed without any
        // enchantment.
        assertTrue(out.contains("  44: BLAZE_POWDER x1 \"Clear All\"\n"), out);
    }

    @Test
    void enchantRefusesAPlayerWithoutPermissionAndTheConsole() throws Exception {
        String out = run("/enchant", "console enchant");
        assertTrue(out.contains("[message] SimpleEnchanter » You don't have permission to execute this command."), out);
        assertTrue(out.contains("[console] You must be a player to use this command!"), out);
        assertFalse(out.contains("[open]"), out);
    }

    @Test
    void pickingATypeMarksItAtLevelZeroAndOpensTheLevelMenu() throws Exception {
        // Slot 28 chooses LOYALTY on a trident, added at level 0 until a level is picked.
        String out = run("op", "hold TRIDENT", "/enchant", "click 28", "hand");
        assertTrue(out.contains("[open] SimpleEnchanter » Select Level (18 slots)"), out);
        assertTrue(out.contains("[hand] TRIDENT x1 LOYALTY 0\n"), out);
    }

    @Test
    void anEmptyHandIgnoresTheClick() throws Exception {
        // With nothing held the type click must not open the level menu.
        String out = run("op", "/enchant", "click 10");
        assertFalse(out.contains("Select Level"), out);
    }

    @Test
    void pickingALevelSetsItAndStampsTheLoreOnce() throws Exception {
        // Two rounds give DAMAGE_ALL 3 and DAMAGE_UNDEAD 4 from level slots 2 and 3; STAMP ending
        // the line shows the lore is still one three-entry list after the second pick.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "/enchant", "click 11", "click 3", "hand");
        assertTrue(out.matches("(?s).*\\[hand] DIAMOND_SWORD x1 DAMAGE_ALL 3 DAMAGE_UNDEAD 4" + STAMP + ".*"), out);
    }

    @Test
    void theNextChatLineSetsACustomLevelOnTheMainThread() throws Exception {
        // The typed 5 sets the level, sends Enchanted! and stamps the lore, while the chat line is
        // never printed.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 11", "click 13", "chat 5", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Enchanted!"), out);
        assertTrue(out.matches("(?s).*\\[hand] DIAMOND_SWORD x1 DAMAGE_UNDEAD 5" + STAMP + ".*"), out);
        assertFalse(out.contains("[chat]"), out);
    }

    @Test
    void aChatLineThatIsNoNumberDropsTheRequest() throws Exception {
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 11", "click 13", "chat abc", "chat 7", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Sorry, that isn't a number!"), out);
        assertTrue(out.contains("[chat] <Player> 7"), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_UNDEAD 0\n"), out);
    }

    @Test
    void clearAllInTheTypeMenuRemovesEveryEnchantment() throws Exception {
        // Slot 44 of the type menu clears DAMAGE_ALL and still leaves exactly one stamp.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "/enchant", "click 44", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Enchantments removed."), out);
        assertTrue(out.matches("(?s).*\\[hand] DIAMOND_SWORD x1" + STAMP + ".*"), out);
    }

    @Test
    void quittingDropsAPendingCustomRequest() throws Exception {
        run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 13", "quit");
        // custom holds the pending typed-level requests; quitting must leave it empty.
        assertTrue(SimpleEnchanter.custom.isEmpty());
    }

    @Test
    void aClickInTheOwnHalfLeavesTheItemAlone() throws Exception {
        // Raw slot 45 is the player's own first slot below the 45-slot menu; the click must leave
        // the held sword as it was.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "/enchant", "click 45", "hand");
        assertTrue(out.matches("(?s).*\\[hand] DIAMOND_SWORD x1 DAMAGE_ALL 3" + STAMP + ".*"), out);
    }

    @Test
    void closingTheLevelMenuWithoutALevelDropsTheMarker() throws Exception {
        // The close drops the DAMAGE_ALL marker, and level slot 3 gives DAMAGE_UNDEAD level 4.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "close", "/enchant", "click 11", "click 3", "hand");
        assertTrue(out.matches("(?s).*\\[hand] DIAMOND_SWORD x1 DAMAGE_UNDEAD 4" + STAMP + ".*"), out);
    }
}
