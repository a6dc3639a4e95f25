/*
 * Stand-in for the video cache library's proxy server (its obfuscated name, as MyVideoPlayer calls
 * it through MyApplication.getProxy): no local proxy runs. A url whose file the app has already
 * downloaded is answered with that file's path, any other url as it is.
 */
package com.a.a;

import com.a.a.a.c;

import java.io.File;

public class f {
    private final c fileNameGenerator;

    /**
     * @param fileNameGenerator gives the path of the cached file for a url
     */
    public f(c fileNameGenerator) {
        this.fileNameGenerator = fileNameGenerator;
    }

    public String a(String url) {
        File cached = new File(fileNameGenerator.a(url));
        return cached.exists() ? cached.getAbsolutePath() : url;
    }
}
