/*
 * Maps the room varbit onto eight room constants and reads the reachable objects in the scene.
 */
package plunder.tasks;

import java.util.List;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

public enum FloorState
{
    ROOM_ONE,
    ROOM_TWO,
    ROOM_THREE,
    ROOM_FOUR,
    ROOM_FIVE,
    ROOM_SIX,
    ROOM_SEVEN,
    ROOM_EIGHT;

    // Varbit holding the pyramid room, 1 to 8, or 0 outside a game
    private static final int ROOM_VARBIT = 2377;

    public static FloorState current()
    {
        int room = Static.getClient().getVarbitValue(ROOM_VARBIT);
        // A value of 1 gives ROOM_ONE through values()[0], while 0 gives null, so callers must
        // handle being outside a game.
        return room == 0 ? null : values()[room - 1];
    }

    public static boolean isFinished()
    {
        // This is false outside a game, because current() is then null.
        return current() == ROOM_EIGHT;
    }

    // The objects the player can reach on this floor
    public List<TileObject> getObjects()
    {
        // Gives the same result for every constant: all tile objects that Reachable.isInteractable
        // accepts.
        return TileObjects.getAll(Reachable::isInteractable);
    }
}
