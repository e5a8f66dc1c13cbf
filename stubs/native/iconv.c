/* Stand-in for the native library libiconv, which the Java code loads but calls nothing from. */
int lt_stub_iconv(void) { return 0; }
