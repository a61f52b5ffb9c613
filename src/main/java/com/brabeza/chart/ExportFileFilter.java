package com.brabeza.chart;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A kind of export file, known by its extension.
 */
public abstract class ExportFileFilter extends FileFilter {
    /**
     * @return the extension with its dot, such as ".csv"
     */
    public abstract String getExtension();

    public boolean hasExtension(String path) {
        return path.toLowerCase().endsWith(getExtension());
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }
}
