// Stands in for NoHttp's Binary: a file part of a multipart POST.
package com.yolanda.nohttp;

import java.io.IOException;

public interface Binary {
    String getFileName();

    byte[] getBytes() throws IOException;
}
