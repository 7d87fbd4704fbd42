package cn.fenvelio.app.testing;

import cn.fenvelio.backend.ShopBackend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runner for the app's Robolectric tests ({@code @RunWith(AppTestRunner.class)}). It starts the stand-in
 * backend once per JVM, points the app at it (system property fenvelio.backend, which MyApplication copies
 * into HttpConfig), resets the backend's store to its seed before each test, and keeps the backend's
 * classes out of the sandbox so that tests and server share one store (AppTest.store()).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("fenvelio.backend", ShopBackend.shared().url());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("cn.fenvelio.backend")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ShopBackend.shared().store().reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // ButterKnife drops clicks until its main-looper post re-enables them; a test that ended before
        // that post ran must not leave the next test's clicks dropped.
        Field enabled = sandbox.bootstrappedClass(butterknife.internal.DebouncingOnClickListener.class)
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // Answers still on their way would land in the next test's main looper: let them land now. Each test is a
        // new start of the app, so Glide's process-wide caches (with bitmaps that the app recycled) go too.
        try {
            ClassLoader sandboxLoader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            sandboxLoader.loadClass(AppTest.class.getName()).getMethod("settle").invoke(null);
            sandboxLoader.loadClass("com.bumptech.glide.Glide").getMethod("tearDown").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
