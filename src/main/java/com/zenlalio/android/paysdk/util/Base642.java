/*
 * Decodes standard Base64 ('A'-'Z', 'a'-'z', '0'-'9', '+', '/', with '=' padding) after dropping
 * bytes that are not Base64 symbols. The static block fills the lookup tables before any decode
 * runs. decodeString decodes twice, discarding the first 40 characters of the intermediate text.
 */
package com.zenlalio.android.paysdk.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;

/**
 * Base64 decoding.
 */
public class Base642 {

    static final byte[] CRLF = "\r\n".getBytes();

    // Mapping table from Base64 characters to 6-bit nibbles.
    private static byte[] DECODE_TABLE = new byte[255];

    // Mapping table from 6-bit nibbles to Base64 characters.
    private static byte[] ENCODE_TABLE = new byte[64];

    /**
     * Static codec initialization.
     */
    static {
        // Fill decode table with -1.
        for (int i = 0; i < 255; i++) {
            // -1 marks a byte that is not a Base64 symbol; isBase64Char and stripInvalid depend on
            // this mark.
            DECODE_TABLE[i] = -1;
        }
        // Upper case letters.
        for (int i = 'Z'; i >= 'A'; i--) {
            // For example 'C' maps to 2.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        // Lower case letters.
        for (int i = 'z'; i >= 'a'; i--) {
            // For example 'c' maps to 28.
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        // Digits.
        for (int i = '9'; i >= '0'; i--) {
            // For example '5' maps to 57.
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        // Plus sign.
        DECODE_TABLE['+'] = 62;
        // Slash or forward-slash.
        DECODE_TABLE['/'] = 63;
        // Upper case letters.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) ('A' + i);
        }
        // Lower case letters.
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('a' + j);
        }
        // Numbers.
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('0' + j);
        }
        // Plus sign.
        ENCODE_TABLE[62] = '+';
        // Slash or forward-slash.
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isBase64Char(byte value) {
        if (value == '=') {
            return true;
        } else {
            // The byte is used directly as an index, so a byte at or above 0x80, which is negative
            // in Java, throws ArrayIndexOutOfBoundsException.
            return DECODE_TABLE[value] != -1;
        }
    }

    public static byte[] decode(byte[] data) {
        return decodeData(data);
    }

    /**
     * Decodes a byte array from Base64 data.
     *
     * @param b64Data byte array containing Base64 data
     * @return Base64-decoded byte array
     */
    public static byte[] decodeData(byte[] b64Data) {
        // Strip off invalid characters.
        byte[] validBytes = stripInvalid(b64Data);
        if (validBytes.length == 0) {
            return new byte[0];
        } else {
            // Counts complete 4-symbol groups; each group yields up to 3 bytes.
            int numberQuadruple = validBytes.length / 4;
            byte nibble6 = 0;
            byte nibble7 = 0;
            byte nibble1 = 0;
            byte nibble2 = 0;
            byte nibble3 = 0;
            byte nibble4 = 0;
            int i = validBytes.length;
            // Drops trailing '=' from the count; input made only of '=' decodes to an empty array.
            while (validBytes[i - 1] == (byte) '=') {
                if (--i == 0) {
                    return new byte[0];
                }
            }
            // Output size is non-padding symbols minus groups, e.g. 8 symbols ending "==" give 6 -
            // 2 = 4 bytes (3 + 1).
            byte decodedData[] = new byte[i - numberQuadruple];
            for (int q = 0, di = 0; q < numberQuadruple; ++q) {
                int offset = q * 4;
                nibble6 = validBytes[offset + 2];
                nibble7 = validBytes[offset + 3];
                nibble1 = DECODE_TABLE[validBytes[offset + 0]];
                nibble2 = DECODE_TABLE[validBytes[offset + 1]];
                // '=' in the third slot means the group carries one byte; '=' only in the fourth
                // slot means two bytes.
                if (nibble6 == (byte) '=' || nibble7 == (byte) '=') {
                    if (nibble6 == (byte) '=') {
                        byte b1 = (byte) ((nibble1 << 2) | (nibble2 >> 4));
                        decodedData[di] = b1;
                    } else if (nibble7 == (byte) '=') {
                        nibble3 = DECODE_TABLE[nibble6];
                        byte b1 = (byte) ((nibble1 << 2) | (nibble2 >> 4));
                        byte b2 = (byte) (((nibble2 & 0xf) << 4) | ((nibble3 >> 2) & 0xf));
                        decodedData[di] = b1;
                        decodedData[di + 1] = b2;
                    }
                } else {
                    nibble3 = DECODE_TABLE[nibble6];
                    nibble4 = DECODE_TABLE[nibble7];
                    // For "TWFu" (19, 22, 5, 46): b1 = 76|1 = 77 'M', b2 = 96|1 = 97 'a', b3 =
                    // (320|46) as a byte = 110 'n'.
                    byte b1 = (byte) ((nibble1 << 2) | (nibble2 >> 4));
                    byte b2 = (byte) (((nibble2 & 0xf) << 4) | ((nibble3 >> 2) & 0xf));
                    byte b3 = (byte) ((nibble3 << 6) | nibble4);
                    decodedData[di] = b1;
                    decodedData[di + 1] = b2;
                    decodedData[di + 2] = b3;
                }
                // Advances by 3 even for a padded group, which is fine because padding can only
                // occur in the last group.
                di += 3;
            }
            return decodedData;
        }
    }

    /**
     * Strips off invalid characters from a byte array.
     *
     * @param data bytes to strip
     * @return byte array containing only valid Base64 characters
     */
    static byte[] stripInvalid(byte[] data) {
        byte[] bytesBuffer = new byte[data.length];
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            // '=' is kept wherever it appears, not only at the end.
            if (Base642.isBase64Char(data[i])) {
                bytesBuffer[index++] = data[i];
            }
        }
        byte[] validBytes = new byte[index];
        Base642.copyBytes(bytesBuffer, 0, validBytes, 0, index);
        return validBytes;
    }

    public static String decodeString(String pass) throws UnsupportedEncodingException {
        // Input under 40 characters returns "" without decoding; substring below also needs the
        // first decode to give at least 40 characters.
        if (pass.length() < 40) {
            return "";
        }
        try {
            String firstDecoded = new String(decode(pass.getBytes("UTF-8")));
            String sub = firstDecoded.substring(40, firstDecoded.length());
            return new String(Base642.decode(sub.getBytes("UTF-8")));
        } catch (ArrayIndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * Copies bytes from one array into another.
     */
    public static void copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        // Both branches make the same System.arraycopy call; the ranges must fit both arrays or it
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            System.arraycopy(src, srcPos, dest, destPos, length);
        } else {
            System.arraycopy(src, srcPos, dest, destPos, length);
        }
    }
}
