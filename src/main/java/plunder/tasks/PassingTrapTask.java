package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDescriptor(
        name = "Passing Trap",
        priority = 15
)
public class PassingTrapTask extends Task {
    private static int[] constants;
    private static String[] strings;

    @Override
    public boolean run() {
        if (isZero(client.getVarbitValue(PassingTrapTask.constants[0]))) {
            return PassingTrapTask.constants[1] != 0;
        }

        // constants[2] is the region id the task works in
        if (notEqual(Players.getLocal().getWorldLocation().getRegionID(), PassingTrapTask.constants[2])) {
            return PassingTrapTask.constants[1] != 0;
        }

        if (!isZero(Players.getLocal().isMoving() ? 1 : 0) || isNonZero(Players.getLocal().isAnimating() ? 1 : 0)) {
            return PassingTrapTask.constants[1] != 0;
        }

        TileObject trap = TileObjects.getNearest(object -> {
            int found;
            if (isNonZero(object.getName().contains(PassingTrapTask.strings[PassingTrapTask.constants[3]]) ? 1 : 0) && isNonZero(object.hasAction(PassingTrapTask.strings[PassingTrapTask.constants[4]]) ? 1 : 0)) {
                found = PassingTrapTask.constants[3];
                if (-"   ".length() > 0) {
                    return false;
                }
                return (found & 1) != 0;
            }
            found = PassingTrapTask.constants[1];
            return (found & 1) != 0;
        });

        if (isNull(trap)) {
            return PassingTrapTask.constants[1] != 0;
        }

        trap.interact(PassingTrapTask.strings[PassingTrapTask.constants[1]]);
        return PassingTrapTask.constants[3] != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initConstants() {
        (PassingTrapTask.constants = new int[7])[0] = 2365;
        PassingTrapTask.constants[1] = 0;
        PassingTrapTask.constants[2] = 7749;
        PassingTrapTask.constants[3] = " ".length();
        PassingTrapTask.constants[4] = "  ".length();
        PassingTrapTask.constants[5] = "   ".length();
        PassingTrapTask.constants[6] = 8;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }

    // strings are kept encrypted and decoded once when the class loads
    private static void initStrings() {
        PassingTrapTask.strings = new String[PassingTrapTask.constants[5]];
        PassingTrapTask.strings[PassingTrapTask.constants[1]] = decryptDes("", "");
        PassingTrapTask.strings[PassingTrapTask.constants[3]] = decryptBlowfish("", "Cmahy");
        PassingTrapTask.strings[PassingTrapTask.constants[4]] = xorDecode("", "");
    }

    private static String xorDecode(final String inputText, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder resultBuilder = new StringBuilder();
        final char[] keyArray = key.toCharArray();
        final char[] textArray = decoded.toCharArray();
        int keyIndex = PassingTrapTask.constants[1];
        for (int length = textArray.length, i = PassingTrapTask.constants[1]; lessThan(i, length); ++i, ++keyIndex) {
            final char c = textArray[i];
            resultBuilder.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
        }
        return String.valueOf(resultBuilder);
    }

    private static String decryptDes(final String inputText, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PassingTrapTask.constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[4] is Cipher.DECRYPT_MODE
            cipher.init(PassingTrapTask.constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public PassingTrapTask(Client client) {
        this.client = client;
    }

    private static String decryptBlowfish(final String inputText, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(PassingTrapTask.constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initStrings();
    }

    private final Client client;

}
