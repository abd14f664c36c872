/*
 * Prints, rather than asserts, what SayMed.addListener leaves behind: whether both calls share one
 * SayMedManager instance, how many listeners its registry holds, and which observers its waterfall
 * loader carries. Private fields of the manager are read by reflection through the field helper.
 */
package by.pellevan.med;

import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ybad.ListenerRegistry;
import ybad.WaterfallLoader;

/**
 * SayMed as an app uses it: two listeners added. Run by name:
 * mvn -q test -Dtest=SayMedExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SayMedExample {
    /**
     * Reads a private field declared on the owner's exact runtime class; a field inherited from a
     * superclass is not found and the lookup throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void addTwoListeners() throws Exception {
        SayMed.addListener(new Listener() { });
        // Fetching the manager between the two calls lets the identity check below show whether
        // the second addListener reused it.
        SayMedManager manager = SayMedManager.getInstance();
        SayMed.addListener(new Listener() { });
        System.out.println("same manager after both calls: " + (manager == SayMedManager.getInstance()));

        ListenerRegistry registry = (ListenerRegistry) field(manager, "listeners");
        System.out.println("listeners held: " + registry.getListeners().size());
        List<Object> observers = ((WaterfallLoader) field(manager, "waterfallLoader")).getObservers();
        System.out.println("observers on the loader: " + observers.size());
        for (Object observer : observers) {
            System.out.println("  " + observer.getClass().getSimpleName());
        }
    }
}
