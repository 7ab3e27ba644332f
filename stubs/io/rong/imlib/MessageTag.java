// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had):
// the annotation naming a message type and saying whether it is stored and counted as unread.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Bit 1: the message is kept in the local store. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread (bits 1 and 2). */
    int ISCOUNTED = 3;

    /** The object name the type travels under. */
    String value();

    int flag() default ISCOUNTED;
}
