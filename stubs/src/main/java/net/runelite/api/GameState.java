// Stand-in for the client's game states, not the real ones.
package net.runelite.api;

public enum GameState
{
    /**
     * Only LOADING exists here; RuneLite's GameState also has LOGGED_IN and others.
     */
    LOADING
}
