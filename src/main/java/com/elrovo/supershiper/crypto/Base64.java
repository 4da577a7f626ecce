/*
 * Base64 codec over the A–Z, a–z, 0–9, + and / alphabet with = padding. encode turns each 3 bytes
 * into 4 characters and pads a final 1- or 2-byte group. decode strips spaces, tabs and line
 * breaks, and returns null for any malformed input. Both methods use the lookup tables built once
 * in the static block.
 */
package com.elrovo.supershiper.crypto;

public final class Base64 {
    private static char PAD = '=';
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    // 数组DECODE_TABLE和ENCODE_TABLE的初始化
    static {
        // Setting every entry to -1 first lets isData reject any character that is not assigned
        // below.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhiteSpace(char ch) {
        return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
        // 4个whitespace直接跳过
    }

    private static boolean isPad(char ch) {
        return (ch == PAD);
        // 当某位=pad时返回true
    }

    private static boolean isData(char ch) {
        // ch < 128 is tested first, so non-ASCII characters never index past the table.
        return (ch < 128 && DECODE_TABLE[ch] != -1);
        // 当某位是定义中的encode值时直接返回true
    }

    public static String encode(byte[] data) {
        // 当需要编码的字节数组的长度是0是直接返回空的字符串
        if (data == null)
            return null;
        // Counts length in bits; each 24 bits form one full 3-byte group.
        int len = data.length * 8;
        if (len == 0)
            return "";
        // mod can only be 0, 8 or 16. Example: 4 bytes give 32 bits, so groups is 1, mod is 8, c
        // is 2 and out holds 8 characters.
        int mod = len % 24;
        int groups = len / 24;
        int c = groups;
        if (mod != 0)
            c++;
        // 四个字符一组编码，所以需要的字符串长度是out.length
        char[] out = new char[c * 4];

        for (int i = 0, index = 0; i < groups; i++, index += 4) {
            byte b1 = data[i * 3];
            byte b2 = data[i * 3 + 1];
            byte b3 = data[i * 3 + 2];
            int d = b2 & 0xf;
            int e = b1 & 3;
            // Shifting a negative byte right fills with ones, and the XOR clears those copied
            // bits. Example: b1 = 0xFF gives -1 >> 2 = -1, and -1 ^ 0xc0 cast to byte is 0x3F,
            // which encodes as '/'.
            byte sH1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1 >> 2) ^ 0xc0);
            byte sH2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2 >> 4) ^ 0xf0);
            byte sH3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6)
                    : (byte) ((b3 >> 6) ^ 0xfc);
            out[index] = ENCODE_TABLE[sH1];
            // The second character joins the low 2 bits of b1 with the high 4 bits of b2. The
            // third joins the low 4 bits of b2 with the high 2 bits of b3.
            out[index + 1] = ENCODE_TABLE[e << 4 | sH2];
            out[index + 2] = ENCODE_TABLE[d << 2 | sH3];
            out[index + 3] = ENCODE_TABLE[b3 & 0x3f];
        }
        // 剩余1个字节时补两个"="，剩余2个字节时补一个"="
        if (mod == 8) {
            byte b1 = data[data.length - 1];
            int e = b1 & 3;
            byte sH1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1 >> 2) ^ 0xc0);
            out[out.length - 4] = ENCODE_TABLE[sH1];
            out[out.length - 3] = ENCODE_TABLE[e << 4];
            out[out.length - 2] = PAD;
            out[out.length - 1] = PAD;
        } else if (mod == 16) {
            byte b1 = data[data.length - 2];
            byte b2 = data[data.length - 1];
            int d = b2 & 0xf;
            int e = b1 & 3;
            byte sH1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1 >> 2) ^ 0xc0);
            byte sH2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4)
                    : (byte) ((b2 >> 4) ^ 0xf0);

            out[out.length - 4] = ENCODE_TABLE[sH1];
            out[out.length - 3] = ENCODE_TABLE[e << 4 | sH2];
            out[out.length - 2] = ENCODE_TABLE[d << 2];
            out[out.length - 1] = PAD;

        }
        return new String(out);
    }

    public static byte[] decode(String str) {
        if (str == null)
            return null;
        char[] data = str.toCharArray();
        // Whitespace is removed in place, so from here on only the first len characters of data
        // are read.
        int len = removeWhiteSpace(data);
        // Input made only of whitespace gives len 0 and returns an empty array below.
        if (len % 4 != 0)
            return null;
        int c = len / 4;
        if (c == 0)
            return new byte[0];
        // Sized for full groups; when the last group is padded, a shorter copy is returned
        // instead.
        byte[] out = new byte[c * 3];
        int index = 0, count = 0;

        // Each group before the last must hold four alphabet characters, so padding inside them
        // returns null.
        while (count < (c - 1) * 3) {
            char c1 = data[index++];
            char c2 = data[index++];
            char c3 = data[index++];
            char c4 = data[index++];
            if (!isData(c1) || !isData(c2) || !isData(c3) || !isData(c4))
                return null;
            byte value1 = DECODE_TABLE[c1];
            byte value2 = DECODE_TABLE[c2];
            byte value3 = DECODE_TABLE[c3];
            byte value4 = DECODE_TABLE[c4];
            // Values lie in 0 to 63, so value2 >> 4 keeps only its top 2 bits and adds no sign
            // bits.
            out[count++] = (byte) ((value1 << 2) | (value2 >> 4));
            out[count++] = (byte) (((value2 & 0xf) << 4) | ((value3 >> 2) & 0xf));
            out[count++] = (byte) ((value3 << 6) | value4);
        }
        // 最后一组4个字符解码，并赋值

        byte[] cout = null;
        char c1 = data[index++];
        char c2 = data[index++];
        if (isData(c1) && isData(c2)) {
            byte value1 = DECODE_TABLE[c1];
            byte value2 = DECODE_TABLE[c2];
            c1 = data[index++];
            c2 = data[index++];

            if (isData(c1) && isData(c2)) {

                byte value3 = DECODE_TABLE[c1];
                byte value4 = DECODE_TABLE[c2];
                out[count++] = (byte) ((value1 << 2) | (value2 >> 4));
                out[count++] = (byte) (((value2 & 0xf) << 4) | ((value3 >> 2) & 0xf));
                out[count++] = (byte) ((value3 << 6) | value4);

            } else if (isPad(c1) && isPad(c2)) {
                // Example: "TQ==" gives T = 19 and Q = 16, so the byte is 19 << 2 | 16 >> 4 = 77,
                // the letter M.
                if ((value2 & 0xf) != 0) {
                    return null;
                }
                cout = new byte[count + 1];

                System.arraycopy(out, 0, cout, 0, count);

                cout[count++] = (byte) ((value1 << 2) | (value2 >> 4));

                // 后两位都是pad，数据只有一个byte，所以value2的低4位必须是0

            } else if (isData(c1) && isPad(c2)) {

                // A single pad means two bytes remain, and the low 2 bits of value3 carry no data.
                byte value3 = DECODE_TABLE[c1];
                if ((value3 & 3) != 0) {
                    return null;
                }
                cout = new byte[count + 2];

                System.arraycopy(out, 0, cout, 0, count);

                cout[count++] = (byte) ((value1 << 2) | (value2 >> 4));
                cout[count++] = (byte) (((value2 & 0xf) << 4) | ((value3 >> 2) & 0xf));

                // 一个pad+一个字符
            } else {
                // Covers a pad followed by a data character in the last two places.
                return null;
            }

        } else {
            return null;
        }

        if (cout != null) {
            return cout;
        }
        return out;
    }

    /**
     * Moves each non-whitespace character left within the same array and returns how many were
     * kept. Characters past that count are left unchanged.
     */
    private static int removeWhiteSpace(char[] data) {
        if (data == null)
            return 0;
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
