/*
 * Picks up a particular ground item. Whenever a ground item whose name contains one table string
 * is present, run() interacts with the nearest item that matches another string. When the
 * inventory is full, it first frees space by acting on one of three kinds of inventory item, in a
 * fixed order. Separately, onItemSpawned advances the shared PlunderTracker's room index each time
 * a spawned item's name matches a third string. Strings and integers come from static tables that
 * the static block builds, integers first.
 */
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
import net.runelite.api.Item;
import net.runelite.api.events.ItemSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(
        name = "Looting Sceptre",
        priority = 650,
        register = true,
        blocking = true
)
public class LootSceptreTask extends Task
{
	/**
	 * Holds the room index that onItemSpawned advances.
	 */
	private final PlunderTracker tracker;
	private final Client client;

	@Inject
	public LootSceptreTask(PlunderTracker tracker, Client client)
	{
		this.tracker = tracker;
		this.client = client;
	}

	@Subscribe
	private void onItemSpawned(ItemSpawned itemSpawned)
	{
		// Every matching spawn counts, so two matching spawns advance the index twice.
		if (itemSpawned.getItem().getName().contains(stringConstants[4]))
		{
			// Adds the step value stored in the int table to the current index.
			tracker.setRoomIndex(tracker.getRoomIndex() + intConstants[1]);
		}
	}

	@Override
	public boolean run()
	{
		// With no matching ground item there is nothing to do, and false reports that no action
		// was taken.
		if (TileItems.getNearest(item -> item.getName().contains(stringConstants[9])) == null){
			return false;
		}

		// A full inventory gets one freeing interaction per call, and the pickup happens on a
		// later run once a slot is free.
		if (Inventory.isFull()) {
			// Candidates are tried in order: a name match on one entry, then a name match on
			// another, then any item offering a given action.
			Item littleWhiteFlag = Inventory.getFirst(item -> item.getName().contains(stringConstants[8]));
			if (littleWhiteFlag != null) {
				littleWhiteFlag.interact(stringConstants[0]);
				return true;
			}
			Item redFlag = Inventory.getFirst(item -> item.getName().contains(stringConstants[7]));
			if (redFlag != null) {
				redFlag.interact(stringConstants[1]);
				return true;
			}
			Item el = Inventory.getFirst(item -> item.hasAction(stringConstants[6]));
			if (el != null) {
				el.interact(stringConstants[2]);
				return true;
			}
			// Nothing disposable was found, so the item stays on the ground and the call reports
			// no action.
			return false;
		}

		// Reached only with free space, so this call performs the pickup.
		TileItems.getNearest(item -> item.getName().contains(stringConstants[5])).interact(stringConstants[3]);
		return true;
	}

	private static int[] intConstants;
	private static String[] stringConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants() {
		// Entry 10 of this table sets the size of the string table.
		intConstants = new int[11];
		intConstants[0] = "  ".length() & ("  ".length() ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 0x29 ^ 0x2d;
		intConstants[5] = 0xdf ^ 0x9f ^ (0x68 ^ 0x2d);
		intConstants[6] = 64 + 65 - 24 + 70 ^ 140 + 135 - 190 + 84;
		intConstants[7] = 72 + 38 - 21 + 88 ^ 75 + 26 - -8 + 73;
		intConstants[8] = 84 + 64 - 102 + 100 ^ 73 + 117 - 148 + 112;
		intConstants[9] = 0xa9 ^ 0xa0;
		intConstants[10] = 8 ^ 2;
	}

	private static void initStringConstants() {
		// Sized from the int table, and filled for entries 0 through 9 below.
		stringConstants = new String[intConstants[10]];
		stringConstants[0] = decryptDES("", "");
		stringConstants[1] = decode("", "");
		stringConstants[2] = xorString("", "");
		stringConstants[3] = xorString("", "");
		stringConstants[4] = decode("", "");
		stringConstants[5] = decode("", "");
		stringConstants[6] = decode("", "");
		stringConstants[7] = xorString("", "");
		stringConstants[8] = xorString("", "");
		stringConstants[9] = decryptDES("", "");
	}

	/**
	 * Same scheme as in the other tasks: a truncated or padded digest of the key becomes the DES
	 * key, and the cipher mode comes from intConstants[2]. Any exception prints the stack trace
	 * and returns null.
	 */
	private static String decryptDES(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").
							digest(key.getBytes(StandardCharsets.UTF_8)),
					intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().
					decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Uses the full digest of the key as the secret key and decrypts the Base64-decoded input. Any
	 * failure prints the stack trace and yields null.
	 */
	private static String decode(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted
					.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key, cycling through the key by
	 * index modulo its length.
	 */
	private static String xorString(String encoded, String key) {
		encoded = new String(
				Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = intConstants[0];
		while (index < length) {
			char current = chars[index];
			result
					.append((char) (current ^ keyChars[keyIndex
							% keyChars.length]));
			keyIndex++;
			index++;
			if (" ".length() >= "   ".length()) {
				return null;
			}
		}
		return String.valueOf(result);
	}
}
