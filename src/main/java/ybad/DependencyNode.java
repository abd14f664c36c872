/*
 * A node that records the nodes it depends on and reports whether those dependencies are
 * satisfied.
 */
package ybad;

import java.util.Collection;

public interface DependencyNode<T> {
    void addDependency(T node);

    Collection<T> getDependencies();

    boolean areDependenciesMet();
}
