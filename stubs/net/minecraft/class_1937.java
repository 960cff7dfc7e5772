// Stand-in for the game's World (class_1937): the base of the server and client worlds.
package net.minecraft;

public abstract class class_1937 {
}
