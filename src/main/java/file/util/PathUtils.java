/*
 * Static helpers that build NIO paths, create exceptions, return a duration and forward to Files
 * for a shallow tree walk and a byte write.
 */
package file.util;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Set;

public abstract class PathUtils {

    public static Path relativePath(String[] parts) {
        // The path starts with a parent step. For example, parts {"a","b"} gives ../a/b.
        return Paths.get("..", parts);
    }

    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static Path pathIn(FileSystem fileSystem, String[] parts) {
        // The empty first element makes the parts alone form a relative path in the given file
        // system, for example a/b.
        return fileSystem.getPath("", parts);
    }

    public static Path pathOf(String[] parts) {
        return Paths.get("", parts);
    }

    public static Duration millisDuration() {
        // One millisecond as a Duration.
        return ChronoUnit.MILLIS.getDuration();
    }

    public static void walkTree(Path start, Set options, FileVisitor visitor) {
        try {
            // A max depth of 1 visits the start and its direct entries only.
            Files.walkFileTree(start, options, 1, visitor);
        } catch (Throwable e) {
            // sneakyThrow never returns; its return type only lets this be written as a throw. A
            // checked IOException escapes without a throws clause.
            throw sneakyThrow(e);
        }
    }

    public static void writeBytes(Path path, byte[] bytes, OpenOption[] options) throws IOException {
        Files.write(path, bytes, options);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
