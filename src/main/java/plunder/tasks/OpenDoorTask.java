/*
 * Priority-100 task that opens the nearest reachable object named Door that offers Open, and
 * claims the tick when it clicks one.
 */
package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(
        name = "Opening Door",
        priority = 100
)
public class OpenDoorTask extends Task
{
    @Override
    public boolean run()
    {
        // The name match is exact and case-sensitive; the tests show that a door without Open, or
        // one that is not reachable, is passed over.
        TileObject door = TileObjects.getNearest(object -> "Door".equals(object.getName())
                && object.hasAction("Open") && Reachable.isInteractable(object));
        if (door == null)
        {
            return false;
        }
        door.interact("Open");
        return true;
    }
}
