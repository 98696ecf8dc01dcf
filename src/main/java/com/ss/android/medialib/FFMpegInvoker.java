/*
 * Java side of native media routines that re-encode, concatenate, build and mix WAV audio, encode
 * recorded frames, pull playback samples and make thumbnails of imported videos. Every method
 * except setCallback is declared native, so its work runs in native code bound by JNI to the
 * class, method name and signature. Renaming a method or changing its parameters breaks that
 * binding at call time.
 */
package com.ss.android.medialib;

public class FFMpegInvoker {

	/**
	 * Stores the callback in the package-visible field below, where classes in this package can
	 * read it, and native code can too through JNI field lookup by name and type.
	 */
	public void setCallback(FFMpegCallback callback) {
		this.callback = callback;
	}
	public native int rencodeFile(String videoPath, String audioPath, String dstPath, long startTime, long endTime, int isFilter);
	public native int concat(String concatFile);
	public native int resampleAudioToWav(String audioPath, String wavPath, long duration);
	public native int mixAudioFile(String audioPath, double audioTime, String audioPath2, double audioTime2, String wavPath);
	public native int initWavFile(int sampleRate, int channels, double durationSeconds);
	public native int addPCMData(byte[] pcmData, int length);
	public native int closeWavFile();
	public native int startRecord(int width, int height, int frameRate);
	public native int encoderVideo(byte[] yuv);
	public native int stopRecord();
	public native int deleteLastFrag();
	public native int clearFragFile();
	public native int uninitEncoderManager();
	public native int initEncoderManager(String outputPath, int isAudioRecord, int width, int height, int fps, int startTime);
	public native int resetStartTime();
	public native int initPlayAudio(String audioPath, double audioTime, int startTime, long totalTime);
	/**
	 * Each call returns a new byte array from native code. Any per-call state lives on the native
	 * side between the matching init and uninit calls.
	 */
	public native byte[] playAudioSamples();
	public native int uninitPlayAudio();
	public native int initPlayAudioMusic(String audioPath, long audioCur, double audioVolume,
			String musicPath, long musicCur, double musicVolume);
	public native byte[] playAudioMusicSamples();
	public native int setAudioMusicVolume(double recordVolume, double musicVolume);
	public native int uninitPlayAudioMusic();

    public native int isCanImport(String importVideo);

	/**
	 * The result is an int array built in native code. Its layout depends on that native code, not
	 * on anything declared here.
	 */
	public native int[] initVideoToGraph(String importVideo, int width);
	public native int[] getFrameThumbnail(int frameCount, int frameWidth);
	public native int uninitVideoToGraph();
	public native long MusicLength(String inputPath);

	FFMpegCallback callback;
}
