/*
 * Interacts with an object found by name when the tracker says the chest is due. It steps aside
 * when urns or the sarcophagus are also due and present in the scene. decryptString and decodeXor
 * fill the strings table at class load. initIntConstants must run first, because initStrings reads
 * constants for the array size and indices, and decryptString reads it for the cipher mode.
 * execute() returns true only after it issues an interaction.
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
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDescriptor(name = "Plundering Chest", priority = 10)
public class PlunderingChest extends PlunderTask
{
    /**
     * Holds 0 and 1 as false/true and as indices, an object id at 2, the cipher mode and a strings
     * index at 3, and the strings array length 3 at 4.
     */
    private static int[] constants;

    /**
     * Holds the object name at 0, the action the object must offer at 1, and the action invoked at
     * constants[3]. An entry is null when decryption failed.
     */
    private static String[] strings;

    static
    {
        initIntConstants();
        initStrings();
    }

    // Decrypts a Base64 ciphertext with a key derived from the digest of the passphrase; null on failure.
    private static String decryptString(String encrypted, String passphrase) {
        try {
            // The digest of the UTF-8 passphrase becomes the raw key bytes, so the key length
            // equals the digest length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[3] supplies the cipher mode passed to init.
            cipher.init(PlunderingChest.constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, such as an unknown algorithm, a bad key, bad padding or bad Base64, is
            // printed and swallowed, and the caller gets null.
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = ~0xCF8 & 0x5FFF;
        constants[3] = 0 ^ 0x20 ^ (0x32 ^ 0x10);
        constants[4] = 3;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initStrings() {
        strings = new String[PlunderingChest.constants[4]];
        strings[PlunderingChest.constants[0]] = PlunderingChest.decryptString("", "");
        strings[PlunderingChest.constants[1]] = PlunderingChest.decodeXor("", "");
        strings[PlunderingChest.constants[3]] = PlunderingChest.decryptString("", "");
    }

    // Base64-decodes the input and XORs each character with the repeating key.
    private static String decodeXor(String encoded, String key) {
        // The input is Base64-decoded to UTF-8 text first, so the XOR below works on chars, not
        // raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = PlunderingChest.constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = PlunderingChest.constants[0];
        while (PlunderingChest.isLess(i, length)) {
            char ch = chars[i];
            // The key index wraps modulo the key length. With key "ab", chars 0, 1 and 2 are XORed
            // with a, b and a. The key must be non-empty, or the % throws ArithmeticException.
            stringBuilder.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    @Inject
    protected PlunderingChest(PlunderTracker plunderTracker, Client client)
    {
        super(plunderTracker, client);
    }

    @Override
    public boolean execute() {
        FloorState floorState = FloorState.current();
        // With no floor state there is nothing to do, so the method returns false.
        if (PlunderingChest.isNull(floorState)) {
            return PlunderingChest.constants[0] != 0;
        }
        if (PlunderingChest.isZero(this.tracker.shouldPlunderChest(floorState) ? PlunderingChest.constants[1] : PlunderingChest.constants[0])) {
            return PlunderingChest.constants[0] != 0;
        }
        // The method steps aside for urns when they are due and a reachable object from
        // tracker.targetIds exists. It uses the same filter as PlunderingUrns.
        if (PlunderingChest.isNonZero(this.tracker.shouldPlunderUrn(floorState) ? PlunderingChest.constants[1] : PlunderingChest.constants[0]) && PlunderingChest.isNotNull(TileObjects.getNearest(tileObject -> (PlunderingChest.isNonZero(this.tracker.targetIds.contains(tileObject.getActualId()) ? PlunderingChest.constants[1] : PlunderingChest.constants[0]) && PlunderingChest.isNonZero(Reachable.isInteractable(tileObject) ? PlunderingChest.constants[1] : PlunderingChest.constants[0]) ? PlunderingChest.constants[1] : PlunderingChest.constants[0]) != 0))) {
            return PlunderingChest.constants[0] != 0;
        }
        // The method also steps aside while the sarcophagus is due and an object with id
        // constants[2] is in the scene.
        if (PlunderingChest.isNonZero(this.tracker.shouldPlunderSarcophagus(floorState) ? PlunderingChest.constants[1] : PlunderingChest.constants[0])) {
            int[] sarcophagusIds = new int[PlunderingChest.constants[1]];
            sarcophagusIds[PlunderingChest.constants[0]] = PlunderingChest.constants[2];
            if (PlunderingChest.isNotNull(TileObjects.getNearest(sarcophagusIds))) {
                return PlunderingChest.constants[0] != 0;
            }
        }
        String[] objectNames = new String[PlunderingChest.constants[1]];
        objectNames[PlunderingChest.constants[0]] = strings[PlunderingChest.constants[0]];
        // Finds the nearest object whose name matches strings[0]. If none exists, or it lacks the
        // action in strings[1], nothing is clicked and false is returned.
        TileObject nearest = TileObjects.getNearest(objectNames);
        if (PlunderingChest.isNotNull(nearest)) {
            String[] actions = new String[PlunderingChest.constants[1]];
            actions[PlunderingChest.constants[0]] = strings[PlunderingChest.constants[1]];
            if (!PlunderingChest.isZero(nearest.hasAction(actions) ? PlunderingChest.constants[1] : PlunderingChest.constants[0])) {
                // Invokes the action in strings[constants[3]] and reports that work was done.
                nearest.interact(strings[PlunderingChest.constants[3]]);
                return PlunderingChest.constants[1] != 0;
            }
        }
        return PlunderingChest.constants[0] != 0;
    }
}
