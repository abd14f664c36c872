/*
 * Accessors for an id, an optional placement id and optional custom data.
 */
package by.pellevan.med;

import androidx.annotation.Nullable;

public final class AdIdentifiers {
  public String getId() {
    throw null;
  }
  
  @Nullable
  public String getPlacementId() {
    throw null;
  }
  
  @Nullable
  public String getCustomData() {
    throw null;
  }
}
