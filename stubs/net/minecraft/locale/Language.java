// Stand-in for the host: Minecraft 1.20.1 net.minecraft.locale.Language (only the members this mod calls).
// Host part: reads every assets/<ns>/lang/en_us.json on the class path the first time it is used.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public class Language {
    private static final Pattern LANG = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    public static synchronized Language m_128107_() { // getInstance
        if (instance == null) { instance = new Language(); instance.loadClassPath(); }
        return instance;
    }

    public String m_6834_(String key) { return entries.getOrDefault(key, key); } // getOrDefault

    private void loadClassPath() {
        try {
            ClassLoader cl = Language.class.getClassLoader();
            for (URL url : Collections.list(cl.getResources("assets"))) {
                if (url.getProtocol().equals("file")) {
                    File[] namespaces = new File(url.toURI()).listFiles();
                    if (namespaces != null) for (File ns : namespaces) {
                        File lang = new File(ns, "lang/en_us.json");
                        if (lang.isFile()) try (InputStream in = Files.newInputStream(lang.toPath())) { read(in); }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (var e : Collections.list(jar.entries()))
                            if (LANG.matcher(e.getName()).matches()) try (InputStream in = jar.getInputStream(e)) { read(in); }
                    }
                }
            }
        } catch (Exception e) {
            // Any unreadable file stops loading with this exception, where the game logs the
            // failure and goes on.
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    /**
     * Keeps each value as written; the game also rewrites %d and %f style placeholders to %s while
     * loading.
     */
    private void read(InputStream in) {
        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
    }
}
