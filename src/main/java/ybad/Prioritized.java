package ybad;

/**
 * Orders DependencyQueue's items: the queue hands out its least item, so a higher priority
 * compares lower.
 */
public interface Prioritized extends Comparable<Prioritized> {
    int getPriority();

    @Override
    default int compareTo(Prioritized other) {
        return Integer.compare(other.getPriority(), getPriority());
    }
}
