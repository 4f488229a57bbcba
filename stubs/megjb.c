/* Stand-in for the native library megjb that MonsuApplication loads: empty, it only lets
 * System.loadLibrary("megjb") succeed. */
