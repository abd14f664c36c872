package ybad;

/**
 * Readable bytes are data[pos, limit) of an 8192-byte array. Segments link into a circular list.
 */
final class Segment
{
    /**
     * The next byte of application data byte to read in this segment.
     */
    int pos;

    /**
     * The first byte of available data ready to be written to.
     */
    int limit;

    /**
     * True if other segments or byte strings use the same byte array.
     */
    boolean shared;

    /**
     * True if this segment owns the byte array and can append to it, extending 'limit'.
     */
    boolean owner;

    /**
     * Next segment in a linked or circularly-linked list.
     */
    Segment next;

    /**
     * Previous segment in a circularly-linked list.
     */
    Segment prev;

    final byte[] data;

    Segment()
    {
        data = new byte[8192];
        owner = true;
        shared = false;
    }

    /**
     * Adds 'segment' directly after this segment in the deque
     */
    public final Segment insertAfter(Segment segment)
    {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;

        return segment;
    }

    /**
     * Removes this segment from the deque.
     *
     * @return the segment that followed this segment in the deque.
     */
    public final Segment unlink()
    {
        // A segment alone in its ring points at itself, so null means the list is now empty.
        Segment result = next == this ? null : next;

        this.prev.next = next;
        this.next.prev = prev;

        next = null;
        prev = null;

        return result;
    }

    final Segment share()
    {
        shared = true;
        // Both segments are marked shared so neither shifts bytes the other still reads; only this
        // one stays owner.
        return new Segment(data, pos, limit, true, false);
    }

    /**
     * Returns a new segment that has its own private copy of the underlying byte array.
     */
    final Segment unsharedCopy()
    {
        return new Segment(data.clone(), pos, limit, false, true);
    }

    Segment(byte[] data, int pos, int limit, boolean shared, boolean owner)
    {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public final Segment split(int byteCount)
    {
        // byteCount must be between 1 and the readable byte count.
        if (byteCount <= 0 || byteCount > limit - pos) throw new IllegalArgumentException();

        Segment prefix;

        // We have two competing performance goals:
        //  - Avoid copying data. We accomplish this by sharing segments.
        //  - Avoid short shared segments. These are bad for performance because they are readonly and
        //    may lead to long chains of short segments.
        // To balance these goals we only share segments when the copy will be large.
        if (byteCount >= 1024)
        {
            prefix = this.share();
        }
        else
        {
            prefix = SegmentPool.take();
            System.arraycopy(data, pos, prefix.data, 0, byteCount);
        }

        // For example, with pos 100 and byteCount 2000 the array is shared, the prefix covers
        // [100, 2100) and this segment moves to pos 2100.
        prefix.limit = prefix.pos + byteCount;
        pos += byteCount;
        // The prefix goes before this segment so byte order is kept.
        prev.insertAfter(prefix);

        return prefix;
    }

    /**
     * Call this when the tail and its predecessor may both be less than half full. This will copy
     * data so that segments can be recycled.
     */
    public final void compact()
    {
        if (prev == this) throw new IllegalStateException();
        if (!prev.owner) return; // Cannot compact: prev isn't writable.
        int byteCount = limit - pos;
        // Room in prev is the space after its limit, plus the space before its pos if it may
        // shift. Pos 1000, limit 6000, unshared gives 8192 - 6000 + 1000 = 3192 bytes.
        if (byteCount > 8192 - prev.limit + (prev.shared ? 0 : prev.pos)) return; // Cannot compact: not enough writable space in prev.
        writeTo(prev, byteCount);
        this.unlink(); // this segment no longer needed!
        SegmentPool.recycle(this);
    }

    /**
     * Moves 'byteCount' bytes of data from this segment to 'sink'. Sink must be writable, and must
     * not be shared if its data has to be shifted to make room.
     */
    public final void writeTo(Segment sink, int byteCount)
    {
        if (!sink.owner) throw new IllegalArgumentException();

        if (sink.limit + byteCount > 8192)
        {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw new IllegalArgumentException();
            if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException(); // Not enough space in the sink segment.
            // Moves the sink's bytes to index 0 to free room at the end.
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }
}
