/*
 * Drives the journal screen through Host commands and checks what render prints. Twenty ticks let
 * the mod record the spawned villagers, and key J plus a tick opens the screen. rows() then pulls
 * names and professions out of the printed draw calls, and each run() returns only its own output.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

class JournalTest extends GameTest {
    /** The rows as the screen lists them: name, then profession. */
    List<String> rows(String printed) {
        // Only text drawn at x 166 is a row, which leaves out the header at 139. substring(6, ...)
        // drops the word text, the space and the opening quote.
        return printed.lines().filter(line -> line.startsWith("text \"") && line.matches(".* at 166 \\d+"))
            .map(line -> line.substring(6, line.indexOf("\" at"))).toList();
    }

    @Test
    void opensTheJournalWithTheVillagersMetSortedByName() throws Exception {
        String empty = run("key J", "tick", "render");
        assertTrue(empty.contains("text \"Friends (0)\"") && empty.contains("\"No villagers\"") && empty.contains("\"met yet!\""));

        // The first key J closes the empty screen. Sorting ignores case: amy comes first, then the
        // nameless villager, listed as Unknown Villager, then Zed. Profession none shows as
        // Unemployed.
        String listed = run("key J", "villager 1 64 0 farmer plains Zed", "villager 2 64 0 librarian plains amy",
            "villager 0 64 1 none plains", "tick 20", "key J", "tick", "render");
        assertTrue(listed.contains("text \"Friends (3)\" at 139 35"));
        assertEquals(List.of("amy", "Librarian", "Unknown Villager", "Unemployed", "Zed", "Farmer"), rows(listed));
    }

    @Test
    void readsEachRowWithItsHeadAndTooltip() throws Exception {
        String printed = run("villager 1 64 0 farmer plains Ann", "villager 2 64 0 cleric desert Bartholomew the Magnificent",
            "tick 20", "key J", "tick", "mouse 200 80", "render");
        // Long names are cut to 18 characters plus two dots, while the tooltip keeps the whole
        // name.
        assertEquals(List.of("Ann", "Farmer", "Bartholomew the Ma..", "Cleric"), rows(printed));
        assertTrue(printed.contains("entity villager farmer in 136 39 166 116\n")
            && printed.contains("entity villager cleric in 136 65 166 142\n"));
        // The mouse at 200 80 lies on the second row, and its tooltip is drawn after everything
        // else.
        assertTrue(printed.endsWith("tooltip at 200 80: Bartholomew the Magnificent | Cleric | Biome: Desert\n"));
    }

    @Test
    void hoversOnlyInsideARowAndCutsOnlyNamesTooWide() throws Exception {
        // A 19-character name still fits, and a 20-character one is cut. Of the mouse spots, 140
        // 49 and 286 72 are inside the first row. 287 60 is just past its right edge and 200 73
        // just below it, so neither gives a tooltip.
        String printed = run("villager 1 64 0 farmer plains Nineteen characters", "villager 2 64 0 farmer plains TwentyCharactersLong",
            "tick 20", "key J", "tick", "mouse 140 49", "render", "mouse 286 72", "render", "mouse 287 60", "render", "mouse 200 73", "render");
        assertEquals(List.of("Nineteen characters", "Farmer", "TwentyCharactersLo..", "Farmer"), rows(printed).subList(0, 4));
        assertEquals(List.of("tooltip at 140 49: Nineteen characters | Farmer | Biome: Plains",
            "tooltip at 286 72: Nineteen characters | Farmer | Biome: Plains"),
            printed.lines().filter(line -> line.startsWith("tooltip")).toList());
    }

    @Test
    void scrollsOneRowAtATimeBetweenTheEnds() throws Exception {
        for (int i = 1; i <= 8; i++) {
            run("villager " + (i % 3) + " 64 " + (i / 3) + " farmer plains V" + i);
        }
        String top = run("tick 20", "key J", "tick", "mouse 200 100", "scroll 1", "render");
        assertEquals("V1", rows(top).get(0));
        assertTrue(top.contains("text \"v\"") && !top.contains("text \"^\""));

        // Six rows fit, so eight entries stop at offset 2 and the third scroll down does nothing.
        // V3 leads, and with two strings a row, index 10 is the sixth row, V8.
        String bottom = run("scroll -1", "scroll -1", "scroll -1", "render");
        assertEquals(List.of("V3", "V8"), List.of(rows(bottom).get(0), rows(bottom).get(10)));
        assertTrue(bottom.contains("text \"^\"") && !bottom.contains("text \"v\""));

        // This scrolls back up one row to V2. The next scroll is ignored because the mouse at 10
        // 10 is off the list.
        assertEquals("V2", rows(run("scroll 1", "mouse 10 10", "scroll 1", "render")).get(0));
    }

    @Test
    void closesOnJEOrEscapeWhileTheGameGoesOn() throws Exception {
        for (String key : List.of("J", "E", "ESCAPE")) {
            assertEquals("no screen is open\n", run("key J", "tick", "key " + key, "render"));
        }
        // The open journal doesn't pause the server, so Late is still met, and the next opening
        // fetches the list again.
        String reopened = run("key J", "tick", "villager 1 64 0 farmer plains Late", "tick 20", "key J", "key J", "tick", "render");
        assertEquals(List.of("Late", "Farmer"), rows(reopened));
    }

    @Test
    void sendsNoSecondRequestBeforeTheAnswer() throws Exception {
        // Both presses come before any tick, yet the server gets only one request.
        run("key J", "key J");
        host.client.tick();
        assertEquals(1, host.server.runTasks());
    }

    @Test
    void asksAgainInTheNextWorldWhenTheAnswerWasLost() throws Exception {
        run("key J");
        host.client.tick(); // the request waits on the server
        host.client.field_1724 = null; // the player leaves the world before the answer
        host.client.tick();
        // The restart makes a new server, so the first request's task never runs, yet the journal
        // still opens afterwards.
        assertTrue(run("restart", "key J", "tick", "render").contains("text \"Friends (0)\""));
    }

    @Test
    void registersTheJournalKeyOnJWithNamesInTheLangFile() throws Exception {
        run();
        class_304 key = KeyBindingHelper.REGISTERED.get(0);
        assertEquals(List.of(GLFW.GLFW_KEY_J, "key.fenronix_friends.open_journal", "category.fenronix_friends"),
            List.of(key.code, key.translationKey, key.category));
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
            getClass().getResourceAsStream("/assets/fenronix_friends/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertFalse(lang.get(key.translationKey).getAsString().isBlank() || lang.get(key.category).getAsString().isBlank());
    }
}
