/*
 * Tests the project model without a window: loading the sample and malformed project files,
 * matching conditions against five fixed accounts, reading described conditions back, and the date
 * filters. matching keeps the accounts that satisfy every condition and returns their names in
 * list order, so each expectation is an ordered list of names.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project model: the project file, filter conditions and the date filters.
 */
class ProfileHolderTest {
    @TempDir
    Path dir;

    /**
     * Midnight of the ISO date in the system zone, so all sample dates compare consistently
     * whatever the zone.
     */
    private static Date day(String text) {
        return Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 'open' has no finish date and 'undated' has neither date, so these two exercise the empty
     * cases.
     */
    private static final List<Account> accounts = List.of(
            new Account("early", 1, 1, day("2026-01-01"), day("2026-01-31"), 1, List.of("Ann")),
            new Account("long", 2, 2, day("2026-01-15"), day("2026-03-31"), 2, List.of("Ann", "Bo")),
            new Account("late", 3, 3, day("2026-03-01"), day("2026-03-10"), 1, List.of()),
            new Account("open", 4, 4, day("2026-02-01"), null, 3, List.of("Bo")),
            new Account("undated", 5, 1, null, null, 2, List.of()));

    private static List<String> matching(List<FilterCondition> conditions) {
        return accounts.stream().filter(a -> conditions.stream().allMatch(c -> c.matches(a)))
                .map(Account::getName).collect(Collectors.toList());
    }

    @Test
    void sampleProjectLoads() throws Exception {
        // The path is relative, so the test must run from the project root.
        ProfileHolder project = ProfileHolder.load(new File("src/main/resources/sample.project"));
        assertEquals("Sample project", project.getName());
        assertEquals(7, project.getAccounts().size());
        assertEquals(List.of("Alice", "Bob", "Carol"),
                project.getResources().stream().map(Resource::getName).collect(Collectors.toList()));
        assertEquals(List.of("Alice at level 2", "First status"), new ArrayList<String>(project.getSavedFilterNames()));
        assertEquals(DateOrder.DAY_MONTH_YEAR, project.getProfile().getFormatFirst());
        assertEquals("/", project.getProfile().getDateSeparator());
        assertEquals(2, project.getFirstDayOfWeek());
        // The saved filter 'First status' keeps only 'early'.
        assertEquals(List.of("early"), matching(SavedFilterParser.parse("First status", project)));
    }

    @Test
    void malformedLineIsReportedWithItsNumber() throws IOException {
        String[] bad = {"account|A|8|1|||1|", "account|A|1|5|||1|", "account|A|1|1|2026-13-01||1|", "account|A|1|1|||0|",
                "account|A|1|1||1|", "hide|7", "filtering|maybe", "profile|SIDEWAYS|0|/", "filter|F|1,EQUALS",
                "filter|F|1,SIMILAR,true,,", "colour|red", "firstday|8"};
        for (String line : bad) {
            Path file = dir.resolve("bad.project");
            Files.write(file, List.of("# comment", "project|P", line));
            ParseException e = assertThrows(ParseException.class, () -> ProfileHolder.load(file.toFile()), line);
            assertEquals(3, e.getErrorOffset(), line);
            assertEquals("Line 3: ", e.getMessage().substring(0, 8), line);
        }
    }

    @Test
    void conditionsMatchByTheirComparison() {
        assertEquals(List.of("long"), matching(FilterCondition.listOf(
                new FilterCondition(Account.STATUS, Comparison.EQUALS, 2, null, true))));
        assertEquals(List.of("long", "open"), matching(FilterCondition.listOf(
                new FilterCondition(Account.RESOURCES, Comparison.CONTAINS, "Bo", null, true))));
        // The false flag turns EQUALS around: level 2 leaves out 'long' and 'undated' and keeps
        // the other three.
        assertEquals(List.of("early", "late", "open"), matching(FilterCondition.listOf(
                new FilterCondition(Account.LEVEL, Comparison.EQUALS, 2, null, false))));
        assertEquals(List.of("open", "undated"), matching(FilterCondition.listOf(
                new FilterCondition(Account.FINISH, Comparison.IS_EMPTY, null, null, true))));
        // Empty filter text parses to no conditions, so every account matches.
        assertEquals(List.of("early", "long", "late", "open", "undated"), matching(FilterParser.parse("")));
    }

    @Test
    void describedConditionsAreReadBack() {
        LinkedList<FilterCondition> list = FilterCondition.listOf(
                new FilterCondition(Account.RESOURCES, Comparison.CONTAINS, "a,b;c d", null, false),
                new FilterCondition(Account.START, Comparison.BETWEEN, day("2026-01-01"), day("2026-02-01"), true),
                new FilterCondition(Account.TYPE, Comparison.EQUALS, 3, null, true));
        // Describing and parsing must give back the same text and the same matches, even with
        // commas, a semicolon and a space inside the value.
        String text = new ProfileHolder().describe(list);
        assertEquals(text, new ProfileHolder().describe(FilterParser.parse(text)));
        assertEquals(matching(list), matching(FilterParser.parse(text)));
        // Malformed condition text throws IllegalArgumentException, not ParseException.
        assertThrows(IllegalArgumentException.class, () -> FilterParser.parse("1,EQUALS,true,x1,"));
    }

    @Test
    void dateFiltersReadTheirRanges() {
        Date from = day("2026-01-20");
        Date to = day("2026-03-05");
        // From January 20 to March 5 keeps the accounts with both dates whose span overlaps it:
        // 'late' starts March 1 and ends after the range but still matches.
        assertEquals(List.of("early", "long", "late"), matching(DateRangeFilter.create(from, to)));
        // Only 'long', from January 15 to March 31, spans the whole range.
        assertEquals(List.of("long"), matching(CurrentDateRangeFilter.create(from, to)));
        assertEquals(List.of("late"), matching(CustomRangeFilter.create(day("2026-02-15"), day("2026-03-20"))));
        // 'long', starting on January 15 itself, matches, so the lower bound is inclusive, while
        // 'early', starting January 1, does not.
        assertEquals(List.of("long", "late", "open"), matching(DateFieldRangeFilter.create(Account.START, day("2026-01-15"), to)));
        // 'late', ending on March 10 itself, matches, so the upper bound is inclusive; 'long',
        // ending March 31, does not.
        assertEquals(List.of("early", "late"), matching(DateFieldRangeFilter.create(Account.FINISH, from, day("2026-03-10"))));
        // An hour into January 31 still matches 'early', which ends that day, so the date is
        // compared by day.
        assertEquals(List.of("early", "long"), matching(SingleDateFilter.create(new Date(day("2026-01-31").getTime() + 3600000))));
        // The results equal the accounts with a start, without a start, with a finish, without a
        // finish, and 'undated' alone.
        assertEquals(List.of("early", "long", "late", "open"), matching(Option20Filter.create()));
        assertEquals(List.of("undated"), matching(Option21Filter.create()));
        assertEquals(List.of("early", "long", "late"), matching(Option22Filter.create()));
        assertEquals(List.of("open", "undated"), matching(Option23Filter.create()));
        assertEquals(List.of("undated"), matching(Option24Filter.create()));
        // 'open' is the only account with a start but no finish.
        assertEquals(List.of("open"), matching(Option16Filter.create()));
    }
}
