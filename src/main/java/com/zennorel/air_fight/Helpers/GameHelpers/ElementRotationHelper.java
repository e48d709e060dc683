/*
 * Turns game ImageViews so they point at a target. Rockets turn toward their target by at most 2
 * degrees per call, so repeated calls are needed to reach the heading, while turrets and enemy
 * airplanes are set straight to the computed angle. Every angle is built the same way: the
 * arctangent of horizontal over vertical distance, signed by getCorrectionDirection and offset by
 * getCorrectionSector. The x, y, width and height fields are scratch values overwritten before
 * each computation, so the methods share them rather than local state.
 */
package com.zennorel.air_fight.Helpers.GameHelpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zennorel.air_fight.R;

import java.util.ArrayList;

public class ElementRotationHelper {
    private final Context context;
    /**
     * Scratch copies of the element being measured; rotation also carries the last computed
     * player-rocket angle into the next loop pass.
     */
    private float x, y, width, height;
    private int rotation;

    private Drawable.ConstantState constantState;

    public ElementRotationHelper(Context context) { this.context = context; }

    /**
     * Each rocket is measured from its top-left corner, while the target is measured from its
     * centre.
     */
    public void rotationPlayerRocket(ArrayList<ImageView> rockets, ArrayList<ImageView[]> airplanes, ArrayList<ImageView[]> ships) {
        for (int i = 0; i < rockets.size(); i++) {
            x = rockets.get(i).getX();
            y = rockets.get(i).getY();
            width = rockets.get(i).getWidth();
            height = rockets.get(i).getHeight();
            // Rocket i aims at airplane i, else at ship i. If neither list has index i, the
            // rotation field still holds the previous value.
            if (i < airplanes.size())
                rotation = getRotationRocket(x, y, width, height, airplanes.get(i)[0].getX(), airplanes.get(i)[0].getY(), airplanes.get(i)[0].getWidth(), airplanes.get(i)[0].getHeight());
            else if (i < ships.size())
                rotation = getRotationRocket(x, y, width, height, ships.get(i)[0].getX(), ships.get(i)[0].getY(), ships.get(i)[0].getWidth(), ships.get(i)[0].getHeight());
            rotationRocket(rotation, rockets.get(i));
        }
    }

    public void rotationEnemyRocket(ArrayList<ImageView> rockets, ImageView player) {
        for (int i = 0; i < rockets.size(); i++) {
            constantState = rockets.get(i).getDrawable().getConstantState();
            // The ConstantState objects are compared by reference. Only rockets whose state is the
            // same object as one of the three enemy rocket drawables turn toward the player; any
            // other rocket is left as it is.
            if (constantState == context.getDrawable(R.drawable.rocket_enemy_1).getConstantState() ||
                    constantState == context.getDrawable(R.drawable.rocket_enemy_2).getConstantState() ||
                    constantState == context.getDrawable(R.drawable.rocket_enemy_3).getConstantState())
                rotationRocket(getRotationRocket(rockets.get(i).getX(), rockets.get(i).getY(), rockets.get(i).getWidth(), rockets.get(i).getHeight(), player.getX(), player.getY(), player.getWidth(), player.getHeight()), rockets.get(i));
        }
    }

    // Turns the rocket towards the target angle by at most 2 degrees per call.
    private void rotationRocket(int rotation, ImageView rocket) {
        // Maps the target into -180..180; an input of -270 becomes 90. The parameter hides the
        // field of the same name, so the field is not changed here.
        if (rotation > 180)
            rotation = -360 + rotation;
        else if (rotation < -180)
            rotation = 360 + rotation;
        // Shifts the current rotation by 360 so the gap to the target is at most 180 and the
        // rocket turns the short way.
        if ((rocket.getRotation() - rotation) > 180)
            rocket.setRotation(rocket.getRotation() - 360);
        else if ((rocket.getRotation() - rotation) < -180)
            rocket.setRotation(rocket.getRotation() + 360);
        // For example, current 170 and target -170 give a gap of 340, so the current rotation
        // becomes -190 and then steps to -188.
        if (rocket.getRotation() < rotation)
            rocket.setRotation(rocket.getRotation() + Math.min(Math.abs(rocket.getRotation() - rotation), 2));
        else rocket.setRotation(rocket.getRotation() - Math.min(Math.abs(rocket.getRotation() - rotation), 2));
    }

    public void rotationGunShipsAndTurrets(ArrayList<ImageView[]> entity, int playerX, int playerY, int playerWidth, int playerHeight) {
        for (int i = 0; i < entity.size(); i++) {
            // Element 0 of each array is never rotated; only elements 1 onward turn.
            for (int j = 1; j < entity.get(i).length; j++) {
                x = entity.get(i)[j].getX();
                y = entity.get(i)[j].getY();
                width = entity.get(i)[j].getWidth();
                height = entity.get(i)[j].getHeight();
                // The added 180 points the element the opposite way from the airplane formula.
                // playerWidth / 2 and playerHeight / 2 are integer divisions, so 25 becomes 12.
                entity.get(i)[j].setRotation((float) (getCorrectionSector(x, y, width, height, playerX, playerY, playerWidth, playerHeight) + getCorrectionDirection(x, y, width, height, playerX, playerY, playerWidth, playerHeight) * Math.toDegrees(Math.atan(Math.abs(x + width / 2 - (playerX + playerWidth / 2)) / Math.abs(y + height / 2 - (playerY + playerHeight / 2)))) + 180));
            }
        }
    }

    public void rotationEnemyAirplanes(ArrayList<ImageView[]> enemy, int playerX, int playerY, int playerWidth, int playerHeight, ArrayList<Integer> types, int currentDifficulty) {
        for (int i = 0; i < enemy.size(); i++) {
            // types is read at the same index as enemy. On difficulty 3 every type except boss,
            // mini-boss and airship turns; on the others only helicopters, UAVs and UFOs turn.
            if ((currentDifficulty != 3) && (CheckTypeEnemy.checkHelicopter(types.get(i)) || CheckTypeEnemy.checkUAV(types.get(i)) || CheckTypeEnemy.checkUFO(types.get(i))) ||
                    (currentDifficulty == 3) && (!CheckTypeEnemy.checkBoss(types.get(i)) && !CheckTypeEnemy.checkMiniBoss(types.get(i)) && !CheckTypeEnemy.checkAirship(types.get(i)))) {
                x = enemy.get(i)[0].getX();
                y = enemy.get(i)[0].getY();
                width = enemy.get(i)[0].getWidth();
                height = enemy.get(i)[0].getHeight();
                // For example, an enemy centre at (100,100) and a player centre at (200,200) give
                // -180 + -1 * 45 = -225.
                enemy.get(i)[0].setRotation((float) (getCorrectionSector(x, y, width, height, playerX, playerY, playerWidth, playerHeight) + getCorrectionDirection(x, y, width, height, playerX, playerY, playerWidth, playerHeight) * Math.toDegrees(Math.atan(Math.abs(x + width / 2 - (playerX + playerWidth / 2)) / Math.abs(y + height / 2 - (playerY + playerHeight / 2))))));
            }
        }
    }

    /**
     * The result is cast to int, which truncates toward zero, so -45.7 becomes -45. Equal vertical
     * positions make the ratio infinite, so atan gives 90 degrees.
     */
    private int getRotationRocket(float x, float y, float width, float height, float x1, float y1, float width1, float height1) {
        return (int) (getCorrectionSector(x, y, width, height, x1, y1, width1, height1) + getCorrectionDirection(x, y, width, height, x1, y1, width1, height1) * Math.toDegrees(Math.atan(Math.abs(x - (x1 + width1 / 2)) / Math.abs(y - (y1 + height1 / 2)))));
    }

    private int getCorrectionDirection(float x, float y, float width, float height, float x1, float y1, float width1, float height1) {
        // Returns -1 when the first centre is strictly left of and above the second, or strictly
        // right of and below it; otherwise 1.
        return (((x + width / 2 > x1 + width1 / 2) && (y + height / 2 > y1 + height1 / 2)) || ((x + width / 2 < x1 + width1 / 2) && (y + height / 2 < y1 + height1 / 2))) ? -1 : 1;
    }

    /**
     * Returns -180 when the first centre is above the second, which turns the heading downward,
     * else 0. With the direction sign this gives angles from -270 to 90. For example, a centre at
     * (100,200) and a target at (200,100) give 0 + 1 * 45 = 45.
     */
    private int getCorrectionSector(float x, float y, float width, float height, float x1, float y1, float width1, float height1) {
        return (y + height / 2 < y1 + height1 / 2) ? -180 : 0;
    }
}
