package host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

import com.fenronix.friends.FriendsManager;

/** A game session through the host example; each test runs as a new game process. */
@ExtendWith(GameTest.NewProcess.class)
abstract class GameTest {
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Host host = new Host(new PrintStream(printed, true, StandardCharsets.UTF_8));

    /** Types the commands, starting the game first; returns what they printed. */
    String run(String... commands) throws Exception {
        if (host.server == null) {
            host.start();
        }
        printed.reset();
        for (String command : commands) {
            host.command(command);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    FriendsManager friends() {
        return FriendsManager.get(host.server.method_30002());
    }

    /**
     * Runs the test method in a class loader of its own, so the statics of the mod, the stand-ins and
     * the host start anew, as in a new game process.
     */
    static class NewProcess implements InvocationInterceptor {
        @Override
        public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                                        ExtensionContext extensionContext) throws Throwable {
            invocation.skip();
            List<URL> classPath = new ArrayList<>();
            for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
                classPath.add(new File(path).toURI().toURL());
            }
            try (URLClassLoader loader = new URLClassLoader(classPath.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
                Class<?> test = loader.loadClass(context.getExecutable().getDeclaringClass().getName());
                Constructor<?> constructor = test.getDeclaredConstructor();
                constructor.setAccessible(true);
                Method method = test.getDeclaredMethod(context.getExecutable().getName());
                method.setAccessible(true);
                method.invoke(constructor.newInstance());
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
