/*
 * Sorts integer enemy and boss type codes into categories, each method a stateless static test
 * against a fixed set. The sets overlap: 7 is both a fighter and a double-gun turret, 22 is a
 * helicopter and a double-rocket helicopter, and 4 is an airship, a big gun and a big rocket
 * turret. Two tests also take a level and return false for every type while level is below 7.
 */
package com.zennorel.air_fight.Helpers.GameHelpers;

public class CheckTypeEnemy {
    /**
     * Accepts exactly the range 30 to 39. The multi, laser and big-rocket boss sets all lie inside
     * it, and 38 is both a multi and a laser boss.
     */
    public static boolean checkBoss(int typeBoss) {
        return typeBoss == 30 || typeBoss == 31 || typeBoss == 32 ||
                typeBoss == 33 || typeBoss == 34 || typeBoss == 35 ||
                typeBoss == 36 || typeBoss == 37 || typeBoss == 38 ||
                typeBoss == 39;
    }

    public static boolean checkMultiBoss(int typeBoss){

        return typeBoss == 36 || typeBoss == 38;
    }

    public static boolean checkLaserBoss(int typeBoss){

        return typeBoss == 38 || typeBoss == 39;
    }

    public static boolean checkDubleRocketHelicopter(int typeEnemy){
        return typeEnemy == 22;
    }

    public static boolean checkDubleGunTurrets(int typeEnemy){
        return typeEnemy == 2 || typeEnemy == 3 ||
                typeEnemy == 6 || typeEnemy == 7;
    }

    public static boolean checkHelicopter(int typeEnemy){
        return typeEnemy == 14 || typeEnemy == 17 ||
                typeEnemy == 20 || typeEnemy == 22;
    }

    public static boolean checkRocketHelicopter(int typeEnemy){
        return typeEnemy == 17 || typeEnemy == 20;
    }

    public static boolean checkRocketUAV(int typeEnemy){
        return typeEnemy == 24;
    }

    public static boolean checkFighter(int typeEnemy) {
        return typeEnemy == 7
                || typeEnemy == 9
                || typeEnemy == 10
                || typeEnemy == 16
                || typeEnemy == 18
                || typeEnemy == 19
                || typeEnemy == 25;
    }

    public static boolean checkUAV(int typeEnemy) {
        return typeEnemy == 21 || typeEnemy == 23;
    }

    public static boolean checkUFO(int typeEnemy) {
        return typeEnemy == 26 || typeEnemy == 27;
    }

    /**
     * Below level 7 the result is false whatever the type. From 7 on it accepts 2 through 7, so
     * type 5 gives false at level 6 and true at level 7.
     */
    public static boolean checkRocketTurrets(int typeEnemy, int level) {
        boolean check = false;
        if (level >= 7) {
            check = typeEnemy == 2 ||
                    typeEnemy == 3 ||
                    typeEnemy == 4 ||
                    typeEnemy == 5 ||
                    typeEnemy == 6 ||
                    typeEnemy == 7;
        }
        return check;
    }

    public static boolean checkGunMiniBoss(int typeEnemy){
        return typeEnemy == 29;
    }

    /**
     * Type 29 also passes checkGunMiniBoss.
     */
    public static boolean checkMiniBoss(int typeMiniBoss){
        return  typeMiniBoss == 28 || typeMiniBoss == 29;
    }

    public static boolean checkShip(int typeEnemy){

        return  typeEnemy == 0 || typeEnemy == 1;
    }

    /**
     * Covers 0 and 2 through 7, so of the two ship types only 0 counts.
     */
    public static boolean checkBigGun(int typeEnemy) {

        return typeEnemy == 0 || typeEnemy == 2 || typeEnemy == 3 || typeEnemy == 4 ||
                typeEnemy == 5 || typeEnemy == 6 || typeEnemy == 7;
    }

    /**
     * Uses the same level gate as checkRocketTurrets with a narrower set: 4 and 5 only.
     */
    public static boolean checkBigRocketTurrets(int typeEnemy, int level) {
        boolean check = false;
        if (level >= 7) {
            check = typeEnemy == 4 ||
                    typeEnemy == 5;
        }
        return check;
    }

    public static boolean checkAirship(int typeEnemy){
        return typeEnemy == 4;
    }

    public static boolean checkBigRocketBoss(int typeEnemy){

        return typeEnemy == 34 || typeEnemy == 35;
    }

}
