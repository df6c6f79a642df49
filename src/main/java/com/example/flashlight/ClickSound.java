/*
 * Plays the click sound once for each start call. Each call creates its own MediaPlayer and
 * releases it when playback ends, so clicks that overlap never share a player.
 */
package com.example.flashlight;

import android.content.Context;
import android.media.MediaPlayer;

//звук щелчка фонарика
public class ClickSound {

    private Context context;

    public ClickSound(Context context) {
        this.context=context;
    }

    //проигрывает щелчок один раз и освобождает плеер
    public void start(){
        MediaPlayer player=MediaPlayer.create(context,R.raw.click);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
        player.start();
    }
}
