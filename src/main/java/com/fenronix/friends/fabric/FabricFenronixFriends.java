/*
 * Sets up the friends feature for a Fabric game, mostly on the server side. It registers a request
 * packet sent by clients and a response packet sent back. It also adds a handler that answers each
 * request with the asking player's friend list, and a tick hook that calls
 * FenronixFriends.onPlayerTick for every player once per 20 server ticks. The shared tickCounter
 * carries state between ticks, and FenronixFriends.init runs before anything is registered.
 */
package com.fenronix.friends.fabric;

import com.fenronix.friends.FriendsManager;
import com.fenronix.friends.FenronixFriends;
import com.fenronix.friends.VillagerEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Fabric server entry point.
 * Registers the custom packet types and the friends request handler.
 */
public class FabricFenronixFriends implements ModInitializer {

    /**
     * Both identifiers are namespaced by MOD_ID. Each payload type below wraps one of them, so the
     * two sides must agree on these exact paths.
     */
    public static final class_2960 FRIENDS_REQUEST_ID  = class_2960.method_60655(FenronixFriends.MOD_ID, "friends_request");
    public static final class_2960 FRIENDS_RESPONSE_ID = class_2960.method_60655(FenronixFriends.MOD_ID, "friends_response");

    @Override
    public void onInitialize() {
        FenronixFriends.init();

        // Register packet types
        PayloadTypeRegistry.playC2S().register(FriendsRequestPayload.ID, FriendsRequestPayload.CODEC);
        // Each payload type is registered for one direction only, request from client to server
        // and response from server to client, with the codec that reads and writes it.
        PayloadTypeRegistry.playS2C().register(FriendsResponsePayload.ID, FriendsResponsePayload.CODEC);

        // Server receives request and sends back villager list
        ServerPlayNetworking.registerGlobalReceiver(FriendsRequestPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // The work is handed to the server's executor, so the manager and world are read on
            // the server thread instead of the thread that received the packet.
            context.server().execute(() -> {
                FriendsManager manager = FriendsManager.get(player.method_51469());
                Collection<VillagerEntry> friends = manager.getFriends(player.method_5667());

                // Each entry is turned into plain strings and longs, with the UUID sent as text,
                // so it can travel through the VillagerData codec.
                List<FriendsResponsePayload.VillagerData> data = new ArrayList<>();
                for (VillagerEntry entry : friends) {
                    data.add(new FriendsResponsePayload.VillagerData(
                        entry.getVillagerUuid().toString(),
                        entry.getDisplayName(),
                        entry.getProfession(),
                        entry.getBiomeName(),
                        entry.getFirstMetTime(),
                        entry.getLastSeenTime()
                    ));
                }

                // The reply goes only to the player who asked, and it is sent even when the list
                // is empty.
                ServerPlayNetworking.send(player, new FriendsResponsePayload(data));
            });
        });

        // Proximity tick, once every 20 server ticks
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            // The counter counts 1 through 20, then resets. Players are processed on ticks 20, 40,
            // 60 and so on, which spreads the proximity work over time.
            if (tickCounter >= 20) {
                tickCounter = 0;
                for (class_3222 player : server.method_3760().method_14571()) {
                    FenronixFriends.onPlayerTick(player);
                }
            }
        });
    }

    /**
     * This counter is static and shared across the whole process, and only the server tick hook
     * above changes it.
     */
    private static int tickCounter = 0;

    // Payloads
    public record FriendsRequestPayload() implements class_8710 {
        public static final class_8710.class_9154<FriendsRequestPayload> ID =
            new class_8710.class_9154<>(FRIENDS_REQUEST_ID);
        /**
         * The request record has no fields, so its codec is built from one ready-made instance.
         */
        public static final class_9139<class_9129, FriendsRequestPayload> CODEC =
            class_9139.method_56431(new FriendsRequestPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    public record FriendsResponsePayload(List<FriendsResponsePayload.VillagerData> villagers) implements class_8710 {
        public static final class_8710.class_9154<FriendsResponsePayload> ID =
            new class_8710.class_9154<>(FRIENDS_RESPONSE_ID);

        /**
         * The response codec applies the VillagerData codec to every element of the list, then
         * wraps the list in the record through its constructor and accessor.
         */
        public static final class_9139<class_9129, FriendsResponsePayload> CODEC =
            VillagerData.CODEC.method_56433(class_9135.method_56363())
                .method_56432(FriendsResponsePayload::new, FriendsResponsePayload::villagers);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

        public record VillagerData(String uuid, String name, String profession, String biome,
                                   long firstMet, long lastSeen) {
            /**
             * Fields are written and read in this order: four strings, then two longs. Reordering
             * them here without changing the other side would make the data decode wrongly.
             */
            public static final class_9139<class_9129, VillagerData> CODEC = class_9139.method_58025(
                class_9135.field_48554, VillagerData::uuid,
                class_9135.field_48554, VillagerData::name,
                class_9135.field_48554, VillagerData::profession,
                class_9135.field_48554, VillagerData::biome,
                class_9135.field_48551, VillagerData::firstMet,
                class_9135.field_48551, VillagerData::lastSeen,
                VillagerData::new
            );
        }
    }
}
