/*
 * Reads a whole file into a string and writes a string over a file, both as UTF-8 through
 * java.nio.
 */
package com.raldebex.wuhuaniu.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    public static String readTextFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void writeTextFile(File file, String text) throws IOException {
        // With no options, Files.write creates the file or truncates an existing one before
        // writing.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
