// Stand-in for the video cache library (AndroidVideoCache, obfuscated name): the file name generator
// interface, which names the cached file of a url.
package com.a.a.a;

public interface c {

    String a(String url);
}
