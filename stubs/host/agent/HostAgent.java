// Part of the stand-in host: the Java agent that applies the mod's mixins with the real Mixin library, as the
// host's loader does. premain boots Mixin with HostMixinService, adds the mod's mixin config, moves to the DEFAULT
// phase and passes every loaded class (outside the JDK, Mixin, ASM, Guava and this package) through Mixin.
package host.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class HostAgent implements ClassFileTransformer {
    public static final String CONFIG = System.getProperty("host.mixins", "jjsk_synoria_edit.mixins.json");
    private static final String[] SKIP = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/", "host/agent/"};
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> PACKAGES = new HashMap<>(); // config name -> mixin package + "."
    private static volatile boolean active;
    private final IMixinTransformer transformer;

    private HostAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        Mixins.addConfiguration(CONFIG);
        for (Config c : Mixins.getConfigs()) PACKAGES.put(c.getName(), c.getConfig().getMixinPackage().replaceAll("([^.])$", "$1."));
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).createTransformer();
        inst.addTransformer(new HostAgent(transformer));
        active = true;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
        if (loader == null || className == null || redefined != null) return null;
        for (String p : SKIP) if (className.startsWith(p)) return null;
        String name = className.replace('/', '.');
        try {
            synchronized (this) {
                byte[] out = transformer.transformClassBytes(name, name, bytes);
                return out == bytes ? null : out;
            }
        } catch (Throwable t) {
            FAILURES.add(name + ": " + t);
            HostMixinService.APPLIED.remove(name); // the class loads untransformed: none of its mixins applied
            System.err.println("[host-agent] mixin failure in " + name + ": " + t);
            for (Throwable c = t.getCause(); c != null; c = c.getCause()) System.err.println("[host-agent]   caused by " + c);
            return null;
        }
    }

    /** True when the agent has been started with -javaagent. */
    public static boolean active() { return active; }
    /** Target class -> mixin classes applied to it. */
    public static Map<String, List<String>> applied() {
        Map<String, List<String>> out = new LinkedHashMap<>();
        synchronized (HostMixinService.APPLIED) {
            HostMixinService.APPLIED.forEach((target, names) -> {
                List<String> list = new ArrayList<>();
                synchronized (names) { for (String n : names) list.add(className(n)); }
                out.put(target, list);
            });
        }
        return out;
    }
    private static String className(String mixin) { // Mixin's name for it: "config:Name from mod x"
        int from = mixin.indexOf(" from "), colon = mixin.indexOf(':');
        if (from < 0 || colon < 0) return mixin;
        return PACKAGES.getOrDefault(mixin.substring(0, colon), "") + mixin.substring(colon + 1, from);
    }
    /** Distinct mixin classes applied to at least one target. */
    public static Set<String> appliedMixins() {
        Set<String> all = new TreeSet<>();
        applied().values().forEach(all::addAll);
        return all;
    }
    /** Errors Mixin raised while transforming a class (that class then loads without any mixin). */
    public static List<String> failures() { synchronized (FAILURES) { return new ArrayList<>(FAILURES); } }
}
