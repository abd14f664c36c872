/*
 * Exposes permission names as compile-time string constants, nested so callers reference them as
 * Manifest.permission.NAME.
 */
package com.zalratro.turbostars;

public final class Manifest {
  public static final class permission {
    /**
     * Unlike its siblings, this name has no package prefix.
     */
    public static final String INTERNAL_BROADCAST_PERMISSIONS="INTERNAL_BROADCAST_PERMISSIONS";
    public static final String JPUSH_MESSAGE="com.zalratro.turbostars.dongxinttgj.permission.JPUSH_MESSAGE";
    public static final String KW_SDK_BROADCAST="com.zalratro.turbostars.dongxinttgj.permission.KW_SDK_BROADCAST";
  }
}
