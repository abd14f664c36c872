/*
 * Asserts the wiring that SayMed.addListener builds: one SayMedManager across calls, a registry
 * holding listeners in the order they were added, one object serving as both logger and error
 * reporter, and a WaterfallLoader with four observers in a fixed order.
 */
package by.pellevan.med;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ybad.BannerConfigObserver;
import ybad.BannerObserver;
import ybad.ClientConfig;
import ybad.ListenerRegistry;
import ybad.WaterfallLoader;

@RunWith(RobolectricTestRunner.class)
public class SayMedTest {
    /**
     * Finds only fields declared on the runtime class itself, not inherited ones.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void addListener() throws Exception {
        Listener first = new Listener() { };
        Listener second = new Listener() { };
        SayMed.addListener(first);
        SayMedManager manager = SayMedManager.getInstance();
        SayMed.addListener(second);
        assertSame(manager, SayMedManager.getInstance());

        ListenerRegistry registry = (ListenerRegistry) field(manager, "listeners");
        assertEquals(Arrays.asList(first, second), registry.getListeners());
        ClientConfig services = (ClientConfig) field(manager, "services");
        // assertSame rather than assertEquals, because the two service slots must hold the very
        // same object.
        assertSame(services.logger, services.errorReporter);
        List<Object> observers = ((WaterfallLoader) field(manager, "waterfallLoader")).getObservers();
        // The order is part of the contract checked here: banner, banner config, then the registry
        // instance itself, then the shared logger.
        assertEquals(4, observers.size());
        assertTrue(observers.get(0) instanceof BannerObserver);
        assertTrue(observers.get(1) instanceof BannerConfigObserver);
        assertSame(registry, observers.get(2));
        assertSame(services.logger, observers.get(3));
    }
}
