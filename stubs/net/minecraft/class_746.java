// Stand-in for the game's ClientPlayerEntity (class_746): the client's player and its connection.
package net.minecraft;

public class class_746 {
    public final class_634 networkHandler;

    public class_746(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }
}
