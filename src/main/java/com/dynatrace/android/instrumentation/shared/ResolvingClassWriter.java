/*
 * Computes the common superclass of two internal class names for ASM frame computation by loading
 * both through the supplied class loader. If one type is assignable from the other, that one is
 * returned; if either is an interface, java/lang/Object is returned; otherwise it climbs the first
 * class's superclass chain until it reaches an ancestor of the second.
 */
package com.dynatrace.android.instrumentation.shared;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

/**
 *
 * ClassWriter uses this ClassLoader to compute common superclasses for COMPUTE_FRAMES.
 *
 */
public class ResolvingClassWriter extends ClassWriter {

    private final ClassLoader loader;

    public ResolvingClassWriter(ClassReader reader, int flags, ClassLoader loader) {
        super(reader, flags);
        this.loader = loader;
    }

    public ResolvingClassWriter(int flags, ClassLoader loader) {
        super(flags);
        this.loader = loader;
    }

    @Override
    protected String getCommonSuperClass(String a, String b) {
        Class<?> classA;
        Class<?> classB;
        try {
            // Passing false loads the class without running its static initializers, and the slash
            // form is converted so that java/util/ArrayList becomes java.util.ArrayList.
            classA = Class.forName(a.replace('/', '.'), false, loader);
            classB = Class.forName(b.replace('/', '.'), false, loader);
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }

        if (classA.isAssignableFrom(classB)) {
            return a;
        }
        if (classB.isAssignableFrom(classA)) {
            return b;
        }

        if (classA.isInterface() || classB.isInterface()) {
            return "java/lang/Object";
        } else {
            // The loop always ends, because Object is assignable from any class; for example,
            // ArrayList and LinkedList climb to AbstractList.
            do {
                classA = classA.getSuperclass();
            } while (!classA.isAssignableFrom(classB));
            return classA.getName().replace('.', '/');
        }
    }

}
