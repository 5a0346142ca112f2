package com.quatator.usedcar;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each test in a sandbox of its own, so that the app's singletons and the stand-in server
 * start fresh for every test, as they do for a newly started app.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static final AtomicInteger SANDBOXES = new AtomicInteger();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("sandbox" + SANDBOXES.incrementAndGet())
                .build();
    }
}
