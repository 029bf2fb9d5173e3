/*
 * Reads an Android system property by reflection on the SystemProperties class and returns def
 * when loading or invoking it fails.
 */
package app.util2

import android.content.Context

class SystemPropertyAccess {
    companion object {
        @Throws(IllegalArgumentException::class)
        fun getSystemProperty(context: Context, key: String, def: String): String {
            var stringVal = def
            try {
                val classLoader = context.classLoader
                val sysPropCls = classLoader.loadClass("android.os.SystemProperties")
                val getMethod = sysPropCls.getMethod("get", String::class.java, String::class.java)
                // The method is static, so the receiver given to invoke is not used; an
                // IllegalArgumentException is rethrown, while any other failure leaves def.
                stringVal = getMethod.invoke(sysPropCls, key, def) as String
            } catch (ret: IllegalArgumentException) {
                throw ret
            } catch (e: Exception) {
            }
            return stringVal
        }
    }
}
