/*
 * Defines how annotations of type A and constants of type C are loaded for declarations described
 * by serialized metadata. Each method covers one kind of declaration target and returns all
 * annotations found for it. loadPropertyConstant is the only method that yields a single C instead
 * of a list.
 */
package metadata;

import java.util.List;

import browser.proto.EnumEntry;
import browser.proto.Property2;
import browser.proto.Type2;
import browser.proto.TypeAlias;
import browser.proto.ValueParameter;

import resolving.NameLookup;

import kotlin.reflect.jvm.internal.impl.protobuf.o_2;
import kotlin.reflect.jvm.internal.impl.types.e0_2;

public interface AnnotationAndConstantLoader<A, C> {
    List<A> loadClassAnnotations(AppConfig container, Property2 proto);
    
    List<A> loadEnumEntryAnnotations(AppConfig enumEntry, o_2 container, CallableKind enumClass);
    
    List<A> loadCallableAnnotations(AppConfig container, Property2 proto);
    
    List<A> loadTypeAnnotations(ValueParameter proto, NameLookup nameResolver);
    
    C loadPropertyConstant(AppConfig callable, Property2 proto, e0_2 annotationClassId);
    
    List<A> loadTypeParameterAnnotations(AppConfig.ClassContainer proto);
    
    List<A> loadValueParameterAnnotations(Type2 expectedType, NameLookup actualType);
    
    List<A> loadPropertyDelegateFieldAnnotations(AppConfig proto, EnumEntry property);
    

    /**
     * index picks which parameter of the callable, of the given kind, the annotations are loaded
     * for.
     */
    List<A> loadIndexedParameterAnnotations(AppConfig ownerType, o_2 ownerSignature, CallableKind kind, int index, TypeAlias parameter);
    

    List<A> loadExtensionReceiverAnnotations(AppConfig ownerType, o_2 ownerSignature, CallableKind kind);
    
}
