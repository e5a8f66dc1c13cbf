/* Stand-in for the native library libltbaseheader, which the Java code loads but calls nothing from. */
int lt_stub_ltbaseheader(void) { return 0; }
