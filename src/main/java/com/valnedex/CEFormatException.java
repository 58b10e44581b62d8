/*
 * Checked IOException subtype whose only constructor requires a detail message string.
 */
package com.valnedex;

import java.io.IOException;

public class CEFormatException extends IOException {
    public CEFormatException(String message) {
        super(message);
    }
}
