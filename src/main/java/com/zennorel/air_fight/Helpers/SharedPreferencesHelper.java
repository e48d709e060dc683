/*
 * Keeps game state in private SharedPreferences files named "Player", "Levels", "Time" and
 * "Settings", through typed setters that all go through the overloaded setInfo, and getters that
 * return 0, false or "null" when a key is absent. Per-airplane and per-level keys are built by
 * putting the index into the key name. resetGame rewrites the starting state, and checkTimeForFuel
 * refills fuel from the time that has passed. setAllMoney also submits the total to a Play Games
 * leaderboard, so the context must be an Activity there.
 */
package com.zennorel.air_fight.Helpers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.games.PlayGames;
import com.zennorel.air_fight.R;

import java.util.Date;

public class SharedPreferencesHelper {

    private final Context context;

    public SharedPreferencesHelper(Context context) {
        this.context = context;
    }

    public void setSettingSound(boolean isSound){
        setInfo("Settings","sound",isSound);
    }

    public void setMoney(int value){
        // Negative values are stored as 0; for example, setMoney(-50) stores 0.
        setInfo("Player", "money",Math.max(value, 0));
    }

    public void setAllMoney(int value){
        setInfo("Player", "all_money",Math.max(value, 0));
        // Submits the value just stored, so the leaderboard receives the clamped amount.
        PlayGames.getLeaderboardsClient((Activity)context)
                .submitScore(context.getString(R.string.id_google_leaderboard), getInfoInt("Player","all_money"));
    }

    public void setFuel(int value){
        setInfo("Player", "fuel",Math.max(value, 0));
    }

    public void setCurrentAirplane(int value){
        setInfo("Player", "current_airplane",value);
    }

    public void setLevelGun(int numberAirplane,int value){
        // For example, airplane 3 is stored under "airplane_3_level_gun" in "Player".
        setInfo("Player","airplane_"+numberAirplane+"_level_gun",value);
    }

    public void setLevelFireRate(int numberAirplane,int value){
        setInfo("Player","airplane_"+numberAirplane+"_level_fire_rate",value);
    }

    public void setLevelPower(int numberAirplane,int value){
        setInfo("Player","airplane_"+numberAirplane+"_level_power",value);
    }

    public void setBuyAirplane(int numberAirplane){
        // Only ever stores true, marking the airplane as owned.
        setInfo("Player","airplane_"+numberAirplane,true);
    }

    public void setStage(int numberLevel,int numberStage, int value) {
        setInfo("Levels","level_"+numberLevel+"_stage_"+numberStage,value);
    }

    public void setLevel(int numberLevel, int value) {
        setInfo("Levels","level_"+numberLevel,value);
    }

    public void setTimeForFuel(long value) {
        setInfo("Time", "time_for_fuel",value);
    }

    public void setTimeForBonusFuel(long value) {
        setInfo("Time","time_for_bonus_fuel",value);
    }

    public void setNumberBonusFuel(int value) {
        setInfo("Player","number_bonus_fuel",value);
    }

    public int getInfoInt(String filename,String key){
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getInt(key,0);
    }

    public long getInfoLong(String filename,String key){
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getLong(key,0);
    }

    public boolean getInfoBoolean(String filename,String key){
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getBoolean(key,false);
    }

    public String getInfoString(String filename,String key){
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, "null");
    }

    private  void setInfo(String filename,String key,int info){
        // apply() writes to disk in the background but updates the in-memory copy at once, so a
        // getter called right after sees the new value.
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().putInt(key, info).apply();
    }

    private  void setInfo(String filename,String key,long info){
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().putLong(key, info).apply();
    }

    private  void setInfo(String filename,String key,boolean info){
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().putBoolean(key, info).apply();
    }

    private  void setInfo(String filename,String key,String info){
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().putString(key, info).apply();
    }

    public void resetGame(){
        // Only "Player" and "Levels" are deleted; "Settings" and "Time" keep their entries, apart
        // from the sound setting and bonus-fuel time written below.
        context.deleteSharedPreferences("Player");
        context.deleteSharedPreferences("Levels");
        setLevel(1,1);
        setSettingSound(true);
        setFuel(20);
        setTimeForBonusFuel(new Date().getTime());
        setMoney(0);
        setAllMoney(0);
        setBuyAirplane(0);
        setNumberBonusFuel(5);
        // Starting values are written for airplanes 0 to 7.
        for (int i=0;i<8;i++){
            setLevelPower(i,1);
        }
        for (int i=0;i<8;i++){
            setLevelGun(i,1);
        }
        // Fire rate starts at i+1 for airplanes 0 to 5 (giving 1 to 6), at 8 for airplane 6 and at
        // 10 for airplane 7.
        for (int i=0;i<8;i++){
            if (i!=6) {
                if (i != 7) {
                    setLevelFireRate(i, i + 1);
                }
                else{
                    setLevelFireRate(i, i + 3);
                }
            }else{
                setLevelFireRate(i, i + 2);
            }
        }
    }

    // One unit of fuel is restored every 30 minutes, up to a maximum of 20
    public void checkTimeForFuel() {
        // With a full tank nothing happens, and the stored timestamp is left as it is.
        if (getInfoInt("Player", "fuel") < 20) {
            // Integer division counts only whole 30-minute periods; for example, 75 elapsed
            // minutes gives 2.
            int time = (int) (((new Date()).getTime() -
                    getInfoLong("Time", "time_for_fuel")) / 1800000);
            if (time > 0) {
                setFuel(Math.min(getInfoInt("Player", "fuel") + time, 20));
                // The timestamp moves forward by whole periods rather than to now, so the 15
                // leftover minutes from the example count toward the next unit.
                setTimeForFuel(getInfoLong("Time", "time_for_fuel") + time * 1800000L);
            }
        }
    }
}
