package com.fenronix.friends;

import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_1959;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FenronixFriends {
    public static final String MOD_ID = "fenronix_friends";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // Distance for recording meetings
    private static final double MEETING_DISTANCE_SQ = 25.0; // 5 block radius
    
    public static void init() {
        LOGGER.info("[FenronixFriends] Initialized - Press J to open your Villager Journal!");
    }
    
    /**
     * Called every 20 server ticks for each player to detect nearby villagers
     */
    public static void onPlayerTick(class_3222 player) {
        class_3218 world = player.method_51469();
        
        // Get the friends manager for this world
        FriendsManager manager = FriendsManager.get(world);
        
        // Find nearby villagers
        class_238 searchBox = player.method_5829().method_1014(5.0);
        // The expanded box is a cuboid prefilter. The predicate trims it to the sphere and skips
        // removed villagers.
        List<class_1646> nearbyVillagers = world.method_8390(
            class_1646.class,
            searchBox,
            villager -> !villager.method_31481() && villager.method_5858(player) <= MEETING_DISTANCE_SQ
        );
        
        for (class_1646 villager : nearbyVillagers) {
            // Get the villager's biome
            class_6880<class_1959> biomeEntry = world.method_23753(villager.method_24515());
            // Biome entries without a registry key are recorded as "Unknown".
            String biome = biomeEntry.method_40230()
                .map(key -> formatBiomeName(key.method_29177().method_12832()))
                .orElse("Unknown");
            
            // Record the meeting in the persistent manager
            manager.recordMeeting(player, villager, biome);
        }
    }
    
    /**
     * Formats biome path to a readable name
     * e.g., "desert" -> "Desert", "snowy_plains" -> "Snowy Plains"
     */
    private static String formatBiomeName(String biomePath) {
        // Null or empty paths give "Unknown" rather than an empty name.
        if (biomePath == null || biomePath.isEmpty()) {
            return "Unknown";
        }
        
        String[] words = biomePath.split("_");
        StringBuilder result = new StringBuilder();
        
        for (String word : words) {
            // Empty pieces from doubled, leading or trailing underscores are dropped, so "a__b"
            // gives "A B". Only the first letter of each word is changed.
            if (!word.isEmpty()) {
                if (result.length() > 0) {
                    result.append(" ");
                }
                result.append(Character.toUpperCase(word.charAt(0)));
                result.append(word.substring(1));
            }
        }
        
        return result.toString();
    }
}
