package ybad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the listed classes can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleList {
  Class<?>[] value();
}
