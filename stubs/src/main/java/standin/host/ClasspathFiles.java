// Part of the stand-in host: reads files of the classpath, from folders or jars, as a mod loader reads a mod's files.
package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

final class ClasspathFiles {
    private ClasspathFiles() {
    }

    /**
     * Every file under the folder in any classpath root, by its path from that root.
     */
    static Map<String, byte[]> under(String folder) {
        Map<String, byte[]> files = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClasspathFiles.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                files.putAll(under(roots.nextElement(), folder, folder));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return files;
    }

    /**
     * The files under the folder of one classpath root, found from the URL of a resource in it
     * (in a directory or a jar) and that resource's path.
     */
    static Map<String, byte[]> under(URL location, String locationPath, String folder) {
        Map<String, byte[]> files = new TreeMap<>();
        try {
            if ("jar".equals(location.getProtocol())) {
                JarFile jar = ((JarURLConnection) location.openConnection()).getJarFile();
                for (JarEntry entry : jar.stream().toList()) {
                    if (!entry.isDirectory() && entry.getName().startsWith(folder)) {
                        try (InputStream input = jar.getInputStream(entry)) {
                            files.put(entry.getName(), input.readAllBytes());
                        }
                    }
                }
                return files;
            }
            Path root = Paths.get(location.toURI());
            for (String ignored : locationPath.split("/")) {
                root = root.getParent();
            }
            try (Stream<Path> paths = Files.walk(root.resolve(folder))) {
                for (Path path : paths.filter(Files::isRegularFile).toList()) {
                    files.put(root.relativize(path).toString().replace('\\', '/'), Files.readAllBytes(path));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return files;
    }
}
