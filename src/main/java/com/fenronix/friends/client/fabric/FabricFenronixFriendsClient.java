package com.fenronix.friends.client.fabric;

import com.fenronix.friends.FenronixFriends;
import com.fenronix.friends.VillagerEntry;
import com.fenronix.friends.client.FriendsScreen;
import com.fenronix.friends.fabric.FabricFenronixFriends;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Fabric client entry point.
 * Registers the keybinding, payload receiver, and opens FriendsScreen.
 */
@Environment(EnvType.CLIENT)
public class FabricFenronixFriendsClient implements ClientModInitializer {

    private static class_304 openJournalKey;
    private static List<VillagerEntry> cachedEntries = new ArrayList<>();
    private static boolean waitingForResponse = false;

    @Override
    public void onInitializeClient() {
        // Register J keybind
        openJournalKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.fenronix_friends.open_journal",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_J,
            "category.fenronix_friends"
        ));

        // Receive friends data from server
        ClientPlayNetworking.registerGlobalReceiver(
            FabricFenronixFriends.FriendsResponsePayload.ID,
            (payload, context) -> {
                // Each response replaces the whole cache, so entries from an earlier response
                // never mix with a new list. Duplicate UUIDs in the payload are kept as separate
                // entries.
                cachedEntries.clear();
                for (FabricFenronixFriends.FriendsResponsePayload.VillagerData v : payload.villagers()) {
                    // UUID.fromString throws on a malformed string. The server fills this field
                    // from UUID.toString.
                    VillagerEntry entry = new VillagerEntry(UUID.fromString(v.uuid()));
                    entry.setName(v.name());
                    entry.setProfession(v.profession());
                    entry.setBiomeName(v.biome());
                    cachedEntries.add(entry);
                }
                // The flag is cleared before the screen is scheduled, so the next key press can
                // send a new request.
                waitingForResponse = false;

                // Open the screen on the main thread
                context.client().execute(() -> {
                    FriendsScreen screen = new FriendsScreen();
                    screen.setEntries(cachedEntries);
                    class_310.method_1551().method_1507(screen);
                });
            }
        );

        // Handle key press: close the screen or request data
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A request still unanswered when the connection closed gets no answer, so the flag
            // is cleared while there is no connection, and the next world can ask again.
            if (client.method_1562() == null) {
                waitingForResponse = false;
            }
            // Every queued press is handled in this tick. The return stops right after closing, so
            // the same batch of presses cannot close the screen and then request it again.
            while (openJournalKey.method_1436()) {
                if (client.field_1755 instanceof FriendsScreen) {
                    // Close if already open
                    client.method_1507(null);
                    return;
                } else if (client.field_1724 != null && client.method_1562() != null && client.field_1755 == null && !waitingForResponse) {
                    waitingForResponse = true;
                    // Request data from server; screen opens when we receive the response
                    ClientPlayNetworking.send(new FabricFenronixFriends.FriendsRequestPayload());
                }
            }
        });

        FenronixFriends.LOGGER.info("[FenronixFriends] Client initialized - Press J to open Villager Journal");
    }
}
