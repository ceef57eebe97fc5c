/*
 * Plays console scripts against the plug-in and checks the printed [open], [message] and [hand]
 * lines. Here enabling builds both menus and writes no config, so one test reads the menus
 * straight from the plug-in instance. Level picks add no lore, so each [hand] line must end right
 * after the enchantments. The other tests cover type and level clicks, typed levels, clear-all,
 * quitting and closing.
 */
package com.minetra.simpleenchanter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleHost;

/** Part 002's plug-in, with 001's ChatEvent, played through the stand-in console host. */
class SimpleEnchanterTest {
    /**
     * A new empty directory per test, which lets the first test prove that enabling creates
     * nothing under it.
     */
    @TempDir
    File root;

    /**
     * The class loader supplies plugin.yml and the plug-in classes to the host; the result is the
     * full console text.
     */
    private String run(String... lines) throws Exception {
        return ConsoleHost.play(getClass().getClassLoader(), root, lines);
    }

    @Test
    void enableBuildsBothMenusAndWritesNoConfig() throws Exception {
        run();
        // Slot 26 is the last of the 27-slot type menu; slot 13 of the level menu holds the anvil,
        // the slot the chat test clicks to type a level.
        assertEquals(Material.DIAMOND_LEGGINGS, SimpleEnchanter.getInstance().getTypeInv().getItem(26).getType());
        assertEquals(Material.ANVIL, SimpleEnchanter.getInstance().lvlInv.getItem(13).getType());
        // Not even the plugins data folder may appear under the temporary root.
        assertFalse(new File(root, "plugins").exists());
    }

    @Test
    void enchantOpensTheTypeMenu() throws Exception {
        String out = run("op", "/enchant");
        assertTrue(out.contains("[open] SimpleEnchanter » Select Type (27 slots)"), out);
        assertTrue(out.contains("  26: DIAMOND_LEGGINGS x1 \"Mending\" MENDING 1"), out);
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
        // Slot 12 chooses DAMAGE_ARTHROPODS, added at level 0 until a level is picked.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 12", "hand");
        assertTrue(out.contains("[open] SimpleEnchanter » Select Level (18 slots)"), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ARTHROPODS 0\n"), out);
    }

    @Test
    void pickingALevelSetsOnlyThePendingEnchantment() throws Exception {
        // In two rounds DAMAGE_ALL gets level 3 from slot 2, then DAMAGE_ARTHROPODS gets 5 from
        // slot 4; the first enchantment must keep its level.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "/enchant", "click 12", "click 4", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Enchanted!"), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ALL 3 DAMAGE_ARTHROPODS 5\n"), out);
    }

    @Test
    void theNextChatLineSetsACustomLevelUnseen() throws Exception {
        // The 7 typed after clicking slot 13 becomes DAMAGE_ALL's level, and the chat line itself
        // is never printed.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 13", "chat 7", "hand");
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ALL 7\n"), out);
        assertFalse(out.contains("[chat]"), out);
    }

    @Test
    void clearAllRemovesEveryEnchantment() throws Exception {
        // Slot 17 clears everything: the line ends right after x1, with neither enchantment nor
        // lore.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 2", "/enchant", "click 12", "click 17", "hand");
        assertTrue(out.contains("[message] SimpleEnchanter » Enchantments removed."), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1\n"), out);
    }

    @Test
    void quittingDropsAPendingCustomRequest() throws Exception {
        run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "click 13", "quit");
        assertTrue(SimpleEnchanter.getInstance().enchanters.isEmpty());
    }

    @Test
    void anOpenMenuKeepsTheOwnHalfFromShiftClicks() throws Exception {
        // After slot 10 the 18-slot level menu is open, so raw slot 18 is the player's own first
        // slot; nothing moves, and the marker stays at 0 because the menu was not closed.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "shift 18", "hand");
        assertFalse(out.contains("[moved]"), out);
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_ALL 0\n"), out);
    }

    @Test
    void closingTheLevelMenuWithoutALevelDropsTheMarker() throws Exception {
        // The close drops the DAMAGE_ALL marker, so only DAMAGE_UNDEAD at 3 remains.
        String out = run("op", "hold DIAMOND_SWORD", "/enchant", "click 10", "close", "/enchant", "click 11", "click 2", "hand");
        assertTrue(out.contains("[hand] DIAMOND_SWORD x1 DAMAGE_UNDEAD 3\n"), out);
    }
}
