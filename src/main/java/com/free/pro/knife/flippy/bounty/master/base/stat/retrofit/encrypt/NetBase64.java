package com.free.pro.knife.flippy.bounty.master.base.stat.retrofit.encrypt;

import org.apache.commons.codec.binary.Base64;

/**
 * The Base64 forms of the statistics protocol, as commons-codec writes and reads them.
 */
public class NetBase64 {

    public static byte[] decodeBase64(String data) {
        return Base64.decodeBase64(data);
    }

    public static byte[] encodeBase64(byte[] data, boolean isChunked, boolean urlSafe) {
        return Base64.encodeBase64(data, isChunked, urlSafe);
    }
}
