package com.brabeza.chart;

import com.brabeza.ProfileHolder;

/**
 * A part that takes its settings from the open project.
 */
public interface Configurable {
    void loadSettings(ProfileHolder profileHolder);
}
