/*
 * Base class for the plunder tasks. Its run() method checks two varbit gates and handles run
 * energy before it calls the subclass's execute(). The subclasses share the injected
 * PlunderTracker and Client. The static initializer must fill the constants table before run()
 * reads it. When a gate fails, run() returns false without calling execute().
 */
package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

public abstract class PlunderTask extends Task
{
    protected final PlunderTracker tracker;
    protected final Client client;
    /**
     * Holds two varbit ids at 0 and 2, the compared varbit value 1 at 3, false (0) at 1, and
     * run-energy thresholds 25 and 5 at 4 and 5.
     */
    private static int[] constants;

    static
    {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = -(~0x102 & 0x77BB) & (~0 & 0x7FFF);
        constants[1] = 0;
        constants[2] = -(~0x984 & 0x5DC7) & (~0x80 & 0x5DFF);
        constants[3] = 1;
        constants[4] = 25;
        constants[5] = 5;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    public abstract boolean execute();

    protected PlunderTask(PlunderTracker plunderTracker, Client client)
    {
        this.tracker = plunderTracker;
        this.client = client;
    }

    // Checks the varbit gates, manages run energy, then delegates to the concrete task.
    public boolean run() {
        // When the varbit at constants[0] reads 0, the task does nothing and returns false.
        if (PlunderTask.isZero(this.client.getVarbitValue(PlunderTask.constants[0]))) {
            return PlunderTask.constants[1] != 0;
        }
        // The task also stops when the varbit at constants[2] equals 1.
        if (PlunderTask.isEqual(this.client.getVarbitValue(PlunderTask.constants[2]), PlunderTask.constants[3])) {
            return PlunderTask.constants[1] != 0;
        }
        // Finds the nearest NPC whose interaction target is the local player, or null when no NPC
        // has the player as its target.
        NPC interactingNpc = NPCs.getNearest(npc -> (PlunderTask.isSame(npc.getInteracting(), Players.getLocal()) ? PlunderTask.constants[3] : PlunderTask.constants[1]) != 0);
        // With run off, run is turned on when energy is above 25, or above 5 while some NPC is
        // interacting with the player. For example, energy 12 with no such NPC leaves run off, but
        // energy 12 with one toggles it.
        if (PlunderTask.isZero(Movement.isRunEnabled() ? 1 : 0) && (!PlunderTask.isAtMost(Movement.getRunEnergy(), PlunderTask.constants[4]) || PlunderTask.isNotNull(interactingNpc) && PlunderTask.isGreater(Movement.getRunEnergy(), PlunderTask.constants[5]))) {
            Movement.toggleRun();
        }
        // When the player is moving without run, the method waits for it to stop and returns false
        // instead of acting.
        if (PlunderTask.isZero(Movement.isRunEnabled() ? 1 : 0) && PlunderTask.isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
            return PlunderTask.constants[1] != 0;
        }
        // Every gate has passed, so the subclass's result is returned unchanged.
        return this.execute();
    }
}
