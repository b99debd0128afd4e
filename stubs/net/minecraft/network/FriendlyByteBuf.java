// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.FriendlyByteBuf (only the members this mod calls).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** A growable byte buffer with separate write and read positions. */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex, readerIndex;

    public FriendlyByteBuf() {}

    private ByteBuffer put(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }
    private ByteBuffer take(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public FriendlyByteBuf writeBoolean(boolean v) { put(1).put((byte) (v ? 1 : 0)); return this; }
    public boolean readBoolean() { return take(1).get() != 0; }
}
