package com.brabeza;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

/**
 * One condition on an account's field. A filter is a list of conditions that must all match.
 */
public class FilterCondition {
    private final int field;
    private final Comparison comparison;
    private final Object value;
    private final Object value2;
    private final boolean positive;

    /**
     * @param field      the account field (see Account)
     * @param comparison how the field is compared
     * @param value      the value compared with, or the start of a range
     * @param value2     the end of a range
     * @param positive   true to match accounts that pass the comparison, false for those that fail it
     */
    public FilterCondition(int field, Comparison comparison, Object value, Object value2, boolean positive) {
        this.field = field;
        this.comparison = comparison;
        this.value = value;
        this.value2 = value2;
        this.positive = positive;
    }

    public static LinkedList<FilterCondition> listOf(FilterCondition... conditions) {
        return new LinkedList<FilterCondition>(Arrays.asList(conditions));
    }

    public boolean matches(Account account) {
        Object actual = account.get(field);
        Date date = actual instanceof Date ? (Date) actual : null;
        boolean result;
        switch (comparison) {
            case EQUALS:
                result = value.equals(actual);
                break;
            case CONTAINS:
                result = account.getResources().contains(value);
                break;
            case BETWEEN:
                result = date != null && !date.before((Date) value) && !date.after((Date) value2);
                break;
            case BEFORE:
                result = date != null && !date.after((Date) value);
                break;
            case AFTER:
                result = date != null && !date.before((Date) value);
                break;
            case IS_EMPTY:
                result = actual == null;
                break;
            default:
                result = true;
        }
        return result == positive;
    }

    /**
     * @return the condition as text: field, comparison, positive and the two values, split by commas
     */
    @Override
    public String toString() {
        return field + "," + comparison + "," + positive + "," + encode(value) + "," + encode(value2);
    }

    /**
     * Reads a condition written by toString.
     */
    static FilterCondition parse(String text) {
        String[] parts = text.split(",", -1);
        if (parts.length != 5) {
            throw new IllegalArgumentException("Not a filter condition: " + text);
        }
        return new FilterCondition(Integer.parseInt(parts[0]), Comparison.valueOf(parts[1]),
                decode(parts[3]), decode(parts[4]), Boolean.parseBoolean(parts[2]));
    }

    private static String encode(Object o) {
        if (o instanceof Integer) {
            return "i" + o;
        }
        if (o instanceof Date) {
            return "d" + ((Date) o).getTime();
        }
        return o == null ? "" : "s" + URLEncoder.encode(o.toString(), StandardCharsets.UTF_8);
    }

    private static Object decode(String s) {
        if (s.isEmpty()) {
            return null;
        }
        String rest = s.substring(1);
        switch (s.charAt(0)) {
            case 'i':
                return Integer.valueOf(rest);
            case 'd':
                return new Date(Long.parseLong(rest));
            case 's':
                return URLDecoder.decode(rest, StandardCharsets.UTF_8);
            default:
                throw new IllegalArgumentException("Not a filter value: " + s);
        }
    }
}
