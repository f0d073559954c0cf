/*
 * Resolves a generic array to an ASM array type by prefixing one [ per dimension to the resolved
 * component's descriptor. For example, 2 dimensions over Ljava/lang/String; gives
 * [[Ljava/lang/String;.
 */
package com.dynatrace.android.instrumentation.sensor.method.generics;

import org.objectweb.asm.Type;

class ResolvableArrayType implements ResolvableType {
    private ResolvableType resolvableType;
    private int numOfDimensions;

    ResolvableArrayType(ResolvableType resolvableType, int numOfDimensions) {
        this.resolvableType = resolvableType;
        this.numOfDimensions = numOfDimensions;
    }

    @Override
    public Type resolve(Class<?> methodOwner) {
        StringBuilder arrayAnnotations = new StringBuilder();
        for (int i = 0; i < numOfDimensions; i++) {
            arrayAnnotations.append("[");
        }
        return Type.getObjectType(arrayAnnotations + resolvableType.resolve(methodOwner).toString());
    }
}
