/*
 * Keeps the player fed and cured of poison. Each call to run() first eats a configured food item
 * when health is at or below the configured threshold. Otherwise, if the player is poisoned, it
 * drinks an item whose name starts with the configured antipoison text, but only after one varp
 * has stayed unchanged for longer than the timeout. onVarbitChanged, driven by the event bus,
 * refreshes that timestamp. The action strings and numbers come from static tables that the static
 * block fills before any instance exists. run() returns true only when it has just performed an
 * interaction.
 */
package plunder.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.client.util.Log;
import gg.normetro.thieving.SquirePlunderConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDescriptor(
        name = "Consuming",
        priority = 500,
        register = true
)
public class ConsumingTask extends Task
{
	/**
	 * The comparison uses whole seconds, because toSeconds truncates, so the gap must reach 13
	 * whole seconds before it exceeds this 12-second value.
	 */
	private final Duration timeout = Duration.ofSeconds(12);
	/**
	 * Set at construction, so no cure can happen until the timeout has passed after the task is
	 * created, even if the player is already poisoned.
	 */
	private Instant lastVarbitChange = Instant.now();

	private final SquirePlunderConfig config;

	@Inject
	public ConsumingTask(SquirePlunderConfig config)
	{
		this.config = config;
	}

	@Override
	public boolean run()
	{
		// Leaves early when neither eating nor curing is needed, so each later branch can assume
		// that at least one is.
		if (Combat.getCurrentHealth() > config.eatAt() && !Combat.isPoisoned()){
			return false;
		}

		// Eating is checked before curing, and the threshold is inclusive: with eatAt at 20 and
		// health at 20, this branch eats.
		if (config.eatAt() >= Combat.getCurrentHealth()){
			// Matches the exact configured item ID and also requires the action from the string
			// table, so an item with that ID that lacks the action is skipped.
			Item food = Inventory.getFirst(i -> i.getId() == config.foodID() &&
					i.hasAction(stringConstants[5]));
			// With no food the task returns false without falling through to the antipoison
			// branch, even when the player is poisoned.
			if (food == null) {
				Log.info(stringConstants[0]);
				return false;
			}

			food.interact(stringConstants[1]);
			sleep(intConstants[2]);
			return true;
		}

		if (!Combat.isPoisoned()){
			return false;
		}

		System.out.println(Duration.between(lastVarbitChange, Instant.now()).toSeconds());
		// Cure only once the poison varp has not changed for longer than the timeout
		if (Duration.between(lastVarbitChange, Instant.now()).toSeconds() > timeout.toSeconds())
		{
			// A prefix match on the name, plus the required action, lets any item whose name
			// begins with the configured text qualify.
			Item potion = Inventory.getFirst(i -> i.getName().startsWith(config.antiPoison()) && i.hasAction(stringConstants[4]));

			if (potion == null) {
				Log.info(stringConstants[2]);
				return false;
			}

			potion.interact(stringConstants[3]);
			sleep(intConstants[3]);
			return true;
		}

		// Poisoned, but the varp changed within the timeout, so the task waits and reports no
		// action.
		return false;
	}

	@Subscribe
	public void onVarbitChanged(VarbitChanged event)
	{
		// Only this one varp resets the timer, and every other varbit change is ignored.
		if (event.getVarpId() == intConstants[5])
		{
			lastVarbitChange = Instant.now();
		}
	}

	private static int[] intConstants;
	private static String[] stringConstants;

	static {
		// The order matters: the string table takes its size from intConstants, and the decoders
		// read cipher settings from it.
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants() {
		intConstants = new int[9];
		intConstants[0] = (0x76 ^ 0x47) & ~(0x71 ^ 0x40);
		intConstants[1] = " ".length();
		intConstants[2] = 0xbd ^ 0x8c ^ (0x87 ^ 0xb2);
		intConstants[3] = "  ".length();
		intConstants[4] = "   ".length();
		intConstants[5] = 0x54 ^ 7 ^ (0x92 ^ 0xa7);
		intConstants[6] = 0xbb ^ 0xbe;
		intConstants[7] = 0xf3 ^ 0xc0 ^ (0xb9 ^ 0x8c);
		intConstants[8] = 117 + 143 - 179 + 102 ^ 181 + 112 - 139 + 37;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[7]];
		stringConstants[0] = decode("", "");
		stringConstants[1] = decryptDES("", "");
		stringConstants[2] = xorString("", "");
		stringConstants[3] = decode("", "");
		stringConstants[4] = decryptDES("", "");
		stringConstants[5] = decode("", "");
	}

	/**
	 * Hashes the key with a MessageDigest, uses the digest as the secret key, then Base64-decodes
	 * the input and decrypts it. Any exception is printed and null is returned, so a table entry
	 * can end up null.
	 */
	private static String decode(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted
					.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decode, but Arrays.copyOf truncates or zero-pads the digest to a length taken
	 * from the int table, and the result serves as a DES key.
	 */
	private static String decryptDES(String encrypted, String key) {
			    try {
			        SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
			                MessageDigest.getInstance("").
			                        digest(key.getBytes(StandardCharsets.UTF_8)),
			                intConstants[8]), "DES");
			        Cipher cipher = Cipher.getInstance("DES");
			        cipher.init(intConstants[3], secretKey);
			        return new String(cipher.doFinal(Base64.getDecoder().
			                decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			    } catch (Exception exception) {
			        exception.printStackTrace();
			        return null;
			    }
			}

	/**
	 * Base64-decodes the input to text, then XORs each character with the key character at
	 * keyIndex modulo the key length, so the key repeats cyclically over the text.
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
			if (((0x42 ^ 0x12) & ~(0x36 ^ 0x66)) != 0) {
				return null;
			}
		}
		return String.valueOf(result);
	}
}
