/*
 * Runs as a started service driven by the "status" and "id" extras. A start status opens the
 * microphone and a background thread that streams raw samples into a WAV file; any other status
 * stops recording and ends the service. The thread writes a placeholder header, appends samples
 * while isRecording holds, then seeks back and writes the real sizes. stopRecord clears the flag,
 * stops the recorder and joins the thread, so recordingId turns null only once the file is
 * complete.
 */
package com.midevia.major.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records an order's audio: status "start" writes files/record/<id>.wav (16 kHz mono PCM 16-bit),
 * status "end" finishes the file and stops the service.
 */
public class RecordService extends Service {

    private static final int SAMPLE_RATE = 16000;

    /**
     * Static so it can be read without a service instance, and volatile so a read on another
     * thread sees the latest write.
     */
    private static volatile String recordingId;

    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Written on the main thread and polled by the writer thread, hence volatile.
     */
    private volatile boolean isRecording;

    public static File getRecordDir(Context context) {
        return new File(context.getFilesDir(), "record");
    }

    /**
     * Id of the order being recorded now, null when none: its file is not finished yet.
     */
    public static String getRecordingId() {
        return recordingId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("start".equals(intent.getStringExtra("status"))) {
            startRecord(intent.getStringExtra("id"));
        } else {
            stopRecord();
            stopSelf();
        }
        // With START_NOT_STICKY, a killed process does not get the service restarted with a null
        // intent.
        return START_NOT_STICKY;
    }

    private void startRecord(String id) {
        // Finishes any recording in progress first, so a second start closes the earlier file
        // before the new one is opened.
        stopRecord();
        File dir = getRecordDir(this);
        dir.mkdirs();
        File file = new File(dir, id + ".wav");
        // Minimum buffer size for 16 kHz mono 16-bit input; writeWav uses the same size for its
        // read buffer.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord = record;
        record.startRecording();
        isRecording = true;
        recordingId = id;
        recordThread = new Thread(() -> writeWav(record, file, bufferSize));
        recordThread.start();
    }

    private void stopRecord() {
        if (audioRecord == null) {
            return;
        }
        isRecording = false;
        audioRecord.stop();
        try {
            // the thread fixes the header before the file counts as finished
            recordThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        audioRecord = null;
        recordingId = null;
    }

    private void writeWav(AudioRecord record, File file, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Truncates any earlier file with the same id, so starting again for one order
            // overwrites the old recording.
            raf.setLength(0);
            // A placeholder header with zero sizes reserves the first 44 bytes for the rewrite
            // after recording.
            raf.write(wavHeader(0));
            while (isRecording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    raf.write(buffer, 0, read);
                }
            }
            // rewrite the header with the RIFF and data sizes
            raf.seek(0);
            // For example, one second of audio is 16000 samples × 2 bytes = 32000 bytes, so the
            // file is 32044 long and dataSize comes out as 32000.
            raf.write(wavHeader(raf.length() - 44));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Released here on the writer thread after its last read, not in stopRecord.
        record.release();
    }

    private static byte[] wavHeader(long dataSize) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8-byte tag and size field: 44 − 8 = 36
        // header bytes plus the data, so 32000 bytes of data give 32036.
        header.put("RIFF".getBytes()).putInt((int) (dataSize + 36)).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1) // PCM
                .putShort((short) 1) // mono
                .putInt(SAMPLE_RATE)
                .putInt(SAMPLE_RATE * 2) // byte rate
                .putShort((short) 2) // block align
                .putShort((short) 16) // bits per sample
                .put("data".getBytes()).putInt((int) dataSize);
        return header.array();
    }

    @Override
    public void onDestroy() {
        // Stops and joins the writer, so the header is rewritten even when the service is
        // destroyed without an end command.
        stopRecord();
        super.onDestroy();
    }
}
