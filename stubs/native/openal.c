/* Stand-in for the native library libopenal, which the Java code loads but calls nothing from. */
int lt_stub_openal(void) { return 0; }
