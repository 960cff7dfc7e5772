// Stand-in for the game's DrawContext (class_332): prints what it is asked to draw, so the screen reads
// as text: each text with its place, each tooltip's lines, each entity (by class_490). Fills and
// scissors leave no text.
package net.minecraft;

import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

public class class_332 {
    final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        out.printf("text \"%s\" at %d %d%n", text, x, y);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        out.printf("tooltip at %d %d: %s%n", x, y,
            lines.stream().map(class_2561::getString).collect(Collectors.joining(" | ")));
    }
}
