package rentebex;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs each test as a fresh start of the app: a new sandbox (so the SDK's static state is that of a new
 * process), the stub server up and the SDK's server roots pointed at it before the Application is created.
 */
public class KengTestRunner extends RobolectricTestRunner {

    public KengTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(LocalServers.class).getMethod("pointSdkAtStubServer").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
