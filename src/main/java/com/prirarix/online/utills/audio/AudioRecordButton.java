/*
 * Drives one MediaRecorder per touch. startRecording creates the file and the recorder and
 * remembers the start time and the button text. stopRecording tears both down and then either
 * hands the file to the listener or deletes it. A null recorder marks the idle state, so a stop
 * with no recording running does nothing. Detaching from the window stops the recording and
 * discards it.
 */
package com.prirarix.online.utills.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * 按住录音，松开结束：pressing starts recording from the microphone into the app's cache dir,
 * lifting the finger stops it and hands the seconds and the file to the listener. A cancelled
 * touch, or a recording that got no data, is thrown away.
 */
public class AudioRecordButton extends Button {
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private CharSequence idleText;
    private AudioFinishRecorderListener audioFinishRecorderListener;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        audioFinishRecorderListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture's down starts recording, and its up or cancel stops it. The result of super is
        // still returned, so the button keeps its normal press handling.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRecording(false);
        super.onDetachedFromWindow();
    }

    private void startRecording() {
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("AudioRecordButton", "录音失败", e);
            // On any setup failure the recorder is released and nulled. The later up then finds
            // nothing to stop, and the listener is not called.
            recorder.release();
            recorder = null;
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        // Saved only after a successful start, so stopRecording restores the text the button had
        // before.
        idleText = getText();
        setText("松开 结束");
    }

    private void stopRecording(boolean finish) {
        if (recorder == null) return;
        setText(idleText);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to write
            recorded = false;
        }
        recorder.release();
        recorder = null;
        // Time since the start: for example, holding for 3450 ms gives 3.45 seconds. It is worked
        // out even when stop failed, but then it is not passed on.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        if (finish && recorded && audioFinishRecorderListener != null) {
            audioFinishRecorderListener.onFinish(seconds, file.getAbsolutePath());
        } else {
            // Also reached when no listener is set, so the file is not kept for anyone.
            file.delete();
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }
}
