// Stand-in for the client's event bus, not the real one.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class EventBus
{
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber)
    {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber)
    {
        subscribers.remove(subscriber);
    }

    // Calls each @Subscribe method taking the event, private and inherited ones too; a failing one is logged
    public void post(Object event)
    {
        for (Object subscriber : subscribers)
        {
            for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
            {
                for (Method method : type.getDeclaredMethods())
                {
                    if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                            && method.getParameterTypes()[0] == event.getClass())
                    {
                        try
                        {
                            method.setAccessible(true);
                            method.invoke(subscriber, event);
                        }
                        catch (InvocationTargetException e)
                        {
                            log.warn("Uncaught exception in event subscriber", e.getCause());
                        }
                        catch (ReflectiveOperationException e)
                        {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }
}
