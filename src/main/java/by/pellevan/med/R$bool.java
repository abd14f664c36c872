package by.pellevan.med;

/**
 * Holds resource constants only; the private constructor blocks instantiation from outside.
 */
public final class R$bool {
  public static final int isTablet = 2131034115;
  
  private R$bool() {}
}
