// Stand-in for the client itself, not the real one: one game state, the client's services in a root
// injector, and plug-ins loaded and stopped as the client does it.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class PluginManager
{
    @Getter
    private final Client client = new Client();
    @Getter
    private final EventBus eventBus = new EventBus();
    @Getter
    private final ConfigManager configManager = new ConfigManager(eventBus);
    @Getter
    private final OverlayManager overlayManager = new OverlayManager();
    private final Injector injector;

    public PluginManager()
    {
        Static.setClient(client);
        injector = Guice.createInjector(binder ->
        {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        });
    }

    // A child injector with the plug-in bound to itself and installed as a module, startUp, then the event bus
    public <T extends Plugin> T startPlugin(Class<T> type) throws Exception
    {
        T plugin = type.getDeclaredConstructor().newInstance();
        plugin.injector = injector.createChildInjector(binder ->
        {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        eventBus.register(plugin);
        return plugin;
    }

    public void stopPlugin(Plugin plugin) throws Exception
    {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
