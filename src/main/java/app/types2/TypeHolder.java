/*
 * Combines y0_2 and TypeMarker and adds one accessor, getType, that returns an a1_2.
 */
package app.types2;

import app.typemodel.TypeMarker;

import kotlin.reflect.jvm.internal.impl.types.a1_2;
import kotlin.reflect.jvm.internal.impl.types.y0_2;

/**
 * 类型持有者接口
 */
public interface TypeHolder extends y0_2, TypeMarker {

    a1_2 getType();
}
