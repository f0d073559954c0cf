package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.dsl.VariantConfiguration;
import com.dynatrace.tools.android.dsl.VariantConfigurationUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gradle.api.Action;
import org.gradle.internal.reflect.Instantiator;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * What the tests need in place of Gradle and the Android build: an instantiator, interface fakes,
 * the build class loader over the compiled test classes, and ASM readers.
 */
public final class TestSupport {

    /** The compiled test classes: the Android and agent stand-ins and the sample app classes. */
    public static final File TEST_CLASSES = new File("target/test-classes");

    private TestSupport() {
    }

    /** Answers one call of a fake. */
    public interface Answer {
        Object answer(Object[] args) throws Throwable;
    }

    /** Gradle's instantiator, done by reflection: the public constructor whose parameters fit. */
    public static final Instantiator INSTANTIATOR = new Instantiator() {
        @Override
        public <T> T newInstance(Class<? extends T> type, Object... parameters) {
            for (Constructor<?> constructor : type.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                boolean fits = types.length == parameters.length;
                for (int i = 0; fits && i < types.length; i++) {
                    fits = types[i].isInstance(parameters[i]);
                }
                if (fits) {
                    try {
                        return type.cast(constructor.newInstance(parameters));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            throw new IllegalArgumentException("no constructor of " + type);
        }
    };

    /**
     * An interface fake: each method name maps to a value or an Answer; other methods return null
     * (false for booleans).
     */
    @SuppressWarnings("unchecked")
    public static <T> T fake(Class<T> type, Object... nameAndAnswer) {
        Map<String, Object> answers = new HashMap<>();
        for (int i = 0; i < nameAndAnswer.length; i += 2) {
            answers.put((String) nameAndAnswer[i], nameAndAnswer[i + 1]);
        }
        return (T) Proxy.newProxyInstance(TestSupport.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object answer = answers.get(method.getName());
            if (answer instanceof Answer) {
                return ((Answer) answer).answer(args == null ? new Object[0] : args);
            }
            if (answer == null && method.getName().equals("toString")) {
                return type.getSimpleName();
            }
            if (answer == null && method.getReturnType() == boolean.class) {
                return false;
            }
            return answer;
        });
    }

    /** A Gradle object made without running its constructors (as Gradle's own decoration does). */
    public static <T> T allocate(Class<T> type) throws Exception {
        Constructor<?> constructor = sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(type, Object.class.getDeclaredConstructor());
        return type.cast(constructor.newInstance());
    }

    public static void setField(Object target, Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The build class loader as BaseTransformer makes it: the given class path, no parent. */
    public static URLClassLoader buildClassLoader() throws Exception {
        return URLClassLoader.newInstance(new URL[]{TEST_CLASSES.toURI().toURL()}, null);
    }

    /** A variant configuration made through the DSL, with auto start parameters set. */
    public static VariantConfiguration config(Action<VariantConfiguration> action) {
        VariantConfiguration config = new VariantConfiguration("test", INSTANTIATOR);
        config.autoStart(start -> {
            start.applicationId("app-id");
            start.beaconUrl("https://beacon.example/mbeacon");
        });
        config.debug(debug -> debug.byteCodeVerification(true));
        action.execute(config);
        return config;
    }

    /** The instrumentor the plugin builds for a variant configuration. */
    public static Instrumentor instrumentor(VariantConfiguration config) throws Exception {
        return new InstrumentorConfigurator(config, VariantConfigurationUtil.generateExclusionManager(config),
                InstrumentationFlavor.PLAIN, false).generateVariantSpecificInstrumentor(buildClassLoader(), bytes -> {});
    }

    public static byte[] bytes(String className) throws Exception {
        try (InputStream in = TestSupport.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        }
    }

    /** Instruments the named classes the way the transform does, with a verifier that accepts all. */
    public static Map<String, byte[]> instrument(Instrumentor instrumentor, String... classNames) throws Exception {
        Map<String, byte[]> result = new HashMap<>();
        for (String className : classNames) {
            result.put(className, instrumentor.instrument(className, bytes(className), (name, state) -> true));
        }
        return result;
    }

    /** Loads the given class files ahead of the test class path, so their code runs as instrumented. */
    public static ClassLoader loader(Map<String, byte[]> classes) {
        return new ClassLoader(TestSupport.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null && classes.containsKey(name)) {
                        byte[] b = classes.get(name);
                        loaded = defineClass(name, b, 0, b.length);
                    }
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
            }
        };
    }

    /** The calls in a method, as "owner.name", e.g. "com/dynatrace/android/callback/Callback.onClick_ENTER". */
    public static List<String> calls(byte[] classFile, String methodName) {
        ClassNode node = new ClassNode();
        new ClassReader(classFile).accept(node, 0);
        List<String> calls = new ArrayList<>();
        for (MethodNode method : node.methods) {
            if (method.name.equals(methodName)) {
                for (AbstractInsnNode insn : method.instructions) {
                    if (insn instanceof MethodInsnNode) {
                        calls.add(((MethodInsnNode) insn).owner + "." + ((MethodInsnNode) insn).name);
                    }
                }
            }
        }
        return calls;
    }
}
