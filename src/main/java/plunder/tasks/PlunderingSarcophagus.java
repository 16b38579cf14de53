/*
 * Clicks the nearest object with id 21255 when the tracker says the sarcophagus is due on the
 * current floor. It does not click while the player is already playing animation 4344.
 * decryptString and decodeXor produce actionNames at class load. initIntConstants must run first,
 * because initStrings sizes the array with constants[4] and decryptString uses the same value as
 * the cipher mode. execute() returns true only after it issues an interaction.
 */
package plunder.tasks;

import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDescriptor(name = "Plundering Sarcophagus", priority = 1)
public class PlunderingSarcophagus extends PlunderTask
{
    /**
     * Holds 0 at 0 as false and the first index, animation id 4344 at 1, and 1 at 2 as true, the
     * id-array length and the second index. It also holds object id 21255 at 3, and 2 at 4 as the
     * actionNames length and the cipher mode.
     */
    private static int[] constants;

    /**
     * Holds the action the object must offer at 0 and the action actually invoked at 1. An entry
     * is null if its decoding failed.
     */
    private static String[] actionNames;

    static
    {
        initIntConstants();
        initStrings();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = PlunderingSarcophagus.constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = PlunderingSarcophagus.constants[0];
        while (PlunderingSarcophagus.isLess(i, length)) {
            char ch = chars[i];
            // The key index wraps modulo the key length, so key "ab" XORs chars 0, 1 and 2 with a,
            // b and a. The key needs at least one character, or the % throws.
            stringBuilder.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    // Decrypts a Base64 ciphertext with a key derived from the digest of the passphrase; null on failure.
    private static String decryptString(String encrypted, String passphrase) {
        try {
            // The digest of the UTF-8 passphrase becomes the raw key bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(PlunderingSarcophagus.constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Exceptions are printed and turned into a null result.
            ex.printStackTrace();
            return null;
        }
    }

    @Inject
    protected PlunderingSarcophagus(PlunderTracker plunderTracker, Client client)
    {
        super(plunderTracker, client);
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static void initStrings() {
        actionNames = new String[PlunderingSarcophagus.constants[4]];
        actionNames[PlunderingSarcophagus.constants[0]] = PlunderingSarcophagus.decryptString("", "");
        actionNames[PlunderingSarcophagus.constants[2]] = PlunderingSarcophagus.decodeXor("", "");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 4344;
        constants[2] = 1;
        constants[3] = 21255;
        constants[4] = 2;
    }

    @Override
    public boolean execute() {
        FloorState floorState = FloorState.current();
        if (PlunderingSarcophagus.isNull(floorState)) {
            return PlunderingSarcophagus.constants[0] != 0;
        }
        // When the tracker says the sarcophagus is not due on this floor, the method returns
        // false.
        if (PlunderingSarcophagus.isZero(this.tracker.shouldPlunderSarcophagus(floorState) ? PlunderingSarcophagus.constants[2] : PlunderingSarcophagus.constants[0])) {
            return PlunderingSarcophagus.constants[0] != 0;
        }
        // Skip while the player is already playing this animation
        if (PlunderingSarcophagus.isEqual(Players.getLocal().getAnimation(), PlunderingSarcophagus.constants[1])) {
            return PlunderingSarcophagus.constants[0] != 0;
        }
        // A single-element id array makes getNearest look only for id 21255.
        int[] sarcophagusIds = new int[PlunderingSarcophagus.constants[2]];
        sarcophagusIds[PlunderingSarcophagus.constants[0]] = PlunderingSarcophagus.constants[3];
        TileObject tileObject = TileObjects.getNearest(sarcophagusIds);
        if (PlunderingSarcophagus.isNotNull(tileObject)) {
            String[] actions = new String[PlunderingSarcophagus.constants[2]];
            actions[PlunderingSarcophagus.constants[0]] = actionNames[PlunderingSarcophagus.constants[0]];
            // The object is clicked only if it offers actionNames[0]. Otherwise control falls
            // through to the false return.
            if (!PlunderingSarcophagus.isZero(tileObject.hasAction(actions) ? PlunderingSarcophagus.constants[2] : PlunderingSarcophagus.constants[0])) {
                tileObject.interact(actionNames[PlunderingSarcophagus.constants[2]]);
                return PlunderingSarcophagus.constants[2] != 0;
            }
        }
        return PlunderingSarcophagus.constants[0] != 0;
    }
}
