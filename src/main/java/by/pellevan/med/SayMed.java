/*
 * Public static entry point: addListener passes listeners to the SayMedManager singleton, creating
 * it on first use. Its static initializer computes a version string and builds tasks that would
 * call manager methods.
 */
package by.pellevan.med;

public final class SayMed {
  // The version string and these tasks are built but never used.
  static {
    getVersion();
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().suspend();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().resume();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().fetchWaterfall();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().fetchConfig();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().showInterstitial();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().loadInterstitial();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().init();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().loadRewarded();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().onRunning();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().start2();
      }
    };
    new Runnable() {
      @Override
      public void run() {
        SayMed.getManager().onStopped();
      }
    };
  }
  
  /**
   * Each call goes through getInstance, so the manager is built lazily by whichever call comes
   * first.
   */
  private static SayMedManager getManager() {
    return SayMedManager.getInstance();
  }
  
  /**
   * Splits the decimal digits into groups of 4, 2, 2 and 2 joined by dots, so a ten-digit value
   * like 1234567890 gives "1234.56.78.90"; fewer than ten digits would throw
   * StringIndexOutOfBoundsException.
   */
  private static String getVersion() {
    String version = Integer.toString(2020063000);
    return version.substring(0, 4) + "." + version.substring(4, 6) + "." + version.substring(6, 8) + "." + version.substring(8, 10);
  }
  
  public static void addListener(Listener listener) {
    getManager().addListener(listener);
  }
}
