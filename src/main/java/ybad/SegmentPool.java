package ybad;

/**
 * A collection of unused segments.
 * This pool is a thread-safe static singleton.
 */
final class SegmentPool {
  /**
   * The maximum number of bytes to pool.
   */
  private static final long MAX_SIZE = 64 * 1024; // 64 KiB.

  /**
   * Singly-linked list of segments.
   */
  static Segment head;

  /**
   * Total bytes in this pool.
   */
  static long byteCount;

    private SegmentPool() {
    }

    static Segment take() {
    synchronized (SegmentPool.class) {
      if (head != null) {
        Segment result = head;
        head = result.next;
        result.next = null;
        // Each pooled segment counts as a full 8192 bytes, whatever it held.
        byteCount -= 8192;
        return result;
      }
    }
    // New segments are allocated outside the lock.
    return new Segment(); // Pool is empty.
  }

  static void recycle(Segment segment) {
    // Only unlinked segments are accepted, because next is reused as the pool link.
    if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
    // Another segment may still read a shared array, so it is dropped rather than reused.
    if (segment.shared) return; // This segment cannot be recycled.
    synchronized (SegmentPool.class) {
      // 64 KiB holds at most 8 segments; extra ones are left to the garbage collector.
      if (byteCount + 8192 > MAX_SIZE) return; // Pool is full.
      byteCount += 8192;
      segment.next = head;
      segment.pos = segment.limit = 0;
      head = segment;
    }
  }
}
