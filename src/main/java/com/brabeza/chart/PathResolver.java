package com.brabeza.chart;

import java.io.File;

/**
 * Turns a base folder and a folder name into the folder's path.
 */
public class PathResolver {
    private final String base;
    private final String name;

    public PathResolver(String base, String name) {
        this.base = base;
        this.name = name;
    }

    public String getDirectory() {
        return new File(base, name).getPath();
    }
}
