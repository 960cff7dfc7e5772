/*
 * Keeps, per player UUID, a map from villager UUID to VillagerEntry, and converts that two-level
 * map to and from a compound holding a "players" list whose items each carry a "villagers" list.
 * get resolves the instance through storage reached from the server rather than from the given
 * world, so calls with different worlds of one server share one instance. recordMeeting creates or
 * refreshes entries and flags the state through method_80; method_75 writes the map, and load
 * rebuilds it from exactly the keys method_75 writes. The read methods return false, zero, null or
 * an empty collection for a player who has no map yet.
 */
package com.fenronix.friends;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1646;
import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

/**
 * Server-side manager for villager friendships.
 * Persists data to the world's data folder.
 */
public class FriendsManager extends class_18 {
    
    /**
     * Storage key for the saved data; changing it means data saved under the old key is no longer
     * found.
     */
    private static final String DATA_NAME = "fenronix_friends";
    
    // Map of player UUID -> (Villager UUID -> VillagerEntry)
    private final Map<UUID, Map<UUID, VillagerEntry>> playerFriends = new HashMap<>();
    
    /**
     * Gets or creates the FriendsManager for a world.
     */
    public static FriendsManager get(class_3218 world) {
        // Taking storage from method_30002 of the server instead of from the passed world keeps
        // meetings from every world in one shared instance.
        class_3218 overworld = world.method_8503().method_30002();
        class_26 storage = overworld.method_17983();
        
        // The constructor reference supplies a fresh empty manager and load supplies one built
        // from saved data; both produce the same map layout.
        return storage.method_17924(
            new class_8645<>(FriendsManager::new, FriendsManager::load, null),
            DATA_NAME
        );
    }
    
    /**
     * Checks if a player has already met a specific villager.
     */
    public boolean hasMet(UUID playerUuid, UUID villagerUuid) {
        Map<UUID, VillagerEntry> friends = playerFriends.get(playerUuid);
        // Neither lookup creates a map, so asking about an unknown player leaves the state
        // untouched.
        return friends != null && friends.containsKey(villagerUuid);
    }
    
    /**
     * Records a meeting between a player and villager, creating the entry on the first meeting.
     */
    public void recordMeeting(class_3222 player, class_1646 villager, String biomeName) {
        // Meant to be called every 20 ticks for the same pair. The entry is created once and only
        // refreshed afterwards, so firstMetTime keeps the time of the first call. The state is
        // marked dirty on every call.
        UUID playerUuid = player.method_5667();
        // UUIDs key both levels, so a villager gets at most one entry per player however often it
        // is seen, while two players meeting it get two independent entries.
        UUID villagerUuid = villager.method_5667();
        
        // Get or create player's friend map
        Map<UUID, VillagerEntry> friends = playerFriends.computeIfAbsent(playerUuid, k -> new HashMap<>());
        
        // Get or create entry for this villager
        VillagerEntry entry = friends.get(villagerUuid);
        // Only this branch logs, so the debug line appears once per pair; pairs restored by load
        // never log again.
        if (entry == null) {
            // First meeting
            entry = new VillagerEntry(villagerUuid);
            friends.put(villagerUuid, entry);
            FenronixFriends.LOGGER.debug("[FenronixFriends] {} met villager {}", 
                player.method_5477().getString(), villagerUuid);
        }
        
        // Update villager data (custom name, profession, location)
        entry.updateFromVillager(villager, biomeName);
        
        // Mark persistent state as changed
        this.method_80();
    }
    
    /**
     * Gets all friends for a player.
     */
    public Collection<VillagerEntry> getFriends(UUID playerUuid) {
        Map<UUID, VillagerEntry> friends = playerFriends.get(playerUuid);
        if (friends == null) {
            // Both returns are read-only, and the unmodifiable view wraps the live values, so it
            // reflects meetings recorded after it was handed out.
            return Collections.emptyList();
        }
        return Collections.unmodifiableCollection(friends.values());
    }
    
    /**
     * Gets a specific villager entry for a player.
     */
    public VillagerEntry getEntry(UUID playerUuid, UUID villagerUuid) {
        Map<UUID, VillagerEntry> friends = playerFriends.get(playerUuid);
        if (friends == null) {
            // Callers get null both for an unknown player and for a villager this player has not
            // met.
            return null;
        }
        return friends.get(villagerUuid);
    }
    
    /**
     * Gets the number of unique villagers a player has met.
     */
    public int getFriendsCount(UUID playerUuid) {
        Map<UUID, VillagerEntry> friends = playerFriends.get(playerUuid);
        return friends != null ? friends.size() : 0;
    }
    
    // ==================== PERSISTENCE ====================
    
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2499 playersList = new class_2499();
        
        for (Map.Entry<UUID, Map<UUID, VillagerEntry>> playerEntry : playerFriends.entrySet()) {
            class_2487 playerNbt = new class_2487();
            playerNbt.method_10582("playerUuid", playerEntry.getKey().toString());
            
            class_2499 villagersList = new class_2499();
            for (VillagerEntry entry : playerEntry.getValue().values()) {
                class_2487 villagerNbt = new class_2487();
                villagerNbt.method_10582("uuid", entry.getVillagerUuid().toString());
                // Only name is optional here. profession and biome are read through getters that
                // turn null into "Unknown", so a null field is saved as the text "Unknown" and
                // comes back non-null after load.
                if (entry.getName() != null) {
                    villagerNbt.method_10582("name", entry.getName());
                }
                villagerNbt.method_10582("profession", entry.getProfession());
                villagerNbt.method_10582("biome", entry.getBiomeName());
                villagerNbt.method_10544("firstMetTime", entry.getFirstMetTime());
                villagerNbt.method_10544("lastSeenTime", entry.getLastSeenTime());
                villagerNbt.method_10569("timesTraded", entry.getTimesTraded());
                
                // Each location is split into three int keys and omitted entirely when null; load
                // tests only the X key and then reads Y and Z.
                if (entry.getFirstMetLocation() != null) {
                    villagerNbt.method_10569("firstMetX", entry.getFirstMetLocation().method_10263());
                    villagerNbt.method_10569("firstMetY", entry.getFirstMetLocation().method_10264());
                    villagerNbt.method_10569("firstMetZ", entry.getFirstMetLocation().method_10260());
                }
                if (entry.getLastSeenLocation() != null) {
                    villagerNbt.method_10569("lastSeenX", entry.getLastSeenLocation().method_10263());
                    villagerNbt.method_10569("lastSeenY", entry.getLastSeenLocation().method_10264());
                    villagerNbt.method_10569("lastSeenZ", entry.getLastSeenLocation().method_10260());
                }
                
                villagersList.add(villagerNbt);
            }
            
            playerNbt.method_10566("villagers", villagersList);
            playersList.add(playerNbt);
        }
        
        // Whatever else is already in the given compound is kept; only the "players" key is
        // written.
        nbt.method_10566("players", playersList);
        return nbt;
    }
    
    public static FriendsManager load(class_2487 nbt, class_7225.class_7874 registryLookup) {
        FriendsManager manager = new FriendsManager();
        
        // UUID.fromString throws IllegalArgumentException on malformed text, which ends the whole
        // load instead of skipping the bad record.
        class_2499 playersList = nbt.method_10554("players", 10);
        for (int i = 0; i < playersList.size(); i++) {
            class_2487 playerNbt = playersList.method_10602(i);
            UUID playerUuid = UUID.fromString(playerNbt.method_10558("playerUuid"));
            
            Map<UUID, VillagerEntry> friends = new HashMap<>();
            class_2499 villagersList = playerNbt.method_10554("villagers", 10);
            
            for (int j = 0; j < villagersList.size(); j++) {
                class_2487 villagerNbt = villagersList.method_10602(j);
                UUID villagerUuid = UUID.fromString(villagerNbt.method_10558("uuid"));
                
                // A missing "name" key restores null, matching the case where method_75 skipped
                // it.
                String name = villagerNbt.method_10545("name") ? villagerNbt.method_10558("name") : null;
                String profession = villagerNbt.method_10558("profession");
                String biome = villagerNbt.method_10558("biome");
                long firstMetTime = villagerNbt.method_10537("firstMetTime");
                
                class_2338 firstMetLoc = null;
                // Without a saved first-met location, firstMetLoc stays null, and
                // updateFromVillager fills it in on the next meeting.
                if (villagerNbt.method_10545("firstMetX")) {
                    firstMetLoc = new class_2338(
                        villagerNbt.method_10550("firstMetX"),
                        villagerNbt.method_10550("firstMetY"),
                        villagerNbt.method_10550("firstMetZ")
                    );
                }
                
                // This constructor seeds lastSeenLocation with firstMetLoc as well, so an entry
                // saved without last-seen keys keeps the first-met location as its last-seen one.
                VillagerEntry entry = new VillagerEntry(villagerUuid, name, profession, biome, firstMetLoc, firstMetTime,
                    villagerNbt.method_10537("lastSeenTime"), villagerNbt.method_10550("timesTraded"));
                
                // Load last seen location if available
                if (villagerNbt.method_10545("lastSeenX")) {
                    entry.setLastSeenLocation(new class_2338(
                        villagerNbt.method_10550("lastSeenX"),
                        villagerNbt.method_10550("lastSeenY"),
                        villagerNbt.method_10550("lastSeenZ")
                    ));
                }
                
                friends.put(villagerUuid, entry);
            }
            
            // Each player UUID appears once in a list written from a map; a repeated UUID would
            // overwrite the earlier friends map here.
            manager.playerFriends.put(playerUuid, friends);
        }
        
        return manager;
    }
}
