/*
 * Holds running MD5 state: four chaining words, a processed-byte count and a 64-byte block buffer,
 * which the copy constructor duplicates element by element.
 */
package org.belrerio.setppitfps.anzeige.md5;

/**
 * Helper class for MD5
 * 
 */
class Md5Context {

    int state[];

    long byteCount;

    byte buffer[] = new byte[64];

    public Md5Context() {
        byteCount = 0;
        state = new int[4];

        // Standard MD5 initial chaining values.
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;
    }

    public Md5Context(Md5Context base) {
        this();

        for (int i = 0; i < buffer.length; i++)
            buffer[i] = base.buffer[i];
        for (int i = 0; i < state.length; i++)
            state[i] = base.state[i];
        byteCount = base.byteCount;
    }
}
