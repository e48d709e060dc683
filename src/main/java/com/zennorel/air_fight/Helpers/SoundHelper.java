/*
 * Loads, plays and releases the game's MediaPlayers, with one slot for each entry of
 * Sounds.getSounds(). The constructor loads a subset chosen by numberActivity: 1 loads indices 0,
 * 1 and 5, with 0 and 1 looping; 2 loads every other index, with 6 looping; any other value loads
 * none. Public methods take 1-based sound numbers and skip slots that were not loaded, and
 * startSound plays only when the "sound" setting is true.
 */
package com.zennorel.air_fight.Helpers;

import android.content.Context;
import android.media.MediaPlayer;

import com.zennorel.air_fight.Helpers.Values.Sounds;

public class SoundHelper {

    /**
     * Slots are 0-based, while the public methods take index+1.
     */
    private final MediaPlayer[] sounds=new MediaPlayer[Sounds.getSounds().length];
    private final SharedPreferencesHelper sharedPreferencesHelper;
    private final Context context;

    public SoundHelper(Context context,int numberActivity) {
        this.context=context;
        sharedPreferencesHelper=new SharedPreferencesHelper(context);
        setSound(numberActivity);
    }

    private void setSound(int numberActivity) {
        if (numberActivity==1) {
            for (int i=0;i<sounds.length;i++) {
                if (i==0 || i==1 || i==5) {
                    sounds[i] = MediaPlayer.create(context, Sounds.getSounds()[i]);
                    if (i==0 || i==1)
                        sounds[i].setLooping(true);
                }
            }
        }else if(numberActivity==2){
            for (int i=0;i<sounds.length;i++) {
                if (i!=0 && i!=1){
                    sounds[i]=MediaPlayer.create(context, Sounds.getSounds()[i]);
                    if (i==6)
                        sounds[i].setLooping(true);
                }
            }
        }
    }

    public void startSound(int numberSound) {
        // If the sound setting was never written, getInfoBoolean returns false and nothing plays.
        if(sharedPreferencesHelper.getInfoBoolean("Settings","sound"))
            start(sounds[numberSound-1],numberSound);
    }

    private void start(MediaPlayer sound,int numberSound){
        if (sound!=null){
            // Sounds 1 and 2 continue from where they were paused; any other sound that is already
            // playing is rewound to its start, so startSound(3) during playback restarts it.
            if (numberSound!=1 && numberSound!=2){
                if (sound.isPlaying()){
                    sound.pause();
                    sound.seekTo(0);
                }
            }
            sound.start();
        }
   }

    public void pauseSound(int index) {
        if (sounds[index-1] != null) {
            sounds[index-1].pause();
        }
    }

    public void deleteSounds() {
        for(int i=0;i<sounds.length;i++) {
            if (sounds[i] != null)
                sounds[i].release();
            // Nulling each slot after release makes later start or pause calls skip it.
            sounds[i]=null;
        }
    }

}
