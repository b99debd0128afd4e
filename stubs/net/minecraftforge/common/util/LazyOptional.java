// Stand-in for the host: Forge net.minecraftforge.common.util.LazyOptional (a value resolved on first use, or empty).
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    private T getValue() {
        if (supplier == null)
            return null;
        // A null from the supplier counts as empty here and is asked for again on each call;
        // Forge's LazyOptional throws IllegalStateException instead.
        if (resolved == null)
            resolved = supplier.get();
        return resolved;
    }

    public boolean isPresent() {
        return getValue() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = getValue();
        if (v != null)
            consumer.accept(v);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T v = getValue();
        if (v == null)
            return empty();
        U u = mapper.apply(v);
        return u == null ? empty() : of(() -> u);
    }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }
}
