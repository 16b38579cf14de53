/*
 * Base for plug-in tests. Before each test it starts SquirePlunder through the host PluginManager
 * and reads the private tracker field by reflection, and after each test it stops the plug-in. The
 * helpers post game ticks on the host's event bus, change config in the squireplunder group, place
 * objects one tile east of the player, and check the action strings the client records.
 */
package gg.normetro.thieving;

import gg.normetro.client.plugins.fw.Task;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import plunder.tasks.PlunderTracker;

// Loads the plug-in in the stand-in client as the start does, and reads what it did
abstract class PluginFixture
{
    /**
     * Region ids combine x/64 and y/64: 1940/64 = 30 and 4450/64 = 69, and 30 * 256 + 69 = 7749.
     */
    static final WorldPoint IN_REGION_7749 = new WorldPoint(1940, 4450, 0);

    final PluginManager host = new PluginManager();
    final Client client = host.getClient();
    SquirePlunder plugin;
    PlunderTracker tracker;

    @BeforeEach
    void start() throws Exception
    {
        plugin = host.startPlugin(SquirePlunder.class);
        tracker = read(plugin, "tracker");
    }

    @AfterEach
    void stop() throws Exception
    {
        host.stopPlugin(plugin);
    }

    @SuppressWarnings("unchecked")
    static <T> T read(Object owner, String name) throws ReflectiveOperationException
    {
        // A Class owner means a static field: the search starts at that class, and field.get is
        // given null as its receiver.
        boolean isStatic = owner instanceof Class;
        Class<?> type = isStatic ? (Class<?>) owner : owner.getClass();
        // Walks up the superclasses until one declares the name, so inherited private fields are
        // found; a name declared nowhere ends in a NullPointerException once getSuperclass returns
        // null above Object.
        while (Arrays.stream(type.getDeclaredFields()).noneMatch(field -> field.getName().equals(name)))
        {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(isStatic ? null : owner);
    }

    // The task the plug-in made, as its manager runs it
    <T extends Task> T task(Class<T> type) throws ReflectiveOperationException
    {
        // Reads the manager's private list, already sorted by priority, and returns the first
        // instance of the type; if there is none, orElseThrow throws NoSuchElementException.
        List<Task> tasks = read(plugin.getManager(), "tasks");
        return tasks.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            host.getEventBus().post(new GameTick());
        }
    }

    void set(String key, Object value)
    {
        host.getConfigManager().setConfiguration("squireplunder", key, value);
    }

    String currentTask()
    {
        return plugin.getManager().getCurrentTask();
    }

    boolean acted(String target)
    {
        // Matches the prefix that Interactable.interact writes; the colon stops "Item 37" from
        // matching "Item 379: ".
        return client.getActions().stream().anyMatch(action -> action.startsWith(target + ":"));
    }

    TileObject object(int id, String name, String... actions)
    {
        TileObject object = new TileObject(id, name, near(), actions);
        client.getTileObjects().add(object);
        return object;
    }

    WorldPoint near()
    {
        WorldPoint player = client.getLocalPlayer().getWorldLocation();
        // One tile east on the same plane; for example, a player at 1940, 4450, 0 gets objects at
        // 1941, 4450, 0.
        return new WorldPoint(player.getX() + 1, player.getY(), player.getPlane());
    }

    // In a game (varbit 2375) in the given room (varbit 2377)
    void inGame(int room)
    {
        client.setVarbit(2375, 1);
        client.setVarbit(2377, room);
    }
}
