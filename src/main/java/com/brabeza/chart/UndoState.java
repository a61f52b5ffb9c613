package com.brabeza.chart;

/**
 * Whether a recorded filter state is being restored, so that restoring it records nothing.
 */
public class UndoState {
    private static boolean restoring = false;

    public static boolean isRestoring() {
        return restoring;
    }

    static void setRestoring(boolean restoring) {
        UndoState.restoring = restoring;
    }
}
