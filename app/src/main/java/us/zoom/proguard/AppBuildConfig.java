/*
 * Constants for a release, non-debug build; as compile-time constants they are inlined into the
 * code that reads them.
 */
package us.zoom.proguard;

public final class AppBuildConfig {
   public static final boolean IS_DEBUG = false;
   public static final String PACKAGE_NAME = "us.zoom.videomeetings";
   public static final String BUILD_TYPE = "release";
   public static final boolean IS_OFFICIAL = true;
}
