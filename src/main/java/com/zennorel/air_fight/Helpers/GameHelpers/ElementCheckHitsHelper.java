package com.zennorel.air_fight.Helpers.GameHelpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennorel.air_fight.GameActivities.GameActivity;
import com.zennorel.air_fight.Helpers.SharedPreferencesHelper;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.Images;
import com.zennorel.air_fight.R;

import java.util.ArrayList;

/**
 * Hit tests return the index of the first overlapping view in the searched list, or -1. The fields
 * x, y, width, height, hit, mode and constantState are scratch state shared by every method, so
 * one instance must not run two checks at once.
 */
@SuppressWarnings("ForLoopReplaceableByForEach")
public class ElementCheckHitsHelper {

    private final Context context;
    private final SoundHelper soundHelper;
    private final SharedPreferencesHelper sharedPreferencesHelper;

    private int x, y, width, height, hit, mode;
    private Drawable.ConstantState constantState;

    public ElementCheckHitsHelper(Context context, SoundHelper soundHelper) {
        this.context = context;
        this.soundHelper = soundHelper;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    /**
     * Each shot hits at most one target. Plain targets are checked first, then big, then medium.
     * mode records which list matched, so the switch indexes the right list.
     */
    public void checkHitForPlayerShots(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> shots,
                                        ArrayList<ImageView> targets, ArrayList<ImageView[]> bigTargets,
                                        ArrayList<ImageView[]> mediumTargets, ArrayList<ImageView> bangs,
                                        ArrayList<ImageView> hits, ArrayList<Integer> bigHP, ArrayList<Integer> mediumHP,
                                        View viewForBang, View viewForTargets, View viewForHits, View viewForShots) {

        for (int i = 0; i < shots.size(); i++) {
            x = (int) shots.get(i).getX();
            y = (int) shots.get(i).getY();
            width = shots.get(i).getWidth();
            height = shots.get(i).getHeight();
            hit = getHit(x, y, width, height, targets, -1);
            mode = 1;
            if (hit == -1) {
                hit = getHitSpecial(x, y, width, height, bigTargets, -1);
                mode = 2;
            }
            if (hit == -1) {
                hit = getHitSpecial(x, y, width, height, mediumTargets, -1);
                mode = 3;
            }
            // mode is only meaningful when hit is not -1. After the medium check it is 3 even on a
            // miss.
            if (hit != -1) {
                switch (mode) {
                    case 1:
                        soundHelper.startSound(20);
                        bangs.add(elementGenerationHelper.generationBang(
                                targets.get(hit).getX() - dp(25), targets.get(hit).getY() - dp(25), dp(50), dp(50)));
                        ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                        ((FrameLayout) viewForTargets).removeView(targets.get(hit));
                        // A plain target dies in one shot. Big and medium targets lose 1 HP,
                        // clamped at 0 so it never goes negative.
                        targets.remove(hit);
                        break;
                    case 2:
                        soundHelper.startSound(19);
                        bigHP.set(hit, Math.max(bigHP.get(hit) - 1, 0));
                        break;
                    case 3:
                        soundHelper.startSound(19);
                        mediumHP.set(hit, Math.max(mediumHP.get(hit) - 1, 0));
                        break;
                }
                // The hit marker is placed from the shot's position, so it has to be read before
                // the shot is removed.
                hits.add(elementGenerationHelper.generationHit(shots.get(i).getX(), shots.get(i).getY(), 1));
                ((FrameLayout) viewForHits).addView(hits.get(hits.size() - 1));
                ((FrameLayout) viewForShots).removeView(shots.get(i));
                // Stepping i back keeps the element that shifted into slot i from being skipped.
                shots.remove(i);
                i--;
            }
        }
    }


    /**
     * Priority is pickups or plain targets first, then medium targets, then mountains. Only the
     * first match has an effect.
     */
    public void checkHitForPlayerAirplane(int xAirplane, int yAirplane, int widthAirplane, int heightAirplane, ImageView forceField,
                                           ArrayList<ImageView> targets, ArrayList<ImageView> mountains, ArrayList<ImageView[]> mediumTargets,
                                           ArrayList<Integer> mediumHP, ArrayList<Integer> health, View viewForTargets, int bonusForPlayer, int typeAirplane) {
        hit = getHit(xAirplane, yAirplane, widthAirplane, heightAirplane, targets, -1);
        mode = 1;
        if (hit == -1) {
            hit = getHitSpecial(xAirplane, yAirplane, widthAirplane, heightAirplane, mediumTargets, -1);
            mode = 2;
        }
            // Only these airplane types collide with mountains, and not while the force field is active
            if (GameActivity.timeBonusForceField <= 0 &&
                    (typeAirplane == 0 || typeAirplane == 1 || typeAirplane == 2
                    || typeAirplane == 9 || typeAirplane == 10
                    || typeAirplane == 11 || typeAirplane == 12) ) {
                if (hit == -1) {
                    hit = getHitMountain(xAirplane, yAirplane, widthAirplane, heightAirplane, mountains, -1);
                    mode = 3;
                }
            }
        if (hit != -1) {
            switch (mode) {
                case 1:
                    // The health entry at the target's index picks the effect. 43 sets hp to 6.
                    // 44..46 start the force field with a timer of 480. 47..49 start the gun bonus
                    // and raise the gun level, capped at 3. Any other value adds bonusForPlayer to
                    // both money and all_money.
                    switch (health.get(hit)) {
                        case 43:
                            GameActivity.hp = 6;
                            soundHelper.startSound(21);
                            break;
                        case 44:
                        case 45:
                        case 46:
                            GameActivity.timeBonusForceField = 480;
                            forceField.setVisibility(View.VISIBLE);
                            // The force field's top-left corner is put at the airplane's centre.
                            forceField.setX(xAirplane + widthAirplane / 2);
                            forceField.setY(yAirplane + heightAirplane / 2);
                            soundHelper.startSound(21);
                            break;
                        case 47:
                        case 48:
                        case 49:
                            GameActivity.timeBonusGun = 480;
                            GameActivity.currentLevelGun = Math.min(GameActivity.currentLevelGun + 1, 3);
                            soundHelper.startSound(21);
                            break;
                        default:
                            soundHelper.startSound(13);
                            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + bonusForPlayer);
                            sharedPreferencesHelper.setAllMoney(sharedPreferencesHelper.getInfoInt("Player", "all_money") + bonusForPlayer);
                            break;
                    }
                    ((FrameLayout) viewForTargets).removeView(targets.get(hit));
                    // targets and health are parallel lists, so both lose the same index to keep
                    // them aligned.
                    targets.remove(hit);
                    health.remove(hit);
                    break;
                case 2:
                    // Ramming a medium target costs it 20 HP, clamped at 0. It also resets
                    // currentLevelPower, as a mountain does.
                    mediumHP.set(hit, Math.max(mediumHP.get(hit) - 20, 0));
                    GameActivity.currentLevelPower = 0;
                    break;
                case 3:
                    GameActivity.currentLevelPower = 0;
                    break;
            }
        }
    }

    /**
     * Every overlapping shot lowers currentLevelPower by 1, with a floor of 0.
     */
    public void checkHitForEnemyShot(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> shots, ArrayList<ImageView> hits,
                                     int xAirplane, int yAirplane, int widthAirplane, int heightAirplane, View viewForHits, View viewForShots) {
        for (int i = 0; i < shots.size(); i++) {
            x = (int) shots.get(i).getX();
            y = (int) shots.get(i).getY();
            width = shots.get(i).getWidth();
            height = shots.get(i).getHeight();
            hit = checkTargetHit(x, y, width, height, xAirplane, yAirplane, widthAirplane, heightAirplane, 0);
            if (hit != -1) {
                // The drawable's ConstantState identifies its resource. Because a laser stays, it
                // lowers power again on every call while it overlaps the airplane.
                constantState = shots.get(i).getDrawable().getConstantState();
                GameActivity.currentLevelPower = Math.max(GameActivity.currentLevelPower - 1, 0);
                // Laser shots are not removed on hit
                if (constantState != context.getDrawable(R.drawable.laser_1).getConstantState()
                        && constantState != context.getDrawable(R.drawable.laser_2).getConstantState()
                        && constantState != context.getDrawable(R.drawable.laser_3).getConstantState()) {
                    soundHelper.startSound(19);
                    hits.add(elementGenerationHelper.generationHit(shots.get(i).getX(), shots.get(i).getY(), 2));
                    ((FrameLayout) viewForHits).addView(hits.get(hits.size() - 1));
                    ((FrameLayout) viewForShots).removeView(shots.get(i));
                    shots.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * The lookup order is the same as for shots. A rocket takes 10 HP from big or medium targets
     * instead of 1.
     */
    public void checkHitForPlayerRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> rockets,
                                         ArrayList<ImageView> targets, ArrayList<ImageView> bangs,
                                         ArrayList<ImageView[]> bigTargets, ArrayList<ImageView[]> mediumTargets,
                                         ArrayList<Integer> bigHP, ArrayList<Integer> mediumHP, View viewForBang, View viewForRockets) {
        for (int i = 0; i < rockets.size(); i++) {
            x = (int) rockets.get(i).getX();
            y = (int) rockets.get(i).getY();
            width = rockets.get(i).getWidth();
            height = rockets.get(i).getHeight();
            hit = getHit(x, y, width, height, targets, -1);
            mode = 1;
            if (hit == -1) {
                hit = getHitSpecial(x, y, width, height, bigTargets, -1);
                mode = 2;
            }
            if (hit == -1) {
                hit = getHitSpecial(x, y, width, height, mediumTargets, -1);
                mode = 3;
            }
            if (hit != -1) {
                soundHelper.startSound(20);
                switch (mode) {
                    case 1:
                        // The bang is dp(50) square and centred on the target's top-left corner.
                        // For example, at density 2 it is 100 px, offset 50 px up and left.
                        bangs.add(elementGenerationHelper.generationBang(
                                targets.get(hit).getX() - dp(25), targets.get(hit).getY() - dp(25), dp(50), dp(50)));
                        ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                        ((FrameLayout) viewForRockets).removeView(targets.get(hit));
                        targets.remove(hit);
                        break;
                    case 2:
                        bigHP.set(hit, Math.max(bigHP.get(hit) - 10, 0));
                        break;
                    case 3:
                        mediumHP.set(hit, Math.max(mediumHP.get(hit) - 10, 0));
                        break;
                }
                ((FrameLayout) viewForRockets).removeView(rockets.get(i));
                rockets.remove(i);
                i--;
            }
        }
    }

    public void checkHitForEnemyRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> rockets, ArrayList<ImageView> bangs, int xAirplane,
                                       int yAirplane, int widthAirplane, int heightAirplane, View viewForBang, View viewForRockets) {
        for (int i = 0; i < rockets.size(); i++) {
            x = (int) rockets.get(i).getX();
            y = (int) rockets.get(i).getY();
            width = rockets.get(i).getWidth();
            height = rockets.get(i).getHeight();
            // Any hit resets currentLevelPower to 0, not just by one step.
            hit = checkTargetHit(x, y, width, height, xAirplane, yAirplane, widthAirplane, heightAirplane, 0);
            if (hit != -1) {
                soundHelper.startSound(20);
                GameActivity.currentLevelPower = 0;
                bangs.add(elementGenerationHelper.generationBang(
                        rockets.get(i).getX() - dp(25), rockets.get(i).getY() - dp(25), dp(50), dp(50)));
                ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                ((FrameLayout) viewForRockets).removeView(rockets.get(i));
                rockets.remove(i);
                i--;
            }
        }
    }

    public void checkHitForEnemyBigRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> enemyBigRockets, ArrayList<ImageView> bangs, int xAirplane,
                                       int yAirplane, int widthAirplane, int heightAirplane, View viewForBang, View viewForRockets) {
        for (int i = 0; i < enemyBigRockets.size(); i++) {
            x = (int) enemyBigRockets.get(i).getX();
            y = (int) enemyBigRockets.get(i).getY();
            width = enemyBigRockets.get(i).getWidth();
            height = enemyBigRockets.get(i).getHeight();
            hit = checkTargetHit(x, y, width, height, xAirplane, yAirplane, widthAirplane, heightAirplane, 0);
            if (hit != -1) {
                soundHelper.startSound(20);
                GameActivity.currentLevelPower = 0;
                bangs.add(elementGenerationHelper.generationBang(
                        enemyBigRockets.get(i).getX() - dp(25), enemyBigRockets.get(i).getY() - dp(25), dp(50), dp(50)));
                ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                ((FrameLayout) viewForRockets).removeView(enemyBigRockets.get(i));
                enemyBigRockets.remove(i);
                i--;
            }
        }
    }

    public void checkHitForPlayerBigRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> enemies, ArrayList<ImageView> bangs,
                                            ArrayList<Integer> health, ArrayList<Integer> enemiesType, ArrayList<Integer> enemyTypes, View viewForBang, View viewForEnemies) {
        for (int i = 0; i < enemies.size(); i++) {
            // No collision test is done. An enemy with negative rotation explodes whenever its x
            // is left of mid-screen, or, while it is left of the right edge, with about a 3%
            // chance per call (random*10 > 9.7). Positive rotation mirrors this: always when right
            // of mid-screen, otherwise about 3% while x > 0.
            if ((enemies.get(i).getRotation() < 0 && enemies.get(i).getX() < Resources.getSystem().getDisplayMetrics().widthPixels && Math.random() * 10 > 9.7) ||
                    (enemies.get(i).getRotation() < 0 && enemies.get(i).getX() < Resources.getSystem().getDisplayMetrics().widthPixels / 2) ||
                    (enemies.get(i).getRotation() > 0 && enemies.get(i).getX() > 0 && Math.random() * 10 > 9.7) ||
                    (enemies.get(i).getRotation() > 0 && enemies.get(i).getX() > Resources.getSystem().getDisplayMetrics().widthPixels / 2)) {
                soundHelper.startSound(20);
                // The explosion is dp(200) square and centred on the enemy's top-left corner.
                bangs.add(elementGenerationHelper.generationBang(
                        enemies.get(i).getX() - dp(100), enemies.get(i).getY() - dp(100), dp(200), dp(200)));
                ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                ((FrameLayout) viewForEnemies).removeView(enemies.get(i));
                enemies.remove(i);
                i--;
                // This fires only when a removal leaves exactly 15 enemies. A count that starts at
                // or below 15 never triggers it.
                if (enemies.size() == 15) {
                    bangAllEnemies(health, enemiesType, enemyTypes);
                }
            }
        }
    }

    /**
     * health and enemyTypes are read by the same index, so enemyTypes must be at least as long as
     * health. Every enemiesType entry is set to 0.
     */
    private void bangAllEnemies(ArrayList<Integer> health, ArrayList<Integer> enemiesType, ArrayList<Integer> enemyTypes) {
        // Bosses lose half of their health, everything else is destroyed
        for (int i = 0; i < health.size(); i++) {
            if (CheckTypeEnemy.checkBoss(enemyTypes.get(i))) {
                // Integer halving, so a boss at 75 drops to 37 and one at 1 drops to 0.
                health.set(i, health.get(i) / 2);
            } else {
                health.set(i, 0);
            }
        }
        for (int i = 0; i < enemiesType.size(); i++) {
            enemiesType.set(i, 0);
        }
    }

    /**
     * Priority is Lv3 arrays, Lv5 arrays, enemies, then enemy shots. Only the first hit is handled
     * per call.
     */
    public void checkHitForForceField(ElementGenerationHelper elementGenerationHelper, ImageView forceField, ArrayList<ImageView> enemies, ArrayList<ImageView> enemyShots,
                                       ArrayList<ImageView[]> enemiesLv3ForHD, ArrayList<ImageView[]> enemiesLv5ForHD, ArrayList<ImageView> hits,
                                       ArrayList<ImageView> bangs, ArrayList<Integer> health, ArrayList<Integer> enemiesType, View viewForHits, View viewForEnemies, View viewForBang, View viewForEnemyShots) {
        x = (int) forceField.getX();
        y = (int) forceField.getY();
        width = forceField.getWidth();
        height = forceField.getHeight();
        hit = getHitSpecial(x, y, width, height, enemiesLv3ForHD, -1);
        mode = 1;
        if (hit == -1) {
            hit = getHitSpecial(x, y, width, height, enemiesLv5ForHD, -1);
            mode = 2;
        }
        if (hit == -1) {
            hit = getHit(x, y, width, height, enemies, -1);
            mode = 3;
        }
        if (hit == -1) {
            hit = getHit(x, y, width, height, enemyShots, -1);
            mode = 4;
        }

        if (hit != -1) {
            switch (mode) {
                case 1:
                    // The index comes from enemiesLv3ForHD, so it is bounds-checked against health
                    // and ignored when out of range.
                    if (hit < health.size()) {
                        health.set(hit, Math.max(health.get(hit) - 10, 0));
                    }
                    break;
                case 2:
                    if (hit < enemiesType.size()) {
                        // The Lv5 hit lowers enemiesType by 10, floored at 0, with the same bounds
                        // guard.
                        enemiesType.set(hit, Math.max(enemiesType.get(hit) - 10, 0));
                    }
                    break;
                case 3:
                    soundHelper.startSound(19);
                    hits.add(elementGenerationHelper.generationHit(enemies.get(hit).getX() - dp(25), enemies.get(hit).getY() - dp(25), 2));
                    ((FrameLayout) viewForHits).addView(hits.get(hits.size() - 1));
                    ((FrameLayout) viewForEnemies).removeView(enemies.get(hit));
                    enemies.remove(hit);
                    break;
                case 4:
                    soundHelper.startSound(20);
                    bangs.add(elementGenerationHelper.generationBang(enemyShots.get(hit).getX() - dp(25), enemyShots.get(hit).getY() - dp(25), dp(50), dp(50)));
                    ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                    ((FrameLayout) viewForEnemyShots).removeView(enemyShots.get(hit));
                    enemyShots.remove(hit);
                    break;
            }
        }
    }

    /**
     * This converts dp to px with the system density and truncates. At density 2.75, dp(25) = 68,
     * since 68.75 is truncated.
     */
    private int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Callers pass -1. Any other starting hit is returned unchanged. An empty list returns the
     * given hit.
     */
    private int getHit(int x, int y, int width, int height, ArrayList<ImageView> arrayList, int hit) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (hit == -1) {
                hit = checkTargetHit(x, y, width, height, (int) arrayList.get(i).getX(), (int) arrayList.get(i).getY(), arrayList.get(i).getWidth(), arrayList.get(i).getHeight(), i);
            } else {
                break;
            }
        }
        return hit;
    }

    /**
     * Only element [0] of each array is used as the hitbox.
     */
    private int getHitSpecial(int x, int y, int width, int height, ArrayList<ImageView[]> arrayList, int hit) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (hit == -1) {
                hit = checkTargetHit(x, y, width, height, (int) arrayList.get(i)[0].getX(), (int) arrayList.get(i)[0].getY(), arrayList.get(i)[0].getWidth(), arrayList.get(i)[0].getHeight(), i);
            } else {
                break;
            }
        }
        return hit;
    }

    public int getHitMountain(int x, int y, int width, int height, ArrayList<ImageView> mountainArrayList, int hit) {
        for (int i = 0; i < mountainArrayList.size(); i++) {
            if (hit == -1) {
                // Views without a drawable are skipped. Only drawables matching those two map
                // images are solid.
                if (mountainArrayList.get(i).getDrawable() != null) {
                    constantState = mountainArrayList.get(i).getDrawable().getConstantState();
                    if (constantState == context.getDrawable(Images.getAdditionalElementsMap()[0][0]).getConstantState() ||
                            constantState == context.getDrawable(Images.getAdditionalElementsMap()[2][0]).getConstantState()) {
                        hit = checkTargetHitSpecial(x, y, width, height, (int) mountainArrayList.get(i).getX(), (int) mountainArrayList.get(i).getY(), mountainArrayList.get(i).getWidth(), mountainArrayList.get(i).getHeight(), i);
                    }
                }
            } else {
                break;
            }
        }
        return hit;
    }

    // Like checkTargetHit, but the target area is narrowed by a quarter of its width on each side and to its upper half
    public int checkTargetHitSpecial(int xAirplane, int yAirplane, int widthAirplane, int heightAirplane, int x, int y, int width, int height, int checkCount) {
        // With x=100, width=80 and height=60, the airplane's left edge must lie strictly between
        // 120 and 160. Its top must lie strictly between y and y+30.
        if ((xAirplane > x + width / 4 && xAirplane < x + width - width / 4 && yAirplane > y && yAirplane < y + height / 2) ||
                (x > xAirplane && x + width / 4 < xAirplane + widthAirplane && y > yAirplane && y < yAirplane + heightAirplane) ||
                (xAirplane > x + width / 4 && xAirplane < width + x - width / 4 && y > yAirplane && y < heightAirplane + yAirplane) ||
                (x > xAirplane && x + width / 4 < xAirplane + widthAirplane && yAirplane > y && yAirplane < y + height / 2)) {
            return checkCount;
        } else {
            return -1;
        }
    }

    /**
     * This returns checkCount when a corner or edge point of one box lies strictly inside the
     * other, otherwise -1. Because the comparisons are strict, boxes that only touch, or that
     * share the same left x and top y, never register.
     */
    public int checkTargetHit(int xAirplane, int yAirplane , int widthAirplane, int heightAirplane, int x, int y, int width, int height, int checkCount) {
        if ((xAirplane > x && xAirplane < x + width && yAirplane > y && yAirplane < y + height) ||
                (x > xAirplane && x < xAirplane + widthAirplane && y > yAirplane && y < yAirplane + heightAirplane) ||
                (xAirplane > x && xAirplane < width + x && y > yAirplane && y < heightAirplane + yAirplane) ||
                (x > xAirplane && x < xAirplane + widthAirplane && yAirplane > y && yAirplane < y + height)) {
            return checkCount;
        } else {
            return -1;
        }
    }

}
