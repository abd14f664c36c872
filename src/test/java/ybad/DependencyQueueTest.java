/*
 * Tests DependencyQueue with Item nodes that are ready only once every dependency is marked done.
 * poll hands out ready items by highest priority. Blocked items still count in size and contains
 * until promoteReady moves them in. remove, peek, toArray and drainTo are checked with a blocked
 * item present.
 */
package ybad;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import org.junit.Test;

public class DependencyQueueTest {
    /**
     * Test node with a fixed priority, a dependency list and a done flag that the tests flip by
     * hand.
     */
    static class Item implements DependencyNode<Item>, Prioritized, Keyed {
        final int priority;
        final List<Item> deps = new ArrayList<>();
        boolean done;

        Item(int priority, Item... deps) {
            this.priority = priority;
            this.deps.addAll(Arrays.asList(deps));
        }

        public void addDependency(Item node) { deps.add(node); }
        public Collection<Item> getDependencies() { return deps; }
        public int getPriority() { return priority; }

        /**
         * An item with no dependencies is always ready.
         */
        public boolean areDependenciesMet() {
            for (Item d : deps) if (!d.done) return false;
            return true;
        }
    }

    @Test
    public void handsOutReadyItemsByPriority() {
        DependencyQueue<Item> q = new DependencyQueue<>();
        Item base = new Item(0), low = new Item(1), high = new Item(5), blocked = new Item(9, base);
        q.addAll(Arrays.asList(low, blocked, high));
        // high (5) beats low (1); blocked (9) is skipped despite its higher priority because base
        // is not done.
        assertSame(high, q.poll());
        assertEquals(2, q.size());
        assertTrue(q.contains(blocked));
        assertSame(low, q.poll());
        // Only blocked is left and it is not ready, so poll returns null at once instead of
        // waiting.
        assertNull(q.poll());
        base.done = true;
        // The test calls promoteReady after base.done changes so that blocked is checked again
        // before the next poll.
        q.promoteReady();
        assertSame(blocked, q.poll());
        assertEquals(0, q.size());
    }

    @Test
    public void removeAndDrainCoverPending() {
        DependencyQueue<Item> q = new DependencyQueue<>();
        Item ready = new Item(1), blocked = new Item(9, new Item(0));
        q.addAll(Arrays.asList(ready, blocked));
        assertSame(ready, q.peek());
        assertTrue(q.remove(blocked));
        assertFalse(q.contains(blocked));
        q.add(blocked);
        // After blocked is re-added, peek still gives ready, because blocked's dependency is never
        // done.
        assertSame(ready, q.peek());
        // toArray and drainTo both include the blocked item and put it after the ready one.
        assertEquals(Arrays.asList(ready, blocked), Arrays.asList(q.toArray(new Item[q.size()])));
        List<Item> out = new ArrayList<>();
        assertEquals(2, q.drainTo(out));
        assertEquals(Arrays.asList(ready, blocked), out);
        assertEquals(0, q.size());
    }
}
