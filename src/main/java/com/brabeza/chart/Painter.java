package com.brabeza.chart;

/**
 * Guard that the value dialog reads to take its normal path; it stays false.
 */
public class Painter {
    public static boolean flag = false;
}
