// Stand-in for the maker's log helper (obfuscated name): a(tag, msg) logs at debug level.
package com.c.a;

import android.util.Log;

public class b {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
