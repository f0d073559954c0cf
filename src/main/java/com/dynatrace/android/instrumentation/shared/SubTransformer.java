package com.dynatrace.android.instrumentation.shared;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;

import java.util.List;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * This interface is used to check the common states of every type of transformer, every subclass API
 * must implement this interface.
 */
public interface SubTransformer {

    /**
     * Returns the name of the transformer.
     *
     * @return Name of the transformer.
     */
    String getName();

    /**
     * Transform the method utilized by the Instrumentor
     *
     * @param clazz   Byte code of the class. It shouldn't be modified by the method.
     * @param classNode The model of the class.
     * @param method  Method being transformed.
     * @param exclusionManager
     * @return Returns whether the byte code was modified.
     */
    boolean transformMethod(Class<?> clazz, ClassNode classNode, MethodNode method, ExclusionManager exclusionManager);

    /**
     * Transform the class utilized by the Instrumentor
     *
     * @param clazz      Byte code of the class. It shouldn't be modified by the method.
     * @param classNode  The model of the class.
     * @param exclusionManager
     * @return Returns whether the byte code was modified.
     */
    boolean transformClass(Class<?> clazz, ClassNode classNode, ExclusionManager exclusionManager);

    /**
     * Generate the keys used during the Incremental Transformation.
     *
     * @param keys  Equivalent to what the method can do after the class transformation. It must be
     *              modified by the method.
     * @param clazz Bytecode of the class.
     * @return Returns whether the class can do incremental transformation.
     */
    boolean generateIncrementalStateKeys(List<String> keys, Class<?> clazz);

    /**
     * Retrieves all possible keys used during the Incremental Transformation.
     *
     * @return All possible keys of the transformer.
     */
    List<String> getAllKeys();

}
