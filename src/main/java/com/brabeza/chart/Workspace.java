/*
 * A single shared instance whose current project is read from the main window at each call.
 */
package com.brabeza.chart;

import com.brabeza.ProfileHolder;

/**
 * The program's workspace: the open project.
 */
public class Workspace {
    private static final Workspace instance = new Workspace();

    public static Workspace getInstance() {
        return instance;
    }

    public ProfileHolder getCurrent() {
        return SPVFrame.getProfile();
    }
}
