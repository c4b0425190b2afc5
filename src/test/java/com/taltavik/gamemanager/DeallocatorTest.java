/*
 * Tests Deallocator.disposeFields on an instance and on a class. Each Resource records which of
 * its two teardown methods ran, so a test can tell _deallocateClass from dispose. Called with
 * false on a Screen, the Resources it owns get only _deallocateClass and their fields are nulled,
 * while listed exceptions, final fields and non-Resource fields keep their values. Called with
 * true on Cache.class, the static Resource is disposed and the static field is nulled.
 */
package com.taltavik.gamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.ArrayList;

import org.junit.Test;

public class DeallocatorTest {
    /** Like a SpineSkeleton: _deallocateClass drops its own state, dispose also frees what it shares. */
    static class Resource {
        /**
         * The tests read these flags through locals taken before the call, because the Screen's
         * own fields are nulled by it.
         */
        boolean disposed, deallocated;

        public void dispose() {
            disposed = true;
        }

        public void _deallocateClass() {
            deallocated = true;
        }
    }

    static class Screen {
        Resource animation = new Resource();
        Resource listener = new Resource();
        /**
         * The null element makes the walk over the array meet a null, and the test passes only if
         * that null is passed over without failing.
         */
        Resource[] buttons = {new Resource(), null};
        /**
         * The test expects this final field to be left alone and not deallocated.
         */
        final Resource shared = new Resource();
        /**
         * A non-Resource field, expected to keep its value.
         */
        String title = "Pause";
    }

    static class Cache {
        static Resource skeleton = new Resource();
    }

    @Test
    public void aScreensFieldsAreDeallocatedAndClearedButWhatItSharesIsNotDisposed() {
        Screen screen = new Screen();
        // The references are copied before the call, since disposeFields sets these fields to
        // null.
        Resource animation = screen.animation, listener = screen.listener, button = screen.buttons[0];
        ArrayList<Object> exceptions = new ArrayList<>();
        // An object on the exceptions list stays in its field and is not deallocated.
        exceptions.addElement(listener);

        Deallocator.disposeFields(screen, exceptions, false);

        assertTrue(animation.deallocated);
        assertFalse(animation.disposed);
        assertTrue(button.deallocated);
        assertNull(screen.animation);
        // After its elements are deallocated, the array field itself is cleared.
        assertNull(screen.buttons);
        assertSame(listener, screen.listener);
        assertFalse(listener.deallocated);
        assertFalse(screen.shared.deallocated);
        assertEquals("Pause", screen.title);
    }

    @Test
    public void aCacheClassHasItsStaticFieldsDisposed() {
        Resource skeleton = Cache.skeleton;

        // A null exceptions list is accepted, and the class's static fields are the targets.
        Deallocator.disposeFields(Cache.class, null, true);

        assertTrue(skeleton.disposed);
        assertNull(Cache.skeleton);
    }
}
