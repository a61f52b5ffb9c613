package com.brabeza.chart;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tool bar's filter values, under a name.
 */
public class FilterState {
    private String name;
    private ArrayList<String> values;

    public FilterState(String name, ArrayList<String> values) {
        this.name = name;
        setValues(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name the state is shown under
     */
    public String getTitle() {
        return name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    /**
     * Keeps a copy of the values.
     */
    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /**
     * @return true when every value is its filter's "any" item
     */
    public boolean isDefault() {
        return values.equals(Arrays.asList(FilterToolBar.STATUS_ANY, FilterToolBar.TYPE_ANY, FilterToolBar.DATE_ANY,
                FilterToolBar.LEVEL_ANY, FilterToolBar.RESOURCE_ANY));
    }
}
