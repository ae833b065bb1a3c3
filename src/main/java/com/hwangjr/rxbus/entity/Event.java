/*
 * Rethrows a failure as a RuntimeException with the message "msg: detail", using the failure's
 * cause when it has one; the InvocationTargetException overload first steps down to its cause.
 */
package com.hwangjr.rxbus.entity;

import java.lang.reflect.InvocationTargetException;

abstract class Event {

    public void throwRuntimeException(String msg, InvocationTargetException e) {
        throwRuntimeException(msg, e.getCause());
    }

    public void throwRuntimeException(String msg, Throwable e) {
        final Throwable cause = e.getCause();
        if (cause != null) {
            throw new RuntimeException(msg + ": " + cause.getMessage(), cause);
        }
        throw new RuntimeException(msg + ": " + e.getMessage(), e);
    }
}
