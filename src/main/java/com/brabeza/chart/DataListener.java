package com.brabeza.chart;

import java.util.List;

import com.brabeza.Resource;

/**
 * Told when a project is loaded.
 */
public interface DataListener {
    void onItemsLoaded(List<Resource> items);
}
