// Stand-in for the bot API's access to the client, not the real one: the one game state it reads.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;

public class Static
{
    @Getter
    @Setter
    private static Client client;
}
