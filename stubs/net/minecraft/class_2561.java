// Stand-in for the game's Text (class_2561): a literal string with a style.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_2561 {
    private final String string;
    private final class_2583 style;

    private class_2561(String string, class_2583 style) {
        this.string = string;
        this.style = style;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string, new class_2583(null));
    }

    public String getString() {
        return string;
    }

    /**
     * Returns a new text, while the game's styled changes this text and returns it.
     */
    public class_2561 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return new class_2561(string, styleUpdater.apply(style));
    }
}
