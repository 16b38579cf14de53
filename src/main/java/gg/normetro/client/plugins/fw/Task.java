/*
 * Base for one unit of tick work. TaskManager fills manager when it creates the task, so sleep
 * works only on tasks made through start.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task
{
    TaskManager manager;

    // Returns true when the task acted this tick
    public abstract boolean run();

    // Runs no task for the given number of ticks
    protected void sleep(int ticks)
    {
        manager.sleep(ticks);
    }
}
