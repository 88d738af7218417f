/* Stand-in for libmsaoaidsec.so, the device-security SDK's native library that MyApplication loads with
   System.loadLibrary("msaoaidsec"). It exports nothing the app calls; loading it is all the app does. */
int msaoaidsec_stand_in(void) { return 0; }
