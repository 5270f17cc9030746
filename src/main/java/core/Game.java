package core;

import best.ClubRegistry;

public class Game {
    public static ClubRegistry GameDataHolder;
}
