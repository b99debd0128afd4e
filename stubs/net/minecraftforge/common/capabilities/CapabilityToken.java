// Stand-in for the host: Forge net.minecraftforge.common.capabilities.CapabilityToken (subclassed anonymously to name a type).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The name of T as written in the anonymous subclass, e.g. "a.b.Mod$PlayerVariables". */
    protected final String getType() {
        Type t = getClass().getGenericSuperclass();
        if (!(t instanceof ParameterizedType p))
            throw new IllegalStateException("CapabilityToken must be subclassed with a type argument");
        Type arg = p.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType pa)
            arg = pa.getRawType();
        return arg instanceof Class<?> c ? c.getName() : arg.getTypeName();
    }
}
