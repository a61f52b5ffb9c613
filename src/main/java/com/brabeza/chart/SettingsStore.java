/*
 * Serves named settings from a `Properties` table shared by all the static methods and loaded on
 * first use. `getSetting` calls `lookup`, which refuses keys outside the fixed set checked by
 * `isKnownKey`. On the first valid call it reads the file that `getConfigPath` and `loadFile`
 * locate, and it fills any key missing from that file with the value chosen by `defaultFor`.
 * Errors from `lookup` are shown through `MessageBox`, and the caller then gets an empty result.
 * Keys, path pieces and many defaults come from the `strings` table, which is built once at class
 * load by passing each literal through `toScrambledChars` and then `fromScrambledChars`.
 */
package com.brabeza.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {
    /**
     * Stays null until the first valid `lookup`, then lives for the rest of the run. Defaults that
     * `loadDefault` inserts are stored here too, so later lookups of the same key find it
     * directly.
     */
    private static Properties props = null;
    private static boolean  initialized = false;

    /**
     * File-name pieces used by `getConfigPath`. `fileExtension` ends the per-user file name, and
     * `fileInfix` plus `fileExtension` names the fallback file whose existence is tested in the
     * user directory.
     */
    private static String   fileInfix = fromScrambledChars(toScrambledChars(""));
    private static String   fileExtension = fromScrambledChars(toScrambledChars(""));
    /**
     * Built once at class load, and entries are always read by index. Indexes 8 to 62 are the
     * accepted keys, 64 to 81 are returned as defaults by `defaultFor`, 63, 2 and 3 build error
     * messages, and 0, 1, 4, 5, 6 and 7 go into path building.
     */
    private static final String[] strings = {
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
            fromScrambledChars(toScrambledChars("")),
    };

    /**
     * Looked up once at class load, with a fallback for when the system property is absent.
     * `getBaseDirectory` and `getConfigPath` place it between path pieces.
     */
    public  static final String   fileSeparator = System.getProperties().getProperty(fromScrambledChars(toScrambledChars("")), "");
    /**
     * Four of the keys that `isKnownKey` accepts, namely `strings[60]`, `strings[59]`,
     * `strings[44]` and `strings[51]`, exposed publicly.
     */
    public  static final String[] reservedKeys = {
            strings[60],
            strings[59],
            strings[44],
            strings[51],
    };

    // localized labels for default values
    public static final String primaryDefault = AppConstants.localize(fromScrambledChars(toScrambledChars("")));
    public static final String secondaryDefault = AppConstants.localize(fromScrambledChars(toScrambledChars("")));
    public static final String tertiaryDefault = AppConstants.localize(fromScrambledChars(toScrambledChars("")));
    /**
     * The text form of zero, returned by `defaultFor` for `strings[17]`, because `Properties`
     * values are strings.
     */
    public static final String zeroValue = Integer.toString(0);


    private static final Vector<ConfigItem> pendingItems = new Vector<ConfigItem>();
    private static final Map<String, Vector<ConfigItem>> itemsByKey = new HashMap<String, Vector<ConfigItem>>();
    public static int counter = 0;


    /**
     * Never lets an exception escape. An unknown key, or any other failure in `lookup`, is shown
     * as an error dialog made of localized `strings[3]`, then `strings[2]`, then the key, and the
     * caller gets an empty string. A null key fails inside `isKnownKey` and takes the same path.
     */
    static public String getSetting(String key) {
        try {
            return lookup(key);
        } catch (Exception ex) {
            String errText = AppConstants.localize(strings[3]) + strings[2] + key;
            MessageBox.showError(errText);
        }
        return "";
    }

    /**
     * 查找指定key的属性值
     */
    private static String lookup(String key) throws Exception{
        // Unknown keys are refused before any file access, so a wrong key never adds an entry to
        // `props`. The exception text is localized `strings[63]` followed by the key.
        if (!isKnownKey(key)) {
            StringBuffer errBuf = new StringBuffer(AppConstants.localize(strings[63]));
            errBuf.append(key);
            throw new Exception(errBuf.toString());
        }

        if (props == null) {
            // `props` is assigned before the load, so when the read fails the table stays empty
            // but non-null, and the file is not read again on later calls.
            props = new Properties();
            try {
                // An `IOException`, such as one from an empty or missing path, is swallowed. Keys
                // then fall back to `defaultFor` one by one.
                loadFile();
            } catch (IOException ex) {
                // nothing here
            }
        }

        // 若指定key在props中不存在，则需加载默认配置
        if (!props.containsKey(key)) {
            loadDefault(key);
        }

        // After `loadDefault` the key is always present, so this returns either the file's value
        // or the built-in default.
        return props.getProperty(key);
    }

    /**
     * Accepts exactly the values of `strings[8]` through `strings[62]`, tested in scattered order.
     * The comparison is case-sensitive, and a null key throws `NullPointerException`.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(strings[36]) ||
                key.equals(strings[61]) ||
                key.equals(strings[28]) ||
                key.equals(strings[17]) ||
                key.equals(strings[31]) ||
                key.equals(strings[15]) ||
                key.equals(strings[12]) ||
                key.equals(strings[46]) ||
                key.equals(strings[45]) ||
                key.equals(strings[9]) ||
                key.equals(strings[26]) ||
                key.equals(strings[62]) ||
                key.equals(strings[13]) ||
                key.equals(strings[30]) ||
                key.equals(strings[47]) ||
                key.equals(strings[42]) ||
                key.equals(strings[52]) ||
                key.equals(strings[40]) ||
                key.equals(strings[50]) ||
                key.equals(strings[54]) ||
                key.equals(strings[20]) ||
                key.equals(strings[11]) ||
                key.equals(strings[60]) ||
                key.equals(strings[59]) ||
                key.equals(strings[44]) ||
                key.equals(strings[51]) ||
                key.equals(strings[43]) ||
                key.equals(strings[48]) ||
                key.equals(strings[38]) ||
                key.equals(strings[49]) ||
                key.equals(strings[56]) ||
                key.equals(strings[18]) ||
                key.equals(strings[23]) ||
                key.equals(strings[55]) ||
                key.equals(strings[8]) ||
                key.equals(strings[24]) ||
                key.equals(strings[37]) ||
                key.equals(strings[58]) ||
                key.equals(strings[33]) ||
                key.equals(strings[21]) ||
                key.equals(strings[41]) ||
                key.equals(strings[25]) ||
                key.equals(strings[22]) ||
                key.equals(strings[16]) ||
                key.equals(strings[14]) ||
                key.equals(strings[35]) ||
                key.equals(strings[32]) ||
                key.equals(strings[39]) ||
                key.equals(strings[10]) ||
                key.equals(strings[53]) ||
                key.equals(strings[29]) ||
                key.equals(strings[57]) ||
                key.equals(strings[27]) ||
                key.equals(strings[19]) ||
                key.equals(strings[34]);
    }

    /**
     * Picks a built-in value through a chain of equality tests, and the first matching test wins.
     * Accepted keys without a branch, such as `strings[36]`, reach the final empty result. Several
     * keys share a value: `strings[55]`, `strings[24]` and `strings[58]` all give `strings[79]`,
     * while `strings[8]`, `strings[37]` and `strings[33]` all give `strings[69]`.
     */
    public static String defaultFor(String key) {
        if (key.equals(strings[31])) {
            return "";
        }

        if (key.equals(strings[13])) {
            return "";
        }

        if (key.equals(strings[32])) {
            return strings[78];
        } else if (key.equals(strings[57])) {
            return "";
        } else if (key.equals(strings[17])) {
            return zeroValue;
        } else if (key.equals(strings[12])) {
            return strings[74];
        } else if (key.equals(strings[15])) {
            // Starts from the same value as `strings[12]` but goes through `TextUtils.normalize`
            // first.
            return TextUtils.normalize(strings[74]);
        } else if (key.equals(strings[30]) ||
                key.equals(strings[50]) || key.equals(strings[27]) || key.equals(strings[19])) {
            return "";
        } else if (key.equals(strings[47])) {
            return strings[71];
        } else if (key.equals(strings[40])) {
            // Localized once at class load, not on every call.
            return secondaryDefault;
        } else if (key.equals(strings[20])) {
            return tertiaryDefault;
        } else if (key.equals(strings[42]) ||
                key.equals(strings[52])) {
            return "";
        } else if (key.equals(strings[11])) {
            return primaryDefault;
        } else if (key.equals(strings[55])) {
            return strings[79];
        } else if (key.equals(strings[8])) {
            return strings[69];
        } else if (key.equals(strings[24])) {
            return strings[79];
        } else if (key.equals(strings[37])) {
            return strings[69];
        } else if (key.equals(strings[58])) {
            return strings[79];
        } else if (key.equals(strings[33])) {
            return strings[69];
        } else if (key.equals(strings[43])) {
            return strings[65];
        } else if (key.equals(strings[48])) {
            return strings[76];
        } else if (key.equals(strings[38])) {
            return strings[75];
        } else if (key.equals(strings[49])) {
            return strings[75];
        } else if (key.equals(strings[56])) {
            return strings[80];
        } else if (key.equals(strings[18])) {
            return strings[72];
        } else if (key.equals(strings[23])) {
            return "";
        } else if (key.equals(strings[21])) {
            return strings[70];
        } else if (key.equals(strings[41])) {
            return strings[67];
        } else if (key.equals(strings[25])) {
            return strings[64];
        } else if (key.equals(strings[22])) {
            return strings[81];
        } else if (key.equals(strings[16])) {
            return strings[66];
        } else if (key.equals(strings[14])) {
            return strings[77];
        } else if (key.equals(strings[54])) {
            return "";
        } else if (key.equals(strings[35])) {
            return "";
        } else if (key.equals(strings[10])) {
            return strings[73];
        } else if (key.equals(strings[34])) {
            return strings[68];
        }


        return "";
    }

    // loads default initial value for a specified key name
    static void loadDefault(String key) {
        // Requires `props` to be non-null, which `lookup` ensures before it calls here. Storing
        // the value means the next lookup of this key skips `defaultFor`.
        props.setProperty(key, defaultFor(key));
    }

    private static void loadFile() throws IOException {
        // With `test` set to true, the path comes back empty when neither the per-user file nor
        // the fallback file exists. Opening it below then fails.
        String configPath = getConfigPath(true);
        File fpath = new File(configPath);
        // When the per-user file is missing, a file at `strings[4]` is moved into its place if it
        // exists. The boolean from `renameTo` is not checked, so the open below decides whether
        // loading succeeds.
        if (!fpath.exists()) {
            File pathtmp = new File(strings[4]);
            if (pathtmp.exists()) {
                pathtmp.renameTo(fpath);
            }
        }

        // Try-with-resources closes the stream even when `load` throws. An open failure surfaces
        // as an `IOException`, which `lookup` swallows.
        try (FileInputStream in = new FileInputStream(configPath)) {
            props.load(in);
        }
    }

    /**
     * Removes only the plain space character, while tabs and other whitespace stay. For example,
     * "ab cd" becomes "abcd".
     */
    private static String stripSpaces(String s) {
        StringBuffer buf = new StringBuffer();
        int len = s.length();
        char c;
        for (int i=0;i<len;++i) {
            c = s.charAt(i);
            if (c != ' ') {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    public static String getConfigPath(boolean test) {
        // `strings[5]` is kept only if reading the system property `strings[7]` throws.
        String userName = strings[5];
        try {
            userName = System.getProperty(strings[7]);
        } catch (Exception ignore) {}

        String basePath = getBaseDirectory();
        String userDir = strings[6] + fileSeparator;
        // The user name with spaces removed, followed by `fileExtension`, names the per-user
        // settings file inside the base directory.
        String fileName = stripSpaces(userName) + fileExtension;

        if (basePath.equals("")) {
            basePath = userDir;
        }

        String configPath = basePath + fileName;

        File fpath = new File(configPath);
        // The existence test runs only when `test` is true. If the per-user file is absent but
        // `userDir + fileInfix + fileExtension` exists, the per-user path is still returned, so
        // `loadFile` can move `strings[4]` into it. If both are absent, the result is an empty
        // path.
        if (test && !fpath.exists()) {
            File fpathTest = new File(userDir + fileInfix + fileExtension);
            if (!fpathTest.exists()) {
                configPath = "";
            }
        }

        return configPath;
    }

    public static String getBaseDirectory() {
        StringBuffer basePathBuf = new StringBuffer();
        // The result is system property `strings[1]`, a separator, `strings[0]` and a separator.
        // The trailing separator lets `getConfigPath` append a file name directly.
        basePathBuf.append(System.getProperties().getProperty(strings[1], ""))
                .append(fileSeparator)
                .append(strings[0])
                .append(fileSeparator);

        return basePathBuf.toString();
    }

    // first step of string decoding: a single character gets an extra mask
    private static char[] toScrambledChars(String input) {
        char[] table = input.toCharArray();

        // Only input of exactly one character gets this extra mask. Because `fromScrambledChars`
        // then XORs position 0 with 0x07, the net mask for such a character is 0x1B ^ 0x07 = 0x1C.
        // Empty input gives an empty array.
        if (table.length == 1) {
            table[0] ^= 0x1B;
        }

        return table;
    }

    // second step of string decoding: xor with a key cycling over five values
    private static String fromScrambledChars(char[] table) {
        // The key depends on position modulo 5, so positions 0, 5 and 10 use 0x07 and positions 4
        // and 9 use 0x1B. XOR undoes itself, so applying the same keys twice restores the input.
        // The passed array is changed in place.
        for (int i = 0; i < table.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 0x07;
                    break;
                case 1:
                    key = 0x05;
                    break;
                case 2:
                    key = 0x0B;
                    break;
                case 3:
                    key = 0x61;
                    break;
                default:
                    key = 0x1B;
                    break;
            }
            table[i] = (char) (table[i] ^ key);
        }
        // Interned, so equal results from different fields share one pooled `String` instance.
        return new String(table).intern();
    }
}
