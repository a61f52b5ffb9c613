package com.brabeza;

import java.util.Date;
import java.util.List;

/**
 * One row of the project. Status and type are positions in the tool bar's combos (status 1 to 7, type 1 to 4).
 */
public class Account {
    // fields, in the order of the view's columns
    public static final int NAME = 0;
    public static final int STATUS = 1;
    public static final int START = 2;
    public static final int FINISH = 3;
    public static final int TYPE = 4;
    public static final int LEVEL = 5;
    public static final int RESOURCES = 6;
    public static final int FIELD_COUNT = 7;

    private final String name;
    private final int status;
    private final int type;
    private final Date start;
    private final Date finish;
    private final int level;
    private final List<String> resources;

    public Account(String name, int status, int type, Date start, Date finish, int level, List<String> resources) {
        this.name = name;
        this.status = status;
        this.type = type;
        this.start = start;
        this.finish = finish;
        this.level = level;
        this.resources = resources;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public List<String> getResources() {
        return resources;
    }

    /**
     * @param field one of the field constants
     * @return the field's value: a String, an Integer or a Date (null when the account has none)
     */
    public Object get(int field) {
        switch (field) {
            case NAME:
                return name;
            case STATUS:
                return status;
            case START:
                return start;
            case FINISH:
                return finish;
            case TYPE:
                return type;
            case LEVEL:
                return level;
            default:
                return String.join(", ", resources);
        }
    }
}
