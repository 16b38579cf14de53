package plunder.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(
        name = "Moving to next floor",
        priority = 10
)
public class MoveToNextFloorTask extends PlunderTask
{
    private static String[] strings;

    static final Set<Integer> TARGET_IDS;
    private static int[] constants;

    private static String decrypt(String encrypted, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // constants[2] is Cipher.DECRYPT_MODE
            cipher.init(MoveToNextFloorTask.constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String text, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), MoveToNextFloorTask.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(MoveToNextFloorTask.constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Inject
    protected MoveToNextFloorTask(PlunderTracker tracker, Client client)
    {
        super(tracker, client);
    }

    private static String xorDecode(final String inputText, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder resultBuilder = new StringBuilder();
        final char[] keyArray = key.toCharArray();
        final char[] textArray = decoded.toCharArray();
        int keyIndex = MoveToNextFloorTask.constants[0];
        for (int length = textArray.length, i = MoveToNextFloorTask.constants[0]; lessThan(i, length); ++i, ++keyIndex) {
            final char c = textArray[i];
            resultBuilder.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
        }
        return String.valueOf(resultBuilder);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initConstants() {
        (MoveToNextFloorTask.constants = new int[13])[0] = (" ".length() & ((0x37 ^ 0x10 ^ (0xEC ^ 0xA2)) & (0xF5 ^ 0x8C ^ (0x89 ^ 0x95) ^ -" ".length())));
        MoveToNextFloorTask.constants[1] = " ".length();
        MoveToNextFloorTask.constants[2] = "  ".length();
        MoveToNextFloorTask.constants[3] = "   ".length();
        MoveToNextFloorTask.constants[4] = 4;
        MoveToNextFloorTask.constants[5] = 5;
        MoveToNextFloorTask.constants[6] = 6;
        MoveToNextFloorTask.constants[7] = 7;
        MoveToNextFloorTask.constants[8] = 8;
        MoveToNextFloorTask.constants[9] = 21261;
        MoveToNextFloorTask.constants[10] = 21262;
        MoveToNextFloorTask.constants[11] = 21263;
        MoveToNextFloorTask.constants[12] = 9;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    @Override
    public boolean execute()
    {
        FloorState state = FloorState.current();
        if (isNull(state))
        {
            return constants[0] != 0;
        }

        if (isNonZero(this.tracker.shouldPlunderSarcophagus(state) ? 1 : 0) &&
                isNotNull(TileObjects.getNearest(object -> {
                    int found;
                    if (isNonZero(object.getName().equals(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[7]]) ? 1 : 0) && isNonZero(object.hasAction(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[8]]) ? 1 : 0)) {
                        found = MoveToNextFloorTask.constants[1];
                        if ((163 + 13 - 49 + 62 ^ 46 + 112 - 14 + 41) == 0) {
                            return false;
                        }
                        return (found & 1) != 0;
                    }
                    found = MoveToNextFloorTask.constants[0];
                    return (found & 1) != 0;
                }))) {
            return constants[0] != 0;
        }

        if (isNonZero(this.tracker.shouldPlunderUrn(state) ? 1 : 0))
        {
            TileObject urn = TileObjects.getNearest(object -> {
                int found;
                if (isNonZero(MoveToNextFloorTask.TARGET_IDS.contains(object.getActualId()) ? 1 : 0) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                    found = MoveToNextFloorTask.constants[1];
                    if (" ".length() >= "   ".length()) {
                        return false;
                    }
                }
                else {
                    found = MoveToNextFloorTask.constants[0];
                }
                return (found & 1) != 0;
            });
            if (isNotNull(urn))
            {
                urn.interact(MoveToNextFloorTask.strings[constants[0]]);
                return constants[1] != 0;
            }
        }

        if (isZero(FloorState.isFinished() ? 1 : 0))
        {
            TileObject floorExit = TileObjects.getNearest(object -> {
                int found;
                if (isNonZero(object.getName().equals(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[5]]) ? 1 : 0) && isNonZero(Reachable.isInteractable(object) ? 1 : 0) && isNonZero(object.hasAction(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[6]]) ? 1 : 0)) {
                    found = MoveToNextFloorTask.constants[1];
                    if (-" ".length() != -" ".length()) {
                        return false;
                    }
                    return (found & 1) != 0;
                }
                else {
                    found = MoveToNextFloorTask.constants[0];
                    return (found & 1) != 0;
                }
            });

            if (isNotNull(floorExit))
            {
                floorExit.interact(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[1]]);
                return constants[1] != 0;
            }

            return constants[0] != 0;
        }

        TileObject uncompleteFloorExit = TileObjects.getNearest(object -> {
            int found;
            if (isNonZero(object.getName().equals(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[3]]) ? 1 : 0) && isNonZero(object.hasAction(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[4]]) ? 1 : 0) && isNonZero(Reachable.isInteractable(object) ? 1 : 0)) {
                found = MoveToNextFloorTask.constants[1];
                if ("  ".length() > "  ".length()) {
                    return false;
                }
                return (found & 1) != 0;
            }
            else {
                found = MoveToNextFloorTask.constants[0];
                return (found & 1) != 0;
            }
        });

        if (isNull(uncompleteFloorExit))
        {
            return constants[0] != 0;
        }

        uncompleteFloorExit.interact(MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[2]]);
        return constants[1] != 0;
    }

    // strings are kept encrypted and decoded once when the class loads
    private static void initStrings() {
        MoveToNextFloorTask.strings = new String[MoveToNextFloorTask.constants[12]];
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[0]] = decrypt("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[1]] = xorDecode("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[2]] = decrypt("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[3]] = decrypt("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[4]] = decrypt("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[5]] = decryptDes("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[6]] = xorDecode("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[7]] = decryptDes("", "");
        MoveToNextFloorTask.strings[MoveToNextFloorTask.constants[8]] = xorDecode("", "");
    }

    static {
        initConstants();
        initStrings();
        TARGET_IDS = ImmutableSet.of(MoveToNextFloorTask.constants[9], MoveToNextFloorTask.constants[10], MoveToNextFloorTask.constants[11]);
    }
}
