/*
 * Runs at most one task per game tick. start creates and orders the tasks. Each tick first spends
 * any sleep, then gives a blocking task the tick alone, and otherwise tries the tasks in priority
 * order until one acts. Sleep, the blocking task and currentTask carry over between ticks; stop
 * clears the first two but leaves currentTask as it was.
 */
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

import net.runelite.client.eventbus.EventBus;

public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();
    private EventBus eventBus;
    private Task blockingTask;
    private int sleepTicks;
    @Getter
    private String currentTask = "Idle";

    private static TaskDescriptor descriptor(Task task)
    {
        return task.getClass().getAnnotation(TaskDescriptor.class);
    }

    // Creates each task through the injector, highest priority first; equal ones keep their order
    public void start(Injector injector, Class<?>[] taskClasses)
    {
        eventBus = injector.getInstance(EventBus.class);
        for (Class<?> taskClass : taskClasses)
        {
            Task task = (Task) injector.getInstance(taskClass);
            task.manager = this;
            tasks.add(task);
            if (descriptor(task).register())
            {
                eventBus.register(task);
            }
        }
        // Negating the priority sorts in descending order, and List.sort is stable, so ties keep
        // the order of taskClasses; for example, priorities 1 and 2 run as 2, then 1.
        tasks.sort(Comparator.comparingInt(task -> -descriptor(task).priority()));
    }

    public void stop()
    {
        for (Task task : tasks)
        {
            if (descriptor(task).register())
            {
                eventBus.unregister(task);
            }
        }
        tasks.clear();
        blockingTask = null;
        sleepTicks = 0;
    }

    // Runs the first task that acts; the rest wait for the next tick
    public void tick()
    {
        if (sleepTicks > 0)
        {
            sleepTicks--;
            return;
        }
        if (blockingTask != null)
        {
            // Once the blocking task returns false it is dropped, and the priority scan resumes on
            // the next tick, not this one.
            if (!blockingTask.run())
            {
                blockingTask = null;
            }
            return;
        }
        for (Task task : tasks)
        {
            if (task.run())
            {
                currentTask = descriptor(task).name();
                if (descriptor(task).blocking())
                {
                    blockingTask = task;
                }
                return;
            }
        }
    }

    void sleep(int ticks)
    {
        // Overwrites rather than adds, so a later sleep(2) replaces an earlier sleep(4); sleep(n)
        // makes the next n ticks only count down.
        sleepTicks = ticks;
    }
}
