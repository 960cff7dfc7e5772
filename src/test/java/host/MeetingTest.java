/*
 * Checks when and what the mod records as the player at 0 64 0 meets villagers. villager(n) gives
 * the UUID of the n-th villager made, and entry(n) gives the player's entry for it, or null if it
 * was never met.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.fenronix.friends.VillagerEntry;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

class MeetingTest extends GameTest {
    UUID villager(int n) {
        return host.villagers.get(n - 1).method_5667();
    }

    VillagerEntry entry(int n) {
        return friends().getEntry(host.player.method_5667(), villager(n));
    }

    @Test
    void meetsNearbyVillagersOnTheTwentiethTick() throws Exception {
        run("villager 2 64 0 farmer snowy_plains Bob", "tick 19");
        assertEquals(0, friends().getFriendsCount(host.player.method_5667()));

        run("tick");
        // The biome path snowy_plains is recorded as Snowy Plains.
        assertEquals(List.of("Bob", "Farmer", "Snowy Plains"),
            List.of(entry(1).getName(), entry(1).getProfession(), entry(1).getBiomeName()));
    }

    @Test
    void meetsOnlyLiveVillagersInTheSphereAndWordsWhatItRecords() throws Exception {
        // Corner is about 5.66 from the player and is not met, while Edge is exactly 5 away and is
        // met. Gone is removed before the ticks. Keyless gets a biome holder built with null as
        // its second argument, and its biome is recorded as Unknown.
        run("villager 4 64 4 farmer plains Corner",
            "villager 3 64 4 none plains Edge",
            "villager 0 64 -2 nitwit plains Gone",
            "villager -2 64 0 librarian plains Keyless",
            "remove 3");
        host.server.method_30002().biomes.put(new class_2338(-2, 64, 0), new class_6880<class_1959>(new class_1959(), null));
        run("tick 20");

        assertNull(entry(1));
        assertEquals("Unemployed", entry(2).getProfession());
        assertNull(entry(3));
        assertEquals("Unknown", entry(4).getBiomeName());
        run("villager 1 64 1 nitwit plains Nit", "tick 20");
        assertEquals("Nitwit", entry(5).getProfession());
    }

    @Test
    void laterMeetingsTakeTheNewNameAndKeepTheFirstBiomeAndPlace() throws Exception {
        run("villager 2 64 0 farmer snowy_plains Bob", "tick 20");
        host.villagers.get(0).setCustomName(class_2561.method_43470("Robert"));
        host.villagers.get(0).setPosition(1, 64, 1);
        run("tick 20");

        assertEquals("Robert", entry(1).getName());
        assertEquals("Snowy Plains", entry(1).getBiomeName());
        assertEquals(new class_2338(2, 64, 0), entry(1).getFirstMetLocation());
        assertEquals(new class_2338(1, 64, 1), entry(1).getLastSeenLocation());
    }
}
