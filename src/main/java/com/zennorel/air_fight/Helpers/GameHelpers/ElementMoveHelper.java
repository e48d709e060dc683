/*
 * Moves or animates the game's views by one step per call: the player airplane with its pinwheel
 * and force field, enemy airplanes and bosses, ships and turrets, map tiles, shots, lasers,
 * rockets, hit and explosion frames, and bonuses. Distances are dp values converted with the
 * system density and divided by 60, so each call moves an element one sixtieth of its dp speed.
 * Animation frames change every few values of numberFrame by matching the view's drawable
 * ConstantState against a freshly loaded copy of each frame. Elements that leave the screen are
 * detached from the FrameLayout and dropped at the same index from each parallel list, so those
 * lists must stay equal in size and order. Scratch fields are reloaded inside each method, while
 * the boss mode and angle fields persist across calls and are shared by every boss.
 */
package com.zennorel.air_fight.Helpers.GameHelpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennorel.air_fight.GameActivities.GameActivity;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.R;

import java.util.ArrayList;

/**
 * Callers own every list and view; each public method edits the passed lists and the game
 * FrameLayout in place and returns nothing.
 */
public class ElementMoveHelper {
    private final Context context;
    private final SoundHelper soundHelper;
    /**
     * Scratch values for the element being processed. Methods load what they need at the top of
     * each loop iteration, so values left from earlier calls are not relied on.
     */
    private float x, y, width, height, rotation;
    /**
     * Identifies the animation frame a view shows. It is compared by reference with the
     * ConstantState of a freshly loaded copy of each candidate frame, and a view whose drawable
     * matches none of them is left unchanged.
     */
    private Drawable.ConstantState constantState;
    private int type;

    /**
     * Boss state kept across calls and shared by every element passed to moveBoss. modeMoveBoss
     * starts at 1 (steer toward a fixed point) and becomes 2 (loop around) once a boss's top edge
     * reaches 200 dp; nothing here sets it back. modeRadius picks whether corner is falling (1) or
     * rising (2).
     */
    private int modeMoveBoss = 1, modeRadius = 1;
    /**
     * Heading in degrees for boss mode 2, swinging between about -180 and 180. A heading h moves
     * by sin h horizontally and minus cos h vertically, so the starting value 180 points straight
     * down.
     */
    private double corner = 180;

    public ElementMoveHelper(Context context, SoundHelper soundHelper) {
        this.context = context;
        this.soundHelper = soundHelper;
    }

    /**
     * Moves the airplane opposite to the controller offset, by the offset divided by 60 with
     * integer truncation, so offsets from -59 to 59 produce no movement. A positive controllerX
     * moves left and a positive controllerY moves up.
     */
    public void movePlayerAirplane(int controllerX, int controllerY,
                                   int widthScreen, int heightScreen, ImageView airplane) {
        // Clamped to stay on screen. Example: screen width 1080, airplane width 120, x 1000,
        // controllerX -300 gives -300 / 60 = -5, so x becomes 1005, and min with 960 gives 960. If
        // the airplane is wider than the screen, the outer max pins it at 0.
        airplane.setX(Math.max(Math.min(widthScreen - airplane.getWidth(),
                airplane.getX() - controllerX / 60), 0));
        airplane.setY(Math.max(Math.min(heightScreen - airplane.getHeight(),
                airplane.getY() - controllerY / 60), 0));
    }

    public void movePlayerPinwheel(int xPlayerAirplane, int yPlayerAirplane,
                                   int widthPlayerAirplane, int heightPlayerAirplane,
                                   ImageView pinwheel) {
        // Centers the pinwheel horizontally on the airplane with integer halves: airplane width 60
        // and pinwheel width 81 give an offset of 21 / 2 = 10. Vertically it is centered and then
        // raised by 8 dp, and it spins 6 degrees per call.
        pinwheel.setX(xPlayerAirplane - (pinwheel.getWidth() - widthPlayerAirplane) / 2);
        pinwheel.setY(yPlayerAirplane - (pinwheel.getHeight() - heightPlayerAirplane) / 2 - dpToPx(8));
        pinwheel.setRotation(pinwheel.getRotation() + 6);
    }

    public void moveForceField(long numberFrame,
                               int xPlayerAirplane, int yPlayerAirplane,
                               int widthPlayerAirplane, int heightPlayerAirplane,
                               ImageView forceField) {
        // On every fifth frame the force field cycles force_field_1, 2, 3 and back to 1; on other
        // frames it is only repositioned.
        if (numberFrame % 5 == 0) {
            constantState = forceField.getDrawable().getConstantState();
            if (constantState == context.getDrawable(R.drawable.force_field_1).getConstantState()) {
                forceField.setImageResource(R.drawable.force_field_2);
            } else if (constantState == context.getDrawable(R.drawable.force_field_2).getConstantState()) {
                forceField.setImageResource(R.drawable.force_field_3);
            } else if (constantState == context.getDrawable(R.drawable.force_field_3).getConstantState()) {
                forceField.setImageResource(R.drawable.force_field_1);
            }
        }
        // Centered on the airplane on every call, whatever frame it shows, and turned 1 degree per
        // call.
        forceField.setX(xPlayerAirplane - (forceField.getWidth() - widthPlayerAirplane) / 2);
        forceField.setY(yPlayerAirplane - (forceField.getHeight() - heightPlayerAirplane) / 2);
        forceField.setRotation(forceField.getRotation() + 1);
    }

    /**
     * Advances enemy airplanes and removes those that pass the bottom of the screen. The four
     * lists are parallel, index i in each describing the same enemy. Element [0] of each view
     * array is the body; for helicopters element [1] is a second view kept centered on the body
     * and spun.
     */
    public void moveEnemyAirplanes(int yPlayerAirplane, int heightScreen,
                                   ArrayList<ImageView[]> enemyAirplanes,
                                   ArrayList<Integer> numberHPEnemyAirplanes,
                                   ArrayList<Integer> typesEnemyAirplanes,
                                   ArrayList<Float> flagShotsEnemyAirplanes,
                                   View layoutContainerGame, int currentDifficulty) {
        for (int i = 0; i < enemyAirplanes.size(); i++) {
            x = enemyAirplanes.get(i)[0].getX();
            y = enemyAirplanes.get(i)[0].getY();
            width = enemyAirplanes.get(i)[0].getWidth();
            height = enemyAirplanes.get(i)[0].getHeight();
            type = typesEnemyAirplanes.get(i);
            // Removal tests the body's top edge, so an enemy goes only once it is entirely below
            // heightScreen.
            if (y >= heightScreen) {
                if (CheckTypeEnemy.checkUFO(type)) {
                    soundHelper.pauseSound(7);
                }
                // Every view of the enemy is detached, then the same index is dropped from all
                // four lists; i is decremented because the next enemy has shifted into slot i and
                // would otherwise be skipped.
                for (int j = 0; j < enemyAirplanes.get(i).length; j++) {
                    ((FrameLayout) layoutContainerGame).removeView(enemyAirplanes.get(i)[j]);
                }
                enemyAirplanes.remove(i);
                numberHPEnemyAirplanes.remove(i);
                flagShotsEnemyAirplanes.remove(i);
                typesEnemyAirplanes.remove(i);
                i--;
            } else {
                // Other types fly along their rotation: 0 degrees moves up, 90 moves right, 180
                // moves straight down.
                if (!CheckTypeEnemy.checkHelicopter(type) && !CheckTypeEnemy.checkUFO(type)) {
                    // Speed scales with the fourth root of the difficulty. Speed 100 at difficulty 3
                    // gives 131 dp, which is 262 px at density 2, or 4.37 px per call. The product
                    // is truncated to int before dpToPx. The heading is the view's own rotation.
                    enemyAirplanes.get(i)[0].setX((float) (x + dpToPx((int) (Constants.ENEMY_AIRPLANES_SPEED[type] * Math.sqrt(Math.sqrt(currentDifficulty)))) / 60f *
                            Math.sin(Math.toRadians(enemyAirplanes.get(i)[0].getRotation()))));
                    enemyAirplanes.get(i)[0].setY((float) (y - dpToPx((int) (Constants.ENEMY_AIRPLANES_SPEED[type] * Math.sqrt(Math.sqrt(currentDifficulty)))) / 60f *
                            Math.cos(Math.toRadians(enemyAirplanes.get(i)[0].getRotation()))));
                } else {
                    // Helicopters and UFOs ignore rotation and drop straight down at the same
                    // difficulty-scaled speed. Integer division truncates this to whole pixels per
                    // call.
                    enemyAirplanes.get(i)[0].setY(y + dpToPx((int) (Constants.ENEMY_AIRPLANES_SPEED[type] * Math.sqrt(Math.sqrt(currentDifficulty)))) / 60);
                    // The second view is centered on the body position read before this call's
                    // move, and spun 6 degrees per call.
                    if (CheckTypeEnemy.checkHelicopter(type)) {
                        enemyAirplanes.get(i)[1].setX(x - (enemyAirplanes.get(i)[1].getWidth() - width) / 2);
                        enemyAirplanes.get(i)[1].setY(y - (enemyAirplanes
                                .get(i)[1].getHeight() - height) / 2);
                        enemyAirplanes.get(i)[1].setRotation(enemyAirplanes.get(i)[1].getRotation() + 6);
                    }
                }
                if (CheckTypeEnemy.checkUAV(type)) {
                    // Once a UAV's y passes yPlayerAirplane its HP becomes 0. heightScreen is the
                    // removal edge.
                    if (y > yPlayerAirplane) {
                        numberHPEnemyAirplanes.set(i, 0);
                    }
                }
            }
        }
    }

    /**
     * Mode 1 steers each boss's center toward the point at half the screen width and 300 dp down;
     * after the switch, each boss flies along the shared corner heading, tracing loops. Speed is
     * the type's dp speed over 60 per call, without the difficulty scaling used in
     * moveEnemyAirplanes. With several bosses, corner advances once per boss per call.
     */
    public void moveBoss(int widthScreen, ArrayList<ImageView[]> enemyAirplanes,
                         ArrayList<Integer> typesEnemyAirplanes) {
        for (int i = 0; i < enemyAirplanes.size(); i++) {
            x = enemyAirplanes.get(i)[0].getX();
            y = enemyAirplanes.get(i)[0].getY();
            width = enemyAirplanes.get(i)[0].getWidth();
            height = enemyAirplanes.get(i)[0].getHeight();
            type = typesEnemyAirplanes.get(i);
            // Heading = sector + direction * atan(|dx| / |dy|), with dx and dy the distances
            // between the boss center and the target; the helpers pick the quadrant so the step
            // points at the target. Example at density 2, screen width 1080, target (540, 600):
            // center (100, 100) gives atan(440 / 500) = 41.3 degrees, sector -180, direction -1,
            // heading -221.3; sin is 0.66 and minus cos is 0.75, so speed 100 (3.33 px per call)
            // moves about 2.2 px right and 2.5 px down.
            if (modeMoveBoss == 1) {
                enemyAirplanes.get(i)[0].setX((float) (x + dpToPx(Constants.ENEMY_AIRPLANES_SPEED[type]) / 60f *
                        Math.sin(Math.toRadians((float) (getCorrectionSector(x, y, width, height, widthScreen / 2, dpToPx(300)) +
                                getCorrectionDirection(x, y, width, height, widthScreen / 2, dpToPx(300)) *
                                        Math.toDegrees(Math.atan(Math.abs(x + width / 2 - widthScreen / 2) / Math.abs((y + height / 2) - dpToPx(300)))))))));
                enemyAirplanes.get(i)[0].setY((float) (y - dpToPx(Constants.ENEMY_AIRPLANES_SPEED[type]) / 60f *
                        Math.cos(Math.toRadians((float) (getCorrectionSector(x, y, width, height, widthScreen / 2, dpToPx(300)) +
                                getCorrectionDirection(x, y, width, height, widthScreen / 2, dpToPx(300)) *
                                        Math.toDegrees(Math.atan(Math.abs((x + width / 2) - widthScreen / 2) / Math.abs((y + height / 2) - dpToPx(300)))))))));
                // The switch tests the top edge against 200 dp, not the center against the 300 dp
                // target, and holds for all bosses because modeMoveBoss is shared.
                if (y >= dpToPx(200)) {
                    modeMoveBoss = 2;
                }
            } else {
                // corner changes by 2 / (120 / speed) = speed / 60 degrees per call: speed 120
                // gives 2 degrees, so a sweep from 180 to -180 takes 180 calls. The call that
                // flips modeRadius leaves corner unchanged.
                if (modeRadius == 1) {
                    if (corner > -180) {
                        corner -= 2.0 / (120.0 / Constants.ENEMY_AIRPLANES_SPEED[type]);
                    } else {
                        modeRadius = 2;
                    }
                } else {
                    if (corner < 180) {
                        corner += 2.0 / (120.0 / Constants.ENEMY_AIRPLANES_SPEED[type]);
                    } else {
                        modeRadius = 1;
                    }
                }
                // A falling corner turns the heading down, right, up, left, closing one loop; the
                // rising sweep traces a loop the other way round.
                enemyAirplanes.get(i)[0].setX((float) (x + dpToPx(Constants.ENEMY_AIRPLANES_SPEED[type]) / 60f *
                        Math.sin(Math.toRadians(corner))));
                enemyAirplanes.get(i)[0].setY((float) (y - dpToPx(Constants.ENEMY_AIRPLANES_SPEED[type]) / 60f *
                        Math.cos(Math.toRadians(corner))));
            }
        }
    }

    /**
     * Scrolls ships and turrets down with the same whole-pixel step as moveMap and removes those
     * whose body top edge reaches heightScreen. The three lists lose the same index together, with
     * i decremented so the shifted element is not skipped.
     */
    public void moveEnemyShipsAndTurrets(int heightScreen, ArrayList<ImageView[]> enemyShipsAndTurrets,
                                         ArrayList<Integer> numberHPEnemyShipsAndTurrets,
                                         ArrayList<Integer> typesEnemyShipsAndTurrets,
                                         View layoutContainerGame) {
        for (int i = 0; i < enemyShipsAndTurrets.size(); i++) {
            if (enemyShipsAndTurrets.get(i)[0].getY() >= heightScreen) {
                for (int j = 0; j < enemyShipsAndTurrets.get(i).length; j++) {
                    ((FrameLayout) layoutContainerGame).removeView(enemyShipsAndTurrets.get(i)[j]);
                }
                enemyShipsAndTurrets.remove(i);
                numberHPEnemyShipsAndTurrets.remove(i);
                typesEnemyShipsAndTurrets.remove(i);
                i--;
            } else {
                for (int j = 0; j < enemyShipsAndTurrets.get(i).length; j++) {
                    // dpToPx(64) / 60 is integer division: at density 2.625, 168 / 60 moves 2 px
                    // per call. Every view of the element moves by it, keeping them aligned.
                    enemyShipsAndTurrets.get(i)[j].setY(enemyShipsAndTurrets.get(i)[j].getY() + dpToPx(64) / 60);
                }
            }
        }
    }

    /**
     * Scrolls map tiles and map decorations down by the same whole-pixel step; a view goes once
     * its top edge is more than 50 dp below heightScreen. listMapElement is not tied to the tile
     * lists, so its removals touch no other list.
     */
    public void moveMap(int heightScreen, View layoutContainerGame,
                        ArrayList<int[]> flagElementsMap,
                        ArrayList<Integer> numberElementsMap,
                        ArrayList<ImageView> listMap,
                        ArrayList<ImageView> listMapElement) {
        for (int i = 0; i < listMap.size(); i++) {
            y = listMap.get(i).getY();
            if (y > heightScreen + dpToPx(50)) {
                ((FrameLayout) layoutContainerGame).removeView(listMap.get(i));
                // listMap, flagElementsMap and numberElementsMap are parallel and must lose the
                // same index.
                flagElementsMap.remove(i);
                numberElementsMap.remove(i);
                listMap.remove(i);
                i--;
            } else {
                listMap.get(i).setY(y + dpToPx(64) / 60);
            }
        }
        for (int i = 0; i < listMapElement.size(); i++) {
            y = listMapElement.get(i).getY();
            if (y > heightScreen + dpToPx(50)) {
                ((FrameLayout) layoutContainerGame).removeView(listMapElement.get(i));
                listMapElement.remove(i);
                i--;
            } else {
                listMapElement.get(i).setY(y + dpToPx(64) / 60);
            }
        }
    }

    /**
     * Moves the player's shots up and drops those whose top edge is above -5 dp. Every fifth frame
     * shot_1 becomes shot_2; no other frame changes here.
     */
    public void moveShots(long numberFrame, ArrayList<ImageView> playerShots, View layoutContainerGame) {
        for (int i = 0; i < playerShots.size(); i++) {
            x = playerShots.get(i).getX();
            y = playerShots.get(i).getY();
            constantState = playerShots.get(i).getDrawable().getConstantState();
            if (numberFrame % 5 == 0) {
                if (constantState == context.getDrawable(R.drawable.shot_1).getConstantState()) {
                    playerShots.get(i).setImageResource(R.drawable.shot_2);
                }
            }
            // constantState was read before the swap above, so the direction chosen below uses the
            // frame shown at the start of this call.
            if (y < dpToPx(-5)) {
                ((FrameLayout) layoutContainerGame).removeView(playerShots.get(i));
                playerShots.remove(i);
                i--;
            } else {
                // Diagonal shots split the 400 dp speed over both axes by 1 / sqrt(2), after
                // integer division: at density 2, 800 / 60 = 13, then 13 / 1.414 ≈ 9.19 px per
                // axis, while a straight shot moves 13 px and small_shot 900 / 60 = 15 px up.
                if (constantState == context.getDrawable(R.drawable.shot_in_left).getConstantState()) {
                    playerShots.get(i).setX((float) (x - dpToPx(400) / 60 / Math.sqrt(2)));
                } else if (constantState == context.getDrawable(R.drawable.shot_in_right).getConstantState()) {
                    playerShots.get(i).setX((float) (x + dpToPx(400) / 60 / Math.sqrt(2)));
                }
                if (constantState == context.getDrawable(R.drawable.small_shot).getConstantState()) {
                    playerShots.get(i).setY(y - dpToPx(450) / 60);
                } else if (constantState == context.getDrawable(R.drawable.shot_in_left).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_in_right).getConstantState()) {
                    playerShots.get(i).setY((float) (y - dpToPx(400) / 60 / Math.sqrt(2)));
                } else {
                    playerShots.get(i).setY(y - dpToPx(400) / 60);
                }
            }
        }
    }

    /**
     * Moves enemy shots along their rotation and removes any whose top-left corner leaves the
     * screen: below heightScreen, more than 20 dp above the top, right of widthScreen, or left of
     * 0.
     */
    public void moveEnemyShots(int widthScreen, int heightScreen, long numberFrame,
                               ArrayList<ImageView> enemyShots,
                               View layoutContainerGame) {
        for (int i = 0; i < enemyShots.size(); i++) {
            x = enemyShots.get(i).getX();
            y = enemyShots.get(i).getY();
            constantState = enemyShots.get(i).getDrawable().getConstantState();
            // Every fifth frame: shot_1 becomes shot_2; helicopter shots go 1, 2, 3 and then
            // alternate between 2 and 3; fighter shots step from 1 to 5 and stay on 5.
            if (numberFrame % 5 == 0) {
                if (constantState == context.getDrawable(R.drawable.shot_1).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_2);
                }
                if (constantState == context.getDrawable(R.drawable.shot_helicopter_1).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_helicopter_2);
                } else if (constantState == context.getDrawable(R.drawable.shot_helicopter_2).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_helicopter_3);
                } else if (constantState == context.getDrawable(R.drawable.shot_helicopter_3).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_helicopter_2);
                }
                if (constantState == context.getDrawable(R.drawable.shot_fighter_1).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_fighter_2);
                } else if (constantState == context.getDrawable(R.drawable.shot_fighter_2).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_fighter_3);
                } else if (constantState == context.getDrawable(R.drawable.shot_fighter_3).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_fighter_4);
                } else if (constantState == context.getDrawable(R.drawable.shot_fighter_4).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.shot_fighter_5);
                }
            }
            if (y > heightScreen || y < -dpToPx(20) || x > widthScreen || x < 0) {
                ((FrameLayout) layoutContainerGame).removeView(enemyShots.get(i));
                enemyShots.remove(i);
                i--;
            } else {
                // Speed in dp depends on the frame: 450 for small_shot, 500 for big_shot_1 and
                // every fighter frame, 400 for shot_1, shot_2 and helicopter frames. For any other
                // drawable, laser frames included, constant stays 0 and the shot does not move
                // here.
                int constant = 0;
                if (constantState == context.getDrawable(R.drawable.small_shot).getConstantState()) {
                    constant = 450;
                } else if (constantState == context.getDrawable(R.drawable.big_shot_1).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_fighter_1).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_fighter_2).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_fighter_3).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_fighter_4).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_fighter_5).getConstantState()) {
                    constant = 500;
                } else if (constantState == context.getDrawable(R.drawable.shot_1).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_2).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_helicopter_1).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_helicopter_2).getConstantState() ||
                        constantState == context.getDrawable(R.drawable.shot_helicopter_3).getConstantState()) {
                    constant = 400;
                }
                // Float division keeps fractions: a small_shot at density 2 with rotation 180
                // moves 900 / 60f = 15 px down, and at rotation 135 about 10.6 px right and 10.6
                // px down.
                enemyShots.get(i).setX((float) (x + dpToPx(constant) / 60f * Math.sin(Math.toRadians(enemyShots.get(i).getRotation()))));
                enemyShots.get(i).setY((float) (y - dpToPx(constant) / 60f * Math.cos(Math.toRadians(enemyShots.get(i).getRotation()))));
            }
        }
    }

    /**
     * Advances laser frames and pins each live laser to the first entry of enemyAirplanes. Shots
     * that are not laser frames are untouched unless statusGame is non-zero. While any laser_1 or
     * laser_2 shot exists, enemyAirplanes must be non-empty, since get(0) is read.
     */
    public void moveEnemyLaser(long numberFrame, ArrayList<ImageView> enemyShots,
                               ArrayList<ImageView[]> enemyAirplanes,
                               View layoutContainerGame,
                               ArrayList<Integer> typesEnemyAirplanes) {
        // Counts lasers positioned so far in this call, in list order, so the k-th uses the angle
        // offset in column 4 + k of that enemy type's ENEMY_AIRPLANE_SHOT_POSITION row; the row
        // needs an entry for each live laser.
        int laserIndex = 0;
        for (int i = 0; i < enemyShots.size(); i++) {
            constantState = enemyShots.get(i).getDrawable().getConstantState();
            // Frames advance once every 60 ticks: laser_1, laser_2, laser_3. constantState was
            // read before the switch, so a laser that becomes laser_3 is removed on the next call.
            // Any non-zero GameActivity.statusGame removes every enemy shot, lasers included, at
            // once.
            if (numberFrame % 60 == 0) {
                if (constantState == context.getDrawable(R.drawable.laser_1).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.laser_2);
                } else if (constantState == context.getDrawable(R.drawable.laser_2).getConstantState()) {
                    enemyShots.get(i).setImageResource(R.drawable.laser_3);
                }
            }
            if (constantState == context.getDrawable(R.drawable.laser_3).getConstantState() ||
                    GameActivity.statusGame != 0) {
                ((FrameLayout) layoutContainerGame).removeView(enemyShots.get(i));
                enemyShots.remove(i);
                i--;
            } else if (constantState == context.getDrawable(R.drawable.laser_1).getConstantState() ||
                    constantState == context.getDrawable(R.drawable.laser_2).getConstantState()) {
                x = enemyAirplanes.get(0)[0].getX();
                y = enemyAirplanes.get(0)[0].getY();
                width = enemyAirplanes.get(0)[0].getWidth();
                height = enemyAirplanes.get(0)[0].getHeight();
                rotation = enemyAirplanes.get(0)[0].getRotation();
                // The laser's corner goes to the point height / 2 from the body center along
                // rotation plus the offset, shifted 3 dp left and up. Example at density 2: body
                // at (200, 100), 120 by 160, rotation and offset 0, gives x = 200 + 60 - 6 = 254
                // and y = 100 + 80 - 6 - 80 = 94.
                enemyShots.get(i).setX((float) (x + width / 2 - dpToPx(3) + height / 2 *
                        Math.sin(Math.toRadians(rotation + Constants.ENEMY_AIRPLANE_SHOT_POSITION[typesEnemyAirplanes.get(0)][4 + laserIndex]))));
                enemyShots.get(i).setY((float) (y + height / 2 - dpToPx(3) - height / 2 *
                        Math.cos(Math.toRadians(rotation + Constants.ENEMY_AIRPLANE_SHOT_POSITION[typesEnemyAirplanes.get(0)][4 + laserIndex]))));
                laserIndex++;
            }
        }
    }

    /**
     * Cycles rocket_player_1, 2, 3 every fifth frame, moves each rocket 250 dp / 60f per call
     * along its rotation, and removes it once its top edge is above -15 dp.
     */
    public void movePlayerRocket(long numberFrame, ArrayList<ImageView> playerRockets,
                                 View layoutContainerGame) {
        for (int i = 0; i < playerRockets.size(); i++) {
            x = playerRockets.get(i).getX();
            y = playerRockets.get(i).getY();
            rotation = playerRockets.get(i).getRotation();
            if (numberFrame % 5 == 0) {
                constantState = playerRockets.get(i).getDrawable().getConstantState();
                if (constantState == context.getDrawable(R.drawable.rocket_player_1).getConstantState()) {
                    playerRockets.get(i).setImageResource(R.drawable.rocket_player_2);
                } else if (constantState == context.getDrawable(R.drawable.rocket_player_2).getConstantState()) {
                    playerRockets.get(i).setImageResource(R.drawable.rocket_player_3);
                } else if (constantState == context.getDrawable(R.drawable.rocket_player_3).getConstantState()) {
                    playerRockets.get(i).setImageResource(R.drawable.rocket_player_1);
                }
            }
            if (y < dpToPx(-15)) {
                ((FrameLayout) layoutContainerGame).removeView(playerRockets.get(i));
                playerRockets.remove(i);
                i--;
            } else {
                playerRockets.get(i).setX((float) (x + dpToPx(250) / 60f * Math.sin(Math.toRadians(rotation))));
                playerRockets.get(i).setY((float) (y - dpToPx(250) / 60f * Math.cos(Math.toRadians(rotation))));
            }
        }
    }

    /**
     * Works like movePlayerRocket, also cycling big_rocket frames. Both chains test the
     * constantState read once, so a view advances at most one frame per call. Removal compares y
     * with the device display height from the system resources, not a passed screen height.
     */
    public void moveEnemyRocket(long numberFrame, ArrayList<ImageView> enemyRockets,
                                View layoutContainerGame) {
        for (int i = 0; i < enemyRockets.size(); i++) {
            x = enemyRockets.get(i).getX();
            y = enemyRockets.get(i).getY();
            rotation = enemyRockets.get(i).getRotation();
            if (numberFrame % 5 == 0) {
                constantState = enemyRockets.get(i).getDrawable().getConstantState();
                if (constantState == context.getDrawable(R.drawable.rocket_enemy_1).getConstantState()) {
                    enemyRockets.get(i).setImageResource(R.drawable.rocket_enemy_2);
                } else if (constantState == context.getDrawable(R.drawable.rocket_enemy_2).getConstantState()) {
                    enemyRockets.get(i).setImageResource(R.drawable.rocket_enemy_3);
                } else if (constantState == context.getDrawable(R.drawable.rocket_enemy_3).getConstantState()) {
                    enemyRockets.get(i).setImageResource(R.drawable.rocket_enemy_1);
                }
                if (constantState == context.getDrawable(R.drawable.big_rocket_1).getConstantState()) {
                    enemyRockets.get(i).setImageResource(R.drawable.big_rocket_2);
                } else if (constantState == context.getDrawable(R.drawable.big_rocket_2).getConstantState()) {
                    enemyRockets.get(i).setImageResource(R.drawable.big_rocket_3);
                } else if (constantState == context.getDrawable(R.drawable.big_rocket_3).getConstantState()) {
                    enemyRockets.get(i).setImageResource(R.drawable.big_rocket_1);
                }
            }
            if (enemyRockets.get(i).getY() > Resources.getSystem().getDisplayMetrics().heightPixels) {
                ((FrameLayout) layoutContainerGame).removeView(enemyRockets.get(i));
                enemyRockets.remove(i);
                i--;
            } else {
                enemyRockets.get(i).setX((float) (x + dpToPx(250) / 60f * Math.sin(Math.toRadians(rotation))));
                enemyRockets.get(i).setY((float) (y - dpToPx(250) / 60f * Math.cos(Math.toRadians(rotation))));
            }
        }
    }

    /**
     * Moves big rockets 200 dp / 60f per call along their rotation and cycles big_rocket_1 to 3
     * every fifth frame. Nothing is removed here, so off-screen rockets stay in the list.
     */
    public void moveBigRocket(long numberFrame, ArrayList<ImageView> bigRocket) {
        for (int i = 0; i < bigRocket.size(); i++) {
            x = bigRocket.get(i).getX();
            y = bigRocket.get(i).getY();
            rotation = bigRocket.get(i).getRotation();
            if (numberFrame % 5 == 0) {
                constantState = bigRocket.get(i).getDrawable().getConstantState();
                if (constantState == context.getDrawable(R.drawable.big_rocket_1).getConstantState()) {
                    bigRocket.get(i).setImageResource(R.drawable.big_rocket_2);
                } else if (constantState == context.getDrawable(R.drawable.big_rocket_2).getConstantState()) {
                    bigRocket.get(i).setImageResource(R.drawable.big_rocket_3);
                } else if (constantState == context.getDrawable(R.drawable.big_rocket_3).getConstantState()) {
                    bigRocket.get(i).setImageResource(R.drawable.big_rocket_1);
                }
            }
            bigRocket.get(i).setX((float) (x + dpToPx(200) / 60f * Math.sin(Math.toRadians(rotation))));
            bigRocket.get(i).setY((float) (y - dpToPx(200) / 60f * Math.cos(Math.toRadians(rotation))));
        }
    }

    /**
     * Plays hit_1, hit_2, hit_3 on even frames and removes the view on the even frame after hit_3
     * appears. Example: a hit showing hit_1 from frame 3 shows hit_2 at frame 4, hit_3 at 6, and
     * is removed at 8.
     */
    public void moveHit(long numberFrame, ArrayList<ImageView> hits,
                        View layoutContainerGame) {
        for (int i = 0; i < hits.size(); i++) {
            if (numberFrame % 2 == 0) {
                constantState = hits.get(i).getDrawable().getConstantState();
                if (constantState == context.getDrawable(R.drawable.hit_3).getConstantState()) {
                    ((FrameLayout) layoutContainerGame).removeView(hits.get(i));
                    hits.remove(i);
                    i--;
                } else if (constantState == context.getDrawable(R.drawable.hit_1).getConstantState()) {
                    hits.get(i).setImageResource(R.drawable.hit_2);
                } else if (constantState == context.getDrawable(R.drawable.hit_2).getConstantState()) {
                    hits.get(i).setImageResource(R.drawable.hit_3);
                }
            }
        }
    }

    /**
     * Same scheme as moveHit with six frames: a bang showing bang_1 advances on five even frames
     * and is removed on the sixth.
     */
    public void moveBang(long numberFrame, ArrayList<ImageView> bangs, View layoutContainerGame) {
        for (int i = 0; i < bangs.size(); i++) {
            if (numberFrame % 2 == 0) {
                constantState = bangs.get(i).getDrawable().getConstantState();
                if (constantState == context.getDrawable(R.drawable.bang_6).getConstantState()) {
                    ((FrameLayout) layoutContainerGame).removeView(bangs.get(i));
                    bangs.remove(i);
                    i--;
                } else if (constantState == context.getDrawable(R.drawable.bang_1).getConstantState()) {
                    bangs.get(i).setImageResource(R.drawable.bang_2);
                } else if (constantState == context.getDrawable(R.drawable.bang_2).getConstantState()) {
                    bangs.get(i).setImageResource(R.drawable.bang_3);
                } else if (constantState == context.getDrawable(R.drawable.bang_3).getConstantState()) {
                    bangs.get(i).setImageResource(R.drawable.bang_4);
                } else if (constantState == context.getDrawable(R.drawable.bang_4).getConstantState()) {
                    bangs.get(i).setImageResource(R.drawable.bang_5);
                } else if (constantState == context.getDrawable(R.drawable.bang_5).getConstantState()) {
                    bangs.get(i).setImageResource(R.drawable.bang_6);
                }
            }
        }
    }

    /**
     * Bonuses cycle money_1 to 5 every fifth frame and fall by the same whole-pixel step as the
     * map. bonus and bonusTypes are parallel and lose the same index once a bonus's top edge
     * passes the device display height.
     */
    public void moveBonus(long numberFrame, ArrayList<ImageView> bonus,
                          ArrayList<Integer> bonusTypes, View layoutContainerGame) {
        for (int i = 0; i < bonus.size(); i++) {
            y = bonus.get(i).getY();
            if (numberFrame % 5 == 0) {
                constantState = bonus.get(i).getDrawable().getConstantState();
                if (constantState == context.getDrawable(R.drawable.money_1).getConstantState()) {
                    bonus.get(i).setImageResource(R.drawable.money_2);
                } else if (constantState == context.getDrawable(R.drawable.money_2).getConstantState()) {
                    bonus.get(i).setImageResource(R.drawable.money_3);
                } else if (constantState == context.getDrawable(R.drawable.money_3).getConstantState()) {
                    bonus.get(i).setImageResource(R.drawable.money_4);
                } else if (constantState == context.getDrawable(R.drawable.money_4).getConstantState()) {
                    bonus.get(i).setImageResource(R.drawable.money_5);
                } else if (constantState == context.getDrawable(R.drawable.money_5).getConstantState()) {
                    bonus.get(i).setImageResource(R.drawable.money_1);
                }
            }
            if (y > Resources.getSystem().getDisplayMetrics().heightPixels) {
                ((FrameLayout) layoutContainerGame).removeView(bonus.get(i));
                bonus.remove(i);
                bonusTypes.remove(i);
                i--;
            } else {
                bonus.get(i).setY(y + dpToPx(64) / 60);
            }
        }
    }

    /**
     * Truncates toward zero using the system display density: 300 dp at density 2.625 is 787.5,
     * giving 787, and -5 dp gives -13.
     */
    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns -1 when the center is below-right or above-left of (wS, hS) and 1 otherwise,
     * including when it lies exactly on either axis; moveBoss multiplies the arctangent by it to
     * mirror the heading within a half-plane.
     */
    private int getCorrectionDirection(float x, float y, float w, float h, int wS, int hS) {
        if ((x + w / 2 > wS && y + h / 2 > hS) || (x + w / 2 < wS && y + h / 2 < hS)) {
            return -1;
        }
        return 1;
    }

    /**
     * Returns -180 when the center is above hS and off the vertical line x = wS, otherwise 0, so a
     * boss above the target gets a downward heading and one below gets an upward heading.
     */
    private int getCorrectionSector(float x, float y, float w, float h, int wS, int hS) {
        if ((x + w / 2 > wS && y + h / 2 < hS) || (x + w / 2 < wS && y + h / 2 < hS)) {
            return -180;
        }
        return 0;
    }
}
