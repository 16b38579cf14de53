/*
 * Collects game objects that spawn in region 7749 while a floor is active, keeping only those in
 * the current floor's object set whose lower-cased name contains a filter string, and drops them
 * whenever the game enters LOADING. Its three query methods turn a FloorState into the matching
 * per-room chest, urn or sarcophagus toggle from the injected config. The spawn list is shared
 * state: the spawn handler fills it, the game-state handler empties it, and callers read it live
 * through the getter.
 */
package plunder.tasks;

import com.google.common.collect.ImmutableSet;

import gg.normetro.thieving.SquirePlunderConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;

@Singleton
@Slf4j
public class PlunderTracker {

    /**
     * Computed once when the class loads, and compared against object names after they are
     * lower-cased.
     */
    private static final String NAME_FILTER = decrypt("cW1f7jmY9ZE=", "tWAjL");

    /**
     * The getter hands out this live list, so callers see additions and the clear on LOADING as
     * they happen.
     */
    @Getter
    private final List<GameObject> spawnedObjects = new ArrayList<>();

    /**
     * Immutable Guava set, so callers cannot add or remove ids.
     */
    public final Set<Integer> targetIds = ImmutableSet.of(21261, 21262, 21263);

    @Setter
    @Getter
    private int lootCount = 0;

    @Getter
    private int roomIndex = 0;


    private final SquirePlunderConfig config;

    private final Client client;

    @Inject
    public PlunderTracker(SquirePlunderConfig config, Client client) {
        this.config = config;
        this.client = client;
    }

    @Subscribe
    public void onGameObjectSpawned(GameObjectSpawned event) {
        final GameObject object = event.getGameObject();
        // Spawns before the local player exists or outside region 7749 are ignored before the floor
        // state is consulted.
        if (Players.getLocal() == null || Players.getLocal().getWorldLocation().getRegionID() != 7749) {
            return;
        }
        // A null floor means there is no object set to match against, so the spawn is dropped.
        if (FloorState.current() == null) {
            return;
        }
        // No duplicate check is made, so a repeated spawn event for the same object adds it again.
        if (FloorState.current().getObjects().contains(object) && object.getName().toLowerCase().contains(NAME_FILTER)){
            spawnedObjects.add(object);
        }
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        // Clearing at LOADING keeps objects from the previous scene out of the list before the
        // next scene's spawns arrive.
        if (event.getGameState() == GameState.LOADING) {
            spawnedObjects.clear();
        }
    }

    public void setRoomIndex(int index) {
        this.roomIndex = index;
    }

    /**
     * Each of the eight rooms maps to its own config toggle, so ROOM_THREE returns
     * plunderChestThree(); any other FloorState returns false, and a null argument throws
     * NullPointerException from the switch.
     */
    public boolean shouldPlunderChest(FloorState floorState) {
        switch (floorState) {
            case ROOM_ONE:
                return config.plunderChestOne();
            case ROOM_TWO:
                return config.plunderChestTwo();
            case ROOM_THREE:
                return config.plunderChestThree();
            case ROOM_FOUR:
                return config.plunderChestFour();
            case ROOM_FIVE:
                return config.plunderChestFive();
            case ROOM_SIX:
                return config.plunderChestSix();
            case ROOM_SEVEN:
                return config.plunderChestSeven();
            case ROOM_EIGHT:
                return config.plunderChestEight();
            default:
                return false;
        }
    }

    /**
     * Same room-to-toggle mapping as the chest check, read from the urn settings.
     */
    public boolean shouldPlunderUrn(FloorState floorState) {
        switch (floorState) {
            case ROOM_ONE:
                return config.plunderUrnsOne();
            case ROOM_TWO:
                return config.plunderUrnsTwo();
            case ROOM_THREE:
                return config.plunderUrnsThree();
            case ROOM_FOUR:
                return config.plunderUrnsFour();
            case ROOM_FIVE:
                return config.plunderUrnsFive();
            case ROOM_SIX:
                return config.plunderUrnsSix();
            case ROOM_SEVEN:
                return config.plunderUrnsSeven();
            case ROOM_EIGHT:
                return config.plunderUrnsEight();
            default:
                return false;
        }
    }

    /**
     * Same room-to-toggle mapping again, read from the sarcophagus settings.
     */
    public boolean shouldPlunderSarcophagus(FloorState floorState) {
        switch (floorState) {
            case ROOM_ONE:
                return config.plunderSarcophagusOne();
            case ROOM_TWO:
                return config.plunderSarcophagusTwo();
            case ROOM_THREE:
                return config.plunderSarcophagusThree();
            case ROOM_FOUR:
                return config.plunderSarcophagusFour();
            case ROOM_FIVE:
                return config.plunderSarcophagusFive();
            case ROOM_SIX:
                return config.plunderSarcophagusSix();
            case ROOM_SEVEN:
                return config.plunderSarcophagusSeven();
            case ROOM_EIGHT:
                return config.plunderSarcophagusEight();
            default:
                return false;
        }
    }

    // Decrypts a Base64 DES ciphertext with a key taken from the first 8 bytes of the MD5 of the password.
    private static String decrypt(String encrypted, String password) {
        try {
            // MD5 gives 16 bytes and DES takes an 8-byte key, so only the first 8 bytes of the
            // digest are kept.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            // With no mode or padding given, the provider's default transformation for DES is
            // used.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether bad Base64, a wrong key or bad padding, is printed and turned
            // into a null return.
            e.printStackTrace();
            return null;
        }
    }
}
