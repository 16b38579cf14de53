package plunder.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.thieving.SquirePlunderConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDescriptor(
	name = "Finding Mummy",
	priority = 15,
	register = true
)
public class FindingMummyTask extends Task
{
	private static int[] intConstants;
	private static String[] stringConstants;
	private final Client client;
	private final PlunderTracker tracker;
	private final SquirePlunderConfig config;

	private static boolean isZero(int number)
	{
		if (number != 0)
			return false;
		return true;
	}

	public boolean run()
	{
		if (isNonZero(client.getVarbitValue(intConstants[0x0])))
			return intConstants[1] != 0;
		int[] foodIds = new int[intConstants[0x2]];
		foodIds[intConstants[0x1]] = config.foodID();
		if (isAtLeast(Inventory.getCount(foodIds), config.minFoodAmount()) && !isLessThan(Inventory.getCount(x -> {
			if (!x.getName().startsWith(config.antiPoison()))
				return false;
			return true;
		}), config.minAntiAmount()))
		{
			int[] npcIds = new int[intConstants[0x2]];
			npcIds[intConstants[0x1]] = intConstants[0x3];
			if (isNotNull(NPCs.getNearest(npcIds)))
				return intConstants[1] != 0;
			if (isZero(Movement.shouldWalk() ? 1 : 0))
				return intConstants[1] != 0;
			String[] objectNames = new String[intConstants[0x2]];
			objectNames[intConstants[0x1]] = stringConstants[intConstants[0x1]];
			TileObject nearestObject = TileObjects.getNearest(objectNames);
			if (isNotNull(nearestObject))
			{
				String[] actions = new String[intConstants[0x2]];
				actions[intConstants[0x1]] = stringConstants[intConstants[0x2]];
				if (isNonZero(nearestObject.hasAction(actions) ? 1 : 0))
					return intConstants[1] != 0;
				String[] targetNames = new String[intConstants[0x2]];
				targetNames[intConstants[0x1]] = stringConstants[intConstants[0x4]];
				TileObjects.getNearest(targetNames).interact(stringConstants[intConstants[0x5]]);
				return intConstants[2] != 0;
			}
			if (isNonZero(Movement.isRunEnabled() ? 1 : 0))
				Movement.toggleRun();
			String[] landmarkNames = new String[intConstants[0x2]];
			landmarkNames[intConstants[0x1]] = stringConstants[intConstants[0x6]];
			if (isNull(TileObjects.getNearest(landmarkNames)))
			{
				Movement.walkTo(new WorldPoint(intConstants[0x7], intConstants[0x8], intConstants[0x1]), intConstants[0x1] != 0);

				return intConstants[0x2] != 0;
			}
			int[] statues = new int[] { intConstants[0x9], intConstants[0xa], intConstants[0xb], intConstants[0xc] };
			interactWithObject(statues[tracker.getLootCount()]);
			return intConstants[0x2] != 0;
		}
		return intConstants[1] != 0;
	}

	private static boolean isLessThan(int n, int threshold)
	{
		return n < threshold;
	}

	private static boolean isAtLeast(int number, int threshold)
	{
		return number >= threshold;
	}

	private static boolean isNotNull(Object obj)
	{
		return obj != null;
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

	private static boolean isNull(Object obj)
	{
		return obj == null;
	}

	private static String decryptAesString(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[0x4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDesString(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[0x10]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[0x4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Inject
	public FindingMummyTask(PlunderTracker tracker, SquirePlunderConfig config, Client client)
	{
		this.tracker = tracker;
		this.config = config;
		this.client = client;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (isNonZero(event.getMessage().equals(stringConstants[intConstants[0xd]]) ? 1 : 0))
			tracker.setLootCount(tracker.getLootCount() + intConstants[0x2]);
	}

	private void interactWithObject(int objectID)
	{
		int[] objectIds = new int[intConstants[0x2]];
		objectIds[intConstants[0x1]] = objectID;
		if (isNull(TileObjects.getNearest(objectIds)))
			return;
		int[] targetIds = new int[intConstants[0x2]];
		targetIds[intConstants[0x1]] = objectID;
		TileObjects.getNearest(targetIds).interact(stringConstants[intConstants[0xe]]);
	}

	private static void initStringTable()
	{
		stringConstants = new String[intConstants[0xf]];
		stringConstants[intConstants[0x1]] = decryptDesString("", "");
		stringConstants[intConstants[0x2]] = decodeXorString("", "");
		stringConstants[intConstants[0x4]] = decryptAesString("", "");
		stringConstants[intConstants[0x5]] = decryptDesString("", "");
		stringConstants[intConstants[0x6]] = decodeXorString("", "");
		stringConstants[intConstants[0xd]] = decodeXorString("", "");
		stringConstants[intConstants[0xe]] = decryptAesString("", "");
	}

	private static boolean isNonZero(int number)
	{
		if (number == 0)
			return false;
		return true;
	}

	private static void initIntTable()
	{
		intConstants = new int[17];
		intConstants[0x0] = ~0x6210 & 0x6b57;
		intConstants[0x1] = (0xa0 ^ 0x90) & ~(0x67 ^ 0x57);
		intConstants[0x2] = " ".length();
		intConstants[0x3] = -(~0x241c & 0x651d) & (~0x808 & 0x4ffb);
		intConstants[0x4] = "  ".length();
		intConstants[0x5] = "   ".length();
		intConstants[0x6] = 0x46 ^ 0x42;
		intConstants[0x7] = ~0x1220 & 0x1ef9;
		intConstants[0x8] = -(~0x4a0 & 0x34a2) & (~0x508 & 0x3ffb);
		intConstants[0x9] = -(~0x19a0 & 0x3fa2) & (~0 & 0x77ef);
		intConstants[0xa] = ~0x600 & 0x57f1;
		intConstants[0xb] = -(~0x3200 & 0x36fb) & (~0x800 & 0x5fff);
		intConstants[0xc] = ~0xe04 & 0x5fff;
		intConstants[0xd] = 0x42 ^ 0x47;
		intConstants[0xe] = 0x99 ^ 0x9f;
		intConstants[0xf] = " ".length() ^ (0x2d ^ 0x2b);
		intConstants[0x10] = 97 + 27 - 58 + 110 ^ 51 + 29 - -75 + 29;
	}

	static
	{
		initIntTable();
		initStringTable();
	}
}
