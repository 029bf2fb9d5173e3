/*
 * Declares protobuf-lite extension fields that attach annotation lists, package flags and
 * compile-time property values to the browser.proto message types, and registers them in one
 * registry. Each field is a static GeneratedExtension built once when the class loads.
 * registerAllExtensions must be applied to the ExtensionRegistryLite given to a parser, or the
 * parser keeps these tagged fields as unknown data instead of exposing them through the extension
 * accessors. Field numbers only need to be unique per containing type, which is why 150 and 151
 * recur across different messages.
 */
package app.metadata;

import browser.proto.Annotation;
import browser.proto.Class;
import browser.proto.Constructor2;
import browser.proto.EnumEntry;
import browser.proto.Function;
import browser.proto.Package;
import browser.proto.Property2;
import browser.proto.ValueParameter;
import browser.proto.Type2;
import browser.proto.TypeAlias;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class ProtoExtensions {
    /**
     * Singular INT32 extension number 151 on Package with a default of 0, so reading it from a
     * message that lacks the field yields 0; it needs no message prototype or enum map because it
     * is a scalar.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Package, Integer> packageFlags = GeneratedMessageLite.newSingularGeneratedExtension(
            Package.K(),
            0,
            null,
            null,
            151,
            WireFormat.FieldType.INT32,
            Integer.class
    );

    /**
     * Repeated, unpacked extension number 150 holding Annotation messages on Class; the same
     * number and element type are reused below for constructors, functions, properties, enum
     * entries, type aliases, parameters and types, each on its own containing message.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Class, List<Annotation>> classAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Class.k0(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<Constructor2, List<Annotation>> constructorAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Constructor2.H(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<Function, List<Annotation>> functionAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Function.S(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<Property2, List<Annotation>> propertyAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Property2.Q(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    /**
     * Getter and setter annotations sit on Property2 at 152 and 153, beside the plain property
     * annotations at 150 and the compile-time values at 151, so all four Property2 extension
     * numbers stay distinct.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Property2, List<Annotation>> propertyGetterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Property2.Q(),
            Annotation.z(),
            null,
            152,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<Property2, List<Annotation>> propertySetterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Property2.Q(),
            Annotation.z(),
            null,
            153,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    /**
     * Singular message extension number 151 on Property2; the same ArgumentValue call supplies
     * both the default value and the message prototype used to parse the field.
     */
    public static final GeneratedMessageLite.GeneratedExtension<Property2, Annotation.Argument.ArgumentValue> compileTimeValues = GeneratedMessageLite.newSingularGeneratedExtension(
            Property2.Q(),
            Annotation.Argument.ArgumentValue.L(),
            Annotation.Argument.ArgumentValue.L(),
            null,
            151,
            WireFormat.FieldType.MESSAGE,
            Annotation.Argument.ArgumentValue.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<EnumEntry, List<Annotation>> enumEntryAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            EnumEntry.D(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<TypeAlias, List<Annotation>> typeAliasAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            TypeAlias.I(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<ValueParameter, List<Annotation>> parameterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ValueParameter.X(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    public static final GeneratedMessageLite.GeneratedExtension<Type2, List<Annotation>> typeAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(
            Type2.K(),
            Annotation.z(),
            null,
            150,
            WireFormat.FieldType.MESSAGE,
            false,
            Annotation.class
    );

    /**
     * Adds all twelve extensions declared above; a registry missing one of them leaves that field
     * unparsed, so any new extension declared here must also be added to this list.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(packageFlags);
        registry.add(classAnnotations);
        registry.add(constructorAnnotations);
        registry.add(functionAnnotations);
        registry.add(propertyAnnotations);
        registry.add(propertyGetterAnnotations);
        registry.add(propertySetterAnnotations);
        registry.add(compileTimeValues);
        registry.add(enumEntryAnnotations);
        registry.add(typeAliasAnnotations);
        registry.add(parameterAnnotations);
        registry.add(typeAnnotations);
    }
}
