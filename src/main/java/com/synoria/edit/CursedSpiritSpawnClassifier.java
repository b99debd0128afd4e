/*
 * Gives an entity type a spirit grade from 0 to 4 through a chain of increasingly costly checks:
 * the id's namespace and path, the mob category, an entity-type tag or path suffix, and finally a
 * bytecode scan. The scan builds a sample entity and walks its class hierarchy above the
 * net.minecraft packages. From spawn-related methods it follows calls to procedure execute methods
 * until the spirit initializer is reached. Results are cached per entity type and per class in two
 * maps that persist until clear() empties both.
 */
package com.synoria.edit;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;

/** Identifies cursed spirits by id, tag, or by scanning their spawn code for the spirit initializer. */
final class CursedSpiritSpawnClassifier {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String GRADE_PREFIX = "cursed_spirit_grade_";
    private static final String SPIRIT_INITIALIZER =
            "net/mcreator/jujutsucraft/procedures/SetTagCursedSpritProcedure";
    private static final TagKey<EntityType<?>> CURSED_SPIRITS =
            TagKey.m_203882_(Registries.f_256939_,
                    new ResourceLocation("jjsk_synoria_edit", "cursed_spirits"));
    /** Detection results keyed by {@link EntityType}. */
    private static final Map<EntityType<?>, Boolean> DETECTED_SPIRITS = new HashMap<>();
    /** Scan results per entity class, so each hierarchy is scanned at most once. */
    private static final Map<Class<?>, Boolean> SPIRIT_CLASSES = new HashMap<>();

    private CursedSpiritSpawnClassifier() {
    }

    /**
     * Empties both caches, so the next classify call for each type runs the scan again.
     */
    static void clear() {
        DETECTED_SPIRITS.clear();
        SPIRIT_CLASSES.clear();
    }

    /**
     * Returns 0 for non-spirits and for ids in the minecraft namespace, 1 to 4 for graded ids, and
     * 4 for spirits recognised by tag, suffix or scan.
     */
    static int classify(EntityType<?> type, ResourceLocation id, ServerLevel level) {
        if (id == null || id.m_135827_().equals("minecraft")) {
            return 0;
        }
        String path = id.m_135815_();
        if (path.startsWith(GRADE_PREFIX)) {
            return numericGrade(path);
        }
        // Misc-category types are rejected before the costly checks. Graded ids are handled first,
        // so they still get a grade even when they are in that category.
        if (type.m_20674_() == MobCategory.MISC) {
            return 0;
        }
        if (type.m_204039_(CURSED_SPIRITS) || path.endsWith("cursed_spirit")) {
            return 4;
        }
        // A thrown error is logged and cached as false, so a failing type is not retried until
        // clear() runs.
        return DETECTED_SPIRITS.computeIfAbsent(type, ignored -> {
            try {
                Entity sample = type.m_20615_(level);
                return sample != null && SPIRIT_CLASSES.computeIfAbsent(sample.getClass(),
                        CursedSpiritSpawnClassifier::callsSpiritInitializer);
            } catch (RuntimeException | LinkageError exception) {
                LOGGER.warn("Could not inspect cursed-spirit identity for {}", id, exception);
                return false;
            }
        }) ? 4 : 0;
    }

    /**
     * Reads only the first character after the prefix. cursed_spirit_grade_0 gives 4, _1 gives 3
     * and _2 gives 2, while any other character, or nothing after the prefix, gives 1.
     */
    static int numericGrade(String path) {
        if (path.length() <= GRADE_PREFIX.length()) {
            return 1;
        }
        return switch (path.charAt(GRADE_PREFIX.length())) {
            case '0' -> 4;
            case '1' -> 3;
            case '2' -> 2;
            default -> 1;
        };
    }

    private static boolean callsSpiritInitializer(Class<?> entityClass) {
        // Stops at the first class in a net.minecraft. package, so vanilla base classes are never
        // read. Each class in the walk gets its own visiting set.
        for (Class<?> current = entityClass; current != null
                && !current.getName().startsWith("net.minecraft."); current = current.getSuperclass()) {
            // A null method name selects every method whose descriptor mentions MobSpawnType,
            // which is where the initializer call is looked for.
            if (callsSpiritInitializer(current.getClassLoader(),
                    current.getName().replace('.', '/'), null, null, new HashSet<>(), 0)) {
                return true;
            }
        }
        return false;
    }

    private static boolean callsSpiritInitializer(ClassLoader loader, String owner,
            String methodName, String descriptor, Set<String> visiting, int depth) {
        // Checked before any reading, so reaching the initializer's execute needs no class file.
        if (owner.equals(SPIRIT_INITIALIZER) && "execute".equals(methodName)) {
            return true;
        }
        // Classes are read only up to depth 8 from the entity class. The owner, name and
        // descriptor key stops a method from being read twice in one search, which also breaks
        // call cycles.
        if (depth > 8 || !visiting.add(owner + ':' + methodName + ':' + descriptor)) {
            return false;
        }
        // An array lets the anonymous visitors record the result.
        boolean[] found = {false};
        // A missing class file means nothing can be traced, which counts as not found.
        try (InputStream input = loader.getResourceAsStream(owner + ".class")) {
            if (input == null) {
                return false;
            }
            new ClassReader(input).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String desc,
                        String signature, String[] exceptions) {
                    boolean selected = methodName == null
                            ? desc.contains("Lnet/minecraft/world/entity/MobSpawnType;")
                            : name.equals(methodName) && desc.equals(descriptor);
                    if (!selected) {
                        return null;
                    }
                    return new MethodVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitMethodInsn(int opcode, String targetOwner,
                                String targetName, String targetDesc, boolean isInterface) {
                            // Only execute calls on classes whose internal name contains
                            // /procedures/ are followed. Once a match is found, later calls are
                            // skipped.
                            if (!found[0] && targetOwner.contains("/procedures/")
                                    && targetName.equals("execute")) {
                                found[0] = callsSpiritInitializer(loader, targetOwner,
                                        targetName, targetDesc, visiting, depth + 1);
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (IOException | IllegalArgumentException exception) {
            // A class that cannot be read is logged and counts as not calling the initializer,
            // unless a match was already recorded.
            LOGGER.warn("Could not read cursed-spirit initializer {}", owner, exception);
        }
        return found[0];
    }
}
