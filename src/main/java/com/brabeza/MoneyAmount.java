package com.brabeza;

/**
 * A number of period units recorded for an account of a project.
 */
public class MoneyAmount {
    private final double count;
    private final PeriodUnit unit;
    private final ProfileHolder project;

    public MoneyAmount(double count, PeriodUnit unit, ProfileHolder project) {
        this.count = count;
        this.unit = unit;
        this.project = project;
    }

    @Override
    public String toString() {
        return (count == Math.rint(count) ? String.valueOf((long) count) : String.valueOf(count)) + " " + unit;
    }
}
