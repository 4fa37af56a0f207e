// Stands in for NoHttp's ByteArrayBinary: bytes sent as a multipart part.
package com.yolanda.nohttp;

public class ByteArrayBinary implements Binary {
    private final byte[] bytes;
    private final String fileName;

    public ByteArrayBinary(byte[] bytes, String fileName) {
        this.bytes = bytes;
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
