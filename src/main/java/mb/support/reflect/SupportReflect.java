/*
 * Wraps standard Java reflection lookups (class by name, public or declared fields and methods)
 * and method invocation. Each wrapper passes any exception it catches to error and then rethrows
 * that same exception, so callers see the original failure.
 */
package mb.support.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SupportReflect {
	private static final String TAG = "SupportReflect";
	private static final boolean DEBUG = false;

	public static Class<?> forName(String pClassName)
			throws ClassNotFoundException {
		try {
			return Class.forName(pClassName);
		} catch (ClassNotFoundException exception) {
			error(exception);
			throw exception;
		}
	}

	public static Object invokeMethod(
			Method pMethod, 
			Object pReceiver,
			Object... pArgs) throws Exception {
		try {
			// pReceiver is ignored for static methods; an exception thrown by the invoked method
			// arrives wrapped in InvocationTargetException and is rethrown as is.
			return pMethod.invoke(pReceiver, pArgs);
		} catch (Exception exception) {
			error(exception);
			throw exception;
		}
	}

	public static Field ofDeclaredField(
			Class<?> pClass, 
			String pField)
			throws Exception {
		try {
			// getDeclaredField finds fields of any access declared in pClass itself, not inherited
			// ones, whereas getField below finds only public fields, including inherited ones.
			return pClass.getDeclaredField(pField);
		} catch (Exception exception) {
			error(exception);
			throw exception;
		}
	}

	public static Method ofDeclaredMethod(
			Class pClass, 
			String pMethod, 
			Class<?>... pParameterTypes)
			throws Exception {
		try {
			return pClass.getDeclaredMethod(pMethod, pParameterTypes);
		} catch (Exception exception) {
			error(exception);
			throw exception;
		}

	}

	public static Field ofField(
			Class<?> pClass, 
			String pField) throws Exception {
		try {
			return pClass.getField(pField);
		} catch (Exception exception) {
			error(exception);
			throw exception;
		}
	}

	public static Method ofMethod(
			Class pClass, 
			String pMethod, 
			Class<?>... pParameterTypes)
			throws Exception {
		try {
			return pClass.getMethod(pMethod, pParameterTypes);
		} catch (Exception exception) {
			error(exception);
			throw exception;
		}
	}

	public static Field ofDeclaredField(String pClass, String pField)
			throws Exception {
		try {
			// A missing field reaches error twice, once inside the Class overload and again in
			// this catch, before the same exception is rethrown.
			return ofDeclaredField(Class.forName(pClass), pField);
		} catch (Exception exception) {
			error(exception);
			throw exception;
		}
	}

	public static Field ofField(String pClass, String pField) throws Exception {
		try {
			return ofField(Class.forName(pClass), pField);
		} catch (Exception exception) {
			error(exception);
			throw exception;
		}
	}

	/**
	 * Every catch block passes its exception here just before rethrowing; the body is empty, so
	 * nothing else happens.
	 */
	public static void error(Throwable pThrowable){
	}

}
