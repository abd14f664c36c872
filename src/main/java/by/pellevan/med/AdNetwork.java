/*
 * Interns ad networks by numeric id: every constructor registers the new instance in a shared
 * SparseArray, so each id maps to one object. Named constants fill the registry during class
 * initialization. fromId returns a registered instance, or creates and registers a nameless one
 * for an unknown id.
 */
package by.pellevan.med;

import android.util.SparseArray;

import androidx.annotation.NonNull;

public final class AdNetwork {
  // Declared first so each network below can register itself on creation.
  private static final SparseArray<AdNetwork> registry = new SparseArray<>();
  
  public static final AdNetwork ADMOB = new AdNetwork(1, "admob");
  
  public static final AdNetwork APPLOVIN = new AdNetwork(2, "applovin");
  
  private static final AdNetwork CHARTBOOST = new AdNetwork(3, "chartboost");
  
  private static final AdNetwork MOPUB = new AdNetwork(4, "mopub");
  
  public static final AdNetwork FACEBOOK = new AdNetwork(5, "facebook");
  
  public static final AdNetwork UNITYADS = new AdNetwork(6, "unityads");
  
  public static final AdNetwork AMAZON = new AdNetwork(7, "amazon");
  
  public static final AdNetwork IRONSOURCE = new AdNetwork(8, "ironsource");
  
  private static final AdNetwork MOBFOX = new AdNetwork(9, "mobfox");
  
  private static final AdNetwork TAPJOY = new AdNetwork(10, "tapjoy");
  
  private static final AdNetwork SNAPCHAT = new AdNetwork(11, "snapchat");
  
  public static final AdNetwork VUNGLE = new AdNetwork(12, "vungle");
  
  public static final AdNetwork SAYPROMO = new AdNetwork(13, "saypromo");
  
  private static final AdNetwork BYTEDANCE = new AdNetwork(14, "bytedance");
  
  /**
   * No constant uses id 15, so fromId(15) creates a nameless network.
   */
  private static final AdNetwork ORGANIC = new AdNetwork(16, "organic");
  
  public static final AdNetwork FYBER = new AdNetwork(17, "fyber");
  
  private static final AdNetwork TIKTOK = new AdNetwork(18, "tiktok");
  
  private static final AdNetwork TOUTIAO = new AdNetwork(19, "toutiao");
  
  private static final AdNetwork TENCENT = new AdNetwork(20, "tencent");
  
  public static final AdNetwork INMOBI = new AdNetwork(21, "inmobi");
  
  public static final AdNetwork MINTEGRAL = new AdNetwork(22, "mintegral");
  
  private final int id;
  
  private final String name;
  
  private AdNetwork(int id, String name) {
    this.id = id;
    this.name = name;
    register(this);
  }
  
  /**
   * put replaces any entry with the same key; the constants use distinct ids, and fromId only
   * constructs when the id is absent.
   */
  private static void register(@NonNull AdNetwork network) {
    registry.put(network.id, network);
  }
  
  /**
   * Nameless networks fall back to the id, so fromId(0) prints "0" while ADMOB prints "admob".
   */
  @Override
  @NonNull
  public String toString() {
    String str = this.name;
    return (str == null) ? Integer.toString(this.id) : str;
  }
  
  public int getId() {
    return this.id;
  }
  
  /**
   * The lookup and the creation happen under one lock on the registry, and the new instance
   * registers itself before the lock is released, so two threads asking for the same unknown id
   * get the same object.
   */
  @NonNull
  public static AdNetwork fromId(int id) {
    synchronized (registry) {
      AdNetwork network = registry.get(id);
      if (network == null)
        network = new AdNetwork(id); 
      return network;
    } 
  }
  
  private AdNetwork(int id) {
    this.id = id;
    this.name = null;
    register(this);
  }
}
