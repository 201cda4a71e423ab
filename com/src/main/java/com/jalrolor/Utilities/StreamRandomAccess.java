/*
 * Single-byte read and write operations, each able to throw IOException.
 */
package com.jalrolor.Utilities;

import java.io.IOException;

public interface StreamRandomAccess
{
    int read() throws IOException;

    void write(int b) throws IOException;
}
