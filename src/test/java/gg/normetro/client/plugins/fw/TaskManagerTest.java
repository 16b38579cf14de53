/*
 * Checks blocking and priority on a TaskManager built with a Guice injector that binds a fresh
 * EventBus. The static runs list is shared by both task classes and records every run call in
 * order.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Guice;

import java.util.ArrayList;
import java.util.List;

import net.runelite.client.eventbus.EventBus;

import org.junit.jupiter.api.Test;

class TaskManagerTest
{
    static final List<String> runs = new ArrayList<>();

    @TaskDescriptor(name = "Blocking", priority = 1, blocking = true)
    static class BlockingTask extends Task
    {
        private int count;

        @Override
        public boolean run()
        {
            runs.add("Blocking");
            return ++count <= 2;
        }
    }

    @TaskDescriptor(name = "Higher", priority = 2)
    static class HigherTask extends Task
    {
        @Override
        public boolean run()
        {
            runs.add("Higher");
            return false;
        }
    }

    @Test
    void blockingTaskRunsAloneUntilItReturnsFalse()
    {
        TaskManager manager = new TaskManager();
        manager.start(Guice.createInjector(binder -> binder.bind(EventBus.class).toInstance(new EventBus())),
                new Class<?>[] {BlockingTask.class, HigherTask.class});
        for (int tick = 0; tick < 4; tick++)
        {
            manager.tick();
        }
        // On tick 1, Higher returns false and Blocking acts with count 1, becoming the blocking
        // task. Ticks 2 and 3 run Blocking alone, and at count 3 it returns false and is dropped.
        // On tick 4, Higher and then Blocking (count 4) both return false, so currentTask is still
        // the name set on tick 1.
        assertEquals(List.of("Higher", "Blocking", "Blocking", "Blocking", "Higher", "Blocking"), runs);
        assertEquals("Blocking", manager.getCurrentTask());
    }
}
