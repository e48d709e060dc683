/*
 * Runs one stage of a vertical air-combat game. A timer fires every 16 ms and drives the whole
 * frame: bonus countdowns, life checks, spawning, hit tests, rotation and movement, in that order.
 * A second timer counts stage seconds and schedules the mini-boss, UFOs, the end of the stage and
 * the final boss. Finger drags set the player's movement. Most of the work goes to the generation,
 * hit, move and rotation helpers, and view changes are posted to the UI thread. Enemies live in
 * parallel lists that share an index for views, type, remaining HP and a shooting flag, so every
 * add and remove must keep them in step. endGame saves rewards and progress to preferences, then
 * shows the result and end windows.
 */
package com.zennorel.air_fight.GameActivities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.air_fight.Helpers.GameHelpers.CheckTypeEnemy;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementCheckHitsHelper;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementGenerationHelper;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementMoveHelper;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementRotationHelper;
import com.zennorel.air_fight.Helpers.GameHelpers.MapGenerationHelper;
import com.zennorel.air_fight.Helpers.SharedPreferencesHelper;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.Helpers.Values.Images;
import com.zennorel.air_fight.R;
import com.zennorel.air_fight.SecondaryActivities.SettingsActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns every view list and timer for one session. openActivity finishes it when it hands over to
 * MapActivity or SettingsActivity.
 */
public class GameActivity extends AppCompatActivity {

    /**
     * Public static state that other classes can read. hp is lives left; it is 6 at start, with
     * one icon each in iVHP. statusGame is 0 while playing, 1 once the stage is won and 2 when the
     * game is over; spawning, bonus countdowns and player checks run only at 0. currentLevelPower
     * is the plane's durability, and a life is lost when it equals 0. The two bonus fields count
     * frames down in checkBonus.
     */
    public static int hp, statusGame, currentLevelGun, currentLevelPower, timeBonusGun, timeBonusForceField;
    /**
     * Set when stage 7's clock runs out. It switches enemy movement to moveBoss and stops normal
     * plane, ship and turret spawning. It lets enemy planes fire whatever their flag is, enables
     * lasers, and stops the Play button from restarting the stage clock.
     */
    public static boolean boss;

    private TextView tVFPS, tVMoney, tVFuel, tVWinOrLose, tVAddMoney, tVNext, tVNextLevel;
    private ImageView iVPlayerAirplane, iVStartRocket, iVPause, iVMenu, iVResultGame, iVStartBigRocket,
            iVPlay, iVForceField, iVPlayerPinwheel;
    private ProgressBar pBBossHP;
    private View vFragmentShots, vFragmentRockets, vFragmentEnemyAirplanes, vFragmentHits,
            vFragmentBangs, vFragmentPause, vFragmentEnemyShipsAndTurrets, vFragmentBonuses,
            vFragmentEndGame, vFragmentLevelComplete, vFragmentElementsMap, vFragmentAdditionalElementsMap;
    /**
     * One icon per possible life; setHP lights the first hp of them.
     */
    private final ImageView[] iVHP = new ImageView[6];

    /**
     * Each list holds the live views of one kind of element. They are filled by the generation
     * calls in this class or the helpers and handed to the move, hit and rotation helpers every
     * frame, together with the FrameLayout they were added to.
     */
    private final ArrayList<ImageView> iVShots = new ArrayList<>();
    private final ArrayList<ImageView> iVEnemyShots = new ArrayList<>();
    private final ArrayList<ImageView> iVEnemyRockets = new ArrayList<>();
    private final ArrayList<ImageView> iVPlayerRockets = new ArrayList<>();
    private final ArrayList<ImageView> iVPlayerBigRockets = new ArrayList<>();
    private final ArrayList<ImageView> iVHits = new ArrayList<>();
    private final ArrayList<ImageView> iVBangs = new ArrayList<>();
    private final ArrayList<ImageView> iVBonuses = new ArrayList<>();
    private final ArrayList<ImageView> iVElementsMap = new ArrayList<>();
    private final ArrayList<ImageView> iVAdditionalElementsMap = new ArrayList<>();
    /**
     * Each enemy plane is an array of views. Index 0 is the body, which is used for position,
     * firing and explosions; a helicopter gets a second view for its rotor. Index i here matches
     * typeEnemyAirplanes, numberHPEnemyAirplanes and, outside the boss fight,
     * flagShotsEnemyAirplanes.
     */
    private final ArrayList<ImageView[]> iVEnemyAirplanes = new ArrayList<>();
    /**
     * Each ship or turret is an array of views. Index 0 is where explosions and bonuses are
     * placed, index 1 is the gun that shots and rockets start from, and an optional index 2 is a
     * second gun.
     */
    private final ArrayList<ImageView[]> iVEnemyShipsAndTurrets = new ArrayList<>();

    /**
     * Passed together with iVBonuses to the generation, move and hit helpers.
     */
    private final ArrayList<Integer> typeBonus = new ArrayList<>();
    /**
     * Type index per enemy, used to look up fire rates, gun counts and maximum HP in Constants and
     * to classify the enemy through CheckTypeEnemy.
     */
    private final ArrayList<Integer> typeEnemyAirplanes = new ArrayList<>();
    private final ArrayList<Integer> typeEnemyShipsAndTurrets = new ArrayList<>();

    /**
     * Remaining HP per enemy, aligned with the view lists. An entry of exactly 0 makes the next
     * vitality pass explode the enemy and remove it. bangAllEnemies sets every entry to 0 for that
     * reason.
     */
    private final ArrayList<Integer> numberHPEnemyAirplanes = new ArrayList<>();
    private final ArrayList<Integer> numberHPEnemyShipsAndTurrets = new ArrayList<>();

    /**
     * Map state, passed as a group to MapGenerationHelper.generationMap and
     * ElementMoveHelper.moveMap.
     */
    private final ArrayList<Integer> numberElementsMap = new ArrayList<>();
    /**
     * Per-plane value that must be below 0.8 before a plane may fire shots or rockets, unless the
     * boss fight is on.
     */
    private final ArrayList<Float> flagShotsEnemyAirplanes = new ArrayList<>();
    private final ArrayList<int[]> flagElementsMap = new ArrayList<>();

    /**
     * Frame timer, one-second stage clock and delayed end-screen timer. Each stop method cancels
     * its timer and nulls it, so pause and resume always build a fresh Timer.
     */
    private Timer timerForUpdateGame, timerGame, timerEndGame;
    private ElementGenerationHelper elementGenerationHelper;
    private SoundHelper soundHelper;
    private MapGenerationHelper mapGenerationHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private ElementCheckHitsHelper elementCheckHitsHelper;
    private ElementMoveHelper elementMoveHelper;
    private ElementRotationHelper elementRotationHelper;

    /**
     * Accumulators for checkFPS, which averages frame time over 60 samples.
     */
    private double startTime, numberTimes, timeFrame;
    private boolean resultGame;
    /**
     * Pause fields count frames down to the next spawn or launch. rocket and bigRocket are
     * launches still pending. The two kill counters unlock the rocket buttons at 10 and 20 kills
     * and are reset to 0 by the buttons.
     */
    private int pauseGenerationEnemyAirplane, pauseStartRocket, rocket, bigRocket, currentLevel, currentStage,
            timeGame, timeUFO, startMoney, currentDifficulty, numberKilledEnemiesForBigRocket,
            numberKilledEnemiesForRocket, currentMap, pauseGenerationEnemyShipAndTurret, currentAirplane;

    /**
     * Starts at 1, so a modulo-based fire check does not trigger on the very first tick unless its
     * period is 1.
     */
    private long numberFrame = 1;
    /**
     * startX/startY are the last finger position and moveX/moveY the movement handed to
     * movePlayerAirplane. x, y, width, height and rotation are scratch values reused while
     * spawning enemy shots and lasers.
     */
    private int startX, startY, moveX, moveY, x, y, width, height, widthScreen, heightScreen, rotation;

    /**
     * Runs after onCreate and after every return to the activity. It re-hides the navigation bar
     * in sticky immersive mode and refreshes fuel, money and lives. It does not restart the timers
     * stopped in onPause, so the game stays paused until Play is pressed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sticky immersive mode lets the bars reappear briefly on a swipe and hide again on their
        // own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        sharedPreferencesHelper.checkTimeForFuel();   //По времени проверяем поступление топлива
        setPlayer();   //Устанавливаем значения игрока
    }

    /**
     * The order matters. Views must be looked up before preparation, because preparation starts
     * timers whose ticks touch them. click then attaches listeners to the same views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {                       //Создание оболочки
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        createElements();    //Создаём все необходимые ссылки на объекты из xml-документов
        preparation();   //Подготовка к началу сеанса игры
        click();   //Определяем то, что будет происходить при клике
    }

    /**
     * Looks up every view once. The layer containers are kept as View and cast to FrameLayout
     * wherever children are added or removed.
     */
    private void createElements() {
        tVFPS = findViewById(R.id.text_view_fps);
        tVFuel = findViewById(R.id.text_view_fuel);
        tVMoney = findViewById(R.id.text_view_money);
        tVWinOrLose = findViewById(R.id.text_view_win_or_lose);
        tVAddMoney = findViewById(R.id.text_view_add_money);
        tVNext = findViewById(R.id.text_view_next);
        tVNextLevel = findViewById(R.id.text_view_next_level);
        iVPlayerAirplane = findViewById(R.id.image_view_airplane);
        iVStartBigRocket = findViewById(R.id.image_view_big_rocket);
        iVStartRocket = findViewById(R.id.image_view_rocket);
        iVPlayerPinwheel = findViewById(R.id.image_view_pinwheel);
        iVForceField = findViewById(R.id.image_view_force_field);
        iVPlay = findViewById(R.id.image_view_play_for_pause);
        iVPause = findViewById(R.id.image_view_pause);
        iVMenu = findViewById(R.id.image_view_menu);
        iVResultGame = findViewById(R.id.image_view_result_game);
        pBBossHP = findViewById(R.id.progress_bar_hp_boss);
        vFragmentShots = findViewById(R.id.frame_layout_shots);
        vFragmentRockets = findViewById(R.id.frame_layout_rockets);
        vFragmentEnemyAirplanes = findViewById(R.id.frame_layout_enemy_airplanes);
        vFragmentHits = findViewById(R.id.frame_layout_hits);
        vFragmentBangs = findViewById(R.id.frame_layout_bangs);
        vFragmentPause = findViewById(R.id.fragment_pause);
        vFragmentEnemyShipsAndTurrets = findViewById(R.id.frame_layout_enemy_ships_or_turrets);
        vFragmentBonuses = findViewById(R.id.frame_layout_bonus);
        vFragmentEndGame = findViewById(R.id.fragment_end_game);
        vFragmentLevelComplete = findViewById(R.id.fragment_level_complete);
        vFragmentElementsMap = findViewById(R.id.fragment_background_game);
        vFragmentAdditionalElementsMap = findViewById(R.id.fragment_additional_elements);

        // Six icons, matching the 6 lives clear() sets.
        iVHP[0] = findViewById(R.id.image_view_hp_1);
        iVHP[1] = findViewById(R.id.image_view_hp_2);
        iVHP[2] = findViewById(R.id.image_view_hp_3);
        iVHP[3] = findViewById(R.id.image_view_hp_4);
        iVHP[4] = findViewById(R.id.image_view_hp_5);
        iVHP[5] = findViewById(R.id.image_view_hp_6);
    }

    /**
     * Helpers are built in dependency order: soundHelper before the hit and move helpers, and
     * elementCheckHitsHelper before ElementGenerationHelper, which takes it. Timers start only
     * after the level, player and plane state are in place, because their first ticks read that
     * state.
     */
    private void preparation() {   //Подготовка к началу сеанса игры
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundHelper = new SoundHelper(getApplication(), 2);
        elementCheckHitsHelper = new ElementCheckHitsHelper(this, soundHelper);
        elementGenerationHelper = new ElementGenerationHelper(this, elementCheckHitsHelper);
        elementRotationHelper = new ElementRotationHelper(this);
        elementMoveHelper = new ElementMoveHelper(this, soundHelper);
        mapGenerationHelper = new MapGenerationHelper(this);
        // Math.random()*20+20 truncates to 20..39. With timeGame still 0, the first UFO is due 20
        // to 39 seconds in, and startTimerGame only spawns it from level 5.
        timeUFO = timeGame + (int) (Math.random() * 20 + 20);   //Время первого появления НЛО
        startMoney = sharedPreferencesHelper.getInfoInt("Player", "money");   //Сколько денег в начале битвы (для получения заработанных денег - считается по разнице)
        // 120 to 239 frame ticks, about 1.9 to 3.8 seconds at one tick per 16 ms.
        pauseGenerationEnemyShipAndTurret = (int) (Math.random() * 2 * 60 + 2 * 60);   //Пауза до генерации первого корабля/турели противника
        // Physical display size from the system resources. It bounds player movement and enemy
        // spawning.
        widthScreen = Resources.getSystem().getDisplayMetrics().widthPixels;
        heightScreen = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Must run before setPlayer, so the HUD shows all 6 lives of the fresh session.
        clear();
        setLevel();   //Определяем текущий уровень, стадию и сложность
        setPlayer();   //Выводим данные игрока
        setAirplane();   //Рисуем самолёт игрока и запускаем мигание (короткий иммунитет)
        setButtonStartRockets();   //Определяем состояния кнопок запуска ракет (ведь поначалу они неактивны)
        startTimerGame();   //Запускаем отсчёт времени игры (мини-босс, НЛО, конец стадии)
        updateGame();   //Запускаем обновление всех объектов
    }

    /**
     * The static fields persist between sessions of the class, so these three are reset on each
     * create.
     */
    private void clear() {
        statusGame = 0;
        boss = false;
        hp = 6;
    }

    /**
     * Each value defaults to 1 when the launching intent has no such extra.
     */
    private void setLevel() {
        currentLevel = getIntent().getIntExtra("current_level", 1);   //Принимаем основные данные из MapActivity
        currentStage = getIntent().getIntExtra("current_stage", 1);
        currentDifficulty = getIntent().getIntExtra("current_difficulty", 1);
        // Must come after the two reads above, because getCurrentMap uses currentLevel and
        // currentStage.
        currentMap = getCurrentMap();   //В зависимости от уровня и стадии выбираем карту
    }

    /**
     * Called from onResume, from preparation, on every frame tick and after each lost life. Each
     * call rereads fuel and money from preferences, so money picked up mid-stage shows at once.
     */
    private void setPlayer() {
        runOnUiThread(() -> {   //Элементы интерфейса меняем только в основном потоке
            tVFuel.setText(sharedPreferencesHelper.getInfoInt("Player", "fuel") + "/20");  //Основные данные игрока
            tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
            setHP();   //Показываем столько активных полос жизни, сколько ещё есть, остальные неактивны
        });
    }

    /**
     * Example: hp 4 fills icons 0 to 3 and greys out 4 and 5; hp 0 greys out all six.
     */
    private void setHP() {
        for (int i = 0; i < iVHP.length; i++) {
            if (i < hp) iVHP[i].setImageResource(R.drawable.fragment_hp_yes);
            else iVHP[i].setImageResource(R.drawable.fragment_hp_no);
        }
    }

    /**
     * Used at start and for each respawn. Zeroing moveX/moveY stops a drag made before the crash
     * from carrying the new plane along. The 90-frame force field gives about 1.4 seconds of
     * cover.
     */
    private void setAirplane() {
        moveX = 0;   //Приводим движение игрока на ноль
        moveY = 0;
        currentAirplane = sharedPreferencesHelper.getInfoInt("Player", "current_airplane");   //Получаем выбранный игроком самолёт
        timeBonusForceField = 90;   //Время действия силового поля в кадрах
        runOnUiThread(() -> {
            iVPlayerAirplane.setImageResource(Images.getAirplanesPlayer()[currentAirplane]);   //Рисуем самолёт согласно выбранному
            if (currentAirplane == 4) iVPlayerPinwheel.setVisibility(View.VISIBLE);   //Если это геликоптер, то ставим ему пропеллер
            iVForceField.setVisibility(View.VISIBLE);   //Включаем силовое поле
        });
        // Restores currentLevelPower to full durability, and rereads currentLevelGun from
        // preferences.
        setLevelGunAndPower();  //Дополнительно высчитываем его уровни
        // Trace: alpha goes to 0.2, 1, 0.2, 1, 0.2, 1 as repeats counts 5 down to 0. That is six
        // 300 ms steps, about 1.8 seconds, ending fully opaque.
        animationAirplaneBlinking(0.2f, 5);   //Мигание самолёта игрока показывает короткий иммунитет
    }

    /**
     * Durability is (airplane index + 1) * 2 + (power level - 1). Example: airplane 2 at power
     * level 3 gives 3*2 + 2 = 8; airplane 0 at level 1 gives 2.
     */
    private void setLevelGunAndPower() {
        currentLevelGun = sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_gun");   //Уровень пушки - чем выше, тем больше стрел
        currentLevelPower = ((currentAirplane + 1) * 2) + (sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_power") - 1);   //Прочность самолёта игрока
    }

    /**
     * Each step starts the next from its end action, with alpha flipped and one repeat fewer. The
     * chain stops after the step that runs with repeats 0.
     */
    private void animationAirplaneBlinking(float alpha, int repeats) {   //Мигание делаем рекурсией
        runOnUiThread(() -> iVPlayerAirplane.animate().alpha(alpha).setDuration(300).setInterpolator(new LinearInterpolator()).withEndAction(() -> {
            if (repeats > 0) {
                if (alpha == 0.2f) animationAirplaneBlinking(1f, repeats - 1);
                else animationAirplaneBlinking(0.2f, repeats - 1);
            }
        }).start());
    }

    /**
     * Called after every kill and every launch. A launch zeroes its kill counter, so the button
     * goes back to disabled and half transparent until enough new kills build up.
     */
    private void setButtonStartRockets() {   //Определяемся с доступностью кнопок запуска ракет
        if (numberKilledEnemiesForRocket >= 10) {
            iVStartRocket.setEnabled(true);
            runOnUiThread(() -> iVStartRocket.setAlpha(1f));
        } else {
            iVStartRocket.setEnabled(false);
            iVStartRocket.setAlpha(0.5f);
        }
        if (numberKilledEnemiesForBigRocket >= 20) {
            iVStartBigRocket.setEnabled(true);
            runOnUiThread(() -> iVStartBigRocket.setAlpha(1f));
        } else {
            iVStartBigRocket.setEnabled(false);
            runOnUiThread(() -> iVStartBigRocket.setAlpha(0.5f));
        }
    }

    /**
     * The first tick comes after one second, then one per second. timeGame is not reset here, so
     * resuming after a pause carries on the count. The branches are exclusive: second 120 brings
     * the mini-boss, a due UFO is handled on any other second, and second 150 ends the stage.
     */
    private void startTimerGame() {
        timerGame = new Timer();   //Время игры считается отдельным таймером раз в секунду
        timerGame.schedule(new TimerTask() {
            @Override
            public void run() {
                timeGame++;
                if (timeGame == 120) {  //Пришло время мини-босса
                    soundHelper.startSound(8);
                    runOnUiThread(() -> {
                        iVEnemyAirplanes.add(new ImageView[]{elementGenerationHelper.generationMiniBoss(currentDifficulty, widthScreen, typeEnemyAirplanes, numberHPEnemyAirplanes, flagShotsEnemyAirplanes)});  //По сложности генерируем мини-босса
                        ((FrameLayout) vFragmentEnemyAirplanes).addView(iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1)[0]);
                    });
                } else if (currentLevel >= 5 && timeGame == timeUFO) {  //Если уровень достаточный и наступило время НЛО, то генерируем его
                    soundHelper.startSound(7); //Плюс добавляем к нему мелодию
                    runOnUiThread(() -> {
                        iVEnemyAirplanes.add(new ImageView[]{elementGenerationHelper.generationUFO(currentDifficulty, widthScreen, typeEnemyAirplanes, numberHPEnemyAirplanes, flagShotsEnemyAirplanes)});
                        ((FrameLayout) vFragmentEnemyAirplanes).addView(iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1)[0]);
                    });
                    // The next UFO follows 10 to 29 seconds later.
                    timeUFO = timeGame + (int) (Math.random() * 20 + 10);   //Время следующего появления НЛО
                } else if (timeGame == 150) {  //Время стадии вышло
                    // Stopping the clock here means the boss fight that may follow has no time
                    // limit.
                    stopTimerGame();
                    // Zeroing HP lets the next vitality pass explode and remove every remaining
                    // enemy. Each one goes through the usual sounds, kill counts and bonuses.
                    runOnUiThread(() -> bangAllEnemies());   //Взрываем всех оставшихся противников
                    if (currentStage == 7)  {  //На последней стадии начинается бой с финальным боссом
                        soundHelper.startSound(9);
                        // boss must be true before the call below, which spawns only when both
                        // boss and force are set.
                        boss = true;   //Сообщаем всей игре, что идёт бой с боссом
                        runOnUiThread(() -> pBBossHP.setVisibility(View.VISIBLE));   //Показываем полоску жизни финального босса
                        checkGenerationEnemyAirplanes(true);   //Генерируем самого босса
                    } else {   //Стадия пройдена
                        // Status 1 stops spawning and the player checks, while movement and the
                        // map go on during the end sequence.
                        statusGame = 1;
                        endGame(true);
                    }
                }
            }
        }, 1000, 1000);
    }

    /**
     * A fresh Timer is created on each call, which lets Play resume after stopTimerUpdateGame.
     * Each tick decides on the timer thread and posts the view work to the UI thread, which runs
     * those tasks in posting order. A period of 16 ms is about 62.5 ticks per second, and every
     * frame-based count in the class uses that rate.
     */
    private void updateGame() {
        timerForUpdateGame = new Timer();   //Каждый кадр обновляем все процессы игры (генерацию объектов, их движение и т.д.)
        timerForUpdateGame.schedule(new TimerTask() {
            @Override
            public void run() {
                checkBonus();
                checkVitality();
                checkGeneration();
                checkHits();
                rotation();
                move();
                setPlayer();
                // Percentage is current HP * 100 / the type's maximum, in integer math, with the
                // boss taken to be the last plane in the list. Example: 37 of 120 HP gives
                // 3700/120 = 30.
                runOnUiThread(() -> { if (boss && typeEnemyAirplanes.size() > 0) pBBossHP.setProgress(numberHPEnemyAirplanes.get(numberHPEnemyAirplanes.size() - 1) * 100 / Constants.NUMBER_HP_ENEMY_AIRPLANES[typeEnemyAirplanes.get(typeEnemyAirplanes.size() - 1)]); }); //Если босс присутствует, то выставляем его HP (в процентах)
                // Every modulo fire schedule keys off this counter. It stands still while the
                // frame timer is cancelled, so pausing also pauses the firing rhythm.
                numberFrame++;   //Счёт кадров начинается с первого
            }
        }, 16L, 16L);
    }

    /**
     * The post-decrement compares the old value. A field set to 90 triggers on the 91st tick, when
     * it reads 0, and then goes negative. It never matches 0 again until it is set anew, so each
     * action fires once per bonus.
     */
    private void checkBonus() {   //Отсчёт времени бонусов пушки и силового поля в кадрах
        if (statusGame == 0) {
            if (timeBonusGun-- == 0) setLevelGunAndPower();
            if (timeBonusForceField-- == 0) runOnUiThread(() -> iVForceField.setVisibility(View.GONE));
        }
    }

    /**
     * Enemy checks run in every status, so bangAllEnemies still clears enemies after the stage has
     * ended.
     */
    private void checkVitality() {
        if (statusGame == 0) checkVitalityPlayer();
        checkVitalityEnemyAirplanes();
        checkVitalityEnemyShipsAndTurrets();
    }

    /**
     * Spawning stops once statusGame leaves 0, but map generation keeps running, so the background
     * scrolls through the end sequence.
     */
    private void checkGeneration() {
        if (statusGame == 0) {
            checkGenerationShot();
            checkGenerationEnemyShot();
            checkGenerationEnemyLaser();
            checkGenerationRocket();
            checkGenerationEnemyRocket();
            checkGenerationBigRocket();
            checkGenerationEnemyAirplanes(false);
            checkGenerationEnemyShipOrTurret();
        }
        runOnUiThread(() -> mapGenerationHelper.generationMap(widthScreen, heightScreen, flagElementsMap, iVElementsMap, iVAdditionalElementsMap, numberElementsMap, vFragmentElementsMap, vFragmentAdditionalElementsMap, currentMap));
    }

    /**
     * Steps through 13 maps in stage order. Example: level 2, stage 3 gives (7 + 2) % 13 = 9;
     * level 2, stage 7 gives 13 % 13 = 0, the same map as level 1, stage 1.
     */
    private int getCurrentMap() {
        return ((currentLevel - 1) * 7 + currentStage - 1) % 13;   //Карта определяется уровнем и стадией
    }

    /**
     * The force-field check runs only while the field is visible, which it is for 90 frames after
     * each spawn or respawn.
     */
    private void checkHits() {   //Проверка столкновений
        if (iVForceField.getVisibility() == View.VISIBLE)    //Если включено силовое поле, то проверяем его
            runOnUiThread(() ->
                    elementCheckHitsHelper.checkHitForForceField(
                            elementGenerationHelper,
                            iVForceField,
                            iVEnemyShots,
                            iVEnemyRockets,
                            iVEnemyAirplanes,
                            iVEnemyShipsAndTurrets,
                            iVHits,
                            iVBangs,
                            numberHPEnemyAirplanes,
                            numberHPEnemyShipsAndTurrets,
                            vFragmentHits,
                            vFragmentShots,
                            vFragmentBangs,
                            vFragmentRockets));
        // Once durability reaches 0, body collisions are skipped until checkVitalityPlayer, on the
        // next tick, takes the life and restores durability.
        if (currentLevelPower > 0) {   //Если прочность игрока больше нуля, то проверяем столкновения самого самолёта
            runOnUiThread(() ->
                    elementCheckHitsHelper.checkHitForPlayerAirplane(
                            (int) iVPlayerAirplane.getX(),
                            (int) iVPlayerAirplane.getY(),
                            iVPlayerAirplane.getWidth(),
                            iVPlayerAirplane.getHeight(),
                            iVForceField,
                            iVBonuses,
                            iVAdditionalElementsMap,
                            iVEnemyAirplanes,
                            numberHPEnemyAirplanes,
                            typeBonus,
                            vFragmentBonuses,
                            currentLevel,
                            currentMap));
        }
        // These checks are grouped in one UI task, so they run back to back against the same view
        // positions.
        runOnUiThread(() -> {   //Попадания стрел и ракет
            elementCheckHitsHelper.checkHitForPlayerShots(elementGenerationHelper, iVShots, iVEnemyRockets, iVEnemyAirplanes, iVEnemyShipsAndTurrets, iVBangs, iVHits, numberHPEnemyAirplanes, numberHPEnemyShipsAndTurrets, vFragmentBangs, vFragmentRockets, vFragmentHits, vFragmentShots);
            elementCheckHitsHelper.checkHitForEnemyShot(elementGenerationHelper, iVEnemyShots, iVHits, (int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight(), vFragmentHits, vFragmentShots);
            elementCheckHitsHelper.checkHitForPlayerRocket(elementGenerationHelper, iVPlayerRockets, iVEnemyRockets, iVBangs, iVEnemyAirplanes, iVEnemyShipsAndTurrets, numberHPEnemyAirplanes, numberHPEnemyShipsAndTurrets, vFragmentBangs, vFragmentRockets);
            elementCheckHitsHelper.checkHitForPlayerBigRocket(elementGenerationHelper, iVPlayerBigRockets, iVBangs, numberHPEnemyAirplanes, numberHPEnemyShipsAndTurrets, typeEnemyAirplanes, vFragmentBangs, vFragmentRockets);
            elementCheckHitsHelper.checkHitForEnemyRocket(elementGenerationHelper, iVEnemyRockets, iVBangs, (int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight(), vFragmentBangs, vFragmentRockets);
            elementCheckHitsHelper.checkHitForEnemyBigRocket(elementGenerationHelper, iVEnemyRockets, iVBangs, (int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight(), vFragmentBangs, vFragmentRockets);
        });
    }

    /**
     * Steering and force-field following stop once statusGame is 2. From then on the plane only
     * drifts off the top of the screen.
     */
    private void move() {   //Движениями занимается ElementMoveHelper
        if (statusGame != 2) { //Пока игра не закончена, игрок может двигаться
            runOnUiThread(() -> elementMoveHelper.movePlayerAirplane(moveX, moveY, widthScreen, heightScreen, iVPlayerAirplane));
            if (iVForceField.getVisibility() == View.VISIBLE)
                runOnUiThread(() -> elementMoveHelper.moveForceField(numberFrame, (int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight(), iVForceField));
        }
        // During the boss fight moveBoss replaces the normal enemy movement, which takes the
        // player's height and the difficulty.
        if (boss) runOnUiThread(() -> elementMoveHelper.moveBoss(widthScreen, iVEnemyAirplanes, typeEnemyAirplanes));
        else
            runOnUiThread(() -> elementMoveHelper.moveEnemyAirplanes((int) iVPlayerAirplane.getY(), heightScreen, iVEnemyAirplanes, numberHPEnemyAirplanes, typeEnemyAirplanes, flagShotsEnemyAirplanes, vFragmentEnemyAirplanes, currentDifficulty));
        runOnUiThread(() -> {
                elementMoveHelper.movePlayerPinwheel((int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight(), iVPlayerPinwheel);
            elementMoveHelper.moveEnemyShipsAndTurrets(heightScreen, iVEnemyShipsAndTurrets, typeEnemyShipsAndTurrets, numberHPEnemyShipsAndTurrets, vFragmentEnemyShipsAndTurrets);
            elementMoveHelper.moveMap(heightScreen, vFragmentElementsMap, flagElementsMap, numberElementsMap, iVElementsMap, iVAdditionalElementsMap);
            elementMoveHelper.moveShots(numberFrame, iVShots, vFragmentShots);
            elementMoveHelper.moveEnemyShots(widthScreen, heightScreen, numberFrame, iVEnemyShots, vFragmentShots);
            elementMoveHelper.moveEnemyLaser(numberFrame, iVEnemyShots, iVEnemyAirplanes, vFragmentShots, typeEnemyAirplanes);
            elementMoveHelper.movePlayerRocket(numberFrame, iVPlayerRockets, vFragmentRockets);
            elementMoveHelper.moveEnemyRocket(numberFrame, iVEnemyRockets, vFragmentRockets);
            elementMoveHelper.moveBigRocket(numberFrame, iVPlayerBigRockets);
            elementMoveHelper.moveHit(numberFrame, iVHits, vFragmentHits);
            elementMoveHelper.moveBang(numberFrame, iVBangs, vFragmentBangs);
            elementMoveHelper.moveBonus(numberFrame, iVBonuses, typeBonus, vFragmentBonuses);
        });
        // Each tick lifts the plane by dpToPx(60)*4/60 px, which is about 4 dp; at density 2 that
        // is 120*4/60 = 8 px. Motion stops once the top edge is at or above -100 dp.
        if (statusGame == 2 && iVPlayerAirplane.getY() > - dpToPx(100)) {
            runOnUiThread(() -> {
                iVPlayerAirplane.setY(iVPlayerAirplane.getY() - dpToPx(60) * 4 / 60); //4 - скорость улёта самолёта с экрана в конце игры
                iVPlayerPinwheel.setY(iVPlayerPinwheel.getY() - dpToPx(60) * 4 / 60);
            });
        }
    }

    /**
     * Only while playing. Every aiming call gets the player plane's current bounds or view.
     */
    private void rotation() {
        if (statusGame == 0)
            runOnUiThread(() -> {
                elementRotationHelper.rotationPlayerRocket(iVPlayerRockets, iVEnemyAirplanes, iVEnemyShipsAndTurrets);
                if (currentDifficulty != 1) elementRotationHelper.rotationEnemyRocket(iVEnemyRockets, iVPlayerAirplane);   //обычные ракеты только на самом лёгком уровне не наводятся
                elementRotationHelper.rotationGunShipsAndTurrets(iVEnemyShipsAndTurrets, (int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight());
                elementRotationHelper.rotationEnemyAirplanes(iVEnemyAirplanes, (int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight(), typeEnemyAirplanes, currentDifficulty);
            });
    }

    /**
     * Adds the time since startTime to a running total. Every 60 samples it shows 1000 divided by
     * the average. Example: 60 samples totalling 1000 ms average 16.7 ms, which shows as FPS: 59.
     */
    private void checkFPS() {   //Подсчёт FPS
        timeFrame = timeFrame + (System.currentTimeMillis() - startTime);
        numberTimes++;
        if (numberTimes == 60) {
            tVFPS.setText("FPS: " + (int)(1000 / (timeFrame / numberTimes)));
            timeFrame = 0;
            numberTimes = 0;
        }
    }

    /**
     * Reads the fire-rate level from preferences each tick. On a firing frame it adds one volley
     * of shots to the shots layer. Example: a plane with 2 guns at gun level 3 fires 2 + 4 + 4 =
     * 10 shots per volley.
     */
    private void checkGenerationShot() {   //Постоянно происходит генерация стрел игрока
        // Shots fire when numberFrame is a multiple of the period. At fire rate level 1 the period
        // is 24 frames, about 0.38 s; each level adds a tenth to the rate, so level 10 gives 12.
        if ((numberFrame % (int) (24F / (1F + (sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_fire_rate") - 1) * 0.1F))) == 0) {   //Период стрельбы зависит от уровня скорострельности самолёта
            soundHelper.startSound(14);
            runOnUiThread(() -> {
                for (int i = 0; i < Constants.AIRPLANE_NUMBER_GUN[currentAirplane]; i++) {   //По стреле из каждой пушки самолёта
                    iVShots.add(elementGenerationHelper.generationShot(i + 1, currentAirplane, iVPlayerAirplane)); //тип самолёта определяет расположение пушки
                    ((FrameLayout) vFragmentShots).addView(iVShots.get(iVShots.size() - 1));
                }
            });
            // Each level adds two shots per gun. The index passed starts at 5, so generationShot
            // sees a separate range; with 2 guns that is 5 to 8.
            if (currentLevelGun >= 2) { //Со второго уровня пушки добавляются стрелы
                runOnUiThread(() -> {
                    for (int i = 0; i < Constants.AIRPLANE_NUMBER_GUN[currentAirplane] * 2; i++) {
                        iVShots.add(elementGenerationHelper.generationShot(i + 4 + 1, currentAirplane, iVPlayerAirplane)); //смещение нумерации задаёт угол отклонения стрелы
                        ((FrameLayout) vFragmentShots).addView(iVShots.get(iVShots.size() - 1));
                    }
                });
            }
            // Same scheme from index 13; with 2 guns that is 13 to 16.
            if (currentLevelGun == 3) { //На третьем уровне пушки - ещё стрелы
                runOnUiThread(() -> {
                    for (int i = 0; i < Constants.AIRPLANE_NUMBER_GUN[currentAirplane]*2; i++) {
                        iVShots.add(elementGenerationHelper.generationShot(i + 12 + 1, currentAirplane, iVPlayerAirplane));
                        ((FrameLayout) vFragmentShots).addView(iVShots.get(iVShots.size() - 1));
                    }
                });
            }
        }
    }

    /**
     * Two passes, one for enemy planes and one for ships and turrets. Each enemy fires when
     * numberFrame is a multiple of (int)(60 / its fire rate). Example: a fire rate of 1.5 gives a
     * shot every 40 frames, about 0.64 seconds.
     */
    private void checkGenerationEnemyShot() {
        runOnUiThread(() -> {
            for (int i = 0; i < iVEnemyAirplanes.size(); i++) {
                // Unmanned drones never fire. Other planes fire only while their flag is under
                // 0.8, or at any time in the boss fight.
                if (!CheckTypeEnemy.checkUAV(typeEnemyAirplanes.get(i)) &&                    //Если не беспилотник
                        (boss || flagShotsEnemyAirplanes.get(i) < 0.8F) &&
                        numberFrame % (int) (60F / Constants.ENEMY_AIRPLANES_FIRE_RATE[typeEnemyAirplanes.get(i)]) == 0) { //Стреляем согласно скорострельности противника
                    if (CheckTypeEnemy.checkHelicopter(typeEnemyAirplanes.get(i)))  //Звук выстрела геликоптера
                        soundHelper.startSound(17);
                    else if (CheckTypeEnemy.checkFighter(typeEnemyAirplanes.get(i))) //Звук выстрела истребителя
                        soundHelper.startSound(15);
                    else //Звук выстрела остальных самолётов
                        soundHelper.startSound(14);
                    // One shot per gun from Constants. Each shot starts from the plane body's
                    // position, size and rotation.
                    for (int j = 0; j < Constants.ENEMY_AIRPLANE_NUMBER_GUN[typeEnemyAirplanes.get(i)]; j++) { //По стреле из каждой пушки
                        iVEnemyShots.add(elementGenerationHelper.generationEnemyShot(j,
                                (int) iVEnemyAirplanes.get(i)[0].getX(), (int) iVEnemyAirplanes.get(i)[0].getY(),
                                iVEnemyAirplanes.get(i)[0].getWidth(), iVEnemyAirplanes.get(i)[0].getHeight(),
                                (int) iVEnemyAirplanes.get(i)[0].getRotation(), typeEnemyAirplanes.get(i), 1, 0));
                        ((FrameLayout) vFragmentShots).addView(iVEnemyShots.get(iVEnemyShots.size() - 1));
                    }
                }
            }
        });
        runOnUiThread(() -> {
            for (int i = 0; i < iVEnemyShipsAndTurrets.size(); i++) {
                // Rocket turrets are skipped here; they fire from checkGenerationEnemyRocket
                // instead. Guns fire from view index 1.
                if (!CheckTypeEnemy.checkRocketTurrets(typeEnemyShipsAndTurrets.get(i), currentLevel) && //Если не ракетная турель
                        numberFrame % (int) (60F / Constants.ENEMY_SHIPS_AND_TURRETS_FIRE_RATE[typeEnemyShipsAndTurrets.get(i)]) == 0) {    //Стреляем согласно скорострельности
                    soundHelper.startSound(14);
                    // Read once into the scratch fields, so both shots of a double gun start from
                    // the same gun state.
                    x = (int) iVEnemyShipsAndTurrets.get(i)[1].getX(); y = (int) iVEnemyShipsAndTurrets.get(i)[1].getY();
                    width = iVEnemyShipsAndTurrets.get(i)[1].getWidth(); height = iVEnemyShipsAndTurrets.get(i)[1].getHeight();
                    rotation = (int) iVEnemyShipsAndTurrets.get(i)[1].getRotation();
                    // A double gun fires two shots with +15 and -15 in the last argument; a single
                    // gun passes 0.
                    if (CheckTypeEnemy.checkDubleGunTurrets(typeEnemyShipsAndTurrets.get(i))) {   //Если двойная пушка, то генерируем 2 стрелы
                        iVEnemyShots.add(elementGenerationHelper.generationEnemyShot(0, x, y, width, height, rotation, typeEnemyShipsAndTurrets.get(i), 2, 15));
                        ((FrameLayout) vFragmentShots).addView(iVEnemyShots.get(iVEnemyShots.size() - 1));
                        iVEnemyShots.add(elementGenerationHelper.generationEnemyShot(0, x, y, width, height, rotation, typeEnemyShipsAndTurrets.get(i), 2, -15));
                        ((FrameLayout) vFragmentShots).addView(iVEnemyShots.get(iVEnemyShots.size() - 1));
                    } else {
                        iVEnemyShots.add(elementGenerationHelper.generationEnemyShot(0, x, y, width, height, rotation, typeEnemyShipsAndTurrets.get(i), 2, 0));
                        ((FrameLayout) vFragmentShots).addView(iVEnemyShots.get(iVEnemyShots.size() - 1));
                        // A ship with three views has a second gun at index 2, which fires its own
                        // shot from that view's position and rotation.
                        if (iVEnemyShipsAndTurrets.get(i).length == 3) {   //Если на корабле вторая пушка
                            iVEnemyShots.add(elementGenerationHelper.generationEnemyShot(0,
                                    (int) iVEnemyShipsAndTurrets.get(i)[2].getX(), (int) iVEnemyShipsAndTurrets.get(i)[2].getY(),
                                    iVEnemyShipsAndTurrets.get(i)[2].getWidth(), iVEnemyShipsAndTurrets.get(i)[2].getHeight(),
                                    (int) iVEnemyShipsAndTurrets.get(i)[2].getRotation(), typeEnemyShipsAndTurrets.get(i), 2, 0));
                            ((FrameLayout) vFragmentShots).addView(iVEnemyShots.get(iVEnemyShots.size() - 1));
                        }
                    }
                }
            }
        });
    }

    /**
     * Only in the boss fight, and only for types CheckTypeEnemy marks as laser bosses. It fires
     * every 199 frames, about 3.2 seconds, with the beam count per type taken from Constants.
     */
    private void checkGenerationEnemyLaser() {
        runOnUiThread(() -> {
            for (int i = 0; i < iVEnemyAirplanes.size(); i++) {
                // 199 is the laser period in frames.
                if (boss && CheckTypeEnemy.checkLaserBoss(typeEnemyAirplanes.get(i)) && numberFrame % 199 == 0) {    //Лазерами стреляет только босс
                    soundHelper.startSound(16);
                    x = (int) iVEnemyAirplanes.get(i)[0].getX(); y = (int) iVEnemyAirplanes.get(i)[0].getY();
                    width = iVEnemyAirplanes.get(i)[0].getWidth(); height = iVEnemyAirplanes.get(i)[0].getHeight();
                    rotation = (int) iVEnemyAirplanes.get(i)[0].getRotation();
                    for (int j = 0; j < Constants.ENEMY_AIRPLANE_NUMBER_LASER[typeEnemyAirplanes.get(i)]; j++) {
                        iVEnemyShots.add(elementGenerationHelper.generationEnemyLaser(j, x, y, width, height, rotation, typeEnemyAirplanes.get(i)));
                        ((FrameLayout) vFragmentShots).addView(iVEnemyShots.get(iVEnemyShots.size() - 1));
                    }
                }
            }
        });
    }

    /**
     * Because of the post-decrement and &&, the counter moves only while rockets are pending.
     * After a launch it is set to 20, so the next rocket comes 21 ticks later. The very first
     * press of a session fires at once, since the field starts at 0. Later presses wait 21 ticks,
     * because the counter keeps its 20.
     */
    private void checkGenerationRocket() {
        if (rocket > 0 && pauseStartRocket-- == 0) {
            soundHelper.startSound(18);
            runOnUiThread(() -> {
                iVPlayerRockets.add(elementGenerationHelper.generationRocket((int) iVPlayerAirplane.getX(), (int) iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth()));
                ((FrameLayout) vFragmentRockets).addView(iVPlayerRockets.get(iVPlayerRockets.size() - 1));
            });
            rocket--;
            pauseStartRocket = 20;   //пауза до следующей ракеты
        }
    }

    /**
     * Planes use the same drone and flag rules as shots, with a period of (int)(60 / rocket fire
     * rate) frames, and pass source kind 1. Rocket turrets fire from their gun view and pass
     * source kind 2.
     */
    private void checkGenerationEnemyRocket() {
        runOnUiThread(() -> {
            for (int i = 0; i < iVEnemyAirplanes.size(); i++) {
                if (!CheckTypeEnemy.checkUAV(typeEnemyAirplanes.get(i)) &&
                        (boss || flagShotsEnemyAirplanes.get(i) < 0.8F) &&
                        numberFrame % (int) (60F / Constants.ENEMY_AIRPLANES_ROCKET_FIRE_RATE[typeEnemyAirplanes.get(i)]) == 0) {
                    soundHelper.startSound(18);
                    iVEnemyRockets.add(elementGenerationHelper.generationEnemyRocket((int) iVEnemyAirplanes.get(i)[0].getX(), (int) iVEnemyAirplanes.get(i)[0].getY(), iVEnemyAirplanes.get(i)[0].getWidth(), iVEnemyAirplanes.get(i)[0].getHeight(), (int) iVEnemyAirplanes.get(i)[0].getRotation(), typeEnemyAirplanes.get(i), currentLevel, 1));
                    ((FrameLayout) vFragmentRockets).addView(iVEnemyRockets.get(iVEnemyRockets.size() - 1));
                }
            }
            for (int i = 0; i < iVEnemyShipsAndTurrets.size(); i++) {
                if (CheckTypeEnemy.checkRocketTurrets(typeEnemyShipsAndTurrets.get(i), currentLevel) &&  //Ракетные турели стреляют согласно своей скорострельности
                        numberFrame % (int) (60F / Constants.ENEMY_SHIPS_AND_TURRETS_ROCKET_FIRE_RATE[typeEnemyShipsAndTurrets.get(i)]) == 0) {
                    iVEnemyRockets.add(elementGenerationHelper.generationEnemyRocket((int) iVEnemyShipsAndTurrets.get(i)[1].getX(), (int) iVEnemyShipsAndTurrets.get(i)[1].getY(), iVEnemyShipsAndTurrets.get(i)[1].getWidth(), iVEnemyShipsAndTurrets.get(i)[1].getHeight(), (int) iVEnemyShipsAndTurrets.get(i)[1].getRotation(), typeEnemyShipsAndTurrets.get(i), currentLevel, 2));
                    ((FrameLayout) vFragmentRockets).addView(iVEnemyRockets.get(iVEnemyRockets.size() - 1));
                }
            }
        });
    }

    /**
     * No pause between launches: one big rocket per tick while any are pending, so the button's 30
     * go out over about half a second.
     */
    private void checkGenerationBigRocket() {   //Генерация больших ракет игрока
        if (bigRocket > 0) {
            soundHelper.startSound(18);
            runOnUiThread(() -> {
                iVPlayerBigRockets.add(elementGenerationHelper.generationBigRocket(widthScreen, heightScreen));
                ((FrameLayout) vFragmentRockets).addView(iVPlayerBigRockets.get(iVPlayerBigRockets.size() - 1));
            });
            bigRocket--;
        }
    }

    /**
     * force is true only from the stage clock when the final boss appears; every frame passes
     * false. Normal spawning needs no boss fight, fewer planes than the stage's cap and a drawable
     * already set on the player plane.
     */
    private void checkGenerationEnemyAirplanes(boolean force) {
        if (boss && force) {
            runOnUiThread(() -> {
                // The boss may come as several views, and all of them are added to the enemy
                // layer.
                iVEnemyAirplanes.add(new ImageView[]{elementGenerationHelper.generationBoss(currentLevel, currentDifficulty, widthScreen, typeEnemyAirplanes, numberHPEnemyAirplanes)});
                for (int i = 0; i < iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1).length; i++) {
                    ((FrameLayout) vFragmentEnemyAirplanes).addView(iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1)[i]);
                }
            });
        } else if (!boss && iVEnemyAirplanes.size() < Constants.NUMBER_ENEMY_AIRPLANES[currentStage - 1] && iVPlayerAirplane.getDrawable() != null) {  //Если противников на экране меньше допустимого и самолёт игрока уже нарисован
            // The pause counts frames down only while the screen is under its cap. <= 0 still
            // spawns if the counter has gone negative.
            if (pauseGenerationEnemyAirplane-- <= 0) {  //Если пауза генерации противника уже закончилась
                // With difficulty 1 the wave index is 0 to 2, with 2 it is 0 to 6, with 3 any row
                // of the wave table; any other difficulty uses wave 0.
                if (Math.random() > 0.8f) { //В 20% случаев - волна противников
                    int[] typesPlaneInWave = new int[3];   //Типы самолётов для волны
                    int numberWave;   //Случайный тип волны, диапазон зависит от сложности
                    if (currentDifficulty == 1)
                        numberWave = (int) (Math.random() * 3);
                    else if (currentDifficulty == 2)
                        numberWave = (int) (Math.random() * 7);
                    else if (currentDifficulty == 3)
                        numberWave = (int) (Math.random() * Constants.NUMBER_AND_TYPE_ENEMY_AIRPLANE_IN_WAVE.length);
                    else
                        numberWave = 0;
                    // Three plane types are drawn once and passed for the whole wave.
                    for (int i = 0; i < typesPlaneInWave.length; i++)
                        typesPlaneInWave[i] = elementGenerationHelper.getTypeEnemyAirplane(currentLevel, iVPlayerAirplane);
                    // Copied into an effectively final variable so the lambda can capture it.
                    int finalNumberWave = numberWave;
                    runOnUiThread(() -> {
                        for (int i = 0; i < Constants.NUMBER_AND_TYPE_ENEMY_AIRPLANE_IN_WAVE[finalNumberWave][0]; i++) { //Число самолётов в волне берём из массива
                            ImageView imageView = elementGenerationHelper.generationEnemyAirplanesInWave(currentDifficulty, i, finalNumberWave, typesPlaneInWave, typeEnemyAirplanes, numberHPEnemyAirplanes, flagShotsEnemyAirplanes);
                            // The type is read at the last HP index. That relies on the generation
                            // call having just appended this plane's type and HP.
                            if (CheckTypeEnemy.checkHelicopter(typeEnemyAirplanes.get(numberHPEnemyAirplanes.size() - 1)))    //Геликоптеру нужен ещё и пропеллер
                                iVEnemyAirplanes.add(new ImageView[]{imageView, elementGenerationHelper.generationPinwheel()});
                            else
                                iVEnemyAirplanes.add(new ImageView[]{imageView});
                            for (int j = 0; j < iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1).length; j++) { //Добавляем все части самолёта на слой
                                ((FrameLayout) vFragmentEnemyAirplanes).addView(iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1)[j]);
                            }
                            // Placed through a layout listener, because the offset needs the
                            // view's width, which is known only after layout.
                            setPositionEnemyAirplaneInWave(i, finalNumberWave, iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1)[0]); //Ставим самолёт на его место в волне
                        }
                    });
                    // 240 frames, about 3.8 seconds, after a wave. A single plane waits 60 to 149
                    // frames instead.
                    pauseGenerationEnemyAirplane = 240;
                } else {    //Одиночный самолёт
                    runOnUiThread(() -> {
                        ImageView imageView = elementGenerationHelper.generationEnemyAirplanes(currentLevel, currentDifficulty, widthScreen, iVPlayerAirplane, typeEnemyAirplanes, numberHPEnemyAirplanes, flagShotsEnemyAirplanes);
                        if (CheckTypeEnemy.checkHelicopter(typeEnemyAirplanes.get(numberHPEnemyAirplanes.size() - 1)))
                            iVEnemyAirplanes.add(new ImageView[]{imageView, elementGenerationHelper.generationPinwheel()});
                        else
                        iVEnemyAirplanes.add(new ImageView[]{imageView});
                        for (int j = 0; j < iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1).length; j++) {
                            ((FrameLayout) vFragmentEnemyAirplanes).addView(iVEnemyAirplanes.get(iVEnemyAirplanes.size() - 1)[j]);
                        }
                    });
                    pauseGenerationEnemyAirplane = (int) (Math.random() * 1.5 * 60 + 60);
                }
            }
        }
    }

    /**
     * Runs on every layout change of the view. It centres the plane horizontally, adds the slot's
     * dp offset from Constants and starts it 100 dp above the top. Both offsets are scaled by
     * correction.
     */
    private void setPositionEnemyAirplaneInWave(int position, int numberWave, ImageView imageView) {
        imageView.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> {
            // Display width comes from the system resources, as in preparation.
            imageView.setX((int) (Resources.getSystem().getDisplayMetrics().widthPixels / 2 - correction(imageView.getWidth() / 2) + correction(dpToPx(Constants.ENEMY_AIRPLANE_IN_WAVE_POSITION[numberWave][position][0]))));
            imageView.setY((int) (- dpToPx(100) + correction(dpToPx(Constants.ENEMY_AIRPLANE_IN_WAVE_POSITION[numberWave][position][1]))));
        });
    }

    /**
     * Example: a resource value of 4 keeps distances as they are, and 2 halves them. The result is
     * truncated to whole pixels.
     */
    private int correction(int distance) {   //Масштаб расстояния между самолётами в волне задаётся в ресурсах (distance_in_wave)
        return (int) ((float) distance * getResources().getInteger(R.integer.distance_in_wave) / 4F);
    }

    /**
     * Runs from level 2, outside the boss fight and with fewer than 2 on screen. Because of &&,
     * the pause counter moves only while those hold, and it spawns only when its old value is
     * exactly 0. The helper may return null; nothing is added then, but the pause still restarts.
     */
    private void checkGenerationEnemyShipOrTurret() {
        if (!boss && currentLevel >= 2 && iVEnemyShipsAndTurrets.size() < 2 && pauseGenerationEnemyShipAndTurret-- == 0) {
            runOnUiThread(() -> {
                ImageView[] shipOrTurret = elementGenerationHelper.generationEnemyShipOrTurret(currentLevel, currentDifficulty, widthScreen, typeEnemyShipsAndTurrets, numberHPEnemyShipsAndTurrets, iVElementsMap, iVAdditionalElementsMap, flagElementsMap);
                if (shipOrTurret != null) {
                    iVEnemyShipsAndTurrets.add(shipOrTurret);
                    for (int i = 0; i < iVEnemyShipsAndTurrets.get(iVEnemyShipsAndTurrets.size() - 1).length; i++) {
                        ((FrameLayout) vFragmentEnemyShipsAndTurrets).addView(iVEnemyShipsAndTurrets.get(iVEnemyShipsAndTurrets.size() - 1)[i]);
                    }
                }
            });
            // 120 to 239 frames, about 1.9 to 3.8 seconds, until the next attempt.
            pauseGenerationEnemyShipAndTurret = (int) (Math.random() * 2 * 60 + 2 * 60);
        }
    }

    /**
     * Its caller posts it to the UI thread, the same thread that removes list entries, so the list
     * sizes don't change during these loops.
     */
    private void bangAllEnemies() {   //Обнуляем здоровье всех противников, чтобы они взорвались
        for (int i = 0; i < numberHPEnemyAirplanes.size (); i++) {
            numberHPEnemyAirplanes.set(i, 0);
        }
        for (int i = 0; i < numberHPEnemyShipsAndTurrets.size(); i++) {
            numberHPEnemyShipsAndTurrets.set(i, 0);
        }
    }

    /**
     * Triggers when durability equals 0. It adds an explosion at the plane, takes a life, and then
     * either respawns the plane or ends the game when no lives remain.
     */
    private void checkVitalityPlayer() {
        if (currentLevelPower == 0) {
            runOnUiThread(() -> {
                iVBangs.add(elementGenerationHelper.generationBang(iVPlayerAirplane.getX(), iVPlayerAirplane.getY(), iVPlayerAirplane.getWidth(), iVPlayerAirplane.getHeight()));
                ((FrameLayout) vFragmentBangs).addView(iVBangs.get(iVBangs.size() - 1));
            });
            hp--;
            if (hp > 0) {
                soundHelper.startSound(12);
                runOnUiThread(() -> {
                    // Respawn point: centred horizontally, two plane heights above the bottom of
                    // the display.
                    iVPlayerAirplane.setX(Resources.getSystem().getDisplayMetrics().widthPixels/2 - iVPlayerAirplane.getWidth()/2);
                    iVPlayerAirplane.setY(Resources.getSystem().getDisplayMetrics().heightPixels - iVPlayerAirplane.getHeight()*2);   //Возвращаем самолёт на стартовую позицию
                });
                setPlayer();
                // setAirplane restores durability, so this branch does not run again on the next
                // tick. It also grants the 90-frame force field and the blinking.
                setAirplane();   //Заново рисуем самолёт и восстанавливаем его уровни
            } else {
                // Set before the timers stop, so move() sends nothing to the player plane and
                // checkVitality skips the player from now on.
                statusGame = 2;
                runOnUiThread(() -> {
                    iVPlayerAirplane.setVisibility(View.GONE);
                    iVPlayerPinwheel.setVisibility(View.GONE);
                    iVForceField.setVisibility(View.GONE);
                });
                stopTimerGame();
                setPlayer();
                endGame(false);
            }
        }
    }

    /**
     * Walks the planes and handles each one with HP exactly 0. It plays the kill sound and stops
     * the UFO sound for a UFO. It counts the kill toward both rocket buttons, adds an explosion
     * and bonuses, and then removes the plane from every parallel list.
     */
    private void checkVitalityEnemyAirplanes() {
        runOnUiThread(() -> {
            for (int i = 0; i < iVEnemyAirplanes.size(); i++) {
                if (numberHPEnemyAirplanes.get(i) == 0) {
                    if (CheckTypeEnemy.checkMiniBoss(typeEnemyAirplanes.get(i)) || CheckTypeEnemy.checkBoss(typeEnemyAirplanes.get(i)))
                        soundHelper.startSound(11);
                    else
                        soundHelper.startSound(10);
                    if (CheckTypeEnemy.checkUFO(typeEnemyAirplanes.get(i)))
                        soundHelper.pauseSound(7);
                    numberKilledEnemiesForRocket++; numberKilledEnemiesForBigRocket++;   //Убийства копятся для запуска ракет
                    setButtonStartRockets();
                    iVBangs.add(elementGenerationHelper.generationBang(iVEnemyAirplanes.get(i)[0].getX(), iVEnemyAirplanes.get(i)[0].getY(), iVEnemyAirplanes.get(i)[0].getWidth(), iVEnemyAirplanes.get(i)[0].getHeight()));
                    ((FrameLayout) vFragmentBangs).addView(iVBangs.get(iVBangs.size() - 1));
                    // Must run before the removals below, because it reads plane i's position and
                    // type.
                    checkGenerationBonus(i);
                    // Wins the stage only when the dead plane is the boss and is the only plane
                    // left in the list.
                    if (boss && iVEnemyAirplanes.size() == 1 && CheckTypeEnemy.checkBoss(typeEnemyAirplanes.get(i))) {
                        statusGame = 1;
                        iVForceField.setVisibility(View.GONE);
                        endGame(true);
                    }
                    // Every part, including a helicopter's rotor, leaves the layer.
                    for (int j = 0; j < iVEnemyAirplanes.get(i).length; j++)
                        ((FrameLayout) vFragmentEnemyAirplanes).removeView(iVEnemyAirplanes.get(i)[j]);   //убираем все части самолёта
                    iVEnemyAirplanes.remove(i);
                    numberHPEnemyAirplanes.remove(i);
                    // generationBoss is not given the flag list, so no flag entry is removed
                    // during the boss fight.
                    if (!boss) flagShotsEnemyAirplanes.remove(i);
                    typeEnemyAirplanes.remove(i);
                    i--;   //после удаления на месте i оказался следующий элемент
                }
            }
        });
    }

    /**
     * One bonus for an ordinary plane and ten for the boss. The first appears at the plane's
     * centre and each of the others within 150 dp of it.
     */
    private void checkGenerationBonus(int i) {
        int sizeBonus = getNumberBonus(i);
        for (int j = 0; j < sizeBonus; j++) {
            float x; float y;
            if (j == 0) {   //Первый бонус появляется в центре сбитого самолёта
                x = iVEnemyAirplanes.get(i)[0].getX() + iVEnemyAirplanes.get(i)[0].getWidth()/2;
                y = iVEnemyAirplanes.get(i)[0].getY() + iVEnemyAirplanes.get(i)[0].getHeight()/2;
            } else {    //прочие бонусы - случайно в пределах 150 dp от центра
                // Math.random()*300dp - 150dp gives an offset from -150 dp up to just under +150
                // dp on each axis.
                x = (float) (iVEnemyAirplanes.get(i)[0].getX() + iVEnemyAirplanes.get(i)[0].getWidth()/2 + Math.random() * dpToPx(300) - dpToPx(150));
                y = (float) (iVEnemyAirplanes.get(i)[0].getY() + iVEnemyAirplanes.get(i)[0].getHeight()/2 + Math.random() * dpToPx(300) - dpToPx(150));
            }
            // Final copies are needed for the lambda capture.
            int finalJ = j;
            float finalX = x;
            float finalY = y;
            runOnUiThread(() -> {
                iVBonuses.add(elementGenerationHelper.generationBonus(iVAdditionalElementsMap, elementCheckHitsHelper, typeBonus, finalX, finalY, finalJ));
                ((FrameLayout) vFragmentBonuses).addView(iVBonuses.get(iVBonuses.size() - 1));
            });
        }
    }

    /**
     * Returns 1 or 10.
     */
    private int getNumberBonus(int i) {
        int count = 1;
        if (CheckTypeEnemy.checkBoss(typeEnemyAirplanes.get(i))) count += 9;   //За босса - 10 бонусов
        return count;
    }

    /**
     * Same pattern as the plane pass for ships and turrets: sound, kill counts, explosion and one
     * bonus at the centre of view 0. Then it removes every view and the aligned type and HP
     * entries, and steps i back to visit the element that slid into place.
     */
    private void checkVitalityEnemyShipsAndTurrets() {
        runOnUiThread(() -> {
            for (int i = 0; i < iVEnemyShipsAndTurrets.size(); i++) {
                if (numberHPEnemyShipsAndTurrets.get(i) == 0) {
                    soundHelper.startSound(10);
                    numberKilledEnemiesForRocket++; numberKilledEnemiesForBigRocket++;
                    setButtonStartRockets();
                    iVBangs.add(elementGenerationHelper.generationBang(iVEnemyShipsAndTurrets.get(i)[0].getX(), iVEnemyShipsAndTurrets.get(i)[0].getY(), iVEnemyShipsAndTurrets.get(i)[0].getWidth(), iVEnemyShipsAndTurrets.get(i)[0].getHeight()));
                    ((FrameLayout) vFragmentBangs).addView(iVBangs.get(iVBangs.size() - 1));
                    iVBonuses.add(elementGenerationHelper.generationBonus(iVAdditionalElementsMap, elementCheckHitsHelper, typeBonus, iVEnemyShipsAndTurrets.get(i)[0].getX() + iVEnemyShipsAndTurrets.get(i)[0].getWidth() /2, iVEnemyShipsAndTurrets.get(i)[0].getY() + iVEnemyShipsAndTurrets.get(i)[0].getHeight() /2, 0)); //один бонус за корабль/турель
                    ((FrameLayout) vFragmentBonuses).addView(iVBonuses.get(iVBonuses.size() - 1));
                    for (int j = 0; j < iVEnemyShipsAndTurrets.get(i).length; j++)
                        ((FrameLayout) vFragmentEnemyShipsAndTurrets).removeView(iVEnemyShipsAndTurrets.get(i)[j]);
                    iVEnemyShipsAndTurrets.remove(i);
                    typeEnemyShipsAndTurrets.remove(i);
                    numberHPEnemyShipsAndTurrets.remove(i);
                    i--;
                }
            }
        });
    }

    /**
     * Truncates to whole pixels. Example: 100 dp at density 2.75 gives 275 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * On a win it adds the stage reward to both current and lifetime money, marks the stage done
     * (2) and opens the next (1). After stage 7 it does the same for the level. The reward is the
     * stage bonus plus (difficulty - 1) * 20; example: difficulty 3 adds 40.
     */
    private void endGame(boolean result) {
        resultGame = result;
        if (result) {
            soundHelper.startSound(3);
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + Constants.BONUSES_FOR_COMPLETE_STAGE[currentStage - 1] + (currentDifficulty - 1) * 20);   //Начисляем награду за стадию (текущие и все заработанные деньги)
            sharedPreferencesHelper.setAllMoney(sharedPreferencesHelper.getInfoInt("Player", "all_money") + Constants.BONUSES_FOR_COMPLETE_STAGE[currentStage - 1] + (currentDifficulty - 1) * 20);
            sharedPreferencesHelper.setStage(currentLevel, currentStage, 2);    //Отмечаем стадию пройденной
            sharedPreferencesHelper.setStage(currentLevel, currentStage + 1, 1);    //Следующую стадию открываем
            if (currentStage == 7) {   //Если стадия последняя, то пройден и уровень
                sharedPreferencesHelper.setLevel(currentLevel, 2);
                sharedPreferencesHelper.setLevel(currentLevel + 1, 1);   //следующий уровень открываем
            }
            runOnUiThread(() -> {
                iVResultGame.setImageResource(R.drawable.fragment_win_game);
                tVWinOrLose.setText(getString(R.string.you_win));
            });
        } else {
            soundHelper.startSound(4);
            runOnUiThread(() -> {
                iVResultGame.setImageResource(R.drawable.fragment_lose_game);
                tVWinOrLose.setText(getString(R.string.you_lose));
            });
        }
        // 4 seconds on, the result image fades in over 1 second. statusGame becomes 2 as the fade
        // starts, and one second after it ends the end window appears.
        timerEndGame = new Timer();   //Через 4 секунды показываем результат игры
        timerEndGame.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    iVResultGame.animate().alpha(1).setDuration(1000).setInterpolator(new LinearInterpolator()).withStartAction(() -> {
                        statusGame = 2;  //На начало анимации прекращаем игру и убираем силовое поле
                        iVForceField.setVisibility(View.GONE);
                    }).withEndAction(() -> {   //Через секунду после анимации показываем окно конца игры
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    vFragmentEndGame.setVisibility(View.VISIBLE);
                                    // Earnings are the money now minus the money at session start,
                                    // so bonuses picked up in flight count as well as the stage
                                    // reward.
                                    tVAddMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money") - startMoney));   //Выводим заработанные за игру деньги
                                });
                            }
                        }, 1000);
                    }).start();
                });
            }
        }, 4000);
        // Pause and menu are disabled, so the end sequence cannot be paused or left through the
        // menu.
        runOnUiThread(() -> {   //Отключаем паузу и меню
            iVPause.setEnabled(false);
            iVMenu.setEnabled(false);
        });
    }

    /**
     * Attaches every button listener. Each one plays sound 6 first.
     */
    private void click() {
        tVNext.setOnClickListener(view -> {
            soundHelper.startSound(6);
            // After a won stage 7, next first shows the level-complete window; its own button then
            // opens the map.
            if (currentStage == 7 && resultGame) {  //После последней стадии показываем окно прохождения уровня
                vFragmentEndGame.setVisibility(View.GONE);
                iVResultGame.setVisibility(View.GONE);
                vFragmentLevelComplete.setVisibility(View.VISIBLE);
                soundHelper.startSound(5);
            } else
                openActivity(MapActivity.class);
        });
        // Button of the level-complete window; it opens the map.
        tVNextLevel.setOnClickListener(view -> {
            soundHelper.startSound(6);
            openActivity(MapActivity.class);
        });

        // Queues 30 big rockets for checkGenerationBigRocket and zeroes the counter, which
        // disables the button until 20 more kills.
        iVStartBigRocket.setOnClickListener(v -> {
            soundHelper.startSound(6);
            bigRocket = 30;
            numberKilledEnemiesForBigRocket = 0;
            setButtonStartRockets();
        });
        // Queues 3 rockets, spaced by pauseStartRocket, and locks the button until 10 more kills.
        iVStartRocket.setOnClickListener(view -> {
            soundHelper.startSound(6);
            rocket = 3;
            numberKilledEnemiesForRocket = 0;
            setButtonStartRockets();
        });

        // Stops the frame and stage timers, which freezes numberFrame and timeGame; timerEndGame
        // keeps running.
        iVPause.setOnClickListener(v -> {
            soundHelper.startSound(6);
            vFragmentPause.setVisibility(View.VISIBLE);
            iVPause.setImageResource(R.drawable.button_pause_on);
            stopTimerUpdateGame();
            stopTimerGame();
        });
        iVPlay.setOnClickListener(view -> {
            soundHelper.startSound(6);
            vFragmentPause.setVisibility(View.GONE);
            iVPause.setImageResource(R.drawable.button_pause_off);
            if (!boss) startTimerGame();   //В бою с боссом время игры уже не идёт
            // updateGame builds a new Timer, because cancelled ones are discarded.
            updateGame();
        });
        iVMenu.setOnClickListener (view -> {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });

        // A click listener makes the end window consume taps, so they do not reach the views
        // beneath it.
        vFragmentEndGame.setOnClickListener(view -> {} );
    }

    /**
     * At stage 7, with a difficulty other than 0, the next screen starts with no extras. Otherwise
     * it gets mode 2, ad true and the current level. finish removes this activity, so Back from
     * the next screen does not return to the finished game.
     */
    private void openActivity(Class c) {
        if (currentStage == 7 && currentDifficulty != 0)
            startActivity(new Intent(getApplication(), c));
        else
            startActivity(new Intent(getApplication(), c).putExtra("mode", 2).putExtra("ad", true).putExtra("level", currentLevel));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Each move event turns the finger's shift since the last event into movement, scaled by 60.
     * Example: startX 100 and getX 105.4 give (int)(-5.4) * 60 = -300, so moveX is negative when
     * the finger moves right. The last value is kept until the next move event, a lift or a
     * cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {   //Управление самолётом пальцем
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();   //запоминаем положение пальца
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) (startX - event.getX()) * 60;
                moveY = (int) (startY - event.getY()) * 60;
                startX = (int) event.getX();   //обновляем стартовые координаты пальца
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                moveX = 0; moveY = 0;   //Останавливаем движение
                break;
            case MotionEvent.ACTION_UP:
                moveX = 0; moveY = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Nulling after cancel makes a repeated call do nothing, for example onPause after the pause
     * button. The same holds for the other two stop methods.
     */
    private void stopTimerUpdateGame() {
        if (timerForUpdateGame != null) timerForUpdateGame.cancel();
        timerForUpdateGame = null;
    }

    private void stopTimerGame() {
        if (timerGame != null) timerGame.cancel();
        timerGame = null;
    }

    private void stopTimerEndGame() {
        if (timerEndGame != null) timerEndGame.cancel();
        timerEndGame = null;
    }

    /**
     * Leaves only once the game is over. During play Back shows the pause overlay and stops the
     * frame and stage timers, as the pause button does.
     */
    @Override
    public void onBackPressed() {
        if (statusGame == 2) {  //Если игра закончилась, то выходим
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {   //Иначе ставим игру на паузу
            vFragmentPause.setVisibility(View.VISIBLE);
            stopTimerUpdateGame();
            stopTimerGame();
        }
    }

    /**
     * Leaving the activity mid-game freezes it behind the pause overlay. onResume does not restart
     * the timers, so play resumes through the Play button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (statusGame != 2) {
            vFragmentPause.setVisibility(View.VISIBLE);   //Когда пользователь покидает активность, ставим игру на паузу
            stopTimerUpdateGame();
            stopTimerGame();
        }
    }

    /**
     * Cancels all three tracked timers so none posts more work after the activity is destroyed,
     * then calls soundHelper.deleteSounds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimerGame();
        stopTimerEndGame();
        stopTimerUpdateGame();
        soundHelper.deleteSounds();
    }
}
