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

	private static String decodeXorString(String encoded, String key)
	{

		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[1];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for (int i = intConstants[0x1]; isLessThan(i, length); i++, keyIndex++)
		{

			char c = chars[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
		}

		return String.valueOf(result);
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
