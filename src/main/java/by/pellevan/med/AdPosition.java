/*
 * Seven screen anchors for an ad: three top, centered, three bottom.
 */
package by.pellevan.med;

public enum AdPosition {
  TopLeft, TopCenter, TopRight, Centered, BottomLeft, BottomCenter, BottomRight;
}
