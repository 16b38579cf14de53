/*
 * Base for task-driven plug-ins. startUp stamps the start time, hands the subclass's task classes
 * to its TaskManager, then calls onStart. Every GameTick drives exactly one manager tick. shutDown
 * stops the manager before calling onStop, so no task runs during onStop.
 */
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
    @Getter
    private final TaskManager manager = new TaskManager();
    @Getter
    private Instant started;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    protected void startUp()
    {
        started = Instant.now();
        manager.start(injector, tasks());
        onStart();
    }

    @Override
    protected void shutDown()
    {
        manager.stop();
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick tick)
    {
        manager.tick();
    }
}
