/*
 * Loads every sound effect and both music tracks from the audio asset folder once, then exposes
 * the play and pause calls the game uses. Each play method first reads the sound setting, which
 * defaults to on, so a mute takes effect on the next call without reloading anything. Both music
 * tracks loop once started.
 */
package com.rennera.climbhill;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.ui.activity.BaseGameActivity;

public class GameAudio {

	SoundManager soundManager;
	MusicManager musicManager;
    Sound beepSound, clickSound, click2Sound, levelSound, coinSound;
    Music gameMusic, menuMusic;
    
    public GameAudio (BaseGameActivity activity) {

    	soundManager = activity.getSoundManager();
    	musicManager = activity.getMusicManager();
    
    	// Factory base paths are static, so they also apply to any later sound or music loads
    	// elsewhere. The file names below are relative to audio/.
    	SoundFactory.setAssetBasePath("audio/");
    	MusicFactory.setAssetBasePath("audio/");
        
    	try {
    		beepSound = SoundFactory.createSoundFromAsset(soundManager, activity, "beep.ogg");
    		clickSound = SoundFactory.createSoundFromAsset(soundManager, activity, "click.ogg");
    		click2Sound = SoundFactory.createSoundFromAsset(soundManager, activity, "click2.mp3");

    		levelSound = SoundFactory.createSoundFromAsset(soundManager, activity, "stagelevel.ogg");
    		
    		clickSound = SoundFactory.createSoundFromAsset(soundManager, activity, "click.ogg");
    		click2Sound = SoundFactory.createSoundFromAsset(soundManager, activity, "click2.mp3");
    		coinSound = SoundFactory.createSoundFromAsset(soundManager, activity, "coin2.wav");
    		
    		gameMusic = MusicFactory.createMusicFromAsset(musicManager, activity, "gamebg.mp3");
    		menuMusic = MusicFactory.createMusicFromAsset(musicManager, activity, "bg.wav");
    		
    	} catch (IOException e) {
    		// An IOException stops the remaining loads in this block, so every field after the
    		// failing one stays null.
    		e.printStackTrace();
    	}
        
    }
    
    public void playGameMusic() {
        if (Settings.loadBoolean("sound",true)) {
            gameMusic.play();
            // Looping is switched on right after play, so the track repeats until it is paused.
            gameMusic.setLooping(true);
        	Settings.debugLog("bg is playing", "dddddddddddddddddd");

        }        
    }
    
    public void pauseGameMusic() {
        // The isPlaying check lets pause be called whether or not the track was ever started, for
        // example when sound was off and play was skipped.
        if (gameMusic.isPlaying()) {
            gameMusic.pause();
        }
    }
    
    public void playMenuMusic() {
        if (Settings.loadBoolean("sound",true)) {
        	menuMusic.play();
        	menuMusic.setLooping(true);
        }            
    }
    
    public void pauseMenuMusic() {
        if (menuMusic.isPlaying()) {
        	menuMusic.pause();
        }
    }
    
    public void playBeep() {
        if (Settings.loadBoolean("sound",true))
        beepSound.play();
    }

    public void playClick() {
        if (Settings.loadBoolean("sound",true))
        clickSound.play();
    }
    
    public void playClick2() {
        if (Settings.loadBoolean("sound",true))
        click2Sound.play();
    }

    public void playLevel() {
        if (Settings.loadBoolean("sound",true))
        levelSound.play();
    }
    
    public void playCoin() {
        if (Settings.loadBoolean("sound",true))
        coinSound.play();
    }
    
}
