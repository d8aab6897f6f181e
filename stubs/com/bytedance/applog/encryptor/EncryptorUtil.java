// Stand-in for the ByteDance applog SDK type of this name (com.bytedance.applog); the SDK's encryption is not in
// the commit, so encrypt() gives the first size bytes back as they are.
package com.bytedance.applog.encryptor;

public final class EncryptorUtil {
    private EncryptorUtil() {}

    public static byte[] encrypt(byte[] data, int size) {
        return java.util.Arrays.copyOf(data, size);
    }
}
