// Part of the stand-in host: loads mods as Forge does. It finds the mods' classes by reading their class files with
// ASM (so no class is loaded, no mixin class touched, just to look), constructs each @Mod class, registers its
// @Mod.EventBusSubscriber classes on the MOD or FORGE bus (CLIENT ones too: the game is an integrated client),
// fills the host mods' registries, then posts FMLCommonSetupEvent (running its queued work) and the client's
// renderer registration on the MOD bus.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    public static final String MOD_ID = "jjsk_synoria_edit";
    /** Packages of the host's mods (the stand-ins), loaded before this mod as their dependents' order asks. */
    static final List<String> HOST_MODS = List.of("net/mcreator/jujutsucraft", "net/mcreator/jujutsucrafts",
            "net/mcreator/jujutsukaisengt", "net/mcreator/jjhb", "sho", "reascer");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;", SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();

    /** The constructed @Mod instances by mod id (the host mods' and this mod's). */
    public final Map<String, Object> mods = new LinkedHashMap<>();
    /** Every registered @Mod.EventBusSubscriber class and the bus it went to. */
    public final Map<Class<?>, Mod.EventBusSubscriber.Bus> subscribers = new LinkedHashMap<>();
    public FMLCommonSetupEvent commonSetup;
    public EntityRenderersEvent.RegisterRenderers renderers;

    /** Loads the host mods, then this mod, then runs common setup and the renderer registration. */
    public static ModLoader load() throws Exception {
        ModLoader loader = new ModLoader();
        for (String pkg : HOST_MODS) loader.loadMod(scan(pkg, null), null);
        for (String pkg : HOST_MODS) for (String f : scan(pkg + "/init", null)) loader.touch(f.substring(0, f.length() - 6).replace('/', '.'));
        loader.touch("net.mcreator.jujutsucraft.network.JujutsucraftModVariables");
        loader.loadMod(scan("com/synoria", modRoot()), MOD_ID);
        if (!loader.mods.containsKey(MOD_ID)) throw new IllegalStateException("no @Mod(\"" + MOD_ID + "\") class found");
        loader.commonSetup = new FMLCommonSetupEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(loader.commonSetup);
        loader.commonSetup.runEnqueuedWork();
        loader.renderers = ForgeHooks.onRegisterRenderers();
        return loader;
    }

    /** Constructs the @Mod classes among these class files, then registers their subscribers (modId null: any mod). */
    private void loadMod(List<String> classFiles, String modId) throws Exception {
        List<ClassNode> subs = new ArrayList<>();
        for (String file : classFiles) {
            ClassNode node = read(file);
            AnnotationNode mod = find(node, MOD), sub = find(node, SUBSCRIBER);
            String id = mod == null ? null : (String) value(mod, "value", null);
            if (id != null && (modId == null || modId.equals(id)) && !mods.containsKey(id))
                mods.put(id, Class.forName(node.name.replace('/', '.'), true, LOADER).getDeclaredConstructor().newInstance());
            if (sub != null) subs.add(node);
        }
        for (ClassNode node : subs) {
            AnnotationNode sub = find(node, SUBSCRIBER);
            String id = (String) value(sub, "modid", "");
            List<?> dists = (List<?>) value(sub, "value", null);
            boolean client = dists == null || dists.stream().anyMatch(d -> "CLIENT".equals(((String[]) d)[1]));
            if (!client || modId != null && !id.isEmpty() && !modId.equals(id)) continue;
            String[] bus = (String[]) value(sub, "bus", null);
            Mod.EventBusSubscriber.Bus b = bus == null ? Mod.EventBusSubscriber.Bus.FORGE : Mod.EventBusSubscriber.Bus.valueOf(bus[1]);
            Class<?> cls = Class.forName(node.name.replace('/', '.'), true, LOADER);
            b.bus().register(cls);
            subscribers.put(cls, b);
        }
    }

    private void touch(String className) {
        if (className.contains("$") || LOADER.getResource(className.replace('.', '/') + ".class") == null) return;
        try { Class.forName(className, true, LOADER); } catch (ClassNotFoundException e) { }
    }

    /** The class path root whose META-INF/mods.toml declares this mod (as Forge finds a mod file); null if none. */
    private static URL modRoot() throws IOException {
        for (URL toml : Collections.list(LOADER.getResources("META-INF/mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                if (new String(in.readAllBytes(), StandardCharsets.UTF_8).matches("(?s).*modId\\s*=\\s*\"" + MOD_ID + "\".*"))
                    return new URL(toml.toString().substring(0, toml.toString().length() - "META-INF/mods.toml".length()));
            }
        }
        return null;
    }

    /** Class files (resource paths, sorted) under a package path, in one root or in every root of the class path. */
    static List<String> scan(String pkg, URL root) throws IOException {
        TreeSet<String> out = new TreeSet<>();
        List<URL> dirs = root != null ? List.of(new URL(root, pkg)) : Collections.list(LOADER.getResources(pkg));
        for (URL url : dirs) {
            if (url.getProtocol().equals("file")) {
                Path dir;
                try { dir = Path.of(url.toURI()); } catch (Exception e) { throw new IOException(e); }
                if (!Files.isDirectory(dir)) continue;
                Path base = dir;
                for (int i = pkg.split("/").length; i > 0; i--) base = base.getParent();
                try (Stream<Path> files = Files.walk(dir)) {
                    Path b = base;
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> out.add(b.relativize(p).toString().replace('\\', '/')));
                }
            } else if (url.getProtocol().equals("jar")) {
                ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName())
                        .filter(n -> n.startsWith(pkg + "/") && n.endsWith(".class")).forEach(out::add);
            }
        }
        return new ArrayList<>(out);
    }

    private static ClassNode read(String classFile) throws IOException {
        try (InputStream in = LOADER.getResourceAsStream(classFile)) {
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            return node;
        }
    }

    private static AnnotationNode find(ClassNode node, String desc) {
        if (node.visibleAnnotations != null) for (AnnotationNode a : node.visibleAnnotations) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String name, Object def) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return def;
    }
}
