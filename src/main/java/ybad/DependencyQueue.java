/*
 * Priority blocking queue that hands out only elements whose dependencies are met. Retrieval goes
 * through pollReady, which takes elements from the heap in priority order and parks those that are
 * not ready in a FIFO pending list. promoteReady moves now-ready parked elements back into the
 * heap. The size, contains, remove, drain and toArray overrides combine the heap and the pending
 * list under one lock so both are treated as a single collection.
 */
package ybad;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DependencyQueue<E extends DependencyNode & Prioritized & Keyed> extends PriorityBlockingQueue<E>
{
    /**
     * Parked elements that take and poll never see until promoteReady returns them to the heap.
     */
    final Queue<E> pending = new LinkedList<>();
    /**
     * Guards the pending list and the combined heap-plus-pending operations; the heap also keeps
     * its own internal lock.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * In mode 1 (peek) the item is still in the heap, so it is removed before being parked; the
     * other modes have already taken it out.
     */
    boolean deferItem(int mode, E item)
    {
        lock.lock();
        try
        {
            if (mode == 1) super.remove(item);

            return pending.offer(item);
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Mode 0 blocks, 1 peeks without removing, 2 polls without waiting and 3 waits up to the
     * timeout, which must then be non-null; any other mode returns null.
     */
    E pollByMode(int mode, Long timeout, TimeUnit unit) throws InterruptedException
    {
        switch (mode)
        {
            case 0:
                return super.take();
            case 1:
                return super.peek();
            case 2:
                return super.poll();
            case 3:
                return super.poll(timeout, unit);
        }
        return null;
    }

    @Override
    public void clear()
    {
        lock.lock();
        try
        {
            pending.clear();
            super.clear();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(Object obj)
    {
        lock.lock();
        try
        {
            return super.contains(obj) || pending.contains(obj);
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> collection)
    {
        lock.lock();
        try
        {
            // The count is the heap elements drained plus every pending element; pending elements
            // follow the heap ones in FIFO order.
            int count = super.drainTo(collection) + pending.size();
            while (!pending.isEmpty()) collection.add(pending.poll());
            return count;
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Must be called after dependencies change; until then ready elements stay parked and a take
     * can keep blocking.
     */
    public void promoteReady()
    {
        lock.lock();
        try
        {
            Iterator<E> it = pending.iterator();
            while (it.hasNext())
            {
                E node = it.next();

                if (!isReady(node)) continue;

                super.offer(node);
                it.remove();
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean remove(Object obj)
    {
        lock.lock();
        try
        {
            // The pending list is searched only when the heap did not contain the object.
            return super.remove(obj) || pending.remove(obj);
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        boolean removed;
        lock.lock();
        try
        {
            removed = super.removeAll(collection);
            // The non-short-circuit | makes the pending removal run even when the heap removal
            // already succeeded.
            removed = removed | pending.removeAll(collection);
        }
        finally
        {
            lock.unlock();
        }
        return removed;
    }

    @Override
    public int size()
    {
        lock.lock();
        try
        {
            return pending.size() + super.size();
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public <T> T[] toArray(T[] arr)
    {
        lock.lock();
        try
        {
            // Zero-length copies of the caller's array give both parts the caller's component
            // type; the passed array itself is never filled.
            return concatArrays(super.toArray(Arrays.copyOf(arr, 0)), pending.toArray(Arrays.copyOf(arr, 0)));
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public E peek()
    {
        try
        {
            // A head that is not ready is removed and parked, so peek can move elements out of the
            // heap while searching for a ready one.
            return pollReady(1, null, null);
        }
        catch (InterruptedException e)
        {
            return null;
        }
    }

    @Override
    public E take() throws InterruptedException
    {
        return pollReady(0, null, null);
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException
    {
        return pollReady(3, timeout, unit);
    }

    @Override
    public E poll()
    {
        try
        {
            return pollReady(2, null, null);
        }
        catch (InterruptedException e)
        {
            return null;
        }
    }

    @Override
    public Object[] toArray()
    {
        lock.lock();
        try
        {
            return concatArrays(super.toArray(), pending.toArray());
        }
        finally
        {
            lock.unlock();
        }
    }

    /**
     * Repeats until a ready element or null: with heap head A not ready and next B ready, A is
     * parked and B returned. In mode 0 it blocks once every heap element is parked; in mode 3 each
     * pass waits up to the full timeout.
     */
    E pollReady(int mode, Long timeout, TimeUnit unit) throws InterruptedException
    {
        do
        {
            E item = pollByMode(mode, timeout, unit);

            if (item == null) return null;

            if (isReady(item)) return item;

            deferItem(mode, item);
        } while (true);
    }

    @Override
    public int drainTo(Collection<? super E> collection, int maxElements)
    {
        lock.lock();
        try
        {
            int count = super.drainTo(collection, maxElements);
            // The heap is drained first, then pending elements fill the remainder up to
            // maxElements, e.g. max 5 with 3 from the heap takes at most 2 pending.
            while (!pending.isEmpty() && count < maxElements)
            {
                count++;
                collection.add(pending.poll());
            }

            return count;
        }
        finally
        {
            lock.unlock();
        }
    }

    boolean isReady(E node)
    {
        return node.areDependenciesMet();
    }

    @SuppressWarnings("unchecked")
    <T> T[] concatArrays(T[] a1, T[] a2)
    {
        int a1len = a1.length;
        int a2len = a2.length;

        // The result array uses a1's component type, so a2's elements must be assignable to it.
        T[] result = (T[]) Array.newInstance(a1.getClass().getComponentType(), a1len + a2len);
        System.arraycopy(a1, 0, result, 0, a1len);
        System.arraycopy(a2, 0, result, a1len, a2len);

        return result;
    }
}
