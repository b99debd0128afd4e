// Stand-in for the host: Minecraft 1.20.1 net.minecraft.network.FriendlyByteBuf (only the members this mod calls).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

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
    public FriendlyByteBuf writeInt(int v) { put(4).putInt(v); return this; }
    public int readInt() { return take(4).getInt(); }
    public FriendlyByteBuf writeLong(long v) { put(8).putLong(v); return this; }
    public long readLong() { return take(8).getLong(); }
    public FriendlyByteBuf writeFloat(float v) { put(4).putFloat(v); return this; }
    public float readFloat() { return take(4).getFloat(); }
    public FriendlyByteBuf writeDouble(double v) { put(8).putDouble(v); return this; }
    public double readDouble() { return take(8).getDouble(); }
    public FriendlyByteBuf m_130070_(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); writeInt(b.length); put(b.length).put(b); return this; } // writeUtf
    public String m_130277_() { byte[] b = new byte[readInt()]; take(b.length).get(b); return new String(b, StandardCharsets.UTF_8); } // readUtf
    public FriendlyByteBuf m_130077_(UUID u) { writeLong(u.getMostSignificantBits()); return writeLong(u.getLeastSignificantBits()); } // writeUUID
    public UUID m_130259_() { return new UUID(readLong(), readLong()); } // readUUID
    public int readableBytes() { return writerIndex - readerIndex; }
}
