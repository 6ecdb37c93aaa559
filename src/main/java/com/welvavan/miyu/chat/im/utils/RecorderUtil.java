package com.welvavan.miyu.chat.im.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.welvavan.miyu.chat.utils.FileUtils;

import java.io.File;

/**
 * Records one voice clip (AAC) into the audio cache. {@link #getTime()} is the seconds recorded
 * so far; {@link #getTimeInterval()} the length of the last finished clip in seconds.
 */
public class RecorderUtil {

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    public void startRecording() {
        stopRecording();
        filePath = FileUtils.INSTANCE.getAudioCacheDir() + File.separator + System.currentTimeMillis() + ".m4a";
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            timeInterval = 0;
        } catch (Exception e) {
            e.printStackTrace();
            timeInterval = 0;
            release();
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        timeInterval = getTime();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start yields no data: the clip is unusable
            timeInterval = 0;
        }
        release();
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTime() {
        return recorder == null ? timeInterval : (SystemClock.elapsedRealtime() - startTime) / 1000;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
