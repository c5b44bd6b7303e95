package com.weldetec.gameframeworkseaempire;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SoundManager {
	private AudioManager  mAudioManager;
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private HashMap<Integer, Float> volumeL;
	private HashMap<Integer, Float> volumeR;
	/** Stream ids returned by play, for stopAllSounds. */
	private ArrayList<Integer> streamIds;
	private Context mContext;
	private Random generator;
	
	/** Method used to initialize the SoundManager class object */
	public void initSounds(Context theContext) { 
		mContext = theContext;
		// At most 4 streams play at once.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		volumeL = new HashMap<Integer, Float>();
		volumeR = new HashMap<Integer, Float>();
		streamIds = new ArrayList<Integer>();
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
		generator = new Random();
	}

	/** Method used for adding new sounds/music */
	public void addSound(int resId, float volL, float volR)
	{ 
	 // Ids count 0, 1, 2 and so on from the current map size, skipping an index a manual add took.
	 int id = mSoundPoolMap.size();
	 while (mSoundPoolMap.containsKey(id)) id++;
	 mSoundPoolMap.put(id, mSoundPool.load(mContext, resId, 1));
	 volumeL.put(id, volL);
	 volumeR.put(id, volR);
	}
	
	/** Method used for adding new sounds/music manually */
	public void addSound(int index, int resId)
	{ 
	 mSoundPoolMap.put(index, mSoundPool.load(mContext, resId, 1));
	 // Manually indexed sounds always use 0.75 on both channels.
	 volumeL.put(index, 0.75f);
	 volumeR.put(index, 0.75f);
	}
	
	public int getSoundCount() {
		return mSoundPoolMap.size();
	}
	
	/** Method used for playing modified sound effects */
	public int playModifiedSound(int index,float nL,float nR) {
		// SoundPool volumes run from 0 to 1: half the stream volume's share of its maximum, so a
		// volume of 7 of 15 gives 0.23. The same applies in the methods below.
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/2f/mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float fLV = streamVolume*nL;
		float fRV = streamVolume*nR;
		
		// The playback rate is randomised in the range from 0.75 up to 1.25.
		return addStream(mSoundPool.play(mSoundPoolMap.get(index), fLV, fRV, 1, 0, .75f + generator.nextFloat()*.5f));
	}

	/** Method used for playing normal sound effects */
	public int playSound(int index) {
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolume/2f/mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float fLV = volume*volumeL.get(index);
		float fRV = volume*volumeR.get(index);
		
		return addStream(mSoundPool.play(mSoundPoolMap.get(index), fLV, fRV, 1, 0, 1));
	}
	
	/** Method used for playing modified normal sound effects */
	public int playSound(int index, float nL, float nR) {
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolume/2f/mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float fLV = volume*nL;
		float fRV = volume*nR;
		
		return addStream(mSoundPool.play(mSoundPoolMap.get(index), fLV, fRV, 1, 0, 1));
	}

	/** Method used for playing looped sound effects */
	public int playLoopedSound(int index) {
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / 2 / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// A loop value of -1 repeats until stopped: stopSound takes the returned stream id.
		return addStream(mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f));
	}
	
	public void playLoopedMusic(int index) {
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Music uses the stream volume's full share of its maximum; effects use half.
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		addStream(mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f));
	}
	
	/** Method used for stopping all playing sounds */
	public void stopAllSounds() {
		for (int i = 0; i < streamIds.size(); i++) {
			mSoundPool.stop(streamIds.get(i));
		}
		streamIds.clear();
	}

	private int addStream(int streamId) {
		streamIds.add(streamId);
		return streamId;
	}
	
	/** Method used for stopping specific playing sounds */
	public void stopSound(int streamId) {
		// SoundPool.stop takes a stream id returned by play, not a sound index.
		mSoundPool.stop(streamId);
	}
}
