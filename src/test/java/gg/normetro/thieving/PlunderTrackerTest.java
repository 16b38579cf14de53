/*
 * Checks which spawned objects the tracker keeps and how its settings lookups follow each room.
 * spawn posts a GameObjectSpawned for an object east of the player, and can also add the object to
 * the client's scene or mark it unreachable.
 */
package gg.normetro.thieving;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;

import org.junit.jupiter.api.Test;

import plunder.tasks.FloorState;
import plunder.tasks.PlunderTracker;

class PlunderTrackerTest extends PluginFixture
{
    private GameObject spawn(String name, boolean onFloor, boolean reachable)
    {
        GameObject object = new GameObject(1, name, near());
        object.setReachable(reachable);
        if (onFloor)
        {
            client.getTileObjects().add(object);
        }
        host.getEventBus().post(new GameObjectSpawned(object));
        return object;
    }

    @Test
    void keepsMatchingSpawnsOnCurrentFloorUntilLoading() throws Exception
    {
        // Reads the tracker's private static name filter, so the test follows whatever value it
        // holds.
        String filter = read(PlunderTracker.class, "NAME_FILTER");
        client.getLocalPlayer().setWorldLocation(IN_REGION_7749);
        spawn(filter, true, true);
        client.setVarbit(2377, 1);
        client.getLocalPlayer().setWorldLocation(new WorldPoint(3289, 2802, 0));
        spawn(filter, true, true);
        // Neither spawn is kept: the first came with no room varbit set, and the second came with
        // room 1 set but with the player outside region 7749.
        assertTrue(tracker.getSpawnedObjects().isEmpty());

        client.getLocalPlayer().setWorldLocation(IN_REGION_7749);
        GameObject match = spawn(filter.toUpperCase(), true, true);
        spawn("", true, true);
        spawn(filter, false, true);
        spawn(filter, true, false);
        // Only the upper-cased name is kept, so case is ignored; an empty name, an object missing
        // from the scene and an unreachable object are all dropped.
        assertEquals(List.of(match), tracker.getSpawnedObjects());

        host.getEventBus().post(new GameStateChanged(GameState.LOADING));
        assertTrue(tracker.getSpawnedObjects().isEmpty());
    }

    @Test
    void eachRoomAsksForItsOwnSettings()
    {
        String[] rooms = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight"};
        for (int room = 0; room < rooms.length; room++)
        {
            set("plunderChest" + rooms[room], false);
            set("plunderUrns" + rooms[room], false);
            set("plunderSarcophagus" + rooms[room], true);
            for (FloorState floor : FloorState.values())
            {
                // Settings are flipped cumulatively, so after pass n the rooms with ordinals 0 to
                // n have chest and urns off and the sarcophagus on; at pass 2, for example,
                // ROOM_THREE has changed and ROOM_FOUR has not.
                boolean changed = floor.ordinal() <= room;
                assertEquals(!changed, tracker.shouldPlunderChest(floor), floor.name());
                assertEquals(!changed, tracker.shouldPlunderUrn(floor), floor.name());
                assertEquals(changed, tracker.shouldPlunderSarcophagus(floor), floor.name());
            }
        }
    }
}
