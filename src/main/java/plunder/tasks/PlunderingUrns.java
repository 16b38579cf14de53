/*
 * Clicks the nearest reachable target object when the tracker says urns are due on the current
 * floor. Targets are the ids in tracker.targetIds, filtered by Reachable.isInteractable. The
 * action name is decoded once at class load into actionNames. execute() returns true after
 * clicking. It returns false when there is no floor state, urns are not due, or no target
 * qualifies.
 */
package plunder.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(name = "Plundering Urns", priority = 1)
public class PlunderingUrns extends PlunderTask
{
    /**
     * Built once per instance from the three ids at constants 0 to 2. ImmutableSet collapses any
     * duplicate ids.
     */
    private final Set<Integer> urnIds;
    /**
     * Holds three object ids at 0 to 2, the false value and first index at 3, and 1 as true and
     * the actionNames length at 4.
     */
    private static int[] constants;

    private static String[] actionNames;

    static
    {
        // This must precede initStrings, which reads constants[3] and constants[4] for the array
        // index and length.
        initIntConstants();
        initStrings();
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    @Inject
    protected PlunderingUrns(PlunderTracker plunderTracker, Client client)
    {
        super(plunderTracker, client);
        this.urnIds = ImmutableSet.of(PlunderingUrns.constants[0], PlunderingUrns.constants[1], PlunderingUrns.constants[2]);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initStrings() {
        actionNames = new String[PlunderingUrns.constants[4]];
        actionNames[PlunderingUrns.constants[3]] = PlunderingUrns.decodeXor("", "");
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = PlunderingUrns.constants[3];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = PlunderingUrns.constants[3];
        while (PlunderingUrns.isLess(i, length)) {
            char ch = chars[i];
            // The key index wraps modulo the key length, so a two-char key alternates. A
            // zero-length key makes the % throw.
            stringBuilder.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        constants = new int[5];
        constants[0] = -(~0x5900 & 0x7DF3) & (~0 & 0x77FF);
        constants[1] = ~0x8F1 & 0x5BFF;
        constants[2] = ~0xC60 & 0x5F6F;
        constants[3] = (0xD7 ^ 0xA6) & ~(0xE0 ^ 0x97);
        constants[4] = 1;
    }

    @Override
    public boolean execute() {
        FloorState floorState = FloorState.current();
        if (PlunderingUrns.isNull(floorState)) {
            return PlunderingUrns.constants[3] != 0;
        }
        // When urns are not due on this floor, the method returns false without searching.
        if (PlunderingUrns.isZero(this.tracker.shouldPlunderUrn(floorState) ? PlunderingUrns.constants[4] : PlunderingUrns.constants[3])) {
            return PlunderingUrns.constants[3] != 0;
        }
        // Finds the nearest object whose actual id is in tracker.targetIds and that Reachable
        // reports as interactable. PlunderingChest checks the same condition to decide whether to
        // step aside.
        TileObject tileObject = TileObjects.getNearest(object -> (PlunderingUrns.isNonZero(this.tracker.targetIds.contains(object.getActualId()) ? PlunderingUrns.constants[4] : PlunderingUrns.constants[3]) && PlunderingUrns.isNonZero(Reachable.isInteractable(object) ? PlunderingUrns.constants[4] : PlunderingUrns.constants[3]) ? PlunderingUrns.constants[4] : PlunderingUrns.constants[3]) != 0);
        if (PlunderingUrns.isNull(tileObject)) {
            return PlunderingUrns.constants[3] != 0;
        }
        // Invokes the decoded action and reports that work was done.
        tileObject.interact(actionNames[PlunderingUrns.constants[3]]);
        return PlunderingUrns.constants[4] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
