// Stand-in for the game's PacketCodecs (class_9135): strings, variable-length longs, and lists.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class class_9135 {
    /** A long in groups of seven bits, low first, the high bit set on every group but the last. */
    public static final class_9139<class_9129, Long> field_48551 = class_9139.of(
        (buf, value) -> {
            long rest = value;
            while ((rest & ~0x7FL) != 0) {
                buf.writeByte((int) (rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buf.writeByte((int) rest);
        },
        buf -> {
            long value = 0;
            for (int shift = 0; ; shift += 7) {
                int b = buf.readByte();
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
        });

    /** UTF-8 bytes after their count. */
    public static final class_9139<class_9129, String> field_48554 = class_9139.of(
        (buf, value) -> {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            field_48551.encode(buf, (long) bytes.length);
            for (byte b : bytes) {
                buf.writeByte(b);
            }
        },
        buf -> {
            byte[] bytes = new byte[(int) (long) field_48551.decode(buf)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) buf.readByte();
            }
            return new String(bytes, StandardCharsets.UTF_8);
        });

    /** Turns a codec of V into one of List<V>: the count, then each element. */
    public static <V> Function<class_9139<class_9129, V>, class_9139<class_9129, List<V>>> method_56363() {
        return codec -> class_9139.of(
            (buf, list) -> {
                field_48551.encode(buf, (long) list.size());
                list.forEach(element -> codec.encode(buf, element));
            },
            buf -> {
                long count = field_48551.decode(buf);
                List<V> list = new ArrayList<>();
                for (long i = 0; i < count; i++) {
                    list.add(codec.decode(buf));
                }
                return list;
            });
    }
}
