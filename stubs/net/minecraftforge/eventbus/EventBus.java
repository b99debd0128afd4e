// Stand-in for the host: Forge EventBus 6 net.minecraftforge.eventbus.EventBus, a plain reflective event bus.
// Listeners are kept per event class; post runs those of the event's class and superclasses, HIGHEST..LOWEST
// (registration order within a priority), skipping listeners without receiveCanceled once the event is canceled.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, long order, Consumer<Event> call) {
    }

    private final Map<Class<?>, List<Listener>> byType = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Listener>> resolved = new ConcurrentHashMap<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private long nextOrder;

    /** Registering the same class or object again adds nothing. */
    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target))
            return;
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        for (Method m : owner.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics)
                continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event));
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r)
                throw r;
            if (cause instanceof Error err)
                throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCanceled, event -> consumer.accept(eventType.cast(event)));
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        byType.computeIfAbsent(type, k -> new ArrayList<>()).add(new Listener(type, priority, receiveCanceled, nextOrder++, call));
        resolved.clear();
    }

    private synchronized List<Listener> listenersFor(Class<?> eventClass) {
        List<Listener> all = new ArrayList<>();
        for (Class<?> c = eventClass; c != null && c != Object.class; c = c.getSuperclass())
            all.addAll(byType.getOrDefault(c, List.of()));
        all.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        List<Listener> sorted = List.copyOf(all);
        resolved.put(eventClass, sorted);
        return sorted;
    }

    @Override
    public boolean post(Event event) {
        List<Listener> listeners = resolved.get(event.getClass());
        if (listeners == null)
            listeners = listenersFor(event.getClass());
        for (Listener l : listeners) {
            // No phase is set on the event as each priority's listeners run, unlike Forge, whose
            // priorities record the current phase on the event.
            if (event.isCanceled() && !l.receiveCanceled())
                continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }
}
