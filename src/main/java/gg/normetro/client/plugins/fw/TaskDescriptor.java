/*
 * Runtime annotation that TaskManager reads from each task class. It gives the order (higher
 * priority first), the name shown as the current task, event bus registration, and blocking. start
 * reads it from every task class, so each one must carry it.
 */
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDescriptor
{
    String name();

    int priority();

    // Put on the event bus while the plug-in runs
    boolean register() default false;

    // Once it acts, run alone on the following ticks until it returns false
    boolean blocking() default false;
}
