package com.zennorel.air_fight.Helpers.GameHelpers;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.Helpers.Values.Images;
import com.zennorel.air_fight.R;

import java.util.ArrayList;

/**
 * Класс для создания игровых объектов:
 * ракет, выстрелов, лазеров, бонусов, самолётов, кораблей и башен,
 * частиц попаданий и взрывов, а также декораций
 */
public class ElementGenerationHelper {

    /**
     * The context creates every view and resolves drawables. No view made here is attached to a
     * parent, so the caller adds it to a layout.
     */
    private final Context context;

    /**
     * Класс для проверки коллизий,
     * используется для проверки, что новая база корабля или башни
     * не пересекается с другими элементами
     */
    private final ElementCheckHitsHelper elementCheckHitsHelper;

    /**
     * These are scratch values for the ship and turret branch of generationEnemyShot, set and read
     * within a single call.
     */
    private double sin, cos;

    /**
     * Переменная для информации о типе объекта который создаётся
     */
    private int type;

    /**
     * Конструктор, принимающий контекст и помощник, связанный с проверкой столкновений.
     *
     * @param context                Контекст приложения, необходимый для взаимодействия с системой и ресурсами.
     * @param elementCheckHitsHelper Помощник для проверки позиций и пересечений с другими объектами.
     */
    public ElementGenerationHelper(Context context, ElementCheckHitsHelper elementCheckHitsHelper) {
        this.context = context;
        this.elementCheckHitsHelper = elementCheckHitsHelper;
    }

    /**
     * Создаёт выстрел на основе заданных параметров.
     * Выбирает изображение в зависимости от номера выстрела
     * и настраивает его позицию относительно самолёта игрока.
     *
     * @param numberShot Номер выстрела, используется для выбора изображения и позиции.<br>
     *                   Выстрелы до 4 включительно одинарные, 5-12 парные, остальные малые.
     * @param typePlane  Тип самолёта, определяющий конфигурацию выстрела.
     * @param shotPlane  ImageView самолёта, от которого производится выстрел.
     * @return Настроенный {@code ImageView} с изображением и координатами.
     * @apiNote Для парных выстрелов (5-12) номер приводится к нечётному и делится пополам,<br>
     * получая индекс координаты X в {@link Constants#AIRPLANE_SHOT_POSITION}
     */
    //Создание выстрела персонажа
    public ImageView generationShot(
            int numberShot, int typePlane, ImageView shotPlane) {
        ImageView newShot = new ImageView(context);
        newShot.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        if (numberShot <= 4)
            newShot.setImageResource(R.drawable.shot_1);
        else if (numberShot <= 12) {
            // Within a pair, the odd number takes the left sprite and the even number takes the
            // right one.
            if (numberShot % 2 == 1)
                newShot.setImageResource(R.drawable.shot_in_left);
            else
                newShot.setImageResource(R.drawable.shot_in_right);
        } else
            newShot.setImageResource(R.drawable.small_shot);

        // Paired shots start 5 dp higher than single ones, and small shots start 10 dp lower.
        if (numberShot <= 4)
            newShot.setY(
                    shotPlane.getY() + dpToPx(Constants.AIRPLANE_SHOT_POSITION[typePlane][0]));
        else if (numberShot <= 12)
            newShot.setY(
                    shotPlane.getY() + dpToPx(Constants.AIRPLANE_SHOT_POSITION[typePlane][0])
                            + dpToPx(-5));
        else
            newShot.setY(
                    shotPlane.getY() + dpToPx(Constants.AIRPLANE_SHOT_POSITION[typePlane][0])
                            + dpToPx(10));

        // Both shots of a pair share one X column: 5 and 6 map to column 1, 7 and 8 to 2, 9 and 10
        // to 3, 11 and 12 to 4. The even number is first lowered to the odd one, then halved and
        // reduced by one.
        if (numberShot > 4 && numberShot <= 12)
            numberShot = numberShot % 2 == 0 ? numberShot - 1 : numberShot;

        if (numberShot > 4 && numberShot <= 12)
            numberShot = numberShot / 2 - 1;

        // Single shots (up to 4) and small shots (above 12) use numberShot itself as the column,
        // so each row of AIRPLANE_SHOT_POSITION must be longer than the highest shot number
        // passed. Column 0 is also the Y offset for every shot.
        newShot.setX(shotPlane.getX() + (shotPlane.getWidth() / 2) +
                dpToPx(Constants.AIRPLANE_SHOT_POSITION[typePlane][numberShot]));

        return newShot;
    }

    /**
     * Создаёт выстрел для вражеского самолёта на основе заданных параметров.
     * Настраивает изображение, позицию и поворот выстрела в зависимости от типа врага.
     *
     * @param numberShot     Номер выстрела, используется для выбора изображения и позиции.
     * @param enemyPlaneX    Текущая X-координата вражеского самолёта.
     * @param enemyPlaneY    Текущая Y-координата вражеского самолёта.
     * @param enemyPlaneW    Ширина вражеского самолёта.
     * @param enemyPlaneH    Высота вражеского самолёта.
     * @param enemyPlaneRot  Угол поворота вражеского самолёта.
     * @param typePlane      Тип вражеского самолёта, определяющий изображение и позицию выстрела.
     * @param typeShot       Тип выстрела.
     * @param startEnemyRot  Начальный угол поворота вражеского самолёта.
     * @return Созданный {@code ImageView} с настроенным выстрелом.
     * @apiNote В случае если {@code typeShot != 1}, позиция выстрела считается<br>
     * тригонометрически от угла поворота относительно начального угла.
     */
    //Создание выстрела вражеского самолёта
    public ImageView generationEnemyShot(
            int numberShot,
            int enemyPlaneX, int enemyPlaneY,
            int enemyPlaneW, int enemyPlaneH,
            int enemyPlaneRot,
            int typePlane, int typeShot, int startEnemyRot) {

        ImageView shotEnemyPlane = new ImageView(context);
        shotEnemyPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // Type 1 reads a separate angle for each gun from ENEMY_AIRPLANE_SHOT_POSITION. Other
        // types use a single direction taken from the rotation relative to the starting angle.
        if (typeShot == 1) {
            if (CheckTypeEnemy.checkHelicopter(typePlane))
                shotEnemyPlane.setImageResource(R.drawable.shot_helicopter_1);
            else if (CheckTypeEnemy.checkFighter(typePlane))
                shotEnemyPlane.setImageResource(R.drawable.shot_fighter_1);
            else if (CheckTypeEnemy.checkBoss(typePlane)) {
                shotEnemyPlane.setImageResource(R.drawable.big_shot_1);
                // For a multi-gun boss, guns 0 and 1 fire the small shot and the remaining guns
                // keep the big one.
                if (CheckTypeEnemy.checkMultiBoss(typePlane) && numberShot < 2)
                    shotEnemyPlane.setImageResource(R.drawable.shot_1);
            } else
                shotEnemyPlane.setImageResource(R.drawable.shot_1);

            // The muzzle lies on a circle of radius H/2 around the plane centre, at the table
            // angle plus the plane's rotation. X adds the sine and Y subtracts the cosine because
            // screen Y grows downward, so angle 0 points up. At angle 90 the shot sits H/2 to the
            // right at the centre's height.
            shotEnemyPlane.setX(
                    (float)
                            (
                                    ((enemyPlaneX + enemyPlaneW / 2
                                            - dpToPx(3)) +
                                            Math.sin(Math.toRadians(
                                                    Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][numberShot] + enemyPlaneRot)) *
                                                    (enemyPlaneH / 2))));

            shotEnemyPlane.setY(
                    (float)
                            (
                                    (enemyPlaneY + (enemyPlaneH / 2
                                            - dpToPx(3))) -
                                            Math.cos(Math.toRadians(
                                                    Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][numberShot] + enemyPlaneRot)) *
                                                    (enemyPlaneH / 2)));

            shotEnemyPlane.setRotation(enemyPlaneRot);
        } else {
            // When the rotation equals the start, sin is 0 and cos is -1, so the shot appears
            // below the centre. It is H/2 lower for small guns and a full H lower for big guns.
            sin = Math.sin(Math.toRadians(enemyPlaneRot - startEnemyRot - 180));
            cos = Math.cos(Math.toRadians(enemyPlaneRot - startEnemyRot - 180));
            if (CheckTypeEnemy.checkBigGun(typePlane)) {
                shotEnemyPlane.setImageResource(R.drawable.big_shot_1);
                // Big guns use the full height as the radius. Ships shift the sprite back by 5 and
                // 20 dp, and other big guns by 8 and 22 dp.
                if(CheckTypeEnemy.checkShip(typePlane)) {
                    shotEnemyPlane.setX(
                            (float)
                                    (((enemyPlaneX + enemyPlaneW / 2
                                            - dpToPx(5)) + sin * enemyPlaneH)));

                    shotEnemyPlane.setY(
                            (float)
                                    (((enemyPlaneY + (enemyPlaneH / 2 - dpToPx(20))) - cos * enemyPlaneH)));
                }
                else {
                    shotEnemyPlane.setX(
                            (float)
                                    (((enemyPlaneX + enemyPlaneW / 2
                                            - dpToPx(8)) + sin * enemyPlaneH)));

                    shotEnemyPlane.setY(
                            (float)
                                    (((enemyPlaneY + (enemyPlaneH / 2 - dpToPx(22))) - cos * enemyPlaneH)));
                }
            } else {
                shotEnemyPlane.setImageResource(R.drawable.shot_1);

                shotEnemyPlane.setX(
                        (float)
                                (
                                        ((enemyPlaneX + enemyPlaneW / 2
                                                - dpToPx(3)) +
                                                sin * (enemyPlaneH / 2))));

                shotEnemyPlane.setY(
                        (float)
                                (
                                        (enemyPlaneY + (enemyPlaneH / 2
                                                - dpToPx(3)) -
                                                cos * (enemyPlaneH / 2))));
            }
            // This is turned 180 degrees relative to the type 1 branch, which matches the 180
            // subtracted from the angle above.
            shotEnemyPlane.setRotation(enemyPlaneRot - 180);
        }
        return shotEnemyPlane;
    }

    /**
     * Создаёт лазер для вражеского самолёта на основе заданных параметров.
     * Настраивает изображение, позицию и поворот лазера в зависимости от типа врага.
     *
     * @param numberShot     Номер лазера, используется для выбора позиции.
     * @param enemyPlaneX    Текущая X-координата вражеского самолёта.
     * @param enemyPlaneY    Текущая Y-координата вражеского самолёта.
     * @param enemyPlaneW    Ширина вражеского самолёта.
     * @param enemyPlaneH    Высота вражеского самолёта.
     * @param enemyPlaneRot  Угол поворота вражеского самолёта.
     * @param typePlane      Тип вражеского самолёта, определяющий конфигурацию лазера.
     * @return Созданный {@code ImageView} с настроенным лазером.
     * @apiNote Добавляем 4 к {@code numberShot}, чтобы получить позицию в массиве {@link Constants#ENEMY_AIRPLANE_SHOT_POSITION},
     */
    //Создание лазера вражеского самолёта
    public ImageView generationEnemyLaser(
            int numberShot,
            int enemyPlaneX, int enemyPlaneY,
            int enemyPlaneW, int enemyPlaneH,
            int enemyPlaneRot, int typePlane) {

        ImageView laserEnemyPlane = new ImageView(context);
        laserEnemyPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        laserEnemyPlane.setImageResource(R.drawable.laser_1);

        // Laser columns start at 4, after the shot columns, so laser 0 reads column 4 and laser 1
        // reads column 5.
        laserEnemyPlane.setX(
                (float)
                        (
                                ((enemyPlaneX + enemyPlaneW / 2 - dpToPx(3)) +
                                        Math.sin(Math.toRadians(
                                                Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][4 + numberShot] + enemyPlaneRot)) *
                                                (enemyPlaneH / 2))));

        laserEnemyPlane.setY(
                (float)
                        (
                                (enemyPlaneY + (enemyPlaneH / 2 - dpToPx(3)) -
                                        Math.cos(Math.toRadians(
                                                Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][4 + numberShot] + enemyPlaneRot)) *
                                                (enemyPlaneH / 2))));

        laserEnemyPlane.setRotation(enemyPlaneRot);
        return laserEnemyPlane;
    }

    /**
     * Создаёт ракету для самолёта персонажа.
     * Настраивает изображение и позицию ракеты.
     *
     * @param airPlaneX    Текущая X-координата самолёта.
     * @param airPlaneY    Текущая Y-координата самолёта.
     * @param airPlaneW    Ширина самолёта.
     * @return Созданный {@code ImageView} с настроенной ракетой.
     */
    //Создание ракеты самолёта персонажа
    public ImageView generationRocket(int airPlaneX, int airPlaneY, int airPlaneW) {
        ImageView rocketPlane = new ImageView(context);
        rocketPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        rocketPlane.setImageResource(R.drawable.rocket_player_1);

        // The player rocket starts on the plane's centre line, 30 dp below its Y.
        rocketPlane.setY(airPlaneY + dpToPx(30));
        rocketPlane.setX(airPlaneX + airPlaneW / 2);

        return rocketPlane;
    }

    /**
     * Создаёт ракету для вражеского самолёта, корабля или башни.
     * Настраивает изображение и поворот ракеты в зависимости от типа врага, рандомит выбор
     * в случае наличия у одного врага сразу нескольких позиций для ракет.
     *
     * @param enemyPlaneX        Начальная X-координата врага.
     * @param enemyPlaneY        Начальная Y-координата врага.
     * @param enemyPlaneW        Ширина врага.
     * @param enemyPlaneH        Высота врага.
     * @param enemyPlaneRot      Угол поворота врага.
     * @param typePlane          Тип врага, определяющий тип ракеты.
     * @param currentLevel       Текущий уровень игры: с 7-го башни стреляют большими ракетами.
     * @param typeRocket         Тип стреляющего: {@code 1} — самолёт, иначе корабль или башня.
     * @return Созданный {@code ImageView} с настроенной ракетой.
     * @apiNote Позиция ракеты вычисляется тригонометрически от угла поворота врага
     */
    //Создание ракеты вражеского самолёта
    public ImageView generationEnemyRocket(
            int enemyPlaneX, int enemyPlaneY,
            int enemyPlaneW, int enemyPlaneH,
            int enemyPlaneRot,
            int typePlane, int currentLevel, int typeRocket) {

        ImageView rocketEnemyPlane = new ImageView(context);
        rocketEnemyPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // The sprite is chosen before the shooter kind, so a big rocket can come from a plane or
        // from a turret.
        if (CheckTypeEnemy.checkBigRocketBoss(typePlane)
                || CheckTypeEnemy.checkBigRocketTurrets(typePlane, currentLevel))
            rocketEnemyPlane.setImageResource(R.drawable.big_rocket_1);
        else
            rocketEnemyPlane.setImageResource(R.drawable.rocket_enemy_1);

        if (typeRocket == 1) {
            if (CheckTypeEnemy.checkRocketHelicopter(typePlane)) {
                rocketEnemyPlane.setX(
                        (float)
                                (
                                        ((enemyPlaneX + enemyPlaneW / 2 - dpToPx(3)) +
                                                Math.sin(Math.toRadians(
                                                        Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][1] + enemyPlaneRot)) *
                                                        (enemyPlaneH / 2))));

                rocketEnemyPlane.setY(
                        (float)
                                (
                                        (enemyPlaneY + (enemyPlaneH / 2 - dpToPx(3)) -
                                                Math.cos(Math.toRadians(
                                                        Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][1] + enemyPlaneRot)) *
                                                        (enemyPlaneH / 2))));
            } else if (CheckTypeEnemy.checkDubleRocketHelicopter(typePlane)) {
                // One random 0 or 1 picks column 2 or 3. The same value feeds both X and Y, so
                // both coordinates belong to the same mount.
                int chance = (int) (Math.random() * 2);
                rocketEnemyPlane.setX(
                        (float)
                                (
                                        ((enemyPlaneX + enemyPlaneW / 2 - dpToPx(3)) +
                                                Math.sin(Math.toRadians(
                                                        Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][2 + chance] + enemyPlaneRot)) *
                                                        (enemyPlaneH / 2))));

                rocketEnemyPlane.setY(
                        (float)
                                (
                                        (enemyPlaneY + (enemyPlaneH / 2 - dpToPx(3)) -
                                                Math.cos(Math.toRadians(
                                                        Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][2 + chance] + enemyPlaneRot)) *
                                                        (enemyPlaneH / 2))));
            } else if (CheckTypeEnemy.checkRocketUAV(typePlane)) {
                // Column 0 or 1 is chosen at random. The same value is used for X and Y.
                int chance = (int) (Math.random() * 2);
                rocketEnemyPlane.setX(
                        (float)
                                (
                                        ((enemyPlaneX + enemyPlaneW / 2 - dpToPx(3)) +
                                                Math.sin(Math.toRadians(
                                                        Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][chance] + enemyPlaneRot)) *
                                                        (enemyPlaneH / 2))));

                rocketEnemyPlane.setY(
                        (float)
                                (
                                        (enemyPlaneY + (enemyPlaneH / 2 - dpToPx(3)) -
                                                Math.cos(Math.toRadians(
                                                        Constants.ENEMY_AIRPLANE_SHOT_POSITION[typePlane][chance] + enemyPlaneRot)) *
                                                        (enemyPlaneH / 2))));
            } else if (CheckTypeEnemy.checkBigRocketBoss(typePlane)) {
                // This branch is tested before checkBoss, so a type that passes both checks gets
                // this fixed launch point 150 dp below its top.
                rocketEnemyPlane.setX(
                        enemyPlaneX + enemyPlaneW / 2);

                rocketEnemyPlane.setY(
                        enemyPlaneY + dpToPx(150));
            } else if (CheckTypeEnemy.checkBoss(typePlane)) {
                int chance = (int) (Math.random() * 2);
                // The side is chosen at random, and the rocket starts 20-50 dp to the right or
                // left of the centre line.
                if (chance == 0) {
                    rocketEnemyPlane.setX(
                            (float) (enemyPlaneX + enemyPlaneW / 2 + Math.random() * dpToPx(30) + dpToPx(20)));
                } else {
                    rocketEnemyPlane.setX(
                            (float) (enemyPlaneX + enemyPlaneW / 2 - Math.random() * dpToPx(30) - dpToPx(20)));
                }
                rocketEnemyPlane.setY(
                        enemyPlaneY + dpToPx(60));
            } else {
                rocketEnemyPlane.setX(
                        enemyPlaneX + enemyPlaneW / 2);

                rocketEnemyPlane.setY(
                        enemyPlaneY + dpToPx(30));
            }
            rocketEnemyPlane.setRotation(enemyPlaneRot);
        } else {
            // Ships and turrets read ENEMY_SHIPS_AND_TURRETS_SHOT_POSITION columns 0 or 1, use a
            // 10 dp shift on Y instead of 3, and are rotated 180 degrees like their shots.
            int chance = (int) (Math.random() * 2);
            rocketEnemyPlane.setX(
                    (float)
                            (
                                    ((enemyPlaneX + enemyPlaneW / 2 - dpToPx(3)) +
                                            Math.sin(Math.toRadians(
                                                    Constants.ENEMY_SHIPS_AND_TURRETS_SHOT_POSITION[typePlane][chance] + enemyPlaneRot)) *
                                                    (enemyPlaneH / 2))));

            rocketEnemyPlane.setY(
                    (float)
                            (
                                    (enemyPlaneY + (enemyPlaneH / 2 - dpToPx(10)) -
                                            Math.cos(Math.toRadians(
                                                    Constants.ENEMY_SHIPS_AND_TURRETS_SHOT_POSITION[typePlane][chance] + enemyPlaneRot)) *
                                                    (enemyPlaneH / 2))));

            rocketEnemyPlane.setRotation(enemyPlaneRot - 180);
        }
        return rocketEnemyPlane;
    }

    /**
     * Создаёт ракету-декорацию для фона.
     * Настраивает изображение, позицию и поворот ракеты.
     *
     * @param screenWidth  Ширина экрана.
     * @param screenHeight Высота экрана.
     * @return Созданный {@code ImageView} с настроенной ракетой.
     * @apiNote Ракета появляется слева или справа за экраном<br>
     * и поворачивается в сторону экрана на угол от 30 до 90 градусов
     */
    //Создание ракеты-декорации, которая будет пролетать мимо
    public ImageView generationBigRocket(int screenWidth, int screenHeight) {
        ImageView bigRocket = new ImageView(context);
        bigRocket.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        bigRocket.setX(getXBigRocket(screenWidth));
        // Y stays between 100 dp and the screen height minus 100 dp.
        bigRocket.setY((float) (
                Math.random() * (screenHeight - dpToPx(200)) + dpToPx(100)));

        bigRocket.setImageResource(R.drawable.big_rocket_1);
        // This relies on X being set above. A rocket left of the screen turns 30-90 degrees
        // clockwise, and one on the right turns the same amount counter-clockwise.
        if (bigRocket.getX() < 0)
            bigRocket.setRotation((float) (30 + Math.random() * 60));
        else
            bigRocket.setRotation((float) (-(30 + Math.random() * 60)));

        return bigRocket;
    }

    /**
     * Выбирает X-координату ракеты за границей экрана слева или справа.
     *
     * @param screenWidth Ширина экрана.
     * @return X-координата вне экрана
     */
    private int getXBigRocket(int screenWidth) {
        int x;
        do {
            // X is drawn from -100 dp up to width plus 100 dp and redrawn while it falls inside
            // 0..width. With width 1080 and density 3 the range is -300..1380, and about 600 of
            // those 1680 pixels are accepted.
            x = (int) (Math.random() * (dpToPx(200) + screenWidth) - dpToPx(100));
        } while (x >= 0 && x <= screenWidth);
        return x;
    }

    /**
     * Создаёт вражеский самолёт на основе текущего уровня и состояния игры.
     * Выбирает изображение и позицию противника на экране, а также начальные значения для HP и случайного значения.
     *
     * @param currentLevel       Текущий уровень игры, определяющий типы самолётов.
     * @param currentDifficulty  Текущая сложность, влияющая на HP.
     * @param screenWidth        Ширина экрана.
     * @param playerAirplane     Самолёт игрока.
     * @param listNumberTypePlane  Список типов вражеских самолётов.
     * @param listNumberHPPlane   Список HP вражеских самолётов.
     * @param listNumberRandPlane Список случайных значений для вражеских самолётов.
     * @return Созданный {@code ImageView} с настроенным вражеским самолётом.
     */
    //Создание вражеского самолёта
    public ImageView generationEnemyAirplanes(
            int currentLevel, int currentDifficulty, int screenWidth,
            ImageView playerAirplane,
            ArrayList<Integer> listNumberTypePlane,
            ArrayList<Integer> listNumberHPPlane,
            ArrayList<Float> listNumberRandPlane) {

        type = getTypeEnemyAirplane(currentLevel, playerAirplane);
        //Добавляем в списки новые значения для вражеского самолёта и его hp
        listNumberTypePlane.add(type);
        // The three lists grow in step, one entry each, so one index gives the type, HP and random
        // value of the same plane. HP here is the type's base plus (difficulty - 1), so difficulty
        // 3 gives base + 2.
        listNumberHPPlane.add(
                (Constants.NUMBER_HP_ENEMY_AIRPLANES[type]) + (currentDifficulty - 1));
        listNumberRandPlane.add((float) Math.random());

        ImageView enemyPlane = new ImageView(context);
        enemyPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        enemyPlane.setImageResource(Images.getAllAirplanes()[type]);

        // UAVs may start up to 200 dp beyond either side of the screen. Other planes start between
        // 10 dp and width - 90 dp. All of them start 100 dp above the top edge.
        if (CheckTypeEnemy.checkUAV(type))
            enemyPlane.setX((float) (Math.random() * (screenWidth + dpToPx(400)) - dpToPx(200)));
        else
            enemyPlane.setX((float) (Math.random() * (screenWidth - dpToPx(100)) + dpToPx(10)));
        enemyPlane.setY(dpToPx(-100));
        enemyPlane.setRotation(180);

        return enemyPlane;
    }

    /**
     * Получает тип врага исходя из текущего уровня.
     * @apiNote Тип выбирается повторно, пока его изображение совпадает<br>
     * с изображением самолёта игрока
     * @param currentLevel Текущий уровень игры
     * @param playerAirplane ImageView самолёта игрока
     * @return Случайный тип самолёта врага
     */
    //Получаем тип вражеского самолёта
    public int getTypeEnemyAirplane(int currentLevel, ImageView playerAirplane) {
        // Level 10 is treated as 9, so it stays in the 20-24 band instead of moving to a higher
        // one.
        if (currentLevel == 10) currentLevel--;
        while (true) {
            // The lower bound rises by 2 on every second level and by 3 on the others, then a
            // random 0 to 4 is added. Level 1 gives types 0-4, level 2 gives 3-7, level 3 gives
            // 5-9 and level 9 gives 20-24. The result is capped at the last airplane index.
            int typePlane = Math.min((int) (
                    (currentLevel - 1) / 2 * 2 +
                            (currentLevel - 1 - (currentLevel - 1) / 2) * 3 +
                            Math.random() * 5),
                    Images.getAllAirplanes().length - 1);

            // Drawables loaded from the same resource share one ConstantState, so this rejects any
            // type whose sprite matches the player's airplane. The loop ends only once a
            // different sprite is drawn.
            if (context.getDrawable(Images.getAllAirplanes()[typePlane]).getConstantState() !=
                    playerAirplane.getDrawable().getConstantState())
                return typePlane;
        }
    }

    /**
     * Создаёт вражеский самолёт в составе волны.
     *
     * @param currentDifficulty   Текущая сложность, влияющая на HP.
     * @param numberInWave        Номер самолёта в волне.
     * @param numberWave          Номер волны.
     * @param typesPlaneInWave    Типы самолётов, доступные для волны.
     * @param listNumberTypePlane Список типов вражеских самолётов.
     * @param listNumberHPPlane   Список HP вражеских самолётов.
     * @param listNumberRandPlane Список случайных значений для вражеских самолётов.
     * @return Созданный {@code ImageView} с вражеским самолётом.
     */
    public ImageView generationEnemyAirplanesInWave(
            int currentDifficulty, int numberInWave, int numberWave,
            int[] typesPlaneInWave,
            ArrayList<Integer> listNumberTypePlane,
            ArrayList<Integer> listNumberHPPlane,
            ArrayList<Float> listNumberRandPlane) {

        // Column 0 of the wave row is skipped, and its entries count from 1, so an entry of 2
        // selects typesPlaneInWave[1].
        type = typesPlaneInWave[Constants.NUMBER_AND_TYPE_ENEMY_AIRPLANE_IN_WAVE[numberWave][numberInWave + 1] - 1];
        //Добавляем в списки новые значения для вражеского самолёта и его hp
        listNumberTypePlane.add(type);
        listNumberHPPlane.add(
                (Constants.NUMBER_HP_ENEMY_AIRPLANES[type]) + (currentDifficulty - 1));
        listNumberRandPlane.add((float) Math.random());

        ImageView enemyPlane = new ImageView(context);
        enemyPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // No position is set here, because the wave caller places the plane.
        enemyPlane.setImageResource(Images.getAllAirplanes()[type]);
        enemyPlane.setRotation(180);

        return enemyPlane;
    }

    /**
     * Создаёт вражеского босса на основе заданных параметров.<br>
     * Настраивает изображение и позицию босса на экране,<br>
     * а также добавляет его тип и HP в соответствующие списки.
     *
     * @param level           Текущий уровень игры.
     * @param currentDifficulty    Текущая сложность, влияющая на HP босса.
     * @param screenWidth          Ширина экрана.
     * @param listNumberTypePlane  Список типов вражеских самолётов для обновления.
     * @param listNumberHPPlane    Список HP вражеских самолётов для обновления.
     * @return Созданный {@code ImageView} с настроенным боссом.
     */
    public ImageView generationBoss(int level, int currentDifficulty, int screenWidth,
                                    ArrayList<Integer> listNumberTypePlane,
                                    ArrayList<Integer> listNumberHPPlane){
        // The last ten airplane types are the bosses, one per level. With 40 types, level 1 gives
        // 30 and level 10 gives 39. Level must be 1-10, which also covers getBosses()[level - 1].
        type = Constants.ENEMY_AIRPLANE_NUMBER_GUN.length - 10 + level - 1;

        listNumberTypePlane.add(type);
        listNumberHPPlane.add(
                (Constants.NUMBER_HP_ENEMY_AIRPLANES[type]) + (currentDifficulty - 1));

        ImageView classicBoss = new ImageView(context);
        classicBoss.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        classicBoss.setImageResource(Images.getBosses()[level - 1]);
        classicBoss.setX((float) (Math.random() * (screenWidth - dpToPx(100)) + dpToPx(10)));
        classicBoss.setY(dpToPx(-200));
        classicBoss.setRotation(180);

        return classicBoss;
    }

    /**
     * Создаёт винт вертолёта противника.<br>
     * Настраивает изображение винта.
     *
     * @return Созданный {@code ImageView} с винтом.
     */
    //Создание винта вертолёта
    public ImageView generationPinwheel() {
        ImageView pinwheelRound = new ImageView(context);
        pinwheelRound.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        pinwheelRound.setImageResource(R.drawable.pinwheel);

        return pinwheelRound;
    }

    /**
     * Создаёт вражеский корабль или башню и их пушки.<br>
     * Тип выбирается случайно от {@code 0} до {@code 7}:<br>
     * {@code 0} – корабль с одной пушкой, {@code 1} – корабль с двумя малыми пушками,<br>
     * остальные – башни.
     *
     * @param currentLevel             Текущий уровень игры.
     * @param currentDifficulty        Текущая сложность, влияющая на HP.
     * @param screenWidth              Ширина экрана.
     * @param listNumberTypePlane      Список типов врагов,
     * @param listNumberHPPlane        Список HP врагов,
     * @param listElementsMap          Список ячеек карты, от последней из которых берётся позиция.
     * @param listAdditionalElementsMap Список декораций карты.
     * @param listFlagElementsMap      Список номеров частей экрана для кораблей и башен.
     * @return Массив {@code ImageView}, представляющий созданные компоненты (база и пушки),
     * или {@code null}, если создание не удалось.
     */
    public ImageView[] generationEnemyShipOrTurret(
            int currentLevel, int currentDifficulty, int screenWidth,
            ArrayList<Integer> listNumberTypePlane,
            ArrayList<Integer> listNumberHPPlane,
            ArrayList<ImageView> listElementsMap,
            ArrayList<ImageView> listAdditionalElementsMap,
            ArrayList<int[]> listFlagElementsMap) {

        // Types 0-7 are equally likely. Types 0 and 1 are ships and types 2-7 are turrets.
        type = (int) (Math.random() * 8);

        ImageView baseShipOrTurret = null;
        ImageView[] gunShipOrGunTurret = null;

        switch (type) {
            case 0: {
                // The last mountain element supplies the reference Y and height, so both lists
                // read here must not be empty.
                baseShipOrTurret = generationBaseShipOrTurret(
                        (int) listElementsMap
                                .get(listElementsMap.size() - 1).getY(),
                        listElementsMap.
                                get(listElementsMap.size() - 1).getHeight(),
                        screenWidth,
                        listAdditionalElementsMap, listFlagElementsMap,
                        type, currentLevel, 2);

                if (baseShipOrTurret != null)
                    gunShipOrGunTurret = generationShip(1,
                            (int) baseShipOrTurret.getX(), (int) baseShipOrTurret.getY());
                break;
            }
            case 1: {
                baseShipOrTurret = generationBaseShipOrTurret(
                        (int) listElementsMap
                                .get(listElementsMap.size() - 1).getY(),
                        listElementsMap.
                                get(listElementsMap.size() - 1).getHeight(),
                        screenWidth,
                        listAdditionalElementsMap, listFlagElementsMap,
                        type, currentLevel, 2);

                if (baseShipOrTurret != null)
                    gunShipOrGunTurret = generationShip(2,
                            (int) baseShipOrTurret.getX(), (int) baseShipOrTurret.getY());
                break;
            }
            default: {
                // Turrets may only stand on screen parts numbered 1, while ships use parts
                // numbered 2.
                baseShipOrTurret = generationBaseShipOrTurret(
                        (int) listElementsMap
                                .get(listElementsMap.size() - 1).getY(),
                        listElementsMap.
                                get(listElementsMap.size() - 1).getHeight(),
                        screenWidth,
                        listAdditionalElementsMap, listFlagElementsMap,
                        type, currentLevel, 1);

                if (baseShipOrTurret != null) {
                    gunShipOrGunTurret = generationTurret(
                            (int) baseShipOrTurret.getX(), (int) baseShipOrTurret.getY(),
                            type, currentLevel);

                    // The gun is placed from the base's X and Y before this rotation. setRotation
                    // does not change getX or getY, so the gun offsets are unaffected.
                    if (type == 2 || type == 3)
                        baseShipOrTurret.setRotation(45);
                }
                break;
            }
        }

        if (baseShipOrTurret != null) {
            //Добавляем в списки новые значения для вражеского корабля или башни и его hp
            listNumberTypePlane.add(type);
            listNumberHPPlane.add(
                    Constants.NUMBER_HP_ENEMY_SHIPS_AND_TURRETS[type] + (currentDifficulty - 1));
            // The returned array holds the base first, then one or two guns.
            if (gunShipOrGunTurret.length == 2)
                return new ImageView[]{baseShipOrTurret, gunShipOrGunTurret[0], gunShipOrGunTurret[1]};
            else if (gunShipOrGunTurret.length == 1)
                return new ImageView[]{baseShipOrTurret, gunShipOrGunTurret[0]};
        }
        return null;
    }

    /**
     * Создаёт базу корабля или башни на основе заданных параметров.<br>
     * Настраивает изображение и позицию базы, а также проверяет коллизии с декорациями карты.<br>
     * Возвращает {@code null}, если последний элемент ещё недостаточно поднялся над экраном,<br>
     * если у последнего элемента нет части с нужным номером или если база пересекается с декорацией.
     *
     * @param previousY                 Y-координата последнего элемента.
     * @param height                    Высота последнего элемента.
     * @param screenWidth               Ширина экрана.
     * @param listAdditionalElementsMap Список декораций карты.
     * @param listFlagElementsMap       Список номеров частей экрана для кораблей и башен.
     * @param typeShipOrTurret          Тип корабля или башни.
     * @param currentLevel              Текущий уровень игры.
     * @param partNumber                Номер части, в которой можно разместить базу.
     * @return Созданный {@code ImageView} с настроенной базой корабля/башни, или {@code null},<br>
     * если создание не удалось.
     * @apiNote Экран делится на 3 части, база ставится в центр выбранной части<br>
     * со случайным смещением.
     */
    private ImageView generationBaseShipOrTurret(
            //Фактически параметры горы
            int previousY, int height, int screenWidth,
            //Сами параметры корабля или башни, уровень
            ArrayList<ImageView> listAdditionalElementsMap,
            ArrayList<int[]> listFlagElementsMap,
            int typeShipOrTurret, int currentLevel, int partNumber) {

        ImageView baseAccessoryForMountainShipOrTurret = null;
        // A base is placed only once the mountain's top is at least two of its heights above the
        // screen. With height 300, Y must be -600 or less.
        if (previousY > height * -2) {
            return null;
        }
        // The first three entries of the last part array must contain partNumber. This guarantees
        // that the random search below finds a match and ends.
        if (!(listFlagElementsMap.get(listFlagElementsMap.size() - 1)[0] == partNumber
                || listFlagElementsMap.get(listFlagElementsMap.size() - 1)[1] == partNumber
                || listFlagElementsMap.get(listFlagElementsMap.size() - 1)[2] == partNumber)) {
            return null;
        }

        baseAccessoryForMountainShipOrTurret = new ImageView(context);
        baseAccessoryForMountainShipOrTurret.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        switch (typeShipOrTurret) {
            case 0, 1:
                baseAccessoryForMountainShipOrTurret.setImageResource(R.drawable.base_ship);
                break;
            case 2, 3:
                baseAccessoryForMountainShipOrTurret.setImageResource(R.drawable.base_turret_1);
                break;
            case 4, 5: {
                // Below level 7, types 4-7 all share base_turret_4.
                if (currentLevel < 7)
                    baseAccessoryForMountainShipOrTurret.setImageResource(R.drawable.base_turret_4);
                else
                    baseAccessoryForMountainShipOrTurret.setImageResource(R.drawable.base_turret_2);
                break;
            }
            case 6, 7: {
                if (currentLevel < 7)
                    baseAccessoryForMountainShipOrTurret.setImageResource(R.drawable.base_turret_4);
                else
                    baseAccessoryForMountainShipOrTurret.setImageResource(R.drawable.base_turret_3);
                break;
            }
        }

        int x;
        do {
            //Выбираем случайную часть экрана с нужным номером
            x = (int) (Math.random() *
                    listFlagElementsMap.get(listFlagElementsMap.size() - 1).length);
        } while (!(listFlagElementsMap.get(listFlagElementsMap.size() - 1)[x] == partNumber));

        // x picks one of three equal columns and the base goes to its centre. With width 1080,
        // screenWidth*(2x+1)/6 gives 180, 540 and 900 in integer arithmetic. The base is then
        // moved 30 dp left and up to 60 to the right.
        baseAccessoryForMountainShipOrTurret
                .setX(
                        //Чтобы разбить и корректно расставить экран на 3 части
                        (float) (screenWidth * (2 * x + 1) / 6 - dpToPx(30) + Math.random() * 60));

        // Y lands within 20 dp of the mountain's vertical middle.
        baseAccessoryForMountainShipOrTurret.
                setY(
                        (float)
                                (previousY + height / 2 - dpToPx(20) + Math.random() * dpToPx(40)));

        // Any overlap with a decoration, meaning a result other than -1, discards the new base and
        // returns null.
        for (int i = 0; i < listAdditionalElementsMap.size(); i++) {
            if (elementCheckHitsHelper.checkTargetHit(
                            (int) baseAccessoryForMountainShipOrTurret.getX(),
                            (int) baseAccessoryForMountainShipOrTurret.getY(),
                            baseAccessoryForMountainShipOrTurret.getDrawable().getIntrinsicWidth(),
                            baseAccessoryForMountainShipOrTurret.getDrawable().getIntrinsicHeight(),
                            (int) listAdditionalElementsMap.get(i).getX(),
                            (int) listAdditionalElementsMap.get(i).getY(),
                            listAdditionalElementsMap.get(i).getWidth(),
                            listAdditionalElementsMap.get(i).getHeight(), i) != -1)
                return null;
        }
        return baseAccessoryForMountainShipOrTurret;
    }

    /**
     * With one gun, it sits 6 dp right of and 15 dp below the base's X and Y. With two small guns,
     * both sit 9 dp right, at 10 and 25 dp down.
     */
    private ImageView[] generationShip(int number, int x, int y) {
        ImageView[] newGunShip = new ImageView[number];
        for (int i = 0; i < number; i++) {
            newGunShip[i] = new ImageView(context);
            newGunShip[i].setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            if (number == 1) {
                newGunShip[i].setImageResource(R.drawable.gun_ship);

                newGunShip[i].setX(x + dpToPx(6));
                newGunShip[i].setY(y + dpToPx(15));
            } else {
                newGunShip[i].setImageResource(R.drawable.small_gun_ship);

                newGunShip[i].setX(x + dpToPx(9));

                if (i == 0)//Пушка в верхней части корабля
                    newGunShip[i].setY(y + dpToPx(10));
                else
                    newGunShip[i].setY(y + dpToPx(25));
            }
        }
        return newGunShip;
    }

    /**
     * Below level 7, gun sprites sit above the base with negative Y offsets. From level 7, other
     * sprites use positive offsets. Types 4 and 5 share a sprite and offsets, and only types 2-7
     * get a sprite.
     */
    private ImageView[] generationTurret(int x, int y, int type, int level) {
        ImageView[] newGunShip = new ImageView[1];

        newGunShip[0] = new ImageView(context);
        newGunShip[0].setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        if (level < 7)
            switch (type) {
                case 2, 3: {
                    newGunShip[0].setImageResource(R.drawable.turret_1);

                    newGunShip[0].setX(x - dpToPx(5));
                    newGunShip[0].setY(y - dpToPx(10));
                    break;
                }
                case 4: {
                    newGunShip[0].setImageResource(R.drawable.turret_3);

                    newGunShip[0].setX(x + dpToPx(10));
                    newGunShip[0].setY(y - dpToPx(15));
                    break;
                }
                case 5: {
                    newGunShip[0].setImageResource(R.drawable.turret_3);

                    newGunShip[0].setX(x + dpToPx(10));
                    newGunShip[0].setY(y - dpToPx(15));
                    break;
                }
                case 6, 7: {
                    newGunShip[0].setImageResource(R.drawable.turret_4);

                    newGunShip[0].setX(x + dpToPx(6));
                    newGunShip[0].setY(y - dpToPx(12));
                    break;
                }
            }
        else
            switch (type) {
                case 2, 3: {
                    newGunShip[0].setImageResource(R.drawable.turret_2);

                    newGunShip[0].setX(x - dpToPx(5));
                    newGunShip[0].setY(y + dpToPx(5));
                    break;
                }
                case 4: {
                    newGunShip[0].setImageResource(R.drawable.turret_5);

                    newGunShip[0].setX(x + dpToPx(15));
                    newGunShip[0].setY(y + dpToPx(1));
                    break;
                }
                case 5: {
                    newGunShip[0].setImageResource(R.drawable.turret_5);

                    newGunShip[0].setX(x + dpToPx(15));
                    newGunShip[0].setY(y + dpToPx(1));
                    break;
                }
                case 6, 7: {
                    newGunShip[0].setImageResource(R.drawable.turret_6);

                    newGunShip[0].setX(x + dpToPx(6));
                    newGunShip[0].setY(y + dpToPx(3));
                    break;
                }
            }
        return newGunShip;
    }

    public ImageView generationMiniBoss(
            int currentDifficulty,
            int screenWidth,
            ArrayList<Integer> listNumberTypePlane,
            ArrayList<Integer> listNumberHPPlane,
            ArrayList<Float> listNumberRandPlane) {

        // One of the two types just before the bosses is picked: with 40 types, 29 or 28.
        type = Constants.ENEMY_AIRPLANE_NUMBER_GUN.length - 10 - 1 - (int) (Math.random() * 2);
        listNumberTypePlane.add(type);
        listNumberHPPlane.add(
                (Constants.NUMBER_HP_ENEMY_AIRPLANES[type]) + (currentDifficulty - 1));
        //Для мини-босса случайное значение не задаётся
        listNumberRandPlane.add(0f);

        ImageView classicMiniBoss = new ImageView(context);
        classicMiniBoss.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));


        if (CheckTypeEnemy.checkGunMiniBoss(type))
            classicMiniBoss.setImageResource(R.drawable.mini_boss_2);
        else
            classicMiniBoss.setImageResource(R.drawable.mini_boss_1);

        // The mini boss appears in the left half of the screen, shifted 30 dp to the right.
        classicMiniBoss.setX((float) (Math.random() * (screenWidth / 2)) + dpToPx(30));
        classicMiniBoss.setY(dpToPx(-100));
        classicMiniBoss.setRotation(180);

        return classicMiniBoss;
    }

    public ImageView generationUFO(
            int currentDifficulty,
            int screenWidth,
            ArrayList<Integer> listNumberTypePlane,
            ArrayList<Integer> listNumberHPPlane,
            ArrayList<Float> listNumberRandPlane) {

        // Type length - 13 or length - 14 is picked: with 40 types, 27 or 26, the UFOs. The sprite
        // below is chosen independently of the type.
        type = Constants.ENEMY_AIRPLANE_NUMBER_GUN.length - 10 - (int) (Math.random() * 2 + 3);
        listNumberTypePlane.add(type);
        listNumberHPPlane.add(
                (Constants.NUMBER_HP_ENEMY_AIRPLANES[type]) + (currentDifficulty - 1));
        //Для НЛО случайное значение не задаётся
        listNumberRandPlane.add(0f);

        ImageView classicUFO = new ImageView(context);
        classicUFO.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        if ((int) (Math.random() * 2) == 0)
            classicUFO.setImageResource(R.drawable.ufo_1);
        else
            classicUFO.setImageResource(R.drawable.ufo_2);

        // The UFO starts between 50 dp and width - 50 dp and is left unrotated.
        classicUFO.setX((float) (Math.random() * (screenWidth - dpToPx(100))) + dpToPx(50));
        classicUFO.setY(dpToPx(-100));

        return classicUFO;
    }

    /**
     * Создаёт взрыв на основе заданных параметров.<br>
     * Настраивает изображение, размер и позицию взрыва.
     *
     * @param destroyedXPlane X-координата взрыва.
     * @param destroyedYPlane Y-координата взрыва.
     * @param width           Ширина взрыва.
     * @param height          Высота взрыва.
     * @return Созданный {@code ImageView} с настроенным взрывом.
     */
    public ImageView generationBang(
            float destroyedXPlane, float destroyedYPlane, int width, int height) {

        ImageView shipDestroyed = new ImageView(context);
        shipDestroyed.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        //Чтобы изображение не искажалось при растяжении
        shipDestroyed.setScaleType(ImageView.ScaleType.FIT_CENTER);

        shipDestroyed.setImageResource(R.drawable.bang_1);

        shipDestroyed.setX(destroyedXPlane);
        shipDestroyed.setY(destroyedYPlane);

        // The LayoutParams set when the view was created are changed in place, and this size
        // applies once the view is laid out.
        shipDestroyed.getLayoutParams().width = width;
        shipDestroyed.getLayoutParams().height = height;
        return shipDestroyed;
    }

    public ImageView generationBonus(ArrayList<ImageView> listAdditionalElementsMap,
                                    ElementCheckHitsHelper elementCheckHitsHelper,
                                    ArrayList<Integer> listNumberBonuses,
                                    float xMoneyPlane, float yMoneyPlane,
                                    int numberBonus) {

        // Every bonus after the first is type 1, which is money. The first gets a type from 0-49:
        // 0-42 gives money (86%), 43 gives the HP fragment (2%) and 44-49 give the plain fragment
        // (12%).
        if (numberBonus == 0)
            type = (int) (Math.random() * 50);
        else
            type = 1;
        //Запоминаем тип бонуса
        listNumberBonuses.add(type);

        ImageView moneyPlane = new ImageView(context);
        moneyPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        //Чтобы изображение не искажалось при растяжении
        moneyPlane.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (type < 43)
            moneyPlane.setImageResource(R.drawable.money_1);
        else if (type < 44)
            moneyPlane.setImageResource(R.drawable.fragment_bonus_hp);
        else
            moneyPlane.setImageResource(R.drawable.fragment_bonus);

        // The mountain check below uses the helper passed as a parameter, not the field. It lifts
        // the bonus by 100 dp once and does not check again.
        moneyPlane.setX(xMoneyPlane);
        moneyPlane.setY(yMoneyPlane);
        //Если бонус оказался на горе, поднимаем его выше
        if (elementCheckHitsHelper.getHitMountain(
                (int) moneyPlane.getX(), (int) moneyPlane.getY(),
                moneyPlane.getWidth(), moneyPlane.getHeight(),
                listAdditionalElementsMap, -1) != -1)
            moneyPlane.setY(moneyPlane.getY() - dpToPx(100));

        return moneyPlane;
    }

    /**
     * Создаёт эффект попадания выстрела на основе координат и направления.<br>
     * Настраивает изображение и позицию попадания XY.
     *
     * @param xEnemyPlane X-координата попадания.
     * @param yEnemyPlane Y-координата попадания.
     * @param direction   Направление выстрела, определяющее сторону попадания.
     * @return Созданный {@code ImageView} с настроенным эффектом попадания.
     * @apiNote Эффект смещается по Y на 10-40 dp вверх при {@code direction == 1},<br>
     * иначе вниз.
     */
    //Создание всплеска попадания выстрела
    public ImageView generationHit(float xEnemyPlane, float yEnemyPlane, int direction) {
        ImageView hitPlane = new ImageView(context);
        hitPlane.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        hitPlane.setImageResource(R.drawable.hit_1);

        hitPlane.setX(xEnemyPlane - hitPlane.getDrawable().getIntrinsicWidth() / 2);
        if (direction == 1)//Выше точки попадания
            hitPlane.setY(
                    (float) (yEnemyPlane - dpToPx(10) - Math.random() * dpToPx(30)));
        else//Ниже точки попадания
            hitPlane.setY(
                    (float) (yEnemyPlane + dpToPx(10) + Math.random() * dpToPx(30)));
        return hitPlane;
    }

    //Функция для перевода dp в пиксели, используем её значения в setX/setY, чтобы
    //передвинуть элемент не пиксельно, а ровняясь под разрешение конкретного устройства
    private int dpToPx(int dp) {
        // This uses the system display metrics rather than the context's, and the cast truncates
        // toward zero. At density 2.75, 3 dp gives 8 px and -5 dp gives -13 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
