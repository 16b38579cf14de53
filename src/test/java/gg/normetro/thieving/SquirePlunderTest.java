/*
 * End-to-end checks on the started plug-in: the overlay and event registration added on start and
 * removed on stop, the inventory setup rebuilt from config, the overlay lines, and the task loop's
 * priority and sleep.
 */
package gg.normetro.thieving;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.thieving.overlay.PlunderInfoBox;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;

import org.junit.jupiter.api.Test;

import plunder.tasks.FindingMummyTask;

class SquirePlunderTest extends PluginFixture
{
    @Test
    void startAndStopPutTrackerOverlayAndRegisteredTasksOnAndOff() throws Exception
    {
        // Reads entry 5 of FindingMummyTask's private string table, so the test posts whichever
        // loot message the code counts.
        String message = ((String[]) read(FindingMummyTask.class, "stringConstants"))[5];
        assertTrue(host.getOverlayManager().getOverlays().get(0) instanceof PlunderInfoBox);
        tracker.getSpawnedObjects().add(new GameObject(1, "", near()));
        host.getEventBus().post(new GameStateChanged(GameState.LOADING));
        assertTrue(tracker.getSpawnedObjects().isEmpty());
        host.getEventBus().post(new ChatMessage(message));
        assertEquals(1, tracker.getLootCount());

        // After stop, the same two posts change nothing: the list keeps its one object and the
        // loot count stays at 1, which shows the tracker is off the bus.
        host.stopPlugin(plugin);
        assertTrue(host.getOverlayManager().getOverlays().isEmpty());
        tracker.getSpawnedObjects().add(new GameObject(1, "", near()));
        host.getEventBus().post(new GameStateChanged(GameState.LOADING));
        assertEquals(1, tracker.getSpawnedObjects().size());
        host.getEventBus().post(new ChatMessage(message));
        assertEquals(1, tracker.getLootCount());
    }

    @Test
    void settingsChangeRebuildsInventorySetup()
    {
        List<Predicate<Item>> wanted = new ArrayList<>(plugin.getInventorySetup().getItems().keySet());
        // Entries come in insertion order from the config defaults: food first with 10, then
        // antipoison with 2.
        assertEquals(List.of(10, 2), new ArrayList<>(plugin.getInventorySetup().getItems().values()));
        assertTrue(wanted.get(0).test(new Item(379, "Lobster")));
        assertTrue(wanted.get(1).test(new Item(2446, "Antipoison(4)")));
        assertFalse(wanted.get(1).test(new Item(379, "Lobster")));

        set("foodID", 385);
        set("antiAmount", 0);
        // After foodID is set to 385 and antiAmount to 0, the setup is rebuilt with one entry: the
        // antipoison entry is gone and the food filter matches 385 only.
        wanted = new ArrayList<>(plugin.getInventorySetup().getItems().keySet());
        assertEquals(1, wanted.size());
        assertTrue(wanted.get(0).test(new Item(385, "Shark")));
        assertFalse(wanted.get(0).test(new Item(379, "Lobster")));
    }

    @Test
    void overlayShowsRuntimeRoomAndCurrentTask() throws Exception
    {
        // NPC 1779 gives the minigame-start task something to act on, so one tick makes it the
        // current task.
        client.getNpcs().add(new NPC(1779, near()));
        tick(1);
        PlunderInfoBox infoBox = (PlunderInfoBox) host.getOverlayManager().getOverlays().get(0);
        infoBox.render(new BufferedImage(300, 130, BufferedImage.TYPE_INT_RGB).createGraphics());
        PanelComponent panel = read(infoBox, "panelComponent");
        List<String> shown = panel.getChildren().stream().filter(LineComponent.class::isInstance)
                .map(line -> ((LineComponent) line).getRight()).skip(1).collect(Collectors.toList());
        assertEquals(List.of("00:00:00", "0", "Starting Minigame"), shown);
    }

    @Test
    void taskLoopRunsFirstActingTaskByPriorityThenSleeps()
    {
        client.getNpcs().add(new NPC(1779, near()));
        client.getInventory().add(new Item(379, "Lobster"));
        client.setCurrentHealth(15);
        assertEquals("Idle", currentTask());
        tick(1);
        // At health 15 with the default eatAt, the consuming task outranks the guardian NPC and
        // takes the tick, so only the food is clicked.
        assertEquals("Consuming", currentTask());
        assertTrue(acted("Item 379"));
        assertFalse(acted("NPC 1779"));

        client.setCurrentHealth(99);
        tick(4);
        // The four ticks after eating add no action and the fifth tick clicks the guardian, which
        // matches a sleep of four ticks.
        assertEquals(1, client.getActions().size());
        tick(1);
        assertTrue(acted("NPC 1779"));
        assertEquals("Starting Minigame", currentTask());
    }
}
