// Stand-in for the game's ClientPlayNetworkHandler (class_634): the client's connection to the server,
// whose end there is the server's player.
package net.minecraft;

public class class_634 {
    public final class_3222 serverPlayer;

    public class_634(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }
}
