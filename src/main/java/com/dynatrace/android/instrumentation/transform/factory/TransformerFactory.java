package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.filter.ClassLevelFilter;
import com.dynatrace.android.instrumentation.shared.SubTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SubTransformer for one library. The defaults below mean no mandatory classes and no
 * excluded class files.
 */
public interface TransformerFactory {

    /**
     * List of classes which are mandatory in order to be able to instrument something.
     */
    default List<String> mandatoryClasses() {
        return new ArrayList<>();
    }

    /**
     * Filters for classes which should be skipped during the class file transformation.
     */
    default List<ClassLevelFilter> excludeClassFiles() {
        return new ArrayList<>();
    }

    /**
     * An implementation may throw when classes or methods it needs cannot be resolved through
     * classLoader.
     */
    SubTransformer generateTransformer(ClassLoader classLoader, boolean verifyFinalClassFiles) throws Exception;
}
