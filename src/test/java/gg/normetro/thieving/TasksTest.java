/*
 * Drives individual tasks of the started plug-in, some through game ticks and some by calling run
 * directly, to pin down each trigger: the eating threshold, the poison cure delay, doors, the
 * minigame start, the walk to the pyramid, loot messages, trap gating and the per-room plunder
 * switches.
 */
package gg.normetro.thieving;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.VarbitChanged;

import org.junit.jupiter.api.Test;

import plunder.tasks.ConsumingTask;
import plunder.tasks.FindingMummyTask;
import plunder.tasks.LootSceptreTask;
import plunder.tasks.PassingTrapTask;
import plunder.tasks.PlunderingChest;
import plunder.tasks.PlunderingUrns;

class TasksTest extends PluginFixture
{
    @Test
    void eatsAtEatAtNotAbove()
    {
        client.getInventory().add(new Item(379, "Lobster"));
        // With eatAt at its default of 15, health 16 leaves the food alone and health 15 eats, so
        // the check is at-or-below.
        client.setCurrentHealth(16);
        tick(1);
        assertFalse(acted("Item 379"));
        client.setCurrentHealth(15);
        tick(1);
        assertTrue(acted("Item 379"));
    }

    @Test
    void curesPoisonOnceItsVarpIsQuietForTwelveSeconds() throws Exception
    {
        client.setPoisoned(true);
        // Called right after start, run returns false even though the player is poisoned.
        assertFalse(task(ConsumingTask.class).run());
        host.getEventBus().post(new VarbitChanged(102));
        client.getInventory().add(new Item(2446, "Antipoison(4)"));
        tick(1);
        // A VarbitChanged for 102 has just been posted, so the antipoison is not drunk on this
        // tick.
        assertFalse(acted("Item 2446"));

        Field lastChange = ConsumingTask.class.getDeclaredField("lastVarbitChange");
        lastChange.setAccessible(true);
        // Backdating the field by 13 seconds moves it past the twelve-second quiet time. The later
        // drink shows that the following VarbitChanged for 101 does not reset it. With the
        // inventory empty, the first tick does nothing.
        lastChange.set(task(ConsumingTask.class), Instant.now().minusSeconds(13));
        host.getEventBus().post(new VarbitChanged(101));
        client.getInventory().clear();
        tick(1);
        assertTrue(client.getActions().isEmpty());
        client.getInventory().add(new Item(2446, "Antipoison(4)"));
        tick(1);
        assertTrue(acted("Item 2446"));
    }

    @Test
    void opensNearestReachableDoorThatOffersOpen()
    {
        object(1, "Door");
        // A door without Open and an unreachable door with Open are both passed over.
        object(2, "Door", "Open").setReachable(false);
        tick(1);
        assertTrue(client.getActions().isEmpty());
        // null fills the first action slot, so Open in the second slot still counts.
        object(3, "Door", null, "Open");
        tick(1);
        assertEquals(List.of("TileObject 3: Open"), client.getActions());
        assertEquals("Opening Door", currentTask());
    }

    @Test
    void startsMinigameAtGuardianTurningRunOnAboveTwentyEnergy()
    {
        client.getNpcs().add(new NPC(1779, near()));
        // A loot count of 2 is reset to 0 when the guardian is clicked.
        tracker.setLootCount(2);
        client.setRunEnergy(20);
        tick(1);
        // At run energy 20 the guardian is clicked with an empty action and run stays off; at 21
        // the next tick records toggleRun; once the player is moving, a third tick adds one more
        // action.
        assertEquals(List.of("NPC 1779: "), client.getActions());
        assertEquals(0, tracker.getLootCount());
        client.setRunEnergy(21);
        tick(1);
        assertEquals("toggleRun", client.getActions().get(1));
        client.getLocalPlayer().setMoving(true);
        tick(1);
        assertEquals(3, client.getActions().size());
    }

    @Test
    void walksToPyramidWhenSuppliedThenTriesEntranceOfLootCount() throws Exception
    {
        client.getInventory().add(new Item(379, "Lobster"));
        client.getInventory().add(new Item(2446, "Antipoison(4)"));
        client.setRunEnabled(true);
        tick(1);
        // One lobster falls short of the default minimum of 2, so nothing is done; the second
        // lobster starts the walk.
        assertTrue(client.getActions().isEmpty());

        client.getInventory().add(new Item(379, "Lobster"));
        tick(1);
        assertEquals(List.of("toggleRun", "walkTo WorldPoint(x=3289, y=2802, plane=0) false"), client.getActions());

        object(0, ((String[]) read(FindingMummyTask.class, "stringConstants"))[4]);
        object(20974, "Entrance");
        object(20977, "Entrance");
        tracker.setLootCount(1);
        tick(1);
        // With the loot count at 1, the entrance with id 20977 is tried and the one with 20974 is
        // not, so the choice follows the count.
        assertTrue(acted("TileObject 20977"));
        assertFalse(acted("TileObject 20974"));
    }

    @Test
    void onlyTheMatchingChatMessageAdvancesLootCount() throws Exception
    {
        String message = ((String[]) read(FindingMummyTask.class, "stringConstants"))[5];
        // One extra trailing character stops the message from counting.
        host.getEventBus().post(new ChatMessage(message + "?"));
        assertEquals(0, tracker.getLootCount());
        host.getEventBus().post(new ChatMessage(message));
        assertEquals(1, tracker.getLootCount());
    }

    // A trap object is in view: the task's own lookup throws on it, so each false shows the gate held
    @Test
    void trapTaskStaysOutOfTheWayOutsideRegionWithoutTrapOrWhileBusy() throws Exception
    {
        PassingTrapTask trap = task(PassingTrapTask.class);
        Player player = client.getLocalPlayer();
        object(21280, "Trap");
        client.setVarbit(2365, 1);
        // Outside region 7749, run is false even with varbit 2365 set.
        assertFalse(trap.run());
        player.setWorldLocation(IN_REGION_7749);
        player.setMoving(true);
        assertFalse(trap.run());
        player.setMoving(false);
        player.setAnimation(832);
        // Inside the region, both moving and animation 832 keep run false.
        assertFalse(trap.run());
        player.setAnimation(-1);
        client.setVarbit(2365, 0);
        // With varbit 2365 back at 0, run is false as well.
        assertFalse(trap.run());
    }

    @Test
    void sarcophagusFollowsRoomSetting()
    {
        inGame(1);
        object(21255, "Sarcophagus");
        tick(1);
        // Sarcophagi are off by default, so nothing is clicked in room 1; turning on room 1's
        // switch makes the next tick click the sarcophagus.
        assertFalse(acted("TileObject 21255"));
        set("plunderSarcophagusOne", true);
        tick(1);
        assertTrue(acted("TileObject 21255"));
        assertEquals("Plundering Sarcophagus", currentTask());
    }

    @Test
    void chestWaitsForUrnsAndClosedSarcophagus() throws Exception
    {
        inGame(1);
        String[] names = read(PlunderingChest.class, "strings");
        PlunderingChest chest = task(PlunderingChest.class);
        TileObject urn = object(21261, "Urn");
        object(21299, names[0], names[1]);
        // An urn left in the room holds the chest back, although the chest offers its action
        // (names[1]).
        assertFalse(chest.run());
        client.getTileObjects().remove(urn);
        set("plunderSarcophagusOne", true);
        TileObject sarcophagus = object(21255, "Sarcophagus");
        // With room 1's sarcophagus switch on, a sarcophagus left in the room holds the chest back
        // as well.
        assertFalse(chest.run());
        client.getTileObjects().remove(sarcophagus);
        assertTrue(chest.run());
        assertTrue(acted("TileObject 21299"));
        set("plunderChestOne", false);
        // Turning room 1's chest off stops the task even with nothing else in the way.
        assertFalse(chest.run());
    }

    @Test
    void urnsFollowRoomSetting() throws Exception
    {
        inGame(1);
        PlunderingUrns urns = task(PlunderingUrns.class);
        object(21262, "Urn");
        set("plunderUrnsOne", false);
        // The urn is left alone while room 1's urn switch is off, and clicked once it is on.
        assertFalse(urns.run());
        set("plunderUrnsOne", true);
        assertTrue(urns.run());
        assertTrue(acted("TileObject 21262"));
    }

    @Test
    void movingOnSearchesUrnsWhenTheRoomAsksForThem()
    {
        inGame(2);
        object(21263, "Urn");
        set("plunderUrnsTwo", false);
        tick(1);
        assertFalse(acted("TileObject 21263"));
        set("plunderUrnsTwo", true);
        tick(1);
        assertTrue(acted("TileObject 21263"));
        // Room 2's urn is searched by the moving-on task, but only while room 2's urn switch is
        // on.
        assertEquals("Moving to next floor", currentTask());
    }

    @Test
    void sceptreTaskDoesNothingWithNoSceptreOnTheGround() throws Exception
    {
        // The client starts with no tile items, so run finds nothing and returns false.
        assertFalse(task(LootSceptreTask.class).run());
    }
}
