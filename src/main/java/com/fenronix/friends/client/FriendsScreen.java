/*
 * Draws a centered panel listing VillagerEntry records six rows at a time, each row showing a
 * clipped villager model, the display name and the profession, plus a tooltip for the row under
 * the mouse. setEntries copies and sorts the list and resets scrolling; method_25426 computes the
 * panel position from the screen size and builds a single dummy villager that every row reuses by
 * switching its profession before drawing it, and method_25432 drops that villager again. The
 * mouse wheel over the panel moves scrollOffset by one row within bounds, and J, E or Escape close
 * the screen.
 */
package com.fenronix.friends.client;

import com.fenronix.friends.VillagerEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_3854;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;

/**
 * The main Friends book GUI.
 * Shows a scrollable list of the villagers the player has met.
 */
public class FriendsScreen extends class_437 {
    
    // Panel dimensions
    private static final int PANEL_WIDTH = 160;
    private static final int PANEL_HEIGHT = 180;
    
    // Entry dimensions
    private static final int ENTRY_HEIGHT = 26;
    /**
     * Six rows of 26 pixels take 156 pixels, which fit inside the 160-pixel content area after its
     * 3-pixel top inset (3 + 156 = 159).
     */
    private static final int ENTRIES_PER_PAGE = 6;
    
    // Data
    private List<VillagerEntry> entries = new ArrayList<>();
    /**
     * Index of the first visible row; the wheel handler keeps it between 0 and entries.size() -
     * ENTRIES_PER_PAGE, or at 0 when six or fewer entries exist.
     */
    private int scrollOffset = 0;
    
    // Panel position (calculated in init)
    private int panelX;
    /**
     * Both stay 0 until method_25426 runs, so drawing before it would place the panel at the
     * top-left corner.
     */
    private int panelY;
    
    // Dummy villager for entity rendering
    private class_1646 dummyVillager;
    
    public FriendsScreen() {
        super(class_2561.method_43470("Friends"));
    }
    
    public void setEntries(List<VillagerEntry> entries) {
        // Copying means later changes to the caller's list don't show up here. Sorting is
        // case-insensitive on the display name, so "alice", "Bob" and an unnamed villager order as
        // alice, Bob, Unknown Villager.
        this.entries = new ArrayList<>(entries);
        // Sort by name by default
        this.entries.sort(Comparator.comparing(VillagerEntry::getDisplayName, String.CASE_INSENSITIVE_ORDER));
        this.scrollOffset = 0;
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Center the panel
        this.panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        // With a 480-pixel-wide screen, panelX = (480 - 160) / 2 = 160. Just below, the dummy
        // villager is created only when field_22787 and its field_1687 are non-null; otherwise
        // rows are drawn without heads.
        this.panelY = (this.field_22790 - PANEL_HEIGHT) / 2;
        
        // Create dummy villager for rendering
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            // Create a dummy villager for entity head rendering
            this.dummyVillager = new class_1646(class_1299.field_6077, this.field_22787.field_1687);
        }
    }
    
    @Override
    public void method_25432() {
        super.method_25432();
        // With the dummy cleared, render skips head drawing until method_25426 runs again and
        // recreates it.
        this.dummyVillager = null;
    }
    
    /**
     * Sort modes for villager entries
     */
    private enum SortMode {
        NAME,
        PROFESSION,
        RECENT,
        FIRST_MET
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Invisible background - just slightly dim, don't hide the world completely
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0101010); // Semi-transparent
        
        // Draw panel background with border
        context.method_25294(panelX - 1, panelY - 1, panelX + PANEL_WIDTH + 1, panelY + PANEL_HEIGHT + 1, 0xFF373737); // Outer border
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFFC6C6C6); // Inner background
        
        // Draw panel inner area (content box)
        int contentX = panelX + 4;
        int contentY = panelY + 16;
        int contentWidth = PANEL_WIDTH - 8;
        int contentHeight = PANEL_HEIGHT - 20;
        // The content box is 152 by 160 pixels and starts 16 pixels below the panel top, leaving
        // that strip for the title.
        context.method_25294(contentX, contentY, contentX + contentWidth, contentY + contentHeight, 0xFF8B8B8B); // Gray content area
        context.method_25294(contentX + 1, contentY + 1, contentX + contentWidth - 1, contentY + contentHeight - 1, 0xFF373737); // Inner darker
        
        // Draw title
        String title = "Friends (" + entries.size() + ")";
        // The count covers every entry, not only the rows currently visible.
        context.method_51433(this.field_22793, title, panelX + 6, panelY + 5, 0xFF404040, false);
        
        // Draw friend list
        int listX = contentX + 3;
        int listY = contentY + 3;
        // With 8 entries and scrollOffset 4 this gives min(6, 4) = 4 rows; an empty list gives 0
        // or less, so neither loop runs.
        int visibleCount = Math.min(ENTRIES_PER_PAGE, entries.size() - scrollOffset);
        
        for (int i = 0; i < visibleCount; i++) {
            int entryIndex = scrollOffset + i;
            if (entryIndex >= entries.size()) break;
            
            VillagerEntry entry = entries.get(entryIndex);
            // Row i is drawn 26 pixels below row i - 1, e.g. i = 2 starts at listY + 52.
            int entryY = listY + i * ENTRY_HEIGHT;
            
            // Entry background, lighter when hovered
            boolean isHovered = mouseX >= listX && mouseX <= listX + contentWidth - 6 && 
                               mouseY >= entryY && mouseY < entryY + ENTRY_HEIGHT - 2;
            // The hover test matches the drawn background, which is ENTRY_HEIGHT - 2 tall, so the
            // 2-pixel gap between rows highlights nothing.
            int entryBg = isHovered ? 0xFF555555 : 0xFF2A2A2A;
            context.method_25294(listX - 1, entryY, listX + contentWidth - 5, entryY + ENTRY_HEIGHT - 2, entryBg);
            
            // Draw villager entity head
            if (dummyVillager != null && this.field_22787 != null) {
                // Set villager profession for proper appearance
                class_3852 prof = getProfessionFromString(entry.getProfession());
                // Every row shares the one dummy villager, so its profession must be reset before
                // each draw or a row would show the previous row's look. getProfession returns
                // capitalised text such as "Farmer", which getProfessionFromString lowercases
                // before matching.
                dummyVillager.method_7195(new class_3850(class_3854.field_17073, prof, 1));
                
                int headSize = 22;
                
                // Enable scissor to clip entity
                context.method_44379(listX, entryY, listX + headSize, entryY + headSize);
                
                // Draw villager so that only the head shows inside the box
                int entityCenterX = listX + headSize / 2;
                // The entity box runs from entryY - 10 to entryY + 67, far taller than the
                // 22-pixel scissor box, so only its upper part is visible inside the row.
                int entityBottomY = entryY + headSize + 45; // Extend below box to show full head
                int scale = 28;
                
                class_490.method_2486(context, entityCenterX - 15, entryY - 10, 
                                          entityCenterX + 15, entityBottomY, scale, 
                                          0.0f, mouseX, mouseY, dummyVillager);
                
                // Disable scissor
                context.method_44380();
            }
            
            // Draw villager name
            int textX = listX + 26;
            String name = entry.getDisplayName();
            // Truncate if too long
            if (this.field_22793.method_1727(name) > contentWidth - 35) {
                // The cut happens when the name is wider than 117 pixels (152 - 35); it is trimmed
                // to 112 pixels and ".." is appended.
                name = this.field_22793.method_27523(name, contentWidth - 40) + "..";
            }
            context.method_51433(this.field_22793, name, textX, entryY + 4, 0xFFFFFFFF, false);
            
            // Draw profession
            String prof = entry.getProfession();
            context.method_51433(this.field_22793, prof, textX, entryY + 14, 0xFFAAAAAA, false);
        }
        
        // Draw scroll arrows if needed
        if (scrollOffset > 0) {
            context.method_51433(this.field_22793, "^", panelX + PANEL_WIDTH - 12, contentY + 2, 0xFFFFFFFF, false);
        }
        // These tests use the same bounds as the wheel handler, so an arrow appears exactly when
        // scrolling that way would move the list.
        if (scrollOffset + ENTRIES_PER_PAGE < entries.size()) {
            context.method_51433(this.field_22793, "v", panelX + PANEL_WIDTH - 12, contentY + contentHeight - 10, 0xFFFFFFFF, false);
        }
        
        // No friends message
        if (entries.isEmpty()) {
            // getFriends returns an empty collection for a player with no meetings, which ends up
            // here.
            context.method_51433(this.field_22793, "No villagers", listX + 20, listY + 30, 0xFFAAAAAA, false);
            context.method_51433(this.field_22793, "met yet!", listX + 25, listY + 42, 0xFFAAAAAA, false);
        }
        
        // Draw tooltip for hovered entry
        for (int i = 0; i < visibleCount; i++) {
            int entryIndex = scrollOffset + i;
            if (entryIndex >= entries.size()) break;
            
            int entryY = listY + i * ENTRY_HEIGHT;
            // Hover is tested again in a second pass after every row and arrow is drawn, so the
            // tooltip is drawn on top of them; the break stops after the first matching row.
            if (mouseX >= listX && mouseX <= listX + contentWidth - 6 && 
                mouseY >= entryY && mouseY < entryY + ENTRY_HEIGHT - 2) {
                
                VillagerEntry entry = entries.get(entryIndex);
                List<class_2561> tooltip = new ArrayList<>();
                tooltip.add(class_2561.method_43470(entry.getDisplayName()));
                tooltip.add(class_2561.method_43470(entry.getProfession()).method_27694(s -> s.method_36139(0xAAAAAA)));
                tooltip.add(class_2561.method_43470("Biome: " + entry.getBiomeName()).method_27694(s -> s.method_36139(0x888888)));
                context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
                break;
            }
        }
    }
    
    /**
     * Maps profession string to a villager profession for rendering
     */
    private class_3852 getProfessionFromString(String profName) {
        // Null and any unmatched text, including "Unemployed" and "Unknown", fall back to
        // field_17051.
        if (profName == null) return class_3852.field_17051;
        return switch (profName.toLowerCase()) {
            case "armorer" -> class_3852.field_17052;
            case "butcher" -> class_3852.field_17053;
            case "cartographer" -> class_3852.field_17054;
            case "cleric" -> class_3852.field_17055;
            case "farmer" -> class_3852.field_17056;
            case "fisherman" -> class_3852.field_17057;
            case "fletcher" -> class_3852.field_17058;
            case "leatherworker" -> class_3852.field_17059;
            case "librarian" -> class_3852.field_17060;
            case "mason" -> class_3852.field_17061;
            case "nitwit" -> class_3852.field_17062;
            case "shepherd" -> class_3852.field_17063;
            case "toolsmith" -> class_3852.field_17064;
            case "weaponsmith" -> class_3852.field_17065;
            default -> class_3852.field_17051;
        };
    }
    
    /**
     * Left empty so the backdrop is only the translucent fill drawn at the start of method_25394.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Don't render anything here - prevents blur/dark effect
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Check if mouse is over the panel
        if (mouseX >= panelX && mouseX <= panelX + PANEL_WIDTH && 
            mouseY >= panelY && mouseY <= panelY + PANEL_HEIGHT) {
            // A positive verticalAmount moves up one row and a negative one moves down one row,
            // and each stops at its bound.
            if (verticalAmount > 0 && scrollOffset > 0) {
                scrollOffset--;
                return true;
            } else if (verticalAmount < 0 && scrollOffset + ENTRIES_PER_PAGE < entries.size()) {
                scrollOffset++;
                return true;
            }
        }
        // Events outside the panel, or at a bound, go to the default handling instead of being
        // consumed.
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Close with J or E or Escape
        if (keyCode == GLFW.GLFW_KEY_J || keyCode == GLFW.GLFW_KEY_E || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Handling E and Escape here closes the screen before the default key handling sees
            // those keys.
            this.method_25419();
            return true;
        }
        
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
