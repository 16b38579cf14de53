package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(
	name = "Starting Minigame",
	priority = 50
)
public class StartMinigameTask extends Task
{
	private static int[] intConstants;
	private final PlunderTracker tracker;
	private static String[] stringConstants;

	public boolean run()
	{
		int[] npcIds = new int[intConstants[0x0]];
		npcIds[intConstants[0x1]] = intConstants[0x2];
		NPC interactTarget = NPCs.getNearest(npcIds);
		if (isNull(interactTarget))
			return intConstants[1] != 0;
		if (isZero(Movement.shouldWalk() ? 1 : 0))
			return intConstants[1] != 0;
		if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), intConstants[0x3]))
			Movement.toggleRun();
		tracker.setLootCount(intConstants[0x1]);
		interactTarget.interact(stringConstants[intConstants[0x1]]);
		return intConstants[0x0] != 0;
	}

	private static boolean isNull(Object obj)
	{
		return obj == null;
	}

	private static boolean isZero(int number)
	{
		if (number != 0)
			return false;
		return true;
	}

	private static void initStringTable()
	{
		stringConstants = new String[intConstants[0x0]];
		stringConstants[intConstants[0x1]] = decodeXorString("", "");
	}

	private static void initIntTable()
	{
		intConstants = new int[4];
		intConstants[0x0] = " ".length();
		intConstants[0x1] = (0xad ^ 0x98) & ~(0x41 ^ 0x74);
		intConstants[0x2] = -(~0x2424 & 0x7c2d) & (~0x2104 & 0x7fff);
		intConstants[0x3] = 9 + 60 - -31 + 76 ^ 13 + 124 - -10 + 17;
	}

	private static String decodeXorString(String decodedKey, String prefix)
	{

		decodedKey = new String(Base64.getDecoder().decode(decodedKey.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decrypted = new StringBuilder(); // Decrypted String
		char[] prefixArr = prefix.toCharArray(); // Prefix Char Array
		int prefixPos = intConstants[1]; // Position in the prefix array
		char[] charArray = decodedKey.toCharArray(); // Decoded input to char array
		int keyLen = charArray.length; // Length of decoded input
		for (int keyPos = intConstants[0x1]; isLessThan( // Loop through decoded input char array
				keyPos, keyLen); keyPos++, prefixPos++)
		{ // Increment Values Each Loop

			char c = charArray[keyPos]; // Get char at index
			decrypted.append((char) (c ^ prefixArr[prefixPos % prefixArr.length])); // Apply XOR and write to stringbuilder
		}

		return String.valueOf(decrypted); // Return decoded string
	}

	private static boolean isLessThan(int n, int threshold)
	{
		return n < threshold;
	}

	@Inject
	public StartMinigameTask(PlunderTracker tracker)
	{
		this.tracker = tracker;
	}

	private static boolean isGreaterThan(int i1, int i2)
	{
		return i1 > i2;
	}

	static
	{
		initIntTable();
		initStringTable();
	}
}
