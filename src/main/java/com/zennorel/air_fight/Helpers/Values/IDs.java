/*
 * Keeps fixed arrays of Android view ids, where entry i is the view whose name ends in i + 1. Each
 * array is handed out through a static getter, so a screen can walk its numbered views by index
 * instead of naming each one. Every getter returns the shared array itself, not a copy, so callers
 * must only read it.
 */
package com.zennorel.air_fight.Helpers.Values;

import com.zennorel.air_fight.R;

/**
 * View ids of the numbered views that the screens look up in loops, each list in its own order.
 */
public class IDs {

    /**
     * Seven stage views, as many as each of the three stage-drawable arrays in Images has, so one
     * index can pick the view and its picture together.
     */
    private static final int[] ID_STAGES = {R.id.image_view_stage_1, R.id.image_view_stage_2, R.id.image_view_stage_3, R.id.image_view_stage_4, R.id.image_view_stage_5, R.id.image_view_stage_6, R.id.image_view_stage_7};
    private static final int[] ID_TARGETS = {R.id.image_view_target_1, R.id.image_view_target_2, R.id.image_view_target_3, R.id.image_view_target_4, R.id.image_view_target_5, R.id.image_view_target_6, R.id.image_view_target_7};
    /**
     * Ten level views, matching the ten drawables returned by Images.getBosses().
     */
    private static final int[] ID_LEVELS = {R.id.image_view_level_1, R.id.image_view_level_2, R.id.image_view_level_3, R.id.image_view_level_4, R.id.image_view_level_5, R.id.image_view_level_6, R.id.image_view_level_7, R.id.image_view_level_8, R.id.image_view_level_9, R.id.image_view_level_10};
    /**
     * Eight airplane views, the length of Images.getAirplanesPlayer(); ID_AIRPLANE_BORDERS below
     * has the same count.
     */
    private static final int[] ID_AIRPLANES = {R.id.image_view_airplane_1, R.id.image_view_airplane_2, R.id.image_view_airplane_3, R.id.image_view_airplane_4, R.id.image_view_airplane_5, R.id.image_view_airplane_6, R.id.image_view_airplane_7, R.id.image_view_airplane_8};
    private static final int[] ID_AIRPLANE_BORDERS = {R.id.image_view_airplane_border_1, R.id.image_view_airplane_border_2, R.id.image_view_airplane_border_3, R.id.image_view_airplane_border_4, R.id.image_view_airplane_border_5, R.id.image_view_airplane_border_6, R.id.image_view_airplane_border_7, R.id.image_view_airplane_border_8};
    /**
     * The three upgrade rows hold 5, 3 and 10 views, so a loop over one row must take its bound
     * from that row's own length and not from another row.
     */
    private static final int[] ID_LEVELS_POWER = {R.id.image_view_power_level_1, R.id.image_view_power_level_2, R.id.image_view_power_level_3, R.id.image_view_power_level_4, R.id.image_view_power_level_5};
    private static final int[] ID_LEVELS_GUN = {R.id.image_view_gun_level_1, R.id.image_view_gun_level_2, R.id.image_view_gun_level_3};
    private static final int[] ID_LEVELS_FIRE_RATE = {R.id.image_view_firerate_level_1, R.id.image_view_firerate_level_2, R.id.image_view_firerate_level_3, R.id.image_view_firerate_level_4, R.id.image_view_firerate_level_5, R.id.image_view_firerate_level_6, R.id.image_view_firerate_level_7, R.id.image_view_firerate_level_8, R.id.image_view_firerate_level_9, R.id.image_view_firerate_level_10};
    /**
     * Five buy slots, the same count as ID_COST, so index i in both arrays refers to the views
     * numbered i + 1.
     */
    private static final int[] ID_BUTTONS_BUY = {R.id.linear_layout_buy_1, R.id.linear_layout_buy_2, R.id.linear_layout_buy_3, R.id.linear_layout_buy_4, R.id.linear_layout_buy_5};
    // The cost view of each shop slot: only its background is set, so the kinds of view differ.
    private static final int[] ID_COST = {R.id.image_view_cost_1, R.id.text_view_cost_2, R.id.text_view_cost_3,
            R.id.text_view_cost_4, R.id.linear_layout_cost_5};

    public static int[] getIdStages() { return ID_STAGES; }

    public static int[] getIdTargets() { return ID_TARGETS; }

    public static int[] getIdLevels() { return ID_LEVELS; }

    public static int[] getIdAirplanes() { return ID_AIRPLANES; }

    public static int[] getIdAirplaneBorders() { return ID_AIRPLANE_BORDERS; }

    public static int[] getIdLevelsPower() { return ID_LEVELS_POWER; }

    public static int[] getIdLevelsGun() { return ID_LEVELS_GUN; }

    public static int[] getIdLevelsFireRate() { return ID_LEVELS_FIRE_RATE; }

    public static int[] getIdButtonsBuy() { return ID_BUTTONS_BUY; }

    public static int[] getIdCost() { return ID_COST; }
}
