// Stand-in for the game's RegistryByteBuf (class_9129): bytes that codecs write, then read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes;
    private int readIndex;

    public void writeByte(int value) {
        written.write(value);
    }

    public int readByte() {
        if (bytes == null) {
            bytes = written.toByteArray();
        }
        if (readIndex >= bytes.length) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return bytes[readIndex++] & 0xFF;
    }
}
