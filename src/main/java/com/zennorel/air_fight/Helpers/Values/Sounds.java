package com.zennorel.air_fight.Helpers.Values;

import com.zennorel.air_fight.R;

/**
 * The sounds in their numbers: sound n is index n - 1. 1 main-menu music, 2 music of the other
 * menu screens, 3 stage won, 4 game lost, 5 level complete, 6 click, 7 UFO tune, 8 mini-boss, 9 boss,
 * 10 enemy destroyed, 11 mini-boss or boss destroyed, 12 life lost, 13 coin, 14 gunshot, 15 fighter
 * shot, 16 laser, 17 helicopter shot, 18 rocket launch, 19 hit, 20 explosion, 21 power-up.
 */
public class Sounds {

    private static final int[] SOUNDS = {
            R.raw.sound_1, R.raw.sound_2, R.raw.sound_3, R.raw.sound_4, R.raw.sound_5, R.raw.sound_6, R.raw.sound_7,
            R.raw.sound_8, R.raw.sound_9, R.raw.sound_10, R.raw.sound_11, R.raw.sound_12, R.raw.sound_13, R.raw.sound_14,
            R.raw.sound_15, R.raw.sound_16, R.raw.sound_17, R.raw.sound_18, R.raw.sound_19, R.raw.sound_20, R.raw.sound_21};

    public static int[] getSounds() {
        return SOUNDS;
    }
}
