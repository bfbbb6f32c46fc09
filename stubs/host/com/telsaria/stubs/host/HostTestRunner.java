// The host's test runner: Robolectric with the host's key store stand-in installed before the manifest's
// Application starts (a device has its "AndroidKeyStore" before any app runs), and the manifest's content providers
// created before the Application's onCreate, as Android does; frames are drawn as time passes; Android's own crash
// handler is there before the app's; CleverTap is kept offline.
package com.telsaria.stubs.host;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowChoreographer;

public class HostTestRunner extends RobolectricTestRunner {
    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(AndroidKeyStoreProvider.class).getMethod("install").invoke(null);
        // each run is a new process: the logging trees of an earlier run are gone
        sandbox.bootstrappedClass(timber.log.Timber.class).getMethod("uprootAll").invoke(null);
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // A device's frames come with the passing of time: endless animations run only while the clock moves.
        sandbox.bootstrappedClass(ShadowChoreographer.class).getMethod("setPaused", boolean.class).invoke(null, true);
        // Android's last handler of uncaught exceptions is in place before the app wraps it.
        sandbox.bootstrappedClass(AppHost.class).getMethod("installPlatformCrashHandler").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // CleverTap's events stay in its own queue, where a test reads them: no flush empties it.
        sandbox.bootstrappedClass(AppHost.class).getMethod("keepCleverTapOffline").invoke(null);
    }
}
