// Stand-in for the client's settings store, not the real one: values live in memory.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

public class ConfigManager
{
    private final Map<String, Object> values = new HashMap<>();
    private final EventBus eventBus;

    public ConfigManager(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    // A proxy answering each setting with its stored value, else with the interface's default
    public <T extends Config> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
        {
            Object value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            return value != null ? value : InvocationHandler.invokeDefault(proxy, method, args);
        }));
    }

    public void setConfiguration(String group, String key, Object value)
    {
        values.put(group + "." + key, value);
        eventBus.post(new ConfigChanged());
    }
}
