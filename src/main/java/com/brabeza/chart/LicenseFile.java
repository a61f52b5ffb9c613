package com.brabeza.chart;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Properties;

/**
 * Reads the licence file: a base64 code that holds the licence's fields as "name=value" lines
 * (type, key, code, platform, expires as yyyy-mm-dd, disabled).
 */
public class LicenseFile {
    public static boolean isReadable(String path) {
        return Files.isRegularFile(Paths.get(path)) && Files.isReadable(Paths.get(path));
    }

    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.US_ASCII).trim();
    }

    /**
     * @return the fields the code holds; none when it is not a base64 code
     */
    static Properties fields(String code) {
        Properties fields = new Properties();
        try {
            fields.load(new StringReader(new String(Base64.getMimeDecoder().decode(code), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException | IOException e) {
            fields.clear();
        }
        return fields;
    }

    public static boolean matchesPlatform(String code, int platformFlag) {
        return Integer.toString(platformFlag).equals(fields(code).getProperty("platform"));
    }

    /**
     * @return true when the expiry date has passed, or the code has none
     */
    public static boolean isExpired(String code) {
        try {
            return LocalDate.parse(fields(code).getProperty("expires")).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static boolean isDisabled(String code) {
        return Boolean.parseBoolean(fields(code).getProperty("disabled"));
    }
}
