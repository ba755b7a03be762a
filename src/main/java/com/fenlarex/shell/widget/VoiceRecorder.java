package com.fenlarex.shell.widget;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records one microphone clip as AAC in an MPEG-4 (.m4a) file in the cache dir; each clip
 * replaces the previous one.
 */
public final class VoiceRecorder {
    private final File file;
    private MediaRecorder recorder;

    public VoiceRecorder(Context context) {
        file = new File(context.getCacheDir(), "widget-voice.m4a");
    }

    public void startRecording() throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(32000);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
    }

    public File stopRecording() {
        try {
            recorder.stop();
        } finally {
            recorder.release();
            recorder = null;
        }
        return file;
    }
}
