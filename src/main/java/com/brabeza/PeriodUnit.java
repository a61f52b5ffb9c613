package com.brabeza;

import com.brabeza.chart.AppConstants;

/**
 * A unit of time, one for each choice of the entry panel's period combo.
 */
public class PeriodUnit {
    private static final PeriodUnit[] units = {
            new PeriodUnit("days"), new PeriodUnit("weeks"), new PeriodUnit("months"),
            new PeriodUnit("quarters"), new PeriodUnit("years")
    };

    private final String name;

    private PeriodUnit(String name) {
        this.name = name;
    }

    /**
     * @param index the position in the period combo
     */
    public static PeriodUnit getInstance(int index) {
        return units[index];
    }

    @Override
    public String toString() {
        return AppConstants.getString(name);
    }
}
