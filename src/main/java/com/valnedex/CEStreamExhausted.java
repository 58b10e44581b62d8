/*
 * Checked IOException subtype that declares no members and uses the implicit no-argument
 * constructor.
 */
package com.valnedex;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
