package com.fenronix.friends;

import java.util.UUID;

import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_3852;

import org.jetbrains.annotations.Nullable;

/**
 * Represents a villager entry in the player's Friends book.
 */
public class VillagerEntry {
    
    private final UUID villagerUuid;
    private String name;
    private String profession;
    private String biomeName;
    private class_2338 firstMetLocation;
    private class_2338 lastSeenLocation;
    private long firstMetTime;
    private long lastSeenTime;
    private int timesTraded;
    
    /**
     * Entry for a first meeting. Name, profession, biome and both locations stay null until
     * updateFromVillager fills them. Times are wall-clock milliseconds, not game ticks.
     */
    public VillagerEntry(UUID villagerUuid) {
        this.villagerUuid = villagerUuid;
        this.firstMetTime = System.currentTimeMillis();
        this.lastSeenTime = this.firstMetTime;
        this.timesTraded = 0;
    }
    
    /**
     * Used when loading. The single location seeds both first-met and last-seen; load replaces
     * the last-seen location when one was saved.
     */
    public VillagerEntry(UUID villagerUuid, String name, String profession, String biomeName, 
                         class_2338 location, long firstMetTime, long lastSeenTime, int timesTraded) {
        this.villagerUuid = villagerUuid;
        this.name = name;
        this.profession = profession;
        this.biomeName = biomeName;
        this.firstMetLocation = location;
        this.lastSeenLocation = location;
        this.firstMetTime = firstMetTime;
        this.lastSeenTime = lastSeenTime;
        this.timesTraded = timesTraded;
    }
    
    public UUID getVillagerUuid() {
        return villagerUuid;
    }
    
    @Nullable
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getProfession() {
        // Never returns null: an unset profession reads as "Unknown", unlike getName, which can
        // return null.
        return profession != null ? profession : "Unknown";
    }
    
    public void setProfession(String profession) {
        this.profession = profession;
    }
    
    public String getBiomeName() {
        return biomeName != null ? biomeName : "Unknown";
    }
    
    public void setBiomeName(String biomeName) {
        this.biomeName = biomeName;
    }
    
    public class_2338 getFirstMetLocation() {
        return firstMetLocation;
    }
    
    public void setFirstMetLocation(class_2338 location) {
        this.firstMetLocation = location;
    }
    
    public class_2338 getLastSeenLocation() {
        return lastSeenLocation;
    }
    
    public void setLastSeenLocation(class_2338 location) {
        // Sets the location alone, so load keeps the saved lastSeenTime.
        this.lastSeenLocation = location;
    }
    
    public long getFirstMetTime() {
        return firstMetTime;
    }
    
    public long getLastSeenTime() {
        return lastSeenTime;
    }
    
    public int getTimesTraded() {
        return timesTraded;
    }
    
    public void incrementTimesTraded() {
        this.timesTraded++;
    }
    
    /**
     * Updates this entry with current villager data
     */
    public void updateFromVillager(class_1646 villager, String biome) {
        // Update name (villagers can be renamed)
        if (villager.method_16914() && villager.method_5797() != null) {
            // Only overwritten while a custom name is present, so removing the name keeps the last
            // recorded one.
            this.name = villager.method_5797().getString();
        }
        
        // Update profession
        class_3852 prof = villager.method_7231().method_16924();
        if (prof == class_3852.field_17051) {
            this.profession = "Unemployed";
        } else if (prof == class_3852.field_17062) {
            this.profession = "Nitwit";
        } else {
            String profName = prof.comp_818(); // e.g., "farmer"
            // Capitalises only the id's first letter, e.g. "farmer" gives "Farmer". charAt(0)
            // requires a non-empty id.
            this.profession = Character.toUpperCase(profName.charAt(0)) + profName.substring(1);
        }
        
        // Update location
        this.lastSeenLocation = villager.method_24515();
        this.lastSeenTime = System.currentTimeMillis();
        
        // Set first met data if this is the first meeting
        if (this.biomeName == null) {
            // First-met data is filled only while unset, so the first meeting's biome and position
            // win over later ones.
            this.biomeName = biome;
        }
        if (this.firstMetLocation == null) {
            this.firstMetLocation = villager.method_24515();
        }
    }
    
    /**
     * Gets a display name for this villager (custom name or "Unknown Villager")
     */
    public String getDisplayName() {
        return name != null ? name : "Unknown Villager";
    }
}
