// Stand-in for the host: Minecraft 1.20.1 net.minecraft.nbt.CompoundTag (only the members this mod calls).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Typed key/value store: numbers keep their Java type, booleans are stored as bytes, as in NBT. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();


    public CompoundTag m_6426_() { // copy
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    public void m_128405_(String k, int v) { values.put(k, v); } // putInt
    public void m_128356_(String k, long v) { values.put(k, v); } // putLong
    public void m_128350_(String k, float v) { values.put(k, v); } // putFloat
    public void m_128347_(String k, double v) { values.put(k, v); } // putDouble
    public void m_128359_(String k, String v) { values.put(k, v); } // putString
    public void m_128379_(String k, boolean v) { values.put(k, (byte) (v ? 1 : 0)); } // putBoolean

    private Number num(String k) { return values.get(k) instanceof Number n ? n : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); } // getByte
    public int m_128451_(String k) { return num(k).intValue(); } // getInt
    public long m_128454_(String k) { return num(k).longValue(); } // getLong
    public float m_128457_(String k) { return num(k).floatValue(); } // getFloat
    public double m_128459_(String k) { return num(k).doubleValue(); } // getDouble
    public boolean m_128471_(String k) { return m_128445_(k) != 0; } // getBoolean
    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; } // getString

    public boolean m_128441_(String k) { return values.containsKey(k); } // contains
    public void m_128473_(String k) { values.remove(k); } // remove
    public Set<String> m_128431_() { return values.keySet(); } // getAllKeys

    /** merge: copies every entry of other in; nested compounds merge key by key. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.values.forEach((k, v) -> {
            if (v instanceof CompoundTag c && values.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else values.put(k, v instanceof Tag t ? t.m_6426_() : v);
        });
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
