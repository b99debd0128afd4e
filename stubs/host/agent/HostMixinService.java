// Part of the stand-in host: the Mixin service of the host's Java agent. It finds classes and their bytes on the
// system class path, names the side (CLIENT, an integrated game), keeps the audit trail of applied mixins and logs.
package host.agent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/**
 * Acts as the Mixin service, taking classes, resources and class bytes from the system class
 * loader, except agent classes, which come from this class's own loader. getClassNode turns the
 * class name into a ".class" resource path, parses those bytes with ASM and throws
 * ClassNotFoundException when the resource is absent. getClassPath turns each java.class.path
 * entry into a URL and drops any entry that fails to convert. onApply appends each applied mixin
 * to the shared APPLIED map under its target class.
 */
public class HostMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IMixinAuditTrail {
    /** target class -> mixins applied to it ("config:Name from mod x", as Mixin names them in the audit trail). */
    static final Map<String, List<String>> APPLIED = Collections.synchronizedMap(new LinkedHashMap<>());
    private final IContainerHandle container = new ContainerHandleVirtual("host");

    private static ClassLoader loader() { return ClassLoader.getSystemClassLoader(); }

    @Override public String getName() { return "StandInHost"; }
    @Override public boolean isValid() { return true; }
    @Override public CompatibilityLevel getMinCompatibilityLevel() { return CompatibilityLevel.JAVA_8; }
    @Override public CompatibilityLevel getMaxCompatibilityLevel() { return CompatibilityLevel.JAVA_17; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return this; }
    @Override public Collection<String> getPlatformAgents() { return List.of(HostPlatformAgent.class.getName()); }
    @Override public IContainerHandle getPrimaryContainer() { return container; }
    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }

    IMixinTransformer createTransformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }

    // IClassProvider
    @Deprecated @Override public URL[] getClassPath() {
        return Arrays.stream(System.getProperty("java.class.path").split(java.io.File.pathSeparator)).map(p -> {
            try { return Path.of(p).toUri().toURL(); } catch (Exception e) { return null; }
        }).filter(Objects::nonNull).toArray(URL[]::new);
    }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, HostMixinService.class.getClassLoader()); }

    // IClassBytecodeProvider
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        String res = name.replace('.', '/') + ".class";
        try (InputStream in = loader().getResourceAsStream(res)) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, flags);
            return node;
        }
    }

    // IMixinAuditTrail
    @Override public void onApply(String className, String mixinName) {
        APPLIED.computeIfAbsent(className, k -> Collections.synchronizedList(new ArrayList<>())).add(mixinName);
    }
    @Override public void onPostProcess(String className) { }
    @Override public void onGenerate(String className, String generatorName) { }

    @Override protected ILogger createLogger(String name) { return new Log(name); }

    /** WARN and above to stderr; DEBUG/INFO only with -Dmixin.debug. */
    static final class Log extends LoggerAdapterAbstract {
        private static final boolean DEBUG = Boolean.getBoolean("mixin.debug");
        Log(String id) { super(id); }
        @Override public String getType() { return "StandInHost"; }
        private boolean on(Level level) { return DEBUG || level.ordinal() <= Level.WARN.ordinal(); }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
        @Override public void log(Level level, String message, Object... params) {
            if (!on(level)) return;
            FormattedMessage m = new FormattedMessage(message, params);
            System.err.println("[mixin/" + level + "] " + m.getMessage());
            if (m.hasThrowable()) m.getThrowable().printStackTrace();
        }
        @Override public void log(Level level, String message, Throwable t) {
            if (!on(level)) return;
            System.err.println("[mixin/" + level + "] " + message);
            if (t != null) t.printStackTrace();
        }
        @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing", t); return t; }
    }
}
