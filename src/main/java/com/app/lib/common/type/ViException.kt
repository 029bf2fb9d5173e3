/*
 * Exception subclass that carries only a message, such as Houdini's native details.
 */
package com.app.lib.common.type

class ViException(message: String) : Exception(message)
