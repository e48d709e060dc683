/*
 * Holds the game's drawable resource ids in fixed int arrays whose positions carry meaning, so
 * other code can store a small index and turn it into a picture only when it draws. Enemy types
 * index one pool of 40 distinct drawables. The player's airplanes, the bosses, the per-stage
 * pictures and the map tiles are further arrays, and some of them reuse drawables from that pool,
 * so the same picture can be reached through two indexes. Each getter hands out the shared array
 * itself, with no copy, so a caller that wrote into it would change what every other reader sees;
 * the arrays are to be read only.
 */
package com.zennorel.air_fight.Helpers.Values;

import com.zennorel.air_fight.R;

/**
 * Drawables of the game in the orders the code indexes them. The arrays are built once, since the
 * game reads some of them every frame.
 */
public class Images {

    // Indexed by enemy type: 0-25 airplanes, 26-27 UFOs, 28-29 mini-bosses, 30-39 bosses.
    private static final int[] ALL_AIRPLANES = {
            R.drawable.airplane_1, R.drawable.airplane_2, R.drawable.airplane_3, R.drawable.airplane_4,
            R.drawable.airplane_5, R.drawable.airplane_6, R.drawable.airplane_7, R.drawable.airplane_8,
            R.drawable.airplane_9, R.drawable.airplane_10, R.drawable.airplane_11, R.drawable.airplane_12,
            R.drawable.airplane_13, R.drawable.airplane_14, R.drawable.airplane_15, R.drawable.airplane_16,
            R.drawable.airplane_17, R.drawable.airplane_18, R.drawable.airplane_19, R.drawable.airplane_20,
            R.drawable.airplane_21, R.drawable.airplane_22, R.drawable.airplane_23, R.drawable.airplane_24,
            R.drawable.airplane_25, R.drawable.airplane_26, R.drawable.ufo_1, R.drawable.ufo_2,
            R.drawable.mini_boss_1, R.drawable.mini_boss_2, R.drawable.boss_1, R.drawable.boss_2,
            R.drawable.boss_3, R.drawable.boss_4, R.drawable.boss_5, R.drawable.boss_6,
            R.drawable.boss_7, R.drawable.boss_8, R.drawable.boss_9, R.drawable.boss_10};

    // The player's airplanes 0-7; airplane 4 is the helicopter.
    private static final int[] AIRPLANES_PLAYER = {
            R.drawable.airplane_1, R.drawable.airplane_3, R.drawable.airplane_5, R.drawable.airplane_8,
            R.drawable.airplane_15, R.drawable.airplane_10, R.drawable.airplane_17, R.drawable.airplane_26};

    // One boss per level.
    private static final int[] BOSSES = {
            R.drawable.boss_1, R.drawable.boss_2, R.drawable.boss_3, R.drawable.boss_4,
            R.drawable.boss_5, R.drawable.boss_6, R.drawable.boss_7, R.drawable.boss_8,
            R.drawable.boss_9, R.drawable.boss_10};

    /**
     * Entry i is the drawable whose name ends in i + 1, for stages 1 to 7. The array is seven long
     * like IDs.getIdStages(), so a screen can pair view i with picture i in one loop;
     * STAGES_UNLOCK and STAGES_COMPLETE below follow the same numbering, which gives three
     * pictures for each stage position.
     */
    private static final int[] STAGES_LOCK = {
            R.drawable.fragment_stage_lock_1, R.drawable.fragment_stage_lock_2, R.drawable.fragment_stage_lock_3, R.drawable.fragment_stage_lock_4,
            R.drawable.fragment_stage_lock_5, R.drawable.fragment_stage_lock_6, R.drawable.fragment_stage_lock_7};

    /**
     * Same seven positions as STAGES_LOCK; keeping the three stage arrays the same length and
     * order is what lets one index select across all of them.
     */
    private static final int[] STAGES_UNLOCK = {
            R.drawable.fragment_stage_unlock_1, R.drawable.fragment_stage_unlock_2, R.drawable.fragment_stage_unlock_3, R.drawable.fragment_stage_unlock_4,
            R.drawable.fragment_stage_unlock_5, R.drawable.fragment_stage_unlock_6, R.drawable.fragment_stage_unlock_7};

    /**
     * Third of the parallel stage arrays. Adding an eighth stage means extending all three arrays
     * and IDs.getIdStages() together, otherwise index 7 overruns the shorter ones.
     */
    private static final int[] STAGES_COMPLETE = {
            R.drawable.fragment_stage_complete_1, R.drawable.fragment_stage_complete_2, R.drawable.fragment_stage_complete_3, R.drawable.fragment_stage_complete_4,
            R.drawable.fragment_stage_complete_5, R.drawable.fragment_stage_complete_6, R.drawable.fragment_stage_complete_7};

    // Decorations: row 0 for maps 0-2 ([0] a mine, [1] ruins), row 1 for maps 3, 5 and 6, row 2
    // for maps 9-12 ([0] a mine, the only decoration of map 10; the rest bushes and cars).
    private static final int[][] ADDITIONAL_ELEMENTS_MAP = {
            {R.drawable.additional_element_1_1, R.drawable.additional_element_1_2, R.drawable.additional_element_1_3, R.drawable.additional_element_1_4,
                    R.drawable.additional_element_1_5, R.drawable.additional_element_1_6, R.drawable.additional_element_1_7, R.drawable.additional_element_1_8},
            {R.drawable.additional_element_2_1, R.drawable.additional_element_2_2, R.drawable.additional_element_2_3, R.drawable.additional_element_2_4},
            {R.drawable.additional_element_3_1, R.drawable.additional_element_3_2, R.drawable.additional_element_3_3, R.drawable.additional_element_3_4,
                    R.drawable.additional_element_3_5, R.drawable.additional_element_3_6, R.drawable.additional_element_3_7, R.drawable.additional_element_3_8}};

    // The tiles of the 13 maps; the map generation picks them by index.
    private static final int[][] ELEMENTS_MAPS = {
            {R.drawable.element_map_3_1, R.drawable.element_map_3_2, R.drawable.element_map_3_3, R.drawable.element_map_3_4,
                    R.drawable.element_map_3_5, R.drawable.element_map_3_6, R.drawable.element_map_3_7, R.drawable.element_map_3_8,
                    R.drawable.element_map_3_9, R.drawable.element_map_3_10, R.drawable.element_map_3_11, R.drawable.element_map_3_12,
                    R.drawable.element_map_3_13, R.drawable.element_map_3_14, R.drawable.element_map_3_15, R.drawable.element_map_3_16,
                    R.drawable.element_map_3_17, R.drawable.element_map_3_18, R.drawable.element_map_3_19},
            {R.drawable.element_map_1_84, R.drawable.element_map_1_85},
            {R.drawable.element_map_1_1, R.drawable.element_map_1_2, R.drawable.element_map_1_3, R.drawable.element_map_1_4,
                    R.drawable.element_map_1_5, R.drawable.element_map_1_6, R.drawable.element_map_1_7, R.drawable.element_map_1_8,
                    R.drawable.element_map_1_9, R.drawable.element_map_1_10, R.drawable.element_map_1_11, R.drawable.element_map_1_12,
                    R.drawable.element_map_1_13, R.drawable.element_map_1_14, R.drawable.element_map_1_15, R.drawable.element_map_1_16,
                    R.drawable.element_map_1_17, R.drawable.element_map_1_18, R.drawable.element_map_1_19, R.drawable.element_map_1_20,
                    R.drawable.element_map_1_21, R.drawable.element_map_1_22, R.drawable.element_map_1_23, R.drawable.element_map_1_24,
                    R.drawable.element_map_1_25, R.drawable.element_map_1_26, R.drawable.element_map_1_27, R.drawable.element_map_1_28,
                    R.drawable.element_map_1_29, R.drawable.element_map_1_30, R.drawable.element_map_1_31, R.drawable.element_map_1_32,
                    R.drawable.element_map_1_33, R.drawable.element_map_1_34, R.drawable.element_map_1_35, R.drawable.element_map_1_36,
                    R.drawable.element_map_1_37, R.drawable.element_map_1_38, R.drawable.element_map_1_39, R.drawable.element_map_1_40,
                    R.drawable.element_map_1_41, R.drawable.element_map_1_42, R.drawable.element_map_1_43, R.drawable.element_map_1_44,
                    R.drawable.element_map_1_45, R.drawable.element_map_1_46, R.drawable.element_map_1_47, R.drawable.element_map_1_48,
                    R.drawable.element_map_1_49, R.drawable.element_map_1_50, R.drawable.element_map_1_51, R.drawable.element_map_1_52,
                    R.drawable.element_map_1_53, R.drawable.element_map_1_54, R.drawable.element_map_1_55, R.drawable.element_map_1_56,
                    R.drawable.element_map_1_57},
            {R.drawable.element_map_2_1, R.drawable.element_map_2_2, R.drawable.element_map_2_3, R.drawable.element_map_2_4,
                    R.drawable.element_map_2_5, R.drawable.element_map_2_6, R.drawable.element_map_2_7, R.drawable.element_map_2_8,
                    R.drawable.element_map_2_9, R.drawable.element_map_2_10},
            {R.drawable.transit_element_map_1, R.drawable.transit_element_map_2, R.drawable.transit_element_map_3, R.drawable.transit_element_map_4,
                    R.drawable.transit_element_map_5, R.drawable.transit_element_map_6, R.drawable.transit_element_map_7, R.drawable.transit_element_map_8,
                    R.drawable.transit_element_map_9, R.drawable.transit_element_map_10, R.drawable.transit_element_map_11, R.drawable.transit_element_map_12,
                    R.drawable.transit_element_map_13, R.drawable.transit_element_map_14, R.drawable.transit_element_map_15, R.drawable.transit_element_map_16,
                    R.drawable.transit_element_map_17},
            {R.drawable.element_map_2_11, R.drawable.element_map_2_12, R.drawable.element_map_2_13, R.drawable.element_map_2_14,
                    R.drawable.element_map_2_15, R.drawable.element_map_2_16, R.drawable.element_map_2_17, R.drawable.element_map_2_18,
                    R.drawable.element_map_2_19, R.drawable.element_map_2_20},
            {R.drawable.element_map_2_21, R.drawable.element_map_2_22, R.drawable.element_map_2_23, R.drawable.element_map_2_24,
                    R.drawable.element_map_2_25, R.drawable.element_map_2_26, R.drawable.element_map_2_27, R.drawable.element_map_2_28,
                    R.drawable.element_map_2_29, R.drawable.element_map_2_30, R.drawable.element_map_2_31, R.drawable.element_map_2_32,
                    R.drawable.element_map_2_33, R.drawable.element_map_2_34, R.drawable.element_map_2_35, R.drawable.element_map_2_36,
                    R.drawable.element_map_2_37, R.drawable.element_map_2_38, R.drawable.element_map_2_39, R.drawable.element_map_2_40},
            {R.drawable.element_map_1_58, R.drawable.element_map_1_59, R.drawable.element_map_1_60, R.drawable.element_map_1_61,
                    R.drawable.element_map_1_62, R.drawable.element_map_1_63, R.drawable.element_map_1_64, R.drawable.element_map_1_65,
                    R.drawable.element_map_1_66, R.drawable.element_map_1_67, R.drawable.element_map_1_68, R.drawable.element_map_1_69,
                    R.drawable.element_map_1_70, R.drawable.element_map_1_71, R.drawable.element_map_1_72, R.drawable.element_map_1_73,
                    R.drawable.element_map_1_74, R.drawable.element_map_1_75, R.drawable.element_map_1_76, R.drawable.element_map_1_77,
                    R.drawable.element_map_1_78, R.drawable.element_map_1_79, R.drawable.element_map_1_80, R.drawable.element_map_1_81,
                    R.drawable.element_map_1_82, R.drawable.element_map_1_83},
            {R.drawable.element_map_4_138, R.drawable.element_map_4_139, R.drawable.element_map_4_140, R.drawable.element_map_4_141,
                    R.drawable.element_map_4_142, R.drawable.element_map_4_143, R.drawable.element_map_4_144, R.drawable.element_map_4_145,
                    R.drawable.element_map_4_146, R.drawable.element_map_4_147, R.drawable.element_map_4_148, R.drawable.element_map_4_149,
                    R.drawable.element_map_4_150, R.drawable.element_map_4_151, R.drawable.element_map_4_152, R.drawable.element_map_4_153,
                    R.drawable.element_map_4_154, R.drawable.element_map_4_155, R.drawable.element_map_4_156, R.drawable.element_map_4_157,
                    R.drawable.element_map_4_158, R.drawable.element_map_4_159, R.drawable.element_map_4_160, R.drawable.element_map_4_161,
                    R.drawable.element_map_4_162, R.drawable.element_map_4_163},
            {R.drawable.element_map_4_164},
            {R.drawable.element_map_3_20, R.drawable.element_map_3_21, R.drawable.element_map_3_22, R.drawable.element_map_3_23,
                    R.drawable.element_map_3_24},
            {R.drawable.element_map_4_165},
            {R.drawable.element_map_4_1, R.drawable.element_map_4_2, R.drawable.element_map_4_3, R.drawable.element_map_4_4,
                    R.drawable.element_map_4_5, R.drawable.element_map_4_6, R.drawable.element_map_4_7, R.drawable.element_map_4_8,
                    R.drawable.element_map_4_9, R.drawable.element_map_4_10, R.drawable.element_map_4_11, R.drawable.element_map_4_12,
                    R.drawable.element_map_4_13, R.drawable.element_map_4_14, R.drawable.element_map_4_15, R.drawable.element_map_4_16,
                    R.drawable.element_map_4_17, R.drawable.element_map_4_18, R.drawable.element_map_4_19, R.drawable.element_map_4_20,
                    R.drawable.element_map_4_21, R.drawable.element_map_4_22, R.drawable.element_map_4_23, R.drawable.element_map_4_24,
                    R.drawable.element_map_4_25, R.drawable.element_map_4_26, R.drawable.element_map_4_27, R.drawable.element_map_4_28,
                    R.drawable.element_map_4_29, R.drawable.element_map_4_30, R.drawable.element_map_4_31, R.drawable.element_map_4_32,
                    R.drawable.element_map_4_33, R.drawable.element_map_4_34, R.drawable.element_map_4_35, R.drawable.element_map_4_36,
                    R.drawable.element_map_4_37, R.drawable.element_map_4_38, R.drawable.element_map_4_39, R.drawable.element_map_4_40,
                    R.drawable.element_map_4_41, R.drawable.element_map_4_42, R.drawable.element_map_4_43, R.drawable.element_map_4_44,
                    R.drawable.element_map_4_45, R.drawable.element_map_4_46, R.drawable.element_map_4_47, R.drawable.element_map_4_48,
                    R.drawable.element_map_4_49, R.drawable.element_map_4_50, R.drawable.element_map_4_51, R.drawable.element_map_4_52,
                    R.drawable.element_map_4_53, R.drawable.element_map_4_54, R.drawable.element_map_4_55, R.drawable.element_map_4_56,
                    R.drawable.element_map_4_57, R.drawable.element_map_4_58, R.drawable.element_map_4_59, R.drawable.element_map_4_60,
                    R.drawable.element_map_4_61, R.drawable.element_map_4_62, R.drawable.element_map_4_63, R.drawable.element_map_4_64,
                    R.drawable.element_map_4_65, R.drawable.element_map_4_66, R.drawable.element_map_4_67, R.drawable.element_map_4_68,
                    R.drawable.element_map_4_69, R.drawable.element_map_4_70, R.drawable.element_map_4_71, R.drawable.element_map_4_72,
                    R.drawable.element_map_4_73, R.drawable.element_map_4_74, R.drawable.element_map_4_75, R.drawable.element_map_4_76,
                    R.drawable.element_map_4_77, R.drawable.element_map_4_78, R.drawable.element_map_4_79, R.drawable.element_map_4_80,
                    R.drawable.element_map_4_81, R.drawable.element_map_4_82, R.drawable.element_map_4_83, R.drawable.element_map_4_84,
                    R.drawable.element_map_4_85, R.drawable.element_map_4_86, R.drawable.element_map_4_87, R.drawable.element_map_4_88,
                    R.drawable.element_map_4_89, R.drawable.element_map_4_90, R.drawable.element_map_4_91, R.drawable.element_map_4_92,
                    R.drawable.element_map_4_93, R.drawable.element_map_4_94, R.drawable.element_map_4_95, R.drawable.element_map_4_96,
                    R.drawable.element_map_4_97, R.drawable.element_map_4_98, R.drawable.element_map_4_99, R.drawable.element_map_4_100,
                    R.drawable.element_map_4_101, R.drawable.element_map_4_102, R.drawable.element_map_4_103, R.drawable.element_map_4_104,
                    R.drawable.element_map_4_105, R.drawable.element_map_4_106, R.drawable.element_map_4_107, R.drawable.element_map_4_108,
                    R.drawable.element_map_4_109, R.drawable.element_map_4_110, R.drawable.element_map_4_111, R.drawable.element_map_4_112,
                    R.drawable.element_map_4_113, R.drawable.element_map_4_114, R.drawable.element_map_4_115, R.drawable.element_map_4_116,
                    R.drawable.element_map_4_117, R.drawable.element_map_4_118, R.drawable.element_map_4_119, R.drawable.element_map_4_120,
                    R.drawable.element_map_4_121, R.drawable.element_map_4_122, R.drawable.element_map_4_123, R.drawable.element_map_4_124,
                    R.drawable.element_map_4_125, R.drawable.element_map_4_126, R.drawable.element_map_4_127, R.drawable.element_map_4_128,
                    R.drawable.element_map_4_129, R.drawable.element_map_4_130, R.drawable.element_map_4_131, R.drawable.element_map_4_132,
                    R.drawable.element_map_4_133, R.drawable.element_map_4_134, R.drawable.element_map_4_135, R.drawable.element_map_4_136,
                    R.drawable.element_map_4_137}};

    /**
     * Returns the enemy-type pool. A type is an index into this array, not a drawable id:
     * GameRulesTest finds player airplane 4, drawable airplane_15, at index 14 by indexOf and
     * expects CheckTypeEnemy.checkHelicopter(14) to be true. Because indexOf returns the first
     * match, the pool must hold no duplicates; that test checks this by comparing the size of a
     * HashSet with 40. The per-type tables in Constants are read with the same index, so each of
     * them must also have 40 entries.
     */
    public static int[] getAllAirplanes() { return ALL_AIRPLANES; }

    /**
     * Returns the eight player airplanes. Each of these drawables is also in the enemy pool, at
     * indexes 0, 2, 4, 7, 14, 9, 16 and 25 in this order, so the order here is not the pool order.
     * The length, 8, matches IDs.getIdAirplanes() and IDs.getIdAirplaneBorders().
     */
    public static int[] getAirplanesPlayer() { return AIRPLANES_PLAYER; }

    /**
     * Returns ten boss drawables. BOSSES[i] is the same id as ALL_AIRPLANES[30 + i], so boss 3 at
     * index 2 is enemy type 32; changing one array without the other breaks that correspondence.
     * Ten also matches the length of IDs.getIdLevels().
     */
    public static int[] getBosses() { return BOSSES; }

    /**
     * Returns the lock pictures of the stages, where index 0 is the picture for stage 1.
     */
    public static int[] getStagesLock() { return STAGES_LOCK; }

    /**
     * Returns the unlock pictures, indexed the same way as getStagesLock(), so one stage index
     * reads all three states.
     */
    public static int[] getStagesUnlock() { return STAGES_UNLOCK; }

    /**
     * Returns the complete pictures, indexed the same way as getStagesLock() and
     * getStagesUnlock().
     */
    public static int[] getStagesComplete() { return STAGES_COMPLETE; }

    /**
     * Returns three decoration rows of 8, 4 and 8 drawables. A caller picks the row for the map
     * and then an entry within it, so the entry index must stay below that row's own length, for
     * example at most 3 in row 1. GameRulesTest requires at least three entries in row 0.
     */
    public static int[][] getAdditionalElementsMap() { return ADDITIONAL_ELEMENTS_MAP; }

    /**
     * Returns the 13 tile rows, one per map index, with lengths 19, 2, 57, 10, 17, 10, 20, 26, 26,
     * 1, 5, 1 and 137. Rows are not in drawable-name order: row 0 holds element_map_3_1 to 3_19,
     * row 2 holds element_map_1_1 to 1_57, and row 12 holds element_map_4_1 to 4_137.
     * GameRulesTest fixes the exact lengths of rows 0, 2, 7, 8 and 12. It also requires
     * Constants.POSITIONS_FOR_SHIPS_AND_TURRET[m] to be exactly as long as row m, so adding or
     * removing a tile means editing that positions row as well.
     */
    public static int[][] getElementsMaps() { return ELEMENTS_MAPS; }
}
