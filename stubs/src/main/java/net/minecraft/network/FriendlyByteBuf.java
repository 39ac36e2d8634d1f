// Stand-in for the game.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int readerIndex;

    public void writeBoolean(boolean value) {
        bytes.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public byte readByte() {
        if (readableBytes() <= 0) {
            throw new IndexOutOfBoundsException("No bytes left to read");
        }
        return bytes.toByteArray()[readerIndex++];
    }

    public int readableBytes() {
        return bytes.size() - readerIndex;
    }
}
