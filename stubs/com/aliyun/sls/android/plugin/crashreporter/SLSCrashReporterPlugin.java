// Stand-in for the Aliyun SLS crash reporter plugin (not served here); it reports nothing.
package com.aliyun.sls.android.plugin.crashreporter;

public class SLSCrashReporterPlugin {
}
