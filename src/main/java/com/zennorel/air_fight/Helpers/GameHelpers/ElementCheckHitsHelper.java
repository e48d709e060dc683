/*
 * Detects overlaps between on-screen ImageViews and applies what each collision means. Player
 * shots and rockets are checked against enemy rockets and enemies, and enemy shots and rockets
 * against the player's airplane. The airplane is checked against bonuses, enemy airplanes and
 * mountains, and the force field against everything hostile. Every check goes through getHit,
 * getHitSpecial or getHitMountain, which return the first overlapping index or -1 via
 * checkTargetHit or checkTargetHitSpecial. Each result removes views from both their list and
 * their FrameLayout, lowers values in HP lists that share indexes with the enemy lists, spawns
 * bang or hit views through ElementGenerationHelper, plays sounds, or changes static GameActivity
 * fields or saved money. Enemies themselves are never removed here; only their HP changes.
 */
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
 * Index loops are kept because several bodies remove the current element and then step i back,
 * which a for-each loop over an ArrayList would reject with a ConcurrentModificationException.
 */
@SuppressWarnings("ForLoopReplaceableByForEach")
public class ElementCheckHitsHelper {

    /**
     * Loads the laser and mountain drawables whose ConstantState shows what an ImageView is
     * displaying.
     */
    private final Context context;
    private final SoundHelper soundHelper;
    /**
     * Only the default bonus branch reads and writes through it.
     */
    private final SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Scratch values that every public check overwrites, so they carry nothing from one call to
     * the next. mode only means something when hit is not -1.
     */
    private int x, y, width, height, hit, mode;
    /**
     * Holds the ConstantState of the view being examined, compared by reference with those of
     * resource drawables.
     */
    private Drawable.ConstantState constantState;

    public ElementCheckHitsHelper(Context context, SoundHelper soundHelper) {
        this.context = context;
        this.soundHelper = soundHelper;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    /**
     * Each shot hits at most one target. Enemy rockets are checked first, then airplanes, then
     * ships and turrets.
     * mode records which list matched, so the switch indexes the right list.
     */
    public void checkHitForPlayerShots(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> shots,
                                        ArrayList<ImageView> enemyRockets, ArrayList<ImageView[]> enemyAirplanes,
                                        ArrayList<ImageView[]> enemyShipsAndTurrets, ArrayList<ImageView> bangs,
                                        ArrayList<ImageView> hits, ArrayList<Integer> numberHPEnemyAirplanes, ArrayList<Integer> numberHPEnemyShipsAndTurrets,
                                        View viewForBang, View viewForRockets, View viewForHits, View viewForShots) {

        // i is stepped back after a removal so the element that shifts into slot i is still
        // examined.
        for (int i = 0; i < shots.size(); i++) {
            x = (int) shots.get(i).getX();
            y = (int) shots.get(i).getY();
            width = shots.get(i).getWidth();
            height = shots.get(i).getHeight();
            // Starting hit at -1 makes the helper scan from index 0 and return the first
            // overlapping index.
            hit = getHit(x, y, width, height, enemyRockets, -1);
            mode = 1;
            if (hit == -1) {
                // Airplanes are tested only when no enemy rocket overlapped, so a shot touching
                // both is spent on the rocket alone.
                hit = getHitSpecial(x, y, width, height, enemyAirplanes, -1);
                mode = 2;
            }
            if (hit == -1) {
                hit = getHitSpecial(x, y, width, height, enemyShipsAndTurrets, -1);
                mode = 3;
            }
            // mode is only meaningful when hit is not -1. After the ships and turrets check it is 3
            // even on a miss.
            if (hit != -1) {
                switch (mode) {
                    case 1:
                        soundHelper.startSound(20);
                        bangs.add(elementGenerationHelper.generationBang(
                                enemyRockets.get(hit).getX() - dp(25), enemyRockets.get(hit).getY() - dp(25), dp(50), dp(50)));
                        ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                        ((FrameLayout) viewForRockets).removeView(enemyRockets.get(hit));
                        // An enemy rocket dies in one shot. Airplanes, ships and turrets lose 1 HP,
                        // clamped at 0 so it never goes negative.
                        enemyRockets.remove(hit);
                        break;
                    case 2:
                        soundHelper.startSound(19);
                        // Example: 3 HP becomes 2, and 0 HP stays 0. The airplane stays in its
                        // list even at 0.
                        numberHPEnemyAirplanes.set(hit, Math.max(numberHPEnemyAirplanes.get(hit) - 1, 0));
                        break;
                    case 3:
                        soundHelper.startSound(19);
                        numberHPEnemyShipsAndTurrets.set(hit, Math.max(numberHPEnemyShipsAndTurrets.get(hit) - 1, 0));
                        break;
                }
                // The hit marker sits at the shot's own position with variant 1, while enemy shots
                // use variant 2. The shot is spent whichever list it struck.
                hits.add(elementGenerationHelper.generationHit(shots.get(i).getX(), shots.get(i).getY(), 1));
                ((FrameLayout) viewForHits).addView(hits.get(hits.size() - 1));
                ((FrameLayout) viewForShots).removeView(shots.get(i));
                shots.remove(i);
                i--;
            }
        }
    }


    /**
     * Priority is bonuses first, then enemy airplanes, then mountains. Only the
     * first match has an effect.
     */
    public void checkHitForPlayerAirplane(int xAirplane, int yAirplane, int widthAirplane, int heightAirplane, ImageView forceField,
                                           ArrayList<ImageView> bonuses, ArrayList<ImageView> mountains, ArrayList<ImageView[]> enemyAirplanes,
                                           ArrayList<Integer> numberHPEnemyAirplanes, ArrayList<Integer> typeBonus, View viewForBonuses, int bonusForPlayer, int currentMap) {
        // The airplane's box is the first rectangle, and bonuses are tested in list order.
        hit = getHit(xAirplane, yAirplane, widthAirplane, heightAirplane, bonuses, -1);
        mode = 1;
        if (hit == -1) {
            hit = getHitSpecial(xAirplane, yAirplane, widthAirplane, heightAirplane, enemyAirplanes, -1);
            mode = 2;
        }
            // Only on these maps does the airplane collide with mountains, and not while the force field is active
            if (GameActivity.timeBonusForceField <= 0 &&
                    (currentMap == 0 || currentMap == 1 || currentMap == 2
                    || currentMap == 9 || currentMap == 10
                    || currentMap == 11 || currentMap == 12) ) {
                if (hit == -1) {
                    // Only mountains whose image matches the two checked map elements can collide,
                    // and they use the narrowed area of checkTargetHitSpecial.
                    hit = getHitMountain(xAirplane, yAirplane, widthAirplane, heightAirplane, mountains, -1);
                    mode = 3;
                }
            }
        if (hit != -1) {
            switch (mode) {
                case 1:
                    // The typeBonus entry at the bonus's index picks the effect. 43 sets hp to 6.
                    // 44..46 start the force field with a timer of 480. 47..49 start the gun bonus
                    // and raise the gun level, capped at 3. Any other value adds bonusForPlayer to
                    // both money and all_money.
                    switch (typeBonus.get(hit)) {
                        case 43:
                            // hp is assigned, not increased, so it becomes 6 whatever its current
                            // value.
                            GameActivity.hp = 6;
                            soundHelper.startSound(21);
                            break;
                        case 44:
                        case 45:
                        case 46:
                            // While this stays above 0 the mountain test above is skipped. Picking
                            // up another such bonus just resets it to 480.
                            GameActivity.timeBonusForceField = 480;
                            forceField.setVisibility(View.VISIBLE);
                            // The force field's top-left is placed at the airplane's centre: x 100
                            // with width 60 gives 130.
                            forceField.setX(xAirplane + widthAirplane / 2);
                            forceField.setY(yAirplane + heightAirplane / 2);
                            soundHelper.startSound(21);
                            break;
                        case 47:
                        case 48:
                        case 49:
                            GameActivity.timeBonusGun = 480;
                            // Example: level 2 becomes 3 and level 3 stays 3. The timer is reset
                            // to 480 either way.
                            GameActivity.currentLevelGun = Math.min(GameActivity.currentLevelGun + 1, 3);
                            soundHelper.startSound(21);
                            break;
                        default:
                            soundHelper.startSound(13);
                            // Each total is read from preferences, increased and written back.
                            // With bonusForPlayer 0 the stored totals stay the same.
                            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + bonusForPlayer);
                            sharedPreferencesHelper.setAllMoney(sharedPreferencesHelper.getInfoInt("Player", "all_money") + bonusForPlayer);
                            break;
                    }
                    ((FrameLayout) viewForBonuses).removeView(bonuses.get(hit));
                    // bonuses and typeBonus are parallel lists, so both lose the same index to keep
                    // them aligned.
                    bonuses.remove(hit);
                    typeBonus.remove(hit);
                    break;
                case 2:
                    // Ramming an enemy airplane costs it 20 HP, clamped at 0. It also resets
                    // currentLevelPower, as a mountain does.
                    numberHPEnemyAirplanes.set(hit, Math.max(numberHPEnemyAirplanes.get(hit) - 20, 0));
                    GameActivity.currentLevelPower = 0;
                    break;
                case 3:
                    // A mountain does no damage and is not removed. It only resets power, and
                    // because it stays in place it can match again on the next call.
                    GameActivity.currentLevelPower = 0;
                    break;
            }
        }
    }

    /**
     * Every enemy shot that overlaps the player's box lowers currentLevelPower by 1, floored at 0.
     * Ordinary shots are then removed with a hit marker. Laser shots stay, so a laser that keeps
     * overlapping lowers power again on every call.
     */
    public void checkHitForEnemyShot(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> shots, ArrayList<ImageView> hits,
                                     int xAirplane, int yAirplane, int widthAirplane, int heightAirplane, View viewForHits, View viewForShots) {
        for (int i = 0; i < shots.size(); i++) {
            x = (int) shots.get(i).getX();
            y = (int) shots.get(i).getY();
            width = shots.get(i).getWidth();
            height = shots.get(i).getHeight();
            // checkCount 0 makes the result 0 on overlap and -1 otherwise; only the comparison
            // with -1 matters here.
            hit = checkTargetHit(x, y, width, height, xAirplane, yAirplane, widthAirplane, heightAirplane, 0);
            if (hit != -1) {
                constantState = shots.get(i).getDrawable().getConstantState();
                // Power is lowered before the image test, so laser and ordinary shots cost the
                // same.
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
     * The lookup order is the same as for shots. A rocket takes 10 HP from airplanes, ships and
     * turrets instead of 1.
     */
    public void checkHitForPlayerRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> rockets,
                                         ArrayList<ImageView> enemyRockets, ArrayList<ImageView> bangs,
                                         ArrayList<ImageView[]> enemyAirplanes, ArrayList<ImageView[]> enemyShipsAndTurrets,
                                         ArrayList<Integer> numberHPEnemyAirplanes, ArrayList<Integer> numberHPEnemyShipsAndTurrets, View viewForBang, View viewForRockets) {
        // Uses the same step back after removal as the shot loop.
        for (int i = 0; i < rockets.size(); i++) {
            x = (int) rockets.get(i).getX();
            y = (int) rockets.get(i).getY();
            width = rockets.get(i).getWidth();
            height = rockets.get(i).getHeight();
            hit = getHit(x, y, width, height, enemyRockets, -1);
            mode = 1;
            if (hit == -1) {
                hit = getHitSpecial(x, y, width, height, enemyAirplanes, -1);
                mode = 2;
            }
            if (hit == -1) {
                hit = getHitSpecial(x, y, width, height, enemyShipsAndTurrets, -1);
                mode = 3;
            }
            if (hit != -1) {
                // Sound 20 plays for every rocket hit, where a shot that only damages plays 19.
                soundHelper.startSound(20);
                switch (mode) {
                    case 1:
                        // The bang is dp(50) square and centred on the enemy rocket's top-left corner.
                        // For example, at density 2 it is 100 px, offset 50 px up and left.
                        bangs.add(elementGenerationHelper.generationBang(
                                enemyRockets.get(hit).getX() - dp(25), enemyRockets.get(hit).getY() - dp(25), dp(50), dp(50)));
                        ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                        ((FrameLayout) viewForRockets).removeView(enemyRockets.get(hit));
                        enemyRockets.remove(hit);
                        break;
                    case 2:
                        // Example: 25 HP becomes 15, and 7 HP becomes 0.
                        numberHPEnemyAirplanes.set(hit, Math.max(numberHPEnemyAirplanes.get(hit) - 10, 0));
                        break;
                    case 3:
                        numberHPEnemyShipsAndTurrets.set(hit, Math.max(numberHPEnemyShipsAndTurrets.get(hit) - 10, 0));
                        break;
                }
                ((FrameLayout) viewForRockets).removeView(rockets.get(i));
                rockets.remove(i);
                i--;
            }
        }
    }

    /**
     * Each enemy rocket that overlaps the player's box explodes in a dp(50) bang and resets
     * currentLevelPower to 0, while an enemy shot lowers it by only 1.
     */
    public void checkHitForEnemyRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> rockets, ArrayList<ImageView> bangs, int xAirplane,
                                       int yAirplane, int widthAirplane, int heightAirplane, View viewForBang, View viewForRockets) {
        for (int i = 0; i < rockets.size(); i++) {
            x = (int) rockets.get(i).getX();
            y = (int) rockets.get(i).getY();
            width = rockets.get(i).getWidth();
            height = rockets.get(i).getHeight();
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

    /**
     * Handles hits exactly as checkHitForEnemyRocket does, for whatever list is passed as
     * enemyRockets.
     */
    public void checkHitForEnemyBigRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> enemyRockets, ArrayList<ImageView> bangs, int xAirplane,
                                       int yAirplane, int widthAirplane, int heightAirplane, View viewForBang, View viewForRockets) {
        for (int i = 0; i < enemyRockets.size(); i++) {
            x = (int) enemyRockets.get(i).getX();
            y = (int) enemyRockets.get(i).getY();
            width = enemyRockets.get(i).getWidth();
            height = enemyRockets.get(i).getHeight();
            hit = checkTargetHit(x, y, width, height, xAirplane, yAirplane, widthAirplane, heightAirplane, 0);
            if (hit != -1) {
                soundHelper.startSound(20);
                GameActivity.currentLevelPower = 0;
                bangs.add(elementGenerationHelper.generationBang(
                        enemyRockets.get(i).getX() - dp(25), enemyRockets.get(i).getY() - dp(25), dp(50), dp(50)));
                ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                ((FrameLayout) viewForRockets).removeView(enemyRockets.get(i));
                enemyRockets.remove(i);
                i--;
            }
        }
    }

    public void checkHitForPlayerBigRocket(ElementGenerationHelper elementGenerationHelper, ArrayList<ImageView> bigRockets, ArrayList<ImageView> bangs,
                                            ArrayList<Integer> numberHPEnemyAirplanes, ArrayList<Integer> numberHPEnemyShipsAndTurrets, ArrayList<Integer> typeEnemyAirplanes, View viewForBang, View viewForRockets) {
        // A rocket whose rotation is exactly 0 meets none of the four conditions and is never
        // removed here. widthPixels comes from the system display metrics, not from a parent view.
        // Example on a display 1080 px wide: rotation -10 at x 400 always explodes, and at x 800
        // it explodes only on a lucky draw.
        for (int i = 0; i < bigRockets.size(); i++) {
            // No collision test is done. A big rocket with negative rotation explodes whenever its x
            // is left of mid-screen, or, while it is left of the right edge, with about a 3%
            // chance per call (random*10 > 9.7). Positive rotation mirrors this: always when right
            // of mid-screen, otherwise about 3% while x > 0.
            if ((bigRockets.get(i).getRotation() < 0 && bigRockets.get(i).getX() < Resources.getSystem().getDisplayMetrics().widthPixels && Math.random() * 10 > 9.7) ||
                    (bigRockets.get(i).getRotation() < 0 && bigRockets.get(i).getX() < Resources.getSystem().getDisplayMetrics().widthPixels / 2) ||
                    (bigRockets.get(i).getRotation() > 0 && bigRockets.get(i).getX() > 0 && Math.random() * 10 > 9.7) ||
                    (bigRockets.get(i).getRotation() > 0 && bigRockets.get(i).getX() > Resources.getSystem().getDisplayMetrics().widthPixels / 2)) {
                // The rocket damages nothing directly; only the count check below can change enemy
                // HP.
                soundHelper.startSound(20);
                // The explosion is dp(200) square and centred on the rocket's top-left corner.
                bangs.add(elementGenerationHelper.generationBang(
                        bigRockets.get(i).getX() - dp(100), bigRockets.get(i).getY() - dp(100), dp(200), dp(200)));
                ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                ((FrameLayout) viewForRockets).removeView(bigRockets.get(i));
                bigRockets.remove(i);
                i--;
                // This fires only when a removal leaves exactly 15 big rockets. A count that starts at
                // or below 15 never triggers it.
                if (bigRockets.size() == 15) {
                    // Runs inside the loop, so the remaining rockets are still examined in the
                    // same call, and the i-- above already accounts for the removal.
                    bangAllEnemies(numberHPEnemyAirplanes, numberHPEnemyShipsAndTurrets, typeEnemyAirplanes);
                }
            }
        }
    }

    /**
     * numberHPEnemyAirplanes and typeEnemyAirplanes are read by the same index, so
     * typeEnemyAirplanes must be at least as long as numberHPEnemyAirplanes. Every
     * numberHPEnemyShipsAndTurrets entry is set to 0.
     */
    private void bangAllEnemies(ArrayList<Integer> numberHPEnemyAirplanes, ArrayList<Integer> numberHPEnemyShipsAndTurrets, ArrayList<Integer> typeEnemyAirplanes) {
        // Bosses lose half of their HP, everything else is destroyed
        for (int i = 0; i < numberHPEnemyAirplanes.size(); i++) {
            // checkBoss accepts types 30 to 39.
            if (CheckTypeEnemy.checkBoss(typeEnemyAirplanes.get(i))) {
                // Integer division: 51 HP becomes 25, and 1 HP becomes 0.
                numberHPEnemyAirplanes.set(i, numberHPEnemyAirplanes.get(i) / 2);
            } else {
                numberHPEnemyAirplanes.set(i, 0);
            }
        }
        for (int i = 0; i < numberHPEnemyShipsAndTurrets.size(); i++) {
            numberHPEnemyShipsAndTurrets.set(i, 0);
        }
    }

    /**
     * Priority is enemy airplanes, ships and turrets, enemy shots, then enemy rockets. Only the
     * first hit is handled per call.
     */
    public void checkHitForForceField(ElementGenerationHelper elementGenerationHelper, ImageView forceField, ArrayList<ImageView> enemyShots, ArrayList<ImageView> enemyRockets,
                                       ArrayList<ImageView[]> enemyAirplanes, ArrayList<ImageView[]> enemyShipsAndTurrets, ArrayList<ImageView> hits,
                                       ArrayList<ImageView> bangs, ArrayList<Integer> numberHPEnemyAirplanes, ArrayList<Integer> numberHPEnemyShipsAndTurrets, View viewForHits, View viewForShots, View viewForBang, View viewForRockets) {
        // No timer is checked here. The test uses the force field view's current bounds whenever
        // this is called.
        x = (int) forceField.getX();
        y = (int) forceField.getY();
        width = forceField.getWidth();
        height = forceField.getHeight();
        hit = getHitSpecial(x, y, width, height, enemyAirplanes, -1);
        mode = 1;
        if (hit == -1) {
            hit = getHitSpecial(x, y, width, height, enemyShipsAndTurrets, -1);
            mode = 2;
        }
        if (hit == -1) {
            hit = getHit(x, y, width, height, enemyShots, -1);
            mode = 3;
        }
        if (hit == -1) {
            hit = getHit(x, y, width, height, enemyRockets, -1);
            mode = 4;
        }

        // Airplanes, ships and turrets are damaged but stay in their lists; only absorbed shots
        // and rockets are removed.
        if (hit != -1) {
            switch (mode) {
                case 1:
                    // The index comes from enemyAirplanes, so it is bounds-checked against
                    // numberHPEnemyAirplanes and ignored when out of range.
                    if (hit < numberHPEnemyAirplanes.size()) {
                        numberHPEnemyAirplanes.set(hit, Math.max(numberHPEnemyAirplanes.get(hit) - 10, 0));
                    }
                    break;
                case 2:
                    if (hit < numberHPEnemyShipsAndTurrets.size()) {
                        // A ship or turret loses 10 HP, floored at 0, with the same bounds guard.
                        numberHPEnemyShipsAndTurrets.set(hit, Math.max(numberHPEnemyShipsAndTurrets.get(hit) - 10, 0));
                    }
                    break;
                case 3:
                    soundHelper.startSound(19);
                    // The marker is shifted dp(25) up and left of the shot's top-left, unlike
                    // player-shot markers, which sit on the shot itself.
                    hits.add(elementGenerationHelper.generationHit(enemyShots.get(hit).getX() - dp(25), enemyShots.get(hit).getY() - dp(25), 2));
                    ((FrameLayout) viewForHits).addView(hits.get(hits.size() - 1));
                    ((FrameLayout) viewForShots).removeView(enemyShots.get(hit));
                    enemyShots.remove(hit);
                    break;
                case 4:
                    soundHelper.startSound(20);
                    // Makes the same dp(50) bang as when a player shot destroys an enemy rocket.
                    bangs.add(elementGenerationHelper.generationBang(enemyRockets.get(hit).getX() - dp(25), enemyRockets.get(hit).getY() - dp(25), dp(50), dp(50)));
                    ((FrameLayout) viewForBang).addView(bangs.get(bangs.size() - 1));
                    ((FrameLayout) viewForRockets).removeView(enemyRockets.get(hit));
                    enemyRockets.remove(hit);
                    break;
            }
        }
    }

    /**
     * Converts dp to pixels with the system display density, truncating toward zero: dp(25) at
     * density 2.625 gives 65.
     */
    private int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns the index of the first overlapping view, or -1. A starting hit other than -1 is
     * returned unchanged because the loop breaks at once, and an empty list also returns the
     * starting value.
     */
    private int getHit(int x, int y, int width, int height, ArrayList<ImageView> arrayList, int hit) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (hit == -1) {
                // i is passed as checkCount so an overlap returns the index itself. The next pass
                // sees hit set and breaks.
                hit = checkTargetHit(x, y, width, height, (int) arrayList.get(i).getX(), (int) arrayList.get(i).getY(), arrayList.get(i).getWidth(), arrayList.get(i).getHeight(), i);
            } else {
                break;
            }
        }
        return hit;
    }

    /**
     * Runs the same scan for enemies stored as view arrays, where element [0] alone supplies the
     * bounds.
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

    /**
     * Views without a drawable are skipped. Only those showing entry [0][0] or [2][0] of
     * Images.getAdditionalElementsMap() are tested, using the narrowed area of
     * checkTargetHitSpecial; any other image never collides.
     */
    public int getHitMountain(int x, int y, int width, int height, ArrayList<ImageView> mountainArrayList, int hit) {
        for (int i = 0; i < mountainArrayList.size(); i++) {
            if (hit == -1) {
                if (mountainArrayList.get(i).getDrawable() != null) {
                    constantState = mountainArrayList.get(i).getDrawable().getConstantState();
                    // Both reference drawables are loaded from resources again for every mountain
                    // checked, on each call.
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
        // Where the first box's top-left is tested against the second box, the second box's range
        // is (x + width/4, x + width - width/4) across and (y, y + height/2) down. Where the
        // second box's left edge is tested, it must also satisfy x + width/4 < xAirplane +
        // widthAirplane. Example: a target at x 100 with width 80 and height 60 accepts a
        // first-box x strictly between 120 and 160 and a y strictly between y and y + 30.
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
     * Returns checkCount when the boxes overlap, else -1. It tests whether the first box's
     * top-left lies inside the second, the second's top-left lies inside the first, or one box's x
     * range holds the other's x while the reverse holds for y. Comparisons are strict, so boxes
     * that only touch give -1. Example: a 10×20 shot at (105, 50) and a 50×50 target at (100, 40)
     * give 105 in (100, 150) and 50 in (40, 90), so checkCount comes back.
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
