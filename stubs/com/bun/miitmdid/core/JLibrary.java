// Stand-in for the MSA OAID SDK's library entry (com.bun.miitmdid.core.JLibrary): InitEntry loads nothing; it records
// the context it was given.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx;
    }
}
