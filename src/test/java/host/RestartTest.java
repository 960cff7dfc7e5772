/*
 * Checks that the journal outlives a restart, which saves the world and starts a new server on the
 * saved data. It also checks that FriendsManager gives other mods the same answers before and
 * after. The last test builds saved data by hand and passes it straight to FriendsManager.load.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.fenronix.friends.FriendsManager;
import com.fenronix.friends.VillagerEntry;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_3218;

class RestartTest extends GameTest {
    @Test
    void aRestartKeepsTheJournal() throws Exception {
        String before = run("villager 1 64 0 farmer snowy_plains Bob", "villager 0 64 2 none desert",
            "tick 20", "key J", "tick", "mouse 200 75", "render");
        assertTrue(before.contains("\"Unknown Villager\""));
        // The first key J closes the screen. After the restart, the reopened journal must print
        // exactly the same draw calls, tooltip included.
        assertEquals(before, run("key J", "restart", "key J", "tick", "render"));
    }

    /** What other mods can ask of an entry, in the order of its getters. */
    List<Object> answers(UUID villager) {
        VillagerEntry entry = friends().getEntry(host.player.method_5667(), villager);
        return List.of(entry.getName(), entry.getProfession(), entry.getBiomeName(), entry.getFirstMetLocation(),
            entry.getLastSeenLocation(), entry.getFirstMetTime(), entry.getLastSeenTime(), entry.getTimesTraded());
    }

    @Test
    void otherModsGetTheSameAnswersAfterARestart() throws Exception {
        run("villager 1 64 0 farmer plains Bob", "tick 20");
        UUID player = host.player.method_5667();
        UUID bob = host.villagers.get(0).method_5667();
        host.villagers.get(0).setPosition(2, 64, 2);
        // Lets the clock move on so the second meeting's time differs from the first, and a save
        // that mixed up the two times would show.
        Thread.sleep(5);
        run("tick 20");
        friends().getEntry(player, bob).incrementTimesTraded();
        friends().getEntry(player, bob).incrementTimesTraded();
        List<Object> before = answers(bob);
        // Two trades are recorded, and index 7 is getTimesTraded.
        assertEquals(2, before.get(7));

        run("restart");
        assertEquals(before, answers(bob));
        assertTrue(friends().hasMet(player, bob));
        assertEquals(1, friends().getFriendsCount(player));
        assertEquals(List.of(friends().getEntry(player, bob)), List.copyOf(friends().getFriends(player)));

        // A random UUID met no one and was met by no one, so every lookup gives null, false, empty
        // or 0.
        UUID stranger = UUID.randomUUID();
        assertFalse(friends().hasMet(player, stranger) || friends().hasMet(stranger, bob));
        assertNull(friends().getEntry(player, stranger));
        assertNull(friends().getEntry(stranger, bob));
        assertTrue(friends().getFriends(stranger).isEmpty());
        assertEquals(0, friends().getFriendsCount(stranger));
    }

    @Test
    void anotherWorldOfTheServerGivesTheOverworldsManager() throws Exception {
        run();
        // A second world of the same server, with empty data of its own, still gives the
        // overworld's manager.
        assertSame(friends(), FriendsManager.get(new class_3218(host.server, new class_26(new HashMap<>()))));
    }

    @Test
    void loadKeepsAnAbsentNameAbsentAndGivesAnEntryWithoutLastSeenKeysItsFirstPlace() throws Exception {
        run("villager 1 64 0 farmer plains", "tick 20", "restart");
        // A villager saved without a name loads with null, not a placeholder.
        assertNull(friends().getEntry(host.player.method_5667(), host.villagers.get(0).method_5667()).getName());

        // Hand-built saved data holds one player and one villager, with only uuid and firstMet
        // coordinates and no lastSeen keys.
        class_2487 villager = new class_2487();
        villager.method_10582("uuid", new UUID(0, 1).toString());
        villager.method_10569("firstMetX", 3);
        villager.method_10569("firstMetY", 64);
        villager.method_10569("firstMetZ", -4);
        class_2499 villagers = new class_2499();
        villagers.add(villager);
        class_2487 player = new class_2487();
        player.method_10582("playerUuid", new UUID(0, 2).toString());
        player.method_10566("villagers", villagers);
        class_2499 players = new class_2499();
        players.add(player);
        class_2487 saved = new class_2487();
        saved.method_10566("players", players);

        VillagerEntry entry = FriendsManager.load(saved, null).getEntry(new UUID(0, 2), new UUID(0, 1));
        // With no lastSeen keys, the last-seen place falls back to the first-met place, 3 64 -4.
        assertEquals(new class_2338(3, 64, -4), entry.getLastSeenLocation());
    }
}
