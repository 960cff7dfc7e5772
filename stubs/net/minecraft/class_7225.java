// Stand-in for the game's RegistryWrapper (class_7225); class_7874 is WrapperLookup, which the mod only passes along.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
