package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.brabeza.chart.AppConstants;

/**
 * The open project, read from a project file: one record a line, its fields split by '|'.
 * <pre>
 * project|name
 * profile|date order|date format index|date separator
 * firstday|first day of the week (1 Sunday to 7 Saturday)
 * hide|index of a hidden column
 * filtering|on or off
 * resource|name
 * account|name|status 1-7|type 1-4|start yyyy-mm-dd|finish yyyy-mm-dd|level|resource names split by ','
 * filter|name|conditions, as describe writes them
 * </pre>
 * Empty lines and lines that start with '#' are skipped.
 */
public class ProfileHolder {
    private static String fontName;

    private String name = "";
    private Profile profile = new Profile(DateOrder.YEAR_MONTH_DAY, 0, "-");
    private int firstDayOfWeek = Calendar.MONDAY;
    private final ArrayList<Integer> hiddenIndices = new ArrayList<Integer>();
    private boolean settingsFlag = false;
    private final LinkedList<Resource> resources = new LinkedList<Resource>();
    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, String> savedFilters = new LinkedHashMap<String, String>();

    /**
     * Reads a project file.
     *
     * @throws ParseException naming the line, when a line is malformed
     */
    public static ProfileHolder load(File file) throws IOException, ParseException {
        ProfileHolder project = new ProfileHolder();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                project.read(line.split("\\|", -1));
            } catch (RuntimeException e) {
                throw new ParseException(AppConstants.getString("Line") + " " + (i + 1) + ": " + e.getMessage(), i + 1);
            }
        }
        return project;
    }

    private void read(String[] f) {
        int[] fieldCounts = {2, 4, 2, 2, 2, 2, 8, 3};
        int kind = Arrays.asList("project", "profile", "firstday", "hide", "filtering", "resource", "account", "filter")
                .indexOf(f[0]);
        if (kind < 0 || f.length != fieldCounts[kind]) {
            throw new IllegalArgumentException(AppConstants.getString("malformed record") + " " + f[0]);
        }
        switch (kind) {
            case 0:
                name = f[1];
                break;
            case 1:
                profile = new Profile(DateOrder.valueOf(f[1]), Integer.parseInt(f[2]), f[3]);
                break;
            case 2:
                firstDayOfWeek = number(f[1], 1, 7);
                break;
            case 3:
                hiddenIndices.add(number(f[1], 0, Account.FIELD_COUNT - 1));
                break;
            case 4:
                if (!f[1].matches("on|off")) {
                    throw new IllegalArgumentException(AppConstants.getString("neither on nor off") + " " + f[1]);
                }
                settingsFlag = f[1].equals("off");
                break;
            case 5:
                resources.add(new Resource(f[1]));
                break;
            case 6:
                accounts.add(new Account(f[1], number(f[2], 1, 7), number(f[3], 1, 4), date(f[4]), date(f[5]),
                        number(f[6], 1, Integer.MAX_VALUE),
                        f[7].isEmpty() ? Collections.<String>emptyList() : Arrays.asList(f[7].split(","))));
                break;
            default:
                FilterParser.parse(f[2]);
                savedFilters.put(f[1], f[2]);
        }
    }

    private static int number(String text, int min, int max) {
        int n = Integer.parseInt(text);
        if (n < min || n > max) {
            throw new IllegalArgumentException(AppConstants.getString("out of range") + " " + text);
        }
        return n;
    }

    private static Date date(String text) {
        return text.isEmpty() ? null : Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public String getName() {
        return name;
    }

    public Profile getProfile() {
        return profile;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /** @return the indices of the view's hidden columns */
    public ArrayList<Integer> getHiddenIndices() {
        return hiddenIndices;
    }

    /** @return true when the project forbids filtering */
    public boolean isSettingsFlag() {
        return settingsFlag;
    }

    public LinkedList<Resource> getResources() {
        return resources;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public Set<String> getSavedFilterNames() {
        return savedFilters.keySet();
    }

    /** @return the text of the filter saved under that name, or null */
    public String getSavedFilter(String name) {
        return savedFilters.get(name);
    }

    /**
     * @return a copy of the project's accounts as they are now
     */
    public List<Account> getSnapshot() {
        return new ArrayList<Account>(accounts);
    }

    /**
     * @return the text of a condition list, which FilterParser.parse reads back
     */
    public String describe(List<FilterCondition> list) {
        return list.stream().map(String::valueOf).collect(Collectors.joining(";"));
    }
}
