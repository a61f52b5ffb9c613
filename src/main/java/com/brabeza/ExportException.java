package com.brabeza;

/**
 * Thrown when the view's rows cannot be written to a file.
 */
public class ExportException extends Exception {
    public ExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
