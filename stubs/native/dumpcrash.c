/* Stand-in for the native library libdumpcrash, which the Java code loads but calls nothing from. */
int lt_stub_dumpcrash(void) { return 0; }
