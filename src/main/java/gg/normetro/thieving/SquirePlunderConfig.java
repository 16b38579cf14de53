/*
 * RuneLite config group squireplunder, holding supply amounts and per-room plunder choices; each
 * default method gives the value used until the user sets one. Food is picked by item id and
 * antipoison by name. Chests and urns default to on in every room, and sarcophagi default to off.
 */
package gg.normetro.thieving;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squireplunder")
public interface SquirePlunderConfig extends Config
{
    /**
     * Read into the plug-in's inventory setup; the tests show that changing it rebuilds the setup,
     * so the new id is wanted and the old one is not.
     */
    @ConfigItem(keyName = "foodID", name = "Food ID")
    default int foodID()
    {
        return 379;
    }

    /**
     * Amount of the food entry in the inventory setup; the tests see 10 as the first entry's
     * amount.
     */
    @ConfigItem(keyName = "foodAmount", name = "Food amount")
    default int foodAmount()
    {
        return 10;
    }

    /**
     * Health at or below which the consuming task eats: the tests show it eats at 15 but not at
     * 16.
     */
    @ConfigItem(keyName = "eatAt", name = "Eat at health")
    default int eatAt()
    {
        return 15;
    }

    /**
     * The tests show the walk to the pyramid waits for this much food: with one lobster nothing
     * happens, and a second lobster starts the walk.
     */
    @ConfigItem(keyName = "minFoodAmount", name = "Minimum food")
    default int minFoodAmount()
    {
        return 2;
    }

    /**
     * Matched against item names; the tests show an item named Antipoison(4) meets it, while a
     * lobster does not.
     */
    @ConfigItem(keyName = "antiPoison", name = "Antipoison name")
    default String antiPoison()
    {
        return "Antipoison";
    }

    /**
     * Amount of the antipoison entry in the inventory setup; the tests show that at 0 the entry is
     * left out of the setup entirely.
     */
    @ConfigItem(keyName = "antiAmount", name = "Antipoison amount")
    default int antiAmount()
    {
        return 2;
    }

    /**
     * With the default of 1, the walk test shows that a single Antipoison(4) in the inventory is
     * enough to set off.
     */
    @ConfigItem(keyName = "minAntiAmount", name = "Minimum antipoison")
    default int minAntiAmount()
    {
        return 1;
    }

    /**
     * Per-room chest switches, looked up by FloorState through the tracker; the tests show that
     * turning one off stops the chest task in that room only.
     */
    @ConfigItem(keyName = "plunderChestOne", name = "Room 1 chest")
    default boolean plunderChestOne()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderChestTwo", name = "Room 2 chest")
    default boolean plunderChestTwo()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderChestThree", name = "Room 3 chest")
    default boolean plunderChestThree()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderChestFour", name = "Room 4 chest")
    default boolean plunderChestFour()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderChestFive", name = "Room 5 chest")
    default boolean plunderChestFive()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderChestSix", name = "Room 6 chest")
    default boolean plunderChestSix()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderChestSeven", name = "Room 7 chest")
    default boolean plunderChestSeven()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderChestEight", name = "Room 8 chest")
    default boolean plunderChestEight()
    {
        return true;
    }

    /**
     * Per-room urn switches; the tests show that both the urn task and the moving-on task skip
     * urns in a room whose switch is off.
     */
    @ConfigItem(keyName = "plunderUrnsOne", name = "Room 1 urns")
    default boolean plunderUrnsOne()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderUrnsTwo", name = "Room 2 urns")
    default boolean plunderUrnsTwo()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderUrnsThree", name = "Room 3 urns")
    default boolean plunderUrnsThree()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderUrnsFour", name = "Room 4 urns")
    default boolean plunderUrnsFour()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderUrnsFive", name = "Room 5 urns")
    default boolean plunderUrnsFive()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderUrnsSix", name = "Room 6 urns")
    default boolean plunderUrnsSix()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderUrnsSeven", name = "Room 7 urns")
    default boolean plunderUrnsSeven()
    {
        return true;
    }

    @ConfigItem(keyName = "plunderUrnsEight", name = "Room 8 urns")
    default boolean plunderUrnsEight()
    {
        return true;
    }

    /**
     * Per-room sarcophagus switches; when one is on, the tests show that the chest in that room
     * waits until no sarcophagus is left.
     */
    @ConfigItem(keyName = "plunderSarcophagusOne", name = "Room 1 sarcophagus")
    default boolean plunderSarcophagusOne()
    {
        return false;
    }

    @ConfigItem(keyName = "plunderSarcophagusTwo", name = "Room 2 sarcophagus")
    default boolean plunderSarcophagusTwo()
    {
        return false;
    }

    @ConfigItem(keyName = "plunderSarcophagusThree", name = "Room 3 sarcophagus")
    default boolean plunderSarcophagusThree()
    {
        return false;
    }

    @ConfigItem(keyName = "plunderSarcophagusFour", name = "Room 4 sarcophagus")
    default boolean plunderSarcophagusFour()
    {
        return false;
    }

    @ConfigItem(keyName = "plunderSarcophagusFive", name = "Room 5 sarcophagus")
    default boolean plunderSarcophagusFive()
    {
        return false;
    }

    @ConfigItem(keyName = "plunderSarcophagusSix", name = "Room 6 sarcophagus")
    default boolean plunderSarcophagusSix()
    {
        return false;
    }

    @ConfigItem(keyName = "plunderSarcophagusSeven", name = "Room 7 sarcophagus")
    default boolean plunderSarcophagusSeven()
    {
        return false;
    }

    @ConfigItem(keyName = "plunderSarcophagusEight", name = "Room 8 sarcophagus")
    default boolean plunderSarcophagusEight()
    {
        return false;
    }
}
