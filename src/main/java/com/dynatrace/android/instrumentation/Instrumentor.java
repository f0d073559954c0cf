/*
 * Instrumentor rewrites the bytecode of one class at a time with a chain of sub-transformers, and
 * its Builder turns transformer factories into that chain and registers their exclusions. In
 * instrument, a class first goes through the exclusion check, then a non-initializing class load,
 * then an incremental-state check with the caller's verifier. Only after that is the class parsed
 * into an ASM tree, passed to every transformer at class and method level, written back and
 * optionally verified. Load, parse and write failures return the original bytes unless
 * warningsAsErrors is set. The exclusionManager is shared between the builder, the transformers
 * and the filtering steps.
 */
package com.dynatrace.android.instrumentation;

import com.dynatrace.android.instrumentation.filter.ClassLevelFilter;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.filter.PackageExclusionFilter;
import com.dynatrace.android.instrumentation.shared.ResolvingClassWriter;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;
import com.dynatrace.android.instrumentation.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the main Instrumentor class. Use a related Builder to build
 * new instances.
 * Use #Instrumentor.instrument to instrumentate a given class.
 */
public class Instrumentor {

    private static final Logger logger = LoggerFactory.getLogger("Instrumentor");
    private ClassLoader classLoader;
    private List<SubTransformer> transformers;
    private boolean performAsmVerify = true;
    /**
     * Receives the transformed bytes when ASM verification fails, before that exception is
     * rethrown.
     */
    private Consumer<byte[]> verificationConsumer = null;
    /**
     * Stays null until Builder.build assigns it, and instrument dereferences it at once, so
     * instances must come from the Builder.
     */
    private ExclusionManager exclusionManager = null;
    /**
     * When true, failures while loading, parsing or writing a class propagate instead of returning
     * the unmodified bytes.
     */
    private boolean warningsAsErrors = false;

    private Instrumentor(ClassLoader cl, List<SubTransformer> transformers) {
        this.classLoader = cl;
        this.transformers = transformers;
    }


    /*
     * collects the incremental state keys of all transformers and passes them to the state checker.
     */
    private boolean analyze(Class<?>  ctClass, IncrementalStateVerifier stateChecker) throws InvalidIncrementalStateException {

        // One shared list that every transformer appends its state keys to, in transformer order,
        // before the verifier sees the combined list.
        ArrayList<String> stateHolder = new ArrayList<>();
        // Because of the &=, the class counts as changed only if every transformer reports a
        // change; with results true then false, stateChanged ends up false.
        boolean stateChanged = true;
        for (SubTransformer trans : transformers) {
            stateChanged &= trans.generateIncrementalStateKeys(stateHolder, ctClass);
        }

        // The verifier runs even for unchanged classes, so a failed verification throws before the
        // skip decision is made.
        boolean success = stateChecker.verify(ctClass.getName(), stateHolder);
        if (!success) {
            throw new InvalidIncrementalStateException();
        }
        if (!stateChanged) {
            logger.debug("Ignore class {}", ctClass.getName());
            return false;
        }
        return true;
    }

    public byte[] instrument(String className, byte[] sourceBuffer, IncrementalStateVerifier stateChecker) throws ClassNotFoundException, InvalidIncrementalStateException {
        // Excluded classes come back as the same array, without a verifier call or a class load.
        if (exclusionManager.filterClass(className)) {
            return sourceBuffer;
        }

        Class<?> ctClass = null;
        try{
            // Passing false means the class is not initialized, so its static initializers do not
            // run during instrumentation.
            ctClass = Class.forName(className, false, classLoader);
        }catch(Throwable t){
            // An UnsupportedClassVersionError is always rethrown, even when warningsAsErrors is
            // off.
            if(warningsAsErrors || t instanceof UnsupportedClassVersionError){
                throw t;
            }
            logger.info("skip non loadable class {}, {}", className, t.toString());
            
            // A class that cannot be loaded still gets a verifier call, with an empty key list.
            boolean success = stateChecker.verify(className, new ArrayList<>());
            if(!success){
                throw new InvalidIncrementalStateException();
            }
            return sourceBuffer;
        }


        if(!analyze(ctClass, stateChecker)){
            return sourceBuffer;
        }

        ClassNode node = new ClassNode();
        try{
            ClassReader reader = new ClassReader(sourceBuffer);

            // Flags 0 keep frames and debug information in the tree, which the writer rebuilds
            // later.
            reader.accept(node,  0);
        }catch(Throwable t){
            if(warningsAsErrors){
                throw t;
            }
            logger.info("skip non readable class {}, {}", className, t.toString());
            
            return sourceBuffer;
        }

        // If no transformer reported a modification, the original bytes are returned and the write
        // step is skipped.
        if(!transform0(classLoader, node, ctClass)){
            logger.debug("No modifications for {}", ctClass.getName());
            return sourceBuffer;
        }
        byte[] transformed = null;

        try{
            // version 51 == java7, older class files do not use stackmap frames
            int writerFlags = ClassWriter.COMPUTE_MAXS;
            // For example, version 52 gives COMPUTE_MAXS plus COMPUTE_FRAMES, while version 50
            // gives only COMPUTE_MAXS.
            if(node.version >= 51){
                writerFlags |= ClassWriter.COMPUTE_FRAMES;
            }
            // Frame computation in ASM needs common-superclass lookups, so the writer is given the
            // class loader.
            ClassWriter cw = new ResolvingClassWriter(writerFlags, classLoader);
            
            node.accept(cw);
            transformed = cw.toByteArray();
            
        }catch (Throwable t) {
            if(warningsAsErrors){
                throw t;
            }
            logger.info("skip non writeable class {}, {}", className, t.toString());
            return sourceBuffer;
        }

        // A verification failure is never suppressed by warningsAsErrors; the consumer gets the
        // bytes first, and then the exception propagates.
        if(performAsmVerify){
            try{
                Utils.verify(transformed, classLoader);
            }catch(Exception e){
                if(verificationConsumer != null){
                    verificationConsumer.accept(transformed);
                }
                throw e;
            }
        }
        return transformed;
    }


    
    /**
     * All transformers run at class level first, then each method with code is passed to every
     * transformer in turn; the |= makes the result true if any single call reported a change.
     */
    private boolean transform0(ClassLoader cl, ClassNode node, Class<?> ctClass){
        boolean ret = false;
        
        for(SubTransformer trans : transformers){
            ret |= trans.transformClass(ctClass, node, exclusionManager);
        }

        // Iterating over a copy lets transformers add methods to node.methods without breaking the
        // loop; methods added this way are not visited here.
        for (MethodNode method : new ArrayList<>(node.methods)) {
            // omit methods without code, e.g. abstract methods
            if (method.instructions == null || method.instructions.size() == 0){
                continue;
            }
            // node.name uses the internal slash form, so "com/foo/Bar" becomes "com.foo.Bar" for
            // the filter.
            if(exclusionManager.filterMethod(node.name.replaceAll("/", "."), method.name, method.desc)){
                continue;
            }
            // A null list is replaced with an empty one, so transformers can add local variable
            // entries.
            if (method.localVariables == null) {
                method.localVariables = new ArrayList<>();
            }
            for(SubTransformer trans : transformers){

                ret |= trans.transformMethod(ctClass, node, method, exclusionManager);
            }
        }

        return ret;
    }
    


    public static class Builder {
        /**
         * Package prefixes that build always adds to the exclusion filters.
         */
        public final static List<String> EXCLUDE_FIREBASE_PERF = Arrays.asList("com.google.firebase.perf", "com.google.android.gms.internal.firebase-perf");

        private ClassLoader classLoader = null;
        private List<TransformerFactory> factories = new ArrayList<>();
        private boolean performAsmVerify = true;
        private Consumer<byte[]> verificationConsumer = null;
        private boolean warningsAsErrors = false;
        /**
         * Default manager with empty lists; build mutates whichever manager is set, including one
         * passed in by the caller.
         */
        private ExclusionManager exclusionManager = new ExclusionManager(new ArrayList<>(), new ArrayList<>());

        public Builder setClassLoader(ClassLoader cl) {
            this.classLoader = cl;
            return this;
        }

        public Builder setExclusionManager(ExclusionManager exclusionManager) {
            this.exclusionManager = exclusionManager;
            return this;
        }

        /**
         * The list replaces the default one, and later addTransformerFactory calls add to it, so
         * it must be mutable if such calls follow.
         */
        public Builder setTransformerFactories(List<TransformerFactory> factories) {
            this.factories = factories;
            return this;
        }

        public Builder addTransformerFactory(TransformerFactory factory) {
            this.factories.add(factory);
            return this;
        }

        public Builder addTransformerFactories(TransformerFactory ... factories) {
            for (TransformerFactory factory : factories) {
                this.addTransformerFactory(factory);
            }
            return this;
        }

        public Builder shouldPerformAsmVerify(boolean verify) {
            this.performAsmVerify = verify;
            return this;
        }

        public Builder setVerificationConsumer(Consumer<byte[]> verificationConsumer) {
            this.verificationConsumer = verificationConsumer;
            return this;
        }
        public Builder setWarningsAsErrors(boolean warningsAsErrors) {
            this.warningsAsErrors  = warningsAsErrors;
            return this;
        }
        
        /**
         * Requires a class loader, registers the default exclusions, creates the transformers,
         * checks their keys and copies the settings into a new Instrumentor.
         */
        public Instrumentor build() throws Exception {
            if (this.classLoader == null) {
                throw new IllegalArgumentException("Missing component classLoader");
            }
            
            // —-------------------------------
            // prepare for generateTransformer()
            // —-------------------------------
            exclusionManager.addClassFileFilter(Arrays.asList(new PackageExclusionFilter("com.dynatrace.android"), (ClassLevelFilter)name -> name.endsWith("package-info"), (ClassLevelFilter)name -> name.endsWith("module-info")));
            // Each Firebase prefix is wrapped in its own package filter.
            exclusionManager.addClassFileFilter(EXCLUDE_FIREBASE_PERF.stream().map(PackageExclusionFilter::new).collect(Collectors.toList()));
            
            List<SubTransformer> transformers = new ArrayList<>();
            for (TransformerFactory factory : factories) {
                // A factory that returns null is skipped, so its mandatory classes and file
                // exclusions are never registered.
                SubTransformer trans = factory.generateTransformer(this.classLoader, this.warningsAsErrors);
                if (trans != null) {
                    transformers.add(trans);
                    exclusionManager.addMandatoryClasses(factory.mandatoryClasses());
                    exclusionManager.addClassFileFilter(factory.excludeClassFiles());
                }
            }

            // ——————————————————————————————
            // check for duplicate sensor key
            // ——————————————————————————————
            Set<String> allKeys = new HashSet<>();
            // Each transformer must declare at least one key, and keys must be unique across all
            // transformers; two transformers both declaring "net" fail with a duplicate sensor key
            // error.
            for (SubTransformer transformer : transformers) {
                List<String> keys  = transformer.getAllKeys();
                if (keys == null || keys.isEmpty()) {
                    throw new IllegalArgumentException("transformer has to specify a key");
                }
                for (String key : keys){
                    if (allKeys.contains(key)) {
                        throw new IllegalArgumentException("duplicate sensor key: " + key);
                    }
                    allKeys.add(key);
                }
            }
            
            // ———————————————
            // create instance
            // ———————————————
            Instrumentor ins = new Instrumentor(this.classLoader, transformers);
            // Settings are copied at build time, so later builder calls do not affect an instance
            // that was already built.
            ins.performAsmVerify = this.performAsmVerify;
            ins.verificationConsumer = this.verificationConsumer;
            ins.exclusionManager = this.exclusionManager;
            ins.warningsAsErrors = this.warningsAsErrors;
            return ins;
        }   
    }
}
