package com.brabeza.chart;

/**
 * Guard that the code reads to take its normal path; it stays false.
 */
public class DebugFlags {
    public static boolean debug = false;
}
