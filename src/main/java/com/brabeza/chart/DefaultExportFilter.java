package com.brabeza.chart;

/**
 * Comma separated values: the view's rows as plain text.
 */
public class DefaultExportFilter extends ExportFileFilter {
    @Override
    public String getExtension() {
        return ".csv";
    }

    @Override
    public String getDescription() {
        return AppConstants.getString("Comma separated values") + " (*" + getExtension() + ")";
    }
}
